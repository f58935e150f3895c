/*
 * Stand-in for the ArcGIS Runtime's MapView (a closed map engine, not served here): the view that holds a map, its graphics overlays and location display, and maps screen points to Web Mercator map points around its centre. It draws no map: that is the host's renderer.
 */
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.ArcGISMap;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    /** metres per pixel at level 0 of Web Mercator */
    private static final double RESOLUTION_0 = 156543.03392804097;
    private static final double HALF_EARTH = 20037508.342789244;

    private ArcGISMap map;
    private final List<GraphicsOverlay> graphicsOverlays = new ArrayList<>();
    private final LocationDisplay locationDisplay = new LocationDisplay();
    private double centerX;
    private double centerY;
    private double resolution = RESOLUTION_0;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISMap getMap() {
        return map;
    }

    /** Centres on the map's first viewpoint. */
    public void setMap(ArcGISMap map) {
        this.map = map;
        if (map != null) {
            centerX = map.getLongitude() * HALF_EARTH / 180;
            centerY = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(map.getLatitude()) / 2)) * HALF_EARTH / Math.PI;
            resolution = RESOLUTION_0 / Math.pow(2, map.getLevelOfDetail());
        }
    }

    public List<GraphicsOverlay> getGraphicsOverlays() {
        return graphicsOverlays;
    }

    public LocationDisplay getLocationDisplay() {
        return locationDisplay;
    }

    public Point screenToLocation(android.graphics.Point screenPoint) {
        return new Point(centerX + (screenPoint.x - getWidth() / 2.0) * resolution,
                centerY - (screenPoint.y - getHeight() / 2.0) * resolution, SpatialReference.create(3857));
    }

    /**
     * Takes x and y as Web Mercator metres, whatever the point's reference; ArcGIS projects the
     * point and returns a future.
     */
    public void setViewpointCenterAsync(Point center) {
        centerX = center.getX();
        centerY = center.getY();
    }

    public void dispose() {
    }
}
