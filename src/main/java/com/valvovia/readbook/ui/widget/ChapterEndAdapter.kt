/*
 * Shows recommended books at the end of a chapter, using the data list and callBack from
 * BookAdapter. Each row reuses a vertical book holder whose padding and title weight are set when
 * the row is created. Binding fills the row and wires a click listener. A click goes to callBack,
 * if one is set, and sends a ChapterRecClickEvent naming the book being read, its current chapter
 * and the clicked book.
 */
package com.valvovia.readbook.ui.widget

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.net.ChapterRecClickEvent
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.welbefen.util.ext.DpUtils
import app.home.VerticalBookViewHolder

class ChapterEndAdapter(
    data: MutableList<Book>
) : BookAdapter(data) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.f1, parent, false)
        val layout = view.findViewById<ConstraintLayout>(R.id.q7)
        // Padding is given in dp and converted to pixels: 0 left, 10 top, 16 right and 4 bottom.
        layout.setPadding(0, DpUtils.dp2px(10), DpUtils.dp2px(16), DpUtils.dp2px(4))
        view.findViewById<TextView>(R.id.a8a).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        return VerticalBookViewHolder(view, -1, "chapter_end", -1)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull skips positions outside data, and the cast holds because onCreateViewHolder
        // only returns VerticalBookViewHolder.
        data.getOrNull(position)?.let { book ->
            val bookHolder = holder as VerticalBookViewHolder
            bookHolder.bind(data, position)
            bookHolder.updateTextColors()
            bookHolder.tagView.updateFromBook(book)
            holder.itemView.setOnClickListener { trackRecommendClick(book, it) }
        }
    }

    private fun trackRecommendClick(book: Book, view: View) {
        // Nothing happens when callBack is null. The chapter id falls back to an empty string when
        // chapterList is null or durChapterIndex is outside it.
        callBack?.apply {
            onRecommendClick(book)
            Trackers.sendTrackData(
                ChapterRecClickEvent(
                    readBookSourceProvider().book?.mId.toString(),
                    (readBookSourceProvider().chapterList?.getOrNull(readBookSourceProvider().durChapterIndex)?.chapterId ?: "").toString(),
                    book.mallId.toString(), book.mId.toString(), book.mId.toString()
                )
            )
        }
    }

}
