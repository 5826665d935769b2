/*
 * Binds ranked Book rows with title, compact view count, cover, author, padded rank number and
 * tag, and routes cover or title clicks to one handler. That handler opens the book detail screen
 * with every book id in the list, and sends a click tracking event when a section id is set.
 */
package com.valvovia.canread.main.mall

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.net.MallPageRecClickEvent
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.formatCompactNumber
import com.valvovia.util.padTwoDigits
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity

class RankedBookListAdapter : BaseBookAdapter() {

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = books[position]
        holder.titleView.text = book.title
        holder.viewCountView?.text =
            book.userViews.formatCompactNumber()
        holder.cover.setImageURI(book.coverUrl)
        holder.authorView?.text = book.penName
        // Rank is position + 1 padded to two digits; ranks 01 to 03 each get their own packed ARGB
        // color, and every later rank shares one color.
        holder.rankView?.apply {
            (position + 1).padTwoDigits().let {
                when (it) {
                    "01" -> setTextAndColor(it, -2545774)
                    "02" -> setTextAndColor(it, -7517954)
                    "03" -> setTextAndColor(it, -13281851)
                    "04" -> setTextAndColor(it, -12040090)
                    else -> setTextAndColor(it, -12040090)
                }
            }
        }
        holder.cover.setOnSafeClickListener {
            onBookClick(book, position)
        }
        holder.titleView.setOnSafeClickListener {
            onBookClick(book, position)
        }
        holder.tagView?.updateFromBook(book)
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BookViewHolder {
        return BookViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.eu, null)
        )
    }

    private fun onBookClick(book: Book, position: Int) {
        // Navigation happens only while the entrance activity instance is available; the tracking
        // below still runs without it.
        EntranceActivity.instance?.get()?.let { entrance ->
            val bookIds = books.map {
                it.mId
            }
            BookInfoActivity.startWithIdList(
                entrance,
                ArrayList(bookIds),
                position,
                sectionId,
                pagePos = "discover",
                contentId = selectedPosition.toString(),
                tabName = sectionTitle,
                startBookId = book.mId.toString()
            )
        }
        // No event is sent when sectionId is null; mallType and novelId both carry the clicked
        // book's id.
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
