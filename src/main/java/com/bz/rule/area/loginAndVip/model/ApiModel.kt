package com.bz.rule.area.loginAndVip.model

/** The server's reply to a VIP order: the user as it now stands. */
class ApiModel {
    /**
     * 200 means the order was recorded; obj then holds the updated user.
     */
    var code: Int = 0
    var msg: String = ""
    var obj: User = User()
}
