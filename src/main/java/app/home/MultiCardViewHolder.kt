/*
 * Passes a multi-card mall section to its root view for binding. bindNovelData forwards the tab,
 * page, refresh time and book data only when itemView is a LoopCardAnim, and does nothing for any
 * other view type.
 */
package app.home

import com.valvovia.canread.databinding.ItemLayoutMultiCardBinding
import com.valvovia.canread.main.mall.layout.LoopCardAnim
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.readbook.data.entities.Book

class MultiCardViewHolder(private val viewBinding: ItemLayoutMultiCardBinding) : MallViewHolder(viewBinding.root) {

    fun bindNovelData(
        tabId: Int,
        tabName: String?,
        page: String,
        dataFlushTime: Long,
        novelData: MallTemplate<Book>
    ) {
        // This when has no else branch, so a root of any other type is ignored without an error.
        when (itemView) {
            is LoopCardAnim -> viewBinding.root.bindData(tabId, tabName, page, dataFlushTime, novelData)
        }
    }
}
