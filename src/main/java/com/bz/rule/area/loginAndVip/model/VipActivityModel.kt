/*
 * Response with code, message, nullable activity config and nullable coupon list.
 */
package com.bz.rule.area.loginAndVip.model

class VipActivityModel {
    var code: Int = 0
    var msg: String = ""

    /**
     * 活动配置
     */
    var obj:ActivityConfigModel? = null

    /**
     * 套餐列表
     */
    val couponList: List<CouponModel>? = null

}
