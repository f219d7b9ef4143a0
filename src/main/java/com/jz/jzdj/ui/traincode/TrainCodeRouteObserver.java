/*
 * Lets one observer type serve three activities that share OpenTrainCodeViewModel. The route
 * number picks the target activity class, and the activity is cast to that class. The emitted bean
 * is cast to that route's result type, and both are handed, with the view model, to the activity's
 * static handler.
 */
package com.jz.jzdj.ui.traincode;

import androidx.lifecycle.Observer;

import com.jz.jzdj.base.BaseVmActivity;
import com.jz.jzdj.model.bean.BusPayWayBean;
import com.jz.jzdj.model.bean.BusUserIdBean;
import com.jz.jzdj.model.bean.CloseTrainCodeBean;
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel;

public final class TrainCodeRouteObserver implements Observer {
    /**
     * Held as the base type, so its concrete class must match the route or the cast throws; route
     * 0 needs AuthoPromptActivity, 1 needs TrainCodeActivity, and any other value needs
     * TrainCodeV2Activity.
     */
    public final BaseVmActivity activity;
    public final int routeCase;
    public final OpenTrainCodeViewModel viewModel;

    public TrainCodeRouteObserver(BaseVmActivity activity, OpenTrainCodeViewModel viewModel, int routeCase) {
        this.routeCase = routeCase;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        switch (routeCase) {
            case 0:
                AuthoPromptActivity.onUserIdResult((AuthoPromptActivity) activity, viewModel, (BusUserIdBean) value);
                break;
            case 1:
                TrainCodeActivity.onCloseTrainCodeResult((TrainCodeActivity) activity, viewModel, (CloseTrainCodeBean) value);
                break;
            default:
                TrainCodeV2Activity.onPayWayResult((TrainCodeV2Activity) activity, viewModel, (BusPayWayBean) value);
                break;
        }
    }
}
