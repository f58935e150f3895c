/*
 * Stand-in for the ArcGIS Runtime's GraphicsOverlay (a closed map engine, not served here): a layer of graphics.
 */
package com.esri.arcgisruntime.mapping.view;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay {
    private final List<Graphic> graphics = new ArrayList<>();

    public List<Graphic> getGraphics() {
        return graphics;
    }

    public void unselectGraphics(List<Graphic> graphics) {
        for (Graphic graphic : graphics) {
            graphic.setSelected(false);
        }
    }

    /** Always shown: nothing here hides an overlay. */
    public boolean isVisible() {
        return true;
    }
}
