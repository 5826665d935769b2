/*
 * Shows a wallet's order history as a list, with one row per order. setItems replaces the rows and
 * addItems appends more, and each of them redraws the whole list. Each row shows the amount, date,
 * order type and a status label. Tapping a row opens OrderDetailActivity for the item that row
 * currently holds.
 */
package com.valvovia.canread.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemWalletFlowBinding
import com.valvovia.canread.net.service.QueryOrderItem
import com.valvovia.canread.util.NumberFormatUtil
import com.valvovia.util.ClickUtils
import com.valvovia.yaread.R
import device.util.DateFormatter

class OrderFlowAdapter : RecyclerView.Adapter<OrderFlowAdapter.OrderViewHolder>() {
    /**
     * Backing list that every adapter callback reads; only setItems and addItems change it.
     */
    val items = ArrayList<QueryOrderItem>()

    /**
     * Rows from receiveList come first, then rows from sortList. If sortList is null or empty, no
     * sort runs and receiveList keeps the order it was given in.
     */
    fun setItems(receiveList: Collection<QueryOrderItem>?, sortList: Collection<QueryOrderItem>?) {
        items.clear()

        if (!receiveList.isNullOrEmpty()) {
            items.addAll(receiveList)
        }

        if (!sortList.isNullOrEmpty()) {
            items.addAll(sortList)
            // Sorts the combined list newest first: for timestamps 100 and 200, item2 - item1 =
            // 100 puts 200 ahead of 100.
            items.sortWith { item1, item2 -> (item2.createdAtUnix - item1.createdAtUnix).toInt() }
        }

        notifyDataSetChanged()
    }

    /**
     * Appends in the given order with no re-sort; a null or empty argument leaves the list as it
     * was and sends no notification.
     */
    fun addItems(receives: Collection<QueryOrderItem>?) {
        if (!receives.isNullOrEmpty()) {
            items.addAll(receives)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(items[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding =
            ItemWalletFlowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    inner class OrderViewHolder(val binding: ItemWalletFlowBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Item this holder is bound to at the moment; onClick reads it, and it changes on each
         * bind as the holder is recycled.
         */
        var currentItem: QueryOrderItem? = null

        fun bind(item: QueryOrderItem) {
            currentItem = item
            // The holder is its own click listener, so one listener per view serves whichever item
            // is bound.
            itemView.setOnClickListener(this)
            val context = binding.root.context
            binding.valueText.text = context.getString(
                R.string.ed,
                NumberFormatUtil.formatPercent(item.amount)
            )

            // The stored timestamp is multiplied by 1000 before it is formatted, which turns
            // seconds into milliseconds.
            val createdDate =
                DateFormatter.format((item.createdAtUnix * 1000), "MM/dd/yyyy HH:mm")
            binding.labelText.text = createdDate
            // Resets visibility, colour and coin text on every bind, so a recycled row does not
            // keep the previous item's state.
            binding.footerText.visibility = View.GONE
            binding.amountText.setTextColor(context.getColor(R.color.vf))
            binding.totalText.visibility = View.GONE
            binding.amountText.text = "${item.coins} " + context.getString(R.string.c9)

            // The type row appears only when the item has non-blank type text; otherwise it stays
            // hidden from the reset above.
            if (!item.orderTypeText.isNullOrBlank()) {
                binding.totalText.text = item.orderTypeText
                binding.totalText.visibility = View.VISIBLE
            }
            // The payment status replaces the coins text and sets its color
            when (item.paymentStatus) {
                0 -> {
                    binding.amountText.text = context.getString(R.string.l8)
                    binding.amountText.setTextColor(context.getColor(R.color.ut))
                }

                1 -> {
                    binding.amountText.text = context.getString(R.string.l_)
                    binding.amountText.setTextColor(context.getColor(R.color.c4))
                }

                2 -> {
                    binding.amountText.text = context.getString(R.string.l6)
                    binding.amountText.setTextColor(context.getColor(R.color.ut))
                }

                3 -> {
                    binding.amountText.text = context.getString(R.string.l9)
                    binding.amountText.setTextColor(context.getColor(R.color.vf))
                }

                else -> {
                    // Any other status clears the label but keeps the default colour set earlier.
                    binding.amountText.text = ""
                }
            }
        }

        override fun onClick(v: View) {
            // Opens the detail only when an item is bound and ClickUtils.isValidClick() permits
            // it.
            if (currentItem != null && ClickUtils.isValidClick()) {
                val context = v.context
                OrderDetailActivity.start(context, currentItem!!)
            }
        }
    }

}
