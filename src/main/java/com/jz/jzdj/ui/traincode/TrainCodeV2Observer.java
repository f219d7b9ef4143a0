/*
 * Relays each emission to TrainCodeV2Activity as a prepare-order state flag or a
 * CreatePrepareOrderBean result, chosen by the fixed route number.
 */
package com.jz.jzdj.ui.traincode;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.CreatePrepareOrderBean;

public final class TrainCodeV2Observer implements Observer {
    public final TrainCodeV2Activity host;
    public final int routeCase;

    public TrainCodeV2Observer(TrainCodeV2Activity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Route 0 expects Boolean and any other route expects CreatePrepareOrderBean; other value
        // types throw on the cast.
        switch (routeCase) {
            case 0:
                TrainCodeV2Activity.onPrepareStateChanged(host, (Boolean) value);
                break;
            default:
                TrainCodeV2Activity.onPrepareOrderResult(host, (CreatePrepareOrderBean) value);
                break;
        }
    }
}
