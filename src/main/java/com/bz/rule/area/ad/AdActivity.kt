package com.bz.rule.area.ad

import android.os.Bundle
import com.bz.rule.area.base.BaseActivity

/**
 * Base of the screens that carry ads. The ad network is not part of this build (a plain
 * stand-in): a screen goes on as if each ad had closed at once.
 */
abstract class AdActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posted, so the hook runs after the first layout pass, when views have their sizes.
        window.decorView.post { onCameraLayoutReady() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate.
        onResumeCamera()
    }

    /** Called once the screen's layout is ready. */
    open fun onCameraLayoutReady() {
    }

    /** Called each time the screen comes back to the front. */
    open fun onResumeCamera() {
    }
}
