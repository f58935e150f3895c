/*
 * Shows eleven tool buttons; each click is routed through a video ad and the matching tool
 * activity opens only after that ad closes. initKotlinWidget attaches this fragment as the click
 * listener, onClick stores the pressed view in mClickView and asks for the ad, and fragmentAdClose
 * later reads mClickView to decide which activity to start. The two methods talk only through that
 * field, so a second click before the ad closes replaces the target. Nothing opens unless
 * fragmentAdClose runs after showVideoAd.
 */
package com.quatavik.ruler.area.fragment

import android.view.View
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.activity.AmountWordsActivity
import com.quatavik.ruler.area.activity.AngleActivity
import com.quatavik.ruler.area.activity.CalcActivity
import com.quatavik.ruler.area.activity.DensityActivity
import com.quatavik.ruler.area.activity.ExchangeRateActivity
import com.quatavik.ruler.area.activity.HouseLoanActivity
import com.quatavik.ruler.area.activity.PersonalIncomeTaxActivity
import com.quatavik.ruler.area.activity.QualityActivity
import com.quatavik.ruler.area.activity.RadixActivity
import com.quatavik.ruler.area.activity.ScientificComputingActivity
import com.quatavik.ruler.area.activity.TimeActivity
import com.quatavik.ruler.area.ad.AdFragment
import com.quatavik.ruler.area.view.ClickImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.support.v4.startActivity

class ToolsFragment : AdFragment(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tools
    }

    override fun initKotlinWidget() {
        // All eleven buttons share this fragment as listener, so onClick receives whichever view
        // was pressed.
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("工具")
        requireView().findViewById<ClickImageButton>(R.id.iv_fun1).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun2).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun3).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun4).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun5).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun6).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun7).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun8).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun9).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun10).setOnClickListener(this)
        requireView().findViewById<ClickImageButton>(R.id.iv_fun11).setOnClickListener(this)
    }

    /**
     * Not reset after use; any later ad close reuses the last button pressed.
     */
    private var mClickView: View? = null
    override fun onClick(v: View) {
        mClickView = v
        // The launch is deferred to fragmentAdClose rather than done here.
        showVideoAd()
    }

    override fun fragmentAdClose() {
        // The base class's close handling runs before the launch is scheduled.
        super.fragmentAdClose()
        // The 200 ms delay lets the ad close before the next activity starts; the views are looked
        // up again inside the runnable rather than captured earlier, and nothing starts once the
        // fragment's view is gone.
        mClickView?.postDelayed({
            // Fragment.getView is null once the view is destroyed, and requireView below would
            // then throw.
            if (view == null) return@postDelayed
            // Views compare by identity. Pressing iv_fun5 stores that view, the fifth branch
            // matches and HouseLoanActivity starts; a view that is none of the eleven matches no
            // branch, so nothing starts.
            when (mClickView) {
                requireView().findViewById<ClickImageButton>(R.id.iv_fun1) -> {
                    startActivity<ExchangeRateActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun2) -> {
                    startActivity<CalcActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun3) -> {
                    startActivity<ScientificComputingActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun4) -> {
                    startActivity<RadixActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun5) -> {
                    startActivity<HouseLoanActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun6) -> {
                    startActivity<PersonalIncomeTaxActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun7) -> {
                    startActivity<AmountWordsActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun8) -> {
                    startActivity<DensityActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun9) -> {
                    startActivity<QualityActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun10) -> {
                    startActivity<AngleActivity>()
                }
                requireView().findViewById<ClickImageButton>(R.id.iv_fun11) -> {
                    startActivity<TimeActivity>()
                }
            }
        }, 200)
    }
}
