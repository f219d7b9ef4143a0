/*
 * Base for list adapters built on BaseQuickAdapter with LoadMoreModule mixed in. Subclasses supply
 * the item layout and the binding, and may start with a data list or none.
 */
package com.jz.jzdj.common.loadmore

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseLoadMoreAdapter<T,VH: BaseViewHolder>(@LayoutRes private val layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data), LoadMoreModule {

    constructor(@LayoutRes layoutResId: Int) : this(layoutResId, null)
}
