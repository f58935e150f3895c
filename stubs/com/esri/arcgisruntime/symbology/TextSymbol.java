/*
 * Stand-in for the ArcGIS Runtime's TextSymbol (a closed map engine, not served here): a text label.
 */
package com.esri.arcgisruntime.symbology;

public class TextSymbol extends Symbol {
    public enum HorizontalAlignment { CENTER }

    public enum VerticalAlignment { MIDDLE }

    private final String text;
    private int backgroundColor;

    /**
     * Only the text is kept; ArcGIS keeps every argument.
     */
    public TextSymbol(float size, String text, int color, HorizontalAlignment horizontalAlignment,
                      VerticalAlignment verticalAlignment) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
