/*
 * Relays each LiveData emission to one of two HomeFragment state handlers, chosen by the fixed
 * route number.
 */
package com.jz.jzdj.ui.fragment;

import androidx.lifecycle.Observer;

public final class HomeFragmentObserverRouter implements Observer {
    public final HomeFragment host;
    public final int routeCase;

    public HomeFragmentObserverRouter(HomeFragment host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        switch (routeCase) {
            case 0:
                // Both routes cast the value to Boolean, so this observer fits only LiveData that
                // emits Boolean; other types throw ClassCastException.
                HomeFragment.onPrimaryStateChanged(host, (Boolean) value);
                break;
            default:
                HomeFragment.onSecondaryStateChanged(host, (Boolean) value);
                break;
        }
    }
}
