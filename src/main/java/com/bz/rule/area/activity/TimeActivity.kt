/*
 * Converts a typed amount of time between years, months, days, hours, minutes, seconds and
 * milliseconds. Two option pickers set the source and target unit indices in fromUnit and toUnit.
 * The calculate button runs calculate, which passes the value through the one-step converters for
 * each unit in between and writes the formatted result to tv_time; tapping tv_time copies it.
 * Editing the input or changing a unit clears tv_time, so a result on screen matches the current
 * input and units. The converters use a 30-day month and a 12-month year, so a year counts as 360
 * days.
 */
package com.bz.rule.area.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bz.rule.area.App
import com.bz.rule.area.ad.AdActivity
import com.quatavik.ruler.area.R
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import kotlinx.android.synthetic.main.activity_time.*
import java.text.DecimalFormat

class TimeActivity : AdActivity() {

    /**
     * Supplies the layout whose views the synthetic import reaches as topBar, et_time, tv_time1,
     * tv_time2, tv_calc and tv_time.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_time
    }

    // 0. 年  1. 月 2. 日 3. 小时 4. 分钟 5. 秒 6. 毫秒
    private var fromUnit = 0
    /**
     * Index of the target unit, on the same 0 to 6 scale as fromUnit. Both pickers list the units
     * in that order, so a picker position maps directly onto these indices. The screen starts by
     * converting from year to month.
     */
    private var toUnit = 1

    override fun init() {
        topBar.setTitle("时间")

        topBar.addLeftBackImageButton().setOnClickListener { onBackClick(it) }

        // Each unit label opens its own picker, and the picked position becomes fromUnit or
        // toUnit.
        tv_time1.setOnClickListener { showFromUnitPicker(it) }
        tv_time2.setOnClickListener { showToUnitPicker(it) }

        et_time.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Any edit empties the result, so a value calculated from earlier input does not stay
            // beside the new text.
            override fun afterTextChanged(s: Editable?) {
                tv_time.setText("")
            }

        })

        tv_calc.setOnClickListener { onCalcClick(it) }
        // Tapping the result copies it through App rather than starting a new calculation.
        tv_time.setOnClickListener { onCopyClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 选择源单位
     */
    private fun showFromUnitPicker(view: View) {
        val picker = OptionPicker(this)
        picker.setData("年", "月", "日", "时", "分", "秒", "毫秒")
        // Preselects the entry whose text equals the label now shown, so the picker opens on the
        // active unit.
        picker.setDefaultValue(tv_time1.text.toString())
        picker.setOnOptionPickedListener { pos, item ->
            onFromUnitPicked(pos, item)
        }
        picker.show()
    }

    private fun onFromUnitPicked(pos: Int, item: Any) {
        // Picking the unit already in use changes nothing and keeps the result. A different unit
        // updates the index and the label and clears the result, which no longer fits.
        if (fromUnit != pos) {
            fromUnit = pos
            tv_time1.text = item.toString()
            tv_time.text = ""
        }
    }

    /**
     * 选择目标单位
     */
    private fun showToUnitPicker(view: View) {
        val picker = OptionPicker(this)
        picker.setData("年", "月", "日", "时", "分", "秒", "毫秒")
        picker.setDefaultValue(tv_time2.text.toString())
        picker.setOnOptionPickedListener { pos, item ->
            onToUnitPicked(pos, item)
        }
        picker.show()
    }

    private fun onToUnitPicked(pos: Int, item: Any) {
        // Same rule as for the source unit: only a real change resets the shown result.
        if (toUnit != pos) {
            toUnit = pos
            tv_time2.text = item.toString()
            tv_time.text = ""
        }
    }

    private fun onCalcClick(view: View) {
        calculate()
    }

    private fun onCopyClick(view: View) {
        val result = tv_time.text.toString()
        // Before any calculation, or after the result has been cleared, the text is empty and
        // nothing is copied. Otherwise the copied text is the formatted string, including any
        // grouping separators.
        if (result.isNotEmpty()) {
            App.getInstance().copyToClipboard(result)
        }
    }

    /**
     * Parses the input as a Double, converts it from fromUnit to toUnit and writes the formatted
     * value to tv_time. It does nothing until the calculate button is tapped.
     */
    private fun calculate() {
        val sourceString = et_time.text.toString()
        // An empty field or a lone dot cannot be parsed as a number, so a tip is shown and tv_time
        // is left unchanged.
        if (sourceString.isEmpty() || sourceString == ".") {
            showNormalTip(topBar, "请输入时间")
            return
        }

        if (fromUnit == toUnit) {
            // With equal units the raw input text is copied without going through formatResult.
            // For example, 1.23456 stays 1.23456 instead of being cut to two decimals.
            tv_time.text = et_time.text
            return
        }

        // The outer branch picks the source unit and the inner branch picks the target. No inner
        // branch handles a target equal to the source, because the return above already covers
        // that case. Moving toward smaller units multiplies and moving toward larger units
        // divides.
        when (fromUnit) {
            0 -> when (toUnit) {
                1 -> tv_time.text = formatResult(yearToMonths(sourceString.toDouble()))
                // Example: 1 year becomes 12 months through yearToMonths, then 360 days through
                // monthToDays, and is shown as 360.
                2 -> tv_time.text =
                    formatResult(monthToDays(yearToMonths(sourceString.toDouble())))
                3 -> tv_time.text =
                    formatResult(dayToHours(monthToDays(yearToMonths(sourceString.toDouble()))))
                4 -> tv_time.text =
                    formatResult(
                        hourToMinutes(
                            dayToHours(
                                monthToDays(yearToMonths(sourceString.toDouble()))
                            )
                        )
                    )
                // 1 year to seconds is 1 × 12 × 30 × 24 × 60 × 60 = 31,104,000.
                5 -> tv_time.text = formatResult(
                    minuteToSeconds(
                        hourToMinutes(
                            dayToHours(
                                monthToDays(yearToMonths(sourceString.toDouble()))
                            )
                        )
                    )
                )
                6 -> tv_time.text = formatResult(
                    secondToMillis(
                        minuteToSeconds(
                            hourToMinutes(
                                dayToHours(
                                    monthToDays(yearToMonths(sourceString.toDouble()))
                                )
                            )
                        )
                    )
                )
            }

            1 -> when (toUnit) {
                // Month to year divides by 12, so 6 months gives 0.5.
                0 -> tv_time.text = formatResult(monthToYears(sourceString.toDouble()))
                2 -> tv_time.text =
                    formatResult(monthToDays(sourceString.toDouble()))
                3 -> tv_time.text =
                    formatResult(dayToHours(monthToDays(sourceString.toDouble())))
                4 -> tv_time.text =
                    formatResult(
                        hourToMinutes(
                            dayToHours(
                                monthToDays(sourceString.toDouble())
                            )
                        )
                    )
                5 -> tv_time.text = formatResult(
                    minuteToSeconds(
                        hourToMinutes(
                            dayToHours(
                                monthToDays(sourceString.toDouble())
                            )
                        )
                    )
                )
                6 -> tv_time.text = formatResult(
                    secondToMillis(
                        minuteToSeconds(
                            hourToMinutes(
                                dayToHours(
                                    monthToDays(sourceString.toDouble())
                                )
                            )
                        )
                    )
                )
            }

            2 -> when (toUnit) {
                // Day to year goes through months: 90 days gives 3 months, then 0.25 years.
                0 -> tv_time.text =
                    formatResult(monthToYears(dayToMonths(sourceString.toDouble())))
                1 -> tv_time.text =
                    formatResult(dayToMonths(sourceString.toDouble()))
                3 -> tv_time.text =
                    formatResult(dayToHours(sourceString.toDouble()))
                4 -> tv_time.text =
                    formatResult(
                        hourToMinutes(
                            dayToHours(
                                sourceString.toDouble()
                            )
                        )
                    )
                5 -> tv_time.text = formatResult(
                    minuteToSeconds(
                        hourToMinutes(
                            dayToHours(
                                sourceString.toDouble()
                            )
                        )
                    )
                )
                6 -> tv_time.text = formatResult(
                    secondToMillis(
                        minuteToSeconds(
                            hourToMinutes(
                                dayToHours(
                                    sourceString.toDouble()
                                )
                            )
                        )
                    )
                )
            }

            3 -> when (toUnit) {
                0 -> tv_time.text =
                    formatResult(monthToYears(dayToMonths(hourToDays(sourceString.toDouble()))))
                1 -> tv_time.text =
                    formatResult(dayToMonths(hourToDays(sourceString.toDouble())))
                // 36 hours divided by 24 gives 1.5 days.
                2 -> tv_time.text = formatResult(hourToDays(sourceString.toDouble()))
                4 -> tv_time.text = formatResult(hourToMinutes(sourceString.toDouble()))
                5 -> tv_time.text =
                    formatResult(minuteToSeconds(hourToMinutes(sourceString.toDouble())))
                6 -> tv_time.text =
                    formatResult(
                        secondToMillis(
                            minuteToSeconds(
                                hourToMinutes(
                                    sourceString.toDouble()
                                )
                            )
                        )
                    )
            }

            4 -> when (toUnit) {
                // From minutes, the value is divided by 60, 24, 30 and 12 in turn: 518400 minutes
                // gives 8640 hours, 360 days, 12 months and finally 1 year.
                0 -> tv_time.text =
                    formatResult(monthToYears(dayToMonths(hourToDays(minutesToHours(sourceString.toDouble())))))
                1 -> tv_time.text =
                    formatResult(dayToMonths(hourToDays(minutesToHours(sourceString.toDouble()))))
                2 -> tv_time.text =
                    formatResult(hourToDays(minutesToHours(sourceString.toDouble())))
                3 -> tv_time.text = formatResult(minutesToHours(sourceString.toDouble()))
                5 -> tv_time.text =
                    formatResult(minuteToSeconds(sourceString.toDouble()))
                6 -> tv_time.text =
                    formatResult(secondToMillis(minuteToSeconds(sourceString.toDouble())))
            }

            5 -> when (toUnit) {
                0 -> tv_time.text =
                    formatResult(monthToYears(dayToMonths(hourToDays(minutesToHours(secondsToMinutes(sourceString.toDouble()))))))
                1 -> tv_time.text =
                    formatResult(dayToMonths(hourToDays(minutesToHours(secondsToMinutes(sourceString.toDouble())))))
                2 -> tv_time.text =
                    formatResult(hourToDays(minutesToHours(secondsToMinutes(sourceString.toDouble()))))
                3 -> tv_time.text =
                    formatResult(minutesToHours(secondsToMinutes(sourceString.toDouble())))
                4 -> tv_time.text = formatResult(secondsToMinutes(sourceString.toDouble()))
                6 -> tv_time.text = formatResult(secondToMillis(sourceString.toDouble()))
            }

            6 -> when (toUnit) {
                // From milliseconds the chain first divides by 1000. Small inputs can round to
                // zero in the two-decimal output: 1000 ms to hours is 1/3600, about 0.00028, which
                // is shown as 0.
                0 -> tv_time.text =
                    formatResult(monthToYears(dayToMonths(hourToDays(minutesToHours(secondsToMinutes(millisToSeconds(sourceString.toDouble())))))))
                1 -> tv_time.text =
                    formatResult(dayToMonths(hourToDays(minutesToHours(secondsToMinutes(millisToSeconds(sourceString.toDouble()))))))
                2 -> tv_time.text =
                    formatResult(hourToDays(minutesToHours(secondsToMinutes(millisToSeconds(sourceString.toDouble())))))
                3 -> tv_time.text =
                    formatResult(minutesToHours(secondsToMinutes(millisToSeconds(sourceString.toDouble()))))
                4 -> tv_time.text =
                    formatResult(secondsToMinutes(millisToSeconds(sourceString.toDouble())))
                5 -> tv_time.text = formatResult(millisToSeconds(sourceString.toDouble()))
            }
        }
    }

    /**
     * Builds a DecimalFormat from the default locale's pattern and caps the fraction at two
     * digits, using the format's default half-even rounding. Grouping and the decimal separator
     * follow that locale: in an English locale 8640 shows as 8,640 and 1/3 as 0.33. Trailing zeros
     * are dropped, so 0.50 shows as 0.5.
     */
    private fun formatResult(result: Double): String {
        val decimalFormat = DecimalFormat()
        decimalFormat.maximumFractionDigits = 2
        return decimalFormat.format(result)
    }

    private fun minuteToSeconds(sourceData: Double): Double {
        return sourceData * 60
    }

    private fun hourToMinutes(sourceData: Double): Double {
        return sourceData * 60
    }

    /**
     * One year is taken as exactly 12 months. Every chain between years and smaller units passes
     * through this factor or its inverse, monthToYears.
     */
    private fun yearToMonths(sourceData: Double): Double {
        return sourceData * 12
    }

    private fun dayToHours(sourceData: Double): Double {
        return sourceData * 24
    }

    /**
     * Uses a fixed 30-day month and ignores real calendar month lengths. Every conversion between
     * months or years and smaller units depends on this factor.
     */
    private fun monthToDays(sourceData: Double): Double {
        return sourceData * 30
    }

    private fun secondToMillis(sourceData: Double): Double {
        return sourceData * 1000
    }

    private fun monthToYears(sourceData: Double): Double {
        return sourceData / 12
    }

    /**
     * Inverse of monthToDays, also with 30 days. Any chain from days or smaller units up to months
     * or years uses it.
     */
    private fun dayToMonths(sourceData: Double): Double {
        return sourceData / 30
    }

    private fun hourToDays(sourceData: Double): Double {
        return sourceData / 24
    }

    private fun minutesToHours(sourceData: Double): Double {
        return sourceData / 60
    }

    private fun secondsToMinutes(sourceData: Double): Double {
        return sourceData / 60
    }

    /**
     * 1000 milliseconds per second. It is used only as the first step in chains that start from
     * milliseconds.
     */
    private fun millisToSeconds(sourceData: Double): Double {
        return sourceData / 1000
    }
}
