/*
 * Keeps an ordered list of picture strings for the feedback form, with a trailing "add" entry that
 * shows as the add tile while fewer than maxCount pictures are held. addItem and removeItem edit
 * the list and rebind everything, and getPictures returns the list without the tile.
 */
package com.valvovia.canread.setting.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemFeedbackPictureBinding

class FeedbackPictureAdapter(private val maxCount : Int, private val onItemClick : ((Int)->Unit)?
                             , private val onRemoveClick : ((Int)->Unit)? , private val onAddClick: () -> Unit ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * Starts with only the tile, so an empty form shows just the add cell.
     */
    private val items = arrayListOf("add")

    fun addItem(data : String) {
        // Inserts before the last entry. With maxCount 3: ["add"] → ["a","add"] → ["a","b","add"]
        // → ["a","b","c","add"]. That is size 4 > 3, so the tile is dropped, giving ["a","b","c"].
        items.add(itemCount - 1,data)
        if (items.size > maxCount) {
            items.removeAt(items.size - 1)
        }
        notifyDataSetChanged()
    }

    fun getPictures() : ArrayList<String> {
        val list = arrayListOf<String>()
        items.forEach {
            if (it != "add") {
                list.add(it)
            }
        }
        return list
    }

    fun removeItem(index : Int) {
        // For example, ["a","b","c"] with maxCount 3 and index 0 becomes ["a","b","c","add"], then
        // ["b","c","add"]. The tile is appended at the end, so the index still points at the same
        // picture.
        if (items.size == maxCount && !items.contains("add")) {//数量满的时候移除item要增加add
            items.add("add")
        }
        items.removeAt(index)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // 2 marks the add tile and 1 a picture; the holder branches on this value.
        return if (items[position]  == "add") 2 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeedbackPictureViewHolder -> {
                holder.bind(items,position,onItemClick,onRemoveClick,onAddClick)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFeedbackPictureBinding.inflate(LayoutInflater.from(parent.context))
        return FeedbackPictureViewHolder(binding,viewType)
    }
}
