/*
 * Shows search recommendation tags as a list, copying each supplied collection into an internal
 * list. Taps on a tag name are passed to the constructor's onClick callback.
 */
package com.valvovia.canread.main.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.net.service.SearchRecommendTagModel
import com.valvovia.yaread.R

class SearchRecommendAdapter(val onClick: (View) -> Unit) :
    RecyclerView.Adapter<SearchRecommendAdapter.SearchRecommendViewHolder>() {

    /**
     * Owned copy, so later changes to the caller's collection do not reach the adapter until
     * setTags is called again.
     */
    private val tags: ArrayList<SearchRecommendTagModel> = ArrayList()

    class SearchRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hotIcon: ImageView = itemView.findViewById(R.id.ivHot)
        val nameView: TextView = itemView.findViewById(R.id.tvTag)
    }

    private fun dispatchClick(v: View) {
        onClick(v)
    }

    /**
     * Null clears the tags; every call replaces the old contents and redraws the whole list.
     */
    fun setTags(tags: Collection<SearchRecommendTagModel>?) {
        this.tags.clear()
        if (tags != null) {
            this.tags.addAll(tags)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchRecommendViewHolder, position: Int) {

        val model = tags[position]
        // only the first two tags show the hot icon
        holder.hotIcon.visibility = if (position > 1) View.GONE else View.VISIBLE
        holder.nameView.text = model.name
        // The callback receives the tapped name TextView, not the tag model, so callers must read
        // the tag from the view.
        holder.nameView.setOnClickListener {
            dispatchClick(it)
        }
}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRecommendViewHolder {
        return SearchRecommendViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_tag, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return tags.size
    }
}
