/*
 * Shows the signed-in user's bookshelf as a three-column grid and keeps it in sync with the server
 * and a local cache. refreshNovels fetches page 1 and then recommendations, falls back to cached
 * rows when the server list is empty or fails, and ends by calling refreshEditState to settle the
 * empty and edit views. getCollectList writes each fetched page to the database in the background,
 * and onLoadMore continues from the shared page counter. Edit mode, entered from the bubble menu
 * and left through the header button, controls the grid spans, the delete button, the reward entry
 * and the header icons. Flows from AppConfig and the host activity drive the limited-free banner
 * and the inbox icon.
 */
package com.valvovia.canread.main.self

import android.annotation.SuppressLint
import android.app.Dialog
import android.database.sqlite.SQLiteConstraintException
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.api.BookApi
import app.api.VideoRewardApi
import logger.SwLogger.error as logE
import com.valvovia.canread.databinding.DialogShelfMoreLayoutBinding
import com.valvovia.canread.databinding.FragmentShelfBinding
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.main.BaseMainFragment
import com.valvovia.canread.net.AppLibraryShowEvent
import com.valvovia.canread.net.IconClickEvent
import com.valvovia.canread.net.RemovBookEvent
import com.valvovia.canread.net.RemoveNovelIdInfo
import com.valvovia.canread.net.TaskEntranceClickEvent
import com.valvovia.canread.net.TaskEntranceShowEvent
import com.valvovia.canread.net.service.CollectModel
import com.valvovia.canread.net.service.CollectOpParam
import com.valvovia.canread.net.service.RecommendModel
import com.valvovia.canread.net.service.VideoRewardConfigModel
import com.valvovia.canread.net.service.VideoRewardModel
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.views.BubbleDialog
import com.valvovia.canread.views.ToastRewardsDialog
import com.valvovia.canread.web.WebActivity
import com.valvovia.canread.widget.BookTagView
import com.valvovia.common.AppConfig
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.plugin.ads.AdsRewardedCallback
import com.valvovia.plugin.ads.AidType
import com.valvovia.plugin.ads.CustomReceiveModel
import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.readbook.data.entities.LibsItem
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.util.formatUsLocale
import com.valvovia.util.getFormattedString
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.network.RetrofitManager
import com.welbefen.svgaplayer.svgaImageLoader
import com.welbefen.svgaplayer.util.assetUri
import com.welbefen.util.ext.toCountdownParts
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.valvovia.canread.event.ShelfEditModeEvent
import com.valvovia.canread.event.ShelfRefreshEvent
import com.valvovia.canread.event.ShelfReloadEvent
import com.valvovia.canread.event.ShelfSyncEvent
import com.valvovia.canread.helper.TAG as logTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.imageload.SvgaRequest

class ShelfFragment : BaseMainFragment<FragmentShelfBinding>(), OnRefreshLoadMoreListener {

    /**
     * The adapter's add-shelf callback opens Discover, and selection changes refresh the delete
     * counter. The countdown starts enabled only when expiryFlow's current value is zero or below;
     * updateLimitFreeCountdown changes it after that.
     */
    private val adapter: BooksShelfAdapter = BooksShelfAdapter(
        addShelf = { openEntranceWelfare() },
        selectChange = { refreshSelectCount() },
        lifecycle = this@ShelfFragment.lifecycle,
        enabledLimitFreeCountdown = AppConfig.expiryFlow.value <= 0L
    )
    /**
     * Filled by loadUserData or getUid, and never cleared once set.
     */
    private var uid: Long? = null
    private var editMode: Boolean = false
    private var confirmDialog: Dialog? = null
    /**
     * The last page loaded. getCollectList sets it on a successful page, refreshNovels sets it
     * from cached rows, refresh and reload reset it to 1, and onLoadMore asks for page + 1.
     */
    private var page: Long = 1L
    /**
     * Set only when the bubble is opened from the header, so hideMoreDialog hides it at most once
     * per opening.
     */
    private var moreDialogShowing: Boolean = false
    /**
     * Built on first access and cached, a null result included, so a missing context at that
     * moment leaves the menu null for this fragment instance.
     */
    private val moreDialog: BubbleDialog? by lazy(LazyThreadSafetyMode.NONE) { createMoreDialog() }
    /**
     * These point into the bubble's layout so refreshEditState can hide the edit entry while the
     * shelf is empty. They stay null until the bubble is built.
     */
    private var editIcon: ImageView? = null
    private var editText: TextView? = null
    /**
     * Stays false until the first onResume has run.
     */
    private var resumed = false
    /**
     * The latest value from newPointFlow, kept so the divider can be recomputed when edit mode
     * changes.
     */
    private var inboxCount = 0

    override fun initViews() {
        viewBinding.apply {
            refreshLayout.setOnRefreshLoadMoreListener(this@ShelfFragment)
            // Three columns, matching the full-row span of 3 that updateGridSpan gives the banner.
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.adapter = adapter
            tvShelfEdit.setOnClickListener(this@ShelfFragment)
            svgaImageView.setOnClickListener(this@ShelfFragment)
            netErrorLayout.setOnRefreshClickListener(this@ShelfFragment)
            mao2Img.setOnClickListener(this@ShelfFragment)
            maoImg.setOnClickListener(this@ShelfFragment)
            emptyLayout.setOnRefreshClickListener { openEntranceWelfare() }
            emptyLayout.setText(getString(R.string.shelf_empty_tips))
            emptyLayout.setTextColor(R.color.shelf_empty_text) // 设置文字颜色
            emptyLayout.setBtnText(getString(R.string.shelf_empty_button))
        }
        // Started after the views are bound, because both observers write into viewBinding.
        observeInbox()
        observePayLimitFree()
    }

    /**
     * Both collectors run in the view's lifecycle scope, so they stop with the view. If there is
     * no host activity or a flow is null, nothing is collected.
     */
    private fun observeInbox() {
        viewLifecycleOwner.lifecycleScope.launch {
            getEntranceActivity()
                ?.newPointFlow
                ?.collect {
                    inboxCount = it
                    updateInboxVisibility()
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getEntranceActivity()
                ?.guideVisibleFlow
                ?.collect { show ->
                    viewBinding.maoImg.setImageResource(
                        if (show) R.mipmap.ic_inbox_dot else R.mipmap.ic_inbox
                    )
                }
        }
    }

    /**
     * Nothing is observed when limit-free is unsupported, so the banner keeps its layout defaults.
     * This collector uses the fragment's lifecycleScope rather than the view's.
     */
    private fun observePayLimitFree() {
        if (!AppConfig.isLimitFreeSupported()) return
        lifecycleScope.launch {
            // payEnable is the inverse of freeEnabledFlow. combine emits once both flows have a
            // value, and again whenever either one changes.
            AppConfig.freeEnabledFlow.map { !it }
                .combine(AppConfig.expiryFlow) { payEnable, freeTs -> payEnable to freeTs }
                .collect { (payEnable, freeTs) ->
                    if (!payEnable && freeTs <= 0) {
                        // 付费/免费功能均未开放
                        updateLimitFreeCountdown(true)
                        viewBinding.limitLayout.rootLayout.visibility = View.GONE
                        BookTagView.setTextBadgeEnabled(false)
                        return@collect
                    }

                    // 付费或免费至少一个开通的情况下才显示
                    viewBinding.limitLayout.rootLayout.visibility = View.VISIBLE
                    viewBinding.limitLayout.rootLayout.setOnClickListener(this@ShelfFragment)

                    if (freeTs <= 0) {
                        val tips = getString(R.string.limit_free_claim_tips)
                        val free = getString(R.string.limit_free_claim_highlight)
                        var index = -1
                        viewBinding.limitLayout.linearLayout.visibility = View.GONE
                        viewBinding.limitLayout.scaleAnimText.visibility = View.VISIBLE
                        // apply stores the result in index while the comparison runs. When the
                        // highlight word is not in the tip, the plain tip is shown.
                        if (tips.indexOf(free).apply { index = this } == -1) {
                            viewBinding.limitLayout.firstTextView.text = tips
                        } else {
                            val ssb = SpannableStringBuilder().append(tips)
                            // With no host activity the text is still set, just without the color.
                            getEntranceActivity()?.let {
                                // The span covers the highlight only. For example, a highlight
                                // found at index 6 with 4 characters is colored from 6 to 10. With
                                // EXCLUSIVE_INCLUSIVE, text appended at the end also takes the
                                // color.
                                ssb.setSpan(
                                    ForegroundColorSpan(it.getColor(R.color.limit_free_highlight)),
                                    index, index + free.length,
                                    SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }
                            viewBinding.limitLayout.firstTextView.text = ssb
                        }
                        // In the claim state the tag badge is off and the adapter's own countdown
                        // is on.
                        BookTagView.setTextBadgeEnabled(false)
                        updateLimitFreeCountdown(true)
                    } else {
                        // 显示倒计时
                        viewBinding.limitLayout.rootLayout.setOnClickListener(null)
                        viewBinding.limitLayout.linearLayout.visibility = View.VISIBLE
                        viewBinding.limitLayout.scaleAnimText.visibility = View.GONE
                        viewBinding.limitLayout.firstTextView.text = getString(R.string.limit_free_countdown_tips)
                        // The first three parts returned by toCountdownParts fill the three time
                        // fields in order.
                        val timeStr = toCountdownParts(freeTs)
                        viewBinding.limitLayout.secondTextView.text = timeStr[0]
                        viewBinding.limitLayout.thirdTextView.text = timeStr[1]
                        viewBinding.limitLayout.fourthTextView.text = timeStr[2]
                        // The opposite of the claim state: the tag badge is on and the adapter's
                        // countdown is off.
                        BookTagView.setTextBadgeEnabled(true)
                        updateLimitFreeCountdown(false)
                    }
                }
        }
    }

    private fun updateInboxVisibility() {
        // The divider shows only when the inbox count is positive and the shelf is not in edit
        // mode.
        viewBinding.viewTitleDivider.visibility =
            if (inboxCount > 0 && !editMode) View.VISIBLE else View.GONE
    }

    // The banner row spans the whole grid outside edit mode
    private fun updateGridSpan(isEdit: Boolean) {
        // isEdit is captured when the lookup is created, so this must run again on every mode
        // change; setEditMode and refreshNovels both call it. Outside edit mode, position 0 spans
        // all 3 columns when the adapter has a banner. In edit mode every cell takes one span.
        val layoutManager = viewBinding.recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.hasBannerView() && !isEdit && position == 0) 3 else 1
            }
        }
    }

    private fun updateLimitFreeCountdown(enabled: Boolean) {
        // Skipping unchanged values avoids a full rebind on every flow emission.
        if (adapter.enabledLimitFreeCountdown == enabled) return
        adapter.enabledLimitFreeCountdown = enabled
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the cached uid, or reads LoginStorage and caches that value. The !! throws if both
     * are null.
     */
    private fun getUid(): Long = (uid ?: LoginStorage.getLoginUid().also { this@ShelfFragment.uid = it })!!

    /**
     * On success with a list, it records the page, stamps each item with the current uid and page,
     * dedupes the items and stores them in the background, then returns res.data even when that
     * list is null. Failure and error are logged and return null. The database write is launched
     * but not awaited, so callers may use the data before it is saved.
     */
    private suspend fun getCollectList(page: Long): CollectModel? =
        RetrofitManager.request(
            BookApi::class.java,
            { getCollect(page) },
            onSuccess = { res ->
                res.data?.list?.let { list ->
                    this@ShelfFragment.page = page
                    list.forEach { item ->
                        item.userId = LoginController.getCurrentUid()
                        item.page = page
                    }
                    // associateBy keeps the last item for each bookId, in the order each id first
                    // appears, so a page with a repeated book stores one row. For example, ids [7,
                    // 9, 7] become [7 (second copy), 9].
                    // LibsItem.hasMore is a val: the stored rows are copies carrying the page's flag.
                    val filterList = list.associateBy { it.bookId }.values.map { it.copy(hasMore = res.data!!.hasMore) }
                    lifecycleScope.launch(Dispatchers.IO) {
                        val result = runCatching {
                            if (page == 1L) {
                                // Page 1 replaces the user's stored shelf through updateData,
                                // while later pages are appended.
                                DatabaseHolder.getDatabase().shelfDao().updateData(LoginController.getCurrentUid(), filterList)
                            } else {
                                DatabaseHolder.getDatabase().shelfDao().insertAll(filterList)
                            }
                        }
                        // Conflicting local rows: drop the user's cached shelf
                        if (result.exceptionOrNull() is SQLiteConstraintException) {
                            DatabaseHolder.getDatabase().shelfDao().clearShelf(LoginController.getCurrentUid())
                        }
                    }
                }
                res.data
            },
            onFailed = {
                logE(logTag, "getCollectList fail, ${it.code}, ${it.msg}")
                null
            },
            onError = {
                logE(logTag, "getCollectList error, $it")
                null
            },
            scope = lifecycleScope
        ).await()

    /**
     * Returns the recommend data or null, logging any failure. The argument 3 is passed through as
     * given.
     */
    private suspend fun deferredRecommend(): RecommendModel? =
        RetrofitManager.request(
            BookApi::class.java,
            { getRecommend(3) },
            onSuccess = { it.data },
            onFailed = {
                logE(logTag, "getShelfRecommend fail, ${it.code}, ${it.msg}")
                null
            },
            onError = {
                logE(logTag, "getShelfRecommend error, $it")
                null
            },
            scope = lifecycleScope
        ).await()

    private suspend fun getDbShelfItems(page: Long): List<LibsItem> =
        withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
            DatabaseHolder.getDatabase().shelfDao().getShelfPage(LoginController.getCurrentUid(), page)
        }

    override fun loadUserData(uid: Long) {
        // A uid of 0 is rejected before any state changes.
        if (uid == 0L) {
            logE(logTag, "Uid is invalid")
            return
        }
        page = 1L
        // Only the first valid uid is kept. The shelf queries themselves use
        // LoginController.getCurrentUid().
        if (this.uid == null) {
            this.uid = uid
        }
        // The shelf reload and the reward config request are started independently of each other.
        refreshNovels(showLoading = false)
        refreshVideoRewardConfig()
    }

    private fun refreshVideoRewardConfig(showToast: Boolean = false) {
        // In edit mode the reward entry is hidden without a network call.
        if (editMode) {
            renderVideoReward(null)
            return
        }
        RetrofitManager.request(
            VideoRewardApi::class.java,
            { getVideoRewardConfig() },
            onSuccess = {
                renderVideoReward(it.data)
                if (showToast) {
                    showRewardToast(it.data?.bookshelfReward)
                }
            },
            onFailed = { it2 ->
                logE(logTag, "refreshVideoRewardConfig fail, ${it2.code}, ${it2.msg}")
            },
            onError = {
                logE(logTag, "refreshVideoRewardConfig error, $it")
            },
            scope = lifecycleScope,
            displayToastWhenError = false
        )
    }

    private fun renderVideoReward(rewardConfig: VideoRewardConfigModel?) {
        val reward = rewardConfig?.bookshelfReward
        // The entry is hidden when there is no config, when hide is non-zero, when the limit is
        // reached (for example current 5 with limit 5), or in edit mode.
        if (
            reward == null ||
            reward.hide != 0 ||
            reward.current >= reward.limit ||
            editMode
        ) {
            viewBinding.getView.rootLayout.visibility = View.GONE
            return
        }
        val adsLayout = viewBinding.getView

        val text1Format = getString(R.string.shelf_watch_ads_total)
        val text1 = String.formatUsLocale(text1Format, reward.totalReward)
        val spannableStr1 = SpannableString(text1)
        // The color starts at the first match of totalReward's plain toString form and runs to the
        // end. If formatting writes the number differently, index1 is -1 and no color is applied.
        val index1 = text1.indexOf(reward.totalReward.toString())
        if (index1 != -1) {
            spannableStr1.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF914D")),
                index1, text1.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        adsLayout.textView.text = spannableStr1

        val text2Format = getString(R.string.shelf_watch_ads_points)
        // For current 2 and limit 5 this appends " (2/5)". The white span starts at the first "("
        // in the whole string.
        val text2 = String.formatUsLocale(text2Format, reward.nextReward) + " (${reward.current}/${reward.limit})"
        val spannableStr2 = SpannableString(text2)
        val index2 = text2.indexOf("(")
        if (index2 != -1) {
            spannableStr2.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                index2, text2.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        adsLayout.firstResizeTextView.text = spannableStr2

        adsLayout.secondResizeTextView.text = String.formatUsLocale(getString(R.string.shelf_watch_ads_extra), reward.extra)
        adsLayout.secondResizeTextView.visibility = if (reward.extra > 0) View.VISIBLE else View.GONE

        // The listener is replaced on every render, so a click always uses the latest advId.
        adsLayout.rootLayout.setOnClickListener {
            playRewardAd(reward.advId)
        }
        adsLayout.rootLayout.visibility = View.VISIBLE
    }

    private fun showRewardToast(config: VideoRewardModel?) {
        // Both lines start at their defaults, and either may be set to null, which passes null to
        // the dialog.
        config ?: return
        var nextReward: String? = getString(R.string.reward_toast_tips)
        var accumulate: String? = String.formatUsLocale(getString(R.string.reward_toast_next), config.nextReward)
        val remainder =  config.limit - config.current
        // With a limit of 1, or when the last reward has just been taken, the toast shows only the
        // points.
        if (config.limit == 1 || config.current == config.limit) {
            nextReward = null
            accumulate = null
        } else {
            // For limits of 10 or less, the defaults change only when there is an extra reward.
            // Then the remaining count and the extra replace them.
            if (config.limit <= 10) {
                if (config.extra > 0) {
                    nextReward = String.formatUsLocale(getString(R.string.reward_toast_remaining), remainder)
                    accumulate = String.formatUsLocale(getString(R.string.reward_toast_extra), config.extra)
                }
            } else {
                // For larger limits, rewards count in rounds of 5. With limit 20: current 17 gives
                // remainder 3 and the remaining text; current 10 gives reminder 0 and the
                // round-done text; current 12 gives reminder 2, so the to-bonus text gets 3.
                val reminder =  config.current % 5
                if (remainder in 1..4) {
                    nextReward = String.formatUsLocale(getString(R.string.reward_toast_remaining), remainder)
                    accumulate = if (config.extra > 0) {
                        String.formatUsLocale(getString(R.string.reward_toast_extra), config.extra)
                    } else {
                        null
                    }
                } else if (reminder == 0) {
                    nextReward = getString(R.string.reward_toast_round_done)
                } else {
                    nextReward = String.formatUsLocale(getString(R.string.reward_toast_to_bonus), 5 - reminder)
                    accumulate = getString(R.string.reward_toast_bonus_tips)
                }
            }
        }

        // The toast needs the host activity and shows currentReward with the bundled points
        // animation.
        getEntranceActivity()?.let {
            ToastRewardsDialog(
                it,
                it.getFormattedString(R.string.shelf_watch_ads_points, config.currentReward),
                "svga/points_get.svga",
                nextReward,
                accumulate
            ).show()
        }
    }

    private fun playRewardAd(advId: Int) {
        // The ad receives the adv id and the login uid serialized to JSON, and plays only while
        // EntranceActivity.instance holds an activity.
        val model = CustomReceiveModel(advId, LoginStorage.getLoginUid()).toGson()
        EntranceActivity.instance?.get()?.let { activity ->
            AdsProxy.playRewardedAd(
                activity,
                AidType.video,
                model,
                object : AdsRewardedCallback() {
                    override fun onAdDismissed(earnedReward: Boolean) {
                        super.onAdDismissed(earnedReward)
                        // The config is reloaded, with a toast, only when the reward was earned.
                        // The next ad is preloaded on every dismissal.
                        if (earnedReward) {
                            refreshVideoRewardConfig(true)
                        }
                        AdsProxy.preLoadRewardedAd(activity, AidType.video)
                    }
                })
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    private fun refreshSelectCount() {
        val novels = adapter.getSelectNovels()
        getEntranceActivity()?.getDeleteView()?.let { titleCountView ->
            if (novels.isEmpty()) {
                titleCountView.isClickable = false
                val cnt = resources.getString(R.string.shelf_delete) + "（0）"
                titleCountView.text = cnt
                context?.let {
                    titleCountView.setTextColor(ContextCompat.getColor(it, R.color.delete_disabled_text))
                    titleCountView.background = ContextCompat.getDrawable(it, R.drawable.bg_delete_disabled)
                }
            } else {
                titleCountView.isClickable = true
                val cnt = resources.getString(R.string.shelf_delete) + "（${novels.size}）"
                titleCountView.text = cnt
                context?.let {
                    titleCountView.setTextColor(ContextCompat.getColor(it, R.color.delete_enabled_text))
                    titleCountView.background = ContextCompat.getDrawable(it, R.drawable.bg_delete_enabled)
                }
            }
        }
    }

    fun setEditMode(isEdit: Boolean) {
        // updateGridSpan runs first so the new lookup is in place when the adapter rebinds.
        // editMode must be set before refreshEditState, which reads the field. The posted event
        // carries !isEdit.
        updateGridSpan(isEdit)
        adapter.setEditMode(isEdit)
        this@ShelfFragment.editMode = isEdit
        refreshEditState()
        viewBinding.refreshLayout.setEnableRefresh(!isEdit)
        EventBus.getDefault().post(ShelfEditModeEvent(!isEdit))
    }

    private fun createMoreDialog(): BubbleDialog? {
        // Returns null without a context. The bubble is anchored to mao2Img, and its edit entry is
        // hidden when the shelf is empty at creation.
        val context = context ?: return null
        val dialog = BubbleDialog(context)
        val layoutBinding = DialogShelfMoreLayoutBinding.inflate(dialog.layoutInflater)
        dialog.setBubbleContentView(layoutBinding.root)
        dialog.setClickedView(viewBinding.mao2Img)
        dialog.autoPosition()
        dialog.setCancelable(true)
        dialog.setBubbleColor(ContextCompat.getColor(context, R.color.shelf_more_bubble))
        val isEmptyList = adapter.getNovels().isEmpty()
        layoutBinding.ivShelfEdit.visibility = if (isEmptyList) View.GONE else View.VISIBLE
        layoutBinding.tvShelfEdit.visibility = if (isEmptyList) View.GONE else View.VISIBLE
        editIcon = layoutBinding.ivShelfEdit
        editText = layoutBinding.tvShelfEdit
        layoutBinding.ivShelfEdit.setOnClickListener(this)
        layoutBinding.tvShelfEdit.setOnClickListener(this)
        layoutBinding.ivShelfViewed.setOnClickListener(this)
        layoutBinding.tvShelfViewed.setOnClickListener(this)
        return dialog
    }

    private fun refreshEditState() {
        viewBinding.tvShelfEdit.apply {
            // The header's exit button shows only in edit mode, while the task, menu and inbox
            // icons show only outside it.
            visibility = if (editMode) View.VISIBLE else View.GONE
        }
        viewBinding.svgaImageView.visibility = if (editMode) View.GONE else View.VISIBLE
        viewBinding.mao2Img.visibility  = if (editMode) View.GONE else View.VISIBLE
        viewBinding.maoImg.visibility = if (editMode) View.GONE else View.VISIBLE

        updateInboxVisibility()
        // This hides the reward entry while editing and fetches it again after leaving edit mode.
        refreshVideoRewardConfig()

        val emptyData = adapter.getNovels().isEmpty()
        getEntranceActivity()?.getDeleteView()?.apply {
            // The host's delete button needs both edit mode and a non-empty shelf.
            visibility = if (editMode && !emptyData) View.VISIBLE else View.GONE
        }
        editText?.apply {
            visibility = if (emptyData) View.GONE else View.VISIBLE
        }
        editIcon?.apply {
            visibility = if (emptyData) View.GONE else View.VISIBLE
        }

        // setMainVisible receives the inverse of editMode.
        setMainVisible(!editMode)

        // The empty state is decided by adapter.listEmpty(). Otherwise the grid is shown and both
        // the empty and error layouts are hidden.
        if (adapter.listEmpty()) {
            showEmptyState()
        } else {
            viewBinding.emptyLayout.visibility = View.GONE
            viewBinding.netErrorLayout.visibility = View.GONE
            viewBinding.refreshLayout.visibility = View.VISIBLE
        }
    }

    private fun showEmptyState() {
        viewBinding.emptyLayout.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
        viewBinding.netErrorLayout.visibility = View.GONE
        // Replaces the button text and click handler set in initViews with this literal and the
        // same Discover action.
        viewBinding.emptyLayout.setBtnText("Go to Discover")
        viewBinding.emptyLayout.setOnRefreshClickListener { openEntranceWelfare() }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // A null result finishes load-more as failed and leaves page unchanged. Otherwise the
        // items are appended, and load-more stays enabled only while hasMore is 1.
        lifecycleScope.launch {
            val data = getCollectList(page + 1)
            data?.let {
                viewBinding.refreshLayout.finishLoadMore()
                adapter.addShelfData(it.list)
                viewBinding.refreshLayout.setEnableLoadMore(it.hasMore == 1)
            }
            if (data == null) viewBinding.refreshLayout.finishLoadMore(false)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull-to-refresh starts again from page 1 and announces the refresh with
        // ShelfRefreshEvent.
        page = 1
        refreshNovels(showLoading = false)
        EventBus.getDefault().post(ShelfRefreshEvent())
    }

    override fun onLoginFailed(
        errorCode: Int?,
        errorMsg: String?,
        platform: String?
    ) {
        // After a failed login only the network error layout is visible, and tapping it calls
        // refreshData(true).
        super.onLoginFailed(errorCode, errorMsg, platform)
        viewBinding.netErrorLayout.visibility = View.VISIBLE
        viewBinding.emptyLayout.visibility = View.GONE
        viewBinding.refreshLayout.visibility = View.GONE
    }

    private fun openEntranceWelfare() {
        getEntranceActivity()?.goDiscover()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShelfReloadEvent) {
        loadUserData(getUid())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShelfSyncEvent) {
        loadUserData(getUid())
    }

    override fun onViewClick(v: View, id: Int) {
        when (id) {
            viewBinding.netErrorLayout.id -> {
                refreshData(true)
            }
            viewBinding.maoImg.id -> {
                activity?.let { RouteManager.openInbox(it) }
                Trackers.sendTrackData(IconClickEvent("inbox", "library"))
            }
            R.id.ivShelfEdit, R.id.tvShelfEdit -> {
                setEditMode(true)
                hideMoreDialog()
                Trackers.sendTrackData(IconClickEvent("edit_library", "library"))
            }
            R.id.ivShelfViewed, R.id.tvShelfViewed -> {
                activity?.let {
                    RouteManager.openReadRecord(it)
                    Trackers.sendTrackData(IconClickEvent("viewed", "library"))
                }
            }
            viewBinding.mao2Img.id -> {
                // A tap toggles the bubble: it hides an open bubble, otherwise it shows the
                // bubble, building it on first use.
                val dialog = moreDialog
                if (dialog != null && dialog.isShowing) {
                    hideMoreDialog()
                    return
                }
                moreDialog?.show()
                moreDialogShowing = true
            }
            viewBinding.limitLayout.rootLayout.id -> {
                activity?.let { WebActivity.goLimitFree(it, "app_main") }
            }
            viewBinding.svgaImageView.id -> {
                // The tab index 2 is passed as given.
                getEntranceActivity()?.switchTab(2)
                Trackers.sendTrackData(TaskEntranceClickEvent("library"))
            }
            viewBinding.tvShelfEdit.id -> {
                setEditMode(false)
            }
            R.id.tvShelfDelete -> {
                // The confirm dialog is built once with the first host activity and reused on
                // later taps. Confirming runs removeShelf, then dismisses the dialog.
                EntranceActivity.instance?.get()?.let { activity ->
                    if (confirmDialog == null) {
                        val string = activity.getString(R.string.shelf_remove_confirm)
                        confirmDialog = object : DialogTwoButton(activity, string, style = 2) {
                            override fun onCancelClick() {
                                dismiss()
                            }

                            override fun onConfirmClick() {
                                removeShelf()
                                dismiss()
                            }
                        }
                    }
                    confirmDialog?.show()
                }
            }
        }
    }

    fun refreshNovels(showLoading: Boolean) {
        // The recommend request is made only after the shelf page has returned, since
        // getCollectList is awaited first. The adapter is cleared only after both results are in.
        lifecycleScope.launch {
            if (showLoading) showLoad()
            val collectModel = getCollectList(1)
            val recommendModel = deferredRecommend()
            adapter.clear()
            if (collectModel != null && !collectModel.list.isNullOrEmpty()) {
                adapter.addShelfData(collectModel.list)
                viewBinding.refreshLayout.setEnableLoadMore(collectModel.hasMore == 1)
            } else {
                // When the server gives nothing, cached page 1 is shown. page and load-more come
                // from the first cached row, so paging continues from the stored state.
                val dbItems = getDbShelfItems(1)
                if (dbItems.isNotEmpty()) {
                    adapter.addShelfData(dbItems)
                    page = dbItems[0].page
                    viewBinding.refreshLayout.setEnableLoadMore(dbItems[0].hasMore == 1)
                }
            }

            recommendModel?.let {
                // Only images with template -6 count as banners, and only books with template 2
                // are added as recommendations. The full-width span is set up only when a banner
                // exists.
                val filterBanners = it.image.filter {
                    it.template == -6
                }
                if (filterBanners.isNotEmpty()){
                    updateGridSpan(false)
                }
                val filterRecommend = it.book.filter { it.template == 2 }
                adapter.addRecData(filterBanners, filterRecommend)
            }

            // refreshEditState runs last so the empty state reflects the newly loaded list.
            viewBinding.refreshLayout.finishRefresh()
            resetLoading()
            refreshEditState()

            if (showLoading) {
                hideLoad()
            }
        }
    }

    override fun onResume() {
        // The gift animation is loaded again on every resume.
        super.onResume()
        val svgaGift = viewBinding.svgaImageView
        val imageLoader = svgaImageLoader(svgaGift.context)
        val uri = assetUri("svga/reward_inter.svga")
        imageLoader.enqueue(SvgaRequest.Builder(svgaGift.context).data(uri).imageView(svgaGift).build())
        // The first resume is not tracked
        if (resumed) {
            Trackers.sendTrackData(TaskEntranceShowEvent("library"))
            Trackers.sendTrackData(AppLibraryShowEvent())
        }
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        hideMoreDialog()
    }

    private fun removeShelf() {
        // Selected book ids are joined with commas, so ids 7 and 9 are sent as "7,9". The 0 in
        // CollectOpParam is passed as given.
        showLoad()
        val novels = adapter.getSelectNovels()
        val bookIds = novels.map {
            it.bookId.toString()
        }
        val ids = bookIds.map {
            RemoveNovelIdInfo(it)
        }
        val idParams = bookIds.joinToString(",")
        Trackers.sendTrackData(RemovBookEvent(ids))
        RetrofitManager.request(
            BookApi::class.java,
            { collectOp(CollectOpParam(idParams, 0)) },
            onSuccess = {
                adapter.removeShelData(novels)
                lifecycleScope.launch(Dispatchers.IO) {
                    DatabaseHolder.getDatabase().shelfDao()
                        .deleteData(
                            LoginController.getCurrentUid(), novels
                        )
                    lifecycleScope.launch {
                        setEditMode(false)
                        refreshNovels(true)
                        hideLoad()
                    }
                }
            },
            onFailed = { res ->
                logE(logTag, "removeCollect fail, ${res.code}, ${res.msg}")
                hideLoad()
            },
            onError = {
                logE(logTag, "removeCollect error, $it")
                hideLoad()
            }
        )
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentShelfBinding =
        FragmentShelfBinding.inflate(inflater)

    private fun hideMoreDialog() {
        // The flag stops repeated hide calls, for example from onPause, once the bubble is already
        // hidden.
        if (moreDialogShowing) {
            moreDialog?.hide()
            moreDialogShowing = false
        }
    }

    fun getEditMode(): Boolean = editMode
}
