/*
 * Binds each Game to a list row, gives its tags their own nested adapter, and opens the game's
 * detail screen by gid on tap.
 */
package com.tellerel.core.erkai.game

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Game
import com.tellerel.core.R
import com.tellerel.core.pager.erkai.pager.home.ErKaiGameTagAdapter
import com.tellerel.core.databinding.ErkaiItemGameBinding
import com.tellerel.core.pager.gamedetail.GameDetailActivity1
import com.tellerel.core.utils.ViewUtils

class GameAdapter(game: ArrayList<Game>) :
    BaseQuickAdapter<Game, BaseDataBindingHolder<ErkaiItemGameBinding>>(R.layout.erkai_item_game, game) {
    override fun convert(holder: BaseDataBindingHolder<ErkaiItemGameBinding>, item: Game) {
        holder.dataBinding?.run {
            game = item

            // The tag list and pay card are only filled in when the game has tags
            if (item.biaoqian.isNotEmpty()) {
                // A new tag adapter is built on each bind, so a recycled row never keeps the
                // previous game's tags.
                val biaoqianAdapter = ErKaiGameTagAdapter(item.biaoqian)
                bq.adapter = biaoqianAdapter
                ViewUtils.setVisible(bq, true)
                biaoqianAdapter.removeAllHeaderView()
                // Even when the game has tags, the pay card stays hidden unless pay is non-null
                // and non-empty.
                ViewUtils.setVisible(cardBQ, !item.pay.isNullOrEmpty())
                tvTags.text = item.pay
            } else {
                // Both views are hidden explicitly because a recycled row may still show them from
                // an earlier game.
                ViewUtils.setVisible(bq, false)
                ViewUtils.setVisible(cardBQ, false)
            }
            root.setOnClickListener {
                GameDetailActivity1.start(context, item.gid)
            }
        }
    }
}
