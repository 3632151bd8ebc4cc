/*
 * Supplies the three main pages to a ViewPager in a fixed order, bookcase, library, mine, which
 * matches the tab order built in MainModel.
 */
package com.melnelix.qingqingyidu.start.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.melnelix.qingqingyidu.base.BaseFragment
import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment
import com.melnelix.qingqingyidu.library.ui.LibraryFragment
import com.melnelix.qingqingyidu.mine.ui.MineFragment

/**
 * With this behavior only the page on screen is resumed, and pages off screen stop at STARTED.
 */
class MyPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var mFragments: MutableList<BaseFragment<*, *>> = mutableListOf(
        BookcaseFragment.sBookcaseFragment,
        LibraryFragment.instance,
        MineFragment.sMineFragment
    )

    /**
     * Position must be 0 to 2, since any other index throws from the list lookup.
     */
    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

}
