/*
 * Computes a home loan repayment schedule from the loan amount, term in years, rate inputs and
 * first repayment month, and shows the total, period count, per-period payment and an
 * interest-versus-principal pie chart. Text watchers, pickers, the rate-type menu and the toggles
 * all end in calculate(), which uses checkInput() to copy the fields into loanModel and then
 * builds a TopMortgageEntity. That entity goes to EqualPaymentUtil, which fills mortgageList using
 * the method chosen by repaymentType. The detail button recalculates, serializes mortgageList and
 * topMortgage with Gson and hands both strings to HouseLoanDetailsActivity.
 */
package com.bz.rule.area.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.bz.rule.area.activity.HouseLoanDetailsActivity
import com.bz.rule.area.ad.AdFragment
import com.bz.rule.area.entity.HouseLoanModel
import com.bz.rule.area.entity.MortgageEntity
import com.bz.rule.area.entity.TopMortgageEntity
import com.bz.rule.area.util.EqualPaymentUtil
import com.bz.rule.area.view.PieChartView
import com.quatavik.ruler.area.R
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.fragment_house_loan2.*

@SuppressLint("SetTextI18n")
class HouseLoan2Fragment : AdFragment(), View.OnClickListener {
    /**
     * 1=等额本金；0=等额本息；
     */
    private var repaymentType: Int = 0
    // Stays null until the first calculate() that gets past checkInput(). Each later pass replaces
    // it with a new instance.
    private var topMortgage: TopMortgageEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_house_loan2
    }

    override fun initView() {
        // These placeholder slices both have weight 1, so the chart draws two equal parts until
        // calculate() replaces them with real amounts.
        pie_chart_view.addItemType(
            PieChartView.ItemType(
                "贷款总利息",
                1,
                0xFFFF9125.toInt()
            )
        )
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总额", 1, Color.WHITE))
        tvDengxi.setOnClickListener(this)
        tvDengjin.setOnClickListener(this)
        tvQixian.setOnClickListener(this)
        tvLilvType.setOnClickListener(this)
        ivAdd.setOnClickListener(this)
        ivSub.setOnClickListener(this)
        tvHuankuanDate.setOnClickListener(this)
        tvDetail.setOnClickListener(this)
        // The watcher is shared by all three edit fields, so any keystroke in them triggers a full
        // recalculation.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                calculate()
            }

        }
        etJine.addTextChangedListener(textWatcher)
        etLpr.addTextChangedListener(textWatcher)
        etLprJidian.addTextChangedListener(textWatcher)
    }


    // Every click first passes etJine to QMUIKeyboardHelper.hideKeyboard before the per-view handling.
    override fun onClick(v: View) {
        QMUIKeyboardHelper.hideKeyboard(etJine)
        if (v == tvDengxi) {
            repaymentType = 0
            tvDengxi.setBackgroundResource(R.drawable.bg_house_loan_left)
            tvDengjin.setBackgroundResource(R.drawable.bg_house_loan_right)
            calculate()
        } else if (v == tvDengjin) {
            repaymentType = 1
            tvDengxi.setBackgroundResource(R.drawable.bg_house_loan_left1)
            tvDengjin.setBackgroundResource(R.drawable.bg_house_loan_right1)
            calculate()
        } else if (v == tvQixian) {
            val numberPicker = NumberPicker(requireActivity())
            // The term picker offers 5 to 30 years in steps of 5. The chosen value becomes
            // tvQixian's text, which checkInput() reads as loanModel.year.
            numberPicker.setRange(5, 30, 5)
            if (tvQixian.length() > 0) {
                numberPicker.setDefaultValue(tvQixian.text.toString().toInt())
            }
            numberPicker.setOnNumberPickedListener { position: Int, aNumber: Number ->
                onQixianSelected(position, aNumber)
            }
            numberPicker.show()
        } else if (v == tvLilvType) {
            showLilvTypeDialog()
        } else if (v == ivAdd) {
            addJidian = true
            ivAdd.setBackgroundResource(R.mipmap.add_icon_checked)
            ivSub.setBackgroundResource(R.mipmap.sub_icon_uncheck)
            calculate()
        } else if (v == ivSub) {
            addJidian = false
            ivAdd.setBackgroundResource(R.mipmap.add_icon_uncheck)
            ivSub.setBackgroundResource(R.mipmap.sub_icon_checked)
            calculate()
        } else if (v == tvHuankuanDate) {
            val datePicker = DatePicker(requireActivity())
            datePicker.wheelLayout.setDateMode(1)
            val first = DateEntity.today()
            // The date range runs from January one hundred years back to December one hundred
            // years ahead. The wheel starts at repayDate.
            first.setYear(first.getYear() - 100)
            first.setMonth(1)
            val last = DateEntity.today()
            last.setYear(last.getYear() + 100)
            last.setMonth(12)
            datePicker.wheelLayout.setRange(first, last)
            datePicker.wheelLayout.setDefaultValue(repayDate)
            datePicker.setOnDatePickedListener { year, month, day ->
                onRepayDateSelected(
                    year,
                    month,
                    day
                )
            }
            datePicker.show()
        } else if (v == tvDetail) {
            // checkInput(true) shows a tip for the first missing field. calculate() then runs
            // again so the serialized list and summary match the current fields.
            val checkInput = checkInput(true)
            if (!checkInput) {
                calculate()
                val listStr = Gson().toJson(mortgageList)
                val topStr = Gson().toJson(topMortgage)
                HouseLoanDetailsActivity.start(activity, listStr, topStr)
            }
        }
    }

    // Used only in LPR mode. True adds the basis points to the LPR and false subtracts them.
    private var addJidian = true

    // Only year and month are overwritten by the picker, so the day stays at today's day.
    // calculate() puts this same instance into topMortgage.firstDate.
    private var repayDate: DateEntity = DateEntity.today()

    private fun onQixianSelected(position: Int, aNumber: Number) {
        tvQixian.text = aNumber.toInt().toString()
        calculate();
    }

    // The picked day is ignored. The label shows year-month without zero padding, for example
    // 2024-3.
    private fun onRepayDateSelected(year: Int, month: Int, day: Int) {
        repayDate.year = year
        repayDate.month = month
        tvHuankuanDate.text = "$year-$month"
        calculate();
    }

    private fun showLilvTypeDialog() {
        //LPR 、基准利率
        val strs = arrayOf("LPR", "基准利率")
        val builder = QMUIDialog.MenuDialogBuilder(activity)
        builder.addItems(strs) { dialog, which ->
            onLilvTypeSelected(strs, dialog, which)
        }
        builder.show()
    }

    private fun onLilvTypeSelected(
        strs: Array<String>,
        dialog: DialogInterface,
        which: Int
    ) {
        // The label is set before the edit fields so that the calculate() calls fired by their
        // text watchers already see the new rate type. setSelection puts the cursor after the last
        // character of each default value, which has 4 characters for "4.65" and 3 for "4.9".
        tvLilvType.text = strs[which]
        if (which == 0) {
            tvTypeTitle.text = "LPR(%)"
            etLpr.hint = "请输入LPR"
            etLpr.setText("4.65")
            etLpr.setSelection(4)
            tvJidianTitle.text = "基点(‱)"
            etLprJidian.setText("0")
            etLprJidian.hint = "请输入LPR基点"
            ivAdd.visibility = View.VISIBLE
            ivSub.visibility = View.VISIBLE
        } else {
            tvTypeTitle.text = "贷款利率(%)"
            etLpr.hint = "请输入贷款利率"
            etLpr.setText("4.9")
            etLpr.setSelection(3)
            tvJidianTitle.text = "贷款利率折扣（倍）"
            etLprJidian.setText("1")
            etLprJidian.hint = "请输入贷款利率折扣"
            // In base-rate mode the second field is a multiplier rather than basis points, so the
            // add and subtract toggles are hidden.
            ivAdd.visibility = View.GONE
            ivSub.visibility = View.GONE
        }
        dialog.dismiss()
        calculate()
    }

    // Holds the trimmed field strings that checkInput() writes on every call. calculate() parses
    // them after the check has passed.
    private val loanModel = HouseLoanModel()
    // Cleared and refilled in place, so the list keeps the same object while its contents change.
    private val mortgageList: MutableList<MortgageEntity> = mutableListOf()


    // Recomputes the whole schedule on every edit, picker choice or toggle. It returns early and
    // leaves the previous results on screen whenever a field is empty or not yet a number, so the
    // display can lag behind the inputs.
    private fun calculate() {
        if (checkInput(false)) {
            return
        }
        mortgageList.clear()
        topMortgage = TopMortgageEntity()
        // Annual rate as a fraction. LPR is in percent and basis points are in ten-thousandths.
        // Example: LPR 4.65 with 20 points added gives 0.0465 + 0.0020 = 0.0485, or 0.0445 when
        // subtracted.
        var lilv = loanModel.lpr.toDouble() * 0.01 + loanModel.lprJidian.toDouble() * 0.0001
        if (!addJidian) {
            lilv = loanModel.lpr.toDouble() * 0.01 - loanModel.lprJidian.toDouble() * 0.0001
        }
        // Base-rate mode overrides both results above with rate × multiplier in percent. Example:
        // 4.9 × 0.85 × 0.01 = 0.04165.
        if (tvLilvType.text.toString() == "基准利率") {
            lilv = loanModel.lpr.toDouble() * loanModel.lprJidian.toDouble() * 0.01
        }
        mortgageList.clear()
        topMortgage = TopMortgageEntity()
        topMortgage!!.firstDate = repayDate
        // The term becomes months and the amount becomes yuan from ten-thousands. Example: 20
        // years and 100 give 240 periods and 1,000,000.
        topMortgage!!.qishu = loanModel.year.toInt() * 12
        topMortgage!!.daikuanJine = loanModel.zongjine.toDouble() * 10000
        topMortgage!!.type = repaymentType
        if (repaymentType == 0) {
            // The first branch is used when repaymentType is 0. For equal principal the title
            // switches to the first month's payment.
            mortgageList.addAll(EqualPaymentUtil.calculateEqualInstallment(lilv, topMortgage))
            tvMeiqiTitle.text = "每期还款（元）"
        } else {
            mortgageList.addAll(EqualPaymentUtil.calculateEqualPrincipal(lilv, topMortgage))
            tvMeiqiTitle.text = "首月月供（元）"
        }
        tvZongJine.text = String.format("%.2f", topMortgage!!.zongjine)
        tvQishu.text = topMortgage!!.qishu.toString()
        tvMeiqi.text = String.format("%.2f", topMortgage!!.yuegong)
        pie_chart_view.clearData()
        // Slice weights are truncated to Int, so the fractional yuan of interest and principal are
        // dropped in the chart only.
        pie_chart_view.addItemType(
            PieChartView.ItemType(
                "累计支付利息",
                topMortgage!!.zonglixi.toInt(),
                0xFFFF9125.toInt()
            )
        )
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总额", topMortgage!!.daikuanJine.toInt(), Color.WHITE))
        pie_chart_view.invalidate()


    }

    // Returns true when input is missing or not a number, which is the reverse of "valid". It also
    // copies every field into loanModel, so it must run before loanModel is read. Fields are checked
    // in a fixed order and only the first missing one is reported.
    private fun checkInput(showTip: Boolean): Boolean {
        loanModel.zongjine = etJine.getTrimmedText()
        loanModel.year = tvQixian.getTrimmedText()
        loanModel.lprJidian = etLprJidian.getTrimmedText()
        loanModel.riqi = tvHuankuanDate.getTrimmedText()
        loanModel.lpr = etLpr.getTrimmedText()
        if (loanModel.zongjine.toDoubleOrNull() == null) {
            if (showTip) showErrorTip(tvHuankuanDate, "请输入贷款金额")
            return true
        }
        // The term comes only from the picker as a whole number, so it is checked for emptiness
        // rather than parsed.
        if (loanModel.year.isEmpty()) {
            if (showTip) showErrorTip(tvHuankuanDate, "请选择贷款期限")
            return true
        }
        if (loanModel.lprJidian.toDoubleOrNull() == null) {
            if (showTip) showErrorTip(tvHuankuanDate, "请输入基点")
            return true
        }
        if (loanModel.riqi.isEmpty()) {
            // Every tip, whichever field it is about, is anchored to tvHuankuanDate.
            if (showTip) showErrorTip(tvHuankuanDate, "请选择首次还款日期")
            return true
        }
        if (loanModel.lpr.toDoubleOrNull() == null) {
            if (showTip) showErrorTip(tvHuankuanDate, "请输入LPR")
            return true
        }
        return false
    }


    // Also used on the EditText fields, which are TextViews, so leading and trailing spaces never
    // affect the parse checks.
    private fun TextView.getTrimmedText(): String {
        return this.text.toString().trim()
    }
}
