/*
 * Response whose obj carries a list of CouponModel entries.
 */
package com.bz.rule.area.loginAndVip.model

class PreferentialConfigModel {
    var code: Int = 0
    var msg: String = ""
    var obj: ArrayList<CouponModel> = ArrayList()
}
