/*
 * Third dispatch table shaped like ActivityDispatchObserver: onChanged uses kind to pick one of 23
 * static handlers, casts target to that handler's screen class and the delivered value to its
 * parameter type, and calls it. Its numbering is separate from the other two tables, so kind 0
 * here reaches MainActivity2.onFlagChanged. List screens (kinds 1, 3, 5, 9, 19 and the default)
 * receive a BaseListBean.
 */
package com.jz.jzdj.ui;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.BaseListBean;
import com.jz.jzdj.model.bean.BusAesBean;
import com.jz.jzdj.model.bean.BusRegisterAesBean;
import com.jz.jzdj.model.bean.ModifyLoginBean;
import com.jz.jzdj.model.bean.SandLifeH5KeyBean;
import com.jz.jzdj.model.bean.TravelRecordBean;
import com.jz.jzdj.model.bean.UserInfoBean;
import com.jz.jzdj.model.bean.venue.BookingAppointmentsBean;
import com.jz.jzdj.ui.account.AccountLifeShenActivity;
import com.jz.jzdj.ui.account.AuthoPromptSandActivity;
import com.jz.jzdj.ui.account.InExDetailsActivity;
import com.jz.jzdj.ui.account.RechargeActivity;
import com.jz.jzdj.ui.account.SandLifePhoneChooseActivity;
import com.jz.jzdj.ui.fragment.HomeFragment;
import com.jz.jzdj.ui.login.RegisterActivity;
import com.jz.jzdj.ui.login.SettingLoginPasswordActivity;
import com.jz.jzdj.ui.membership.MemberShipCouponsFragment;
import com.jz.jzdj.ui.my.AuthenticationActivity;
import com.jz.jzdj.ui.my.LogOffActivity;
import com.jz.jzdj.ui.my.ModifyPwdActivity;
import com.jz.jzdj.ui.traincode.AuthoPromptActivity;
import com.jz.jzdj.ui.traincode.OpenTrainCodeActivity;
import com.jz.jzdj.ui.traincode.PaymentMethodManageActivity;
import com.jz.jzdj.ui.traincode.TrainCodeActivity;
import com.jz.jzdj.ui.traincode.TravelRecordActivity;
import com.jz.jzdj.ui.venue.BookingAppointmentsActivity;
import com.jz.jzdj.ui.venue.VenueBookingActivity;
import com.jz.jzdj.ui.venue.VenueBookingDetailActivity;
import com.jz.jzdj.ui.venue.VenueOrderDetailActivity;
import com.jz.jzdj.ui.venue.VenueOrderListActivity;

public final class TertiaryActivityDispatchObserver implements Observer {

    /**
     * Chooses the branch; kinds 22 and above all reach the default,
     * VenueOrderListActivity.onListChanged.
     */
    public final int kind;
    /**
     * Screen instance cast in each branch; kinds 6 and 9 expect a fragment, and every other kind
     * an activity.
     */
    public final Object target;


    /**
     * Stores the pair as given, so a target or value of the wrong type surfaces only as a
     * ClassCastException inside onChanged.
     */
    public TertiaryActivityDispatchObserver(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object o) {
        // Kinds 0, 2, 7, 8, 10, 11, 15, 16, 20 and 21 expect a Boolean and the rest expect a bean.
        // Each LiveData must be paired with the kind whose cast matches what it emits, and every
        // case ends in break, so one change makes exactly one handler call.
        switch (kind) {
            case 0:
                MainActivity2.onFlagChanged((MainActivity2)target,(Boolean)o);
                break;
            case 1:
                AccountLifeShenActivity.onListChanged((AccountLifeShenActivity)target,(BaseListBean)o);
                break;
            case 2:
                AuthoPromptSandActivity.onResultChanged((AuthoPromptSandActivity)target,(Boolean)o);
                break;
            case 3:
                InExDetailsActivity.onListChanged((InExDetailsActivity)target,(BaseListBean)o);
                break;
            case 4:
                RechargeActivity.onUserInfoChanged((RechargeActivity)target,(UserInfoBean)o);
                break;
            case 5:
                SandLifePhoneChooseActivity.onListChanged((SandLifePhoneChooseActivity)target,(BaseListBean)o);
                break;
            case 6:
                HomeFragment.onH5KeyChanged((HomeFragment)target,(SandLifeH5KeyBean)o);
                break;
            case 7:
                RegisterActivity.onStateChanged((RegisterActivity)target,(Boolean)o);
                break;
            case 8:
                SettingLoginPasswordActivity.onResultChanged((SettingLoginPasswordActivity)target,(Boolean)o);
                break;
            case 9:
                MemberShipCouponsFragment.onListChanged((MemberShipCouponsFragment)target,(BaseListBean)o);
                break;
            case 10:
                AuthenticationActivity.onStateChanged((AuthenticationActivity)target,(Boolean)o);
                break;
            case 11:
                LogOffActivity.onStateChanged((LogOffActivity)target,(Boolean)o);
                break;
            case 12:
                ModifyPwdActivity.onModifyLoginChanged((ModifyPwdActivity)target,(ModifyLoginBean)o);
                break;
            case 13:
                AuthoPromptActivity.onBusAesChanged((AuthoPromptActivity)target,(BusAesBean)o);
                break;
            case 14:
                OpenTrainCodeActivity.onBusRegisterAesChanged((OpenTrainCodeActivity)target,(BusRegisterAesBean)o);
                break;

            case 15:
                PaymentMethodManageActivity.onResultChanged((PaymentMethodManageActivity)target,(Boolean)o);
                break;
            case 16:
                TrainCodeActivity.onStateChanged((TrainCodeActivity)target,(Boolean)o);
                break;
            case 17:
                TravelRecordActivity.onTravelRecordChanged((TravelRecordActivity)target,(TravelRecordBean)o);
                break;

            case 18:
                BookingAppointmentsActivity.onBookingAppointmentsChanged((BookingAppointmentsActivity)target,(BookingAppointmentsBean)o);
                break;
            case 19:
                VenueBookingActivity.onListChanged((VenueBookingActivity)target,(BaseListBean)o);
                break;
            case 20:
                VenueBookingDetailActivity.onResultChanged((VenueBookingDetailActivity)target,(Boolean)o);
                break;

            case 21:
                VenueOrderDetailActivity.onResultChanged((VenueOrderDetailActivity)target,(Boolean)o);
                break;
                default:
                VenueOrderListActivity.onListChanged((VenueOrderListActivity)target,(BaseListBean)o);
                break;

        }
    }
}
