/*
 * Lists the phones of the life account, lets the user pick one, and exchanges it for an H5 key
 * that opens SandLifeWebActivity. The phone list and the key both come back through the view
 * model. The choice is only a row position kept in selected. The adapter reads it to highlight a
 * row, and the confirm handler reads it to find the phone. When the key arrives it is stored under
 * LIFE_SAND_WEB_KEY, which the web page reads to build its URL, and then this page closes.
 */
package com.jz.jzdj.ui.account

import android.util.ArrayMap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.SandLifeH5KeyBean
import com.jz.jzdj.model.bean.SandLifePhoneBean
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.viewmode.AccountShenLifeViewModel
import unnamed.ActivityHelper
import unnamed.LIFE_SAND_WEB_KEY
import unnamed.putMkvStrValue

/**
 * Chooses the phone of the life account; its H5 key then opens the life-account pages.
 */
class SandLifePhoneChooseActivity : BaseVmActivity<AccountShenLifeViewModel>() {
    companion object {
        @JvmStatic
        fun onListChanged(activity: SandLifePhoneChooseActivity, bean: BaseListBean<SandLifePhoneBean>?) {
            // A null bean passes null to setList, which empties the rows; selected keeps its old
            // position either way.
            activity.adapter.setList(bean?.list)
        }

        @JvmStatic
        fun onItemClick(activity: SandLifePhoneChooseActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.selected = position
            // Rebinds every row, so convert clears the highlight on the old row and sets it on the
            // new one.
            adapter.notifyDataSetChanged()
        }

        /** Confirm: the key of the chosen phone. */
        @JvmStatic
        fun onViewClick(activity: SandLifePhoneChooseActivity, view: View) {
            // getOrNull covers both the starting -1 and a position past the end of the list; in
            // either case the user is asked to choose a phone.
            val phone = activity.adapter.data.getOrNull(activity.selected)?.phone ?: return activity.showMessageWindow("请选择手机号")
            activity.mViewModel.getLifeSandToken(mapOf("phone" to phone))
        }

        /** The key arrived: keep it and open the life-account pages. */
        @JvmStatic
        fun onH5KeyChanged(activity: SandLifePhoneChooseActivity, bean: SandLifeH5KeyBean?) {
            if (bean == null) return
            // The key is stored before the web page starts because SandLifeWebActivity reads it
            // when it builds its URL.
            putMkvStrValue(LIFE_SAND_WEB_KEY, bean.use_key)
            ActivityHelper.startActivity(SandLifeWebActivity::class.java)
            // Closing here means that going back from the web pages skips the phone list.
            activity.finish()
        }

        @JvmStatic
        fun onResultChanged(activity: SandLifePhoneChooseActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }
    }

    /**
     * -1 means nothing is chosen; it matches no layoutPosition, so no row is highlighted at first.
     */
    private var selected = -1
    private val adapter = object : BaseQuickAdapter<SandLifePhoneBean, BaseViewHolder>(R.layout.item_text) {
        override fun convert(holder: BaseViewHolder, item: SandLifePhoneBean) {
            holder.setText(R.id.item_text_tv, item.phone)
            // The highlight follows the position rather than the phone, so it stays on the same
            // row index even if a new list is set.
            holder.itemView.isSelected = holder.layoutPosition == selected
        }
    }

    override fun layoutRes() = R.layout.activity_sand_life_phone_choose

    override fun viewModelClass() = AccountShenLifeViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("选择手机号")
        findViewById<RecyclerView>(R.id.sand_life_phone_recycler).run {
            layoutManager = LinearLayoutManager(this@SandLifePhoneChooseActivity)
            adapter = this@SandLifePhoneChooseActivity.adapter
        }
        adapter.setOnItemClickListener(CallbackDispatcher(this, 1))
        findViewById<View>(R.id.sand_life_phone_confirm_tv).setOnClickListener(ViewClickDispatcher(this, 4))
        // The phone list is loaded once, at start, with an empty parameter map.
        mViewModel.getLifeSandUserList(ArrayMap())
    }

    override fun observe() {
        super.observe()
        mViewModel.lifeSandUserListResult.observe(this, TertiaryActivityDispatchObserver(this, 5))
        mViewModel.lifeSandTokenResult.observe(this, SecondaryActivityDispatchObserver(this, 5))
        mViewModel.submitting.observe(this, ActivityDispatchObserver(this, 4))
    }
}
