/*
 * Connects the ride code screens to two back ends: suspend calls on OpenTrainCodeRepository, and
 * calls on BusCodePlatform whose JSON replies are parsed with fromJson. Each call runs inside
 * launch from BaseViewModel and publishes its result through its own MutableLiveData. Showing a
 * code takes three steps: postBusRequestQrCode fetches the platform's QR data, postDecryptQrCode
 * has the server decrypt it, and postGetQrCodeBitmap draws the plain text into a bitmap. Some
 * LiveData are filled by more than one method, so an observer sees whichever of them finished
 * last.
 */
package com.jz.jzdj.viewmode

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.util.ArrayMap

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.BusAesBean
import com.jz.jzdj.model.bean.BusPayWayBean
import com.jz.jzdj.model.bean.BusQrCodeBean
import com.jz.jzdj.model.bean.BusQrCodeEncryDataBean
import com.jz.jzdj.model.bean.BusRegisterAesBean
import com.jz.jzdj.model.bean.BusSignBean
import com.jz.jzdj.model.bean.BusUserIdBean
import com.jz.jzdj.model.bean.CancelUbindSignBean
import com.jz.jzdj.model.bean.CloseTrainCodeBean
import com.jz.jzdj.model.bean.CreateOrderQueryBean
import com.jz.jzdj.model.bean.CreatePrepareOrderBean
import com.jz.jzdj.model.bean.ExitEnterUnableBean
import com.jz.jzdj.model.bean.PreOrderPayResultBean
import com.jz.jzdj.model.bean.SetDefaultPayBean
import com.jz.jzdj.model.bean.TrainCodeIsShowBean
import com.jz.jzdj.model.bean.TravelRecordBean
import com.jz.jzdj.model.bean.UnBindResutBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.bean.WithHoldInfoBean
import com.jz.jzdj.model.repository.OpenTrainCodeRepository
import com.jz.jzdj.model.repository.fromJson

import buscode.BusCodePlatform
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import logging.LogUtil
import unnamed.getMkvStrValue

class OpenTrainCodeViewModel : BaseViewModel() {

    /**
     * Busy flag for the UI. Several handlers set it true on entry and set it false both after the
     * call and in the second block given to launch, so a spinner bound to it clears on either
     * path.
     */
    val submitting = MutableLiveData<Boolean>()


    /**
     * Built by lazy on first access; that one instance then serves every repository call in this
     * view model.
     */
    private val openTrainCodeRepository : OpenTrainCodeRepository by lazy {
        OpenTrainCodeRepository()
    }

    val userInfoResult = MutableLiveData<UserInfoBean>()



    val upTCStateResult = MutableLiveData<Boolean>()

    val closeQrCodeResult = MutableLiveData<CloseTrainCodeBean>()

    val setDefaultPayResult = MutableLiveData<SetDefaultPayBean>()

    val unbindPayResult = MutableLiveData<UnBindResutBean>()

    val cancelUnbindPayResult = MutableLiveData<CancelUbindSignBean>()

    val busWithholdSignResult = MutableLiveData<WithHoldInfoBean>()

    val generateQrCodeResult = MutableLiveData<BusQrCodeBean>()

    val arrearsInfoResult = MutableLiveData<Boolean>()

    val busCodeRegsterResult = MutableLiveData<BusRegisterAesBean>()

    val busRegisterAesResult = MutableLiveData<BusAesBean>()

    val busRegisterAesDecryptResult = MutableLiveData<BusAesBean>()

    val isShowQrCodeResult = MutableLiveData<TrainCodeIsShowBean>()

    val busUserIdResult = MutableLiveData<BusUserIdBean>()

    val busSignResult = MutableLiveData<BusSignBean>()

    val busPayWayResult = MutableLiveData<BusPayWayBean>()

    val qrcodeResponse = MutableLiveData<BusQrCodeEncryDataBean>()

    val busTravelRecordResult = MutableLiveData<TravelRecordBean>()

    val createOrderResult = MutableLiveData<CreatePrepareOrderBean>()

    val preOrderQueryResult = MutableLiveData<CreateOrderQueryBean>()

    val payOderResult = MutableLiveData<PreOrderPayResultBean>()

    val exitEnterUnableBean = MutableLiveData<ExitEnterUnableBean>()


    /**
     * Publishes only an outcome flag: true after the repository call returns, false from the
     * second block. The returned data is only logged.
     */
    fun postUpdateTrainCodeState(map: Map<String, Any>){
        launch({
            submitting.value = true
            var data = openTrainCodeRepository.postUpdateTrainCodeState(map)
            LogUtil.log("更新乘车码开通状态 $data")
            upTCStateResult.value = true
            submitting.value = false
        },{
            upTCStateResult.value = false
            submitting.value = false
        })
    }

    /**
     * Publishes the user info. Here submitting is set false at the start instead of true, so this
     * call shows no busy state.
     */
    fun postGetUserInfo(map: Map<String, Any>){
        launch({
            submitting.value = false
            var data = openTrainCodeRepository.postGetUserInfo(map)
            userInfoResult.value = data
        },{
            submitting.value = false
        })
    }

    /**
     * Clears submitting before publishing isShowQrCodeResult, so an observer of both sees the busy
     * state end before the result arrives.
     */
    fun postVerifyUserAccount(map: Map<String, String>){
        launch({
            submitting.value = true
            var data = openTrainCodeRepository.postVerifyUserAccount(map)
            LogUtil.log("校验展码限制 $data")
            submitting.value = false
            isShowQrCodeResult.value = data
        },{
            submitting.value = false
        })
    }


    /**
     * Makes the same repository call as postGetAesDecryptData, and the map's contents pick the
     * operation. The result goes to busRegisterAesResult, which lets observers tell it apart from
     * the decrypt reply.
     */
    fun postGetAesData(map: Map<String, String>) {
        launch({
            submitting.value = true
            var data = openTrainCodeRepository.postGetAesData(map)
            LogUtil.log("加密 $data")
            submitting.value = false
            busRegisterAesResult.value = data
        }, {
            submitting.value = false
        })
    }


    fun postGetAesDecryptData(map: Map<String, String>) {
        launch({
            submitting.value = true
            var data = openTrainCodeRepository.postGetAesData(map)
            LogUtil.log("解密 $data")
            submitting.value = false
            busRegisterAesDecryptResult.value = data
        }, {
            submitting.value = false
        })
    }


    /**
     * Shares unbindPayResult with postUnbindPayType, which sends only a payChannel entry. No
     * second block is given, so this method publishes nothing when the call fails.
     */
    fun postBusPreRescind(map: MutableMap<String, String>) {
        launch({ unbindPayResult.value = BusCodePlatform.unbind(map).fromJson() })
    }

    fun postBusRegister(map: MutableMap<String, String>) {
        launch({ busCodeRegsterResult.value = BusCodePlatform.register(map).fromJson() })
    }

    /**
     * Writes busUserIdResult, as postGetBusUserId does, so the login reply and the id lookup reach
     * the same observer.
     */
    fun postLoginBus(mContext: FragmentActivity, map: MutableMap<String, String>) {
        launch({ busUserIdResult.value = BusCodePlatform.login(map).fromJson() })
    }


    fun postGetBusUserId(map: MutableMap<String, String>) {
        launch({ busUserIdResult.value = BusCodePlatform.userId(map).fromJson() })
    }


    fun postBusSignRequest(
        mContext: Activity,
        map: MutableMap<String, String>
    ) {
        launch({ busSignResult.value = BusCodePlatform.sign(map).fromJson() })
    }


    fun postBusPayWay(map: MutableMap<String, String>) {
        launch({ busPayWayResult.value = BusCodePlatform.payWay(map).fromJson() })
    }


    fun postBusTravelRecord(map: MutableMap<String, String>) {
        launch({ busTravelRecordResult.value = BusCodePlatform.travelRecords(map).fromJson() })
    }





    /**
     * Parses the platform reply as BusQrCodeBean and forwards only its qrcodeData for decryption.
     * It publishes nothing itself, unlike postGenerateQRCode.
     */
    fun postBusRequestQrCode(map: MutableMap<String, String>) {
        launch({ postDecryptQrCode(BusCodePlatform.qrCode(map).fromJson<BusQrCodeBean>().qrcodeData) })
    }

    /** Has the server decrypt the platform's QR string, which is then drawn. */
    fun postDecryptQrCode(qrcodeData: String) =
        postGetQrCodeDecryptData(mapOf("Token" to getMkvStrValue("ACCESS_TOKEN"), "type" to "decrypt", "string" to qrcodeData, "sign" to "qrcode"))

    /**
     * Raises submitting and leaves it raised on success. postGetQrCodeBitmap clears it after
     * drawing, so the flag covers both the decryption and the rendering.
     */
    fun postGetQrCodeDecryptData(map: Map<String, String>) {
        launch({
            submitting.value = true
            var data = openTrainCodeRepository.postGetAesData(map)
            LogUtil.log("二维码解密 $data")
            // Pass the decrypted text on for rendering as a bitmap
            val params: MutableMap<String, String> = ArrayMap()
            // Only the string field of the reply is used, stored under qrcodeStr, the key that
            // postGetQrCodeBitmap reads.
            params["qrcodeStr"] = data.string
            postGetQrCodeBitmap(params)
        }, {
            submitting.value = false
        })
    }


    fun postGetQrCodeBitmap(map: MutableMap<String, String>) {
        launch({
            // ZXing encodes the text at a requested size of 400 by 400. The matrix can come back
            // larger when the code needs more modules, which is why the bitmap takes its size from
            // the matrix.
            val matrix = QRCodeWriter().encode(map["qrcodeStr"], BarcodeFormat.QR_CODE, 400, 400)
            // RGB_565 has no alpha channel and uses two bytes per pixel, which is enough for black
            // and white. A 400 by 400 bitmap holds 160,000 pixels, about 320,000 bytes.
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
            // Copies every cell: a set module becomes a black pixel and an unset one a white
            // pixel, going column by column.
            for (x in 0 until matrix.width) for (y in 0 until matrix.height) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            // Packs the bitmap with the validity seconds from BusCodePlatform and the current
            // time, formatted as year-month-day hour:minute:second in the China locale.
            qrcodeResponse.value = BusQrCodeEncryDataBean("", BusCodePlatform.QR_VALID_SECONDS, bitmap,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()))
            submitting.value = false
        }, {
            submitting.value = false
        })
    }



    fun postCloseBusCode() {
        launch({ closeQrCodeResult.value = BusCodePlatform.close().fromJson() })
    }

    /**
     * Publishes the platform's raw QR reply for an empty parameter map, without the decryption and
     * drawing that postBusRequestQrCode triggers.
     */
    fun postGenerateQRCode() {
        launch({ generateQrCodeResult.value = BusCodePlatform.qrCode(mapOf()).fromJson() })
    }

    fun postGoToSign(
        mContext: FragmentActivity,
        payType: String,
        code: String?
    ) {
        // The sign reply is discarded. Both calls run in order in one block, so the withhold info
        // is fetched only after sign returns. It goes into busWithholdSignResult, the same
        // LiveData that postPayTypeSearch fills.
        launch({
            BusCodePlatform.sign(mapOf("payChannel" to payType, "code" to code))
            busWithholdSignResult.value = BusCodePlatform.withHoldInfo().fromJson()
        })
    }

    /**
     * Sends one payChannel entry; the same single-entry map shape is used by the unbind and
     * cancel-unbind methods below.
     */
    fun postSetDefaultPayType(typeStr: String) {
        launch({ setDefaultPayResult.value = BusCodePlatform.setDefault(mapOf("payChannel" to typeStr)).fromJson() })
    }


    fun postUnbindPayType(typeStr: String) {
        launch({ unbindPayResult.value = BusCodePlatform.unbind(mapOf("payChannel" to typeStr)).fromJson() })
    }


    fun postCancelUnbindPayType(typeStr: String) {
        launch({ cancelUnbindPayResult.value = BusCodePlatform.cancelUnbind(mapOf("payChannel" to typeStr)).fromJson() })
    }


    fun postArrearsInfo() {
        // The arrears result is assigned directly, with no fromJson step, as the Boolean this
        // LiveData holds.
        launch({ arrearsInfoResult.value = BusCodePlatform.arrears() })
    }


    fun postPayTypeSearch() {
        launch({ busWithholdSignResult.value = BusCodePlatform.withHoldInfo().fromJson() })
    }


    /**
     * postValue hands the value to the main thread for later delivery, unlike the direct value
     * assignments elsewhere. submitting is never raised here, but it is cleared in the second
     * block.
     */
    fun postCreatePrepareOrder(map: MutableMap<String, String>){
        launch({

            var data = openTrainCodeRepository.postCreatePrepareOrder(map)
            LogUtil.log("预下单 $data")

            createOrderResult.postValue(data)
        }, {
            submitting.value = false
        })
    }

    fun postPrepareOrderQuery(map: MutableMap<String, String>){
        launch({

            var data = openTrainCodeRepository.postPrepareOrderQuery(map)
            LogUtil.log("预下单查询 $data")

            preOrderQueryResult.postValue(data)
        }, {
            submitting.value = false
        })
    }

    /**
     * The result is set through value rather than postValue, so it is applied at once and must be
     * set on the main thread.
     */
    fun postPayPrePareOrder(map: MutableMap<String, String>){
        launch({

            var data = openTrainCodeRepository.postPayPrePareOrder(map)
            LogUtil.log("预下单支付 $data")

            payOderResult.value = data
        }, {
            submitting.value = false
        })
    }

    /**
     * Publishes the reply before clearing submitting, so observers receive the data while the busy
     * flag is still true.
     */
    fun postExitEnterUrl(map: MutableMap<String, String>){
        launch({

            submitting.value = true
            var data = openTrainCodeRepository.postExitEnterUrl(map)
            LogUtil.log("进出站异常H5 $data")

            exitEnterUnableBean.value = data
            submitting.value = false
        }, {
            submitting.value = false
        })
    }



}
