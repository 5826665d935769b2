/*
 * Shows daily sign-in cards in a RecyclerView, with one of three card layouts per day.
 * getItemViewType turns each item's iconLevel into a view type, and onCreateViewHolder inflates
 * the matching binding and holder. Each holder binds a card the same way: it sets the day label
 * from getDisplayName, marks the root selected for the current day, shows the cover and signed
 * mark for checked days, and loads a fixed image for its card kind.
 */
package com.valvovia.canread.main.guide

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valvovia.canread.databinding.ItemSignCardBinding
import com.valvovia.canread.databinding.ItemSignCardDoubleBinding
import com.valvovia.canread.databinding.ItemSignCardThirdBinding
import com.valvovia.canread.net.service.DailyInfoModel
import com.valvovia.canread.util.ImageLoader
import com.valvovia.yaread.R

/**
 * The adapter keeps the caller's ArrayList itself rather than a copy, so later changes to that
 * list show up here once the view is rebound.
 */
class SignCardAdapter(list: ArrayList<DailyInfoModel>) :
    RecyclerView.Adapter<SignCardAdapter.BaseViewHolder>() {

    companion object {
        @SuppressLint("SimpleDateFormat")
        fun getDisplayName(item: DailyInfoModel): String? {
            return if (item.current == 1) "Today" else {
                item.name
            }
        }
    }


    /**
     * Only this class can replace the list, because the setter is private.
     */
    var items: ArrayList<DailyInfoModel> = list
        private set

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, items)
    }

    /**
     * View type 1 inflates the double-card layout and 2 the third layout; 0, negatives and
     * anything else fall back to the single-card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // 双倍卡
            1 -> {
                val binding = ItemSignCardDoubleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DoubleCardViewHolder(binding)
            }
            // 第三种卡
            2 -> {
                val binding = ItemSignCardThirdBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ThirdCardViewHolder(binding)
            }
            // 单倍卡
            else -> {
                val binding = ItemSignCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SingleCardViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = items.size
    /**
     * The mapping is iconLevel 1 to type 0 (single), 2 to type 1 (double) and 3 to type 2 (third);
     * an iconLevel of 0 gives -1, which also ends up as a single card.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].run {
            this.iconLevel - 1
        }
    }

    /**
     * Lets onBindViewHolder call bind without knowing which of the three holder kinds it holds.
     */
    abstract class BaseViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(item: DailyInfoModel, list: ArrayList<DailyInfoModel>)
    }

    class SingleCardViewHolder(val binding: ItemSignCardBinding) : BaseViewHolder(binding) {
        @SuppressLint("SetTextI18n", "SimpleDateFormat")
        override fun bind(item: DailyInfoModel, list: ArrayList<DailyInfoModel>) {
            binding.tvDay.text =getDisplayName(item)
            // Holders are recycled, so every bind sets selection and visibility both on and off;
            // otherwise a past day could keep the state of the row it was reused from.
            binding.root.isSelected = item.current == 1
            binding.vCover.visibility = if (item.checked == 1) View.VISIBLE else View.GONE
            binding.ivSigned.visibility = if (item.checked == 1) View.VISIBLE else View.GONE
            // The image depends only on the holder kind, not on any field of the item.
            ImageLoader.load(binding.ivSignCard, R.mipmap.f3)
        }
    }
    //双倍卡
    class DoubleCardViewHolder(val binding: ItemSignCardDoubleBinding) :
        BaseViewHolder(binding) {
        override fun bind(item: DailyInfoModel, list: ArrayList<DailyInfoModel>) {
            binding.tvDay.text =getDisplayName(item)
            binding.root.isSelected = item.current == 1

            binding.vCover.visibility = if (item.checked == 1) View.VISIBLE else View.GONE
            binding.ivSigned.visibility = if (item.checked == 1) View.VISIBLE else View.GONE
            ImageLoader.load(binding.ivSignCard, R.mipmap.f4)
        }
    }
    //三倍卡
    class ThirdCardViewHolder(val binding: ItemSignCardThirdBinding) :
        BaseViewHolder(binding) {
        override fun bind(item: DailyInfoModel, list: ArrayList<DailyInfoModel>) {
            binding.tvDay.text =getDisplayName(item)
            binding.root.isSelected = item.current == 1
            binding.vCover.visibility = if (item.checked == 1) View.VISIBLE else View.GONE
            binding.ivSigned.visibility =if (item.checked == 1) View.VISIBLE else View.GONE
            ImageLoader.load(binding.ivSignCard, R.mipmap.fp)
        }
    }


}
