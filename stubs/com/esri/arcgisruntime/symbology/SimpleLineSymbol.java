/*
 * Stand-in for the ArcGIS Runtime's SimpleLineSymbol (a closed map engine, not served here): a line style.
 */
package com.esri.arcgisruntime.symbology;

public class SimpleLineSymbol extends Symbol {
    public enum Style { SOLID }

    /**
     * Style, colour and width are dropped; ArcGIS keeps them.
     */
    public SimpleLineSymbol(Style style, int color, float width) {
    }
}
