/*
 * Draws a pie chart from the items added by addItemType, and clearData empties it. Neither method
 * calls invalidate, so the caller must request a redraw after changing the items.
 */
package com.bz.rule.area.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A pie of the given items: each a slice in proportion to its value, in its colour. */
class PieChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    class ItemType(val name: String, val value: Int, val color: Int)

    private val items = ArrayList<ItemType>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    fun addItemType(item: ItemType) {
        items.add(item)
    }

    fun clearData() {
        items.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The values are summed as Long. A total of zero or below draws nothing, so the division
        // below never has a zero divisor.
        val total = items.sumOf { it.value.toLong() }
        if (total <= 0) return
        // The pie is the largest square that fits inside the padding, centred in whatever space is
        // left over.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        oval.set(left, top, left + size, top + size)
        // Slices start at the top (−90°) and run clockwise. Example: values 1 and 3 give sweeps of
        // 90° and 270°.
        var start = -90f
        for (item in items) {
            val sweep = 360f * item.value / total
            paint.color = item.color
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
    }
}
