/*
 * Maps the channel name read from the string resource to a numeric id; a name missing from the
 * table gives null.
 */
package com.bz.rule.area.loginAndVip.model

import com.bz.rule.area.App
import com.quatavik.ruler.area.R

object ChannelIdConfig {

    /** 渠道对应的 id */
    private val values = hashMapOf(
        "huawei" to 8,
        "vivo" to 9,
        "xiaomi" to 11,
        "oppo" to 12,
        "tecent" to 13,
        "wandoujia" to 14,
        "three" to 15,
        "baidu" to 16,
        "meizu" to 17,
        "honor" to 21
    )

    /** 获取当前渠道的 id */
    @JvmStatic
    fun getValue(): Int? = values[App.getInstance().getString(R.string.channel)]
}
