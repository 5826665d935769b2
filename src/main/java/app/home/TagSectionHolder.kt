/*
 * Shows a mall section of tags in a two-row, horizontally scrolling staggered grid under a visible
 * title. The constructor wires the recycler with its layout manager, decoration and TagAdapter,
 * hides the R.id.r7 view, and registers the holder as an observer of the given lifecycle registry.
 * bindTags refreshes the title, gives the adapter the tag list and a click handler, and reports a
 * show event covering every tag. A tag click opens the book listing filtered by that tag and sends
 * a click event. On destroy, the scrollbar's scroll listener is removed and the observer
 * unregistered.
 */
package app.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valvovia.canread.main.mall.StaggeredScrollbarListView
import com.valvovia.canread.main.mall.MallItemDecoration
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.net.MallPageRecEvent
import com.valvovia.canread.net.MallRecShowInfo
import com.valvovia.canread.net.TagsClickEvent
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.net.service.TagListData
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity

class TagSectionHolder(
    view: View,
    private val lifecycleRegistry: LifecycleRegistry?,
    private val tabName: String?,
    private val tabId: Int
) : MallViewHolder(view), DefaultLifecycleObserver {

    private val scrollbarList: StaggeredScrollbarListView
    private val tagAdapter: TagAdapter
    private val titleView: TextView

    init {
        scrollbarList = view.findViewById(R.id.y0)
        val tagAdapter = TagAdapter()
        scrollbarList.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        scrollbarList.recyclerView.addItemDecoration(MallItemDecoration())
        scrollbarList.recyclerView.adapter = tagAdapter
        view.findViewById<View>(R.id.r7).visibility = View.GONE
        this.tagAdapter = tagAdapter
        // With a null registry no observer is added, so onDestroy never runs for this holder.
        lifecycleRegistry?.addObserver(this)
        titleView = view.findViewById(R.id.a8a)
        titleView.visibility = View.VISIBLE
    }

    override fun bindTags(data: MallTemplate<TagListData>) {
        super.bindTags(data)
        titleView.text = data.mallTitle
        // The handler is replaced on each bind. The listing opens only while the entrance activity
        // can be reached, but the click event is sent either way.
        tagAdapter.setTags(data.list) { tag ->
            EntranceActivity.instance?.get()?.let { activity ->
                BooksActivity.launch(
                    activity, title = data.mallTitle, tags = tag, tabId = tabId.toString(), tabName = tabName,
                    page = "Tags"
                )
            }
            Trackers.sendTrackData(TagsClickEvent(data.mallId.toString(), tag))
        }
        // This is sent once per bind, with one entry per tag: the fixed "0" first, then the tag
        // id. For example, three tags give three entries, and a null list sends an empty entry
        // list.
        Trackers.sendTrackData(
            MallPageRecEvent(
                tabId,
                tabName,
                data.mallId.toString(),
                data.list?.map { MallRecShowInfo("0", it.id.toString()) }.orEmpty()
            )
        )

    }
    /**
     * This and the other callbacks except onDestroy only call the interface defaults.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        scrollbarList.removeScrollListener()
        lifecycleRegistry?.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }


    /**
     * Keeps its own copy of the tags. setTags clears the copy and refills it, so passing null
     * empties the grid.
     */
    class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
        private val tags: ArrayList<TagListData> = arrayListOf()
        /**
         * View holders read this field through the lambda built in onCreateViewHolder. Holders
         * created before a later setTags therefore still call the newest handler.
         */
        private var clickMethod: ((String) -> Unit)? = null
        @SuppressLint("NotifyDataSetChanged")
        fun setTags(data: List<TagListData>?, clickMethod: ((String) -> Unit)?) {
            this.clickMethod = clickMethod
            tags.clear()
            data?.let {
                tags.addAll(it)
            }
            notifyDataSetChanged()
        }
        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            holder.bindTag(tags[position].tag)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            return TagViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.jg, parent, false),
                { tag -> clickMethod?.invoke(tag) }
            )
        }

        override fun getItemCount(): Int {
            return tags.size
        }

        class TagViewHolder(view: View, private val clickListener: ((String) -> Unit)?) :
            RecyclerView.ViewHolder(view) {
            private val tagView: TextView = view.findViewById(R.id.a7x)

            fun bindTag(tag: String) {
                tagView.text = tag
                // The listener is set again on each bind, so a recycled view reports the tag it
                // now shows.
                tagView.setOnClickListener {
                    clickListener?.invoke(tag)
                }
            }
        }
    }
}
