package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Parcelable
import android.os.Process
import android.util.TypedValue
import androidx.core.content.pm.PackageInfoCompat
import java.io.Serializable

/**
 * True in the app's own process (not in one of its service processes).
 */
fun isMainProcess(context: Context): Boolean =
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        ?.find { it.pid == Process.myPid() }?.processName == context.packageName

fun versionCode(context: Context): Long =
    PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

fun versionName(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

/**
 * This many dp in pixels.
 */
fun Int.dpToPx(): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

/**
 * Puts one extra by the type of its value.
 */
fun Intent.putExtras(extra: Pair<String, Any?>) {
    val (key, value) = extra
    when (value) {
        is String -> putExtra(key, value)
        is Int -> putExtra(key, value)
        is Long -> putExtra(key, value)
        is Boolean -> putExtra(key, value)
        is Parcelable -> putExtra(key, value)
        is Serializable -> putExtra(key, value)
    }
}
