/*
 * Base activity that gets a typed ViewModel from the class the subclass supplies, then runs
 * observe, initData and initView in that fixed order during onCreate. The default observe saves
 * refreshed tokens, or opens LoginActivity through ActivityHelper when the refresh result is null.
 * A subclass that overrides observe must call super to keep this behaviour.
 */
package com.jz.jzdj.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.jz.jzdj.ui.login.LoginActivity
import unnamed.ActivityHelper
import unnamed.putMkvStrValue

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {

    open lateinit var mViewModel: VM
    abstract fun viewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observe()
        initData()
        initView()
    }

    private fun initViewModel() {
        // Must run before observe, because observe reads the lateinit mViewModel and reading it
        // first would throw.
        mViewModel = ViewModelProvider(this).get(viewModelClass())
    }

    open fun observe() {
        mViewModel.apply {
            loginStatusInvalid.observe(this@BaseVmActivity) {
                if (it) {

                }
            }
            // Store the refreshed tokens, or send the user back to login when refreshing failed
            refreshTokenResult?.observe(this@BaseVmActivity) { bean ->
                bean?.let {
                    putMkvStrValue("ACCESS_TOKEN", it.access_token)
                    putMkvStrValue("REFRESH_TOKEN", it.refresh_token)
                } ?: let {
                    ActivityHelper.startActivityFinishOther(LoginActivity::class.java)
                }
            }
        }
    }

    open fun initData() {

    }

    open fun initView() {

    }
}
