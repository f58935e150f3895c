/*
 * Stand-in for AndroidPicker's DateWheelLayout (not served here): holds the mode, range and
 * default of a DatePicker.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout {
    private DateEntity startValue = DateEntity.today();
    private DateEntity endValue = DateEntity.today();
    private DateEntity defaultValue = DateEntity.today();

    /** The program only uses mode 1, a year and a month, which is what DatePicker shows. */
    public void setDateMode(int dateMode) {
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public void setDefaultValue(DateEntity defaultValue) {
        this.defaultValue = defaultValue;
    }

    public DateEntity getStartValue() {
        return startValue;
    }

    public DateEntity getEndValue() {
        return endValue;
    }

    public DateEntity getDefaultValue() {
        return defaultValue;
    }
}
