package com.jz.jzdj.ui.traincode

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jz.jzdj.App
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.model.bean.BusQrCodeBean
import com.jz.jzdj.model.bean.CloseTrainCodeBean
import com.jz.jzdj.model.bean.WithHoldInfoBean
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.view.TrainCodeMorePopWindow
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel
import unnamed.ActivityHelper
import unnamed.showToast

/**
 * The ride code of the signed-in platform user: its pay way, and its QR code once there are no unpaid rides;
 * refresh it, see the rides, manage the pay ways or close the ride code.
 */
class TrainCodeActivity : BaseVmActivity<OpenTrainCodeViewModel>() {
    companion object {
        /** Refresh: a new QR code. */
        @JvmStatic
        fun onPrimaryClick(activity: TrainCodeActivity, view: View) = activity.mViewModel.postGenerateQRCode()

        /** More: manage the pay ways, or close the ride code once the user confirms. */
        @JvmStatic
        fun onSecondaryClick(activity: TrainCodeActivity, view: View) {
            TrainCodeMorePopWindow(activity, listOf("支付方式管理", "关闭乘车码"), object : TrainCodeMorePopWindow.OnMenuClickListener {
                override fun onMenuClick(position: Int) {
                    if (position == 0) return ActivityHelper.startActivity(PaymentMethodManageActivity::class.java)
                    activity.showConfirmDialog("关闭乘车码", "关闭后将不能再用乘车码乘车", "取消", "确定", confirmListener = {
                        activity.mViewModel.postCloseBusCode()
                    })
                }
            }).showAsDropDown(view)
        }

        /** Back, or the pay way, which opens the pay-way management. */
        @JvmStatic
        fun onSecondaryViewClick(activity: TrainCodeActivity, view: View) {
            if (view.id == R.id.iv_back) activity.finish() else ActivityHelper.startActivity(PaymentMethodManageActivity::class.java)
        }

        @JvmStatic
        fun onStaticViewClick(view: View) = ActivityHelper.startActivity(TravelRecordActivity::class.java)

        @JvmStatic
        fun onStateChanged(activity: TrainCodeActivity, submitting: Boolean?) = OpenTrainCodeActivity.onStateChanged(activity, submitting)

        /** The pay way is shown, then the unpaid rides are asked for. */
        @JvmStatic
        fun onWithHoldInfoResult(activity: TrainCodeActivity, viewModel: OpenTrainCodeViewModel, bean: WithHoldInfoBean) {
            activity.findViewById<TextView>(R.id.train_code_pay_way_tv).text =
                bean.result_msg.nowPayType.ifEmpty { null }?.let { "支付方式：$it" } ?: "请先签约一种支付方式"
            viewModel.postArrearsInfo()
        }

        /** Whether the user owes for rides: only without arrears is a QR code made. */
        @JvmStatic
        fun onResultChanged(viewModel: OpenTrainCodeViewModel, arrears: Boolean?) {
            if (arrears == false) viewModel.postGenerateQRCode() else App.instance.showToast("您有未支付的行程，请先补缴")
        }

        /** The platform's QR string is decrypted by the server and drawn. */
        @JvmStatic
        fun onQrCodeResult(activity: TrainCodeActivity, bean: BusQrCodeBean) = activity.mViewModel.postDecryptQrCode(bean.qrcodeData)

        /** The platform closed the ride code: the server is told, so the app treats it as not open. */
        @JvmStatic
        fun onCloseTrainCodeResult(activity: TrainCodeActivity, viewModel: OpenTrainCodeViewModel, bean: CloseTrainCodeBean) {
            if (bean.respCode == "0000") viewModel.postUpdateTrainCodeState(mapOf("open" to "0")) else activity.showMessageWindow("${bean.respInfo}")
        }
    }

    override fun layoutRes() = R.layout.activity_train_code

    override fun viewModelClass() = OpenTrainCodeViewModel::class.java

    override fun initView() {
        showTitle("乘车码")
        findViewById<View>(R.id.iv_back).setOnClickListener(SecondaryClickDispatcher(this, 15))
        findViewById<View>(R.id.train_code_pay_way_tv).setOnClickListener(SecondaryClickDispatcher(this, 15))
        findViewById<View>(R.id.train_code_refresh_tv).setOnClickListener(TrainCodeActivityClickRouter(this, 0))
        findViewById<View>(R.id.train_code_more_tv).setOnClickListener(TrainCodeActivityClickRouter(this, 1))
        findViewById<View>(R.id.train_code_record_tv).setOnClickListener(StaticClickListener.trainCodeClick)
        mViewModel.postPayTypeSearch()
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, TrainCodeActivityObserver(this, 0))
        mViewModel.busWithholdSignResult.observe(this, TrainCodeWithHoldObserver(this, mViewModel, 1))
        mViewModel.arrearsInfoResult.observe(this, SecondaryActivityDispatchObserver(mViewModel, 14))
        mViewModel.generateQrCodeResult.observe(this, TrainCodeActivityObserver(this, 1))
        mViewModel.qrcodeResponse.observe(this) { findViewById<ImageView>(R.id.train_code_qr_iv).setImageBitmap(it.bitmap) }
        mViewModel.closeQrCodeResult.observe(this, TrainCodeRouteObserver(this, mViewModel, 1))
        mViewModel.upTCStateResult.observe(this) {
            if (it) {
                showMessageWindow("乘车码已关闭")
                finish()
            }
        }
    }
}
