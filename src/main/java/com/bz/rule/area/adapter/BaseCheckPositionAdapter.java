/*
 * Tracks one selected row index for a quick adapter; selectPosition moves it and redraws only the
 * old and new rows, and subclasses read selectedPosition while binding to style the chosen row.
 */
package com.bz.rule.area.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Desc: BaseQuickAdapter<T, BaseViewHolder> Check position
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected int selectedPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public boolean selectPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }

        // Rejects indexes past the last item; with 3 items, position 3 returns false and nothing
        // changes.
        if (position > getItemCount() - 1) {
            return false;
        }

        int oldPosition = selectedPosition;

        selectedPosition = position;

        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
