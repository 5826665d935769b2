/*
 * RecyclerView adapter for inbox messages. It uses each item's type both to choose a view holder
 * and to decide what a click does. The fragment owns the contents of items and calls notify after
 * changing them, while the adapter only reads them.
 */
package com.valvovia.canread.msgbox

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemMsgBoxChpaterBinding
import com.valvovia.canread.databinding.ItemMsgBoxCreateDayBinding
import com.valvovia.canread.databinding.ItemMsgBoxFeedbackBinding
import com.valvovia.canread.databinding.ItemMsgBoxTextBinding
import com.valvovia.canread.net.MsgClickEvent
import com.valvovia.canread.net.service.MsgBoxMessageItemModel
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.setting.feedback.FeedbackInfoActivity
import com.valvovia.tracker.Trackers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MsgBoxAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable so BaseInboxFragment can clear and fill it directly.
     */
    val items = mutableListOf<MsgBoxMessageItemModel>()

    override fun getItemViewType(position: Int): Int {
        // The item's type doubles as the view type, so the holder chosen in onCreateViewHolder
        // matches the branch taken in handleItemClick.
        return items[position].type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MsgBoxMessageItemModel.MESSAGE_TEXT -> {
                val binding =
                    ItemMsgBoxTextBinding.inflate(inflater, parent, false)
                TextViewHolder(binding)
            }

            MsgBoxMessageItemModel.MESSAGE_NEW_CHAPTER -> {
                val binding =
                    ItemMsgBoxChpaterBinding.inflate(inflater, parent, false)
                ChapterViewHolder(binding)
            }

            MsgBoxMessageItemModel.MESSAGE_FEEDBACK -> {
                val binding =
                    ItemMsgBoxFeedbackBinding.inflate(inflater, parent, false)
                FeedbackViewHolder(binding)
            }

            else -> {
                val binding = ItemMsgBoxCreateDayBinding.inflate(inflater, parent, false)
                CreateDayViewHolder(binding)
            }
        }
    }

    /**
     * Logs the message and sends a click event before navigating, so every click is tracked,
     * including one on a text item without a link.
     */
    private fun handleItemClick(model: MsgBoxMessageItemModel, activity: AppCompatActivity) {
        Log.e(
            "inbox",
            model.msgId.toString() + "," + model.type + ""
        )
        Trackers.sendTrackData(
            MsgClickEvent(
                model.msgId.toString(),
                model.type.toString(),
                ""
            )
        )
        when (model.type) {
            MsgBoxMessageItemModel.MESSAGE_NEW_CHAPTER -> {
                val content = model.messages.chapterContent!!
                // Launched on the activity's lifecycle scope, so the navigation is dropped if the
                // activity is destroyed first; the actual navigation runs on the main dispatcher.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        // A chapterId of 0 opens the book detail page; any other value opens the
                        // reader at that chapter.
                        if (content.chapterId != 0L) {
                            RouteManager.openReader(
                                activity = activity,
                                novelId = content.bookId,
                                source = "inbox",
                                chapterId = content.chapterId
                            )
                        } else {
                            RouteManager.openBookDetail(activity, content.bookId)
                        }
                    }
                }
            }

            MsgBoxMessageItemModel.MESSAGE_FEEDBACK -> {
                val content = model.messages.feedbackContent!!
                FeedbackInfoActivity.start(activity, content)
            }

            else -> {
                // A text item with no content or a blank link does nothing after tracking.
                val textContent = model.messages.txtContent ?: return
                if (textContent.link.isBlank()) return
                RouteManager.navigateToUriString(
                    activity = activity,
                    uriStr = textContent.link,
                    channel = "inbox"
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val data = items[position]
        // Only holders that implement MsgBoxViewHolder are bound; others keep their inflated
        // defaults.
        if (holder is MsgBoxViewHolder) {
            // The click lambda captures this position's item at bind time, so each rebind
            // refreshes it.
            holder.bind(data) {
                handleItemClick(data, it)
            }
        }
    }
}
