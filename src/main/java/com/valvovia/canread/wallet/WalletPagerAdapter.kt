/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment, in list order.
 */
package com.valvovia.canread.wallet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// Behavior 1: only the current fragment is resumed
class WalletPagerAdapter(fragmentManager: FragmentManager, fragments: List<Fragment>) :
    FragmentPagerAdapter(fragmentManager, 1) {
    val fragments = ArrayList<Fragment>()

    /**
     * Copies the constructor list into this adapter's own list, so the pages are fixed once the
     * adapter is built.
     */
    init {
        this.fragments.clear()
        this.fragments.addAll(fragments)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
