/*
 * Shows a game screen with five tabs. onCreateView fills titles from five string resources before
 * inflating the layout. onViewCreated then gives that same list to the pager adapter and the
 * TabLayoutMediator, so one list sets the pages and the tab labels. It also resizes the title bar,
 * links two buttons to activities and adds a listener that puts a custom text view on whichever
 * tab is selected.
 */
package com.tellerel.core.game.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.util.ViewSizeUtil
import com.elvonex.core.base.fragment.BaseFragment
import com.tellerel.core.R
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.adapters.v3.GamePagerAdapter
import com.tellerel.core.pager.home.homesearch.SearchActivity

import kotlinx.android.synthetic.main.fragment_game.*

import org.jetbrains.anko.support.v4.dip
import org.jetbrains.anko.support.v4.startActivity

/**
 * 游戏
 */
class GameTabFragment : BaseFragment() {

    /**
     * Replaced in onCreateView, so it is full by the time onViewCreated reads it.
     */
    private var titles = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        titles = arrayListOf(
            getString(R.string.game1),
            getString(R.string.game2),
            getString(R.string.game3),
            getString(R.string.game4),
            getString(R.string.game5)
        )
        return inflater.inflate(R.layout.fragment_game, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Title bar height: 44dp plus the status bar
        // For example, at 3x density with a 72px status bar: 132 + 72 = 204px.
        ViewSizeUtil.setHeight(titleBar, dip(44) + ViewSizeUtil.getStatusBarHeight(requireActivity()))

        message.setOnClickListener {
            startActivity<NoticeActivity>()
        }
        search.setOnClickListener {
            startActivity<SearchActivity>()
        }

        viewpager.adapter = GamePagerAdapter(this, titles)
        viewpager.currentItem = 0

        // The tabs exist only after attach(), so getTabAt(0) below would return null if it ran
        // before this call; titles[position] assumes the adapter has no more pages than titles has
        // entries.
        TabLayoutMediator(tabLayout, viewpager, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.setText(titles[position])
            }
        }).attach()

        // The selected tab shows a custom text view
        val v = View.inflate(requireContext(), R.layout.tab_text, null) as TextView
        // The listener is added after this point, so it never handles tab 0 as first shown; its
        // custom view is set by hand here.
        v.text = tabLayout.getTabAt(0)?.text
        tabLayout.getTabAt(0)?.customView = v
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val v = View.inflate(requireContext(), R.layout.tab_text, null) as TextView
                v.text = tab?.text
                tab?.customView = v
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Dropping the custom view brings back the tab's default label, so only the
                // selected tab shows tab_text.
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
