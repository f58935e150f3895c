/*
 * Computes mass as density times volume from two text fields and shows it in a result view.
 * Editing either field hides that view again, so a visible result always matches the current
 * inputs. Tapping the result copies its text through the App context. Dialog and banner ads from
 * the base class are loaded during init.
 */
package com.quatavik.ruler.area.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quatavik.ruler.area.App
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * 质量
 */
class QualityActivity : AdActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_quality;
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("质量");
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        loadDialogAd();
        showBannerAd(findViewById(R.id.bannerView));

        // One watcher serves both inputs, and only afterTextChanged does anything: it hides the
        // result on every edit.
        val watch = object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.tv_result).visibility = View.GONE;
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        }
        findViewById<EditText>(R.id.et_density).addTextChangedListener(watch);
        findViewById<EditText>(R.id.et_volume).addTextChangedListener(watch);
        // Copies only when the result view holds text, so tapping an empty result does nothing.
        findViewById<TextView>(R.id.tv_result).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_result).length() > 0) {
                App.getContext().copyText(findViewById<TextView>(R.id.tv_result).text.toString());
            }
        }
        findViewById<TextView>(R.id.tv_calc).setOnClickListener {
            calc();
        }
    }

    /**
     * 计算
     */
    private fun calc() {
        // Empty input or a lone dot is rejected with a tip before any parsing. Volume is checked
        // only after density passes, so only one tip appears at a time.
        val density = findViewById<EditText>(R.id.et_density).text.toString();
        var isEmpty = density.isEmpty();
        if (isEmpty || density == ".") {
            showNormalTip(findViewById(R.id.topBar), "请输入密度");
            return;
        }
        val volume = findViewById<EditText>(R.id.et_volume).text.toString();
        isEmpty = volume.isEmpty();
        if (isEmpty || volume == ".") {
            showNormalTip(findViewById(R.id.topBar), "体积");
            return;
        }

        // For density 2 and volume 3, the view reads 质量(m)=d*v = 6.0 kg, with the product printed
        // as a Double.
        findViewById<TextView>(R.id.tv_result).visibility = View.VISIBLE;
        findViewById<TextView>(R.id.tv_result).setText(
            "质量(m)=d*v = ${density.toDouble() * volume.toDouble()} kg"
        );
    }
}
