/*
 * Converts an amount typed by the user into Chinese financial capital characters. The calculate
 * button runs convertAmount, which checks the text and then passes it to toChineseAmount. That
 * method refuses amounts that are too large and otherwise hands them to toChineseWords, which
 * writes one capital digit and one unit character per digit. Editing the input hides the old
 * result, and tapping a result copies it to the clipboard.
 */
package com.bz.rule.area.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bz.rule.area.App
import com.bz.rule.area.ad.AdActivity
import com.quatavik.ruler.area.R
import kotlinx.android.synthetic.main.activity_amount_words.*

class AmountWordsActivity : AdActivity() {

    override fun getLayoutId(): Int { return R.layout.activity_amount_words }

    override fun init() {
        topBar.setTitle("财会大写")
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick)

        et_amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Hides a result that no longer matches the edited text.
                tv_result.setVisibility(View.GONE)
            }
        })

        tv_result.setOnClickListener(this::copyResult)
        tv_calc.setOnClickListener(this::onCalcClick)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun copyResult(v: View) {
        // Copies only when there is a result, so an empty clipboard write is skipped.
        if (tv_result.length() > 0) {
            App.getInstance().copyToClipboard(tv_result.getText().toString())
        }
    }

    private fun onCalcClick(v: View) {
        convertAmount()
    }

    private fun convertAmount() {
        val strAmount: String = et_amount.getText().toString()
        // An empty entry or a lone dot has no digits, so the user gets a prompt instead.
        if (strAmount.length == 0 || strAmount == ".") {
            showNormalTip(topBar, "请输入金额")
            return
        }

        val pos: Int = strAmount.indexOf(".")
        if (pos != -1) {
            // partDecimal keeps the dot, so a length over 7 means more than six fraction digits.
            // For example, "1.1234567" gives ".1234567", which has length 8 and is refused.
            val partDecimal: String = strAmount.substring(pos, strAmount.length)
            if (partDecimal.length > 7) {
                showNormalTip(topBar, "小数点后不得超过6位")
                return
            }
        }

        tv_result.setVisibility(View.VISIBLE)
        tv_result.setText(toChineseAmount(strAmount))
    }

    /**
     * 将金额小写转换为金额大写
     */
    fun toChineseAmount(str: String): String {
        // Input above 1E52, or with more integer digits than the unit table holds (52, leading
        // zeros included), is refused before conversion.
        if (str.toDouble() > 1E52 || str.substringBefore(".").length > unitChars.size - 6) {
            // The refusal is returned as the result text, not as an error.
            return "数值太大，无法转换"
        }
        return toChineseWords(str)
    }

    /**
     * 将数字转换为大写形式
     */
    private fun toChineseWords(str: String): String {
        var str = str
        var decimalPart = ""
        if (str.indexOf(".") > -1) {
            val pos = str.indexOf(".")
            decimalPart = str.substring(pos + 1)
            // After this step str holds only the integer digits. "12." gives an empty decimalPart,
            // so it is handled like "12".
            str = str.substring(0, pos)
        }
        val words = StringBuffer()
        for (i in 0 until str.length) {
            val digit = Integer.parseInt(str[i].toString())
            words.append(digitChars[digit])
            // Integer digits index unitChars from str.length + 5 down to 6 ('元'). For "305" the
            // units are 佰, 拾, 元, giving "叁佰零拾伍元". Zeros keep their unit; toChineseAmount refuses
            // more integer digits than the table holds.
            words.append(unitChars[str.length + 5 - i])
        }
        if (decimalPart.length > 0) {
            for (i in 0 until decimalPart.length) {
                val digit = Integer.parseInt(decimalPart[i].toString())
                words.append(digitChars[digit])
                if (i < 6) {
                    // Fraction digit i takes unit 5 - i, giving 角, 分, 厘, 毫, 微, 纳 in turn. "12.05"
                    // becomes 壹拾贰元零角伍分.
                    words.append(unitChars[5 - i])
                }
            }
        } else {
            // Only when there are no fraction digits, "12" and "12." both end in 整: 壹拾贰元整.
            words.append('整')
        }
        return words.toString()
    }

    // 数字值
    private val digitChars: CharArray = charArrayOf('零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖')

    // 数量单位
    private val unitChars: CharArray =
        charArrayOf('纳', '微', '毫', '厘', '分', '角', '元', '拾', '佰', '仟', '萬', '拾', '佰', '仟', '億', '拾', '佰', '仟', '兆', '拾', '佰', '仟', '京', '拾', '佰', '仟', '垓', '拾', '佰', '仟', '杼', '拾', '佰', '仟', '穰', '拾', '佰', '仟', '溝', '拾', '佰', '仟', '澗', '拾', '佰', '仟', '正', '拾', '佰', '仟', '載', '拾', '佰', '仟', '極', '拾', '佰', '仟')
}
