/*
 * Drives the three loan pages of the house-loan screen. The page field picks which fragment's view
 * serves as root, so ids the pages share, such as etJine and tvQixian, resolve in that page. Each
 * case fills amount, term and first month, then reads the monthly payment, total and period count.
 * The figures fit a 1,000,000 loan over 360 months, and on the first page a yearly rate of 4.9%.
 */
package com.bz.rule.area.activity

import android.view.View
import com.bz.rule.area.ScreenTest
import com.bz.rule.area.fragment.HouseLoan1Fragment
import com.bz.rule.area.fragment.HouseLoan2Fragment
import com.bz.rule.area.fragment.HouseLoan3Fragment
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HouseLoanActivityTest : ScreenTest<HouseLoanActivity>(HouseLoanActivity::class.java) {

    /**
     * Starts on the first page; tests that switch pages set it before their first lookup.
     */
    private var page: Class<*> = HouseLoan1Fragment::class.java

    override val root: View
        get() = activity.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView()

    /** Fills amount and term (30 years) of the page's loan, and the first month. */
    private fun loan(amountId: Int, amount: String, termId: Int, termPosition: Int) {
        type(amountId, amount)
        click(termId)
        pick(termPosition)
    }

    private fun firstMonth() {
        click(R.id.tvHuankuanDate)
        pick(0)
    }

    @Test
    fun commercialLoanOfEqualInstallments() {
        loan(R.id.etJine, "100", R.id.tvQixian, 5)
        firstMonth()
        // 5307.27 a month for 360 months; the total of 1,910,616.19 is the principal plus
        // 910,616.19 of interest.
        assertEquals("5307.27", text(R.id.tvMeiqi))
        assertEquals("1910616.19", text(R.id.tvZongJine))
        assertEquals("360", text(R.id.tvQishu))
    }

    @Test
    fun equalPrincipalShowsTheFirstMonthsPayment() {
        loan(R.id.etJine, "100", R.id.tvQixian, 5)
        firstMonth()
        click(R.id.tvDengjin)
        assertEquals("首月月供（元）", text(R.id.tvMeiqiTitle))
        // First month: 1,000,000 / 360 = 2777.78 of principal plus 1,000,000 × 4.9% / 12 = 4083.33
        // of interest gives 6861.11. Total interest is 4083.33 × 361 / 2 = 737,041.67.
        assertEquals("6861.11", text(R.id.tvMeiqi))
        assertEquals("1737041.67", text(R.id.tvZongJine))
    }

    @Test
    fun detailsAskForTheAmountFirst() {
        click(R.id.tvDetail)
        assertEquals("请输入贷款金额", tip())
    }

    /** A field that holds only a point, as a user starts typing "0.9" or ".5", keeps the last result. */
    private fun aLonePointIn(vararg fields: Int) {
        val shown = text(R.id.tvMeiqi)
        fields.forEach { type(it, ".") }
        assertEquals(shown, text(R.id.tvMeiqi))
    }

    @Test
    fun aLonePointIsNoNumberYetOnEachPage() {
        loan(R.id.etJine, "100", R.id.tvQixian, 5)
        firstMonth()
        // After the point-only checks the detail button still asks for an amount, since etJine now
        // holds only a point.
        aLonePointIn(R.id.etZhekou, R.id.etJine)
        click(R.id.tvDetail)
        assertEquals("请输入贷款金额", tip())

        page = HouseLoan2Fragment::class.java
        loan(R.id.etJine, "100", R.id.tvQixian, 5)
        firstMonth()
        aLonePointIn(R.id.etLpr)

        page = HouseLoan3Fragment::class.java
        loan(R.id.etJine, "50", R.id.tvQixian, 3)
        loan(R.id.etShangyeJine, "50", R.id.tvShangyeQixian, 5)
        firstMonth()
        aLonePointIn(R.id.etZhekou)
    }

    @Test
    fun lprLoanAddsOrSubtractsBasisPoints() {
        page = HouseLoan2Fragment::class.java
        loan(R.id.etJine, "100", R.id.tvQixian, 5)
        firstMonth()
        type(R.id.etLprJidian, "20")
        assertEquals("5276.92", text(R.id.tvMeiqi))
        // The same 20 basis points, now subtracted, lower the payment from 5276.92 to 5037.19.
        click(R.id.ivSub)
        assertEquals("5037.19", text(R.id.tvMeiqi))
    }

    @Test
    fun benchmarkRateTakesAMultiplier() {
        page = HouseLoan2Fragment::class.java
        loan(R.id.etJine, "100", R.id.tvQixian, 5)
        firstMonth()
        click(R.id.tvLilvType)
        choose("基准利率")
        assertEquals("4.9", text(R.id.etLpr))
        type(R.id.etLprJidian, "0.9")
        // 4.9% × 0.9 = 4.41% a year gives 5013.52 a month.
        assertEquals("5013.52", text(R.id.tvMeiqi))
    }

    @Test
    fun combinedLoanSumsBothSchedules() {
        page = HouseLoan3Fragment::class.java
        loan(R.id.etJine, "50", R.id.tvQixian, 3)
        loan(R.id.etShangyeJine, "50", R.id.tvShangyeQixian, 5)
        firstMonth()
        // Both loans, 50 and 50 on their own term lists, are summed into one payment and one
        // total.
        assertEquals("5414.16", text(R.id.tvMeiqi))
        assertEquals("1608781.17", text(R.id.tvZongJine))
        assertEquals("360", text(R.id.tvQishu))
    }
}
