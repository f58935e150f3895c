/*
 * Each of the three buttons plays a video ad before opening its screen. onClick stores the tapped
 * view in clickView and starts the ad. When the ad closes, fragmentAdClose matches clickView
 * against the buttons and launches AreaMeasureActivity, CycleRulerActivity or GradienterActivity.
 * A click must therefore come before the close callback for anything to open.
 */
package com.quatavik.ruler.area.fragment

import android.view.View
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.activity.AreaMeasureActivity
import com.quatavik.ruler.area.activity.CycleRulerActivity
import com.quatavik.ruler.area.activity.GradienterActivity
import com.quatavik.ruler.area.ad.AdFragment
import com.quatavik.ruler.area.view.ClickImageButton
import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : AdFragment(), View.OnClickListener {
    /**
     * Holds the last tapped button until the ad closes. If it is still null, or matches none of
     * the buttons, the when below launches nothing.
     */
    private var clickView: View? = null

    override fun initKotlinWidget() {
        requireView().findViewById<ClickImageButton>(R.id.iv_fun1).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun2).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun3).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        clickView = v
        showVideoAd()
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // post queues the launch on the view's message queue, so it runs after fragmentAdClose and
        // its super call have returned.
        requireView().findViewById<ClickImageButton>(R.id.iv_fun2).post {
            when(clickView){
                requireView().findViewById<ClickImageButton>(R.id.iv_fun1) -> startActivity<AreaMeasureActivity>()
                requireView().findViewById<ClickImageButton>(R.id.iv_fun2) -> startActivity<CycleRulerActivity>()
                requireView().findViewById<ClickImageButton>(R.id.iv_fun3) -> startActivity<GradienterActivity>()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }
}
