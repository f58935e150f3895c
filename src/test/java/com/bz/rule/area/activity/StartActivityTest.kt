/*
 * Checks the consent dialog shown on the first start. Its two links open the policy page with
 * types 1 and 0. Agreeing stores the consented version under LuckyPrivacy, opens the launcher and
 * finishes the screen. Disagreeing finishes the screen without starting anything. A later start
 * with stored consent goes straight to the launcher and shows no dialog.
 */
package com.bz.rule.area.activity

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.bz.rule.area.ScreenTest
import com.bz.rule.area.view.PrivacyDialog
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartActivityTest : ScreenTest<StartActivity>(StartActivity::class.java) {

    /**
     * This is the dialog shown last. The cast fails the test if that dialog is of another kind.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as PrivacyDialog

    /**
     * Each read takes the started screen off the queue, so repeated calls see each start only
     * once.
     */
    private fun nextScreen() = shadowOf(activity).nextStartedActivity

    @Test
    fun firstStartAsksForConsentAndAgreeingOpensTheApp() {
        activity
        val message = dialog().findViewById<TextView>(R.id.message)
        // The links are the clickable spans of the message text. Their order decides which page
        // each one opens.
        val links = (message.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links[0].onClick(message)
        assertEquals(1, nextScreen().getIntExtra("type", -1))
        links[1].onClick(message)
        assertEquals(0, nextScreen().getIntExtra("type", -1))
        click(dialog().findViewById(R.id.positive))
        assertEquals(LauncherActivity::class.java.name, nextScreen().component!!.className)
        assertTrue(activity.isFinishing)
        val consent = activity.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
        assertEquals("2.3.5", consent.getString("version", null))
    }

    @Test
    fun disagreeingClosesTheApp() {
        activity
        click(dialog().findViewById(R.id.negtive))
        assertTrue(activity.isFinishing)
        assertNull(nextScreen())
    }

    @Test
    fun aLaterStartSkipsTheDialog() {
        // The consent is written before activity is first read inside nextScreen(), so the screen
        // starts with it already stored.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
            .edit().putBoolean("first", false).putString("version", "2.3.5").commit()
        assertEquals(LauncherActivity::class.java.name, nextScreen().component!!.className)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
