/*
 * Shows a detail screen for a list of book ids passed in the intent. The companion builders pack
 * the ids into extras, and lists of 14 or more ids are cut to a 13-id window first. onCreate
 * parses the ids, and requestNovelData fetches all the books in one request, puts them in id order
 * and feeds both pagers. A cover carousel (firstViewPager) and a detail pager (secondViewPager)
 * are kept in step, with firstTouched deciding which one drives the other so their scroll
 * callbacks do not feed back into each other. The books list is the shared state that selection,
 * collect actions, EventBus updates and click handlers index by the detail pager's current item,
 * while a start-side drawer lists the chapters of currentBook and loads them when it opens.
 */
package com.valvovia.canread.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.api.BookApi
import com.blankj.utilcode.util.ScreenUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityBookInfoBinding
import com.valvovia.canread.net.AddBookEvent
import com.valvovia.canread.net.AppDetailEvent
import com.valvovia.canread.net.ChapterInfo
import com.valvovia.canread.net.ChapterListEvent
import com.valvovia.canread.net.MultiUnlockShowEvent
import com.valvovia.canread.net.ReadTrackClickEvent
import com.valvovia.canread.net.service.CollectOpParam
import com.valvovia.canread.net.service.PayUnlockInfo
import com.valvovia.canread.read.ChapterAdapter
import com.valvovia.canread.read.ChapterClickListener
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.canread.views.DownloadDialog
import com.valvovia.common.AppConfig
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.pipeline.ChapterDataFetcher
import com.valvovia.tracker.Trackers
import com.valvovia.util.getFormattedString
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableImage
import com.google.android.material.appbar.AppBarLayout
import com.welbefen.network.RetrofitManager
import com.welbefen.util.ext.dp

import com.valvovia.canread.event.BookCollectEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logger.SwLogger

import org.greenrobot.eventbus.ThreadMode

import app.account.AppPreferences

import com.valvovia.canread.event.ShelfSyncEvent

/**
 * Implements the base click callback and ChapterClickListener, so taps on the screen's buttons and
 * on the drawer's chapter rows both arrive here.
 */
class BookInfoActivity : BaseActivity<ActivityBookInfoBinding>(), View.OnClickListener,
    ChapterClickListener {
    companion object {
        /**
         * Shared across instances. onCreate sets it from the intent, or to the whole id string
         * when pagePos is "kingkong". The read-click tracking in onClick reads it once and then
         * clears it.
         */
        @JvmField
        var currentBookId: String? = null

        /**
         * Opens the screen for one book. A null id becomes an empty id string, which onCreate
         * treats as no ids: it shows a toast and finishes.
         */
        fun start(
            context: Context,
            novelId: Long?,
            mallId: String? = "",
            pagePos: String? = "",
            tabId: String? = "",
            tabName: String? = "",
            contentId: String? = ""
        ) {
            val bookId = novelId?.toString() ?: ""
            startWithIds(context, bookId, 0, mallId, null, pagePos, tabId, tabName, contentId, null, null)
        }

        /**
         * Packs the comma-separated ids, the index of the page to open and the tracking context
         * into extras. onCreate and requestNovelData read these back under the same keys, so a
         * renamed key must be changed in both places.
         */
        fun startWithIds(
            context: Context,
            novelIds: String,
            curIndex: Int,
            mallId: String? = "",
            startBookId: String? = null,
            pagePos: String? = null,
            tabId: String? = "",
            tabName: String? = "",
            contentId: String? = "",
            infos: String? = null,
            infoSubKey: String? = null,
        ) {
            val intent = Intent(context, BookInfoActivity::class.java)
            intent.putExtra("CUR_INDEX", curIndex)
            intent.putExtra("NOVEL_IDS", novelIds)
            intent.putExtra("mallId", mallId)
            intent.putExtra("tabId", tabId)
            intent.putExtra("tabName", tabName)
            intent.putExtra("currentBookId", startBookId)
            intent.putExtra("pagePos", pagePos)
            intent.putExtra("infos", infos)
            intent.putExtra("infoSubKey", infoSubKey)
            context.startActivity(intent)
        }

        /**
         * Lists of 14 or more ids are cut to a 13-id window around curIndex, and the index is
         * rebased to that window. With 20 ids and curIndex 2, the window -4..8 shifts to 0..12 and
         * the index stays 2. With curIndex 18, the window 12..24 shifts to 7..19 and the index
         * passed on is 11.
         */
        fun startWithIdList(
            context: Context,
            novelIdList: List<Long>,
            curIndex: Int,
            mallId: String? = "",
            startBookId: String? = null,
            pagePos: String? = "",
            tabId: String? = "",
            tabName: String? = "",
            contentId: String? = "",
            infos: String? = null,
            infoSubKey: String? = null) {
            var start = 0
            var novelIds = novelIdList
            // 超过 14 本时只取当前位置前后各 6 本
            if (novelIdList.size >= 14) {
                var startIndex = curIndex - 6
                var endIndex = curIndex + 6
                // Only one end can overflow, because the list holds at least 14 ids and the window
                // holds 13. Shifting the window back in range therefore never pushes the other end
                // out.
                if (startIndex < 0) {
                    while (startIndex < 0) {
                        startIndex++
                        endIndex++
                    }
                } else if (endIndex >= novelIdList.size) {
                    while (endIndex >= novelIdList.size) {
                        startIndex--
                        endIndex--
                    }
                }
                // subList excludes its end index, so one is added to keep endIndex in the window.
                novelIds = novelIdList.subList(startIndex, endIndex + 1)
                start = startIndex
            }
            startWithIds(
                context,
                novelIds.joinToString(","),
                curIndex - start,
                mallId,
                startBookId,
                pagePos,
                tabId,
                tabName,
                contentId,
                infos,
                infoSubKey
            )
        }

    }

    private var chapterAdapter: ChapterAdapter? = null
    /**
     * Called with a cover index. It jumps the detail list straight to that page and clears
     * firstTouched so the detail pager leads. It then selects the cover without animation.
     */
    private val chapterPagerAdapter = BookCoverAdapter {
        secondLayoutManager?.scrollToPositionWithOffset(it, 0)
        firstTouched = false
        mViewBinding.firstViewPager.setCurrentItem(it, false)
    }
    /**
     * Latest unlock time from the entrance screen's config flow. BookDetailPagerAdapter gets the
     * value held when the details arrive, so later updates do not reach an adapter that is already
     * built.
     */
    private var unlockTime = 0

    /**
     * When both infos and infoSubKey are set, they become the one-entry map {infoSubKey: infos} in
     * detail tracking events. They are also passed on to the reader.
     */
    private var infos: String? = null
    private var infoSubKey: String? = null

    /**
     * Ids in launch order. books holds the fetched books in the same order but leaves out ids the
     * server did not return, so the two lists can differ in length.
     */
    private var novelIds = arrayListOf<Long>()
    private var books = arrayListOf<Book>()

    /**
     * Built on first use. Its callbacks show and hide loading, and after an unlock they add the
     * current book to the library unless the AutoAddLib preference (default true) is off.
     * onDestroy calls release, which builds the dialog if it was never used.
     */
    val downloadDialog: DownloadDialog by lazy(LazyThreadSafetyMode.NONE) {
        DownloadDialog(this, lifecycleScope, {
            showLoad()
        }, { closeLoad() }, { _: PayUnlockInfo? ->
            if (AppPreferences.storeHolder.value.getBoolean("AutoAddLib", true)) {
                addCurrentToLibrary()
            }
        })
    }

    /**
     * currentBook is the book whose chapters the drawer shows and is set by setCurrentBook.
     * selectedBook is the book on the detail pager's selected page and is used by the read
     * buttons.
     */
    private var currentBook: Book? = null
    /**
     * Toggled between "forward" and "backward" by the order button, and saved to preferences on
     * each toggle.
     */
    private var chapterOrder = "forward"
    private var selectedBook: Book? = null
    private var pagePos: String? = null
    /**
     * Read-click tracking state: the growing id string sent with each ReadTrackClickEvent, and the
     * set of ids already in that string.
     */
    private var trackIdBuilder = StringBuilder()
    private val trackedIds = mutableSetOf<String>()

    override fun getVBin() = ActivityBookInfoBinding.inflate(layoutInflater)

    /**
     * Width of one cover. The carousel's side padding centres a cover of this width, and the ratio
     * between screen width and this width converts scroll pixels from one pager to the other.
     */
    private val itemWidth = 130.dp
    private var firstPageCallback: ViewPager2.OnPageChangeCallback? = null
    private var secondPageCallback: ViewPager2.OnPageChangeCallback? = null

    private var firstLayoutManager: LinearLayoutManager? = null
    private var secondLayoutManager: LinearLayoutManager? = null

    private var secondRecycler: RecyclerView? = null
    private var firstRecycler: RecyclerView? = null
    /**
     * Set true when the carousel list is touched. Set false when the detail list is touched or a
     * cover is tapped. The page callbacks read it so that only the pager being moved drives the
     * other.
     */
    private var firstTouched = false

    /**
     * Holds Fresco image references, which onDestroy closes.
     */
    private val imageCache = ImageCache()

    /**
     * Reads the extras, checks the ids, sets up the pagers and the drawer, then starts the request
     * and the observers.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val idsString = intent?.getStringExtra("NOVEL_IDS") ?: ""
        pagePos = intent?.getStringExtra("pagePos") ?: ""
        currentBookId = intent?.getStringExtra("currentBookId")
        infos = intent?.getStringExtra("infos")
        infoSubKey = intent?.getStringExtra("infoSubKey")
        //init novel ids
        if (idsString.isNotEmpty()) {
            // A non-numeric entry throws and stops parsing at that point, but ids already added
            // are kept. "3,x,5" yields only 3.
            try {
                idsString.split(',').forEach {
                    if (it.isNotEmpty()) {
                        novelIds.add(it.toLong())
                    }
                }
            } catch (_: Exception) {
            }
        }
        //check
        if (novelIds.isEmpty()) {
            ToastUtil.showToast("The novel id is incorrect")
            finish()
            return
        }
        // For this entry point the whole id string becomes currentBookId, even when it holds
        // several comma-separated ids. The tracking in onClick splits it on commas.
        if (TextUtils.equals(pagePos, "kingkong")) {
            currentBookId = idsString
        }
        // The pagers and the drawer are set up before the request, so the success handler finds
        // the page callbacks and the chapter adapter in place.
        initPagers()
        initChapterMenu()
        val binding = mViewBinding
        // On API 30 and above the drawer layout applies the system bar insets itself. It pads the
        // sides and bottom, moves the top bar below the status bar, and sets the read button's
        // bottom margin to the bar height plus 10dp, or 38dp when there is no bar. Returning
        // CONSUMED keeps the insets from reaching child views, so they are not applied twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.drawerLayout.setOnApplyWindowInsetsListener { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
                val topBarParams = binding.linearLayout.layoutParams as ViewGroup.MarginLayoutParams
                topBarParams.topMargin = systemBars.top
                binding.linearLayout.layoutParams = topBarParams
                val readParams = binding.secondTextView.layoutParams as ViewGroup.MarginLayoutParams
                readParams.bottomMargin =
                    if (systemBars.bottom > 0) systemBars.bottom + 10.dp else 38.dp
                binding.secondTextView.layoutParams = readParams
                WindowInsets.CONSUMED
            }
        }

        //view
        binding.firstMirrorImageView.setOnClickListener(this)
        binding.secondMirrorImageView.setOnClickListener(this)
        binding.secondTextView.setOnClickListener(this)
        binding.secondImageView.setOnClickListener(this)
        binding.thirdImageView.setOnClickListener(this)
        //hide batch unlock
        if (AppConfig.freeEnabledFlow.value) {
            binding.thirdImageView.visibility = View.GONE
            binding.firstImageView.visibility = View.GONE
        }

        requestNovelData()
        //eventBus
        EventBus.getDefault().register(this)
        observeServerUnlockConfig()
        observeChapterData()
    }

    /**
     * Undoes the setup. It drops the EventBus subscription, closes the cached image references,
     * clears Fresco's memory caches, unregisters both page callbacks and releases the download
     * dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        imageCache.clearImages()
        Fresco.getImagePipeline().clearMemoryCaches()
        firstPageCallback?.let { mViewBinding.firstViewPager.unregisterOnPageChangeCallback(it) }
        secondPageCallback?.let { mViewBinding.secondViewPager.unregisterOnPageChangeCallback(it) }
        downloadDialog.release()
    }

    /**
     * Follows the shared chapter fetcher. The progress bar shows the count still to fetch: 100
     * total with currentSize 30 gives 70. A finished result from the detail screen shows a toast
     * with endIndex minus startIndex, so 10 to 30 gives 20. An unfinished result shows a different
     * toast.
     */
    fun observeChapterData() {
        ChapterDataFetcher.progress.observe(this) { progress ->
            if (progress == null) return@observe
            mViewBinding.downProgress.visibility = View.VISIBLE
            mViewBinding.downProgress.totalChapters = progress.totalSize
            mViewBinding.downProgress.downloadingChapters = progress.totalSize - progress.currentSize
        }
        ChapterDataFetcher.chapterListResult.observe(this) { result ->
            if (result == null) return@observe
            mViewBinding.downProgress.visibility = View.GONE
            if (result.isDone) {
                if (result.isFromDetail) {
                    ToastUtil.showToast(
                        this.getFormattedString(R.string.eh, result.endIndex - result.startIndex, 0)
                    )
                }
            } else {
                ToastUtil.showToast(R.string.ef)
            }
            // The fetcher's values are cleared after each result is handled. The null checks in
            // both observers skip values that carry nothing.
            ChapterDataFetcher.clearLiveData()
        }
    }

    /**
     * Collects the entrance activity's unlock config for as long as this activity's lifecycle
     * scope lasts. If no entrance instance exists, the coroutine ends and unlockTime stays 0.
     */
    fun observeServerUnlockConfig() {
        lifecycleScope.launch {
            val activity = EntranceActivity.instance?.get() ?: return@launch
            val waiterUnlockConfigFlow = activity.unlockConfigFlow
            waiterUnlockConfigFlow.collect { model ->
                unlockTime = model.unlockTime
                Log.d("BookInfoActivity", "observeWaiterUnlockType: $unlockTime")
            }
        }
    }

    /**
     * Scrolls the content to the top and sets the app bar offset back to 0, so each newly selected
     * book starts with the bar fully expanded.
     */
    fun resetAppBarScroll() {
        mViewBinding.nestedScrollView.smoothScrollTo(0, 0)
        val behavior = (mViewBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            val offset = behavior.topAndBottomOffset
            if (offset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
    }

    /**
     * ViewPager2 keeps its RecyclerView as child 0. This code reaches that view to pad the
     * carousel so neighbouring covers show, and to keep both layout managers for syncing. If
     * itemWidth is 390px on a 1080px screen, each side gets 345px.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initPagers() {
        val binding = mViewBinding
        binding.firstViewPager.getChildAt(0)?.let {
            if (it is RecyclerView) {
                firstRecycler = it
                val padding = (ScreenUtils.getScreenWidth() - itemWidth) / 2
                it.setPadding(padding, 30.dp, padding, 0)
                it.clipToPadding = false
                firstLayoutManager = it.layoutManager as LinearLayoutManager?
            }
        }
        mViewBinding.secondViewPager.getChildAt(0)?.let {
            if (it is RecyclerView) {
                secondRecycler = it
                it.isNestedScrollingEnabled = false
                secondLayoutManager = it.layoutManager as LinearLayoutManager?
            }
        }

        binding.firstViewPager.adapter = chapterPagerAdapter
        // Keeps three pages bound on each side, so the partly visible neighbour covers are laid
        // out.
        binding.firstViewPager.offscreenPageLimit = 3
        binding.firstViewPager.setPageTransformer(
            ScalePageTransformer(
                0.8f,
                30
            )
        )
        // Within 2px of the top the title is hidden and the bar uses one background. Below that
        // the title shows and the other background is used.
        binding.nestedScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY <= 2) {
                binding.firstTextView.visibility = View.INVISIBLE
                binding.linearLayout.setBackgroundResource(R.color.vq)
            } else {
                binding.firstTextView.visibility = View.VISIBLE
                binding.linearLayout.setBackgroundResource(R.color.at)
            }
        }
        // Must run after the recyclers and layout managers above are assigned, because the
        // callbacks and touch listeners use them.
        setupPageCallbacks()
    }

    fun isFirstTouched(): Boolean = firstTouched

    /**
     * Links the two pagers. While the carousel leads, its pixel offset is scaled by screen width
     * over itemWidth: 65px of a 390px cover on a 1080px screen moves the detail list by -180px.
     * While the detail pager leads, the inverse scale applies, so 540px gives -195px.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupPageCallbacks() {
        firstPageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (isFirstTouched()) {
                    secondLayoutManager?.scrollToPositionWithOffset(
                        position,
                        -positionOffsetPixels * ScreenUtils.getScreenWidth() / itemWidth
                    )
                }
            }
        }
        mViewBinding.firstViewPager.registerOnPageChangeCallback(firstPageCallback!!)
        // Both touch listeners return false, so the recyclers still handle the touch and only the
        // leader flag changes.
        firstRecycler?.setOnTouchListener { _, _ ->
            firstTouched = true
            false
        }
        secondRecycler?.setOnTouchListener { _, _ ->
            firstTouched = false
            false
        }

        secondPageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (!isFirstTouched()) {
                    firstLayoutManager?.scrollToPositionWithOffset(
                        position,
                        -positionOffsetPixels * itemWidth / ScreenUtils.getScreenWidth()
                    )
                    // Scrolling the layout manager directly does not run the page transformer, so
                    // the scale effect is reapplied by hand.
                    mViewBinding.firstViewPager.requestTransform()
                }
            }

            // Only the detail pager's selection updates state. It refreshes the icon and title,
            // sets selectedBook, sends show and detail tracking events, and resets the app bar.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateCollectIcon(position)
                updateTitle()

                if (position < novelIds.size) {
                    val book = books[position]
                    val id = book.mId.toString()
                    Trackers.sendTrackData(MultiUnlockShowEvent("1", id))
                    Trackers.sendTrackData(
                        AppDetailEvent(
                            id,
                            pagePos,
                            tabId,
                            mallId,
                            book.completed,
                            tabName = tabName,
                            infos = hashMapOf<String, String>().apply {
                                infos?.let { s -> infoSubKey?.let { k -> put(k, s) } }
                            })
                    )
                    selectedBook = book
                }
                // Empties the chapter list so the previous book's chapters are not left in the
                // drawer. refreshMenu loads the list again when the drawer opens.
                chapterAdapter?.replaceChapters(mutableListOf())
                chapterAdapter?.setStartChargeChapter(selectedBook?.startChargeChapter)
                resetAppBarScroll()
            }
        }
        mViewBinding.secondViewPager.registerOnPageChangeCallback(secondPageCallback!!)
    }

    /**
     * Fetches every book in one request with the ids joined by commas. It then rebuilds books in
     * novelIds order, taking the first match for each id and dropping ids with no match. Ids 7,3,9
     * with a reply holding 9 and 7 give books 7,9.
     */
    private fun requestNovelData() {
        showShimmerLoad()
        val novelIdStr = StringBuilder()
        novelIds.forEachIndexed { index, id ->
            novelIdStr.append(id)
            if (index < novelIds.size - 1) {
                novelIdStr.append(",")
            }
        }
        // On failure or error the shimmer is removed and a toast is shown. The pagers then have no
        // books.
        RetrofitManager.request(
            BookApi::class.java,
            block = {
                getBookDetail(novelIdStr.toString())
            },
            onSuccess = { model ->
                hideShimmerLoad()
                (model.data as List<Book>?)?.let { books ->
                    val handledBooks = arrayListOf<Book>()
                    novelIds.forEach { bid ->
                        books.firstOrNull { it.id == bid }?.let {
                            handledBooks.add(it)
                        }
                    }
                    this@BookInfoActivity.books.clear()
                    this@BookInfoActivity.books.addAll(handledBooks)
                    chapterPagerAdapter.setBooks(handledBooks)
                    // The detail adapter is created only once the books exist, and it receives the
                    // unlockTime held at this moment.
                    mViewBinding.secondViewPager.adapter =
                        BookDetailPagerAdapter(
                            this@BookInfoActivity,
                            unlockTime,
                            tabId,
                            tabName,
                            mallId,
                            handledBooks,
                            pagePos
                        )
                    // getInt returns 0 when extras exist but lack the key, which opens the first
                    // book. curIndex is null only when there are no extras.
                    val curIndex = intent?.extras?.getInt("CUR_INDEX")
                    handledBooks.forEachIndexed { index, book ->
                        if (curIndex != null && index == curIndex) {
                            selectedBook = book
                            mViewBinding.secondViewPager.setCurrentItem(index, false)
                            mViewBinding.firstViewPager.setCurrentItem(index, false)
                        }
                    }
                    // Sends a detail event for the opening book, guarded to the bounds of the
                    // fetched list.
                    if (curIndex != null && curIndex >= 0 && curIndex < handledBooks.size) {
                        val book = this@BookInfoActivity.books[curIndex]
                        Trackers.sendTrackData(
                            AppDetailEvent(
                                book.mId.toString(),
                                pagePos,
                                tabId,
                                mallId,
                                book.completed,
                                tabName = tabName,
                                infos = hashMapOf<String, String>().apply {
                                    infos?.let { s -> infoSubKey?.let { k -> put(k, s) } }
                                })
                        )
                    }
                    // Both calls read the detail pager's current item, which was just set above.
                    updateCollectIcon()
                    updateTitle()
                    handledBooks
                }
            },
            onFailed = {
                SwLogger.error("BookInfoActivity", "batchNovelInfo fail, ${it.code}, ${it.msg}")
                hideShimmerLoad()
                ToastUtil.showToast("request data failed")
                null
            },
            onError = {
                SwLogger.error("BookInfoActivity", "batchNovelInfo error, ${it}")
                hideShimmerLoad()
                ToastUtil.showToast("request data failed")
                null
            })
    }

    /**
     * 跳转到阅读界面
     */
    override fun onBookChapterClick(chapter: Chapter): Boolean {

        // Closes the drawer and opens the reader at the tapped chapter of currentBook, with source
        // "<pagePos>_list". Every path returns false.
        mViewBinding.drawerLayout.closeDrawers()

        currentBook?.let { book ->
            RouteManager.openReader(
                this, book.mId, source = "${pagePos}_list", chapterId = chapter.chapterId,
                infos = infos, infoSubKey = infoSubKey
            )
        }
        return false
    }

    /**
     * 设置目录对应的书并打开目录
     */
    @SuppressLint("RtlHardcoded")
    fun setCurrentBook(book: Book?) {
        // Opening the drawer fires the drawer listener, whose refreshMenu loads the chapters of
        // the book recorded here.
        this.currentBook = book
        mViewBinding.drawerLayout.openDrawer(Gravity.START)
    }

    /**
     * 刷新当前收藏状态，pos 为 -1 时取当前页
     */
    fun updateCollectIcon(pos: Int = -1) {
        // -1 means "use the shown page" (pager two's current page).
        val p = if (pos == -1) mViewBinding.secondViewPager.currentItem else pos
        // Out-of-range positions, such as before the books load, leave the icon as it is.
        if (p < books.size) {
            if (books[p].isCollect == 1) mViewBinding.secondImageView.setImageResource(R.mipmap.gl)
            else mViewBinding.secondImageView.setImageResource(R.mipmap.gm)
        }
    }

    /**
     * Leaves the title unchanged while the current item has no fetched book.
     */
    fun updateTitle() {
        val pos = mViewBinding.secondViewPager.currentItem
        if (pos < books.size) {
            mViewBinding.firstTextView.text = books[pos].title
        }
    }

    /**
     * Returns a position only when it is valid for both lists, so callers can index books with it
     * directly.
     */
    fun getCurrentPosition(): Int? {
        val position = mViewBinding.secondViewPager.currentItem
        if (position < novelIds.size && position < books.size) return position
        return null
    }

    /**
     * Dispatches on the view id passed in by the base class.
     */
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.lz, R.id.mi -> {
                onBackPressed()
            }
            // Flips the arrow image vertically and switches the order, then saves the order,
            // empties the chapter list and scrolls it to the top.
            R.id.pa -> {
                if (chapterOrder == "forward") {
                    mViewBinding.readingMenu.imageView.scaleY = -1f
                    chapterOrder = "backward"
                } else if (chapterOrder == "backward") {
                    mViewBinding.readingMenu.imageView.scaleY = 1f
                    chapterOrder = "forward"
                }
                AppPreferences.setChapterListOrder(chapterOrder)
                chapterAdapter?.clearChapters()
                mViewBinding.readingMenu.recyclerView.smoothScrollToPosition(0)
            }
            // Opens the reader for the selected book with source "<pagePos>_detail" and the tab
            // and mall context.
            R.id.pi -> {
                selectedBook?.let {
                    RouteManager.openReader(
                        this, it.mId, source = "${pagePos}_detail",
                        tabId = tabId, tabName = tabName, mallId = mallId, infos = infos, infoSubKey = infoSubKey
                    )
                }
            }
            // Opens the reader the same way as the branch above, then updates the read-click
            // tracking.
            R.id.a6x -> {
                selectedBook?.let {
                    val id = it.mId
                    RouteManager.openReader(
                        this, id, source = "${pagePos}_detail",
                        tabId = tabId, tabName = tabName, mallId = mallId, infos = infos,
                        infoSubKey = infoSubKey
                    )
                    // Read-click tracking only applies when a mall id is present. The first read
                    // appends the launching book id followed by "###". Each book read afterwards
                    // is appended unless that id is already tracked. For example, launch
                    // id 5 then reading 7 gives "5###7".
                    if (mallId != null) {
                        if (currentBookId != null) {
                            trackIdBuilder.append(currentBookId)
                            trackIdBuilder.append("###")
                            // Launch ids are split on commas so every id from a multi-id
                            // currentBookId counts as tracked. With "5,6", reading 6 leaves
                            // "5,6###", and reading 7 next gives "5,6###7".
                            currentBookId?.let { trackedIds.addAll(it.split(',')) }
                            currentBookId = null
                        }
                        if (trackedIds.add(id.toString())) {
                            trackIdBuilder.append(id)
                        }
                        Trackers.sendTrackData(
                            ReadTrackClickEvent(
                                mallId,
                                trackIdBuilder.toString(),
                                id
                            )
                        )
                    }
                }
            }
            R.id.nj -> addCurrentToLibrary()
            // Opens feedback for the book on the current detail page, if that page has a fetched
            // book.
            R.id.mj -> {
                if (mViewBinding.secondViewPager.currentItem < books.size) {
                    FeedbackActivity.start(
                        this,
                        books[mViewBinding.secondViewPager.currentItem].mId
                    )
                }
            }
        }
    }

    /**
     * If the current book is already collected, it only shows a toast and tracks status 1.
     * Otherwise it sends the collect request and tracks status 0. The event goes out before the
     * reply, so it records the state at tap time.
     */
    fun addCurrentToLibrary() {
        val pos = getCurrentPosition()
        pos ?: return
        val isCurCollect = books[pos].isCollect == 1
        val id = books[pos].mId
        var collectStatus = 0
        if (isCurCollect) {
            collectStatus = 1
            ToastUtil.showToast(R.string.am)
        } else {
            collectStatus = 0
            requestCollect(id, pos)
        }
        Trackers.sendTrackData(AddBookEvent(id.toString(), collectStatus, "1"))
    }

    /**
     * On success it marks the book at curIndex as collected. The icon is then refreshed from the
     * page shown when the reply arrives. Two events are posted, and this activity's own
     * onMessageEvent receives the BookCollectEvent too.
     */
    fun requestCollect(novelId: Long, curIndex: Int) {
        RetrofitManager.request(
            BookApi::class.java,
            block = {
                collectOp(CollectOpParam(novelId.toString(), 1, 1))
            },
            onSuccess = {
                closeLoad()
                books[curIndex].isCollect = 1
                updateCollectIcon()
                ToastUtil.showToast(R.string.ca)
                EventBus.getDefault().post(BookCollectEvent(novelId, true))
                EventBus.getDefault().post(ShelfSyncEvent())
            },
            onFailed = {
                closeLoad()
                SwLogger.error("BookInfoActivity", "addCollect fail, ${it.code}, ${it.msg}")
            },
            onError = {
                closeLoad()
                SwLogger.error("BookInfoActivity", "addCollect error, ${it}")
            },
            scope = lifecycleScope,
        )
    }

    /**
     * Maps keys to Fresco references that must be closed. clearImages removes each entry through
     * the key iterator before closing its reference. This empties the map without a concurrent
     * modification error and closes each reference once.
     */
    class ImageCache {
        val images: MutableMap<String, CloseableReference<CloseableImage>> = HashMap()

        fun clearImages() {
            val iterator = images.keys.iterator()
            while (iterator.hasNext()) {
                val next = images[iterator.next()]
                iterator.remove()
                next?.let { CloseableReference.closeSafely(it) }
            }
        }
    }

    /**
     * Delivered on the main thread. Uncollect events are ignored. A collect event marks the book
     * on the current detail page as collected, whatever id the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BookCollectEvent) {
        if (event.isCollected) {
            getCurrentPosition()?.let {
                books[it].isCollect = 1
                updateCollectIcon()
            }
        }
    }

    /**
     * The read button and the collect icon stay hidden while the shimmer shows. hideShimmerLoad
     * shows them again on success, failure and error alike.
     */
    override fun showShimmerLoad() {
        super.showShimmerLoad()
        mViewBinding.shimmerBookInfo.rootLayout.visibility = View.VISIBLE
        mViewBinding.secondTextView.visibility = View.GONE
        mViewBinding.secondImageView.visibility = View.GONE
    }

    override fun hideShimmerLoad() {
        super.hideShimmerLoad()
        mViewBinding.shimmerBookInfo.rootLayout.visibility = View.GONE
        mViewBinding.secondTextView.visibility = View.VISIBLE
        mViewBinding.secondImageView.visibility = View.VISIBLE
    }

    /**
     * The drawer is locked closed, so it cannot be swiped open and only setCurrentBook opens it.
     * The adapter is built while selectedBook is still null, so onPageSelected sets its start
     * charge chapter later.
     */
    fun initChapterMenu() {

        mViewBinding.readingMenu.imageView
            .setOnClickListener(this)
        mViewBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mViewBinding.readingMenu.recyclerView.layoutManager = LinearLayoutManager(this)
        chapterAdapter = ChapterAdapter(
            this, true, -1L, false,
            selectedBook?.startChargeChapter
        ).also {
            it.listener = this
        }
        mViewBinding.readingMenu.recyclerView.adapter = chapterAdapter

        mViewBinding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                refreshMenu()
            }

            override fun onDrawerClosed(drawerView: View) {}
        })

        // Each expiry value above zero turns the limit-free display on, and 0 or less turns it
        // off. Every row is redrawn because the flag can change any of them.
        lifecycleScope.launch {
            AppConfig.expiryFlow.collect { value: Long ->
                chapterAdapter?.setLimitFree(value > 0L)
                chapterAdapter?.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshMenu() {

        mViewBinding.readingMenu.firstTextView.text = currentBook?.title
        // A null currentBook, or one not completed, gets the second status string.
        mViewBinding.readingMenu.secondTextView.text = if (currentBook?.isCompleted == true) {
            getString(R.string.dh)
        } else {
            getString(R.string.l3)
        }
        val adapter = chapterAdapter ?: return
        // The selected chapter is reset (no chapter is open here) and the novel id set (-1 without a
        // book) before returning. That way a stale book id is never left on the adapter.
        adapter.setSelectedChapterId(0L)
        var chapterInfoList: List<ChapterInfo> = emptyList()
        adapter.setNovelId(currentBook?.mId ?: -1L)
        val book = currentBook ?: return

        // 显示加载动画
        showLoad()
        // Fetches on IO and then launches again on Main to update views. Both launches use the
        // lifecycle scope, so they are cancelled if the activity is destroyed.
        lifecycleScope.launch(context = Dispatchers.IO) {
            val all = ChapterDataFetcher.fetchChapterList(book.mId, true)
            lifecycleScope.launch(context = Dispatchers.Main) {
                // 隐藏加载动画
                closeLoad()

                // A null result leaves the adapter's current list in place, and the tracking event
                // then carries an empty chapter list.
                if (all != null) {
                    adapter.replaceChapters(all)
                    chapterInfoList = all.map { ChapterInfo(it.chapterId.toString()) }
                }
                mViewBinding.readingMenu.thirdTextView.text =
                    getString(
                        R.string.pv,
                        all?.size.toString()
                    )
                Trackers.sendTrackData(
                    ChapterListEvent(
                        book.mId.toString(),
                        "detail",
                        chapterInfoList
                    )
                )
            }
        }

    }
}
