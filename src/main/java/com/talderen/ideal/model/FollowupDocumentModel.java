/*
 * Mutable record of one document linked to a lead history entry by leadhistoryId. Fields are set
 * and read through plain accessor pairs with no checks. All fields are primitives or Strings, so
 * it goes through Java serialization as is.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A document attached to a follow-up (lead history entry).
 */
public class FollowupDocumentModel implements Serializable {

    /**
     * Timestamps are kept as unparsed text.
     */
    private String createdAt;
    private String documentName;
    private String documentType;
    private int id;
    /**
     * A plain int link, 0 until set; nothing here checks that the history entry exists.
     */
    private int leadhistoryId;
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeadhistoryId() {
        return leadhistoryId;
    }

    public void setLeadhistoryId(int leadhistoryId) {
        this.leadhistoryId = leadhistoryId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
