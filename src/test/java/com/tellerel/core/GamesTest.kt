/*
 * Drives the games tab of MainActivity (main page 1) against a test server that each test instance
 * starts. One test checks the tab titles, which fragment each inner pager position resumes, and
 * where the notice and search taps lead. The others page the recommended list to its end and
 * filter it by chip, then walk the category page through a chosen list, a type's list and that
 * list's footer of other types. page() switches the inner ViewPager2 and returns the one resumed
 * child, and every test reaches its list through it; stop() shuts the server after each test.
 */
package com.tellerel.core

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.adapters.v3.GameBorderAdapter
import com.tellerel.core.game.tab.GameTabFragment
import com.tellerel.core.game.tab.SortFragment
import com.tellerel.core.pager.erkai.pager.home.HomeRecomFragment
import com.tellerel.core.pager.gamedetail.GameDetailActivity1
import com.tellerel.core.pager.home.homesearch.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.settle
import server.startServer

@RunWith(RobolectricTestRunner::class)
class GamesTest {
    /**
     * Declared before games because properties initialise in order, so the server is up before the
     * main page is created and loads its data.
     */
    private val server = startServer()
    private val games = mainPage<GameTabFragment>(1)

    @After
    fun stop() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> page(position: Int): T {
        games.requireView().findViewById<ViewPager2>(R.id.viewpager)!!.setCurrentItem(position, false)
        settle()
        return games.childFragmentManager.fragments.single { it.isResumed } as T
    }

    /**
     * The gids in the order the adapter currently holds them.
     */
    private fun GameBorderAdapter.gids() = data.map { it.gid }

    /** The gid of the game detail screen that the app started. */
    private fun detailGid() = started()!!.apply { assertEquals(GameDetailActivity1::class.java.name, component!!.className) }.getStringExtra("gid")

    /** Scrolls to the list's end, as many times as it loads more. */
    private fun GameBorderAdapter.loadToTheEnd() = repeat(4) {
        // Each round asks for one more page unless the list has already reached End, so four
        // rounds cover lists that end within four loads; later rounds only settle.
        if (loadMoreModule.loadMoreStatus != LoadMoreStatus.End) loadMoreModule.loadMoreToLoading()
        settle()
    }

    @Test
    fun tabsHoldTheGamesOfFourTypesAndTheCategories() {
        val tabs = games.requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals(listOf("推荐", "新游", "热门", "折扣", "分类"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // Positions 0 to 3 are all HomeRecomFragment, each with type equal to its position plus
        // one.
        assertEquals(listOf(1, 2, 3, 4), (0..3).map { page<HomeRecomFragment>(it).type })
        page<SortFragment>(4)
        // Each tap is checked through the next started intent, which started() takes from the
        // queue.
        games.requireView().tap("消息")
        assertEquals(NoticeActivity::class.java.name, started()!!.component!!.className)
        games.requireView().tap("搜索游戏")
        assertEquals(SearchActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun gameListPagesToTheLastPageAndFiltersByChip() {
        val list = page<HomeRecomFragment>(0)
        val adapter = list.binding.rvRecom.adapter as GameBorderAdapter
        adapter.loadToTheEnd()
        // Seven gids after paging, ending at "11", and the status must then stay End.
        assertEquals(listOf("1", "2", "3", "4", "5", "6", "11"), adapter.gids())
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
        list.requireView().tap("仙侠")
        // Choosing the chip replaces the list with its subset: 1, 4, 6.
        assertEquals(listOf("1", "4", "6"), adapter.gids())
        list.requireView().tap("剑影江湖")
        assertEquals("4", detailGid())
        // The chosen chip's text turns white while another chip keeps #CCCCCC.
        assertEquals(listOf(Color.WHITE, Color.parseColor("#CCCCCC")), listOf("仙侠", "角色").map { list.requireView().find(it)!!.currentTextColor })
    }

    @Test
    fun categoriesShowTheChosenPageThenATypesGamesToTheLastPage() {
        val sort = page<SortFragment>(4)
        assertEquals(2, (sort.firstHeader.banner.getChildAt(0) as ViewPager2).adapter!!.itemCount)
        sort.chosenAdapter.loadToTheEnd()
        // The chosen list pages to seven gids, 1 to 7.
        assertEquals(listOf("1", "2", "3", "4", "5", "6", "7"), sort.chosenAdapter.gids())
        sort.requireView().tap("剑影江湖")
        assertEquals("4", detailGid())

        sort.requireView().tap("角色扮演")
        val primary = sort.resources.getColor(R.color.colorPrimary, null)
        // After the tap, exactly one entry of the left list carries colorPrimary, and it is the
        // tapped type.
        assertEquals(listOf("角色扮演"), sort.leftAdapter.data.filter { it.color == primary }.map { it.name })
        sort.listAdapter.loadToTheEnd()
        assertEquals(listOf("1", "2", "4", "6", "8", "10", "11", "12"), sort.listAdapter.gids())
        assertEquals(LoadMoreStatus.End, sort.listAdapter.loadMoreModule.loadMoreStatus)
        // Gids 3 and 9 are not in the type's list; they show in the other-types adapter, which
        // sits in the list's single footer.
        assertEquals(listOf("3", "9"), sort.sortOtherTypeAdapter.gids())
        assertEquals(1, sort.listAdapter.footerLayoutCount)
        sort.requireView().tap("龙城霸业")
        assertEquals("2", detailGid())
        // Scrolls the right list to its last item so the footer is laid out; tap only finds views
        // that exist as children.
        sort.db.right.scrollToPosition(sort.listAdapter.itemCount - 1)
        settle()
        sort.requireView().tap("王者策略")
        assertEquals("9", detailGid())

        sort.requireView().tap("卡牌策略")
        // A second type gives four gids in one page, ends at once, and shows no footer.
        assertEquals(listOf("3", "5", "7", "9"), sort.listAdapter.gids())
        assertEquals(LoadMoreStatus.End, sort.listAdapter.loadMoreModule.loadMoreStatus)
        assertEquals(0, sort.listAdapter.footerLayoutCount)
    }
}
