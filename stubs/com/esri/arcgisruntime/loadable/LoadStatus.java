/*
 * Stand-in for the ArcGIS Runtime's LoadStatus (a closed map engine, not served here): the states of a loadable.
 */
package com.esri.arcgisruntime.loadable;

public enum LoadStatus {
    /**
     * ArcGIS also has LOADING and FAILED_TO_LOAD.
     */
    NOT_LOADED, LOADED
}
