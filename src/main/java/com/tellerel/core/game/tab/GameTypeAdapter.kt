/*
 * Binds each Sort to an item layout and styles tv by item.isSelect. A selected item gets colored
 * bold text and a left tag drawable. Other items get font_33 plain text and no drawable. Both
 * branches set every property, so a reused row never keeps the last item's look.
 */
package com.tellerel.core.game.tab

import android.graphics.Color
import android.graphics.Typeface

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Sort
import com.tellerel.core.R
import com.tellerel.core.databinding.ErkaiItemGameTypeBinding

import org.jetbrains.anko.textColorResource

class GameTypeAdapter : BaseQuickAdapter<Sort, BaseDataBindingHolder<ErkaiItemGameTypeBinding>>(R.layout.erkai_item_game_type) {

    override fun convert(holder: BaseDataBindingHolder<ErkaiItemGameTypeBinding>, item: Sort) {

        holder.dataBinding?.apply {

            sort = item

            if (item.isSelect) {

                tv.setTextColor(Color.parseColor("#FA8C08"))
                tv.typeface = Typeface.DEFAULT_BOLD

                val drawableLeft = context.resources.getDrawable(R.drawable.erkai_bg_left_type_tag)
                tv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,
                        null,
                        null,
                        null)

            } else {

                tv.textColorResource = R.color.font_33
                tv.typeface = Typeface.DEFAULT

                // Clearing all four drawables removes any tag left on a reused view by a selected
                // item.
                tv.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        null,
                        null)
            }
        }
    }
}
