/*
 * Forwards a view click to one of two static MyFragment action handlers, chosen by the route
 * number fixed at construction.
 */
package com.jz.jzdj.ui.fragment;

import android.view.View;

public final class MyFragmentActionClickRouter implements View.OnClickListener {
    public final MyFragment host;
    public final int routeCase;

    public MyFragmentActionClickRouter(MyFragment host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the primary action, and any other value selects the secondary one.
        switch (routeCase) {
            case 0:
                MyFragment.onActionPrimaryClick(host, view);
                break;
            default:
                MyFragment.onActionSecondaryClick(host, view);
                break;
        }
    }
}
