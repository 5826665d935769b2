package com.valvovia.canread.main.mall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.LayoutRankingVpBinding
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.readbook.data.entities.Book

class RankingPagerAdapter : RecyclerView.Adapter<RankingViewHolder>() {
    private val datas = arrayListOf<List<Book>>()
    var onItemClick: ((Book) -> Unit)? = null

    override fun getItemCount(): Int {
        // Reports Int.MAX_VALUE pages so paging appears endless; real pages repeat by modulo.
        // Reports no pages while there is no data.
        return if (datas.isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        // With 3 pages, position 7 binds page 1. An empty datas list reports no pages, so nothing binds.
        holder.bind(datas, position % datas.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val rankingBinding = LayoutRankingVpBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            listView.addItemDecoration(SpaceItemDecoration(0f, 10f, false))
            listView.isNestedScrollingEnabled = false
        }
        return RankingViewHolder(rankingBinding) { book -> onItemClick?.invoke(book) }
    }

    fun replaceData(datas: List<List<Book>>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }
}
