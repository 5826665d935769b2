/*
 * Lists the fans ranked below the top three, one row each with rank, score, avatar, nickname and a
 * VIP mark. The owner swaps the whole list through replaceItems, which redraws every row.
 */
package com.valvovia.canread.rank

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemTopFansMoreBinding
import com.valvovia.canread.net.service.FansRank
import com.valvovia.util.formatTwoDigitsOrDash

class MoreFansAdapter: RecyclerView.Adapter<MoreFansAdapter.MoreFansViewHolder>() {
    private val items = ArrayList<FansRank>()
    
    class MoreFansViewHolder(private val itemBinding: ItemTopFansMoreBinding) : 
        RecyclerView.ViewHolder(itemBinding.root) {
        
            fun getBinding(): ItemTopFansMoreBinding {
                return itemBinding
            }
        }
    
    /**
     * Copies the given entries into the adapter's own list, so a subList view passed in by the
     * caller is not held.
     */
    fun replaceItems(lists: List<FansRank>){
        items.clear()
        items.addAll(lists)
        notifyDataSetChanged()
    }
    
    override fun getItemCount(): Int{
        return items.size
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreFansViewHolder {
        val binding = ItemTopFansMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MoreFansViewHolder(binding)
    }
    
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MoreFansViewHolder, position: Int) {
        val item = items[position]
        holder.getBinding().apply {
            rankText.text = item.rank.formatTwoDigitsOrDash()
            valueText.text = item.score.toString()
            drawView.setImageURI(item.avatar)
            nameText.text = item.nickname
            // The visibility is set in both branches so that a recycled row never keeps the VIP
            // mark of the fan it showed before.
            primaryImage.visibility = if(item.isVip) View.VISIBLE else View.GONE
        }
    }
}
