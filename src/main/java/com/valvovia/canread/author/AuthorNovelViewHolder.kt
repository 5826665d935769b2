/*
 * Fills a novel row with cover, title, summary, pv passed through formatCompactNumber, the
 * typeName label, and promotion tags from the discount and limit-free info.
 */
package com.valvovia.canread.author

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemAuthorNovelBinding
import com.valvovia.util.formatCompactNumber

internal class AuthorNovelViewHolder(val binding: ItemAuthorNovelBinding) : RecyclerView.ViewHolder(binding.root) {
    
    fun bind(model: NovelItemUiModel) {
        binding.ivAuthorCover.setImageURI(model.coverUrl)
        binding.tvAuthorBookName.text = model.title
        binding.tvAuthorSummary.text = model.description

        binding.tvAuthorNum.text = model.pv.formatCompactNumber()

        binding.tvAuthorAuthor.text = model.typeName
        // The label is GONE when typeName is null or empty, so it takes no layout space.
        binding.tvAuthorAuthor.visibility = if (model.typeName.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.bookTagView.applyPromotion(model.discountInfo, model.limitFreeInfo)
    }
}
