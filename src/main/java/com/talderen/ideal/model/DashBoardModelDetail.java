/*
 * Holds the data for one dashboard detail entry as a serializable bean. Titles, ids, counts, month
 * values and percentage are all Strings, set and read without parsing or checks. The selection
 * flag and the ordered header summary map are the only state that is not a String.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class DashBoardModelDetail implements Serializable {
    private String title;
    private String organizationName;
    private String productID;
    private String productName;
    /**
     * leadsCount and percentage are text and read null when unset. Summing or sorting them needs a
     * numeric parse first.
     */
    private String leadsCount;
    private String headerValue;
    /**
     * Declared as LinkedHashMap, so iteration returns summary entries in insertion order. The map
     * is stored and returned by reference, so later edits by any holder are shared.
     */
    private LinkedHashMap<String, String> headerSummaryHashMap;
    private String bucketType;
    private String percentage;
    private String lastMonth;
    /**
     * The privious spelling carries into getPriviousMonth and setPriviousMonth, which are the
     * names callers use.
     */
    private String priviousMonth;
    /**
     * The capitalised field is still reached through isSelected and setSelected, and it reads
     * false until set.
     */
    private boolean Selected;
    private String action;
    private String organizationID;
    private String modelImage;

    public String getModelImage() {
        return modelImage;
    }

    public void setModelImage(String modelImage) {
        this.modelImage = modelImage;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getPriviousMonth() {
        return priviousMonth;
    }

    public void setPriviousMonth(String priviousMonth) {
        this.priviousMonth = priviousMonth;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getBucketType() {
        return bucketType;
    }

    public void setBucketType(String bucketType) {
        this.bucketType = bucketType;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLeadsCount() {
        return leadsCount;
    }

    public void setLeadsCount(String leadsCount) {
        this.leadsCount = leadsCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    public LinkedHashMap<String, String> getHeaderSummaryHashMap() {
        return headerSummaryHashMap;
    }

    public void setHeaderSummaryHashMap(LinkedHashMap<String, String> headerSummaryHashMap) {
        this.headerSummaryHashMap = headerSummaryHashMap;
    }
}
