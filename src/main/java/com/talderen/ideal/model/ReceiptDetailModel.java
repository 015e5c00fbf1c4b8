/*
 * Holds one receipt's fields as plain values with a getter and setter each; it is serializable
 * since its fields are Strings, an int and a double.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * One receipt of a lead: type, number/name, amount, date, payment mode and who permitted it.
 */
public class ReceiptDetailModel implements Serializable {

    /**
     * A double, so sums over many receipts can pick up small rounding errors, e.g. 0.1 plus 0.2
     * gives 0.30000000000000004.
     */
    private double amount;
    private String date;
    /**
     * The receipt's own id is an int, while leadId, the lead it belongs to, is a String; callers
     * comparing it with numeric ids must convert.
     */
    private int id;
    private String paymentMode;
    private String permittedBy;
    private String receiptNameNo;
    private String type;
    private String leadId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPermittedBy() {
        return permittedBy;
    }

    public void setPermittedBy(String permittedBy) {
        this.permittedBy = permittedBy;
    }

    public String getReceiptNameNo() {
        return receiptNameNo;
    }

    public void setReceiptNameNo(String receiptNameNo) {
        this.receiptNameNo = receiptNameNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }
}
