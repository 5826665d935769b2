/*
 * Binds a mall section of books into a horizontal list with a custom scrollbar, under a header
 * with a title and a "more" button. bindBooks attaches the layout manager and adapter, passes the
 * books and section data to the adapter, and adds an exposure tracker whose callback sends a
 * RecNovelShowEvent for each shown position. The "more" button opens BooksActivity for the
 * section. Subclasses can override adapter and layoutManager, and bindBooks reads them on every
 * bind.
 */
package app.home

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvovia.canread.main.mall.BaseBookAdapter
import com.valvovia.canread.main.mall.BookListAdapter
import com.valvovia.canread.main.mall.CustomScrollbarListView
import com.valvovia.canread.main.mall.MallItemDecoration
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R

open class MallBooksViewHolder(
    itemView: View,
    private val tabId: Int,
    private val tabName: String?,
    isUpdateCard: Boolean = false
) : MallViewHolder(itemView) {
    private val container = itemView.findViewById<View>(R.id.container_mall_section_header)
    private val titleView = container.findViewById<TextView>(R.id.mall_section_header_title)
    private val moreButton = container.findViewById<TextView>(R.id.mall_section_header_more)
    private val scrollbarListView: CustomScrollbarListView =
        itemView.findViewById(R.id.mall_recycler_view)
    private val recyclerView = scrollbarListView.recyclerView
    open val adapter: BaseBookAdapter = BookListAdapter(false, isUpdateCard)
    open val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

    init {
        // The decoration is added once, at construction, because calling addItemDecoration on
        // every bind would stack the spacing again each time.
        recyclerView.addItemDecoration(MallItemDecoration())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindBooks(data: MallTemplate<Book>, lifecycleRegistry: Lifecycle?) {
        super.bindBooks(data, lifecycleRegistry)
        val bookList = data.list
        // When data.list is null, the list keeps its state from the previous bind, and only the
        // title and the "more" button are refreshed.
        if (bookList != null) {
            with(recyclerView) {
                layoutManager = this@MallBooksViewHolder.layoutManager
                adapter = this@MallBooksViewHolder.adapter
            }
            adapter.books = bookList
            adapter.notifyDataSetChanged()
            adapter.selectedPosition = tabId
            adapter.sectionTitle = tabName
            adapter.sectionId = data.mallId.toString()
            scrollbarListView.setupScrollbar()

            // 绑定点击和曝光事件
            RecyclerExposureTracker(recyclerView, lifecycleRegistry) {
                reportBookShow(bookList, this, data, it.toInt())
            }
        }
        titleView.setText(data.mallTitle)
        moreButton.setOnSafeClickListener { onMoreClick(this, data, it) }
    }

    private fun reportBookShow(
        bookList: List<Book>,
        holder: MallBooksViewHolder,
        data: MallTemplate<Book>,
        position: Int
    ) {
        // Skips positions beyond the list. For example, position 5 on a 5-book list returns
        // without sending anything.
        if (bookList.isEmpty() || position >= bookList.size) return

        val book = bookList[position]
        Trackers.sendTrackData(
            RecNovelShowEvent(
                data.mallId.toString(),
                "discover",
                holder.tabId.toString(),
                holder.tabName,
                book.mId.toString(),
                book.mId.toString(),
                book.traceId
            )
        )
    }

    private fun onMoreClick(
        holder: MallBooksViewHolder,
        data: MallTemplate<Book>,
        it: View
    ) {
        // The clicked view is not used. The page is always "discover", and the tab id is sent as
        // text.
        BooksActivity.launch(
            holder.itemView.context,
            mallId = data.mallId,
            title = data.mallTitle,
            tabId = holder.tabId.toString(),
            page = "discover",
            tabName = holder.tabName)
    }
}
