/*
 * Mutable record of one follow-up that holds scalar details plus nested lists of creators,
 * workflow steps, documents and lead listings. Every field is set and read through a plain
 * accessor pair with no validation. The setters keep the lists passed in, so later changes to
 * those lists show up here. Java serialization of this object also writes the list elements, so
 * those element types must be serializable too.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A follow-up of a lead (call, visit, test drive): when, whom, the response, its status and the
 * workflow actions, creators, documents and lead it belongs to.
 */
public class FollowupModel implements Serializable {

    private String createdAt;
    /**
     * createdby holds user objects, while createdBy below holds an int id. Their accessors differ
     * only in the case of one letter, so pick the right one with care; nothing keeps the two in
     * step.
     */
    private ArrayList<FollowupCreatedByModel> createdby;
    private int leadId;
    private String notDoneReason;
    private String response;
    private String responseType;
    /**
     * state, status and leadStatus are three separate Strings; this class does not relate them to
     * one another.
     */
    private String state;
    private String status;
    /**
     * Held as text, not as a date type; no parsing or ordering happens here.
     */
    private String when;
    private String whom;
    /**
     * The lists start as null, not empty, so callers must check before iterating.
     */
    private ArrayList<FollowupWorkflowModel> workflow;
    private int createdBy;
    private ArrayList<FollowupDocumentModel> documents;
    private int id;
    /**
     * A list of lead listings that sits beside the single int leadId; nothing here checks that
     * they match.
     */
    private ArrayList<LeadListingModel> lead;
    private String leadStatus;
    private String updatedAt;
    /**
     * A plain int, 0 until set, kept apart from the workflow list.
     */
    private int workflowId;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public ArrayList<FollowupCreatedByModel> getCreatedby() {
        return createdby;
    }

    public void setCreatedby(ArrayList<FollowupCreatedByModel> createdby) {
        this.createdby = createdby;
    }

    public int getLeadId() {
        return leadId;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public String getNotDoneReason() {
        return notDoneReason;
    }

    public void setNotDoneReason(String notDoneReason) {
        this.notDoneReason = notDoneReason;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public String getWhom() {
        return whom;
    }

    public void setWhom(String whom) {
        this.whom = whom;
    }

    public ArrayList<FollowupWorkflowModel> getWorkflow() {
        return workflow;
    }

    public void setWorkflow(ArrayList<FollowupWorkflowModel> workflow) {
        this.workflow = workflow;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public ArrayList<FollowupDocumentModel> getDocuments() {
        return documents;
    }

    public void setDocuments(ArrayList<FollowupDocumentModel> documents) {
        this.documents = documents;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<LeadListingModel> getLead() {
        return lead;
    }

    public void setLead(ArrayList<LeadListingModel> lead) {
        this.lead = lead;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(int workflowId) {
        this.workflowId = workflowId;
    }
}
