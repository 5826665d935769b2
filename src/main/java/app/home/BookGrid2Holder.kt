/*
 * Sets a mall book section to lay out its items in a horizontally scrolling grid of two rows,
 * keeping the inherited adapter.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BookGrid2Holder(
    itemView: View,
    tabName: String?,
    tabId: Int
) : MallBooksViewHolder(itemView, tabId = tabId, tabName = tabName) {

    override val layoutManager: GridLayoutManager = GridLayoutManager(
        itemView.context, 2, RecyclerView.HORIZONTAL, false
    )
}
