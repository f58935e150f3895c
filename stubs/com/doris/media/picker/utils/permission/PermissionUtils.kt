/*
 * Stand-in for the permission helper of the doris media picker (not served here): calls back at
 * once when the permissions are granted, otherwise asks the system and calls back once it grants
 * them all.
 */
package com.doris.media.picker.utils.permission

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionUtils {

    interface PermissionListener {
        fun onGranted()
    }

    /** [reason] is told to the user before the system asks. */
    fun requestPermission(activity: ComponentActivity, reason: String, listener: PermissionListener, vararg permissions: String) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            listener.onGranted()
            return
        }
        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission-" + permissions.joinToString(), ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (result.values.all { it }) listener.onGranted()
        }
        launcher.launch(arrayOf(*permissions))
    }
}
