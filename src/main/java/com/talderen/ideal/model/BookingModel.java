/*
 * Holds one booking's values as a mutable, serializable bean. Each private field is read and
 * written only through its own getter and setter, with no validation, defaults or derived values.
 * The id fields are ints that read 0 until set. The money, delivery and colour fields are plain
 * Strings, so callers must parse them. The nested address is kept by reference next to the
 * separate addressID and localityID ints, and nothing here keeps those in step.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * Default Java serialization writes every field below. Serializing an instance therefore fails
 * with NotSerializableException if addressModel is set to an object that is not Serializable.
 */
public class BookingModel implements Serializable {

    private String salutation;
    private String firstName;
    private String lastName;
    /**
     * Unset ints read 0, so this class alone cannot tell an unset id from a real id of 0.
     */
    private int localityID;
    private int addressID;

    private String profession;
    private int bankID;
    private String dsaName;
    private String dsaMobile;
    private String exchangeType;
    private String expectedDelivery;
    /**
     * Kept as text exactly as given, with no numeric check or rounding, so "1,000" and "1000" are
     * stored as two different values.
     */
    private String amountCollected;
    /**
     * Set and returned by reference, so changes made through the returned object also show up in
     * this booking.
     */
    private AddressModel addressModel;

    private String purchaseValue;
    private String purchaseMode;
    /**
     * The vechile spelling carries into getVechileColor and setVechileColor. Renaming the field
     * also changes the default Java serialized form.
     */
    private String vechileColor;
    private String financeType;

    private int id;
    private int leadID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeadID() {
        return leadID;
    }

    public void setLeadID(int leadID) {
        this.leadID = leadID;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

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

    public int getLocalityID() {
        return localityID;
    }

    public void setLocalityID(int localityID) {
        this.localityID = localityID;
    }

    public int getAddressID() {
        return addressID;
    }

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public String getVechileColor() {
        return vechileColor;
    }

    public void setVechileColor(String vechileColor) {
        this.vechileColor = vechileColor;
    }

    public String getFinanceType() {
        return financeType;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
    }

    public String getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(String purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public int getBankID() {
        return bankID;
    }

    public void setBankID(int bankID) {
        this.bankID = bankID;
    }

    public String getDsaName() {
        return dsaName;
    }

    public void setDsaName(String dsaName) {
        this.dsaName = dsaName;
    }

    public String getDsaMobile() {
        return dsaMobile;
    }

    public void setDsaMobile(String dsaMobile) {
        this.dsaMobile = dsaMobile;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getExpectedDelivery() {
        return expectedDelivery;
    }

    public void setExpectedDelivery(String expectedDelivery) {
        this.expectedDelivery = expectedDelivery;
    }

    public String getAmountCollected() {
        return amountCollected;
    }

    public void setAmountCollected(String amountCollected) {
        this.amountCollected = amountCollected;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }
}
