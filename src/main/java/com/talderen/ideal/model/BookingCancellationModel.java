package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * The booking-cancellation approval request of a booking: who it was sent to and its approval
 * status.
 */
public class BookingCancellationModel implements Serializable {

    private int approvalStatus;
    private int sentTo;

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public int getSentTo() {
        return sentTo;
    }

    public void setSentTo(int sentTo) {
        this.sentTo = sentTo;
    }
}
