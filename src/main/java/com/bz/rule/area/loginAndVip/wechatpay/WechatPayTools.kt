package com.bz.rule.area.loginAndVip.wechatpay

import android.content.Context
import billing.PayService

object WechatPayTools {

    fun interface OnPayListener {
        /** [error] 0 when paid */
        fun onResult(error: Int, errMsg: String)
    }

    /** Places the order with WeChat Pay and reports how it ended. */
    fun wechatPayUnifyOrder(context: Context, appId: String, mchId: String, key: String, model: WechatModel, listener: OnPayListener) {
        // total_fee takes amount as is, in fen: "100" is 1 yuan.
        val order = "appid=$appId&mch_id=$mchId&out_trade_no=${model.orderNo}&total_fee=${model.amount}&body=${model.body}&notify_url=${model.notifyUrl}"
        // Any unpaid outcome reports −2.
        if (PayService.pay(order)) listener.onResult(0, "") else listener.onResult(-2, "支付取消")
    }
}
