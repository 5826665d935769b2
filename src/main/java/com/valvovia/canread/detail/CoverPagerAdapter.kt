/*
 * Feeds a classic ViewPager with the book covers held in covers. Each page is inflated fresh from
 * a layout, shows its CoverBean's cover image and promotion tags, and is added to the container.
 * The page view itself is returned as the page key, so isViewFromObject compares by equality and
 * destroyItem removes that same view.
 */
package com.valvovia.canread.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.valvovia.canread.widget.BookTagView
import com.valvovia.canread.widget.CanreadSimpleDrawView
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.R

class CoverPagerAdapter: PagerAdapter() {


    /**
     * Per-page data for one cover; either promotion info may be null.
     */
    data class CoverBean(
        val coverUrl: String,
        val isFree: Int,
        val isWaitFree: Int,
        val discountInfo: Book.DiscountInfo?,
        val limitFreeInfo: Book.LimitFreeInfo?,
        val isAdFree: Int,
    )

    val covers = ArrayList<CoverBean>()

    /**
     * Appends only and does not notify the pager, so covers added after the adapter is attached
     * need a notifyDataSetChanged call from the caller.
     */
    fun addCover(book: CoverBean) {
        covers.add(book)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return covers.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflate = LayoutInflater.from(container.context).inflate(R.layout.e5, container, false)
        val cover = covers[position]
        val img = inflate.findViewById<CanreadSimpleDrawView>(R.id.yo)
        img.setImageURI(cover.coverUrl)
        // Only the discount and limited-free info reach the tag view on this page.
        inflate.findViewById<BookTagView>(R.id.d5).applyPromotion(cover.discountInfo,cover.limitFreeInfo)
        container.addView(inflate)
        return inflate
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
