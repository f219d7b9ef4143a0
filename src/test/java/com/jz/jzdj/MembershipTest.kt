package com.jz.jzdj

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.adapter.MembershipCouponsAdapter
import com.jz.jzdj.ui.membership.MemberCouponDetailsActivity
import com.jz.jzdj.ui.membership.MemberInterestsActivity
import com.jz.jzdj.ui.membership.MemberShipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.putMkvStrValue

@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    private val server = TestServer.server

    private fun signedIn(phone: String): JsonObject {
        val user = server.data.getAsJsonObject("userTemplate").deepCopy()
        for ((key, value) in listOf("uid" to phone, "account" to "A$phone", "phone" to phone, "password" to "")) user.addProperty(key, value)
        server.data.getAsJsonArray("users").add(user)
        putMkvStrValue("ACCESS_TOKEN", server.signIn(user).get("access_token").asString)
        return user
    }

    private inline fun <reified T : Activity> open(intent: Intent? = null): T = Robolectric.buildActivity(T::class.java, intent).setup().get()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Every text shown under this view, in order. */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private inline fun <reified T : Activity> Activity.started(): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(this).nextStartedActivity; intent != null }
        assertEquals(T::class.java.name, intent!!.component?.className)
        return intent!!
    }

    @Test
    fun levelsAndTheirInterests() {
        signedIn("13500000001")
        val member = open<MemberShipActivity>()
        val levels = member.findViewById<LinearLayout>(R.id.member_levels_ll)
        val grid = member.findViewById<RecyclerView>(R.id.member_grid)
        waitFor { levels.texts() == listOf("黄金会员 ¥99.00", "铂金会员 ¥199.00") && grid.texts() == listOf("场馆折扣", "停车优惠", "专属客服") }
        assertEquals("未开通会员", member.text(R.id.member_level_tv))
        levels.getChildAt(1).performClick()
        waitFor { grid.texts() == listOf("场馆折扣", "停车优惠", "专属客服", "生日礼包") }
        (grid.getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        val interests = open<MemberInterestsActivity>(member.started<MemberInterestsActivity>())
        val tabs = interests.findViewById<TabLayout>(R.id.member_interests_tab)
        waitFor { tabs.tabCount == 4 }
        assertEquals("生日礼包", tabs.getTabAt(3)!!.text)
        assertEquals(3, interests.findViewById<ViewPager2>(R.id.member_interests_vp).currentItem)
    }

    @Test
    fun couponsPageByPageAndOneOpened() {
        signedIn("13500000002")
        val member = open<MemberShipActivity>()
        val list = member.findViewById<RecyclerView>(R.id.coupons_recycler)
        val coupons = list.adapter as MembershipCouponsAdapter
        waitFor { coupons.data.size == 10 }
        coupons.loadMoreModule.loadMoreToLoading()
        waitFor { coupons.data.size == 12 }
        list.getChildAt(0).performClick()
        val details = open<MemberCouponDetailsActivity>(member.started<MemberCouponDetailsActivity>())
        assertEquals("C000001", details.text(R.id.coupon_details_code_tv))
        assertEquals("洗车券", details.text(R.id.coupon_details_name_tv))
    }

    @Test
    fun membershipOrderIsUnpaidUntilMarkedPaid() {
        val user = signedIn("13500000003")
        val member = open<MemberShipActivity>()
        waitFor { member.findViewById<LinearLayout>(R.id.member_levels_ll).childCount == 2 }
        member.findViewById<View>(R.id.member_open_tv).performClick()
        waitFor { member.supportFragmentManager.findFragmentByTag("pay_way_dialog") != null }
        (member.supportFragmentManager.findFragmentByTag("pay_way_dialog") as DialogFragment).requireView()
            .findViewById<View>(R.id.pay_way_confirm_tv).performClick()
        waitFor { member.text(R.id.member_pay_state_tv) == "会员订单已提交，待支付" }
        assertTrue(user.get("vip_info").isJsonNull)
        val order = server.data.getAsJsonObject("orders").entrySet().last { it.value.asJsonObject.get("uid").asString == "13500000003" }
        server.markPaid(order.key)
        val renewed = open<MemberShipActivity>()
        waitFor { renewed.text(R.id.member_level_tv).startsWith("黄金会员") && renewed.text(R.id.member_open_tv) == "续费" }
    }
}
