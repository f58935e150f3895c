/*
 * Computes density from mass and volume typed into two fields and shows the result as m/v in a
 * tappable text that copies itself to the clipboard. A shared TextWatcher hides the result
 * whenever either input changes, so a shown value always matches the current inputs until edited.
 * Calculation runs only on tapping tv_calc.
 */
package com.quatavik.ruler.area.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.quatavik.ruler.area.App
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import kotlinx.android.synthetic.main.activity_density.*

class DensityActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_density
    }

    override fun init() {
        topBar.setTitle("密度")
        topBar.addLeftBackImageButton()
                .setOnClickListener { finish() }
        loadDialogAd()
        showBannerAd(bannerView)
        val watcher = object : TextWatcher {
            // Hides the previous result as soon as either field is edited, so a stale value is
            // never left on screen.
            override fun afterTextChanged(s: Editable?) {
                tv_result.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        et_quality.addTextChangedListener(watcher)
        et_volume.addTextChangedListener(watcher)
        tv_result.setOnClickListener {
            if (tv_result.length() > 0) {
                App.getContext().copyText(tv_result.text.toString())
            }
        }

        tv_calc.setOnClickListener {
            calc()
        }
    }

    private fun calc() {
        val qualityStr = et_quality.text.toString()
        if (qualityStr.isEmpty() || qualityStr == ".") {
            showNormalTip(topBar, "请输入质量")
            return
        }
        val volumeStr = et_volume.text.toString()
        if (volumeStr.isEmpty() || volumeStr == ".") {
            showNormalTip(topBar, "体积")
            return
        }
        val quality = qualityStr.toDouble()
        val volume = volumeStr.toDouble()
        tv_result.visibility = View.VISIBLE
        // Plain Double division, so mass 10 and volume 4 show 2.5; a volume of 0 shows Infinity or
        // NaN rather than failing.
        tv_result.text =
                "密度(d)=m/v = ${quality / volume} kg/m3"
    }
}
