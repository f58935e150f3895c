/*
 * Converts a whole number typed as text from one base to another. Each base is chosen from 2 to 36
 * with a number picker and defaults to 10 and 2. Picking a different base or editing the input
 * clears the result view, so a result only appears after the calculate button is pressed.
 * Conversion goes through BigInteger, so input length is not bounded by a fixed-size integer. Any
 * parse error shows a failure message, which the copy handler will not copy.
 */
package com.quatavik.ruler.area.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.quatavik.ruler.area.App
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.math.BigInteger

/**
 * 进制计算器
 */
class RadixActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_radix;
    }

    /**
     * These hold the source and target bases. They change only through the pickers and are read by
     * calc.
     */
    var mFromRadix = 10;
    var mToRadix = 2;
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("进制计算");
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        loadDialogAd();
        showBannerAd(findViewById(R.id.bannerView));

        findViewById<QMUIAlphaTextView>(R.id.tv_radix1).setOnClickListener {
            val picker = NumberPicker(this);
            // 2 to 36 is the span of bases that BigInteger accepts for parsing and printing.
            picker.setRange(2, 36, 1);//数字范围
            picker.setDefaultValue(mFromRadix);
            picker.setOnNumberPickedListener {position: Int, item: Number ->
                if (mFromRadix != item.toInt()) {
                    mFromRadix = item.toInt();
                    findViewById<QMUIAlphaTextView>(R.id.tv_radix1).text = "${mFromRadix}进制";
                    findViewById<TextView>(R.id.tv_radix).text = "";
                }
            }
            picker.show();
        }
        findViewById<QMUIAlphaTextView>(R.id.tv_radix2).setOnClickListener {
            val picker = NumberPicker(this);
            picker.setRange(2, 36, 1);//数字范围
            picker.setDefaultValue(mToRadix);
            picker.setOnNumberPickedListener {position: Int, item: Number ->
                if (mToRadix != item.toInt()) {
                    mToRadix = item.toInt();
                    findViewById<QMUIAlphaTextView>(R.id.tv_radix2).text = "${mToRadix}进制";
                    findViewById<TextView>(R.id.tv_radix).text = "";
                }
            }
            picker.show();
        }
        findViewById<EditText>(R.id.et_radix).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.tv_radix).text = "";
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        });
        findViewById<TextView>(R.id.tv_calc).setOnClickListener {
            calc();
        }
        // Copies the shown result unless it is empty or is the failure message.
        findViewById<TextView>(R.id.tv_radix).setOnClickListener {
            val result = findViewById<TextView>(R.id.tv_radix).text.toString();
            if (result.isNotEmpty() && "转换失败" != result) {
                App.getContext().copyText(result);
            }
        }
    }

    private fun calc() {
        val radix = findViewById<EditText>(R.id.et_radix).text.toString();
        val isEmpty = radix.isEmpty();
        if (isEmpty || radix == ".") {
            showNormalTip(findViewById(R.id.topBar), "请输入进制");
            return;
        }
        // With equal bases, the input text is copied into the result without parsing, so the
        // failure message cannot appear in this case.
        if(mFromRadix == mToRadix){
            //进制相同
            findViewById<TextView>(R.id.tv_radix).text = findViewById<EditText>(R.id.et_radix).text;
            return;
        }
        // For input ff converted from base 16 to base 2, this shows 11111111. A leading minus sign
        // is kept. Digits outside the source base make the constructor throw, and the catch shows
        // the failure message instead.
        try {
            findViewById<TextView>(R.id.tv_radix).text = BigInteger(radix, mFromRadix).toString(mToRadix);
        } catch (e: Exception) {
            findViewById<TextView>(R.id.tv_radix).text = "转换失败";
        }

    }


}
