/*
 * Checks the version and customer-service lines on the about screen, and that those lines hide
 * when AppConstants.showCustomerService is off.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.bz.rule.area.config.AppConstants
import com.quatavik.ruler.area.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest : ScreenTest<AboutUsActivity>(AboutUsActivity::class.java) {

    @After
    fun restore() {
        // The flag is global, so it is set back to true after each test so the next test does not
        // see it off.
        AppConstants.showCustomerService = true
    }

    @Test
    fun showsTheVersionAndTheCustomerService() {
        assertEquals("V2.3.5", text(R.id.tv_app_version))
        assertEquals("客服QQ: 123456789", text(R.id.tv_customer_service))
    }

    @Test
    fun theCustomerServiceLinesHideWhenSwitchedOff() {
        // This must come before the first use of activity, which is created lazily, so the screen
        // is built with the flag already off.
        AppConstants.showCustomerService = false
        assertFalse(shown(R.id.tv_customer_service))
        assertFalse(shown(R.id.tv_service_des))
    }
}
