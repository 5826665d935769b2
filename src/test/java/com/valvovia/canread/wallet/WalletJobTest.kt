/*
 * Checks, against the local test server, that the wallet opened from the main screen's mine tab
 * shows the server's balance, coin history and orders, and that tapping an order row opens its
 * detail. The class setup posts one check-in and one order, and both tests share that data. Each
 * test opens a new wallet through openWallet. That helper drives the main screen, takes the intent
 * it started and builds the wallet from that intent. Balance values are read back from the server
 * rather than written into the test, so the checks hold whatever balance the server starts with.
 */
package com.valvovia.canread.wallet

import com.valvovia.canread.Views
import com.valvovia.canread.Views.texts
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.main.MineFragment
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs: the wallet opens from the main screen with the server's balance and history; an order's detail opens from it. */
@RunWith(RobolectricTestRunner::class)
class WalletJobTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // The server must be running before the posts below. The entries they create last for
            // the whole class, so both tests see the same check-in and order.
            LocalServer.start()
            LocalServer.post("/api/daily/checkin", "{}") // a coin-history entry ("check_in")
            LocalServer.post("/api/payment/create", """{"payment_id":2}""") // an order F1 of $4.99, unpaid
        }
    }

    /**
     * Finds the digits after `"key": ` in the raw balance JSON, so `"gold": 120` gives the string
     * "120", which compares directly with TextView text. The pattern needs exactly one space after
     * the colon. With other spacing, find returns null and the !! throws.
     */
    private fun balance(key: String) = Regex("\"$key\": (\\d+)")
        .find(LocalServer.get("/api/user/balance"))!!.groupValues[1]

    /**
     * Robolectric only records a started activity and does not launch it, so callers pop the
     * intent here and build the activity themselves.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun openWallet(): WalletActivity {
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java).setup()
        val main = entrance.get()
        LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabMine)
        // The tab switch does not give the mine fragment a view at once, and the lines below read
        // its bindings, so this waits up to 10 s for the view.
        LocalServer.idleUntil(10_000) { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        // The limit-free build hides the plain wallet panel (ki); its subscription card's wallet row opens the wallet.
        val panel = mine.viewBinding.limitSubscribe.walletBinding.walletLayout
        // Waits for layout, because the scroll request below uses the panel's measured size.
        LocalServer.idleUntil(5_000) { panel.width > 0 }
        panel.requestRectangleOnScreen(android.graphics.Rect(0, 0, panel.width, panel.height), true) // scrolls the page to it
        Views.click(panel)
        val intent = started()
        entrance.pause().stop().destroy() // only the wallet is drawn from here on
        // The wallet is built from the captured intent, so it gets the same extras the mine page
        // sent.
        return Robolectric.buildActivity(WalletActivity::class.java, intent).setup().get()
    }

    @Test
    fun walletShowsBalanceAndHistoryFromServer() {
        val wallet = openWallet()
        val gold = balance("gold")
        // The balance arrives from the server later, so this waits until the shown coins match
        // before asserting.
        LocalServer.idleUntil(10_000) { wallet.mViewBinding.layoutWallet.tvCoins.text.toString() == gold }
        assertEquals(gold, wallet.mViewBinding.layoutWallet.tvCoins.text.toString())
        assertEquals(balance("bonus"), wallet.mViewBinding.layoutWallet.valueText.text.toString())

        // Reads the texts of a page's first row through firstRow, which makes its own bound row.
        // The check therefore does not depend on which rows the list has drawn.
        fun page(type: Class<*>) = texts(firstRow(wallet, type))
        // Both pages load on their own, so this waits for the check-in entry and the unpaid order
        // before asserting on either.
        LocalServer.idleUntil(10_000) { "check_in" in page(WalletFlowFragment::class.java) && wallet.getString(R.string.l8) in page(WalletOrderFragment::class.java) }
        assertTrue(page(WalletFlowFragment::class.java).toString(), "check_in" in page(WalletFlowFragment::class.java)) // coin history
        assertTrue(page(WalletOrderFragment::class.java).toString(), wallet.getString(R.string.l8) in page(WalletOrderFragment::class.java)) // order, unpaid
        assertTrue(page(WalletOrderFragment::class.java).toString(), wallet.getString(R.string.ed, "4.99") in page(WalletOrderFragment::class.java))
    }

    @Test
    fun orderDetailOpensFromHistory() {
        val wallet = openWallet()
        LibraryKit.openTab(wallet.mViewBinding.viewPager, wallet.mViewBinding.tabLayout.getTabAt(2)!!.view) // the orders page
        fun shownRow() = (wallet.supportFragmentManager.fragments.first { it is WalletOrderFragment }.view
            ?.let { Views.find(it) { v -> v is RecyclerView } } as RecyclerView?)?.findViewHolderForAdapterPosition(0)?.itemView
        // The pager may still be moving to the orders page: the row is touched once it is on screen.
        LocalServer.idleUntil(10_000) { shownRow()?.getGlobalVisibleRect(android.graphics.Rect()) == true }
        // The !! holds because the wait above only ends early once the row exists and is on
        // screen.
        Views.click(shownRow()!!)

        val intent = started()
        // The target is checked before the detail screen is built from the same intent.
        assertEquals(OrderDetailActivity::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        // F1, the channel and 4.99 all come from the order posted in the class setup.
        assertEquals("F1", detail.mViewBinding.tvFlowNo.text.toString())
        assertEquals("Google Play", detail.mViewBinding.tvChannel.text.toString())
        assertEquals(detail.getString(R.string.ed, "4.99"), detail.mViewBinding.tvAmount.text.toString())
    }

    /** The first row of a wallet page's list, as its adapter makes and binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun firstRow(wallet: WalletActivity, page: Class<*>): View? {
        // Returns null when the page's fragment is absent, has no view yet, or holds no
        // RecyclerView.
        val list = wallet.supportFragmentManager.fragments.firstOrNull { page.isInstance(it) }?.view?.let { Views.find(it) { v -> v is RecyclerView } as RecyclerView? } ?: return null
        // The unchecked cast lets the base-typed createViewHolder and bindViewHolder be called on
        // any page's adapter.
        val adapter = list.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return null
        if (adapter.itemCount == 0) return null
        // Builds and binds a row that is not attached to the list, so it exists even while the
        // list has laid nothing out.
        return adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
    }
}
