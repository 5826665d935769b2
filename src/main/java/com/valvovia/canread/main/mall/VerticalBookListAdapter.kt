/*
 * Adapts a Book list to VerticalBookViewHolder rows, handing each holder the full list and its
 * position to bind.
 */
package com.valvovia.canread.main.mall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.VerticalBookViewHolder
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.R

class VerticalBookListAdapter : RecyclerView.Adapter<VerticalBookViewHolder>() {
    var selectedPosition = -1
    var sectionId: String? = null
    var tabId: Int = 0
    var books: List<Book> = emptyList()

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: VerticalBookViewHolder, position: Int) {
        holder.bind(books, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VerticalBookViewHolder {
        // selectedPosition, sectionId and tabId are copied into each holder when it is created, so
        // later changes reach only holders created afterward.
        return VerticalBookViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.f1, parent, false
            ),
            selectedPosition,
            sectionId,
            tabId
        )
    }
}
