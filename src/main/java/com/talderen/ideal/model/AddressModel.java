/*
 * Serializable address holder with a getter and setter for each field and no validation.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A customer address of a lead, booking or delivery, with the ids of its city and locality.
 */
public class AddressModel implements Serializable {

    private String addressLine1;
    private String addressLine2;
    /**
     * City and locality are each held twice, as a name and as an id (cityID, localityID). Their
     * setters change one without the other, so callers must keep each pair in step.
     */
    private String city;
    private int cityID;
    private int id;
    private String locality;
    private int localityID;
    /**
     * The pincode is text, so leading zeros survive and no numeric range is checked.
     */
    private String pincode;
    /**
     * state is a plain name with no id beside it, unlike city and locality.
     */
    private String state;

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public int getLocalityID() {
        return localityID;
    }

    public void setLocalityID(int localityID) {
        this.localityID = localityID;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
