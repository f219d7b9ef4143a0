/*
 * Shows a home tab with two entries: one opens the venue booking screen, the other calls
 * startTrainCode. Neither companion handler uses its view or host argument. Both are @JvmStatic,
 * so they can be called as static methods on the class.
 */
package com.jz.jzdj.ui.fragment

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseFragment
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.ui.venue.VenueBookingActivity
import unnamed.ActivityHelper

/**
 * 久事: the entries to venue booking and to the bus ride code.
 */
class HomeJiushiFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun onStaticViewClick(view: View) = ActivityHelper.startActivity(VenueBookingActivity::class.java)

        @JvmStatic
        fun onSecondaryViewClick(host: HomeJiushiFragment, view: View) = startTrainCode()
    }

    override fun layoutRes() = R.layout.fragment_home_jiushi

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle("久事")
        view.findViewById<View>(R.id.jiushi_venue_tv).setOnClickListener(StaticClickListener.homeJiushiClick)
        // The venue entry uses a shared listener that holds no fragment, while the ride code entry
        // gets a dispatcher that holds this fragment.
        view.findViewById<View>(R.id.jiushi_train_code_tv).setOnClickListener(SecondaryClickDispatcher(this, 5))
    }
}
