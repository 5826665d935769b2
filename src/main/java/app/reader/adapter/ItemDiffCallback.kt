package app.reader.adapter

import androidx.recyclerview.widget.DiffUtil
import textlayout.TextPage

/**
 * Pages are the same item when they hold the same place (chapter, page, kind); a page laid out
 * again is a new object, so its contents count as changed.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<TextPage>() {
    override fun areItemsTheSame(oldItem: TextPage, newItem: TextPage) =
        oldItem.offsetX == newItem.offsetX && oldItem.pageIndex == newItem.pageIndex &&
            oldItem.type == newItem.type && oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: TextPage, newItem: TextPage) = oldItem === newItem

    companion object {
        val DEFAULT = ItemDiffCallback()
    }
}
