/*
 * Shows the inherited books list in BookViewHolder rows, inflated from one of two layouts chosen
 * by isHotSearch. Binding fills the title, view count, cover, chapter line and tags. A tap on the
 * cover or title goes to openBookInfo, which opens the book detail screen and then sends
 * hot-search and mall tracking events built from the section fields of BaseBookAdapter.
 */
package com.valvovia.canread.main.mall

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.net.HotSearchClickEvent
import com.valvovia.canread.net.MallPageRecClickEvent
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.formatCompactNumber
import com.valvovia.util.getFormattedString
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity

class BookListAdapter(
    val isHotSearch: Boolean = false,
    val isUpdateCard: Boolean = false) : BaseBookAdapter() {

    var hotSearchKeyword: String? = null

    /**
     * Nothing happens, tracking included, when the entrance activity reference or its target is
     * null. The detail screen gets the whole id list, the tapped position and the start id: for
     * ids 7, 9, 4 and a tap on row 1, that is [7, 9, 4], 1 and "9".
     */
    private fun openBookInfo(book: Book, position: Int) {
        val activityRef = EntranceActivity.instance
        activityRef?.get()?.let { activity ->
            BookInfoActivity.startWithIdList(
                activity,
                books.map { it.mId },
                position,
                mallId = sectionId,
                pagePos = "discover",
                contentId = selectedPosition.toString(),
                tabName = sectionTitle,
                startBookId = book.mId.toString())
            // A hot-search event is sent only when hotSearchKeyword is set, and a mall event only
            // when sectionId is non-null.
            hotSearchKeyword?.let {
                Trackers.sendTrackData(HotSearchClickEvent(it, novel_id = book.mId.toString()))
            }
            sectionId?.let {
                Trackers.sendTrackData(
                    MallPageRecClickEvent(
                        mallId = selectedPosition,
                        mallTitle = sectionTitle,
                        recMallId = it,
                        mallType = book.mId.toString(),
                        novelId = book.mId.toString(),
                        traceId = book.traceId
                    )
                )
            }
        }

    }
    override fun getItemCount(): Int {
        return books.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = books[position]
        holder.titleView.text = book.title
        holder.viewCountView?.text = book.userViews.formatCompactNumber()

        holder.cover.setImageURI(book.coverUrl)
        holder.cover.setOnSafeClickListener{
            openBookInfo(book, position)
        }
        holder.titleView.setOnSafeClickListener{
            openBookInfo(book, position)
        }

        // Visibility depends only on isUpdateCard, but the text is still set for every row whose
        // layout has this view.
        if (null != holder.chapterView) {
            holder.chapterView.visibility =
                if (isUpdateCard) View.VISIBLE else View.GONE
            // A completed book shows current over total chapters, so 12 and 40 give "12/40 "
            // followed by the R.string.mk text.
            if (book.isCompleted) {
                holder.chapterView.text =
                    book.currentChapter.toString() + "/" + book.totalChapters + " " + holder.chapterView.resources.getString(
                        R.string.mk
                    )
            } else {
                // A missing refresh rate counts as 0 and falls back to the total-chapter text.
                // With a positive rate, refresh_way 2 picks the R.plurals.h phrase and any other
                // value picks R.plurals.d. That phrase goes into R.plurals.c together with
                // refresh_chapter and refresh_rate, and refresh_chapter sets the quantity.
                if ((book.novelRefreshRate?.refresh_rate ?: 0) > 0) {
                    book.novelRefreshRate?.let {
                        val refreshWay =
                            if (it.refresh_way == 2) holder.chapterView.resources.getQuantityString(
                                R.plurals.h, it.refresh_rate) else
                                holder.chapterView.resources.getQuantityString(R.plurals.d, it
                                    .refresh_rate)
                        holder.chapterView.text = holder.chapterView.resources.getQuantityString(
                            R.plurals.c, it.refresh_chapter, it.refresh_chapter, it.refresh_rate, refreshWay)
                    }
                } else {
                    holder.chapterView.text =
                        holder.chapterView.context.getFormattedString(R.string.qc, book.totalChapters)
                }
            }
        }
        holder.tagView?.updateFromBook(book)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = if(isHotSearch) LayoutInflater.from(parent.context).inflate(R.layout.dj,  null) else LayoutInflater.from(parent.context).inflate(R.layout.de,
            null)
        return BookViewHolder(view)
    }

}
