package listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.mtjsoft.www.gridviewpager_recycleview.GridViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.adapter.venue.VenueOrderAdapter
import com.jz.jzdj.ui.fragment.HomeFragment
import com.jz.jzdj.ui.venue.VenueBookingDetailActivity
import kotlin.jvm.internal.Ref
import itemclick.ItemClickListener

/**
 * Forwards callbacks to the captured targets; [kind] selects which item click handler runs.
 */
class DispatchListener(
    @JvmField val primary: Any,
    @JvmField val secondary: Any,
    @JvmField val kind: Int
) : ItemClickListener, GridViewPager.ImageTextLoaderInterface {

    /**
     * Grid item binding only works when primary and secondary were passed as String arrays;
     * otherwise the cast throws ClassCastException.
     */
    override fun displayImageText(iv: ImageView, tv: TextView, index: Int) {
        @Suppress("UNCHECKED_CAST")
        HomeFragment.showGridItem(
            primary as Array<String>,
            secondary as Array<String>,
            iv, tv, index
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // kind 0 expects primary to be a VenueOrderAdapter and secondary a BaseViewHolder; any
        // other value expects a Ref.ObjectRef and VenueBookingDetailActivity. A mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> VenueOrderAdapter.handleItemClick(
                primary as VenueOrderAdapter,
                secondary as BaseViewHolder,
                adapter,
                view,
                position
            )

            else -> VenueBookingDetailActivity.handleItemClick(
                primary as Ref.ObjectRef<*>,
                secondary as VenueBookingDetailActivity,
                adapter,
                view,
                position
            )
        }
    }
}
