/*
 * Shows one mall section as a swipeable pager of book cards, with a header title and a "more"
 * link. bindBooks passes the section's list to a BookCardAdapter, sets a card click handler that
 * calls openBookInfo, and points the more link at the full listing for the same mall. openBookInfo
 * opens the detail screen over the whole list and sends a click event. Both steps run only while
 * the entrance activity can still be reached.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.main.mall.BookCardAdapter
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.net.MallPageRecClickEvent
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.util.ext.dpToPx

class BookPagerHolder(
    itemView: View,
    private val tabName: String?,
    private val tabId: Int,
) : MallViewHolder(itemView) {
    private val viewPager: ViewPager2
    private val headerView: View
    private val titleView: TextView
    private val moreView: TextView
    private val adapter: BookCardAdapter

    init {
        viewPager = itemView.findViewById(R.id.ab5)
        headerView = itemView.findViewById(R.id.q_)
        titleView = headerView.findViewById(R.id.a8a)
        moreView = headerView.findViewById(R.id.a66)
        adapter = BookCardAdapter()
    }

    override fun bindBooks(data: MallTemplate<Book>, lifecycleRegistry: Lifecycle?) {
        super.bindBooks(data, lifecycleRegistry)
        val list = data.list
        // Two pages on each side are kept laid out, and the 16dp margin transformer spaces them as
        // the pager swipes.
        viewPager.offscreenPageLimit = 2
        viewPager.setPageTransformer(MarginPageTransformer(dpToPx(16)))
        viewPager.adapter = adapter
        adapter.submitList(list)
        // The handler is replaced on every bind, so it uses this bind's list and mall id. The
        // position is the clicked book's last index in the list, or 0 when the list is null.
        adapter.onclick = { book ->
            openBookInfo(
                list,
                book,
                list?.lastIndexOf(book) ?: 0,
                data.mallId.toString(),
                tabId,
                tabName
            )
        }
        moreView.setOnSafeClickListener {
            BooksActivity.launch(
                itemView.context, mallId = data.mallId, title = data.mallTitle,
                tabId = tabId.toString(), tabName = tabName, page = "discover")
        }
        titleView.text = data.mallTitle
    }


    fun openBookInfo(
        books: List<Book>?,
        book: Book,
        position: Int,
        homeMallId: String?,
        tabId: Int,
        tabName: String?
    ) {
        // If the entrance activity reference is gone, nothing happens, not even tracking. The
        // detail screen opens only with a non-null list, and the click event is sent only with a
        // non-null mall id.
        EntranceActivity.instance?.get()?.let {
            if (books != null) {
                BookInfoActivity.startWithIdList(
                    it,
                    books.map { book -> book.mId }, position,
                    homeMallId,
                    pagePos = "discover", tabId = tabId.toString(), tabName = tabName, startBookId = book.mId.toString()
                )
            }
            homeMallId?.let { id ->
                Trackers.sendTrackData(
                    MallPageRecClickEvent(
                        tabId, tabName, id, book.mId.toString(), book.mId.toString(),
                        book.traceId
                    )
                )
            }
        }
    }
}
