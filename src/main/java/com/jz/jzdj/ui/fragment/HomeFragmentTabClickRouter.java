/*
 * Forwards a tab click to one of three static HomeFragment handlers, chosen by the route number
 * fixed at construction.
 */
package com.jz.jzdj.ui.fragment;

import android.view.View;

public final class HomeFragmentTabClickRouter implements View.OnClickListener {
    public final HomeFragment host;
    public final int routeCase;

    public HomeFragmentTabClickRouter(HomeFragment host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 map to the first and second tab, and any other value, such as 2 or -1, maps to
        // the other-tab handler.
        switch (routeCase) {
            case 0:
                HomeFragment.onFirstTabClick(host, view);
                break;
            case 1:
                HomeFragment.onSecondTabClick(host, view);
                break;
            default:
                HomeFragment.onOtherTabClick(host, view);
                break;
        }
    }
}
