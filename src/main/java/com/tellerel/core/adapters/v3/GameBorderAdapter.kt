package com.tellerel.core.adapters.v3

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Game
import com.tellerel.core.BR
import com.tellerel.core.R
import com.tellerel.core.pager.gamedetail.GameDetailActivity1

/**
 * A list of games that loads more page by page, each row its layout bound to the game as data; a tap
 * on a row opens that game's detail unless the caller sets its own item click.
 */
class GameBorderAdapter(layout: Int = R.layout.item_game_border, data: MutableList<Game>? = null) :
    BaseQuickAdapter<Game, BaseDataBindingHolder<ViewDataBinding>>(layout, data), LoadMoreModule {
    init { setOnItemClickListener { _, _, position -> GameDetailActivity1.start(context, getItem(position).gid) } }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: Game) {
        holder.dataBinding?.setVariable(BR.data, item)
    }
}
