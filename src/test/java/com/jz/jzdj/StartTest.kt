package com.jz.jzdj

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.ui.MainActivity
import com.jz.jzdj.ui.MainActivity2
import com.jz.jzdj.ui.WelcomeActivity
import com.jz.jzdj.ui.login.LoginActivity
import com.jz.jzdj.ui.venue.VenueBookingActivity
import com.jz.jzdj.view.dialog.ConfirmDialog
import com.jz.jzdj.view.dialog.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.getMkvStrValue
import unnamed.putMkvStrValue
import unnamed.versionCode
import unnamed.versionName

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = TestServer.server

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.startedName() = shadowOf(this).nextStartedActivity?.component?.className

    /** The view under root that shows text, or null. */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun signIn() = putMkvStrValue("ACCESS_TOKEN", server.signIn(server.user("13800138000")).get("access_token").asString)

    @Test
    fun welcomeEntersMainOnceThePrivacyPolicyIsAgreed() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.click(R.id.welcome_enter_tv)
        val dialog = welcome.supportFragmentManager.findFragmentByTag("privacy_dialog") as PrivacyDialog
        dialog.requireView().findViewById<View>(R.id.privacy_agree_tv).performClick()
        assertEquals(MainActivity::class.java.name, welcome.startedName())
        assertTrue(welcome.isFinishing)
        // a returning user goes straight on
        assertEquals(MainActivity::class.java.name, Robolectric.buildActivity(WelcomeActivity::class.java).setup().get().startedName())
    }

    @Test
    fun refusingThePrivacyPolicyLeavesTheApp() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.click(R.id.iv_cover)
        val dialog = welcome.supportFragmentManager.findFragmentByTag("privacy_dialog") as PrivacyDialog
        dialog.requireView().findViewById<View>(R.id.privacy_disagree_tv).performClick()
        assertNull(welcome.startedName())
        assertTrue(welcome.isFinishing)
        assertEquals("", getMkvStrValue("IS_FIRST_ENTER"))
    }

    @Test
    fun homeGridShowsTheServerItemsAndOpensTheScreenTheyName() {
        val main = main()
        val grid = main.findViewById<View>(R.id.home_grid)
        waitFor { grid.withText("服务指南") != null }
        (grid.withText("场馆预约")!!.parent as View).performClick()
        assertEquals(VenueBookingActivity::class.java.name, main.startedName())
        (grid.withText("影视剧场")!!.parent as View).performClick()
        assertEquals(MainActivity2::class.java.name, main.startedName())
    }

    @Test
    fun myShowsTheSignedInUser() {
        signIn()
        val main = main()
        main.click(R.id.main_tab_my_tv)
        waitFor { main.findViewById<TextView>(R.id.my_name_tv)?.text.toString() == "张三" }
        assertEquals("13800138000", main.text(R.id.my_phone_tv))
        assertEquals("申活账户余额：0.00", main.text(R.id.my_balance_tv))
    }

    @Test
    fun myLeadsToLoginWhenSignedOut() {
        val main = main()
        main.click(R.id.main_tab_my_tv)
        assertEquals("点击登录", main.text(R.id.my_name_tv))
        main.click(R.id.my_membership_tv)
        assertEquals(LoginActivity::class.java.name, main.startedName())
    }

    @Test
    fun updateCheckReportsANewerBuildElseLatest() {
        val version = server.data.getAsJsonObject("appVersion")
        version.addProperty("versionShort", versionName(App.instance))
        version.addProperty("build", (versionCode(App.instance) + 1).toString())
        val main = main()
        main.click(R.id.main_tab_my_tv)
        main.click(R.id.my_update_tv)
        waitFor { main.supportFragmentManager.findFragmentByTag("BaseFragment") is ConfirmDialog }

        version.addProperty("build", versionCode(App.instance).toString())
        main.click(R.id.my_update_tv)
        waitFor { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
    }
}
