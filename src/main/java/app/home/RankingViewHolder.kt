/*
 * Binds a ranking row: the first book fills a featured block, and the rest go to a ViewPager2 with
 * dot indicators and optional auto-scroll when there is more than one page. The holder observes
 * the given lifecycle; pause and resume toggle the resumed flag that the auto-scroll timer checks,
 * and destroy stops the timer and unregisters. Taps on the featured block or on a pager item both
 * go through openBookDetail, which opens the detail screen over the whole list and sends click
 * tracking. The subtitle opens the full list in BooksActivity.
 */
package app.home

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.canread.databinding.ItemRankingBinding
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.main.BookTagHelper
import com.valvovia.canread.main.mall.RankingPagerAdapter
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.net.MallPageRecClickEvent
import com.valvovia.canread.net.MallPageRecEvent
import com.valvovia.canread.net.MallRecShowInfo
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.ClickUtils
import com.valvovia.util.formatCount
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import device.util.split
import java.util.Timer
import java.util.TimerTask

class RankingViewHolder(
    private val context: Context,
    private val itemRankingBinding: ItemRankingBinding,
    private val tabId: Int? = null,
    private val tabName: String? = null,
    private val enableAutoScroll: Boolean = false,
    private val lifecycleRegistry: LifecycleRegistry? = null
) : MallViewHolder(itemRankingBinding.root), DefaultLifecycleObserver {

    private val pagerAdapter = RankingPagerAdapter()
    /**
     * timer and timerTask are set together by startAutoScroll and cleared together by
     * stopAutoScroll. A non-null task means auto-scroll is already running.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Kept so the next bind can unregister the previous callback before registering a new one.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Read on the timer's thread. It is cleared on pause and while the pager is between pages, and
     * the timer skips its tick whenever it is false.
     */
    private var resumed = true

    init {
        lifecycleRegistry?.addObserver(this)
    }

    override fun bindRanking(info: MallTemplate<Book>) {
        super.bindRanking(info)

        itemRankingBinding.mallTitle.titleText.text = info.mallTitle

        val list = info.list
        // An empty or missing list leaves only the title set; earlier pages, listeners and dots
        // stay as they were.
        if (list.isNullOrEmpty()) return

        val top = info.list!!.first()
        val one = itemRankingBinding.oneColumns
        one.textSix.text = top.title
        one.textTwo.text = top.description

        one.simpleDrawView.setImageURI(top.coverUrl)
        one.textFour.text = top.userViews.toLong().formatCount()
        one.textOne.text = top.penName
        one.textFive.text = BookTagHelper.getTypeName(top.type)
        one.textThree.text = top.sortName
        one.textThree.setBackgroundResource(R.drawable.g7)

        // A tap anywhere on the row opens the featured book.
        itemView.setOnClickListener { onBookClick(info, top, it) }
        one.tagView.updateFromBook(top)

        // split the rest into pages of 4
        if (info.list!!.size <= 1) return
        // Drops the featured book; for example, 10 books leave 9 for the pager.
        val rest = info.list!!.subList(1, info.list!!.size)
        val pages = split(rest, 4)

        itemRankingBinding.pager.adapter = pagerAdapter
        pagerAdapter.replaceData(pages)

        // Dots start hidden and the old callback is dropped on every bind, so a single page ends
        // with no dots, no page tracking and no auto-scroll.
        itemRankingBinding.indicatorDots.visibility = View.GONE
        pageCallback?.let { itemRankingBinding.pager.unregisterOnPageChangeCallback(it) }
        pageCallback = null
        if (pages.size > 1) {
            itemRankingBinding.indicatorDots.visibility = View.VISIBLE
            itemRankingBinding.indicatorDots.configure(
                pages.size,
                selectColor = ColorUtils.getColor(R.color.vj)
            )
            itemRankingBinding.indicatorDots.setSelectedPosition(0)

            pageCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // A zero pixel offset means the pager rests on a page; any partial scroll
                    // holds the auto-advance.
                    resumed = positionOffsetPixels == 0
                }

                override fun onPageSelected(origin: Int) {
                    // The modulo maps the raw position onto a page index, e.g. raw 5 with 3 pages
                    // selects page 2, keeping pages[position] in range for any non-negative raw
                    // position.
                    val position = origin % pages.size
                    super.onPageSelected(position)

                    itemRankingBinding.indicatorDots.setSelectedPosition(position)
                    // Each selection sends one show event per book on that page.
                    pages[position].forEach { book ->
                        Trackers.sendTrackData(
                            RecNovelShowEvent(
                                mallId = info.mallId.toString(),
                                mallTitle = "discover",
                                mallType = tabId.toString(),
                                mallLoc = tabName,
                                novelId = book.mId.toString(),
                                recId = book.mId.toString(),
                                traceId = book.traceId,
                                bizRecId = hashMapOf("rank_genres_id" to "0", "rank_genres_name" to "all")
                            )
                        )
                    }
                }
            }.also { itemRankingBinding.pager.registerOnPageChangeCallback(it) }

            if (enableAutoScroll) {
                // startAutoScroll ignores the call while a task is scheduled, so rebinding does
                // not add more timers.
                startAutoScroll {
                    advancePage(itemRankingBinding)
                }
            }
        }

        // Reassigned each bind so item taps use this bind's pages and template.
        pagerAdapter.onItemClick = { onBookSelected(itemRankingBinding, pages, info, it) }

        itemRankingBinding.mallTitle.subtitleText.setOnClickListener { onMoreClick(info, it) }

        // Sent on every bind that has books, listing every book in the template, the featured one
        // included.
        Trackers.sendTrackData(
            MallPageRecEvent(
                mallId = tabId,
                mallTitle = tabName,
                recMallId = info.mallId.toString(),
                mallRec = info.list?.map { MallRecShowInfo(it.mId.toString(), it.mId.toString()) } ?: listOf()
            )
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resumed = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Stopping the timer here ends posts to the view once the lifecycle is destroyed; removing
        // the observer means later lifecycle events no longer reach this holder.
        stopAutoScroll()
        lifecycleRegistry?.removeObserver(this)
    }

    private fun onBookSelected(
        binding: ItemRankingBinding,
        pages: List<List<Book>>,
        info: MallTemplate<Book>,
        book: Book
    ) {
        // The range check passes for any non-negative currentItem; the book opened is the one the
        // adapter passed in.
        val index = binding.pager.currentItem % pages.size
        if (index in 0..(pages.size - 1)) {
            openBookDetail(info.list!!, book, info.mallId)
        }
    }

    private fun onBookClick(info: MallTemplate<Book>, book: Book, v: View) {
        openBookDetail(info.list!!, book, info.mallId)
    }

    private fun advancePage(binding: ItemRankingBinding) {
        // Moves one item forward; onPageSelected's modulo maps the growing index back onto a page.
        binding.pager.currentItem = binding.pager.currentItem + 1
    }

    private fun stopAutoScroll() {
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        // purge drops the cancelled task from the timer queue, and clearing both fields lets a
        // later startAutoScroll schedule again.
        timer?.purge()
        timer = null
    }

    private fun startAutoScroll(action: () -> Unit) {
        if (timerTask != null) return
        timerTask = object : TimerTask() {
            override fun run() {
                // run executes on the timer's own thread, so the page change is posted to the view
                // rather than done here.
                if (!resumed) return
                itemRankingBinding.root.post { action.invoke() }
            }
        }
        // The first tick comes after 5000 ms, then one every 5000 ms.
        timer = Timer().also { it.schedule(timerTask, 5000L, 5000L) }
    }

    private fun onMoreClick(info: MallTemplate<Book>, v: View) {
        if (!ClickUtils.isValidClick()) return
        val activity = EntranceActivity.instance?.get() ?: return
        BooksActivity.launch(
            context = activity,
            mallId = info.mallId,
            title = info.mallTitle,
            tabId = tabId.toString(),
            tabName = tabName,
            page = "discover",
            mallIdTracks = info.mallId.toString()
        )
    }

    private fun openBookDetail(books: List<Book>, book: Book, mallId: Int) {
        // A rejected click sends neither navigation nor tracking, but a missing activity still
        // sends the tracking event.
        if (!ClickUtils.isValidClick()) return
        val activity = EntranceActivity.instance?.get()
        if (activity != null) {
            BookInfoActivity.startWithIdList(
                context = activity,
                novelIdList = books.map { it.mId },
                curIndex = books.indexOf(book),
                mallId = mallId.toString(),
                pagePos = "discover",
                tabId = tabId.toString(),
                tabName = tabName,
                contentId = book.mId.toString()
            )
        }
        Trackers.sendTrackData(
            MallPageRecClickEvent(
                mallId = tabId,
                mallTitle = tabName,
                recMallId = mallId.toString(),
                mallType = book.mId.toString(),
                novelId = book.mId.toString(),
                traceId = book.traceId
            )
        )
    }
}
