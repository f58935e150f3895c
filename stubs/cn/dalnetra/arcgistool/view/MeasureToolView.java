/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): the measure tool's bar: a select and a clear button.
 */
package cn.dalnetra.arcgistool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.dalnetra.arcgistool.listener.MeasureListener;

public class MeasureToolView extends LinearLayout {
    final Button select;
    final Button clear;

    public MeasureToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        select = new Button(context);
        select.setText("选中");
        clear = new Button(context);
        clear.setText("清除");
        addView(select);
        addView(clear);
    }

    void setListener(MeasureListener listener) {
        select.setOnClickListener(v -> listener.onSelect());
        clear.setOnClickListener(v -> listener.onClear(null));
    }
}
