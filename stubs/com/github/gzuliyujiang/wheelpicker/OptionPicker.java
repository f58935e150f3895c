/*
 * Stand-in for AndroidPicker's OptionPicker (not served here): picks one of the given options.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/**
 * Shows each option's String.valueOf text in a list instead of a wheel; a default not in the data
 * gives index -1, checking none.
 */
public class OptionPicker {
    public interface OnOptionPickedListener {
        void onOptionPicked(int position, Object item);
    }

    private final Activity activity;
    private List<?> data = Arrays.asList();
    private Object defaultValue;
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public void setData(Object... data) {
        this.data = Arrays.asList(data);
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[data.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        PickerDialog.show(activity, labels, data.indexOf(defaultValue), position -> {
            if (listener != null) {
                listener.onOptionPicked(position, data.get(position));
            }
        });
    }
}
