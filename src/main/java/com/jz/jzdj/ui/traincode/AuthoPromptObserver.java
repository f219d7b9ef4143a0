/*
 * Relays each emission to AuthoPromptActivity as a BusRegisterAesBean result or a state flag,
 * chosen by the fixed route number.
 */
package com.jz.jzdj.ui.traincode;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.BusRegisterAesBean;

public final class AuthoPromptObserver implements Observer {
    public final AuthoPromptActivity host;
    public final int routeCase;

    public AuthoPromptObserver(AuthoPromptActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Here route 0 carries the bean and other routes carry the Boolean, so a Boolean LiveData
        // needs a nonzero route.
        switch (routeCase) {
            case 0:
                AuthoPromptActivity.onRegisterAesResult(host, (BusRegisterAesBean) value);
                break;
            default:
                AuthoPromptActivity.onStateChanged(host, (Boolean) value);
                break;
        }
    }
}
