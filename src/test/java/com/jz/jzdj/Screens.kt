package com.jz.jzdj

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.putMkvStrValue

// What the screen tests share: open a screen, type and click on it, read what it shows, follow what it starts.

inline fun <reified T : Activity> open(intent: Intent? = null): T = openScreen(T::class.java, intent)

/** The screens the running test opened, set up; ScreenTest closes them when the test ends. */
val openedScreens = mutableListOf<ActivityController<*>>()

fun <T : Activity> openScreen(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().also { openedScreens += it }.get()

/**
 * A test of screens: when it ends, the screens it opened are destroyed, so that their observers of the
 * app's channels and the requests they still wait for end with them and reach no later test.
 */
abstract class ScreenTest {
    @After
    fun closeScreens() {
        openedScreens.forEach { it.close() }
        openedScreens.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/** Clicks the view and runs what the click posted to the main looper. */
fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun toastShown(text: String) = ShadowToast.getTextOfLatestToast() == text

/** Every text under this view, in order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Waits for the dialog shown under tag. */
fun AppCompatActivity.dialog(tag: String): DialogFragment {
    waitFor { supportFragmentManager.findFragmentByTag(tag) != null }
    return supportFragmentManager.findFragmentByTag(tag) as DialogFragment
}

/** Waits for the activity to start T and returns that intent. */
inline fun <reified T : Activity> Activity.started(): Intent {
    var intent: Intent? = null
    waitFor { intent = shadowOf(this).nextStartedActivity; intent != null }
    assertEquals(T::class.java.name, intent!!.component?.className)
    return intent!!
}

/** Opens the login screen and submits phone and password on its password tab. */
fun logInWithPassword(phone: String, password: String) = open<LoginActivity>().apply {
    click(R.id.login_pwd_tab_tv)
    type(R.id.login_phone_et, phone)
    type(R.id.login_pwd_et, password)
    click(R.id.login_tv)
}

/** Signs the user of the server in on the app, as the login screen leaves it. */
fun signIn(user: JsonObject) = putMkvStrValue("ACCESS_TOKEN", TestServer.server.signIn(user).get("access_token").asString)

/** A new account on the server (the registration template, uid and phone = phone, no password, then fields), signed in. */
fun signedInUser(phone: String, vararg fields: Pair<String, String>): JsonObject {
    val user = TestServer.server.data.getAsJsonObject("userTemplate").deepCopy()
    for ((key, value) in listOf("uid" to phone, "account" to "A$phone", "phone" to phone, "password" to "") + fields) user.addProperty(key, value)
    TestServer.server.data.getAsJsonArray("users").add(user)
    signIn(user)
    return user
}
