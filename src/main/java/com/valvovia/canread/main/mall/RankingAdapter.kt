/*
 * Keeps its own copy of ranking books, which replaceBooks replaces in full. Each row is bound by
 * RankingBookViewHolder, which reports taps to the callback given at construction.
 */
package com.valvovia.canread.main.mall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemRankingTowColumnsBinding
import com.valvovia.readbook.data.entities.Book

/**
 * Every row has view type 1 and is shown by RankingBookViewHolder.
 */
class RankingAdapter(itemClick: (Book) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val onItemClick: (Book) -> Unit = itemClick
    private val books = ArrayList<Book>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingBookViewHolder {
        val binding =
            ItemRankingTowColumnsBinding.inflate(
                LayoutInflater.from(parent.context)
            )
        return  RankingBookViewHolder(binding)
    }
    /**
     * 绑定小说列表
     */
    fun replaceBooks(data: List<Book>) {
        // Clearing first means an empty list leaves the ranking empty.
        books.clear()
        books.addAll(data)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return  books.size
    }
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    /**
     * The holder receives the whole list and the position and looks the book up itself. The type
     * check limits binding to ranking holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RankingBookViewHolder) {
            holder.bindItem(books, position, onItemClick)
        }

    }

}
