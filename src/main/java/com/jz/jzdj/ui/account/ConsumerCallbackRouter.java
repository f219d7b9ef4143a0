/*
 * Forwards permission results, list item and child clicks, load-more, password completion and
 * scroll events from one held instance to static handlers on that instance's class. Each callback
 * casts target to the class it forwards to, so the instance must fit every callback the object is
 * registered for. For accept, onItemClick and onLoadMore, kind must fit as well. The same kind
 * picks different classes in different methods. For example, kind 0 means HomeFragment in accept,
 * XjcFragment in onItemClick and InExDetailsActivity in onLoadMore.
 */
package com.jz.jzdj.ui.account;

import android.view.View;

import androidx.core.util.Consumer;
import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jz.jzdj.ui.cardbind.BindCardRechargeActivity;
import com.jz.jzdj.ui.fragment.HomeFragment;
import com.jz.jzdj.ui.my.ModifyPwdStepTwoActivity;
import com.jz.jzdj.ui.venue.BookingAppointmentsActivity;
import com.jz.jzdj.ui.venue.VenueBookingActivity;
import com.jz.jzdj.ui.venue.VenueDetailActivity;
import com.jz.jzdj.ui.venue.VenueOrderDetailActivity;
import com.jz.jzdj.ui.venue.VenueOrderListActivity;
import com.jz.jzdj.ui.video.XjcFragment;
import com.jz.jzdj.view.PasswordInputView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import permission.PermissionResult;

/**
 * kind only matters for accept, onItemClick and onLoadMore. onComplete, onItemChildClick and onScrollChange always cast target to
 * one fixed class regardless of kind.
 */
public final class ConsumerCallbackRouter implements OnLoadMoreListener, Consumer, PasswordInputView.OnCompleteListener, OnItemClickListener,
        NestedScrollView.OnScrollChangeListener, OnItemChildClickListener {

    /** 接收回调的页面或弹窗实例 */
    public final Object target;
    /** 决定回调分发到哪个处理方法 */
    public final int kind;

    /**
     * No checks run here. A wrong pairing shows up as a ClassCastException at the first callback
     * whose cast does not match target.
     */
    public ConsumerCallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Consumer is implemented as a raw type, so accept receives a plain Object. No generic type
     * check happens before the method body runs.
     */
    @Override
    public final void accept(Object value) {
        // Kind 1 goes to BindCardRechargeActivity and all others go to HomeFragment. value must be
        // a PermissionResult, or the cast throws before either handler runs.
        switch (kind) {
            case 1:
                BindCardRechargeActivity.onPermissionResult((BindCardRechargeActivity) target, (PermissionResult) value);
                return;
            default:
                HomeFragment.onPermissionResult((HomeFragment) target, (PermissionResult) value);
                return;
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Kind 4 calls BookingAppointmentsActivity.onOtherItemClick and kind 8 calls
        // VenueOrderListActivity.onItemClick. Any other value, such as 0 or 1, goes to
        // XjcFragment.
        switch (kind) {
            case 4:
                BookingAppointmentsActivity.onOtherItemClick((BookingAppointmentsActivity) target, adapter, view, position);
                return;
            case 8:
                VenueOrderListActivity.onItemClick((VenueOrderListActivity) target, adapter, view, position);
                return;
            default:
                XjcFragment.onItemClick((XjcFragment) target, adapter, view, position);
                return;
        }
    }

    @Override
    public final void onComplete(String text) {
        // The completed password text is forwarded as is to ModifyPwdStepTwoActivity, whatever
        // kind holds.
        ModifyPwdStepTwoActivity.onPasswordComplete((ModifyPwdStepTwoActivity) target, text);
    }

    @Override
    public final void onLoadMore() {
        // Kind 0 goes to InExDetailsActivity. Any other kind, including 4 or 8 as used by onItemClick, goes
        // to VenueBookingActivity.
        switch (kind) {
            case 0:
                InExDetailsActivity.onLoadMore((InExDetailsActivity) target);
                return;
            default:
                VenueBookingActivity.onLoadMore((VenueBookingActivity) target);
                return;
        }
    }

    /**
     * Clicks on child views inside a list row arrive here and go to
     * VenueOrderDetailActivity.onItemClick, with the adapter and row position passed through.
     * Whole-row clicks go to onItemClick above instead.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        VenueOrderDetailActivity.onItemClick((VenueOrderDetailActivity) target, adapter, view, position);
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll offsets reach VenueDetailActivity unchanged. Kind plays no part in this route.
        VenueDetailActivity.onScrollChanged((VenueDetailActivity) target, view, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
