/*
 * Converts a typed time amount between year, month, day, hour, minute, second and millisecond, and
 * shows the result in tv_time. Two OptionPicker dialogs store the source and target units as
 * indexes in mFromTime and mToTime, and tv_calc runs calc. calc chains one-step converters from
 * the source index to the target, and getValue formats the resulting Double. Changing either unit
 * or the input clears the shown result, so a visible result always matches the current settings.
 * Tapping a non-empty result passes its text to copyText.
 */
package com.quatavik.ruler.area.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.quatavik.ruler.area.App
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_time.*

class TimeActivity : AdActivity() {
    override fun getContentViewId(): Int = R.layout.activity_time

    // Wires every control once. The picker and text listeners only update state and clear the
    // result; conversion happens only when tv_calc is tapped.
    override fun init() {
        topBar.setTitle("时间")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // Loads the dialog ad and shows the banner before the converter listeners are attached.
        loadDialogAd()
        showBannerAd(bannerView)

        tv_time1.setOnClickListener {
            val picker = OptionPicker(this)
            picker.setData("年", "月", "日", "时", "分", "秒", "毫秒")
            // Seeds the picker with the label's current text so that it opens at the currently
            // chosen unit.
            picker.setDefaultValue(tv_time1.text.toString())
            // The position is the index into the same seven-item list, and it matches the scale
            // that calc switches on.
            picker.setOnOptionPickedListener { position, item ->
                if (mFromTime != position) {
                    mFromTime = position
                    tv_time1.text = item.toString()
                    // The old result was computed for the previous unit, so it is cleared;
                    // re-picking the same unit leaves it in place.
                    tv_time.text = ""
                }
            }
            picker.show()
        }

        tv_time2.setOnClickListener {
            val picker = OptionPicker(this)
            picker.setData("年", "月", "日", "时", "分", "秒", "毫秒")
            picker.setDefaultValue(tv_time2.text.toString())
            picker.setOnOptionPickedListener { position, item ->
                if (mToTime != position) {
                    mToTime = position
                    tv_time2.text = item.toString()
                    tv_time.text = ""
                }
            }
            picker.show()
        }

        et_time.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit to the amount clears the result, so the user must tap calc again to see
                // a value.
                tv_time.text = ""
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        tv_calc.setOnClickListener {
            calc()
        }

        // An empty result is not copied, so tapping before any calculation does nothing.
        tv_time.setOnClickListener { v ->
            val text: String = (v as TextView).text.toString()
            if (text.isNotEmpty()) {
                App.getContext().copyText(text)
            }
        }
    }

    // Reads the amount as a Double, then walks the unit ladder one step at a time. Moving to a
    // smaller unit multiplies and moving to a larger one divides. For example, 2 days to minutes
    // is 2 × 24 × 60 = 2880, and 90 days to years is 90 / 30 / 12 = 0.25.
    private fun calc() {
        val input = et_time.text.toString()
        // A lone "." is rejected along with empty input, because it has no numeric value to parse.
        if (input.isEmpty() || input == ".") {
            showNormalTip(topBar, "请输入时间")
            return
        }

        // Equal units echo the raw input unformatted, so it keeps more than two decimals, unlike
        // every converted result.
        if (mFromTime == mToTime) {
            tv_time.text = et_time.text
            return
        }

        // The outer branch is the source index and the inner branch is the target index. Each
        // inner branch lists only the six targets that differ from the source, since equal units
        // were handled above.
        when (mFromTime) {
            0 -> when (mToTime) {
                1 -> tv_time.text = getValue(yearToMonth(input.toDouble()))
                2 -> tv_time.text = getValue(monthToDay(yearToMonth(input.toDouble())))
                3 -> tv_time.text = getValue(dayToHour(monthToDay(yearToMonth(input.toDouble()))))
                4 -> tv_time.text = getValue(hourToMinute(dayToHour(monthToDay(yearToMonth(input.toDouble())))))
                5 -> tv_time.text = getValue(minuteToSecond(hourToMinute(dayToHour(monthToDay(yearToMonth(input.toDouble()))))))
                // One year becomes 1 × 12 × 30 × 24 × 60 × 60 × 1000 = 31,104,000,000 ms, because
                // a year here is 360 days.
                6 -> tv_time.text = getValue(secondToMillisecond(minuteToSecond(hourToMinute(dayToHour(monthToDay(yearToMonth(input.toDouble())))))))
            }
            1 -> when (mToTime) {
                0 -> tv_time.text = getValue(monthToYear(input.toDouble()))
                2 -> tv_time.text = getValue(monthToDay(input.toDouble()))
                3 -> tv_time.text = getValue(dayToHour(monthToDay(input.toDouble())))
                4 -> tv_time.text = getValue(hourToMinute(dayToHour(monthToDay(input.toDouble()))))
                5 -> tv_time.text = getValue(minuteToSecond(hourToMinute(dayToHour(monthToDay(input.toDouble())))))
                6 -> tv_time.text = getValue(secondToMillisecond(minuteToSecond(hourToMinute(dayToHour(monthToDay(input.toDouble()))))))
            }
            2 -> when (mToTime) {
                0 -> tv_time.text = getValue(monthToYear(dayToMonth(input.toDouble())))
                1 -> tv_time.text = getValue(dayToMonth(input.toDouble()))
                3 -> tv_time.text = getValue(dayToHour(input.toDouble()))
                4 -> tv_time.text = getValue(hourToMinute(dayToHour(input.toDouble())))
                5 -> tv_time.text = getValue(minuteToSecond(hourToMinute(dayToHour(input.toDouble()))))
                6 -> tv_time.text = getValue(secondToMillisecond(minuteToSecond(hourToMinute(dayToHour(input.toDouble())))))
            }
            3 -> when (mToTime) {
                0 -> tv_time.text = getValue(monthToYear(dayToMonth(hourToDay(input.toDouble()))))
                1 -> tv_time.text = getValue(dayToMonth(hourToDay(input.toDouble())))
                2 -> tv_time.text = getValue(hourToDay(input.toDouble()))
                4 -> tv_time.text = getValue(hourToMinute(input.toDouble()))
                5 -> tv_time.text = getValue(minuteToSecond(hourToMinute(input.toDouble())))
                6 -> tv_time.text = getValue(secondToMillisecond(minuteToSecond(hourToMinute(input.toDouble()))))
            }
            4 -> when (mToTime) {
                0 -> tv_time.text = getValue(monthToYear(dayToMonth(hourToDay(minuteToHour(input.toDouble())))))
                1 -> tv_time.text = getValue(dayToMonth(hourToDay(minuteToHour(input.toDouble()))))
                2 -> tv_time.text = getValue(hourToDay(minuteToHour(input.toDouble())))
                3 -> tv_time.text = getValue(minuteToHour(input.toDouble()))
                5 -> tv_time.text = getValue(minuteToSecond(input.toDouble()))
                6 -> tv_time.text = getValue(secondToMillisecond(minuteToSecond(input.toDouble())))
            }
            5 -> when (mToTime) {
                0 -> tv_time.text = getValue(monthToYear(dayToMonth(hourToDay(minuteToHour(secondToMinute(input.toDouble()))))))
                1 -> tv_time.text = getValue(dayToMonth(hourToDay(minuteToHour(secondToMinute(input.toDouble())))))
                2 -> tv_time.text = getValue(hourToDay(minuteToHour(secondToMinute(input.toDouble()))))
                3 -> tv_time.text = getValue(minuteToHour(secondToMinute(input.toDouble())))
                4 -> tv_time.text = getValue(secondToMinute(input.toDouble()))
                6 -> tv_time.text = getValue(secondToMillisecond(input.toDouble()))
            }
            6 -> when (mToTime) {
                // This is the longest upward chain, dividing by 1000, 60, 60, 24, 30 and 12 in
                // turn.
                0 -> tv_time.text = getValue(monthToYear(dayToMonth(hourToDay(minuteToHour(secondToMinute(millisecondToSecond(input.toDouble())))))))
                1 -> tv_time.text = getValue(dayToMonth(hourToDay(minuteToHour(secondToMinute(millisecondToSecond(input.toDouble()))))))
                2 -> tv_time.text = getValue(hourToDay(minuteToHour(secondToMinute(millisecondToSecond(input.toDouble())))))
                3 -> tv_time.text = getValue(minuteToHour(secondToMinute(millisecondToSecond(input.toDouble()))))
                4 -> tv_time.text = getValue(secondToMinute(millisecondToSecond(input.toDouble())))
                5 -> tv_time.text = getValue(millisecondToSecond(input.toDouble()))
            }
        }
    }

    // Uses the default locale's DecimalFormat pattern with at most two decimals, so large values
    // may gain grouping separators and tiny ones round away. For example, 1 minute in days is 1 /
    // 60 / 24 ≈ 0.000694, which shows as "0".
    private fun getValue(num: Double): String {
        val df = DecimalFormat()
        df.maximumFractionDigits = 2
        return df.format(num)
    }

    // A year counts as exactly 12 months in every conversion.
    private fun monthToYear(num: Double): Double {
        return num / 12
    }

    // A month counts as exactly 30 days, so month-based results differ from calendar lengths.
    private fun dayToMonth(num: Double): Double {
        return num / 30
    }

    private fun hourToDay(num: Double): Double {
        return num / 24
    }

    private fun minuteToHour(num: Double): Double {
        return num / 60
    }

    private fun secondToMinute(num: Double): Double {
        return num / 60
    }

    private fun millisecondToSecond(num: Double): Double {
        return num / 1000
    }

    // yearToMonth is the inverse of monthToYear, so converting one step down and back up returns
    // the starting value.
    private fun yearToMonth(num: Double): Double {
        return num * 12
    }

    private fun monthToDay(num: Double): Double {
        return num * 30
    }

    private fun dayToHour(num: Double): Double {
        return num * 24
    }

    private fun hourToMinute(num: Double): Double {
        return num * 60
    }

    private fun minuteToSecond(num: Double): Double {
        return num * 60
    }

    private fun secondToMillisecond(num: Double): Double {
        return num * 1000
    }

    // Picker indexes: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second, 6 millisecond
    var mFromTime = 0
    // Together with mFromTime, this sets the starting pair before any pick is made: year to month,
    // by the index key above.
    var mToTime = 1
}
