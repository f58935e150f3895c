/*
 * Renders one row per MortgageEntity for a loan schedule, showing a period label plus benjin, lixi
 * and shengyu formatted to two decimals.
 */
package com.bz.rule.area.adapter;

import com.bz.rule.area.entity.MortgageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatavik.ruler.area.R;

import java.util.List;
import java.util.Locale;

/**
 * Desc: HouseLoan details
 */
public class HouseLoanDetailsAdapter extends BaseQuickAdapter<MortgageEntity, BaseViewHolder> {

    public HouseLoanDetailsAdapter(List<MortgageEntity> datas) {
        super(R.layout.item_house_loan_detail, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MortgageEntity item) {
        // The period number is the item's list position plus one, so the first entry is numbered
        // 1, followed by its date in square brackets.
        helper.setText(R.id.qishu, "\u7b2c" + (getItemPosition(item) + 1) + "\u671f[" + item.date + "]");
        helper.setText(R.id.benjin, String.format(Locale.CHINA, "%.2f", item.benjin));
        helper.setText(R.id.lixi, String.format(Locale.CHINA, "%.2f", item.lixi));
        helper.setText(R.id.shengyu, String.format(Locale.CHINA, "%.2f", item.shengyu));
    }
}
