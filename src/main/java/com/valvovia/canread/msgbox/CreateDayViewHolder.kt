/*
 * Binds a date row in the message box list: from the whole message item it reads only the
 * formatted date, and it sets up no click handling.
 */
package com.valvovia.canread.msgbox

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemMsgBoxCreateDayBinding
import com.valvovia.canread.net.service.MsgBoxMessageItemModel

class CreateDayViewHolder(
    val binding: ItemMsgBoxCreateDayBinding
) : RecyclerView.ViewHolder(binding.root), MsgBoxViewHolder {

    override fun bind(data: MsgBoxMessageItemModel, onClick: (AppCompatActivity) -> Unit) {
        binding.tvDate.setText(data.getFormatDate())
    }
}
