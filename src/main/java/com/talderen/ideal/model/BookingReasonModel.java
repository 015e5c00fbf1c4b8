/*
 * Data holder for one booking reason. Its identity for equals and hashCode is the reason text
 * alone; the id, booking id, type and amounts are carried along but play no part in comparing two
 * reasons.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * One reason given for a booking (booking_reasons). toString gives the reason text, and two
 * models with the same reason are equal, so a Set of them holds each reason once.
 */
public class BookingReasonModel implements Serializable {

    private String reasonType;
    private String bookingCancelAmount;
    private int bookingId;
    private String createdAt;
    private String deletedAt;
    private String exchangeBetterValue;
    private int id;
    private String otherReason;
    private String reason;
    private String updatedAt;

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public String getBookingCancelAmount() {
        return bookingCancelAmount;
    }

    public void setBookingCancelAmount(String bookingCancelAmount) {
        this.bookingCancelAmount = bookingCancelAmount;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getExchangeBetterValue() {
        return exchangeBetterValue;
    }

    public void setExchangeBetterValue(String exchangeBetterValue) {
        this.exchangeBetterValue = exchangeBetterValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Returns the field itself, so a model with no reason yields null rather than text.
        return reason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument fails this test and returns false, and instances of subclasses are
        // compared by reason too.
        if (!(o instanceof BookingReasonModel)) {
            return false;
        }
        String otherReason = ((BookingReasonModel) o).reason;
        // Two models with null reasons are equal. Models with ids 1 and 2 that both have the
        // reason "Price" are also equal, so a HashSet keeps only the first one added.
        return reason == null ? otherReason == null : reason.equals(otherReason);
    }

    @Override
    public int hashCode() {
        // Built from the same field as equals, so equal models hash alike, with 0 for a null
        // reason. Changing reason after adding a model to a HashSet changes its hash, and the set
        // will no longer find it.
        return reason != null ? reason.hashCode() : 0;
    }
}
