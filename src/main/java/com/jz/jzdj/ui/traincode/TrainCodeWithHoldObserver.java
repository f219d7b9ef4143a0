/*
 * Lets one observer type serve four activities that share OpenTrainCodeViewModel. The route number
 * selects both the target activity class and the result bean type. The base-typed activity and the
 * emitted value are cast to these, and the view model is passed along to that activity's static
 * handler.
 */
package com.jz.jzdj.ui.traincode;

import androidx.lifecycle.Observer;

import com.jz.jzdj.base.BaseVmActivity;
import com.jz.jzdj.model.bean.TrainCodeIsShowBean;
import com.jz.jzdj.model.bean.WithHoldInfoBean;
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel;

public final class TrainCodeWithHoldObserver implements Observer {
    public final BaseVmActivity activity;
    public final int routeCase;
    public final OpenTrainCodeViewModel viewModel;

    public TrainCodeWithHoldObserver(BaseVmActivity activity, OpenTrainCodeViewModel viewModel, int routeCase) {
        this.routeCase = routeCase;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        // Routes 0 and 1 and the default all carry WithHoldInfoBean, and only route 2 expects
        // TrainCodeIsShowBean, so it needs a different LiveData.
        switch (routeCase) {
            case 0:
                PaymentMethodManageActivity.onWithHoldInfoResult((PaymentMethodManageActivity) activity, viewModel, (WithHoldInfoBean) value);
                break;
            case 1:
                TrainCodeActivity.onWithHoldInfoResult((TrainCodeActivity) activity, viewModel, (WithHoldInfoBean) value);
                break;
            case 2:
                TrainCodeV2Activity.onTrainCodeIsShowResult((TrainCodeV2Activity) activity, viewModel, (TrainCodeIsShowBean) value);
                break;
            default:
                WithHoldActivity.onWithHoldInfoResult((WithHoldActivity) activity, viewModel, (WithHoldInfoBean) value);
                break;
        }
    }
}
