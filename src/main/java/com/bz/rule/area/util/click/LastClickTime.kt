package com.bz.rule.area.util.click

import android.view.View
import com.quatavik.ruler.area.R

/** When the view was last clicked (ms), kept in the view's tag; 0 before the first click. */
var View.lastClickTime: Long
    get() = getTag(R.id.last_click_time) as? Long ?: 0
    set(value) = setTag(R.id.last_click_time, value)
