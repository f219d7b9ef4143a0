/*
 * Adapts one screen or fragment instance to refresh, tab, load-more, item-click, scroll and
 * password-completion callbacks. Each callback is forwarded, with its own arguments unchanged, to
 * a static method on the target's class. A single object can be registered as any of the six
 * interfaces it implements, as long as target is the class that each registered callback casts to.
 */
package com.jz.jzdj.ui.account;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jz.jzdj.ui.membership.MemberInterestsActivity;
import com.jz.jzdj.ui.membership.MemberShipCouponsFragment;
import com.jz.jzdj.ui.traincode.TravelRecordActivity;
import com.jz.jzdj.ui.venue.BookingAppointmentsActivity;
import com.jz.jzdj.ui.venue.ShangSaiDetailActivity;
import com.jz.jzdj.ui.venue.VenueBookingActivity;
import com.jz.jzdj.ui.venue.VenueOrderListActivity;
import com.jz.jzdj.view.PasswordInputView;
import com.jz.jzdj.view.dialog.PayPwdDialog;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Implements several callback interfaces, but only onRefresh() reads kind. Every other callback ignores
 * kind and always casts target to one fixed class.
 */
public final class CallbackRouter implements OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy, OnLoadMoreListener, OnItemClickListener,
        NestedScrollView.OnScrollChangeListener, PasswordInputView.OnCompleteListener {

    /** 接收回调的页面或弹窗实例 */
    public final Object target;
    /** 决定回调分发到哪个处理方法 */
    public final int kind;

    /**
     * Neither field is validated here. A target that does not match a callback's cast fails with
     * ClassCastException only when that callback fires. When the object is used only for callbacks
     * other than onRefresh, any kind value behaves the same.
     */
    public CallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Kinds 0, 3 and 7 have their own cases. Every other value, such as 1 or 8, falls through
        // to VenueOrderListActivity, so a refresh with an unlisted kind throws unless the target
        // really is that activity.
        switch (kind) {
            case 0:
                InExDetailsActivity.onRefresh((InExDetailsActivity) target, refreshLayout);
                return;
            case 3:
                MemberShipCouponsFragment.onRefresh((MemberShipCouponsFragment) target, refreshLayout);
                return;
            case 7:
                VenueBookingActivity.onRefresh((VenueBookingActivity) target, refreshLayout);
                return;
            default:
                VenueOrderListActivity.onRefresh((VenueOrderListActivity) target, refreshLayout);
                return;
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BookingAppointmentsActivity.onItemClick((BookingAppointmentsActivity) target, adapter, view, position);
    }

    @Override
    public final void onComplete(String text) {
        // The completed text from the password view is handed over as received, with no length or
        // content check here.
        PayPwdDialog.onPasswordComplete((PayPwdDialog) target, text);
    }

    @Override
    public final void onLoadMore() {
        TravelRecordActivity.onLoadMore((TravelRecordActivity) target);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        MemberInterestsActivity.onConfigureTab((MemberInterestsActivity) target, tab, position);
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // All four positions are passed on unchanged, so the handler sees both current and
        // previous offsets. For example, scrollY 120 with oldScrollY 80 means the content moved 40
        // pixels down.
        ShangSaiDetailActivity.onScrollChanged((ShangSaiDetailActivity) target, view, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
