/*
 * Robolectric screen tests of venue booking: listing and filtering venues, venue details, choosing
 * sessions, and creating, paying, cancelling and refunding orders. The helpers chain screens:
 * bookingOf waits for venue 101's sessions, and chooseFree taps the first session whose status is
 * 1. book drives booking through order confirmation and returns the payment intent, whose order_id
 * extra the order tests reuse. Each test that creates an order first signs in a new user by phone.
 * server.markPaid moves an order to paid so that the paid paths can be reached.
 */
package com.jz.jzdj

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.model.bean.venue.VenueSessionBean
import com.jz.jzdj.ui.venue.BookingAppointmentsActivity
import com.jz.jzdj.ui.venue.ImagePreviewActivity
import com.jz.jzdj.ui.venue.OrderPayActivity
import com.jz.jzdj.ui.venue.OrderPayResultActivity
import com.jz.jzdj.ui.venue.VenueApplyRefundActivity
import com.jz.jzdj.ui.venue.VenueBookingActivity
import com.jz.jzdj.ui.venue.VenueBookingDetailActivity
import com.jz.jzdj.ui.venue.VenueCreateOrderActivity
import com.jz.jzdj.ui.venue.VenueDetailActivity
import com.jz.jzdj.ui.venue.VenueOrderDetailActivity
import com.jz.jzdj.ui.venue.VenueOrderListActivity
import com.jz.jzdj.ui.venue.VenueRefundSuccessfulActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VenueTest : ScreenTest() {
    /**
     * The shared server, used here to mark orders paid.
     */
    private val server = TestServer.server

    /** A new user with a payment password, signed in on the app. */
    private fun signedIn(phone: String) = signedInUser(phone, "name" to "王五", "payPassword" to "123456")

    /** The booking screen of the venue, once its sessions arrived. */
    private fun bookingOf(venueId: String) = open<BookingAppointmentsActivity>(Intent().putExtra("venue_id", venueId)).also {
        // Venue 101 shows eight sessions a day, so this poll also tells that the list has been
        // filled.
        waitFor { it.sessions().adapter!!.itemCount == 8 }
    }

    private fun BookingAppointmentsActivity.sessions() = findViewById<RecyclerView>(R.id.booking_session_rv)

    /** Taps the first free session shown and returns its position. */
    @Suppress("UNCHECKED_CAST")
    private fun BookingAppointmentsActivity.chooseFree(): Int {
        val list = sessions()
        // indexOfFirst gives -1 when no session is free, and then no holder would appear for that
        // position.
        val free = (list.adapter as BaseQuickAdapter<VenueSessionBean.VenueBlockItemBean, *>).data.indexOfFirst { it.status == 1 }
        // RecyclerView keeps holders only for rows it has laid out, so it scrolls first and waits
        // for the holder before clicking it.
        list.scrollToPosition(free)
        waitFor { list.findViewHolderForAdapterPosition(free) != null }
        list.findViewHolderForAdapterPosition(free)!!.itemView.performClick()
        return free
    }

    /** Books the first free session of today through the screens; the payment screen's intent. */
    private fun book(): Intent {
        // No date is tapped, so the booking stays on the first day.
        val booking = bookingOf("101")
        booking.chooseFree()
        booking.click(R.id.booking_submit_tv)
        val confirm = open<VenueCreateOrderActivity>(booking.started<VenueCreateOrderActivity>())
        // The agreement must be ticked before the order can be submitted.
        confirm.click(R.id.create_order_agree_cb)
        confirm.click(R.id.create_order_submit_tv)
        // The started intent carries the new order's order_id.
        return confirm.started<OrderPayActivity>()
    }

    private fun VenueApplyRefundActivity.applyForTheSession() {
        val slots = findViewById<RecyclerView>(R.id.refund_rv)
        // The order holds one session, so the refund list has one row.
        waitFor { slots.childCount == 1 }
        slots.getChildAt(0).performClick()
        // Picking a reason opens an AlertDialog, and its positive button accepts it.
        click(R.id.refund_reason_tv)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        click(R.id.refund_submit_tv)
    }

    @Test
    fun listVenuesPageThroughThemAndFilterBySport() {
        val venues = open<VenueBookingActivity>()
        val list = venues.findViewById<RecyclerView>(R.id.venue_recycler)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // The first page holds 10 venues; loading more adds the 11th.
        waitFor { adapter.data.size == 10 }
        assertEquals("静安体育中心", list.getChildAt(0).texts()[0])
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor { adapter.data.size == 11 }
        venues.click(R.id.venue_filter_tv)
        val sports = shadowOf(venues.application).latestPopupWindow.contentView as RecyclerView
        // The sport popup lists six sports, and its fourth row is 网球, which the last assertion
        // checks.
        waitFor { sports.childCount == 6 }
        sports.getChildAt(3).performClick()
        // Filtering by tennis leaves two venues.
        waitFor { adapter.data.size == 2 }
        assertEquals("网球", venues.text(R.id.venue_filter_tv))
    }

    @Test
    fun openAVenueWithItsImagesAndGrounds() {
        val venues = open<VenueBookingActivity>()
        val list = venues.findViewById<RecyclerView>(R.id.venue_recycler)
        waitFor { list.childCount > 0 }
        list.getChildAt(0).performClick()
        val store = open<VenueBookingDetailActivity>(venues.started<VenueBookingDetailActivity>())
        val grounds = store.findViewById<RecyclerView>(R.id.venue_booking_detail_ground_rv)
        waitFor { store.text(R.id.venue_booking_detail_name_tv) == "静安体育中心" && grounds.texts() == listOf("羽毛球馆", "羽毛球") }
        // The second sport row switches the ground list to basketball.
        store.findViewById<RecyclerView>(R.id.venue_booking_detail_sport_rv).getChildAt(1).performClick()
        waitFor { grounds.texts() == listOf("篮球馆", "篮球") }
        grounds.getChildAt(0).performClick()
        val venue = open<VenueDetailActivity>(store.started<VenueDetailActivity>())
        val plans = venue.findViewById<RecyclerView>(R.id.venue_detail_plan_rv)
        waitFor { venue.text(R.id.venue_detail_name_tv) == "篮球馆" && plans.childCount == 1 }
        plans.getChildAt(0).performClick()
        val preview = open<ImagePreviewActivity>(venue.started<ImagePreviewActivity>())
        // The plan has one image, so the counter reads 1/1.
        assertEquals("1/1", preview.text(R.id.tv_count))
    }

    @Test
    fun pickADayAndAFreeSessionAndCreateTheOrder() {
        signedIn("13300000001")
        val booking = bookingOf("101")
        // Picks the second day, so the order is for that date.
        booking.findViewById<RecyclerView>(R.id.booking_date_rv).getChildAt(1).performClick()
        val session = booking.chooseFree()
        booking.click(R.id.booking_submit_tv)
        val confirm = open<VenueCreateOrderActivity>(booking.started<VenueCreateOrderActivity>())
        // The total must come to 40.00 for this session.
        assertEquals("合计：¥40.00", confirm.text(R.id.create_order_amount_tv))
        confirm.click(R.id.create_order_agree_cb)
        confirm.click(R.id.create_order_submit_tv)
        confirm.started<OrderPayActivity>()
        val again = bookingOf("101")
        again.findViewById<RecyclerView>(R.id.booking_date_rv).getChildAt(1).performClick()
        // After ordering, the same day shows the same position as booked, so the order holds the
        // session.
        waitFor { again.sessions().findViewHolderForAdapterPosition(session)?.itemView?.texts()?.get(0)?.endsWith("已预订") == true }
    }

    @Test
    fun payByTheAccountStaysUnpaidUntilMarkedPaid() {
        signedIn("13300000002")
        val pay = open<OrderPayActivity>(book())
        pay.click(R.id.order_pay_submit_tv)
        // The password matches the payPassword set in signedIn.
        pay.dialog("pay_pwd_dialog").requireView().findViewById<EditText>(R.id.pay_pwd_input).setText("123456")
        val result = open<OrderPayResultActivity>(pay.started<OrderPayResultActivity>())
        // The submitting flag must be cleared once the result screen starts.
        assertEquals(false, pay.mViewModel.submitting.value)
        // An account payment stays unpaid until the server marks it paid.
        waitFor { result.text(R.id.pay_result_tv) == "待支付" }
        server.markPaid(result.intent.getStringExtra("order_id")!!)
        // Reopening with the same intent fetches the order again and now sees it paid.
        val paid = open<OrderPayResultActivity>(result.intent)
        waitFor { paid.text(R.id.pay_result_tv) == "已支付" }
    }

    @Test
    fun theOrderInTheListAndItsDetails() {
        signedIn("13300000003")
        val orderId = book().getStringExtra("order_id")
        val orders = open<VenueOrderListActivity>()
        val list = orders.findViewById<RecyclerView>(R.id.venue_order_recycler)
        // take(2) compares only the venue name and status of the first order row.
        waitFor { list.getChildAt(0)?.texts()?.take(2) == listOf("羽毛球馆", "待支付") }
        list.getChildAt(0).findViewById<RecyclerView>(R.id.venue_order_detail_rv).getChildAt(0).performClick()
        val detail = open<VenueOrderDetailActivity>(orders.started<VenueOrderDetailActivity>())
        // The detail must open for the order that book created.
        assertEquals(orderId, detail.intent.getStringExtra("order_id"))
        waitFor { detail.text(R.id.order_detail_status_tv) == "待支付" && detail.text(R.id.order_detail_venue_tv).startsWith("羽毛球馆  羽毛球") }
    }

    @Test
    fun cancelAnUnpaidOrder() {
        signedIn("13300000004")
        val detail = open<VenueOrderDetailActivity>(Intent().putExtra("order_id", book().getStringExtra("order_id")))
        // The cancel button shows only for an unpaid order, and only once the detail has loaded.
        waitFor { detail.findViewById<View>(R.id.order_detail_cancel_tv).visibility == View.VISIBLE }
        detail.click(R.id.order_detail_cancel_tv)
        waitFor { toastShown("订单已取消") && detail.text(R.id.order_detail_status_tv) == "已取消" }
        // Once the order is cancelled, the cancel button is hidden.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.order_detail_cancel_tv).visibility)
    }

    @Test
    fun applyForTheRefundOfAPaidOrder() {
        signedIn("13300000005")
        val orderId = book().getStringExtra("order_id")!!
        // Marked paid first, so the detail offers a refund.
        server.markPaid(orderId)
        val detail = open<VenueOrderDetailActivity>(Intent().putExtra("order_id", orderId))
        waitFor { detail.findViewById<View>(R.id.order_detail_refund_tv).visibility == View.VISIBLE }
        detail.click(R.id.order_detail_refund_tv)
        val refund = open<VenueApplyRefundActivity>(detail.started<VenueApplyRefundActivity>())
        refund.applyForTheSession()
        refund.started<VenueRefundSuccessfulActivity>()
        val after = open<VenueOrderDetailActivity>(Intent().putExtra("order_id", orderId))
        // After applying, a fresh detail screen shows the refund as under way.
        waitFor { after.text(R.id.order_detail_status_tv) == "退款中" }
    }

    @Test
    fun bookingWithNoSessionChosenIsRefusedBeforeAnyRequest() {
        // No user is signed in here, and none is needed, since the screen refuses the submit
        // locally.
        val booking = bookingOf("101")
        booking.click(R.id.booking_submit_tv)
        assertEquals("请选择场次", ShadowToast.getTextOfLatestToast())
        // The refusal starts no screen.
        assertNull(shadowOf(booking).nextStartedActivity)
    }

    @Test
    fun aRefusedRefundKeepsTheSessionsShown() {
        signedIn("13300000006")
        val refund = open<VenueApplyRefundActivity>(Intent().putExtra("order_id", book().getStringExtra("order_id")))
        refund.applyForTheSession()
        // This order was never paid, so the server refuses the refund.
        waitFor { toastShown("订单未支付，不能退款") }
        // After the refusal the session stays listed for another try.
        assertEquals(1, refund.findViewById<RecyclerView>(R.id.refund_rv).adapter!!.itemCount)
    }
}
