package com.jz.jzdj

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import appconfig.AppConfig
import com.jz.yldj.R
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.e_2
import p4.a_2
import unnamed.ActivityHelper
import unnamed.CoilHelper
import unnamed.LoadMoreHelper
import unnamed.isMainProcess

class App : Application() {
    val appContext: Context
        get() = this

    fun initSDK() {
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate so that classes in secondary dex files can be loaded by anything
        // onCreate touches.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("Applicationdsadfasdf", "onCreate")
        // Set before init so that code run during setup can read instance; reading it earlier
        // throws.
        instance = this
        // Every process of the app sets instance, but only the main process runs the setup below.
        if (isMainProcess(this)) {
            init()
        }
    }

    override fun onTerminate() {
        Log.e("Application", "onTerminate")
        super.onTerminate()
    }

    private fun init() {

        val startWork = e_2()
        if (!TextUtils.isEmpty("YOUR_APP_KEY")) {
            AppConfig.config = startWork
        }
        LoadMoreHelper.init()
        CoilHelper.init(this)
        ActivityHelper.init(this)

        //mmkv
        MMKV.initialize(this)

        // Plant a log tree that accepts every tag and priority
        val tree = object : a_2.b_2() {
            public override fun isLoggable(tag: String?, priority: Int): Boolean {
                return true
            }
        }
        if (tree === a_2.c) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        val forest = a_2.a
        // The array is rebuilt under the same lock as the add, so it always matches the list's
        // contents and size.
        synchronized(forest) {
            forest.add(tree)
            a_2.b = forest.toArray(arrayOfNulls<a_2.c_2>(forest.size))
        }

        //RefreshLayout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            val colorResIds = intArrayOf(R.color.color_ffffff, R.color.color_b7b7b7)
            val refreshLayout = layout as SmartRefreshLayout
            val primaryColors = IntArray(2) { ContextCompat.getColor(refreshLayout.context, colorResIds[it]) }
            refreshLayout.s0?.setPrimaryColors(*primaryColors)
            refreshLayout.t0?.setPrimaryColors(*primaryColors)
            refreshLayout.A = primaryColors
            // Each refresh layout gets its own new header.
            ClassicsHeader(context, null)
        }
    }

    companion object {
        val concurrentHashMap = ConcurrentHashMap<String, String>()

        lateinit var instance: App
    }
}
