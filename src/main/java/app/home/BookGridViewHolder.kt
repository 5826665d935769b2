package app.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.readbook.data.entities.Book

/** A mall section shown as a grid of three columns (template 11). */
class BookGridViewHolder(
    itemView: View,
    tabId: Int,
    tabName: String?
) : MallBooksViewHolder(itemView, tabId = tabId, tabName = tabName) {

    override val layoutManager: GridLayoutManager = GridLayoutManager(
        itemView.context, 3, RecyclerView.VERTICAL, false
    )

    /** Fewer than three books take the whole width. */
    fun bindGrid(data: MallTemplate<Book>) {
        layoutManager.spanCount = (data.list?.size ?: 0).coerceIn(1, 3)
    }
}
