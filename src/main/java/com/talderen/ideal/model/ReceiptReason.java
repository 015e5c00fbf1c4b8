/*
 * Holds one pending payment record as plain fields with a getter and setter each; it is
 * serializable since its fields are Strings, an int and a double.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A pending payment of a lead: the reason, the pending amount, the expected date, the agent and
 * who permitted it.
 */
public class ReceiptReason implements Serializable {

    private String agentName;
    private String agentNo;
    /**
     * The expected date is kept as the string given, with no parsing, so its format is whatever
     * the setter received.
     */
    private String expectedDate;
    private int id;
    /**
     * A double starting at 0.0; nothing here checks its sign or range.
     */
    private double pendingAmount;
    private String permittedBy;
    private String reason;
    /**
     * leadId is a String while id is an int, so the two ids are of different types.
     */
    private String leadId;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getPermittedBy() {
        return permittedBy;
    }

    public void setPermittedBy(String permittedBy) {
        this.permittedBy = permittedBy;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }
}
