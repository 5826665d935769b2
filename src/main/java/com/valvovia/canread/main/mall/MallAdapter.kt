/*
 * Turns a recommendation model into a RecyclerView feed: an ordered list of typed templates, then,
 * if any books are loaded, a title row and one row per book. setData rebuilds everything, and
 * appendBooks adds later book pages at the end. getItemViewType gives each position a type code,
 * onCreateViewHolder picks a holder class for that code, and onBindViewHolder fills the holder and
 * sends an exposure tracking event. Every banner holder that gets created is kept, so the host can
 * pause and resume auto-scrolling.
 */
package com.valvovia.canread.main.mall

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import app.home.BannerViewHolder
import app.home.BookGrid2Holder
import app.home.BookGrid3Holder
import app.home.BookGridViewHolder
import app.home.BookListViewHolder
import app.home.BookPagerHolder
import app.home.BookRowCompactHolder
import app.home.BookRowHolder
import app.home.ClassifyViewHolder
import app.home.MallBooksViewHolder
import app.home.MallHorizontalBooksViewHolder
import app.home.MallIconsViewHolder
import app.home.MallViewHolder
import app.home.MultiCardViewHolder
import app.home.RankingViewHolder
import app.home.TagSectionHolder
import app.home.TitleViewHolder
import com.valvovia.canread.databinding.ItemLayoutMultiCardBinding
import com.valvovia.canread.databinding.ItemRankingBinding
import com.valvovia.canread.net.MallPageRecEvent
import com.valvovia.canread.net.MallRecShowInfo
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.canread.net.service.IconItem
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.net.service.RecommendModel
import com.valvovia.canread.net.service.TagListData
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import logger.SwLogger

/**
 * The lifecycle registry is handed to holders that run banners, countdowns, tags, icons or
 * rankings, and the callback fires when a countdown row reports a change.
 */
class MallAdapter(
    private val lifecycleRegistry: LifecycleRegistry,
    private val onBookStateChanged: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //数据结构
    var source: String? = null
    /**
     * This is set only by setData, from the first verticals template's hasMore == 1, and is read
     * back through isHasMoreBooks.
     */
    var hasMore = false
    /**
     * This is stamped onto every book when a book row binds, and is passed to BookListViewHolder
     * when it is created.
     */
    var mallId = 0
    /**
     * This holds the time of the last setData call and is passed to MultiCardViewHolder on bind.
     */
    var lastUpdateTime = 0L
    /**
     * Holders get channelId and source in their constructors, so changing them later does not
     * reach holders that already exist.
     */
    var channelId: Int = -1

    /**
     * These are the rows before the title row, and their order after sorting is their adapter
     * order.
     */
    var templates: MutableList<MallTemplate<*>> = ArrayList()
    /**
     * These books fill the positions after the title row; an empty list means no title row and no
     * book rows.
     */
    var books: MutableList<Book> = ArrayList()
    var mallTitle = ""
    /**
     * This is the last page number accepted by appendBooks. It starts at 1 and is reset to 1 by
     * setData, so a repeated page 1 is ignored.
     */
    var pageIndex = 1
    //缓存的banner holder
    val holders = ArrayList<BannerViewHolder>()

    /**
     * Sends one exposure event that lists every loaded book, using the book's mId for both ids.
     */
    private fun trackBooks() {
        val recShows = books.map { MallRecShowInfo(it.mId.toString(), it.mId.toString()) }
        Trackers.sendTrackData(
            MallPageRecEvent(
                channelId,
                source,
                mallId.toString(),
                recShows
            )
        )
    }

    //书籍列表 加载更多
    fun appendBooks(data: List<Book>, pager: Int) {
        // An empty page, or a page equal to the last one accepted, is dropped, so loading the same
        // page twice does not duplicate books.
        if (data.isEmpty() || pager == pageIndex) {
            return
        }
        pageIndex = pager
        data.takeIf(List<Book>::isNotEmpty)?.let {
            // If no books were loaded before, the inserted range also covers the new title row.
            // With 5 templates and no books, itemCount goes from 5 to 16 after 10 books, so 11
            // rows are inserted at 5.
            val oldCount = itemCount
            books.addAll(it)
            notifyItemRangeInserted(oldCount, itemCount - oldCount)
        }
    }

    /**
     * Each template's type is overwritten with the given code, and empty templates (size <= 0) are
     * skipped; a null list adds nothing.
     */
    fun addTemplates(list: List<MallTemplate<*>>?, type: Int) {
        val items = list ?: return
        for (data in items) {
            if (data.size <= 0) continue
            data.type = type
            templates.add(data)
        }
    }

    //绑定书籍列表
    fun bindBookTemplate(position: Int, viewHolder: MallViewHolder) {
        val novelData = templates[position]
        val list = novelData.list
        // It binds and tracks only when the first element is a Book; otherwise the holder keeps
        // whatever it showed before. The cast is unchecked.
        if (list != null && list.isNotEmpty() && list.first() is Book) {
            viewHolder.bindBooks((novelData as MallTemplate<Book>), lifecycleRegistry)
            trackBookShow(novelData)
        }
    }

    override fun getItemCount(): Int {
        val dataCount = templates.size
        // The +1 is the title row. Example: 4 templates and 10 books give 4 + 11 = 15 items.
        val extraCount = if (books.isEmpty()) 0 else books.size + 1
        return extraCount + dataCount
    }

    override fun getItemViewType(position: Int): Int {
        // A banner (type 1) at any position but 0 is changed to type -4 for good, so it keeps the
        // -4 layout even if it later moves to position 0.
        if (position < templates.size && templates[position].type == 1 && position != 0) {
            //不在首位的banner
            templates[position].type = -4
        }
        return when {
            position < templates.size -> {
                templates[position].type
            }
            // The first position after the templates is the title row, type 0. Every later
            // position is type 5, which onCreateViewHolder handles in its else branch.
            position == templates.size -> {
                0 //固定头部
            }
            else -> {
                //书籍列表
                5
            }
        }
    }

    fun isHasMoreBooks(): Boolean {
        return hasMore
    }

    /**
     * Only banners attached to a window are stopped. Each one is first set to its current page
     * without animation, so it halts on that page.
     */
    fun pauseBanners() {
        for (holder in holders) {
            val bannerView = holder.bannerLayout
            if (bannerView.isAttachedToWindow) {
                bannerView.setCurrentItem(bannerView.currentItem, false)
                bannerView.stop()
            }
        }
    }

    /**
     * Unlike pauseBanners, this starts every cached banner, attached or not.
     */
    fun resumeBanners() {
        for (viewHolder in holders) {
            viewHolder.bannerLayout.start()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: RecommendModel) {
        // Old rows are cleared and paging restarts at 1 before the new templates are added.
        lastUpdateTime = System.currentTimeMillis()
        templates.clear()
        books.clear()
        pageIndex = 1
        // The second argument is the view type code each group will render with.
        addTemplates(data.getBanners(), 1)
        addTemplates(data.getCrosswise(), 2)
        addTemplates(data.getClassifies(), 4)
        addTemplates(data.getTwoRows(), 9)
        addTemplates(data.getVerticalsNew(), 3)
        addTemplates(data.getOneWithThree(), 11)
        addTemplates(data.getRanking(), 12)
        addTemplates(data.getBookBanner(), 13)
        addTemplates(data.getCountDownCard(), 14)
        addTemplates(data.getCountDownFree(), 15)
        // This sorts by dataIndex in ascending order. A stable sort keeps the addTemplates call
        // order for equal indexes, so banners come before crosswise rows when their indexes tie.
        if (templates.size > 1) {
            templates.sortWith(DataIndexComparator())
        }
        // Only the first verticals template becomes the paged book list. If it is missing or
        // empty, hasMore, mallId and mallTitle keep their old values.
        val verticals: MallTemplate<Book>? = data.getVerticals().firstOrNull()
        val list : List<Book>? = verticals?.list
        if (verticals != null && !list.isNullOrEmpty()) {
            hasMore = verticals.hasMore == 1
            mallId = verticals.mallId
            mallTitle = verticals.mallTitle
            books.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                // Every bind of the title row sends an exposure event for all loaded books, so
                // scrolling it back into view sends the event again.
                trackBooks()
                holder.titleView.text = mallTitle
            }
            is BookListViewHolder -> {
                // The raw adapter position and the template list are passed, not a book index.
                books.forEach {
                    it.mallId = mallId
                }
                holder.bindList(books, position, templates)
            }
            is BannerViewHolder -> {
                val bookTemplate = templates[position]
                // Several branches check the template's own template field, not its view type,
                // before the unchecked cast; on a mismatch the holder is left unbound.
                if (bookTemplate.template == 1) {
                    holder.bindBanner(bookTemplate as MallTemplate<BannerModel>, position)
                    trackBannerShow(bookTemplate)
                }
            }
            is BookGridViewHolder -> {
                val bookTemplate = templates[position]
                // BookGridViewHolder is bound twice here: once with bindGrid, and once through
                // bindBookTemplate, which also sends the tracking event.
                if (bookTemplate.template == 11) {
                    holder.bindGrid(bookTemplate as MallTemplate<Book>)
                    bindBookTemplate(position, holder)
                }
            }
            is BookGrid3Holder ->
                bindBookTemplate(position, holder)
            //分类列表
            is ClassifyViewHolder -> {
                val bookTemplate = templates[position]
                if (bookTemplate.template == 4 || bookTemplate.template == 13) {
                    holder.bindClassify(bookTemplate as MallTemplate<BannerModel>)
                    trackBannerShow(bookTemplate)
                }
            }
            is BookGrid2Holder ->
                bindBookTemplate(position, holder)
            is MallBooksViewHolder ->
                bindBookTemplate(position, holder)
            is TagSectionHolder -> {
                val bookTemplate = templates[position]
                if (bookTemplate.template == -5) {
                    val tagsTemplate = bookTemplate as MallTemplate<TagListData>
                    holder.bindTags(tagsTemplate)
                }
            }
            is MallHorizontalBooksViewHolder -> {
                bindBookTemplate(position, holder)
            }
            is BookPagerHolder -> {
                bindBookTemplate(position, holder)
            }
            is MultiCardViewHolder -> {
                val bookTemplate = templates[position]
                if (bookTemplate.template == 2) {
                    holder.bindNovelData(channelId, source, "discover", lastUpdateTime, bookTemplate as MallTemplate<Book>).also {
                        //埋点
                        trackBookShow(bookTemplate)
                    }
                }
            }
            is MallIconsViewHolder -> {
                // A holder of this type whose template is not -9 is only logged and not bound.
                if (templates[position].template != -9) {
                    SwLogger.errorCaller("mall recycler position : $position is not a KingKongData!")
                } else {
                    val icons = templates[position] as MallTemplate<IconItem>
                    holder.bindIcons(icons)
                    //埋点
                    trackIconShow(icons)
                }
            }
            is RankingViewHolder -> {
                val bookTemplate = templates[position]
                if (bookTemplate.template == 12) {
                    holder.bindRanking(bookTemplate as MallTemplate<Book>)
                }
            }
            is BookRowHolder -> {
                val template = templates[position]
                bindBookTemplate(position, holder)
                //倒计时
                val discount = template.discount ?: 0
                holder.startCountdown(discount, template.effectCountdown ?: 0L, lifecycleRegistry) { onBookStateChanged?.invoke() }
            }
            is BookRowCompactHolder -> {
                val template = templates[position]
                bindBookTemplate(position, holder)
                //倒计时
                holder.startCountdown(template.effectCountdown ?: 0L, lifecycleRegistry) { onBookStateChanged?.invoke() }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type codes map to holder classes here. Type 5 and any code not listed fall through
        // to BookListViewHolder.
        return when(viewType) {
            0-> {
                val titleView = inflater.inflate(R.layout.dx, parent, false)
                TitleViewHolder(titleView)
            }
            2 -> { //crosswise
                val crossWideView = inflater.inflate(R.layout.dt, parent, false)
                MallBooksViewHolder(crossWideView, channelId, source)
            }
            9 -> { //twoRows
                val gridView = inflater.inflate(R.layout.e0, parent, false)
                BookGrid2Holder(gridView, source, channelId)
            }
            -2 -> {
                val gridView = inflater.inflate(R.layout.et, parent, false)
                BookGrid3Holder(gridView, channelId, source)
            }
            -5 -> {  //Tags
                val gridView = inflater.inflate(R.layout.dz, parent, false)
                TagSectionHolder(gridView, lifecycleRegistry, source, channelId)
            }
            -4, -6, 1 -> {
                // -6 and -4 pick their own banner layouts, and the first-position banner (1) uses
                // the default one.
                val res = when(viewType) {
                    -6 -> R.layout.dp
                    -4 -> R.layout.dq
                    else -> R.layout.dr
                }
                // Every banner holder that is created is kept in holders so pauseBanners and
                // resumeBanners can reach it. The list is kept when more books are appended.
                val viewHolder = BannerViewHolder(inflater.inflate(res, parent, false), lifecycleRegistry, viewType,
                        channelId, source)
                // A newly built holder is a new object, so it is normally added to the list.
                if (!holders.contains(viewHolder)) {
                    holders.add(viewHolder)
                }
                viewHolder
            }
            3 -> {
                val container = inflater.inflate(R.layout.f0, parent, false)
                MallHorizontalBooksViewHolder(container, source, channelId)
            }
            -10 -> {
                val container = inflater.inflate(R.layout.dt, parent, false)
                // Same layout as type 2, but the holder is built as an update card.
                MallBooksViewHolder(container, channelId, source, isUpdateCard = true)
            }
            -8 -> {
                val container = inflater.inflate(R.layout.dn, parent, false)
                BookPagerHolder(container, source, channelId)
            }
            -7 -> {
                val tripleContainer = ItemLayoutMultiCardBinding.inflate(inflater, parent, false)
                MultiCardViewHolder(tripleContainer)
            }
            -9 -> {
                val container = inflater.inflate(R.layout.du, parent, false)
                MallIconsViewHolder(container, channelId, source, lifecycleRegistry)
            }
            4, 13 -> {
                val container = inflater.inflate(R.layout.ds, parent, false)
                // The view type is passed on, so one holder class serves both the classify (4) and
                // book banner (13) rows.
                ClassifyViewHolder(container, channelId, source, viewType)
            }
            11 -> {
                val container = inflater.inflate(R.layout.dy, parent, false)
                BookGridViewHolder(container, channelId, source)
            }
            12 -> {
                val context = parent.context
                // The context comes from the same parent that the binding inflates into.
                val binding = ItemRankingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RankingViewHolder(context, binding, channelId, source, false, lifecycleRegistry)
            }
            14 -> {
                val container = inflater.inflate(R.layout.dk, parent, false)
                BookRowHolder(container, channelId, source)
            }
            15 -> {
                val container = inflater.inflate(R.layout.dl, parent, false)
                BookRowCompactHolder(container, channelId, source)
            }
            else -> {
                val listView = inflater.inflate(R.layout.dw, parent, false)
                BookListViewHolder(listView, channelId, source, mallId)
            }
        }
    }

    /**
     * Re-binds every non-empty template whose type is -5 so its countdown display refreshes; other
     * rows are not touched.
     */
    fun notifyCountDownChanged() {
        templates.forEachIndexed { index, template ->
            if (template.type == -5 && template.size > 0) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Orders templates by ascending dataIndex.
     */
    private class DataIndexComparator : Comparator<MallTemplate<*>> {
        override fun compare(o1: MallTemplate<*>, o2: MallTemplate<*>): Int {
            return compareValues(o1.dataIndex, o2.dataIndex)
        }
    }

    fun trackBannerShow(bannerData: MallTemplate<BannerModel>) {
        val mallId = bannerData.mallId.toString()
        // A template with a null list sends an event with no recommendations. Each entry pairs the
        // banner's novelId with its own id.
        val recShows = bannerData.list?.map { MallRecShowInfo(it.novelId.toString(), it.id.toString()) } ?: emptyList()
        Trackers.sendTrackData(MallPageRecEvent(channelId, source, mallId, recShows))
    }

    fun trackBookShow(novelData: MallTemplate<Book>) {
        val mallId = novelData.mallId.toString()
        // Like trackBooks, it uses the book's mId for both ids, but only for this template's books
        // and with the template's own mallId.
        val recShows = novelData.list?.map { MallRecShowInfo(it.mId.toString(), it.mId.toString()) } ?: emptyList()
        Trackers.sendTrackData(MallPageRecEvent(channelId, source, mallId, recShows))
    }

    fun trackIconShow(iconsData: MallTemplate<IconItem>) {
        val mallId = iconsData.mallId.toString()
        // Icon exposures send only the channel, source and mall id, with no per-item list.
        Trackers.sendTrackData(MallPageRecEvent(channelId, source, mallId))
    }

    companion object

}
