/*
 * Computes density as mass divided by volume from two text inputs when the calculate view is
 * tapped, and shows the result in tv_result. A shared TextWatcher hides that result as soon as
 * either input is edited. Tapping a visible, non-empty result copies it through App's clipboard
 * helper.
 */
package com.bz.rule.area.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bz.rule.area.App
import com.bz.rule.area.ad.AdActivity
import com.quatavik.ruler.area.R
import kotlinx.android.synthetic.main.activity_density.*

class DensityActivity : AdActivity() {

    @SuppressLint("SetTextI18n")
    private fun calculateDensity() {
        val quality = et_quality.text.toString()
        if (quality.isEmpty() || quality == ".") {
            showNormalTip(topBar,"请输入质量")
            return
        }
        val volume = et_volume.text.toString()
        if (volume.isEmpty() || volume == ".") {
            showNormalTip(topBar,"体积")
            return
        }
        tv_result.visibility = View.VISIBLE
        val result = quality.toDouble() / volume.toDouble()
        tv_result.text = "密度(d)=m/v = $result kg/m3"
    }

    private fun finishOnClick(activity: DensityActivity, view: View) {
        activity.finish()
    }

    private fun copyResultToClipboard(activity: DensityActivity, view: View) {
        // Copies only when there is result text.
        if (activity.tv_result.length() > 0) {
            App.getInstance().copyToClipboard(activity.tv_result.text.toString())
        }
    }

    private fun onCalcButtonClick(activity: DensityActivity, view: View) {
        activity.calculateDensity()
    }

    override fun init() {
        topBar.setTitle("密度")
        topBar.addLeftBackImageButton().setOnClickListener { view ->
            finishOnClick(this, view)
        }
        // Hide the previous result whenever either input changes
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                tv_result.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        // Both fields share one watcher instance, so an edit to either one hides the result.
        et_quality.addTextChangedListener(textWatcher)
        et_volume.addTextChangedListener(textWatcher)
        tv_result.setOnClickListener { view ->
            copyResultToClipboard(this, view)
        }
        tv_calc.setOnClickListener { view ->
            onCalcButtonClick(this, view)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_density
    }
}
