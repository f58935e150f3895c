/*
 * Policy response with code, message and a nested object holding a page address.
 */
package com.bz.rule.area.loginAndVip.model

class PolicyInfoModel {
    var code: Int = 0
    var msg: String = ""
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()
    /**
     * Includes obj through its own toString.
     */
    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }
}
