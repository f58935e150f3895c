/*
 * Opens the privacy screen with a type extra and checks which page its WebView loads. Type 0 takes
 * its URL from a local app server. With the server down it falls back to a bundled asset that
 * receives device data by script. The other types load bundled assets directly.
 */
package com.bz.rule.area.activity

import android.content.Intent
import android.webkit.WebView
import com.bz.rule.area.ScreenTest
import com.bz.rule.area.startAppServer
import com.quatavik.ruler.area.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest : ScreenTest<PrivacyActivity>(PrivacyActivity::class.java) {

    /**
     * Started as the instance is built, which JUnit does once per test, and stopped after each
     * test.
     */
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    private fun open(type: Int): WebView {
        val intent = Intent(RuntimeEnvironment.getApplication(), PrivacyActivity::class.java).putExtra("type", type)
        return Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get().findViewById(R.id.webView)
    }

    @Test
    fun thePrivacyPolicyIsThePageThatTheServerNames() {
        val page = open(0)
        // Type 0 loads only after the server lookup, so the test waits until a URL has been
        // loaded.
        waitFor { shadowOf(page).lastLoadedUrl != null }
        assertEquals(server.baseUrl + "m/policy/privacy.html", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun withTheServerDownTheBundledPolicyGetsTheDeviceData() {
        server.stop()
        val page = open(0)
        waitFor { shadowOf(page).lastLoadedUrl != null }
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).lastLoadedUrl)
        // onPageFinished is called by hand, since the shadow WebView does not render pages.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        assertTrue(shadowOf(page).lastEvaluatedJavascript.startsWith("setNotice("))
    }

    @Test
    fun theOtherPagesAreBundled() {
        // These pages load during setup, so no waiting is needed.
        mapOf(1 to "user_agreement", 2 to "vip", 4 to "policy_user_info", 5 to "policy_user_id_card_info",
            6 to "policy_user_service_info", 7 to "policy_user_device_info").forEach { (type, page) ->
            assertEquals("file:///android_asset/$page.html", shadowOf(open(type)).lastLoadedUrl)
        }
    }
}
