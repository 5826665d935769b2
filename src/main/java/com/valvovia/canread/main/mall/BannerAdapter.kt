/*
 * Shows banner images from the public banners list and handles taps on them. A tap opens either a
 * banner detail page or a genre page through the entrance activity. It then reports the click to
 * the tracker, using the fields set on the adapter, so callers fill banners and those fields
 * before rows are bound.
 */
package com.valvovia.canread.main.mall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.main.genres.GenresClassifyActivity
import com.valvovia.canread.net.MallPageRecClickEvent
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.canread.router.RouteManager
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity

class BannerAdapter : RecyclerView.Adapter<BookViewHolder>() {
    var banners: List<BannerModel> = listOf()
    var sourcePage: String = ""
    var categoryId: Int = -1
    var trackSource: String? = ""
    var genreId: String = ""
    var traceId: String = ""
    var routeType: Int? = -1
    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val banner = banners[position]
        holder.cover.setImageURI(banner.image)
        holder.cover.setOnClickListener {
            // Navigation happens only when EntranceActivity.instance and the activity it refers to
            // are both non-null. Otherwise the tap opens nothing, but the tracking event below is
            // still sent.
            val activityRef = EntranceActivity.instance
            activityRef?.get()?.let { activity ->
                if (routeType==13){
                    RouteManager.openBannerDetail(activity, sourcePage, banner.name ?: "", banner.id)
                } else {
                    GenresClassifyActivity.start(activity, banner.name ?: "", from=sourcePage, tabName = trackSource)

                }
            }
            Trackers.sendTrackData(
                MallPageRecClickEvent(
                    mallId = categoryId,
                    mallTitle = trackSource,
                    recMallId = sourcePage,
                    mallType = banner.novelId.toString(),
                    novelId = banner.id.toString()
                )
            )
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dd,
            null)
        return BookViewHolder(view)
    }

    override fun getItemCount(): Int {
        return banners.size
    }
}
