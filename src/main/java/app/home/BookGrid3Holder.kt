/*
 * Sets a mall book section to lay out its items in a horizontally scrolling grid of three rows,
 * and binds them through a RankedBookListAdapter.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.main.mall.RankedBookListAdapter

class BookGrid3Holder(
    itemView: View,
    tabId: Int,
    tabName: String?
) : MallBooksViewHolder(itemView, tabId = tabId, tabName = tabName) {

    /**
     * Overriding the property means any code in the base class that reads adapter gets this
     * RankedBookListAdapter.
     */
    override val adapter: RankedBookListAdapter = RankedBookListAdapter()
    override val layoutManager: GridLayoutManager = GridLayoutManager(
        itemView.context, 3, RecyclerView.HORIZONTAL, false
    )
}
