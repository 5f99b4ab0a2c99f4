/*
 * Starts MainActivity against a test server and checks its four tab titles. Selecting each tab
 * must leave that tab's page as the only resumed fragment. It then calls showHome, which lands on
 * the games page at pager item 1, and showMoreWeal, which lands on the welfare page.
 */
package com.tellerel.core

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.game.tab.GameTabFragment
import com.tellerel.core.mine.ui.MeFragment
import com.tellerel.core.pager.erkai.pager.home.ErKaiHomeTuiFragment
import com.tellerel.core.pager.erkai.pager.weal.WealFragment
import com.tellerel.core.pager.home.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.settle
import server.startServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Must run before MainActivity is built in the test.
     */
    private val server = startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun tabsShowTheFourPagesAndShortcutsSelectThem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        assertEquals(listOf("首页", "游戏", "福利", "我的"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val pages = listOf(ErKaiHomeTuiFragment::class, GameTabFragment::class, WealFragment::class, MeFragment::class)
        // Class of the single resumed fragment; single throws if none or several are resumed.
        fun shown() = activity.supportFragmentManager.fragments.single { it.isResumed }::class
        pages.forEachIndexed { i, page ->
            tabs.getTabAt(i)!!.select()
            settle(2)
            assertEquals(page, shown())
        }
        activity.showHome()
        settle(2)
        assertEquals(GameTabFragment::class, shown())
        // showHome must also leave the pager at item 1, not only resume the games page.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
        activity.showMoreWeal()
        settle(2)
        assertEquals(WealFragment::class, shown())
    }
}
