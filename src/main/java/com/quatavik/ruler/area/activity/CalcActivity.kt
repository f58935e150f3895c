/*
 * Runs a single-line calculator: button taps from the layout go to calcBtnClick, which edits the
 * expression held as text in tv_calc and hands evaluation to calc and decimal-point entry to dot.
 * The displayed string is the only state, and it holds at most one binary operator because every
 * operator and percent tap first calls calc to collapse a pending "a op b" into its Float result.
 * Both calc and dot find the operator by checking ÷, ×, a non-leading -, and + in that order.
 * Parse failures are caught and shown as an error tip on the top bar.
 */
package com.quatavik.ruler.area.activity

import android.view.View
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import kotlinx.android.synthetic.main.activity_calc.*

class CalcActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_calc
    }

    override fun init() {
        topBar.setTitle("计算器")
        topBar.addLeftBackImageButton()
                .setOnClickListener { finish() }
        loadDialogAd()
        showBannerAd(bannerView)
    }

    // Receives clicks from the calculator buttons; each branch compares v against a button view by
    // identity, and a tap matching no branch does nothing.
    fun calcBtnClick(v: View) {
        when {
            v == qit_calc_c -> {
                tv_calc.text = ""
            }

            v == qib_calc_delete -> {
                if (tv_calc.length() > 1) {
                    // Drops only the last character, so "12+" becomes "12"; a single remaining
                    // character clears the display.
                    tv_calc.text = tv_calc.text.subSequence(0, tv_calc.length() - 1)
                } else {
                    tv_calc.text = ""
                }
                // post runs the scroll after the text change has been laid out, keeping the end of
                // the expression in view.
                sl_calc.post {
                    sl_calc.fullScroll(130)
                }
            }

            v == qit_calc_1 ||
                    v == qit_calc_2 ||
                    v == qit_calc_3 ||
                    v == qit_calc_4 ||
                    v == qit_calc_5 ||
                    v == qit_calc_6 ||
                    v == qit_calc_7 ||
                    v == qit_calc_8 ||
                    v == qit_calc_9 ||
                    v == qit_calc_0 ||
                    v == qit_calc_0 -> {
                // The digit appended is the button's own label text, not a value mapped from its
                // id.
                tv_calc.append((v as QMUIAlphaTextView).text.toString())
                sl_calc.post {
                    sl_calc.fullScroll(130)
                }
            }

            v == qit_calc_dot -> {
                this.dot()
            }

            v == qit_calc_per_cent -> {
                if (tv_calc.length() > 0) {
                    // Collapses a pending expression first, so "20+30" followed by % becomes 50.0
                    // / 100, shown as "0.5".
                    calc()
                    tv_calc.text =
                            (tv_calc.text.toString().toFloat() / 100).toString()
                }
            }

            v == qit_calc_divide -> {
                if (tv_calc.length() > 0) {
                    //防止连续的符号
                    calc()
                    // Because calc ran first, "3+4" turns into "7.0÷", and "3+" turns into "3÷"
                    // since the dangling + is removed.
                    tv_calc.append("÷")
                }
            }

            v == qit_calc_multiply -> {
                if (tv_calc.length() > 0) {
                    calc()
                    tv_calc.append("×")
                }
            }

            v == qit_calc_reduce -> {
                if (tv_calc.length() > 0) {
                    calc()
                    tv_calc.append("-")
                }
            }

            v == qit_calc_add -> {
                if (tv_calc.length() > 0) {
                    calc()
                    tv_calc.append("+")
                }
            }

            v == qit_calc_equal -> {
                // With no operator in the text, calc leaves the display unchanged.
                calc()
            }
        }
    }

    private fun dot() {
        // An empty display starts a new number as "0.".
        if (tv_calc.length() == 0) {
            tv_calc.text = "0."
            return
        }
        try {
            val now = tv_calc.text.toString()
            when {
                now.contains("÷") -> {
                    // Only the right operand is checked for an existing dot, and no dot is placed
                    // straight after the operator: "12÷3" becomes "12÷3.", while "12÷" is left as
                    // is.
                    if (!now.endsWith("÷") && !now.split("÷")[1].contains(".")) {
                        tv_calc.append(".")
                    }
                }
                now.contains("×") -> {
                    if (!now.endsWith("×") && !now.split("×")[1].contains(".")) {
                        tv_calc.append(".")
                    }
                }
                // "-" is checked after "÷" and "×", so a negative result such as "-3.0×2" is split
                // on "×" and the leading minus stays in the left operand; a leading "-" alone is a
                // sign, not an operator.
                now.lastIndexOf("-") > 0 -> {
                    if (!now.endsWith("-") && !now.substringAfterLast("-").contains(".")) {
                        tv_calc.append(".")
                    }
                }
                now.contains("+") -> {
                    if (!now.endsWith("+") && !now.split("+")[1].contains(".")) {
                        tv_calc.append(".")
                    }
                }
                else -> {
                    // With no operator present, a second dot in the single number is refused.
                    if (!now.contains(".")) {
                        tv_calc.append(".")
                    }
                }
            }
        } catch (e: Exception) {
            showErrorTip(topBar, "操作异常")
        }
    }

    // Evaluates "a op b" with Float arithmetic; a trailing operator is just removed, and
    // unparsable operands fall into the catch and show an error tip.
    private fun calc() {
        if (tv_calc.length() == 0) {
            return
        }
        try {
            val now = tv_calc.text.toString()
            when {
                now.contains("÷") -> {
                    // A dangling operator is removed rather than evaluated, so "6÷" becomes "6".
                    if (now.endsWith("÷")) {
                        tv_calc.text = now.replace("÷", "")
                        return
                    }
                    val nums = now.split("÷")
                    // Float division, so "6÷4" shows "1.5" and "6÷3" shows "2.0"; a zero divisor
                    // yields Infinity or NaN text rather than an exception.
                    tv_calc.text =
                            (nums[0].toFloat() / nums[1].toFloat()).toString()
                }
                now.contains("×") -> {
                    if (now.endsWith("×")) {
                        tv_calc.text = now.replace("×", "")
                        return
                    }
                    val nums = now.split("×")
                    tv_calc.text =
                            (nums[0].toFloat() * nums[1].toFloat()).toString()
                }
                // A leading "-" is the sign of a result like "-2.0", so only the last "-" after it
                // splits the operands: "-2.0-3" gives -5.0.
                now.lastIndexOf("-") > 0 -> {
                    if (now.endsWith("-")) {
                        tv_calc.text = now.dropLast(1)
                        return
                    }
                    tv_calc.text =
                            (now.substringBeforeLast("-").toFloat() - now.substringAfterLast("-").toFloat()).toString()
                }
                now.contains("+") -> {
                    if (now.endsWith("+")) {
                        tv_calc.text = now.replace("+", "")
                        return
                    }
                    val nums = now.split("+")
                    tv_calc.text =
                            (nums[0].toFloat() + nums[1].toFloat()).toString()
                }
            }
        } catch (e: Exception) {
            showErrorTip(topBar, "操作异常")
        }
    }
}
