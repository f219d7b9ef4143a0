package com.jz.jzdj.base;

import android.view.View;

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

import v0.d_2;

/**
 * Routes library callbacks to the handler of the target selected by {@code type}.
 */
public final class CallbackDispatcher implements b2.c_2, d_2, GridViewPager.c_2, v0.h_2, q1.e_2, v0.b_2, NestedScrollView.OnScrollChangeListener {

    /**
     * One numbering is shared by all callbacks of this class: accept uses 0 and 2, b uses 1, 7 and
     * 8, and d uses 4. Any other value falls to each method's default. For example, type 7
     * reaching accept goes to OpenTrainCodeActivity.
     */
    public final int type;

    public final Object target;

    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Ignores type, so this instance may only be registered for this callback when target is a
     * TravelRecordActivity.
     */
    @Override
    public final void a(o1.e_2 refreshLayout) {
        TravelRecordActivity.onRefresh((TravelRecordActivity) target, refreshLayout);
    }

    @Override
    public final void accept(Object object) {
        switch (type) {
            case 0:
                // The argument is cast to w1.d_2 in every branch, and any other object throws
                // here.
                BaseWebViewActivity.onAccept((BaseWebViewActivity) target, (w1.d_2) object);
                break;
            case 2:
                PrivacyPolicyActivity.onAccept((PrivacyPolicyActivity) target, (w1.d_2) object);
                break;
            default:
                OpenTrainCodeActivity.onAccept((OpenTrainCodeActivity) target, (w1.d_2) object);
        }
    }

    @Override
    public final void b(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (type) {
            case 1:
                SandLifePhoneChooseActivity.onItemClick((SandLifePhoneChooseActivity) target, baseQuickAdapter, view, i);
                break;
            case 7:
                BookingAppointmentsActivity.onItemClick((BookingAppointmentsActivity) target, baseQuickAdapter, view, i);
                break;
            case 8:
                VenueApplyRefundActivity.onItemClick((VenueApplyRefundActivity) target, baseQuickAdapter, view, i);
                break;
            default:
                SpinnerPopWindow.onItemClick((SpinnerPopWindow) target, baseQuickAdapter, view, i);
        }
    }

    /**
     * Ignores type; target must be a MemberShipActivity.
     */
    @Override
    public final void c(int i) {
        MemberShipActivity.onGridItemClick((MemberShipActivity) target, i);
    }

    @Override
    public final void d() {
        switch (type) {
            case 4:
                MemberShipCouponsFragment.onLoadMore((MemberShipCouponsFragment) target);
                break;
            default:
                VenueOrderListActivity.onLoadMore((VenueOrderListActivity) target);
        }
    }

    /**
     * Ignores type; target must be a VenueBookingActivity.
     */
    @Override
    public final void e(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        VenueBookingActivity.onItemClick((VenueBookingActivity) target, baseQuickAdapter, view, i);
    }

    /**
     * Ignores type. The ints are passed on unchanged in NestedScrollView order: new scroll x, new
     * scroll y, old scroll x, old scroll y.
     */
    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
        VenueBookingDetailActivity.onScrollChange((VenueBookingDetailActivity) target, nestedScrollView, i, i1, i2, i3);
    }
}
