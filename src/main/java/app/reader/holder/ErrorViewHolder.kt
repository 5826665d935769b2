/*
 * Binds a chapter error page: its button asks the callback to reload the page's chapter, and the
 * theme preference picks the text color.
 */
package app.reader.holder

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.account.AppPreferences
import com.valvovia.canread.databinding.ItemReadErrorBinding
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.yaread.R
import textlayout.TextPage

class ErrorViewHolder(val binding: ItemReadErrorBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Read on each click rather than at bind time, so it may be set later; while null, clicks do
     * nothing.
     */
    var callback: ReaderViewCallBack? = null

    fun bind(textPage: TextPage) {
        binding.messageView.findViewById<Button>(R.id.e0).setOnClickListener {
            callback?.refreshChapterContent(textPage.textChapter.chapter)
        }
        val color = if (AppPreferences.isNightTheme) {
            R.color.ve
        } else R.color.vg
        binding.messageView.setTextColor(color)
    }
}
