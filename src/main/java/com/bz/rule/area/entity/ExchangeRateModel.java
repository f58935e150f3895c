/*
 * Holds one currency row: a display title, an icon resource, a code string, and an amount text
 * that starts at "0" and is changed through setJine. getCurrencyList builds the four rows in a
 * fixed order: HKD, USD, EUR, MOP.
 */
package com.bz.rule.area.entity;

import com.quatavik.ruler.area.R;

import java.util.ArrayList;
import java.util.List;

/** One currency row of the exchange-rate screen; the adapter applies the rate by title. */
public class ExchangeRateModel {
    public String title;
    private final int img;
    private final String miaoshu;
    private String jine = "0";

    public ExchangeRateModel(String title, int img, String miaoshu) {
        this.title = title;
        this.img = img;
        this.miaoshu = miaoshu;
    }

    /**
     * Each call creates new row objects, so amounts set on one list never show in another.
     */
    public static List<ExchangeRateModel> getCurrencyList() {
        List<ExchangeRateModel> list = new ArrayList<>();
        list.add(new ExchangeRateModel("港币", R.mipmap.ic_currency_hkd, "HKD"));
        list.add(new ExchangeRateModel("美元", R.mipmap.ic_currency_usd, "USD"));
        list.add(new ExchangeRateModel("欧元", R.mipmap.ic_currency_eur, "EUR"));
        list.add(new ExchangeRateModel("澳门币", R.mipmap.ic_currency_mop, "MOP"));
        return list;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }
}
