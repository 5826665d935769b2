/*
 * Shows a mall section as a ViewPager2 carousel of book covers, with the title and description of
 * the centered book beneath it. bindData stores the tab and mall context, fills CardAdapter and
 * posts initPager, which resets the pager to the first card. Each later page selection goes
 * through onPageChanged, which records currentIndex, updates the texts and sends a show event.
 * Card taps, the divider and the secondary text all act on currentIndex, so they refer to the book
 * currently centered. Until bindData runs, template and items are empty and the click handlers do
 * nothing.
 */
package com.valvovia.canread.main.mall.layout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ScreenUtils
import com.valvovia.canread.databinding.ItemBannerCardBinding
import com.valvovia.canread.databinding.LayoutLoopCardBinding
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.net.MallPageRecClickEvent
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.util.FadeScalePageTransformer
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.util.ext.DpUtils

import viewholder.BindingViewHolder

class LoopCardAnim : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val binding =
        LayoutLoopCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Card width in pixels, used only to size the pager's right padding.
     */
    private var itemWidth: Int = DpUtils.dp2px(120)

    var tabId: Int? = 0
    var tabName: String? = ""
    var page: String? = ""
    var mallId: Int? = 0
    var mallName: String? = ""
    /**
     * Regenerated from the current time on each bindData call.
     */
    var requestId = System.currentTimeMillis().toString()
    private var template: MallTemplate<Book>? = null

    /**
     * Index of the selected page; openBookInfo and onItemClick read it to decide which book a
     * click refers to.
     */
    private var currentIndex = 0

    val layoutManager = LoopViewManager(context).apply {
        orientation = RecyclerView.HORIZONTAL
    }

    val adapter: CardAdapter = CardAdapter(this::onItemClick)

    init {
        binding.pager.getChildAt(0).apply {
            // ViewPager2's first child is its internal RecyclerView. Right padding narrows each
            // page, and clipToPadding=false lets the following cards draw into that padding, so
            // more than one cover is visible.
            if (this is RecyclerView) {
                //设置RecyclerView 右侧padding
                val padding = ScreenUtils.getScreenWidth() - DpUtils.dp2px(30) - DpUtils.dp2px(32) - itemWidth
                setPadding(0, 0, padding, 0)
                clipToPadding = false
                clipChildren = true
            }
        }
        binding.pager.adapter = adapter
        // Keeps up to five pages on each side laid out, so cards shown in the padding area are
        // bound rather than blank.
        binding.pager.offscreenPageLimit = 5
        // Swipes and setCurrentItem calls reach onPageChanged through this callback.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onPageChanged(position)
            }
        })

        binding.divider.setOnSafeClickListener {
            onReadClick(it)
        }
        binding.secondaryText.setOnSafeClickListener {
            onDescClick(it)
        }
        binding.titleBinding.subtitleText.setOnSafeClickListener {
            onMoreClick(it)
        }

    }

    private fun onDescClick(view: View) {
        openBookInfo()
    }

    /**
     * Does nothing until bindData has stored a template; otherwise it opens the full list for this
     * mall with the current tab context.
     */
    private fun onMoreClick(view: View) {
        template?.let {
            BooksActivity.launch(
                context,
                0,
                it.mallId,
                it.mallTitle,
                null,
                tabId.toString(),
                tabName,
                "discover",
                it.mallId.toString()
            )
        }
    }

    private fun onReadClick(view: View) {
        openBookInfo()
    }

    /**
     * A tap on a side card only scrolls it to the center; a tap on the centered card opens its
     * details.
     */
    private fun onItemClick(book: Book, position: Int){
        if (position != currentIndex){
            binding.pager.setCurrentItem(position,true)
        }else{
            openBookInfo()
        }
    }

    /**
     * Runs through post, so it runs after the pager has taken the new items. setCurrentItem to the
     * page already shown fires no onPageSelected. So when the pager is already at 0, the texts and
     * show event come from a direct onPageChanged call instead.
     */
    private fun initPager() {
        currentIndex = 0
        binding.pager.setPageTransformer(FadeScalePageTransformer(0.8f, DpUtils.dp2px(10)))
        if (binding.pager.currentItem == currentIndex) {
            onPageChanged(currentIndex)
        }
        binding.pager.setCurrentItem(currentIndex)
    }

    /**
     * Passes every item id plus currentIndex, so the detail screen can page through the same list.
     * Nothing happens if there is no book at currentIndex or if EntranceActivity.instance yields
     * no activity. The click event is sent only after a launch.
     */
    private fun openBookInfo(){
        val book = adapter.items.getOrNull(currentIndex) ?: return
        EntranceActivity.instance?.get()?.let {activity->
            BookInfoActivity.startWithIdList(
                activity,
                adapter.items.map { it.mId },
                currentIndex,
                mallId.toString(),
                null,
                "discover",
                tabId.toString(),
                tabName,
                book.mId.toString()
            )
            Trackers.sendTrackData(  MallPageRecClickEvent(
                mallId = tabId?: 0,
                mallTitle = tabName,
                recMallId = mallId.toString(),
                mallType = book.mId.toString(),
                novelId = book.mId.toString(),
                traceId = book.traceId,
                pageSource = page
            ))
        }

    }

    /**
     * currentIndex is updated before the range check. A position beyond the items still becomes
     * current, while the texts keep their old values.
     */
    private fun onPageChanged(position: Int) {
        currentIndex = position
        if (adapter.items.size <= position) {
            return
        }
        val book = adapter.items[position]
        binding.primaryText.text = book.title
        binding.secondaryText.text = book.description
        Trackers.sendTrackData(
            RecNovelShowEvent(
                mallId = mallId.toString(),
                mallTitle = page,
                mallType = tabId.toString(),
                mallLoc = tabName,
                novelId = book.mId.toString(),
                recId = book.mId.toString(),
                traceId = book.traceId
            )
        )

    }

    fun bindData(
        tabId: Int?,
        tabName: String?,
        page: String?,
        dataFlushTime: Long,
        novelData: MallTemplate<Book>
    ) {
        requestId = System.currentTimeMillis().toString()
        this.tabId = tabId
        this.tabName = tabName
        this.page = page
        this.mallId = novelData.mallId
        this.mallName = novelData.mallTitle
        this.template = novelData
        binding.titleBinding.titleText.text = novelData.mallTitle
        // A null list stops here, after the title and context are updated, and leaves the previous
        // cards in place.
        val bannerImage = novelData.list ?: return

        // replaceItems ignores an empty list, so the previous cards also stay in that case.
        adapter.replaceItems(bannerImage)
        binding.pager.post { initPager() }
    }

    /**
     * Binds Book covers into pager pages and forwards taps to itemCall with the book and its
     * adapter position. The outer view reads items directly.
     */
    class CardAdapter(private var itemCall: ((Book, Int) -> Unit)?) : RecyclerView.Adapter<BindingViewHolder<ItemBannerCardBinding>>() {

        val items = arrayListOf<Book>()

        private fun dispatchItemClick(book: Book, pos: Int, view: View){
            this.itemCall?.invoke(book, pos)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ItemBannerCardBinding>, position: Int) {
            val image = items[position]
            holder.binding.imageView.setImageURI(image.coverUrl)
            // The position is captured at bind time; replaceItems rebinds every page, so it stays
            // in step with items.
            holder.itemView.setOnSafeClickListener {
                dispatchItemClick(image, position, it)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemBannerCardBinding> {
            val bind = ItemBannerCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(bind)
        }

        override fun getItemCount(): Int = items.size

        /**
         * An empty list is ignored and leaves the current items shown; otherwise the whole list is
         * swapped and every page rebinds.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun replaceItems(list: List<Book>){
            if (list.isEmpty()) return
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

    }

}
