/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): what the measure tool is set to, and where it reports.
 */
package cn.dalnetra.arcgistool.view;

import com.esri.arcgisruntime.geometry.SpatialReference;

import cn.dalnetra.arcgistool.b.d_2;
import cn.dalnetra.arcgistool.common.Variable;

public class MeasureHelper {
    private final MeasureToolView view;
    private SpatialReference spatialReference;
    private Variable.Measure lengthType;
    private Variable.Measure areaType;

    public MeasureHelper(MeasureToolView view) {
        this.view = view;
    }

    /** The listener of the tool's buttons. */
    public void d(d_2 listener) {
        view.setListener(listener);
    }

    /** The spatial reference of the measures. */
    public void e(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    /** The unit of lengths. */
    public void c(Variable.Measure lengthType) {
        this.lengthType = lengthType;
    }

    /** The unit of areas. */
    public void b(Variable.Measure areaType) {
        this.areaType = areaType;
    }
}
