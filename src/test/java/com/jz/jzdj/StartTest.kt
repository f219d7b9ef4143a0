/*
 * Covers the app's entry path and main screen: the welcome screen with its privacy dialog, the
 * home grid filled from the server and the screens its items start, and the home fragment's
 * progress dialog. It also checks the my tab signed in and signed out, and the update check
 * against the server's version record. withText searches a view tree depth first for the first
 * TextView whose text is exactly the given one, so grid items are found by their label and clicked
 * through the label's parent.
 */
package com.jz.jzdj

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.ui.MainActivity
import com.jz.jzdj.ui.MainActivity2
import com.jz.jzdj.ui.fragment.HomeFragment
import com.jz.jzdj.ui.WelcomeActivity
import com.jz.jzdj.ui.login.LoginActivity
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import com.jz.jzdj.ui.venue.VenueBookingActivity
import com.jz.jzdj.view.dialog.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.getMkvStrValue

@RunWith(RobolectricTestRunner::class)
class StartTest : ScreenTest() {
    private val server = TestServer.server

    /** The view under root that shows text, or null. */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun welcomeEntersMainOnceThePrivacyPolicyIsAgreed() {
        val welcome = open<WelcomeActivity>()
        welcome.click(R.id.welcome_enter_tv)
        welcome.dialog("privacy_dialog").requireView().findViewById<View>(R.id.privacy_agree_tv).performClick()
        welcome.started<MainActivity>()
        // Agreeing finishes the welcome screen as it starts MainActivity.
        assertTrue(welcome.isFinishing)
        // a returning user goes straight on
        open<WelcomeActivity>().started<MainActivity>()
    }

    @Test
    fun refusingThePrivacyPolicyLeavesTheApp() {
        val welcome = open<WelcomeActivity>()
        welcome.click(R.id.iv_cover)
        welcome.dialog("privacy_dialog").requireView().findViewById<View>(R.id.privacy_disagree_tv).performClick()
        assertNull(shadowOf(welcome).nextStartedActivity)
        assertTrue(welcome.isFinishing)
        // Refusing leaves nothing stored under IS_FIRST_ENTER, so the key reads back as empty.
        assertEquals("", getMkvStrValue("IS_FIRST_ENTER"))
    }

    @Test
    fun homeGridShowsTheServerItemsAndOpensTheScreenTheyName() {
        val main = open<MainActivity>()
        val grid = main.findViewById<View>(R.id.home_grid)
        // The grid fills once the server's home answer arrives, and one known label shows that it
        // has.
        waitFor { grid.withText("服务指南") != null }
        (grid.withText("场馆预约")!!.parent as View).performClick()
        // Each item is clicked through the parent of its label, and must start the screen that
        // item names.
        main.started<VenueBookingActivity>()
        (grid.withText("影视剧场")!!.parent as View).performClick()
        main.started<MainActivity2>()
    }

    @Test
    fun homeKeepsItsProgressShownWhenAskedAgainWhileShowing() {
        val main = open<MainActivity>()
        waitFor { main.findViewById<View>(R.id.home_grid).withText("服务指南") != null }
        // The home fragment is whichever fragment sits in the main container.
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container_fl) as HomeFragment
        // Setting submitting to true twice, running the looper after each, must leave the progress
        // dialog still added.
        repeat(2) {
            home.mViewModel.submitting.value = true
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(home.childFragmentManager.findFragmentByTag("progressDialogFragment")!!.isAdded)
    }

    @Test
    fun myShowsTheSignedInUser() {
        signIn(server.user("13800138000"))
        val main = open<MainActivity>()
        main.click(R.id.main_tab_my_tv)
        // The safe call allows for my_name_tv not existing yet, before the tab's fragment has been
        // created.
        waitFor { main.findViewById<TextView>(R.id.my_name_tv)?.text.toString() == "张三" }
        assertEquals("13800138000", main.text(R.id.my_phone_tv))
        assertEquals("申活账户余额：0.00", main.text(R.id.my_balance_tv))
    }

    @Test
    fun myLeadsToLoginWhenSignedOut() {
        val main = open<MainActivity>()
        main.click(R.id.main_tab_my_tv)
        // Signed out, the name line must read as the login prompt.
        assertEquals("点击登录", main.text(R.id.my_name_tv))
        main.click(R.id.my_membership_tv)
        // Tapping membership while signed out must start LoginActivity.
        main.started<LoginActivity>()
    }

    @Test
    fun updateCheckReportsANewerBuildElseLatest() {
        // The seed announces 1.0 build 1, the version the manifest declares.
        val version = server.data.getAsJsonObject("appVersion")
        // Build 2 on the server is newer than the app's build 1, so the check must offer an
        // update.
        version.addProperty("build", "2")
        val main = open<MainActivity>()
        main.click(R.id.main_tab_my_tv)
        main.click(R.id.my_update_tv)
        // The update dialog is found under the tag BaseFragment.
        val update = main.dialog("BaseFragment") as ConfirmDialog
        update.requireView().findViewById<View>(R.id.confirm_ok_tv).performClick()
        // Confirming must open PrivacyPolicyActivity with the app's start_update_url string as its
        // url extra.
        assertEquals(main.getString(R.string.start_update_url), main.started<PrivacyPolicyActivity>().getStringExtra("url"))

        // Back at build 1 the versions match, so the same click must end in the up-to-date toast.
        version.addProperty("build", "1")
        main.click(R.id.my_update_tv)
        waitFor { toastShown("已是最新版本") }
    }
}
