/*
 * Pages a list of fragments copied at construction, with only the current page resumed; a null
 * list gives zero pages.
 */
package com.valvovia.canread.main.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabAdapter(fm: FragmentManager, data: ArrayList<Fragment>?) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: ArrayList<Fragment> = ArrayList()

    init {
        fragments.clear()
        data?.let {
            fragments.addAll(it)
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
