/*
 * Lists VIP price options and highlights one: the row whose position equals selectedPosition,
 * starting at the first item, gets selected state on its layout and text views and a bold price,
 * while other rows stay normal.
 */
package com.bz.rule.area.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.bz.rule.area.loginAndVip.model.VipGoodsModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatavik.ruler.area.R;

public class VipPriceConfigAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {

    public VipPriceConfigAdapter() {
        super(R.layout.item_price_vip_center);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodsModel item) {
        helper.setText(R.id.tvVipName, item.getAccName());
        helper.setText(R.id.tvVipPrice, item.getProductPrice());
        // An original price, when present, is prefixed with a yuan sign and struck through; an
        // empty one clears the text instead.
        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            helper.setText(R.id.tvOriginalPrice, "¥" + item.getProductOriginalPrice());
            ((TextView) helper.getView(R.id.tvOriginalPrice)).setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setText(R.id.tvOriginalPrice, "");
        }

        // Selection is found by comparing the bound item's list position with selectedPosition, so
        // calling selectPosition redraws both affected rows with new styles.
        boolean shouldSelect = selectedPosition == getItemPosition(item);
        helper.getView(R.id.vipLayout).setSelected(shouldSelect);
        helper.getView(R.id.tvVipName).setSelected(shouldSelect);
        helper.getView(R.id.tvVipPriceUnit).setSelected(shouldSelect);
        helper.getView(R.id.tvVipPrice).setSelected(shouldSelect);

        if (shouldSelect) {
            ((TextView) helper.getView(R.id.tvVipPrice)).setTypeface(null, Typeface.BOLD);
        } else {
            ((TextView) helper.getView(R.id.tvVipPrice)).setTypeface(null, Typeface.NORMAL);
        }
    }
}
