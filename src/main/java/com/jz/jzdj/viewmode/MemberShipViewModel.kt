/*
 * Serves membership screen data to observers. Each public method passes its parameter map to a
 * MemberShipRepository inside launch and stores the returned object in its matching LiveData
 * field. Each method also turns the shared submitting flag on before the call and off afterwards.
 * All six requests use that one flag, so its value reflects whichever call changed it last.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData

import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.CouponItemBean
import com.jz.jzdj.model.bean.MembershipLevelId
import com.jz.jzdj.model.bean.MembershipNoOpenBean
import com.jz.jzdj.model.bean.MembershipOpenBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.repository.MemberShipRepository

import logging.LogUtil

class MemberShipViewModel : BaseViewModel() {

    /**
     * Created on first use, so a view model that never sends a request builds no repository.
     */
    private val memberShipRepository by lazy { MemberShipRepository() }

    /**
     * Set true when a request starts and false when it ends; the second block of every launch call
     * also sets it false.
     */
    val submitting = MutableLiveData<Boolean>()

    val allMembershipResult = MutableLiveData<MembershipNoOpenBean>()

    val memberExpireResult = MutableLiveData<MembershipOpenBean>()

    val createMemberOrderResult = MutableLiveData<MembershipLevelId>()

    val payMemberOrderResult = MutableLiveData<String>()

    val couponListResult = MutableLiveData<BaseListBean<CouponItemBean>>()

    val userInfoResult = MutableLiveData<UserInfoBean>()

    fun postAllMemberInterest(map: Map<String, Any>) {
        launch({
            // LiveData allows value only on the main thread, so this launch block must run there;
            // setting it before the suspend call shows loading at once.
            submitting.value = true
            val allMembership = memberShipRepository.postAllMemberInterest(map)
            allMembershipResult.value =allMembership
            // postValue queues false for a later main-thread pass, so observers get
            // allMembershipResult before submitting turns false.
            submitting.postValue(false)
        }, {
            // Resets the flag from the second block passed to launch, the same reset every method
            // uses.
            submitting.value = false
        })

    }

    fun postCouponList(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val result = memberShipRepository.postCouponList(map)
            LogUtil.log("优惠券列表 $result")
            couponListResult.value = result
            submitting.value = false
        }, {
            submitting.value = false
        })
    }

    fun postCreateMemberOrder(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val createMemberOrder = memberShipRepository.postCreateMemberOrder(map)
            createMemberOrderResult.value =createMemberOrder
            submitting.postValue(false)
        }, {
            submitting.value = false
        })
    }

    fun postGetUserInfo(map:Map<String,Any>){
        launch({
            submitting.value = true
            val result = memberShipRepository.postGetUserInfo(map)
            userInfoResult.value=result
            submitting.value = false
        },{
            submitting.value = false
        })
    }

    fun postMemberExpireInterest(map: Map<String,Any>){
        launch({
            submitting.value = true
            val result = memberShipRepository.postMemberExpireInterest(map)
            memberExpireResult.value=result
            submitting.postValue(false)
        },{
            submitting.value = false
        })

    }

    fun postPayMemberOrder(map: Map<String,Any>) {
        launch({
            // Posted rather than set, so observers receive true on a later main-thread pass
            // instead of immediately.
            submitting.postValue(true)
            val result = memberShipRepository.postPayMemberOrder(map)
            LogUtil.log("会员订单支付 $result")
            payMemberOrderResult.value = result
            submitting.postValue(false)
        }, {
            submitting.value = false
        })
    }



}
