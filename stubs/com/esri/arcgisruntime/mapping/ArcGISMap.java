/*
 * Stand-in for the ArcGIS Runtime's ArcGISMap (a closed map engine, not served here): a map with its first viewpoint; with no tiles to fetch it is loaded at once.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.loadable.LoadStatus;

public class ArcGISMap {
    private final Basemap basemap = new Basemap();
    private final double latitude;
    private final double longitude;
    private final int levelOfDetail;

    public ArcGISMap(Basemap.Type basemapType, double latitude, double longitude, int levelOfDetail) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.levelOfDetail = levelOfDetail;
    }

    public Basemap getBasemap() {
        return basemap;
    }

    /**
     * Always LOADED; ArcGIS reports NOT_LOADED until the map has loaded.
     */
    public LoadStatus getLoadStatus() {
        return LoadStatus.LOADED;
    }

    public void addDoneLoadingListener(Runnable listener) {
        listener.run();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLevelOfDetail() {
        return levelOfDetail;
    }
}
