/*
 * Binds each category into a row and cycles its background image through four drawables by
 * position. Tapping the row opens OtherSortActivity with that category's id as "type" and its name
 * as "name".
 */
package com.tellerel.core.pager.erkai.pager.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Fenlei
import com.tellerel.core.R
import com.tellerel.core.activities.OtherSortActivity
import com.tellerel.core.databinding.ErKaiFenleiItemBinding
import com.tellerel.core.utils.DimenUtil
import java.util.ArrayList

class ErKaiFenleiAdapter(fenlei: ArrayList<Fenlei>) :
    BaseQuickAdapter<Fenlei, BaseDataBindingHolder<ErKaiFenleiItemBinding>>(
        R.layout.erkai_home_fenlei, fenlei
    ) {

    override fun convert(holder: BaseDataBindingHolder<ErKaiFenleiItemBinding>, item: Fenlei) {
        // If the holder has no data binding, nothing is bound and the row gets no click listener.
        // The background repeats every four positions: position 5 gives 5 % 4 = 1, so it uses
        // erkai_bg2.
        holder.dataBinding?.let { b ->
            b.setData(item)
            when (holder.layoutPosition % 4) {
                0 -> {
                    b.ivBg.setImageResource(R.drawable.erkai_bg1)
                }
                1 -> {
                    b.ivBg.setImageResource(R.drawable.erkai_bg2)
                }
                2 -> {
                    b.ivBg.setImageResource(R.drawable.erkai_bg3)
                }
                else -> {
                    b.ivBg.setImageResource(R.drawable.erkai_bg4)
                }
            }

            // The listener captures the item bound on this call, so a recycled row always opens
            // its current category.
            b.root.setOnClickListener {
                DimenUtil.startActivity(
                    context, OtherSortActivity::class.java,
                    arrayOf("type" to item.id, "name" to item.name)
                )
            }
        }
    }
}
