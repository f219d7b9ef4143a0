/*
 * Shows the account's income and expense records as a paged list. load posts a page index together
 * with PAGE_SIZE to the view model. The returned list bean sets the current page and is handed to
 * the adapter's showPage. onRefresh loads page 1 again, and onLoadMore asks for the page after the
 * one last shown. While the submitting flag is true a progress dialog is shown; any other value
 * hides it and ends the refresh animation.
 */
package com.jz.jzdj.ui.account

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jz.jzdj.R
import com.jz.jzdj.adapter.InExDetailsAdapter
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.model.bean.AccountIndexListBean
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.viewmode.AccountShenLifeViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.PAGE_SIZE
import unnamed.showPage

/**
 * The whole statement (收支明细), a page at a time: pull to load it anew, scroll to its end for more.
 */
class InExDetailsActivity : BaseVmActivity<AccountShenLifeViewModel>() {
    companion object {
        @JvmStatic
        fun onRefresh(activity: InExDetailsActivity, refreshLayout: RefreshLayout) = activity.load(1)

        @JvmStatic
        fun onLoadMore(activity: InExDetailsActivity) = activity.load(activity.page + 1)

        @JvmStatic
        fun onListChanged(activity: InExDetailsActivity, bean: BaseListBean<AccountIndexListBean>?) {
            val list = bean?.list ?: return
            // The server's page_index wins over what was asked, and a missing one counts as 1. For
            // example, after page 3 arrives, the next load-more posts page_index 4.
            activity.page = bean.page_index ?: 1
            activity.adapter.showPage(activity.page, list)
        }

        @JvmStatic
        fun onResultChanged(activity: InExDetailsActivity, submitting: Boolean?) {
            // Returns early so that finishRefresh runs only once the flag is false or null.
            if (submitting == true) return activity.showProgressDialog(R.string.waiting)
            activity.dismissProgressDialog()
            activity.findViewById<SmartRefreshLayout>(R.id.in_ex_refresh).finishRefresh()
        }
    }

    private val adapter = InExDetailsAdapter()
    /**
     * The last page shown; it starts at 1 to match the first load in initView.
     */
    private var page = 1

    override fun layoutRes() = R.layout.activity_in_ex_details

    override fun viewModelClass() = AccountShenLifeViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("收支明细")
        findViewById<RecyclerView>(R.id.in_ex_recycler).run {
            layoutManager = LinearLayoutManager(this@InExDetailsActivity)
            adapter = this@InExDetailsActivity.adapter
        }
        adapter.loadMoreModule.setOnLoadMoreListener(ConsumerCallbackRouter(this, 0))
        findViewById<SmartRefreshLayout>(R.id.in_ex_refresh).setOnRefreshListener(CallbackRouter(this, 0))
        // The first page is requested at once, without waiting for a pull.
        load(1)
    }

    override fun observe() {
        super.observe()
        mViewModel.accountIndexListResult.observe(this, TertiaryActivityDispatchObserver(this, 3))
        mViewModel.submitting.observe(this, ActivityDispatchObserver(this, 2))
    }

    private fun load(page: Int) = mViewModel.postIndexList(mapOf("page_index" to page, "page_size" to PAGE_SIZE))
}
