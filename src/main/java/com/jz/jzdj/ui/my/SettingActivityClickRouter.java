/*
 * Forwards a view click to one of two static SettingActivity handlers, chosen by the route number
 * fixed at construction.
 */
package com.jz.jzdj.ui.my;

import android.view.View;

public final class SettingActivityClickRouter implements View.OnClickListener {
    public final SettingActivity host;
    public final int routeCase;

    public SettingActivityClickRouter(SettingActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the primary handler, and any other value selects the secondary one.
        switch (routeCase) {
            case 0:
                SettingActivity.onPrimaryClick(host, view);
                break;
            default:
                SettingActivity.onSecondaryClick(host, view);
                break;
        }
    }
}
