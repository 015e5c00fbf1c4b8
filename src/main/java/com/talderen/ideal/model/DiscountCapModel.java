/*
 * Mutable record that ties a cap to an organisation and a variant by their int ids, set and read
 * only through plain accessors with no checks. All fields are primitives or Strings, so it goes
 * through Java serialization as is.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * The highest discount allowed for a variant in an organisation.
 */
public class DiscountCapModel implements Serializable {

    /**
     * Stored as an int, so a cap with a fractional part cannot be represented; it is 0 until set.
     */
    private int discountCap;
    /**
     * Timestamps are kept as unparsed text.
     */
    private String createdAt;
    private int id;
    private int organisationID;
    private String updatedAt;
    private int variantId;

    public int getDiscountCap() {
        return discountCap;
    }

    public void setDiscountCap(int discountCap) {
        this.discountCap = discountCap;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(int organisationID) {
        this.organisationID = organisationID;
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
