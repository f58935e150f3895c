/*
 * Keeps the running Application in a static field from onCreate on, so code with no Context can
 * reach it through getInstance; it also puts plain text on the clipboard.
 */
package com.bz.rule.area

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** Puts a result text on the clipboard. */
    fun copyToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    companion object {
        private lateinit var instance: App

        /**
         * Reading the instance before onCreate has run throws, since the lateinit field is still
         * unset.
         */
        @JvmStatic
        fun getInstance(): App = instance
    }
}
