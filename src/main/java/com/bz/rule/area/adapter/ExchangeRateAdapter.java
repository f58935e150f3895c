/*
 * Binds a fixed currency list to rows, showing each item's image, title and miaoshu text, plus an
 * amount: the item's jine string parsed as a double and, for four specific titles, multiplied by a
 * fixed factor, then printed with three decimals.
 */
package com.bz.rule.area.adapter;

import com.bz.rule.area.entity.ExchangeRateModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatavik.ruler.area.R;

import java.util.Locale;

/**
 * Desc: Exchange rate adapter
 */
public class ExchangeRateAdapter extends BaseQuickAdapter<ExchangeRateModel, BaseViewHolder> {

    public ExchangeRateAdapter() {
        super(R.layout.item_exchange_rate, ExchangeRateModel.getCurrencyList());
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRateModel item) {
        helper.setImageResource(R.id.iv_item, item.getImg());
        helper.setText(R.id.tv_item1, item.getTitle());
        helper.setText(R.id.tv_item3, item.getMiaoshu());
        double jine = 0;
        try {
            // An unparseable jine leaves the amount at 0, so the row shows 0.000.
            jine = Double.parseDouble(item.getJine());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double huilv;
        // Titles not matched by any case keep the parsed amount unscaled; for example jine "100"
        // under the 0.1568 case shows 15.680.
        switch (item.title) {
            case "\u6e2f\u5e01":
                huilv = 1.2211;
                jine = jine * huilv;
                break;
            case "\u7f8e\u5143":
                huilv = 0.1568;
                jine = jine * huilv;
                break;
            case "\u6b27\u5143":
                huilv = 0.1385;
                jine = jine * huilv;
                break;
            case "\u6fb3\u95e8\u5e01":
                huilv = 1.257;
                jine = jine * huilv;
                break;
        }
        helper.setText(R.id.tv_item2, String.format(Locale.CHINA, "%.3f", jine));
    }
}
