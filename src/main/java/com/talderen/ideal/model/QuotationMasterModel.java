/*
 * Groups a quotation's header values with its rows, held as an ArrayList of QuotationsModel; since
 * ArrayList and QuotationsModel are both serializable, the header and its rows are serialized
 * together.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A quotation of a lead for one variant and color, with its rows.
 */
public class QuotationMasterModel implements Serializable {

    private String bookingColor;
    private String bookingModel;
    private String bookingvariant;
    /**
     * colorID and variantID are int ids that read 0 until set, while the booking color, model and
     * variant are kept as separate text.
     */
    private int colorID;
    /**
     * Stored as the raw string given; this class does not parse or check dates.
     */
    private String createdAt;
    private String name;
    private ArrayList<QuotationsModel> quotationsModelArrayList;
    private String remark;
    private int variantID;

    public String getBookingColor() {
        return bookingColor;
    }

    public void setBookingColor(String bookingColor) {
        this.bookingColor = bookingColor;
    }

    public String getBookingModel() {
        return bookingModel;
    }

    public void setBookingModel(String bookingModel) {
        this.bookingModel = bookingModel;
    }

    public String getBookingvariant() {
        return bookingvariant;
    }

    public void setBookingvariant(String bookingvariant) {
        this.bookingvariant = bookingvariant;
    }

    public int getColorID() {
        return colorID;
    }

    public void setColorID(int colorID) {
        this.colorID = colorID;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this quotation; it is null until setQuotationsModelArrayList is called.
     */
    public ArrayList<QuotationsModel> getQuotationsModelArrayList() {
        return quotationsModelArrayList;
    }

    public void setQuotationsModelArrayList(ArrayList<QuotationsModel> quotationsModelArrayList) {
        this.quotationsModelArrayList = quotationsModelArrayList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }
}
