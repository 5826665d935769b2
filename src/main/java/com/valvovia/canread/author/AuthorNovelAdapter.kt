/*
 * Shows NovelItemUiModel rows, with AsyncListDiffer holding the current list and working out
 * updates off the main thread. Rows are matched by bookId and compared by full equality, and a tap
 * sends every current bookId plus the tapped index to BookInfoActivity.
 */
package com.valvovia.canread.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemAuthorNovelBinding
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.util.ActivityFinder

internal class AuthorNovelAdapter : RecyclerView.Adapter<AuthorNovelViewHolder>() {
    private val diffCallback = AuthorNovelDiffCallback()
    private val differ = AsyncListDiffer(this, diffCallback)

    val currentBooks: List<NovelItemUiModel>
        get() = differ.currentList

    override fun onBindViewHolder(holder: AuthorNovelViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item)
        // The position is read at click time because the bound one can go stale after list
        // updates; NO_POSITION means the row has left the data, so the tap is ignored.
        holder.itemView.setOnClickListener { v: View ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                openBookDetail(differ.currentList[pos], this, pos, v)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AuthorNovelViewHolder {
        val binding = ItemAuthorNovelBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AuthorNovelViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(books: List<NovelItemUiModel>, commitCallback: Runnable?) {
        // A fresh copy is submitted because AsyncListDiffer skips a list that is the same instance
        // as its current one; commitCallback runs once the new list is in place.
        differ.submitList(ArrayList(books), commitCallback)
    }

    private class AuthorNovelDiffCallback : DiffUtil.ItemCallback<NovelItemUiModel>() {
        override fun areItemsTheSame(
            oldItem: NovelItemUiModel,
            newItem: NovelItemUiModel
        ): Boolean {
            return oldItem.bookId == newItem.bookId
        }

        override fun areContentsTheSame(
            oldItem: NovelItemUiModel,
            newItem: NovelItemUiModel
        ): Boolean {
            // All fields are compared, so a change to any of them rebinds the row.
            return oldItem == newItem
        }
    }

    companion object {
        private fun openBookDetail(
            book: NovelItemUiModel,
            adapter: AuthorNovelAdapter,
            position: Int,
            view: View
        ) {
            // Ids of 0 or below open nothing; otherwise all ids go in display order with the
            // tapped index, e.g. [11, 22, 33] and 2 for the third row. A null activity from
            // findActivity throws.
            if (book.bookId > 0) {
                val ids: MutableList<Long> = ArrayList()
                for (curBook in adapter.currentBooks) {
                    ids.add(curBook.bookId)
                }
                BookInfoActivity.startWithIdList(
                    ActivityFinder.findActivity(view)!!,
                    ids,
                    position,
                    pagePos = "AuthorDetail",
                    contentId = book.contentId
                )
            }
        }
    }
}
