/*
 * Caps the measured height and width of a RecyclerView at limits read from layout attributes. The
 * constructors read the two attribute values once; onMeasure lets RecyclerView measure normally
 * and then cuts each side down to its cap. A cap of zero or less, including an attribute that was
 * never set, leaves that side unlimited.
 */
package com.bz.rule.area.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavik.ruler.area.R;

public class MaxLimitRecyclerView extends RecyclerView {
    private int mMaxHeight;
    private int mMaxWidth;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inti(attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, both caps stay 0, so onMeasure
     * changes nothing. getDimensionPixelOffset truncates to whole pixels, and the -1 default also
     * counts as "no cap".
     */
    private void inti(AttributeSet attrs) {
        if (getContext() == null || attrs == null) {
            return;
        }
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            if (typedArray.hasValue(0)) {
                mMaxHeight = typedArray.getDimensionPixelOffset(0, -1);
            }
            if (typedArray.hasValue(1)) {
                mMaxWidth = typedArray.getDimensionPixelOffset(1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block recycles the TypedArray even when reading an attribute throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Only shrinks a side and never enlarges it: a list measured at 800 px with a cap of 500
        // becomes 500, while one at 300 stays 300.
        boolean needReMeasure = mMaxHeight > 0 || mMaxWidth > 0;
        if (needReMeasure) {
            int mHeight = getMeasuredHeight();
            int mWidth = getMeasuredWidth();
            if (mMaxHeight > 0 && getMeasuredHeight() > mMaxHeight) {
                mHeight = mMaxHeight;
            }
            if (mMaxWidth > 0 && getMeasuredWidth() > mMaxWidth) {
                mWidth = mMaxWidth;
            }
            setMeasuredDimension(mWidth, mHeight);
        }
    }
}
