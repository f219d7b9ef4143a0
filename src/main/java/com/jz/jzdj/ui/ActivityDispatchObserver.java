/*
 * Routes a LiveData change to one static handler on a screen class, so a single Observer type can
 * serve many activities and fragments. The constructor stores the screen object and a kind number.
 * onChanged switches on kind, casts target to the screen class and the changed value to the type
 * that handler takes, and makes the call. Kind numbers mean something only inside this class: the
 * same number picks a different handler in SecondaryActivityDispatchObserver and
 * TertiaryActivityDispatchObserver.
 */
package com.jz.jzdj.ui;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.AccountRechargeBean;
import com.jz.jzdj.model.bean.H5PayResultBean;
import com.jz.jzdj.model.bean.HomeIndexBean;
import com.jz.jzdj.model.bean.LoginResutBean;
import com.jz.jzdj.model.bean.ShangSaiDetailBean;
import com.jz.jzdj.model.bean.UnBindResutBean;
import com.jz.jzdj.model.bean.UserInfoBean;
import com.jz.jzdj.model.bean.venue.ShangSaiBookingBean;
import com.jz.jzdj.model.bean.venue.VenueGroundDetailBean;
import com.jz.jzdj.ui.account.AccountLifeShenActivity;
import com.jz.jzdj.ui.account.InExDetailsActivity;
import com.jz.jzdj.ui.account.RechargeActivity;
import com.jz.jzdj.ui.account.SandLifePhoneChooseActivity;
import com.jz.jzdj.ui.account.SandLifeWebActivity;
import com.jz.jzdj.ui.fragment.HomeFragment;
import com.jz.jzdj.ui.login.LoginActivity;
import com.jz.jzdj.ui.login.RegisterActivity;
import com.jz.jzdj.ui.membership.MemberShipCouponsFragment;
import com.jz.jzdj.ui.my.AuthenticationActivity;
import com.jz.jzdj.ui.my.LogOffActivity;
import com.jz.jzdj.ui.my.ModifyPwdActivity;
import com.jz.jzdj.ui.my.ModifyPwdStepTwoActivity;
import com.jz.jzdj.ui.traincode.AuthoPromptActivity;
import com.jz.jzdj.ui.traincode.TravelRecordActivity;
import com.jz.jzdj.ui.traincode.WithHoldActivity;
import com.jz.jzdj.ui.venue.ShangSaiBookingAppActivity;
import com.jz.jzdj.ui.venue.ShangSaiDetailActivity;
import com.jz.jzdj.ui.venue.VenueCreateOrderActivity;
import com.jz.jzdj.ui.venue.VenueDetailActivity;
import com.jz.jzdj.ui.venue.VenueOrderDetailActivity;

public final class ActivityDispatchObserver implements Observer {

    /**
     * Selects the handler. It must match the class of target and the type the observed data emits,
     * or the casts in onChanged throw ClassCastException when the first value arrives.
     */
    public final int kind;
    /**
     * Screen the handler is called on, held for as long as this observer is reachable.
     */
    public final Object target;


    /**
     * Takes the target first and the kind second, and stores both without checking that they fit
     * together.
     */
    public ActivityDispatchObserver(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0:
                MainActivity.onFlagChanged((MainActivity)target,(Boolean)o);
                break;
            case 1:
                AccountLifeShenActivity.onUserInfoChanged((AccountLifeShenActivity)target,(UserInfoBean)o);
                break;
            case 2:
                InExDetailsActivity.onResultChanged((InExDetailsActivity)target,(Boolean)o);
                break;
            case 3:
                RechargeActivity.onAccountRechargeChanged((RechargeActivity)target,(AccountRechargeBean)o);
                break;
            case 4:
                SandLifePhoneChooseActivity.onResultChanged((SandLifePhoneChooseActivity)target,(Boolean)o);
                break;
            case 5:
                SandLifeWebActivity.onH5PayResultChanged((SandLifeWebActivity)target,(H5PayResultBean)o);
                break;
            // Kinds 6 and 9 target fragments rather than activities, so the observer must be built
            // with the fragment instance.
            case 6:
                HomeFragment.onHomeIndexChanged((HomeFragment)target,(HomeIndexBean)o);
                break;
            case 7:
                LoginActivity.onLoginResultChanged((LoginActivity)target,(LoginResutBean)o);
                break;
            case 8:
                RegisterActivity.onResultChanged((RegisterActivity)target,(Boolean)o);
                break;
            case 9:
                MemberShipCouponsFragment.onResultChanged((MemberShipCouponsFragment)target,(Boolean)o);
                break;
            case 10:
                AuthenticationActivity.onResultChanged((AuthenticationActivity)target,(Boolean)o);
                break;
            case 11:
                LogOffActivity.onResultChanged((LogOffActivity)target,(Boolean)o);
                break;
            case 12:
                ModifyPwdActivity.onResultChanged((ModifyPwdActivity)target,(Boolean)o);
                break;
            case 13:
                ModifyPwdStepTwoActivity.onResultChanged((ModifyPwdStepTwoActivity)target,(Boolean)o);
                break;
            case 14:
                AuthoPromptActivity.onResultChanged((AuthoPromptActivity)target,(Boolean)o);
                break;
            case 15:
                TravelRecordActivity.onResultChanged((TravelRecordActivity)target,(Boolean)o);
                break;
            case 16:
                WithHoldActivity.onUnBindResultChanged((WithHoldActivity)target,(UnBindResutBean)o);
                break;

            case 17:
                ShangSaiBookingAppActivity.onShangSaiBookingChanged((ShangSaiBookingAppActivity)target,(ShangSaiBookingBean)o);
                break;
            case 18:
                ShangSaiDetailActivity.onShangSaiDetailChanged((ShangSaiDetailActivity)target,(ShangSaiDetailBean)o);
                break;
            case 19:
                VenueCreateOrderActivity.onResultChanged((VenueCreateOrderActivity)target,(Boolean)o);
                break;

            case 20:
                VenueDetailActivity.onVenueGroundDetailChanged((VenueDetailActivity)target,(VenueGroundDetailBean)o);
                break;
            // Kind 21 and every number not listed above land here, so an unexpected kind is cast
            // to VenueOrderDetailActivity with its value cast to String.
            default:
                VenueOrderDetailActivity.onMessageChanged((VenueOrderDetailActivity)target,(String)o);
                break;
        }
    }
}
