/*
 * Binds each GameTitle section row by setting its binding data and giving it a nested GameAdapter
 * over the section's games. When that list has entries, it inflates a header built from the first
 * game and adds it above the nested list. The header shows a video player if the first game has a
 * video, a large image if it has only an image, and otherwise hides its clickable area.
 * GameTitleClickListener handles taps on that area.
 */
package com.tellerel.core.pager.erkai.pager.home

import android.content.Context
import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.GameTitle
import com.tellerel.core.R
import com.tellerel.core.databinding.ErkaiHeaderVideoBinding
import com.tellerel.core.databinding.ErkaihomeGameBinding
import com.tellerel.core.erkai.game.GameAdapter
import com.tellerel.core.utils.ImageUtils
import com.tellerel.core.utils.VideoUtils
import com.tellerel.core.utils.ViewUtils

class GameTitleAdapter(game: ArrayList<GameTitle>) :
    BaseQuickAdapter<GameTitle, BaseDataBindingHolder<ErkaihomeGameBinding>>(
        R.layout.erkaihome_game,
        game
    ) {

    override fun convert(
        holder: BaseDataBindingHolder<ErkaihomeGameBinding>,
        item: GameTitle
    ) {
        val binding = holder.dataBinding
        binding?.run {
            setData(item)
            // A new nested adapter is created on every bind, so a recycled row never keeps the
            // previous section's games.
            val gameAdapter = GameAdapter(item.list)
            rev.adapter = gameAdapter
            // With no games there is nothing to feature, so the row keeps the empty nested list
            // and gets no header.
            if ( item.list.isNullOrEmpty()){
                return
            }
            // The inflater comes from the adapter's context, so the header is inflated without a
            // parent and added as a header view.
            val inflater=context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val video=ErkaiHeaderVideoBinding.inflate(inflater)
            video.video.setOnClickListener(GameTitleClickListener(gameAdapter, this@GameTitleAdapter,item))
            // Video takes priority over image: a game with both shows the player and passes the
            // image along to VideoUtils.
            if (!item.list[0].video.isNullOrEmpty()){
                ViewUtils.setVisible(video.bigImg,false)
                ViewUtils.setVisible(video.videoPlayer,true)
                ViewUtils.setVisible(video.video,true)
                VideoUtils.setUp(video.videoPlayer,item.list[0].video,item.list[0].image)
                gameAdapter.addHeaderView(video.root)
            } else{
                val image=item.list[0].image
                if ( !image.isNullOrEmpty()){
                    ViewUtils.setVisible(video.videoPlayer,false)
                    ViewUtils.setVisible(video.bigImg,true)
                    ViewUtils.setVisible(video.video,true)
                    ImageUtils.load(video.bigImg, item.list[0].image)
                    gameAdapter.addHeaderView(video.root)
                }else{
                    // Neither video nor image: the header is still added, and only its clickable
                    // area is hidden.
                    ViewUtils.setVisible(video.video,false)
                    gameAdapter.addHeaderView(video.root)
                }
            }
        }
    }

}
