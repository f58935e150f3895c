/*
 * Converts angles on the angle screen: 180 degrees gives π to six decimals, and after switching to
 * rb_angle2, 1 radian gives 57.29578 degrees.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AngleActivityTest : ScreenTest<AngleActivity>(AngleActivity::class.java) {

    @Test
    fun turnsDegreesIntoRadiansAndCopiesTheResult() {
        type(R.id.et_angle, "180")
        click(R.id.tv_calc)
        assertEquals("3.141593", text(R.id.tv_result))
        click(R.id.tv_result)
        assertEquals("3.141593", clipboard())
    }

    @Test
    fun theOtherUnitTurnsRadiansIntoDegreesAndAsksForRadians() {
        click(R.id.rb_angle2)
        // With the field still empty, the tip names radians, which shows the unit switch took
        // effect.
        click(R.id.tv_calc)
        assertEquals("请输入弧度", tip())
        type(R.id.et_angle, "1")
        click(R.id.tv_calc)
        assertEquals("57.29578", text(R.id.tv_result))
    }
}
