/*
 * Binds a feedback message row: the header shows the item's date with a fixed feedback icon, the
 * body renders the feedback and its reply as HTML, and the footer's detail button passes the
 * caller's callback the activity found from the tapped view.
 */
package com.valvovia.canread.msgbox

import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemMsgBoxFeedbackBinding
import com.valvovia.canread.net.service.MsgBoxMessageItemModel
import com.valvovia.yaread.R
import com.valvovia.canread.util.ActivityFinder

class FeedbackViewHolder(
    val binding: ItemMsgBoxFeedbackBinding
) : RecyclerView.ViewHolder(binding.root), MsgBoxViewHolder {

    override fun bind(data: MsgBoxMessageItemModel, onClick: (AppCompatActivity) -> Unit) {
        // The feedback payload must be present; a null one throws NullPointerException before any
        // view is touched.
        val content = data.messages.feedbackContent!!

        binding.header.tvDate.setText(data.getFormatDate())
        binding.header.ivIcon.setImageResource(R.mipmap.ic_feedback)

        binding.tvFeedbackContent.text = Html.fromHtml(content.feedbackContent)
        binding.tvReplyContent.text = Html.fromHtml(content.replyContent)
        binding.footer.btnDetail.setOnClickListener { dispatchClick(onClick, it) }
    }

    companion object {
        private fun dispatchClick(onClick: (AppCompatActivity) -> Unit, view: View) {
            // Throws if no activity can be found for the view.
            val context = ActivityFinder.findActivity(view)!!
            onClick(context)
        }
    }
}
