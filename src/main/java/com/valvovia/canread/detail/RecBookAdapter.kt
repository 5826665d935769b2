/*
 * Shows recommended books through BaseBookAdapter's holder, with title, compact view count, cover
 * and tags per row. Tapping a row's cover or title opens the book detail screen over the whole
 * list, starting at that position, and closes the current screen. When a section id is known, it
 * also sends a click tracking event.
 */
package com.valvovia.canread.detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.valvovia.canread.main.mall.BaseBookAdapter
import com.valvovia.canread.main.mall.BookViewHolder
import com.valvovia.canread.net.DetailRecClickEvent
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.formatCompactNumber
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R

class RecBookAdapter(val activity: FragmentActivity?, var realHomeId:String? ="", val startBookId:String? = null) :
    BaseBookAdapter() {

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.db, null)
        return BookViewHolder(inflate)
    }

    /**
     * A null list is ignored and the current books stay shown; any other list replaces them and
     * redraws all rows.
     */
    fun updateBooks(list: List<Book>?) {
        if (list != null) {
            books = list
            notifyDataSetChanged()
        }
    }

    /**
     * Acts only when hosted by BookInfoActivity; with any other activity, or none, a tap does
     * nothing.
     */
    fun openBookInfo(book: Book,position:Int){
        if (activity!=null && activity is BookInfoActivity){
            // An empty or null realHomeId falls back to sectionId from the base adapter, and the
            // field keeps that value for later taps.
            if (TextUtils.isEmpty( realHomeId)){
                realHomeId = sectionId
            }

            // Passes every book id so the new screen can page through the list, with position
            // choosing the starting book and pagePos set to "detail".
            BookInfoActivity.startWithIdList(
                activity,
                books.map { it.mId },
                position,
                realHomeId,
                pagePos = "detail",
                startBookId = book.mId.toString()
            )
            // The current detail screen is finished after launching the new one, so going back
            // does not return to it.
            activity.finish()
            // The event is sent only when sectionId is non-null. It uses sectionId as the mall id
            // and the book id as both the content and novel id.
            sectionId?.let {
                Trackers.sendTrackData(
                    DetailRecClickEvent(
                        mall_id = it,
                        content_id = book.mId.toString(),
                        novel_id = book.mId.toString()
                    )
                )
            }
        }
    }


    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = books[position]
        holder.titleView.text = book.title
        // The view-count view is optional in the holder, so layouts without it simply skip the
        // count.
        holder.viewCountView?.apply {
            this.text = book.userViews.formatCompactNumber()
        }
        holder.cover.setImageURI(book.coverUrl)
        holder.cover.setOnSafeClickListener {
            openBookInfo(book,position)
        }
        holder.titleView.setOnSafeClickListener {
            openBookInfo(book,position)
        }
        holder.tagView?.updateFromBook(book)
    }
}
