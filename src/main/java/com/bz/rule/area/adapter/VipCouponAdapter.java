/*
 * Lists CouponModel items as images, loading each item's getRetUrl value into the row's ImageView
 * with Glide using the adapter's context.
 */
package com.bz.rule.area.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bz.rule.area.loginAndVip.model.CouponModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatavik.ruler.area.R;

public class VipCouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {

    public VipCouponAdapter() {
        super(R.layout.item_vip_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel item) {
        // Glide loads asynchronously, so the image appears after convert returns.
        Glide.with(getContext()).load(item.getRetUrl()).into((ImageView) helper.getView(R.id.ivCoupon));
    }
}
