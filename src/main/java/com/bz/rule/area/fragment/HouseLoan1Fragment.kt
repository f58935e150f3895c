/*
 * Mortgage calculator screen. Each edit of amount, rate or discount, each term or first-date pick
 * and each switch of repayment type reruns calculateLoan. That method validates silently, builds a
 * fresh TopMortgageEntity and payment schedule through EqualPaymentUtil, then refreshes the totals
 * and the interest-versus-principal pie chart. loanType, repayDate, loanModel, mortgageResult and
 * schedule are the state these paths share, and validateInput must fill loanModel before any
 * calculation reads it. The detail button validates with error tips, recomputes, and hands the
 * schedule and result as Gson JSON to HouseLoanDetailsActivity.
 */
package com.bz.rule.area.fragment

import android.annotation.SuppressLint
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
import kotlinx.android.synthetic.main.fragment_house_loan1.*

@SuppressLint("SetTextI18n")
class HouseLoan1Fragment : AdFragment(), View.OnClickListener {

    //等本/等额
    private var loanType = 0

    // The date picker changes this in place, setting only year and month, and each result's
    // firstDate is assigned this same object.
    private var repayDate: DateEntity = DateEntity.today()

    // Null until the first input set that passes validation; each calculation replaces it with a
    // new object.
    private var mortgageResult: TopMortgageEntity? = null

    private val loanModel = HouseLoanModel()

    override fun initView() {
        // Two weight-1 slices give an even placeholder chart until calculateLoan clears them and
        // adds real amounts.
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总利息", 1, Color.parseColor("#ff9125")))
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总额", 1, Color.WHITE))
        tvDengxi.setOnClickListener(this)
        tvDengjin.setOnClickListener(this)
        tvQixian.setOnClickListener(this)
        tvHuankuanDate.setOnClickListener(this)
        tvDetail.setOnClickListener(this)
        etJine.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                calculateLoan()
            }
        })

        etLilv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                calculateLoan()
            }
        })

        etZhekou.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                calculateLoan()
            }
        })
    }

    override fun onClick(view: View) {
        // Every click, the type toggles included, first hides the soft keyboard through the amount
        // field's view.
        QMUIKeyboardHelper.hideKeyboard(etJine)
        when (view) {
            tvDengxi -> {
                loanType = 0
                tvDengxi.setBackgroundResource(R.drawable.bg_house_loan_left)
                tvDengjin.setBackgroundResource(R.drawable.bg_house_loan_right)
                calculateLoan()
            }
            tvDengjin -> {
                loanType = 1
                tvDengxi.setBackgroundResource(R.drawable.bg_house_loan_left1)
                tvDengjin.setBackgroundResource(R.drawable.bg_house_loan_right1)
                calculateLoan()
            }
            tvQixian -> {
                val picker = NumberPicker(requireActivity())
                // Term in years: 5 to 30 in steps of 5, so the stored period count qishu ranges
                // from 60 to 360.
                picker.setRange(5, 30, 5)
                if (tvQixian.length() > 0) {
                    picker.setDefaultValue(tvQixian.text.toString().toInt())
                }
                picker.setOnNumberPickedListener { _, value -> tvQixian.text = value.toInt().toString();calculateLoan() }
                picker.show()
            }
            tvHuankuanDate -> {
                val picker = DatePicker(requireActivity())
                picker.wheelLayout.setDateMode(1)
                val startDate: DateEntity = DateEntity.today()
                // The allowed range runs from January a hundred years back to December a hundred
                // years ahead of today.
                startDate.setYear(startDate.getYear() - 100)
                startDate.setMonth(1)
                val endDate: DateEntity = DateEntity.today()
                endDate.setYear(endDate.getYear() + 100)
                endDate.setMonth(12)
                picker.wheelLayout.setRange(startDate, endDate)
                picker.wheelLayout.setDefaultValue(repayDate)
                // Only year and month are kept. The label is written as year-month without zero
                // padding, and validateInput checks the date only by whether this label is
                // non-empty.
                picker.setOnDatePickedListener { y, m, d -> repayDate.setYear(y);repayDate.setMonth(m);tvHuankuanDate.text = "$y-$m";calculateLoan() }
                picker.show()
            }
            tvDetail -> {
                if (!validateInput(true)) {
                    // Recomputed before serialising so the JSON matches the fields as they are
                    // now.
                    calculateLoan()
                    val listStr = Gson().toJson(schedule)
                    val result = Gson().toJson(mortgageResult)
                    HouseLoanDetailsActivity.start(activity,listStr,result)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_house_loan1

    private fun calculateLoan() {
        // validateInput returns false when the inputs are complete, so the body runs only for a
        // valid set. On invalid input the previous results stay on screen.
        if (!validateInput(false)) {
            // Percent rate times discount, as a fraction: rate 4.9 with discount 0.9 gives 0.01 *
            // 4.9 * 0.9 = 0.0441.
            val rateInput: Double = 0.01 * loanModel.lilv.toDouble() * loanModel.zhekou.toDouble()

            schedule.clear()
            mortgageResult = TopMortgageEntity()
            mortgageResult!!.firstDate = repayDate
            // Years become monthly periods and the amount is read in units of ten thousand: 30
            // years and 100 give 360 periods and 1,000,000.
            mortgageResult!!.qishu = loanModel.year.toInt() * 12
            mortgageResult!!.daikuanJine = 10000 * loanModel.zongjine.toDouble()
            mortgageResult!!.type = loanType
            if (loanType == 0) {
                schedule.addAll(EqualPaymentUtil.calculateEqualInstallment(rateInput, mortgageResult!!))
                tvMeiqiTitle.text = "每期还款（元）"
            } else {
                schedule.addAll(EqualPaymentUtil.calculateEqualPrincipal(rateInput, mortgageResult!!))
                tvMeiqiTitle.text = "首月月供（元）"
            }
            // zongjine, yuegong and zonglixi are read back from mortgageResult after the
            // EqualPaymentUtil call, which receives it as an argument.
            tvZongJine.text = String.format("%.2f", mortgageResult!!.zongjine)
            tvQishu.text = mortgageResult!!.qishu.toString()
            tvMeiqi.text = String.format("%.2f", mortgageResult!!.yuegong)

            pie_chart_view.clearData()
            // Slices use amounts truncated to Int, with total interest set against the loan
            // principal.
            pie_chart_view.addItemType(
                PieChartView.ItemType(
                    "累计支付利息", mortgageResult!!.zonglixi
                        .toInt(), Color.parseColor("#ff9125")
                )
            )
            pie_chart_view.addItemType(
                PieChartView.ItemType(
                    "贷款总额", mortgageResult!!.daikuanJine.toInt(),
                    Color.WHITE
                )
            )
            pie_chart_view.invalidate()
        }
    }


    // Per-period rows for the current result. Each calculateLoan clears and refills it, and it is
    // sent as JSON to the detail page.
    private val schedule = ArrayList<MortgageEntity>()

    // Returns true when a field is missing or holds no number, and false when all are present.
    // Checks run in order: amount, term, rate (with its discount), date. Only the first missing one
    // is reported, and only when showToast is set.
    private fun validateInput(showToast: Boolean): Boolean {
        loanModel.zongjine = trimmedText(etJine)
        loanModel.year = trimmedText(tvQixian)
        loanModel.lilv = trimmedText(etLilv)
        loanModel.zhekou = trimmedText(etZhekou)
        loanModel.riqi = trimmedText(tvHuankuanDate)
        // An empty discount is replaced by 1. That setText fires the discount watcher, whose
        // nested calculateLoan reruns validateInput and rewrites loanModel, so this call continues
        // with zhekou "1".
        if (loanModel.zhekou.isEmpty()) {
            etZhekou.setText("1")
            etZhekou.selectAll()
        }
        if (loanModel.zongjine.toDoubleOrNull() == null) {
            if (showToast) {
                showErrorTip(tvHuankuanDate,"请输入贷款金额")
            }
        } else if (loanModel.year.isEmpty()) {
            if (showToast) {
                showErrorTip(tvHuankuanDate,"请选择贷款期限")
            }
        } else if (loanModel.lilv.toDoubleOrNull() == null || loanModel.zhekou.toDoubleOrNull() == null) {
            if (showToast) {
                showErrorTip(tvHuankuanDate,"请输入贷款利率")
            }
        } else {
            // This is the only path that returns false: amount, term, rate and discount are usable
            // and a first date is shown.
            if (!loanModel.riqi.isEmpty()) {
                return false
            }
            if (showToast) {
                showErrorTip(tvHuankuanDate,"请选择首次还款日期")
            }
        }
        return true
    }

    private fun trimmedText(view: TextView): String {
        return view.text.toString().trim()
    }

}
