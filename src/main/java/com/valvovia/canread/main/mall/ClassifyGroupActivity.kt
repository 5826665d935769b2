/*
 * Shows a list of BannerModel entries in a two-column grid under a title bar. start packs the
 * list, title, tab, mall and template values into the Intent, and onCreate reads them back. If the
 * list is missing, onCreate shows a toast and closes the screen. Otherwise it sets up a
 * HomeBannerAdapter with those values as tags for tracking and sends a show event.
 */
package com.valvovia.canread.main.mall

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityClassifyGroupBinding
import com.valvovia.canread.net.GenresDetailShowEvent
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil

class ClassifyGroupActivity : BaseActivity<ActivityClassifyGroupBinding>() {

    companion object {

        /**
         * Callers must pass the list under "data", because onCreate closes the screen when that
         * extra can't be read back as a parcelable list.
         */
        fun start(
            context: Context, title: String, data: ArrayList<BannerModel>,
            tabId: String?, mallId: String?, tabName: String?, template: Int?
        ) {
            val intent = Intent(context, ClassifyGroupActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("title", title)
            intent.putExtra("tabId", tabId)
            intent.putExtra("tabName", tabName)
            intent.putExtra("mallId", mallId)
            intent.putExtra("template", template)
            context.startActivity(intent)
        }
    }

    private var title: String? = null

    override fun getVBin(): ActivityClassifyGroupBinding =
        ActivityClassifyGroupBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning right after finish() keeps the binding, the adapter and the tracking event
        // from running for an empty screen.
        val data: ArrayList<BannerModel>? = intent?.getParcelableArrayListExtra("data")
        if (data == null) {
            ToastUtil.showToast("There is no classify")
            finish()
            return
        }
        // The tab, name and mall values are null when their extras are absent, and the adapter
        // tags set below then get null too.
        if (intent != null) {
            tabId = intent?.getStringExtra("tabId")
            tabName = intent?.getStringExtra("tabName")
            mallId = intent?.getStringExtra("mallId")
            title = intent?.getStringExtra("title")
        }
        mViewBinding.titleBar.tvTitle.text = title
        val recyclerView = mViewBinding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.addItemDecoration(ItemSpacingDecoration())
        // When the template extra is absent, getIntExtra falls back to 0.
        val bannerAdapter = HomeBannerAdapter(false, "genres_detail", intent?.getIntExtra("template", 0))
        bannerAdapter.setItems(data)
        // Values map as follows: mallId becomes pageName, tabName becomes templateTag, tabId
        // becomes sourceTag, and the title becomes sectionName.
        bannerAdapter.pageName = mallId
        bannerAdapter.templateTag = tabName
        bannerAdapter.sourceTag = tabId
        bannerAdapter.sectionName = title
        recyclerView.adapter = bannerAdapter
        mViewBinding.titleBar.ivBack.setOnClickListener{ finish() }
        Trackers.sendTrackData(GenresDetailShowEvent())
    }


    /**
     * Gives every cell the same inset on all sides: 7.5dp left and right, 7dp top and bottom. Two
     * neighbouring cells are therefore 15dp apart across and 14dp apart down, and the outer edges
     * get one inset each.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        private val horizontalSpacing = SizeUtils.dp2px(7.5f)
        private val verticalSpacing = SizeUtils.dp2px(7f)

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // The indexed assignment calls Rect.set(left, top, right, bottom).
            outRect[horizontalSpacing, verticalSpacing, horizontalSpacing] = verticalSpacing
        }
    }
}
