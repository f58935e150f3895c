/*
 * Stand-in for the ArcGIS Runtime's Polygon (a closed map engine, not served here): a ring closed from its last point back to the first.
 */
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public class Polygon extends Geometry {
    final List<Point> points;

    public Polygon(PointCollection points) {
        super(points.getSpatialReference());
        this.points = new ArrayList<>(points);
    }
}
