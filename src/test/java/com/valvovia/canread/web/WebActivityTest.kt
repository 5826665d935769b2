/*
 * Uses the local server and Robolectric shadows to check the web screens. Each entry method should
 * start its activity, and that activity's WebView should load the expected address. JSON actions
 * sent through the JavaScript bridge should cause their native effects. Title-bar controls should
 * react once the page reports its address. A main-frame load error should show the error layout.
 * Before each test the launcher activity is created, and the lazily built host is the caller for
 * every entry. Helpers empty the queue of started intents before an entry, so the next intent read
 * is the entry's own.
 */
package com.valvovia.canread.web

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.main.CustomFloatDialog
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.main.reward.RewardFragment
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.canread.web.fragment.WebFragment
import com.valvovia.common.ApiUrls
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.concurrent.thread

/** Jobs of the web pages: each entry opens its h5 page, the page's bridge calls do their work, a failed load shows the error view. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    /**
     * Starts the server once, before any test in the class.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    /** The app is started from its launcher, which marks the launch (a screen resumed without it restarts the app). */
    @Before
    fun launch() { Robolectric.buildActivity(StartUpActivity::class.java).create() }

    private val app get() = RuntimeEnvironment.getApplication()
    /** The screen the entries are opened from (a caller's activity). */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Starts the screen the entry asked for (create only: the page load happens there) and returns the URL its WebView loaded. */
    private fun loaded(entry: () -> Unit): Pair<String?, String> {
        // Empties the queue of started intents: the sequence ends at the first null, and count
        // forces it to run. Without this, an intent left over from launch would be read as the
        // entry's.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        entry()
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<BaseWebActivity<*>>
        val screen = Robolectric.buildActivity(cls, intent).create()
        // Returns the started class name and the URL the WebView last loaded, and destroys the
        // screen after reading it.
        return intent.component?.className to shadowOf(screen.get().webView).lastLoadedUrl.also { screen.destroy() }
    }

    @Test
    fun eachWebEntryOpensItsH5Page() {
        // The welfare page is served by the local server, so its address starts with
        // LocalServer.url. The other entries are compared with ApiUrls constants.
        val welfare = loaded { WebActivity.goWelfare(host, "newuseroffer") }
        assertEquals(WebActivity::class.java.name, welfare.first)
        assertTrue(welfare.second, welfare.second.startsWith(LocalServer.url + "/welfare?"))
        val tasks = loaded { WebActivity.goRewards(host, "app_checkin_dialog") }
        assertTrue(tasks.second, tasks.second.startsWith(ApiUrls.rewardUrl + "?"))
        val membership = loaded { WebChargeActivity.showMembership(host, "mine", "0") }
        assertEquals(WebChargeActivity::class.java.name, membership.first)
        assertTrue(membership.second, membership.second.startsWith(ApiUrls.membershipUrl))
        val payment = loaded { WebDialogActivity.showCharge(host, 102L, from = "app_reader") }
        assertEquals(WebDialogActivity::class.java.name, payment.first)
        assertTrue(payment.second, payment.second.startsWith(ApiUrls.paymentUrl + "?"))

        // The rewards tab hosts a WebFragment on the same page.
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup()
        // Index 2 is the rewards tab. It is set directly, and the idle lets the pager create its
        // fragments.
        main.get().binding.vpMain.currentItem = 2
        LocalServer.idleUntil(2_000)
        // single() fails unless exactly one RewardFragment and one WebFragment exist, which also
        // checks that no duplicates were made.
        val reward = main.get().supportFragmentManager.fragments.filterIsInstance<RewardFragment>().single()
        val web = reward.childFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        assertTrue(web.requireArguments().getString("URL")!!.startsWith(ApiUrls.rewardUrl))
        main.destroy()
    }

    @Test
    fun bridgeCallsFromThePageDoTheirWork() {
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup()
        LocalServer.idleUntil(3_000)
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        WebActivity.goRewards(main.get())
        // Unlike loaded, this runs the full setup, so the page's bridge is registered before it is
        // looked up.
        val screen = Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val view = screen.get().webView
        // The bridge is registered on the WebView under the name "android", the name page scripts
        // call it by.
        val bridge = shadowOf(view).getJavascriptInterface("android") as JsBridge
        // A page's JavaScript calls its interface off the main thread, so each call runs on its
        // own thread and is joined. The 300 ms idle then lets work posted to the main thread run.
        fun call(json: String) { thread { bridge.sendNativeInfo(json) }.join(); LocalServer.idleUntil(300) }

        call("""{"action":"onGoFeedback"}""")                                     // open a screen
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        call("""{"action":"setTitle","data":{"title":"Task center"}}""")
        assertEquals("Task center", screen.get().mViewBinding.titleBar.tvTitle.text.toString())
        call("""{"action":"startPay","data":{"id":1,"product_id":"yaread_coin_usd0.99","price":99,"coins":100}}""") // a purchase
        // The purchase reaches the server asynchronously, so this waits for the order request
        // before asserting.
        LocalServer.idleUntil(10_000) { LocalServer.requests.any { "POST /api/payment/create" in it } }
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.any { "POST /api/payment/create" in it })
        call("""{"action":"playAppAd","data":{"from":1}}""")                       // an ad: no fill is reported to the page
        // The result reaches the page as a loaded URL carrying an onAdResult action, so the test
        // watches the WebView's last loaded URL.
        LocalServer.idleUntil(5_000) { shadowOf(view).lastLoadedUrl.contains("onAdResult") }
        assertTrue(shadowOf(view).lastLoadedUrl, shadowOf(view).lastLoadedUrl.contains("\"action\":\"onAdResult\""))
        fun tabLoads() = LocalServer.requests.count { "GET /api/recommend/tab" in it }
        // Records the count of tab requests before the refresh, so only requests the refresh
        // caused are counted.
        val before = tabLoads()
        call("""{"action":"notifyAppCoins"}""")                                    // refresh: the main tabs reload the user's data
        // Advances the main looper by a second, so work the refresh delays runs before the wait on
        // server requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        LocalServer.idleUntil(5_000) { tabLoads() > before }
        assertTrue(tabLoads() > before)
        call("""{"action":"finishWeb"}""")                                         // close
        assertTrue(screen.get().isFinishing)
        screen.destroy(); main.destroy()
    }

    /** The title bar's controls, once the page reports its address: restore on membership, the tip on tasks, back. */
    @Test
    fun titleBarControlsOfAPageAct() {
        fun open(entry: () -> Unit): WebActivity<*> {
            entry()
            val intent = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<WebActivity<*>>, intent).setup().get()
            // pushEntryToHistory and the call below give the page an address. The title bar's
            // controls only act after that (see the test's comment).
            shadowOf(screen.webView).pushEntryToHistory(intent.getStringExtra("URL")!!) // the page now shows at its address
            shadowOf(screen.webView).webViewClient.doUpdateVisitedHistory(screen.webView, screen.webView.url, false)
            return screen
        }
        val membership = open { WebChargeActivity.showMembership(host, "mine", "0") }
        // On the membership page the block button opens a two-button dialog, the restore action.
        Views.click(membership.mViewBinding.titleBar.tvBlock)
        assertTrue((ShadowDialog.getLatestDialog() as DialogTwoButton).isShowing)
        val tasks = open { WebActivity.goRewards(host) }
        // On the tasks page the image button opens the tip. Its button closes it, and the back
        // button closes the screen.
        Views.click(tasks.mViewBinding.titleBar.imgBlock)
        val tip = ShadowDialog.getLatestDialog() as CustomFloatDialog
        assertTrue(tip.isShowing)
        Views.click(tip.dialogVB.button)
        assertTrue(!tip.isShowing)
        Views.click(tasks.mViewBinding.titleBar.btnBack)
        assertTrue(tasks.isFinishing)
        val welfare = open { WebActivity.goWelfare(host, "shelf") }
        // On the welfare page the mirror image closes the screen.
        Views.click(welfare.mViewBinding.mirrorImage)
        assertTrue(welfare.isFinishing)
    }

    @Test
    fun aPageThatFailsToLoadShowsTheErrorView() {
        WebActivity.goWelfare(host, "shelf")
        val screen = Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val view = screen.get().webView
        // The request is marked as main-frame, so the failure is the page itself and not one of
        // its resources.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(ApiUrls.welfareUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // The error is handed straight to the WebViewClient the activity installed, as a failed
        // host lookup would arrive.
        shadowOf(view).webViewClient.onReceivedError(view, request, error)
        assertEquals(View.VISIBLE, screen.get().mViewBinding.netErrorLayout.visibility)
        // After the error, the WebView is also sent to about:blank.
        assertEquals("about:blank", shadowOf(view).lastLoadedUrl)
        screen.destroy()
    }
}
