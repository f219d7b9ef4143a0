/*
 * Sets up the application process: attachBaseContext installs MultiDex first, then onCreate
 * records the shared instance and, only in the main process, runs init to configure app config,
 * helper singletons, MMKV storage, Timber logging and the default refresh header.
 */
package com.jz.jzdj

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDex
import appconfig.AppConfig
import appconfig.Config
import com.jz.yldj.R
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber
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
        // Runs before onCreate, so classes in secondary dex files can load during init.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("Applicationdsadfasdf", "onCreate")
        // Set before the process check, so instance is available in every process.
        instance = this
        if (isMainProcess(this)) {
            init()
        }
    }

    override fun onTerminate() {
        Log.e("Application", "onTerminate")
        super.onTerminate()
    }

    private fun init() {

        val startWork = Config()
        if (!TextUtils.isEmpty("YOUR_APP_KEY")) {
            AppConfig.config = startWork
        }
        LoadMoreHelper.init()
        CoilHelper.init(this)
        ActivityHelper.init(this)

        //mmkv
        MMKV.initialize(this)

        // Plant a log tree that accepts every tag and priority
        val tree = object : Timber.DebugTree() {
            public override fun isLoggable(tag: String?, priority: Int): Boolean {
                return true
            }
        }
        // The planted tree's isLoggable returns true, so every Timber call reaches Logcat whatever
        // its priority.
        Timber.plant(tree)

        //RefreshLayout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            val colorResIds = intArrayOf(R.color.color_ffffff, R.color.color_b7b7b7)
            // Runs for each refresh layout that needs a default header, colors it and returns a
            // ClassicsHeader.
            layout.setPrimaryColorsId(*colorResIds)
            ClassicsHeader(context, null)
        }
    }

    companion object {
        val concurrentHashMap = ConcurrentHashMap<String, String>()

        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }
}
