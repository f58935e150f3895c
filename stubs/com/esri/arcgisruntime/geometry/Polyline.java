/*
 * Stand-in for the ArcGIS Runtime's Polyline (a closed map engine, not served here): a line through its points.
 */
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Geometry {
    final List<Point> points;

    public Polyline(PointCollection points) {
        super(points.getSpatialReference());
        this.points = new ArrayList<>(points);
    }
}
