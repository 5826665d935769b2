/*
 * Shows a book's chapter list in a RecyclerView, drawing each row's title, lock icon, discount tag
 * and update mark from its Chapter and the adapter's charge settings. Rows come in through
 * replaceChapters, and the charge start, limit-free flag and selection are set by setters that
 * only show on the next bind. A row tap goes to the ChapterClickListener; when it returns true,
 * the tapped chapter becomes selected and the whole list rebinds, so the highlight moves.
 */
package com.valvovia.canread.read

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AppPreferences
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R
import com.welbefen.util.ext.DpUtils

// 章节数据适配器
class ChapterAdapter(
    val context: Context,
    val showSelect: Boolean,
    private var novelId: Long,
    val fromReadActivity: Boolean,
    private var startChargeChapter: Int?,
    private var limitFree: Boolean = false,
) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    /**
     * Read when each holder is created, so it must be set before rows are first built; holders
     * made earlier keep the old value.
     */
    var listener: ChapterClickListener? = null
    private var selectedChapterId: Long = 0

    var chapters = ArrayList<Chapter>()
    /**
     * Resolved once at construction, while the unselected colors are resolved on each bind.
     */
    private val highlightColor: Int = ColorUtils.getColor(R.color.vj)

    @SuppressLint("NotifyDataSetChanged")
    fun replaceChapters(collection: Collection<Chapter>) {
        // Clearing and refilling keeps the same list instance the adapter reads from, then every
        // row rebinds.
        chapters.clear()
        chapters.addAll(collection)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val chapter = chapters[position]
        holder.setChapter(chapter)

        holder.titleView.text = chapter.title
        // Colors are only applied while selection is shown; otherwise the layout's own text color
        // stays.
        if (showSelect) {
            if (chapter.chapterId == selectedChapterId)
                holder.titleView.setTextColor(highlightColor)
            else {
                // Unselected rows get a separate color only when opened from the reader in night
                // theme.
                holder.titleView.setTextColor(ColorUtils.getColor(if (fromReadActivity && AppPreferences.isNightTheme) R.color.w3 else R.color.vf))
            }
        }

        // With startChargeChapter 5, index 3 gives 4 < 5 and takes this branch, while index 4
        // gives 5 < 5 and falls through; a null value acts as 0, so any index of 0 or more skips
        // it.
        if (chapter.index + 1 < (startChargeChapter ?: 0)) {// 收费起始章节之前的章节，隐藏折扣标签
            holder.discountView.visibility = View.GONE
            holder.lockIcon.setImageResource(R.mipmap.z)
        } else if (chapter.unlock == 1) {
            holder.discountView.visibility = View.GONE
            holder.lockIcon
                .setImageResource(if (chapter.isLimitSubscribeFree) R.mipmap.ck else if (chapter.isFree) (if (limitFree) R.mipmap.ep else R.mipmap.en) else R.mipmap.fz)
        } else {
            holder.lockIcon.setImageResource(R.mipmap.fy)
            // Every branch sets this visibility, since a recycled row would otherwise keep the tag
            // of the chapter it showed before.
            holder.discountView.visibility = if (chapter.discount > 0) View.VISIBLE else View.GONE
            // The text is set even when the tag is hidden, with the discount formatted in US
            // locale.
            holder.discountView.text =
                String.formatUsLocale(context.getString(R.string.e9), chapter.discount)
        }
        holder.lockIcon.layoutParams.height = DpUtils.dp2px(20)
        // INVISIBLE rather than GONE keeps the mark's space, so row widths stay the same.
        holder.updateMark.visibility = if (chapter.isUpdate == 1) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.dc, parent, false)
        // The adapter's listener at this moment is handed to the holder and kept there.
        return ChapterViewHolder(itemView, listener)
    }


    override fun getItemCount(): Int {
        return chapters.size
    }

    fun clearChapters() {
        chapters.reverse()
        notifyItemRangeChanged(0, chapters.size)
    }

    /**
     * 更新选中章节
     */
    fun setSelectedChapterId(id: Long) {
        // Only stores the id; nothing repaints until rows are bound again, so callers other than
        // the click path must notify the adapter themselves.
        selectedChapterId = id
    }

    inner class ChapterViewHolder(itemView: View, private val listener: ChapterClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Set on every bind and null until the first one, so a click before binding does nothing.
         */
        private var chapter: Chapter? = null
        val titleView: TextView = itemView.findViewById(R.id.a8a)
        val lockIcon: ImageView = itemView.findViewById(R.id.oj)
        val discountView: TextView = itemView.findViewById(R.id.a4a)
        val updateMark: View = itemView.findViewById(R.id.po)

        init {
            itemView.setOnClickListener(this)
        }

        fun setChapter(chapter: Chapter?) {
            this.chapter = chapter
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onClick(v: View) {
            chapter?.let { item ->
                if (listener?.onBookChapterClick(item) == true) {
                    setSelectedChapterId(item.chapterId)
                    // A full refresh is used because the previously highlighted row is not tracked
                    // and must be repainted too.
                    this@ChapterAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    fun setLimitFree(isLimitFree: Boolean) {
        this.limitFree = isLimitFree
    }

    fun setNovelId(novelId: Long) {
        this.novelId = novelId
    }

    fun setStartChargeChapter(chapter: Int?) {
        this.startChargeChapter = chapter
    }
}
