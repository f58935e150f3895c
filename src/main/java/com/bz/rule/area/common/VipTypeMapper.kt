package com.bz.rule.area.common

/** The VIP plans by name and by the type code that the server keeps. */
object VipTypeMapper {
    private val types = mapOf("月度会员" to "1", "年度会员" to "2", "永久会员" to "3")

    @JvmStatic
    fun map(name: String) = types[name] ?: ""

    @JvmStatic
    fun getVipLableByValue(vipType: String) = types.entries.firstOrNull { it.value == vipType }?.key ?: ""
}
