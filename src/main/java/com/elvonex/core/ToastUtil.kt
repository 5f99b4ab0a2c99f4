/*
 * Forwards timestamp, sign and short toasts to app-wide helpers; toasts use the application,
 * needing no activity.
 */
package com.elvonex.core

import android.widget.Toast
import com.tellerel.core.App
import com.tellerel.core.utils.timestamp

object ToastUtil {
    fun time() = timestamp()

    fun sign(uid: String) = com.tellerel.core.utils.sign(uid)

    fun toast(message: String) = Toast.makeText(App.app, message, Toast.LENGTH_SHORT).show()

    fun showToast(message: String) = toast(message)
}
