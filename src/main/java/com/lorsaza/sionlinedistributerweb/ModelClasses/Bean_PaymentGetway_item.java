/*
 * Carries one payment mode's settings as six text fields. The constructor fills them all, and each
 * field has a getter and setter that only read or replace it. Charges, minimum amount and
 * availability stay strings, so any arithmetic or yes/no test on them needs the text parsed
 * outside this class. Null is stored as given.
 */
package com.lorsaza.sionlinedistributerweb.ModelClasses;

public class Bean_PaymentGetway_item {

    private String Mode;
    private String charges;
    private String minimumamt;
    private String type;
    private String payment_type;
    private String available;

    /**
     * Mode alone is assigned without this, because its capitalised field is not hidden by the
     * lowercase parameter. The other five parameters share their fields' names and need this.
     */
    public Bean_PaymentGetway_item(String mode, String charges, String minimumamt, String type, String payment_type, String available) {
        Mode = mode;
        this.charges = charges;
        this.minimumamt = minimumamt;
        this.type = type;
        this.payment_type = payment_type;
        this.available = available;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getMinimumamt() {
        return minimumamt;
    }

    public void setMinimumamt(String minimumamt) {
        this.minimumamt = minimumamt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }
}
