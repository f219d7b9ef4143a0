/*
 * Pairs a response type for ApiResult with an item-click handler for the venue detail screen. Kind
 * 0 selects the account bean's result type, and any other kind, including the shared INSTANCE with
 * kind 2, selects the venue order list type.
 */
package com.jz.jzdj.model.repository;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jz.jzdj.model.api.ApiResult;
import com.jz.jzdj.ui.venue.VenueDetailActivity;

import java.lang.reflect.Type;

import listener.ItemClickListener;

public final class VenueDetailClickCallback implements ApiResult.TypeCallBack, ItemClickListener {

    public static final VenueDetailClickCallback INSTANCE = new VenueDetailClickCallback(2);
    public final int kind;

    public VenueDetailClickCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Type getType() {
        switch (kind) {
            case 0:
                return AccountShenLifeRepository.resultType();
            default:
                return VenueRepository.getVenueOrderListType();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickadapter, View view, int i) {
        VenueDetailActivity.onItemClick(baseQuickadapter,view,i);
    }
}
