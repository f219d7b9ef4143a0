/*
 * Serves both as the response type for an ApiResult request and as the item-click handler for
 * venue booking lists, with the int kind choosing the behaviour. The shared instances BOOKING_LIST
 * (kind 2) and BOOKING_DETAIL (kind 3) are the ready-made choices; getType and onItemClick each
 * read kind on their own.
 */
package com.jz.jzdj.model.repository;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jz.jzdj.model.api.ApiResult;
import com.jz.jzdj.ui.venue.VenueBookingActivity;
import com.jz.jzdj.ui.venue.VenueBookingDetailActivity;

import java.lang.reflect.Type;

import listener.ItemClickListener;

public final class VenueBookingClickCallback implements ApiResult.TypeCallBack , ItemClickListener{

    public static final VenueBookingClickCallback BOOKING_LIST = new VenueBookingClickCallback(2);
    public static final VenueBookingClickCallback BOOKING_DETAIL = new VenueBookingClickCallback(3);
    /**
     * Fixed at construction. Only 0 changes what getType returns and only 2 changes where a click
     * goes; every other value takes the default branch of each method.
     */
    public final int kind;

    public VenueBookingClickCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Type getType() {
        // Only kind 0 maps to the AccountShenLifeRepository bean. BOOKING_LIST and BOOKING_DETAIL
        // both get VenueRepository.getVenueListType().
        switch (kind) {
            case 0:
                return AccountShenLifeRepository.beanType();
            default:
                return VenueRepository.getVenueListType();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (kind == 2) {
            VenueBookingActivity.onItemClick(baseQuickAdapter,view,i);
        } else {
            VenueBookingDetailActivity.onItemClick(baseQuickAdapter,view,i);
        }
    }
}
