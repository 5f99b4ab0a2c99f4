/*
 * Plain screen, with a start helper that opens it without extras.
 */
package com.tellerel.core.pager.home

import android.content.Context
import android.content.Intent
import com.tellerel.core.activities.PlainActivity

class ScanActivity : PlainActivity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ScanActivity::class.java))
    }
}
