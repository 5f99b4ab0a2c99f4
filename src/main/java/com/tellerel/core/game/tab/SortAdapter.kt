/*
 * Binds each Sort to a caller-given layout: view gets item.color as background and text gets
 * item.name.
 */
package com.tellerel.core.game.tab

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Sort
import com.tellerel.core.R

class SortAdapter(layout: Int, beans: MutableList<Sort>) :
        BaseQuickAdapter<Sort, BaseViewHolder>(layout, beans) {

    override fun convert(helper: BaseViewHolder, item: Sort) {
        helper.setBackgroundColor(R.id.view, item.color)
                .setText(R.id.text, item.name)
    }
}
