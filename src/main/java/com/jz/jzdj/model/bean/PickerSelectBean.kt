/*
 * Supplies contentStr, possibly null, as the picker text via PickerViewData.
 */
package com.jz.jzdj.model.bean

import pickerview.PickerViewData

data class PickerSelectBean(
    var id: String? = "",
    var contentStr: String?  = "",
):PickerViewData {
    override fun getPickerViewText(): String? = contentStr

}
