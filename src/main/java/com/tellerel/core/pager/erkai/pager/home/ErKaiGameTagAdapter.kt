/*
 * Shows a list of tag strings and gives each of the first three tags its own text colour with a
 * matching background drawable.
 */
package com.tellerel.core.pager.erkai.pager.home

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tellerel.core.R
import com.tellerel.core.databinding.ErKaiGameTagItemBinding
import java.util.ArrayList

class ErKaiGameTagAdapter(list: ArrayList<String>) :
    BaseQuickAdapter<String, BaseDataBindingHolder<ErKaiGameTagItemBinding>>(R.layout.erkai_item_game_biaoqian,list) {
    override fun convert(holder: BaseDataBindingHolder<ErKaiGameTagItemBinding>, item: String) {
        holder.dataBinding?.let {
            it.setData(item)
            // Styling keys on the absolute position, not a modulo, so only positions 0, 1 and 2
            // get a colour and background from this method. Position 3 and later are bound with
            // data only.
            when(holder.layoutPosition){
                0 -> {
                    it.tvBiaoqian.setTextColor(Color.parseColor("#FF726A"))
                    it.tvBiaoqian.setBackgroundResource(R.drawable.erkai_bg_biaoqian)
                }
                1 -> {
                    it.tvBiaoqian.setTextColor(Color.parseColor("#1CD67E"))
                    it.tvBiaoqian.setBackgroundResource(R.drawable.erkai_bg_biaoqian1)
                }
                2 -> {
                    it.tvBiaoqian.setTextColor(Color.parseColor("#F5B75B"))
                    it.tvBiaoqian.setBackgroundResource(R.drawable.erkai_bg_biaoqian2)
                }
            }
        }
    }

}
