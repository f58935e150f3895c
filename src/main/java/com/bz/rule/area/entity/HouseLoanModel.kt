package com.bz.rule.area.entity

/** The texts of a loan form. */
class HouseLoanModel {
    /**
     * Every field starts as an empty string, never null.
     */
    var zongjine = ""
    var year = ""
    var lilv = ""
    var zhekou = ""
    var riqi = ""
    var lpr = ""
    var lprJidian = ""
    var shangyeJine = ""
    var shangyeYear = ""
}
