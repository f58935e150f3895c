package com.bz.rule.area.util

object CheckVersionUtils {
    /** An update check is the app store's, which this build has no part of: a plain stand-in. */
    fun checkVersion() {
    }
}
