/*
 * Sends a view click, with its MyFragment host, to the primary or secondary static handler
 * according to the stored route number.
 */
package com.jz.jzdj.ui.fragment;

import android.view.View;

public final class MyFragmentClickRouter implements View.OnClickListener {
    public final MyFragment host;
    public final int routeCase;

    public MyFragmentClickRouter(MyFragment host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // Any route other than 0 lands in the secondary handler.
        switch (routeCase) {
            case 0:
                MyFragment.onPrimaryClick(host, view);
                break;
            default:
                MyFragment.onSecondaryClick(host, view);
                break;
        }
    }
}
