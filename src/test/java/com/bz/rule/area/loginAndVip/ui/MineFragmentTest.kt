/*
 * Adds the account fragment to a plain activity and taps each entry in turn. For each one it
 * checks which screen starts and which type is passed, using -1 where no type is given.
 */
package com.bz.rule.area.loginAndVip.ui

import androidx.fragment.app.FragmentActivity
import com.bz.rule.area.activity.AboutUsActivity
import com.bz.rule.area.activity.FeedbackActivity
import com.bz.rule.area.activity.PrivacyActivity
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun eachEntryOpensItsScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = MineFragment()
        // commitNow() adds the fragment at once, so requireView() works in the loop below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        listOf(
            R.id.vip to (VipActivity::class.java to -1), R.id.feedback to (FeedbackActivity::class.java to -1), R.id.privacy to (PrivacyActivity::class.java to 0),
            R.id.userrule to (PrivacyActivity::class.java to 1), R.id.about to (AboutUsActivity::class.java to -1),
            R.id.userinfo to (LoginIndexActivity::class.java to -1), R.id.sdklist to (PrivacyActivity::class.java to 3)
        ).forEach { (entry, screen) ->
            mine.requireView().findViewById<android.view.View>(entry).performClick()
            // A start may go through the activity or through the application context, so the
            // application's queue is checked when the activity's queue is empty.
            val started = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
            assertEquals(screen.first.name, started.component!!.className)
            // Entries that pass no type read as -1, the default given to getIntExtra.
            assertEquals(screen.second, started.getIntExtra("type", -1))
        }
    }
}
