/*
 * Detail screen for one XjcBean, passed as the "data" parcelable extra. onCreate calls initView
 * after the base setup, and initView sets the title and fills the cover, author, read count and
 * content views. initImmersionBar styles the status bar around the title.
 */
package com.jz.jzdj.ui.video

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.model.bean.video.XjcBean
import com.jz.jzdj.util.GlideImageLoader
import com.jz.yldj.R

class XjcActivity : BaseActivity() {

    override fun layoutRes(): Int {
        return R.layout.activity_xjc
    }

    private fun initView() {
        val info = intent.getParcelableExtra<XjcBean>("data")
        // Without the extra the method returns early, leaving the title and views as laid out.
        if (info==null)
        return
        showTitle(info.title)

        GlideImageLoader.displayImage(info.coverImg, findViewById<ImageView>(R.id.iv_bg))
        findViewById<TextView>(R.id.tv_02).text = "投稿作者" + info.author
        // readNum becomes text after the label; for example, 1200 shows 阅读量：1200.
        findViewById<TextView>(R.id.tv_03).text = "阅读量：" + info.readNum.toString()
        findViewById<TextView>(R.id.tv_04).text = info.content
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Configure the immersive status bar around the title view, then apply it
        ImmersionBar.with(this, false).apply {
            titleBar(findViewById(R.id.title_activity))
            transparentStatusBar()
            statusBarDarkFont(true)
            showStatusBar()
        }.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
}
