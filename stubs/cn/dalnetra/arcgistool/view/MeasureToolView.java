/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): the measure tool's bar: a select and a clear button.
 */
package cn.dalnetra.arcgistool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.dalnetra.arcgistool.b.d_2;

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

    void setListener(d_2 listener) {
        select.setOnClickListener(v -> listener.c());
        clear.setOnClickListener(v -> listener.g(null));
    }
}
