/*
 * Routes a LiveData change to one static handler on a screen class, working like
 * ActivityDispatchObserver but with its own numbering of 23 handlers (kinds 0 to 21 plus the
 * default). onChanged switches on kind, casts target to the class the handler expects and the new
 * value to its parameter type, and makes the single call. Whoever registers the observer has to
 * pair the kind with the right target object and the right LiveData, because nothing checks the
 * pairing before the casts run.
 */
package com.jz.jzdj.ui;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.LoginResutBean;
import com.jz.jzdj.model.bean.SandLifeH5KeyBean;
import com.jz.jzdj.model.bean.SandPerIdentityVerBean;
import com.jz.jzdj.model.bean.SetDefaultPayBean;
import com.jz.jzdj.model.bean.UserInfoBean;
import com.jz.jzdj.model.bean.venue.VenueBookingDetailBean;
import com.jz.jzdj.model.bean.venue.VenueOrderDetailBean;
import com.jz.jzdj.model.bean.venue.VenueSessionBean;
import com.jz.jzdj.ui.account.AccountLifeShenActivity;
import com.jz.jzdj.ui.account.AuthoPromptSandActivity;
import com.jz.jzdj.ui.account.RechargeActivity;
import com.jz.jzdj.ui.account.SandLifePhoneChooseActivity;
import com.jz.jzdj.ui.account.SandLifeWebActivity;
import com.jz.jzdj.ui.cardbind.BindCardQueryActivity;
import com.jz.jzdj.ui.cardbind.BindCardRechargeActivity;
import com.jz.jzdj.ui.login.RegisterActivity;
import com.jz.jzdj.ui.my.AuthenticationActivity;
import com.jz.jzdj.ui.my.ModifyPwdStepTwoActivity;
import com.jz.jzdj.ui.my.SettingActivity;
import com.jz.jzdj.ui.traincode.OpenTrainCodeActivity;
import com.jz.jzdj.ui.traincode.TrainCodeActivity;
import com.jz.jzdj.ui.traincode.WithHoldActivity;
import com.jz.jzdj.ui.venue.BookingAppointmentsActivity;
import com.jz.jzdj.ui.venue.OrderPayResultActivity;
import com.jz.jzdj.ui.venue.ShangSaiBookingAppActivity;
import com.jz.jzdj.ui.venue.ShangSaiDetailActivity;
import com.jz.jzdj.ui.venue.VenueBookingDetailActivity;
import com.jz.jzdj.ui.venue.VenueDetailActivity;
import com.jz.jzdj.ui.venue.VenueOrderDetailActivity;
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel;

public final class SecondaryActivityDispatchObserver implements Observer {

    /**
     * Handler selector. Kind 0 here means MainActivity.onResultChanged, not the onFlagChanged
     * handler that kind 0 selects in ActivityDispatchObserver.
     */
    public final int kind;
    /**
     * Typed as Object so one class can hold any screen; for kind 14 it holds a view model rather
     * than an activity.
     */
    public final Object target;


    /**
     * Stores both values unchecked, so a mismatched pair fails only when the first value is
     * delivered.
     */
    public SecondaryActivityDispatchObserver(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object o) {
        // Kinds 3, 5, 9, 10, 15, 16, 20 and the default take a bean, and every other kind takes a
        // Boolean, so the attached LiveData must emit the type its kind expects.
        switch (kind) {
            case 0:
                MainActivity.onResultChanged((MainActivity)target,(Boolean)o);
                break;
            case 1:
                MainActivity2.onResultChanged((MainActivity2)target,(Boolean)o);
                break;
            case 2:
                AccountLifeShenActivity.onResultChanged((AccountLifeShenActivity)target,(Boolean)o);
                break;
            case 3:
                AuthoPromptSandActivity.onIdentityVerChanged((AuthoPromptSandActivity)target,(SandPerIdentityVerBean)o);
                break;
            case 4:
                RechargeActivity.onResultChanged((RechargeActivity)target,(Boolean)o);
                break;
            case 5:
                SandLifePhoneChooseActivity.onH5KeyChanged((SandLifePhoneChooseActivity)target,(SandLifeH5KeyBean)o);
                break;
            case 6:
                SandLifeWebActivity.onResultChanged((SandLifeWebActivity)target,(Boolean)o);
                break;
            case 7:
                BindCardQueryActivity.onResultChanged((BindCardQueryActivity)target,(Boolean)o);
                break;
            case 8:
                BindCardRechargeActivity.onResultChanged((BindCardRechargeActivity)target,(Boolean)o);
                break;
            case 9:
                RegisterActivity.onLoginResultChanged((RegisterActivity)target,(LoginResutBean)o);
                break;
            case 10:
                AuthenticationActivity.onUserInfoChanged((AuthenticationActivity)target,(UserInfoBean)o);
                break;
            case 11:
                ModifyPwdStepTwoActivity.onStateChanged((ModifyPwdStepTwoActivity)target,(Boolean)o);
                break;
            case 12:
                SettingActivity.onResultChanged((SettingActivity)target,(Boolean)o);
                break;
            case 13:
                OpenTrainCodeActivity.onResultChanged((OpenTrainCodeActivity)target,(Boolean)o);
                break;
            // Kind 14 is the one branch whose target is cast to OpenTrainCodeViewModel and passed
            // to a TrainCodeActivity handler, so the observer must be built with the view model
            // instance.
            case 14:
                TrainCodeActivity.onResultChanged((OpenTrainCodeViewModel) target, (Boolean)o);
                break;
            case 15:
                WithHoldActivity.onSetDefaultPayChanged((WithHoldActivity)target,(SetDefaultPayBean)o);
                break;
            case 16:
                BookingAppointmentsActivity.onVenueSessionChanged((BookingAppointmentsActivity)target,(VenueSessionBean)o);
                break;
            case 17:
                OrderPayResultActivity.onResultChanged((OrderPayResultActivity)target,(Boolean)o);
                break;
            case 18:
                ShangSaiBookingAppActivity.onResultChanged((ShangSaiBookingAppActivity)target,(Boolean)o);
                break;
            case 19:
                ShangSaiDetailActivity.onResultChanged((ShangSaiDetailActivity)target,(Boolean)o);
                break;
            case 20:
                VenueBookingDetailActivity.onVenueBookingDetailChanged((VenueBookingDetailActivity)target,(VenueBookingDetailBean)o);
                break;
            case 21:
                VenueDetailActivity.onResultChanged((VenueDetailActivity)target,(Boolean)o);
                break;
            // Kind 22 and any number outside 0 to 21 fall through to here.
            default:
                VenueOrderDetailActivity.onVenueOrderDetailChanged((VenueOrderDetailActivity)target,(VenueOrderDetailBean)o);
                break;

        }
    }
}
