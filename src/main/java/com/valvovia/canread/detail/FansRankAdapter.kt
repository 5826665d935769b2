/*
 * Lists fans in a RecyclerView, showing each fan's avatar and, for the top three ranks, a medal
 * icon. setFans replaces the whole list and redraws every row, and a tap reports the row position
 * to onItemClick.
 */
package com.valvovia.canread.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemBookDetailFansBinding
import com.valvovia.canread.net.service.FansRank
import com.valvovia.yaread.R

class FansRankAdapter(val onItemClick: (Int) -> Unit) :
        RecyclerView.Adapter<FansRankAdapter.FansRankViewHolder>() {


    class FansRankViewHolder(itemViewBinding: ItemBookDetailFansBinding) :
            RecyclerView.ViewHolder(itemViewBinding.root) {
        val binding = itemViewBinding
    }

    /**
     * Backing list read by getItemCount and onBindViewHolder; replace it through setFans so the
     * view is notified.
     */
    val fans = ArrayList<FansRank>()

    @SuppressLint("NotifyDataSetChanged")
    fun setFans(lists: List<FansRank>) {
        fans.clear()
        fans.addAll(lists)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FansRankViewHolder {
        return FansRankViewHolder(
                ItemBookDetailFansBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )
    }

    override fun getItemCount(): Int {
        return fans.size
    }

    override fun onBindViewHolder(holder: FansRankViewHolder, position: Int) {
        // This local shadows the list field, so from here on fans is the single FansRank for this
        // row.
        val fans = fans[position]
        val binding = holder.binding
        binding.avatar.setImageURI(fans.avatar)
        // Ranks 1, 2 and 3 map to three mipmap images. Any other rank passes 0, which ImageView
        // treats as no image. This clears an icon left over from a recycled row, so rank 4 shows
        // no medal.
        binding.rankIcon.setImageResource(
            when (fans.rank) {
                1L -> {
                    R.mipmap.ac
                }
                2L -> {
                    R.mipmap.ad
                }
                3L -> {
                    R.mipmap.ae
                }
                else -> {
                    0
                }
            }
        )
        // The position is captured at bind time; setFans rebinds all rows, so it matches the
        // current list.
        binding.root.setOnClickListener {
            onItemClick.invoke(position)
        }
    }

}
