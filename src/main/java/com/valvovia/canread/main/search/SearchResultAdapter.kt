/*
 * Lists search-result books with cover, title, description, author, compact view count and tags.
 * In each title it colors and bolds the first match of the lowercased keyword. The book list can
 * be replaced, appended to or cleared, and each change redraws the whole list. A valid tap opens
 * BookInfoActivity with the ids of every loaded book and the tapped index, so the detail screen
 * can move through the results. The same tap also records a SearchListClickEvent.
 */
package com.valvovia.canread.main.search

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.net.SearchListClickEvent
import com.valvovia.canread.widget.BookTagView
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.ClickUtils
import com.valvovia.util.formatCompactNumber
import com.valvovia.yaread.R
import com.facebook.drawee.view.SimpleDraweeView
import com.valvovia.canread.util.ActivityFinder
import java.util.Locale

class SearchResultAdapter : RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {
    private val books = ArrayList<Book>()
    private var keyword = ""
    private var highlightColor = 0
    private fun onItemClick(i: Int, book: Book, view: View) {
        // Taps rejected by ClickUtils.isValidClick, or made on a view with no findable activity,
        // do nothing.
        if (ClickUtils.isValidClick()) {
            val activity = ActivityFinder.findActivity(view)
            if (activity != null) {
                // Example: books with ids 5, 9 and 12, tapped at index 1, start the detail screen
                // with [5, 9, 12], position 1 and startBookId "9".
                val positions = books.map { it.mId }
                BookInfoActivity.startWithIdList(
                    activity,
                    positions,
                    i,
                    pagePos = "search",
                    startBookId = book.mId.toString()
                )
                Trackers.sendTrackData(SearchListClickEvent(book.mId.toString(), i))
            }
        }
    }


    private fun highlightKeyword(tv: TextView, content: String) {
        // Only the title is lowercased here because setKeyword already stored the keyword in
        // lowercase, which makes the match case-insensitive.
        val str = content.lowercase(Locale.getDefault())
        val pos = str.indexOf(keyword, 0, false)
        val spanString = SpannableString(content)
        // Example: keyword "king" in "Dragon King" is found at 7, so characters 7 to 10 get
        // highlightColor and bold; later matches stay plain.
        if (pos >= 0) {
            val span = object : CharacterStyle() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = highlightColor
                    ds.typeface = Typeface.DEFAULT_BOLD
                }

            }
            spanString.setSpan(span, pos, pos + keyword.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tv.text = spanString
        } else {
            tv.text = content
        }

    }

    fun clear() {
        // Skips the redraw when the list is already empty.
        if (books.isEmpty()) return
        books.clear()
        notifyDataSetChanged()
    }

    fun appendBooks(novels: Collection<Book>?) {
        // Null or empty input leaves both the list and the display unchanged.
        if (novels.isNullOrEmpty()) {
            return
        }
        books.addAll(novels)
        notifyDataSetChanged()
    }

    fun setBooks(novels: Collection<Book>?) {
        books.clear()
        if (novels != null) {
            books.addAll(novels)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val book = books[position]
        holder.coverView.setImageURI(book.coverUrl)
        // A blank keyword skips the search and the span entirely.
        if (keyword.isBlank()) {
            holder.titleView.text = book.title
        } else {
            highlightKeyword(holder.titleView, book.title)
        }
        holder.descriptionView.text = book.description
        holder.authorView.text = book.penName
        holder.viewCountView.text = book.userViews.formatCompactNumber()
        holder.itemView.setOnClickListener { v: View ->
            onItemClick(position, book, v)
        }
        holder.tagView.updateFromBook(book)
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchResultViewHolder {
        return SearchResultViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
        )
    }

    fun setHighlightColor(color: Int) {
        highlightColor = color
    }

    /**
     * Neither setter redraws; a new color or keyword shows only on items as they are next bound.
     */
    fun setKeyword(keyWord: String) {
        keyword = keyWord.lowercase(Locale.getDefault())
    }

    class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView: SimpleDraweeView = itemView.findViewById(R.id.ivCover)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val descriptionView: TextView = itemView.findViewById(R.id.tvDesc)
        val authorView: TextView = itemView.findViewById(R.id.tvAuthor)
        val viewCountView: TextView = itemView.findViewById(R.id.tvViews)
        val tagView: BookTagView = itemView.findViewById(R.id.bookTag)
    }
}
