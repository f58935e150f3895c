/*
 * Stand-in for XXPermissions (not served here): whether permissions are granted, a request that
 * answers from what the system has granted, and the system's page where the user grants one.
 */
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat

class XXPermissions private constructor(private val context: Context) {

    private val permissions = mutableListOf<String>()

    fun permission(permission: String) = apply { permissions.add(permission) }

    /** [callback] hears at once: every permission granted, or those that are not. */
    fun request(callback: OnPermissionCallback) {
        // Unlike XXPermissions, which asks the user first, this stub only checks what is already
        // granted and never reports a permanent denial.
        val denied = permissions.filterNot { isGranted(context, it) }.toMutableList()
        if (denied.isEmpty()) callback.onGranted(permissions, true) else callback.onDenied(denied, false)
    }

    companion object {
        /** The request code of the system's permission page; the screen hears of its return. */
        const val REQUEST_CODE = 1025

        @JvmStatic
        fun with(context: Context) = XXPermissions(context)

        @JvmStatic
        fun isGranted(context: Context, vararg permissions: String) = permissions.all {
            if (isAllFilesAccess(it)) {
                Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
            } else {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }

        /** Opens the system's page where the user grants [permission] (all files, or the app's details). */
        @JvmStatic
        fun startPermissionActivity(activity: Activity, permission: String) {
            val action = if (isAllFilesAccess(permission)) {
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
            } else {
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            }
            activity.startActivityForResult(Intent(action, Uri.parse("package:" + activity.packageName)), REQUEST_CODE)
        }

        /** Access to all files: an app op that the user allows on its own system page (Android 11 on). */
        private fun isAllFilesAccess(permission: String) =
            permission == Permission.MANAGE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }
}

interface OnPermissionCallback {
    fun onGranted(permissions: MutableList<String>, all: Boolean)

    fun onDenied(permissions: MutableList<String>, never: Boolean)
}

object Permission {
    const val MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE"
}
