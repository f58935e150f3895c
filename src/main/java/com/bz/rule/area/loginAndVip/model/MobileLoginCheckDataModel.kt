/*
 * Data part of a mobile login check, holding one phone string.
 */
package com.bz.rule.area.loginAndVip.model

class MobileLoginCheckDataModel {
    var phone: String = ""
}
