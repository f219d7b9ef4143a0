/*
 * Forwards a view click to one of two static TrainCodeActivity handlers, chosen by the route
 * number fixed at construction.
 */
package com.jz.jzdj.ui.traincode;

import android.view.View;

public final class TrainCodeActivityClickRouter implements View.OnClickListener {
    public final TrainCodeActivity host;
    public final int routeCase;

    public TrainCodeActivityClickRouter(TrainCodeActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the primary handler, and all other values select the secondary one.
        switch (routeCase) {
            case 0:
                TrainCodeActivity.onPrimaryClick(host, view);
                break;
            default:
                TrainCodeActivity.onSecondaryClick(host, view);
                break;
        }
    }
}
