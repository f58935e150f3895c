/*
 * Holds the configuration of a sale activity, with display texts, prices and timing fields.
 * getDownTimeMills picks which timing field is the countdown according to activeType, and
 * isNeedSaveStartTime reports which types also need a saved start time.
 */
package com.bz.rule.area.loginAndVip.model

class ActivityConfigModel {
    /**
     * 活动id
     */
    var activeId: String = ""

    /**
     * 活动类型
     */
    var activeType:Int = -1

    /**
     * 活动名称
     */
    var activeName:String = ""

    var imageUrl:String? = null

    var backgroundUrl:String? = null

    /**
     * 设置的描述（备注）
     */
    var remark:String = ""

    /**
     * ID号
     */
    var id: Long = 0

    /**
     * 套餐id号
     */
    var vipKey:String = ""

    /**
     * 应用标识
     */
    var appid:String = ""

    /**
     * app名称
     */

    var appName: String = ""

    /**
     * 状态
     */
    var state: Int = -1

    /**
     * 活动开始时间
     */
    var stTime: String = ""

    /**
     * 活动结束时间
     */
    var endTime:String = ""

    /**
     * 原价
     */
    var oldPrice: String = ""

    /**
     * 现价
     */
    var newPrice: String = ""

    var saleBanner: String = ""

    var paperWork:String = ""

    var createDate: String = ""

    var updateDate: String = ""

    /**
     * 新用户时间
     */
    var newUserTime: Long = 0

    /**
     * 活动截止时间
     */
    var activityDeadline: Long = 0

    /**
     * ：1分钟做一个计量单位
     */
    var saleCycle: Long = 0

    /**
     * 获取倒计时时间（毫秒）
     * @return 倒计时毫秒数
     */
    fun getDownTimeMills(): Long {
        // The type picks the source: type 1 returns newUserTime unchanged, and any other type,
        // including the default -1, falls to activityDeadline unless it is 2.
        return when(activeType) {
        /**
         * 新用户时间
         */
            1 -> newUserTime
            // saleCycle is in minutes, so 5 becomes 5 × 60 × 1000 = 300000 ms, computed in Long.
            2 -> saleCycle * 60 * 1000
            else -> {
                activityDeadline
            }
        }
    }

    /**
     * 是否需要保存开始时间
     * @return true需要保存，false不需要
     */
    fun isNeedSaveStartTime(): Boolean {
        return when(activeType) {
            // Only types 2 and 3 return true; type 1, other values and the default -1 return
            // false.
            2,3 -> true
            else -> false
        }
    }


}
