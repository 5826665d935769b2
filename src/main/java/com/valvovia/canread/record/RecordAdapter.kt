/*
 * Shows a list of Book reading records in a RecyclerView, one row per book with cover, title,
 * one-based chapter number and last-read date. A caller hands over lists through submitList, and
 * AsyncListDiffer compares each new list with the current one on a background thread, matching
 * rows by mId, before updating rows. onBindViewHolder reads from the differ's current list and
 * replaces the date with a today or yesterday string when it matches the labels fixed at
 * construction. Row clicks pass the bound Book to the listener set through setOnItemClickListener.
 */
package com.valvovia.canread.record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemRecordBinding
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.R
import java.text.SimpleDateFormat
import java.util.Locale

class RecordAdapter : RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {
    private var itemClickListener: ((Book) -> Unit)? = null
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, which fits in an Int.
     */
    private val oneDayMillis = 1000 * 60 * 60 * 24
    private val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    /**
     * Both labels are formatted once when the adapter is created, so rows are compared against the
     * dates at that moment.
     */
    private val todayLabel = dateFormat.format(System.currentTimeMillis())
    private val yesterdayLabel = dateFormat.format(System.currentTimeMillis() - oneDayMillis)

    private val diffCallback = RecordDiffCallback()
    private val differ = AsyncListDiffer(this, diffCallback)

    class RecordDiffCallback : DiffUtil.ItemCallback<Book>() {
        override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
            // Rows with the same mId are treated as the same item, so the diff can report a move
            // or change instead of a remove and insert.
            return oldItem.mId == newItem.mId
        }

        override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
            // Only these three fields are compared, so a change to any other field, such as
            // coverUrl, does not rebind the row.
            return oldItem.title == newItem.title &&
                    oldItem.durChapterTime == newItem.durChapterTime &&
                    oldItem.durChapterIndex == newItem.durChapterIndex
        }
    }

    class RecordViewHolder(val binding: ItemRecordBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding = ItemRecordBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return RecordViewHolder(binding)
    }

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = differ.currentList[position]

        holder.binding.apply {
            ivCover.setImageURI(record.coverUrl)
            tvTitle.text = record.title
            // durChapterIndex is zero-based, so index 0 is shown as chapter "1".
            tvChapter.text = tvChapter.resources.getString(
                R.string.chapter_progress, (record.durChapterIndex + 1).toString()
            )
            // A record whose formatted date equals todayLabel gets the today string, one that
            // equals yesterdayLabel gets the yesterday string, and any other date keeps the
            // MM/dd/yyyy text.
            tvTime.text = dateFormat.format(record.durChapterTime).let {
                when (it) {
                    todayLabel -> tvTime.context.getString(R.string.today)
                    yesterdayLabel -> tvTime.context.getString(R.string.yesterday)
                    else -> it
                }
            }
        }
        holder.itemView.setOnClickListener { v ->
            itemClickListener?.invoke(record)
        }
    }

    /**
     * 安全提交数据方式
     */
    fun submitList(books: List<Book>, commitCallback: Runnable? = null) {
        // toList makes a new list, so a caller that changes and resubmits the same list still gets
        // a fresh comparison.
        differ.submitList(books.toList(), commitCallback)
    }

    fun setOnItemClickListener(listener: (Book) -> Unit) {
        itemClickListener = listener
    }
}
