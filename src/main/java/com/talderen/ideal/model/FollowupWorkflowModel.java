/*
 * Holds one workflow step of a follow-up as a serializable bean with a plain getter and setter for
 * each field and no other logic, so whatever code fills it decides every value and no field checks
 * another. Dates and times are kept as Strings exactly as set, and ids and codes are primitive
 * ints that read 0 until set.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A workflow action of a follow-up, with its due date.
 */
public class FollowupWorkflowModel implements Serializable {

    /**
     * Stored as given; nothing here parses it or compares it with createdOn or updatedOn, so any
     * format or ordering rule must be kept by callers.
     */
    private String due_date;
    private int id;
    private String action;
    private String action_type;
    private int actor;
    private String comments;
    private String createdOn;
    private int creator;
    /**
     * The class gives no meaning to status codes; an unset status reads 0, the same as a status
     * set to 0.
     */
    private int status;
    private String updatedOn;
    private int workflowId;

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public int getActor() {
        return actor;
    }

    public void setActor(int actor) {
        this.actor = actor;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public int getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(int workflowId) {
        this.workflowId = workflowId;
    }
}
