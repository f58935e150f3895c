/*
 * Renders one row per mortgage repayment period from MortgageEntity values. Each row is labelled
 * by its list position and shows benjin, lixi and shengyu to two decimals.
 */
package com.quatavik.ruler.area.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatavik.ruler.area.R;
import com.quatavik.ruler.area.entity.MortgageEntity;

import java.util.List;
import java.util.Locale;

public class HouseLoanDetailsAdapter extends BaseQuickAdapter<MortgageEntity, BaseViewHolder> {


    public HouseLoanDetailsAdapter(List<MortgageEntity> data) {
        super(R.layout.item_house_loan_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MortgageEntity item) {
        // The label uses the 1-based position followed by the entry's date in brackets, so the
        // item at index 0 reads "第1期[" plus its date plus "]". getItemPosition searches the data
        // for the item, so every bind performs a lookup.
        helper.setText(R.id.qishu, "第" + (getItemPosition(item) + 1) + "期[" + item.date + "]");
        helper.setText(R.id.benjin, String.format(Locale.CHINA, "%.2f", item.benjin));
        helper.setText(R.id.lixi, String.format(Locale.CHINA, "%.2f", item.lixi));
        helper.setText(R.id.shengyu, String.format(Locale.CHINA, "%.2f", item.shengyu));
    }
}
