/*
 * Carries one follow-up record as Strings only, each field exposed by a plain getter and setter.
 * The ids and due_date are not parsed here, so callers must convert them.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

public class CallFollowUpModel implements Serializable {
    /**
     * Field names are part of the default Java serialized form, so renaming one breaks reading
     * data that was serialized before the rename.
     */
    private String followup_id;
    private String due_date;
    private String response_type;
    private String salesconsultantfirstname;
    /**
     * The doubled t in lasttname also appears in both accessor names, which callers must use as
     * spelled.
     */
    private String salesconsultantlasttname;
    private String response;
    private String leadid;

    public String getFollowup_id() {
        return followup_id;
    }

    public void setFollowup_id(String followup_id) {
        this.followup_id = followup_id;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    public String getSalesconsultantfirstname() {
        return salesconsultantfirstname;
    }

    public void setSalesconsultantfirstname(String salesconsultantfirstname) {
        this.salesconsultantfirstname = salesconsultantfirstname;
    }

    public String getSalesconsultantlasttname() {
        return salesconsultantlasttname;
    }

    public void setSalesconsultantlasttname(String salesconsultantlasttname) {
        this.salesconsultantlasttname = salesconsultantlasttname;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getLeadid() {
        return leadid;
    }

    public void setLeadid(String leadid) {
        this.leadid = leadid;
    }
}
