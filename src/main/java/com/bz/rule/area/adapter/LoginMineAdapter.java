/*
 * Shows icons whose data items are drawable resource ids, with a numeric badge only on the
 * icon_set_online_server icon; setBadgeCount stores the count and redraws just that icon's row.
 */
package com.bz.rule.area.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatavik.ruler.area.R;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int badgeCount = 0;

    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.login_item_mine, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, Integer dto) {
        holder.setImageResource(R.id.iv_item,dto);

        TextView tvItem = holder.getView(R.id.tv_item);
        // Every other row hides the badge view explicitly, because view holders are reused between
        // rows.
        if (dto == R.mipmap.icon_set_online_server){
            if (badgeCount > 0){
                tvItem.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the label, so 150 shows as 99+ and 7 shows as 7.
                tvItem.setText(badgeCount > 99 ? "99+" : ""+badgeCount);
            }else {
                tvItem.setVisibility(View.GONE);
            }
        }else {
            tvItem.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int badgeCount){
        if (this.badgeCount == badgeCount){
            return;
        }
        this.badgeCount = badgeCount;
        notifyItemChanged(getItemPosition(R.mipmap.icon_set_online_server));
    }
}
