/*
 * Checks the time converter: a default conversion and copying its result, units picked from the
 * lists, equal units, and the tip for an empty input.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeActivityTest : ScreenTest<TimeActivity>(TimeActivity::class.java) {

    @Test
    fun turnsYearsIntoMonthsAndCopiesTheResult() {
        type(R.id.et_time, "2")
        click(R.id.tv_calc)
        // An input of 2 in the opening units comes out as 24, twelve to one.
        assertEquals("24", text(R.id.tv_time))
        click(R.id.tv_time)
        assertEquals("24", clipboard())
    }

    @Test
    fun pickedUnitsChainThroughTheUnitsBetween() {
        click(R.id.tv_time1)
        pick(4)
        click(R.id.tv_time2)
        pick(2)
        assertEquals("分", text(R.id.tv_time1))
        assertEquals("日", text(R.id.tv_time2))
        type(R.id.et_time, "2160")
        click(R.id.tv_calc)
        // 2160 ÷ 60 = 36, then 36 ÷ 24 = 1.5, going through the unit between the two picked.
        assertEquals("1.5", text(R.id.tv_time))
    }

    @Test
    fun equalUnitsEchoTheInput() {
        click(R.id.tv_time2)
        // Entry 0 gives the second unit the same unit as the first, so the input comes back
        // unchanged.
        pick(0)
        type(R.id.et_time, "1.234")
        click(R.id.tv_calc)
        assertEquals("1.234", text(R.id.tv_time))
    }

    @Test
    fun asksForATime() {
        click(R.id.tv_calc)
        assertEquals("请输入时间", tip())
    }
}
