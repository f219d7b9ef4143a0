/*
 * Forwards a view click to one of two static HomeFragment menu handlers, chosen by the route
 * number fixed when the listener is built.
 */
package com.jz.jzdj.ui.fragment;

import android.view.View;

public final class HomeFragmentMenuClickRouter implements View.OnClickListener {
    public final HomeFragment host;
    public final int routeCase;

    public HomeFragmentMenuClickRouter(HomeFragment host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // 0 picks the primary handler, and all other values go to the secondary one.
        switch (routeCase) {
            case 0:
                HomeFragment.onMenuPrimaryClick(host, view);
                break;
            default:
                HomeFragment.onMenuSecondaryClick(host, view);
                break;
        }
    }
}
