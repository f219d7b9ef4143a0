/*
 * Forwards a view click to one of two static TrainCodeV2Activity handlers, chosen by the route
 * number fixed at construction.
 */
package com.jz.jzdj.ui.traincode;

import android.view.View;

public final class TrainCodeV2ClickRouter implements View.OnClickListener {
    public final TrainCodeV2Activity host;
    public final int routeCase;

    public TrainCodeV2ClickRouter(TrainCodeV2Activity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the primary handler, and all other values select the secondary one.
        switch (routeCase) {
            case 0:
                TrainCodeV2Activity.onPrimaryClick(host, view);
                break;
            default:
                TrainCodeV2Activity.onSecondaryClick(host, view);
                break;
        }
    }
}
