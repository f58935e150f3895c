/*
 * Stand-in for AndroidPicker's NumberPicker (not served here): picks a whole number from a range.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

/**
 * Lists start, start+step up to end in a single-choice list instead of a wheel; setRange(1, 10, 3)
 * gives 1, 4, 7, 10.
 */
public class NumberPicker {
    public interface OnNumberPickedListener {
        void onNumberPicked(int position, Number item);
    }

    private final Activity activity;
    private int start;
    private int end;
    private int step = 1;
    private Object defaultValue;
    private OnNumberPickedListener listener;

    public NumberPicker(Activity activity) {
        this.activity = activity;
    }

    public void setRange(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setOnNumberPickedListener(OnNumberPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        int count = (end - start) / step + 1;
        CharSequence[] labels = new CharSequence[count];
        int checked = -1;
        for (int i = 0; i < count; i++) {
            int value = start + i * step;
            labels[i] = String.valueOf(value);
            if (defaultValue instanceof Number && ((Number) defaultValue).intValue() == value) {
                checked = i;
            }
        }
        PickerDialog.show(activity, labels, checked, position -> {
            if (listener != null) {
                listener.onNumberPicked(position, start + position * step);
            }
        });
    }
}
