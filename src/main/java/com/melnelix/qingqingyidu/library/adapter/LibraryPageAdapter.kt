/*
 * Supplies a ViewPager with fragments and tab titles from two parallel lists that the caller
 * fills; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page's fragment is resumed.
 */
package com.melnelix.qingqingyidu.library.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class LibraryPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Each fragment index needs a title here, or getPageTitle throws.
     */
    var mTitles: MutableList<String> = ArrayList()
    var mFragments: MutableList<Fragment> = ArrayList()
    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }
}
