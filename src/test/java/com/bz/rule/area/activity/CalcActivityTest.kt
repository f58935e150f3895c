/*
 * Presses calculator keys by id and reads the expression or result shown in tv_calc. Results print
 * in Double form, such as 5.0 and −2.0. An operator key first evaluates the pending expression,
 * and percent evaluates, then divides by a hundred.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalcActivityTest : ScreenTest<CalcActivity>(CalcActivity::class.java) {

    /**
     * Each press goes through click, which idles the main looper after every key.
     */
    private fun keys(vararg ids: Int) = ids.forEach { click(it) }

    @Test
    fun dividesTwoNumbers() {
        keys(R.id.qit_calc_6, R.id.qit_calc_divide, R.id.qit_calc_4, R.id.qit_calc_equal)
        assertEquals("1.5", text(R.id.tv_calc))
    }

    @Test
    fun anOperatorEvaluatesThePendingExpressionFirst() {
        keys(R.id.qit_calc_2, R.id.qit_calc_add, R.id.qit_calc_3, R.id.qit_calc_multiply)
        // Pressing × evaluates 2+3 to 5.0, and the display then keeps the new operator after the
        // result.
        assertEquals("5.0×", text(R.id.tv_calc))
        keys(R.id.qit_calc_equal)
        // Equals with no second operand drops the trailing operator and leaves the result.
        assertEquals("5.0", text(R.id.tv_calc))
    }

    @Test
    fun percentDividesTheResultByAHundred() {
        keys(R.id.qit_calc_5, R.id.qit_calc_0, R.id.qit_calc_reduce, R.id.qit_calc_2, R.id.qit_calc_5,
            R.id.qit_calc_per_cent)
        // 50 − 25 = 25, and percent then gives 0.25.
        assertEquals("0.25", text(R.id.tv_calc))
    }

    @Test
    fun aPointStartsWithZeroAndEachOperandTakesOne() {
        keys(R.id.qit_calc_dot, R.id.qit_calc_5, R.id.qit_calc_dot, R.id.qit_calc_add, R.id.qit_calc_dot)
        // A leading point becomes 0., a second point in the same operand is ignored, and a point
        // straight after the operator does not show.
        assertEquals("0.5+", text(R.id.tv_calc))
        keys(R.id.qit_calc_1, R.id.qit_calc_dot, R.id.qit_calc_2, R.id.qit_calc_dot, R.id.qit_calc_equal)
        // 1.2, with its extra point ignored, added to 0.5 gives 1.7.
        assertEquals("1.7", text(R.id.tv_calc))
    }

    @Test
    fun deleteRemovesTheLastCharacterAndClearEmpties() {
        keys(R.id.qit_calc_1, R.id.qit_calc_2, R.id.qib_calc_delete)
        assertEquals("1", text(R.id.tv_calc))
        keys(R.id.qit_calc_9, R.id.qit_calc_c)
        assertEquals("", text(R.id.tv_calc))
    }

    @Test
    fun aNegativeResultKeepsItsSignAndTakesTheNextOperation() {
        keys(R.id.qit_calc_2, R.id.qit_calc_reduce, R.id.qit_calc_4, R.id.qit_calc_equal)
        assertEquals("-2.0", text(R.id.tv_calc))
        keys(R.id.qit_calc_equal, R.id.qit_calc_reduce, R.id.qit_calc_equal)
        // Equals, then minus and equals, leave −2.0 unchanged, so the result's own sign is not
        // read as a pending operation.
        assertEquals("-2.0", text(R.id.tv_calc))
        keys(R.id.qit_calc_reduce, R.id.qit_calc_3, R.id.qit_calc_equal)
        assertEquals("-5.0", text(R.id.tv_calc))
        keys(R.id.qit_calc_add, R.id.qit_calc_1, R.id.qit_calc_dot, R.id.qit_calc_5, R.id.qit_calc_per_cent)
        // (−5.0 + 1.5) / 100 = −0.035.
        assertEquals("-0.035", text(R.id.tv_calc))
    }
}
