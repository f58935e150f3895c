/*
 * Converts a number between bases on the radix screen. The source base is chosen from a list, and
 * the result line copies on tap. Invalid digits show a failure text, and empty input shows a tip.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RadixActivityTest : ScreenTest<RadixActivity>(RadixActivity::class.java) {

    @Test
    fun turnsDecimalIntoBinaryAndCopiesTheResult() {
        type(R.id.et_radix, "10")
        click(R.id.tv_calc)
        // Decimal 10 is 1010 in binary under the default bases.
        assertEquals("1010", text(R.id.tv_radix))
        click(R.id.tv_radix)
        assertEquals("1010", clipboard())
    }

    @Test
    fun pickedBasesConvertAndBadDigitsFail() {
        click(R.id.tv_radix1)
        pick(14)
        assertEquals("16进制", text(R.id.tv_radix1))
        type(R.id.et_radix, "ff")
        click(R.id.tv_calc)
        assertEquals("11111111", text(R.id.tv_radix))
        // g is no hex digit, so the conversion fails and the failure text is not copied.
        type(R.id.et_radix, "fg")
        click(R.id.tv_calc)
        assertEquals("转换失败", text(R.id.tv_radix))
        click(R.id.tv_radix)
        assertNull(clipboard())
    }

    @Test
    fun asksForANumber() {
        click(R.id.tv_calc)
        assertEquals("请输入进制", tip())
    }
}
