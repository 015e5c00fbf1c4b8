package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A document uploaded for a booking or delivery: its type, name and file URL (fileName).
 */
public class DocumentsModel implements Serializable {

    private String documentName;
    private String documentType;
    private String fileName;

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
}
