/*
 * Robolectric tests that drive the account, recharge, card-binding, identity and life-page screens
 * against TestServer. They check both what the screens show and what the server stored. Each test
 * signs in its own user under a distinct phone number, so server records such as orders can be
 * told apart by uid. waitFor is used wherever the expected state depends on a server round trip,
 * while toasts raised on the spot are read directly.
 */
package com.jz.jzdj

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.adapter.InExDetailsAdapter
import com.jz.jzdj.base.BaseJSInterface
import com.jz.jzdj.constants.URL_USER_SERVICE_AGREEMENT
import com.jz.jzdj.ui.account.AccountLifeShenActivity
import com.jz.jzdj.ui.account.AuthoPromptSandActivity
import com.jz.jzdj.ui.account.InExDetailsActivity
import com.jz.jzdj.ui.account.RechargeActivity
import com.jz.jzdj.ui.account.RechargeResultActivity
import com.jz.jzdj.ui.account.SandLifePhoneChooseActivity
import com.jz.jzdj.ui.account.SandLifeWebActivity
import com.jz.jzdj.ui.cardbind.BindCardQueryActivity
import com.jz.jzdj.ui.cardbind.BindCardRechargeActivity
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.putMkvStrValue

@RunWith(RobolectricTestRunner::class)
class AccountTest : ScreenTest() {
    /**
     * The server object is shared, so its data outlives a single test; tests count or filter
     * orders instead of assuming an empty store.
     */
    private val server = TestServer.server

    /** A new certified user on the server, signed in on the app. */
    private fun signedIn(phone: String) = signedInUser(phone, "name" to "李四", "card_no" to "310101199001011234", "identify_pass" to "1")

    @Test
    fun balanceAndStatement() {
        val user = server.user("13800138000")
        signIn(user)
        val account = open<AccountLifeShenActivity>()
        // The expected balance comes from the seeded user's sh_account record, so the check
        // follows whatever that record holds.
        waitFor { account.text(R.id.account_balance_tv) == user.getAsJsonObject("sh_account").get("balance").asString }
        val rows = account.findViewById<RecyclerView>(R.id.account_recycler).adapter as InExDetailsAdapter
        waitFor { rows.data.size == 3 }
        account.click(R.id.account_details_tv)
        // The details screen is opened from the Intent the account screen started, so the extras
        // it receives are exercised too.
        val details = open<InExDetailsActivity>(account.started<InExDetailsActivity>())
        val all = details.findViewById<RecyclerView>(R.id.in_ex_recycler).adapter as InExDetailsAdapter
        waitFor { all.data.map { it.trade_desc } == listOf("账户充值", "羽毛球场地", "公交出行") }
    }

    @Test
    fun rechargeIsCreatedUnpaidAndCreditedOnlyOnceMarkedPaid() {
        signedIn("13600000001")
        val recharge = open<RechargeActivity>()
        recharge.click(R.id.recharge_amount_100_tv)
        recharge.click(R.id.recharge_submit_tv)
        // Confirms without tapping a row, so whichever pay way the dialog starts with selected is
        // used.
        recharge.dialog("pay_way_dialog").requireView().findViewById<View>(R.id.pay_way_confirm_tv).performClick()
        recharge.dialog("payment_dialog").requireView().findViewById<View>(R.id.payment_pay_tv).performClick()
        val result = open<RechargeResultActivity>(recharge.started<RechargeResultActivity>())
        assertEquals("待支付", result.text(R.id.recharge_result_status_tv))
        // last picks this user's newest order, since Gson's JsonObject keeps insertion order.
        val order = server.data.getAsJsonObject("orders").entrySet().last { it.value.asJsonObject.get("uid").asString == "13600000001" }
        assertEquals("100.00", order.value.asJsonObject.get("amount").asString)
        server.markPaid(order.key)
        val account = open<AccountLifeShenActivity>()
        // Opened again after markPaid, so the balance shown comes from a fresh request.
        waitFor { account.text(R.id.account_balance_tv) == "100.00" }
    }

    @Test
    fun emptyAmountOrCardNumberIsRefusedBeforeAnyRequest() {
        signedIn("13600000002")
        // Counted before any click, so the final assert shows the refused submit created no order.
        val orders = server.data.getAsJsonObject("orders").size()
        val recharge = open<RechargeActivity>()
        recharge.click(R.id.recharge_submit_tv)
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast())
        assertNull(recharge.supportFragmentManager.findFragmentByTag("pay_way_dialog"))
        assertEquals(orders, server.data.getAsJsonObject("orders").size())
        open<BindCardRechargeActivity>().click(R.id.bind_card_submit_tv)
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast())
        // Cleared because both card screens give the same message, and the last check could
        // otherwise pass on the earlier toast.
        ShadowToast.reset()
        open<BindCardQueryActivity>().click(R.id.query_card_submit_tv)
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun verifyIdentityOpensThePageItAnswers() {
        signedIn("13600000003")
        // The name and card number stored here match those signedIn registered, so the check
        // passes and the prompt opens the identity page for this uid.
        putMkvStrValue("USER_NAME", "李四")
        putMkvStrValue("USER_CARD_NO", "310101199001011234")
        val prompt = open<AuthoPromptSandActivity>()
        prompt.click(R.id.autho_sand_submit_tv)
        val page = prompt.started<PrivacyPolicyActivity>()
        assertEquals("https://life.example/h5/identity?uid=13600000003", page.getStringExtra("url"))
    }

    @Test
    fun identityOfAnotherPersonIsRefused() {
        signedIn("13600000004")
        // Same card number as the registered user but a different name, so the mismatch lies in
        // the name alone.
        putMkvStrValue("USER_NAME", "王五")
        putMkvStrValue("USER_CARD_NO", "310101199001011234")
        open<AuthoPromptSandActivity>().click(R.id.autho_sand_submit_tv)
        // The refusal is awaited rather than read at once, unlike the empty-field checks above.
        waitFor { toastShown("身份信息不一致") }
    }

    @Test
    fun chooseTheLifeAccountPhoneAndOpenItsPage() {
        signedIn("13600000005")
        val choose = open<SandLifePhoneChooseActivity>()
        val phones = choose.findViewById<RecyclerView>(R.id.sand_life_phone_recycler)
        // The server offers two phones here; confirming before choosing one must be refused.
        waitFor { phones.childCount == 2 }
        choose.click(R.id.sand_life_phone_confirm_tv)
        assertEquals("请选择手机号", ShadowToast.getTextOfLatestToast())
        // Picks the second row, index 1, before confirming again.
        phones.getChildAt(1).performClick()
        choose.click(R.id.sand_life_phone_confirm_tv)
        val web = open<SandLifeWebActivity>(choose.started<SandLifeWebActivity>())
        val url = shadowOf(web.mAgentWeb.webCreator.webView).lastLoadedUrl
        assertTrue(url, url.matches(Regex("https://life.example/h5/index.html\\?use_key=[0-9a-f]{32}")))
    }

    @Test
    fun lifePagePaysAnOrderWithThePaymentPassword() {
        // signedIn returns the user's JSON record, and the payment password is added to it.
        signedIn("13600000006").addProperty("payPassword", "123456")
        val web = open<SandLifeWebActivity>()
        // Calls the bridge method directly, as the page's script would, for an order of 12.50.
        BaseJSInterface(web.mAgentWeb, web).jsCallNativePayTn("""{"orderId":"H5-1","orderMoney":"12.50"}""")
        val password = web.dialog("pay_pwd_dialog").requireView().findViewById<EditText>(R.id.pay_pwd_input)
        // Entering the sixth digit completes the input, which closes the dialog and hands on the
        // password, so no confirm tap is needed.
        password.setText("123456")
        val webView: WebView = web.mAgentWeb.webCreator.webView
        waitFor { shadowOf(webView).lastLoadedUrl.startsWith("https://life.example/h5/order?order_no=") }
        // The order number is cut from the URL the WebView was sent to and used to look the order
        // up on the server.
        val orderNo = shadowOf(webView).lastLoadedUrl.substringAfter("order_no=")
        assertEquals("12.50", server.data.getAsJsonObject("orders").getAsJsonObject(orderNo).get("amount").asString)
    }

    @Test
    fun bindACardAndQueryIt() {
        signedIn("13600000007")
        val bind = open<BindCardRechargeActivity>()
        bind.type(R.id.bind_card_no_et, "8800000000000001")
        bind.click(R.id.bind_card_submit_tv)
        // The whole result text is compared, so the two-decimal amount format matters.
        waitFor { bind.text(R.id.bind_card_result_tv) == "绑定成功，卡内金额100.00元" }
        val query = open<BindCardQueryActivity>()
        query.type(R.id.query_card_no_et, "8800000000000001")
        query.click(R.id.query_card_submit_tv)
        waitFor { query.text(R.id.query_card_result_tv).endsWith("状态：已绑定") }
    }

    @Test
    fun agreementPageWithItsTitle() {
        signedIn("13600000008")
        val prompt = open<AuthoPromptSandActivity>()
        prompt.click(R.id.autho_sand_agreement_tv)
        val page = open<PrivacyPolicyActivity>(prompt.started<PrivacyPolicyActivity>())
        assertEquals("用户服务协议", page.text(R.id.tv_title))
        assertEquals(URL_USER_SERVICE_AGREEMENT, shadowOf(page.mAgentWeb.webCreator.webView).lastLoadedUrl)
    }

    /** The gallery's videos: a video's own URI has no path column, the videos table has one per id. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only the external videos table answers, with one row whose path is built from the first
         * selection argument: id 7 gives a path ending 7.mp4. Any other URI, including a video's
         * own, gets null, so only a table query that passes the id yields a path.
         */
        override fun query(uri: Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) MatrixCursor(columns).apply { addRow(arrayOf("/sdcard/Movies/${args!![0]}.mp4")) } else null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aPageSharesTheVideoPickedFromTheGalleryByItsPath() {
        // Registering under the MediaStore authority routes the page's media queries to Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val page = open<PrivacyPolicyActivity>()
        var shared: List<String>? = null
        page.jsonData = "{\"appTitle\":\"活动\"}"
        page.douYinOpenApi = DouYinOpenApi { shared = (it.mMediaContent!!.mMediaObject as VideoObject).mVideoPaths; true }
        val pick = Intent(Intent.ACTION_PICK)
        page.startActivityForResult(pick, page.PHOTO_REQUEST_GALLERY)
        // Feeds back a pick result whose data is video 7's own URI.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")))
        // The fake builds the path from its argument, so this match means the page passed 7 as the
        // selection argument.
        assertEquals(listOf("/sdcard/Movies/7.mp4"), shared)
    }
}
