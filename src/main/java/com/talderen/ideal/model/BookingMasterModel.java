/*
 * Serializable data holder for one booking. It is filled and read only through getters and
 * setters, which store and return values as given, with no validation or copying. Nested objects
 * and lists stay null and numbers stay 0 until set. Readers must therefore check for null before
 * using the address, bank, cancellation, color, documents, finance reasons or contacts.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The booking of a lead: the buyer, purchase and finance details, exchange, payment, color,
 * address, contacts, documents and reasons.
 */
public class BookingMasterModel implements Serializable {

    /**
     * The object can only be serialized if every nested model and list element is serializable
     * too; AddressModel, BankModel and BookingCancellationModel are.
     */
    private AddressModel addressModel;
    /**
     * amountCollected is a double while customerQuote is an int, so only the collected amount can
     * carry a fraction; purchaseValue, by contrast, is text.
     */
    private double amountCollected;
    /**
     * The bank is held as an object, with otherBank as a separate free-text field, and nothing
     * here makes the two exclusive.
     */
    private BankModel bankModel;
    /**
     * Stays null until a cancellation request is set, so its approval status can't be read without
     * a null check.
     */
    private BookingCancellationModel bookingCancellationModel;
    /**
     * bookingDate, quoteDate, expectedDelivery and createdAt are strings kept as received; no date
     * parsing or ordering is done here.
     */
    private String bookingDate;
    /**
     * The color is kept twice, as colorModel and as vehicleColorID, and setting one leaves the
     * other unchanged.
     */
    private ColorModel colorModel;
    private String createdAt;
    private int customerQuote;
    /**
     * documentValue and documentValueType are a pair of plain strings with nothing tying them
     * together.
     */
    private String documentValue;
    private String documentValueType;
    /**
     * Declared as ArrayList, a serializable type, rather than List. The setter keeps the list
     * passed in, so the caller and this model share it.
     */
    private ArrayList<DocumentsModel> documentsModelArrayList;
    /**
     * dsaName and dsaMobile are separate strings and may be set independently.
     */
    private String dsaMobile;
    private String dsaName;
    private String exchangeType;
    private String expectedDelivery;
    private ArrayList<FinanceReasonModel> financeReasonModels;
    /**
     * financeType sits beside the free-text otherFinance and the financeReasonModels list, and
     * each is set on its own.
     */
    private String financeType;
    private String firstName;
    private int id;
    private String lastName;
    private String otherBank;
    private String otherFinance;
    /**
     * The contacts list follows the same rule as the documents list: it is stored and returned by
     * reference and is null until set.
     */
    private ArrayList<PhoneEmailModel> phoneEmailModelArrayList;
    private String profession;
    private String purchaseMode;
    private String purchaseValue;
    private String quoteDate;
    /**
     * salutation, firstName and lastName are held separately, and no full name is built here.
     */
    private String salutation;
    private int vehicleColorID;

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    public double getAmountCollected() {
        return amountCollected;
    }

    public void setAmountCollected(double amountCollected) {
        this.amountCollected = amountCollected;
    }

    public BankModel getBankModel() {
        return bankModel;
    }

    public void setBankModel(BankModel bankModel) {
        this.bankModel = bankModel;
    }

    public BookingCancellationModel getBookingCancellationModel() {
        return bookingCancellationModel;
    }

    public void setBookingCancellationModel(BookingCancellationModel bookingCancellationModel) {
        this.bookingCancellationModel = bookingCancellationModel;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public ColorModel getColorModel() {
        return colorModel;
    }

    public void setColorModel(ColorModel colorModel) {
        this.colorModel = colorModel;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getCustomerQuote() {
        return customerQuote;
    }

    public void setCustomerQuote(int customerQuote) {
        this.customerQuote = customerQuote;
    }

    public String getDocumentValue() {
        return documentValue;
    }

    public void setDocumentValue(String documentValue) {
        this.documentValue = documentValue;
    }

    public String getDocumentValueType() {
        return documentValueType;
    }

    public void setDocumentValueType(String documentValueType) {
        this.documentValueType = documentValueType;
    }

    /**
     * Returns the live list, so adding to it changes this booking directly.
     */
    public ArrayList<DocumentsModel> getDocumentsModelArrayList() {
        return documentsModelArrayList;
    }

    public void setDocumentsModelArrayList(ArrayList<DocumentsModel> documentsModelArrayList) {
        this.documentsModelArrayList = documentsModelArrayList;
    }

    public String getDsaMobile() {
        return dsaMobile;
    }

    public void setDsaMobile(String dsaMobile) {
        this.dsaMobile = dsaMobile;
    }

    public String getDsaName() {
        return dsaName;
    }

    public void setDsaName(String dsaName) {
        this.dsaName = dsaName;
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

    public ArrayList<FinanceReasonModel> getFinanceReasonModels() {
        return financeReasonModels;
    }

    public void setFinanceReasonModels(ArrayList<FinanceReasonModel> financeReasonModels) {
        this.financeReasonModels = financeReasonModels;
    }

    public String getFinanceType() {
        return financeType;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getOtherBank() {
        return otherBank;
    }

    public void setOtherBank(String otherBank) {
        this.otherBank = otherBank;
    }

    public String getOtherFinance() {
        return otherFinance;
    }

    public void setOtherFinance(String otherFinance) {
        this.otherFinance = otherFinance;
    }

    public ArrayList<PhoneEmailModel> getPhoneEmailModelArrayList() {
        return phoneEmailModelArrayList;
    }

    public void setPhoneEmailModelArrayList(ArrayList<PhoneEmailModel> phoneEmailModelArrayList) {
        this.phoneEmailModelArrayList = phoneEmailModelArrayList;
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

    public String getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(String purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public String getQuoteDate() {
        return quoteDate;
    }

    public void setQuoteDate(String quoteDate) {
        this.quoteDate = quoteDate;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public int getVehicleColorID() {
        return vehicleColorID;
    }

    public void setVehicleColorID(int vehicleColorID) {
        this.vehicleColorID = vehicleColorID;
    }
}
