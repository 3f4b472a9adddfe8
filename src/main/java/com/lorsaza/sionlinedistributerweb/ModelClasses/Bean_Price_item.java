/*
 * Stores one pricing row as text: a range from and to value, a default price and an activation day
 * count.
 */
package com.lorsaza.sionlinedistributerweb.ModelClasses;

public class Bean_Price_item {
    /**
     * These fields have no access modifier, so any class in this package can read or change them
     * directly and bypass the setters.
     */
    String RangeFrom;

    public String getRangeFrom() {
        return RangeFrom;
    }

    public void setRangeFrom(String rangeFrom) {
        RangeFrom = rangeFrom;
    }

    public String getRangeTo() {
        return RangeTo;
    }

    public void setRangeTo(String rangeTo) {
        RangeTo = rangeTo;
    }

    public String getDefaultPrice() {
        return DefaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        DefaultPrice = defaultPrice;
    }

    public String getActivationDays() {
        return ActivationDays;
    }

    public void setActivationDays(String activationDays) {
        ActivationDays = activationDays;
    }

    /**
     * These fields come after the getters that use them, which is legal because Java resolves
     * fields across the whole class body.
     */
    String RangeTo;
    String DefaultPrice;
    String ActivationDays;

    public Bean_Price_item(String rangeFrom, String rangeTo, String defaultPrice, String activationDays) {
        RangeFrom = rangeFrom;
        RangeTo = rangeTo;
        DefaultPrice = defaultPrice;
        ActivationDays = activationDays;
    }


}
