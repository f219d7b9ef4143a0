/*
 * Receives a click on one item of a BaseQuickAdapter list, with its position.
 */
package listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterItemListener {
    fun onAdapterItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
