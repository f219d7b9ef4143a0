/*
 * Wraps the venue, arena, order, payment and user-info endpoints so that each call returns a
 * parsed bean or throws ApiException. Every method takes the same path: the argument map goes
 * through encryptRequest and the Retrofit service call is awaited. A result code other than "0000"
 * raises the server's code and message; otherwise the data field is decrypted with the key stored
 * in App.concurrentHashMap under the response's seqId. The decrypted text is parsed once as a map,
 * and when it has any entry, a signature built over it must equal result.sign before the text
 * becomes the return type. The two list methods use the generic types from the companion object so
 * that Gson keeps the element class.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.alibaba.fastjson.TypeReference
import com.google.gson.Gson
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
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
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import unnamed.CryptoUtil.decrypt
import java.lang.reflect.Type

/**
 * Inherits encryptRequest from BaseRepository and declares no fields of its own. The only shared
 * state it reads is App.concurrentHashMap, which must already hold a key for a response's seqId
 * when that response is handled. All methods suspend, so they must be called from a coroutine.
 */
class VenueRepository : BaseRepository(){

    companion object {
        @JvmStatic
        fun getVenueOrderListType(): Type {
            // The anonymous TypeReference subclass keeps BaseListBean<VenueOrderBean> as a
            // parameterized Type at runtime. Passing BaseListBean::class.java instead would lose
            // the element class to erasure, so elements would not be read as VenueOrderBean.
            return object : TypeReference<BaseListBean<VenueOrderBean>>() {}.type
        }

        @JvmStatic
        fun getVenueListType(): Type {
            // Same technique for BaseListBean<VenueBookingBean>, consumed by getVenueList through
            // Gson.
            return object : TypeReference<BaseListBean<VenueBookingBean>>() {}.type
        }
    }

    /**
     * Returns the server's reply as text and has three outcomes: null data yields a single-space
     * string, data decrypting to an empty object is returned raw, and anything else is
     * signature-checked and then parsed as a String.
     */
    suspend fun cancelVenueOrder(map: Map<String, Any>): String {
        val result = RetrofitClient.venueService.cancelVenueOrder(encryptRequest(map))
        // Success is the literal "0000"; any other code, including null, throws with the server's
        // code and message.
        return if (result.code == "0000") {
            // A missing data field is not an error here. The method returns " " rather than
            // throwing, unlike the bean-returning methods below.
            if (result.data != null) {
                // The decryption key is per request and is looked up by seqId, so the response
                // must carry the same seqId under which its key was stored.
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                // Logs the decrypted text and parses it into an ArrayMap. The map's size is the
                // number of top-level fields, which decides whether a signature is checked.
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // For example, decrypted text "{}" gives size 0, so the signature step is skipped,
                // while {"id":1} gives size 1 and must pass the check.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    // A mismatch throws with the success code "0000" and a fixed message, so
                    // callers cannot tell this case from success by the code alone.
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    // Reached only after the signature matched.
                    JsonUtil.fromJson(decryptData, String::class.java)
                } else {
                    // Returned unparsed and without any signature comparison.
                    decryptData
                }
            } else {
                " "
            }
        } else {
            // The server's own code and message are passed to the caller unchanged.
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Returns the payment details for a venue order. Unlike cancelVenueOrder, null data is treated
     * as an error rather than producing a default value.
     */
    suspend fun venueOrderPay(map: Map<String, Any>): VenueOrderPayBean {
        val result = RetrofitClient.venueService.venueOrderPay(encryptRequest(map))
        return if (result.code == "0000") {
            // Any non-null data is decrypted, even when the object it holds is empty.
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    // Compared against the sign field of the same response, so both the data and
                    // the signature must come from one reply.
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    // Parsing happens only after the signature has passed, so a mismatch never
                    // yields a bean.
                    JsonUtil.fromJson(decryptData, VenueOrderPayBean::class.java)
                } else {
                    // An empty decrypted object skips verification and is parsed the same way,
                    // giving a bean whose fields carry JsonUtil's defaults for absent values.
                    JsonUtil.fromJson(decryptData, VenueOrderPayBean::class.java)
                }
            } else {
                // Thrown with code "0000" because the request succeeded but carried no payload.
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Same shape as cancelVenueOrder: null data returns " ", an empty object returns the decrypted
     * text raw, and anything else is verified and then parsed as a String.
     */
    suspend fun applyVenueOrderRefund(map: Map<String, Any>): String {
        val result = RetrofitClient.venueService.applyVenueOrderRefund(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // Only a non-empty object triggers the signature comparison below.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, String::class.java)
                } else {
                    // Returned as decrypted, with no parsing and no signature check.
                    decryptData
                }
            } else {
                " "
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Creates a venue order and returns the created order's bean. Missing data throws, so a
     * returned value always comes from decrypted server text.
     */
    suspend fun createVenueOrder(map: Map<String, Any>): VenueCreateOrderBean {
        val result = RetrofitClient.venueService.createVenueOrder(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // Both branches parse identically; the size only decides whether the signature is
                // compared first.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, VenueCreateOrderBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, VenueCreateOrderBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Fetches arena detail using the same decrypt, verify and parse sequence as the other bean
     * methods.
     */
    suspend fun getArenaDetail(map: Map<String, Any>): ShangSaiDetailBean {
        val result = RetrofitClient.venueService.getArenaDetail(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // An empty decrypted object is accepted without a signature and parsed into an
                // arena bean.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, ShangSaiDetailBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, ShangSaiDetailBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Returns the booking configuration for an arena site. Missing data or a bad signature throws
     * ApiException.
     */
    suspend fun getArenaSiteApplyConfig(map: Map<String, Any>): ShangSaiBookingBean {
        val result = RetrofitClient.venueService.getArenaSiteApplyConfig(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // Signature verification depends on the decrypted object having at least one
                // field.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, ShangSaiBookingBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, ShangSaiBookingBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Fetches one venue's detail; the request map is forwarded through encryptRequest unchanged.
     */
    suspend fun getVenueDetail(map: Map<String, Any>): VenueBookingDetailBean {
        val result = RetrofitClient.venueService.getVenueDetail(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // The size check runs after decryption, so a wrong key from the seqId lookup fails
                // before any parsing into the bean.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, VenueBookingDetailBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, VenueBookingDetailBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Returns the ground booking configuration, with null data treated as an error.
     */
    suspend fun getVenueGroundApplyConfig(map: Map<String, Any>): BookingAppointmentsBean {
        val result = RetrofitClient.venueService.getVenueGroundApplyConfig(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // Non-empty objects must match result.sign; empty ones fall through to the
                // unverified parse.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, BookingAppointmentsBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, BookingAppointmentsBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Returns the ground time blocks; the response is handled like the other bean methods.
     */
    suspend fun getVenueGroundBlockList(map: Map<String, Any>): VenueSessionBean {
        val result = RetrofitClient.venueService.getVenueGroundBlockList(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // The same ArrayMap size rule governs whether the signature is compared.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, VenueSessionBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, VenueSessionBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Fetches ground detail. An exception is thrown both for a non-"0000" code and for a reply
     * without data.
     */
    suspend fun getVenueGroundDetail(map: Map<String, Any>): VenueGroundDetailBean {
        val result = RetrofitClient.venueService.getVenueGroundDetail(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // Verification covers the decrypted text exactly as received, before any parsing.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, VenueGroundDetailBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, VenueGroundDetailBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Returns one page of venues. It differs from the bean methods in that an empty decrypted
     * object yields a list bean whose four constructor arguments are all null, instead of a parse.
     */
    suspend fun getVenueList(map: Map<String, Any>): BaseListBean<VenueBookingBean> {
        val result = RetrofitClient.venueService.getVenueList(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // The if-expression is typed explicitly so that both the Gson result and the
                // fallback share BaseListBean<VenueBookingBean>.
                val bean: BaseListBean<VenueBookingBean> = if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    // Gson is given the full parameterized Type, so list elements become
                    // VenueBookingBean rather than untyped maps.
                    Gson().fromJson<BaseListBean<VenueBookingBean>>(decryptData, getVenueListType())
                } else {
                    // Callers must handle every field of this fallback being null, because nothing
                    // from the server is copied into it.
                    BaseListBean(null, null, null, null)
                }
                bean
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Returns the order confirmation data that is built from the request map.
     */
    suspend fun getVenueOrderConfirm(map: Map<String, Any>): VenueOrderConfirmBean {
        val result = RetrofitClient.venueService.getVenueOrderConfirm(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // Only a non-empty decrypted object needs a matching signature before parsing.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, VenueOrderConfirmBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, VenueOrderConfirmBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Fetches one venue order's detail and throws ApiException for an error code or missing data.
     */
    suspend fun getVenueOrderDetail(map: Map<String, Any>): VenueOrderDetailBean {
        val result = RetrofitClient.venueService.getVenueOrderDetail(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // An empty object skips the signature check and is parsed as an order detail bean.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, VenueOrderDetailBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, VenueOrderDetailBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Returns one page of venue orders. An empty decrypted object yields a BaseListBean with all
     * four constructor arguments null.
     */
    suspend fun getVenueOrderList(map: Map<String, Any>): BaseListBean<VenueOrderBean> {
        val result = RetrofitClient.venueService.getVenueOrderList(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // Explicit typing keeps both branches as BaseListBean<VenueOrderBean>.
                val bean: BaseListBean<VenueOrderBean> = if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    // Uses getVenueOrderListType so that Gson builds VenueOrderBean elements.
                    Gson().fromJson<BaseListBean<VenueOrderBean>>(decryptData, getVenueOrderListType())
                } else {
                    // Nothing in this fallback comes from the server, so callers see nulls rather
                    // than an empty list.
                    BaseListBean(null, null, null, null)
                }
                bean
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Goes through apiService rather than venueService, but decrypts and verifies the response in
     * the same way and returns an H5PayResultBean.
     */
    suspend fun lifeSandOrderPay(map: Map<String, Any>): H5PayResultBean {
        val result = RetrofitClient.apiService.lifeSandOrderPay(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // As elsewhere, only a non-empty decrypted object is signature-checked.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, H5PayResultBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, H5PayResultBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Fetches user information through apiService. A missing data field throws rather than
     * returning an empty bean.
     */
    suspend fun postGetUserInfo(map: Map<String, Any>): UserInfoBean {
        val result = RetrofitClient.apiService.postGetUserInfo(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // A matching signature is required only when the decrypted object has fields.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, UserInfoBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, UserInfoBean::class.java)
                }
            } else {
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

    /**
     * Creates a member payment order through apiService and returns its creation bean.
     */
    suspend fun postPayMemberOrder(map: Map<String, Any>): PayWayOrderCreateBean {
        val result = RetrofitClient.apiService.postPayMemberOrder(encryptRequest(map))
        return if (result.code == "0000") {
            if (result.data != null) {
                val key = App.concurrentHashMap[result.seqId]
                val decryptData: String = decrypt(key, result.data)
                val signData = JsonUtil.logAndParse("data  $decryptData", decryptData, ArrayMap::class.java)
                // The last of the shared pattern: verify non-empty data, then parse either way
                // into PayWayOrderCreateBean.
                if (signData.size > 0) {
                    // The signature covers the decrypted data, the request key and the salt
                    val signSplicing = "$decryptData${key}YOUR_SIGN_KEY"
                    if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                        throw ApiException(result.code, "数据异常")
                    }
                    JsonUtil.fromJson(decryptData, PayWayOrderCreateBean::class.java)
                } else {
                    JsonUtil.fromJson(decryptData, PayWayOrderCreateBean::class.java)
                }
            } else {
                // Code "0000" with no data still counts as a failure for this call.
                throw ApiException(result.code, result.message)
            }
        } else {
            throw ApiException(result.code, result.message)
        }
    }

}
