/*
 * Holds one retailer record as seven text values: the retailer and dealer ids, an agent name, a
 * mobile number and email, a status and an activation date. The constructor fills every field.
 * Getters come first and setters follow, each only returning or replacing one field. No value is
 * validated or parsed, so dates and statuses are kept exactly as passed, including null.
 */
package com.lorsaza.sionlinedistributerweb.ModelClasses;

public class Bean_Retailer_item {
    /**
     * Without an access modifier these fields are package-private, so code in the same package can
     * write them directly and bypass the setters.
     */
    String retailerId;
    String agentName;
    String mobileNo;
    String email;
    String status;
    String activationDate;
    String dealerId;

    /**
     * Each parameter shares its field's name, which is why every assignment has to go through
     * this.
     */
    public Bean_Retailer_item(String retailerId, String agentName, String mobileNo, String email, String status, String activationDate, String dealerId) {
        this.retailerId = retailerId;
        this.agentName = agentName;
        this.mobileNo = mobileNo;
        this.email = email;
        this.status = status;
        this.activationDate = activationDate;
        this.dealerId = dealerId;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
}
