package app.home

import android.view.View
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.main.mall.BookViewHolder
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.readbook.data.entities.Book
import com.valvovia.util.formatCompactNumber

/**
 * One book of the list below a mall tab's sections; the adapter's position counts the section
 * rows and the title row first. A tap opens the list's books in the detail pager.
 */
class BookListViewHolder(
    itemView: View,
    private val tabId: Int,
    private val tabName: String?,
    private val mallId: Int
) : BookViewHolder(itemView) {

    fun bindList(books: List<Book>, position: Int, templates: List<MallTemplate<*>>) {
        val index = position - templates.size - 1
        val book = books.getOrNull(index) ?: return
        titleView.text = book.title
        cover.setImageURI(book.coverUrl)
        authorView?.text = book.penName
        viewCountView?.text = book.userViews.formatCompactNumber()
        tagView?.updateFromBook(book)
        itemView.setOnClickListener {
            BookInfoActivity.startWithIdList(
                itemView.context, books.map { it.mId }, index, mallId.toString(),
                pagePos = "discover", tabId = tabId.toString(), tabName = tabName
            )
        }
    }
}
