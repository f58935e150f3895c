package com.bz.rule.area.util.click

/** One throttle for a whole screen's buttons: a click within 200 ms of the last accepted one is fast. */
object ClickGuard {
    private var lastClickTime = 0L

    fun isFastClick(): Boolean {
        // Wall-clock time; a clock set backwards makes the difference negative, which reads as
        // fast.
        val now = System.currentTimeMillis()
        if (now - lastClickTime <= 200) return true
        lastClickTime = now
        return false
    }
}
