/*
 * Shows wallet flow records in a RecyclerView, one row per CoinDetailItemModel in the public items
 * list. Callers fill the list with setItems, which replaces it, or appendItems, which adds to the
 * end; both notify the whole data set, so every visible row rebinds. The constructor's flowType
 * picks one of two row layouts in bind: for 1, each nonzero coins, bonus and points value gets a
 * colored line, with expiry lines under bonus and points; for any other value the amounts use
 * other strings and amountText shows the sub flow type.
 */
package com.valvovia.canread.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemWalletFlowBinding
import com.valvovia.canread.net.service.CoinDetailItemModel
import com.valvovia.util.getFormattedString
import com.valvovia.yaread.R
import device.util.DateFormatter

class CoinFlowAdapter(private val flowType: Int) :
    RecyclerView.Adapter<CoinFlowAdapter.CoinFlowViewHolder>() {

    /**
     * Backing list read by onBindViewHolder and getItemCount; because it is public, a caller that
     * edits it directly must notify the adapter itself.
     */
    val items = ArrayList<CoinDetailItemModel>()

    /**
     * Null or empty input changes nothing and sends no notification, so an empty page during
     * paging leaves the shown rows as they are.
     */
    fun appendItems(receives: Collection<CoinDetailItemModel>?) {
        if (receives?.isNotEmpty() == true) {
            items.addAll(receives)
            notifyDataSetChanged()
        }
    }

    /**
     * Unlike appendItems, this clears first and notifies even for null or empty input, which
     * leaves the list blank.
     */
    fun setItems(receives: Collection<CoinDetailItemModel>?) {
        items.clear()
        if (receives?.isNotEmpty() == true) {
            items.addAll(receives)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CoinFlowViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinFlowViewHolder {
        return CoinFlowViewHolder(ItemWalletFlowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CoinFlowViewHolder(val binding: ItemWalletFlowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: CoinDetailItemModel) {

            val context = binding.root.context
            binding.valueText.text = data.extMsg.flowType
            // createdAtUnix is in seconds; multiplying by 1000 gives the milliseconds the
            // formatter takes, so 1700000000 becomes 1700000000000.
            binding.labelText.text = DateFormatter.format(data.createdAtUnix * 1000, "MM/dd/yyyy HH:mm")
            // Rows are recycled, so every optional field is made visible again before the checks
            // below hide the ones this record lacks; without this, a field hidden for one record
            // would stay hidden for the next record bound to the same row.
            binding.captionText.visibility = View.VISIBLE
            binding.unitText.visibility = View.VISIBLE
            binding.amountText.visibility = View.VISIBLE
            binding.detailText.visibility = View.VISIBLE
            binding.footerText.visibility = View.VISIBLE

            // Each amount shows only when nonzero; a zero bonus or points hides both its value and
            // its expiry line.
            if (flowType == 1) {
                if (data.coins != 0L) {
                    binding.captionText.text = context.getFormattedString(R.string.mz, data.coins
                    )
                    binding.captionText.setTextColor(context.getColor(R.color.ut))
                } else {
                    binding.captionText.visibility = View.GONE
                }

                if (data.bonus != 0L) {
                    binding.unitText.text = context.getFormattedString(R.string.g5, data.bonus
                    )
                    binding.unitText.setTextColor(context.getColor(R.color.ut))
                    // Bonus and points expiry lines share one string resource, filled with the
                    // expiry time converted from seconds to milliseconds as above.
                    binding.amountText.text = binding.root.context.getFormattedString(R.string.fb, DateFormatter.format(data.bonusExpiredAtUnix * 1000, "MM/dd/yyyy HH:mm")
                    )
                } else {
                    binding.unitText.visibility = View.GONE
                    binding.amountText.visibility = View.GONE
                }

                if (data.points != 0L) {
                    binding.detailText.text = context.getFormattedString(R.string.n0, data.points
                    )
                    binding.detailText.setTextColor(context.getColor(R.color.ut))
                    binding.footerText.text = binding.root.context.getFormattedString(R.string.fb, DateFormatter.format(data.pointsExpiredAtUnix * 1000, "MM/dd/yyyy HH:mm")
                    )
                } else {
                    binding.detailText.visibility = View.GONE
                    binding.footerText.visibility = View.GONE
                }
            } else {
                // Other flow types set no text color and show no expiry lines: footerText is
                // hidden in every case and amountText holds the sub flow type instead.
                if (data.coins != 0L) {
                    binding.captionText.text = context.getFormattedString(R.string.dn, data.coins
                    )
                } else {
                    binding.captionText.visibility = View.GONE
                }

                if (data.bonus != 0L) {
                    binding.unitText.text = context.getFormattedString(R.string.dm, data.bonus
                    )
                } else {
                    binding.unitText.visibility = View.GONE
                }

                if (data.points != 0L) {
                    binding.detailText.text = context.getFormattedString(R.string.dp, data.points
                    )
                } else {
                    binding.detailText.visibility = View.GONE
                }

                binding.footerText.visibility = View.GONE
                binding.amountText.text = data.extMsg.subFlowType
            }

        }
    }

}
