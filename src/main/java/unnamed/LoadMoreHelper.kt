package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModuleConfig

object LoadMoreHelper {
    /**
     * Every BRVAH list that loads more shows CommonLoadMoreView at its end.
     */
    fun init() {
        LoadMoreModuleConfig.defLoadMoreView = CommonLoadMoreView()
    }
}

/**
 * Shows one page of a paged list: the first page replaces the rows, a later one adds to them; a page
 * shorter than PAGE_SIZE is the last.
 */
fun <T> BaseQuickAdapter<T, *>.showPage(page: Int, list: Collection<T>) {
    if (page == 1) setList(list) else addData(list)
    if (list.size < PAGE_SIZE) loadMoreModule.loadMoreEnd() else loadMoreModule.loadMoreComplete()
}
