/*
 * Runs a spirit-level screen from the accelerometer and the magnetometer. init looks up both
 * sensors and sets haveSensor only when both exist; otherwise it shows a dialog that can't be
 * cancelled. onResume registers for both sensors and onStop unregisters them, each only when
 * haveSensor is true. Every reading replaces the stored vector for its sensor. The two latest
 * vectors then give a rotation matrix and orientation angles, which are shown as whole degrees and
 * passed to gradienter_view.
 */
package com.quatavik.ruler.area.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_gradienter.*

/**
 * describe:水平仪
 */
class GradienterActivity : AdActivity(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var accSensor: Sensor? = null
    private var magSensor: Sensor? = null
    private var haveSensor: Boolean = true
    // Latest vector from each sensor; each stays all zeros until its sensor first reports.
    private var accValues = FloatArray(3)
    private var magValues = FloatArray(3)
    // r receives the 3x3 rotation matrix; values receives azimuth, pitch and roll in radians from
    // getOrientation.
    private val r = FloatArray(9)
    private val values = FloatArray(3)

    override fun getContentViewId(): Int = R.layout.activity_gradienter

    override fun init() {
        topBar.setTitle("水平仪")
        topBar.addLeftBackImageButton().setOnClickListener {
            this.finish()
        }
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        haveSensor = checkSensors()
        loadDialogAd()
        showBannerAd(bannerView)
    }

    private fun checkSensors(): Boolean {
        if (accSensor != null && magSensor != null) {
            return true
        }
        QMUIDialog.MessageDialogBuilder(this)
            .setCancelable(false)
            .setMessage("未检测到相关的传感器，水平仪无法运作！")
            .addAction("知道了") { dialog, _ -> dialog.dismiss() }.show()
        return false
    }

    override fun onResume() {
        super.onResume()
        if (haveSensor) {
            sensorManager?.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager?.registerListener(this, magSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onStop() {
        super.onStop()
        if (haveSensor) sensorManager?.unregisterListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        // Cloning keeps a copy of the readings, so the stored vector is not tied to the event
        // object that was passed in.
        when (event?.sensor?.type) {
            Sensor.TYPE_ACCELEROMETER -> accValues = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> magValues = event.values.clone()
        }
        // The matrix needs both vectors, so an event from either sensor recomputes from the latest
        // pair.
        SensorManager.getRotationMatrix(r, null, accValues, magValues)
        SensorManager.getOrientation(r, values)
        updateView()
    }

    private fun updateView() {
        val valuesX = values[1].toDouble()
        // values[1] is pitch and values[2] is roll; roll is negated for both the label and the
        // view.
        val valuesY = -values[2].toDouble()

        // Pitch is negated only for this label. For example, a pitch of 0.1 rad is 5.73 degrees,
        // which toInt cuts to 5 and then shows as -5°.
        tv_value1.text = "${-Math.toDegrees(valuesX).toInt()}°"
        tv_value2.text = "${Math.toDegrees(valuesY).toInt()}°"

        // The view gets the negated roll first and the pitch second, both still in radians.
        gradienter_view.setAngle(valuesY, valuesX)
    }
}
