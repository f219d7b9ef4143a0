/*
 * Relays each emission to WithHoldActivity as a state flag or a CancelUbindSignBean result, chosen
 * by the fixed route number.
 */
package com.jz.jzdj.ui.traincode;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.CancelUbindSignBean;

public final class WithHoldActivityObserver implements Observer {
    public final WithHoldActivity host;
    public final int routeCase;

    public WithHoldActivityObserver(WithHoldActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Route 0 expects Boolean and any other route expects CancelUbindSignBean; a mismatch
        // throws ClassCastException.
        switch (routeCase) {
            case 0:
                WithHoldActivity.onStateChanged(host, (Boolean) value);
                break;
            default:
                WithHoldActivity.onCancelUnbindSignResult(host, (CancelUbindSignBean) value);
                break;
        }
    }
}
