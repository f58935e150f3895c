/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): what the measure tool's buttons report: c() its select button, g() its clear button; the others belong to buttons the tool does not show here.
 */
package cn.dalnetra.arcgistool.b;

import cn.dalnetra.arcgistool.a.a;

public interface d_2 {
    void a();

    void b();

    void c();

    void d(boolean clear);

    void e(boolean complete);

    void f(a data);

    void g(a data);
}
