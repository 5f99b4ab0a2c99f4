/*
 * Renders each Nav as one item view through data binding. The whole Nav is set on the binding. The
 * icon is loaded from icon through ImageLoader, or from the icon_local resource when icon is null
 * or empty. A tap hands the Nav to NavJumper.jump.
 */
package com.tellerel.core.mine.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Nav
import com.tellerel.core.R
import com.tellerel.core.databinding.MeItemBinding
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.NavJumper

class NavAdapter(list: ArrayList<Nav>) : BaseQuickAdapter<Nav, BaseDataBindingHolder<MeItemBinding>>(
    R.layout.erkai_item_me_gongneng, list
) {
    override fun convert(holder: BaseDataBindingHolder<MeItemBinding>, item: Nav) {
        // When dataBinding is null, nothing is bound for that holder.
        holder.dataBinding?.apply {
            this.item = item
            if (item.icon.isNullOrEmpty()) {
                iv.setImageResource(item.icon_local)
            } else {
                ImageLoader.load(iv,item.icon)
            }
            root.setOnClickListener {
                NavJumper.jump(context,item)
            }
        }
    }
}
