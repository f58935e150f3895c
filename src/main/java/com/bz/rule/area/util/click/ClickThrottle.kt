package com.bz.rule.area.util.click

import android.view.View

/** The time of a view's last accepted click, for the click throttles (see [lastClickTime]). */
object ClickThrottle {
    /**
     * 0 for a view never clicked, or whose tag holds something other than a Long.
     */
    fun getLastClickTime(view: View) = view.lastClickTime

    fun setLastClickTime(view: View, time: Long) {
        view.lastClickTime = time
    }
}
