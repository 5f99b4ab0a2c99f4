/*
 * Starts the game detail screen, passing the game id as the gid extra that it displays.
 */
package com.tellerel.core.pager.gamedetail

import android.content.Context
import android.content.Intent
import com.tellerel.core.activities.PlainActivity

class GameDetailActivity1 : PlainActivity() {
    companion object {
        fun start(context: Context, gid: String) = context.startActivity(Intent(context, GameDetailActivity1::class.java).putExtra("gid", gid))
    }
}
