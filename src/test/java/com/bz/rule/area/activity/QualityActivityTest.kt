/*
 * Checks the mass screen: density times volume gives a result line that copies on tap, and each
 * empty field gets its own tip.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QualityActivityTest : ScreenTest<QualityActivity>(QualityActivity::class.java) {

    @Test
    fun multipliesDensityByVolumeAndCopiesTheResult() {
        type(R.id.et_density, "2")
        type(R.id.et_volume, "3")
        click(R.id.tv_calc)
        // 2 × 3 = 6, printed as a double with one decimal.
        assertEquals("质量(m)=d*v = 6.0 kg", text(R.id.tv_result))
        click(R.id.tv_result)
        assertEquals("质量(m)=d*v = 6.0 kg", clipboard())
    }

    @Test
    fun asksForEachMissingValue() {
        click(R.id.tv_calc)
        assertEquals("请输入密度", tip())
        type(R.id.et_density, "2")
        // With density filled in, the tip moves on to the volume.
        click(R.id.tv_calc)
        assertEquals("请输入体积", tip())
    }
}
