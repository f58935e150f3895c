/*
 * Converts an entered amount into a list of currencies shown in a RecyclerView. Tapping the top
 * bar's "计算" button hides the keyboard, checks the amount, takes a fresh list from
 * ExchangeRateModel.getCurrencyList, passes the amount string to each item through setJine, and
 * gives the list to the adapter.
 */
package com.bz.rule.area.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.rule.area.ad.AdActivity
import com.bz.rule.area.adapter.ExchangeRateAdapter
import com.bz.rule.area.entity.ExchangeRateModel
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import kotlinx.android.synthetic.main.activity_exchange_rate.*

class ExchangeRateActivity : AdActivity() {

    private fun finishOnClick(activity: ExchangeRateActivity, view: View) {
        activity.finish()
    }

    // Returns with a tip when the amount is empty, so the adapter's list is not replaced. The
    // amount is passed on as the raw string.
    private fun onConvertClick(activity: ExchangeRateActivity, adapter: ExchangeRateAdapter, view: View) {
        QMUIKeyboardHelper.hideKeyboard(activity.et_amount)
        val amount = activity.et_amount.text.toString()
        if (amount.isEmpty()) {
            activity.showNormalTip(activity.topBar, "请输入金额")
            return
        }
        val dataList = ExchangeRateModel.getCurrencyList()
        dataList.forEach {
            it.setJine(amount)
        }
        adapter.setList(dataList)
    }


    override fun init() {
        topBar.setTitle("汇率")
        topBar.addLeftBackImageButton().setOnClickListener { view ->
            finishOnClick(this, view)
        }
        // A single adapter is created here and captured by the button's click lambda, which
        // replaces its list on every tap.
        val adapter = ExchangeRateAdapter()
        recycler_exchange_rate.layoutManager = LinearLayoutManager(this)
        recycler_exchange_rate.adapter = adapter

        topBar.addRightTextButton("计算", com.quatavik.ruler.area.R.id.top_bar_right_text).setOnClickListener { view ->
            onConvertClick(this, adapter, view)
        }
    }

    override fun getLayoutId(): Int {
        return com.quatavik.ruler.area.R.layout.activity_exchange_rate
    }
}
