/*
 * Stand-in for the ArcGIS Runtime's PointCollection (a closed map engine, not served here): the vertices of a polyline or polygon.
 */
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;

public class PointCollection extends ArrayList<Point> {
    private final SpatialReference spatialReference;

    public PointCollection(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }
}
