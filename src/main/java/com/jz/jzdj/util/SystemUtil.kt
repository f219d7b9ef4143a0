package com.jz.jzdj.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SystemUtil {
    /**
     * Opens this app's page in the system settings, where its permissions are granted.
     */
    fun openAppDetailsInSetting(context: Context) =
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
}
