/*
 * Exposes the venue and arena booking screens' server calls as LiveData: each public method passes
 * its query map to a lazily created VenueRepository inside launch and writes the returned bean to
 * its own result field. A fallback lambda passed to launch sets that result to null, so observers
 * must handle null as the "no data" case. Many of the calls also raise and lower the single shared
 * submitting flag, which makes it a busy indicator common to the whole screen rather than to one
 * request. The calls are independent, so the order in which a screen chains them is up to the
 * caller.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.H5PayResultBean
import com.jz.jzdj.model.bean.PayWayOrderCreateBean
import com.jz.jzdj.model.bean.ShangSaiDetailBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.bean.venue.BookingAppointmentsBean
import com.jz.jzdj.model.bean.venue.ShangSaiBookingBean
import com.jz.jzdj.model.bean.venue.VenueBookingBean
import com.jz.jzdj.model.bean.venue.VenueBookingDetailBean
import com.jz.jzdj.model.bean.venue.VenueCreateOrderBean
import com.jz.jzdj.model.bean.venue.VenueGroundDetailBean
import com.jz.jzdj.model.bean.venue.VenueOrderBean
import com.jz.jzdj.model.bean.venue.VenueOrderConfirmBean
import com.jz.jzdj.model.bean.venue.VenueOrderDetailBean
import com.jz.jzdj.model.bean.venue.VenueOrderPayBean
import com.jz.jzdj.model.bean.venue.VenueSessionBean
import com.jz.jzdj.model.repository.VenueRepository
import kotlinx.coroutines.delay
import logging.LogUtil

class VenueBookingViewModel : BaseViewModel() {
    /**
     * Built on first use, so a view model whose methods are never called never creates a
     * repository.
     */
    private val venueRepository by lazy { VenueRepository() }

    /**
     * Shared by most calls, not all of them: getVenueList, getVenueGroundBlockList,
     * getVenueOrderConfirm, cancelVenueOrder and getVenueOrderList never touch it. With two
     * overlapping calls, the first one to finish sets it to false while the other is still
     * running.
     */
    val submitting = MutableLiveData<Boolean>()

    val venueResult = MutableLiveData<BaseListBean<VenueBookingBean>>()
    val venueDetailResult = MutableLiveData<VenueBookingDetailBean>()
    val shangSaiDetailResult = MutableLiveData<ShangSaiDetailBean>()
    val venueGroundDetailResult = MutableLiveData<VenueGroundDetailBean>()
    val venueGroundApplyConfigResult = MutableLiveData<BookingAppointmentsBean>()
    val venueShangsaiApplyConfigResult = MutableLiveData<ShangSaiBookingBean>()
    val venueGroundBlockResult = MutableLiveData<VenueSessionBean>()
    val venueOrderConfirmResult = MutableLiveData<VenueOrderConfirmBean>()
    val createVenueOrderResult = MutableLiveData<VenueCreateOrderBean>()
    val venueOrderPayResult = MutableLiveData<VenueOrderPayBean>()
    val lifeSandOrderPayResult = MutableLiveData<H5PayResultBean>()
    val payMemberOrderResult = MutableLiveData<PayWayOrderCreateBean>()
    val cancelVenueOrderResult = MutableLiveData<String>()
    val venueOrderListResult = MutableLiveData<BaseListBean<VenueOrderBean>>()
    val venueOrderDetailResult = MutableLiveData<VenueOrderDetailBean>()
    val applyVenueOrderRefundResult = MutableLiveData<String>()
    val userInfoResult = MutableLiveData<UserInfoBean>()


    /**
     * Sets no busy flag, so a list refresh shows no loading state through submitting.
     */
    fun getVenueList(map: Map<String, Any>) {
        launch({
            val bean = venueRepository.getVenueList(map)
            venueResult.value = bean
        }, {
            // Observers see null both on this fallback and on any null the repository itself
            // returns, so the two cases look the same to them.
            venueResult.value = null
        })
    }

    /**
     * Follows the pattern most methods here use: set true, await the repository, publish the
     * result, then set false. Both paths clear the flag so the indicator does not stay on.
     */
    fun getVenueDetail(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.getVenueDetail(map)
            venueDetailResult.value = bean
            submitting.value = false
        }, {
            venueDetailResult.value = null
            submitting.value = false
        })
    }

    fun getArenaDetail(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.getArenaDetail(map)
            shangSaiDetailResult.value = bean
            submitting.value = false
        }, {
            shangSaiDetailResult.value = null
            submitting.value = false
        })
    }



    fun getVenueGroundDetail(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.getVenueGroundDetail(map)
            venueGroundDetailResult.value = bean
            submitting.value = false
        }, {
            venueGroundDetailResult.value = null
            submitting.value = false
        })
    }

    fun getVenueGroundApplyConfig(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.getVenueGroundApplyConfig(map)
            venueGroundApplyConfigResult.value = bean
            submitting.value = false
        }, {
            venueGroundApplyConfigResult.value = null
            submitting.value = false
        })
    }

    fun getArenaSiteApplyConfig(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.getArenaSiteApplyConfig(map)
            venueShangsaiApplyConfigResult.value = bean
            submitting.value = false
        }, {
            venueShangsaiApplyConfigResult.value = null
            submitting.value = false
        })
    }

    /**
     * Runs with no busy flag, so it can refresh in the background while a detail screen is shown.
     */
    fun getVenueGroundBlockList(map: Map<String, Any>) {
        launch({
            val bean = venueRepository.getVenueGroundBlockList(map)
            venueGroundBlockResult.value = bean
        }, {
            venueGroundBlockResult.value = null
        })
    }

    fun getVenueOrderConfirm(map: Map<String, Any>) {
        launch({
            val bean = venueRepository.getVenueOrderConfirm(map)
            venueOrderConfirmResult.value = bean
        }, {
            venueOrderConfirmResult.value = null
        })
    }

    fun createVenueOrder(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.createVenueOrder(map)
            createVenueOrderResult.value = bean
            submitting.value = false
        }, {
            createVenueOrderResult.value = null
            submitting.value = false
        })
    }

    /**
     * Lowers submitting before publishing the result, unlike the other flagged methods. An
     * observer of venueOrderPayResult therefore already sees submitting as false.
     */
    fun venueOrderPay(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.venueOrderPay(map)
            submitting.value = false
            venueOrderPayResult.value = bean
            LogUtil.log("订单支付 ${bean}")
        }, {
            venueOrderPayResult.value = null
            submitting.value = false
        })
    }

    /**
     * Publishes an H5PayResultBean instead of a VenueOrderPayBean and leaves logging out.
     * Otherwise it works like venueOrderPay.
     */
    fun lifeSandOrderPay(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.lifeSandOrderPay(map)
            lifeSandOrderPayResult.value = bean
            submitting.value = false
        }, {
            lifeSandOrderPayResult.value = null
            submitting.value = false
        })
    }

    /**
     * Its fallback only clears submitting and keeps payMemberOrderResult unchanged, so on that
     * path observers receive no null and hold the last value.
     */
    fun postPayMemberOrder(map: Map<String, Any>) {
        launch({
            // postValue hands the value to the main thread to deliver later, while the other
            // methods set it at once with value.
            submitting.postValue(true)
            val bean = venueRepository.postPayMemberOrder(map)
            LogUtil.log("会员订单支付 ${bean}")
            payMemberOrderResult.value = bean
            submitting.value = false
        }, {
            submitting.value = false
        })
    }

    /**
     * The result is the string the repository returns, and a null result means the fallback ran or
     * the repository gave nothing back.
     */
    fun cancelVenueOrder(map: Map<String, Any>) {
        launch({
            val bean = venueRepository.cancelVenueOrder(map)
            cancelVenueOrderResult.value = bean
        }, {
            cancelVenueOrderResult.value = null
        })
    }

    fun getVenueOrderList(map: Map<String, Any>) {
        launch({
            val bean = venueRepository.getVenueOrderList(map)
            venueOrderListResult.value = bean
        }, {
            venueOrderListResult.value = null
        })
    }

    fun getVenueOrderDetail(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.getVenueOrderDetail(map)
            venueOrderDetailResult.value = bean
            submitting.value = false
        }, {
            venueOrderDetailResult.value = null
            submitting.value = false
        })
    }

    fun applyVenueOrderRefund(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = venueRepository.applyVenueOrderRefund(map)
            applyVenueOrderRefundResult.value = bean
            submitting.value = false
        }, {
            applyVenueOrderRefundResult.value = null
            submitting.value = false
        })
    }

    /**
     * delayTime defaults to 0, and kotlinx delay returns at once for zero or negative values. For
     * example, a call with 2000 keeps submitting true for about two seconds before the request
     * starts. Like postPayMemberOrder, its fallback leaves userInfoResult unchanged.
     */
    fun postGetUserInfo(map: Map<String, Any>, delayTime: Long = 0) {
        launch({
            submitting.value = true
            delay(delayTime)
            val bean = venueRepository.postGetUserInfo(map)
            userInfoResult.value = bean
            submitting.value = false
        }, {
            submitting.value = false
        })
    }

}
