package com.tellerel.core.adapters.v3

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Game
import com.tellerel.core.BR
import com.tellerel.core.R

/** A list of games that loads more page by page, each row its layout bound to the game as data. */
class GameBorderAdapter(layout: Int = R.layout.item_game_border, data: MutableList<Game>? = null) :
    BaseQuickAdapter<Game, BaseDataBindingHolder<ViewDataBinding>>(layout, data), LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: Game) {
        holder.dataBinding?.setVariable(BR.data, item)
    }
}
