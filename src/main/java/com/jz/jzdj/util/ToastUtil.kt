/*
 * Shows a toast at once, from either text or a string resource, with the duration the caller
 * gives.
 */
package com.jz.jzdj.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtil {
    fun showToast(context: Context, message: CharSequence, duration: Int) = Toast.makeText(context, message, duration).show()

    fun showToast(context: Context, @StringRes message: Int, duration: Int) = Toast.makeText(context, message, duration).show()
}
