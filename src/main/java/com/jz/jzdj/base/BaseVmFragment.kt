/*
 * Base fragment that creates its typed ViewModel once the view exists, then runs observe, initData
 * and initView, and calls lazyLoadData on the first onResume only. It also offers an app update
 * check. updateCheckUseApi picks a Pgyer or Firim request based on the URL and shows a progress
 * dialog. On reply it calls showUpdate with the server build number, or calls showLatest. Token
 * refresh results are handled the same way as in BaseVmActivity.
 */
package com.jz.jzdj.base

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jz.jzdj.App
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.FirimVersionBean
import com.jz.jzdj.model.bean.PgyerVersionBean
import com.jz.jzdj.ui.login.LoginActivity
import com.jz.yldj.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ActivityHelper
import unnamed.putMkvStrValue
import unnamed.versionCode
import unnamed.versionName

abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {

    lateinit var mViewModel: VM
    /**
     * Starts false and lives only in this object, so lazyLoadData runs once per fragment instance,
     * not once per view.
     */
    private var lazyLoaded: Boolean = false

    abstract fun viewModelClass(): Class<VM>

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoadData()
            lazyLoaded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel must be set first, because observe and the init hooks read the lateinit
        // mViewModel. This sequence repeats each time the view is created.
        initViewModel()
        observe()
        initData()
        initView()
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(viewModelClass())
    }

    private fun updateCheckUseFirimApi(
        showUpdate: (versionCode: Long) -> Unit,
        showLatest: (() -> Unit)? = null
    ) {
        showProgressDialog(R.string.waiting)
        RetrofitClient.moreApiService.getFirimVersion(
            "YOUR_FIRIM_APP_ID",
            "YOUR_FIRIM_API_TOKEN"
        ).enqueue(object : Callback<FirimVersionBean> {
            override fun onResponse(
                call: Call<FirimVersionBean>,
                response: Response<FirimVersionBean>
            ) {
                dismissProgressDialog()
                // A null body calls neither callback. The dialog has already been dismissed above.
                response.body()?.let {
                    // An update is offered only within the same version name. For example, local
                    // 1.2.0 build 5 with server 1.2.0 build 7 calls showUpdate(7). Server 1.3.0,
                    // or build 5, calls showLatest.
                    if (versionName(App.instance) == it.versionShort && versionCode(App.instance) < it.build.toLong()) {
                        showUpdate.invoke(it.build.toLong())
                    } else {
                        showLatest?.invoke()
                    }
                }
            }

            override fun onFailure(call: Call<FirimVersionBean>, t: Throwable) {
                dismissProgressDialog()
                showLatest?.invoke()
            }
        })
    }

    private fun updateCheckUsePgyerApi(
        showUpdate: (versionCode: Long) -> Unit,
        showLatest: (() -> Unit)? = null
    ) {
        showProgressDialog(R.string.waiting)
        val map = ArrayMap<String, String>()
        map["_api_key"] = "YOUR_PGYER_API_KEY"
        map["appKey"] = "YOUR_PGYER_APP_KEY"
        // The current version name is sent as buildVersion and is compared again with the reply
        // below.
        map["buildVersion"] = versionName(App.instance)
        RetrofitClient.moreApiService.getPgyerVersion(map).enqueue(object : Callback<PgyerVersionBean> {
            override fun onResponse(
                call: Call<PgyerVersionBean>,
                response: Response<PgyerVersionBean>
            ) {
                dismissProgressDialog()
                response.body()?.let {
                    // Same rule as the Firim check, using data.buildVersionNo. A null data fails
                    // the name comparison and goes to showLatest.
                    if (versionName(App.instance) == it.data?.buildVersion && versionCode(App.instance) < it.data.buildVersionNo.toLong()) {
                        showUpdate.invoke(it.data.buildVersionNo.toLong())
                    } else {
                        showLatest?.invoke()
                    }
                }
            }

            override fun onFailure(call: Call<PgyerVersionBean>, t: Throwable) {
                dismissProgressDialog()
                showLatest?.invoke()
            }
        })
    }

    fun updateCheckUseApi(
        updateUrl: String,
        showUpdate: (versionCode: Long) -> Unit,
        showLatest: (() -> Unit)? = null
    ) {
        // Any URL that does not contain pgyer uses the Firim check.
        if (updateUrl.contains("pgyer")) {
            updateCheckUsePgyerApi(showUpdate, showLatest)
        } else {
            updateCheckUseFirimApi(showUpdate, showLatest)
        }
    }

    open fun observe() {
        mViewModel.apply {
            // Because these observers are bound to viewLifecycleOwner, they are removed when the
            // view is destroyed, so recreating the view does not stack duplicates.
            loginStatusInvalid.observe(viewLifecycleOwner) {
                if (it) {

                }
            }
            // Store the refreshed tokens, or send the user back to login when refreshing failed
            refreshTokenResult?.observe(viewLifecycleOwner) { bean ->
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

    /**
     * Called from the first onResume, which comes after onViewCreated has set mViewModel.
     */
    open fun lazyLoadData() {

    }
}
