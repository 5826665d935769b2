/*
 * Loads the recommendation tabs over the network into a ViewPager2 paired with a TabLayout,
 * switching among a shimmer placeholder, the pager, an empty view and a network-error view.
 * requestTabs first shows the shimmer through initListener, and each outcome then reveals the
 * content through initView. A tab index received by event waits in pendingTabIndex until the
 * adapter has pages. Separately, the first book in the local database is shown in a reading card,
 * and EventBus events open the register-guide and sign-task dialogs.
 */
package com.valvovia.canread.main.mall

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valvovia.canread.databinding.FragmentMallBinding
import com.valvovia.canread.databinding.TabItemRecommendBinding
import com.valvovia.canread.main.BaseMainFragment
import com.valvovia.canread.main.guide.DeepLinkDialogHelper
import com.valvovia.canread.main.guide.SignTaskController
import com.valvovia.canread.main.guide.SignTaskDialog
import com.valvovia.canread.main.guide.UpdateController
import com.valvovia.canread.main.mall.mall_tag.TabPagerAdapter
import com.valvovia.canread.main.search.NovelSearchActivity
import com.valvovia.canread.net.IconClickEvent
import com.valvovia.canread.net.SearchClickEvent
import com.valvovia.canread.net.TaskEntranceClickEvent
import com.valvovia.canread.net.TaskEntranceShowEvent
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.widget.RegisterGuideDialog
import com.valvovia.common.AppConfig
import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.welbefen.network.RetrofitManager
import com.welbefen.svgaplayer.SvgaAnimatorFactory
import com.welbefen.svgaplayer.util.SvgaUtils
import app.imageload.SvgaRequest
import app.api.SearchApi
import com.valvovia.canread.event.DialogEvent
import com.valvovia.canread.event.FastReadEvent
import com.valvovia.canread.event.TabIndexEvent
import com.valvovia.canread.helper.TitleBarHelper
import logger.SwLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MallFragment : BaseMainFragment<FragmentMallBinding>() {
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; while true, showFastRead
         * returns at once.
         */
        var fastReadShown = false
    }

    /**
     * -1 means no tab switch is waiting; any value of 0 or more is applied once the pager has
     * pages.
     */
    private var pendingTabIndex: Int = -1
    /**
     * Kept so the previous mediator can be detached before a new one is attached to a fresh
     * adapter.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Cached result of the database lookup in showFastRead, reused to show the card again without
     * querying.
     */
    private var book: Book? = null
    /**
     * Counts resumes so that the first one skips the update check.
     */
    private var backHomeCount = 0

    override fun createViewBinding(inflater: LayoutInflater): FragmentMallBinding {
        return FragmentMallBinding.inflate(inflater)
    }

    override fun initViews() {
        viewBinding.apply {
            mallIvGift.setOnClickListener(this@MallFragment)
            clyTaskEntrance.setOnClickListener(this@MallFragment)
            ivInboxEntrance.setOnClickListener(this@MallFragment)
            searchView.setOnClickListener(this@MallFragment)
            netErrorView.setOnRefreshClickListener(this@MallFragment)
            // The empty view's refresh calls requestTabs directly, while the error view's refresh
            // goes through onViewClick.
            emptyView.setOnRefreshClickListener { requestTabs() }
            emptyView.setText(getString(R.string.kn))
            emptyView.setTextColor(R.color.vg)
            emptyView.setBtnText(getString(R.string.n3))
        }
        observeInbox()
        showFastRead()
    }

    override fun onResume() {
        super.onResume()

        // Plays the gift animation from the bundled SVGA asset
        val giftView = viewBinding.mallIvGift
        val giftUri = SvgaUtils.assetUri("svga/reward_inter.svga")
        SvgaAnimatorFactory.imageLoader(giftView.context).enqueue(
            SvgaRequest.Builder(giftView.context).data(giftUri).imageView(giftView).build()
        )
        Log.e(
            "Dialog",
            "dialog-task-onResume   isBackHome " + backHomeCount
        )
        // First resume: the count is 0, so it becomes 1 and no check runs. Second resume: the
        // count is 1, so UpdateController.startCheck runs. While a deep-link dialog is showing,
        // the count only grows.
        if (backHomeCount > 0 && !DeepLinkDialogHelper.deepLinkShowing) {
            UpdateController.startCheck()
        } else {
            backHomeCount++
        }

        Trackers.sendTrackData(TaskEntranceShowEvent("mallpage"))
    }

    override fun onPause() {
        super.onPause()
        resetLoading()
    }

    private fun observeInbox() {
        // Both collectors use the view lifecycle scope, so they stop when the view is destroyed;
        // if getEntranceActivity returns null, nothing is collected.
        viewLifecycleOwner.lifecycleScope.launch {
            getEntranceActivity()?.newPointFlow?.collect { newPoint ->
                viewBinding.ivInboxNewPoint.visibility = if (newPoint > 0) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            getEntranceActivity()?.guideVisibleFlow?.collect {
                val imgRes: Int = if (it) R.mipmap.d1 else R.mipmap.d3
                viewBinding.ivInboxEntrance.setImageResource(imgRes)
            }
        }
    }

    private fun requestTabs() {
        // Shows the shimmer and hides the tabs, pager and error view while the request is in
        // flight.
        initListener()
        RetrofitManager.request(SearchApi::class.java, block = {
            getRecommendTabs()
        }, onSuccess = {
            initView()
            if (!isAdded || this.isDetached) return@request

            val tabs = it.data
            if (!tabs.isNullOrEmpty()) {
                viewBinding.emptyView.gone()
                // With a single tab, swiping is turned off; any other count turns it back on,
                // because the adapter can be replaced on refresh.
                if (tabs.size == 1) {
                    viewBinding.vp2Fragment.isUserInputEnabled = false
                } else {
                    viewBinding.vp2Fragment.isUserInputEnabled = true
                }
                // Passed as dismissFastReading; it shows the cached book's card again, and does
                // nothing if no book has loaded yet.
                val bindBookIfReady: () -> Unit = {
                    book?.let {
                        viewBinding.cfvReadBook.showCard(it)
                    }
                }
                val fastReadHandler = {
                    showFastRead()
                }

                viewBinding.vp2Fragment.adapter = TabPagerAdapter(
                    requireActivity(),
                    tabs,
                    dismissFastReading = bindBookIfReady,
                    showFastReading = fastReadHandler
                )
                // Without detaching, the old mediator would stay registered on the same TabLayout
                // and ViewPager2.
                tabMediator?.detach()
                // The arguments false and true turn off auto-refresh and turn on smooth scrolling;
                // the lambda builds each tab's custom view.
                tabMediator = TabLayoutMediator(
                    viewBinding.tbFragment,
                    viewBinding.vp2Fragment,
                    false,
                    true
                ) { tab, index ->
                    context?.let { ctx ->
                        val binding = TabItemRecommendBinding.inflate(LayoutInflater.from(ctx))
                        binding.tvTab.text = tabs[index].tabName
                        tab.customView = binding.root
                    }
                }.also { it.attach() }
                // Must run after the adapter is set, because applyPendingTab reads the adapter's
                // itemCount.
                applyPendingTab()
            } else {
                // Reached when data is null or an empty list.
                viewBinding.emptyView.visible()
            }

            viewBinding.netErrorView.gone()

        }, onFailed = {
            SwLogger.error(TitleBarHelper.tag(this), "getTabList fail, ${it.code}, ${it.msg}")
            showNetError()
        }, onError = {
            SwLogger.error(TitleBarHelper.tag(this), "getTabList error, $it")
            showNetError()
        }, scope = lifecycleScope)
    }

    private fun showNetError() {
        // initView also makes the tab bar and pager visible, so they show alongside the error
        // view.
        initView()
        viewBinding.apply {
            netErrorView.visible()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TabIndexEvent) {
        // If the pager has no pages yet, the index stays stored until requestTabs succeeds and
        // calls applyPendingTab.
        pendingTabIndex = event.index()
        applyPendingTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DialogEvent) = when (event.type()) {
        DialogEvent.registerGuideType() -> {
            showRegisterGuide()
        }
        DialogEvent.signTaskType() -> {
            // The sign-task dialog is shown only while the fragment has a context.
            context?.let { showSignTask() }
        }
        else -> Unit
    }

    override fun onViewClick(v: View, vid: Int) {
        when (vid) {
            R.id.btn_refresh -> {
                requestTabs()
            }
            R.id.p2 -> {
                context?.let {
                    NovelSearchActivity.start(it)
                    Trackers.sendTrackData(SearchClickEvent())
                    Trackers.sendTrackData(IconClickEvent("search", "discover"))
                }
            }
            R.id.t1 -> {
                getEntranceActivity()?.openRewards("app_wallet")
            }
            // Like t1, this opens rewards with "app_wallet"; only this branch also sends a
            // task-entrance click event.
            R.id.a0l -> {
                getEntranceActivity()?.openRewards("app_wallet")
                Trackers.sendTrackData(TaskEntranceClickEvent("mallpage"))
            }
            R.id.o4 -> {
                activity?.let {
                    RouteManager.openInbox(it)
                    Trackers.sendTrackData(IconClickEvent("inbox", "discover"))
                }
            }
        }
    }

    fun pauseTasks() {
        resetLoading()
    }

    override fun initView() {
        super.initView()
        viewBinding.apply {
            shvShimmerMallPage.rootLayout.gone()
            tbFragment.visible()
            vp2Fragment.visible()
        }
    }

    private fun applyPendingTab() {
        val pager = viewBinding.vp2Fragment
        val total = pager.adapter?.itemCount ?: 0
        // Example: with 3 pages and a pending index of 5, currentItem becomes 2 and the request is
        // cleared. With 0 pages, nothing changes.
        if (total >= 1 && pendingTabIndex >= 0) {
            pager.currentItem = pendingTabIndex.coerceAtMost(total - 1)
            // The request is used up once a page has been selected.
            pendingTabIndex = -1
        }
    }

    private fun initListener() {
        viewBinding.apply {
            shvShimmerMallPage.rootLayout.visible()
            tbFragment.gone()
            vp2Fragment.gone()
            netErrorView.gone()
        }
    }

    override fun loadUserData(uid: Long) {
        requestTabs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FastReadEvent) = if (event.shouldShow()) {
        showFastRead()
    } else {
        book?.let { viewBinding.cfvReadBook.showCard(it) }
    }

    private fun showFastRead() {
        if (fastReadShown) return

        // 新手引导弹窗显示之后不展示快速阅读页面
        if (RegisterGuideDialog.isShowing) return

        // The database query runs on the IO dispatcher and the view update on Main; if
        // getFirstBook returns null, nothing is shown.
        lifecycleScope.launch(Dispatchers.IO) {
            DatabaseHolder.getDatabase().bookDao().getFirstBook()?.let {
                lifecycleScope.launch(Dispatchers.Main) {
                    book = it
                    viewBinding.cfvReadBook.showCard(book!!)
                }
            }
        }
    }

    private fun showRegisterGuide() {

        // The guide is shown only to a visitor login while freeEnabledFlow is false.
        if (LoginStorage.getLoginInfo()?.isVisitor == true && AppConfig.freeEnabledFlow.value.not()) {
            // Uses the activity held by EntranceActivity.instance rather than this fragment's own
            // activity.
            val activity = EntranceActivity.instance?.get()
            activity?.let {
                RegisterGuideDialog(it, it, true, it.innerTabFlow.value).show()
            }
        }
    }

    private fun showSignTask() {
        val activity = getEntranceActivity() ?: return
        // With no dailyResp, no dialog opens and isNextDialogShown is left as it was.
        SignTaskController.dailyResp?.let {
            SignTaskDialog(SignTaskController.isRemind(), it, activity).apply {
                // On dismiss, the flag is cleared and SignTaskController.startCheck(true) runs
                // again.
                setOnDismissListener {
                    SignTaskController.isNextDialogShown = false
                    SignTaskController.startCheck(true)
                }
            }.show()
            // Set right after show, so it stays true until the dismiss listener clears it.
            SignTaskController.isNextDialogShown = true
        }
    }

}

/**
 * File-private shorthands for switching visibility, used by the fragment above.
 */
private fun View.visible() {
    visibility = View.VISIBLE
}

private fun View.gone() {
    visibility = View.GONE
}
