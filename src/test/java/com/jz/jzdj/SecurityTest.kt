/*
 * Runs the account-security screens end to end against the replacement server. The flows are
 * setting, changing and resetting the login password, setting and changing the payment password,
 * real-name certification, logging out, and logging off with an SMS code, along with the refusals
 * and server error messages on the way. One more test checks the secure keyboard's symbol rows.
 * signedIn builds each test's account on the server and copies its phone and life-account state
 * into the app's key-value store. The assertions then read toasts, started intents and the user
 * JSON the server keeps.
 */
package com.jz.jzdj

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.ui.MainActivity
import com.jz.jzdj.ui.login.SettingLoginPasswordActivity
import com.jz.jzdj.ui.my.AboutUsActivity
import com.jz.jzdj.ui.my.AuthenticationActivity
import com.jz.jzdj.ui.my.ForgetLoginPwdActivity
import com.jz.jzdj.ui.my.LogOffActivity
import com.jz.jzdj.ui.my.ModifyPwdActivity
import com.jz.jzdj.ui.my.ModifyPwdStepTwoActivity
import com.jz.jzdj.ui.my.MyInformationActivity
import com.jz.jzdj.ui.my.PwdSettingActivity
import com.jz.jzdj.ui.my.SettingActivity
import keyboard.SafeKeyboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.getMkvStrValue
import unnamed.putMkvStrValue

@RunWith(RobolectricTestRunner::class)
class SecurityTest : ScreenTest() {
    private val server = TestServer.server

    /** A new account with a login password and an open life account, signed in on the app as the login screen leaves it. */
    private fun signedIn(phone: String, password: String = "old12345", balance: String = "0.00") = signedInUser(phone, "password" to password).also {
        // The nested sh_account object of the server's own copy of the user is changed in place,
        // giving it the balance and marking it open.
        it.getAsJsonObject("sh_account").addProperty("balance", balance)
        it.getAsJsonObject("sh_account").addProperty("open", 1)
        // Matching values go into the app's store, so what the screens read locally agrees with
        // the server account.
        putMkvStrValue("USER_PHONE", phone)
        putMkvStrValue("USER_SHEN_HUO_ACCOUNT_IS_OPEN", "1")
        putMkvStrValue("USER_SHEN_HUO_ACCOUNT_BALANCE", balance)
    }

    @Test
    fun setLoginPasswordAndSignInWithIt() {
        // An empty password overrides signedIn's default, so the account starts with no login
        // password.
        signedIn("13700000001", password = "")
        val setting = open<SettingLoginPasswordActivity>()
        setting.type(R.id.set_pwd_et, "first1234")
        setting.click(R.id.set_pwd_submit_tv)
        waitFor { toastShown("密码设置成功") }
        // The new password is proved by a fresh password login that has to start MainActivity.
        logInWithPassword("13700000001", "first1234").started<MainActivity>()
    }

    @Test
    fun changeLoginPasswordAfterConfirmingTheOldOne() {
        val user = signedIn("13700000002")
        // pwdType 0 is the flow this test checks against the login password.
        // setAndChangePaymentPassword reaches the same screen through PwdSettingActivity instead.
        val stepOne = open<ModifyPwdActivity>(Intent().putExtra("pwdType", 0))
        stepOne.type(R.id.modify_old_pwd_et, "old12345")
        stepOne.click(R.id.modify_next_tv)
        val stepTwo = open<ModifyPwdStepTwoActivity>(stepOne.started<ModifyPwdStepTwoActivity>())
        stepTwo.type(R.id.modify_new_pwd_et, "new12345")
        stepTwo.click(R.id.modify_confirm_tv)
        waitFor { toastShown("密码修改成功") }
        // user is the very object signedInUser added to the server's users, so the server's change
        // shows on it directly.
        assertEquals("new12345", user.get("password").asString)
    }

    @Test
    fun resetForgottenLoginPasswordWithSmsCode() {
        val user = signedIn("13700000003")
        // Clearing the token runs the forgotten-password flow as a signed-out user.
        putMkvStrValue("ACCESS_TOKEN", "")
        val forget = open<ForgetLoginPwdActivity>()
        forget.type(R.id.forget_phone_et, "13700000003")
        forget.click(R.id.forget_send_code_tv)
        waitFor { toastShown("短信已发送") }
        // server.smsCode reads back the code the server issued for that phone.
        forget.type(R.id.forget_code_et, server.smsCode("13700000003"))
        forget.click(R.id.forget_next_tv)
        val setting = open<SettingLoginPasswordActivity>(forget.started<SettingLoginPasswordActivity>())
        setting.type(R.id.set_pwd_et, "reset1234")
        setting.click(R.id.set_pwd_submit_tv)
        waitFor { toastShown("密码设置成功") }
        assertEquals("reset1234", user.get("password").asString)
    }

    @Test
    fun setAndChangePaymentPassword() {
        val user = signedIn("13700000004")
        val settings = open<PwdSettingActivity>()
        settings.click(R.id.pwd_setting_pay_tv)
        val set = open<SettingLoginPasswordActivity>(settings.started<SettingLoginPasswordActivity>())
        set.type(R.id.set_pwd_et, "123456")
        set.click(R.id.set_pwd_submit_tv)
        waitFor { toastShown("密码设置成功") }
        // Once the payment password is set, the life account's pay flag must read "1".
        assertEquals("1", user.getAsJsonObject("sh_account").get("pay").asString)
        // The same entry on the settings screen now has to lead to the change flow,
        // ModifyPwdActivity, instead of the set flow.
        settings.click(R.id.pwd_setting_pay_tv)
        val stepOne = open<ModifyPwdActivity>(settings.started<ModifyPwdActivity>())
        stepOne.type(R.id.modify_old_pwd_et, "123456")
        stepOne.click(R.id.modify_next_tv)
        val stepTwo = open<ModifyPwdStepTwoActivity>(stepOne.started<ModifyPwdStepTwoActivity>())
        // No confirm click follows, because typing all six digits into the PIN view must submit
        // the new payment password by itself.
        stepTwo.type(R.id.modify_new_pay_pwd_piv, "654321")
        waitFor { toastShown("密码修改成功") }
        assertEquals("654321", user.get("payPassword").asString)
    }

    @Test
    fun certifyRealNameAndSeeItOnMyInformation() {
        signedIn("13700000005")
        val certification = open<AuthenticationActivity>()
        certification.type(R.id.auth_name_et, "李四")
        certification.type(R.id.auth_card_no_et, "110101199001011234")
        certification.click(R.id.auth_submit_tv)
        waitFor { toastShown("实名认证成功") }
        assertEquals(false, certification.mViewModel.submitting.value)
        val information = open<MyInformationActivity>()
        // Waits for the certification state loaded from the server, then checks the name the
        // screen shows.
        waitFor { information.findViewById<TextView>(R.id.info_certification_tv).text == "实名认证：已认证" }
        assertEquals("姓名：李四", information.findViewById<TextView>(R.id.info_name_tv).text.toString())
    }

    @Test
    fun logOutClearsTheStoreAndGoesBackToTheStart() {
        signedIn("13700000006")
        val setting = open<SettingActivity>()
        setting.click(R.id.setting_logout_tv)
        setting.started<MainActivity>()
        // Logging out must leave an empty access token in the store.
        assertEquals("", getMkvStrValue("ACCESS_TOKEN"))
    }

    @Test
    fun logOffWithSmsCodeRemovesTheAccount() {
        signedIn("13700000007")
        val logOff = open<LogOffActivity>()
        logOff.click(R.id.logoff_send_verify_tv)
        waitFor { toastShown("短信已发送") }
        logOff.type(R.id.logoff_verify_code_et, server.smsCode("13700000007"))
        logOff.click(R.id.log_off_tv)
        // The account counts as removed once the server no longer finds a user by that phone.
        waitFor { server.user("13700000007") == null }
    }

    @Test
    fun logOffIsRefusedWhileTheBalanceIsAboveZero() {
        signedIn("13700000008", balance = "10.00")
        val logOff = open<LogOffActivity>()
        logOff.click(R.id.logoff_send_verify_tv)
        // The toast is checked right after the click, with no wait for a server answer.
        assertEquals("申活账户余额不为0，无法申请注销", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wrongOldPasswordShowsServerMessageAndGoesNoFurther() {
        signedIn("13700000009")
        val stepOne = open<ModifyPwdActivity>(Intent().putExtra("pwdType", 0))
        stepOne.type(R.id.modify_old_pwd_et, "wrong")
        stepOne.click(R.id.modify_next_tv)
        waitFor { toastShown("原密码错误") }
        // After the error, no next step may have been started.
        assertNull(shadowOf(stepOne).nextStartedActivity)
    }

    @Test
    fun wrongSmsCodeShowsServerMessage() {
        signedIn("13700000010")
        val logOff = open<LogOffActivity>()
        // No code was requested first, so the server has no code for this account that the typed
        // one could match.
        logOff.type(R.id.logoff_verify_code_et, "000000")
        logOff.click(R.id.log_off_tv)
        waitFor { toastShown("验证码错误") }
    }

    @Test
    fun everySymbolKeyIsReachableExactlyOnce() {
        val activity = open<AboutUsActivity>()
        val edit = EditText(activity)
        // The listener ignores key input, because only the keyboard's built layout is examined.
        val keyboard = SafeKeyboard(activity) { _, _ -> }
        keyboard.showLayout(3, activity.findViewById(R.id.title_activity), edit)
        // Only the TextViews without an id in the four symbol rows are counted as symbol keys.
        val keys = listOf(keyboard.symbolRow1, keyboard.symbolRow2, keyboard.symbolRow3, keyboard.symbolRow4).flatMap { row ->
            (0 until row.childCount).map { row.getChildAt(it) }.filter { it is TextView && it.id == View.NO_ID }.map { (it as TextView).text.toString() }
        }
        // If symbols holds no duplicates, equal sizes and equal sets together mean each symbol
        // appears on exactly one key.
        assertEquals(keyboard.symbols.size, keys.size)
        assertEquals(keyboard.symbols.toSet(), keys.toSet())
    }
}
