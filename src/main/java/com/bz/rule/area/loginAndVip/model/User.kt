package com.bz.rule.area.loginAndVip.model

/** The signed-in user. */
class User {
    var id: String = ""
    var username: String = ""
    /**
     * Kept on the device so api/updateVip can send it as psw.
     */
    var password: String = ""
    /** 1 once the user is a VIP */
    var isVip: Int = 0
    var vipType: String = ""
    var orderNo: String = ""
    /** set when the server could not record a paid VIP */
    var openVipFaild: Boolean = false
}
