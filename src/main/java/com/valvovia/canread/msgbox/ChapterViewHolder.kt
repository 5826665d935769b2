/*
 * Binds a new-chapter inbox message: it renders the HTML-formatted title, book name and chapter
 * title, loads the book cover, and hands the host activity to the click callback.
 */
package com.valvovia.canread.msgbox

import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemMsgBoxChpaterBinding
import com.valvovia.canread.net.service.MsgBoxMessageItemModel
import com.valvovia.canread.util.ActivityFinder

class ChapterViewHolder(itemBinding: ItemMsgBoxChpaterBinding) :
    RecyclerView.ViewHolder(itemBinding.root), MsgBoxViewHolder {
    val binding = itemBinding

    override fun bind(
        data: MsgBoxMessageItemModel,
        onClick: (AppCompatActivity) -> Unit
    ) {
        // An item without chapterContent throws here, so this holder is only suitable for chapter
        // messages.
        val content = data.messages.chapterContent!!
        binding.c.tvDate.text = data.getFormatDate()
        binding.g.text = Html.fromHtml(content.title)
        binding.d.text = Html.fromHtml(content.bookName)
        binding.e.text = Html.fromHtml(content.chapterTitle)
        binding.b.setImageURI(content.bookImage)
        binding.f.setOnClickListener {
            // Looks up the activity from the clicked view; if none is found, the !! throws.
            val activity = ActivityFinder.findActivity(it)!!
            onClick.invoke(activity)
        }
    }
}
