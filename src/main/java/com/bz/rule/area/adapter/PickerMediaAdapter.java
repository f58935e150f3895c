/*
 * Shows a grid of media items from which the user picks up to maxCheckSize entries, and keeps the
 * picked items in checkModels. convert draws each cell from its flag: 1 gets an audio icon and a
 * duration label, and 0 gets an image loaded by Glide with the label hidden. It also ticks the
 * checkbox when the item is in the picked set. onItemClick edits that set and refreshes only the
 * changed cells so convert redraws them. Callers read the picks through getCheckModels, and
 * Listener tells them when a pick is refused.
 */
package com.bz.rule.area.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatavik.ruler.area.R;
import com.bz.rule.area.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    private final int maxCheckSize;

    /**
     * Membership is tested with contains and remove, so it depends on how MediaModel defines
     * equality. getCheckModels returns this same list, so changes made outside show up on the next
     * redraw.
     */
    private final ArrayList<MediaModel> checkModels = new ArrayList<>();

    private Listener mListener;

    public PickerMediaAdapter(List<MediaModel> data, int maxCheckSize) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
    }

    /**
     * Copies the preselected items into the adapter's own set instead of keeping the caller's
     * list.
     */
    public PickerMediaAdapter(List<MediaModel> data, int maxCheckSize, ArrayList<MediaModel> checkModels) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
        this.checkModels.clear();
        this.checkModels.addAll(checkModels);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qiv2 = helper.getView(R.id.qiv2_item);
        // flag 1: audio, flag 0: image
        if (item.getFlag() == 1) {
            qiv2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            qiv2.setImageResource(R.drawable.icon_audio);
        } else {
            qiv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(qiv2);
        }
        CheckBox cb = helper.getView(R.id.cb_item);
        cb.clearFocus();
        // The checked state is rebuilt from the set on every bind, because recycled view holders
        // would otherwise keep the tick of an earlier item.
        cb.setChecked(checkModels.contains(item));
        TextView tv = helper.getView(R.id.tv_item);
        if (item.getFlag() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getDuration());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel data = getItem(position);
        if (checkModels.contains(data)) {
            checkModels.remove(data);
            notifyItemChanged(position);
        } else {
            // With a limit of one, a new pick replaces the old one. For example, with item 3
            // picked, tapping item 5 clears 3 and redraws it, then picks 5 and redraws it, and no
            // prompt is shown.
            if (maxCheckSize == 1 && checkModels.size() == maxCheckSize) {
                int oldPosition = getItemPosition(checkModels.get(0));
                checkModels.clear();
                notifyItemChanged(oldPosition);
                checkModels.add(data);
                notifyItemChanged(position);
                return;
            }
            // In every other case a full set refuses the pick and only notifies the listener, if
            // one is set. With maxCheckSize 0, every pick is refused this way.
            if (checkModels.size() == maxCheckSize) {
                if (mListener != null) {
                    mListener.maxPickerPrompt();
                }
            } else {
                checkModels.add(data);
                notifyItemChanged(position);
            }
        }
    }

    public ArrayList<MediaModel> getCheckModels() {
        return checkModels;
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public interface Listener {
        void maxPickerPrompt();
    }

}
