/*
 * Converts dp to whole pixels and hides the soft keyboard.
 */
package util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object DisplayUtil {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5,
     * which gives 5.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun hideSoftInput(activity: Activity, editText: EditText) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
