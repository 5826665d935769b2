/*
 * Shows a row of book covers in a RecyclerView and marks one selected position by hiding that
 * row's dim layer. The owner fills the list through replaceData. A tap only reports its position
 * to clickListener, so the owner must update selectedPosition and refresh the rows itself.
 */
package com.valvovia.canread.main.mall.mall_tag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvovia.canread.databinding.LayoutFirstChapterItemBinding
import com.valvovia.readbook.data.entities.Book

class BookListAdapter(private val clickListener: (position: Int) -> Unit) : RecyclerView.Adapter<BookListAdapter.BookViewHolder>() {
    /**
     * Starts at 0, so the first row shows as selected until the owner changes it. Assigning a new
     * value redraws nothing by itself.
     */
    var selectedPosition: Int = 0

    private val books = mutableListOf<Book>()

    class BookViewHolder(val binding: LayoutFirstChapterItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val itemBinding =
            LayoutFirstChapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val data = books[position]
        with(holder.binding) {
            // The selected item hides the dim layer (divider) and every other item shows it.
            divider.visibility =
                if (position == selectedPosition)
                    View.GONE
                else
                    View.VISIBLE
            coverImage.setImageURI(data.coverUrl)
            root.setOnClickListener {
                // Reports the position captured when this row was last bound, not a position
                // looked up at click time.
                clickListener.invoke(position)
            }
        }
    }

    override fun getItemCount(): Int = books.size

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't show until the next call. It then redraws every row, which also rebinds each click
     * position.
     */
    fun replaceData(lists: List<Book>) {
        books.apply {
            clear()
            addAll(lists)
        }
        notifyDataSetChanged()
    }


}
