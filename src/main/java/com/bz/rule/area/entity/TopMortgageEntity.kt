package com.bz.rule.area.entity

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity

/** A loan and the summary of its schedule. */
class TopMortgageEntity {
    /** month of the first payment */
    var firstDate: DateEntity = DateEntity.today()
    /** number of monthly payments */
    var qishu = 0
    /** amount borrowed, in yuan */
    var daikuanJine = 0.0
    /** 0 equal installments, 1 equal principal */
    var type = 0
    /** total repaid */
    var zongjine = 0.0
    /** monthly payment (the first month's for equal principal) */
    var yuegong = 0.0
    /** total interest */
    var zonglixi = 0.0
}
