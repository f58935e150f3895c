/*
 * Shows a ruler view with an optional live camera layer in fl_camera. The camera button toggles
 * that layer. Turning it on asks for the camera permission, and on grant openCamera builds a
 * MirrorView once and starts the RulerHandler refresh loop. Turning it off only hides the layer,
 * so the view and the loop keep running. In onDestroy, pending handler messages are removed and
 * CameraHelper is released.
 */
package com.bz.rule.area.activity

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.garreza.mirror.camera.helper.CameraHelper
import com.garreza.mirror.core.widget.MirrorView
import com.bz.rule.area.ad.AdActivity
import com.quatavik.ruler.area.R
import com.doris.media.picker.utils.permission.PermissionUtils
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.activity_ruler.*

// 尺子测量页，可切换显示相机画面。
class RulerActivity : AdActivity() {

    // Bound to the main looper, so CameraHelper.refresh runs on the UI thread. This is the same
    // instance whose messages onDestroy removes.
    private val handler = RulerHandler(Looper.getMainLooper())
    // Null until the first openCamera and kept after that. Later opens only show the layer and do
    // not rebuild the view or restart the loop.
    private var cameraView: MirrorView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ruler
    }
    override fun init() {
        qib_back.setOnClickListener {
            finish()
        }
        qib_camera.setOnClickListener {
            // The button goes through onCameraLayoutReady, so the base class version of that hook
            // runs before each toggle.
            onCameraLayoutReady()
        }

        qib_refresh.setOnClickListener {
            ruler_view.reset()
        }
    }

    override fun onCameraLayoutReady() {
        super.onCameraLayoutReady()

        // Posting queues the toggle behind the current main-thread work instead of running it
        // inside the callback.
        qib_back.post {
            toggleCamera()
        }
    }

    private fun toggleCamera() {
        // The selected state of qib_camera is the on/off flag for the camera layer.
        if (qib_camera.isSelected) {
            qib_camera.isSelected = false
            fl_camera.visibility = View.INVISIBLE
        } else {
            requestCameraPermission()
        }
    }

    private fun hasCameraPermission(): Boolean {
        return XXPermissions.isGranted(mContext, Manifest.permission.CAMERA)
    }

    // When this hook runs and the permission is already granted, the layer is shown and the button
    // selected, with no prompt.
    override fun onResumeCamera() {
        super.onResumeCamera()
        if (hasCameraPermission()) {
            openCamera()
        }
    }

    private fun openCamera() {
        qib_camera.isSelected = true
        fl_camera.visibility = View.VISIBLE

        if (cameraView == null) {
            fl_camera.removeAllViews()
            CameraHelper.cameraId = 0
            cameraView = MirrorView(this)
            fl_camera.addView(cameraView)
            // One second after the view is added, refresh runs once. The handler loop then keeps
            // calling it.
            fl_camera.postDelayed({
                warmUpCamera()
            }, 1000)
            // Clearing message 0 before scheduling keeps a single loop pending.
            handler.removeMessages(0)
            handler.scheduleCheck()
        }
    }

    private fun warmUpCamera() {
        CameraHelper.refresh()
    }

    private fun requestCameraPermission() {
        PermissionUtils.requestPermission(this, "用于实时观察当前测量物品", object : PermissionUtils.PermissionListener {
            override fun onGranted() {
                openCamera()
            }
        }, Manifest.permission.CAMERA)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The refresh loop stops first, so no pending message reaches CameraHelper after release.
        handler.removeMessages(0)
        CameraHelper.release()
    }

    // 每隔 10 秒重复执行一次刷新。
    class RulerHandler(looper: Looper) : Handler(looper) {
        /**
         * Each message refreshes and then schedules the next one, so a single scheduleCheck starts
         * a loop that lasts until message 0 is removed.
         */
        override fun handleMessage(msg: Message) {
            CameraHelper.refresh()
            scheduleCheck()
        }

        fun scheduleCheck() {
            sendEmptyMessageDelayed(0, 10000)
        }
    }
}
