/*
 * Shows a group's settings page: the id from the "id" extra is sent to fetchQunSetting with "1",
 * and the callback binds the page, fills a five-column member grid and sets the count. Tapping the
 * count opens the full member list. The exit button quits the group after a confirmation and
 * returns RESULT_OK to the screen that launched this one.
 */
package com.tellerel.core.pager.erkai.pager.weal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvonex.core.base.activity.BaseVmDbActivity
import com.elvonex.core.requests.QunRequest
import com.tellerel.core.R
import com.tellerel.core.databinding.ActivityErkaiQunsettingBinding
import com.tellerel.core.dialog.DialogUtils
import com.tellerel.core.erkai.game.ErKaiViewModel

class ErKaiQunSettingActivity : BaseVmDbActivity<ErKaiViewModel, ActivityErkaiQunsettingBinding>(R.layout.activity_erkai_qunsetting) {
    private var qunId = ""
    override fun initView(savedInstanceState: Bundle?) {
        qunId = intent.getStringExtra("id").toString()
        mDatabind.rev.adapter = adapter
        // Five columns, filled row by row from the top.
        mDatabind.rev.layoutManager = GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false)
        mViewModel.fetchQunSetting(qunId, "1") {
            mDatabind.setData(data)
            adapter.setNewInstance(data.list)
            mDatabind.tvNum.text = "共" + data.num + "人"
        }
        // Confirm first, then send the request and close with RESULT_OK once it is done
        mDatabind.btnExit.setOnClickListener {
            DialogUtils.showConfirmDialog(this@ErKaiQunSettingActivity) {
                QunRequest.quitQun(qunId) {
                    // Leaving with back instead gives the caller RESULT_CANCELED.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        mDatabind.tvNum.setOnClickListener {
            // Passes the same group id, so the list screen fetches again with "2" instead of "1".
            ErKaiQunListActivity.start(this@ErKaiQunSettingActivity, qunId)
        }
    }

    private val adapter = ErKaiQunSettingAdapter(R.layout.item_erkai_qun)

    companion object {
        @JvmStatic
        fun start(context: Activity, id: String) {
            val intent = Intent(context, ErKaiQunSettingActivity::class.java)
                .putExtra("id", id)
            // startActivityForResult needs an Activity, which is why the parameter is not a plain
            // Context; the caller gets request code 101 in onActivityResult.
            context.startActivityForResult(intent, 101)
        }
    }
}
