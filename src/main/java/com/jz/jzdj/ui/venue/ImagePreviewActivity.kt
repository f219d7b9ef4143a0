/*
 * Shows a swipeable preview of images whose addresses arrive as a list under the "list" extra,
 * which goPage packs into the map it hands to ActivityHelper. onCreate sets the title and back
 * handler, then initData builds one page view per address up front and wraps them in a
 * PagerAdapter. A page listener keeps the "current/total" counter in step, and tapping the last
 * image closes the screen.
 */
package com.jz.jzdj.ui.venue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.util.GlideImageLoader
import com.jz.yldj.R

import kotlinx.android.synthetic.main.activity_image_preview.*

import unnamed.ActivityHelper

class ImagePreviewActivity : BaseActivity() {

    companion object {
        fun goPage(list: ArrayList<String>) {
            val map: Map<String, Any> = mapOf(
                "list" to list
            )
            ActivityHelper.startActivity(ImagePreviewActivity::class.java, map)
        }

        /** The back view: closes, as a tap on the last picture does. */
        @JvmStatic
        fun onViewClick(activity: ImagePreviewActivity, view: View) = activity.finish()
    }

    var imgList = arrayListOf<String>()
    /**
     * Makes the status bar transparent with dark icons, with the title view laid out beneath it.
     */
    override fun initImmersionBar() {
        val bar = ImmersionBar.with(this, false)
        bar.titleBar(findViewById<View>(com.jz.jzdj.R.id.title_activity))
        bar.transparentStatusBar()
        bar.statusBarDarkFont(true)
        showStatusBar()
        bar.init()
    }

    private fun initData() {
        val bundle = intent.extras
        // The key must match the one goPage puts into its map.
        imgList = bundle?.getSerializable("list") as ArrayList<String>
        // Starts at the first page, so three images show "1/3".
        tv_count.text = "1/${imgList.size}"

        val inflater = LayoutInflater.from(this)
        val list = ArrayList<View>()
        imgList.forEachIndexed { index, item ->
            val view = inflater.inflate(R.layout.welcome_view, null)
            // Only the last page closes on tap; with a single image, that page is also the first.
            if (index == imgList.size - 1) {
                view.setOnClickListener {
                    finish()
                }
            }

            val ivCover = view.findViewById<AppCompatImageView>(R.id.iv_cover)
            GlideImageLoader.displayImage(item, ivCover)
            list.add(view)
        }

        //创建ViewPagerAdapter适配器
        val mPagerAdapter: PagerAdapter = object : PagerAdapter() {
            // Pages are built once in initData, so the adapter only attaches and detaches them;
            // returning the view itself is what lets isViewFromObject match by equality.
            override fun instantiateItem(container: View, position: Int): Any {
                (container as ViewPager).addView(list[position])
                return list[position]
            }

            override fun destroyItem(
                container: View,
                position: Int,
                `object`: Any
            ) {
                (container as ViewPager).removeView(list[position])
            }

            override fun getCount(): Int {
                return list.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return ""
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

        }

        welcome_viewpager.adapter = mPagerAdapter

    }


    override fun layoutRes(): Int = R.layout.activity_image_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("预览")
        findViewById<View>(com.jz.jzdj.R.id.iv_back).setOnClickListener(ViewClickDispatcher(this, 22))
        // Must run before the listener is added, since onPageSelected reads the imgList it fills.
        initData()
        welcome_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // position is zero-based: position 2 of three images gives "3/3".
                tv_count.text = "${position + 1}/${imgList.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {


            }

        })

    }
}
