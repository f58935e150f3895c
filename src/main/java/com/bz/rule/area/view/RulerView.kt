/*
 * Draws a millimetre scale whose spacing comes from the display's horizontal density. Dragging
 * changes the view's scroll, and onDraw draws only the millimetres between scrollY and scrollY +
 * height. Scrolling is clamped at 0 here and in reset, so the 0 mark cannot move below the top
 * edge.
 */
package com.bz.rule.area.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Ruler along the left edge in real millimetres (from the display's xdpi), centimetres written.
 * A drag moves the scale on; [reset] puts its 0 back at the top.
 */
class RulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Example: an xdpi of 480 gives about 18.9 px per millimetre.
     */
    private val pixelsPerMillimetre = resources.displayMetrics.xdpi / 25.4f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        strokeWidth = 2f
        textSize = pixelsPerMillimetre * 3
    }
    private var lastY = 0f

    fun reset() {
        scrollTo(0, 0)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                // A drag upward (event.y falling) raises scrollY, which brings higher millimetres
                // into view.
                scrollTo(0, maxOf(0, scrollY + (lastY - event.y).toInt()))
                lastY = event.y
            }
        }
        // Returning true, including for ACTION_DOWN, keeps the gesture's later MOVE events coming
        // to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val first = (scrollY / pixelsPerMillimetre).toInt()
        // The +1 also draws the tick just past the bottom edge, so a partly visible mark is not
        // lost.
        val last = ((scrollY + height) / pixelsPerMillimetre).toInt() + 1
        for (mm in first..last) {
            // The canvas is already translated by the scroll, so content coordinates like mm ×
            // pixelsPerMillimetre land in the right place.
            val y = mm * pixelsPerMillimetre
            val length = pixelsPerMillimetre * when {
                mm % 10 == 0 -> 6f
                mm % 5 == 0 -> 4f
                else -> 2.5f
            }
            canvas.drawLine(0f, y, length, y, paint)
            // Only whole centimetres are labelled, with the centimetre count placed one millimetre
            // right of the long tick.
            if (mm % 10 == 0) canvas.drawText((mm / 10).toString(), length + pixelsPerMillimetre, y + paint.textSize / 3, paint)
        }
    }
}
