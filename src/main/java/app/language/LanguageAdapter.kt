/*
 * Displays a list of LanguageBean rows in a RecyclerView, marking the row whose type equals the
 * selectedType given at construction with the vj text colour and a visible flag icon. Tapping any
 * row hands its type and title to onItemClick, and the adapter itself never changes which row is
 * selected.
 */
package app.language

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.LayoutLanguageItemBinding
import com.valvovia.yaread.R

class LanguageAdapter(
    private val items: List<LanguageBean>,
    private val selectedType: String,
    private val onItemClick: (type: String, text: String) -> Unit,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    inner class LanguageViewHolder(val binding: LayoutLanguageItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding =
            LayoutLanguageItemBinding.inflate(LayoutInflater.from(parent.context))
        return LanguageViewHolder(binding)
    }

    /**
     * The highlight test uses TextUtils.equals, so a null type matches only a null selectedType.
     * The click listener is set again on every bind, so a recycled row reports its current item
     * rather than an earlier one.
     */
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = items[position]
        holder.binding.labelText.text = item.title
        holder.binding.labelText.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (TextUtils.equals(item.type, selectedType)) R.color.vj
                else R.color.vf
            )
        )
        val ivSelect = holder.binding.flagIcon
        ivSelect.visibility =
            if (TextUtils.equals(item.type, selectedType)) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener {
            onItemClick.invoke(item.type, item.title)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
