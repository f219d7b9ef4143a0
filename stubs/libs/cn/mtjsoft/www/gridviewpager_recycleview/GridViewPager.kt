// Stand-in for GridViewPager (cn.mtjsoft.www.gridviewpager_recycleview): pages of image+text cells, swiped sideways.
package cn.mtjsoft.www.gridviewpager_recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class GridViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    fun interface ImageTextLoaderInterface {
        fun displayImageText(imageView: ImageView, textView: TextView, position: Int)
    }

    fun interface GridItemClickListener {
        fun click(position: Int)
    }

    private var count = 0
    private var loader: ImageTextLoaderInterface? = null
    private var clickListener: GridItemClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
    }

    fun setDataAllCount(dataAllCount: Int) = apply { count = dataAllCount }

    fun setImageTextLoaderInterface(loader: ImageTextLoaderInterface) = apply { this.loader = loader }

    fun setGridItemClickListener(listener: GridItemClickListener) = apply { clickListener = listener }

    /** Builds the pages: [ROWS] x [COLUMNS] cells each, every cell bound through the loader. */
    fun show() {
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = (count + ROWS * COLUMNS - 1) / (ROWS * COLUMNS)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(
                GridLayout(context).apply {
                    columnCount = COLUMNS
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }) {}

            override fun onBindViewHolder(holder: ViewHolder, page: Int) {
                val grid = holder.itemView as GridLayout
                grid.removeAllViews()
                val iconSize = (40 * resources.displayMetrics.density).toInt()
                for (position in page * ROWS * COLUMNS until minOf(count, (page + 1) * ROWS * COLUMNS)) {
                    val imageView = ImageView(context)
                    val textView = TextView(context)
                    val cell = LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER_HORIZONTAL
                        addView(imageView, iconSize, iconSize)
                        addView(textView)
                        setOnClickListener { clickListener?.click(position) }
                    }
                    grid.addView(cell, GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    ).apply { width = 0 })
                    loader?.displayImageText(imageView, textView, position)
                }
            }
        }
    }

    companion object {
        const val ROWS = 2
        const val COLUMNS = 4
    }
}
