/*
 * Describes one priced offer line, with amount, discount and price held as strings, scheme and MRP
 * figures as doubles, ids as ints, and flags for selected, free and upfront. Identity for sets and
 * maps comes from equals and hashCode, which both use the same ten fields: the price group,
 * amount, name, discount, price, scheme type and name, and the three double figures. Ids, city,
 * currency, applicability, organization, flags, editable fields and original cost play no part.
 * Toggling a flag on an offer stored in a HashSet therefore keeps it findable.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model for Offer Detail
 */
public class OfferDetailModel implements Serializable {
    private String priceGroup;
    private String amount;
    /**
     * Starts as an empty string rather than null, so getDiscount returns "" until set. setDiscount
     * can still store null, and equals and hashCode handle that.
     */
    private String discount = "";
    private String name;
    private int id;
    private int variantId;
    private String city;
    private String currency;
    private String applicability;
    private String organizationId;
    /**
     * The setter writes this field through its bare name because the parameter is called selected,
     * not isSelected.
     */
    private boolean isSelected;
    private boolean isFree;
    private String price;
    /**
     * Stored and returned by reference and never copied, so changes made through the returned list
     * alter this offer.
     */
    private ArrayList<String> editableFields;
    private boolean isUpfront;
    /**
     * A long, unlike the double cost figures below, and it is outside equals and hashCode.
     */
    private long originalCost;

    private int accessoriesMasterId;
    private double priceMrp;
    private String schemeType;
    private double schemeMrp;
    private double schemeCost;
    private String schemeName;

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public double getSchemeMrp() {
        return schemeMrp;
    }

    public void setSchemeMrp(double schemeMrp) {
        this.schemeMrp = schemeMrp;
    }

    public double getSchemeCost() {
        return schemeCost;
    }

    public void setSchemeCost(double schemeCost) {
        this.schemeCost = schemeCost;
    }

    public int getAccessoriesMasterId() {
        return accessoriesMasterId;
    }

    public void setAccessoriesMasterId(int accessoriesMasterId) {
        this.accessoriesMasterId = accessoriesMasterId;
    }

    public double getPriceMrp() {
        return priceMrp;
    }

    public void setPriceMrp(double priceMrp) {
        this.priceMrp = priceMrp;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVariantId() {
        return variantId;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public String getPriceGroup() {
        return priceGroup;
    }

    public void setPriceGroup(String priceGroup) {
        this.priceGroup = priceGroup;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getApplicability() {
        return applicability;
    }

    public void setApplicability(String applicability) {
        this.applicability = applicability;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ArrayList<String> getEditableFields() {
        return editableFields;
    }

    public void setEditableFields(ArrayList<String> editableFields) {
        this.editableFields = editableFields;
    }

    public boolean isUpfront() {
        return isUpfront;
    }

    public void setUpfront(boolean upfront) {
        isUpfront = upfront;
    }

    public long getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(long originalCost) {
        this.originalCost = originalCost;
    }

    /**
     * Two offers with ids 1 and 2 but the same ten compared fields are equal, because id is never
     * checked. The class check makes a subclass instance unequal to a plain one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OfferDetailModel that = (OfferDetailModel) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. This matches the
        // bit patterns hashCode uses, so equal offers never hash apart.
        if (Double.compare(that.priceMrp, priceMrp) != 0) return false;
        if (Double.compare(that.schemeMrp, schemeMrp) != 0) return false;
        if (Double.compare(that.schemeCost, schemeCost) != 0) return false;
        // Null-safe string check: two nulls match, a null against a value does not, and otherwise
        // String.equals decides.
        if (priceGroup != null ? !priceGroup.equals(that.priceGroup) : that.priceGroup != null)
            return false;
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (discount != null ? !discount.equals(that.discount) : that.discount != null)
            return false;
        if (schemeType != null ? !schemeType.equals(that.schemeType) : that.schemeType != null)
            return false;

        if (schemeName != null ? !schemeName.equals(that.schemeName) : that.schemeName != null)
            return false;
        return price != null ? price.equals(that.price) : that.price == null;

    }

    /**
     * Standard 31-multiplier hash. Each step multiplies the running result by 31 and adds the next
     * field's hash, over the fields equals compares, so equal offers hash alike. Null strings add 0.
     * Int overflow wraps silently, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        // Field order matters here: swapping two fields' positions changes every hash value but
        // not equality.
        result = priceGroup != null ? priceGroup.hashCode() : 0;
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (discount != null ? discount.hashCode() : 0);
        // A double is hashed by folding its 64 bits into 32 with an XOR of the high and low
        // halves. For 1.0 the bits are 0x3FF0000000000000 and folding gives 0x3FF00000, while 0.0
        // adds 0.
        temp = Double.doubleToLongBits(priceMrp);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (schemeType != null ? schemeType.hashCode() : 0);
        temp = Double.doubleToLongBits(schemeMrp);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(schemeCost);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (schemeName != null ? schemeName.hashCode() : 0);

        // Price is folded in last, after the scheme fields, which is a different order from
        // equals. The order only affects the hash value, not its consistency with equals.
        result = 31 * result + (price != null ? price.hashCode() : 0);
        return result;
    }
}
