package com.bz.rule.area.loginAndVip.model

/** The VIP plans, and which payment channels pay in their app (1) rather than on a web page. */
class VipConfigModel {
    var code: Int = 0
    /**
     * 0 by default, meaning the web page unless the reply says 1.
     */
    var isWechatAppPay: Int = 0
    var isAliAppPay: Int = 0
    var obj: List<VipGoodsModel> = emptyList()
}
