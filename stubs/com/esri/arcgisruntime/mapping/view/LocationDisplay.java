/*
 * Stand-in for the ArcGIS Runtime's LocationDisplay (a closed map engine, not served here): showing the device's place on the map; it only keeps whether it runs.
 */
package com.esri.arcgisruntime.mapping.view;

public class LocationDisplay {
    public enum AutoPanMode { RECENTER }

    private AutoPanMode autoPanMode;
    private boolean started;

    public AutoPanMode getAutoPanMode() {
        return autoPanMode;
    }

    public void setAutoPanMode(AutoPanMode autoPanMode) {
        this.autoPanMode = autoPanMode;
    }

    public void startAsync() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
