// Stand-in for the kotlin-android-extensions view accessors of layout activity_image_preview (the plugin is gone).
package kotlinx.android.synthetic.main.activity_image_preview

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jz.yldj.R

val Activity.tv_count: TextView get() = findViewById<TextView>(R.id.tv_count)

val Activity.welcome_viewpager: ViewPager get() = findViewById<ViewPager>(R.id.welcome_viewpager)
