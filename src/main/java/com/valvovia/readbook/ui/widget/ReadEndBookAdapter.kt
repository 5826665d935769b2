/*
 * Lists books for the end of reading, where one row at a time is selected and drawn with a larger
 * layout. The selected index decides each row's view type, and the view type picks which binding
 * and holder are built. bindBookItem then fills whichever holder it gets. Clicking a different row
 * moves the selection, reports the book to the listener and redraws the whole list, so both the
 * old and new selected rows change layout.
 */
package com.valvovia.readbook.ui.widget

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.account.AppPreferences
import com.valvovia.canread.databinding.ItemDefaultReadEndBookBinding
import com.valvovia.canread.databinding.ItemSelectReadEndBookBinding
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.R

private typealias BookSelectListener = (Book) -> Unit

class ReadEndBookAdapter(
    val data: MutableList<Book>,
    private val bookSelect: BookSelectListener?,
) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_DEFAULT = 0
        private const val VIEW_TYPE_SELECT = 1
    }

    /**
     * Starts at 0, so the first row is selected before any click; with empty data no row is shown
     * at all.
     */
    private var selectedPosition = 0

    override fun getItemViewType(position: Int): Int {
        return if (position == selectedPosition) {
            VIEW_TYPE_SELECT
        } else {
            VIEW_TYPE_DEFAULT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == VIEW_TYPE_DEFAULT) {
            val binding = ItemDefaultReadEndBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DefaultBookHolder(binding)
        } else {
            val binding = ItemSelectReadEndBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelectBookHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        data.getOrNull(position)?.let { book ->
            bindBookItem(holder, book)
            // The position captured here stays current because every selection change calls
            // notifyDataSetChanged, which rebinds the rows.
            holder.itemView.setOnClickListener {
                onItemSelected(position, book, it)
            }
        }
    }

    fun bindBookItem(holder: ViewHolder, book: Book) {
        when (holder) {
            is DefaultBookHolder -> {
                holder.binding.coverView.setImageURI(book.coverUrl)
            }

            is SelectBookHolder -> {
                holder.binding.coverView.setImageURI(book.coverUrl)
                // The mark image depends on AppPreferences.themeModel; only the selected layout
                // has a mark and a tag view.
                holder.binding.markView.setImageResource(if (AppPreferences.themeModel == 3) R.mipmap.gv else R.mipmap.g1)
                holder.binding.tagView.updateFromBook(book)
            }
        }
    }

    private fun onItemSelected(position: Int, book: Book, view: View) {
        // Clicking the selected row again does nothing. Example: with row 0 selected, clicking row
        // 2 sets selectedPosition to 2 and passes data[2] to bookSelect. The refresh then turns
        // row 0 back to the default layout and row 2 into the selected one.
        if (selectedPosition == position) {
            return
        }
        selectedPosition = position

        bookSelect?.invoke(book)

        // The refresh makes getItemViewType run again, so the old and new selected rows get
        // holders of their new types.
        notifyDataSetChanged()
    }

    class DefaultBookHolder(
        val binding: ItemDefaultReadEndBookBinding
    ) : ViewHolder(binding.root)

    class SelectBookHolder(
        val binding: ItemSelectReadEndBookBinding
    ) : ViewHolder(binding.root)

}
