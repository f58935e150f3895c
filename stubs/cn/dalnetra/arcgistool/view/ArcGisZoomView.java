/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): the zoom buttons' place on the map; the map here has no zoom.
 */
package cn.dalnetra.arcgistool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcGisZoomView extends View {
    public ArcGisZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
