/*
 * Binds Book items into rows of cover, title, description, type name and compact read count, and
 * opens the book detail screen when a row is tapped. BooksActivity fills it with replaceBooks on a
 * refresh and addBooks on later pages; both redraw the whole list. The four tracking strings set
 * by the activity go through each bind into the click handler, which uses them both to launch the
 * detail screen and for the click event.
 */
package com.valvovia.canread.main.more

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.AdapterMoreItemBinding
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.main.BookTagHelper
import com.valvovia.canread.net.MorePageNovelClickEvent
import com.valvovia.canread.widget.BookTagView
import com.valvovia.canread.widget.CanreadSimpleDrawView
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.ClickUtils
import com.valvovia.util.formatCompactNumber
import com.valvovia.yaread.main.EntranceActivity

/**
 * These are mutable so the activity can set them after construction; each bind reads their current
 * values.
 */
class BooksAdapter(
    var tabId: String? = "",
    var tabName: String? = "",
    var pagePos: String? = "",
    var mallId: String? = "",
) : RecyclerView.Adapter<BooksAdapter.BookViewHolder>() {

    /**
     * The adapter owns this list and passes it to each holder, so a click sends the ids of every
     * book loaded so far.
     */
    private val books = ArrayList<Book>()

    @SuppressLint("NotifyDataSetChanged")
    fun addBooks(lists: List<Book>) {
        books.addAll(lists)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        holder.bind(position, books, tabId, tabName, pagePos, mallId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        // Inflating without a parent means the parent's layout params are not applied to the row
        // root.
        return BookViewHolder(AdapterMoreItemBinding.inflate(LayoutInflater.from(parent.context)))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceBooks(lists: List<Book>) {
        books.clear()
        books.addAll(lists)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return books.size
    }

    class BookViewHolder(moreItemBinding: AdapterMoreItemBinding) :
        RecyclerView.ViewHolder(moreItemBinding.root) {
        private val binding: AdapterMoreItemBinding = moreItemBinding
        private val cover: CanreadSimpleDrawView = moreItemBinding.drawView
        private val title: TextView = moreItemBinding.firstText
        private val desc: TextView = moreItemBinding.secondText
        private val tag: TextView = moreItemBinding.thirdText
        private val readCount: TextView = moreItemBinding.fourthText
        private val tagView: BookTagView = moreItemBinding.bookTagView

        fun bind(
            position: Int,
            data: ArrayList<Book>,
            tabId: String?,
            tabName: String?,
            pagePos: String?,
            mallId: String?
        ) {
            val book = data[position]
            cover.setImageURI(book.coverUrl)
            title.text = book.title
            desc.text = book.description
            readCount.text = book.userViews.formatCompactNumber()

            // The type name is shown when it is known. Otherwise the view is set to GONE so a
            // recycled row does not keep the previous book's tag.
            var penName = BookTagHelper.getTypeName(book.type)
            if (penName != null) {
                tag.visibility = View.VISIBLE
                tag.text = penName
            } else {
                tag.visibility = View.GONE
            }

            // The listener is replaced on each bind and captures this row's book and position.
            binding.root.setOnClickListener {
                onItemClick(
                    book, data = data, position = position, tabId, tabName, pagePos, mallId, it
                )
            }
            tagView.updateFromBook(book)
        }

        /**
         * Builds the ids of all loaded books in list order and passes the tapped position, so the
         * detail screen can move between them. For example, tapping the third of 20 books passes
         * 20 ids and position 2. The launch uses the EntranceActivity instance as its context, not
         * the row view's context.
         */
        private fun onItemClick(
            book: Book,
            data: java.util.ArrayList<Book>,
            position: Int,
            tabId: String?,
            tabName: String?,
            pagePos: String?,
            mallId: String?,
            it: View
        ) {
            // Nothing happens without a current EntranceActivity reference or when
            // ClickUtils.isValidClick() returns false.
            EntranceActivity.instance?.get()?.let { activity ->
                if (ClickUtils.isValidClick()) {
                    // The book's string form is used both as the contentId for the detail screen
                    // and in the click event.
                    var traceId = book.toString()
                    val list: java.util.ArrayList<Long> =
                        java.util.ArrayList(data.map { book -> book.mId })
                    BookInfoActivity.startWithIdList(
                        activity,
                        list,
                        position,
                        mallId,
                        pagePos = pagePos,
                        tabId = tabId,
                        tabName = tabName,
                        contentId = traceId
                    )
                    // Sent after the detail screen is started, with the same tracking strings and
                    // the tapped book's mId.
                    Trackers.sendTrackData(
                        MorePageNovelClickEvent(
                            mallId, traceId, novelId = book.mId.toString(), tabId, tabName, pagePos
                        )
                    )
                }
            }
        }
    }

}
