/*
 * Shows one coupon taken from the intent and copies its code on tap. The coupon is read lazily
 * from the extra "data", which MemberShipCouponsFragment fills with a coupon's qrcode_info.
 */
package com.jz.jzdj.ui.membership

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.QrcodeInfo
import unnamed.copyTextIntoClipboard

/**
 * One coupon (extra "data", its QrcodeInfo): name, code, validity and rules; the code can be copied.
 */
class MemberCouponDetailsActivity : BaseActivity() {
    companion object {
        /** Copy the code. */
        @JvmStatic
        fun onViewClick(activity: MemberCouponDetailsActivity, view: View) {
            // With no coupon, null is passed as the text to copy.
            activity.copyTextIntoClipboard(activity.coupon?.msg_code)
            activity.showMessageWindow("券码已复制")
        }
    }

    private val coupon by lazy { intent.getParcelableExtra<QrcodeInfo>("data") }

    override fun layoutRes() = R.layout.activity_member_coupon_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("券详情")
        // With no coupon the four fields keep their layout text, but the copy button is still
        // wired.
        coupon?.let {
            findViewById<TextView>(R.id.coupon_details_name_tv).text = it.sku_name
            findViewById<TextView>(R.id.coupon_details_code_tv).text = it.msg_code
            // Expiry and rules are shown after fixed labels; for example, 有效期至： followed by
            // expire_time.
            findViewById<TextView>(R.id.coupon_details_expire_tv).text = "有效期至：${it.expire_time}"
            findViewById<TextView>(R.id.coupon_details_rules_tv).text = "使用规则：${it.rules}"
        }
        findViewById<View>(R.id.coupon_details_copy_tv).setOnClickListener(ViewClickDispatcher(this, 10))
    }
}
