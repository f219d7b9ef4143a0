/*
 * Relays each emission to OpenTrainCodeActivity as a state flag or a BusAesBean result, chosen by
 * the fixed route number.
 */
package com.jz.jzdj.ui.traincode;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.BusAesBean;

public final class OpenTrainCodeObserver implements Observer {
    public final OpenTrainCodeActivity host;
    public final int routeCase;

    public OpenTrainCodeObserver(OpenTrainCodeActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Route 0 expects Boolean and any other route expects BusAesBean; a type mismatch throws
        // ClassCastException.
        switch (routeCase) {
            case 0:
                OpenTrainCodeActivity.onStateChanged(host, (Boolean) value);
                break;
            default:
                OpenTrainCodeActivity.onAesResult(host, (BusAesBean) value);
                break;
        }
    }
}
