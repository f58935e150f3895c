/*
 * Shows one of several policy or agreement pages in a WebView, chosen by the integer "type" extra
 * that start puts in the intent. Types 0 and 3 ask the server for a page path and load it under
 * AppConstants.webPageBaseUrl. They fall back to a bundled asset page on a non-200 code or a
 * network error, while the other types load bundled assets directly. When a page finishes loading,
 * injectPageData may call JavaScript functions in it to fill in device, app and company details.
 * The toolbar back button and the hardware back key both step back through WebView history before
 * leaving the screen.
 */
package com.bz.rule.area.activity

import android.content.Context
import android.view.KeyEvent
import android.view.View
import com.bz.rule.area.ad.AdConfig
import com.bz.rule.area.base.BaseActivity
import com.bz.rule.area.config.AppConstants
import com.bz.rule.area.loginAndVip.model.ChannelIdConfig
import com.bz.rule.area.loginAndVip.model.PolicyInfoModel
import com.quatavik.ruler.area.R
import com.rxjava.rxlife.RxLife
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class PrivacyActivity : BaseActivity() {

    /**
     * Set when the server request fails, so that for type 0 onPageFinished knows the asset
     * fallback page is showing rather than the remote page.
     */
    private var loadFailed = false
    private var pageType = 0

    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context returns without starting anything.
            if (context == null) return
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun getLayoutId() = R.layout.activity_privacy

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { onBackClick(it) }
        // Defaults to 0, the privacy policy, when the extra is missing; any value not listed
        // below, including 1, shows the user agreement.
        pageType = intent.getIntExtra("type", 0)
        webView.getSettings().setDefaultTextEncodingName("UTF-8")
        webView.setOnPageFinishedListener { onPageFinished() }
        // Consumes only the back key-down while the WebView has history; otherwise it returns
        // false and the activity handles back as usual.
        webView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                return onKeyBack(v, keyCode, event)
            }

        })
        when (pageType) {
            0 -> {
                topBar.setTitle("隐私政策")
                loadPolicy()
            }
            2 -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            3 -> {
                topBar.setTitle("第三方信息共享清单")
                loadPolicy()
            }
            4 -> {
                topBar.setTitle("用户资料信息")
                webView.loadUrl("file:///android_asset/policy_user_info.html")
            }
            5 -> {
                topBar.setTitle("用户身份信息")
                webView.loadUrl("file:///android_asset/policy_user_id_card_info.html")
            }
            6 -> {
                topBar.setTitle("用户服务内容信息")
                webView.loadUrl("file:///android_asset/policy_user_service_info.html")
            }
            7 -> {
                topBar.setTitle("设备信息")
                webView.loadUrl("file:///android_asset/policy_user_device_info.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    /**
     * Called from the toolbar back button; it pops one WebView page at a time and defers to the
     * base behaviour only when the history is empty.
     */
    override fun goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.goBackOrFinish()
        }
    }

    private fun loadPolicy() {
        showLoading("加载中...")
        // Type 3 requests the third-party SDK list; every other caller of loadPolicy requests the
        // general policy.
        val param = if (pageType == 3) RxHttp.postForm("api/getPrivateSdkInfo")
        else RxHttp.postForm("api/getPolicyInfo")
        param.add("umengid", "com.quatavik.ruler.area")
            .add("channelId", ChannelIdConfig.getValue())
            .asParser(PolicyInfoParser())
            .`as`(RxLife.asOnMain(this))
            .subscribe(Consumer<PolicyInfoModel> {
                hideLoading()
                println("onNext: $it")
                // The reply holds a relative path that is joined to the base URL after an m/
                // segment; any code other than 200 leads to the fallback asset.
                if (it.code == 200) {
                    webView.loadUrl("${AppConstants.webPageBaseUrl}m/${it.obj.pageUrl}")
                } else {
                    loadFailed = true
                    loadFallbackPage()
                }
            }, Consumer<Throwable> {
                // Both failure paths hide the loading view before loading the fallback, so the
                // loading view does not outlast the request.
                hideLoading()
                loadFailed = true
                println("onError: ${it.printStackTrace()}")
                loadFallbackPage()
            })
    }

    private fun onBackClick(it: View) {
        goBackOrFinish()
    }

    private fun onPageFinished() {
        // For type 0, data is injected only into the asset fallback page; every other type,
        // including a type 3 remote page that loaded successfully, receives it on each page
        // finish.
        when (pageType) {
            0 -> {
                if (loadFailed) {
                    injectPageData()
                }
            }

            else -> injectPageData()
        }
    }

    private fun onKeyBack(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        return false
    }

    private fun loadFallbackPage() {
        if (pageType == 3) {
            webView.loadUrl("file:///android_asset/policy_sdk_list.html")
        } else {
            webView.loadUrl("file:///android_asset/privacy_policy.html")
        }
    }

    private fun injectPageData() {
        // Each call is a fire-and-forget script with an empty result callback, and each value is
        // placed inside a single-quoted JavaScript string literal, so the loaded page has to
        // define these functions for them to have any effect.
        webView.evaluateJavascript("setOSVersion('${android.os.Build.VERSION.RELEASE}')") {

        }
        webView.evaluateJavascript("setAppVersion('2.3.5')") {

        }
        webView.evaluateJavascript("setPhoneModel('${android.os.Build.MODEL}')") {

        }
        webView.evaluateJavascript("setPhoneBrand('${android.os.Build.BRAND}')") {

        }
        webView.evaluateJavascript("setSDKVersion('${android.os.Build.VERSION.SDK_INT}')") {

        }
        webView.evaluateJavascript("setCompany('${getString(R.string.companyname)}')") {

        }
        webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')") {

        }
        webView.evaluateJavascript("setVipContent('万能工具箱、尺子测量、面积测量以及无广告打扰等')") {

        }
        // The ad notice paragraph is added only when AdConfig.opNoticeState() returns true.
        if (AdConfig.opNoticeState()) {
            webView.evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") {

            }
        }
        // The contact line is added only when the channel resource string equals the literal
        // compared here.
        if ("xiaomi" == getString(R.string.channel)) {
            webView.evaluateJavascript("setQQ('或者添加QQ：123456789与我们取得联系。')") {

            }
        }
    }

    /**
     * Parses the response body into PolicyInfoModel, which supplies the code and obj.pageUrl that
     * loadPolicy reads.
     */
    class PolicyInfoParser : rxhttp.wrapper.parse.SimpleParser<PolicyInfoModel>()
}
