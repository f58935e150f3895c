/*
 * Computes a combined mortgage made of two parts, one priced with a rate times a discount and one
 * priced with an LPR plus or minus basis points (or a base rate times a multiplier), and shows the
 * total, the per-period payment, the number of periods and an interest/principal pie chart. Six
 * text fields and several pickers all funnel into recalculate, which first calls checkInputs to
 * copy the trimmed texts into houseLoanModel and stops silently when any value is unusable. The
 * two schedules from EqualPaymentUtil are merged period by period into mortgageList, and the sums
 * go into topEntity. The detail button re-runs this pipeline and hands both results as JSON to
 * HouseLoanDetailsActivity.
 */
package com.bz.rule.area.fragment

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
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

/**
 * The lint suppression covers the concatenated strings passed to setText below; loanType,
 * repayDate, isAddMode, mortgageList and topEntity are shared state read by recalculate and
 * changed by the click and picker handlers.
 */
@SuppressLint("SetTextI18n")
class HouseLoan3Fragment:AdFragment(), View.OnClickListener {

    /*贷款类型，0：等额本息，1：等额本金*/
    private var loanType = 0

    /*还款开始时间*/
    private var repayDate: DateEntity = DateEntity.today()

    private val houseLoanModel = HouseLoanModel()


    override fun getLayoutId(): Int {
        return R.layout.fragment_house_loan3
    }

    override fun initView() {

        // Both slices start with weight 1, so the chart shows two equal halves until the first
        // successful calculation replaces them; 0xFFFF9125 is a Long literal in Kotlin, hence
        // toInt to get the ARGB Int.
        val pieChartView: PieChartView = requireView().findViewById(R.id.pie_chart_view)
        pieChartView.addItemType(PieChartView.ItemType("贷款总利息", 1, 0xFFFF9125.toInt()))
        pieChartView.addItemType(PieChartView.ItemType("贷款总额", 1, -1))

        // One watcher serves all six fields, so every keystroke in any of them triggers a full
        // recalculation; half-typed or empty input just makes recalculate return early.
        val matchListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                recalculate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        requireView().findViewById<EditText>(R.id.etJine).addTextChangedListener(matchListener)
        requireView().findViewById<EditText>(R.id.etGongjijinLilv).addTextChangedListener(matchListener)
        requireView().findViewById<EditText>(R.id.etZhekou).addTextChangedListener(matchListener)

        requireView().findViewById<EditText>(R.id.etShangyeJine).addTextChangedListener(matchListener)

        requireView().findViewById<EditText>(R.id.etLpr).addTextChangedListener(matchListener)
        requireView().findViewById<EditText>(R.id.etLprJidian).addTextChangedListener(matchListener)


        requireView().findViewById<TextView>(R.id.tvDengxi).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDengjin).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvQixian).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvShangyeQixian).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvLilvType).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivAdd).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivSub).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvHuankuanDate).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDetail).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Runs before the branch so the keyboard is hidden before a picker or dialog opens; any
        // attached view would serve, etJine is used only for its window.
        QMUIKeyboardHelper.hideKeyboard(requireView().findViewById<EditText>(R.id.etJine))
        // View equality is identity, so each branch matches only the exact widget that was
        // clicked.
        when(view){
            requireView().findViewById<TextView>(R.id.tvDengxi) -> {
                // Per the field comment, 0 selects equal installments; the two background swaps
                // show which segment is active.
                loanType = 0
                requireView().findViewById<TextView>(R.id.tvDengxi).setBackgroundResource(R.drawable.bg_house_loan_left)
                requireView().findViewById<TextView>(R.id.tvDengjin).setBackgroundResource(R.drawable.bg_house_loan_right)
                recalculate()
            }
            requireView().findViewById<TextView>(R.id.tvDengjin) -> {
                loanType = 1
                requireView().findViewById<TextView>(R.id.tvDengxi).setBackgroundResource(R.drawable.bg_house_loan_left1)
                requireView().findViewById<TextView>(R.id.tvDengjin).setBackgroundResource(R.drawable.bg_house_loan_right1)
                recalculate()
            }
            requireView().findViewById<TextView>(R.id.tvQixian) -> {
                chooseLoanYear()
            }
            requireView().findViewById<TextView>(R.id.tvShangyeQixian) -> {
                chooseShangyeLoanYear()
            }
            requireView().findViewById<TextView>(R.id.tvLilvType) -> {
                showChooseRateTypeDialog()
            }
            requireView().findViewById<ImageView>(R.id.ivAdd) -> {
                // Decides whether the basis points are added to or subtracted from the LPR in
                // recalculate.
                isAddMode = true
                requireView().findViewById<ImageView>(R.id.ivAdd).setBackgroundResource(R.mipmap.add_icon_checked)
                requireView().findViewById<ImageView>(R.id.ivSub).setBackgroundResource(R.mipmap.sub_icon_uncheck)
                recalculate()
            }
            requireView().findViewById<ImageView>(R.id.ivSub) -> {
                isAddMode = false
                requireView().findViewById<ImageView>(R.id.ivAdd).setBackgroundResource(R.mipmap.add_icon_uncheck)
                requireView().findViewById<ImageView>(R.id.ivSub).setBackgroundResource(R.mipmap.sub_icon_checked)
                recalculate()
            }
            requireView().findViewById<TextView>(R.id.tvHuankuanDate) -> {
                chooseRepayTime()
            }
            requireView().findViewById<TextView>(R.id.tvDetail) -> {
                // With showToast true the first failing field produces a tip and the navigation is
                // cancelled.
                if (checkInputs(true)) {
                    return
                }
                // Rebuilds mortgageList and topEntity from the current inputs so the JSON below
                // matches what is on screen.
                recalculate()
                // The list and summary travel to the details screen as JSON strings rather than as
                // objects.
                val mortgageListStr = Gson().toJson(mortgageList)
                val topEntityStr = Gson().toJson(topEntity)
                HouseLoanDetailsActivity.start(activity, mortgageListStr, topEntityStr)
            }
        }
    }




    /*选择贷款年限*/

    private fun chooseLoanYear() {
        val numberPicker = NumberPicker(requireActivity())
        // A step of 5 limits the choices to 5, 10, 15, 20, 25 and 30 years.
        numberPicker.setRange(5, 30, 5)
        if (requireView().findViewById<TextView>(R.id.tvQixian).length() > 0) {
            // The current label is parsed back to an Int so the wheel opens on the term already
            // chosen.
            numberPicker.setDefaultValue(requireView().findViewById<TextView>(R.id.tvQixian).text.toString().toInt())
        }
        numberPicker.setOnNumberPickedListener { position, item ->
            requireView().findViewById<TextView>(R.id.tvQixian).text = item.toInt().toString()
            recalculate()
        }
        numberPicker.show()
    }

    private fun chooseShangyeLoanYear() {
        val numberPicker = NumberPicker(requireActivity())
        // Same choices as the other term; the two terms are picked independently, so the two
        // schedules can have different lengths.
        numberPicker.setRange(5, 30, 5)
        if (requireView().findViewById<TextView>(R.id.tvShangyeQixian).length() > 0) {
            numberPicker.setDefaultValue(requireView().findViewById<TextView>(R.id.tvShangyeQixian).text.toString().toInt())
        }
        numberPicker.setOnNumberPickedListener { position, item ->
            requireView().findViewById<TextView>(R.id.tvShangyeQixian).text = item.toInt().toString()
            recalculate()
        }
        numberPicker.show()
    }

    /*选择还款时间*/
    private fun chooseRepayTime() {
        val datePicker = DatePicker(requireActivity())
        // The pick listener below ignores the day argument and only year and month are stored and
        // shown.
        datePicker.wheelLayout.setDateMode(1)
        // today() returns a fresh entity that the also blocks mutate; for a current year Y the
        // range runs from January of Y-100 to December of Y+100.
        val startDate = DateEntity.today().also { it.year -= 100 }.also { it.month = 1 }
        val endDate = DateEntity.today().also { it.year += 100 }.also { it.month = 12 }
        datePicker.wheelLayout.setRange(startDate, endDate)
        datePicker.wheelLayout.setDefaultValue(repayDate)
        datePicker.setOnDatePickedListener { year, month, _ ->
            repayDate.year = year
            repayDate.month = month
            // The unpadded year-month text is what checkInputs tests for emptiness; the
            // calculation itself uses repayDate, not this text.
            requireView().findViewById<TextView>(R.id.tvHuankuanDate).text = "$year-$month"
            recalculate()
        }
        datePicker.show()
    }

    /*基点加减：true为加，false为减*/
    private var isAddMode = true

    /**
     * 利率类型
     */
    private fun showChooseRateTypeDialog() {
        // Index 0 switches to LPR mode and index 1 to base-rate mode; recalculate compares the
        // label text against the second entry, so the strings here and there must stay identical.
        val types = arrayOf("LPR", "基准利率")
        val builder = QMUIDialog.MenuDialogBuilder(activity)
        builder.addItems(types) { dialog, which ->
            requireView().findViewById<TextView>(R.id.tvLilvType).text = types[which]
            if (which == 0) {  //如果是LPR
                requireView().findViewById<TextView>(R.id.tvTypeTitle).text = "LPR(%)"
                requireView().findViewById<EditText>(R.id.etLpr).hint = "请输入LPR"
                // setText fires the shared watcher, so each of these resets already triggers
                // recalculate before the explicit call at the end.
                requireView().findViewById<EditText>(R.id.etLpr).setText("4.65")
                requireView().findViewById<EditText>(R.id.etLpr).setSelection(requireView().findViewById<EditText>(R.id.etLpr).text.length)
                requireView().findViewById<TextView>(R.id.tvJidianTitle).text = "基点(‱)"
                // In LPR mode this field holds basis points and resets to 0; in base-rate mode the
                // same field becomes a multiplier reset to 1, and the add/sub icons are hidden
                // because no sign applies.
                requireView().findViewById<EditText>(R.id.etLprJidian).setText("0")
                requireView().findViewById<EditText>(R.id.etLprJidian).hint = "请输入LPR基点"
                requireView().findViewById<ImageView>(R.id.ivAdd).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivSub).visibility = View.VISIBLE
            } else {  //基准利率
                requireView().findViewById<TextView>(R.id.tvTypeTitle).text = "贷款利率(%)"
                requireView().findViewById<EditText>(R.id.etLpr).hint = "请输入贷款利率"
                requireView().findViewById<EditText>(R.id.etLpr).setText("4.9")
                requireView().findViewById<EditText>(R.id.etLpr).setSelection(requireView().findViewById<EditText>(R.id.etLpr).text.length)
                requireView().findViewById<TextView>(R.id.tvJidianTitle).text = "贷款利率折扣（倍）"
                requireView().findViewById<EditText>(R.id.etLprJidian).setText("1")
                requireView().findViewById<EditText>(R.id.etLprJidian).hint = "请输入贷款利率折扣"
                requireView().findViewById<ImageView>(R.id.ivAdd).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivSub).visibility = View.GONE
            }
            dialog.dismiss()
            // Recalculates once the title, hint and default values of the chosen mode are all in
            // place.
            recalculate()
        }
        builder.show()
    }

    /*还款列表，依次插入现在还款时间到最后还款时间的还款金额*/
    private val mortgageList = mutableListOf<MortgageEntity>()
    private var topEntity: TopMortgageEntity? = null
    private fun recalculate() {
        if (checkInputs(false)) {
            return
        }
        mortgageList.clear()
        topEntity = TopMortgageEntity()

        // Percent to fraction plus basis points to fraction: LPR 4.65 with 20 basis points gives
        // 0.0465 + 0.0020 = 0.0485.
        var lpr = houseLoanModel.lpr.toDouble() * 0.01
        lpr += houseLoanModel.lprJidian.toDouble() * 0.0001
        // Subtract mode recomputes from scratch instead of undoing the addition; the same inputs
        // give 0.0465 - 0.0020 = 0.0445.
        if (!isAddMode) {
            lpr = houseLoanModel.lpr.toDouble() * 0.01
            lpr -= houseLoanModel.lprJidian.toDouble() * 0.0001
        }
        // Base-rate mode overrides both results above: rate 4.9 with multiplier 1.1 gives 4.9 *
        // 1.1 * 0.01 = 0.0539.
        if (requireView().findViewById<TextView>(R.id.tvLilvType).text.toString() == "基准利率") {
            lpr = houseLoanModel.lpr.toDouble()
            lpr = lpr * houseLoanModel.lprJidian.toDouble() * 0.01
        }

        // The second rate is also a percent scaled by its discount factor, for example 3.25 with
        // discount 1 gives 0.0325.
        val gjjRate = houseLoanModel.lilv.toDouble() * 0.01
        val realGjjRate = gjjRate * houseLoanModel.zhekou.toDouble()

        val gjjMortgageList = mutableListOf<MortgageEntity>()
        val sdMortgageList = mutableListOf<MortgageEntity>()

        var gjjTopEntity = TopMortgageEntity()
        var sdTopEntity = TopMortgageEntity()
        gjjTopEntity.firstDate = repayDate
        // Periods are months, so a 30-year term gives 360; the amount field is multiplied by
        // 10000, so 50 becomes 500000.0.
        gjjTopEntity.qishu = houseLoanModel.year.toInt() * 12
        gjjTopEntity.daikuanJine = houseLoanModel.zongjine.toDouble() * 10000.0
        gjjTopEntity.type = loanType

        sdTopEntity.firstDate = repayDate
        // Both summaries share the same repayDate object and the same loanType, so the two parts
        // always use one method and one start date.
        sdTopEntity.qishu = houseLoanModel.shangyeYear.toInt() * 12
        sdTopEntity.daikuanJine = houseLoanModel.shangyeJine.toDouble() * 10000.0
        sdTopEntity.type = loanType

        // 0: 等额本息， 1：等额本金
        if (sdTopEntity.type == 0) {
            // zongjine, yuegong and zonglixi of these summaries are read further down but not set
            // in this file.
            gjjMortgageList.addAll(EqualPaymentUtil.calculateEqualInstallment(realGjjRate, gjjTopEntity))
            sdMortgageList.addAll(EqualPaymentUtil.calculateEqualInstallment(lpr, sdTopEntity))

            requireView().findViewById<TextView>(R.id.tvMeiqiTitle).text = "每期还款（元）"
        } else {
            gjjMortgageList.addAll(EqualPaymentUtil.calculateEqualPrincipal(realGjjRate, gjjTopEntity))
            sdMortgageList.addAll(EqualPaymentUtil.calculateEqualPrincipal(lpr, sdTopEntity))

            requireView().findViewById<TextView>(R.id.tvMeiqiTitle).text = "首月月供（元）"
        }

        // String.format with no locale uses the device default locale; two decimals are kept.
        requireView().findViewById<TextView>(R.id.tvZongJine).text = String.format("%.2f", gjjTopEntity.zongjine + sdTopEntity.zongjine)

        // The longer schedule sets the row count, with ties going to the second part; for 360 and
        // 240 periods rows 240 to 359 carry values from the first part alone.
        var maxSize = gjjMortgageList.size
        if (gjjTopEntity.qishu > sdTopEntity.qishu) {
            requireView().findViewById<TextView>(R.id.tvQishu).text = gjjTopEntity.qishu.toString()
            topEntity?.qishu = gjjTopEntity.qishu
        } else {
            requireView().findViewById<TextView>(R.id.tvQishu).text = sdTopEntity.qishu.toString()
            maxSize = sdMortgageList.size
            topEntity?.qishu = sdTopEntity.qishu
        }
        for (i in 0 until maxSize) {
            val entity = MortgageEntity()
            // Row i copies the first part's values and then adds the second part's; when both
            // exist, the date is overwritten with the second part's date.
            if (gjjMortgageList.size > i) {
                val gjjMortgageEntity = gjjMortgageList[i]
                entity.lixi = gjjMortgageEntity.lixi
                entity.benjin = gjjMortgageEntity.benjin
                entity.shengyu = gjjMortgageEntity.shengyu
                entity.date = gjjMortgageEntity.date
            }
            if (sdMortgageList.size > i) {
                val sdMortgageEntity = sdMortgageList[i]
                entity.lixi += sdMortgageEntity.lixi
                entity.benjin += sdMortgageEntity.benjin
                entity.shengyu += sdMortgageEntity.shengyu
                entity.date = sdMortgageEntity.date
            }
            mortgageList.add(entity)
        }

        // topEntity receives only the summed figures and the period count; its firstDate and type
        // are not set here.
        topEntity?.yuegong = gjjTopEntity.yuegong + sdTopEntity.yuegong
        topEntity?.daikuanJine = gjjTopEntity.daikuanJine + sdTopEntity.daikuanJine
        topEntity?.zongjine = gjjTopEntity.zongjine + sdTopEntity.zongjine
        topEntity?.zonglixi = gjjTopEntity.zonglixi + sdTopEntity.zonglixi

        // The header payment is the sum of both parts' yuegong values, formatted the same way as
        // the total.
        requireView().findViewById<TextView>(R.id.tvMeiqi).text = String.format("%.2f", gjjTopEntity.yuegong + sdTopEntity.yuegong)

        val pieChartView: PieChartView = requireView().findViewById(R.id.pie_chart_view)
        // Old slices are cleared first so repeated recalculations do not stack items; the values
        // are truncated to Int before drawing and invalidate requests the redraw.
        pieChartView.clearData()
        pieChartView.addItemType(PieChartView.ItemType("累计支付利息", (gjjTopEntity.zonglixi + sdTopEntity.zonglixi).toInt(), 0xFFFF9125.toInt()))
        pieChartView.addItemType(PieChartView.ItemType("贷款总额", (gjjTopEntity.daikuanJine + sdTopEntity.daikuanJine).toInt(), -1))
        pieChartView.invalidate()
    }

    /**
     * This copies every field into houseLoanModel and returns true when a required value is empty
     * or not a number. The copy always happens before the checks, so the model holds the latest
     * text even when the check fails.
     */
    private fun checkInputs(showToast: Boolean): Boolean {
        houseLoanModel.zongjine = requireView().findViewById<EditText>(R.id.etJine).text()
        houseLoanModel.shangyeJine = requireView().findViewById<EditText>(R.id.etShangyeJine).text()
        houseLoanModel.year = requireView().findViewById<TextView>(R.id.tvQixian).text()
        houseLoanModel.shangyeYear = requireView().findViewById<TextView>(R.id.tvShangyeQixian).text()
        houseLoanModel.lprJidian = requireView().findViewById<EditText>(R.id.etLprJidian).text()

        houseLoanModel.riqi = requireView().findViewById<TextView>(R.id.tvHuankuanDate).text()
        houseLoanModel.lpr = requireView().findViewById<EditText>(R.id.etLpr).text()
        houseLoanModel.lilv = requireView().findViewById<EditText>(R.id.etGongjijinLilv).text()
        houseLoanModel.zhekou = requireView().findViewById<EditText>(R.id.etZhekou).text()
        // setText fires the shared watcher, so a nested recalculate runs with "1", but this call
        // keeps the empty value, fails the next discount check and returns true; selectAll lets
        // the next keystroke replace the filled-in 1.
        if (houseLoanModel.zhekou.isEmpty()) {
            requireView().findViewById<EditText>(R.id.etZhekou).setText("1")
            requireView().findViewById<EditText>(R.id.etZhekou).selectAll()
        }

        // Checks run in a fixed order and only the first failure is reported; every tip is
        // anchored to the repayment-date view whatever field is at fault.
        if (houseLoanModel.zongjine.toDoubleOrNull() == null) {
            if (showToast) {
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请输入公积金贷款金额")
            }
            return true
        }
        if (houseLoanModel.shangyeJine.toDoubleOrNull() == null) {
            if (showToast) {
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请输入商业贷款金额")
            }
            return true
        }

        if (houseLoanModel.lilv.toDoubleOrNull() == null || houseLoanModel.zhekou.toDoubleOrNull() == null) {
            if (showToast) {
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请输入公积金贷款利率")
            }
            return true
        }
        // The terms are tested only for emptiness because their text is written by the number
        // pickers.
        if (houseLoanModel.year.isEmpty()) {
            if (showToast) {
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请选择公积金贷款期限")
            }
            return true
        }

        if (houseLoanModel.shangyeYear.isEmpty()) {
            if (showToast) {
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请选择商业贷款期限")
            }
            return true
        }

        if (houseLoanModel.lprJidian.toDoubleOrNull() == null) {
            if (showToast) {
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请输入基点")
            }
            return true
        }

        // Only emptiness is checked here because the date text is written by the date picker.
        if (houseLoanModel.riqi.isEmpty()) {
            if (showToast) {
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请选择首次还款日期")
            }
            return true
        }

        if (houseLoanModel.lpr.toDoubleOrNull() == null) {
            if (showToast) {
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请输入LPR")
            }
            return true
        }
        return false
    }

    /*输入框去掉首尾空白后的文本*/
    private fun TextView.text(): String = text.toString().trim()

    /**
     * Only delegates to the base class; no view references are kept in fields, since every lookup
     * goes through requireView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
