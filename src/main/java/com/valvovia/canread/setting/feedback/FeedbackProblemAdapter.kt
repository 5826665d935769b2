/*
 * Shows a fixed array of problem labels as a single-choice list. selectedIndex decides which row
 * is highlighted. Row clicks only reach onItemClick, so the caller must call select to move the
 * highlight and rebind every row.
 */
package com.valvovia.canread.setting.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemFeedbackProblemBinding

class FeedbackProblemAdapter (private val items : Array<String>,
                               private val onItemClick :(Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Zero-based; row 0 is selected before any click.
     */
    private var selectedIndex : Int = 0

    fun getSelectedNumber(): Int {
        // Reported one-based, e.g. index 2 gives 3.
        return selectedIndex + 1
    }

    fun select(int: Int) {
        selectedIndex = int
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeedbackProblemViewHolder -> {
                // Only the row at selectedIndex gets true.
                holder.bind(items,position,position == selectedIndex,onItemClick)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFeedbackProblemBinding.inflate(LayoutInflater.from(parent.context))
        return FeedbackProblemViewHolder(binding,viewType)
    }

}
