/*
 * Builds one fragment per recommendation tab. Tab type 2 gets a first-chapter parent fragment;
 * every other type gets a tag fragment wired to the two fast-reading callbacks. Item ids are the
 * tab ids, so getItemId and containsItem must agree whenever the tab list changes.
 */
package com.valvovia.canread.main.mall.mall_tag

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.valvovia.canread.net.service.RecommendTabModel

class TabPagerAdapter(
    fa: FragmentActivity,
    private val tabs: List<RecommendTabModel>,
    private val dismissFastReading: (() -> Unit)?,
    private val showFastReading: (() -> Unit)?,
) : FragmentStateAdapter(fa) {

    /**
     * FragmentStateAdapter uses this to keep or drop saved fragments. The id is narrowed to Int
     * before being compared with the tab ids.
     */
    override fun containsItem(itemId: Long): Boolean = tabs.any { it.tabId == itemId.toInt() }

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val tabModel = tabs[position]
        return when (tabModel.tabType) {
            2 ->
                MallFirstChapterParentFragment.newInstance(position, tabModel)

            else ->
                MallTagFragment.newInstance(position, tabModel, position == 0).apply {
                    // The callbacks may be null and are passed on as they are.
                    setBottomCallback(dismissFastReading)
                    setScrollCallback(showFastReading)
                }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps a cached view for every tab, so switching tabs doesn't recreate their fragment
        // views.
        recyclerView.setItemViewCacheSize(tabs.size)
    }

    /**
     * Using tab ids as item ids lets fragments follow their tab when the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return tabs[position].tabId.toLong()
    }
}
