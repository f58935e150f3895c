package com.bz.rule.area.util

import com.bz.rule.area.entity.MortgageEntity
import com.bz.rule.area.entity.TopMortgageEntity
import kotlin.math.pow

/**
 * Monthly repayment schedules. [rate] is the annual rate as a fraction (0.049 for 4.9 %); the loan
 * is [TopMortgageEntity.daikuanJine] over [TopMortgageEntity.qishu] months from
 * [TopMortgageEntity.firstDate]. Each call fills zongjine, yuegong and zonglixi of the loan.
 */
object EqualPaymentUtil {

    /** 等额本息: the same payment every month, P·r·(1+r)^n / ((1+r)^n − 1) with r = rate / 12. */
    fun calculateEqualInstallment(rate: Double, top: TopMortgageEntity?): List<MortgageEntity> {
        // top must not be null despite its type, and qishu must be positive.
        val loan = top!!
        val r = rate / 12
        val n = loan.qishu
        val growth = (1 + r).pow(n)
        // At zero rate the formula would divide 0 by 0, so the principal is split evenly: 120000
        // over 120 months is 1000.
        val payment = if (r == 0.0) loan.daikuanJine / n else loan.daikuanJine * r * growth / (growth - 1)
        var balance = loan.daikuanJine
        val schedule = ArrayList<MortgageEntity>(n)
        for (i in 0 until n) {
            val interest = balance * r
            // The principal repaid is the payment minus this month's interest: 120000 at 4.8 % (r
            // 0.004) owes 480 in the first month.
            balance -= payment - interest
            schedule.add(month(loan, i, payment - interest, interest, balance))
        }
        loan.yuegong = payment
        loan.zongjine = payment * n
        loan.zonglixi = loan.zongjine - loan.daikuanJine
        return schedule
    }

    /** 等额本金: the same principal every month plus the interest on what is left. */
    fun calculateEqualPrincipal(rate: Double, top: TopMortgageEntity?): List<MortgageEntity> {
        val loan = top!!
        val r = rate / 12
        val n = loan.qishu
        // Example: 120000 over 120 months repays 1000 principal each month.
        val principal = loan.daikuanJine / n
        var balance = loan.daikuanJine
        var totalInterest = 0.0
        val schedule = ArrayList<MortgageEntity>(n)
        for (i in 0 until n) {
            val interest = balance * r
            totalInterest += interest
            balance -= principal
            schedule.add(month(loan, i, principal, interest, balance))
        }
        // The first month's payment, the largest: 1000 + 120000 × 0.004 = 1480 at 4.8 %.
        loan.yuegong = principal + loan.daikuanJine * r
        loan.zonglixi = totalInterest
        loan.zongjine = loan.daikuanJine + totalInterest
        return schedule
    }

    private fun month(loan: TopMortgageEntity, i: Int, principal: Double, interest: Double, balance: Double): MortgageEntity {
        // Months are counted from year 0 so i can roll over years: month 11 plus i = 3 gives month
        // 2 of the next year.
        val index = loan.firstDate.year * 12 + loan.firstDate.month - 1 + i
        val entity = MortgageEntity()
        // The month is not zero-padded: February reads as 2, not 02.
        entity.date = "${index / 12}-${index % 12 + 1}"
        entity.benjin = principal
        entity.lixi = interest
        // the last payment clears the loan; this drops the rounding left in the running balance
        entity.shengyu = if (i == loan.qishu - 1) 0.0 else balance
        return entity
    }
}
