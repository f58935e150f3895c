/*
 * Stand-in for the ArcGIS Runtime's Basemap (a closed map engine, not served here): the base layers of a map (no tiles are drawn).
 */
package com.esri.arcgisruntime.mapping;

import java.util.ArrayList;
import java.util.List;

public class Basemap {
    public enum Type { IMAGERY_WITH_LABELS_VECTOR }

    private final List<Object> baseLayers = new ArrayList<>();

    public List<Object> getBaseLayers() {
        return baseLayers;
    }
}
