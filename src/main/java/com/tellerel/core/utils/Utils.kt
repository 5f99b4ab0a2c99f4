package com.tellerel.core.utils

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.elvonex.core.base.http.HttpConfig
import com.elvonex.core.beans.Nav
import com.elvonex.core.config.IntentKeys
import com.elvonex.core.config.UserConfig
import com.shuyu.gsyvideoplayer.StandardGSYVideoPlayer
import com.tellerel.core.App
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.pager.gamedetail.GameDetailActivity1
import java.io.Serializable
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jetbrains.anko.startActivity

fun timestamp() = (System.currentTimeMillis() / 1000).toString()

/** The API's sign, computed from the uid alone: its MD5 in hex. */
fun sign(uid: String) = MessageDigest.getInstance("MD5").digest(uid.toByteArray()).joinToString("") { "%02x".format(it) }

/** Whether a user is signed in; if not, tells the user to sign in first. */
fun checkLogin(context: Context): Boolean {
    if (UserConfig.uid.isNotEmpty()) return true
    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show()
    return false
}

fun checkLogin(fragment: Fragment) = checkLogin(fragment.requireContext())

/** The platform coin recharge page: its query carries uid, the current timestamp and the sign computed from uid alone. */
fun coinRechargeUrl() = HttpConfig.baseUrl() + "/?ct=coin&uid=${UserConfig.uid}&t=${timestamp()}&sign=${sign(UserConfig.uid)}"

object ViewUtils {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

object ClipboardUtil {
    fun startGameDetail(context: Context, gid: String) = GameDetailActivity1.start(context, gid)

    fun startGameDetail(fragment: Fragment, gid: String) = startGameDetail(fragment.requireContext(), gid)

    fun openGame(context: Context, gid: String) = startGameDetail(context, gid)

    fun openGame(fragment: Fragment, gid: String) = startGameDetail(fragment, gid)

    fun copy(text: String) = (App.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText(text, text))
}

object DimenUtil {
    fun startActivity(context: Context, activity: Class<out Activity>, extras: Array<Pair<String, Any>>) {
        val intent = Intent(context, activity)
        extras.forEach { intent.putExtra(it.first, it.second as Serializable) }
        context.startActivity(intent)
    }

    fun dp2px(fragment: Fragment, dp: Int) = (dp * fragment.resources.displayMetrics.density + 0.5f).toInt()
}

/** Shows a remote image: fetched off the main thread, nothing shown when it can't be had. */
object ImageLoader {
    private val client = OkHttpClient()

    fun load(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) return
        MainScope().launch {
            val bitmap = withContext(Dispatchers.IO) {
                runCatching { client.newCall(Request.Builder().url(url).build()).execute().use { BitmapFactory.decodeStream(it.body!!.byteStream()) } }.getOrNull()
            }
            if (bitmap != null) view.setImageBitmap(bitmap)
        }
    }
}

typealias ImageUtils = ImageLoader

/** Readies a game's video in the player; the stand-in player (stubs/) shows no cover image. */
object VideoUtils {
    fun setUp(player: StandardGSYVideoPlayer, url: String?, @Suppress("UNUSED_PARAMETER") cover: String?) = player.setUp(url!!)
}

/** Opens a nav's screen: its url in the browser, else the screen of its type; login-checked where login is set. */
object NavJumper {
    fun jump(context: Context, nav: Nav) {
        if (nav.login == 1 && !checkLogin(context)) return
        when {
            nav.url.isNotEmpty() -> context.startActivity<BrowserActivity>(IntentKeys.title to nav.name, IntentKeys.url to nav.url)
            nav.type == 101 -> context.startActivity<BrowserActivity>(
                IntentKeys.title to context.getString(R.string.ptbRecharge),
                IntentKeys.url to coinRechargeUrl()
            )
            nav.type == 102 -> context.startActivity<MyCouponActivity>()
            nav.type == 329 -> context.startActivity<PointsMallActivity>()
            else -> context.startActivity<BaseFragmentActivity>(IntentKeys.type to nav.type)
        }
    }
}

object LoadingUtils {
    fun show(dialog: Dialog) = dialog.show()
}
