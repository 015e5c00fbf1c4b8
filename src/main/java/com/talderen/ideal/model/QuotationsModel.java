/*
 * Holds one priced line of a quotation as plain fields, mixing whole-number values (amount and
 * discount as long) with fractional ones (price, scheme cost and MRP as double).
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * One row of a quotation: a price or scheme (priceOrSchemeType/ID) with its amount, discount and
 * costs; free and upfront mark free and upfront schemes.
 */
public class QuotationsModel implements Serializable {

    /**
     * A long, so it holds whole units only; adding it to price, a double, widens it to double,
     * e.g. 1500 plus 99.5 gives 1599.5.
     */
    private long amount;
    private String createdAt;
    private String description;
    private long discount;
    private double price;
    /**
     * The id and its type are independent strings; nothing here checks that they match each other.
     */
    private String priceOrSchemeID;
    private String priceOrSchemeType;
    /**
     * schemeCost and schemeMRP are separate values; neither is derived from price or amount in
     * this class.
     */
    private double schemeCost;
    private double schemeMRP;
    /**
     * Both flags start false, so a row is neither free nor upfront until setFree or setUpfront
     * changes it; the two are independent and can both be true.
     */
    private boolean free;
    private boolean upfront;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDiscount() {
        return discount;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceOrSchemeID() {
        return priceOrSchemeID;
    }

    public void setPriceOrSchemeID(String priceOrSchemeID) {
        this.priceOrSchemeID = priceOrSchemeID;
    }

    public String getPriceOrSchemeType() {
        return priceOrSchemeType;
    }

    public void setPriceOrSchemeType(String priceOrSchemeType) {
        this.priceOrSchemeType = priceOrSchemeType;
    }

    public double getSchemeCost() {
        return schemeCost;
    }

    public void setSchemeCost(double schemeCost) {
        this.schemeCost = schemeCost;
    }

    public double getSchemeMRP() {
        return schemeMRP;
    }

    public void setSchemeMRP(double schemeMRP) {
        this.schemeMRP = schemeMRP;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isUpfront() {
        return upfront;
    }

    public void setUpfront(boolean upfront) {
        this.upfront = upfront;
    }
}
