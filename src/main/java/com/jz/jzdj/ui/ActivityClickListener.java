/*
 * Routes a View click to a static handler on one of many screens or dialogs, using one listener
 * class for all of them. Whoever creates the listener pairs a screen or dialog instance with an
 * integer kind. onClick then switches on kind, casts the held instance to the matching class and
 * passes it, with the clicked View, to that class's static handler. Both fields are fixed at
 * construction, so a given listener always reaches the same handler, and instances share no state.
 */
package com.jz.jzdj.ui;

import android.view.View;

import com.jz.jzdj.ui.account.AccountLifeShenActivity;
import com.jz.jzdj.ui.account.RechargeActivity;
import com.jz.jzdj.ui.login.LoginActivity;
import com.jz.jzdj.ui.login.RegisterActivity;
import com.jz.jzdj.ui.login.SettingLoginPasswordActivity;
import com.jz.jzdj.ui.my.LogOffActivity;
import com.jz.jzdj.ui.my.ModifyPwdActivity;
import com.jz.jzdj.ui.my.ModifyPwdStepTwoActivity;
import com.jz.jzdj.ui.my.PwdSettingActivity;
import com.jz.jzdj.ui.my.SecurityCenterActivity;
import com.jz.jzdj.ui.traincode.OpenTrainCodeActivity;
import com.jz.jzdj.ui.traincode.PaymentMethodManageActivity;
import com.jz.jzdj.ui.traincode.WithHoldActivity;
import com.jz.jzdj.ui.venue.OrderPayActivity;
import com.jz.jzdj.ui.venue.OrderPayResultActivity;
import com.jz.jzdj.ui.venue.VenueCreateOrderActivity;
import com.jz.jzdj.ui.venue.VenueDetailActivity;
import com.jz.jzdj.ui.venue.VenueOrderDetailActivity;
import com.jz.jzdj.ui.venue.VenueRefundSuccessfulActivity;
import com.jz.jzdj.view.dialog.BusAuthorizationDialog;
import com.jz.jzdj.view.dialog.ConfirmDialog;
import com.jz.jzdj.view.dialog.PayPwdDialog;
import com.jz.jzdj.view.dialog.PayWayDialog;
import com.jz.jzdj.view.dialog.PrivacyDialog;
import com.jz.jzdj.view.dialog.SignWayDialog;
import com.jz.jzdj.view.dialog.TipsDialog;

public final class ActivityClickListener implements View.OnClickListener {

    /** 处理点击的页面或弹窗实例 */
    public final Object target;
    /** 决定点击分发到哪个处理方法 */
    public final int kind;

    /**
     * Nothing checks that kind agrees with target's class here. Each case casts without checking,
     * so a mismatched pair, such as kind 3 with a RegisterActivity, throws ClassCastException only
     * when the click happens. A null target passes the cast and reaches the handler as null.
     */
    public ActivityClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its handler, so exactly one handler runs per click.
        switch (kind) {
            case 0:
                WelcomeActivity.onViewClick((WelcomeActivity) target, view);
                return;
            case 1:
                AccountLifeShenActivity.onViewClick((AccountLifeShenActivity) target, view);
                return;
            case 2:
                RechargeActivity.onViewClick((RechargeActivity) target, view);
                return;
            case 3:
                LoginActivity.onViewClick((LoginActivity) target, view);
                return;
            case 4:
                RegisterActivity.onViewClick((RegisterActivity) target, view);
                return;
            case 5:
                SettingLoginPasswordActivity.onViewClick((SettingLoginPasswordActivity) target, view);
                return;
            // Kind 6 calls onSendSmsClick and kind 11 calls onNextClick. The other numbered cases
            // use each class's onViewClick, so changing a handler's name means changing its case
            // here.
            case 6:
                LogOffActivity.onSendSmsClick((LogOffActivity) target, view);
                return;
            case 7:
                ModifyPwdActivity.onViewClick((ModifyPwdActivity) target, view);
                return;
            case 8:
                ModifyPwdStepTwoActivity.onViewClick((ModifyPwdStepTwoActivity) target, view);
                return;
            case 9:
                PwdSettingActivity.onViewClick((PwdSettingActivity) target, view);
                return;
            case 10:
                SecurityCenterActivity.onViewClick((SecurityCenterActivity) target, view);
                return;
            case 11:
                OpenTrainCodeActivity.onNextClick((OpenTrainCodeActivity) target, view);
                return;
            case 12:
                PaymentMethodManageActivity.onViewClick((PaymentMethodManageActivity) target, view);
                return;
            case 13:
                WithHoldActivity.onViewClick((WithHoldActivity) target, view);
                return;
            case 14:
                OrderPayActivity.onViewClick((OrderPayActivity) target, view);
                return;
            case 15:
                OrderPayResultActivity.onViewClick((OrderPayResultActivity) target, view);
                return;
            case 16:
                VenueCreateOrderActivity.onViewClick((VenueCreateOrderActivity) target, view);
                return;
            case 17:
                VenueDetailActivity.onViewClick((VenueDetailActivity) target, view);
                return;
            case 18:
                VenueOrderDetailActivity.onViewClick((VenueOrderDetailActivity) target, view);
                return;
            case 19:
                VenueRefundSuccessfulActivity.onViewClick((VenueRefundSuccessfulActivity) target, view);
                return;
            // Kinds 20 to 25 and the default pass dialog instances rather than activities, but
            // they dispatch the same way.
            case 20:
                BusAuthorizationDialog.onViewClick((BusAuthorizationDialog) target, view);
                return;
            case 21:
                ConfirmDialog.onViewClick((ConfirmDialog) target, view);
                return;
            case 22:
                PayPwdDialog.onViewClick((PayPwdDialog) target, view);
                return;
            case 23:
                PayWayDialog.onViewClick((PayWayDialog) target, view);
                return;
            case 24:
                PrivacyDialog.onViewClick((PrivacyDialog) target, view);
                return;
            case 25:
                SignWayDialog.onViewClick((SignWayDialog) target, view);
                return;
            // Every kind without its own case lands here, not just 26. That includes negative
            // values and values above 26, so a wrong kind surfaces as a ClassCastException against
            // TipsDialog rather than being ignored.
            default:
                TipsDialog.onViewClick((TipsDialog) target, view);
                return;
        }
    }
}
