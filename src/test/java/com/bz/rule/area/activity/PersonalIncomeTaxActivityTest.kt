/*
 * Fills salary, fund and deduction, taps calculate and reads the multi-line result. The cases
 * cover the lowest bracket, a higher one, pay under the allowance, an empty deduction and an empty
 * salary.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersonalIncomeTaxActivityTest : ScreenTest<PersonalIncomeTaxActivity>(PersonalIncomeTaxActivity::class.java) {

    private fun calculate(salary: String, fund: String, deduction: String): String {
        type(R.id.et_salary, salary)
        type(R.id.et_five_one, fund)
        type(R.id.et_deduction, deduction)
        click(R.id.tv_calc)
        return text(R.id.tv_result)
    }

    @Test
    fun taxesTheFirstBracketAndCopiesTheResult() {
        val result = calculate("8000", "1000", "0")
        // 8000 − 1000 − 5000 allowance = 2000 taxable; 3% of 2000 is 60 tax, and 8000 − 60 = 7940.
        assertEquals("应纳税所得额：2000.0\n税率：3%\n速算扣除数：0\n当月个税：60.0\n税后工资：7940.0", result)
        click(R.id.tv_result)
        assertEquals(result, clipboard())
    }

    @Test
    fun aHigherBracketTakesItsMonthlyQuickDeduction() {
        // 20000 − 5000 = 15000 taxable; 20% of that is 3000, and less the quick deduction of 1410
        // it gives 1590.
        assertEquals("应纳税所得额：15000.0\n税率：20%\n速算扣除数：1410\n当月个税：1590.0\n税后工资：18410.0",
            calculate("20000", "0", "0"))
    }

    @Test
    fun aSalaryUnderTheAllowanceIsNotTaxed() {
        assertEquals("应纳税所得额：0.0\n税率：3%\n速算扣除数：0\n当月个税：0.0\n税后工资：4000.0",
            calculate("4000", "0", "0"))
    }

    @Test
    fun aMissingDeductionCountsAsZeroAndKeepsTheFund() {
        // 10000 − 1000 − 5000 = 4000 holds only if the empty deduction counts as 0.
        assertEquals("应纳税所得额：4000.0", calculate("10000", "1000", "").lines()[0])
    }

    @Test
    fun asksForTheSalary() {
        click(R.id.tv_calc)
        assertEquals("请输入本月税前工资", tip())
    }
}
