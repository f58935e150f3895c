/*
 * Computes a combined mortgage made of a provident-fund part and a commercial part, and shows the
 * result in text fields and a pie chart. Every edit, picker choice or toggle leads into
 * calculator, which first copies all inputs into the shared model through checkInput and stops
 * quietly if any input is missing. When the inputs are complete, it builds one TopMortgageEntity
 * per part and gets per-period rows from BankRefund for the chosen repayment type. It then merges
 * those rows period by period into entityList and sums the totals into topMortgageEntity. The
 * detail button reruns that path with tips shown and passes both results as JSON to
 * HouseLoanDetailsActivity.
 */
package com.quatavik.ruler.area.fragment

import android.content.Context
import android.content.DialogInterface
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
import kotlinx.android.synthetic.main.fragment_house_loan3.*

class HouseLoan3Fragment: AdFragment() , View.OnClickListener{
    // Merged totals for both parts; replaced with a new instance on each successful calculator run
    // and left null until the first one.
    private var topMortgageEntity: TopMortgageEntity?=null
    /**
     * 0 等额本息，1 等额本金
     */
    private var typeDaikuan = 0
    // Sign of the basis-point adjustment on the commercial LPR: true adds it, false subtracts it;
    // ignored in base-rate mode.
    private var isAdd = true
    // First repayment month. The same object is set as firstDate on both parts and is changed in
    // place by the date picker.
    private var currentDate = DateEntity.today()
    // Scratch holder of the trimmed input strings; checkInput overwrites every field on each call.
    private val model = HouseLoanModel()
    // Merged schedule, one row per period, cleared and refilled by calculator and serialized for
    // the detail screen.
    private val entityList = arrayListOf<MortgageEntity>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_house_loan3
    }

    override fun initKotlinWidget() {
        // Two equal placeholder slices of weight 1 until calculator replaces them with real
        // amounts.
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总利息",1,0xFFFF9125.toInt()))
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总额",1,0xFFFFFFFF.toInt()))
        tvDengxi.setOnClickListener(this)
        tvDengjin.setOnClickListener(this)
        tvQixian.setOnClickListener(this)
        tvShangyeQixian.setOnClickListener(this)
        tvLilvType.setOnClickListener(this)
        ivAdd.setOnClickListener(this)
        ivSub.setOnClickListener(this)
        tvHuankuanDate.setOnClickListener(this)
        tvDetail.setOnClickListener(this)
        // One shared watcher on all six numeric inputs, so any keystroke recomputes; programmatic
        // setText calls fire it too.
        val listener = object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                calculator()
            }
        }
        etJine.addTextChangedListener(listener)
        etGongjijinLilv.addTextChangedListener(listener)
        etZhekou.addTextChangedListener(listener)
        etShangyeJine.addTextChangedListener(listener)
        etLpr.addTextChangedListener(listener)
        etLprJidian.addTextChangedListener(listener)
    }

    override fun onClick(v: View) {
        // Hides the keyboard before any choice so pickers and dialogs are not covered; etJine
        // serves only as the window anchor.
        QMUIKeyboardHelper.hideKeyboard(etJine)
       when(v){
           tvDengxi->{
               typeDaikuan = 0
               tvDengxi.setBackgroundResource(R.drawable.bg_house_loan_left)
               tvDengjin.setBackgroundResource(R.drawable.bg_house_loan_right)
               calculator()
           }
           tvDengjin ->{
               typeDaikuan = 1
               tvDengxi.setBackgroundResource(R.drawable.bg_house_loan_left1)
               tvDengjin.setBackgroundResource(R.drawable.bg_house_loan_right1)
               calculator()
           }
           tvQixian ->{
               val picker = NumberPicker(requireActivity())
               // Offers terms from 5 to 30 years in steps of 5, that is 5, 10, 15, 20, 25 and 30.
               picker.setRange(5,30,5)
               // Starts the wheel on the current term when one has already been picked; an empty
               // label leaves the picker's own default.
               if (tvQixian.length() > 0) {
                   picker.defaultValue = tvQixian.text.toString().toInt()
               }
               picker.setOnNumberPickedListener(object :OnNumberPickedListener{
                   override fun onNumberPicked(p0: Int, p1: Number) {
                       tvQixian.text = p1.toInt().toString()
                       calculator()
                   }

               })
               picker.show()
           }
           tvShangyeQixian ->{
               val picker = NumberPicker(requireActivity())
               picker.setRange(5,30,5)
               if (tvShangyeQixian.length() > 0) {
                   picker.defaultValue = tvShangyeQixian.text.toString().toInt()
               }
               picker.setOnNumberPickedListener(object :OnNumberPickedListener{
                   override fun onNumberPicked(p0: Int, p1: Number) {
                       tvShangyeQixian.text = p1.toInt().toString()
                       calculator()
                   }

               })
               picker.show()
           }
           tvLilvType->{
               showLilvTypeDialog()
           }
           ivAdd ->{
               isAdd = true
               ivAdd.setBackgroundResource(R.mipmap.add_icon_checked)
               ivSub.setBackgroundResource(R.mipmap.sub_icon_uncheck)
               calculator()
           }
           ivSub ->{
               isAdd = false
               ivAdd.setBackgroundResource(R.mipmap.add_icon_uncheck)
               ivSub.setBackgroundResource(R.mipmap.sub_icon_checked)
               calculator()
           }
           tvHuankuanDate->{
               val picker = DatePicker(requireActivity())
               //只选择年月
               picker.wheelLayout.setDateMode(1)
               val startDate = DateEntity.today()
               startDate.year = startDate.year - 100
               startDate.month = 1
               val endDate = DateEntity.today()
               endDate.year = endDate.year + 100
               endDate.month = 12
               picker.wheelLayout.setRange(startDate,endDate)
               // Opens on the month last chosen, since currentDate holds it.
               picker.wheelLayout.defaultValue = currentDate
               picker.setOnDatePickedListener(object :OnDatePickedListener{
                   override fun onDatePicked(p0: Int, p1: Int, p2: Int) {
                       // Writes year and month into the shared currentDate, so both parts'
                       // firstDate change at once; the label shows them unpadded as year-month.
                       currentDate.year = p0
                       currentDate.month = p1
                       tvHuankuanDate.text = "$p0-$p1"
                       calculator()
                   }

               })
               picker.show()
           }
           tvDetail ->{
               // checkInput returns true when something is missing, so the detail screen opens
               // only with complete input, after a fresh calculation.
               if (!checkInput(true)) {
                   calculator()
                   val entityListJson = Gson().toJson(entityList)
                   val topMortgageEntityJson = Gson().toJson(topMortgageEntity)
                   HouseLoanDetailsActivity.show(activity as Context,entityListJson,topMortgageEntityJson)
               }
           }
       }

    }

    private fun showLilvTypeDialog() {
        // The label text chosen here is also the mode switch: calculator compares tvLilvType's
        // text with the second item to pick the rate formula.
        val items = arrayOf("LPR","基准利率")
      QMUIDialog.MenuDialogBuilder(activity as Context)
            .addItems(items, DialogInterface.OnClickListener { dialog, which ->
                tvLilvType.text  = items[which]
                if (which == 0) {
                    tvTypeTitle.text = "LPR(%)"
                    etLpr.hint = "请输入LPR"
                    // LPR mode starts at 4.65 with 0 basis points; setSelection(4) puts the cursor
                    // after the four characters of "4.65".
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
                    // Base-rate mode starts at 4.9 times a multiplier of 1; the field meant for
                    // basis points now holds that multiplier, so the add and subtract toggles are
                    // hidden.
                    etLpr.setText("4.9")
                    etLpr.setSelection(3)
                    tvJidianTitle.text = "贷款利率折扣（倍）"
                    etLprJidian.setText("1")
                    etLprJidian.hint = "请输入贷款利率折扣"
                    ivAdd.visibility = View.GONE
                    ivSub.visibility = View.GONE
                }
               dialog.dismiss()
                // Each setText above already ran calculator through the watcher; this last call
                // covers the case where the text did not change.
                calculator()
            })
            .show()
    }
    // Returns true on the first missing or non-numeric field, checked in the order shown, and
    // shows its tip only when showTip is set. All tips are anchored at tvHuankuanDate. Terms and
    // date are only checked for being non-empty because they come from pickers.
    private fun checkInput(showTip:Boolean):Boolean{
        model.zongjine = getText(etJine)
        model.shangyeJine = getText(etShangyeJine)
        model.year = getText(tvQixian)
        model.shangyeYear = getText(tvShangyeQixian)
        model.lprJidian = getText(etLprJidian)
        model.riqi = getText(tvHuankuanDate)
        model.lpr = getText(etLpr)
        model.lilv = getText(etGongjijinLilv)
        model.zhekou = getText(etZhekou)
        // An empty discount is filled with 1. That setText fires the watcher, which re-enters
        // calculator and rereads every field into model, so the checks below then see "1".
        if (model.zhekou.isEmpty()) {
            etZhekou.setText("1")
        }

        if (model.zongjine.toDoubleOrNull() == null) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请输入公积金贷款金额")
            }
            return true
        }
        if (model.shangyeJine.toDoubleOrNull() == null) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请输入商业贷款金额")
            }
            return true
        }
        // The fund rate and its discount share one tip.
        if (model.lilv.toDoubleOrNull() == null || model.zhekou.toDoubleOrNull() == null) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请输入公积金贷款利率")
            }
            return true
        }
        if (model.year.isEmpty()) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请选择公积金贷款期限")
            }
            return true
        }
        if (model.shangyeYear.isEmpty()) {
            if (showTip) {
                showErrorTip(tvHuankuanDate, "请选择商业贷款期限")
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
    private fun getText(tv:TextView):String{
      return  tv.text.toString().trim()
    }
    // Called on every text change and on every picker or toggle. It silently returns until all
    // inputs are present and numbers, then rebuilds entityList and topMortgageEntity from scratch.
    private fun calculator() {
        if (checkInput(false)) {
            return
        }
        entityList.clear()
        topMortgageEntity = TopMortgageEntity()
        // The commercial annual rate comes from the LPR in percent plus basis points in
        // ten-thousandths: 4.65 with 20 gives 0.0465 + 0.0020 = 0.0485. When subtracting, it gives
        // 0.0445.
        var stdYear = (model.lpr.toDouble() * 0.01) +  (model.lprJidian.toDouble() * 0.0001)
        if (!isAdd) {
            stdYear = (model.lpr.toDouble() * 0.01) - (model.lprJidian.toDouble() * 0.0001)
        }
        if (tvLilvType.text.toString() == "基准利率") {
            // In base-rate mode the second field is a multiplier: 4.9 × 1 × 0.01 = 0.049.
            stdYear = model.lpr.toDouble() * model.lprJidian.toDouble() * 0.01
        }
        // The fund annual rate as a fraction with its discount, for example 3.25 × 0.01 × 1 =
        // 0.0325.
        val lilv = model.lilv.toDouble() * 0.01 * model.zhekou.toDouble()

        val listPublic = arrayListOf<MortgageEntity>()
        val listBusiness = arrayListOf<MortgageEntity>()
        val publicEntity = TopMortgageEntity()
        val businessEntity = TopMortgageEntity()
        publicEntity.firstDate = currentDate
        // Years become monthly periods and amounts are entered in units of ten thousand: 30 years
        // gives 360 periods, and 100 gives 1,000,000.
        publicEntity.qishu = model.year.toInt() * 12
        publicEntity.daikuanJine = model.zongjine.toDouble() * 10000
        publicEntity.type = typeDaikuan
        businessEntity.firstDate = currentDate
        businessEntity.qishu = model.shangyeYear.toInt() * 12
        businessEntity.daikuanJine = model.shangyeJine.toDouble() * 10000
        businessEntity.type = typeDaikuan
        // Both parts always use the same repayment type. The totals on publicEntity and
        // businessEntity are read only after these BankRefund calls.
        if (typeDaikuan == 0) {
            //等额本息
            listPublic.addAll(BankRefund.interest(lilv, publicEntity))
            listBusiness.addAll(BankRefund.interest(stdYear, businessEntity))
            tvMeiqiTitle.text = "每期还款（元）"
        } else {
            //等额本金
            listPublic.addAll(BankRefund.principal(lilv, publicEntity))
            listBusiness.addAll(BankRefund.principal(stdYear, businessEntity))
            tvMeiqiTitle.text = "首月月供（元）"
        }
        tvZongJine.text = String.format("%.2f",publicEntity.zongjine + businessEntity.zongjine)
        //计算最长期数
        var qishu = listPublic.size
        // The loop length comes from the list of the part with more periods. On a tie the
        // commercial list is used. For example, 240 fund periods and 360 commercial periods give
        // 360 rows.
        if (publicEntity.qishu > businessEntity.qishu) {
            tvQishu.text = publicEntity.qishu.toString()
            topMortgageEntity?.qishu = publicEntity.qishu
        } else {
            tvQishu.text = businessEntity.qishu.toString()
            qishu = listBusiness.size
            topMortgageEntity?.qishu = businessEntity.qishu
        }
        for (i in 0 until qishu){
            val entity = MortgageEntity()
            // Rows past the end of the shorter part hold only the longer part's values. Where both
            // parts exist, the commercial date overwrites the fund date and the amounts are added.
            if (listPublic.size > i) {
                val mortgageEntity = listPublic[i]
                entity.lixi = mortgageEntity.lixi
                entity.benjin = mortgageEntity.benjin
                entity.shengyu = mortgageEntity.shengyu
                entity.date = mortgageEntity.date
            }
            if (listBusiness.size > i) {
                val mortgageEntity = listBusiness[i]
                entity.lixi += mortgageEntity.lixi
                entity.benjin += mortgageEntity.benjin
                entity.shengyu += mortgageEntity.shengyu
                entity.date = mortgageEntity.date
            }
            entityList.add(entity)
        }
        topMortgageEntity?.yuegong = publicEntity.yuegong + businessEntity.yuegong
        topMortgageEntity?.daikuanJine = publicEntity.daikuanJine + businessEntity.daikuanJine
        topMortgageEntity?.zongjine = publicEntity.zongjine + businessEntity.zongjine
        topMortgageEntity?.zonglixi = publicEntity.zonglixi + businessEntity.zonglixi


        // The per-period label shows the sum of both parts' yuegong, which is the first month's
        // payment under equal principal.
        tvMeiqi.text = String.format("%.2f",publicEntity.yuegong + businessEntity.yuegong)
        pie_chart_view.clearData()
        // Slice weights are whole units, so fractions are dropped by toInt before the chart is
        // redrawn.
        pie_chart_view.addItemType(PieChartView.ItemType("累计支付利息",(publicEntity.zonglixi + businessEntity.zonglixi).toInt(),0xFFFF9125.toInt()))
        pie_chart_view.addItemType(PieChartView.ItemType("贷款总额",(publicEntity.daikuanJine + businessEntity.daikuanJine).toInt(),0xFFFFFFFF.toInt()))
        pie_chart_view.invalidate()

    }
}
