/*
 * Backs a grid pager's click and image-text loading callbacks and two adapter item listeners with
 * one object. Each callback casts the stored payload and target to the types its static handler
 * needs, then passes the position along. Only onItemClick reads the route number. Payload and
 * target must match the callback this instance serves, or the cast throws ClassCastException when
 * that callback fires.
 */
package com.jz.jzdj.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mtjsoft.www.gridviewpager_recycleview.GridViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jz.jzdj.adapter.MembershipCouponsAdapter;
import com.jz.jzdj.adapter.venue.BookingAppointmentDateAdapter;
import com.jz.jzdj.adapter.venue.ShangSaiVenueSeclectAdapter;
import com.jz.jzdj.ui.membership.MemberShipActivity;
import com.jz.jzdj.ui.membership.MemberShipCouponsFragment;
import com.jz.jzdj.ui.venue.ShangSaiBookingAppActivity;
import com.jz.jzdj.ui.venue.ShangSaiDetailActivity;

import java.util.List;

import listener.AdapterItemListener;
import listener.ItemClickListener;

// Shared callback for several screens; payload and target are cast per callback.
public final class HomeFragmentItemCallbackRouter implements GridViewPager.GridItemClickListener, GridViewPager.ImageTextLoaderInterface, AdapterItemListener, ItemClickListener {
    /**
     * Only onItemClick reads this value, and the other callbacks ignore it.
     */
    public final int routeCase;
    public final Object payload;
    public final Object target;

    public HomeFragmentItemCallbackRouter(Object payload, Object target, int routeCase) {
        this.routeCase = routeCase;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void displayImageText(ImageView imageView, TextView textView, int position) {
        // Both payload and target are read as String arrays here, so an instance built for another
        // callback throws on this call.
        MemberShipActivity.bindGridItem((String[]) payload, (String[]) target, imageView, textView, position);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (routeCase) {
            // Route 3 reaches the booking-date handler, and any other number, such as 0, reaches
            // the venue handler.
            case 3:
                ShangSaiBookingAppActivity.onDateItemClick((BookingAppointmentDateAdapter) payload, (ShangSaiBookingAppActivity) target, adapter, view, position);
                break;
            default:
                ShangSaiDetailActivity.onVenueItemClick((ShangSaiVenueSeclectAdapter) payload, (ShangSaiDetailActivity) target, adapter, view, position);
                break;
        }
    }

    @Override
    public final void click(int position) {
        HomeFragment.onGridItemClick((List) payload, (HomeFragment) target, position);
    }

    @Override
    public final void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        MemberShipCouponsFragment.onCouponItemClick((MembershipCouponsAdapter) payload, (MemberShipCouponsFragment) target, adapter, view, position);
    }
}
