/*
 * Fills one ranking row from a book: title, pen name, cover, compact view count and sort name,
 * with a background chosen by the book's sort value. A tap passes that book to the optional
 * callback.
 */
package com.valvovia.canread.main.mall

import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemRankingTowColumnsBinding
import com.valvovia.readbook.data.entities.Book
import com.valvovia.util.formatCompactNumber
import com.valvovia.yaread.R

class RankingBookViewHolder(val binding: ItemRankingTowColumnsBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindItem(items: List<Book>, position: Int, itemClick: ((Book) -> Unit)?) {
        val book = items[position]
        binding.f.text = book.title
        binding.c.text = book.penName
        binding.b.setImageURI(book.coverUrl)
        binding.e.text = book.userViews.formatCompactNumber()
        binding.d.text = book.sortName
        // Sort values 2 and 3 each have their own background, and every other value uses the
        // default one.
        when(book.sort){
            2-> binding.d.setBackgroundResource(R.drawable.g9)
            3-> binding.d.setBackgroundResource(R.drawable.g_)
            else-> binding.d.setBackgroundResource(R.drawable.g8)
        }
        // The listener is replaced on every bind, so a recycled row always reports the book it
        // currently shows.
        itemView.setOnClickListener {
            itemClick?.invoke(book)
        }

    }
}
