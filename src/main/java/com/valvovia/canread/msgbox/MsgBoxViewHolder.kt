/*
 * Common binding contract for inbox holders: each gets its item and an activity-based click
 * callback.
 */
package com.valvovia.canread.msgbox

import androidx.appcompat.app.AppCompatActivity
import com.valvovia.canread.net.service.MsgBoxMessageItemModel

interface MsgBoxViewHolder {
    fun bind(
        data: MsgBoxMessageItemModel,
        onClick: (AppCompatActivity) -> Unit
    )
}
