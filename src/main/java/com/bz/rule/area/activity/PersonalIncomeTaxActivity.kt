/*
 * Computes monthly personal income tax from a pre-tax salary, a fund contribution and an extra
 * deduction entered in three fields. init attaches one shared TextWatcher that hides the previous
 * result on any edit. The calculate button runs calculate, which first calls validateInput to
 * parse the fields into salary, fiveOneFund and deduction, then picks a bracket and shows the tax
 * and the after-tax pay. Tapping the result copies its text to the clipboard through App.
 */
package com.bz.rule.area.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.bz.rule.area.App
import com.quatavik.ruler.area.R
import kotlinx.android.synthetic.main.activity_personal_income_tax.*

class PersonalIncomeTaxActivity : com.bz.rule.area.ad.AdActivity() {

    // validateInput parses these on every calculation and calculate then reads them; they keep the
    // last parsed values between taps.
    private var salary = 0.0
    private var fiveOneFund = 0.0
    private var deduction = 0.0

    override fun getLayoutId() = R.layout.activity_personal_income_tax

    override fun init() {
        topBar.setTitle("个税")
        topBar.addLeftBackImageButton().setOnClickListener { onBackClick(it) }

        // One watcher serves all three inputs, so an old result never stays visible after any
        // field changes.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_result.setVisibility(View.GONE)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        et_salary.addTextChangedListener(watcher)
        et_five_one.addTextChangedListener(watcher)
        et_deduction.addTextChangedListener(watcher)

        tv_result.setOnClickListener { onCopyResultClick(it) }
        tv_calc.setOnClickListener { onCalcClick(it) }
    }

    private fun onBackClick(it: View) {
        finish()
    }

    private fun onCopyResultClick(it: View) {
        val tv = it as TextView
        // An empty result is not copied.
        if (tv.length() > 0) {
            val text = tv.text.toString()
            App.getInstance().copyToClipboard(text)
        }
    }

    private fun onCalcClick(tvCalc: View) {
        calculate()
    }

    @SuppressLint("SetTextI18n")
    private fun calculate() {
        // validateInput returns true on an error, which stops the calculation; it also returns
        // true for a zero salary, which ends the calculation without an error tip.
        if (validateInput()) return
        var taxableIncome = 0.0
        var rate = ""
        var quickDeduction = 0
        var tax = 0.0
        // Subtracts the fund, the deduction and a fixed 5000 allowance, then clamps at zero, so
        // low salaries fall into the 3% bracket with zero tax; for example 20000 - 2000 - 1000 -
        // 5000 = 12000.
        taxableIncome = maxOf(salary - fiveOneFund - deduction - 5000, 0.0)
        // 按应纳税所得额所在级距确定税率和速算扣除数
        if (taxableIncome <= 3000) {
            quickDeduction = 0
            tax = taxableIncome * 0.03 - quickDeduction
            rate = "3%"
        } else if (taxableIncome <= 12000) {
            quickDeduction = 210
            tax = taxableIncome * 0.1 - quickDeduction
            rate = "10%"
        } else if (taxableIncome <= 25000) {
            quickDeduction = 1410
            tax = taxableIncome * 0.2 - quickDeduction
            rate = "20%"
        } else if (taxableIncome <= 35000) {
            quickDeduction = 2660
            tax = taxableIncome * 0.25 - quickDeduction
            rate = "25%"
        } else if (taxableIncome <= 55000) {
            quickDeduction = 4410
            tax = taxableIncome * 0.3 - quickDeduction
            rate = "30%"
        } else if (taxableIncome <= 80000) {
            quickDeduction = 7160
            tax = taxableIncome * 0.35 - quickDeduction
            rate = "35%"
        } else {
            quickDeduction = 15160
            tax = taxableIncome * 0.45 - quickDeduction
            rate = "45%"
        }
        tv_result.setVisibility(View.VISIBLE)
        // The doubles are printed as Kotlin formats them, without rounding to a fixed number of
        // decimals.
        tv_result.text =
            "应纳税所得额：${taxableIncome}\n税率：${rate}\n速算扣除数：${quickDeduction}\n当月个税：${tax}\n税后工资：${salary - tax}"
    }

    /**
     * 返回值：是否有错误
     */
    private fun validateInput(): Boolean {
        val salaryStr = et_salary.text.toString()
        if (salaryStr.isEmpty() || salaryStr == ".") {
            showErrorTip(topBar, "请输入本月税前工资")
            return true
        }
        salary = salaryStr.toDouble()
        try {
            fiveOneFund = et_five_one.text.toString().toDoubleOrNull() ?: 0.0
            deduction = et_deduction.text.toString().toDoubleOrNull() ?: 0.0
        } catch (e: Exception) {
            fiveOneFund = 0.0
            deduction = 0.0
        }
        return salary == 0.0
    }
}
