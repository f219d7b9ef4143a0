/*
 * Suspending wrapper that delegates to the fragment's saveImage29 with the given view.
 */
package com.jz.jzdj.ui.video

import android.view.View

internal suspend fun saveImageFromView(fragment: XjcFragment, view: View) {
    fragment.saveImage29(view)
}
