/*
 * Shows a repayment summary and a per-period schedule that arrive as two JSON strings. start packs
 * them as the "list" and "topStr" extras. init parses the summary into fixed-decimal labels and
 * picks the payment title by repayment type. It then parses the list into rows of a RecyclerView
 * with a header on top.
 */
package com.bz.rule.area.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.rule.area.ad.AdActivity
import com.bz.rule.area.adapter.HouseLoanDetailsAdapter
import com.bz.rule.area.entity.MortgageEntity
import com.bz.rule.area.entity.TopMortgageEntity
import com.quatavik.ruler.area.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class HouseLoanDetailsActivity : AdActivity() {
    companion object {
        /**
         * Does nothing when context is null; both strings must be JSON matching TopMortgageEntity
         * and a list of MortgageEntity.
         */
        fun start(context: Context?, list: String, topStr: String) {
            context?.startActivity<HouseLoanDetailsActivity>(
                "list" to list,
                "topStr" to topStr
            )
        }
        private fun closeOnClick(activity: HouseLoanDetailsActivity, view: View) {
            activity.finish()
        }
    }

    override fun getLayoutId() = R.layout.activity_house_loan_details

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("详情")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { closeOnClick(this, it) }
        val topStr = intent.getStringExtra("topStr")
        val topMortgageEntity = Gson().fromJson(topStr, TopMortgageEntity::class.java)
        findViewById<TextView>(R.id.tvQishu).text = topMortgageEntity.qishu.toString()
        // Two decimals, e.g. 1234.5 becomes "1234.50".
        findViewById<TextView>(R.id.tvLeiji).text = "%.2f".format(topMortgageEntity.zongjine)
        findViewById<TextView>(R.id.tvZonglixi).text = "%.2f".format(topMortgageEntity.zonglixi)
        findViewById<TextView>(R.id.tvYuegong).text = "%.2f".format(topMortgageEntity.yuegong)
        // Type 0 titles the amount as the payment per period and type 1 as the first month's
        // payment; any other value leaves the title from the layout.
        if(topMortgageEntity.type == 0){
            findViewById<TextView>(R.id.tvYuegongTitle).text = "每期还款（元）"
        }else if(topMortgageEntity.type == 1){
            findViewById<TextView>(R.id.tvYuegongTitle).text = "首月月供（元）"
        }

        val list = intent.getStringExtra("list")
        // A TypeToken carries the ArrayList element type, which a plain class literal would lose
        // to erasure.
        val listData = Gson().fromJson<ArrayList<MortgageEntity?>?>(list, object : TypeToken<ArrayList<MortgageEntity?>?>() {
        }.type)
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        val housingListAdapter = HouseLoanDetailsAdapter(listData)
        // Inflated against the list so it gets that parent's layout params, but not attached; the
        // adapter then places it at index 0.
        val header: View = LayoutInflater.from(this).inflate(R.layout.item_house_loan_detail_header, findViewById<RecyclerView>(R.id.list), false)
        housingListAdapter.addHeaderView(header, 0)
        findViewById<RecyclerView>(R.id.list).adapter = housingListAdapter
    }
}
