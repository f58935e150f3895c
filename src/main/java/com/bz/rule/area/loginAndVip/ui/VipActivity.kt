/*
 * Shows three VIP tiers, lets the user pick one tier and a payment channel, and pays either
 * through an in-app WeChat or Alipay flow or through an H5 page opened for a result. init
 * registers the event subscribers and the result launcher, then loadVipPrices fetches the tier
 * list and channel flags, and setPrice fills the three price cards. vipBtnClick drives every later
 * choice through the shared fields curVipType and isWechatSelected. A successful in-app payment
 * calls updateVipOrder, which reports the order to the server with retries and ends in
 * onVipOpenSuccess. The H5 path instead refreshes the user, and the EventBus subscribers close the
 * screen once the user is a VIP.
 */
package com.bz.rule.area.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bz.rule.area.App
import com.bz.rule.area.activity.PrivacyActivity
import com.bz.rule.area.ad.AdState
import com.bz.rule.area.base.BaseActivity
import com.bz.rule.area.manager.AdManager
import com.bz.rule.area.config.AppConstants
import com.bz.rule.area.common.VipTypeMapper
import com.bz.rule.area.common.pay.AliPayClient
import com.bz.rule.area.common.pay.PaySignUtil
import com.bz.rule.area.loginAndVip.model.ApiModel
import com.bz.rule.area.loginAndVip.model.User
import com.bz.rule.area.loginAndVip.model.UserEvent
import com.bz.rule.area.loginAndVip.model.UserRefreshEvent
import com.bz.rule.area.loginAndVip.model.VipConfigModel
import com.bz.rule.area.loginAndVip.model.VipGoodsModel
import com.bz.rule.area.loginAndVip.wechatpay.WechatModel
import com.bz.rule.area.loginAndVip.wechatpay.WechatPayTools
import com.bz.rule.area.util.click.ClickGuard
import com.bz.rule.area.util.click.ClickThrottle
import com.quatavik.ruler.area.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.login_activity_vip.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp

class VipActivity : BaseActivity() {

    /**
     * Product name of the selected tier. It must equal a server productName exactly, because
     * setPrice, getSelectedPrice and every payment builder compare against it. init sets it to the
     * first card's tier.
     */
    private lateinit var curVipType: String
    private val vipList: MutableList<VipGoodsModel> = ArrayList()
    /**
     * Retries left for updateVipOrder. payWithWechat resets it to 3, and each failed report uses
     * one.
     */
    private var retryCount = 3
    /**
     * Channel that openVip pays with. The two channel buttons flip it, and loadVipPrices forces it
     * false when only Alipay stays visible.
     */
    private var isWechatSelected = true
    /**
     * Server flags: a value of 1 sends openVip to that channel's in-app SDK payment, and any other
     * value sends it to the H5 page.
     */
    private var isWechatAppPay = 0
    private var isAliAppPay = 0
    private lateinit var h5PayLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId() = R.layout.login_activity_vip

    override fun init() {
        registerEventBus()
        topBar.setBackgroundAlpha(0)
        val backButton = topBar.addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
        // Back closes the screen through a 200 ms debounce kept per view by ClickThrottle.
        backButton.setOnClickListener(DebounceClickListener(backButton, 200, this))

        // Matches the first card, which is marked selected on the next line.
        curVipType = "永久会员"
        vipLayout1.isSelected = true
        // The strike-through flag is OR'd in, so the paint flags already on each view are kept.
        originalPrice1.paintFlags = originalPrice1.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        originalPrice2.paintFlags = originalPrice2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        originalPrice3.paintFlags = originalPrice3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Registered in init because AndroidX only accepts launchers registered before the
        // activity is started. The callback forwards to onPayActivityResult.
        h5PayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPayActivityResult(it)
        }
        loadVipPrices()
    }

    @SuppressLint("SetTextI18n")
    fun vipBtnClick(view: View) {
        // The fast-click guard covers every view routed here, so quick tier or channel switches
        // are dropped as well.
        if (ClickGuard.isFastClick()) return

        when (view) {
            payWechat -> {
                isWechatSelected = true
                payWechat.setImageResource(R.mipmap.login_vip_wechat_pay_sel)
                payAli.setImageResource(R.mipmap.login_vip_ali_pay_nor)
            }
            payAli -> {
                isWechatSelected = false
                payWechat.setImageResource(R.mipmap.login_vip_wechat_pay_nor)
                payAli.setImageResource(R.mipmap.login_vip_ali_pay_sel)
            }
            // Each tier branch keeps three things in step: curVipType, the openVip label built
            // from that card's price text ("¥68" becomes "¥68  开通VIP"), and the selected state and
            // background of all three cards.
            vipLayout1 -> {
                curVipType = "永久会员"
                openVip.text = price1.text.toString() + "  开通VIP"
                vipLayout1.isSelected = true
                vipLayout2.isSelected = false
                vipLayout3.isSelected = false
                vipLayout1.setBackgroundResource(R.mipmap.login_vip_price_check1)
                vipLayout2.setBackgroundResource(R.mipmap.login_vip_price_normal)
                vipLayout3.setBackgroundResource(R.mipmap.login_vip_price_normal)
            }
            vipLayout2 -> {
                curVipType = "年度会员"
                openVip.text = price2.text.toString() + "  开通VIP"
                vipLayout1.isSelected = false
                vipLayout2.isSelected = true
                vipLayout3.isSelected = false
                // When the first card is not selected it uses its own unselected background,
                // normal1, while the other two use normal.
                vipLayout1.setBackgroundResource(R.mipmap.login_vip_price_normal1)
                vipLayout2.setBackgroundResource(R.mipmap.login_vip_price_check)
                vipLayout3.setBackgroundResource(R.mipmap.login_vip_price_normal)
            }
            vipLayout3 -> {
                curVipType = "月度会员"
                openVip.text = price3.text.toString() + "  开通VIP"
                vipLayout1.isSelected = false
                vipLayout2.isSelected = false
                vipLayout3.isSelected = true
                vipLayout1.setBackgroundResource(R.mipmap.login_vip_price_normal1)
                vipLayout2.setBackgroundResource(R.mipmap.login_vip_price_normal)
                vipLayout3.setBackgroundResource(R.mipmap.login_vip_price_check)
            }
            openVip -> {
                if (AdManager.getInstance().isVip) {
                    showNormalTip(topBar, "您已经是会员了")
                    return
                }
                // This yields null or empty only when the matching entry has no price. When no
                // tier matches, the result is "0".
                val price = getSelectedPrice()
                if (price.isNullOrEmpty()) {
                    showErrorTip(topBar, "会员数据加载失败")
                } else if (isWechatSelected) {
                    // WeChat receives the price times 100 as an Int, so "68" becomes 6800. toInt
                    // throws on a non-integer string such as "68.5".
                    if (isWechatAppPay == 1) payWithWechat(price.toInt() * 100)
                    else startH5Pay(price, "wxpay")
                } else {
                    // Alipay receives the integer price without scaling.
                    if (isAliAppPay == 1) startAliPay(price.toInt())
                    else startH5Pay(price, "alipay")
                }
            }
            buyNow -> PrivacyActivity.start(this, 2)
        }
    }

    /**
     * Shows loading, posts the app key and reads the channel flags and the tier list. Every
     * failure path, whether a non-200 code, an empty list, a count other than three or a network
     * error, ends in the blocking retry dialog.
     */
    private fun loadVipPrices() {
        showLoading("请稍后...")
        val param = RxHttp.postForm("api/queryVipPriceByKey")
        param.add("key", AppConstants.APP_ID)
        param.asClass(VipConfigModel::class.java)
            .`as`(RxLife.asOnMain(this))
            .subscribe({
                if (it.code == 200) {
                    isWechatAppPay = it.isWechatAppPay
                    isAliAppPay = it.isAliAppPay
                    if (isWechatAppPay == 1 && "".isEmpty()) {
                        payWechat.visibility = View.GONE
                    }
                    if (isAliAppPay == 1 && "".isEmpty()) {
                        payAli.visibility = View.GONE
                    }
                    // If the WeChat button is no longer visible, Alipay is selected when its
                    // button still shows. With neither button shown, a dialog offers only exit.
                    if (payWechat.visibility != View.VISIBLE) {
                        if (payAli.visibility == View.VISIBLE) {
                            isWechatSelected = false
                            payWechat.setImageResource(R.mipmap.login_vip_wechat_pay_nor)
                            payAli.setImageResource(R.mipmap.login_vip_ali_pay_sel)
                        } else showPayChannelError()
                    }
                    // Exactly three entries are required. Entries are only appended here.
                    if (it.obj.isNotEmpty()) {
                        vipList.addAll(it.obj)
                        if (vipList.size == 3) setPrice()
                        else showLoadVipError()
                    } else showLoadVipError()
                } else showLoadVipError()
                hideLoading()
            }, {
                hideLoading()
                showLoadVipError()
            })
    }

    @SuppressLint("SetTextI18n")
    private fun setPrice() {
        for (vip in vipList) {
            when (vip.productName) {
                "永久会员" -> {
                    name1.text = vip.productName
                    price1.text = "¥" + vip.productPrice
                    originalPrice1.text = "¥" + vip.productOriginalPrice
                }
                "月度会员" -> {
                    name3.text = vip.productName
                    price3.text = "¥" + vip.productPrice
                    originalPrice3.text = "¥" + vip.productOriginalPrice
                }
                "年度会员" -> {
                    name2.text = vip.productName
                    price2.text = "¥" + vip.productPrice
                    originalPrice2.text = "¥" + vip.productOriginalPrice
                }
            }
        }
        // Rebuilds the button label for the tier that was selected before the prices arrived.
        when (curVipType) {
            "永久会员" -> openVip.text = price1.text.toString() + "  开通VIP"
            "月度会员" -> openVip.text = price3.text.toString() + "  开通VIP"
            "年度会员" -> openVip.text = price2.text.toString() + "  开通VIP"
        }
    }

    /**
     * Searches in list order and returns the first price whose productName equals curVipType.
     */
    private fun getSelectedPrice(): String? {
        for (vip in vipList) {
            if (curVipType == vip.productName) return vip.productPrice
        }
        return "0"
    }

    private fun startH5Pay(price: String, type: String) {
        // The order name is the selected card's title joined to the app name with "-". Any
        // curVipType other than the first two uses card 3.
        val appName = getString(R.string.app_name)
        val name = when (curVipType) {
            "永久会员" -> name1.text.toString() + "-" + appName
            "年度会员" -> name2.text.toString() + "-" + appName
            else -> name3.text.toString() + "-" + appName
        }
        val user = AdManager.getInstance().user
        // Each call builds a new order code, and the query is built by plain string concatenation.
        var url = "http://www.pay.example/m/orderApi/view?code=" + buildOrderCode() + "&amount=" + price
        url += "&name=$name&remark=$name&appid=" + AppConstants.APP_ID + "&vipType=" + VipTypeMapper.map(curVipType)
        url += "&username=" + user.username + "&userid=" + user.id + "&type=$type"
        // H5PayActivity.start supplies the Intent, and its result comes back through
        // onPayActivityResult.
        h5PayLauncher.launch(H5PayActivity.start(mActivity, url, type))
    }

    private fun payWithWechat(amount: Int) {
        val orderCode = buildOrderCode()
        // Only the three known tier names build a model. Any other curVipType gives null, and the
        // screen closes with a toast.
        val model = when (curVipType) {
            "月度会员" -> WechatModel(orderCode, amount.toString() + "", "${name3.text}-" + getString(R.string.app_name), this.packageName, "https://www.baidu.com/")
            "年度会员" -> WechatModel(orderCode, amount.toString() + "", "${name2.text}-" + getString(R.string.app_name), this.packageName, "https://www.baidu.com/")
            "永久会员" -> WechatModel(orderCode, amount.toString() + "", "${name1.text}-" + getString(R.string.app_name), this.packageName, "https://www.baidu.com/")
            else -> null
        }

        when {
            TextUtils.isEmpty(orderCode) -> Toast.makeText(this@VipActivity, "请重新登录", Toast.LENGTH_SHORT).apply { show() }.also { finish() }
            model == null -> Toast.makeText(this@VipActivity, "会员信息获取失败", Toast.LENGTH_SHORT).apply { show() }.also { finish() }
            else -> {
                showLoading("正在支付，请稍后...")
                retryCount = 3
                // UI work is wrapped in runOnUiThread so it runs on the main thread whichever
                // thread calls back. On error 0 the loading stays up until updateVipOrder hides
                // it.
                WechatPayTools.wechatPayUnifyOrder(this, "", "", "", model) { error, errMsg ->
                    runOnUiThread {
                        if (error == 0) updateVipOrder(orderCode)
                        else {
                            hideLoading()
                            showErrorTip(topBar, errMsg)
                        }
                    }
                }
            }
        }
    }

    private fun startAliPay(amount: Int) {
        val orderCode = buildOrderCode()
        if (TextUtils.isEmpty(orderCode)) {
            finish()
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show()
            return
        }

        // Here the app name comes first, as appName-cardTitle, which is the reverse of the WeChat
        // and H5 order names. An unmatched tier leaves only the app name.
        var payName = getString(R.string.app_name)
        when (curVipType) {
            "永久会员" -> payName = "$payName-${name1.text}"
            "月度会员" -> payName = "$payName-${name3.text}"
            "年度会员" -> payName = "$payName-${name2.text}"
        }

        // orderInfo is the unsigned query, then "&", then the output of PaySignUtil.sign over the
        // same params.
        val params = PaySignUtil.buildParams("", true, App.getInstance().packageName, amount.toString(), payName, orderCode)
        val query = PaySignUtil.buildQuery(params)
        val signedParams = PaySignUtil.sign(params, "", true)
        val orderInfo = query + "&" + signedParams

        showLoading("正在支付，请稍后...")
        AliPayClient.AliPayBuilder(this).apply {
            setOrderInfo(orderInfo)
            // "9000" reports the order to the server, "6001" shows a cancel tip, and every other
            // status shows a failure tip. Both tip branches hide the loading first.
            setCallback { resultStatus, memo, result ->
                when (resultStatus) {
                    "9000" -> updateVipOrder(orderCode)
                    "6001" -> { hideLoading(); showNormalTip(topBar, "支付取消") }
                    else -> { hideLoading(); showErrorTip(topBar, "支付失败") }
                }
            }
            setShowLoading(true)
            pay()
        }
    }

    /**
     * Reports the paid order with the stored credentials and the mapped tier. When the server
     * keeps failing with retryCount at 3, it sends the first request plus three retries 1 s apart,
     * four requests in all. It then marks the cached user as VIP locally, with openVipFaild set,
     * and saves it through onVipOpenSuccess anyway.
     */
    private fun updateVipOrder(orderCode: String) {
        val model = AdManager.getInstance().user
        val param = RxHttp.postForm("api/updateVip")
        param.add("appid", AppConstants.APP_ID)
        param.add("username", model.username)
        param.add("psw", model.password)
        param.add("vipType", VipTypeMapper.map(curVipType))
        param.add("orderNo", orderCode)
        param.asClass(ApiModel::class.java)
            .`as`(RxLife.asOnMain(this))
            .subscribe({
                hideLoading()
                // The server's user replaces the local one. Before saving, the current user's
                // password is copied into it.
                if (it.code == 200) onVipOpenSuccess(it.obj.apply { password = AdManager.getInstance().user.password })
                else {
                    if (retryCount > 0) {
                        // The retry is posted on topBar's handler. Each retry re-reads curVipType
                        // when it builds its params.
                        retryCount--
                        topBar.postDelayed({ updateVipOrder(orderCode) }, 1000)
                    } else {
                        hideLoading()
                        AdManager.getInstance().user.apply {
                            isVip = 1
                            vipType = VipTypeMapper.map(curVipType)
                            this.orderNo = orderCode
                            openVipFaild = true
                        }.let { onVipOpenSuccess(it) }
                    }
                }
            }, {
                // A network error uses the same retry budget and fallback as a non-200 response.
                hideLoading()
                if (retryCount > 0) {
                    retryCount--
                    topBar.postDelayed({ updateVipOrder(orderCode) }, 1000)
                } else {
                    hideLoading()
                    AdManager.getInstance().user.apply {
                        isVip = 1
                        vipType = VipTypeMapper.map(curVipType)
                        this.orderNo = orderCode
                        openVipFaild = true
                    }.let { onVipOpenSuccess(it) }
                }
            })
    }

    /**
     * Saves the user, turns ads off through AdState.showAd, returns RESULT_OK to the caller and
     * closes the screen.
     */
    private fun onVipOpenSuccess(user: User) {
        Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show()
        AdManager.getInstance().saveUser(user)
        AdState.showAd = false
        setResult(RESULT_OK)
        finish()
    }

    private fun onPayActivityResult(result: ActivityResult) {
        // Only RESULT_OK refreshes the user. A cancelled H5 page leaves this screen open with no
        // loading shown.
        if (result.resultCode == RESULT_OK) {
            showDefaultLoading()
            AdManager.getInstance().refreshUser()
        }
    }

    private fun buildOrderCode(): String {
        // Math.random lies in [0,1), so random falls in 1000..9999. For example, 0.5 gives (0.5 *
        // 9 + 1) * 1000 = 5500, making a code of the form millis_5500_channel.
        val random = ((Math.random() * 9 + 1) * 1000).toInt()
        return java.lang.Long.toString(System.currentTimeMillis()) + "_" + random + "_" + getString(R.string.channel)
    }

    private fun showPayChannelError() {
        // The dialog cannot be cancelled, so exit is the only way out.
        QMUIDialog.MessageDialogBuilder(this).apply {
            setTitle("提示")
            setMessage("支付渠道获取失败")
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            addAction("退出") { dialog, _ -> dialog.dismiss(); finish() }
        }.show()
    }

    private fun showLoadVipError() {
        QMUIDialog.MessageDialogBuilder(this).apply {
            setTitle("提示")
            setMessage("会员数据加载失败")
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            addAction("退出") { dialog, _ -> dialog.dismiss(); finish() }
            // Retry calls loadVipPrices again, which shows the loading once more.
            addAction("重试") { dialog, _ -> dialog.dismiss(); loadVipPrices() }
        }.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserEvent(event: UserEvent) {
        if (AdManager.getInstance().isVip) {
            Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show()
            AdState.showAd = false
            setResult(RESULT_OK)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserRefreshEvent(event: UserRefreshEvent) { hideLoading() }

    /**
     * Finishes the activity only if more than delay ms have passed since the last click recorded
     * for target, or if target is Checkable. With delay 200 and a last click at 1000, a click at
     * 1150 is ignored and one at 1201 closes the screen.
     */
    class DebounceClickListener(private val target: View, private val delay: Long, private val activity: VipActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val clickTime = System.currentTimeMillis()
            if (clickTime - ClickThrottle.getLastClickTime(target) > delay || target is Checkable) {
                ClickThrottle.setLastClickTime(target, clickTime)
                activity.finish()
            }
        }
    }
}
