// Stand-in for the picker library's item interface (Android-PickerView's IPickerViewData): the text a picker shows.
package pickerview

interface PickerViewData {
    fun getPickerViewText(): String?
}
