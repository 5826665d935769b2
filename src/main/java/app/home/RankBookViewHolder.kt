/*
 * Binds one row of a ranked book list: the cover, title, description, tags and an optional type
 * label. A click opens BookInfoActivity with the ids of the whole list and the tapped position,
 * then sends a MallPageRecClickEvent. updateTextColors is separate from bind and picks day or
 * night colours from AppPreferences.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account.AppPreferences
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.main.BookTagHelper
import com.valvovia.canread.net.MallPageRecClickEvent
import com.valvovia.canread.widget.BookTagView
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.facebook.drawee.view.SimpleDraweeView

class RankBookViewHolder(
    itemView: View,
    private val tabId: Int,
    private val tabName: String?,
    private val mallId: Int
) : MallViewHolder(itemView) {
    var titleView: TextView = itemView.findViewById<TextView>(R.id.mall_section_header_title)
    var descriptionView: TextView = itemView.findViewById<TextView>(R.id.summary)
    var typeView: TextView = itemView.findViewById<TextView>(R.id.type)
    var coverView: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.cover)
    var tagView: BookTagView = itemView.findViewById(R.id.tag_view)

    /**
     * position must be a valid index into verticalNovelList, otherwise the list access throws.
     */
    fun bind(verticalNovelList: List<Book>, position: Int) {
        val novel = verticalNovelList[position]
        coverView.setImageURI(novel.coverUrl)
        titleView.setText(novel.title)
        descriptionView.setText(novel.description)
        tagView.updateFromBook(novel)

        // The label is hidden with GONE when the helper returns null. Visibility is set explicitly
        // in both branches because a recycled row may still be hidden from an earlier book.
        val typeName = BookTagHelper.getTypeName(novel.type)
        if (typeName != null) {
            typeView.setVisibility(View.VISIBLE)
            typeView.setText(typeName)
        } else {
            typeView.setVisibility(View.GONE)
        }

        // The listener is replaced on every bind, so a recycled row reports the list and position
        // it was bound to last.
        itemView.setOnSafeClickListener { onItemClick(verticalNovelList, this, novel, position, it) }
    }

    private fun onItemClick(
        verticalNovelList: List<Book>,
        holder: RankBookViewHolder,
        novel: Book,
        position: Int,
        it: View
    ) {
        // Navigation and the click event both run only when the activity reference is available,
        // so without it a tap does nothing.
        EntranceActivity.instance?.get()?.let { activity ->
            val idList = verticalNovelList.map { it.mId }
            BookInfoActivity.startWithIdList(
                activity,
                idList,
                position,
                pagePos = "discover",
                tabId = holder.tabId.toString(),
                tabName = holder.tabName,
                mallId = holder.mallId.toString()
            )

            Trackers.sendTrackData(
                MallPageRecClickEvent(
                    holder.tabId,
                    holder.tabName,
                    holder.mallId.toString(),
                    novel.mId.toString(),
                    novel.mId.toString(),
                    novel.traceId
                )
            )
        }
    }

    /**
     * bind never sets text colours, so the owner must call this method for the day or night
     * colours to apply.
     */
    fun updateTextColors() {
        val context = itemView.context
        if (AppPreferences.isNightTheme) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.text_title_night))
            typeView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary_night))
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary_night))
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.text_title))
            typeView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
        }
    }
}
