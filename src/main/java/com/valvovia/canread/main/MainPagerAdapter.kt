/*
 * Builds the main tabs in a fixed order (mall, shelf, reward, mine) and serves them to the pager
 * by position.
 */
package com.valvovia.canread.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valvovia.canread.main.mall.MallFragment
import com.valvovia.canread.main.reward.RewardFragment
import com.valvovia.canread.main.self.ShelfFragment

// Behavior 1: only the current fragment is resumed
class MainPagerAdapter(fm: FragmentManager, removeMethod: (ShelfFragment) -> Unit) :
    FragmentPagerAdapter(fm, 1) {

    val fragments = arrayListOf<Fragment>()

    init {
        val mallFragment = MallFragment()
        val shelfFragment = ShelfFragment()
        // The callback receives the shelf fragment before the list is filled, so the caller can
        // keep a reference to that same instance.
        removeMethod.invoke(shelfFragment)
        fragments.add(mallFragment)
        fragments.add(shelfFragment)
        fragments.add(RewardFragment())
        fragments.add(MineFragment())
    }

    override fun getItem(position: Int): Fragment {
        // Valid positions run from 0 to 3; any other index throws IndexOutOfBoundsException.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
