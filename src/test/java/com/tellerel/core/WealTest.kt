/*
 * Checks the welfare page (main page 2) of MainActivity against a test server. The main navigation
 * is a grid of two pages with an indicator that widens its current dot. The gift button copies a
 * code or toasts a refusal or a connection failure. A hot game opens its activity page in the
 * browser. list() finds each RecyclerView by id in the page.
 */
package com.tellerel.core

import android.content.ClipboardManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.config.IntentKeys
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.pager.erkai.pager.weal.WealFragment
import com.tellerel.core.uis.pagergridlayoutmanager.PagerGridLayoutManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.settle
import server.startServer

@RunWith(RobolectricTestRunner::class)
class WealTest {
    /**
     * Declared before weal so the server is up when the page is created.
     */
    private val server = startServer()
    private val weal = mainPage<WealFragment>(2)

    @After
    fun stop() = server.stop()

    private fun list(id: Int) = weal.requireView().findViewById<RecyclerView>(id)!!

    @Test
    fun mainNavsPageTwoByFiveWithAnIndicatorThatFollows() {
        val main = list(R.id.revMain)
        // Two grid pages of navigation items.
        assertEquals(2, (main.layoutManager as PagerGridLayoutManager).pageCount)
        val indicator = list(R.id.revLin)
        // Widths of the dot in each indicator item, in the order of the pages.
        fun widths() = (0 until indicator.childCount).map { indicator.getChildAt(it).findViewById<View>(R.id.iv)!!.layoutParams.width }
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(listOf(22, 10), widths())
        main.scrollBy(main.width, 0)
        settle(2)
        // After scrolling one full width, the wide dot (22) moves from the first page to the
        // second.
        assertEquals(listOf(10, 22), widths())
        main.tap("充值返利")
        // The nav opens BaseFragmentActivity with type 311; the default of 0 shows when the extra
        // is missing.
        assertEquals(311, started()!!.apply { assertEquals(BaseFragmentActivity::class.java.name, component!!.className) }.getIntExtra(IntentKeys.type, 0))
    }

    @Test
    fun aGiftCodeIsCopiedAndARefusalOrALostConnectionShown() {
        val gifts = list(R.id.revLB)
        gifts.getChildAt(0).findViewById<View>(R.id.btnGet)!!.performClick()
        settle()
        assertEquals("您的礼包码 XS2025A 已复制", ShadowToast.getTextOfLatestToast())
        val clipboard = weal.requireContext().getSystemService(ClipboardManager::class.java)!!
        // The code shown in the toast is also the first item of the clipboard's primary clip.
        assertEquals("XS2025A", clipboard.primaryClip!!.getItemAt(0).text)
        gifts.getChildAt(1).findViewById<View>(R.id.btnGet)!!.performClick()
        settle()
        // The second gift is refused with the server's message.
        assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast())
        // Stopped mid-test, so the same button now meets a closed connection.
        server.stop()
        gifts.getChildAt(0).findViewById<View>(R.id.btnGet)!!.performClick()
        settle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"))
    }

    @Test
    fun aHotGameOpensItsActivityPage() {
        // Scrolls so the third row exists before tap looks for its text.
        list(R.id.revHD).scrollToPosition(2)
        settle(2)
        weal.requireView().tap("仙侠奇缘")
        started()!!.run {
            assertEquals(BrowserActivity::class.java.name, component!!.className)
            assertEquals("仙侠奇缘", getStringExtra(IntentKeys.title))
            // The URL is built from the server's URL and the game's gid 1.
            assertEquals("${server.url}/?ct=app2024&ac=game_huodong&gid=1", getStringExtra(IntentKeys.url))
        }
    }
}
