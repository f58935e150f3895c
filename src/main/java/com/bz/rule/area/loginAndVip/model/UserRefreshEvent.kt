package com.bz.rule.area.loginAndVip.model

/**
 * 描述：用户数据刷新事件
 */
class UserRefreshEvent
