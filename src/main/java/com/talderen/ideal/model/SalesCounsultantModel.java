/*
 * Holds a user record as flat fields with a getter and setter each; since all fields are Strings
 * or ints, the object serializes as a whole.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * The sales consultant (user) a lead is assigned to.
 */
public class SalesCounsultantModel implements Serializable {

    /**
     * The name is stored in three parts; unlike User, this class has no method that joins them, so
     * callers build the displayed name themselves.
     */
    private String firstName;
    private String lastName;
    private String salutation;
    private String addId;
    /**
     * An int status code kept alongside the String status field; the two are stored apart, and
     * setting one never changes the other.
     */
    private int appIdStatus;
    /**
     * createdOn, updatedOn, deletedAt and dob are kept as raw strings; deletedAt stays null until
     * it is set.
     */
    private String createdOn;
    private String deletedAt;
    private String dob;
    private String employeeId;
    private String gender;
    /**
     * The user's id is an int, while addId, employeeId and reportsTo are Strings; reportsTo holds
     * whatever value the setter receives and is not linked to another object here.
     */
    private int id;
    /**
     * The organization is stored as an int id, not as an object.
     */
    private int organization;
    private String phone;
    private String reportsTo;
    private String status;
    /**
     * An int that reads 0 until setType is called, so a type of 0 cannot be told apart from an
     * unset one.
     */
    private int type;
    private String updatedOn;
    private String userName;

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

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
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

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReportsTo() {
        return reportsTo;
    }

    public void setReportsTo(String reportsTo) {
        this.reportsTo = reportsTo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
