/*
 * Relays each emission to LoginActivity as a login state flag or a login result bean, chosen by
 * the fixed route number.
 */
package com.jz.jzdj.ui.login;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.LoginResutBean;

public final class LoginActivityResultObserver implements Observer {
    public final LoginActivity host;
    public final int routeCase;

    public LoginActivityResultObserver(LoginActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Route 0 casts to Boolean and other routes cast to LoginResutBean, so the route must
        // match the observed data's type or the cast throws.
        switch (routeCase) {
            case 0:
                LoginActivity.onLoginStateChanged(host, (Boolean) value);
                break;
            default:
                LoginActivity.onLoginResult(host, (LoginResutBean) value);
                break;
        }
    }
}
