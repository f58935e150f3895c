/*
 * Drives the density screen through its two fields. Two numbers and a tap on tv_calc give a result
 * line, and a tap on that line copies it. An empty or point-only field gets a tip instead.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DensityActivityTest : ScreenTest<DensityActivity>(DensityActivity::class.java) {

    @Test
    fun dividesMassByVolumeAndCopiesTheResult() {
        type(R.id.et_quality, "10")
        type(R.id.et_volume, "4")
        click(R.id.tv_calc)
        // Worked case: 10 divided by 4 gives 2.5.
        assertEquals("密度(d)=m/v = 2.5 kg/m3", text(R.id.tv_result))
        click(R.id.tv_result)
        assertEquals("密度(d)=m/v = 2.5 kg/m3", clipboard())
        // Editing a field after a result hides the stale result line.
        type(R.id.et_volume, "5")
        assertFalse(shown(R.id.tv_result))
    }

    @Test
    fun asksForEachMissingValue() {
        click(R.id.tv_calc)
        assertEquals("请输入质量", tip())
        type(R.id.et_quality, "10")
        // A lone point is no number yet, so the volume counts as missing.
        type(R.id.et_volume, ".")
        click(R.id.tv_calc)
        assertEquals("体积", tip())
    }
}
