/*
 * Binds one carousel row of the mall list. It configures an auto-playing, looping BannerLayout
 * once in the constructor, feeds it a template's banner list on each bind, and handles page taps.
 * bindBanner first lets the base class apply the cached row height, then skips a repeat bind of
 * the same position and list. Otherwise it stamps each banner with the template's mallId and
 * stores the list, which onPageClick later indexes by page position. Show and click tracking both
 * branch on viewType, and a tap routes through RouteManager with an open type chosen by the same
 * branch.
 */
package app.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import com.valvovia.canread.main.mall.BannerImageAdapter
import com.valvovia.canread.main.mall.BannerLayout
import com.valvovia.canread.net.MallPageRecClickEvent
import com.valvovia.canread.net.MicroBannerRecClickEvent
import com.valvovia.canread.net.MicroBannerRecShowEvent
import com.valvovia.canread.net.MicroBannerRecShowInfo
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.router.RouteManager
import com.valvovia.tracker.Trackers
import com.valvovia.util.ClickUtils
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.util.ext.DpUtils
import com.zhpan.bannerview.BannerViewPager

/**
 * Banner（含可选title、圆点）
 */
class BannerViewHolder(
    itemView: View,
    lifecycleRegistry: LifecycleRegistry,
    private val viewType: Int,
    private val tabId: Int,
    private val tabName: String?
) : MallViewHolder(itemView), BannerViewPager.OnPageClickListener {

    /**
     * container and its children are nullable lookups, so a layout without that header leaves the
     * title and dots untouched instead of failing.
     */
    private val container = itemView.findViewById<View>(R.id.q_)
    private val titleView = container?.findViewById<TextView>(R.id.a8a)
    private val dotsContainer = container?.findViewById<LinearLayout>(R.id.r7)

    val bannerLayout: BannerLayout = itemView.findViewById(R.id.cx)

    /**
     * Holds the list last handed to the banner layout. onPageClick indexes it, and bindBanner
     * compares it by identity to detect a repeat bind.
     */
    private var banners: List<BannerModel> = ArrayList()
    private val bannerAdapter = BannerImageAdapter(radius = DpUtils.dp2px(14))
    /**
     * Kept from the last bind so a tap can report which template the banner came from.
     */
    private var mallIdText: String = ""

    init {
        // This is configured once per holder, not per bind. The page margin depends on viewType
        // (8dp when it is 1, none otherwise), while the reveal width is always 8dp. Pages turn
        // every 5000 with a 500 scroll.
        bannerLayout
            .setLifecycleRegistry(lifecycleRegistry)
            .setAdapter(bannerAdapter)
            .setIndicatorMargin(
                DpUtils.dp2px(0),
                DpUtils.dp2px(0),
                DpUtils.dp2px(20),
                DpUtils.dp2px(4)
            )
            .setIndicatorSliderGap(DpUtils.dp2px(2))
            .setIndicatorSliderWidth(DpUtils.dp2px(6))
            .setAutoPlay(true)
            .setCanLoop(true)
            .setInterval(5000)
            .setScrollDuration(500)
            .setOnPageClickListener(this)
            .setPageStyle(1)
            .setRevealWidth(DpUtils.dp2px(8))
            .setPageMargin(if (viewType == 1) DpUtils.dp2px(8) else 0)

        // 默认隐藏dots
        dotsContainer?.visibility = View.GONE
    }

    override fun bindBanner(bannerData: MallTemplate<BannerModel>, position: Int) {
        super.bindBanner(bannerData, position)

        // currentIndex is -1 until the first bind. A rebind of the same position with the same
        // list returns here and keeps the banners already shown.
        if (bannerAdapter.currentIndex == position && banners === bannerData.list) return

        mallIdText = bannerData.mallId.toString()
        titleView?.text = bannerData.mallTitle

        // This is recorded before the null check on the list, so a template with no list still
        // marks this position as bound and leaves the previous banners in place.
        bannerAdapter.currentIndex = position
        bannerLayout.removeDefaultPageTransformer()

        val list = bannerData.list ?: return
        // Each banner carries the template's mallId, so the click handler can report it from the
        // model alone.
        list.forEach { it.mallId = bannerData.mallId }
        this.banners = list

        bannerLayout.create(list)

        // Show tracking is sent only for viewType -6, once per fresh bind. A repeat bind has
        // already returned above and sends nothing.
        if (viewType == -6) {
            val tracks = bannerData.list!!
                .map { MicroBannerRecShowInfo(it.novelId.toString(), it.id.toString()) }

            Trackers.sendTrackData(
                MicroBannerRecShowEvent(
                    mallId = bannerData.mallId.toString(),
                    mallType = 4,
                    recs = tracks
                )
            )
        }
    }

    override fun onPageClick(clickedView: View?, position: Int) {
        if (!ClickUtils.isValidClick()) return
        // Routing needs the entrance activity. If its reference is gone, the tap is dropped before
        // any tracking is sent.
        val activity = EntranceActivity.instance?.get() ?: return
        // A position outside the stored list returns without tracking or routing; for example,
        // position 3 with 3 banners is ignored.
        if (position >= banners.size) return

        val model = banners[position]
        val openType: String
        if (viewType == -6) {
            Trackers.sendTrackData(
                MicroBannerRecClickEvent(
                    mallId = model.mallId.toString(),
                    mallType = 4,
                    novelId = model.novelId.toString(),
                    recId = model.id.toString()
                )
            )
            openType = "litter banner"
        } else {
            Trackers.sendTrackData(
                MallPageRecClickEvent(
                    mallId = tabId,
                    mallTitle = tabName,
                    recMallId = mallIdText,
                    mallType = model.novelId.toString(),
                    novelId = model.id.toString()
                )
            )
            openType = "banner"
        }
        // openType is "litter banner" for the viewType -6 branch and "banner" for all others.
        RouteManager.openBanner(model, activity, openType)
    }
}
