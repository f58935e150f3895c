/*
 * Stand-in for the garreza mirror library's camera view: where the camera picture would be, a
 * plain dark layer, since this build drives no camera device.
 */
package com.garreza.mirror.core.widget

import android.content.Context
import android.graphics.Color
import android.view.View

class MirrorView(context: Context) : View(context) {
    init {
        setBackgroundColor(Color.parseColor("#FF37474F"))
    }
}
