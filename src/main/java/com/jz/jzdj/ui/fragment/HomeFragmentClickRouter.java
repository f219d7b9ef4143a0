/*
 * Forwards a view click to one of two static HomeFragment handlers, picked by the route number set
 * at construction.
 */
package com.jz.jzdj.ui.fragment;

import android.view.View;

public final class HomeFragmentClickRouter implements View.OnClickListener {
    public final HomeFragment host;
    public final int routeCase;

    public HomeFragmentClickRouter(HomeFragment host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the primary handler, and any other value goes to the secondary one.
        switch (routeCase) {
            case 0:
                HomeFragment.onPrimaryClick(host, view);
                break;
            default:
                HomeFragment.onSecondaryClick(host, view);
                break;
        }
    }
}
