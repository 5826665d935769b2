/*
 * Base view holder for the mall list rows. It keeps each row's measured height in a map shared by
 * all holders, keyed by a per-template string. Each bind method here only applies the cached
 * height; subclasses override the one they need and call super first. Classify rows key on the
 * title, the others on the mallId as text.
 */
package app.home

import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.canread.net.service.IconItem
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.net.service.TagListData
import com.valvovia.readbook.data.entities.Book

/**
 * 基类：统一做“高度缓存”，按 key 记录 item 的测量高度
 */
open class MallViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Shared across all holders and lists for the life of the process; this code only adds or
         * overwrites entries.
         */
        val heightCache = ArrayMap<String?, Int>()
    }

    fun applyCachedHeight(cacheKey: String?) {
        // A non-empty key with a stored non-zero height fixes the row to that height. For example,
        // a key holding 480 sets layoutParams.height to 480 and skips measuring.
        if (!TextUtils.isEmpty(cacheKey) && heightCache.containsKey(cacheKey) && heightCache[cacheKey] != null && heightCache[cacheKey] != 0) {
            val h = heightCache[cacheKey]!!
            itemView.layoutParams.height = h
            return
        }
        // Otherwise the row wraps its content and the next layout pass records its height. A zero
        // measurement is not stored, so the next bind measures again.
        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val measured = itemView.measuredHeight
                if (measured != 0) {
                    heightCache[cacheKey] = measured
                }
                // Removed after the first callback, so each bind records at most one measurement.
                itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    open fun bindBanner(bannerData: MallTemplate<BannerModel>, position: Int) {
        applyCachedHeight(bannerData.mallId.toString())
    }

    open fun bindIcons(iconsData: MallTemplate<IconItem>) {
        applyCachedHeight(iconsData.mallId.toString())
    }

    open fun bindBooks(data: MallTemplate<Book>, lifecycleRegistry: Lifecycle?) {
        applyCachedHeight(data.mallId.toString())
    }

    open fun bindTags(data: MallTemplate<TagListData>) {
        applyCachedHeight(data.mallId.toString())
    }

    open fun bindRanking(info: MallTemplate<Book>) {
        applyCachedHeight(info.mallId.toString())
    }

    open fun bindClassify(data: MallTemplate<BannerModel>) {
        applyCachedHeight(data.mallTitle)
    }
}
