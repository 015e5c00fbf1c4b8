/*
 * Holds one shared document's record as plain fields with a getter and setter each; since all
 * fields are Strings, ints or a boolean, it serializes as a whole.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A document of the organisation that can be shared with customers.
 */
public class ShareDocumentModel implements Serializable {

    private String documentName;
    private String documentType;
    private String fileName;
    /**
     * fileUrl and fileName are kept apart; neither is built from the other here.
     */
    private String fileUrl;
    /**
     * id and uploadedBy are ints while organizationId is a String, so these ids do not share one
     * type.
     */
    private int id;
    /**
     * Starts false; callers set it through setIsSelected and read it through isSelected, and both
     * act on this one field.
     */
    private boolean selected;
    /**
     * createdAt and updatedAt are raw strings that are not parsed or checked.
     */
    private String createdAt;
    private String organizationId;
    private String updatedAt;
    private int uploadedBy;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(int uploadedBy) {
        this.uploadedBy = uploadedBy;
    }
}
