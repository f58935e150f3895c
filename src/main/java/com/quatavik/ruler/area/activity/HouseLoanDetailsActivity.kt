/*
 * Shows a repayment breakdown that arrives as two JSON strings. The companion show starts the
 * screen with them as the extras "list" and "topStr", and init parses them back with Gson. topStr
 * becomes a TopMortgageEntity whose period count and totals fill the summary, with each amount
 * shown to two decimals. list becomes the rows of HouseLoanDetailsAdapter, shown under an inflated
 * header.
 */
package com.quatavik.ruler.area.activity

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import com.quatavik.ruler.area.adapter.HouseLoanDetailsAdapter
import com.quatavik.ruler.area.entity.MortgageEntity
import com.quatavik.ruler.area.entity.TopMortgageEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_house_loan_details.*
import org.jetbrains.anko.startActivity

class HouseLoanDetailsActivity : AdActivity() {
    override fun getContentViewId(): Int = R.layout.activity_house_loan_details

    override fun init() {
        topBar.setTitle("详情")
        topBar.addLeftBackImageButton().setOnClickListener { this.finish() }

        val topStr = intent.getStringExtra("topStr")
        val value = Gson().fromJson(topStr, TopMortgageEntity::class.java)
        tvQishu.text = value.qishu.toString()
        // "%.2f" rounds to two decimals, so 1234.567 shows as 1234.57.
        tvLeiji.text = "%.2f".format(value.zongjine)
        tvZonglixi.text = "%.2f".format(value.zonglixi)
        tvYuegong.text = "%.2f".format(value.yuegong)
        // Type 0 labels the amount as the payment per period and type 1 as the first-month
        // payment; any other value keeps the title set in the layout.
        if (value.type == 0) {
            tvYuegongTitle.text = "每期还款（元）"
        } else if (value.type == 1) {
            tvYuegongTitle.text = "首月月供（元）"
        }

        val listStr = intent.getStringExtra("list")
        val entityList = Gson().fromJson<java.util.ArrayList<MortgageEntity>>(listStr, object :
            TypeToken<java.util.ArrayList<MortgageEntity>>() {}.type)
        val adapter = HouseLoanDetailsAdapter(entityList)

        list.layoutManager = LinearLayoutManager(this)
        val header = LayoutInflater.from(this)
            .inflate(R.layout.item_house_loan_detail_header, list, false)
        adapter.addHeaderView(header, 0)
        list.adapter = adapter
        loadDialogAd()
    }

    companion object {
        fun show(context: Context?, list: String, topStr: String) {

            // When the context is null, the safe call starts nothing.
            context?.startActivity<HouseLoanDetailsActivity>(
                "list" to list,
                "topStr" to topStr
            )
        }
    }
}
