/*
 * Holds one outlet's details as a serializable bean with a plain getter and setter per field and
 * no logic; ids are ints reading 0 until set and texts are Strings reading null. No equals or
 * hashCode is declared, so two OutletDetails with the same id are different entries in a HashSet
 * or as HashMap keys.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * An outlet (showroom) of the user's organisation.
 */
public class OutletDetails implements Serializable {

    private int id;
    private String name;
    private int brandID;
    private int cityID;
    private int companyID;
    private String description;
    /**
     * domain, logo and scSmLink are Strings stored exactly as set; nothing here checks their
     * format.
     */
    private String domain;
    private String logo;
    /**
     * An int code the class gives no meaning to; it reads 0 until set.
     */
    private int reportsToDesignation;
    private String scSmLink;
    /**
     * A String, unlike the int id fields above, so it is compared and stored as text.
     */
    private String senderID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getReportsToDesignation() {
        return reportsToDesignation;
    }

    public void setReportsToDesignation(int reportsToDesignation) {
        this.reportsToDesignation = reportsToDesignation;
    }

    public String getScSmLink() {
        return scSmLink;
    }

    public void setScSmLink(String scSmLink) {
        this.scSmLink = scSmLink;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }
}
