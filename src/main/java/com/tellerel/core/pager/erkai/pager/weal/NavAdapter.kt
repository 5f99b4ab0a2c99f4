/*
 * Binds each Nav to an ItemNavBinding row and turns a tap into navigation. A copy of the tapped
 * item goes to NavJumper.jump, except the type-0 entry with the checked name, which MainActivity
 * opens through showMoreWeal.
 */
package com.tellerel.core.pager.erkai.pager.weal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Nav
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemNavBinding
import com.tellerel.core.pager.home.MainActivity
import com.tellerel.core.utils.NavJumper

class NavAdapter(list: ArrayList<Nav>) :
    BaseQuickAdapter<Nav, BaseDataBindingHolder<ItemNavBinding>>(R.layout.erkai_item_home_tui_gongneng, list) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemNavBinding>,
        item: Nav
    ) {
        holder.setIsRecyclable(true)
        holder.dataBinding?.item = item
        holder.itemView.setOnClickListener {
            // The copy carries only name, type, icon, login and url, so any other Nav field stays
            // at its default value.
            val nav = Nav()
            nav.apply {
                this.name = item.name
                this.type = item.type
                this.icon = item.icon
                this.login = item.login
                this.url = item.url
            }
            // The "更多福利" entry is handled by MainActivity itself instead of the generic jump
            if (nav.type == 0 && nav.name == "更多福利"){
                (context as MainActivity).showMoreWeal()
            }else {
                NavJumper.jump(context, nav)
            }

        }
    }
}
