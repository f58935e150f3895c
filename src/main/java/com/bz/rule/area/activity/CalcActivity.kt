/*
 * Implements a one-operation calculator whose display view tv_calc holds the whole expression as
 * text, such as "12.5×3". Every button is routed through calcBtnClick. Before an operator is
 * appended, calculateResult folds any pending "a op b" into its Float result, so apart from a
 * leading minus sign the display holds at most one operator. appendDecimalPoint uses the same
 * operator checks to find the operand being typed. After a deletion or a digit, the scroll view is
 * moved to the bottom in a posted callback.
 */
package com.bz.rule.area.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.ScrollView
import com.bz.rule.area.ad.AdActivity
import com.quatavik.ruler.area.R
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import kotlinx.android.synthetic.main.activity_calc.*

class CalcActivity : AdActivity() {

    // Checks the operators in the order ÷, ×, -, +, and the first one found decides the result
    // before returning. A trailing operator with no second operand is removed, so "7×" becomes
    // "7". Otherwise both sides are parsed as Float and the result replaces the display, so "6÷4"
    // splits into ["6","4"] and shows "1.5". Text with no operator is left unchanged.
    @SuppressLint("SetTextI18n")
    private fun calculateResult() {
        if (tv_calc.length() == 0) {
            return
        }

        try {
            var text = tv_calc.text.toString()
            if(text.contains("÷")){
                if(text.endsWith("÷")){
                    // Removing every "÷" is the same as removing the trailing one, because
                    // operators are only appended after the expression has been folded.
                    tv_calc.text = text.replace("÷","")
                }else{
                    val results = text.split("÷")
                    tv_calc.text = (results[0].toFloat() / results[1].toFloat()).toString()
                }
                return
            }

            if(text.contains("×")){
                if(text.endsWith("×")){
                    tv_calc.text = text.replace("×","")
                }else{
                    val results = text.split("×")
                    tv_calc.text = (results[0].toFloat() * results[1].toFloat()).toString()
                }
                return
            }

            // A leading "-" is the sign of a result like "-2.0", not an operator, so only the last
            // "-" after it splits the operands: "-2.0-3" gives -5.0.
            if(text.lastIndexOf("-") > 0){
                if(text.endsWith("-")){
                    tv_calc.text = text.dropLast(1)
                }else{
                    tv_calc.text = (text.substringBeforeLast("-").toFloat() - text.substringAfterLast("-").toFloat()).toString()
                }
                return
            }

            if(text.contains("+")){
                if(text.endsWith("+")){
                    tv_calc.text = text.replace("+","")
                }else{
                    val results = text.split("+")
                    tv_calc.text = (results[0].toFloat() + results[1].toFloat()).toString()
                }
                return
            }
        } catch (e: Exception) {
            // Any parse or index failure ends up here, and the display keeps the text it had
            // before.
            showErrorTip(topBar,"操作异常")
        }
    }

    // Posted from the delete branch so fullScroll runs after the shortened text has been laid out.
    private fun scrollCalcToBottomAfterDelete(activity: CalcActivity) {
        activity.sl_calc.fullScroll(ScrollView.FOCUS_DOWN)
    }

    // Posted after a digit is appended so the newest input stays in view.
    private fun scrollCalcToBottomAfterInput(activity: CalcActivity) {
        activity.sl_calc.fullScroll(ScrollView.FOCUS_DOWN)
    }

    // Appends "." only if the operand being typed has none, and never directly after an operator.
    // With "3.5×2" the part after × is "2", giving "3.5×2.". With "3×1.2" it is "1.2", so nothing
    // changes. An empty display becomes "0.".
    private fun appendDecimalPoint() {
        if (tv_calc.length() == 0) {
            tv_calc.text = "0."
            return
        }

        try {
            val text = tv_calc.text.toString()
            if(text.contains("÷")){
                if(!text.endsWith("÷")){
                    if(!text.split("÷")[1].contains(".")){
                        tv_calc.append(".")
                    }
                }
                return
            }

            if(text.contains("×")){
                if(!text.endsWith("×")){
                    if(!text.split("×")[1].contains(".")){
                        tv_calc.append(".")
                    }
                }
                return
            }

            if(text.lastIndexOf("-") > 0){
                if(!text.endsWith("-")){
                    if(!text.substringAfterLast("-").contains(".")){
                        tv_calc.append(".")
                    }
                }
                return
            }

            if(text.contains("+")){
                if(!text.endsWith("+")){
                    if(!text.split("+")[1].contains(".")){
                        tv_calc.append(".")
                    }
                }
                return
            }

            // With no operator the display holds one number, such as "-2.0" from an earlier
            // result, which already has a dot and so is left as is.
            if(!text.contains(".")){
                tv_calc.append(".")
            }
        } catch (e: Exception) {
            showErrorTip(topBar,"操作异常")
        }
    }

    private fun finishOnClick(activity: CalcActivity, view: View) {
        activity.finish()
    }

    fun calcBtnClick(v: View) {
        when {
            v == qit_calc_c -> {
                tv_calc.text = ""
            }
            v == qib_calc_delete -> {
                // Removes only the last character, which may be an operator, so "5÷" becomes "5".
                if (tv_calc.length() > 1) {
                    tv_calc.text = tv_calc.text.subSequence(0, tv_calc.length() - 1)
                } else {
                    tv_calc.text = ""
                }
                sl_calc.post { scrollCalcToBottomAfterDelete(this) }
            }
            v == qit_calc_0 || v == qit_calc_1 || v == qit_calc_2 || v == qit_calc_3 || v == qit_calc_4 ||
                    v == qit_calc_5 || v == qit_calc_6 || v == qit_calc_7 || v == qit_calc_8 || v == qit_calc_9 -> {
                // The digit comes from the button's own label, so each digit button's text must be
                // exactly its digit.
                tv_calc.append((v as QMUIAlphaTextView).text.toString())
                sl_calc.post { scrollCalcToBottomAfterInput(this) }
            }
            v == qit_calc_dot -> {
                appendDecimalPoint()
            }
            v == qit_calc_per_cent -> {
                if (tv_calc.length() > 0) {
                    // The pending expression is folded first and then divided by 100: "50+25"
                    // becomes 75.0 and then 0.75.
                    calculateResult()
                    val text = tv_calc.text.toString()
                    tv_calc.text = (text.toFloat() / 100).toString()
                }
            }
            v == qit_calc_divide -> {
                if (tv_calc.length() > 0) {
                    // Operators do nothing on an empty display. Otherwise the expression is folded
                    // first, so "2+3" followed by ÷ shows "5.0÷".
                    calculateResult()
                    tv_calc.append("÷")
                }
            }
            v == qit_calc_multiply -> {
                if (tv_calc.length() > 0) {
                    calculateResult()
                    tv_calc.append("×")
                }
            }
            v == qit_calc_reduce -> {
                if (tv_calc.length() > 0) {
                    calculateResult()
                    tv_calc.append("-")
                }
            }
            v == qit_calc_add -> {
                if (tv_calc.length() > 0) {
                    calculateResult()
                    tv_calc.append("+")
                }
            }
            v == qit_calc_equal -> {
                calculateResult()
            }
        }
    }

    override fun init() {
        topBar.setTitle("计算器")
        topBar.addLeftBackImageButton().setOnClickListener { view ->
            finishOnClick(this, view)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calc
    }
}
