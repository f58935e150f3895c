/*
 * Draws a bubble level: a small fixed ring at the centre, a larger limit ring, and a filled bubble
 * whose position comes from two tilt values. onMeasure calls calculateCenter, which fixes the
 * centre and the limit radius from the smaller measured side. setAngle scales the tilt values into
 * a point offset from that centre. If the bubble would cross the limit ring, setAngle pulls it
 * back onto a smaller circle, stores the point and calls invalidate. onDraw then paints both rings
 * and, once setAngle has run at least once, the bubble.
 */
package com.bz.rule.area.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class GradienterView extends View {


    private Paint mBubblePaint;
    private Paint mBubbleRulePaint;
    private Paint mLimitPaint;

    private final PointF centerPnt;
    private PointF bubblePoint;

    /**
     * Holds 300 only until the first measure pass, when calculateCenter replaces it with half the
     * smaller side minus 40.
     */
    private float mLimitRadius = 300;
    private final float mBubbleRadius = 50;

    /**
     * The centre is (r, r) from the top-left, so on a non-square view everything sits in the
     * top-left square. Example: for 1080 by 1920 the centre is (540, 540) and the limit radius is
     * 500.
     */
    private void calculateCenter(int widthMeasureSpec, int heightMeasureSpec) {
        // re-encoding with UNSPECIFIED (mode 0) leaves only the size bits
        int width = View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
        final int size = Math.min(width, height);

        final int r = size / 2;
        centerPnt.set(r, r);
        mLimitRadius = (float) r - 40;

    }

    /**
     * Maps π/2 of input to the full radius, so each input unit moves the point radius / (π/2)
     * pixels. With radius 500 that is about 318.3 px per unit, so x = 0.5 lands about 159 px right
     * of centre. The double negation just adds the offset to the centre.
     */
    private PointF convertCoordinate(double x, double y, double radius) {
        // r:90* = currentR:limitR
        final double currentR = radius / Math.toRadians(90);
        return new PointF((float) (centerPnt.x - (-(x * currentR))), (float) (centerPnt.y - (-(y * currentR))));
    }

    private void drawBubble(Canvas canvas) {
        if (bubblePoint != null) {
            canvas.drawCircle(bubblePoint.x, bubblePoint.y, mBubbleRadius, mBubblePaint);
        }
    }

    private void init() {
        mBubblePaint = new Paint();
        mBubblePaint.setColor(Color.WHITE);
        mBubblePaint.setStyle(Paint.Style.FILL);
        mBubblePaint.setAntiAlias(true);

        mLimitPaint = new Paint();
        mLimitPaint.setStyle(Paint.Style.STROKE);
        mLimitPaint.setColor(Color.WHITE);
        mLimitPaint.setStrokeWidth(15);
        mLimitPaint.setAntiAlias(true);

        mBubbleRulePaint = new Paint();
        mBubbleRulePaint.setColor(Color.WHITE);
        mBubbleRulePaint.setStyle(Paint.Style.STROKE);
        mBubbleRulePaint.setStrokeWidth(10);
        mBubbleRulePaint.setAntiAlias(true);
    }

    /**
     * Moves the point, in place, onto the circle of radius r around the centre in the same
     * direction. Adding 2π to a negative angle does not change its cosine or sine.
     */
    private void onCirclePoint(PointF pointF, double r) {
        double y = pointF.y - centerPnt.y;
        double x = pointF.x - centerPnt.x;

        double rad = Math.atan2(y, x);
        if (rad < 0) {
            rad += 2 * Math.PI;
        }

        pointF.set((float) (centerPnt.x + r * Math.cos(rad)), (float) (centerPnt.y + r * Math.sin(rad)));
    }

    /**
     * Compares squared distances, so no square root is needed; a point exactly on the circle
     * counts as inside.
     */
    private boolean outLimit(PointF pointF, float r) {
        return (centerPnt.x - pointF.x) * (centerPnt.x - pointF.x) + (centerPnt.y - pointF.y) * (centerPnt.y - pointF.y) - r * r > 0;
    }

    public GradienterView(Context context) {
        super(context);
        centerPnt = new PointF();
        init();
    }

    public GradienterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPnt = new PointF();
        init();
    }

    public GradienterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerPnt = new PointF();
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mBubblePaint.setColor(Color.WHITE);
        mLimitPaint.setColor(Color.WHITE);
        // Fixed inner ring of radius 40, the same 40 px that calculateCenter subtracts for the
        // limit ring.
        canvas.drawCircle(centerPnt.x, centerPnt.y, 40, mBubbleRulePaint);
        canvas.drawCircle(centerPnt.x, centerPnt.y, mLimitRadius, mLimitPaint);
        drawBubble(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so that a later layout pass with a new spec recentres the drawing.
        calculateCenter(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The clamp radius is the limit minus the bubble radius, so the whole bubble stays inside the
     * ring: with a limit of 500 and a bubble of 50, any point beyond 450 px is pulled back to 450.
     */
    public void setAngle(double angle1, double angle2) {
        PointF pointF = convertCoordinate(angle1, angle2, mLimitRadius);
        if (outLimit(pointF, mLimitRadius - mBubbleRadius)) {
            onCirclePoint(pointF, mLimitRadius - mBubbleRadius);
        }
        bubblePoint = pointF;
        invalidate();
    }
}
