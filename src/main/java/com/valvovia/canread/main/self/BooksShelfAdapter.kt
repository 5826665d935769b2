/*
 * Feeds a RecyclerView with a bookshelf list: an optional header row at position 0 (a banner
 * carousel or a reading exemption card), then a capped number of recommended novels, then the
 * user's own books, which end with an add-book tile. Data comes in through addExemption,
 * addRecData and addShelfData. getItemCount works out how many recommendations to show and stores
 * that in recItemNums, which getItemViewType and the position lookups read later, so the count
 * must be computed before positions are resolved. Edit mode drops the header and recommendations,
 * shows only shelfItems and turns taps into selection toggles reported through selectChange.
 * Exposures and clicks go to Trackers, and the header banner is paused and resumed as views attach
 * and detach.
 */
package com.valvovia.canread.main.self

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.HeaderBookShelfBinding
import com.valvovia.canread.databinding.ItemBookShelfBinding
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.main.mall.BannerImageAdapter
import com.valvovia.canread.net.LibraryClickEvent
import com.valvovia.canread.net.LibraryRecClickEvent
import com.valvovia.canread.net.LibraryRecExposeEvent
import com.valvovia.canread.net.LibraryRecExposeInfo
import com.valvovia.canread.net.MicroBannerRecClickEvent
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.net.service.ReadingCardModel
import com.valvovia.canread.router.RouteManager
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.LibsItem
import com.valvovia.tracker.Trackers
import com.valvovia.util.ClickUtils
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.util.ext.ContextActivity
import com.zhpan.bannerview.BannerViewPager

/**
 * addShelf runs when the add tile is tapped; selectChange runs after a selection toggle and after
 * leaving edit mode; lifecycle is handed to the header banner; enabledLimitFreeCountdown is read
 * on every bind, so a change shows up on the next rebind.
 */
class BooksShelfAdapter(
    val addShelf: () -> Unit,
    val selectChange: () -> Unit,
    val lifecycle: Lifecycle,
    var enabledLimitFreeCountdown: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BannerViewPager.OnPageClickListener {

    /**
     * Set only when the banner header holder is created, and used afterwards to feed and pause or
     * resume that banner.
     */
    private var headerBannerBinding: HeaderBookShelfBinding? = null
    /**
     * Only the first template is ever shown or used for clicks; addRecData appends to it, while
     * addExemption and clear empty it.
     */
    private val bannerData = ArrayList<MallTemplate<BannerModel>>()
    private val recommendItems = ArrayList<ShelfWrapItem>()
    /**
     * Outside edit mode this list is kept ending with exactly one ITEM_TYPE_SHELF_SELF add tile,
     * which has no childItem.
     */
    private val shelfItems = ArrayList<ShelfWrapItem>()
    private val requestId = System.currentTimeMillis().toString()
    private var mReadingCardModel: ReadingCardModel? = null
    private var isEdit = false
    /**
     * Recomputed on every getItemCount call, and position mapping depends on that latest value.
     */
    private var recItemNums = 0

    private fun viewsVisibility(views: Array<View>, visibility: Boolean = true) {
        views.forEach {
            it.visibility = if (visibility) View.VISIBLE else View.GONE
        }
    }

    fun hasBannerView(): Boolean {
        return mReadingCardModel != null || bannerData.isNotEmpty()
    }

    /**
     * Maps a non-zero adapter position to its item by skipping the header row and then the shown
     * recommendations. For example, with a header and recItemNums 2, position 3 gives bindPosition
     * 2, which is past the recommendations, so read is 0 and the result is shelfItems[0].
     */
    private fun getItemAfterFirst(position: Int): ShelfWrapItem? {
        if (position <= 0) return null
        var bindPosition = position
        if (mReadingCardModel != null || bannerData.isNotEmpty()) {
            bindPosition--
        }
        if (bindPosition in 0 until recItemNums) {
            return recommendItems[bindPosition]
        }
        var read = bindPosition - recItemNums
        // A position beyond the end is clamped to the last shelf item, the add tile outside edit
        // mode.
        if (read >= shelfItems.size) {
            read = shelfItems.size - 1
        }
        return shelfItems[read]
    }

    /**
     * In edit mode positions map straight onto shelfItems, because getItemCount then counts
     * nothing else.
     */
    private fun getShelfItem(position: Int): ShelfWrapItem? {
        if (isEdit) {
            return shelfItems[position]
        }
        return if (position == 0) {
            // The card row is a synthetic item of type 3 with no childItem, so binding it only
            // records currentItem and sends the exposure event.
            mReadingCardModel?.run {
                // reading exemption card item
                ShelfWrapItem(
                    3,
                    money = money?.toIntOrNull() ?: 0,
                    freeHour = freeHour
                )
            } ?: if (bannerData.isEmpty()) {
                // Without any header, position 0 is the first shown recommendation or, if none are
                // shown, the first shelf item; a banner header yields null here because it is not
                // a ShelfItemViewHolder.
                if (recItemNums > 0) recommendItems[0] else shelfItems[0]
            } else null
        } else {
            getItemAfterFirst(position)
        }
    }

    /**
     * Banners and the card both occupy the single header slot, so setting the card drops banners.
     * No notify happens here; the next notifying call or setEditMode refreshes the list.
     */
    fun addExemption(readingCardModel: ReadingCardModel) {
        bannerData.clear()
        mReadingCardModel = readingCardModel
    }

    /**
     * Recommendations are replaced only when recNovels is non-empty, and only the first template's
     * list is used; banners are appended, not replaced.
     */
    fun addRecData(banners: List<MallTemplate<BannerModel>>?, recNovels: List<MallTemplate<Book>>?) {
        if (!recNovels.isNullOrEmpty()) {
            recommendItems.clear()
            // Sampled before the list changes, so the add tile is added only when no shelf data,
            // including an existing add tile, is present yet, which avoids a second tile.
            val shouldShowAddItem = shelfItems.isEmpty()
            recNovels[0].list?.let {
                recommendItems.addAll(it.map { item ->
                    ShelfWrapItem(
                        0,
                        mall_id = recNovels[0].mallId,
                        novel_id = item.mId,
                        content_id = item.mId,
                        trace_id = item.traceId.orEmpty(),
                        childItem = LibsItem.create(
                            item.mId,
                            item.title,
                            item.coverUrl,
                            LoginController.getCurrentUid()
                        )
                    )
                })
            }
            if (!isEdit && shouldShowAddItem) {
                shelfItems.add(ShelfWrapItem(ShelfWrapItem.ITEM_TYPE_SHELF_SELF))
            }
            // Reports every novel of the first template as exposed, even though getItemCount may
            // show fewer of them.
            Trackers.sendTrackData(LibraryRecExposeEvent(recNovels[0].mallId.toString(),
                recNovels[0].list?.mapTo(ArrayList()) {
                    LibraryRecExposeInfo (it.mId.toString(), it.mId.toString(), it.traceId)
                }))
        }
        if (!banners.isNullOrEmpty()) {
            bannerData.addAll(banners)
        }
        notifyDataSetChanged()
    }

    /**
     * Drops the trailing add tile before appending, and re-adds it afterwards outside edit mode,
     * so the tile stays last. Null novels still refresh the tile and the list.
     */
    fun addShelfData(novels: Collection<LibsItem>?) {
        if (shelfItems.isNotEmpty() && shelfItems.last().itemType == ShelfWrapItem.ITEM_TYPE_SHELF_SELF) {
            shelfItems.removeAt(shelfItems.lastIndex)
        }
        novels?.forEach {
            shelfItems.add(ShelfWrapItem(ShelfWrapItem.ITEM_TYPE_SHELF).apply {
                childItem = it
            })
        }
        if (!isEdit) {
            shelfItems.add(ShelfWrapItem(ShelfWrapItem.ITEM_TYPE_SHELF_SELF))
        }
        notifyDataSetChanged()
    }

    /**
     * Resets every source and the cached recommendation count but does not notify the
     * RecyclerView.
     */
    fun clear() {
        bannerData.clear()
        mReadingCardModel = null
        shelfItems.clear()
        recItemNums = 0
        recommendItems.clear()
    }

    fun listEmpty() : Boolean = recommendItems.isEmpty() && shelfItems.isEmpty() && bannerData.isEmpty()

    /**
     * Only entries with a childItem are returned, so the add tile and the card item never appear.
     */
    fun getNovels(): ArrayList<LibsItem> {
        val list = ArrayList<LibsItem>()
        shelfItems.forEach {
            it.childItem?.apply { list.add(this) }
        }
        return list
    }

    fun getSelectNovels(): ArrayList<LibsItem> {
        val list = ArrayList<LibsItem>()
        shelfItems.forEach {
            it.childItem?.takeIf { child ->
                child.isSelect
            }?.apply { list.add(this) }
        }
        return list
    }

    override fun getItemViewType(position: Int): Int {
        if (isEdit) {
            return ShelfWrapItem.ITEM_TYPE_SHELF
        }
        // Types 2 and 3 are headers: 2 gets the banner header, 3 still gets a ShelfItemViewHolder.
        return if (position == 0) {
            if (mReadingCardModel != null) {
                // reading exemption card
                3
            } else if (bannerData.isEmpty()) {
                // When there is no header, position 0 uses the add-tile type only if no
                // recommendations are shown and the shelf does not start with a book.
                if (recItemNums > 0 || shelfItems.firstOrNull()?.itemType == ShelfWrapItem.ITEM_TYPE_SHELF) {
                    ShelfWrapItem.ITEM_TYPE_SHELF
                } else {
                    ShelfWrapItem.ITEM_TYPE_SHELF_SELF
                }
            } else {
                // banner header
                2
            }
        } else {
            getItemAfterFirst(position)?.itemType ?: ShelfWrapItem.ITEM_TYPE_SHELF_SELF
        }
    }

    override fun getItemCount(): Int {
        if (isEdit) {
            return shelfItems.size
        }
        // Caps recommendations by shelf size. For example, 6 shelf items with 4 recommendations
        // show 1; 5 with 3 show 2; 3 with 4 show all 4.
        recItemNums = when {
            shelfItems.size > 5 && recommendItems.size > 0 -> 1
            shelfItems.size == 5 && recommendItems.size > 1 -> 2
            else -> recommendItems.size
        }
        // A card or non-empty banners add one header row, e.g. 6 + 1 + 1 = 8.
        return shelfItems.size + recItemNums + if (hasBannerView()) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1 builds the add tile, type 2 builds the banner header, and types 0 and 3 both
        // build ShelfItemViewHolder.
        return if (viewType == ShelfWrapItem.ITEM_TYPE_SHELF_SELF) {
            AddShelfViewHolder(inflater.inflate(R.layout.en, parent, false))
        } else if (viewType == 2) {
            // The header binding is kept so onBindViewHolder and the attach and detach callbacks
            // can reach the banner later.
            val binding = HeaderBookShelfBinding.inflate(inflater, parent, false).also { headerBannerBinding = it }
            binding.shelfBanner.setLifecycleRegistry(lifecycle).setAdapter(BannerImageAdapter()).setOnPageClickListener(this)
            object : RecyclerView.ViewHolder(binding.root) {}
        } else {
            val binding = ItemBookShelfBinding.inflate(inflater, parent, false)
            ShelfItemViewHolder(binding)
        }
    }

    inner class AddShelfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindClickListener() {
            itemView.setOnClickListener { addShelf() }
        }
    }

    inner class ShelfItemViewHolder(
        val binding: ItemBookShelfBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Remembered at bind time so onClick acts on the item this view currently shows.
         */
        private var currentItem: ShelfWrapItem? = null

        fun bind(position: Int, payloads: List<Any>?) {
            getShelfItem(position)?.let { shelfItem ->
                sendTrackers(shelfItem)
                currentItem = shelfItem
                shelfItem.childItem?.let { item ->
                    val context = binding.root.context
                    // With an empty payload the cover, title, progress and click listener are
                    // bound; a partial rebind only refreshes flags, selection and countdown.
                    if (payloads.isNullOrEmpty()) {
                        binding.coverIv.setImageURI(item.coverUrl)
                        binding.titleTv.text = item.title
                        // For example, a readProgress of 0.375 gives 37.5, truncated to 37.
                        binding.progressBar.progress = item.readProgress.times(100).toInt()
                        binding.maskLayout.setOnClickListener(this)
                    }
                    binding.progressBar.visibility = View.VISIBLE
                    binding.promotionLayout.setEnable(true)
                    binding.promotionLayout.updateFromBook()
                    // Unread updates take priority over the recommendation label, which in turn
                    // takes priority over promotion info; recommended books also hide progress and
                    // disable the promotion layout.
                    if (item.hasUnRead == 1) {
                        binding.updateFlag.visibility = View.VISIBLE
                        binding.updateFlag.setBackgroundResource(R.drawable.dm)
                        binding.updateFlag.text = context.getString(R.string.o2)
                    } else if (item.recommend) {
                        binding.promotionLayout.setEnable(false)
                        binding.updateFlag.visibility = View.VISIBLE
                        binding.updateFlag.setBackgroundResource(R.drawable.g5)
                        binding.updateFlag.text = context.getString(R.string.n1)
                        binding.progressBar.visibility = View.GONE
                    } else {
                        binding.updateFlag.visibility = View.GONE
                        binding.promotionLayout.applyPromotion(item.discountInfo, item.limitFreeInfo)
                    }
                    // Both selection backgrounds are set explicitly so a recycled view never keeps
                    // the previous book's state.
                    binding.checkImv.visibility = if (isEdit && !item.recommend) View.VISIBLE else View.GONE
                    if (item.isSelect) {
                        binding.checkImv.setBackgroundResource(R.mipmap.fj)
                    } else {
                        binding.checkImv.setBackgroundResource(R.mipmap.fk)
                    }
                    val countdown = item.limitFreeInfo?.countdown ?: 0L
                    if (enabledLimitFreeCountdown && countdown > 0) {
                        binding.layoutTimeCountdown.clyMain.visibility = View.VISIBLE
                        binding.layoutTimeCountdown.limitCountDown.run {
                            startCountdown(countdown)
                        }
                    } else {
                        binding.layoutTimeCountdown.clyMain.visibility = View.GONE
                        // The countdown is started with 0 instead of being left alone, so a
                        // recycled view does not keep the previous book's countdown.
                        binding.layoutTimeCountdown.limitCountDown.startCountdown(0)
                    }
                }
            }
        }

        override fun onClick(v: View) {
            currentItem?.let { wrapItem ->
                wrapItem.childItem?.let { item ->
                    if (isEdit && !item.recommend) {
                        // Equivalent to negating isSelect; the whole list is refreshed before
                        // selectChange is told.
                        item.isSelect = true != item.isSelect
                        notifyDataSetChanged()
                        selectChange()
                    } else if (ClickUtils.isValidClick()) {
                        if (item.recommend) {
                            BookInfoActivity.startWithIds(
                                v.context,
                                item.bookId.toString(),
                                0,
                                wrapItem.mall_id.toString(),
                                pagePos = "library",
                                contentId = wrapItem.content_id.toString()
                            )
                            Trackers.sendTrackData(LibraryRecClickEvent(wrapItem.mall_id.toString(), wrapItem.content_id.toString(), wrapItem.novel_id.toString(), wrapItem.trace_id))
                        } else {
                            val activity = ContextActivity.findActivity(v.context)
                            if (activity != null) {
                                RouteManager.openReader(activity, item.bookId.toLong(), "library")
                                Trackers.sendTrackData(LibraryClickEvent(item.bookId.toString()))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless EntranceActivity's instance is available and banners exist.
     */
    override fun onPageClick(clickedView: View, position: Int) {
        val activity =
            (EntranceActivity.instance?.get() as? EntranceActivity) ?: return
        if(bannerData.isEmpty()) {
            return
        }
        // Copies the template's mallId onto every banner entry before opening one, so the routed
        // banner and the tracking event carry the template's id.
        bannerData[0].list?.forEach { it.mallId = bannerData[0].mallId }
        bannerData[0].list?.getOrNull(position)?.apply {
            RouteManager.openBanner(this, activity, "little banner")
            Trackers.sendTrackData(MicroBannerRecClickEvent(
                mallId = mallId.toString(),
                mallType = 5,
                novelId = novelId.toString(),
                recId = id.toString()
            ))
        }
    }

    /**
     * Left empty because RecyclerView calls the payloads overload below, whose base version would
     * be the one delegating here; all binding happens in that overload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The remaining holder type is only the banner header, which is fed the first template's
        // list; the card header is a ShelfItemViewHolder and is handled above.
        when (holder) {
            is AddShelfViewHolder -> {
                holder.bindClickListener()
            }
            is ShelfItemViewHolder -> {
                holder.bind(position, payloads)
            }
            else -> headerBannerBinding?.shelfBanner?.create(bannerData[0].list)
        }
    }

    /**
     * 曝光
     */
    private fun sendTrackers(shelfItem: ShelfWrapItem) {
        // Runs on every bind, including rebinds of recycled views and the card row, whose ids
        // default to 0.
        Trackers.sendTrackData(
            RecNovelShowEvent(
                shelfItem.mall_id.toString(), "library",
                novelId = shelfItem.childItem?.bookId.toString(), recId = shelfItem.content_id.toString()
            )
        )
    }

    /**
     * Any holder attaching resumes the banner, while only the header's own view detaching pauses
     * it.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        headerBannerBinding?.shelfBanner?.onResume()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemView === headerBannerBinding?.root) {
            headerBannerBinding?.shelfBanner?.onPause()
        }
    }

    /**
     * Entering edit mode removes the last shelf entry, which is expected to be the add tile;
     * leaving clears every selection, appends the tile again and notifies selectChange.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(isEditEnable: Boolean) {
        this.isEdit = isEditEnable
        if (!isEditEnable) {
            shelfItems.forEach {
                it.childItem?.isSelect = false
            }
            shelfItems.add(ShelfWrapItem(ShelfWrapItem.ITEM_TYPE_SHELF_SELF))
            selectChange()
        } else if (shelfItems.isNotEmpty()) {
            shelfItems.remove(shelfItems.last())
        }
        notifyDataSetChanged()
    }

    fun removeShelData(novels: Collection<LibsItem>) {
        val iterator = shelfItems.iterator()
        while (iterator.hasNext()) {
            val curItem = iterator.next()
            // Each shelf item is compared with every given novel by bookId and removed when one
            // matches.
            novels.forEach {
                if (curItem.childItem?.bookId == it.bookId) {
                    iterator.remove()
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * itemType is ITEM_TYPE_SHELF for own and recommended books, ITEM_TYPE_SHELF_SELF for the add
     * tile and 3 for the reading card; the ids feed tracking and navigation, and money and
     * freeHour are filled only for the card item.
     */
    data class ShelfWrapItem(
        val itemType: Int,
        val mall_id: Int = 0,
        val novel_id: Long = 0L,
        val content_id: Long = 0L,
        val trace_id: String = "",
        val money: Int = 0,
        val freeHour: Int = 0,
        var childItem: LibsItem? = null
    ) {
        companion object {
            const val ITEM_TYPE_SHELF = 0
            const val ITEM_TYPE_SHELF_SELF = 1
        }
    }
}
