/*
 * A calculator screen. Each key tap appends a (shown, exp4j) pair to typed, and showInput renders
 * the shown halves. calculate joins the exp4j halves, closes any open parentheses and evaluates
 * the result with exp4j. When second is on, a grid key with a second label yields that label
 * instead. In DEG mode the expression is built with degree versions of sin, cos, tan and their
 * inverses, under exp4j's function names. Results are rounded to 12 significant digits, and any
 * failure shows an error tip instead of a value.
 */
package com.bz.rule.area.activity

import android.view.View
import android.view.ViewGroup
import com.bz.rule.area.ad.AdActivity
import com.bz.rule.area.adapter.ScientificGridAdapter
import com.quatavik.ruler.area.R
import kotlinx.android.synthetic.main.activity_scientific_computing.*
import net.objecthunter.exp4j.ExpressionBuilder
import net.objecthunter.exp4j.function.Function
import net.objecthunter.exp4j.operator.Operator
import java.math.BigDecimal
import java.math.MathContext

/**
 * Scientific calculator: the keys build an expression, "=" shows its value. "2nd" switches the
 * keys that have a second label to that function; "DEG/RAD" switches the unit of the angles.
 */
class ScientificComputingActivity : AdActivity() {

    /**
     * Six columns by five rows, read by grid position; viceItems holds the same positions.
     */
    private val items = listOf(
        "2nd", "DEG/RAD", "(", ")", "C", "⌫",
        "sin", "ln", "7", "8", "9", "÷",
        "cos", "log", "4", "5", "6", "×",
        "tan", "√", "1", "2", "3", "-",
        "x²", "xʸ", "π", "e", "n!", "+"
    )
    /**
     * An empty string means the key at that position has no second function, so it keeps its first
     * label even when second is on.
     */
    private val viceItems = listOf(
        "", "", "", "", "", "",
        "sin⁻¹", "eˣ", "", "", "", "",
        "cos⁻¹", "10ˣ", "", "", "", "",
        "tan⁻¹", "∛", "", "", "", "",
        "x³", "1/x", "", "", "", ""
    )

    /** What a key adds: the text shown, and the same in exp4j's syntax; other keys add their label. */
    private val inputs = mapOf(
        "÷" to ("÷" to "/"), "×" to ("×" to "*"), "π" to ("π" to "pi"), "n!" to ("!" to "!"),
        "x²" to ("²" to "^2"), "x³" to ("³" to "^3"), "xʸ" to ("^" to "^"), "1/x" to ("⁻¹" to "^(-1)"),
        "√" to ("√(" to "sqrt("), "∛" to ("∛(" to "cbrt("), "ln" to ("ln(" to "log("), "eˣ" to ("e^(" to "e^("),
        "log" to ("log(" to "log10("), "10ˣ" to ("10^(" to "10^("),
        "sin" to ("sin(" to "sin("), "cos" to ("cos(" to "cos("), "tan" to ("tan(" to "tan("),
        "sin⁻¹" to ("sin⁻¹(" to "asin("), "cos⁻¹" to ("cos⁻¹(" to "acos("), "tan⁻¹" to ("tan⁻¹(" to "atan(")
    )

    /** The keys typed so far, each as (shown, exp4j). */
    private val typed = ArrayList<Pair<String, String>>()
    /**
     * Toggled only by the 2nd key; it stays on after a second function is used, until 2nd is
     * tapped again.
     */
    private var second = false
    /**
     * Starts in DEG mode; only the DEG/RAD key changes it.
     */
    private var degrees = true

    var operatorLayoutParams: ViewGroup.LayoutParams?
        get() = ll_operator.layoutParams
        set(value) {
            ll_operator.layoutParams = value
        }

    override fun getLayoutId() = R.layout.activity_scientific_computing

    override fun init() {
        topBar.setTitle("科学计算器")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // The 6 is the column count, matching the six keys per row of items.
        gv_keys.adapter = ScientificGridAdapter(this, gv_keys, items, viceItems, R.layout.button_operator, 6)
        gv_keys.setOnItemClickListener { _, _, position, _ ->
            onKey(if (second && viceItems[position].isNotEmpty()) viceItems[position] else items[position])
        }
        key_0.setOnClickListener { onKey("0") }
        key_dot.setOnClickListener { onKey(".") }
        key_equal.setOnClickListener { calculate() }
        showInput()
    }

    private fun onKey(key: String) {
        // Keys with no entry in inputs (digits, ".", "(", ")", "e", "+", "-") add their label as
        // both halves, e.g. "7" adds ("7", "7").
        when (key) {
            "2nd" -> second = !second
            "DEG/RAD" -> degrees = !degrees
            "C" -> typed.clear()
            "⌫" -> if (typed.isNotEmpty()) typed.removeAt(typed.size - 1)
            else -> typed.add(inputs[key] ?: (key to key))
        }
        // Every key re-renders the screen, including the toggles, so the mode line and expression
        // are always current and any old result is cleared.
        showInput()
    }

    private fun showInput() {
        tv_mode.text = if (degrees) "DEG" else "RAD"
        if (second) tv_mode.append("  2nd")
        tv_expression.text = typed.joinToString("") { it.first }
        // The result is blanked on each change so a value never sits beside an expression it
        // doesn't belong to.
        tv_result.text = ""
    }

    /** Shows the value of the expression; open parentheses at its end are closed first. */
    private fun calculate() {
        // An empty expression does nothing; it shows neither a result nor an error.
        if (typed.isEmpty()) return
        var expression = typed.joinToString("") { it.second }
        // Appends one ")" per unmatched "(", e.g. "sin(30" has 1 "(" and 0 ")", so it becomes
        // "sin(30)". An excess of ")" gives a negative difference, which maxOf turns into 0, so
        // nothing is appended.
        expression += ")".repeat(maxOf(0, expression.count { it == '(' } - expression.count { it == ')' }))
        try {
            val value = ExpressionBuilder(expression)
                .functions(if (degrees) degreeFunctions else emptyList())
                .operator(factorial)
                .build()
                .evaluate()
            // A NaN or infinite value, e.g. sqrt(-1) giving NaN, is routed to the catch so it
            // shows as an error tip.
            if (value.isNaN() || value.isInfinite()) throw ArithmeticException(expression)
            // Rounding to 12 significant digits hides binary noise: 0.1+0.2 evaluates to
            // 0.30000000000000004, which rounds to 0.300000000000 and is stripped to 0.3.
            val rounded = BigDecimal(value).round(MathContext(12)).stripTrailingZeros()
            // Values of 1E15 and above may show an exponent, e.g. 2^60 is shown as
            // 1.15292150461E+18; smaller ones always show plainly.
            tv_result.text = if (rounded.abs() >= BigDecimal("1E15")) rounded.toString() else rounded.toPlainString()
        } catch (e: Exception) {
            // Parse errors and arithmetic errors end here alike, with the same tip.
            showErrorTip(topBar, "操作异常")
        }
    }

    private val degreeFunctions = listOf(
        angleIn("sin") { Math.sin(Math.toRadians(it)) },
        angleIn("cos") { Math.cos(Math.toRadians(it)) },
        angleIn("tan") { Math.tan(Math.toRadians(it)) },
        angleIn("asin") { Math.toDegrees(Math.asin(it)) },
        angleIn("acos") { Math.toDegrees(Math.acos(it)) },
        angleIn("atan") { Math.toDegrees(Math.atan(it)) }
    )

    /**
     * Wraps a one-argument lambda as an exp4j Function under the given name.
     */
    private fun angleIn(name: String, f: (Double) -> Double) = object : Function(name, 1) {
        override fun apply(vararg args: Double) = f(args[0])
    }

    /** n!, for whole n from 0 to 170 (beyond, a double overflows). */
    private val factorial = object : Operator("!", 1, true, Operator.PRECEDENCE_POWER + 1) {
        override fun apply(vararg args: Double): Double {
            val n = args[0]
            // Rejects negatives, values above 170 and fractions such as 2.5.
            if (n < 0 || n > 170 || n != Math.floor(n)) throw ArithmeticException("$n!")
            // The product runs over 2..n, e.g. 3! = 1·2·3 = 6; for 0! and 1! the range is empty,
            // so the result is 1.0.
            return (2..n.toInt()).fold(1.0) { product, i -> product * i }
        }
    }
}
