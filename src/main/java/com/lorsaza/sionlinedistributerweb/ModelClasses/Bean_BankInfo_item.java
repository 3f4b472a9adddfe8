/*
 * Holds the five text values that BankAccount_item_adapter shows on one card; they are set once in
 * the constructor and read through getters.
 */
package com.lorsaza.sionlinedistributerweb.ModelClasses;

/**
 * One bank account that deposits can be made to.
 */
public class Bean_BankInfo_item {
    String companyName;
    String bankName;
    String branch;
    String accountNumber;
    String ifscCode;

    /**
     * Argument order matches the getters and the order onBindViewHolder in
     * BankAccount_item_adapter sets them.
     */
    public Bean_BankInfo_item(String companyName, String bankName, String branch, String accountNumber, String ifscCode) {
        this.companyName = companyName;
        this.bankName = bankName;
        this.branch = branch;
        this.accountNumber = accountNumber;
        this.ifscCode = ifscCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranch() {
        return branch;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }
}
