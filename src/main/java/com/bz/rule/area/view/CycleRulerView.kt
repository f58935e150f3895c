/*
 * Draws a protractor entirely in onDraw, sizing everything from the view's size. One unit, a
 * fortieth of the radius, sets the tick lengths, the stroke width and the text size. Degree d is
 * drawn at angle 180 − d, so 0 lies on the left and 180 on the right, above the centre.
 */
package com.bz.rule.area.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Protractor: a half circle standing near the bottom edge with a tick for every degree from 0 to
 * 180, longer every 5°, and the degrees written every 10°.
 */
class CycleRulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height * 0.9f
        // Example: a 1000×600 view gives cy 540, radius min(500, 540)·0.95 = 475 and unit 11.875.
        val radius = min(width / 2f, cy) * 0.95f
        val unit = radius / 40
        paint.strokeWidth = unit / 6
        paint.textSize = unit * 1.6f
        for (degree in 0..180) {
            val length = when {
                degree % 10 == 0 -> unit * 3
                degree % 5 == 0 -> unit * 2
                else -> unit
            }
            val angle = Math.toRadians(180.0 - degree)
            val c = cos(angle).toFloat()
            val s = sin(angle).toFloat()
            canvas.drawLine(cx + c * radius, cy - s * radius, cx + c * (radius - length), cy - s * (radius - length), paint)
            if (degree % 10 == 0) {
                // Labels sit five units in from the rim, past the longest three-unit ticks. Adding
                // textSize/3 lowers the baseline so the digits sit about centred on that radius.
                val r = radius - unit * 5
                canvas.drawText(degree.toString(), cx + c * r, cy - s * r + paint.textSize / 3, paint)
            }
        }
        // A small dot marks the centre that every tick points to.
        canvas.drawCircle(cx, cy, unit / 2, paint)
    }
}
