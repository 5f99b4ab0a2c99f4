/*
 * Shows the shared confirm dialog with fixed title, message and button texts, and does nothing on
 * cancel.
 */
package com.tellerel.core.dialog

import android.app.Activity
import com.tellerel.core.uis.showConfirmDialog

object DialogUtils {
    fun showConfirmDialog(activity: Activity, onConfirm: () -> Unit) =
        showConfirmDialog(activity, "提示", "确定退出吗？", "确定", "取消", onConfirm) {}
}
