/*
 * Binds each Game to an activity card. A tap opens the in-app browser with the game's title and an
 * address built from the game id.
 */
package com.tellerel.core.pager.erkai.pager.weal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Game
import com.elvonex.core.consts.GlobalConsts
import com.elvonex.core.consts.GlobalKeys
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.databinding.ErkaiItemWealGameHuodongBinding
import org.jetbrains.anko.startActivity

class GameAdapter(list: ArrayList<Game>) : BaseQuickAdapter<Game, BaseDataBindingHolder<ErkaiItemWealGameHuodongBinding>>(
    R.layout.erkai_item_weal_game_huodong,
    list
) {
    override fun convert(holder: BaseDataBindingHolder<ErkaiItemWealGameHuodongBinding>, item: Game) {
        holder.dataBinding?.let {
            it.setData(item)
            it.root.setOnClickListener {
                // Anko passes the pairs as intent extras. The URL is gameActivityUrl with gid
                // appended directly, so gid "42" is added to its end with no separator.
                context.startActivity<BrowserActivity>(
                    GlobalKeys.titleKey to item.title,
                    GlobalKeys.urlKey to "${GlobalConsts.gameActivityUrl}${item.gid}"
                )
            }
        }
    }
}
