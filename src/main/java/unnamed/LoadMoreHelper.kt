package unnamed

import com.chad.library.adapter.base.module.LoadMoreModuleConfig

object LoadMoreHelper {
    /**
     * Every BRVAH list that loads more shows CommonLoadMoreView at its end.
     */
    fun init() {
        LoadMoreModuleConfig.defLoadMoreView = CommonLoadMoreView()
    }
}
