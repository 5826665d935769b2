/*
 * Holds one page of the ranking pager: a list view whose RankingAdapter is created once per holder
 * and refilled with the books of the given page on each bind.
 */
package com.valvovia.canread.main.mall

import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.LayoutRankingVpBinding
import com.valvovia.readbook.data.entities.Book

class RankingViewHolder(
    private val binding: LayoutRankingVpBinding,
    itemClick: ((Book) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null click callback becomes a no-op.
     */
    private val adapter = RankingAdapter(itemClick ?: {})

    fun bind(infos: List<List<Book>>, position: Int) {
        val books = infos[position]
        binding.listView.adapter = adapter
        adapter.replaceBooks(books)
    }
}
