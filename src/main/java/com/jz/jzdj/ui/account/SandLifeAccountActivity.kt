/*
 * Hub of the life account with three entries: the payment code, the phone choice that leads into
 * the H5 service pages, and the identity check prompt. Only the payment code stays on this page.
 * Its view posts a prepare-order request, and the answer's payment_code is shown in a bar code
 * dialog.
 */
package com.jz.jzdj.ui.account

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.PayBarCodeDialog
import com.jz.jzdj.viewmode.AccountShenLifeViewModel
import unnamed.ActivityHelper

/**
 * The life account (申活生活): its payment code, its services (the H5 pages) and its identity check.
 */
class SandLifeAccountActivity : BaseVmActivity<AccountShenLifeViewModel>() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: SandLifeAccountActivity, view: View) {
            when (view.id) {
                // Nothing opens here directly; the dialog appears only when payCheckCodeResult
                // delivers a non-null bean.
                R.id.sand_life_pay_code_tv -> activity.mViewModel.postPayCreatePrepareOrder(ArrayMap())
                R.id.sand_life_service_tv -> ActivityHelper.startActivity(SandLifePhoneChooseActivity::class.java)
                R.id.sand_life_verify_tv -> ActivityHelper.startActivity(AuthoPromptSandActivity::class.java)
            }
        }
    }

    override fun layoutRes() = R.layout.activity_sand_life_account

    override fun viewModelClass() = AccountShenLifeViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("申活生活")
        // All three views get the same kind of listener and are told apart by id in onViewClick;
        // an id the when does not list does nothing.
        for (id in intArrayOf(R.id.sand_life_pay_code_tv, R.id.sand_life_service_tv, R.id.sand_life_verify_tv)) {
            findViewById<View>(id).setOnClickListener(ViewClickDispatcher(this, 3))
        }
    }

    override fun observe() {
        super.observe()
        mViewModel.payCheckCodeResult.observe(this) { bean ->
            if (bean == null) return@observe
            (BaseDialogFragment.newInstance(PayBarCodeDialog::class.java, Bundle()) as PayBarCodeDialog?)?.run {
                // A new dialog is made for every result, so each request shows its own code.
                setCode(bean.payment_code)
                show(supportFragmentManager, "pay_bar_code_dialog")
            }
        }
    }
}
