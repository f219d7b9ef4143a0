/*
 * The card tab offers three entries: bind a card, query a card, and the life-account page. Each
 * entry goes through startSignedIn, so a signed-out user lands on LoginActivity instead.
 */
package com.jz.jzdj.ui.fragment

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseFragment
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.ui.account.AccountLifeShenActivity
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.ui.cardbind.BindCardQueryActivity
import com.jz.jzdj.ui.cardbind.BindCardRechargeActivity

/**
 * The card tab: bind a life card, query one, and the account the cards go to.
 */
class CardFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun onViewClick(host: CardFragment, view: View) = startSignedIn(BindCardRechargeActivity::class.java)

        @JvmStatic
        fun onSecondaryViewClick(host: CardFragment, view: View) = startSignedIn(BindCardQueryActivity::class.java)

        @JvmStatic
        fun onStaticViewClick(view: View) = startSignedIn(AccountLifeShenActivity::class.java)
    }

    override fun layoutRes() = R.layout.fragment_card

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle("卡包")
        view.findViewById<View>(R.id.card_bind_tv).setOnClickListener(ViewClickDispatcher(this, 7))
        view.findViewById<View>(R.id.card_query_tv).setOnClickListener(SecondaryClickDispatcher(this, 4))
        view.findViewById<View>(R.id.card_account_tv).setOnClickListener(StaticClickListener.cardFragmentClick)
    }
}
