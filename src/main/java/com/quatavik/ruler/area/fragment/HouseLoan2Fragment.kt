/*
 * Drives a mortgage calculator screen in which the amount, rate and second rate field, the term,
 * the first date and the mode toggles all feed calculator. calculator validates and copies the
 * fields into model through checkInput, derives an annual rate, and fills a fresh
 * topMortgageEntity and entityList through BankRefund. The totals shown come back from
 * topMortgageEntity. Text watchers and every picker or toggle recalculate, so the summary follows
 * the fields live. The details button recalculates once more and passes both results as Gson JSON
 * to HouseLoanDetailsActivity.
 */
package com.quatavik.ruler.area.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.activity.HouseLoanDetailsActivity
import com.quatavik.ruler.area.ad.AdFragment
import com.quatavik.ruler.area.entity.HouseLoanModel
import com.quatavik.ruler.area.entity.MortgageEntity
import com.quatavik.ruler.area.entity.TopMortgageEntity
import com.quatavik.ruler.area.util.BankRefund
import com.quatavik.ruler.area.view.PieChartView
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.fragment_house_loan2.*

class HouseLoan2Fragment : AdFragment(), View.OnClickListener {

    // Null until the fields first pass checkInput, then replaced on each successful calculation
    // and serialized as is for the details screen.
    private var topMortgageEntity: TopMortgageEntity? = null
    // 0 selects BankRefund.interest and the "每期还款（元）" title; 1 selects BankRefund.principal and
    // "首月月供（元）".
    private var typeDaikuan = 0
    // Chooses whether basis points are added to or subtracted from the LPR. It is ignored in
    // "基准利率" mode, whose formula replaces the result.
    private var isAdd = true
    // The date picker changes only this object's year and month in place, and each calculation
    // assigns it as firstDate.
    private var currentDate = DateEntity.today()
    // Holds the trimmed field strings last copied by checkInput. calculator parses them only after
    // checkInput reports them complete.
    private val model = HouseLoanModel()
    private val entityList = ArrayList<MortgageEntity>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_house_loan2
    }

    override fun initKotlinWidget() {
        // Both slices start with weight 1, so the chart shows an even split until calculator adds
        // the real interest and amount.
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总利息", 1, 0xFFFF9125.toInt()))
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总额", 1, 0xFFFFFFFF.toInt()))
        tvDengxi.setOnClickListener(this)
        tvDengjin.setOnClickListener(this)
        tvQixian.setOnClickListener(this)
        tvLilvType.setOnClickListener(this)
        ivAdd.setOnClickListener(this)
        ivSub.setOnClickListener(this)
        tvHuankuanDate.setOnClickListener(this)
        tvDetail.setOnClickListener(this)
        // One watcher is shared by the three inputs, and only afterTextChanged acts, recomputing
        // on every edit.
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                calculator()
            }
        }
        etJine.addTextChangedListener(watcher)
        etLpr.addTextChangedListener(watcher)
        etLprJidian.addTextChangedListener(watcher)
    }

    override fun onClick(v: View) {
        QMUIKeyboardHelper.hideKeyboard(etJine)
        when (v) {
            tvDengxi -> {
                typeDaikuan = 0
                tvDengxi.setBackgroundResource(R.drawable.bg_house_loan_left)
                tvDengjin.setBackgroundResource(R.drawable.bg_house_loan_right)
                calculator()
            }
            tvDengjin -> {
                typeDaikuan = 1
                tvDengxi.setBackgroundResource(R.drawable.bg_house_loan_left1)
                tvDengjin.setBackgroundResource(R.drawable.bg_house_loan_right1)
                calculator()
            }
            tvQixian -> {
                val picker = NumberPicker(requireActivity())
                // Terms run from 5 to 30 in steps of 5, which gives six choices.
                picker.setRange(5, 30, 5)
                // Before the first pick the label is empty, so the picker keeps its own default.
                if (tvQixian.length() > 0) {
                    picker.setDefaultValue(tvQixian.text.toString().toInt())
                }

                picker.setOnNumberPickedListener(object : OnNumberPickedListener {
                    override fun onNumberPicked(position: Int, item: Number) {
                        tvQixian.text = item.toInt().toString() + ""
                        calculator()
                    }
                })
                picker.show()
            }
            tvLilvType -> {
                showLilvTypeDialog()
            }
            ivAdd -> {
                isAdd = true
                ivAdd.setBackgroundResource(R.mipmap.add_icon_checked)
                ivSub.setBackgroundResource(R.mipmap.sub_icon_uncheck)
                calculator()
            }
            ivSub -> {
                isAdd = false
                ivAdd.setBackgroundResource(R.mipmap.add_icon_uncheck)
                ivSub.setBackgroundResource(R.mipmap.sub_icon_checked)
                calculator()
            }
            tvHuankuanDate -> {
                val picker = DatePicker(requireActivity())
                // The range spans 100 years either side of today, from January of the first year
                // to December of the last.
                picker.wheelLayout.setDateMode(1)
                val start = DateEntity.today()
                start.year = start.year - 100
                start.month = 1
                val end = DateEntity.today()
                end.year = end.year + 100
                end.month = 12
                picker.wheelLayout.setRange(start, end)
                picker.wheelLayout.setDefaultValue(currentDate)
                // The picked day is dropped, and the label shows year and month joined by a dash
                // without zero padding.
                picker.setOnDatePickedListener(OnDatePickedListener { year, month, day ->
                    currentDate.year = year
                    currentDate.month = month
                    tvHuankuanDate.text = "$year-$month"
                    calculator()
                })
                picker.show()
            }
            tvDetail -> {
                // With showTip set, an incomplete form shows a tip and stops here instead of
                // opening the details screen.
                if (checkInput(true)) {
                    return
                }
                // Recalculates so that the serialized list matches the fields at the moment of the
                // tap.
                calculator()
                val json = Gson().toJson(entityList)
                val topJson = Gson().toJson(topMortgageEntity)
                HouseLoanDetailsActivity.show(activity, json, topJson)
            }
        }
    }

    private fun showLilvTypeDialog() {
        // The chosen label is later compared in calculator to pick the rate formula, with index 1
        // meaning "基准利率" mode.
        val strs = arrayOf("LPR", "基准利率")
        QMUIDialog.MenuDialogBuilder(activity)
                .addItems(strs) { di, i ->
                    tvLilvType.text = strs[i]
                    if (i == 0) {
                        tvTypeTitle.text = "LPR(%)"
                        etLpr.hint = "请输入LPR"
                        etLpr.setText("4.65")
                        // The selection puts the cursor after the four-character default;
                        // setSelection(3) below does the same for "4.9".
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
                        // In this mode etLprJidian holds a multiplier on the rate, so 1 leaves 4.9
                        // unchanged.
                        etLprJidian.setText("1")
                        etLprJidian.hint = "请输入贷款利率折扣"
                        ivAdd.visibility = View.GONE
                        ivSub.visibility = View.GONE
                    }
                    di.dismiss()
                    // This last recalculation sees both new defaults. Earlier watcher runs could
                    // pair the new rate with the old second field.
                    calculator()
                }
                .show()
    }

    // Returns true when some field is empty or not a number, meaning input is incomplete. The
    // fields are copied into the model first, and only when showTip is set is the first missing
    // field reported.
    private fun checkInput(showTip: Boolean): Boolean {
        model.zongjine = getText(etJine)
        model.year = getText(tvQixian)
        model.lprJidian = getText(etLprJidian)
        model.riqi = getText(tvHuankuanDate)
        model.lpr = getText(etLpr)
        // Amount, basis points and rate must parse as numbers, while term and date come from
        // pickers and are only checked for being non-empty.
        if (model.zongjine.toDoubleOrNull() == null) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请输入贷款金额")
            }
            return true
        }
        if (model.year.isEmpty()) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请选择贷款期限")
            }
            return true
        }
        if (model.lprJidian.toDoubleOrNull() == null) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请输入基点")
            }
            return true
        }
        if (model.riqi.isEmpty()) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请选择首次还款日期")
            }
            return true
        }
        if (model.lpr.toDoubleOrNull() == null) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请输入LPR")
            }
            return true
        }
        return false
    }

    private fun getText(view: TextView): String {
        val s = view.text.toString()
        return s.trim()
    }

    // Recomputes the schedule from the current fields. It is called on every keystroke in the
    // three inputs and after each picker or toggle, so it returns quietly while any field is
    // blank or not yet a number.
    private fun calculator() {
        if (checkInput(false)) {
            return
        }
        entityList.clear()
        topMortgageEntity = TopMortgageEntity()
        // Gives the annual rate as a fraction: percent × 0.01 plus basis points × 0.0001. For
        // example, 4.65 and 30 give 0.0465 + 0.003 = 0.0495, and subtracting instead gives 0.0435.
        var jiange = (model.lpr.toDouble() * 0.01) + (model.lprJidian.toDouble() * 0.0001)
        if (!isAdd) {
            jiange = (model.lpr.toDouble() * 0.01) - (model.lprJidian.toDouble() * 0.0001)
        }
        // In base-rate mode the rate is rate percent × multiplier × 0.01, so 4.9 and 1 give 0.049.
        if (tvLilvType.text.toString() == "基准利率") {
            jiange = model.lpr.toDouble() * model.lprJidian.toDouble() * 0.01
        }
        entityList.clear()
        topMortgageEntity = TopMortgageEntity()
        topMortgageEntity!!.firstDate = currentDate
        // Converts the term from years to months, so 30 years gives 360 periods.
        topMortgageEntity!!.qishu = model.year.toInt() * 12
        // Multiplies the amount field by 10000, so an entry of 100 becomes 1000000.
        topMortgageEntity!!.daikuanJine = model.zongjine.toDouble() * 10000
        topMortgageEntity!!.type = typeDaikuan
        if (typeDaikuan == 0) {
            entityList.addAll(BankRefund.interest(jiange, topMortgageEntity))
            tvMeiqiTitle.text = "每期还款（元）"
        } else {
            entityList.addAll(BankRefund.principal(jiange, topMortgageEntity))
            tvMeiqiTitle.text = "首月月供（元）"
        }
        // zongjine and yuegong are read back after the BankRefund call, formatted to two decimals.
        tvZongJine.text = String.format("%.2f", topMortgageEntity!!.zongjine)
        tvQishu.text = topMortgageEntity!!.qishu.toString() + ""
        tvMeiqi.text = String.format("%.2f", topMortgageEntity!!.yuegong)
        pie_chart_view.clearData()
        // Weights are truncated to Int, which drops fractions from both slices, and invalidate
        // then redraws with the new pair.
        pie_chart_view.addItemType(PieChartView.ItemType("累计支付利息", topMortgageEntity!!.zonglixi.toInt(), 0xFFFF9125.toInt()))
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总额", topMortgageEntity!!.daikuanJine.toInt(), 0xFFFFFFFF.toInt()))
        pie_chart_view.invalidate()
    }
}
