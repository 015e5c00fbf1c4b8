/*
 * Holds one vehicle's catalogue data as plain fields with a getter and setter each, so it can be
 * filled piece by piece and passed on through Java serialization, since every field is a String,
 * int or boolean.
 */
package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * A vehicle: brand, model, segment and variant, with their ids and names.
 */
public class ProductModel implements Serializable {

    /**
     * An int id, so it reads 0 until setBrandID is called; the same holds for modelID, variantID
     * and segmentID.
     */
    private int brandID;
    private String brandName;
    /**
     * Kept as given; no getter or setter here checks or changes the text.
     */
    private String engineType;
    private int modelID;
    private String modelName;
    private String segmentName;
    private int variantID;
    private String variantName;
    /**
     * A flag kept alongside the data and changed only through setSelected; it starts false, and
     * nothing in this class ties it to the ids.
     */
    private boolean selected;
    /**
     * The description, image and icon strings stay null until set, so code that shows them has to
     * allow for null.
     */
    private String modelDescription;
    private String modelImage;
    private String segmentDescription;
    /**
     * segmentID and segmentName are set separately; setting one never changes the other.
     */
    private int segmentID;
    private String segmentIcon;

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public void setModelDescription(String modelDescription) {
        this.modelDescription = modelDescription;
    }

    public String getModelImage() {
        return modelImage;
    }

    public void setModelImage(String modelImage) {
        this.modelImage = modelImage;
    }

    public String getSegmentDescription() {
        return segmentDescription;
    }

    public void setSegmentDescription(String segmentDescription) {
        this.segmentDescription = segmentDescription;
    }

    public int getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(int segmentID) {
        this.segmentID = segmentID;
    }

    public String getSegmentIcon() {
        return segmentIcon;
    }

    public void setSegmentIcon(String segmentIcon) {
        this.segmentIcon = segmentIcon;
    }
}
