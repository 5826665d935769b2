/*
 * Holds only the title view of a mall section header, and callers set its text.
 */
package app.home

import android.view.View
import android.widget.TextView
import com.valvovia.yaread.R

class TitleViewHolder(itemView: View) : MallViewHolder(itemView) {
    var titleView: TextView = itemView.findViewById(R.id.mall_section_header_title)
}
