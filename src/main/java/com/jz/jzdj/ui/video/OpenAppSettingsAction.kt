/*
 * Callback opening the system app-details settings for the fragment's activity; does nothing when
 * detached.
 */
package com.jz.jzdj.ui.video

import com.jz.jzdj.util.SystemUtil

internal class OpenAppSettingsAction(private val fragment: XjcFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.activity?.let { activity ->
            SystemUtil.openAppDetailsInSetting(activity)
        }
    }
}
