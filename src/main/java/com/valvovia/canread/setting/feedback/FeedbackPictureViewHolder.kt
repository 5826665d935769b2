/*
 * Binds one cell of the picture grid from the view type fixed at creation. A picture cell loads
 * its string as an image URI into photoView and uses pictureView as its remove control. The add
 * cell hides that control and shows a fixed image. Clicks go to the adapter's callbacks.
 */
package com.valvovia.canread.setting.feedback

import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemFeedbackPictureBinding
import com.valvovia.yaread.R

class FeedbackPictureViewHolder(
    val binding: ItemFeedbackPictureBinding,
    val viewType: Int,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(items : List<String>,
             position: Int,
             itemClick : ((Int)->Unit)?,
             closeClick : ((Int)->Unit)?,
             addClick : () -> Unit
    ) {
        // viewType comes from onCreateViewHolder. RecyclerView reuses a holder only for its own
        // type, so a holder stays in one branch.
        if (viewType == 1) {
            val data = items[position]
            binding.photoView.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.photoView.setImageURI(data)
            binding.photoView.setOnClickListener {
                // The position is captured at bind time. The adapter calls notifyDataSetChanged
                // after each edit, so rebinding keeps it current.
                itemClick?.invoke(position)
            }
            binding.pictureView.isVisible = true
            binding.pictureView.setOnClickListener {
                closeClick?.invoke(position)
            }
        } else {//add type
            // The add tile has no remove control.
            binding.pictureView.isGone = true
            binding.photoView.scaleType = ImageView.ScaleType.CENTER
            binding.photoView.setImageResource(R.mipmap.bi)
            binding.photoView.setOnClickListener {
                addClick.invoke()
            }
        }
    }
}
