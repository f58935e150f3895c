package com.bz.rule.area.view;

import android.view.View;

/** The press animation of a tile: it shrinks a little while pressed. */
final class ClickAnim {
    private static final float PRESSED_SCALE = 0.92f;

    private ClickAnim() {
    }

    /**
     * Shrinks the view towards the touch point when superb is set, else towards its centre, and
     * returns the pivot used: 1 for the touch point, 0 for the centre.
     */
    static int startAnimDown(View v, boolean superb, float x, float y) {
        int pivot = superb ? 1 : 0;
        v.setPivotX(superb ? x : v.getWidth() / 2f);
        v.setPivotY(superb ? y : v.getHeight() / 2f);
        // Both scales animate together over 100 ms to 92 %: a 100 px tile shrinks to 92 px.
        v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
        return pivot;
    }

    /** Restores the view's size around the same pivot. */
    static void startAnimUp(View v, int pivot) {
        // The same 100 ms restores scale 1 from wherever the press animation had reached.
        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
    }
}
