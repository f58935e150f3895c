/*
 * Checks where start() leads from a plain host activity. Without a signed-in user it opens the
 * sign-in screen. With a signed-in user it opens the list, and each of the list's four rows then
 * opens the privacy page with its own type.
 */
package com.bz.rule.area.activity

import androidx.fragment.app.FragmentActivity
import com.bz.rule.area.ScreenTest
import com.bz.rule.area.loginAndVip.model.User
import com.bz.rule.area.loginAndVip.ui.LoginIndexActivity
import com.bz.rule.area.manager.AdManager
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserInfoCollectActivityTest : ScreenTest<UserInfoCollectActivity>(UserInfoCollectActivity::class.java) {

    /** the screen that the list is opened from */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @Test
    fun withoutASignedInUserTheSignInScreenOpens() {
        // No user is saved in this test, so start() goes to sign-in instead of the list.
        UserInfoCollectActivity.start(host)
        assertEquals(LoginIndexActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInEachRowOpensItsPage() {
        // A saved user with an id is enough for start() to open the list.
        AdManager.getInstance().saveUser(User().apply { id = "u1" })
        UserInfoCollectActivity.start(host)
        assertEquals(UserInfoCollectActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // The rows map to types 4 to 7 in the order they are listed.
        mapOf(R.id.tvUserInfo to 4, R.id.tvUserIdCardInfo to 5, R.id.tvUserServiceInfo to 6, R.id.tvUserDevice to 7)
            .forEach { (row, type) ->
                click(row)
                // Reading the next started screen removes it, so each row's check sees only the
                // start from its own tap.
                val page = shadowOf(activity).nextStartedActivity
                assertEquals(PrivacyActivity::class.java.name, page.component!!.className)
                assertEquals(type, page.getIntExtra("type", -1))
            }
    }
}
