package com.quatavik.ruler.area.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.quatavik.ruler.area.App
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import kotlinx.android.synthetic.main.activity_personal_income_tax.*

class PersonalIncomeTaxActivity : AdActivity() {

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

            // Any edit hides the previous result, so a shown result always matches the current
            // inputs.
            override fun afterTextChanged(s: Editable?) {
                tv_result.visibility = View.GONE
            }
        }
        et_salary.addTextChangedListener(textWatcher)
        et_five_one.addTextChangedListener(textWatcher)
        et_deduction.addTextChangedListener(textWatcher)


        tv_result.setOnClickListener {
            // Copy only when there is text, so tapping an empty result does nothing.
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
        // can go negative, and the first branch then yields negative tax.
        val baseTax = salary - fiveOne - deduction - 5000
        val dealTax: Double
        var percentage: String
        var quickCalculationDeduction = 0
        // Brackets are checked in ascending order, so each branch only sees amounts above the
        // previous limit. Example: baseTax 50000 falls in the 10% band, giving 50000 × 0.10 − 2520
        // = 2480.
        when {
            baseTax <= 36000 -> {
                percentage = "3%"
                dealTax = baseTax * 0.03
            }
            baseTax <= 144000 -> {
                percentage = "10%"
                quickCalculationDeduction = 2520
                dealTax = baseTax * 0.10 - quickCalculationDeduction
            }
            baseTax <= 300000 -> {
                percentage = "20%"
                quickCalculationDeduction = 16920
                dealTax = baseTax * 0.20 - quickCalculationDeduction
            }
            baseTax <= 420000 -> {
                percentage = "25%"
                quickCalculationDeduction = 31920
                dealTax = baseTax * 0.25 - quickCalculationDeduction
            }
            baseTax <= 660000 -> {
                percentage = "30%"
                quickCalculationDeduction = 52920
                dealTax = baseTax * 0.30 - quickCalculationDeduction
            }
            baseTax <= 960000 -> {
                percentage = "35%"
                quickCalculationDeduction = 85920
                dealTax = baseTax * 0.35 - quickCalculationDeduction
            }
            else -> {
                percentage = "45%"
                quickCalculationDeduction = 181920
                dealTax = baseTax * 0.45 - quickCalculationDeduction
            }
        }
        tv_result.visibility = View.VISIBLE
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
        // If either optional field is blank or unparsable, both are reset to 0.0 rather than
        // keeping just the one that parsed.
        try {
            fiveOne = et_five_one.text.toString().toDouble()
            deduction = et_deduction.text.toString().toDouble()
        } catch (e: Exception) {
            fiveOne = 0.0
            deduction = 0.0
        }
        // A zero salary is treated as invalid and returns true without showing any tip.
        return salary == 0.0
    }

    override fun getContentViewId(): Int = R.layout.activity_personal_income_tax
}
