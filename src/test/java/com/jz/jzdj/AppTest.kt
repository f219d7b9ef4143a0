/*
 * Checks two effects of application start-up under Robolectric: a Timber DebugTree is planted, and
 * SmartRefreshLayout's classic header draws its title in the app's color_b7b7b7. A plain Activity
 * hosts the layout. Idling the main looper lets the layout create its header before the title view
 * is looked up.
 */
package com.jz.jzdj

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jz.yldj.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startPlantsTheLogTreeAndColoursEveryRefreshHeader() {
        assertTrue(Timber.forest().any { it is Timber.DebugTree })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = SmartRefreshLayout(activity)
        activity.setContentView(layout)
        shadowOf(Looper.getMainLooper()).idle()
        val title = layout.refreshHeader!!.view.findViewById<TextView>(com.scwang.smart.refresh.header.classics.R.id.srl_classics_title)
        assertEquals(ContextCompat.getColor(activity, R.color.color_b7b7b7), title.currentTextColor)
    }
}
