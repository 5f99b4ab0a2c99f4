/*
 * Exercises the me page (main page 3) of MainActivity with a signed-in uid "1001" and an empty
 * uid, which both go to startServer. Signed in, the header, the three lists and the notice and
 * coin actions fill in, and the coin action opens a browser on a signed URL. Signed out, the coin
 * list is empty and a tap only toasts. Scan asks for two permissions; after a denial its dialog
 * leads to the app's settings, and once both are granted scan opens ScanActivity.
 */
package com.tellerel.core

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.elvonex.core.config.IntentKeys
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.mine.ui.MeFragment
import com.tellerel.core.pager.home.MainActivity
import com.tellerel.core.pager.home.ScanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import server.settle
import server.startServer

@RunWith(RobolectricTestRunner::class)
class MeTest {
    private lateinit var server: ApiServer
    private lateinit var activity: MainActivity
    /**
     * The order matters, since it is compared as a list with the permissions actually requested.
     */
    private val scan = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    @After
    fun stop() = server.stop()

    private fun me(uid: String): MeFragment {
        server = startServer(uid)
        // me() must run first in each test: it sets both lateinit fields.
        return mainPage<MeFragment>(3).also { activity = it.requireActivity() as MainActivity }
    }

    @Test
    fun signedInShowsTheUserCentreAndOpensActions() {
        val me = me("1001")
        val db = me.db
        assertEquals("VIP未开通", db.tvVip.text)
        // Checks the sign icon by the drawable resource it was created from.
        assertEquals(R.drawable.erkai_bg_me_sign, shadowOf(db.signIcon.drawable).createdFromResId)
        // Item counts of the coin, me and service lists: 4, 2, 2.
        assertEquals(listOf(4, 2, 2), listOf(db.revcoin, db.revMe, db.revService).map { it.adapter!!.itemCount })
        db.root.tap("消息")
        assertEquals(NoticeActivity::class.java.name, started()!!.component!!.className)
        db.root.tap("平台币")
        started()!!.run {
            assertEquals(BrowserActivity::class.java.name, component!!.className)
            // Server URL, ct and uid must match exactly, t may be any run of digits, and sign must
            // be that exact string.
            assertTrue(getStringExtra(IntentKeys.url)!!.matches(Regex("${server.url}/\\?ct=coin&uid=1001&t=\\d+&sign=b8c37e33defde51cf91e1e03e51657da")))
        }
    }

    @Test
    fun signedOutNothingOpens() {
        val db = me("").db
        assertEquals(0, db.revcoin.adapter!!.itemCount)
        db.root.tap("消息")
        // Signed out, the tap starts nothing and only toasts.
        assertNull(started())
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun scanOpensWhenGrantedAndOtherwiseAsksThenLeadsToSettings() {
        val db = me("1001").db
        db.root.tap("扫一扫")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(scan.toList(), request.requestedPermissions.toList())
        // The request also shows up as a started intent with the permission request action, and
        // started() takes it off the queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started()!!.action)
        // Denies both permissions and feeds the result back under the recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, scan, IntArray(2) { PackageManager.PERMISSION_DENIED })
        settle(2)
        val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.tellerel.core"))
        val app = RuntimeEnvironment.getApplication()
        // Registers a settings activity for that intent, so Robolectric's package manager resolves
        // it.
        shadowOf(app.packageManager).addResolveInfoForIntent(settings, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings" } })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(2)
        // filterEquals compares action, data, type, class and categories, not extras.
        assertTrue(started()!!.filterEquals(settings))

        shadowOf(app).grantPermissions(*scan)
        db.root.tap("扫一扫")
        // With both granted, the same tap goes straight to ScanActivity.
        assertEquals(ScanActivity::class.java.name, started()!!.component!!.className)
    }
}
