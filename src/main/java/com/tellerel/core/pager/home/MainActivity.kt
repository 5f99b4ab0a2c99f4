/*
 * Hosts four pages in a ViewPager2 that changes page only through the bottom tabs or through
 * showHome and showMoreWeal, with tab texts taken from the main_tabs array.
 */
package com.tellerel.core.pager.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.tellerel.core.R
import com.tellerel.core.game.tab.GameTabFragment
import com.tellerel.core.mine.ui.MeFragment
import com.tellerel.core.pager.erkai.pager.home.ErKaiHomeTuiFragment
import com.tellerel.core.pager.erkai.pager.weal.WealFragment
import kotlinx.android.synthetic.main.activity_main.*

/** The start: the home, games, weal and me pages behind a bottom tab bar. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Swiping is turned off, so pages change only through tab taps or code.
        pager.isUserInputEnabled = false
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 4

            // Positions past 2 all map to MeFragment; with four items, only position 3 reaches it.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> ErKaiHomeTuiFragment()
                1 -> GameTabFragment()
                2 -> WealFragment()
                else -> MeFragment()
            }
        }
        // The array needs at least four entries, one per page, or the mediator's callback throws.
        val titles = resources.getStringArray(R.array.main_tabs)
        // autoRefresh true rebuilds the tabs when the adapter changes; smoothScroll false makes
        // tab taps jump without animation.
        TabLayoutMediator(tabs, pager, true, false) { tab, position -> tab.text = titles[position] }.attach()
    }

    /** Shows the games page. */
    fun showHome() = pager.setCurrentItem(1, false)

    /** Shows the weal page. */
    fun showMoreWeal() = pager.setCurrentItem(2, false)
}
