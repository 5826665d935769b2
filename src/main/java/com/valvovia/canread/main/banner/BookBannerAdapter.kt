/*
 * Shows Book entries as rows with a cover, title, description and an optional type label, and
 * turns a row tap into opening the book detail screen plus a click tracking event. The adapter
 * owns one list: setBooks replaces it and appendBooks extends it. bind hands that same list to
 * each row's click handler, along with the four tracking values current at bind time. Callers
 * therefore set tabId, tabName, pagePos and mallId before data arrives.
 */
package com.valvovia.canread.main.banner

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
import com.valvovia.canread.widget.CanreadSimpleDrawView
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.ClickUtils
import com.valvovia.yaread.main.EntranceActivity

class BookBannerAdapter(
    var tabId: String? = "",
    var tabName: String? = "",
    var pagePos: String? = "",
    var mallId: String? = ""
) : RecyclerView.Adapter<BookBannerAdapter.BookItemViewHolder>() {
    /**
     * Shared by reference with every bound row, so a click after later appends sees the longer
     * list.
     */
    private val books = ArrayList<Book>()

    @SuppressLint("NotifyDataSetChanged")
    fun appendBooks(lists: List<Book>) {
        books.addAll(lists)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BookItemViewHolder, position: Int) {
        holder.bind(position, books, tabId, tabName, pagePos, mallId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = AdapterMoreItemBinding.inflate(layoutInflater)
        return BookItemViewHolder(binding)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setBooks(lists: List<Book>) {
        books.clear()
        books.addAll(lists)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return books.size
    }

    class BookItemViewHolder(val binding: AdapterMoreItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val cover: CanreadSimpleDrawView = binding.drawView
        private val title: TextView = binding.firstText
        private val description: TextView = binding.secondText
        private val tag: TextView = binding.thirdText
        private fun onItemClick(
            book: Book, data: ArrayList<Book>,
            position: Int,
            mallId: String?,
            pagePos: String?,
            tabId: String?,
            tabName: String?,
            v: View
        ) {
            // Nothing happens unless EntranceActivity.instance yields an activity and
            // ClickUtils.isValidClick() returns true; that activity, not the row's context, starts
            // the detail screen.
            EntranceActivity.instance?.get()?.let { activity ->
                if (ClickUtils.isValidClick()) {
                    // The book's string form is the content id for both the detail screen and the
                    // click event.
                    val traceId = book.toString()
                    // Collects every book's id in adapter order; with ids [7, 9, 4] and position
                    // 1, the detail screen receives the full list and the index of book 9.
                    val novelIds = ArrayList<Long>(data.size)
                    data.forEach {
                        novelIds.add(it.mId)
                    }
                    BookInfoActivity.startWithIdList(
                        activity,
                        novelIds,
                        position,
                        mallId,
                        pagePos = pagePos,
                        tabId = tabId,
                        tabName = tabName,
                        contentId = traceId
                    )
                    Trackers.sendTrackData(
                        MorePageNovelClickEvent(
                            mallId,
                            traceId,
                            book.mId.toString(),
                            tabId,
                            tabName,
                            pagePos
                        )
                    )
                }
            }
        }

        fun bind(
            position: Int, data: ArrayList<Book>,
            tabId: String?,
            tabName: String?,
            pagePos: String?,
            mallId: String?
        ) {
            val book = data[position]
            cover.setImageURI(book.coverUrl)
            title.text = book.title
            description.text = book.description

            // A type with no name hides the label; setting GONE matters because a recycled row may
            // still show the previous book's label.
            BookTagHelper.getTypeName(book.type)?.let {
                tag.visibility = View.VISIBLE
                tag.text = it
            } ?: run {
                tag.visibility = View.GONE
            }

            // Replaces any listener from this view's previous binding, capturing this book and
            // position.
            binding.root.setOnClickListener {
                onItemClick(book, data, position, mallId, pagePos, tabId, tabName, it)
            }
        }
    }
}
