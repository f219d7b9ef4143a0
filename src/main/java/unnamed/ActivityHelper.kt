/*
 * Tracks every live activity in creation order through lifecycle callbacks registered in init, and
 * uses that list to launch, finish or close screens without a caller holding an activity. init
 * must run first: result launches need the stored application context, and every other method
 * reads the list, which stays empty until then. The last list entry is treated as the current
 * screen. Result launches hand the intent to the caller, with a suspend wrapper that resumes on
 * the callback.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.FragmentManager
import com.jz.jzdj.ui.MainActivity
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.ConfirmDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ActivityHelper {

    /**
     * Entries are added on create and removed on destroy, so the last one is the most recently
     * created activity still alive.
     */
    private val activities = mutableListOf<Activity>()
    private lateinit var applicationContext: Context

    fun init(application: Application) {
        applicationContext = application.applicationContext
        // Clearing drops entries from any earlier init call.
        activities.clear()
        application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksAdapter(
            onActivityCreated = { activity, savedInstanceState ->
                activities.add(activity)
            },
            onActivityDestroyed = {
                activities.remove(it)
            }
        ))
    }

    /**
     * 结束界面
     */
    fun finish(vararg clazz: Class<out Activity>) {
        // Matches exact classes only, not subclasses; finish() does not remove the entry here, the
        // destroyed callback removes it later.
        activities.forEach { act ->
            if (clazz.contains(act::class.java)) {
                act.finish()
            }
        }
    }

    /**
     * 启动界面
     */
    fun startActivity(clazz: Class<out Activity>, params: Map<String, Any?> = emptyMap()) {
        // Throws IndexOutOfBoundsException when no activity is tracked.
        val activity = activities[activities.lastIndex]
        activity.startActivity(Intent(activity, clazz).apply {
            params.forEach {
                // Each map entry becomes one extra on the intent.
                putExtras(it.toPair())
            }
        })
    }

    /**
     * 启动界面
     */
    fun startActivity(
        clazz: Class<out Activity>,
        manager: FragmentManager,
        params: Map<String, Any?> = emptyMap()
    ): Boolean {
        // The manager argument is not read; the call always returns true.
        startActivity(clazz, params)
        return true
    }

    /**
     * 启动界面
     */
    fun startActivityThree(
        clazz: Class<out Activity>,
        manager: FragmentManager,
        params: Map<String, Any?> = emptyMap()
    ): Boolean {
        startActivity(clazz, params)
        return true
    }

    /**
     * 启动界面
     */
    @JvmOverloads
    suspend fun startActivityForResult(
        caller: ActivityResultCaller,
        clazz: Class<out Activity>,
        params: Map<String, Any?> = emptyMap()
    ) = suspendCoroutine<ActivityResult> { cont ->
        startActivityForResult(caller, clazz, params) {
            // Suspends until the callback delivers the result.
            cont.resume(it)
        }
    }

    /**
     * 启动界面
     */
    fun startActivityForResult(
        caller: ActivityResultCaller,
        clazz: Class<out Activity>,
        params: Map<String, Any?> = emptyMap(),
        callback: (ActivityResult) -> Unit
    ) {
        // Built on the application context rather than an activity, so this needs init to have
        // run.
        val intent = Intent(applicationContext, clazz).apply {
            params.forEach {
                putExtras(it.toPair())
            }
        }
        caller.startActivityForResult(intent) {
            callback.invoke(it)
        }
    }

    /**
     * 启动界面并设为根界面
     */
    fun startActivityFinishOther(
        clazz: Class<out Activity>,
        params: Map<String, Any?> = emptyMap()
    ) {
        // The new screen is launched before the loop, so it is not in the list yet and survives.
        // Example: [Main, A, B] with target Main finishes A and B; [Main, A, C] with target C
        // finishes only A, keeping Main.
        startActivity(clazz, params)
        if (clazz == MainActivity::class.java) {
            activities.forEach { act ->
                if (act::class.java != clazz) {
                    act.finish()
                }
            }
        } else {
            activities.forEach { act ->
                if (act::class.java != clazz && act::class.java != MainActivity::class.java) {
                    act.finish()
                }
            }
        }
    }

    /**
     * 关闭栈顶界面
     */
    fun finishTopStackActivity() {
        // Closes the most recently created activity; throws when the list is empty.
        activities[activities.size - 1].finish()
    }

    /**
     * 获取所有界面
     */
    fun getActivities(): MutableList<Activity> {
        // Returns the live backing list, so changes a caller makes alter the tracking here.
        return activities
    }

    /**
     * Same as the callback launch with no extras.
     */
    fun startActivityForResult(
        caller: ActivityResultCaller,
        clazz: Class<out Activity>,
        callback: (ActivityResult) -> Unit
    ) {
        startActivityForResult(caller, clazz, emptyMap(), callback)
    }

    fun showConfirmDialog(
        manager: FragmentManager,
        title: String,
        messageText: String,
        cancelText: String,
        confirmText: String,
        cancelFn: (() -> Unit)? = null,
        confirmFn: (() -> Unit),
    ) {
        // Both flags are set to false before the dialog is created.
        val bundle = Bundle().apply {
            putBoolean("dialog_back", false)
            putBoolean("dialog_cancelable_touch_out_side", false)
        }
        // The nullable cast means a null instance shows nothing and attaches no listeners.
        val dialog = BaseDialogFragment.newInstance(
            ConfirmDialog::class.java,
            bundle
        ) as ConfirmDialog?
        dialog?.setText(title, messageText, cancelText, confirmText)
        dialog?.show(manager, "confirm_dialog")
        dialog?.setOnCancelClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                // Cancel does nothing when no handler was passed.
                cancelFn?.invoke()
            }
        })
        dialog?.setOnConfirmClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                confirmFn.invoke()
            }
        })
    }

}
