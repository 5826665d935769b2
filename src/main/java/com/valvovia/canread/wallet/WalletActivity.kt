/*
 * Runs the wallet screen: a balance header above three pager pages, which are two
 * WalletFlowFragment instances (arguments 1 and 2) and a WalletOrderFragment, tied to a TabLayout
 * with custom tab views. onCreate sets up the title bar and header, requests the balance, builds
 * the pager and registers with EventBus; onDestroy unregisters. EventBus events and onNewIntent
 * reload the pages through refreshFragments and usually the balance as well. updateTabTime
 * compares each tab's newest time with a stored read time to show unread dots. Once all three tabs
 * have reported, it may jump to a highlighted tab. The tab listener methods recolor the titles and
 * send tracking events.
 */
package com.valvovia.canread.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.api.BookUnlockApi
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityWalletBinding
import com.valvovia.canread.databinding.LayoutWalletTabBinding
import com.valvovia.canread.main.CustomFloatDialog
import com.valvovia.canread.net.AMainPageShowEvent
import com.valvovia.canread.net.RechargeBtnClickEvent
import com.valvovia.canread.net.WalletTabClickEvent
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.HideAdParams
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.google.android.material.tabs.TabLayout
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.helper.TitleBarHelper
import logger.SwLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.account.AppPreferences

class WalletActivity : BaseActivity<ActivityWalletBinding>(), TabLayout.OnTabSelectedListener {

    /**
     * Stays null until setupViewPager runs, and refreshFragments does nothing while it is null.
     */
    private var pagerAdapter: WalletPagerAdapter? = null
    /**
     * Newest time reported per tab through updateTabTime, where -1 means not reported since the
     * last reset. Only the first report for each tab counts.
     */
    private val lastUpdateTimes = Array(3) { -1L }
    /**
     * Marks the tabs whose reported time was newer than the stored read time in this cycle.
     */
    private val tabHighlighted = Array(3) { false }

    companion object {
        private var refreshNeeded = false
        fun isRefreshNeeded() = refreshNeeded


        private var payResultShown = false
        fun isPayResultShown() = payResultShown

        /**
         * The index picks the starting page. Values outside 0..2 are ignored by both
         * setupViewPager and onNewIntent.
         */
        fun start(context: Context, index: Int = 0) {
            Intent(context, WalletActivity::class.java).apply {
                putExtra("index", index)
                context.startActivity(this)
            }
        }
    }

    override fun getVBin(): ActivityWalletBinding {
        return ActivityWalletBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TitleBarHelper.setupTitleBar(this, mViewBinding.titleBar,
            getString(R.string.qq), R.mipmap.fw
        )
        mViewBinding.titleBar.ivRight.apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.f6)
            setOnClickListener(this@WalletActivity)
        }
        mViewBinding.layoutWallet.apply {
            container.setOnClickListener(this@WalletActivity)
            // When limit-free is supported, the coin count and its label are hidden. requestCoins
            // still writes into them.
            if (AppConfig.isLimitFreeSupported()) {
                tvCoins.visibility = View.GONE
                tvCoinsName.visibility = View.GONE
            }
        }
        requestCoins()
        setupViewPager()
        // pagerAdapter is already set at this point, so any event handled below reaches the
        // fragments.
        EventBus.getDefault().register(this)

        // 统计
        val trackEvent = AMainPageShowEvent("wallet")
        Trackers.sendTrackData(trackEvent)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideAdParams) {
        // Reloads the pages and also fetches the balance again.
        refreshFragments()
        requestCoins()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WalletPlaceholder) {
        refreshFragments()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // An index outside 0..2 skips everything, including the reload.
        val index = intent.getIntExtra("index", 0)
        if (index in 0..2) {
            mViewBinding.viewPager.currentItem = index
            refreshFragments()
            requestCoins()
        }
    }

    /**
     * 重置状态并刷新所有Fragment
     */
    fun refreshFragments() {
        // Clears both tab arrays so the next updateTabTime reports start a new cycle. The
        // fragments are looked up by position in the order built in setupViewPager. The as? cast
        // gives null on a type mismatch, and that page is then skipped.
        pagerAdapter?.let { adapter ->
            lastUpdateTimes.fill(-1L)
            tabHighlighted.fill(false)
            val readFragment = adapter.fragments[0] as? WalletFlowFragment
            readFragment?.resetAndReload()

            val reward = adapter.fragments[1] as? WalletFlowFragment
            reward?.resetAndReload()

            // 刷新订单Fragment
            val order = adapter.fragments[2] as? WalletOrderFragment
            order?.reload()
        }
    }

    fun setupViewPager() {
        // 创建Fragment列表
        val fragments: List<Fragment> = listOf(
            WalletFlowFragment.newInstance(1),
            WalletFlowFragment.newInstance(2),
            WalletOrderFragment.newInstance()
        )

        // 设置适配器
        pagerAdapter = WalletPagerAdapter(supportFragmentManager, fragments)
        mViewBinding.viewPager.adapter = pagerAdapter
        // With three pages and a limit of 2, all pages stay created whichever page is showing, so
        // refreshFragments can reach each one.
        mViewBinding.viewPager.offscreenPageLimit = 2

        // 将TabLayout与ViewPager关联
        mViewBinding.tabLayout.setupWithViewPager(mViewBinding.viewPager)

        // 设置Tab文本
        mViewBinding.tabLayout.apply {
            // 使用自定义Tab View
            setupTab(getTabAt(0), getString(R.string.my), true)
            setupTab(getTabAt(1), getString(R.string.dl), false)
            setupTab(getTabAt(2), getString(R.string.lb), false)
        }
        // The listener is added before the switch to the starting index below. A switch to page 1
        // or 2 therefore runs onTabSelected, which recolors the title and sends a tab-click event.
        mViewBinding.tabLayout.addOnTabSelectedListener(this)

        // 根据传入的index切换Tab
        val index = intent?.getIntExtra("index", 0) ?: 0
        if (index in 0..2) {
            mViewBinding.viewPager.currentItem = index
        }

    }

    /**
     * Stores the inflated tab binding in the tab's tag. setTabDotVisible, onTabSelected and
     * onTabUnselected read it back from there. A null tab is ignored.
     */
    fun setupTab(tab: TabLayout.Tab?, title: String, isSelected: Boolean) {
        tab?.apply {
            val tabBinding = LayoutWalletTabBinding.inflate(layoutInflater)
            tag = tabBinding
            customView = tabBinding.root

            tabBinding.tvTabTitle.text = title
            tabBinding.tvTabTitle.setTextColor(if (isSelected) getColor(R.color.vj) else getColor(R.color.vf))
        }
    }

    fun setTabDotVisible(index: Int, show: Boolean) {
        mViewBinding.tabLayout.getTabAt(index)?.apply {
            (tag as? LayoutWalletTabBinding)?.apply {
                // INVISIBLE keeps the dot's space, so the tab title does not shift.
                viewDot.visibility = if (show) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    fun updateTabTime(index: Int, maxTime: Long) {
        // The report is accepted only for an index in 0..2 and only for the first report in a
        // cycle. maxTime is in seconds and the stored time in milliseconds. For example, a maxTime
        // of 1,000 becomes 1,000,000, which is greater than a stored 999,000, so the dot is shown.
        if (index in 0..2 && lastUpdateTimes[index] < 0) {
            lastUpdateTimes[index] = maxTime
            val recordTime = when (index) {
                0 -> AppPreferences.walletReadTime1
                1 -> AppPreferences.walletReadTime2
                else -> AppPreferences.walletReadTime3
            }
            if (maxTime * 1000 > recordTime) {
                setTabDotVisible(index, true)
                tabHighlighted[index] = true
            }

            // Acts only after all three tabs have reported. It picks the highlighted tab with the
            // lowest index. If that tab is already shown, its dot is hidden; otherwise the pager
            // switches to it, and onTabSelected hides the dot. If no tab is highlighted, nothing
            // changes.
            if (lastUpdateTimes.all { it >= 0 }) {
                val largestIndex = when {
                    tabHighlighted[0] -> 0
                    tabHighlighted[1] -> 1
                    tabHighlighted[2] -> 2
                    else -> null
                }
                largestIndex?.let {
                    if (mViewBinding.viewPager.currentItem == largestIndex) {
                        // 已是当前页，隐藏未读点
                        setTabDotVisible(it, false)
                    } else {
                        // 需要切换页面
                        mViewBinding.viewPager.currentItem = it
                    }
                }
            }
        }
    }

    /**
     * Hides the unread dot of the chosen tab and sends its name. Any position beyond 2 is also
     * tracked as "order".
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.apply {
            // 选中
            (tag as? LayoutWalletTabBinding)?.apply {
                tvTabTitle.setTextColor(getColor(R.color.ve))
                // 隐藏未读点
                viewDot.visibility = View.INVISIBLE
            }
            val tabName = when (position) {
                0 -> "received"
                1 -> "consumed"
                2 -> "order"
                else -> "order"
            }
            val event = WalletTabClickEvent(tabName)
            Trackers.sendTrackData(event)
        }
    }

    /**
     * Puts back the unselected title color that setupTab uses.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // 未选中
        (tab?.tag as? LayoutWalletTabBinding)?.tvTabTitle?.setTextColor(getColor(R.color.vf))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // 重复选中，无操作
    }

    /**
     * R.id.m3 opens a dialog whose confirm button only dismisses it. R.id.si and R.id.g6 both open
     * the web charge page and send the same recharge click event.
     */
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.m3 -> {
                val title = getString(R.string.nf)
                val query = getString(R.string.ne)
                val confirm = getString(R.string.l2)
                object : CustomFloatDialog(
                    this@WalletActivity,
                    title,
                    query,
                    confirm,
                    false
                ) {
                    override fun onConfirmClick() {
                        dismiss()
                    }
                }.show()
            }

            // 去充值
            R.id.si, R.id.g6 -> {
                WebChargeActivity.showCharge(
                    context = this@WalletActivity,
                    from = "app_wallet",
                    fromForWeb = "2"
                )
                val event = RechargeBtnClickEvent("2")
                Trackers.sendTrackData(event)
            }
        }
    }

    fun requestCoins() {
        // The request runs through RetrofitManager. On success it writes bonus, gold and points
        // into the three header views, and null data leaves them unchanged. Failures and errors
        // are only logged, so the header keeps its earlier values.
        RetrofitManager.request(
            service = BookUnlockApi::class.java,
            block = { getUserBalance() },
            onSuccess = { baseModel ->
                baseModel.data?.run {
                    mViewBinding.layoutWallet.valueText.text = bonus.toString()
                    mViewBinding.layoutWallet.tvCoins.text = gold.toString()
                    mViewBinding.layoutWallet.unitText.text = points.toString()
                }
            },
            onFailed = { baseModel ->
                SwLogger.error(TitleBarHelper.tag(this@WalletActivity), "queryCoin fail, ${baseModel.code}, ${baseModel.msg}")
            },
            onError = { e ->
                SwLogger.error(TitleBarHelper.tag(this@WalletActivity), "queryCoin error, $e")
            }
        )
    }
}
