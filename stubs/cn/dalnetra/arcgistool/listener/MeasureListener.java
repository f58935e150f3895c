/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): what the measure tool's buttons report: onSelect() its select button, onClear() its clear button; the others belong to buttons the tool does not show here.
 */
package cn.dalnetra.arcgistool.listener;

import cn.dalnetra.arcgistool.entity.Measurement;

public interface MeasureListener {
    void a();

    void b();

    void onSelect();

    void d(boolean clear);

    void e(boolean complete);

    void f(Measurement data);

    void onClear(Measurement data);
}
