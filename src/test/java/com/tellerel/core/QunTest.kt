/*
 * Opens the group screens directly, each with one string extra, against a test server that keeps
 * changes for the rest of the test. The settings screen shows the member count and list, its count
 * opens the member list, and quitting asks first. Cancel keeps the screen open; confirm finishes
 * it with RESULT_OK, and a fresh open then counts one member fewer. The member list opens the
 * tapped member's profile by its id. The profile shows its sections, ratings and linked game, and
 * hides the sections that are empty for another member.
 */
package com.tellerel.core

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.pager.erkai.pager.weal.ErKaiQunListActivity
import com.tellerel.core.pager.erkai.pager.weal.ErKaiQunSettingActivity
import com.tellerel.core.pager.erkai.pager.weal.ErKaiQunUserActivity
import com.tellerel.core.pager.gamedetail.GameDetailActivity1
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.settle
import server.startServer

@RunWith(RobolectricTestRunner::class)
class QunTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    /**
     * Builds the activity with the extra and runs it to resumed, then settles, so that the server
     * replies are shown before checks begin.
     */
    private inline fun <reified A : Activity> open(key: String, value: String) =
        Robolectric.buildActivity(A::class.java, Intent(RuntimeEnvironment.getApplication(), A::class.java).putExtra(key, value))
            .setup().get().also { settle() }

    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        settle()
    }

    @Test
    fun settingsShowsTheMembersAndQuittingReturnsOkOnceTheServerTookUsOut() {
        val settings = open<ErKaiQunSettingActivity>("id", "88")
        assertEquals("共3人", settings.mDatabind.tvNum.text)
        assertEquals(3, settings.mDatabind.rev.adapter!!.itemCount)
        settings.mDatabind.root.tap("共3人")
        // The count opens the member list for the same group id.
        assertEquals("88", started()!!.apply { assertEquals(ErKaiQunListActivity::class.java.name, component!!.className) }.getStringExtra("id"))
        settings.mDatabind.btnExit.performClick()
        answer(DialogInterface.BUTTON_NEGATIVE)
        // The negative button leaves the screen open.
        assertFalse(settings.isFinishing)
        settings.mDatabind.btnExit.performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(settings.isFinishing)
        // RESULT_OK comes only after the confirmed quit.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        // A second screen for group 88 shows the quit the server took: 3 members become 2.
        assertEquals("共2人", open<ErKaiQunSettingActivity>("id", "88").mDatabind.tvNum.text)
    }

    @Test
    fun listOpensTheProfileOfTheTappedMember() {
        val list = open<ErKaiQunListActivity>("id", "88")
        assertEquals(3, list.mDatabind.rev.adapter!!.itemCount)
        list.mDatabind.root.tap("阿杰")
        // The profile is opened with the tapped member's id as qunid.
        assertEquals("1002", started()!!.apply { assertEquals(ErKaiQunUserActivity::class.java.name, component!!.className) }.getStringExtra("qunid"))
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun profileShowsItsSectionsAndHidesEmptyOnes() {
        val db = open<ErKaiQunUserActivity>("qunid", "1002").mDatabind
        assertEquals(listOf(1, 2, 2), listOf(db.revWan, db.revQuan, db.revPing).map { it.adapter!!.itemCount })
        val (rated, unrated) = listOf(0, 1).map { db.revPing.getChildAt(it) }
        // The first review carries 4 stars and the second 5.
        assertEquals(listOf(4f, 5f), listOf(rated, unrated).map { it.findViewById<RatingBar>(R.id.rbStar)!!.rating })
        assertEquals("2", rated.find("2")!!.text)
        // Only the first review shows a linked game.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(rated, unrated).map { it.findViewById<View>(R.id.conGame)!!.visibility })
        db.root.tap("龙城霸业")
        assertEquals("2", started()!!.apply { assertEquals(GameDetailActivity1::class.java.name, component!!.className) }.getStringExtra("gid"))

        val empty = open<ErKaiQunUserActivity>("qunid", "1003").mDatabind
        // For member 1003, the playing and review sections are hidden and only the circle section
        // shows.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(empty.zaiwan, empty.quanzi, empty.pinglun).map { it.visibility })
    }
}
