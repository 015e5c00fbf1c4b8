/*
 * Mutable profile of one user: names, username, employeeid, organization, reportsto, gender, dob,
 * two int status codes and timestamps. Every field is set and read through a plain accessor pair
 * with no checks. All fields are primitives or Strings, so the object goes through Java
 * serialization as is.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * The user who created a follow-up.
 */
public class FollowupCreatedByModel implements Serializable {

    private String firstName;
    private String lastName;
    /**
     * addId is kept as text, while appIdStatus beside it is an int; neither is interpreted here.
     */
    private String addId;
    private int appIdStatus;
    private String createdOn;
    /**
     * Birth date held as a String, with no parsing or format check.
     */
    private String dob;
    /**
     * employeeid is text and separate from the int id, so the two can hold different values.
     */
    private String employeeid;
    private String gender;
    private int id;
    /**
     * organization is an int while reportsto is a String, and neither is resolved or checked here.
     */
    private int organization;
    private String reportsto;
    /**
     * An int code whose values are not defined here; it is 0 until set.
     */
    private int status;
    /**
     * Free text rather than an enum, so any value can be stored.
     */
    private String type;
    private String updatedOn;
    private String username;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public int getAppIdStatus() {
        return appIdStatus;
    }

    public void setAppIdStatus(int appIdStatus) {
        this.appIdStatus = appIdStatus;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrganization() {
        return organization;
    }

    public void setOrganization(int organization) {
        this.organization = organization;
    }

    public String getReportsto() {
        return reportsto;
    }

    public void setReportsto(String reportsto) {
        this.reportsto = reportsto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
