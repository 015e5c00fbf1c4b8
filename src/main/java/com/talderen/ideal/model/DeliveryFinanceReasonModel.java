/*
 * Mutable holder for one delivery reason, filled and read through plain accessor pairs. All four
 * fields are Strings, null until set and stored as given. Nothing here checks that otherReason or
 * managementApprovalName go with a particular reason.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * One reason recorded at delivery (delivery_reasons), with the free text given for "others" and
 * the name of whoever approved it.
 */
public class DeliveryFinanceReasonModel implements Serializable {

    private String managementApprovalName;
    private String otherReason;
    private String reason;
    /**
     * Free text: no fixed set of types is enforced here.
     */
    private String reasonType;

    public String getManagementApprovalName() {
        return managementApprovalName;
    }

    public void setManagementApprovalName(String managementApprovalName) {
        this.managementApprovalName = managementApprovalName;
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
