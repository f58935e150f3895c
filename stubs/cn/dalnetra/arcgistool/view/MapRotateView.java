/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): the compass's place on the map; the map here does not rotate.
 */
package cn.dalnetra.arcgistool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapRotateView extends View {
    public MapRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
