/*
 * Shows the full member list of one group: the id arrives as the "id" extra, is sent to
 * fetchQunSetting with "2", and the callback fills the adapter with the returned list and the
 * header with the count.
 */
package com.tellerel.core.pager.erkai.pager.weal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elvonex.core.base.activity.BaseVmDbActivity
import com.tellerel.core.R
import com.tellerel.core.databinding.ActivityErkaiQunlistBinding
import com.tellerel.core.erkai.game.ErKaiViewModel

class ErKaiQunListActivity : BaseVmDbActivity<ErKaiViewModel, ActivityErkaiQunlistBinding>(R.layout.activity_erkai_qunlist) {
    private var qunId = ""
    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes the text "null" here, because toString() on a null String?
        // returns "null".
        qunId = intent.getStringExtra("id").toString()
        mDatabind.rev.adapter = adapter
        mViewModel.fetchQunSetting(qunId, "2") {
            adapter.setNewInstance(data.list)
            // With num 12 the header reads 共12人.
            mDatabind.tvNum.text = "共" + data.num + "人"
        }
    }

    private val adapter = ErKaiQunListAdapter(R.layout.item_erkai_qun1)

    companion object {
        @JvmStatic
        fun start(context: Context, id: String) {
            val intent = Intent(context, ErKaiQunListActivity::class.java)
                .putExtra("id", id)
            context.startActivity(intent)
        }
    }

}
