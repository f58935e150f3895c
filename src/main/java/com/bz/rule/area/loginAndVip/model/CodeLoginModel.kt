/*
 * Response holder with a code, message, description and string payload.
 */
package com.bz.rule.area.loginAndVip.model

class CodeLoginModel {
    var code: Int = 0
    var msg: String = ""
    var desc: String = ""
    var obj: String = ""
}
