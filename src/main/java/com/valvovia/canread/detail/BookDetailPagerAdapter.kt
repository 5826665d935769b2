/*
 * Builds one BookDetailFragment per book in data for a ViewPager2. Each fragment gets its book,
 * its index and the shared unlock, tab, mall and page-position values, with any null string passed
 * as an empty one.
 */
package com.valvovia.canread.detail

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valvovia.readbook.data.entities.Book

class BookDetailPagerAdapter(
    val activity: BookInfoActivity,
    val waitUnlockTimes:Int,
    val tabId: String?,
    val tabName: String?,
    val mallId: String?,
    val data:List<Book>,
    val pagePos: String?
    ) : FragmentStateAdapter(activity) {


    override fun getItemCount(): Int {
        return data.size
    }

    override fun createFragment(pos: Int): Fragment {
       return BookDetailFragment.newInstance(data[pos],pos,waitUnlockTimes,tabId.orEmpty(),tabName.orEmpty(),mallId.orEmpty(),pagePos.orEmpty())

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps as many item views cached as there are books, so pages scrolled away are held
        // rather than rebound; with 5 books, up to 5 views stay cached.
        recyclerView.setItemViewCacheSize(data.size)
    }
}
