/*
 * Lists currency rows from ExchangeRateModel.getui() and shows each row's jine text converted to
 * another amount. The text is parsed as a double, multiplied by a fixed factor chosen by the
 * title, and shown with three decimals.
 */
package com.quatavik.ruler.area.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatavik.ruler.area.R;
import com.quatavik.ruler.area.entity.ExchangeRateModel;

import java.util.Locale;

public class ExchangeRateAdapter extends BaseQuickAdapter<ExchangeRateModel, BaseViewHolder> {

    public ExchangeRateAdapter() {
        super(R.layout.item_exchange_rate, ExchangeRateModel.getui());
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRateModel item) {
        helper.setImageResource(R.id.iv_item, item.getImg());
        helper.setText(R.id.tv_item1, item.getTitle());
        helper.setText(R.id.tv_item3, item.getMiaoshu());
        double jine;
        try {
            jine = Double.parseDouble(item.getJine());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Unparseable text, including an empty string, shows as 0.000 instead of failing the
            // bind.
            jine = 0;
        }
        // Titles that match none of the four cases keep the parsed amount unchanged. For example,
        // jine "100" with title "港币" gives 100 × 1.2211 = 122.110.
        switch (item.title) {
            case "欧元":
                jine = jine * 0.1385;
                break;
            case "港币":
                jine = jine * 1.2211;
                break;
            case "美元":
                jine = jine * 0.1568;
                break;
            case "澳门币":
                jine = jine * 1.2570;
                break;
        }
        // Locale.CHINA keeps the decimal separator a point, whatever the device locale.
        helper.setText(R.id.tv_item2, String.format(Locale.CHINA,"%.3f",jine));
    }
}
