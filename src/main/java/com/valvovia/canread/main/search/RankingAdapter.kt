/*
 * Turns an optional MallTemplate of books into a RecyclerView with at most one ranking row, which
 * RankingViewHolder binds from the whole template.
 */
package com.valvovia.canread.main.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import app.home.RankingViewHolder
import com.valvovia.canread.databinding.ItemRankingBinding
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.readbook.data.entities.Book

class RankingAdapter(val lifecycleRegistry: LifecycleRegistry) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var template: MallTemplate<Book>? = null
    /**
     * Passing null empties the list; any call redraws everything.
     */
    fun setTemplate(books: MallTemplate<Book>?) {
        template = books
        notifyDataSetChanged()
    }

    // a single ranking item once a template is set
    override fun getItemCount(): Int {
        template ?: return 0
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types, or a null template, are left untouched.
        if (holder is RankingViewHolder && template != null) {
            holder.bindRanking(template!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder gets the adapter's LifecycleRegistry.
        return RankingViewHolder(
            parent.context, ItemRankingBinding.inflate(LayoutInflater.from(parent.context), parent, false), lifecycleRegistry = lifecycleRegistry
        )
    }


}
