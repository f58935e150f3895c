/*
 * Checks phone sign-in. A filled phone and code sign the user in under the phone number and close
 * the screen. A missing code shows a tip and signs nobody in.
 */
package com.bz.rule.area.loginAndVip.ui

import com.bz.rule.area.ScreenTest
import com.bz.rule.area.manager.AdManager
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginIndexActivityTest : ScreenTest<LoginIndexActivity>(LoginIndexActivity::class.java) {

    @Test
    fun signsInWithAPhoneNumberAndCode() {
        type(R.id.et_phone, "13800000000")
        type(R.id.et_code, "1234")
        click(R.id.tv_login)
        assertTrue(AdManager.getInstance().isLogin())
        assertEquals("13800000000", AdManager.getInstance().user.username)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyFieldSignsNobodyIn() {
        type(R.id.et_phone, "13800000000")
        // Only the phone is filled, so the code check stops the sign-in.
        click(R.id.tv_login)
        assertEquals("请输入验证码", tip())
        assertFalse(AdManager.getInstance().isLogin())
    }
}
