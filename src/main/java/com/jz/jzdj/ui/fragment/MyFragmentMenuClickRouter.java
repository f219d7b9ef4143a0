/*
 * Forwards a menu click to one of three static MyFragment handlers, chosen by the route number
 * fixed at construction.
 */
package com.jz.jzdj.ui.fragment;

import android.view.View;

public final class MyFragmentMenuClickRouter implements View.OnClickListener {
    public final MyFragment host;
    public final int routeCase;

    public MyFragmentMenuClickRouter(MyFragment host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // Routes 0 and 1 reach the first and second menu handlers, and 2 or any other value
        // reaches the other-menu handler.
        switch (routeCase) {
            case 0:
                MyFragment.onFirstMenuClick(host, view);
                break;
            case 1:
                MyFragment.onSecondMenuClick(host, view);
                break;
            default:
                MyFragment.onOtherMenuClick(host, view);
                break;
        }
    }
}
