/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): what the measure tool is set to, and where it reports.
 */
package cn.dalnetra.arcgistool.view;

import com.esri.arcgisruntime.geometry.SpatialReference;

import cn.dalnetra.arcgistool.common.Variable;
import cn.dalnetra.arcgistool.listener.MeasureListener;

public class MeasureHelper {
    private final MeasureToolView view;

    public MeasureHelper(MeasureToolView view) {
        this.view = view;
    }

    /** The listener of the tool's buttons. */
    public void setMeasureListener(MeasureListener listener) {
        view.setListener(listener);
    }

    /** The spatial reference of the measures; the screen measures for itself, so the bar keeps none. */
    public void setSpatialReference(SpatialReference spatialReference) {
    }

    /** The unit of lengths; likewise unused by the bar. */
    public void setLengthType(Variable.Measure lengthType) {
    }

    /** The unit of areas; likewise unused by the bar. */
    public void setAreaType(Variable.Measure areaType) {
    }
}
