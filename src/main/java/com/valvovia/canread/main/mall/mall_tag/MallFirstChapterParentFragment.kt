/*
 * Shows a tab's recommended books as two linked pagers: a card strip in i, filled by the shared
 * BookListAdapter, and a content pager in j, filled by FirstChapterPagerAdapter. initViews reads
 * the tab arguments, grabs each pager's inner RecyclerView, observes viewModel.books and then
 * installs the page callbacks. loadUserData and onResume start requests whose results reach that
 * observer. A touch flag shared by two touch listeners decides which pager leads, and the other
 * pager is moved by the leader's pixel offset scaled by screen width over card width.
 */
package com.valvovia.canread.main.mall.mall_tag

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ScreenUtils
import com.valvovia.canread.databinding.FragmentFirstChapterReadingBinding
import com.valvovia.canread.main.BaseMainFragment
import com.valvovia.canread.net.MallPageRecClickEvent
import com.valvovia.canread.net.MallPageRecEvent
import com.valvovia.canread.net.MallPageSlideEvent
import com.valvovia.canread.net.MallPageTabShowEvent
import com.valvovia.canread.net.MallRecShowInfo
import com.valvovia.canread.net.ReadingClickEvent
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.RecommendTabModel
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.main.EntranceActivity
import com.google.android.material.appbar.AppBarLayout
import com.welbefen.util.ext.dp
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.internal.Ref

/**
 * 商城 Tab 的容器 Fragment。
 *
 * 这个 Fragment 内含“双 ViewPager2 + 两个 RecyclerView”的同步逻辑：
 * - 上层使用 [DepthPageTransformer] 做卡片缩放；
 * - 下层使用 [FirstChapterPagerAdapter] 填充每一页的内容；
 * - 两层互相监听滚动，按比例同步对方的偏移，使两个列表“像一个列表一样滚动”。
 *
 * 下拉刷新时跳转到阅读器 [ReaderActivity]。
 */
class MallFirstChapterParentFragment : BaseMainFragment<FragmentFirstChapterReadingBinding>(), OnRefreshLoadMoreListener,
    View.OnClickListener {

    /**
     * Process-wide map shared by every instance through cache; this class only clears it, on each
     * new book list and in onDestroy.
     */
    companion object {
        private val fragmentCache = hashMapOf<Long, TextBean>()
        val cache get() = fragmentCache
        /**
         * The argument keys must match the ones initViews reads back.
         */
        fun newInstance(tabPos: Int, tag: RecommendTabModel): MallFirstChapterParentFragment {
            return MallFirstChapterParentFragment().apply {
                arguments = Bundle().apply {
                    putInt("FRAGMENT_TAG_TAB_POS", tabPos)
                    putSerializable("FRAGMENT_TAG_MODEL", tag)
                }
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentFirstChapterReadingBinding {
        return FragmentFirstChapterReadingBinding.inflate(inflater)
    }

    val viewModel by viewModels<FirstChapterViewModel>()

    private var tabPos = -1
    private var tabId = -1
    private var tabName: String? = null
    private var tabModel: RecommendTabModel? = null
    private var currentBook: Book? = null

    private var topLayoutManager: LinearLayoutManager? = null
    private var bottomLayoutManager: LinearLayoutManager? = null

    /**
     * Tapping a card moves both pagers to the same index, so the card strip and the content pager
     * stay aligned.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BookListAdapter { targetIndex ->
            viewBinding.i.currentItem = targetIndex
            viewBinding.j.currentItem = targetIndex
        }
    }

    /**
     * 168 - 28 gives 140 dp, converted to pixels; it sets the top pager's padding and the scale
     * factor between the two pagers.
     */
    private var cardWidth = dp(168 - 28)

    private val books = arrayListOf<Book>()

    private var topRecyclerView:RecyclerView?=null

    // ---------------------------------------------------------------------------------
    // 核心逻辑：双ViewPager同步滚动（Parallax Effect）
    // ---------------------------------------------------------------------------------
    // 原理：顶层 (viewBinding.i) 与底层 (viewBinding.j) 的 ViewPager2 互相监听滚动，
    // 按屏幕宽度与卡片宽度的比例换算偏移量，同步对方的 RecyclerView，形成视差效果。
    @SuppressLint("ClickableViewAccessibility")
    private fun setupPageCallbacks() {
        // 计算缩放比例：根据屏幕宽度与卡片宽度的比值
        val scaleFactor = ScreenUtils.getScreenWidth().toFloat() / cardWidth

        // 用户是否正在触摸顶层ViewPager的标志位
        val isTouchTop = Ref.BooleanRef()
        
        // 监听顶层ViewPager(viewBinding.i)的滚动事件
        // 逻辑：当用户直接拖动顶层时，让底层 RecyclerView 跟随平移
        topPageCallback = (object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Only the pager touched last drives the other one, so each pager is moved by just
                // one side. For example, on a 1080 px screen with a 420 px card the factor is
                // about 2.57, so a 100 px drag on top scrolls the bottom by 257 px.
                if (isTouchTop.element) {
                    // 核心公式：将顶层的像素偏移量 (positionOffsetPixels) 乘以缩放比例
                    // 然后应用到底层 RecyclerView 的 scrollToPositionWithOffset 上
                    bottomLayoutManager?.scrollToPositionWithOffset(position, -(positionOffsetPixels * scaleFactor).toInt())
                }
            }
        }).also { viewBinding.i.registerOnPageChangeCallback(it) }

        // 注册触摸监听：触摸顶层列表时，isTouchTop 标志位置为 true
        topRecyclerView?.setOnTouchListener { v, event ->
            isTouchTop.element = true
            // Returning false leaves the touch unconsumed, so the list still scrolls normally; the
            // listener only records which side was touched last.
            return@setOnTouchListener false
        }

        // 注册触摸监听：触摸底层列表时，isTouchTop 标志位置为 false (即顶层由底层驱动)
        bottomRecyclerView?.setOnTouchListener { v, event ->
            isTouchTop.element = false
            return@setOnTouchListener false
        }

        System.currentTimeMillis()

        // Holds the last state seen by onPageScrollStateChanged; 0 is the idle state.
        val scrollState = Ref.IntRef() // 记录 ViewPager2 滚动状态

        // 监听底层ViewPager(viewBinding.j)的滚动事件
        // 逻辑：当用户直接拖动底层时，让顶层 RecyclerView 跟随滚动
        bottomPageCallback = (object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                scrollState.element = state // 记录滚动状态 (IDLE/DRAGGING/SETTLING)
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                // This is the inverse of the top-side formula: with the same 2.57 factor, a 540 px
                // bottom offset moves the top strip by about 210 px.
                if (!isTouchTop.element) {
                    // 同样使用反向公式：底层像素偏移量除以缩放比例
                    topLayoutManager?.scrollToPositionWithOffset(position, -(positionOffsetPixels / scaleFactor).toInt())
                    // 强制重新应用顶层的 PageTransformer，使缩放效果跟上滑动
                    viewBinding.i.requestTransform()
                }
                // position is the leftmost visible page, so during a drag currentBook can still
                // point at the page being left until the scroll settles.
                if (position < books.size){
                    currentBook = books[position]
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position < books.size){
                    // Tracking is sent only when the selection happens while dragging or settling;
                    // a selection made while the state is idle sends nothing.
                    if (scrollState.element!=0){//是滑动引起的选中页变化
                        Log.d("TAG0000", "onPageSelected: ${scrollState.element}")

                        currentBook = books[position]
                        // Both events need a non-null mallId and book, and both pass book.mId for
                        // the two id fields.
                        val intValue = tabModel?.mallId?.toInt()
                        val book = currentBook
                        if (intValue != null && book != null) {
                            Trackers.sendTrackData(
                                MallPageRecClickEvent(tabId,tabName,intValue.toString(), book.mId.toString(),book.mId.toString(),book.traceId,"discover")
                            )
                            Trackers.sendTrackData(
                                RecNovelShowEvent(intValue.toString(),"discover", tabId.toString(),tabName,book.mId.toString(),book.mId.toString(),book.traceId)
                            )
                        }
                    }
                }
                // This runs on every selection, tracked or not, so each newly selected page starts
                // from the top.
                resetScrollState()
            }
        }).also { viewBinding.j.registerOnPageChangeCallback(it) }
    }

    /**
     * 重置滚动状态：NestedScrollView 与 AppBarLayout 的 Behavior 偏移归零
     */
    private fun resetScrollState() {
        // g scrolls back to the top, and the offset on b is zeroed only if its behavior is an
        // AppBarLayout.Behavior and the offset is not already 0.
        viewBinding.g.smoothScrollTo(0, 0)
        val behavior = (viewBinding.b.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
    }

    /**
     * Sends one MallRecShowInfo per loaded book. A null mallId is sent as the string "null",
     * because toString on a null receiver returns it.
     */
    fun reportRecommendShow() {
        Trackers.sendTrackData(
            MallPageRecEvent(tabId,tabName,tabModel?.mallId.toString(),books.map {
                MallRecShowInfo(it.mId.toString(),it.mId.toString())
            })
        )
    }

    private var lastSlideTime = 0L

    /**
     * Throttles the event to at most once per 2000 ms. Since lastSlideTime starts at 0, the first
     * call always sends; calls at t, t+1500 and t+2500 send at t and t+2500.
     */
    fun reportSlide(){
        val nowTime = System.currentTimeMillis()
        if (nowTime-lastSlideTime>2000) {
            Trackers.sendTrackData(
                MallPageSlideEvent(tabId,tabName)
            )
            lastSlideTime = nowTime
        }

    }


    /**
     * A pull-down does not reload: it opens the reader at currentBook when both the entrance
     * activity and a current book exist. The refresh is finished in every case.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        EntranceActivity.instance?.get()?.let {
            currentBook?.let { bk->
                ReaderActivity.start(it,bk,"home_rec_pull",2,tabId =tabId.toString(),mallId = "",tabName = tabName)
                Trackers.sendTrackData(
                    ReadingClickEvent(bk.mId.toString(),"home_rec_pull")
                )
            }

        }
        viewBinding.h.finishRefresh()

    }

    /**
     * Auto load more is disabled in initViews, so this runs only on an explicit pull-up.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshData(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The companion map is shared, so destroying any instance empties it for all of them.
        fragmentCache.clear()
        // The binding may never have been created, so listeners are removed only when it exists.
        if (isViewBindingInitialized){
            viewBinding.h.setOnRefreshLoadMoreListener(null)
            topPageCallback?.let {
                viewBinding.i.unregisterOnPageChangeCallback(it)
            }
            bottomPageCallback?.let {
                viewBinding.j.unregisterOnPageChangeCallback(it)
            }
        }

        bottomRecyclerView  = null
    }

    /**
     * These are kept only so onDestroy can unregister them.
     */
    var topPageCallback:ViewPager2.OnPageChangeCallback? = null
    var bottomPageCallback :ViewPager2.OnPageChangeCallback? = null


    private var bottomRecyclerView: RecyclerView? = null


    override fun onResume() {
        // Data is requested only while nothing is loaded; the show event is sent on every resume.
        if (books.isEmpty())
            refreshData(true)

        Trackers.sendTrackData(
            MallPageTabShowEvent(tabId,tabName)
        )
        super.onResume()
    }


    override fun initViews() {
        arguments?.let {
            tabPos = it.getInt("FRAGMENT_TAG_TAB_POS")
            // This cast needs the model argument to be present, because casting null to a non-null
            // type throws; tabId falls back to 0.
            tabModel = it.getSerializable("FRAGMENT_TAG_MODEL") as RecommendTabModel
            tabId = tabModel?.tabId ?: 0
            tabName = tabModel?.tabName
        }

        // 顶层列表：配置 RecyclerView 的 padding，为两侧卡片留出空间
        viewBinding.i.getChildAt(0).let { v ->
            if (v is RecyclerView) {
                topRecyclerView = v
                // The right padding leaves exactly one card width for each page, for example 1080
                // - 72 - 420 = 588 px on a 1080 px screen at 3x density. That is why the scale
                // factor divides by cardWidth.
                val rightMargin = ScreenUtils.getScreenWidth() - dp(24) - cardWidth
                v.setPadding(dp(24), 0, rightMargin, 0)
                v.clipToPadding = false // 允许子View超出padding区域绘制
                topLayoutManager = v.layoutManager as LinearLayoutManager?
            }

        }

        viewBinding.j.getChildAt(0).let { v ->
            if (v is RecyclerView) {
                bottomRecyclerView = v
                // Stops this list from passing nested scrolls up to its parents.
                v.isNestedScrollingEnabled = false//不能滑动
                bottomLayoutManager = v.layoutManager as LinearLayoutManager?
            }
        }

        viewBinding.h.setOnRefreshLoadMoreListener(this)
        viewBinding.h.setEnableAutoLoadMore(false)
        viewBinding.f.setModel(3)


        // Every scroll change of g goes to reportSlide, which throttles it.
        viewBinding.g.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            reportSlide()
        }

        // Each new list ends any refresh or load-more in progress and replaces books entirely,
        // clearing the shared cache too.
        viewModel.books.observe(viewLifecycleOwner) { list ->
            resetLoading()
            viewBinding.h.finishRefresh()
            viewBinding.h.finishLoadMore()
            books.clear()
            fragmentCache.clear()
            if (list != null) {
                // A non-null list shows h and hides e; a null list does the reverse in the
                // fallback below.
                viewBinding.h.isVisible = true
                viewBinding.e.isVisible = false
                books.addAll(list)
                reportRecommendShow()

                // 保持离屏加载可见Page
                viewBinding.i.offscreenPageLimit = 4
                viewBinding.i.setPageTransformer(
                    DepthPageTransformer(
                        0.8f,
                        dp(16)
                    )
                )
                viewBinding.i.adapter = adapter
                adapter.replaceData(books)
                // A new content adapter is built for each new list, while the card adapter is
                // reused and given the new data.
                viewBinding.j.adapter = FirstChapterPagerAdapter(this, books, tabName ,tabId)
                // Returning here skips the fallback below, which hides h and shows e.
                if (viewBinding.h.setEnableLoadMore(true) != null) {
                    return@observe
                }
            }
            viewBinding.h.isVisible = false
            viewBinding.e.isVisible = true
        }
        // This must come after the RecyclerViews and layout managers are captured above, because
        // the callbacks and touch listeners use them.
        setupPageCallbacks()
    }

    override fun loadUserData(uid: Long) {
        // Data is requested only when both the tab model and its novelIds are present; the results
        // arrive through the books observer.
        tabModel?.let {
            it.novelIds?.let { novelIds ->
                viewModel.requestData(novelIds)
            }
        }
    }
}
