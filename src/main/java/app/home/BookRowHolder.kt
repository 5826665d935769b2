/*
 * Shows one mall section as a horizontal row of books, with a title, a "more" link and a countdown
 * view. The constructor finds the views, builds a BookListAdapter and a horizontal
 * LinearLayoutManager, and adds the spacing decoration. bindBooks attaches these to the recycler,
 * fills the adapter from the section's list, and hooks an exposure tracker that reports a show
 * event for each exposed position. startCountdown also swaps the title for a discount text, which
 * the next bindBooks overwrites with the section title.
 */
package app.home

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.main.mall.BaseBookAdapter
import com.valvovia.canread.main.mall.BookListAdapter
import com.valvovia.canread.main.mall.CustomScrollbarListView
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.views.LastedTimeView
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.formatUsLocale
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity

open class BookRowHolder(
    itemView: View,
    private val tabId: Int,
    private val tabName: String?,
    isUpdateCard: Boolean = false,
) : MallViewHolder(itemView) {
    private val titleView: TextView
    private val moreView: TextView
    private val timeView: LastedTimeView
    private val scrollbarList: CustomScrollbarListView
    private val recyclerView: RecyclerView
    val adapter: BaseBookAdapter
    val layoutManager: LinearLayoutManager

    init {
        titleView = itemView.findViewById(R.id.a8a)
        moreView = itemView.findViewById(R.id.a66)
        timeView = itemView.findViewById(R.id.a_4)
        scrollbarList = itemView.findViewById(R.id.xq)
        recyclerView = scrollbarList.recyclerView
        adapter = BookListAdapter(isUpdateCard = isUpdateCard)
        layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        // This is added once in init; adding it on every bind would stack the spacing.
        recyclerView.addItemDecoration(SpaceItemDecoration(4f))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindBooks(data: MallTemplate<Book>, lifecycleRegistry: Lifecycle?) {
        super.bindBooks(data, lifecycleRegistry)
        val list = data.list
        // With a null list the recycler keeps whatever it showed before, and only the title and
        // the more link are refreshed.
        if (list != null) {
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            adapter.books = list
            adapter.notifyDataSetChanged()
            adapter.selectedPosition = tabId
            adapter.sectionTitle = tabName
            adapter.sectionId = data.mallId.toString()
            scrollbarList.setupScrollbar()
            // The callback receives a position index, and trackBookShow maps it back into this
            // bind's list.
            RecyclerExposureTracker(recyclerView, lifecycleRegistry) {
                trackBookShow(list, this, data, it)
            }
        }
        titleView.text = data.mallTitle
        moreView.setOnSafeClickListener {
            BooksActivity.launch(
                itemView.context,
                mallId = data.mallId,
                title = data.mallTitle,
                tabId = tabId.toString(),
                tabName = tabName,
                page = "discover")
        }
    }

    /**
     * A time of zero or less returns before anything changes, so the title stays as the section
     * name. Otherwise the title becomes the R.string.e9 text formatted with discount, but only if
     * the entrance activity is available. The timer then starts with the given lifecycle and the
     * optional finish callback.
     */
    fun startCountdown(discount: Int, time: Long, lifecycleRegistry: Lifecycle?, onFinish: (() -> Unit)?) {
        if (time <= 0) {
            return
        }
        EntranceActivity.instance?.get()?.let {
            titleView.text = String.formatUsLocale(it.getString(R.string.e9), discount)
        }
        timeView.setLifecycleRegistry(lifecycleRegistry)
        timeView.setCallbacks { onFinish?.invoke() }
        timeView.startCountdown(time)
    }

    companion object {
        // Reports the exposed book.
        private fun trackBookShow(
            list: List<Book>,
            holder: BookRowHolder,
            template: MallTemplate<Book>,
            it: Int
        ) {
            // Positions past the end of the list send nothing. For example, index 5 with 5 books
            // reports no event.
            if (list.isNotEmpty() && it < list.size) {
                val book = list[it]
                Trackers.sendTrackData(
                    RecNovelShowEvent(
                        template.mallId.toString(),
                        "discover",
                        holder.tabId.toString(),
                        holder.tabName,
                        book.mId.toString(),
                        book.mId.toString(),
                        book.traceId,
                    )
                )
            }
        }
    }

}
