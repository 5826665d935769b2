/*
 * Supplies the zhpan banner library with pages for BannerModel items: the library inflates the
 * layout returned by getLayoutId, then calls bindData for each page, which sets the content
 * padding and loads the model's image into a Fresco SimpleDraweeView.
 */
package com.valvovia.canread.main.mall

import android.widget.LinearLayout
import com.zhpan.bannerview.BaseViewHolder
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.yaread.R
import com.facebook.drawee.view.SimpleDraweeView
import com.welbefen.util.ext.DpUtils
import com.zhpan.bannerview.BaseBannerAdapter

class BannerImageAdapter constructor(
    private val radius: Int = DpUtils.dpToPx(8),
    private val paddingBottom: Int = DpUtils.dpToPx(0),
) : BaseBannerAdapter<BannerModel>() {

    var currentIndex = -1

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.d7
    }

    override fun bindData(holder: BaseViewHolder<BannerModel>, data: BannerModel, position: Int, pageSize: Int) {
        val llContent = holder.findView<LinearLayout>(R.id.qt)
        // Padding is set on every bind, so a recycled page always takes this adapter's
        // paddingBottom; only the bottom side comes from the constructor.
        llContent.setPadding(DpUtils.dpToPx(0), DpUtils.dpToPx(0), DpUtils.dpToPx(0), paddingBottom)
        val sdvCover = holder.findView<SimpleDraweeView>(R.id.ym)
        sdvCover.setImageURI(data.image)

    }

}
