/*
 * Serializable data holder for one accessory. Each field is read and written only through its
 * getter and setter, with no checks, so unset numbers read 0, unset objects read null and selected
 * starts false.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.List;

/**
 * An accessory offered for a variant, as listed on the accessories screen; selected marks it as
 * chosen, and selectedAcc holds the names chosen before.
 */
public class AccessoriesModel implements Serializable {

    /**
     * accessoriesMasterId, id and variantId are separate ints with no link enforced between them,
     * and each is 0 until set.
     */
    private int accessoriesMasterId;
    private int id;
    private String name;
    /**
     * Unlike the numeric ids, the organization id is kept as text.
     */
    private String organizationId;
    private long originalCost;
    /**
     * originalCost and price are whole longs while priceMrp is a double, so only the MRP can hold
     * a fractional amount.
     */
    private long price;
    private String priceGroup;
    private double priceMrp;
    /**
     * For serialization to succeed, the list stored here must itself be serializable, such as an
     * ArrayList. The setter stores the caller's list rather than a copy, so later changes to that
     * list show through.
     */
    private List<String> selectedAcc;
    private boolean selected;
    /**
     * createdAt and updatedAt are kept as the text received and are not parsed into dates.
     */
    private String createdAt;
    private String image;
    private String updatedAt;
    private int variantId;

    public int getAccessoriesMasterId() {
        return accessoriesMasterId;
    }

    public void setAccessoriesMasterId(int accessoriesMasterId) {
        this.accessoriesMasterId = accessoriesMasterId;
    }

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

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public long getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(long originalCost) {
        this.originalCost = originalCost;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getPriceGroup() {
        return priceGroup;
    }

    public void setPriceGroup(String priceGroup) {
        this.priceGroup = priceGroup;
    }

    public double getPriceMrp() {
        return priceMrp;
    }

    public void setPriceMrp(double priceMrp) {
        this.priceMrp = priceMrp;
    }

    public List<String> getSelectedAcc() {
        return selectedAcc;
    }

    public void setSelectedAcc(List<String> selectedAcc) {
        this.selectedAcc = selectedAcc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getVariantId() {
        return variantId;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }
}
