/*
 * Holds one operator's codes for a recharge type; the values are set once in the constructor and
 * only read back through getters.
 */
package com.lorsaza.sionlinedistributerweb.ModelClasses;

/**
 * One operator SMS code of a recharge type ("prepaid", "DTH", "Data Card").
 */
public class BeanRecharge_item {
    String operator;
    String shortCode;
    String longCode;
    String type;

    /**
     * Argument order is operator, short code, long code, type.
     */
    public BeanRecharge_item(String operator, String shortCode, String longCode, String type) {
        this.operator = operator;
        this.shortCode = shortCode;
        this.longCode = longCode;
        this.type = type;
    }

    public String getOperator() {
        return operator;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getLongCode() {
        return longCode;
    }

    public String getType() {
        return type;
    }
}
