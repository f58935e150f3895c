/*
 * Feeds accelerometer and magnetic readings through Robolectric's sensor manager to the level
 * screen. It checks the pitch and roll the screen prints and that the bubble view redraws. Sensors
 * must be added before the screen is first built, since the second test builds it with none and
 * expects a tip.
 */
package com.bz.rule.area.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class GradienterActivityTest : ScreenTest<GradienterActivity>(GradienterActivity::class.java) {

    /**
     * The application's sensor manager; its shadow holds the added sensors and sends events to the
     * listeners the screen registered.
     */
    private val sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private fun feed(type: Int, vararg values: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensorManager.getDefaultSensor(type)).setValues(values).build()
    )

    @Test
    fun showsPitchAndRollInWholeDegreesAndMovesTheBubble() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        val bubble = activity.findViewById<View>(R.id.gradienter_view)
        // Clearing the flag first means the later check sees only redraws caused by the fed
        // readings.
        shadowOf(bubble).clearWasInvalidated()
        // the top edge raised by 30.5°, then the device rolled by 20.5° instead
        val pitch = Math.toRadians(30.5)
        // Gravity of 9.81 is split over y and z by the 30.5° angle: y = 9.81·sin, z = 9.81·cos,
        // and x = 0, so roll stays 0°.
        feed(Sensor.TYPE_ACCELEROMETER, 0f, (9.81 * sin(pitch)).toFloat(), (9.81 * cos(pitch)).toFloat())
        feed(Sensor.TYPE_MAGNETIC_FIELD, 0f, 20f, -40f)
        // The half degree shows as 30°, not 31°.
        assertEquals("30°", text(R.id.tv_value1))
        assertEquals("0°", text(R.id.tv_value2))
        assertTrue(shadowOf(bubble).wasInvalidated())
        val roll = Math.toRadians(20.5)
        feed(Sensor.TYPE_ACCELEROMETER, (9.81 * sin(roll)).toFloat(), 0f, (9.81 * cos(roll)).toFloat())
        assertEquals("20°", text(R.id.tv_value2))
    }

    @Test
    fun withoutSensorsTheLevelSaysSo() {
        // Touching activity alone builds the screen, here with no sensor added.
        activity
        assertTrue(tip().contains("未检测到相关的传感器，水平仪无法运作！"))
    }
}
