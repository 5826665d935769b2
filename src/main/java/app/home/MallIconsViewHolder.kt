/*
 * Shows a horizontally scrolling strip of icon entries for a mall section and tracks their display
 * and clicks. bindIcons passes the tab, the section id, the icons and a click callback to
 * IconAdapter. The adapter sends a JinGangShowEvent each time it binds a position. A click builds
 * a route URL with source parameters, navigates through RouteManager when an EntranceActivity
 * instance is available, and sends a JinGangClickEvent. The holder registers as a lifecycle
 * observer when it is built and unregisters in onDestroy.
 */
package app.home

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.ItemMallIconsItemBinding
import com.valvovia.canread.main.mall.CustomScrollbarListView2
import com.valvovia.canread.net.JinGangClickEvent
import com.valvovia.canread.net.JinGangShowEvent
import com.valvovia.canread.net.service.IconItem
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.tracker.Trackers
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder

class MallIconsViewHolder(
    view: View,
    var tabId: Int,
    var tabName: String?,
    lifecycleRegistry: LifecycleRegistry?
) : MallViewHolder(view), DefaultLifecycleObserver {
    private val scrollbarView = view.findViewById<CustomScrollbarListView2>(R.id.mall_scrolling_icons)
    private val recyclerView = scrollbarView.recyclerView
    private val adapter = IconAdapter()
    /**
     * The lifecycle is kept in a field because onDestroy needs it again to remove the observer.
     */
    private val lifecycleRegistry = lifecycleRegistry

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        // The 9f spacing is added once, at construction, so rebinding does not add the spacing
        // again.
        recyclerView.addItemDecoration(SpaceItemDecoration(9f, 0f, false))
        lifecycleRegistry?.addObserver(this)
    }

    override fun bindIcons(iconsData: MallTemplate<IconItem>) {
        super.bindIcons(iconsData)
        // tabId and tabName are copied to the adapter before setIcons, because setIcons calls
        // notifyDataSetChanged and onBindViewHolder reads these values for its show events.
        adapter.tabId = tabId.toString()
        adapter.tabName = tabName
        // The click lambda captures this bind's iconsData, so a click reports the section from the
        // latest bind.
        adapter.setIcons(iconsData.list, iconsData.mallId.toString()) { item, position ->
            onIconClick(this, iconsData, item, position)
        }
        scrollbarView.setupScrollbar()
    }

    private fun onIconClick(
        holder: MallIconsViewHolder,
        data: MallTemplate<IconItem>,
        item: IconItem,
        position: Int
    ) {
        // Navigation needs the activity reference. If that reference is null or cleared, only the
        // click event is sent.
        val activity = EntranceActivity.instance?.get()
        if (activity != null) {
            // The parameters start with "&", so they extend a query string that is already in
            // item.url. For example, "x?a=1" with mallId 7, tabName "Top" and tabId 2 becomes
            // "x?a=1&from=kingkong&mallId=7&tabName=Top&tabId=2". A null tabName is written as
            // "null".
            val url = "${item.url}&from=kingkong&mallId=${data.mallId}&tabName=${holder.tabName}&tabId=${holder.tabId}"
            RouteManager.navigateToUriString(activity, url, false, "KingKong")
        }
        Trackers.sendTrackData(
            JinGangClickEvent(
                "discover",
                holder.tabId.toString(),
                holder.tabName,
                data.mallId.toString(),
                item.id.toInt(),
                item.typeName,
                position,
                item.url
            )
        )
    }

    /**
     * Removing the observer on destroy stops the lifecycle from holding this holder.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleRegistry?.removeObserver(this)
    }

    /**
     * A simple RecyclerView adapter that only hold one kind of view.
     */
    class IconAdapter(
        var tabId: String? = "",
        var tabName: String? = "",
        var mallId: String? = ""
    ) : RecyclerView.Adapter<IconAdapter.IconViewHolder>() {
        /**
         * Holds the callback from the latest setIcons call and stays null until the first call.
         */
        private var clickListener: ((IconItem, Int) -> Unit)? = null
        private val items = ArrayList<IconItem>()

        @SuppressLint("NotifyDataSetChanged")
        fun setIcons(data: List<IconItem>?, mallId: String?, clickMethod: ((IconItem, Int) -> Unit)?) {
            this.clickListener = clickMethod
            this.mallId = mallId
            items.clear()
            if (data != null) {
                items.addAll(data)
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            val binding = ItemMallIconsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Each holder calls the adapter's current listener, so a later setIcons also
            // applies to holders that already exist.
            return IconViewHolder(binding) { item, position -> clickListener?.invoke(item, position) }
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
            val iconItem = items[position]
            holder.bind(iconItem, position)
            // A show event is sent every time a position is bound, so scrolling an icon back into
            // view or refreshing the data sends it again.
            Trackers.sendTrackData(
                JinGangShowEvent(
                    "discover",
                    tabId,
                    tabName,
                    mallId,
                    iconItem.id.toInt(),
                    iconItem.typeName,
                    position,
                    iconItem.url
                )
            )
        }

        class IconViewHolder(
            private val binding: ItemMallIconsItemBinding,
            private val clickListener: ((IconItem, Int) -> Unit)?
        ) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(item: IconItem, position: Int) {
                binding.tvTitle.text = item.typeName
                loadIcon(item.image, binding.ivIcon)

                // The listener is replaced on every bind, so a recycled view reports the item and
                // position it was bound to last.
                binding.root.setOnSafeClickListener { onItemClick(this, item, position, it) }
            }

            private fun onItemClick(
                holder: IconViewHolder,
                item: IconItem,
                position: Int,
                it: View
            ) {
                // This calls the lambda given at creation, which forwards to whatever listener the
                // adapter holds at that moment.
                holder.clickListener?.invoke(item, position)
            }

            private fun loadIcon(imgUrl: String?, imageView: SimpleDraweeView) {
                // The request and setUri use the same parsed URL. setOldController passes the
                // view's current controller to the builder so it can be reused when the view is
                // rebound.
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build()
                imageView.controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(imgUrl))
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(imageView.controller)
                    .build()
            }
        }
    }
}
