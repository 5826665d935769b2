/*
 * Inflates and binds the reader's page rows, mapping each page's view type to one of five holder
 * kinds. It forwards attach, detach and recycle events to the holders that manage their own views.
 * Text pages receive the shared companion reading state from BaseReaderAdapter, plus a click
 * listener that opens the action menu through the current callback.
 */
package app.reader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.AppPreferences
import com.valvovia.canread.databinding.ItemReadChapterEndBinding
import com.valvovia.canread.databinding.ItemReadEndBinding
import com.valvovia.canread.databinding.ItemReadErrorBinding
import com.valvovia.canread.databinding.ItemReadFlagRecommendBinding
import com.valvovia.canread.databinding.LayoutReadItemBinding
import com.valvovia.readbook.ReadBookSource
import com.valvovia.util.ClickUtils
import app.reader.holder.ChapterEndViewHolder
import app.reader.holder.EndViewHolder
import app.reader.holder.ErrorViewHolder
import app.reader.holder.ReadItemViewHolder
import app.reader.holder.RecommendViewHolder

/**
 * Adapter for the reader's pages, choosing a holder by view type.
 */
class ReaderAdapter(private val readBookSource: ReadBookSource) : BaseReaderAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types 5 and 6 share one chapter-end layout, and the type is passed to the holder;
        // any unlisted type, including ordinary text pages, falls through to the text page holder.
        when (viewType) {
            0 -> {
                val binding = ItemReadErrorBinding.inflate(inflater, parent, false)
                return ErrorViewHolder(binding)
            }

            5, 6 -> {
                return ChapterEndViewHolder(
                    ItemReadChapterEndBinding.inflate(
                        inflater, parent, false
                    ).root, readBookSource, viewType
                )
            }

            2 -> {
                return EndViewHolder(
                    ItemReadEndBinding.inflate(inflater, parent, false).root, readBookSource
                )
            }

            3 -> {
                val root = ItemReadFlagRecommendBinding.inflate(inflater, parent, false).root
                root.applyActionsEnabled(true)
                // The flag passed is true whenever the page model preference is not the default.
                root.setAdapter(!AppPreferences.isPageModelDefault)
                return RecommendViewHolder(
                    root, readBookSource
                )
            }

            else -> {
                val binding: LayoutReadItemBinding = LayoutReadItemBinding.inflate(inflater, parent, false)
                return ReadItemViewHolder(this, binding, readBookSource)
            }
        }
    }

    /**
     * Text page overlays are reset on every attach and released on detach, and chapter-end views
     * are shown on attach and unbound on detach, so each re-attach restores what the previous
     * detach released.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is ReadItemViewHolder) {
            holder.resetOverlays()
        } else if (holder is ChapterEndViewHolder) {
            holder.showEndView()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is ReadItemViewHolder) {
            holder.releaseOverlays()
        } else if (holder is ChapterEndViewHolder) {
            holder.unbind()
        }
    }

    /**
     * Chapter-end holders are recycled before the base class handles the holder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ChapterEndViewHolder) {
            holder.recycle()
        }

        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReadItemViewHolder) {
            // The listener reads callBack at click time, so a callback assigned later takes effect
            // without rebinding; clicks rejected by ClickUtils.isValidClick are ignored.
            holder.itemView.setOnClickListener { v: View? ->
                // 点击事件在整个ItemView 上，使用一
                // 个事件即可
                if (ClickUtils.isValidClick()) {
                    if (callBack != null) {
                        callBack!!.showActionMenu()
                    }
                }
            }
            // lastIndex, lastPosition and readerMode come from the companion object, so every
            // adapter instance binds with the same values.
            holder.bind(
                callBack,
                currentList[position],
                lastIndex,
                lastPosition,
                position,
                readerMode
            )
        } else if (holder is RecommendViewHolder) {
            holder.refreshRecommend()
        } else if (holder is EndViewHolder) {
            holder.bindEnd()
        } else if (holder is ErrorViewHolder) {
            // Unlike the text page listener, the error holder keeps the callback value it was
            // given at bind time.
            holder.callback = callBack

            holder.bind(currentList[position])
        } else if (holder is ChapterEndViewHolder) {
            holder.bind(
                currentList[position]
            )
        }
    }
}
