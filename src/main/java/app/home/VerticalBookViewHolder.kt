package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.AppPreferences
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.canread.databinding.ItemVerticalNovelBinding
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.main.BookTagHelper
import com.valvovia.canread.widget.BookTagView
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.R

/**
 * One book of a vertical list (cover, title, type, author); a tap opens the list's books in the
 * detail pager at this book. Used by the mall lists and the reader's chapter-end recommendations.
 */
class VerticalBookViewHolder(
    itemView: View,
    private val selectedPosition: Int,
    private val sectionId: String?,
    private val tabId: Int
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemVerticalNovelBinding.bind(itemView)
    val tagView: BookTagView get() = binding.tagView

    fun bind(books: List<Book>, position: Int) {
        val book = books[position]
        binding.drawView.setImageURI(book.coverUrl)
        binding.primaryText.text = book.title
        binding.secondaryText.text = BookTagHelper.getTypeName(book.type) ?: ""
        binding.tertiaryText.text = book.penName ?: ""
        binding.tagView.updateFromBook(book)
        itemView.setOnClickListener {
            BookInfoActivity.startWithIdList(
                itemView.context, books.map { it.mId }, position, sectionId,
                pagePos = "discover", tabId = tabId.toString(), contentId = selectedPosition.toString()
            )
        }
    }

    /** Reader colours: light text on the night theme. */
    fun updateTextColors() {
        val night = AppPreferences.isNightTheme
        binding.primaryText.setTextColor(ColorUtils.getColor(if (night) R.color.w9 else R.color.c6))
        binding.secondaryText.setTextColor(ColorUtils.getColor(if (night) R.color.w_ else R.color.d0))
        binding.tertiaryText.setTextColor(ColorUtils.getColor(if (night) R.color.w_ else R.color.d0))
    }
}
