/*
 * Stand-in for the wheel dialog of AndroidPicker (com.github.gzuliyujiang.wheelpicker), which no
 * registry here serves: the choices are shown as a single-choice list instead of a wheel.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

final class PickerDialog {
    interface OnPicked {
        void onPicked(int position);
    }

    private PickerDialog() {
    }

    /** Shows [labels] with [checked] marked; a tap closes the dialog and reports the position. */
    static void show(Activity activity, CharSequence[] labels, int checked, OnPicked onPicked) {
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    onPicked.onPicked(which);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
