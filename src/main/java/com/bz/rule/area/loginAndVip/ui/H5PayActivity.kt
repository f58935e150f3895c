/*
 * Reads a payment URL and type from its intent, built by start, and passes the URL to
 * PayService.pay. On success it posts the appid, username, vipType and code query parameters of
 * that URL, plus the stored password, to api/updateVip. A 200 reply replaces the stored user with
 * the reply's user and sets RESULT_OK. A declined payment, any other reply or a failed request
 * closes the screen without it.
 */
package com.bz.rule.area.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import billing.PayService
import com.bz.rule.area.base.BaseActivity
import com.bz.rule.area.loginAndVip.model.ApiModel
import com.bz.rule.area.manager.AdManager
import com.quatavik.ruler.area.R
import com.rxjava.rxlife.RxLife
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.login_activity_h5_pay.*
import rxhttp.wrapper.param.RxHttp

/**
 * Pays an order on the payment's web page. Paid, the order is recorded for the user (api/updateVip)
 * and the screen closes with RESULT_OK; otherwise it says so and closes.
 */
class H5PayActivity : BaseActivity() {

    companion object {
        /** [type] "wxpay" or "alipay" */
        fun start(activity: Activity, url: String, type: String): Intent =
            Intent(activity, H5PayActivity::class.java).putExtra("url", url).putExtra("type", type)
    }

    override fun getLayoutId() = R.layout.login_activity_h5_pay

    override fun init() {
        topBar.setTitle(if (intent.getStringExtra("type") == "wxpay") "微信支付" else "支付宝支付")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // The screen cannot run without the url extra that start puts in.
        val url = intent.getStringExtra("url")!!
        if (!PayService.pay(url)) {
            showToast("支付取消")
            finish()
            return
        }
        // The order fields sent below are read from the same URL that was just paid.
        val order = Uri.parse(url)
        showLoading("正在支付，请稍后...")
        RxHttp.postForm("api/updateVip")
            .add("appid", order.getQueryParameter("appid"))
            .add("username", order.getQueryParameter("username"))
            .add("psw", AdManager.getInstance().user.password)
            .add("vipType", order.getQueryParameter("vipType"))
            .add("orderNo", order.getQueryParameter("code"))
            .asClass(ApiModel::class.java)
            .`as`(RxLife.asOnMain(this))
            .subscribe(Consumer {
                hideLoading()
                if (it.code == 200) {
                    // The stored password is copied onto the reply's user before saving, so it
                    // stays on record.
                    AdManager.getInstance().saveUser(it.obj.apply { password = AdManager.getInstance().user.password })
                    setResult(RESULT_OK)
                }
                finish()
            }, Consumer {
                hideLoading()
                showToast("支付结果获取失败")
                finish()
            })
    }
}
