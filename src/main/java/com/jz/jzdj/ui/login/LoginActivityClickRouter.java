/*
 * Forwards a view click to one of two static LoginActivity handlers, chosen by the route number
 * fixed at construction.
 */
package com.jz.jzdj.ui.login;

import android.view.View;

public final class LoginActivityClickRouter implements View.OnClickListener {
    public final LoginActivity host;
    public final int routeCase;

    public LoginActivityClickRouter(LoginActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the primary handler, and any other value selects the secondary one.
        switch (routeCase) {
            case 0:
                LoginActivity.onPrimaryClick(host, view);
                break;
            default:
                LoginActivity.onSecondaryClick(host, view);
                break;
        }
    }
}
