package com.tellerel.core.adapters.v3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tellerel.core.game.tab.SortFragment
import com.tellerel.core.pager.erkai.pager.home.HomeRecomFragment

/** The games page's tabs: the games of types 1 to 4, then the categories. */
class GamePagerAdapter(fragment: Fragment, private val titles: List<String>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = titles.size

    override fun createFragment(position: Int): Fragment =
        if (position < 4) HomeRecomFragment.newInstance(position + 1) else SortFragment()
}
