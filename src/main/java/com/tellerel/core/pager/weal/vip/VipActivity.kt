/*
 * Plain screen, with a start helper that opens it from a context without extras.
 */
package com.tellerel.core.pager.weal.vip

import android.content.Context
import android.content.Intent
import com.tellerel.core.activities.PlainActivity

class VipActivity : PlainActivity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, VipActivity::class.java))
    }
}
