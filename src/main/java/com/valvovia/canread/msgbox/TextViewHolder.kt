/*
 * Binds a plain text message row: the header shows the item's date, the body renders HTML text,
 * and the footer's detail button is shown only when the message has a link. A tap passes the
 * caller's callback the activity found from the tapped view.
 */
package com.valvovia.canread.msgbox

import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemMsgBoxTextBinding
import com.valvovia.canread.net.service.MsgBoxMessageItemModel
import com.valvovia.canread.util.ActivityFinder

class TextViewHolder(
    val binding: ItemMsgBoxTextBinding
) : RecyclerView.ViewHolder(binding.root), MsgBoxViewHolder {

    override fun bind(data: MsgBoxMessageItemModel, onClick: (AppCompatActivity) -> Unit) {
        // A null text payload throws NullPointerException before any view is updated.
        val txtContent = data.messages.txtContent!!

        binding.header.tvDate.setText(data.getFormatDate())
        binding.tvBody.text = Html.fromHtml(txtContent.body)

        // the detail entry is only shown when the message carries a link
        val canClick = txtContent.link.isNotEmpty()
        val text = binding.footer.btnDetail
        text.isVisible = canClick
        // The listener is set again on every bind, so a recycled row never keeps an earlier item's
        // callback.
        text.setOnClickListener {
            dispatchClick(onClick, it)
        }
    }

    companion object {
        private fun dispatchClick(onClick: (AppCompatActivity) -> Unit, view: View) {
            val context = ActivityFinder.findActivity(view)!!
            onClick(context)
        }
    }
}
