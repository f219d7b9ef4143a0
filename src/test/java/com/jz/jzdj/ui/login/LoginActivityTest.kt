/*
 * Robolectric tests of sign-in and sign-up against the shared server: an SMS code, a password,
 * registration, a wrong password, an answer signed with another key, an empty phone, and an
 * expired token that is refreshed. Success is judged by what is stored locally (USER_NAME,
 * USER_PHONE, ACCESS_TOKEN, REFRESH_TOKEN) and by MainActivity starting. Failure is judged by
 * toasts and an empty stored token.
 */
package com.jz.jzdj.ui.login

import android.app.Activity
import com.jz.jzdj.App
import com.jz.jzdj.R
import com.jz.jzdj.ScreenTest
import com.jz.jzdj.TestServer
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.click
import com.jz.jzdj.logInWithPassword
import com.jz.jzdj.open
import com.jz.jzdj.started
import com.jz.jzdj.toastShown
import com.jz.jzdj.type
import com.jz.jzdj.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.getMkvStrValue
import unnamed.putMkvStrValue

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : ScreenTest() {
    private val server = TestServer.server
    /**
     * An account that exists on the server with the password abc123456.
     */
    private val phone = "13800138000"

    private fun signedInAs(activity: Activity, name: String) {
        // The stored name is polled because sign-in finishes asynchronously; MainActivity must
        // have started after that.
        waitFor { getMkvStrValue("USER_NAME") == name }
        activity.started<MainActivity>()
    }

    @Test
    fun signInWithSmsCode() {
        val activity = open<LoginActivity>()
        activity.type(R.id.login_phone_et, phone)
        activity.click(R.id.login_send_code_tv)
        waitFor { toastShown("短信已发送") }
        // The code is read from the server, which keeps what it sent to this phone.
        activity.type(R.id.login_code_et, server.smsCode(phone))
        activity.click(R.id.login_tv)
        signedInAs(activity, "张三")
    }

    @Test
    fun signInWithPassword() {
        signedInAs(logInWithPassword(phone, "abc123456"), "张三")
    }

    @Test
    fun registerNewAccount() {
        val newPhone = "13900000001"
        val activity = open<RegisterActivity>()
        activity.type(R.id.register_phone_et, newPhone)
        activity.click(R.id.register_send_code_tv)
        waitFor { toastShown("短信已发送") }
        activity.type(R.id.register_code_et, server.smsCode(newPhone))
        activity.type(R.id.register_pwd_et, "pass1234")
        activity.click(R.id.register_tv)
        waitFor { getMkvStrValue("USER_PHONE") == newPhone }
        // Registration must create the user on the server as well as store the phone locally.
        assertNotNull(server.user(newPhone))
    }

    @Test
    fun wrongPasswordShowsServerMessageAndSignsNobodyIn() {
        logInWithPassword(phone, "wrong")
        waitFor { toastShown("手机号或密码错误") }
        // A refused sign-in leaves the stored token empty.
        assertEquals("", getMkvStrValue("ACCESS_TOKEN"))
    }

    @Test
    fun answerWhoseSignDoesNotMatchIsRefused() {
        // The server signs its answers with a different key, so the app's signature check fails
        // and it shows 数据异常.
        server.answerSignKey = "tampered"
        try {
            logInWithPassword(phone, "abc123456")
            waitFor { toastShown("数据异常") }
            assertEquals("", getMkvStrValue("ACCESS_TOKEN"))
        } finally {
            // Restored in finally so that later tests on the shared server get answers signed with
            // the usual key.
            server.answerSignKey = "YOUR_SIGN_KEY"
        }
    }

    @Test
    fun emptyPhoneIsRefusedBeforeAnyRequest() {
        val activity = open<LoginActivity>()
        // The test takes the map's size as the count of requests made, which must not change.
        val requests = App.concurrentHashMap.size
        activity.click(R.id.login_send_code_tv)
        activity.click(R.id.login_tv)
        waitFor { toastShown("请输入手机号") }
        assertEquals(requests, App.concurrentHashMap.size)
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        // Tokens are issued directly on the server, so that only the refresh token is real.
        val tokens = server.signIn(server.user(phone))
        putMkvStrValue("ACCESS_TOKEN", "expired")
        putMkvStrValue("REFRESH_TOKEN", tokens.get("refresh_token").asString)
        val activity = open<LoginActivity>()
        // A request made with the expired token must lead the app to refresh it.
        activity.mViewModel.postGetUserInfo(emptyMap())
        waitFor { getMkvStrValue("ACCESS_TOKEN") != "expired" }
        // The refresh also replaces the refresh token.
        assertNotEquals(tokens.get("refresh_token").asString, getMkvStrValue("REFRESH_TOKEN"))
    }
}
