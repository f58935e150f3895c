/*
 * Drives the calculator screen only through its keys and then checks the expression and result
 * views. keys() turns each label into a tap, so each test reads as the key sequence a user would
 * press, followed by the expected text. Precedence, angle mode, second functions, errors and
 * delete are checked only through what they display.
 */
package com.bz.rule.area.activity

import android.os.Looper
import android.widget.GridView
import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScientificComputingActivityTest : ScreenTest<ScientificComputingActivity>(ScientificComputingActivity::class.java) {

    /** Taps the grid keys that read [labels], "0" ".", "=" of the operator row included. */
    private fun keys(vararg labels: String) = labels.forEach { label ->
        when (label) {
            "0" -> click(R.id.key_0)
            "." -> click(R.id.key_dot)
            "=" -> click(R.id.key_equal)
            else -> {
                // Labels other than the three fixed keys are looked up by matching each grid
                // adapter item to the label. first() throws if no key reads that label, which
                // fails the test.
                val grid = activity.findViewById<GridView>(R.id.gv_keys)
                val position = (0 until grid.adapter.count).first { grid.adapter.getItem(it) == label }
                grid.performItemClick(null, position, position.toLong())
                // Idling the main looper runs the work the click posted, so the views show its
                // effect before the next key or assertion.
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    @Test
    fun multiplicationGoesBeforeAddition() {
        // Multiplication goes first: 3×4 = 12, then 2+12 = 14. Working left to right would give
        // 20.
        keys("2", "+", "3", "×", "4", "=")
        assertEquals("2+3×4", text(R.id.tv_expression))
        assertEquals("14", text(R.id.tv_result))
    }

    @Test
    fun sineTakesDegreesAndRadiansAfterTheToggle() {
        keys("sin", "3", "0", "=")
        assertEquals("0.5", text(R.id.tv_result))
        // C clears the input, then the toggle switches to radians, where sin(π÷6) = 0.5 as well.
        keys("C", "DEG/RAD", "sin", "π", "÷", "6", "=")
        assertEquals("0.5", text(R.id.tv_result))
    }

    @Test
    fun secondKeySwitchesToTheViceFunction() {
        keys("2nd", "sin", "0", ".", "5", ")", "=")
        assertEquals("sin⁻¹(0.5)", text(R.id.tv_expression))
        // sin⁻¹(0.5) comes out as 30, in degrees, the mode the screen starts in.
        assertEquals("30", text(R.id.tv_result))
    }

    @Test
    fun powersRootsAndFactorials() {
        // 2¹⁰ − √16 + 5! − 3² = 1024 − 4 + 120 − 9 = 1131.
        keys("2", "xʸ", "1", "0", "-", "√", "1", "6", ")", "+", "5", "n!", "-", "3", "x²", "=")
        assertEquals("1131", text(R.id.tv_result))
    }

    @Test
    fun anUnbalancedExpressionShowsTheErrorTipAndKeepsTheInput() {
        keys("(", "2", ")", ")", "=")
        assertEquals("操作异常", tip())
        // The extra closing bracket is refused at "=", and the typed expression stays as it was.
        assertEquals("(2))", text(R.id.tv_expression))
    }

    @Test
    fun divisionByZeroAndDomainErrorsShowTheErrorTip() {
        keys("1", "÷", "0", "=")
        assertEquals("操作异常", tip())
        keys("C", "ln", "0", "=")
        assertEquals("操作异常", tip())
    }

    @Test
    fun deleteRemovesTheLastKey() {
        // One ⌫ removes the whole function key, so only 7 remains.
        keys("log", "⌫", "7")
        assertEquals("7", text(R.id.tv_expression))
    }
}
