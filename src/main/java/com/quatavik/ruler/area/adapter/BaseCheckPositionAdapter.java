/*
 * Base list adapter that tracks one selected row index, which subclasses read while binding their
 * rows. Moving the selection redraws only the old row and the new row.
 */
package com.quatavik.ruler.area.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Starts at 0, so the first row counts as selected until the selection changes.
     */
    protected int baseCheckPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false without redrawing when the position is unchanged or past the last row. Returns
     * true after a move.
     */
    public boolean updateCheckPosition(int position) {
        if (baseCheckPosition == position)
            return false;
        if (position > (getItemCount() - 1))
            return false;
        int oldPosition = baseCheckPosition;
        baseCheckPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(baseCheckPosition);
        return true;
    }

    /**
     * Replaces the item in the selected row with the new data.
     */
    public void updateCheckData(T data) {
        if (baseCheckPosition >= 0) {
            setData(baseCheckPosition, data);
        }
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }
}
