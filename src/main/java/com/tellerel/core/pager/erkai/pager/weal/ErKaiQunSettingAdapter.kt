/*
 * Binds each member cell of the settings grid and opens that member's profile when the cell is
 * tapped, as the list adapter does but with the item_erkai_qun layout.
 */
package com.tellerel.core.pager.erkai.pager.weal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.ErKaiQunSettingBean
import com.tellerel.core.databinding.ItemErkaiQunBinding

class ErKaiQunSettingAdapter(layoutResId: Int) :
    BaseQuickAdapter<ErKaiQunSettingBean.Data.Qun, BaseDataBindingHolder<ItemErkaiQunBinding>>(layoutResId) {
    override fun convert(holder: BaseDataBindingHolder<ItemErkaiQunBinding>, item: ErKaiQunSettingBean.Data.Qun) {
        // A null binding leaves the cell blank and without a click handler.
        holder.dataBinding?.let {
            it.setData(item)
            it.root.setOnClickListener {
                ErKaiQunUserActivity.start(context,item.userId)
            }
        }
    }
}
