/*
 * Relays each emission to LoginActivity as a user state flag or a UserInfoBean, chosen by the
 * fixed route number.
 */
package com.jz.jzdj.ui.login;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.UserInfoBean;

public final class LoginActivityUserObserver implements Observer {
    public final LoginActivity host;
    public final int routeCase;

    public LoginActivityUserObserver(LoginActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Route 0 needs Boolean data and every other route needs UserInfoBean; a mismatch throws
        // ClassCastException.
        switch (routeCase) {
            case 0:
                LoginActivity.onUserStateChanged(host, (Boolean) value);
                break;
            default:
                LoginActivity.onUserInfoChanged(host, (UserInfoBean) value);
                break;
        }
    }
}
