package com.bz.rule.area.entity;

/** One month of a repayment schedule. */
public class MortgageEntity {
    /** year-month of the payment, e.g. "2025-3" */
    public String date;
    /** principal part of the payment */
    public double benjin;
    /** interest part of the payment */
    public double lixi;
    /** balance left after the payment */
    public double shengyu;
}
