/*
 * Wraps the inflated loading layout's root as a RecyclerView item with no binding.
 */
package app.reader.holder

import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemReadLoadBinding

class LoadingViewHolder(binding: ItemReadLoadBinding) : RecyclerView.ViewHolder(binding.root)
