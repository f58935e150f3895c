package com.bz.rule.area.common.pay

import android.app.Activity
import billing.PayService

object AliPayClient {

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface Callback {
        /** [resultStatus] "9000" paid, "6001" cancelled */
        fun onResult(resultStatus: String, memo: String, result: String)
    }

    class AliPayBuilder(private val activity: Activity) {
        private var orderInfo = ""
        private var callback: Callback? = null

        fun setOrderInfo(orderInfo: String) {
            this.orderInfo = orderInfo
        }

        fun setCallback(callback: Callback) {
            this.callback = callback
        }

        /** The screen shows its own loading dialog, so the client shows none. */
        fun setShowLoading(showLoading: Boolean) {
        }

        /** Hands the order to Alipay and reports how it ended. */
        fun pay() {
            // Success reports "9000" with orderInfo as the result. Every other outcome is reported
            // as "6001", a cancel. With no callback set, nothing is reported.
            if (PayService.pay(orderInfo)) callback?.onResult("9000", "", orderInfo)
            else callback?.onResult("6001", "用户取消", "")
        }
    }
}
