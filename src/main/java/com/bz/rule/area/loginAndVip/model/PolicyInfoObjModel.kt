/*
 * Policy id and page address; toString prints only pageUrl.
 */
package com.bz.rule.area.loginAndVip.model

class PolicyInfoObjModel {
    var id: Int = 0
    var pageUrl: String = ""
    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
