/*
 * Base class for the view shown when the reader reaches a book's end. A subclass supplies
 * `endView`, and every widget is looked up inside it by id. On construction it asks the host
 * activity, cast to `CallBack`, for recommended books. On the main thread it then either fills the
 * horizontal recommendation list and binds its first book, or hides the recommendation area and
 * ends the parent `SmartRefreshLayout`'s load-more. `setEnd` applies a theme and the completed or
 * still-updating state, and the urge button's touch listener drives a repeating thumb animation
 * through this class's own `Runnable` until release, then reports and stores the urge.
 */
package com.valvovia.readbook.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.main.mall.MallItemDecoration
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.UrgeUpdateClick
import com.valvovia.canread.net.UrgeUpdateShowEvent
import com.valvovia.canread.rank.TopFansActivity
import com.valvovia.canread.views.EllipsizeTextLayout
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.canread.views.thumb.ArticleRl
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.help.coroutine.Coroutine
import com.valvovia.readbook.ui.EndViewRecyclerView
import com.valvovia.readbook.ui.ReaderCallback
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import app.account.AppPreferences
import com.valvovia.canread.util.ActivityFinder
import kotlinx.coroutines.Dispatchers

/**
 * The urge button uses a touch listener that consumes every event, which is the case this lint
 * check flags.
 */
@SuppressLint("ClickableViewAccessibility")
abstract class BaseReadEndView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ArticleRl.ClickCallback, Runnable {

    /**
     * Supplied by the subclass. While it is null, every widget getter below yields null. Each
     * getter runs `findViewById` again on every access instead of caching the view.
     */
    abstract val endView: View?

    private val llCollectBtn: LinearLayout?
        get() = endView?.findViewById(R.id.qs)
    private val tvEndType: TextView? get() = endView?.findViewById(R.id.a2q)
    private val tvLastUpdate: TextView? get() = endView?.findViewById(R.id.a5g)
    private val tvLike: TextView? get() = endView?.findViewById(R.id.a2r)
    private val tvBookName: TextView? get() = endView?.findViewById(R.id.a3e)
    private val tvAuthor: TextView? get() = endView?.findViewById(R.id.a33)
    private val textEllipsize: EllipsizeTextLayout?
        get() = endView?.findViewById(R.id.a1t)
    private val recyclerView: EndViewRecyclerView? get() = endView?.findViewById(R.id.x2)
    private val articleThumbRl: ArticleRl? get() = endView?.findViewById(R.id.ci)
    private val groupRecommend: Group? get() = endView?.findViewById(R.id.kc)
    private val viewBottom: View? get() = endView?.findViewById(R.id.aaq)
    private val viewLeft: View? get() = endView?.findViewById(R.id.aao)
    private val viewRight: View? get() = endView?.findViewById(R.id.aap)
    private val llUrgeBtn: LinearLayout? get() = endView?.findViewById(R.id.rs)
    private val llGiftBtn: LinearLayout? get() = endView?.findViewById(R.id.qy)
    private val clLayoutDetail: ConstraintLayout?
        get() = endView?.findViewById(R.id.f5)
    private val clLayoutEnd: ConstraintLayout?
        get() = endView?.findViewById(R.id.f6)

    /**
     * Resolved through `ActivityFinder` during construction, so building this view fails if there
     * is no host activity or it does not implement `CallBack`.
     */
    val callBack: CallBack = activity as CallBack
    /**
     * Falls back to 0 when the source provider has no book. It is used in tracking events, the
     * MMKV urge key and the fans screen.
     */
    private val bookId: Long = callBack.readBookSourceProvider().book?.mId ?: 0
    private val sourceId: Long = callBack.readBookSourceProvider().book?.mId ?: 0L

    /**
     * Point handed to `showThumb`, set on `ACTION_DOWN` from the urge button's bounds.
     */
    private var touchX = 0F
    private var touchY = 0F
    /**
     * Time of the last `ACTION_DOWN`, used to tell a short press (under 100 ms) from a held one.
     */
    private var touchDownTime: Long = 0
    /**
     * Incremented by `onArticleClick`.
     */
    var times = 0

    interface CallBack : ReaderCallback {
        fun onDiscover()
        fun sendUrge(count: Int)
        fun onClose()
        fun loadRecommendFirstChapter(book: Book, isFirst: Boolean)
        suspend fun fetchRecommendBooks(book: Book?): MutableList<Book>
    }

    /**
     * Walks up the parent chain to the nearest `SmartRefreshLayout`, completes its pending
     * load-more and disables further load-more. It does nothing when no such ancestor exists.
     */
    private fun finishParentRefresh() {
        var parent = parent
        while (parent != null) {
            if (parent is SmartRefreshLayout) break
            parent = parent.parent
        }
        if (parent != null && parent is SmartRefreshLayout) {
            parent.finishLoadMore()
            parent.setEnableLoadMore(false)
        }
    }

    /**
     * Recommendation currently shown in the header. It stays null until a non-empty list is bound
     * or an item is tapped, and `onAttachedToWindow` uses null to decide to finish the parent
     * refresh.
     */
    private var currentBook: Book? = null

    // 推荐区域内容可能为空，为空时隐藏底部分割线和推荐说明
    private val recommendAdapter: ReadEndBookAdapter = ReadEndBookAdapter(mutableListOf()) {
        // Tapping an item rebinds the header, loads that book's first chapter with `isFirst` false
        // and makes it current.
        bindBookInfo(it)
        callBack.loadRecommendFirstChapter(it, false)
        currentBook = it
    }

    /**
     * Does nothing when the adapter holds no books. Otherwise it refreshes the list, makes the
     * first book current, shows its `mallName` if present, and loads its first chapter with
     * `isFirst` true.
     */
    fun bindRecommendList() {
        val books = recommendAdapter.data
        if (books.isEmpty()) {
            return
        }

        recommendAdapter.notifyDataSetChanged()
        currentBook = books[0]
        currentBook?.let { book ->
            book.mallName?.let { tvLike?.text = it }
            bindBookInfo(book)
            callBack.loadRecommendFirstChapter(book,true)
        }
        // Exposure callbacks index into the `books` list captured here.
        RecyclerExposureTracker(recyclerView, activity?.lifecycle) { position ->
            sendBookShowTrack(books, position)
        }
    }

    /**
     * Positions at or past the list size are dropped; with 5 books, position 5 sends nothing.
     */
    private fun sendBookShowTrack(books: MutableList<Book>, position: Int) {
        if (books.isNotEmpty() && position < books.size) {
            val book = books[position]
            Trackers.sendTrackData(
                RecNovelShowEvent(
                    book.mallId.toString(), "book_end", null, null,
                    book.mId.toString(), book.mId.toString(), book.traceId, null
                )
            )
        }
    }

    /**
     * Text and divider colours are fixed. Backgrounds depend on `AppPreferences.themeModel`:
     * values 1 and 2 each pick their own pair, and any other value falls to the `else` branch.
     */
    fun applyDarkTheme() {
        tvEndType?.setTextColor(ContextCompat.getColor(context, R.color.bw))
        viewLeft?.setBackgroundResource(R.color.bw)
        viewRight?.setBackgroundResource(R.color.bw)
        tvLastUpdate?.setTextColor(ContextCompat.getColor(context, R.color.cm))
        tvLike?.setTextColor(ContextCompat.getColor(context, R.color.bw))
        tvBookName?.setTextColor(ContextCompat.getColor(context, R.color.bw))
        tvAuthor?.setTextColor(ContextCompat.getColor(context, R.color.c6))
        tvAuthor?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.g9, 0, 0, 0)
        textEllipsize?.setTextColors(R.color.c6)
        llCollectBtn?.setBackgroundResource(R.drawable.lm)

        when (AppPreferences.themeModel) {
            1 -> {
                clLayoutEnd?.setBackgroundResource(R.color.us)
                clLayoutDetail?.setBackgroundResource(R.color.us)
                viewBottom?.setBackgroundResource(R.drawable.gf)
            }
            2 -> {
                clLayoutEnd?.setBackgroundResource(R.color.ur)
                clLayoutDetail?.setBackgroundResource(R.color.ur)
                viewBottom?.setBackgroundResource(R.drawable.gc)
            }
            else -> {
                // `clLayoutEnd` gets a plain colour when the layout also contains the detail
                // container, and otherwise the same drawable as the detail container.
                clLayoutEnd?.setBackgroundResource(if (clLayoutDetail != null) R.color.we else R.drawable.gb)
                clLayoutDetail?.setBackgroundResource(R.drawable.gb)
                viewBottom?.setBackgroundResource(R.drawable.hg)
            }
        }
    }

    /**
     * Sets the same widgets as `applyDarkTheme` with other resources, without branching on
     * `themeModel`.
     */
    fun applyLightTheme() {
        clLayoutEnd?.setBackgroundResource(R.drawable.ga)
        viewBottom?.setBackgroundResource(R.drawable.dg)
        clLayoutDetail?.setBackgroundResource(R.drawable.ga)
        tvEndType?.setTextColor(ContextCompat.getColor(context, R.color.we))
        tvLastUpdate?.setTextColor(ContextCompat.getColor(context, R.color.w2))
        viewLeft?.setBackgroundResource(R.color.we)
        viewRight?.setBackgroundResource(R.color.we)
        tvLike?.setTextColor(ContextCompat.getColor(context, R.color.we))
        tvBookName?.setTextColor(ContextCompat.getColor(context, R.color.we))
        tvAuthor?.setTextColor(ContextCompat.getColor(context, R.color.w2))
        tvAuthor?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gp, 0, 0, 0)
        textEllipsize?.setTextColors(R.color.w2)
        llCollectBtn?.setBackgroundResource(R.drawable.ln)
    }

    /**
     * `TextUtils.isEmpty` is true for both null and "", so a missing pen name hides the author
     * line.
     */
    fun bindBookInfo(it: Book) {
        tvBookName?.text = it.title

        if (!TextUtils.isEmpty(it.penName)) {
            tvAuthor?.text = it.penName
            tvAuthor?.visibility = View.VISIBLE
        } else {
            tvAuthor?.visibility = View.GONE
        }

        // The description is set through `tvEndType`'s message queue, so it lands after the
        // current pass. If `tvEndType` is null, nothing is set.
        tvEndType?.post { textEllipsize?.mText = it.description }
    }

    /**
     * A null book leaves the text untouched. With no refresh data or a rate of 0, a fixed string
     * is shown. Otherwise, for example, `refresh_chapter` 3, `refresh_rate` 2 and `refresh_way` 2
     * give plural h at quantity 2, then plural b at quantity 3 formatted with (3, 2, that string).
     */
    fun bindRefreshRate(book: Book?) {
        book ?: return
        if (book.novelRefreshRate == null
            || book.novelRefreshRate!!.refresh_rate == 0
        ) {
            tvLastUpdate?.text = if (book.isCompleted) {
                resources.getString(R.string.mq)
            } else {
                resources.getString(R.string.mq)
            }
        } else {
            val refreshRate: Book.NovelRefreshRate = book.novelRefreshRate!!
            val refreshWayStr: String = if (refreshRate.refresh_way == 2) {
                resources.getQuantityString(R.plurals.h, refreshRate.refresh_rate)
            } else {
                resources.getQuantityString(R.plurals.d, refreshRate.refresh_rate)
            }
            tvLastUpdate?.text = resources.getQuantityString(
                R.plurals.b,
                refreshRate.refresh_chapter, refreshRate.refresh_chapter,
                refreshRate.refresh_rate, refreshWayStr
            )
        }
    }

    override fun onArticleClick(clickTimes: Int) {
        times++
    }

    /**
     * With a current book and a non-empty list, it rebinds that book and reloads its first chapter
     * as the first. With a current book but an empty list, the `return` leaves the method and
     * nothing else runs. With no current book, it finishes the parent refresh.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        currentBook?.let {
            if (recommendAdapter.data.isEmpty()) return
            it.mallName?.let { tvLike?.text = it }
            bindBookInfo(it)
            callBack.loadRecommendFirstChapter(it,true)
        }?:finishParentRefresh()
    }

    /**
     * Reposts itself every 100 ms, redrawing the thumb at the stored point. The chain stops when
     * `removeCallbacks` runs on release, or when `handler` is null because the view is detached.
     */
    override fun run() {
        articleThumbRl?.apply {
            visibility = View.VISIBLE
            showThumb(this@BaseReadEndView.touchX, this@BaseReadEndView.touchY, this)
            handler?.postDelayed(this@BaseReadEndView, 100)
        }
    }

    /**
     * Looked up again on every access.
     */
    private val activity get() = ActivityFinder.findActivity(this)

    /**
     * Picks `applyLightTheme` when `isNightTheme` is true and `applyDarkTheme` otherwise. A
     * completed book swaps the urge button for the gift button. Any other book, including null,
     * shows the refresh-rate line and sends an urge-show event on every call.
     */
    fun setEnd(book: Book?) {
        if (AppPreferences.isNightTheme) {
            applyLightTheme()
        } else {
            applyDarkTheme()
        }
        recommendAdapter.notifyDataSetChanged()
        if (book != null && book.isCompleted) {
            tvEndType?.text = this.resources.getString(R.string.mh)
            llUrgeBtn?.visibility = View.GONE
            llGiftBtn?.visibility = View.VISIBLE
        } else {
            tvEndType?.text = this.resources.getString(R.string.mg)
            llUrgeBtn?.visibility = View.VISIBLE
            llGiftBtn?.visibility = View.GONE
            bindRefreshRate(book)
            Trackers.sendTrackData(
                UrgeUpdateShowEvent(
                    bookId.toString(),
                    sourceId.toString()
                )
            )
        }
    }

    /**
     * Forwards the count to the host, then marks the book as urged in MMKV; for example, `bookId`
     * 42 writes `true` under "UrgeUpdate42".
     */
    fun saveUrgeAndSend(clickTimes: Int) {
        callBack.sendUrge(clickTimes)
        val mmkv: MMKV = AppPreferences.storeHolder.value
        val key = "UrgeUpdate$bookId"
        mmkv.putBoolean(key, true)
    }

    /**
     * Sends the click event before the urge is forwarded and stored.
     */
    private fun trackUrgeClick(clickTimes: Int) {
        Trackers.sendTrackData(UrgeUpdateClick(bookId.toString(), sourceId.toString()))
        saveUrgeAndSend(clickTimes)
    }

    /**
     * Runs during construction. `fetchRecommendBooks` receives `currentBook`, which nothing has
     * set at this point.
     */
    init {
        Coroutine.launch(block = {
            callBack.fetchRecommendBooks(currentBook)
        }).onSuccess(Dispatchers.Main) {
            // Uses the second font in `fontList`, or the default typeface when the list has fewer
            // than two entries.
            val typeface = AppPreferences.fontList.getOrNull(1)
            tvEndType?.typeface = typeface ?: Typeface.DEFAULT

            recyclerView?.adapter = recommendAdapter
            recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView?.addItemDecoration(MallItemDecoration())
            clLayoutEnd?.setOnClickListener { callBack.showActionMenu() }

            // A non-empty result replaces the adapter's contents and binds the first book. A null
            // or empty result hides the recommendation group, leaves the divider's space in place
            // as `INVISIBLE`, and ends the parent load-more.
            if (it != null && it.isNotEmpty()) {
                viewBottom?.visibility = View.VISIBLE
                groupRecommend?.visibility = View.VISIBLE
                recommendAdapter.data.clear()
                recommendAdapter.data.addAll(it)
                bindRecommendList()
            } else {
                groupRecommend?.visibility = View.GONE
                finishParentRefresh()
                viewBottom?.visibility = View.INVISIBLE
            }

            // Returning `true` consumes every event, so no click listener on this button ever
            // runs. `ACTION_DOWN` records the time and point, then schedules the thumb loop to
            // start after 100 ms.
            llUrgeBtn?.setOnTouchListener { v, event ->
                Log.i("setOnTouchListener", "ACTION=${event.action}")
                if (event.action == ACTION_DOWN) {
                    touchDownTime = System.currentTimeMillis()
                    // Half the view's width in its own coordinates, so a width of 200 gives 100f,
                    // while the top edge is in parent coordinates.
                    touchX = (v.right - v.left) / 2.toFloat()
                    touchY = v.top.toFloat()
                    Log.i("setOnTouchListener", "ACTION_DOWN = ${System.currentTimeMillis() - touchDownTime}")
                    handler?.postDelayed(this@BaseReadEndView, 100)
                }
                if (event.action == ACTION_UP || event.action == ACTION_CANCEL) {
                    Log.i("setOnTouchListener", "${event.action}-ACTION_UP_CANCEL=${System.currentTimeMillis() - touchDownTime}")
                    // 短按只计一次催更，长按按累计点击次数计
                    if (System.currentTimeMillis() - touchDownTime < 100) {
                        articleThumbRl?.visibility = View.VISIBLE
                        articleThumbRl?.showThumb(touchX,touchY,articleThumbRl!!)
                        handler?.removeCallbacks(this@BaseReadEndView)
                        trackUrgeClick(1)
                    } else {
                        handler?.removeCallbacks(this@BaseReadEndView)
                        trackUrgeClick(articleThumbRl?.clickTimes ?: 1)
                    }
                }
                true
            }

            // Opens the fans ranking screen for `bookId`.
            llGiftBtn?.setOnClickListener {
                TopFansActivity.start(context, bookId)
            }
            // Registers this view as the thumb's `ClickCallback`, so `onArticleClick` increments
            // `times`.
            articleThumbRl?.setClickCall(this@BaseReadEndView)
        }
    }
}
