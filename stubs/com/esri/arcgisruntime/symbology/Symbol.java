/*
 * Stand-in for the ArcGIS Runtime's Symbol (a closed map engine, not served here): how a graphic is drawn.
 */
package com.esri.arcgisruntime.symbology;

public abstract class Symbol {
}
