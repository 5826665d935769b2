/*
 * Binds a row of category banners shown in a horizontal RecyclerView inside a custom scrollbar
 * list, with a header title and a more link. The base class applies the cached height keyed by the
 * template title. Then, when the template has a list, the shared BannerAdapter is refilled with
 * the banners and tracking fields and redrawn, and the scrollbar is set up afterwards. The more
 * link opens ClassifyGroupActivity with the full list, the tab info and the template value given
 * at construction.
 */
package app.home

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.main.mall.BannerAdapter
import com.valvovia.canread.main.mall.ClassifyGroupActivity
import com.valvovia.canread.main.mall.CustomScrollbarListView
import com.valvovia.canread.main.mall.MallItemDecoration
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.util.ClickUtils
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity

class ClassifyViewHolder(
    itemView: View,
    private val tabId: Int,
    private val tabName: String?,
    private val template: Int?
) : MallViewHolder(itemView) {

    private val header: View = itemView.findViewById(R.id.q_)
    private val titleView: TextView = header.findViewById(R.id.a8a)
    private val moreView: TextView = header.findViewById(R.id.a66)

    private val listView: CustomScrollbarListView = itemView.findViewById(R.id.xq)
    private val recyclerView: RecyclerView = listView.recyclerView

    /**
     * One adapter and one layout manager per holder are reused across binds; only their data
     * changes.
     */
    private val adapter = BannerAdapter()
    private val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

    init {
        // Added once here rather than in bind, since RecyclerView keeps every added decoration and
        // each bind would stack another one.
        recyclerView.addItemDecoration(MallItemDecoration())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindClassify(data: MallTemplate<BannerModel>) {
        super.bindClassify(data)

        val banners = data.list
        // With a null list, the adapter keeps its previous data and the more link keeps its
        // previous listener; only the title is updated.
        if (banners != null) {
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            adapter.banners = banners
            adapter.sourcePage = data.mallId.toString()
            adapter.categoryId = tabId
            adapter.trackSource = tabName
            adapter.genreId = "discover"
            adapter.traceId = data.mallTitle
            adapter.routeType = data.template
            // A full refresh is used because the whole banner list is replaced at once.
            adapter.notifyDataSetChanged()
            // Runs after the data change so the scrollbar follows the adapter's new contents.
            listView.setupScrollbar()

            // The listener is replaced on each bind and captures this bind's data and list, so it
            // opens the group for the template currently shown.
            moreView.setOnClickListener {
                if (!ClickUtils.isValidClick()) return@setOnClickListener
                val activity = EntranceActivity.instance?.get() ?: return@setOnClickListener
                ClassifyGroupActivity.start(
                    activity,
                    data.mallTitle,
                    banners as ArrayList<BannerModel>,
                    tabId = tabId.toString(),
                    mallId = data.mallId.toString(),
                    tabName = tabName,
                    template = template
                )
            }
        }

        titleView.text = data.mallTitle
    }
}
