/*
 * Shows one of two bundled HTML documents in a WebView under a matching title, chosen by an int
 * extra that showRule puts on the launching intent. After each page finishes loading, two
 * JavaScript functions on the page are called with the company and app names from string
 * resources, so those names are filled in at runtime.
 */
package com.quatavik.ruler.area.activity

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class PrivacyActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_privacy;
    }

    /**
     * ShowPolicy and ShowUserAgreement are the values init checks for in the extra whose key is
     * paramsType.
     */
    companion object {
        private const val paramsType = "type";
        const val ShowPolicy = 0;
        const val ShowUserAgreement = 1;

        @JvmStatic
        fun showRule(context: Context?, type: Int) {
            // A null context starts nothing.
            context?.apply {
                startActivity<PrivacyActivity>(paramsType to type);
            }
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish();
        }
        // A missing extra defaults to 0, the policy page; any value other than 0 or 1 sets no
        // title and loads no page.
        val type = intent.getIntExtra(paramsType, 0);
        if (type == 0) {
            findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("隐私政策");
            findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 1) {
            findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("用户协议");
            findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/user_agreement.html");
        }
        // JavaScript has to be on so the page functions called in onPageFinished can run.
        findViewById<WebView>(R.id.webView).settings.apply { javaScriptEnabled = true }
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url);
                findViewById<WebView>(R.id.webView).evaluateJavascript(
                    "setCompany('${getString(R.string.companyname)}')"
                ) {}
                findViewById<WebView>(R.id.webView).evaluateJavascript(
                    "textModify('${getString(R.string.app_name)}')"
                ) {}
            }
        }
    }
}
