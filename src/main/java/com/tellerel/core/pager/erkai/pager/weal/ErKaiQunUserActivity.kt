/*
 * Shows one member's profile screen: the id from the "qunid" extra is sent to fetchQunUser, and
 * the callback binds the header and feeds three lists: games played, groups and comments. Each
 * list has its own inner adapter, and a list that comes back null or empty has its whole section
 * hidden instead. The adapters are inner classes so their click handlers can use this activity to
 * open a game's detail page.
 */
package com.tellerel.core.pager.erkai.pager.weal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.atools.util.ViewSizeUtil
import com.elvonex.core.base.activity.BaseVmDbActivity
import com.elvonex.core.beans.ErKaiQunUserBean
import com.tellerel.core.R
import com.tellerel.core.databinding.ActivityErkaiQunuserBinding
import com.tellerel.core.databinding.ItemErkaiPlBinding
import com.tellerel.core.databinding.ItemErkaiQun2Binding
import com.tellerel.core.databinding.ItemErkaiZaiwangameBinding
import com.tellerel.core.erkai.game.ErKaiViewModel
import com.tellerel.core.utils.ClipboardUtil
import com.tellerel.core.utils.ViewUtils

class ErKaiQunUserActivity : BaseVmDbActivity<ErKaiViewModel, ActivityErkaiQunuserBinding>(R.layout.activity_erkai_qunuser) {
    var qunId = ""

    override fun initView(savedInstanceState: Bundle?) {
        // toString() turns a missing extra into the text "null".
        qunId = intent.getStringExtra("qunid").toString()
        // Moves the back button down by the status bar height and leaves the other margins at
        // zero.
        ViewSizeUtil.setMargins(mDatabind.ivBack, 0, ViewSizeUtil.getStatusBarHeight(this), 0, 0)
        mDatabind.revWan.adapter = wanAdapter
        mDatabind.revQuan.adapter = quanAdapter
        mDatabind.revPing.adapter = plAdapter
        mDatabind.ivBack.setOnClickListener { finish() }
        // If the callback receives null, every isNullOrEmpty check below is true and all three
        // sections are hidden.
        mViewModel.fetchQunUser(qunId) {
            mDatabind.setData(it)
            if (it?.wanarr.isNullOrEmpty()) {
                ViewUtils.setVisible(mDatabind.zaiwan, false)
            } else {
                wanAdapter.setNewInstance(it?.wanarr)
            }
            if (it?.quan.isNullOrEmpty()) {
                ViewUtils.setVisible(mDatabind.quanzi, false)
            } else {
                quanAdapter.setNewInstance(it?.quan)
            }
            if (it?.plList.isNullOrEmpty()) {
                ViewUtils.setVisible(mDatabind.pinglun, false)
            } else {
                plAdapter.setNewInstance(it?.plList)
            }
        }
    }

    private val wanAdapter = WanAdapter()
    private val quanAdapter = QuanAdapter()
    private val plAdapter = PlAdapter()

    inner class WanAdapter :
        BaseQuickAdapter<ErKaiQunUserBean.Wanarr, BaseDataBindingHolder<ItemErkaiZaiwangameBinding>>(R.layout.item_erkai_zaiwangame) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemErkaiZaiwangameBinding>,
            item: ErKaiQunUserBean.Wanarr
        ) {
            holder.dataBinding?.let {
                it.setData(item)
                it.root.setOnClickListener {
                    // Games played are opened by their id, while the other two lists use gid.
                    ClipboardUtil.startGameDetail(this@ErKaiQunUserActivity,item.id)
                }
            }
        }
    }

    inner class QuanAdapter :
        BaseQuickAdapter<ErKaiQunUserBean.Quan, BaseDataBindingHolder<ItemErkaiQun2Binding>>(R.layout.item_erkai_qun2) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemErkaiQun2Binding>,
            item: ErKaiQunUserBean.Quan
        ) {
            holder.dataBinding?.let {
                it.setData(item)
                it.root.setOnClickListener {
                    ClipboardUtil.startGameDetail(this@ErKaiQunUserActivity,item.gid)
                }
            }
        }
    }

    inner class PlAdapter :
        BaseQuickAdapter<ErKaiQunUserBean.Pl, BaseDataBindingHolder<ItemErkaiPlBinding>>(R.layout.item_erkai_pl) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemErkaiPlBinding>,
            item: ErKaiQunUserBean.Pl
        ) {
            holder.dataBinding?.let {
                it.setData(item)
                // Copied to a local so that the null check smart-casts it for count(); for
                // example, three replies show "3".
                val sonList = item.sonList
                it.tvPingLun.text = if (sonList.isNullOrEmpty()) {
                    "0"
                } else {
                    sonList.count().toString()
                }
                // The game block shows only when the comment's shouyou has a non-empty name.
                ViewUtils.setVisible(it.conGame, !item.shouyou.name.isNullOrEmpty())
                // An empty score shows as full stars; an unparsable one leaves the rating unchanged
                runCatching {
                    // For example, "4.5" sets a rating of 4.5.
                    it.rbStar.rating = if (item.point.isNullOrEmpty()) 5f else item.point.toFloat()
                }
                it.root.setOnClickListener {
                    ClipboardUtil.startGameDetail(this@ErKaiQunUserActivity,item.gid)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, qunid: String) {
            // The id is sent under "qunid", the same key initView reads back.
            context.startActivity(
                Intent(
                    context,
                    ErKaiQunUserActivity::class.java
                ).putExtra("qunid", qunid)
            )
        }
    }
}
