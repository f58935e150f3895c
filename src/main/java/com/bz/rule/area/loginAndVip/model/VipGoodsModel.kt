package com.bz.rule.area.loginAndVip.model

/** A VIP plan and its price (yuan). */
class VipGoodsModel {
    var accName: String = ""
    var productName: String = ""
    /**
     * The only nullable field here; read it with a null check.
     */
    var productPrice: String? = null
    var productOriginalPrice: String = ""
}
