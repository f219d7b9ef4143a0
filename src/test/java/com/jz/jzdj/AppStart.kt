/*
 * Walks the welcome screen through the privacy dialog into whichever activity it starts, printing
 * the texts each screen shows and rendering it to a PNG. texts collects the visible, non-blank
 * TextView strings depth first. show measures and lays out the decor view at exactly 1080×1920
 * before drawing, so the bitmap gets a screen of that size.
 */
package com.jz.jzdj

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jz.jzdj.ui.WelcomeActivity
import com.jz.jzdj.view.dialog.PrivacyDialog
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the replacement server on 127.0.0.1, then the app from its launcher,
 * WelcomeActivity, agreeing to the privacy policy, into MainActivity. Prints what each screen shows
 * and saves it as target/start/<screen>.png. Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : ScreenTest() {

    @Test
    fun start() {
        println("replacement server on 127.0.0.1:${TestServer.server.port}")
        val welcome = open<WelcomeActivity>()
        show(welcome)
        welcome.findViewById<View>(R.id.welcome_enter_tv).performClick()
        val privacy = welcome.dialog("privacy_dialog") as PrivacyDialog
        println("[PrivacyDialog] " + texts(privacy.requireView()).joinToString(" | "))
        privacy.requireView().findViewById<View>(R.id.privacy_agree_tv).performClick()
        // Robolectric only records the intent the welcome screen started, so the class named in
        // that intent is opened here as a new screen.
        val main = openScreen(Class.forName(shadowOf(welcome).nextStartedActivity.component!!.className).asSubclass(Activity::class.java))
        // More than eight visible texts is taken as the sign that the server's answers have filled
        // the screen; waitFor gives up after its default ten seconds.
        TestServer.waitFor { texts(main.window.decorView).size > 8 }
        show(main)
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view is skipped together with its whole subtree.
        !view.isShown -> emptyList()
        // Text that is empty after trimming becomes null, which listOfNotNull drops, so blank
        // labels stay out of the printout.
        view is TextView -> listOfNotNull(view.text.toString().trim().ifEmpty { null })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(activity: Activity) {
        val name = activity.javaClass.simpleName
        val root = activity.window.decorView
        println("[$name] " + texts(root).joinToString(" | "))
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target/start folder is created on
        // first use.
        val file = File("target/start/$name.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$name] saved ${file.path}")
    }
}
