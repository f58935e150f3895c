/*
 * Shows a protractor screen whose ruler view can be laid over a live camera preview, controlled by
 * a switch. Turning the switch on requests the camera permission, and only a full grant leads to
 * initCamera, which reveals the preview and creates one Camera2Utils bound to the texture view.
 * Turning it off just hides the preview and clears the ruler background, leaving the camera object
 * alive until onDestroy releases it.
 */
package com.quatavik.ruler.area.activity

import android.graphics.Color
import android.view.View
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import com.quatavik.ruler.area.util.Camera2Utils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_cycle_ruler.*

class CycleRulerActivity : AdActivity() {
    // Created at most once, on the first granted switch-on, then reused for later toggles and
    // released in onDestroy.
    private var camera2Utils: Camera2Utils? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_cycle_ruler
    }

    override fun init() {
        topBar.setTitle("量角器")
        topBar.addLeftBackImageButton()
                .setOnClickListener { finish() }
        loadDialogAd()
        showBannerAd(bannerView)
        switch_camera.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requestPermission()
            } else {
                texture_view.visibility = View.INVISIBLE
                cycle_ruler_view.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun requestPermission() {
        XXPermissions.with(this).permission(Permission.CAMERA).request(object :
                OnPermissionCallback {
            // Ensures the denial dialog is shown only once per request
            var isShowDialog = false

            // all is false when only part of the requested permissions was granted, which is
            // treated like a denial.
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                if (all) {
                    initCamera()
                } else if (!isShowDialog) {
                    noPermission()
                    isShowDialog = true
                }
            }

            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                if (!isShowDialog) {
                    noPermission()
                    isShowDialog = true
                }
            }

        })
    }

    // Unchecking the switch fires its listener with false, which hides the preview, so the UI
    // matches the camera being off before the dialog appears.
    private fun noPermission() {
        switch_camera.isChecked = false
        QMUIDialog.MessageDialogBuilder(this@CycleRulerActivity)
                .setMessage("未授予相机权限，无法打开摄像头，是否去授权？")
                .addAction("否") { dialog, _ ->
                    dialog.dismiss()
                }
                .addAction("是") { dialog, _ ->
                    dialog.dismiss()
                    // Opens the system permission settings page for this app so the user can grant
                    // the camera there.
                    XXPermissions.startPermissionActivity(this@CycleRulerActivity)
                }
                .show()
    }

    private fun initCamera() {
        texture_view.visibility = View.VISIBLE
        // A translucent white background keeps the ruler markings readable over the preview.
        cycle_ruler_view.setBackgroundColor(Color.parseColor("#4DFFFFFF"))
        // Guards against building a second camera when the switch is turned on again after being
        // turned off.
        if (camera2Utils == null) {
            camera2Utils = Camera2Utils(this, texture_view)
            camera2Utils?.initCamera()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        camera2Utils?.destroy()
        camera2Utils = null
    }
}
