/*
 * Relays each emission to one of two ForgetLoginPwdActivity state handlers, chosen by the route
 * number fixed at construction.
 */
package com.jz.jzdj.ui.my;

import androidx.lifecycle.Observer;

public final class ForgetLoginPwdObserver implements Observer {
    public final ForgetLoginPwdActivity host;
    public final int routeCase;

    public ForgetLoginPwdObserver(ForgetLoginPwdActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Both routes cast to Boolean, so only Boolean-emitting LiveData may be observed; 0 goes
        // to the primary handler and all others to the secondary.
        switch (routeCase) {
            case 0:
                ForgetLoginPwdActivity.onPrimaryStateChanged(host, (Boolean) value);
                break;
            default:
                ForgetLoginPwdActivity.onSecondaryStateChanged(host, (Boolean) value);
                break;
        }
    }
}
