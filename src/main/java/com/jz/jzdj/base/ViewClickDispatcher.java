/*
 * Implements View.OnClickListener by mapping an integer type to one of thirty static onViewClick
 * handlers, each given the target cast to its own class and the clicked view. Types 0 through 28
 * name a class explicitly, and every other value goes to PickerViewUtil. Its numbering is separate
 * from SecondaryClickDispatcher's even where the same class appears in both. Type and target are
 * fixed at construction, and a mismatch surfaces only as a ClassCastException on the click.
 */
package com.jz.jzdj.base;

import android.view.View;

import com.jz.jzdj.ui.WelcomeActivity;
import com.jz.jzdj.ui.account.RechargeActivity;
import com.jz.jzdj.ui.account.SandLifeAccountActivity;
import com.jz.jzdj.ui.account.SandLifePhoneChooseActivity;
import com.jz.jzdj.ui.cardbind.BindCardQueryActivity;
import com.jz.jzdj.ui.cardbind.BindCardRechargeActivity;
import com.jz.jzdj.ui.fragment.CardFragment;
import com.jz.jzdj.ui.login.RegisterActivity;
import com.jz.jzdj.ui.login.SettingLoginPasswordActivity;
import com.jz.jzdj.ui.membership.MemberCouponDetailsActivity;
import com.jz.jzdj.ui.membership.MemberShipActivity;
import com.jz.jzdj.ui.my.ForgetLoginPwdActivity;
import com.jz.jzdj.ui.my.LogOffActivity;
import com.jz.jzdj.ui.my.PwdSettingActivity;
import com.jz.jzdj.ui.scancode.ScanCodeActivity;
import com.jz.jzdj.ui.traincode.AuthoPromptActivity;
import com.jz.jzdj.ui.traincode.OpenTrainCodeActivity;
import com.jz.jzdj.ui.traincode.PaymentMethodManageActivity;
import com.jz.jzdj.ui.traincode.SuccForResultActivity;
import com.jz.jzdj.ui.traincode.TrainCodeV2Activity;
import com.jz.jzdj.ui.traincode.WithHoldActivity;
import com.jz.jzdj.ui.venue.ImagePreviewActivity;
import com.jz.jzdj.ui.venue.OrderPayActivity;
import com.jz.jzdj.ui.venue.OrderPayResultActivity;
import com.jz.jzdj.ui.venue.VenueApplyRefundActivity;
import com.jz.jzdj.ui.venue.VenueBookingDetailActivity;
import com.jz.jzdj.ui.venue.VenueDetailActivity;
import com.jz.jzdj.ui.video.UserFragment;
import com.jz.jzdj.util.PickerViewUtil;

/**
 * Routes a view click to the handler of the target selected by {@code type}.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Chooses the handler in onClick, with explicit values 0 to 28. Example: type 11 dispatches to
     * MemberShipActivity.onViewClick, while MemberShipActivity's grid clicks go through
     * CallbackDispatcher.click instead.
     */
    public final int type;

    /**
     * Receiver cast in the chosen branch and passed first to the handler. It is not checked
     * against the type when stored, and a null target is forwarded as null.
     */
    public final Object target;

    /**
     * Keeps both values as given. An unknown type does not fail here but later selects the default
     * branch.
     */
    public ViewClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Dispatch happens on every click. The view is forwarded as received and its id is never
     * inspected here.
     */
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // BaseWebViewActivity shares type 0 with SecondaryClickDispatcher and with
                // CallbackDispatcher.accept.
                BaseWebViewActivity.onViewClick((BaseWebViewActivity) target, view);
                break;
            case 1:
                WelcomeActivity.onViewClick((WelcomeActivity) target, view);
                break;
            case 2:
                // RechargeActivity happens to be type 2 in both click dispatchers, but most other
                // classes differ between them.
                RechargeActivity.onViewClick((RechargeActivity) target, view);
                break;
            case 3:
                SandLifeAccountActivity.onViewClick((SandLifeAccountActivity) target, view);
                break;
            case 4:
                SandLifePhoneChooseActivity.onViewClick((SandLifePhoneChooseActivity) target, view);
                break;
            case 5:
                BindCardQueryActivity.onViewClick((BindCardQueryActivity) target, view);
                break;
            case 6:
                // BindCardRechargeActivity is 6 here but 3 in SecondaryClickDispatcher.
                BindCardRechargeActivity.onViewClick((BindCardRechargeActivity) target, view);
                break;
            case 7:
                CardFragment.onViewClick((CardFragment) target, view);
                break;
            case 8:
                RegisterActivity.onViewClick((RegisterActivity) target, view);
                break;
            case 9:
                SettingLoginPasswordActivity.onViewClick((SettingLoginPasswordActivity) target, view);
                break;
            case 10:
                MemberCouponDetailsActivity.onViewClick((MemberCouponDetailsActivity) target, view);
                break;
            case 11:
                MemberShipActivity.onViewClick((MemberShipActivity) target, view);
                break;
            case 12:
                ForgetLoginPwdActivity.onViewClick((ForgetLoginPwdActivity) target, view);
                break;
            case 13:
                LogOffActivity.onViewClick((LogOffActivity) target, view);
                break;
            case 14:
                PwdSettingActivity.onViewClick((PwdSettingActivity) target, view);
                break;
            case 15:
                ScanCodeActivity.onViewClick((ScanCodeActivity) target, view);
                break;
            case 16:
                AuthoPromptActivity.onViewClick((AuthoPromptActivity) target, view);
                break;
            case 17:
                OpenTrainCodeActivity.onViewClick((OpenTrainCodeActivity) target, view);
                break;
            case 18:
                PaymentMethodManageActivity.onViewClick((PaymentMethodManageActivity) target, view);
                break;
            case 19:
                SuccForResultActivity.onViewClick((SuccForResultActivity) target, view);
                break;
            case 20:
                TrainCodeV2Activity.onViewClick((TrainCodeV2Activity) target, view);
                break;
            case 21:
                WithHoldActivity.onViewClick((WithHoldActivity) target, view);
                break;
            case 22:
                ImagePreviewActivity.onViewClick((ImagePreviewActivity) target, view);
                break;
            case 23:
                OrderPayActivity.onViewClick((OrderPayActivity) target, view);
                break;
            case 24:
                OrderPayResultActivity.onViewClick((OrderPayResultActivity) target, view);
                break;
            case 25:
                VenueApplyRefundActivity.onViewClick((VenueApplyRefundActivity) target, view);
                break;
            case 26:
                VenueBookingDetailActivity.onViewClick((VenueBookingDetailActivity) target, view);
                break;
            case 27:
                VenueDetailActivity.onViewClick((VenueDetailActivity) target, view);
                break;
            case 28:
                // UserFragment is the last explicit case, so 28 is the highest type with its own
                // branch.
                UserFragment.onViewClick((UserFragment) target, view);
                break;
            // Every type outside 0 to 28, including negatives, lands here. For example, type 29
            // casts the target to PickerViewUtil and throws ClassCastException for any other
            // class.
            default:
                PickerViewUtil.onViewClick((PickerViewUtil) target, view);
        }
    }
}
