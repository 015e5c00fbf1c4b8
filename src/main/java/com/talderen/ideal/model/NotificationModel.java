/*
 * Carries one notification as plain data: its own id and workflow id, the lead it concerns with
 * that lead's name parts, a car name, due date, reminder and alert types, the action sent,
 * creation time, title and body. It may also point to a raw JSON payload, a discount approval and
 * a lead listing entry, and it has a selected flag. There is no logic, and every value goes in and
 * out through a getter and setter pair.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Model for Notification
 */
public class NotificationModel implements Serializable {
    /**
     * Ids are kept as strings, so no number parsing happens here and null means not set.
     */
    private String notificationid;
    private String workflowid;
    private String leadid;
    private String carname;
    /**
     * Dates are plain strings with no parsing or format check, so ordering by date needs parsing
     * first because string order depends on the format.
     */
    private String duedate;
    private String remindertype;
    private String alertType;
    private String actionSent;
    private String createdAt;
    /**
     * Kept as the org.json object itself. getInfoJSON hands back the same instance, so edits made
     * to it through the getter change this notification.
     */
    private JSONObject infoJSON;
    private DiscountApprovalModel discountApprovalModel;
    private LeadListingModel leadListingModel;
    private String notificationTitle;
    private String notificationBody;
    /**
     * Starts false for each new instance until setSelected is called.
     */
    private boolean selected;


    /**
     * The lead name parts are held apart from leadListingModel, so they do not change when that
     * model changes.
     */
    private String leadfirstname;
    private String leadlasttname;
    private String leadsalutation;


    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getLeadfirstname() {
        return leadfirstname;
    }

    public void setLeadfirstname(String leadfirstname) {
        this.leadfirstname = leadfirstname;
    }

    public String getLeadlasttname() {
        return leadlasttname;
    }

    public void setLeadlasttname(String leadlasttname) {
        this.leadlasttname = leadlasttname;
    }

    public String getLeadsalutation() {
        return leadsalutation;
    }

    public void setLeadsalutation(String leadsalutation) {
        this.leadsalutation = leadsalutation;
    }

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public String getWorkflowid() {
        return workflowid;
    }

    public void setWorkflowid(String workflowid) {
        this.workflowid = workflowid;
    }

    public String getLeadid() {
        return leadid;
    }

    public void setLeadid(String leadid) {
        this.leadid = leadid;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public String getRemindertype() {
        return remindertype;
    }

    public void setRemindertype(String remindertype) {
        this.remindertype = remindertype;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getActionSent() {
        return actionSent;
    }

    public void setActionSent(String actionSent) {
        this.actionSent = actionSent;
    }

    public JSONObject getInfoJSON() {
        return infoJSON;
    }

    public void setInfoJSON(JSONObject infoJSON) {
        this.infoJSON = infoJSON;
    }

    public DiscountApprovalModel getDiscountApprovalModel() {
        return discountApprovalModel;
    }

    public void setDiscountApprovalModel(DiscountApprovalModel discountApprovalModel) {
        this.discountApprovalModel = discountApprovalModel;
    }

    public LeadListingModel getLeadListingModel() {
        return leadListingModel;
    }

    public void setLeadListingModel(LeadListingModel leadListingModel) {
        this.leadListingModel = leadListingModel;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    /**
     * Uses the JavaBeans is-prefix for a boolean property, so bean tools see a property named
     * selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
