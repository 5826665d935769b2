/*
 * Supplies the item callback RecyclerView's DiffUtil uses for Book lists: rows match when the Book
 * objects are equal, and contents match on mId and title.
 */
package com.valvovia.canread.main.mall

import androidx.recyclerview.widget.DiffUtil
import com.valvovia.readbook.data.entities.Book

object BookDiffCallback : DiffUtil.ItemCallback<Book>() {
    override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
        return oldItem.mId == newItem.mId &&
                oldItem.mId == newItem.mId &&
                oldItem.title == newItem.title
    }

}
