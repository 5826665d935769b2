/*
 * Binds one problem row: it sets the label, marks the row selected when isSelect is true, and
 * passes the row's position to the click callback.
 */
package com.valvovia.canread.setting.feedback

import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemFeedbackProblemBinding

class FeedbackProblemViewHolder(val binding: ItemFeedbackProblemBinding, val viewType: Int) : RecyclerView.ViewHolder(binding.root) {

    fun bind(items : Array<String>, position: Int,isSelect : Boolean, itemClick : (Int)->Unit) {
        binding.problemTextView.text = items[position]
        // The selected state lets state-based styling tell the chosen row apart.
        binding.problemTextView.isSelected = isSelect

        binding.problemTextView.setOnClickListener {
            itemClick.invoke(position)
        }
    }

}
