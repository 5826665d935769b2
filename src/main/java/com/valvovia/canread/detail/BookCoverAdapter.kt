/*
 * Shows books as covers in a RecyclerView. setBooks replaces the whole list and redraws every row.
 * Each row shows its Book's cover image and tags, and a tap reports the row's position to the
 * onItemClick callback given at construction.
 */
package com.valvovia.canread.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemNovelCover2Binding
import com.valvovia.readbook.data.entities.Book

class BookCoverAdapter(val onItemClick: (Int) -> Unit) :
    RecyclerView.Adapter<BookCoverAdapter.BookCoverViewHolder>() {


    class BookCoverViewHolder(itemViewBinding: ItemNovelCover2Binding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {
        val binding = itemViewBinding
    }

    /**
     * Changing this list directly instead of through setBooks leaves the RecyclerView unaware of
     * the change.
     */
    val books = ArrayList<Book>()

    @SuppressLint("NotifyDataSetChanged")
    fun setBooks(lists: List<Book>) {
        books.clear()
        books.addAll(lists)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookCoverViewHolder {
        return BookCoverViewHolder(
            ItemNovelCover2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: BookCoverViewHolder, position: Int) {
        val book = books[position]
        val binding = holder.binding
        binding.cover.setImageURI(book.coverUrl)
        // Captures the position at bind time. It stays in step with the data because setBooks
        // rebinds every row through notifyDataSetChanged.
        binding.root.setOnClickListener {
            onItemClick.invoke(position)
        }
        binding.tagView.updateFromBook(book)
    }

}
