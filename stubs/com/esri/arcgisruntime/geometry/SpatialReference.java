/*
 * Stand-in for the ArcGIS Runtime's SpatialReference (a closed map engine, not served here): a coordinate system by its well-known id (3857: Web Mercator metres).
 */
package com.esri.arcgisruntime.geometry;

public final class SpatialReference {
    private final int wkid;

    private SpatialReference(int wkid) {
        this.wkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }
}
