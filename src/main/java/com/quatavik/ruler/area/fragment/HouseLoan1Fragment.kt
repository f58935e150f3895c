/*
 * Mortgage calculator screen that recomputes the repayment schedule whenever an input changes.
 * Text edits and picker choices all call calculator. calculator first validates through
 * checkInput, which copies the raw strings into the shared model. It then builds
 * topMortgageEntity, fills entityList through BankRefund according to typeDaikuan, and refreshes
 * the summary fields and pie chart. The detail button serializes entityList and topMortgageEntity
 * with Gson and passes both to HouseLoanDetailsActivity.
 */
package com.quatavik.ruler.area.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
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
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.google.gson.Gson
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

class HouseLoan1Fragment : AdFragment(), View.OnClickListener {
    /**
     * calculator calls BankRefund.interest when this is 0 and BankRefund.principal for any other
     * value.
     */
    private var typeDaikuan = 0 // 0等额本息 1等额本金
    /**
     * The date picker changes only year and month on this same object. Its day stays at today's,
     * and calculator passes it as firstDate.
     */
    private var currentDate = DateEntity.today()
    /**
     * Stays null until a calculation passes checkInput; each later calculation replaces it.
     */
    private var topMortgageEntity: TopMortgageEntity? = null
    /**
     * Holds trimmed input strings; every checkInput call overwrites all five fields.
     */
    private val model = HouseLoanModel()
    /**
     * Cleared and refilled on each successful calculation. It is the list sent to the detail
     * screen.
     */
    private val entityList = ArrayList<MortgageEntity>()

    override fun initKotlinWidget() {
        // Placeholder slices of equal weight (1 and 1) shown until the first valid calculation.
        requireView().findViewById<PieChartView>(R.id.pie_chart_view).addItemType(PieChartView.ItemType("贷款总利息", 1, 0xffff9125.toInt()))
        requireView().findViewById<PieChartView>(R.id.pie_chart_view).addItemType(PieChartView.ItemType("贷款总额", 1, 0xffffffff.toInt()))
        requireView().findViewById<TextView>(R.id.tvDengxi).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDengjin).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvQixian).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvHuankuanDate).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaTextView>(R.id.tvDetail).setOnClickListener(this)

        // One watcher is shared by amount, rate and discount, so any edit to them reruns
        // calculator.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { calculator() }
        }; requireView().findViewById<EditText>(R.id.etJine).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.etLilv).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.etZhekou).addTextChangedListener(watcher)
    }

    override fun onClick(v: View?) {
        QMUIKeyboardHelper.hideKeyboard(requireView().findViewById<EditText>(R.id.etJine))
        if(v == requireView().findViewById<TextView>(R.id.tvDengxi)){// （等额本息）
            typeDaikuan = 0
            requireView().findViewById<TextView>(R.id.tvDengxi).setBackgroundResource(R.drawable.bg_house_loan_left)
            requireView().findViewById<TextView>(R.id.tvDengjin).setBackgroundResource(R.drawable.bg_house_loan_right)
            calculator()
        }else if(v == requireView().findViewById<TextView>(R.id.tvDengjin)){// （等额本金）
            typeDaikuan = 1
            requireView().findViewById<TextView>(R.id.tvDengxi).setBackgroundResource(R.drawable.bg_house_loan_left1)
            requireView().findViewById<TextView>(R.id.tvDengjin).setBackgroundResource(R.drawable.bg_house_loan_right1)
            calculator()
        }else if(v == requireView().findViewById<TextView>(R.id.tvQixian)){// （贷款期限）
            val picker = NumberPicker(requireActivity())
            // Minimum 5, maximum 30, step 5, which offers 5, 10, 15, 20, 25 and 30 years.
            picker.setRange(5, 30, 5)
            // A default is applied only once the field has text, which here comes from the picker
            // as an integer string.
            if(requireView().findViewById<TextView>(R.id.tvQixian).length() > 0){
                picker.setDefaultValue(requireView().findViewById<TextView>(R.id.tvQixian).text.toString().toInt())
            }
            picker.setOnNumberPickedListener { position, item ->
                requireView().findViewById<TextView>(R.id.tvQixian).text = item.toInt().toString()
                calculator()
            }; picker.show()
        }else if(v == requireView().findViewById<TextView>(R.id.tvHuankuanDate)){// （首次还款日期）
            val picker = DatePicker(requireActivity())
            // year-month mode
            picker.wheelLayout.setDateMode(1)
            // The range runs from January, 100 years back, to December, 100 years ahead of the
            // current year.
            val startValue = DateEntity.today()
            startValue.year = startValue.year - 100
            startValue.month = 1
            val endValue = DateEntity.today()
            endValue.year = endValue.year + 100
            endValue.month = 12
            picker.wheelLayout.setRange(startValue, endValue)
            picker.wheelLayout.setDefaultValue(currentDate)
            // The picked day is ignored. The label is written as year, a dash and an unpadded
            // month, e.g. month 3 shows as "-3".
            picker.setOnDatePickedListener { year, month, day ->
                currentDate.year = year
                currentDate.month = month
                requireView().findViewById<TextView>(R.id.tvHuankuanDate).text = year.toString() + "-" + month
                calculator()
            }
            picker.show()
        }else if(v == requireView().findViewById<QMUIAlphaTextView>(R.id.tvDetail)){
            // checkInput returns true on failure, so details open only for valid input. Rerunning
            // calculator makes entityList and topMortgageEntity match the current fields.
            if(!checkInput(true)){
                calculator()
                val jsonList = Gson().toJson(entityList)
                val jsonModel = Gson().toJson(topMortgageEntity)
                HouseLoanDetailsActivity.show(activity, jsonList, jsonModel)
            }
        }
    }
    /**
     * @return true检测失败
     */
    private fun checkInput(showTip : Boolean) : Boolean{
        // Reads all five inputs into the shared model, trimmed by getText, before any check runs.
        model.zongjine = getText(requireView().findViewById(R.id.etJine))
        model.year = getText(requireView().findViewById(R.id.tvQixian))
        model.lilv = getText(requireView().findViewById(R.id.etLilv))
        model.zhekou = getText(requireView().findViewById(R.id.etZhekou))
        model.riqi = getText(requireView().findViewById(R.id.tvHuankuanDate))
        if(model.zhekou.isEmpty()){
            // setText notifies the shared watcher, which reruns calculator and checkInput. That
            // nested checkInput overwrites the shared model, so model.zhekou is "1" when this call
            // goes on to the checks below.
            requireView().findViewById<EditText>(R.id.etZhekou).setText("1")
        }
        // Checks run in this order: amount, term, rate with discount, then date. The first failure
        // picks the message, every tip is anchored on tvHuankuanDate, and the term is only checked
        // for being non-empty.
        if(model.zongjine.toDoubleOrNull() == null){
            if(showTip){
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请输入贷款金额")
            }
            return true
        }else if(model.year.isEmpty()){
            if(showTip){
                showErrorTip(requireView().findViewById(R.id.tvHuankuanDate), "请选择贷款期限")
            }
            return true
        }else if(model.lilv.toDoubleOrNull() == null || model.zhekou.toDoubleOrNull() == null){
            if(showTip){
                showErrorTip(
                    requireView().findViewById(R.id.tvHuankuanDate),
                    "请输入贷款利率"
                )
            }
            return true
        }else if(model.riqi.isEmpty()){
            if(showTip){
                showErrorTip(
                    requireView().findViewById(R.id.tvHuankuanDate),
                    "请选择首次还款日期"
                )
            }
            return true
        }
        // false means every field passed and calculator may parse them.
        return false
    }



    private fun getText(view: TextView): String {
        return view.text.toString().trim()
    }

    private fun calculator() {
        // Checks run silently here because this also fires on every keystroke; it only returns
        // early when something required is empty or not yet a number.
        if(checkInput(false)){
            return
        }
        // The rate is entered as a percent and the discount as a factor, e.g. lilv "4.9" gives
        // 0.049, and with zhekou "0.9" dztilv is 0.0441.
        val dlilv = model.lilv.toDouble() * 0.01  //利率
        val dztilv = dlilv * model.zhekou.toDouble()   //总体利率
        entityList.clear()
        topMortgageEntity = TopMortgageEntity()
        topMortgageEntity!!.firstDate = currentDate
        // Years become monthly periods, e.g. 30 gives 360.
        topMortgageEntity!!.qishu = (model.year.toInt() * 12)
        // The amount is entered in units of ten thousand, e.g. "100" gives 1000000.0.
        topMortgageEntity!!.daikuanJine = (model.zongjine.toDouble()*10000)
        topMortgageEntity!!.type = (typeDaikuan)
        if(typeDaikuan == 0){
            // The totals displayed below are read back from topMortgageEntity after this call, so
            // they are whatever BankRefund sets on it.
            entityList.addAll(BankRefund.interest(dztilv, topMortgageEntity!!))
            requireView().findViewById<TextView>(R.id.tvMeiqiTitle).text = "每期还款（元）"
        }else{
            entityList.addAll(BankRefund.principal(dztilv, topMortgageEntity!!))
            requireView().findViewById<TextView>(R.id.tvMeiqiTitle).text = "首月月供（元）"
        }
        // This local shadows the model field. From here on, model means the TopMortgageEntity, so
        // zongjine below is its value and not the input string.
        val model= topMortgageEntity!!
        // "%.2f" needs a floating-point argument and prints two decimals.
        requireView().findViewById<TextView>(R.id.tvZongJine).text = String.format("%.2f", model.zongjine)
        requireView().findViewById<TextView>(R.id.tvQishu).text =model.qishu.toString()
        requireView().findViewById<TextView>(R.id.tvMeiqi). text =String.format("%.2f", model.yuegong)

        // The chart is rebuilt from total interest and loan amount, each truncated to Int, and
        // invalidate triggers the redraw.
        requireView().findViewById<PieChartView>(R.id.pie_chart_view).clearData()
        requireView().findViewById<PieChartView>(R.id.pie_chart_view).addItemType(PieChartView.ItemType("累计支付利息", model.zonglixi.toInt(), 0xffff9125.toInt()))
        requireView().findViewById<PieChartView>(R.id.pie_chart_view).addItemType(PieChartView.ItemType("贷款总额", model.daikuanJine.toInt(), 0xffffffff.toInt()))
        requireView().findViewById<PieChartView>(R.id.pie_chart_view).invalidate()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_house_loan1
    }
}
