/*
 * Holds the ride-code steps as static companion handlers that take the activity, and sometimes the
 * view model, as arguments. Each result handler posts the next request to OpenTrainCodeViewModel,
 * and observe() watches that model's LiveData results. The only state kept between steps is
 * unpaidOrder: the bank order number of a pre-order not yet seen as paid, which decides whether
 * the pay view creates a new order or queries the old one again. Errors and the arrears notice go
 * to the tip text view, which is cleared once a QR code arrives. initView starts the chain with a
 * user-info request.
 */
package com.jz.jzdj.ui.traincode

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.BusPayWayBean
import com.jz.jzdj.model.bean.BusQrCodeEncryDataBean
import com.jz.jzdj.model.bean.BusSignBean
import com.jz.jzdj.model.bean.CreateOrderQueryBean
import com.jz.jzdj.model.bean.CreatePrepareOrderBean
import com.jz.jzdj.model.bean.PreOrderPayResultBean
import com.jz.jzdj.model.bean.TrainCodeIsShowBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.store.UserInfoStore
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import com.jz.jzdj.view.TrainCodeMorePopWindow
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.SignWayDialog
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel
import unnamed.ActivityHelper
import unnamed.getMkvStrValue

/**
 * The ride code: the user's data is refreshed and the platform signed in to, the server says whether the code may
 * be shown, a pay way is signed for withholding when there is none, unpaid rides are paid with a pre-order, and
 * then the QR code is shown; refresh it, or go on to the rides, pay ways, scenes or entry/exit help.
 */
class TrainCodeV2Activity : BaseVmActivity<OpenTrainCodeViewModel>() {
    companion object {
        /** Refresh: a new QR code. */
        @JvmStatic
        fun onPrimaryClick(activity: TrainCodeV2Activity, view: View) = activity.mViewModel.postBusRequestQrCode(mutableMapOf())

        @JvmStatic
        fun onSecondaryClick(activity: TrainCodeV2Activity, view: View) {
            TrainCodeMorePopWindow(activity, listOf("乘车记录", "支付方式管理", "场景管理", "进出站异常"), object : TrainCodeMorePopWindow.OnMenuClickListener {
                // Positions follow the list order. Any position past 2 asks the view model for the
                // entry/exit help URL, and observe() opens that URL as a page when it arrives.
                override fun onMenuClick(position: Int) = when (position) {
                    0 -> ActivityHelper.startActivity(TravelRecordActivity::class.java)
                    1 -> ActivityHelper.startActivity(PaymentMethodManageActivity::class.java)
                    2 -> ActivityHelper.startActivity(SceneManageActivity::class.java)
                    else -> activity.mViewModel.postExitEnterUrl(mutableMapOf())
                }
            }).showAsDropDown(view)
        }

        /** Back, or paying the unpaid rides with a pre-order (asking again after the one not yet paid). */
        @JvmStatic
        fun onViewClick(activity: TrainCodeV2Activity, view: View) {
            if (view.id == R.id.iv_back) return activity.finish()
            // With no order remembered, a new pre-order is created under a fixed subject. With one
            // remembered, for example after a payment that came back with a status other than "1",
            // that order is queried again instead of another being created.
            val order = activity.unpaidOrder ?: return activity.mViewModel.postCreatePrepareOrder(mutableMapOf("subject" to "乘车码欠款"))
            activity.mViewModel.postPrepareOrderQuery(mutableMapOf("bank_order_no" to order))
        }

        @JvmStatic
        fun onQueryStateChanged(activity: TrainCodeV2Activity, submitting: Boolean?) = OpenTrainCodeActivity.onStateChanged(activity, submitting)

        /** The stored user data (and with it the platform's user id and token) is fresh: sign in and ask the server. */
        @JvmStatic
        fun onUserInfoResult(activity: TrainCodeV2Activity, bean: UserInfoBean) {
            // Saved before the sign-in request below, which reads the platform token and the ids
            // back from the key-value store through getMkvStrValue.
            UserInfoStore.saveUserInfoMkv(bean)
            activity.mViewModel.postLoginBus(activity, mutableMapOf("token" to getMkvStrValue("BUS_ACCESS_TOKEN"),
                "userId" to getMkvStrValue("BUS_USER_ID"), "appUserId" to getMkvStrValue("USER_UID")))
            // The account check is posted straight after the sign-in request, without waiting for
            // its result.
            activity.mViewModel.postVerifyUserAccount(mapOf())
        }

        @JvmStatic
        fun onTrainCodeIsShowResult(activity: TrainCodeV2Activity, viewModel: OpenTrainCodeViewModel, bean: TrainCodeIsShowBean) {
            // Type 0 lets the chain go on to the pay way. Any other type stops the chain here and
            // shows the server's message in the tip view.
            if (bean.type == 0) viewModel.postBusPayWay(mutableMapOf()) else activity.tip(bean.msg)
        }

        /** Without a default pay way one is chosen and signed first; with one, the unpaid rides are asked for. */
        @JvmStatic
        fun onPayWayResult(activity: TrainCodeV2Activity, viewModel: OpenTrainCodeViewModel, bean: BusPayWayBean) {
            val channel = bean.nowPayChannel
            // A null nowPayChannel means there is no default pay way yet, so the sign dialog is
            // shown instead of the arrears query.
            if (channel != null) {
                activity.findViewById<TextView>(R.id.train_code_v2_pay_way_tv).text = "支付方式：$channel"
                return viewModel.postArrearsInfo()
            }
            // The dialog reports the tapped row by position, and positions index this list. So
            // channels[position] is the channel of the tapped row.
            val channels = bean.payChannelList.map { it.payChannel }
            val dialog = BaseDialogFragment.newInstance(SignWayDialog::class.java, Bundle()) as SignWayDialog
            dialog.setSignWays(channels)
            dialog.setOnSignWayListener(object : SignWayDialog.OnSignWayListener {
                override fun onSignWay(position: Int) = viewModel.postBusSignRequest(activity, mutableMapOf("payChannel" to channels[position]))
            })
            dialog.show(activity.supportFragmentManager, "sign_way_dialog")
        }

        @JvmStatic
        fun onSignResult(activity: TrainCodeV2Activity, bean: BusSignBean) {
            // Return code "0000" counts as signed. The pay way is then asked for again, so
            // onPayWayResult runs once more with the new state. Any other code shows return_msg
            // and stops.
            if (bean.return_code == "0000") activity.mViewModel.postBusPayWay(mutableMapOf()) else activity.tip(bean.return_msg)
        }

        /** Unpaid rides are paid first; without them the QR code is asked for. */
        @JvmStatic
        fun onPrepareStateChanged(activity: TrainCodeV2Activity, arrears: Boolean?) {
            // The pay view shows only when arrears is true. False and null both hide it and go
            // straight to a QR code request.
            activity.findViewById<View>(R.id.train_code_v2_pay_tv).isVisible = arrears == true
            if (arrears == true) activity.tip("您有未支付的行程，请先补缴") else activity.mViewModel.postBusRequestQrCode(mutableMapOf())
        }

        /**
         * The created pre-order is paid at once under its bank order number.
         */
        @JvmStatic
        fun onPrepareOrderResult(activity: TrainCodeV2Activity, bean: CreatePrepareOrderBean) =
            activity.mViewModel.postPayPrePareOrder(mutableMapOf("bank_order_no" to bean.bank_order_no))

        /**
         * After payment the order is queried with the payment's serial_no, which is sent under the
         * bank_order_no key.
         */
        @JvmStatic
        fun onPreOrderPayResult(activity: TrainCodeV2Activity, bean: PreOrderPayResultBean) =
            activity.mViewModel.postPrepareOrderQuery(mutableMapOf("bank_order_no" to bean.serial_no))

        /** A paid order settles the unpaid rides with the platform, which then gives the QR code. */
        @JvmStatic
        fun onOrderQueryResult(activity: TrainCodeV2Activity, bean: CreateOrderQueryBean) {
            // Status "1" means paid, so the order is forgotten (null) and the next pay tap creates
            // a new one. Any other status keeps bank_order_no for a later query.
            activity.unpaidOrder = bean.bank_order_no.takeIf { bean.status != "1" }
            if (bean.status != "1") return activity.tip("订单未支付")
            activity.findViewById<View>(R.id.train_code_v2_pay_tv).isVisible = false
            // Unlike a plain refresh, which sends an empty map, this QR request carries the
            // order's out_order_no.
            activity.mViewModel.postBusRequestQrCode(mutableMapOf("orderNo" to bean.out_order_no))
        }

        @JvmStatic
        fun onQrCodeEncryDataResult(activity: TrainCodeV2Activity, bean: BusQrCodeEncryDataBean) {
            // The empty text clears any earlier error or arrears message.
            activity.tip("")
            activity.findViewById<ImageView>(R.id.train_code_v2_qr_iv).setImageBitmap(bean.bitmap)
            // qrcDueTime is shown as a number of seconds after createTime.
            activity.findViewById<TextView>(R.id.train_code_v2_time_tv).text = "${bean.createTime} 生成，${bean.qrcDueTime}秒内有效"
        }
    }

    /**
     * Null until a queried pre-order comes back unpaid. Only onOrderQueryResult writes it, and
     * onViewClick reads it.
     */
    private var unpaidOrder: String? = null

    override fun layoutRes() = R.layout.activity_train_code_v2

    override fun viewModelClass() = OpenTrainCodeViewModel::class.java

    override fun initView() {
        showTitle("乘车码")
        findViewById<View>(R.id.iv_back).setOnClickListener(ViewClickDispatcher(this, 20))
        findViewById<View>(R.id.train_code_v2_pay_tv).setOnClickListener(ViewClickDispatcher(this, 20))
        findViewById<View>(R.id.train_code_v2_refresh_tv).setOnClickListener(TrainCodeV2ClickRouter(this, 0))
        findViewById<View>(R.id.train_code_v2_more_tv).setOnClickListener(TrainCodeV2ClickRouter(this, 1))
        // Starts the chain; every later request follows from an observed result.
        mViewModel.postGetUserInfo(mapOf())
    }

    override fun observe() {
        super.observe()
        mViewModel.run {
            submitting.observe(this@TrainCodeV2Activity, TrainCodeV2QueryObserver(this@TrainCodeV2Activity, 0))
            userInfoResult.observe(this@TrainCodeV2Activity, TrainCodeV2QueryObserver(this@TrainCodeV2Activity, 2))
            isShowQrCodeResult.observe(this@TrainCodeV2Activity, TrainCodeWithHoldObserver(this@TrainCodeV2Activity, this, 2))
            busPayWayResult.observe(this@TrainCodeV2Activity, TrainCodeRouteObserver(this@TrainCodeV2Activity, this, 2))
            busSignResult.observe(this@TrainCodeV2Activity, TrainCodeV2SignObserver(this@TrainCodeV2Activity, 0))
            arrearsInfoResult.observe(this@TrainCodeV2Activity, TrainCodeV2Observer(this@TrainCodeV2Activity, 0))
            createOrderResult.observe(this@TrainCodeV2Activity, TrainCodeV2Observer(this@TrainCodeV2Activity, 1))
            payOderResult.observe(this@TrainCodeV2Activity, TrainCodeV2SignObserver(this@TrainCodeV2Activity, 2))
            preOrderQueryResult.observe(this@TrainCodeV2Activity, TrainCodeV2QueryObserver(this@TrainCodeV2Activity, 1))
            qrcodeResponse.observe(this@TrainCodeV2Activity, TrainCodeV2SignObserver(this@TrainCodeV2Activity, 1))
            // The entry/exit help URL opens in PrivacyPolicyActivity under a fixed title.
            exitEnterUnableBean.observe(this@TrainCodeV2Activity) { PrivacyPolicyActivity.goPage("进出站异常", it.url) }
        }
    }

    /**
     * Shown under the QR code for server messages and the arrears notice. An empty message clears
     * it.
     */
    private fun tip(message: String) {
        findViewById<TextView>(R.id.train_code_v2_tip_tv).text = message
    }
}
