/*
 * Shows an exchange-rate list that stays empty until the top-bar button is pressed. On each press
 * the keyboard is hidden and the amount text is read. Empty text brings up a tip. Any other text
 * is copied into every entry returned by ExchangeRateModel.getui(), and that list goes to the
 * adapter.
 */
package com.quatavik.ruler.area.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import com.quatavik.ruler.area.adapter.ExchangeRateAdapter
import com.quatavik.ruler.area.entity.ExchangeRateModel
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import kotlinx.android.synthetic.main.activity_exchange_rate.*

class ExchangeRateActivity : AdActivity() {
    override fun getContentViewId(): Int = R.layout.activity_exchange_rate

    override fun init() {
        topBar.setTitle("汇率")
        topBar.addLeftBackImageButton().setOnClickListener {
            this.finish()
        }
        loadDialogAd()
        showBannerAd(bannerView)
        val adapter = ExchangeRateAdapter()
        recycler_exchange_rate.layoutManager = LinearLayoutManager(this)
        recycler_exchange_rate.adapter = adapter
        topBar.addRightTextButton("计算", R.id.top_bar_right_text).setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_amount)
            val jine = et_amount.text.toString()
            // Only an empty string is turned away here; the text is stored exactly as typed,
            // without parsing, so "12.5" and "abc" both go through.
            if (jine.isEmpty()){
                showNormalTip(topBar,"请输入金额")
            }else{
                val list = ExchangeRateModel.getui()
                list.forEach {
                    it.jine = jine
                }
                // setNewInstance replaces the adapter's whole data set, so each press shows a
                // fresh list instead of adding rows.
                adapter.setNewInstance(list)
            }
        }
    }

}
