/*
 * A coupon row stored through LitePal, with a countdown in minutes, VIP type, texts, price and the
 * time its data was set up. getDownTimeMills converts the countdown to milliseconds, and
 * getVipValueByValue turns vipType into a label through VipTypeMapper.
 */
package com.bz.rule.area.loginAndVip.model

import com.bz.rule.area.common.VipTypeMapper.getVipLableByValue
import org.litepal.crud.LitePalSupport

class CouponModel: LitePalSupport() {
    /**
     * ID号，PK
     */
    var id: Long = 0

    /**
     * 倒计时，单位为分钟
     *cDown = 1; 1分钟
     */
     var cDown: Long = 0

    /**
     * vip类型
     */
    var vipType: String = ""

    /**
     * vip次数
     */
    var vipTimes: String? = null

    /**
     * 优惠说明
     */
    var retContent: String = ""

    /**
     * 点击跳转的Url
     */
    var retUrl: String = ""

    /**
     * vip优惠前的价格
     */
    var price: String = ""

    /**
     * 推送类型
     */
    var notifiType: Int = 0

    /**
     * 优惠卷前台数据初始化的时间
     */
    var couponStartTime: Long = 0

    /**
     * 获取倒计时时间（毫秒）
     * @return 倒计时毫秒数
     */
    fun getDownTimeMills(): Long {
        // Minutes to milliseconds in Long; for example, cDown 3 gives 180000.
        return cDown * 60 * 1000
    }

    /**
     * Passes vipType to getVipLableByValue and returns its result.
     */
    fun getVipValueByValue(): String {
        return getVipLableByValue(vipType)
    }

}
