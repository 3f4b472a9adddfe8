/*
 * Gathers a user's profile into one object of twenty-three text fields. These cover identity and
 * contact details, location, wallet figures, layer and charge-period dates, four status values and
 * the assigned executives. The constructor takes every value at once. After that, each field has
 * its own getter and setter that only read or replace the stored reference. Balances, dates and
 * statuses are all strings, so nothing here converts, compares or checks them. Null, empty or
 * malformed text is kept as passed.
 */
package com.lorsaza.sionlinedistributerweb.ModelClasses;

public class Bean_User_Profile_item {
    private String agent_name;
    private String city;
    private String address;
    private String pincode;
    /**
     * Account balance, fund lock and minimum wallet are stored as text. Any sum or comparison
     * between them needs each value parsed first, and this class never parses them.
     */
    private String account_balance;
    private String total_fund_lock;
    private String minimum_wallet;
    private String dealer_id;
    private String mobile_phone;
    private String email;
    private String created_source;
    private String created_by;
    private String layer_type;
    /**
     * FOC_expire and the activation date are plain strings with no format enforced here.
     */
    private String FOC_expire;
    private String layer_activation_date;
    /**
     * The monthly charge period keeps its from and to bounds in separate fields. Nothing here
     * makes sure that from comes before to, or that both are set together.
     */
    private String month_charge_period_from;
    private String month_charge_period_to;
    /**
     * This field and the three that follow are four independent status strings: overall, pin,
     * transaction and document. Nothing restricts any of them to a fixed set of values.
     */
    private String status;
    private String pinStatus;
    private String transactionStatus;
    private String documentStatus;
    /**
     * The sales and support executives are separate fields and can hold the same or different
     * values; no link between them is kept.
     */
    private String sales_executive;
    private String support_executive;

    /**
     * All twenty-three parameters are String and are assigned in declaration order, so two
     * arguments passed in swapped positions still compile. Every call site must follow this exact
     * sequence. Values are stored as given, with no check or trimming.
     */
    public Bean_User_Profile_item(String agent_name, String city, String address, String pincode, String account_balance, String total_fund_lock, String minimum_wallet, String dealer_id, String mobile_phone, String email, String created_source, String created_by, String layer_type, String FOC_expire, String layer_activation_date, String month_charge_period_from, String month_charge_period_to, String status, String pinStatus, String transactionStatus, String documentStatus, String sales_executive, String support_executive) {
        this.agent_name = agent_name;
        this.city = city;
        this.address = address;
        this.pincode = pincode;
        this.account_balance = account_balance;
        this.total_fund_lock = total_fund_lock;
        this.minimum_wallet = minimum_wallet;
        this.dealer_id = dealer_id;
        this.mobile_phone = mobile_phone;
        this.email = email;
        this.created_source = created_source;
        this.created_by = created_by;
        this.layer_type = layer_type;
        // FOC_expire keeps its capitals in both the field and the parameter, so this is still
        // needed to tell them apart.
        this.FOC_expire = FOC_expire;
        this.layer_activation_date = layer_activation_date;
        this.month_charge_period_from = month_charge_period_from;
        this.month_charge_period_to = month_charge_period_to;
        this.status = status;
        this.pinStatus = pinStatus;
        this.transactionStatus = transactionStatus;
        this.documentStatus = documentStatus;
        this.sales_executive = sales_executive;
        this.support_executive = support_executive;
    }

    /**
     * Each accessor from here to the end returns or replaces a single field with no side effect.
     * Setting one value, such as a status or a balance, never updates a related one.
     */
    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public String getTotal_fund_lock() {
        return total_fund_lock;
    }

    public void setTotal_fund_lock(String total_fund_lock) {
        this.total_fund_lock = total_fund_lock;
    }

    public String getMinimum_wallet() {
        return minimum_wallet;
    }

    public void setMinimum_wallet(String minimum_wallet) {
        this.minimum_wallet = minimum_wallet;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreated_source() {
        return created_source;
    }

    public void setCreated_source(String created_source) {
        this.created_source = created_source;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getLayer_type() {
        return layer_type;
    }

    public void setLayer_type(String layer_type) {
        this.layer_type = layer_type;
    }

    /**
     * The accessor names keep the field's capitals and underscore as they stand, giving
     * getFOC_expire and setFOC_expire.
     */
    public String getFOC_expire() {
        return FOC_expire;
    }

    public void setFOC_expire(String FOC_expire) {
        this.FOC_expire = FOC_expire;
    }

    public String getLayer_activation_date() {
        return layer_activation_date;
    }

    public void setLayer_activation_date(String layer_activation_date) {
        this.layer_activation_date = layer_activation_date;
    }

    public String getMonth_charge_period_from() {
        return month_charge_period_from;
    }

    public void setMonth_charge_period_from(String month_charge_period_from) {
        this.month_charge_period_from = month_charge_period_from;
    }

    public String getMonth_charge_period_to() {
        return month_charge_period_to;
    }

    public void setMonth_charge_period_to(String month_charge_period_to) {
        this.month_charge_period_to = month_charge_period_to;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The setters accept any string, null included, so a status can be left unset or cleared after
     * construction.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getPinStatus() {
        return pinStatus;
    }

    public void setPinStatus(String pinStatus) {
        this.pinStatus = pinStatus;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    public String getSales_executive() {
        return sales_executive;
    }

    public void setSales_executive(String sales_executive) {
        this.sales_executive = sales_executive;
    }

    public String getSupport_executive() {
        return support_executive;
    }

    public void setSupport_executive(String support_executive) {
        this.support_executive = support_executive;
    }
}
