/*
 * Stand-in for Umeng's UMConfigure (analytics SDK). The served AAR (com.umeng.umsdk:common 9.5.6)
 * does not run here: its classes carry no stack map frames, so Java 17 refuses to load them
 * (VerifyError). The analytics are not part of this build, so the consent goes nowhere.
 */
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    @JvmStatic
    fun submitPolicyGrantResult(context: Context, granted: Boolean) {
    }
}
