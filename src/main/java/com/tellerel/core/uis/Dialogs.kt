/*
 * Shows a two-button alert in the given activity and calls onConfirm or onCancel for the button
 * tapped; either button also dismisses it.
 */
package com.tellerel.core.uis

import android.app.Activity
import androidx.appcompat.app.AlertDialog

fun showConfirmDialog(
    activity: Activity,
    title: String,
    message: String,
    confirm: String,
    cancel: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(confirm) { _, _ -> onConfirm() }
        .setNegativeButton(cancel) { _, _ -> onCancel() }
        .show()
}
