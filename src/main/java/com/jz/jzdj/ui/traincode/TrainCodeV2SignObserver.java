/*
 * Relays each emission to one of three TrainCodeV2Activity result handlers, chosen by the fixed
 * route number, after casting the value to that route's bean type.
 */
package com.jz.jzdj.ui.traincode;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.BusQrCodeEncryDataBean;
import com.jz.jzdj.model.bean.BusSignBean;
import com.jz.jzdj.model.bean.PreOrderPayResultBean;

public final class TrainCodeV2SignObserver implements Observer {
    public final TrainCodeV2Activity host;
    public final int routeCase;

    public TrainCodeV2SignObserver(TrainCodeV2Activity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Route 0 takes BusSignBean, route 1 takes BusQrCodeEncryDataBean, and any other value
        // takes PreOrderPayResultBean; no route accepts a Boolean, and a mismatched route throws
        // ClassCastException.
        switch (routeCase) {
            case 0:
                TrainCodeV2Activity.onSignResult(host, (BusSignBean) value);
                break;
            case 1:
                TrainCodeV2Activity.onQrCodeEncryDataResult(host, (BusQrCodeEncryDataBean) value);
                break;
            default:
                TrainCodeV2Activity.onPreOrderPayResult(host, (PreOrderPayResultBean) value);
                break;
        }
    }
}
