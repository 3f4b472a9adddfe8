/*
 * Holds one bank's charge limits as five text values: a bank name plus minimum and maximum figures
 * for cash and for cheque. The constructor sets every field, and each setter replaces one field.
 * Nothing is parsed or checked, so null or non-numeric text is kept exactly as given.
 */
package com.lorsaza.sionlinedistributerweb.ModelClasses;

public class Bean_BankCharges_item {

    private String BankName;
    private String CashMin;
    private String CashMax;
    private String ChequehMin;
    private String ChequeMax;

    /**
     * The fields differ from the parameters only by their leading capital, so these bare
     * assignments reach the fields without needing this.
     */
    public Bean_BankCharges_item(String bankName, String cashMin, String cashMax, String chequehMin, String chequeMax) {
        BankName = bankName;
        CashMin = cashMin;
        CashMax = cashMax;
        ChequehMin = chequehMin;
        ChequeMax = chequeMax;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getCashMin() {
        return CashMin;
    }

    public void setCashMin(String cashMin) {
        CashMin = cashMin;
    }

    public String getCashMax() {
        return CashMax;
    }

    public void setCashMax(String cashMax) {
        CashMax = cashMax;
    }

    public String getChequehMin() {
        return ChequehMin;
    }

    public void setChequehMin(String chequehMin) {
        ChequehMin = chequehMin;
    }

    public String getChequeMax() {
        return ChequeMax;
    }

    public void setChequeMax(String chequeMax) {
        ChequeMax = chequeMax;
    }
}
