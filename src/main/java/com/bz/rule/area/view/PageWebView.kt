package com.bz.rule.area.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/** A WebView that says when a page has finished loading; its JavaScript is on. */
class PageWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
    }

    /**
     * Replaces any WebViewClient set before; the listener runs for every finished page, redirects
     * included.
     */
    fun setOnPageFinishedListener(listener: () -> Unit) {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                listener()
            }
        }
    }
}
