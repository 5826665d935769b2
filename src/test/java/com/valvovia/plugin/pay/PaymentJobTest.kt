/*
 * Checks the reader's charge point against the local server and the test BillingClient. Products
 * should come from the server list. Choosing one should create an order and run billing, which
 * fails when no purchase is set and confirms the order and credits coins when one is. A purchase
 * without the app's order id should be credited through its token when the mine page shows. Before
 * each test, the main screen logs in and connects billing, unless login already happened. After
 * each test, the test products and purchases are cleared, so the next test starts unpaid.
 */
package com.valvovia.plugin.pay

import android.app.Activity
import app.services.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.read.ReaderViewModel
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Jobs of the reader's charge point: products from the server; a choice makes an order and runs billing, unpaid or (with a purchase the test sets) paid. */
@RunWith(RobolectricTestRunner::class)
class PaymentJobTest {
    @Before
    fun ready() {
        LocalServer.start()
        // Login state 2 means already logged in, so a repeat test skips the main screen. The wait
        // below accepts only state 2 with billing ready.
        if (LoginController.getLoginState() == 2) return
        // The main screen logs in; its mine page connects billing when it shows.
        Robolectric.buildActivity(EntranceActivity::class.java).setup().get().binding.vpMain.currentItem = 3
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 && BillingManager.isReady() }
    }

    /** What the paying screen is told (ReaderActivity is this callback on the lock page). */
    private class Results : GpBillingManager.PayCallback2 {
        /**
         * Collects every payment state reported, in order, for the tests to compare.
         */
        val states = mutableListOf<Int>()
        override fun onPayResult(state: Int, isInApp: Boolean, orderId: String?, paymentMethod: String?) { states += state }
        override fun onGetProductInfo(channel: String?) {}
        override fun showPayLoading() {}
        override fun dismissPayLoading() {}
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new view model for each test instance, shared by products() and buy().
     */
    private val viewModel = ReaderViewModel(app)

    @After
    fun unpaid() { BillingClient.testProducts.clear(); BillingClient.testPurchases.clear() }

    private fun products(): List<PaymentProduct> {
        viewModel.fetchPaymentReaderData(null)
        // The product list arrives asynchronously, so this waits for the flow to hold a value. The
        // !! then fail if that value lacks a payment list.
        LocalServer.idleUntil(10_000) { viewModel.getPaymentReaderModeFlow().value != null }
        return viewModel.getPaymentReaderModeFlow().value!!.payment!!
    }

    private fun gold() = JSONObject(URL("${LocalServer.url}/api/user/balance").readText()).getJSONObject("data").getInt("gold")
    /**
     * The tests read item 0 as the order just made.
     */
    private fun orders() = JSONObject(URL("${LocalServer.url}/api/payment/order").readText()).getJSONArray("items")

    /** The lock page's product choice (ReaderActivity.onPaymentClick for a Google Play product). */
    private fun buy(product: PaymentProduct, until: (List<Int>) -> Boolean): Results {
        val results = Results()
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A bare activity stands in for the reader screen. The order is made for book 102 with the
        // "payment_reader" source.
        viewModel.createOrderAndPay(screen, product, results, 102L, "payment_reader", "102")
        LocalServer.idleUntil(10_000) { until(results.states) }
        return results
    }

    @Test
    fun chargePointListsTheServerProducts() {
        val served = JSONObject(URL("${LocalServer.url}/api/payment/reader/list").readText()).getJSONObject("data").getJSONArray("payment")
        val shown = products()
        // Product ids must match the server's in the same order, not just as a set.
        assertEquals((0 until served.length()).map { served.getJSONObject(it).getString("product_id") }, shown.map { it.productId })
        assertEquals(served.getJSONObject(0).getInt("coins"), shown[0].coins)
    }

    @Test
    fun unpaidBillingShowsTheFailureAndGrantsNothing() {
        val product = products().first()
        val gold = gold()
        val orders = orders().length()
        // Waits for the first negative state, the point where billing has failed.
        val results = buy(product) { it.any { s -> s < 0 } }

        assertEquals(listOf(1, 1, -2), results.states) // order created, flow started, billing failed
        assertEquals(app.getString(R.string.gj), ShadowToast.getTextOfLatestToast())
        // The order is still created on the server even though billing fails. It stays unpaid
        // (status 0).
        assertEquals(orders + 1, orders().length())
        assertEquals(0, orders().getJSONObject(0).getInt("payment_status"))
        assertEquals(gold, gold())
    }

    @Test
    fun purchaseSetOnTheStandInConfirmsTheOrderAndAddsCoins() {
        val product = products().first()
        // Registering the product and a purchased (state 1) purchase makes the test BillingClient
        // return them, so the flow can complete.
        BillingClient.testProducts += ProductDetails(product.productId!!, BillingClient.ProductType.INAPP, "Coins")
        BillingClient.testPurchases += Purchase(JSONObject().put("orderId", "GPA.1").put("productId", product.productId)
            .put("purchaseToken", "token-of-a-test-purchase").put("purchaseState", 1).put("packageName", app.packageName).toString(), "sig")
        val gold = gold()
        // Also stops on a negative state, so a failure ends the wait early instead of running into
        // the timeout.
        val results = buy(product) { 4 in it || it.any { s -> s < 0 } }

        assertTrue(results.states.toString(), 4 in results.states) // order confirmed
        assertEquals(1, orders().getJSONObject(0).getInt("payment_status"))
        // The balance grows by exactly the chosen product's coins.
        assertEquals(gold + product.coins, gold())
    }

    @Test
    fun purchaseWithoutTheAppsOrderIdIsCreditedByItsToken() {
        val product = products().first()
        val gold = gold()
        BillingClient.testProducts += ProductDetails(product.productId!!, BillingClient.ProductType.INAPP, "Coins")
        BillingClient.testPurchases += Purchase(JSONObject().put("orderId", "GPA.2").put("productId", product.productId)
            .put("purchaseToken", "token-without-an-order-id").put("purchaseState", 1).put("packageName", app.packageName).toString(), "sig")
        // The mine page looks for owned purchases each time it shows: its tab is touched.
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabMine)
        // The token notice is the request for a purchase that carries no order id of the app's
        // own.
        LocalServer.idleUntil(10_000) { LocalServer.requests.any { "POST /api/finance/pay/google/gotoken_notice" in it } }
        assertTrue(LocalServer.requests.any { "POST /api/finance/pay/google/gotoken_notice" in it })
        assertTrue(BillingClient.testPurchases.isEmpty()) // consumed
        assertEquals(gold + product.coins, gold())
    }
}
