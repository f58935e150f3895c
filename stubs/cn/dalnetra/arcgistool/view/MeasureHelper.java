/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): what the measure tool is set to, and where it reports.
 */
package cn.dalnetra.arcgistool.view;

import com.esri.arcgisruntime.geometry.SpatialReference;

import cn.dalnetra.arcgistool.b.d_2;
import cn.dalnetra.arcgistool.common.Variable;

public class MeasureHelper {
    private final MeasureToolView view;

    public MeasureHelper(MeasureToolView view) {
        this.view = view;
    }

    /** The listener of the tool's buttons. */
    public void d(d_2 listener) {
        view.setListener(listener);
    }

    /** The spatial reference of the measures; the screen measures for itself, so the bar keeps none. */
    public void e(SpatialReference spatialReference) {
    }

    /** The unit of lengths; likewise unused by the bar. */
    public void c(Variable.Measure lengthType) {
    }

    /** The unit of areas; likewise unused by the bar. */
    public void b(Variable.Measure areaType) {
    }
}
