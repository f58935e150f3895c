/*
 * Checks the VIP purchase screen against a local app server. Plan prices load into the pay button.
 * A payment ends unpaid unless PayService is told to answer paid. A paid order is recorded and
 * makes the user a VIP with ads off. A VIP is told so. A stopped server leaves the plans unloaded.
 * Each test starts signed in.
 */
package com.bz.rule.area.loginAndVip.ui

import android.app.Activity
import billing.PayService
import com.bz.rule.area.ScreenTest
import com.bz.rule.area.startAppServer
import com.bz.rule.area.ad.AdState
import com.bz.rule.area.loginAndVip.model.User
import com.bz.rule.area.manager.AdManager
import com.quatavik.ruler.area.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipActivityTest : ScreenTest<VipActivity>(VipActivity::class.java) {

    /**
     * A new server starts for each test, because JUnit builds the class once per test; restore()
     * stops it.
     */
    private val server = startAppServer()

    @Before
    fun signIn() {
        AdManager.getInstance().saveUser(User().apply { id = "u1"; username = "13800000000" })
    }

    @After
    fun restore() {
        server.stop()
        PayService.answerPaidForTest(false)
        AdState.showAd = true
    }

    /** The page takes one tap in 200 ms. */
    private fun tap(id: Int) {
        Thread.sleep(210)
        click(id)
    }

    private fun pricesLoaded() = waitFor { text(R.id.openVip).startsWith("¥") }

    /** Taps "开通VIP" and runs the payment page that it opens; returns that page. */
    private fun pay(): Activity {
        pricesLoaded()
        tap(R.id.openVip)
        // The pay button starts the payment page for a result. That page is then built from the
        // same intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        return Robolectric.buildActivity(H5PayActivity::class.java, request.intent).setup().get()
    }

    @Test
    fun pricesLoadAndEachPlanSetsTheButton() {
        pricesLoaded()
        // The first plan is chosen when the screen opens; tapping plans 2 and 3 switches the
        // price.
        assertEquals("¥68  开通VIP", text(R.id.openVip))
        tap(R.id.vipLayout2)
        assertEquals("¥38  开通VIP", text(R.id.openVip))
        tap(R.id.vipLayout3)
        assertEquals("¥18  开通VIP", text(R.id.openVip))
    }

    @Test
    fun paymentEndsUnpaidUnlessTheTestSaysSo() {
        val page = pay()
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertFalse(AdManager.getInstance().isVip)
    }

    @Test
    fun aPaidOrderMakesTheUserVipAndTurnsAdsOff() {
        PayService.answerPaidForTest(true)
        tap(R.id.vipLayout2)
        val page = pay()
        waitFor { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // Plan 2 was tapped before paying, so the single recorded order carries vipType 2.
        assertEquals("2", server.orders.single()["vipType"])
        // The payment page's result is handed back to the VIP screen, which then updates the user
        // and closes.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, null)
        assertTrue(AdManager.getInstance().isVip)
        assertFalse(AdState.showAd)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aVipIsToldSo() {
        AdManager.getInstance().saveUser(User().apply { id = "u1"; isVip = 1 })
        pricesLoaded()
        tap(R.id.openVip)
        assertEquals("您已经是会员了", tip())
    }

    @Test
    fun withTheServerDownThePlansFailToLoad() {
        // The server stops before activity is first read, so the screen's first price request
        // fails.
        server.stop()
        activity
        // runCatching lets the wait go on while tip() throws or shows other text.
        waitFor { runCatching { tip() }.getOrDefault("").contains("会员数据加载失败") }
    }
}
