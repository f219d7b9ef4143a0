package listener

import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * A list item click (BRVAH's onItemClick(adapter, view, position)).
 */
interface ItemClickListener : OnItemClickListener
