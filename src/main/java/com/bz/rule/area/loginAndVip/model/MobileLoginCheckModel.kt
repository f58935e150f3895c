/*
 * Mobile login check response wrapping code, message and phone data.
 */
package com.bz.rule.area.loginAndVip.model

class MobileLoginCheckModel {
    var code: Int = 0
    var msg: String = ""
    var data: MobileLoginCheckDataModel = MobileLoginCheckDataModel()
}
