/*
 * Stand-in for the ArcGIS Runtime's GeometryEngine (a closed map engine, not served here): planar measures in the units of the spatial reference (metres for Web Mercator).
 */
package com.esri.arcgisruntime.geometry;

import java.util.List;

public final class GeometryEngine {
    private GeometryEngine() {
    }

    /** The straight distance between two points. */
    public static double distanceBetween(Geometry geometry1, Geometry geometry2) {
        // Points only: other geometries throw ClassCastException; ArcGIS measures any two
        // geometries.
        Point a = (Point) geometry1;
        Point b = (Point) geometry2;
        return Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }

    /** The sum of the segment lengths. */
    public static double length(Polyline polyline) {
        List<Point> points = polyline.points;
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distanceBetween(points.get(i - 1), points.get(i));
        }
        return length;
    }

    /** The shoelace formula: positive for a ring that runs clockwise, negative otherwise. */
    public static double area(Polygon polygon) {
        List<Point> points = polygon.points;
        double twice = 0;
        for (int i = 0; i < points.size(); i++) {
            Point a = points.get(i);
            Point b = points.get((i + 1) % points.size());
            twice += b.getX() * a.getY() - a.getX() * b.getY();
        }
        return twice / 2;
    }
}
