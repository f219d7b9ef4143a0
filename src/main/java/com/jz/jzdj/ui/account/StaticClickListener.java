/*
 * Dispatches View clicks to static handlers that need no screen instance, choosing the handler by
 * an integer kind. Twenty shared constants, one for each kind from 0 to 19, are created when the
 * class is initialized. Each holds only an immutable int that onClick reads, so one constant can
 * be set on any number of views. Any kind outside 0 to 18 reaches PaymentDialog through the
 * default branch.
 */
package com.jz.jzdj.ui.account;

import android.view.View;

import com.jz.jzdj.ui.fragment.CardFragment;
import com.jz.jzdj.ui.fragment.HomeJiushiFragment;
import com.jz.jzdj.ui.fragment.MyFragment;
import com.jz.jzdj.ui.login.LoginActivity;
import com.jz.jzdj.ui.membership.MemberInterestsActivity;
import com.jz.jzdj.ui.my.AboutUsActivity;
import com.jz.jzdj.ui.traincode.SceneManageActivity;
import com.jz.jzdj.ui.traincode.SuccessResultActivity;
import com.jz.jzdj.ui.traincode.TrainCodeActivity;
import com.jz.jzdj.ui.venue.VenueBookingActivity;
import com.jz.jzdj.ui.venue.VenueBookingDetailActivity;
import com.jz.jzdj.ui.venue.VenueDetailActivity;
import com.jz.jzdj.ui.video.UserFragment;
import com.jz.jzdj.view.dialog.PayWayDialog;
import com.jz.jzdj.view.dialog.PaymentDialog;

public final class StaticClickListener implements View.OnClickListener {
    /** 不持有页面实例的点击监听单例 */
    public static final StaticClickListener authPromptSandClick = new StaticClickListener(0);
    /**
     * Each constant's number must match its case in onClick. For example, loginOtherClick is 7 and
     * reaches LoginActivity.onOtherStaticViewClick, so renumbering a constant silently sends its
     * clicks to a different handler.
     */
    public static final StaticClickListener rechargeResultClick = new StaticClickListener(1);
    public static final StaticClickListener cardFragmentClick = new StaticClickListener(2);
    public static final StaticClickListener homeJiushiClick = new StaticClickListener(3);
    /**
     * MyFragment, LoginActivity and UserFragment each get two constants (kinds 4 and 5, 6 and 7,
     * 16 and 17) because each has two separate static handlers in the switch.
     */
    public static final StaticClickListener myFragmentClick = new StaticClickListener(4);
    public static final StaticClickListener myFragmentOtherClick = new StaticClickListener(5);
    public static final StaticClickListener loginClick = new StaticClickListener(6);
    public static final StaticClickListener loginOtherClick = new StaticClickListener(7);
    public static final StaticClickListener memberInterestsClick = new StaticClickListener(8);
    public static final StaticClickListener aboutUsClick = new StaticClickListener(9);
    public static final StaticClickListener sceneManageClick = new StaticClickListener(10);
    public static final StaticClickListener successResultClick = new StaticClickListener(11);
    public static final StaticClickListener trainCodeClick = new StaticClickListener(12);
    public static final StaticClickListener venueBookingClick = new StaticClickListener(13);
    public static final StaticClickListener venueBookingDetailClick = new StaticClickListener(14);
    public static final StaticClickListener venueDetailClick = new StaticClickListener(15);
    public static final StaticClickListener userFragmentClick = new StaticClickListener(16);
    public static final StaticClickListener userFragmentOtherClick = new StaticClickListener(17);
    public static final StaticClickListener payWayDialogClick = new StaticClickListener(18);
    /**
     * Kind 19 has no case of its own and reaches PaymentDialog through the default branch.
     */
    public static final StaticClickListener paymentDialogClick = new StaticClickListener(19);

    /** 决定点击分发到哪个处理方法 */
    public final int kind;

    /**
     * Because the switch has a default, no kind goes unhandled. For example, new
     * StaticClickListener(42) behaves exactly like paymentDialogClick.
     */
    public StaticClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // No instance is held, so every handler is called with the clicked View as its only
        // argument.
        switch (kind) {
            case 0:
                AuthoPromptSandActivity.onStaticViewClick(view);
                return;
            case 1:
                RechargeResultActivity.onStaticViewClick(view);
                return;
            case 2:
                CardFragment.onStaticViewClick(view);
                return;
            case 3:
                HomeJiushiFragment.onStaticViewClick(view);
                return;
            case 4:
                MyFragment.onStaticViewClick(view);
                return;
            case 5:
                MyFragment.onOtherStaticViewClick(view);
                return;
            case 6:
                LoginActivity.onStaticViewClick(view);
                return;
            case 7:
                LoginActivity.onOtherStaticViewClick(view);
                return;
            case 8:
                MemberInterestsActivity.onStaticViewClick(view);
                return;
            case 9:
                AboutUsActivity.onStaticViewClick(view);
                return;
            case 10:
                SceneManageActivity.onStaticViewClick(view);
                return;
            case 11:
                SuccessResultActivity.onStaticViewClick(view);
                return;
            case 12:
                TrainCodeActivity.onStaticViewClick(view);
                return;
            case 13:
                VenueBookingActivity.onStaticViewClick(view);
                return;
            case 14:
                VenueBookingDetailActivity.onStaticViewClick(view);
                return;
            case 15:
                VenueDetailActivity.onStaticViewClick(view);
                return;
            // Kinds 16 and 17 call UserFragment's onSettingClick and onAboutClick rather than the
            // onStaticViewClick name that most other cases use.
            case 16:
                UserFragment.onSettingClick(view);
                return;
            case 17:
                UserFragment.onAboutClick(view);
                return;
            case 18:
                PayWayDialog.onStaticViewClick(view);
                return;
            default:
                PaymentDialog.onStaticViewClick(view);
                return;
        }
    }
}
