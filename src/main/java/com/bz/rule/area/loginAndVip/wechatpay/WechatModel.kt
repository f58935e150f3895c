package com.bz.rule.area.loginAndVip.wechatpay

/** A WeChat Pay order: amount in fen. */
class WechatModel(val orderNo: String, val amount: String, val body: String, val packageName: String, val notifyUrl: String)
