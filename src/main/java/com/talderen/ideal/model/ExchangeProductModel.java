/*
 * Mutable record of one exchange vehicle. It groups the vehicle description (color, year, milage,
 * ownership, tyres, registration), three prices, the payment mode, a nested ProductModel and eight
 * image Strings. Each field is read and written only through a plain accessor pair with no
 * cross-field checks, so nothing here keeps quotedPrice, expectedPrice and purchasePrice
 * consistent. The nested ProductModel is stored by reference and is written along with this object
 * under Java serialization, so it must be serializable too.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * The customer's old vehicle offered in exchange: the vehicle, its condition, prices, payment
 * mode and photo URLs.
 */
public class ExchangeProductModel implements Serializable {

    private String color;
    /**
     * The three prices are longs, so they hold whole amounts only; each is 0 until set.
     */
    private long expectedPrice;
    private int id;
    /**
     * Each image field is a String pointing to a photo; each is null until set, and no format is
     * checked here.
     */
    private String imageCarBack;
    private String imageCarFront;
    private String imageCarInterior;
    private String imageCarLeft;
    private String imageCarRight;
    private String imageInsurance;
    private String imageRcBack;
    private String imageRcFront;
    /**
     * Kept as text; no date parsing or validity check happens here.
     */
    private String insuranceValidity;
    /**
     * milage, modelYear and tyreLife are ints with no range check, so 0 means either unset or an
     * explicit zero.
     */
    private int milage;
    private int modelYear;
    private String ownership;
    /**
     * Free text: no fixed set of modes is enforced here.
     */
    private String paymentMode;
    /**
     * Null until set; the getter returns the stored instance, so changes made through it show up
     * in this record.
     */
    private ProductModel productModel;
    private long purchasePrice;
    private long quotedPrice;
    /**
     * Stored as given, with no format or uniqueness check.
     */
    private String registrationNumber;
    private int tyreLife;
    /**
     * Free text, kept apart from the numeric tyreLife.
     */
    private String tyreReplacement;
    /**
     * An int id kept beside productModel; this class does not check that the two describe the same
     * variant.
     */
    private int variantID;
    /**
     * Uses createdOn/updatedOn, where the approval and cap records use createdAt/updatedAt; all of
     * them are plain Strings.
     */
    private String createdOn;
    private String updatedOn;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(long expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageCarBack() {
        return imageCarBack;
    }

    public void setImageCarBack(String imageCarBack) {
        this.imageCarBack = imageCarBack;
    }

    public String getImageCarFront() {
        return imageCarFront;
    }

    public void setImageCarFront(String imageCarFront) {
        this.imageCarFront = imageCarFront;
    }

    public String getImageCarInterior() {
        return imageCarInterior;
    }

    public void setImageCarInterior(String imageCarInterior) {
        this.imageCarInterior = imageCarInterior;
    }

    public String getImageCarLeft() {
        return imageCarLeft;
    }

    public void setImageCarLeft(String imageCarLeft) {
        this.imageCarLeft = imageCarLeft;
    }

    public String getImageCarRight() {
        return imageCarRight;
    }

    public void setImageCarRight(String imageCarRight) {
        this.imageCarRight = imageCarRight;
    }

    public String getImageInsurance() {
        return imageInsurance;
    }

    public void setImageInsurance(String imageInsurance) {
        this.imageInsurance = imageInsurance;
    }

    public String getImageRcBack() {
        return imageRcBack;
    }

    public void setImageRcBack(String imageRcBack) {
        this.imageRcBack = imageRcBack;
    }

    public String getImageRcFront() {
        return imageRcFront;
    }

    public void setImageRcFront(String imageRcFront) {
        this.imageRcFront = imageRcFront;
    }

    public String getInsuranceValidity() {
        return insuranceValidity;
    }

    public void setInsuranceValidity(String insuranceValidity) {
        this.insuranceValidity = insuranceValidity;
    }

    public int getMilage() {
        return milage;
    }

    public void setMilage(int milage) {
        this.milage = milage;
    }

    public int getModelYear() {
        return modelYear;
    }

    public void setModelYear(int modelYear) {
        this.modelYear = modelYear;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
    }

    public long getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(long purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public long getQuotedPrice() {
        return quotedPrice;
    }

    public void setQuotedPrice(long quotedPrice) {
        this.quotedPrice = quotedPrice;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public int getTyreLife() {
        return tyreLife;
    }

    public void setTyreLife(int tyreLife) {
        this.tyreLife = tyreLife;
    }

    public String getTyreReplacement() {
        return tyreReplacement;
    }

    public void setTyreReplacement(String tyreReplacement) {
        this.tyreReplacement = tyreReplacement;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
