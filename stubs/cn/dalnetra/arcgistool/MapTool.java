/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): joins the tool's views to a map view.
 */
package cn.dalnetra.arcgistool;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.esri.arcgisruntime.mapping.view.MapView;

import cn.dalnetra.arcgistool.listener.MapTapListener;
import cn.dalnetra.arcgistool.view.ArcGisZoomView;
import cn.dalnetra.arcgistool.view.MapRotateView;
import cn.dalnetra.arcgistool.view.MeasureHelper;
import cn.dalnetra.arcgistool.view.MeasureToolView;

public class MapTool {
    private final Context context;
    private final MapView mapView;

    public MapTool(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    /** The measure tool on its bar. */
    public MeasureHelper bindMeasureTool(MeasureToolView view) {
        return new MeasureHelper(view);
    }

    /** The zoom buttons. */
    public MapTool bindZoomView(ArcGisZoomView view) {
        return this;
    }

    /** The compass. */
    public MapTool bindRotateView(MapRotateView view) {
        return this;
    }

    /** Hands each confirmed single tap on the map to [listener]. */
    public MapTool setMapTapListener(MapTapListener listener) {
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener.onSingleTapConfirmed(e);
            }
        });
        mapView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        return this;
    }
}
