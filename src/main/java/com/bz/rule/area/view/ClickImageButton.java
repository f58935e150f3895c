/*
 * An image view that plays a press animation through ClickAnim when touched and a release
 * animation when the touch ends or is cancelled, then hands every event to the base class. The int
 * returned on touch-down is kept in pivot and passed to the release call.
 */
package com.bz.rule.area.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ClickImageButton extends AppCompatImageView {

    /**
     * Passed to startAnimDown on each touch-down, so a toggle takes effect from the next press.
     */
    private boolean superb = true;
    private int pivot = 0;


    public ClickImageButton(Context context) {
        super(context);
        // Being clickable makes super.onTouchEvent consume ACTION_DOWN, so the later up or cancel
        // reaches this view.
        setClickable(true);
    }

    public ClickImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public ClickImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void closeSuperb(){
        superb = false;
    }

    public void openSuperb(){
        superb = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pivot = ClickAnim.startAnimDown(this, superb, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            // Cancel shares the up path so the release animation still runs when the gesture is
            // aborted.
            case MotionEvent.ACTION_CANCEL:
                ClickAnim.startAnimUp(this, pivot);
                break;

        }
        return super.onTouchEvent(event);
    }

}
