/*
 * Handles taps on a title's featured header by opening the detail screen for the title's first
 * game, using the title adapter's context.
 */
package com.tellerel.core.pager.erkai.pager.home

import android.view.View
import com.elvonex.core.beans.GameTitle
import com.tellerel.core.erkai.game.GameAdapter
import com.tellerel.core.pager.gamedetail.GameDetailActivity1

internal class GameTitleClickListener(private val gameAdapter: GameAdapter, private val titleAdapter: GameTitleAdapter,val gameTitle: GameTitle):View.OnClickListener{
    override fun onClick(v: View?) {
        // Expects a non-empty list, which GameTitleAdapter checks before attaching this listener.
        GameDetailActivity1.start(titleAdapter.context,gameTitle.list[0].gid)
    }

}
