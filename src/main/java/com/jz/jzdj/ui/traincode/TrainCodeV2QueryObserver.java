/*
 * Relays each emission to TrainCodeV2Activity as a query state flag, an order query result or user
 * info, chosen by the fixed route number.
 */
package com.jz.jzdj.ui.traincode;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.CreateOrderQueryBean;
import com.jz.jzdj.model.bean.UserInfoBean;

public final class TrainCodeV2QueryObserver implements Observer {
    public final TrainCodeV2Activity host;
    public final int routeCase;

    public TrainCodeV2QueryObserver(TrainCodeV2Activity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Route 0 expects Boolean, route 1 expects CreateOrderQueryBean, and 2 or any other value
        // expects UserInfoBean, so the route must match the observed data type.
        switch (routeCase) {
            case 0:
                TrainCodeV2Activity.onQueryStateChanged(host, (Boolean) value);
                break;
            case 1:
                TrainCodeV2Activity.onOrderQueryResult(host, (CreateOrderQueryBean) value);
                break;
            default:
                TrainCodeV2Activity.onUserInfoResult(host, (UserInfoBean) value);
                break;
        }
    }
}
