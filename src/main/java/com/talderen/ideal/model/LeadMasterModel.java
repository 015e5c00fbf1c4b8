/*
 * Gathers everything known about one lead into a single serializable holder: the lead record and
 * its listing entry, quotations, booking, delivery, address, products, contacts, follow-ups,
 * discount data, shared documents, receipt reasons and a reference lead id. No logic runs here,
 * and each field is read and written through a plain getter and setter. Every field stays null
 * until its setter is called. Two accessor pairs, getProductModel/setProductModel and
 * getProductModelArrayList/setProductModelArrayList, share one list field, so either pair sees
 * what the other wrote. Lists are kept by reference and never copied.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LeadMasterModel implements Serializable{

    /**
     * Declared ahead of the field it reads, and returns null until setDiscountCapModel is called.
     */
    public DiscountCapModel getDiscountCapModel() {
        return discountCapModel;
    }

    public void setDiscountCapModel(DiscountCapModel discountCapModel) {
        this.discountCapModel = discountCapModel;
    }

    private LeadModel leadModel;
    private LeadListingModel leadListingModel;
    private ArrayList<QuotationMasterModel> quotationMasterModelArrayList;

    /**
     * A single FollowupModel kept apart from the followupModels list, so setting a test drive
     * never adds to or replaces that list.
     */
    private FollowupModel testDriveModel;
    private BookingMasterModel bookingMasterModel;
    private DeliveryMasterModel deliveryMasterModel;
    private AddressModel addressModel;
   private ExchangeProductModel exchangeProductModel;
    private ArrayList<PhoneEmailModel> phoneEmailModelArrayList;
    private ArrayList<ProductModel> productModelArrayList;
    /**
     * Holds a list even though its accessors are named in the singular, and getBrokerageModel
     * returns this list itself.
     */
    private ArrayList<BrokerageModel> brokerageModel;
    private ArrayList<FollowupModel> followupModels;
    private ProductModel existingProductModel;
    /**
     * Named exactly like its type. Inside this class the bare name in an expression resolves to
     * this field, which is why the getter and setter can use it without this.
     */
    private DiscountApprovalModel DiscountApprovalModel;
    private ShareDocumentModel shareDocumentModel;
    private DiscountCapModel discountCapModel;
    private String referenceLeadID;
    private ArrayList<ReceiptReason> receiptReasonArrayList;

    public LeadModel getLeadModel() {
        return leadModel;
    }

    public void setLeadModel(LeadModel leadModel) {
        this.leadModel = leadModel;
    }

    public LeadListingModel getLeadListingModel() {
        return leadListingModel;
    }

    public void setLeadListingModel(LeadListingModel leadListingModel) {
        this.leadListingModel = leadListingModel;
    }

    /**
     * Returns the stored list itself, so adding a quotation to the result changes this model
     * without a setter call. Callers must check for null because no list is created by default.
     */
    public ArrayList<QuotationMasterModel> getQuotationMasterModelArrayList() {
        return quotationMasterModelArrayList;
    }

    public void setQuotationMasterModelArrayList(ArrayList<QuotationMasterModel> quotationMasterModelArrayList) {
        this.quotationMasterModelArrayList = quotationMasterModelArrayList;
    }

    /**
     * Reads the same productModelArrayList field as getProductModelArrayList.
     */
    public ArrayList<ProductModel> getProductModel() {
        return productModelArrayList;
    }

    /**
     * Writes the field shared with setProductModelArrayList, so whichever of the two setters runs
     * last decides the list that both getters return.
     */
    public void setProductModel(ArrayList<ProductModel> productModel) {
        this.productModelArrayList = productModel;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    public ExchangeProductModel getExchangeProductModel() {
        return exchangeProductModel;
    }

    public void setExchangeProductModel(ExchangeProductModel exchangeProductModel) {
        this.exchangeProductModel = exchangeProductModel;
    }

    public ArrayList<PhoneEmailModel> getPhoneEmailModelArrayList() {
        return phoneEmailModelArrayList;
    }

    public void setPhoneEmailModelArrayList(ArrayList<PhoneEmailModel> phoneEmailModelArrayList) {
        this.phoneEmailModelArrayList = phoneEmailModelArrayList;
    }

    public ArrayList<ProductModel> getProductModelArrayList() {
        return productModelArrayList;
    }

    public void setProductModelArrayList(ArrayList<ProductModel> productModelArrayList) {
        this.productModelArrayList = productModelArrayList;
    }

    public ArrayList<FollowupModel> getFollowupModels() {
        return followupModels;
    }

    public void setFollowupModels(ArrayList<FollowupModel> followupModels) {
        this.followupModels = followupModels;
    }

    public ProductModel getExistingProductModel() {
        return existingProductModel;
    }

    public void setExistingProductModel(ProductModel existingProductModel) {
        this.existingProductModel = existingProductModel;
    }

    public BookingMasterModel getBookingMasterModel() {
        return bookingMasterModel;
    }

    public void setBookingMasterModel(BookingMasterModel bookingMasterModel) {
        this.bookingMasterModel = bookingMasterModel;
    }

    public DeliveryMasterModel getDeliveryMasterModel() {
        return deliveryMasterModel;
    }

    public void setDeliveryMasterModel(DeliveryMasterModel deliveryMasterModel) {
        this.deliveryMasterModel = deliveryMasterModel;
    }

    public FollowupModel getTestDriveModel() {
        return testDriveModel;
    }

    public void setTestDriveModel(FollowupModel testDriveModel) {
        this.testDriveModel = testDriveModel;
    }

    public DiscountApprovalModel getDiscountApprovalModel() {
        return DiscountApprovalModel;
    }

    public void setDiscountApprovalModel(DiscountApprovalModel discountApprovalModel) {
        // Assigns to the field, not the parameter: the two names differ only in the case of the
        // first letter, so no this prefix is needed.
        DiscountApprovalModel = discountApprovalModel;
    }

    public ShareDocumentModel getShareDocumentModel() {
        return shareDocumentModel;
    }

    public void setShareDocumentModel(ShareDocumentModel shareDocumentModel) {
        this.shareDocumentModel = shareDocumentModel;
    }

    public String getReferenceLeadID() {
        return referenceLeadID;
    }

    /**
     * Stored as given with no parsing or check, so null or an empty string is kept as it is.
     */
    public void setReferenceLeadID(String referenceLeadID) {
        this.referenceLeadID = referenceLeadID;
    }


    public ArrayList<BrokerageModel> getBrokerageModel() {
        return brokerageModel;
    }

    public void setBrokerageModel(ArrayList<BrokerageModel> brokerageModel) {
        this.brokerageModel = brokerageModel;
    }

    public ArrayList<ReceiptReason> getReceiptReasonArrayList() {
        return receiptReasonArrayList;
    }

    public void setReceiptReasonArrayList(ArrayList<ReceiptReason> receiptReasonArrayList) {
        this.receiptReasonArrayList = receiptReasonArrayList;
    }
}
