/*
 * Shows a protractor view that can be laid over a live camera preview, switched by a toggle.
 * Turning the toggle on requests the CAMERA permission. Once it is granted, the texture view is
 * shown, the ruler gets a translucent white background, and one CameraPreviewHelper is created and
 * started. Turning it off only hides the texture and clears the background. The helper is released
 * in onDestroy.
 */
package com.bz.rule.area.activity

import android.Manifest
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import com.bz.rule.area.ad.AdActivity
import com.bz.rule.area.util.CameraPreviewHelper
import com.quatavik.ruler.area.R
import com.doris.media.picker.utils.permission.PermissionUtils
import kotlinx.android.synthetic.main.activity_cycle_ruler.*

class CycleRulerActivity : AdActivity() {
    private var cameraHelper: CameraPreviewHelper? = null

    private fun startCameraPreview() {
        texture_view.visibility = View.VISIBLE
        cycle_ruler_view.setBackgroundColor(Color.parseColor("#4DFFFFFF"))
        // The helper is created once, and later switch toggles only change visibility and
        // background while reusing the running preview.
        if (cameraHelper == null) {
            cameraHelper = CameraPreviewHelper(this, texture_view).apply {
                start()
            }
        }
    }

    private fun requestCameraPermission() {
        PermissionUtils.requestPermission(mActivity, "需要相机权限，用于实现量角器功能", object : PermissionUtils.PermissionListener {
            override fun onGranted() {
                startCameraPreview()
            }
        }, Manifest.permission.CAMERA)
    }

    private fun finishOnClick(activity: CycleRulerActivity, view: View) {
        activity.finish()
    }

    private fun onCameraSwitchChanged(activity: CycleRulerActivity, button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.requestCameraPermission()
        } else {
            // INVISIBLE rather than GONE keeps the texture view's layout space, so the ruler does
            // not move.
            activity.texture_view.visibility = View.INVISIBLE
            activity.cycle_ruler_view.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun init() {
        topBar.setTitle("量角器")
        topBar.addLeftBackImageButton().setOnClickListener { view ->
            finishOnClick(this, view)
        }

        switch_camera.setOnCheckedChangeListener { compoundButton, isChecked ->
            onCameraSwitchChanged(this, compoundButton, isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released and cleared here because the helper outlives individual switch toggles.
        cameraHelper?.release()
        cameraHelper = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cycle_ruler
    }
}
