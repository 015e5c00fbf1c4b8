/*
 * Mutable record for one delivery. Scalar customer, finance and payment fields sit beside an
 * AddressModel and three lists: documents, delivery reasons and phone/email entries. Every field
 * is read and written through a plain accessor pair with no validation, so any mix of values,
 * including null lists, can be stored. The setters keep the objects passed in, so a caller that
 * later changes a list it handed over also changes this record. Java serialization of this object
 * also writes the nested address and the list elements, so those types must be serializable too.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The delivery of a lead: the customer, finance and payment details, documents, reasons,
 * contacts and address.
 */
public class DeliveryMasterModel implements Serializable {

    private String addAnotherReference;
    /**
     * Null until set; getAddressModel returns the stored instance, not a copy.
     */
    private AddressModel addressModel;
    /**
     * This field and paidAtDelivery are doubles that start at 0.0, which cannot be told apart from
     * an explicit zero.
     */
    private double amountFinanced;
    private String chasisNumber;
    private String customerPicWithCar;
    /**
     * An int, unlike the double amounts around it, so a caller holding a fractional quote must
     * cast or round it before calling setCustomerQuote.
     */
    private int customerQuote;
    /**
     * Dates are plain Strings; no format is parsed or checked here, so comparing or sorting them
     * depends on the text the caller stores.
     */
    private String deliveryDate;
    /**
     * Null until set, not an empty list, so callers that iterate it must check for null first.
     */
    private ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModels;
    private String deliveryRemarks;
    private String discountPemittedBy;
    /**
     * documentValue and documentValueType are free text, and nothing checks that they belong
     * together.
     */
    private String documentValue;
    private String documentValueType;
    private ArrayList<DocumentsModel> documentsModelArrayList;
    private String firstName;
    private int id;
    private String insuranceCompany;
    private String lastName;
    private double paidAtDelivery;
    private String pendingCommitment;
    /**
     * Holds the contact entries and follows the same rules as the other lists: null by default and
     * stored by reference.
     */
    private ArrayList<PhoneEmailModel> phoneEmailModelArrayList;
    private String profession;
    private String quoteDate;
    private String referenceTaken;
    private String salutation;
    /**
     * A primitive boolean, so an unset record reads as false rather than unknown.
     */
    private boolean sendThankYouNote;

    public String getAddAnotherReference() {
        return addAnotherReference;
    }

    public void setAddAnotherReference(String addAnotherReference) {
        this.addAnotherReference = addAnotherReference;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    public double getAmountFinanced() {
        return amountFinanced;
    }

    public void setAmountFinanced(double amountFinanced) {
        this.amountFinanced = amountFinanced;
    }

    public String getChasisNumber() {
        return chasisNumber;
    }

    public void setChasisNumber(String chasisNumber) {
        this.chasisNumber = chasisNumber;
    }

    public String getCustomerPicWithCar() {
        return customerPicWithCar;
    }

    public void setCustomerPicWithCar(String customerPicWithCar) {
        this.customerPicWithCar = customerPicWithCar;
    }

    public int getCustomerQuote() {
        return customerQuote;
    }

    public void setCustomerQuote(int customerQuote) {
        this.customerQuote = customerQuote;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public ArrayList<DeliveryFinanceReasonModel> getDeliveryFinanceReasonModels() {
        return deliveryFinanceReasonModels;
    }

    /**
     * Replaces the whole list rather than merging into it; passing null clears it.
     */
    public void setDeliveryFinanceReasonModels(ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModels) {
        this.deliveryFinanceReasonModels = deliveryFinanceReasonModels;
    }

    public String getDeliveryRemarks() {
        return deliveryRemarks;
    }

    public void setDeliveryRemarks(String deliveryRemarks) {
        this.deliveryRemarks = deliveryRemarks;
    }

    public String getDiscountPemittedBy() {
        return discountPemittedBy;
    }

    public void setDiscountPemittedBy(String discountPemittedBy) {
        this.discountPemittedBy = discountPemittedBy;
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
     * Returns the live list, so adding to it changes this record directly.
     */
    public ArrayList<DocumentsModel> getDocumentsModelArrayList() {
        return documentsModelArrayList;
    }

    public void setDocumentsModelArrayList(ArrayList<DocumentsModel> documentsModelArrayList) {
        this.documentsModelArrayList = documentsModelArrayList;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * id starts at 0 and nothing in this class assigns it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public double getPaidAtDelivery() {
        return paidAtDelivery;
    }

    public void setPaidAtDelivery(double paidAtDelivery) {
        this.paidAtDelivery = paidAtDelivery;
    }

    public String getPendingCommitment() {
        return pendingCommitment;
    }

    public void setPendingCommitment(String pendingCommitment) {
        this.pendingCommitment = pendingCommitment;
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

    public String getQuoteDate() {
        return quoteDate;
    }

    public void setQuoteDate(String quoteDate) {
        this.quoteDate = quoteDate;
    }

    public String getReferenceTaken() {
        return referenceTaken;
    }

    public void setReferenceTaken(String referenceTaken) {
        this.referenceTaken = referenceTaken;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    /**
     * The getter uses the is-prefix form, so bean-style tools see the property as
     * sendThankYouNote.
     */
    public boolean isSendThankYouNote() {
        return sendThankYouNote;
    }

    public void setSendThankYouNote(boolean sendThankYouNote) {
        this.sendThankYouNote = sendThankYouNote;
    }
}
