/*
 * Looks up the views of one book row once per holder. It serves layouts that do not all contain
 * every view, so only cover and title are required, and the other views are nullable.
 */
package com.valvovia.canread.main.mall

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.views.RankView
import com.valvovia.canread.widget.BookTagView
import com.valvovia.yaread.R
import com.facebook.drawee.view.SimpleDraweeView

open class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val cover: SimpleDraweeView = itemView.findViewById(R.id.yo)
    val viewCountView: TextView? =  itemView.findViewById(R.id.a6y)
    val titleView: TextView = itemView.findViewById(R.id.a8a)
    val authorView: TextView? =itemView.findViewById(R.id.a33)
    val rankView: RankView? = itemView.findViewById(R.id.a18)
    val chapterView: TextView? = itemView.findViewById(R.id.a8c)
    val tagView: BookTagView? = itemView.findViewById(R.id.d5)
}
