/*
 * Works out monthly personal income tax from a pre-tax salary and two optional deductions, using a
 * seven-band progressive table with quick-calculation deductions. Tapping tv_calc runs calc, which
 * first has getCalcData read and check the inputs into the salary, fiveOne and deduction fields.
 * calc then picks the band and writes a breakdown into tv_result. Editing any input hides the
 * result, so an old figure never sits beside changed input, and tapping a shown result copies its
 * text. Init also loads an interstitial ad and shows a banner.
 */
package com.quatavik.ruler.area.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.quatavik.ruler.area.App
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import kotlinx.android.synthetic.main.activity_personal_income_tax.*

class PersonalIncomeTaxActivity : AdActivity() {

    // These three fields are overwritten by getCalcData on each calculation and then read by calc.
    private var salary = 0.0
    private var fiveOne = 0.0
    private var deduction = 0.0

    override fun init() {
        topBar.setTitle("个税")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        //加载插屏广告
        loadDialogAd()

        //展示banner
        showBannerAd(bannerView)
        // One watcher is shared by all three inputs, and only afterTextChanged does anything.
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                tv_result.visibility = View.GONE
            }
        }
        et_salary.addTextChangedListener(textWatcher)
        et_five_one.addTextChangedListener(textWatcher)
        et_deduction.addTextChangedListener(textWatcher)


        tv_result.setOnClickListener {
            // The length check skips copying when the result is empty.
            if (tv_result.length() > 0) {
                App.getContext().copyText(tv_result.text.toString())
            }
        }
        tv_calc.setOnClickListener {
            calc()
        }
    }

    private fun calc() {
        if (getCalcData()) {
            return
        }
        // Taxable amount after subtracting the two optional inputs and a fixed 5000 allowance; it
        // does not go below zero, so a salary under the allowance pays no tax.
        val baseTax = maxOf(salary - fiveOne - deduction - 5000, 0.0)
        // dealTax is a val that is assigned exactly once in every branch of the when below.
        val dealTax: Double
        var percentage: String
        // This stays 0 in the 3% band, which has no quick-calculation deduction.
        var quickCalculationDeduction = 0
        // Monthly brackets are checked in ascending order, so each branch only sees amounts above
        // the previous limit. Example: baseTax 10000 falls in the 10% band, giving 10000 × 0.10 − 210
        // = 790.
        when {
            baseTax <= 3000 -> {
                percentage = "3%"
                dealTax = baseTax * 0.03
            }
            baseTax <= 12000 -> {
                percentage = "10%"
                quickCalculationDeduction = 210
                dealTax = baseTax * 0.10 - quickCalculationDeduction
            }
            baseTax <= 25000 -> {
                percentage = "20%"
                quickCalculationDeduction = 1410
                dealTax = baseTax * 0.20 - quickCalculationDeduction
            }
            baseTax <= 35000 -> {
                percentage = "25%"
                quickCalculationDeduction = 2660
                dealTax = baseTax * 0.25 - quickCalculationDeduction
            }
            baseTax <= 55000 -> {
                percentage = "30%"
                quickCalculationDeduction = 4410
                dealTax = baseTax * 0.30 - quickCalculationDeduction
            }
            baseTax <= 80000 -> {
                percentage = "35%"
                quickCalculationDeduction = 7160
                dealTax = baseTax * 0.35 - quickCalculationDeduction
            }
            else -> {
                percentage = "45%"
                quickCalculationDeduction = 15160
                dealTax = baseTax * 0.45 - quickCalculationDeduction
            }
        }
        tv_result.visibility = View.VISIBLE
        // After-tax pay subtracts only the tax from salary and not fiveOne or deduction. For
        // example, salary 15000 with blank deductions gives baseTax 10000, tax 790.0 and after-tax
        // 14210.0, and the doubles are printed unformatted.
        tv_result.text = "应纳税所得额：$baseTax" +
                "\n税率：$percentage" +
                "\n速算扣除数：$quickCalculationDeduction" +
                "\n当月个税：$dealTax" +
                "\n税后工资：${salary - dealTax}"
    }

    /**
     * 获取输入工资数据
     * @return 数据无效时返回true
     */
    private fun getCalcData(): Boolean {
        val salaryStr = et_salary.text.toString()
        if (salaryStr.isNullOrEmpty() || salaryStr == ".") {
            showNormalTip(topBar, "请输入本月税前工资")
            return true
        }
        salary = salaryStr.toDouble()
        // Each optional field that is blank or unparsable counts as 0.0 on its own.
        try {
            fiveOne = et_five_one.text.toString().toDoubleOrNull() ?: 0.0
            deduction = et_deduction.text.toString().toDoubleOrNull() ?: 0.0
        } catch (e: Exception) {
            fiveOne = 0.0
            deduction = 0.0
        }
        // A salary of 0 passes the input checks but still returns true, so calc stops without
        // showing any tip.
        return salary == 0.0
    }

    // Supplies the layout that AdActivity inflates for this screen.
    override fun getContentViewId(): Int = R.layout.activity_personal_income_tax
}
