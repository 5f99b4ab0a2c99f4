/*
 * Binds each member row of the group list and opens that member's profile screen when the row is
 * tapped.
 */
package com.tellerel.core.pager.erkai.pager.weal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.ErKaiQunSettingBean
import com.tellerel.core.databinding.ItemErkaiQun1Binding

class ErKaiQunListAdapter(layoutResId: Int) :
    BaseQuickAdapter<ErKaiQunSettingBean.Data.Qun, BaseDataBindingHolder<ItemErkaiQun1Binding>>(layoutResId) {
    override fun convert(holder: BaseDataBindingHolder<ItemErkaiQun1Binding>, item: ErKaiQunSettingBean.Data.Qun) {
        // A row whose binding is null is left unbound and gets no click handler.
        holder.dataBinding?.let {
            it.setData(item)
            it.root.setOnClickListener {
                // The userId is sent under the "qunid" extra, which the profile screen passes to
                // fetchQunUser.
                ErKaiQunUserActivity.start(context,item.userId)
            }
        }
    }
}
