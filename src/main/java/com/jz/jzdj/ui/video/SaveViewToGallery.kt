/*
 * Renders a view into a bitmap, inserts an external-images MediaStore row, writes the bitmap there
 * as JPEG at quality 90, and shows a success or failure toast.
 */
package com.jz.jzdj.ui.video

import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View

import androidx.core.view.drawToBitmap

import kotlin.io.use

internal fun saveViewToGallery(view: View, fragment: XjcFragment) {
    val bitmap = view.drawToBitmap()
    val contentValues = ContentValues()
    val uri = fragment.requireActivity().contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
        contentValues
    )
    
    // A null uri means the insert failed, so the elvis branch shows the failure toast instead.
    uri?.let {
        fragment.requireActivity().contentResolver.openOutputStream(it).use { outputStream ->
            val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            fragment.showSaveToast(if (success) "保存成功！" else "保存失败！")
        }
    } ?: fragment.showSaveToast("保存失败！")
}
