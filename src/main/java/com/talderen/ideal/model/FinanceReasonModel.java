/*
 * Mutable holder for one booking reason, set and read through plain accessor pairs. Every field is
 * a String, null until set and stored without checks. So nothing ties the amount or free-text
 * fields to a given reasonType.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * One reason recorded for a booking (cash/finance, exchange outside, cancellation ...), with the
 * free text and amounts that go with it.
 */
public class FinanceReasonModel implements Serializable {

    /**
     * An amount kept as text, so it must be parsed before any arithmetic, and it may hold input
     * that is not a number.
     */
    private String bookingCancelAmount;
    /**
     * Also text rather than a number, with no link to bookingCancelAmount.
     */
    private String exchangeBetterValue;
    private String otherReason;
    private String reason;
    private String reasonType;

    public String getBookingCancelAmount() {
        return bookingCancelAmount;
    }

    public void setBookingCancelAmount(String bookingCancelAmount) {
        this.bookingCancelAmount = bookingCancelAmount;
    }

    public String getExchangeBetterValue() {
        return exchangeBetterValue;
    }

    public void setExchangeBetterValue(String exchangeBetterValue) {
        this.exchangeBetterValue = exchangeBetterValue;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }
}
