/*
 * Checks that tapping submit, with nothing entered, shows a thanks toast and finishes the screen.
 */
package com.bz.rule.area.activity

import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest : ScreenTest<FeedbackActivity>(FeedbackActivity::class.java) {

    @Test
    fun submitThanksAndCloses() {
        click(R.id.btnSubmit)
        // ShadowToast records the newest toast, so its text is read without any window.
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
