/*
 * Stand-in for the ArcGIS Runtime's Point (a closed map engine, not served here): a point.
 */
package com.esri.arcgisruntime.geometry;

public class Point extends Geometry {
    private final double x;
    private final double y;

    public Point(double x, double y, SpatialReference spatialReference) {
        super(spatialReference);
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
