/*
 * Records one account entry as fifteen text fields. They hold a dealer id, an amount, pay and sub
 * types, a remark and a status, balance and closebalance, debit and credit, transfer and reference
 * ids, an IP address, and a date and a time kept apart. The constructor sets them all, and each
 * field has a plain getter and setter. Whatever text is passed is kept unchanged.
 */
package com.lorsaza.sionlinedistributerweb.ModelClasses;

public class Bean_lederClass {

    private String dealer_id;
    /**
     * Amount is the only capitalised field. The constructor and setAmount assign it without this
     * because the lowercase parameter amount does not hide it.
     */
    private String Amount;
    private String type_of_pay;
    private String type_of_sub;
    private String remark;
    private String status;
    private String balance;
    /**
     * closebalance is stored on its own and is never derived from balance, debit or credit here.
     * Changing any of those through its setter leaves the others as they were.
     */
    private String closebalance;
    private String debit;
    private String credit;
    private String transfer_id;
    private String refnumber;
    private String ip_address;
    /**
     * Date and time sit in two separate fields with no format enforced, and nothing in this class
     * combines or compares them.
     */
    private String common_date;
    private String common_time;

    /**
     * All fifteen parameters are String and are assigned in declaration order, so arguments passed
     * out of order still compile. Every call site must match this sequence exactly, because a
     * swapped debit and credit, for example, would be stored without any error.
     */
    public Bean_lederClass(String dealer_id, String amount, String type_of_pay, String type_of_sub, String remark, String status, String balance, String closebalance, String debit, String credit, String transfer_id, String refnumber, String ip_address, String common_date, String common_time) {
        this.dealer_id = dealer_id;
        Amount = amount;
        this.type_of_pay = type_of_pay;
        this.type_of_sub = type_of_sub;
        this.remark = remark;
        this.status = status;
        this.balance = balance;
        this.closebalance = closebalance;
        this.debit = debit;
        this.credit = credit;
        this.transfer_id = transfer_id;
        this.refnumber = refnumber;
        this.ip_address = ip_address;
        this.common_date = common_date;
        this.common_time = common_time;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getType_of_pay() {
        return type_of_pay;
    }

    public void setType_of_pay(String type_of_pay) {
        this.type_of_pay = type_of_pay;
    }

    public String getType_of_sub() {
        return type_of_sub;
    }

    public void setType_of_sub(String type_of_sub) {
        this.type_of_sub = type_of_sub;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getClosebalance() {
        return closebalance;
    }

    public void setClosebalance(String closebalance) {
        this.closebalance = closebalance;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getTransfer_id() {
        return transfer_id;
    }

    public void setTransfer_id(String transfer_id) {
        this.transfer_id = transfer_id;
    }

    public String getRefnumber() {
        return refnumber;
    }

    public void setRefnumber(String refnumber) {
        this.refnumber = refnumber;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getCommon_date() {
        return common_date;
    }

    public void setCommon_date(String common_date) {
        this.common_date = common_date;
    }

    public String getCommon_time() {
        return common_time;
    }

    public void setCommon_time(String common_time) {
        this.common_time = common_time;
    }
}
