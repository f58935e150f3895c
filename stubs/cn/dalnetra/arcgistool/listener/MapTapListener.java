/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): the map's touch listener; onSingleTapConfirmed() is a confirmed single tap.
 */
package cn.dalnetra.arcgistool.listener;

import android.view.MotionEvent;

public class MapTapListener {
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
