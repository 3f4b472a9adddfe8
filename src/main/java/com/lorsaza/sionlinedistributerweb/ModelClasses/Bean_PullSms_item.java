/*
 * Pairs a keyword with its description; both are set once in the constructor and read through
 * getters.
 */
package com.lorsaza.sionlinedistributerweb.ModelClasses;

/**
 * One pull-SMS keyword and what it does.
 */
public class Bean_PullSms_item {
    String keyword;
    String description;

    public Bean_PullSms_item(String keyword, String description) {
        this.keyword = keyword;
        this.description = description;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getDescription() {
        return description;
    }
}
