/*
 * A RecyclerView adapter that shows a list of Book rows and, when a search keyword is set, bolds
 * and colours its first match in each title. addNovels appends to the backing list and setNovels
 * replaces it, and each then redraws every row. onBindViewHolder reads that list, fills the row
 * views and attaches a click handler. keyword and highlightColor are only read during binding, so
 * changing them affects rows only once the list is next updated.
 */
package com.valvovia.canread.main.genres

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

import com.valvovia.canread.widget.BookTagView
import com.valvovia.readbook.data.entities.Book
import com.valvovia.util.ClickUtils
import com.valvovia.util.formatCompactNumber
import com.valvovia.yaread.R
import com.facebook.drawee.view.SimpleDraweeView
import com.valvovia.canread.util.ActivityFinder

import java.util.Locale

class GenreListAdapter(clickCall: ((Book, Int, List<Long>) -> Unit)?) :
    RecyclerView.Adapter<GenreListAdapter.BookViewHolder>() {

    val novels = ArrayList<Book>()

    /**
     * Null or empty input is ignored and causes no redraw; otherwise the items go after the
     * existing ones.
     */
    fun addNovels(novels: Collection<Book>?) {
        if (novels != null && !novels.isEmpty()) {
            this.novels.addAll(novels)
            notifyDataSetChanged()
        }
    }

    /**
     * Null still clears the list and redraws, which leaves the list empty.
     */
    fun setNovels(novels: Collection<Book>?) {
        this.novels.clear()
        novels?.let {
            this.novels.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.au, parent, false)
        return BookViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = novels[position]
        holder.coverView.setImageURI(book.coverUrl)

        // A keyword of only spaces also counts as blank, so the title is shown plain.
        if (keyword.isBlank()) {
            holder.titleView.text = book.title
        } else {
            highlightKeyword(holder.titleView, book.title)
        }

        holder.descriptionView.text = book.description

        holder.authorView.text = book.penName

        // userViews is shown in compact form rather than as the full number.
        holder.viewsView.text = book.userViews.formatCompactNumber()
        holder.tagView.updateFromBook(book)

        // Book and position are fixed when the row is bound. The callback also gets the ids of
        // every loaded item, in list order. It runs only when ClickUtils.isValidClick() is true and
        // the view has a context.
        holder.itemView.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                ActivityFinder.findActivity(it)?.also {
                    clickListener?.invoke(book, position, ArrayList<Long>(novels.size).apply {
                        for (item in novels) {
                            add(item.mId)
                        }
                    })
                }
            }
        }
    }

    override fun getItemCount(): Int = novels.size

    /**
     * Starts as the constructor's callback and can be replaced later; when it is null, clicks do
     * nothing.
     */
    var clickListener: ((Book, Int, List<Long>) -> Unit)? = clickCall

    /**
     * Read on every bind to choose between plain and highlighted titles; empty by default.
     */
    var keyword = ""
    /**
     * A colour int applied as the paint colour of the highlighted span.
     */
    var highlightColor = 0

    fun highlightKeyword(tv: TextView, text: String) {
        // The title is lowercased with the default locale and searched for keyword as stored, so
        // only the first occurrence is styled. For example, "Dark Moon" with keyword "moon" gives
        // index 5 and styles characters 5 to 8.
        val raw = text.lowercase(Locale.getDefault())
        val index = raw.indexOf(keyword)
        val ss = SpannableString(text)
        if (index >= 0) {
            // The span sets the paint colour and a bold typeface at draw time; INCLUSIVE_EXCLUSIVE
            // means text inserted at the start of the range is styled, but text inserted at its
            // end is not.
            ss.setSpan(object : CharacterStyle() {
                override fun updateDrawState(tp: TextPaint) {
                    // 颜色
                    tp.color = highlightColor
                    // 样式(粗体)
                    tp.typeface = Typeface.DEFAULT_BOLD
                }

            }, index, index + keyword.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tv.text = ss
        } else {
            tv.text = text
        }
    }

    /**
     * Finds the row's child views once when the holder is created, so each later bind reuses them.
     */
    class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView = itemView.findViewById<SimpleDraweeView>(R.id.yo)
        val titleView = itemView.findViewById<TextView>(R.id.a8a)
        val descriptionView = itemView.findViewById<TextView>(R.id.a48)
        val authorView = itemView.findViewById<TextView>(R.id.a7w)
        val viewsView = itemView.findViewById<TextView>(R.id.a6y)
        val tagView = itemView.findViewById<BookTagView>(R.id.d5)
    }

}
