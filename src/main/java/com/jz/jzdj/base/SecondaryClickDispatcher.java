/*
 * Implements View.OnClickListener by mapping an integer type to one of thirty static
 * onSecondaryViewClick handlers. Each handler receives the target cast to its own class plus the
 * clicked view. Types 0 through 28 name a class explicitly, and any other value falls to
 * PaymentDialog. Type and target are fixed at construction and never cross-checked, so a
 * mismatched pair fails only when the click happens, with a ClassCastException from the cast.
 */
package com.jz.jzdj.base;

import android.view.View;

import com.jz.jzdj.ui.account.AuthoPromptSandActivity;
import com.jz.jzdj.ui.account.RechargeActivity;
import com.jz.jzdj.ui.cardbind.BindCardRechargeActivity;
import com.jz.jzdj.ui.fragment.CardFragment;
import com.jz.jzdj.ui.fragment.HomeJiushiFragment;
import com.jz.jzdj.ui.login.RegisterActivity;
import com.jz.jzdj.ui.login.SettingLoginPasswordActivity;
import com.jz.jzdj.ui.my.AuthenticationActivity;
import com.jz.jzdj.ui.my.ForgetLoginPwdActivity;
import com.jz.jzdj.ui.my.ModifyPwdActivity;
import com.jz.jzdj.ui.my.MyInformationActivity;
import com.jz.jzdj.ui.scancode.ScanCodeActivity;
import com.jz.jzdj.ui.traincode.PaymentMethodManageActivity;
import com.jz.jzdj.ui.traincode.SuccForResultActivity;
import com.jz.jzdj.ui.traincode.TrainCodeActivity;
import com.jz.jzdj.ui.venue.BookingAppointmentsActivity;
import com.jz.jzdj.ui.venue.OrderPayActivity;
import com.jz.jzdj.ui.venue.VenueApplyRefundActivity;
import com.jz.jzdj.ui.venue.VenueBookingDetailActivity;
import com.jz.jzdj.ui.venue.VenueCreateOrderActivity;
import com.jz.jzdj.ui.venue.VenueDetailActivity;
import com.jz.jzdj.ui.venue.VenueOrderDetailActivity;
import com.jz.jzdj.ui.venue.VenueRefundSuccessfulActivity;
import com.jz.jzdj.util.PickerViewUtil;
import com.jz.jzdj.view.TrainCodeMorePopWindow;
import com.jz.jzdj.view.dialog.ConfirmDialog;
import com.jz.jzdj.view.dialog.PayBarCodeDialog;
import com.jz.jzdj.view.dialog.PayWayDialog;
import com.jz.jzdj.view.dialog.PaymentDialog;

/**
 * Routes a view click to the secondary handler of the target selected by {@code type}.
 */
public final class SecondaryClickDispatcher implements View.OnClickListener {

    /**
     * Picks the handler class in onClick, with explicit values from 0 to 28. The numbering belongs
     * to this class alone: CardFragment is 4 here but 7 in ViewClickDispatcher, so a type chosen
     * for one dispatcher cannot be reused in the other.
     */
    public final int type;

    /**
     * Receiver handed to the selected handler. Its class must equal, or extend, the class named by
     * the case for the type. A null target is passed on as null.
     */
    public final Object target;

    /**
     * Stores the pair as given. Construction never fails for a bad type, because out-of-range
     * values simply select the default branch later.
     */
    public SecondaryClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The view argument is forwarded unchanged, and this class never reads its id. Telling one
     * clicked view from another is left to the handler.
     */
    @Override
    public final void onClick(View view) {
        switch (type) {
            // BaseWebViewActivity uses type 0 here, in ViewClickDispatcher and in
            // CallbackDispatcher.accept. Its three dispatchers can therefore share the same type
            // value.
            case 0:
                BaseWebViewActivity.onSecondaryViewClick((BaseWebViewActivity) target, view);
                break;
            case 1:
                AuthoPromptSandActivity.onSecondaryViewClick((AuthoPromptSandActivity) target, view);
                break;
            case 2:
                RechargeActivity.onSecondaryViewClick((RechargeActivity) target, view);
                break;
            case 3:
                // BindCardRechargeActivity is 3 here but 6 in ViewClickDispatcher.
                BindCardRechargeActivity.onSecondaryViewClick((BindCardRechargeActivity) target, view);
                break;
            case 4:
                CardFragment.onSecondaryViewClick((CardFragment) target, view);
                break;
            case 5:
                HomeJiushiFragment.onSecondaryViewClick((HomeJiushiFragment) target, view);
                break;
            case 6:
                RegisterActivity.onSecondaryViewClick((RegisterActivity) target, view);
                break;
            case 7:
                SettingLoginPasswordActivity.onSecondaryViewClick((SettingLoginPasswordActivity) target, view);
                break;
            case 8:
                AuthenticationActivity.onSecondaryViewClick((AuthenticationActivity) target, view);
                break;
            case 9:
                ForgetLoginPwdActivity.onSecondaryViewClick((ForgetLoginPwdActivity) target, view);
                break;
            case 10:
                ModifyPwdActivity.onSecondaryViewClick((ModifyPwdActivity) target, view);
                break;
            case 11:
                MyInformationActivity.onSecondaryViewClick((MyInformationActivity) target, view);
                break;
            case 12:
                ScanCodeActivity.onSecondaryViewClick((ScanCodeActivity) target, view);
                break;
            case 13:
                PaymentMethodManageActivity.onSecondaryViewClick((PaymentMethodManageActivity) target, view);
                break;
            case 14:
                SuccForResultActivity.onSecondaryViewClick((SuccForResultActivity) target, view);
                break;
            case 15:
                TrainCodeActivity.onSecondaryViewClick((TrainCodeActivity) target, view);
                break;
            case 16:
                BookingAppointmentsActivity.onSecondaryViewClick((BookingAppointmentsActivity) target, view);
                break;
            case 17:
                OrderPayActivity.onSecondaryViewClick((OrderPayActivity) target, view);
                break;
            case 18:
                VenueApplyRefundActivity.onSecondaryViewClick((VenueApplyRefundActivity) target, view);
                break;
            case 19:
                VenueBookingDetailActivity.onSecondaryViewClick((VenueBookingDetailActivity) target, view);
                break;
            case 20:
                VenueCreateOrderActivity.onSecondaryViewClick((VenueCreateOrderActivity) target, view);
                break;
            case 21:
                VenueDetailActivity.onSecondaryViewClick((VenueDetailActivity) target, view);
                break;
            case 22:
                VenueOrderDetailActivity.onSecondaryViewClick((VenueOrderDetailActivity) target, view);
                break;
            case 23:
                VenueRefundSuccessfulActivity.onSecondaryViewClick((VenueRefundSuccessfulActivity) target, view);
                break;
            case 24:
                // The target here is a PickerViewUtil instance rather than a screen.
                // ViewClickDispatcher reaches the same class only through its default branch.
                PickerViewUtil.onSecondaryViewClick((PickerViewUtil) target, view);
                break;
            case 25:
                TrainCodeMorePopWindow.onSecondaryViewClick((TrainCodeMorePopWindow) target, view);
                break;
            case 26:
                ConfirmDialog.onSecondaryViewClick((ConfirmDialog) target, view);
                break;
            case 27:
                PayBarCodeDialog.onSecondaryViewClick((PayBarCodeDialog) target, view);
                break;
            case 28:
                PayWayDialog.onSecondaryViewClick((PayWayDialog) target, view);
                break;
            // Every value outside 0 to 28, including negatives, lands here. For example, type 29
            // casts the target to PaymentDialog and throws ClassCastException for any other class.
            default:
                PaymentDialog.onSecondaryViewClick((PaymentDialog) target, view);
        }
    }
}
