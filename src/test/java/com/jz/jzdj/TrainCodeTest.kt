/*
 * Robolectric screen tests of the ride-code flow: opening the code, showing and refreshing its QR
 * image, managing withholding pay ways, reading travel records, closing the code, and holding the
 * QR back while a ride is unpaid. Each test signs in a new user under its own phone number through
 * signedIn, which also stores that user locally. Most tests then call openRideCode before any
 * screen that needs an open code. The user JsonObject is read again after screens act, and the
 * assertions expect the server's later values in it. Rides and their unpaid records come only from
 * BusCodePlatform.ride, which the platform object keeps in memory.
 */
package com.jz.jzdj

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import buscode.BusCodePlatform
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.store.UserInfoStore
import com.jz.jzdj.ui.traincode.AuthoPromptActivity
import com.jz.jzdj.ui.traincode.OpenTrainCodeActivity
import com.jz.jzdj.ui.traincode.PaymentMethodManageActivity
import com.jz.jzdj.ui.traincode.SuccessResultActivity
import com.jz.jzdj.ui.traincode.TrainCodeActivity
import com.jz.jzdj.ui.traincode.TrainCodeV2Activity
import com.jz.jzdj.ui.traincode.TravelRecordActivity
import com.jz.jzdj.ui.traincode.WithHoldActivity
import com.jz.jzdj.view.dialog.TipsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.putMkvStrValue

@RunWith(RobolectricTestRunner::class)
class TrainCodeTest : ScreenTest() {
    /**
     * The shared server, whose orders and markPaid the arrears test uses to find and settle the
     * order that pays the rides.
     */
    private val server = TestServer.server

    /** A new user with a payment password on the server, signed in, its data stored as the app stores it. */
    private fun signedIn(phone: String, certified: Boolean = true) = signedInUser(phone, "name" to "王五",
        "card_no" to if (certified) "310101199001011234" else "", "identify_pass" to if (certified) "1" else "0").also {
        // Marks the payment password as set on the returned JSON before it is stored, so the
        // stored copy and the server agree unless a test changes one of them later.
        it.getAsJsonObject("sh_account").addProperty("pay", "1")
        // Stores the same JSON as a UserInfoBean, so screens that read the local store see this
        // user.
        UserInfoStore.saveUserInfoMkv(Gson().fromJson(it, UserInfoBean::class.java))
    }

    /**
     * Read again after each step rather than kept, so a test sees what the server changed
     * meanwhile.
     */
    private fun carCode(user: JsonObject) = user.getAsJsonObject("car_code")

    /** Ticks the agreement, goes on and authorises: the platform registers the user, the server keeps the code open. */
    private fun openRideCode(user: JsonObject) {
        // The flow needs this order: the box is ticked, then next is pressed, then the
        // authorisation is agreed.
        val page = open<OpenTrainCodeActivity>()
        // Without this tick, next only shows a toast and starts nothing, as the first test checks.
        page.click(R.id.open_train_check)
        page.click(R.id.open_train_code_next_tv)
        // The authorisation screen is built from the intent the open screen started, which keeps
        // the extras it carries.
        val prompt = open<AuthoPromptActivity>(page.started<AuthoPromptActivity>())
        prompt.click(R.id.autho_prompt_agree_tv)
        // The success screen only starts once the platform registration has answered; the server
        // state is checked after it.
        prompt.started<SuccessResultActivity>()
        assertEquals("1", carCode(user).get("open").asString)
    }

    /** The text of the QR code the screen shows. */
    private fun ImageView.qrText(): String {
        // This assumes the view holds a BitmapDrawable, and a null drawable throws here, so
        // callers wait for a drawable first.
        val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Fills ARGB pixels row by row with a stride equal to the width, which is the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // HybridBinarizer turns luminance into black and white. QRCodeReader throws if it finds no
        // code, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun openTheRideCodeAfterAgreeingAndTheRealNameCheck() {
        // An uncertified user has an empty card_no and identify_pass "0", so the real-name check
        // should stop the flow.
        signedIn("13700000011", certified = false)
        val uncertified = open<OpenTrainCodeActivity>()
        uncertified.click(R.id.open_train_code_next_tv)
        // With the agreement unticked, next is refused with a toast.
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast())
        uncertified.click(R.id.open_train_check)
        uncertified.click(R.id.open_train_code_next_tv)
        // The real-name refusal shows a TipsDialog, looked up by class name, and no screen starts.
        uncertified.dialog(TipsDialog::class.java.name)
        assertNull(shadowOf(uncertified).nextStartedActivity)

        // The server's pay flag is set to "0" after signedIn already stored "1", so the stored
        // pay-password key is also set to "0" on the next line; with both, next ends in
        // confirm_dialog instead of the authorisation screen.
        signedIn("13700000013").getAsJsonObject("sh_account").addProperty("pay", "0")
        putMkvStrValue("USER_SHEN_HUO_SET_PAY_PWD", "0")
        val noPayPassword = open<OpenTrainCodeActivity>()
        noPayPassword.click(R.id.open_train_check)
        noPayPassword.click(R.id.open_train_code_next_tv)
        noPayPassword.dialog("confirm_dialog")
        assertNull(shadowOf(noPayPassword).nextStartedActivity)

        val user = signedIn("13700000012")
        openRideCode(user)
        // BusCodePlatform.register builds user ids as "BUS" plus the registered txnUserId, and the
        // server keeps that id under car_code.
        assertTrue(carCode(user).get("user_id").asString.startsWith("BUS"))
    }

    @Test
    fun showTheQrCodeAndRefreshIt() {
        val user = signedIn("13700000021")
        openRideCode(user)
        val code = open<TrainCodeV2Activity>()
        // No pay way yet: one is signed for withholding first.
        val signWays = code.dialog("sign_way_dialog").requireView().findViewById<LinearLayout>(R.id.sign_way_ll)
        // The assertion below expects the first row to sign 微信支付. BusCodePlatform.sign makes the
        // first signed way the default when none is set.
        signWays.getChildAt(0).performClick()
        val qr = code.findViewById<ImageView>(R.id.train_code_v2_qr_iv)
        // The QR image arrives asynchronously, so the test polls for a drawable before decoding
        // it.
        waitFor { qr.drawable != null }
        assertEquals("支付方式：微信支付", code.text(R.id.train_code_v2_pay_way_tv))
        val first = qr.qrText()
        // The decoded text must begin with the platform user id that the server kept.
        assertTrue(first.startsWith(carCode(user).get("user_id").asString))
        code.click(R.id.train_code_v2_refresh_tv)
        // The platform builds each code from the user id and the current milliseconds, so a
        // refresh yields different text once the clock has moved; the poll waits for that.
        waitFor { qr.qrText() != first }
    }

    @Test
    fun setTheDefaultPayWayAndSignWithholding() {
        openRideCode(signedIn("13700000031"))
        val manage = open<PaymentMethodManageActivity>()
        val rows = manage.findViewById<LinearLayout>(R.id.payment_method_ll)
        // Three rows, matching the three pay ways BusCodePlatform keeps for every user.
        waitFor { rows.childCount == 3 }
        // The second row is 支付宝, the second entry in the platform's ordered pay-way map, and it is
        // still unsigned.
        assertEquals("支付宝 未签约", (rows.getChildAt(1) as TextView).text)
        rows.getChildAt(1).performClick()
        val alipay = open<WithHoldActivity>(manage.started<WithHoldActivity>())
        alipay.click(R.id.withhold_sign_tv)
        // As the first way signed, 支付宝 becomes the default at once.
        waitFor { alipay.text(R.id.withhold_state_tv) == "支付宝 已签约（默认）" }

        rows.getChildAt(0).performClick()
        val wechat = open<WithHoldActivity>(manage.started<WithHoldActivity>())
        wechat.click(R.id.withhold_default_tv)
        // setDefault answers "1005" with this message for a way that is not signed, and the screen
        // shows it as a toast.
        assertEquals("请先签约该支付方式", ShadowToast.getTextOfLatestToast())
        wechat.click(R.id.withhold_sign_tv)
        waitFor { wechat.text(R.id.withhold_state_tv) == "微信支付 已签约" }
        wechat.click(R.id.withhold_default_tv)
        // After signing, WeChat is not the default until this second press, because 支付宝 was signed
        // first.
        waitFor { wechat.text(R.id.withhold_state_tv) == "微信支付 已签约（默认）" }
    }

    @Test
    fun seeTheTravelRecords() {
        val user = signedIn("13700000041")
        openRideCode(user)
        repeat(12) { BusCodePlatform.ride(carCode(user).get("user_id").asString, "${it + 1}路", "2.00") }
        val records = open<TravelRecordActivity>()
        val adapter = records.findViewById<RecyclerView>(R.id.travel_record_rv).adapter as BaseQuickAdapter<*, *>
        // travelRecords defaults to a page size of 10, so the first page holds exactly 10 records.
        waitFor { adapter.itemCount >= 10 && adapter.data.size == 10 }
        // Asks for page 2, which holds the remaining 2 (drop 10, take 10 of 12).
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor { adapter.data.size == 12 }
        // travelRecords reverses the records, so the newest ride (12路) is the first row.
        val newest = records.findViewById<RecyclerView>(R.id.travel_record_rv).getChildAt(0)
        assertEquals("公交 12路", newest.findViewById<TextView>(R.id.travel_record_title_tv).text)
        // ride stores each record with orderStatusDesc 待支付 until an order pays it.
        assertEquals("待支付", newest.findViewById<TextView>(R.id.travel_record_status_tv).text)
    }

    @Test
    fun closeTheRideCode() {
        val user = signedIn("13700000051")
        openRideCode(user)
        val code = open<TrainCodeActivity>()
        // Opens a popup whose second item closes the code, once it is confirmed in confirm_dialog.
        code.click(R.id.train_code_more_tv)
        (shadowOf(code.application).latestPopupWindow.contentView as LinearLayout).getChildAt(1).performClick()
        code.dialog("confirm_dialog").requireView().findViewById<View>(R.id.confirm_ok_tv).performClick()
        // The screen finishes only after the close succeeds; the toast and the server flag are
        // checked afterwards.
        waitFor { code.isFinishing }
        assertEquals("乘车码已关闭", ShadowToast.getTextOfLatestToast())
        assertEquals("0", carCode(user).get("open").asString)
    }

    /** Unpaid rides keep the QR code back until an order pays them; the billing stand-in answers unpaid until marked paid. */
    @Test
    fun arrearsHoldTheQrCodeUntilPaid() {
        val user = signedIn("13700000061")
        openRideCode(user)
        val code = open<TrainCodeV2Activity>()
        // A pay way is signed first, as in the QR test, so that the first code can be shown.
        code.dialog("sign_way_dialog").requireView().findViewById<LinearLayout>(R.id.sign_way_ll).getChildAt(0).performClick()
        waitFor { code.findViewById<ImageView>(R.id.train_code_v2_qr_iv).drawable != null }
        // From this ride on, the signed-in user has an unpaid record, and qrCode's check throws
        // instead of answering a code.
        BusCodePlatform.ride(carCode(user).get("user_id").asString, "5路", "2.00")

        // A new screen instance loads the arrears state and shows its pay button.
        val owing = open<TrainCodeV2Activity>()
        waitFor { owing.findViewById<View>(R.id.train_code_v2_pay_tv).visibility == View.VISIBLE }
        owing.click(R.id.train_code_v2_refresh_tv)
        owing.click(R.id.train_code_v2_pay_tv)
        // The order is not paid yet, so the screen shows this tip and still has no QR image.
        waitFor { owing.text(R.id.train_code_v2_tip_tv) == "订单未支付" }
        assertNull(owing.findViewById<ImageView>(R.id.train_code_v2_qr_iv).drawable)
        // Takes this user's newest order on the server by matching uid; last throws if there is
        // none.
        val order = server.data.getAsJsonObject("orders").entrySet().last { it.value.asJsonObject.get("uid").asString == user.get("uid").asString }
        server.markPaid(order.key)
        // Given an orderNo, the platform's qrCode marks the unpaid records paid before its arrears
        // check, so this second pay brings the QR image back.
        owing.click(R.id.train_code_v2_pay_tv)
        waitFor { owing.findViewById<ImageView>(R.id.train_code_v2_qr_iv).drawable != null }
    }
}
