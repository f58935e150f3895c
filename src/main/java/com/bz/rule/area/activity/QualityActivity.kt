/*
 * Computes mass as density times volume from two input fields and shows it in kilograms. A shared
 * TextWatcher hides the result whenever either field changes. The calculate button runs
 * calculateMass, and tapping the shown result copies its text through App.
 */
package com.bz.rule.area.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.bz.rule.area.App
import com.quatavik.ruler.area.R
import kotlinx.android.synthetic.main.activity_quality.*

class QualityActivity : com.bz.rule.area.ad.AdActivity() {

    override fun getLayoutId() = R.layout.activity_quality

    override fun init() {
        topBar.setTitle("质量")
        topBar.addLeftBackImageButton().setOnClickListener { onBackClick(it) }

        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_result.setVisibility(View.GONE)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        et_density.addTextChangedListener(watcher)
        et_volume.addTextChangedListener(watcher)

        tv_result.setOnClickListener { onCopyResultClick(it) }
        tv_calc.setOnClickListener { onCalcClick(it) }
    }

    private fun onBackClick(it: View) {
        finish()
    }

    private fun onCopyResultClick(it: View) {
        val tv = it as TextView
        // Nothing is copied while the result is empty.
        if (tv.length() > 0) {
            val text = tv.text.toString()
            App.getInstance().copyToClipboard(text)
        }
    }

    private fun onCalcClick(tvCalc: View) {
        calculateMass()
    }

    @SuppressLint("SetTextI18n")
    private fun calculateMass() {
        val density = et_density.text.toString()
        // Empty input and a bare dot are rejected with a tip before parsing; density is checked
        // first, so when both fields are missing only the density tip appears.
        if (density.isEmpty() || density == ".") {
            showErrorTip(topBar, "请输入密度")
            return
        }

        val volume = et_volume.text.toString()
        if (volume.isEmpty() || volume == ".") {
            showErrorTip(topBar, "请输入体积")
            return
        }

        tv_result.setVisibility(View.VISIBLE)
        // The two values are multiplied as entered, with no unit conversion, so a density of 2 and
        // a volume of 3 display 6.0 kg.
        tv_result.text = "质量(m)=d*v = ${density.toDouble() * volume.toDouble()} kg"
    }
}
