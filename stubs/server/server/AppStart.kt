// The start: the app on the API stand-in under Robolectric (AppStart below), and the helpers that tests share with it.
package server

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elvonex.core.common.url.Base
import com.elvonex.core.consts.MMKVConsts
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.pager.home.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rxhttp.wrapper.param.RxHttp

/** Starts the API stand-in and points the app at it, the user uid stored as a signed-in user would be ("" signed out). */
fun startServer(uid: String = "1001", edit: com.google.gson.JsonObject.() -> Unit = {}) = ApiServer(edit).also {
    Base.url = it.url
    MMKVConsts.uid = uid
}

/** Lets the server's replies come and the main looper run what they post, until rounds pass with no request out. */
fun settle(rounds: Int = 20) {
    var quiet = 0
    repeat(500) {
        if (quiet == rounds) return
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        quiet = if (RxHttp.client.dispatcher.runningCallsCount() == 0) quiet + 1 else 0
    }
}

/** The texts that show on the screen under view. */
fun texts(view: View): List<String> = when {
    !view.isShown || !view.getGlobalVisibleRect(Rect()) -> listOf()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}

/**
 * The start (mvn -q test -Dtest=AppStart): the app under Robolectric on the API stand-in, signed in as user
 * 1001; opens the four main pages in turn, prints what each shows and draws it to target/<page>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class AppStart {
    @Test
    fun start() {
        val server = startServer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        listOf("home", "games", "weal", "me").forEachIndexed { i, page ->
            activity.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(i)!!.select()
            settle(40)
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 360, 720)
            val bitmap = Bitmap.createBitmap(360, 720, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/$page.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== $page (target/$page.png)\n" + texts(root).joinToString(" | "))
        }
        server.stop()
    }
}
