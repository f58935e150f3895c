/*
 * Draws a bubble level: a small center ring, a limit ring near the edge and a bubble placed by
 * tilt. onMeasure sets the shared center and limit radius. setAngle maps roll and pitch to a
 * point, moves it onto an inner circle when it would leave the ring, then invalidates so onDraw
 * paints it. Call setAngle after measuring, since it reads those values.
 */
package com.quatavik.ruler.area.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 角度仪水平仪
 */
public class GradienterView extends View {

    /**
     * Null until the first setAngle call, so no bubble is drawn before then.
     */
    private PointF bubblePoint;

    private final float mBubbleRadius = 50f;
    private Paint mBubblePaint;


    private Paint mBubbleRulePaint;

    /**
     * Replaced in onMeasure; setAngle also uses it as the pixel offset for a 90 degree tilt.
     */
    private float mLimitRadius = 300F;
    private Paint mLimitPaint;

    private final PointF centerPnt = new PointF();

    public GradienterView(Context context) {
        super(context);
        init();
    }

    public GradienterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradienterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBubblePaint = new Paint();
        mBubblePaint.setColor(0xFFFFFFFF);
        mBubblePaint.setStyle(Paint.Style.FILL);
        mBubblePaint.setAntiAlias(true);

        mLimitPaint = new Paint();
        mLimitPaint.setStyle(Paint.Style.STROKE);
        mLimitPaint.setColor(0xFFFFFFFF);
        mLimitPaint.setStrokeWidth(15f);
        mLimitPaint.setAntiAlias(true);

        mBubbleRulePaint = new Paint();
        mBubbleRulePaint.setColor(0xFFFFFFFF);
        mBubbleRulePaint.setStyle(Paint.Style.STROKE);
        mBubbleRulePaint.setStrokeWidth(10f);
        mBubbleRulePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculateCenter(widthMeasureSpec, heightMeasureSpec);
    }

    private void calculateCenter(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        int heightSize = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
        // Both the center and the limit ring come from the smaller of the two values, with the
        // ring pulled 40 in from half of it.
        int sizes = Math.min(widthSize, heightSize);
        centerPnt.set(sizes / 2, sizes / 2);
        mLimitRadius = sizes / 2 - 40f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBubblePaint.setColor(-1);
        mLimitPaint.setColor(-1);
        canvas.drawCircle(centerPnt.x, centerPnt.y, 40f, mBubbleRulePaint);
        canvas.drawCircle(centerPnt.x, centerPnt.y, mLimitRadius, mLimitPaint);
        drawBubble(canvas);
    }

    private void drawBubble(Canvas canvas) {
        if (bubblePoint != null) {
            canvas.drawCircle(bubblePoint.x, bubblePoint.y, mBubbleRadius, mBubblePaint);
        }
    }


    /**
     * @param range 水平仪范围
     */
    private PointF convertCoordinate(double roll, double pitch, double range) {
        // Angles are taken in radians and scale maps a quarter turn onto range. For example, range
        // 300 and roll π/4 give a scale of about 191 and an offset of 150, so x ends up 150 right
        // of center.
        double scale = range / Math.toRadians(90D);
        double newX = -(roll * scale);
        double newY = -(pitch * scale);
        final double x = centerPnt.x - newX;
        final double y = centerPnt.y - newY;
        return new PointF((float) x, (float) y);
    }


    public void setAngle(double roll, double pitch) {
        // Subtracting the bubble radius keeps the whole bubble disc, not just its center, inside
        // the limit ring.
        final float radiusLimit = mLimitRadius - mBubbleRadius;
        bubblePoint = convertCoordinate(roll, pitch, mLimitRadius);
        if (outLimit(bubblePoint, radiusLimit)) {
            onCirclePoint(bubblePoint, radiusLimit);
        }
        invalidate();
    }

    /**
     * 判断bubble点是否在边界圆外面
     */
    private boolean outLimit(PointF bubblePnt, float radiusLimit) {
        // Compares squared distance with squared radius to avoid a square root; a point exactly on
        // the circle counts as inside.
        final double distance = (bubblePnt.x - centerPnt.x) * (bubblePnt.x - centerPnt.x)
                + (centerPnt.y - bubblePnt.y) * (centerPnt.y - bubblePnt.y) - radiusLimit * radiusLimit;
        return distance > 0;
    }


    /**
     * bubble点在边界外，求出bubble点与边界圆边相交的最近点
     */
    private void onCirclePoint(PointF bubblePnt, double radiusLimit) {
        // Keeps the direction from the center and sets the length to radiusLimit. For example,
        // center (300,300), limit 210 and bubble (600,300) give angle 0 and a new point (510,300);
        // the shift into 0..2π leaves cos and sin unchanged.
        double angle = Math.atan2(bubblePnt.y - centerPnt.y, bubblePnt.x - centerPnt.x);
        if (angle < 0) {
            angle = Math.PI * 2 + angle;
        }
        double newX = centerPnt.x + Math.cos(angle) * radiusLimit;
        double newY = centerPnt.y + Math.sin(angle) * radiusLimit;
        bubblePnt.set((float) newX, (float) newY);
    }

}
