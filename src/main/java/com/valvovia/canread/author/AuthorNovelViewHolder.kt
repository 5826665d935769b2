package com.valvovia.canread.author

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemAuthorNovelBinding
import com.valvovia.util.formatCompactNumber

internal class AuthorNovelViewHolder(val binding: ItemAuthorNovelBinding) : RecyclerView.ViewHolder(binding.root) {
    
    fun bind(model: NovelItemUiModel) {
        binding.coverImage.setImageURI(model.coverUrl)
        // The title goes into countText and pv into authorText.
        binding.countText.text = model.title
        binding.descriptionText.text = model.description

        binding.authorText.text = model.pv.formatCompactNumber()

        binding.titleText.text = model.typeName
        // Visibility is set in both branches, so a recycled row that was hidden shows again.
        binding.titleText.visibility = if (model.typeName.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.tagView.bindInfo(model.discountInfo, model.limitFreeInfo)
    }
}
