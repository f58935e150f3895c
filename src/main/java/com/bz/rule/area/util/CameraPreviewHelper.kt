/*
 * Runs a Camera2 preview from the first back-facing camera onto a TextureView. start finds the
 * camera id, starts a background HandlerThread, picks a buffer size and installs a surface
 * listener. When the texture becomes available the camera opens; onOpened builds a preview request
 * aimed at a Surface over the texture and creates a session, and onConfigured starts a repeating
 * request. Camera callbacks run on mHandler's thread, and the device, surface, request and session
 * are kept in nullable fields that release closes and clears. The view's width and height are read
 * in start, so it should be laid out first.
 */
package com.bz.rule.area.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import com.bz.rule.area.base.BaseActivity

class CameraPreviewHelper(private val activity: BaseActivity, private val textureView: TextureView) {

    private lateinit var mCameraManager: CameraManager
    /**
     * Stays null if no back-facing lens is listed or listing throws; start then returns before
     * creating the handler.
     */
    private var mCameraId: String? = null
    /**
     * Starts as the view's pixel size and may be replaced by a camera output size; onOpened uses
     * it as the texture's buffer size.
     */
    private lateinit var mSize: Size
    private lateinit var mHandler: Handler
    private var mCameraDevice: CameraDevice? = null
    private var mSurface: Surface? = null
    private var mCaptureRequest: CaptureRequest.Builder? = null
    private var mCameraCaptureSession: CameraCaptureSession? = null
    private var mCameraDeviceStateCallback: CameraDevice.StateCallback? = null
    private var mCameraCaptureSessionStateCallback: CameraCaptureSession.StateCallback? = null
    private var mCameraCaptureSessionCaptureCallback: CameraCaptureSession.CaptureCallback? = null

    fun start() {
        mCameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Before layout both dimensions are 0, so any 16:9 output size would then replace this.
        mSize = Size(textureView.width, textureView.height)
        try {
            val cameraIdList = mCameraManager.cameraIdList
            for (id in cameraIdList) {
                val characteristics = mCameraManager.getCameraCharacteristics(id)

                // Takes the first back-facing id in the manager's order; break keeps later matches
                // from replacing it.
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                    mCameraId = id
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (mCameraId.isNullOrEmpty()) {
            activity.showToast("此设备不支持前摄像头！")
            return
        }

        // A new thread is started on each successful start call; release quits its looper.
        val mHandlerThread = HandlerThread("Photograph")
        mHandlerThread.start()
        mHandler = Handler(mHandlerThread.looper)
        initHandlerMatchingSize()
    }

    /**
     * Picks the widest 16:9 output size that is wider than the current preview size.
     */
    private fun initHandlerMatchingSize() {
        try {
            val cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId!!)
            val streamConfigurationMap =
                    cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            val sizes = streamConfigurationMap.getOutputSizes(SurfaceTexture::class.java)
            sizes.forEach {
                // Exact float comparison: 1920x1080 gives the same float as 16f/9f and passes.
                // With mSize 1080x1920 from a portrait view, 1920x1080 is taken since 1080 < 1920,
                // and a later 1280x720 is not, since 1920 is not below 1280.
                if (it.width.toFloat() / it.height == 16f / 9f) {
                    if (mSize.width < it.width) {
                        mSize = it
                    }
                }
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        // Runs even when the size lookup threw, leaving mSize at the view's size.
        initTextureView()
    }

    private fun initTextureView() {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                openCamera()
            }
        }
        // The callbacks are created before the camera can be opened, so the !! on them in
        // openCamera and onOpened hold unless release has cleared them.
        mCameraDeviceStateCallback = object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                mCameraDevice = camera
                try {
                    val surfaceTexture = textureView.surfaceTexture
                    // Uses the chosen camera size, not the view's size, as the buffer size.
                    surfaceTexture?.setDefaultBufferSize(mSize.width, mSize.height)
                    mSurface = Surface(surfaceTexture)

                    // Kept in a field so startPreview can build from it and release can detach the
                    // surface.
                    mCaptureRequest = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)

                    mCaptureRequest!!.apply {
                        // Auto-focus mode
                        set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        // Auto-exposure mode
                        set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
                        addTarget(mSurface!!)
                    }
                    // The session result arrives on mHandler; onConfigured stores the session and
                    // starts the preview.
                    mCameraDevice!!.createCaptureSession(listOf(mSurface), mCameraCaptureSessionStateCallback!!, mHandler)
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                }
            }

            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                activity.showToast("打开相机失败！")
            }
        }

        mCameraCaptureSessionStateCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                mCameraCaptureSession = session
                startPreview()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                activity.showToast("打开相机失败！")
            }
        }

        // No overrides, so per-frame capture results are ignored.
        mCameraCaptureSessionCaptureCallback = object : CameraCaptureSession.CaptureCallback() {

        }
    }

    /**
     * open camera
     */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        try {
            // The outcome is reported through mCameraDeviceStateCallback on mHandler's thread.
            mCameraManager.openCamera(mCameraId!!, mCameraDeviceStateCallback!!, mHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * preview
     */
    private fun startPreview() {
        try {
            // Does nothing while no session is stored; otherwise the preview request repeats until
            // stopRepeating or close.
            mCameraCaptureSession?.setRepeatingRequest(
                    mCaptureRequest!!.build(),
                    mCameraCaptureSessionCaptureCallback, mHandler
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * close preview
     */
    private fun stopPreview() {
        try {
            mCameraCaptureSession?.stopRepeating()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * destroy
     */
    fun release() {
        // The order matters: stop the session, then detach and release the surface, then close the
        // device, then drop pending callbacks and end the camera thread. Any exception skips the
        // rest of the steps.
        try {
            // Close preview
            if (mCameraCaptureSession != null) {
                stopPreview()
                // Drops captures still queued after the repeating request is stopped.
                mCameraCaptureSession?.abortCaptures()
                mCameraCaptureSession?.close()
                mCameraCaptureSession = null
            }

            // Remove preview target
            if (mCaptureRequest != null && mSurface != null) {
                mCaptureRequest?.removeTarget(mSurface!!)
                mCaptureRequest = null
                mSurface?.release()
                mSurface = null
            }

            // This calls the listener directly rather than the system doing it, and only while the
            // texture is still there.
            textureView.surfaceTexture?.let { textureView.surfaceTextureListener?.onSurfaceTextureDestroyed(it) }
            // Cleared so the objects can be collected; a later open would fail the !! checks in
            // openCamera.
            mCameraDeviceStateCallback = null
            mCameraCaptureSessionStateCallback = null
            mCameraCaptureSessionCaptureCallback = null

            // Close camera
            mCameraDevice?.close()
            // Throws if start returned early, because mHandler is then uninitialized. The
            // camera thread ends once its pending work is done.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.looper.quitSafely()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

}
