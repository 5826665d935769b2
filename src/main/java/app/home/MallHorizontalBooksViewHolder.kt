/*
 * Binds a mall section as a vertical list of at most three books, under a header with a title and
 * a "more" button. bindBooks gives the trimmed list, the tab id and the section id to a
 * VerticalBookListAdapter, adds an exposure tracker that sends a RecNovelShowEvent for each shown
 * position, and sets the "more" button to open BooksActivity. The "more" listener is set only when
 * the list is non-null, while the title is set on every bind.
 */
package app.home

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.main.mall.VerticalBookListAdapter
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R

class MallHorizontalBooksViewHolder(
    itemView: View,
    private val tabName: String?,
    private val tabId: Int
) : MallViewHolder(itemView) {
    private val container = itemView.findViewById<View>(R.id.container_mall_section_header)
    private val titleView = container.findViewById<TextView>(R.id.mall_section_header_title)
    private val moreButton = container.findViewById<TextView>(R.id.mall_section_header_more)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.mall_recycler_view)
    /**
     * This manager is built without an orientation, so LinearLayoutManager uses its default
     * vertical layout.
     */
    private val layoutManager = LinearLayoutManager(itemView.context)
    private val adapter = VerticalBookListAdapter()

    @SuppressLint("NotifyDataSetChanged")
    override fun bindBooks(data: MallTemplate<Book>, lifecycleRegistry: Lifecycle?) {
        super.bindBooks(data, lifecycleRegistry)
        val bookList = data.list
        if (bookList != null) {
            // Caps the section at three books: 10 books give subList(0, 3), 2 books give
            // subList(0, 2), and an empty list gives an empty view. subList is a view backed by
            // bookList, not a copy.
            val subList = bookList.subList(0, minOf(3, bookList.size))
            with(recyclerView) {
                layoutManager = this@MallHorizontalBooksViewHolder.layoutManager
                adapter = this@MallHorizontalBooksViewHolder.adapter
            }
            adapter.books = subList
            adapter.notifyDataSetChanged()
            adapter.tabId = tabId
            adapter.sectionId = data.mallId.toString()

            // 绑定点击和曝光事件
            RecyclerExposureTracker(recyclerView, lifecycleRegistry) {
                // The tracker reads the full bookList rather than subList. Because subList starts
                // at index 0, an adapter position from 0 to 2 points to the same book in both
                // lists.
                reportBookShow(bookList, data, this, it.toInt())
            }
            moreButton.setOnSafeClickListener { onMoreClick(this, data, it) }
        }
        titleView.setText(data.mallTitle)
    }

    private fun reportBookShow(
        bookList: List<Book>,
        data: MallTemplate<Book>,
        holder: MallHorizontalBooksViewHolder,
        position: Int
    ) {
        // Positions beyond the list return without sending anything, and an empty list never
        // reports.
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
        holder: MallHorizontalBooksViewHolder,
        data: MallTemplate<Book>,
        it: View
    ) {
        BooksActivity.launch(
            holder.itemView.context,
            mallId = data.mallId,
            title = data.mallTitle,
            tabId = holder.tabId.toString(),
            page = "discover",
            tabName = holder.tabName)
    }
}
