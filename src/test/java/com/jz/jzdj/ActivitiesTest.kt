/*
 * Opens every activity the package manager lists for the app, one at a time, with a user from the
 * replacement server signed in. It checks that each one ends up either shown or finishing. The few
 * activities that read a required extra get one built here before launch. openScreen records each
 * controller, so ScreenTest closes them all when the test ends.
 */
package com.jz.jzdj

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.jz.jzdj.model.bean.venue.VenueOrderConfirmBean
import com.jz.jzdj.model.bean.video.XjcBean
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivitiesTest : ScreenTest() {

    /** Every activity the manifest declares opens, signed in, with the extras its callers always pass. */
    @Test
    fun everyActivityOfTheManifestOpens() {
        signIn(TestServer.server.user("13800138000"))
        val app = RuntimeEnvironment.getApplication()
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        // Keeps the loop from passing with almost nothing in it if the activity list comes back
        // short.
        assertTrue(activities.size > 50)
        for (info in activities) {
            val intent = Intent().setClassName(app, info.name)
            if (info.name.endsWith("ImagePreviewActivity")) intent.putExtra("list", arrayListOf("http://127.0.0.1/a.png"))
            if (info.name.endsWith("VenueCreateOrderActivity")) intent.putExtra("bean", VenueOrderConfirmBean(""))
            if (info.name.endsWith("WithHoldActivity")) intent.putExtra("payType", "支付宝")
            if (info.name.endsWith("XjcActivity")) intent.putExtra("data", XjcBean("标题", "", "作者", 1, "正文"))
            val activity = openScreen(Class.forName(info.name).asSubclass(Activity::class.java), intent)
            // The condition holds at once, so this idles the main looper a single time and runs
            // the work each screen posted at start-up.
            TestServer.waitFor { true }
            assertTrue(info.name, activity.window.decorView.isShown || activity.isFinishing)
        }
    }
}
