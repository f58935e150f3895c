/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): the map's touch listener; n() is a confirmed single tap.
 */
package cn.dalnetra.arcgistool.b;

import android.view.MotionEvent;

public class c {
    public boolean n(MotionEvent e) {
        return false;
    }
}
