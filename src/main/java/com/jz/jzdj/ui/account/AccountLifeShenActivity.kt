/*
 * Shows the account balance and a first page of statement rows, both requested once in initView
 * through AccountShenLifeViewModel. Three observed results feed static handlers. User info is
 * saved and its balance shown, a row list replaces the adapter's data, and the submitting flag
 * toggles the progress dialog.
 */
package com.jz.jzdj.ui.account

import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jz.jzdj.R
import com.jz.jzdj.adapter.InExDetailsAdapter
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.model.bean.AccountIndexListBean
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.store.UserInfoStore
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.viewmode.AccountShenLifeViewModel
import unnamed.ActivityHelper
import unnamed.PAGE_SIZE

/**
 * The stored-value account: the balance, the latest statement rows, and the ways to recharge, to the
 * whole statement and to the life services.
 */
class AccountLifeShenActivity : BaseVmActivity<AccountShenLifeViewModel>() {
    companion object {
        @JvmStatic
        fun onUserInfoChanged(activity: AccountLifeShenActivity, bean: UserInfoBean?) {
            // A null bean is ignored, so the last balance stays on screen.
            if (bean == null) return
            UserInfoStore.saveUserInfoMkv(bean)
            // The balance string is shown as received, with no formatting.
            activity.findViewById<TextView>(R.id.account_balance_tv).text = bean.sh_account.balance
        }

        @JvmStatic
        fun onListChanged(activity: AccountLifeShenActivity, bean: BaseListBean<AccountIndexListBean>?) {
            // Each result replaces the whole list. A null bean or list leaves it empty, because
            // setList clears the data on null.
            activity.adapter.setList(bean?.list)
        }

        @JvmStatic
        fun onResultChanged(activity: AccountLifeShenActivity, submitting: Boolean?) {
            // true shows the waiting dialog; false and null both dismiss it through
            // BaseActivity.showSubmitting.
            activity.showSubmitting(submitting)
        }

        @JvmStatic
        fun onViewClick(activity: AccountLifeShenActivity, view: View) {
            // Views other than the three below are ignored.
            when (view.id) {
                R.id.account_recharge_tv -> ActivityHelper.startActivity(RechargeActivity::class.java)
                R.id.account_details_tv -> ActivityHelper.startActivity(InExDetailsActivity::class.java)
                R.id.account_life_tv -> ActivityHelper.startActivity(SandLifeAccountActivity::class.java)
            }
        }
    }

    /**
     * Created together with the activity, so it already exists when initView attaches it and
     * whenever onListChanged runs.
     */
    private val adapter = InExDetailsAdapter()

    override fun layoutRes() = R.layout.activity_account_life_shen

    override fun viewModelClass() = AccountShenLifeViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("申活账户")
        findViewById<RecyclerView>(R.id.account_recycler).run {
            layoutManager = LinearLayoutManager(this@AccountLifeShenActivity)
            adapter = this@AccountLifeShenActivity.adapter
        }
        for (id in intArrayOf(R.id.account_recharge_tv, R.id.account_details_tv, R.id.account_life_tv)) {
            findViewById<View>(id).setOnClickListener(ActivityClickListener(this, 1))
        }
        // Both requests start once the views are set up, and their replies arrive through the
        // observers registered in observe.
        mViewModel.postGetUserInfo(ArrayMap())
        // Only page 1 with PAGE_SIZE rows is requested; nothing on this screen asks for a later
        // page.
        mViewModel.postIndexList(mapOf("page_index" to 1, "page_size" to PAGE_SIZE))
    }

    override fun observe() {
        super.observe()
        mViewModel.userInfoResult.observe(this, ActivityDispatchObserver(this, 1))
        mViewModel.accountIndexListResult.observe(this, TertiaryActivityDispatchObserver(this, 1))
        mViewModel.submitting.observe(this, SecondaryActivityDispatchObserver(this, 2))
    }
}
