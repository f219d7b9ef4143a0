/*
 * Forwards an option click to one of three static LoginActivity handlers, chosen by the route
 * number set when the listener is built.
 */
package com.jz.jzdj.ui.login;

import android.view.View;

public final class LoginActivityOptionClickRouter implements View.OnClickListener {
    public final LoginActivity host;
    public final int routeCase;

    public LoginActivityOptionClickRouter(LoginActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 map to the first and second option, and any other value, such as 5, maps to the
        // other-option handler.
        switch (routeCase) {
            case 0:
                LoginActivity.onFirstOptionClick(host, view);
                break;
            case 1:
                LoginActivity.onSecondOptionClick(host, view);
                break;
            default:
                LoginActivity.onOtherOptionClick(host, view);
                break;
        }
    }
}
