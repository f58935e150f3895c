/*
 * Converts an angle between degrees and radians. The radio group picks the direction and changes
 * the input hint to match. The calculate button multiplies by π/180 or by 180/π and shows the
 * value with up to six decimals. Changing the unit or the text hides the old result, and tapping a
 * result copies it.
 */
package com.bz.rule.area.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import com.bz.rule.area.App
import com.bz.rule.area.ad.AdActivity
import com.quatavik.ruler.area.R
import kotlinx.android.synthetic.main.activity_angle.*
import java.text.DecimalFormat

class AngleActivity : AdActivity() {

    override fun getLayoutId(): Int { return R.layout.activity_angle }

    override fun init() {
        topBar.setTitle("角度")
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick)

        rg_angle.setOnCheckedChangeListener { group, checkedId ->
            onUnitChanged(
                group,
                checkedId
            )
        }

        et_angle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                tv_result.setVisibility(View.GONE)
            }
        })

        tv_result.setOnClickListener(this::copyResult)
        tv_calc.setOnClickListener(this::onCalcClick)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * Each unit switch hides the result, because that result was computed in the other direction.
     */
    private fun onUnitChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_angle1 -> {
                et_angle.setHint("请输入角度")
                tv_result.setVisibility(View.GONE)
            }

            R.id.rb_angle2 -> {
                et_angle.setHint("请输入弧度")
                tv_result.setVisibility(View.GONE)
            }

            else -> {}
        }
    }

    private fun copyResult(v: View) {
        if (tv_result.length() > 0) {
            App.getInstance().copyToClipboard(tv_result.getText().toString())
        }
    }

    private fun onCalcClick(v: View) {
        calculateAngle()
    }

    @SuppressLint("SetTextI18n")
    private fun calculateAngle() {
        val strFrom = et_angle.getText().toString()

        if (strFrom.length == 0 || strFrom == ".") {
            // The hint is reused as the tip, so the prompt names whichever unit is selected.
            showNormalTip(topBar, et_angle.getHint().toString())
            return
        }

        tv_result.setVisibility(View.VISIBLE)
        if (rb_angle1.isChecked()) {
            // The checked button means degrees to radians, so 180 gives 3.1415926535897, shown as
            // 3.141593.
            tv_result.setText(formatResult(strFrom.toDouble() * 3.1415926535897 / 180))
        } else {
            // Radians to degrees: 1 gives about 57.29578.
            tv_result.setText(formatResult(strFrom.toDouble() * 180 / 3.1415926535897))
        }
    }

    private fun formatResult(value: Double): String {
        // DecimalFormat() follows the default locale's pattern, so large results may show grouping
        // separators. Digits beyond six are rounded with its default mode.
        val df = DecimalFormat()
        df.setMaximumFractionDigits(6)
        return df.format(value)
    }
}
