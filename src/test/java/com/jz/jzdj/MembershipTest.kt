/*
 * Drives the membership screens against the replacement server: the level cards and their interest
 * grid, the paged coupon list and a coupon's details screen, and a membership order that stays
 * unpaid until the server marks it paid. Each test signs in a new account with its own phone, so
 * data other tests leave on the shared server doesn't match its uid. waitFor runs the main looper
 * until the asynchronous answers reach the views.
 */
package com.jz.jzdj

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.adapter.MembershipCouponsAdapter
import com.jz.jzdj.ui.membership.MemberCouponDetailsActivity
import com.jz.jzdj.ui.membership.MemberInterestsActivity
import com.jz.jzdj.ui.membership.MemberShipActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MembershipTest : ScreenTest() {
    private val server = TestServer.server

    @Test
    fun levelsAndTheirInterests() {
        signedInUser("13500000001")
        val member = open<MemberShipActivity>()
        val levels = member.findViewById<LinearLayout>(R.id.member_levels_ll)
        val grid = member.findViewById<RecyclerView>(R.id.member_grid)
        // Both the level list and the first level's interests load from the server. Comparing
        // whole text lists checks their order as well as their content.
        waitFor { levels.texts() == listOf("黄金会员 ¥99.00", "铂金会员 ¥199.00") && grid.texts() == listOf("场馆折扣", "停车优惠", "专属客服") }
        assertEquals("未开通会员", member.text(R.id.member_level_tv))
        // Choosing the second level reloads the grid, which then holds a fourth interest.
        levels.getChildAt(1).performClick()
        waitFor { grid.texts() == listOf("场馆折扣", "停车优惠", "专属客服", "生日礼包") }
        (grid.getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        // The click on the grid's fourth cell starts the interests screen. Its intent is reopened
        // here, and that screen must select tab index 3.
        val interests = open<MemberInterestsActivity>(member.started<MemberInterestsActivity>())
        val tabs = interests.findViewById<TabLayout>(R.id.member_interests_tab)
        waitFor { tabs.tabCount == 4 }
        assertEquals("生日礼包", tabs.getTabAt(3)!!.text)
        assertEquals(3, interests.findViewById<ViewPager2>(R.id.member_interests_vp).currentItem)
    }

    @Test
    fun couponsPageByPageAndOneOpened() {
        signedInUser("13500000002")
        val member = open<MemberShipActivity>()
        val list = member.findViewById<RecyclerView>(R.id.coupons_recycler)
        val coupons = list.adapter as MembershipCouponsAdapter
        // A first page of 10 coupons arrives. Asking the load-more module for the next page must
        // bring 2 more, for 12 in all.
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
        signedInUser("13500000003")
        val member = open<MemberShipActivity>()
        waitFor { member.findViewById<LinearLayout>(R.id.member_levels_ll).childCount == 2 }
        member.click(R.id.member_open_tv)
        member.dialog("pay_way_dialog").requireView().findViewById<View>(R.id.pay_way_confirm_tv).performClick()
        waitFor { member.text(R.id.member_pay_state_tv) == "会员订单已提交，待支付" }
        // The view model's submitting flag must be cleared again once the order answer has
        // arrived.
        assertEquals(false, member.mViewModel.submitting.value)
        // Gson keeps the orders object in insertion order, so last with the uid filter finds the
        // newest order this account placed.
        val order = server.data.getAsJsonObject("orders").entrySet().last { it.value.asJsonObject.get("uid").asString == "13500000003" }
        server.markPaid(order.key)
        // A new screen reads the level from the server again after the payment. It must then show
        // the first level's name and offer renewal.
        val renewed = open<MemberShipActivity>()
        waitFor { renewed.text(R.id.member_level_tv).startsWith("黄金会员") && renewed.text(R.id.member_open_tv) == "续费" }
    }
}
