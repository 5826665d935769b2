/*
 * Wraps a recommendation view in a RecyclerView; refreshRecommend only asks the view to reapply
 * its theme.
 */
package app.reader.holder

import androidx.recyclerview.widget.RecyclerView
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView

class RecommendViewHolder(
    private val recommendView: ReadFlagRecommendView,
    private val readBookSource: ReadBookSource
) :
    RecyclerView.ViewHolder(recommendView) {

    fun refreshRecommend() {
        recommendView.updateTheme()
    }
}
