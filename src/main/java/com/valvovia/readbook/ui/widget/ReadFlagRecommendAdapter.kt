/*
 * Shows recommended books as rows of cover, title, type label and tags, using the data list and
 * callBack from BookAdapter. onCreateViewHolder always builds a ReadFlagBookHolder, and
 * onBindViewHolder has it draw the book and sets a click listener. A click is passed to callBack
 * and logged as a ChapterRecClickEvent. Text colors follow the night theme setting read at bind
 * time.
 */
package com.valvovia.readbook.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.AppPreferences
import androidx.core.content.ContextCompat
import com.valvovia.canread.databinding.ItemReadFlagRecommendBookBinding
import com.valvovia.canread.main.BookTagHelper
import com.valvovia.canread.net.ChapterRecClickEvent
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R

class ReadFlagRecommendAdapter(
    data: MutableList<Book>
) : BookAdapter(data) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadFlagBookHolder {
        val binding = ItemReadFlagRecommendBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReadFlagBookHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        data.getOrNull(position)?.let { book ->
            (holder as ReadFlagBookHolder).bindBook(book)
            holder.itemView.setOnClickListener { trackRecommendClick(book, it) }
        }
    }

    private fun trackRecommendClick(book: Book, view: View) {
        // With no callBack the click is ignored. The event carries the current book's mId as text
        // ("null" when there is no book), the current chapter id or an empty string, then the
        // clicked book's mallId and its mId twice.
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

    class ReadFlagBookHolder(
        private val binding: ItemReadFlagRecommendBookBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindBook(book: Book) {
            val context = binding.root.context
            // Both colors are set on every bind because holders are recycled and may keep colors
            // from an earlier theme.
            if (AppPreferences.isNightTheme) {
                binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.w9))
                binding.typeView.setTextColor(ContextCompat.getColor(context, R.color.w_))
            } else {
                binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.c6))
                binding.typeView.setTextColor(ContextCompat.getColor(context, R.color.d0))
            }
            binding.titleView.text = book.title

            val coverUrl = book.coverUrl
            binding.coverView.setImageURI(coverUrl)

            val bookType = BookTagHelper.getTypeName(book.type)
            // When getTypeName returns null, the label is removed from layout with GONE. Otherwise
            // it is made VISIBLE again, since a recycled holder may have hidden it.
            if (bookType != null) {
                binding.typeView.visibility = View.VISIBLE
                binding.typeView.text = bookType
            } else {
                binding.typeView.visibility = View.GONE
            }
            binding.tagView.updateFromBook(book)
        }

    }

}
