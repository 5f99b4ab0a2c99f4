/*
 * Supplies banner pages for Slide items. Each page is bound through data binding, hides its name
 * view when the name is blank, fills a horizontal tag list and shows the type followed by a space.
 */
package com.tellerel.core.pager.erkai.pager.home

import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.beans.Slide
import com.tellerel.core.R
import com.tellerel.core.databinding.ErKaiBannerItemBinding
import com.tellerel.core.utils.ViewUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class ErKaiHomeTuiBannerAdapter(
    var context: Context
) : BaseBannerAdapter<Slide>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.erkai_item_home_tui_banner
    }

    override fun bindData(holder: BaseViewHolder<Slide>, data: Slide, position: Int, pageSize: Int) {
        // The holder's view is bound again on every call. If the layout has no binding, the page
        // is left unbound.
        val binding = DataBindingUtil.bind<ErKaiBannerItemBinding>(holder.itemView)
        if (binding != null) {
            binding.setData(data)
            ViewUtils.setVisible(binding.cName,!data.name.isNullOrBlank())
            binding.revBq.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
            // A new tag adapter is built on each bind, so a reused page lists only this slide's
            // tags.
            binding.revBq.adapter = ErKaiGameTagAdapter(data.biaoqian)
            binding.type.text = data.type+" "
        }
    }
}
