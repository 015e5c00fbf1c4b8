/*
 * Mutable record of one approval request passed between two users. It carries the lead and variant
 * concerned, the discount figures, the cancellation and offer-change reasons, sender and receiver
 * names, and timestamps. Fields are only read and written through plain accessor pairs, with no
 * validation and no links between them. So the class does not make discountGiven stay within
 * discountCap or make sentFrom differ from sentTo. Every field is a primitive or a String, so the
 * object goes through Java serialization unchanged.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A discount (or booking-cancellation) approval request sent between users, with the lead,
 * variant, amounts, reasons and the names of sender and receiver.
 */
public class DiscountApprovalModel implements Serializable {

    /**
     * An int code whose values are not defined here; it is 0 until set, so an unset status reads
     * the same as a status of 0.
     */
    private int approvalStatus;
    /**
     * The cancellation reason and the rejection reason are separate Strings, null until set;
     * nothing here ties either of them to approvalStatus.
     */
    private String bookingCancellationReason;
    private String bookingCancellationRejectedReason;
    /**
     * discountCap and discountGiven are doubles, while DiscountCapModel keeps its cap as an int.
     * Copying a cap from there into here widens it exactly. Copying one back needs a cast that
     * drops any fraction, so 1500.75 becomes 1500.
     */
    private double discountCap;
    private double discountGiven;
    private String discountReason;
    private int id;
    /**
     * leadID, variantID and workflowID are plain int ids, 0 until set; nothing here checks that
     * they refer to existing records.
     */
    private int leadID;
    private String leadState;
    private String modelName;
    private String offerChangeReason;
    private String receiverFirstName;
    private String receiverLastName;
    private String senderFirstName;
    private String senderLastName;
    /**
     * sentFrom and sentTo hold user ids as ints, next to the sender and receiver names kept as
     * separate first-name and last-name Strings. This class does not keep the ids and the names in
     * step.
     */
    private int sentFrom;
    private int sentTo;
    private String variantName;
    /**
     * Held as a String, unlike the double discount amounts, so arithmetic on it needs parsing
     * first. That parsing fails on text that is not a number.
     */
    private String bookingCancellationAmount;
    /**
     * Timestamps are plain Strings; none is parsed or compared here.
     */
    private String createdAt;
    private String deletedAt;
    /**
     * Another int code, separate from approvalStatus, whose values are not defined here.
     */
    private int notificationStatus;
    /**
     * Free-text reply to the request; null until set.
     */
    private String requestResponse;
    private String updatedAt;
    private String variantEngineType;
    private int variantID;
    private int workflowID;

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getBookingCancellationReason() {
        return bookingCancellationReason;
    }

    public void setBookingCancellationReason(String bookingCancellationReason) {
        this.bookingCancellationReason = bookingCancellationReason;
    }

    public String getBookingCancellationRejectedReason() {
        return bookingCancellationRejectedReason;
    }

    public void setBookingCancellationRejectedReason(String bookingCancellationRejectedReason) {
        this.bookingCancellationRejectedReason = bookingCancellationRejectedReason;
    }

    public double getDiscountCap() {
        return discountCap;
    }

    public void setDiscountCap(double discountCap) {
        this.discountCap = discountCap;
    }

    public double getDiscountGiven() {
        return discountGiven;
    }

    public void setDiscountGiven(double discountGiven) {
        this.discountGiven = discountGiven;
    }

    public String getDiscountReason() {
        return discountReason;
    }

    public void setDiscountReason(String discountReason) {
        this.discountReason = discountReason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeadID() {
        return leadID;
    }

    public void setLeadID(int leadID) {
        this.leadID = leadID;
    }

    public String getLeadState() {
        return leadState;
    }

    public void setLeadState(String leadState) {
        this.leadState = leadState;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getOfferChangeReason() {
        return offerChangeReason;
    }

    public void setOfferChangeReason(String offerChangeReason) {
        this.offerChangeReason = offerChangeReason;
    }

    public String getReceiverFirstName() {
        return receiverFirstName;
    }

    public void setReceiverFirstName(String receiverFirstName) {
        this.receiverFirstName = receiverFirstName;
    }

    public String getReceiverLastName() {
        return receiverLastName;
    }

    public void setReceiverLastName(String receiverLastName) {
        this.receiverLastName = receiverLastName;
    }

    public String getSenderFirstName() {
        return senderFirstName;
    }

    public void setSenderFirstName(String senderFirstName) {
        this.senderFirstName = senderFirstName;
    }

    public String getSenderLastName() {
        return senderLastName;
    }

    public void setSenderLastName(String senderLastName) {
        this.senderLastName = senderLastName;
    }

    public int getSentFrom() {
        return sentFrom;
    }

    public void setSentFrom(int sentFrom) {
        this.sentFrom = sentFrom;
    }

    public int getSentTo() {
        return sentTo;
    }

    public void setSentTo(int sentTo) {
        this.sentTo = sentTo;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getBookingCancellationAmount() {
        return bookingCancellationAmount;
    }

    public void setBookingCancellationAmount(String bookingCancellationAmount) {
        this.bookingCancellationAmount = bookingCancellationAmount;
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

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public String getRequestResponse() {
        return requestResponse;
    }

    public void setRequestResponse(String requestResponse) {
        this.requestResponse = requestResponse;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getVariantEngineType() {
        return variantEngineType;
    }

    public void setVariantEngineType(String variantEngineType) {
        this.variantEngineType = variantEngineType;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public int getWorkflowID() {
        return workflowID;
    }

    public void setWorkflowID(int workflowID) {
        this.workflowID = workflowID;
    }
}
