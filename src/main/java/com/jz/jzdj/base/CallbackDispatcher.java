/*
 * Adapts one object to seven callback interfaces from AndroidX and the adapter, grid pager and
 * refresh libraries, and forwards each callback to a static handler on the class of the stored
 * target. accept, onItemClick and onLoadMore switch on the type to choose that class. onRefresh,
 * click, onItemChildClick and onScrollChange ignore the type and always cast to one class. Both
 * fields are final, so an instance is bound to one pair for life, and a type that does not match
 * the target only shows up as a ClassCastException when a callback fires.
 */
package com.jz.jzdj.base;

import android.view.View;

import androidx.core.util.Consumer;
import androidx.core.widget.NestedScrollView;

import cn.mtjsoft.www.gridviewpager_recycleview.GridViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jz.jzdj.ui.account.SandLifePhoneChooseActivity;
import com.jz.jzdj.ui.login.PrivacyPolicyActivity;
import com.jz.jzdj.ui.membership.MemberShipActivity;
import com.jz.jzdj.ui.membership.MemberShipCouponsFragment;
import com.jz.jzdj.ui.traincode.OpenTrainCodeActivity;
import com.jz.jzdj.ui.traincode.TravelRecordActivity;
import com.jz.jzdj.ui.venue.BookingAppointmentsActivity;
import com.jz.jzdj.ui.venue.VenueApplyRefundActivity;
import com.jz.jzdj.ui.venue.VenueBookingActivity;
import com.jz.jzdj.ui.venue.VenueBookingDetailActivity;
import com.jz.jzdj.ui.venue.VenueOrderListActivity;
import com.jz.jzdj.view.SpinnerPopWindow;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import permission.PermissionResult;

/**
 * Routes library callbacks to the handler of the target selected by {@code type}.
 */
public final class CallbackDispatcher implements Consumer, OnItemClickListener, GridViewPager.GridItemClickListener, OnLoadMoreListener, OnRefreshListener, OnItemChildClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * One numbering is shared by all callbacks of this class: accept uses 0 and 2, onItemClick uses 1, 7 and
     * 8, and onLoadMore uses 4. Any other value falls to each method's default. For example, type 7
     * reaching accept goes to OpenTrainCodeActivity.
     */
    public final int type;

    /**
     * Receiver passed as the first argument to every handler. Nothing checks it at construction,
     * so its runtime class must match the cast of whichever branch a callback reaches. A null
     * target passes every cast and reaches the handler as null.
     */
    public final Object target;

    /**
     * Arguments are stored without validation, and the same pair decides every later dispatch. For
     * example, (target, 8) sends onItemClick to VenueApplyRefundActivity but sends onLoadMore to
     * VenueOrderListActivity through the default.
     */
    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Every refresh event goes to TravelRecordActivity whatever the type, together with the layout
     * that fired it.
     */
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        TravelRecordActivity.onRefresh((TravelRecordActivity) target, refreshLayout);
    }

    @Override
    public final void accept(Object object) {
        switch (type) {
            case 0:
                // The argument is cast to PermissionResult in every branch, and any other object throws
                // here.
                BaseWebViewActivity.onAccept((BaseWebViewActivity) target, (PermissionResult) object);
                break;
            case 2:
                PrivacyPolicyActivity.onAccept((PrivacyPolicyActivity) target, (PermissionResult) object);
                break;
            default:
                OpenTrainCodeActivity.onAccept((OpenTrainCodeActivity) target, (PermissionResult) object);
        }
    }

    /**
     * Adapter, view and position are forwarded unchanged, and no bounds check on position happens
     * here.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (type) {
            case 1:
                SandLifePhoneChooseActivity.onItemClick((SandLifePhoneChooseActivity) target, baseQuickAdapter, view, position);
                break;
            case 7:
                BookingAppointmentsActivity.onItemClick((BookingAppointmentsActivity) target, baseQuickAdapter, view, position);
                break;
            case 8:
                VenueApplyRefundActivity.onItemClick((VenueApplyRefundActivity) target, baseQuickAdapter, view, position);
                break;
            // Covers every type except 1, 7 and 8, so a dispatcher built with type 0 or 2 for
            // accept sends its item clicks to SpinnerPopWindow.
            default:
                SpinnerPopWindow.onItemClick((SpinnerPopWindow) target, baseQuickAdapter, view, position);
        }
    }

    /**
     * Grid page clicks carry only a position and always go to MemberShipActivity.
     */
    @Override
    public final void click(int position) {
        MemberShipActivity.onGridItemClick((MemberShipActivity) target, position);
    }

    @Override
    public final void onLoadMore() {
        switch (type) {
            case 4:
                MemberShipCouponsFragment.onLoadMore((MemberShipCouponsFragment) target);
                break;
            // Any type other than 4, including 0, routes load-more to VenueOrderListActivity.
            default:
                VenueOrderListActivity.onLoadMore((VenueOrderListActivity) target);
        }
    }

    /**
     * Child-view clicks ignore the type and go to the VenueBookingActivity handler named
     * onItemClick, with the same three arguments a whole-item click would carry.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VenueBookingActivity.onItemClick((VenueBookingActivity) target, baseQuickAdapter, view, position);
    }

    /**
     * All four coordinates are passed through raw, so any delta such as scrollY minus oldScrollY
     * is computed by the handler.
     */
    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        VenueBookingDetailActivity.onScrollChange((VenueBookingDetailActivity) target, nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
