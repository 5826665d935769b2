/*
 * Shows a ranked list of books, each row with its rank, cover, name and score, and styles the top
 * three rows apart from the rest. The owner fills it through setBooks, which replaces the whole
 * list and redraws every row. Taps on a row and taps on its rank button go back to the owner
 * through the two constructor callbacks, along with that row's BookRankModel.
 */
package com.valvovia.canread.rank

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemHotRankBinding
import com.valvovia.canread.net.service.BookRankModel
import com.valvovia.util.formatCompactNumber
import com.valvovia.util.getFormattedString
import com.valvovia.yaread.R

class HotRankAdapter(private val context: Context,
                     private val onSendGiftsClick: (BookRankModel) -> Unit,
                     private val onBookItemClick: (BookRankModel) -> Unit) : RecyclerView.Adapter<HotRankAdapter.HotRankViewHolder>() {
    
    /**
     * This is the adapter's own copy of the rows, and only setBooks changes it, so the caller can
     * change its list afterwards without affecting what is shown.
     */
    private val books = ArrayList<BookRankModel>()

    class HotRankViewHolder(private val itemBinding: ItemHotRankBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun getBinding(): ItemHotRankBinding {
            return itemBinding
        }

    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotRankViewHolder {
        val binding = ItemHotRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HotRankViewHolder(binding)
    }
    
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: HotRankViewHolder, position: Int) {
        val item = books[position]
        with(holder.getBinding()) {
            // Listeners are set again on each bind so that a recycled holder reports the item now
            // at its position, not the one it showed before.
            root.setOnClickListener {
                onBookItemClick(item)
            }
            countTextView.text = context.getFormattedString(R.string.kt, item.rank)
            drawView.setImageURI(item.bookImage)
            subtitleTextView.text = item.bookName
            // The score is truncated to an Int before formatting, so any fraction is dropped. The
            // score goes into the title view and the book name into the subtitle view.
            titleTextView.text = item.score.toInt().formatCompactNumber()
            rankButton.setOnClickListener {
                onSendGiftsClick(item)
            }
            // Ranks 1, 2 and 3 each get their own fixed text colour and badge image. Every other
            // rank resets to the resource colour and hides the badge, which is needed because a
            // recycled holder may still carry a top-three badge.
            when (item.rank) {
                1L -> {
                    countTextView.setTextColor(0xFFFF7A00.toInt())
                    rankImageView.setImageResource(R.mipmap.bq)
                    rankImageView.visibility = View.VISIBLE
                }

                2L -> {
                    countTextView.setTextColor(0xFF35B8FF.toInt())
                    rankImageView.setImageResource(R.mipmap.br)
                    rankImageView.visibility = View.VISIBLE
                }

                3L -> {
                    countTextView.setTextColor(0xFFFF6B1F.toInt())
                    rankImageView.setImageResource(R.mipmap.bs)
                    rankImageView.visibility = View.VISIBLE
                }

                else -> {
                    countTextView.setTextColor(context.getColor(R.color.ve))
                    rankImageView.visibility = View.GONE
                }
            }

        }
    }
    
    override fun getItemCount(): Int {
        return books.size
    }
    
    fun setBooks(lists: List<BookRankModel>) {
        books.clear()
        books.addAll(lists)
        notifyDataSetChanged()
    }
}
