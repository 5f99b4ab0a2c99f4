/*
 * Checks the home page (main page 0) of MainActivity against a test server whose reply each test
 * can edit before the page is created. Full data fills every section, and taps open the game
 * detail, a category screen, or the games tab. Emptied arrays hide their sections. A "closed"
 * field or a stopped server shows a toast and leaves the games list without an adapter. Both
 * server and activity are lateinit and set only by home() or the test itself, so that step comes
 * before anything else.
 */
package com.tellerel.core

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tellerel.core.activities.OtherSortActivity
import com.tellerel.core.game.tab.GameTabFragment
import com.tellerel.core.pager.erkai.pager.home.ErKaiHomeTuiFragment
import com.tellerel.core.pager.gamedetail.GameDetailActivity1
import com.tellerel.core.pager.home.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import server.startServer

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var server: ApiServer
    private lateinit var activity: MainActivity

    @After
    fun stop() = server.stop()

    /**
     * The edit block goes to startServer; the tests use it to change the JSON reply before the
     * page loads.
     */
    private fun home(edit: JsonObject.() -> Unit = {}): ErKaiHomeTuiFragment {
        server = startServer(edit = edit)
        // Keeps the activity so later checks can look at its fragment manager.
        return mainPage<ErKaiHomeTuiFragment>(0).also { activity = it.requireActivity() as MainActivity }
    }

    @Test
    fun showsTheHomeDataAndEachTapLeadsWhereItSays() {
        val page = home()
        val b = page.binding
        // The text is passed as the message, so a failure names the text that is missing.
        listOf("仙侠奇缘 新服开启", "排行榜", "省钱卡", "双端互通", "三国志战棋", "送648", "热门推荐", "新游抢先", "角色扮演").forEach { assertNotNull(it, b.root.find(it)) }
        assertEquals(2, (b.banner.bannerView.getChildAt(0) as ViewPager2).adapter!!.itemCount)
        assertEquals(2, b.shengqianka.revLin.adapter!!.itemCount)
        val (videoRow, imageRow) = listOf(0, 1).map { b.revGames.getChildAt(it) }
        // The first game row shows its video player and hides the big image; the second row does
        // the reverse.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.videoPlayer, R.id.bigImg).map { videoRow.findViewById<View>(it)!!.visibility })
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.videoPlayer, R.id.bigImg).map { imageRow.findViewById<View>(it)!!.visibility })

        // Takes the next started intent, checks that it opens the game detail, and compares its
        // gid extra.
        fun opens(gid: String) = assertEquals(gid, started()!!.apply { assertEquals(GameDetailActivity1::class.java.name, component!!.className) }.getStringExtra("gid"))
        videoRow.findViewById<View>(R.id.video)!!.performClick()
        opens("1")
        b.root.tap("剑影江湖")
        opens("4")
        b.root.tap("双端互通")
        opens("3")
        b.root.tap("仙侠奇缘 新服开启")
        opens("1")
        b.root.tap("卡牌策略")
        started()!!.run {
            assertEquals(OtherSortActivity::class.java.name, component!!.className)
            // A category tap starts OtherSortActivity with type "2" and the category name as
            // extras.
            assertEquals(listOf("2", "卡牌策略"), listOf(getStringExtra("type"), getStringExtra("name")))
        }
        b.root.tap("更多")
        // The more link switches MainActivity to the games page in place; no activity starts.
        assertTrue(activity.supportFragmentManager.fragments.single { it.isResumed } is GameTabFragment)
    }

    @Test
    fun sectionsWithoutDataAreHidden() {
        val b = home {
            add("slides", JsonArray())
            getAsJsonObject("home").run {
                // Empties four arrays under "home" as well as the top-level "slides" and the
                // "gids" of "shuangwan".
                listOf("gongneng", "main_slide", "sections", "fenlei").forEach { add(it, JsonArray()) }
                getAsJsonObject("shuangwan").add("gids", JsonArray())
            }
        }.binding
        // Every one of the six sections must be GONE when its data is empty.
        listOf(b.banner.root, b.gongneng.root, b.shengqianka.root, b.card, b.revGames, b.revFenLei).forEach { assertEquals(View.GONE, it.visibility) }
    }

    @Test
    fun aRefusedReplyShowsItsMessage() {
        val b = home { addProperty("closed", "服务器维护中") }.binding
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast())
        // On a refused reply the games list never gets an adapter.
        assertNull(b.revGames.adapter)
    }

    @Test
    fun aLostConnectionShowsItsMessage() {
        // Started and then stopped at once so the page meets a closed port; assigning it also sets
        // the lateinit for stop().
        server = startServer().apply { stop() }
        val b = mainPage<ErKaiHomeTuiFragment>(0).binding
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"))
        assertNull(b.revGames.adapter)
    }
}
