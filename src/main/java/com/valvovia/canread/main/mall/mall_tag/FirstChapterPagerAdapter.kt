/*
 * Gives one fragment per book, handing each the tab id as a string and the tab name, or an empty
 * string when the name is null.
 */
package com.valvovia.canread.main.mall.mall_tag

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.valvovia.readbook.data.entities.Book

class FirstChapterPagerAdapter(
    fa: Fragment,
    private val books: ArrayList<Book>?,
    private val tabName: String?,
    private val tabId: Int
) : FragmentStateAdapter(fa) {

    /**
     * A null list yields zero pages, so createFragment and its non-null assertion are never
     * reached.
     */
    override fun getItemCount(): Int = books?.size ?: 0

    override fun createFragment(position: Int): Fragment {
        return MallFirstChapterFragment.newInstance(books!![position], tabId.toString(), tabName.orEmpty())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps one cached view per book, so pages swiped away stay built instead of being
        // recreated.
        recyclerView.setItemViewCacheSize(books?.size ?: 0)
    }
}
