/*
 * Stand-in for AndroidPicker's DatePicker (not served here): picks a year and a month of the range
 * set on its wheel layout.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

/**
 * Numbers months as year*12+month-1 (2024-03 gives 24290), lists start to end as year-month labels
 * instead of wheels, and always reports day 1.
 */
public class DatePicker {
    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day);
    }

    private final Activity activity;
    private final DateWheelLayout wheelLayout = new DateWheelLayout();
    private OnDatePickedListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        int first = monthIndex(wheelLayout.getStartValue());
        int count = monthIndex(wheelLayout.getEndValue()) - first + 1;
        CharSequence[] labels = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            labels[i] = (first + i) / 12 + "-" + ((first + i) % 12 + 1);
        }
        PickerDialog.show(activity, labels, monthIndex(wheelLayout.getDefaultValue()) - first, position -> {
            if (listener != null) {
                listener.onDatePicked((first + position) / 12, (first + position) % 12 + 1, 1);
            }
        });
    }

    private static int monthIndex(DateEntity date) {
        return date.getYear() * 12 + date.getMonth() - 1;
    }
}
