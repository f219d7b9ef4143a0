/*
 * Relays each emission to TrainCodeActivity as a state flag or a BusQrCodeBean result, chosen by
 * the fixed route number.
 */
package com.jz.jzdj.ui.traincode;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.BusQrCodeBean;

public final class TrainCodeActivityObserver implements Observer {
    public final TrainCodeActivity host;
    public final int routeCase;

    public TrainCodeActivityObserver(TrainCodeActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Route 0 expects Boolean and any other route expects BusQrCodeBean, so one instance
        // serves exactly one LiveData value type.
        switch (routeCase) {
            case 0:
                TrainCodeActivity.onStateChanged(host, (Boolean) value);
                break;
            default:
                TrainCodeActivity.onQrCodeResult(host, (BusQrCodeBean) value);
                break;
        }
    }
}
