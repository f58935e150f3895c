/*
 * Supplies text cells to a GridView, each showing a main string and, when a second list is given,
 * a secondary string at the same index. Each cell's height is the grid's measured height divided
 * by columnCount, and for the operator button layout that height is also pushed to a view in the
 * activity through its operator layout params getter and setter.
 */
package com.bz.rule.area.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bz.rule.area.activity.ScientificComputingActivity;
import com.quatavik.ruler.area.R;

import java.util.List;

public class ScientificGridAdapter extends BaseAdapter {

    private final ScientificComputingActivity activity;
    private final List<String> items;
    /**
     * May be null, in which case no secondary text view is looked up or filled; when present it
     * must be at least as long as items.
     */
    private final List<String> viceItems;
    private final int columnCount;
    private final GridView gridView;
    private final int itemLayoutRes;

    private ViewGroup.LayoutParams layoutParams;
    /**
     * The height of this adapter's grid, measured once it is laid out.
     */
    private int gridHeight;

    public ScientificGridAdapter(ScientificComputingActivity activity, GridView gridView, List<String> items, List<String> viceItems, int itemLayoutRes, int columnCount) {
        this.activity = activity;
        this.items = items;
        this.viceItems = viceItems;
        this.gridView = gridView;
        this.itemLayoutRes = itemLayoutRes;
        this.columnCount = columnCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // New cells are inflated without attaching and cache their text views in an ItemHolder
        // tag, so recycled cells skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(itemLayoutRes, parent, false);
            holder = new ItemHolder();
            holder.mainText = convertView.findViewById(R.id.text_item);
            if (viceItems != null) {
                holder.viceText = convertView.findViewById(R.id.text_vice_item);
            }
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Display data
        holder.mainText.setText(items.get(position));
        if (viceItems != null) {
            holder.viceText.setText(viceItems.get(position));
        }

        // The height is read lazily because the grid has no size before layout; while it is still
        // 0 it is re-read on every call.
        if (gridHeight == 0) {
            gridHeight = gridView.getHeight();
        }

        // Cells are sized by integer division, e.g. a 1000-pixel grid with columnCount 4 gives
        // 250-pixel cells.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridHeight / columnCount));

        // Operator buttons also resize the activity's matching view to one row height
        if (itemLayoutRes == R.layout.button_operator) {
            if (layoutParams == null) {
                layoutParams = activity.getOperatorLayoutParams();
            }
            // The params object is fetched once and reassigned only when its height differs, so
            // matching heights trigger no further setter calls.
            if (layoutParams != null && layoutParams.height != gridHeight / columnCount) {
                layoutParams.height = gridHeight / columnCount;
                activity.setOperatorLayoutParams(layoutParams);
            }
        }

        return convertView;
    }

    private static class ItemHolder {
        TextView mainText;
        TextView viceText;
    }
}
