/*
 * Draws a horizontal bar filled from the left edge to a percentage of the view's width.
 * onSizeChanged stores the dimensions, setProgress stores the percentage and requests a redraw,
 * and onDraw paints the filled rectangle.
 */
package com.bz.rule.area.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ProgressView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10f);
        mPaint.setColor(Color.RED);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a width of 400 and progress 25 fill 100 px. Before the first onSizeChanged both
        // sizes are 0, so nothing shows.
        canvas.drawRect(0f, 0f, mWidth * progress / 100f, mHeight, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Does not call invalidate; the new colour appears at the next redraw, such as the next
     * setProgress.
     */
    public void setColor(@ColorInt int color) {
        mPaint.setColor(color);
    }

    /**
     * Expected to be a percentage from 0 to 100, since onDraw divides it by 100 with no clamping.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
