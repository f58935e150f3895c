/*
 * Types an amount, taps calculate and reads the amount written in capitals. It also checks the
 * tips for empty input, too many decimals and too large a value.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmountWordsActivityTest : ScreenTest<AmountWordsActivity>(AmountWordsActivity::class.java) {

    /**
     * Each call replaces the field's text, so one test can convert several amounts in a row.
     */
    private fun convert(amount: String): String {
        type(R.id.et_amount, amount)
        click(R.id.tv_calc)
        return text(R.id.tv_result)
    }

    @Test
    fun writesAWholeAmountInCapitalsAndCopiesIt() {
        assertEquals("叁佰零拾伍元整", convert("305"))
        click(R.id.tv_result)
        assertEquals("叁佰零拾伍元整", clipboard())
    }

    @Test
    fun writesTheFractionInJiaoAndFen() {
        assertEquals("壹拾贰元叁角肆分", convert("12.34"))
    }

    @Test
    fun refusesAnAmountAbove1E52() {
        assertEquals("数值太大，无法转换", convert("2" + "0".repeat(52)))
        // This input has the value 1 but 53 digits, so the refusal must also cover long strings
        // with leading zeros.
        assertEquals("数值太大，无法转换", convert("0".repeat(52) + "1"))
    }

    @Test
    fun asksForAnAmountAndAtMostSixDecimals() {
        click(R.id.tv_calc)
        assertEquals("请输入金额", tip())
        // Seven decimals is one more than the six allowed.
        type(R.id.et_amount, "1.1234567")
        click(R.id.tv_calc)
        assertEquals("小数点后不得超过6位", tip())
    }
}
