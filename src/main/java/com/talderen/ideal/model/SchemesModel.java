/*
 * Holds one scheme entry as plain fields with a getter and setter each; the same class serves
 * ordinary schemes and, through brokerageModel, the brokerage row, so which fields are filled
 * depends on the row.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.List;

/**
 * A scheme offered for a variant, as listed on the schemes screen; the brokerage row carries a
 * BrokerageModel instead.
 */
public class SchemesModel implements Serializable {

    /**
     * Null until setBrokerageModel is called, so readers must check it before use.
     */
    private BrokerageModel brokerageModel;
    private String carUsed;
    /**
     * corporate_name and corporatename_bonus keep their underscore spelling in both the fields and
     * the accessors, so code that looks them up by name must match that spelling.
     */
    private String corporate_name;
    private int id;
    /**
     * Two ids are kept, id and localSchemeID; both are ints that read 0 until set, and nothing
     * here keeps them in step.
     */
    private int localSchemeID;
    /**
     * name and schemeName are separate fields; setting one leaves the other unchanged.
     */
    private String name;
    /**
     * originalCost is a long while schemeCost and schemeMrp are doubles, so the original cost
     * holds whole units only.
     */
    private long originalCost;
    private double schemeCost;
    private double schemeMrp;
    private String schemeType;
    /**
     * The getter returns the stored list itself, not a copy, so changes made through it show in
     * this scheme; it is null until set.
     */
    private List<String> selectedSchemes;
    private boolean corporatename_bonus;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;
    /**
     * colorVariantID and variantID are separate int ids that default to 0.
     */
    private int colorVariantID;
    private String schemeName;
    private String status;
    private int variantID;

    public BrokerageModel getBrokerageModel() {
        return brokerageModel;
    }

    public void setBrokerageModel(BrokerageModel brokerageModel) {
        this.brokerageModel = brokerageModel;
    }

    public String getCarUsed() {
        return carUsed;
    }

    public void setCarUsed(String carUsed) {
        this.carUsed = carUsed;
    }

    public String getCorporate_name() {
        return corporate_name;
    }

    public void setCorporate_name(String corporate_name) {
        this.corporate_name = corporate_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocalSchemeID() {
        return localSchemeID;
    }

    public void setLocalSchemeID(int localSchemeID) {
        this.localSchemeID = localSchemeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(long originalCost) {
        this.originalCost = originalCost;
    }

    public double getSchemeCost() {
        return schemeCost;
    }

    public void setSchemeCost(double schemeCost) {
        this.schemeCost = schemeCost;
    }

    public double getSchemeMrp() {
        return schemeMrp;
    }

    public void setSchemeMrp(double schemeMrp) {
        this.schemeMrp = schemeMrp;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public List<String> getSelectedSchemes() {
        return selectedSchemes;
    }

    public void setSelectedSchemes(List<String> selectedSchemes) {
        this.selectedSchemes = selectedSchemes;
    }

    public boolean isCorporatename_bonus() {
        return corporatename_bonus;
    }

    public void setCorporatename_bonus(boolean corporatename_bonus) {
        this.corporatename_bonus = corporatename_bonus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getColorVariantID() {
        return colorVariantID;
    }

    public void setColorVariantID(int colorVariantID) {
        this.colorVariantID = colorVariantID;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }
}
