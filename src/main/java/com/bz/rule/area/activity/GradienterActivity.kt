/*
 * Turns accelerometer and magnetometer readings into device tilt, shown as two whole-degree labels
 * and in a gradienter view. init looks up both sensors. If either is absent, it shows a notice and
 * clears hasSensors, which stops onResume from registering and onStop from unregistering. While
 * registered, each event replaces the stored reading of its own sensor. The orientation angles are
 * then recomputed from the latest pair and pushed to the screen. All readings and derived angles
 * live in the arrays below, reused across events.
 */
package com.bz.rule.area.activity

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import com.bz.rule.area.ad.AdActivity
import com.bz.rule.area.view.GradienterView
import com.quatavik.ruler.area.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class GradienterActivity : AdActivity(), SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null

    private var hasSensors = true

    /**
     * Latest copy of each sensor's three axis values; an event replaces only the array of its own
     * sensor type.
     */
    private var accelerometerValues = FloatArray(3)
    private var geomagneticValues = FloatArray(3)
    private var rotationMatrix = FloatArray(9)
    /**
     * getOrientation fills this as azimuth, pitch and roll in radians; only indices 1 and 2 are
     * read.
     */
    private var orientationAngles = FloatArray(3)
    companion object {
        private fun dismissDialog(dialog: QMUIDialog, which: Int) {
            dialog.dismiss()
        }

        private fun closeOnClick(activity: GradienterActivity, view: View) {
            activity.finish()
        }
    }
    /**
     * 检查设备是否有所需的传感器
     */
    private fun hasRequiredSensors(): Boolean {
        if (accelerometer == null || magnetometer == null) {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            // With cancel disabled, the notice closes only through its single action, which
            // dismisses it and leaves the activity open.
            builder.setCancelable(false)

            builder.setMessage("未检测到相关的传感器，水平仪无法运作！")
            builder.addAction("知道了") { dialog, index ->  dismissDialog(dialog, index) }
            builder.show()
            return false
        }
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun updateAngleDisplay() {
        // 角度以弧度计，仅在显示时换算成度
        val xRotation = orientationAngles[1].toDouble()
        // Roll is negated here. For example, pitch 0.2 rad is 11.459°, shown as "-11°" because
        // toInt truncates toward zero, and roll -0.2 rad is shown as "11°".
        val yRotation = -orientationAngles[2].toDouble()

        findViewById<TextView>(R.id.tv_value1).text = "${-Math.toDegrees(xRotation).toInt()}°"
        findViewById<TextView>(R.id.tv_value2).text = "${Math.toDegrees(yRotation).toInt()}°"

        findViewById<GradienterView>(R.id.gradienter_view).setAngle(yRotation, xRotation)
    }
    override fun init() {
        // 初始化 QMUI 顶部栏
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("水平仪")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { closeOnClick(this, it) }

        // 初始化传感器
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        // The sensor lookups above must come first, since this check reads both fields.
        hasSensors = hasRequiredSensors()
    }

    override fun getLayoutId() = R.layout.activity_gradienter

    override fun onResume() {
        super.onResume()

        // 注册传感器监听器
        if (hasSensors) {
            sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager?.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // 处理传感器数据
        when (event?.sensor?.type) {
            // Copied because the platform may reuse the event and its values array for later
            // events.
            Sensor.TYPE_ACCELEROMETER -> accelerometerValues = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagneticValues = event.values.clone()
        }

        // Runs for every event, including one whose type matches neither branch, so the display
        // refreshes from whatever readings are stored.
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, geomagneticValues)
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        updateAngleDisplay()
    }

    override fun onStop() {
        super.onStop()
        // 取消注册传感器监听器
        if (hasSensors) {
            sensorManager?.unregisterListener(this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 传感器精度变化的处理，可以留空
    }

}
