package com.tellerel.core.activities

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elvonex.core.config.IntentKeys

/** A screen outside this part of the app: shows its title and what its caller passed. */
open class PlainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        @Suppress("DEPRECATION")
        val passed = extras?.keySet()?.map { "$it: ${extras.get(it)}" } ?: listOf()
        setContentView(TextView(this).apply { text = (listOf(title) + passed).joinToString("\n") })
    }
}

class OtherSortActivity : PlainActivity()

class NoticeActivity : PlainActivity()

class MyCouponActivity : PlainActivity()

class PointsMallActivity : PlainActivity()

class BaseFragmentActivity : PlainActivity()

/** Shows the web page at the url extra, titled by the title extra. */
class BrowserActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(IntentKeys.title)
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra(IntentKeys.url)!!) })
    }
}
