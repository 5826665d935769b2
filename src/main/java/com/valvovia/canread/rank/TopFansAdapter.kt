/*
 * Shows the top three fans in a grid in which each rank has its own layout. updateTopRanks
 * reorders the entries so that first place sits in the middle column. getItemViewType turns each
 * entry's rank into a view type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then fills whichever of the three layouts it gets through the shared
 * BaseRankViewHolder accessors.
 */
package com.valvovia.canread.rank

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemTopFansFirstBinding
import com.valvovia.canread.databinding.ItemTopFansSecondBinding
import com.valvovia.canread.databinding.ItemTopFansThirdBinding
import com.valvovia.canread.net.service.FansRank
import com.valvovia.canread.widget.CanreadSimpleDrawView

class TopFansAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<FansRank>()
    
    /**
     * Lets onBindViewHolder fill the avatar, VIP mark, name and score the same way whichever
     * layout the rank chose, since each layout binds these views under different names.
     */
    abstract class BaseRankViewHolder(view: View): RecyclerView.ViewHolder(view) {
        abstract fun getAvatarView(): CanreadSimpleDrawView
        abstract fun getVipIcon(): ImageView
        abstract fun getScoreView(): TextView
        abstract fun getNameView(): TextView
    }


    /**
     * Used for any rank other than 1, 2 or 3, such as the empty entry that updateTopRanks inserts.
     * It is a bare View and is never bound.
     */
    class PlaceholderViewHolder(view: View): RecyclerView.ViewHolder(view)
    class FirstRankViewHolder(private val binding: ItemTopFansFirstBinding): BaseRankViewHolder(binding.root){
        override fun getAvatarView(): CanreadSimpleDrawView {
            return binding.ivAvatar
        }

        override fun getVipIcon(): ImageView {
            return binding.ivVip
        }

        override fun getScoreView(): TextView {
            return binding.layoutInfo.tvScore
        }

        override fun getNameView(): TextView {
            return binding.layoutInfo.tvUserName
        }

    }
    
    class SecondRankViewHolder(private val binding: ItemTopFansSecondBinding): BaseRankViewHolder(binding.root){
        override fun getAvatarView(): CanreadSimpleDrawView {
            return binding.drawView
        }

        override fun getVipIcon(): ImageView {
            return binding.primaryImage
        }

        override fun getScoreView(): TextView {
            return binding.infoBinding.tvScore
        }

        override fun getNameView(): TextView {
            return binding.infoBinding.tvUserName
        }

    }
    
    class ThirdRankViewHolder(private val binding: ItemTopFansThirdBinding):BaseRankViewHolder(binding.root){
        override fun getAvatarView(): CanreadSimpleDrawView {
            return binding.drawView
        }

        override fun getVipIcon(): ImageView {
            return binding.primaryImage
        }

        override fun getScoreView(): TextView {
            return binding.infoBinding.tvScore
        }

        override fun getNameView(): TextView {
            return binding.infoBinding.tvUserName
        }

    }
    
    /**
     * The view type is the entry's rank: 1, 2 and 3 inflate their own layouts, and any other value
     * yields an empty placeholder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            1 -> {
                val binding = ItemTopFansFirstBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FirstRankViewHolder(binding)
            }
            2 -> {
                val binding = ItemTopFansSecondBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SecondRankViewHolder(binding)
            }
            3 -> {
                val binding = ItemTopFansThirdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ThirdRankViewHolder(binding)
            }
            else -> PlaceholderViewHolder(View(parent.context))
        }
    }
    
    /**
     * Worked cases, for entries given in rank order: 1,2,3 becomes 2,1,3; 1,2 becomes 2,1; 1 alone
     * becomes empty,1; and an empty list becomes a single empty entry. In the activity's
     * three-column grid, index 1 is the middle column, so first place lands there in every case.
     */
    fun updateTopRanks(lists: List<FansRank>){
        items.clear()
        items.addAll(lists)
        if (items.size < 2) {
            // an empty entry (rank 0) keeps the first place in the middle column
            items.add(0, FansRank())
        }else{
            // swap so that the first place is shown in the middle column
            val temp = items[0]
            items[0] = items[1]
            items[1] = temp
        }
        notifyDataSetChanged()
    }
    
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Placeholders fail this check and stay blank.
        if(holder is BaseRankViewHolder) {
            holder.getAvatarView().apply {
                setImageURI(item.avatar)
            }
            holder.getVipIcon().apply {
                // The visibility is set in both branches so that a recycled holder does not keep a
                // previous fan's VIP mark.
                visibility = if(item.isVip) View.VISIBLE else View.GONE
            }
            holder.getNameView().apply {
                text = item.nickname
            }
            holder.getScoreView().apply {
                text = item.score.toString()
            }
        }
    }
    
    // the rank picks the layout of the item
    override fun getItemViewType(position: Int): Int {
        // An entry's column comes from the order set by updateTopRanks, while its layout comes
        // from this value, so the two stay independent.
        return items[position].rank.toInt()
    }
    
    override fun getItemCount(): Int {
        return items.size
    }
}
