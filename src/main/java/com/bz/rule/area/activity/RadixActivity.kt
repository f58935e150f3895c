/*
 * Converts a number typed into et_radix from the base in fromRadix to the base in toRadix, and
 * shows the result in tv_radix. Tapping tv_radix copies that result to the clipboard. Either
 * picker, when it changes its base, clears the result, and every edit of the input clears it too,
 * so an old answer is not left next to changed inputs. Only a tap on tv_calc fills the result in
 * again.
 */
package com.bz.rule.area.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import com.bz.rule.area.App
import com.bz.rule.area.ad.AdActivity
import com.quatavik.ruler.area.R
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import java.math.BigInteger
import kotlinx.android.synthetic.main.activity_radix.*

// 进制转换工具页。
@SuppressLint("SetTextI18n")
class RadixActivity : AdActivity() {

    // Source and target bases. They start as decimal to binary and change only through the two
    // pickers.
    private var fromRadix = 10
    private var toRadix = 2

    override fun getLayoutId(): Int {
        return R.layout.activity_radix
    }

    override fun init() {

        topBar.setTitle("进制计算")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        tv_radix1.setOnClickListener {
            val picker = NumberPicker(this@RadixActivity)
            // 可选进制范围 2 到 36
            picker.setRange(2, 36, 1)
            picker.setDefaultValue(fromRadix)
            // Only a different value updates the label and clears the result. Picking the current
            // base again leaves the shown output as it is.
            picker.setOnNumberPickedListener { _, newValue ->
                if (fromRadix != newValue.toInt()) {
                    fromRadix = newValue.toInt()
                    tv_radix1.text = "${fromRadix}进制"
                    tv_radix.text = ""
                }
            }
            picker.show()
        }

        tv_radix2.setOnClickListener {
            val picker = NumberPicker(this@RadixActivity)
            picker.setRange(2, 36, 1)
            picker.setDefaultValue(toRadix)
            picker.setOnNumberPickedListener { _, newValue ->
                if (toRadix != newValue.toInt()) {
                    toRadix = newValue.toInt()
                    tv_radix2.text = "${toRadix}进制"
                    tv_radix.text = ""
                }
            }
            picker.show()
        }

        et_radix.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any edit clears the result, even one that puts back the same text.
            override fun afterTextChanged(s: Editable?) {
                tv_radix.text = ""
            }
        })

        tv_calc.setOnClickListener {
            calculate()
        }

        // An empty result and the failure text are not copied. Anything else, including an echoed
        // input, goes to the clipboard through App.
        tv_radix.setOnClickListener {
            val copyStr = tv_radix.text.toString()
            if (copyStr.isEmpty() || "转换失败" == copyStr) {
                return@setOnClickListener
            }
            App.getInstance().copyToClipboard(copyStr)
        }
    }

    // BigInteger parses the text in fromRadix and prints it in toRadix, so long inputs convert
    // without overflow. For example, "ff" from base 16 to base 2 parses to 255 and prints as
    // "11111111".
    private fun calculate() {
        val str = et_radix.text.toString()
        // A lone dot is rejected here along with empty input. Any other text with a dot in it
        // reaches BigInteger and fails there.
        if (str.isEmpty() || str == ".") {
            showNormalTip(topBar, "请输入进制")
            return
        }

        // When the bases are equal, parsing is skipped, so the input is echoed even if it holds
        // digits that are invalid for that base.
        if (fromRadix == toRadix) {
            tv_radix.text = et_radix.text
            return
        }

        // A leading minus is accepted and kept in the output. Digits out of range for fromRadix or
        // spaces make BigInteger throw, and the failure text is shown instead.
        try {
            val bigInteger = BigInteger(str, fromRadix)
            tv_radix.text = bigInteger.toString(toRadix)

        } catch (e: Exception) {
            tv_radix.text = "转换失败"
        }
    }
}
