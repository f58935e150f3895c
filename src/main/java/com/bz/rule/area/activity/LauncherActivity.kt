package com.bz.rule.area.activity

import com.bz.rule.area.ad.AdActivity
import com.quatavik.ruler.area.R
import org.jetbrains.anko.startActivity

/** Where the splash ad would show (ads are a plain stand-in): it goes on to the main screen. */
class LauncherActivity : AdActivity() {

    override fun getLayoutId() = R.layout.activity_start

    override fun init() {
        startActivity<MainActivity>()
        // Finished right after starting the main screen, so going back from there does not return
        // here.
        finish()
    }
}
