/*
 * Exposes account, payment and identity-verification requests to the UI through LiveData fields.
 * Each public method passes its parameter map to one repository call inside launch and stores the
 * returned bean in a matching LiveData field; some also log the result. Most methods set
 * submitting to true before the call and false after it, and also reset it in the exception
 * handler, so observers can show a busy state. Callers read results by observing the fields, since
 * no method returns a value.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.AccountIndexListBean
import com.jz.jzdj.model.bean.AccountRechargeBean
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.CreateOrderQueryBean
import com.jz.jzdj.model.bean.PayCodeBean
import com.jz.jzdj.model.bean.PreOrderPayResultBean
import com.jz.jzdj.model.bean.SandLifeH5KeyBean
import com.jz.jzdj.model.bean.SandLifePhoneBean
import com.jz.jzdj.model.bean.SandPerIdentityVerBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.repository.AccountShenLifeRepository
import logging.LogUtil
import java.net.ConnectException

class AccountShenLifeViewModel : BaseViewModel() {

    /**
     * Created on first use, so the repository is built only when a request is first made.
     */
    private val accountShenLifeRepository by lazy { AccountShenLifeRepository() }

    /**
     * One flag shared by all requests, so with two requests in flight the first to finish sets it
     * false.
     */
    val submitting = MutableLiveData<Boolean>()
    val accountRechargeResult = MutableLiveData<AccountRechargeBean>()
    val accountIndexListResult = MutableLiveData<BaseListBean<AccountIndexListBean>>()
    val userInfoResult = MutableLiveData<UserInfoBean>()
    val lifeSandTokenResult = MutableLiveData<SandLifeH5KeyBean>()

    val lifeSandUserListResult = MutableLiveData<BaseListBean<SandLifePhoneBean>>()
    val payCheckCodeResult = MutableLiveData<PayCodeBean>()

    val preOrderQueryResult = MutableLiveData<CreateOrderQueryBean>()
    val payOderResult = MutableLiveData<PreOrderPayResultBean>()
    val personalIdentityVerifyResult = MutableLiveData<SandPerIdentityVerBean>()


    fun getLifeSandToken(map: Map<String, Any?>) {
        launch(
            {
                submitting.value = true
                lifeSandTokenResult.value = accountShenLifeRepository.getLifeSandToken(map)
                submitting.value = false
            },
            {
                // On failure observers receive null, so they must null-check before reading the
                // token.
                lifeSandTokenResult.value = null
                submitting.value = false
            })
    }

    fun getLifeSandUserList(map: Map<String, Any?>) {
        launch(
            {
                submitting.value = true
                lifeSandUserListResult.value = accountShenLifeRepository.getLifeSandUserList(map)
                submitting.value = false
            },
            {
                // As with the token, a failure publishes null rather than an empty list.
                lifeSandUserListResult.value = null
                submitting.value = false
            })
    }


    fun postAccountRecharge(map: Map<String, Any?>) {
        launch({
            submitting.value = true
            val result = accountShenLifeRepository.postAccountRecharge(map)
            LogUtil.log("充值 $result")
            accountRechargeResult.value = result
            submitting.value = false
        }, { e ->
            val message = if (e is ConnectException) "网络请求失败" else e.message
            // Wrapping the message in a bean instead of posting null lets the same observer show
            // the error text.
            accountRechargeResult.value = AccountRechargeBean(null, null, message)
            submitting.value = false
        })
    }


    fun postGetUserInfo(map: Map<String, Any?>) {
        launch({
            // Neither block touches submitting, and the empty handler means a failed fetch leaves
            // userInfoResult unchanged.
            userInfoResult.value = accountShenLifeRepository.postGetUserInfo(map)
        }, {
        })
    }


    fun postIndexList(map: Map<String, Any?>) {
        launch({
            submitting.value = true
            val result = accountShenLifeRepository.postIndexList(map)
            LogUtil.log("收支明细 $result")
            accountIndexListResult.value = result
            submitting.value = false
        }, {
            // On failure the previous list stays in accountIndexListResult; only the busy flag is
            // cleared.
            submitting.value = false
        })
    }

    fun postPayCreatePrepareOrder(map: Map<String, Any?>) {
        launch({
            submitting.value = true
            val result = accountShenLifeRepository.postPayCreatePrepareOrder(map)
            LogUtil.log("付款预下单 $result")
            payCheckCodeResult.value = result
            submitting.value = false
        }, {
            // Null tells the observer that creating the prepared order failed.
            payCheckCodeResult.value = null
            submitting.value = false
        })
    }

    fun postPrepareOrderQuery(map: Map<String, String>) {
        launch({
            val result = accountShenLifeRepository.postPrepareOrderQuery(map)
            LogUtil.log("预下单查询 $result")
            // postValue hands the result to the main thread, so observers see it later than a
            // value assignment, and several quick posts may collapse into the last one.
            preOrderQueryResult.postValue(result)
        }, {
            // Failure only clears the shared busy flag; preOrderQueryResult keeps its previous
            // value.
            submitting.value = false
        })
    }


    fun postPayPrePareOrder(map: Map<String, String>) {
        launch({
            val result = accountShenLifeRepository.postPayPrePareOrder(map)
            LogUtil.log("预下单支付 $result")
            // Submitting is not raised for this request; on failure payOderResult keeps its
            // previous value.
            payOderResult.value = result
        }, {
            submitting.value = false
        })
    }

    fun postPersonalIdentityVerify(map: Map<String, String>) {
        launch({
            submitting.value = true
            val result = accountShenLifeRepository.postPersonalIdentityVerify(map)
            LogUtil.log("个人身份合规校验 $result")
            personalIdentityVerifyResult.value = result
            submitting.value = false
        }, {
            // Failure leaves the previous verification result in personalIdentityVerifyResult.
            submitting.value = false
        })
    }
}
