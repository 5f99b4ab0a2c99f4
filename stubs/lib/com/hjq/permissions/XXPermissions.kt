// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central does not serve: Android's runtime
// permission request through the activity's result registry.
package com.hjq.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

interface OnPermissionCallback {
    fun onGranted(permissions: MutableList<String>?, all: Boolean)

    fun onDenied(permissions: MutableList<String>?, never: Boolean) {}
}

class XXPermissions private constructor(private val activity: FragmentActivity) {
    private var permissions = arrayOf<String>()

    fun permission(vararg permissions: String) = apply { this.permissions = arrayOf(*permissions) }

    /**
     * Launches the system request every time, even when every permission is already granted,
     * whereas XXPermissions calls onGranted at once without asking.
     */
    fun request(callback: OnPermissionCallback) {
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register("XXPermissions", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher.unregister()
            val denied = result.filterValues { !it }.keys.toMutableList()
            if (denied.isEmpty()) callback.onGranted(result.keys.toMutableList(), true)
            else callback.onDenied(denied, denied.none { activity.shouldShowRequestPermissionRationale(it) })
        }
        launcher.launch(permissions)
    }

    companion object {
        fun with(activity: FragmentActivity) = XXPermissions(activity)

        /** Whether all the permissions are granted. */
        fun isGranted(context: Context, vararg permissions: String) =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
