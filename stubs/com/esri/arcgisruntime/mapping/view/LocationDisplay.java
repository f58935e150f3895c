/*
 * Stand-in for the ArcGIS Runtime's LocationDisplay (a closed map engine, not served here): showing the device's place on the map, which this build has no part of.
 */
package com.esri.arcgisruntime.mapping.view;

public class LocationDisplay {
    public enum AutoPanMode { RECENTER }

    private AutoPanMode autoPanMode;

    public AutoPanMode getAutoPanMode() {
        return autoPanMode;
    }

    public void setAutoPanMode(AutoPanMode autoPanMode) {
        this.autoPanMode = autoPanMode;
    }

    /** There is no device location to show. */
    public void startAsync() {
    }

    public void stop() {
    }
}
