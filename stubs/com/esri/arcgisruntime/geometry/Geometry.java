/*
 * Stand-in for the ArcGIS Runtime's Geometry (a closed map engine, not served here): a shape in the plane of its spatial reference.
 */
package com.esri.arcgisruntime.geometry;

public abstract class Geometry {
    private final SpatialReference spatialReference;

    Geometry(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }
}
