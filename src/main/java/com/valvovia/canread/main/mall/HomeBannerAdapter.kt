/*
 * Shows banner images from a private copy of the list passed to setItems and opens a destination
 * when one is tapped. The template given at construction decides the destination. pageName and
 * templateTag, set afterwards, are passed on to the screen that opens.
 */
package com.valvovia.canread.main.mall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.valvovia.canread.databinding.ItemBannerBinding
import com.valvovia.canread.databinding.ItemBannerConstraintBinding
import com.valvovia.canread.main.genres.GenresClassifyActivity
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.canread.router.RouteManager
import com.valvovia.yaread.R
import com.facebook.drawee.view.SimpleDraweeView
import com.valvovia.canread.util.ActivityFinder

/**
 * isHome picks between two item layouts in onCreateViewHolder, and template picks what a tap
 * opens.
 */
class HomeBannerAdapter(val isHome:Boolean, val fromPage: String? = null, val template: Int? = null) : RecyclerView.Adapter<HomeBannerAdapter.HomeBannerHolder>() {
    var sourceTag: String? = null
    var templateTag: String? = null
    var pageName: String? = null
    var sectionName: String? = null
    private val items = ArrayList<BannerModel>()

    override fun onBindViewHolder(holder: HomeBannerHolder, position: Int) {
        val item = items[position]
        holder.image.setImageURI(item.image)
        holder.image.setOnClickListener {
            when (template) {
                13 -> {
                    // Template 13 needs an activity, found from the tapped view, and the tap does
                    // nothing if none is found. Any other template, including null, opens the
                    // genre page from the view's context, passing the banner name or an empty
                    // string.
                    val activity = ActivityFinder.findActivity(it)
                    activity?.let {
                        RouteManager.openBannerDetail(activity, pageName, item.name ?: "", item.id)
                    }
                }
                else -> {
                    GenresClassifyActivity.start(it.context, item.name ?: "", from=pageName, tabName = templateTag)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBannerHolder {
        val view: View
        if(isHome){
            // Home items get a fixed size of 156 by 64 dp, set on the layout params that come from
            // inflating against the parent.
            view = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            view.layoutParams.width =SizeUtils.dp2px(156f)
            view.layoutParams.height =SizeUtils.dp2px(64f)

        }else{
            view =  ItemBannerConstraintBinding.inflate(LayoutInflater.from(parent.context)).root
        }
        return HomeBannerHolder(view)
    }

    /**
     * 设置列表
     * @param value
     */
    fun setItems(value: ArrayList<BannerModel>) {
        // The given list is copied, so later changes to the caller's list do not appear until
        // setItems is called again. The whole list is then redrawn.
        items.clear()
        items.addAll(value)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class HomeBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<SimpleDraweeView>(R.id.ym)
        val titleView = itemView.findViewById<TextView>(R.id.a8a)
    }

}
