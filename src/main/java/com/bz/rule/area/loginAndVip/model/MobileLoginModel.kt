/*
 * Login result holding prefetch flag, message, token and mobile number.
 */
package com.bz.rule.area.loginAndVip.model

class MobileLoginModel {

    var isPrefetchResult: Boolean = false
    var msg: String = ""
    var token: String = ""
    var mobile: String = ""




}
