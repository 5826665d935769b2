/*
 * Binds Book items to card views through a ListAdapter, so callers pass lists with submitList and
 * BookDiffCallback decides which rows changed; each card forwards its book to the optional onclick
 * callback.
 */
package com.valvovia.canread.main.mall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemLayoutSingleCardViewpager2Binding
import com.valvovia.readbook.data.entities.Book
import com.valvovia.util.setOnSafeClickListener

/**
 * onclick is a var, but each row captures the value it had when that row was bound, so a new
 * callback reaches only rows bound after it is set.
 */
class BookCardAdapter(var onclick: ((Book) -> Unit)? = null) :
    ListAdapter<Book, BookCardAdapter.CardViewHolder>(BookDiffCallback) {

    override fun onBindViewHolder(holder: CardViewHolder, posotion: Int) {
            holder.bindCard(getItem(posotion), onclick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = ItemLayoutSingleCardViewpager2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardViewHolder(binding)
    }


    class CardViewHolder(val binding: ItemLayoutSingleCardViewpager2Binding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A null item leaves the card untouched, so it keeps the text, image and click listener
         * from its last bind.
         */
        fun bindCard(item: Book?, onclick: ((Book) -> Unit)?) {
            item?.let {
                binding.f.text=it.title
                binding.e.text=it.description
                binding.d.setImageURI(it.coverUrl)
                binding.root.setOnSafeClickListener{
                    onclick?.invoke(item)
                }
            }

        }
    }

}
