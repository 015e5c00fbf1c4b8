/*
 * Holds the values for one dashboard tile as a serializable bean with three constructors and a
 * getter and setter per field. Displayed counts are Strings. currentMonthTotalCount,
 * previousMonthTotalCount, percentChangeTotal and lastMonthDateCount are doubles, and nothing here
 * derives one from another. A tile can nest one DashBoardModelDetail and a map from String keys to
 * lists of them. Flags such as selected, hasData, isFlipable and isReversePercentage default to
 * false and are only stored, never acted on here.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DashboardModel implements Serializable {
    private String priviousMonthCount;
    private String currentMonthCount;
    /**
     * The capital-S field is reached through getStatus and setStatus. Both argument constructors
     * fill it from their status parameter.
     */
    private String Status;
    private String lastMonthDetail;
    private boolean selected;
    private String LastMonthLeadCount;
    private String totalFTMLeadCount;
    private String ReferralFTMLeadCount;
    private String ActivityFTMLeadCount;
    private String OthersFTMLeadCount;
    private String TeleinFTMLeadCount;
    private String WalkinFTMLeadCount;
    private String TotalActiveLeadCount;
    private String ActiveHotLeadCount;
    /**
     * A plain HashMap, so unlike the LinkedHashMap inside DashBoardModelDetail, its keys come back
     * in no guaranteed order. The map and its lists are held by reference, so edits made through
     * the getter change this model.
     */
    private HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData;
    private DashBoardModelDetail dashBoardModelDetail;
    /**
     * These doubles default to 0.0 and are set independently. percentChangeTotal is not recomputed
     * when a total changes, so code that updates current 10 and previous 8 must also set the
     * percentage itself.
     */
    private double currentMonthTotalCount;
    private double previousMonthTotalCount;
    private double percentChangeTotal;
    private String title;
    private double lastMonthDateCount;
    private boolean hasData;
    /**
     * Only stored and read here, and reads 0 on any instance built without setViewType.
     */
    private int viewType;

    // Ftd key
    private String moreThanDays;
    /**
     * Like moreThanDays and followupFTD, this is free text with no format check, reading null
     * until set.
     */
    private String lastDay;
    private String followupFTD;
    private String followupType;
    /**
     * The array is stored and returned as the same reference, so writing into the returned array
     * changes this model's titles. The accessors keep the m prefix: getmFollowupTrackerTitle and
     * setmFollowupTrackerTitle.
     */
    private String[] mFollowupTrackerTitle;
    private boolean hasFTDFrontTile;

    /**
     * Booleans named with an is prefix get accessors isReversePercentage/setReversePercentage and
     * isFlipable/setFlipable. Bean introspection therefore sees the properties reversePercentage
     * and flipable.
     */
    private boolean isReversePercentage;
    private boolean isFlipable;
    /**
     * Values come in sets of three per suffix (CM, TillDate, LM), plus value12CM and value22CM.
     * The fields numbered 2 start with a capital V, yet their accessors follow the same
     * getValue2CM pattern as 1 and 3.
     */
    private String value1CM;
    private String Value2CM;
    private String value3CM;
    private String value12CM;
    private String value22CM;
    private String value1TillDate;
    private String Value2TillDate;
    private String value3TillDate;
    private String value1LM;
    private String Value2LM;
    private String value3LM;
    /**
     * Labels, back labels and legend values are stored separately from the values. Nothing here
     * ties label1 to value1CM, so callers must keep them matched.
     */
    private String label1;
    private String label2;
    private String label3;
    private String labelBack1;
    private String labelBack2;
    private String legendValue1;
    private String legendValue2;


    public String getFollowupFTD() {
        return followupFTD;
    }

    public void setFollowupFTD(String followupFTD) {
        this.followupFTD = followupFTD;
    }

    public String getLastDay() {
        return lastDay;
    }

    public void setLastDay(String lastDay) {
        this.lastDay = lastDay;
    }

    public String getMoreThanDays() {
        return moreThanDays;
    }

    public void setMoreThanDays(String moreThanDays) {
        this.moreThanDays = moreThanDays;
    }

    public String getFollowupType() {
        return followupType;
    }

    public void setFollowupType(String followupType) {
        this.followupType = followupType;
    }

    public String[] getmFollowupTrackerTitle() {
        return mFollowupTrackerTitle;
    }

    public void setmFollowupTrackerTitle(String[] mFollowupTrackerTitle) {
        this.mFollowupTrackerTitle = mFollowupTrackerTitle;
    }

    public HashMap<String, List<DashBoardModelDetail>> getLeadsModelWiseAllData() {
        return leadsModelWiseAllData;
    }

    public void setLeadsModelWiseAllData(HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData) {
        this.leadsModelWiseAllData = leadsModelWiseAllData;
    }

    public String getActiveHotLeadCount() {
        return ActiveHotLeadCount;
    }

    public void setActiveHotLeadCount(String activeHotLeadCount) {
        ActiveHotLeadCount = activeHotLeadCount;
    }

    public String getTotalActiveLeadCount() {
        return TotalActiveLeadCount;
    }

    public void setTotalActiveLeadCount(String totalActiveLeadCount) {
        TotalActiveLeadCount = totalActiveLeadCount;
    }

    public String getWalkinFTMLeadCount() {
        return WalkinFTMLeadCount;
    }

    public void setWalkinFTMLeadCount(String walkinFTMLeadCount) {
        WalkinFTMLeadCount = walkinFTMLeadCount;
    }

    public String getTeleinFTMLeadCount() {
        return TeleinFTMLeadCount;
    }

    public void setTeleinFTMLeadCount(String teleinFTMLeadCount) {
        TeleinFTMLeadCount = teleinFTMLeadCount;
    }

    public String getOthersFTMLeadCount() {
        return OthersFTMLeadCount;
    }

    public void setOthersFTMLeadCount(String othersFTMLeadCount) {
        OthersFTMLeadCount = othersFTMLeadCount;
    }

    public String getActivityFTMLeadCount() {
        return ActivityFTMLeadCount;
    }

    public void setActivityFTMLeadCount(String activityFTMLeadCount) {
        ActivityFTMLeadCount = activityFTMLeadCount;
    }

    public String getReferralFTMLeadCount() {
        return ReferralFTMLeadCount;
    }

    public void setReferralFTMLeadCount(String referralFTMLeadCount) {
        ReferralFTMLeadCount = referralFTMLeadCount;
    }

    public String getTotalFTMLeadCount() {
        return totalFTMLeadCount;
    }

    public void setTotalFTMLeadCount(String totalFTMLeadCount) {
        this.totalFTMLeadCount = totalFTMLeadCount;
    }

    public String getLastMonthLeadCount() {
        return LastMonthLeadCount;
    }

    public void setLastMonthLeadCount(String lastMonthLeadCount) {
        LastMonthLeadCount = lastMonthLeadCount;
    }

    public String getLastMonthDetail() {
        return lastMonthDetail;
    }

    public void setLastMonthDetail(String lastMonthDetail) {
        this.lastMonthDetail = lastMonthDetail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPriviousMonthCount() {
        return priviousMonthCount;
    }

    public void setPriviousMonthCount(String priviousMonthCount) {
        this.priviousMonthCount = priviousMonthCount;
    }

    /**
     * Sets only these four fields; every other field keeps its default. For example, new
     * DashboardModel("8", "10", "s", "d") leaves title null, viewType 0 and both totals 0.0.
     */
    public DashboardModel(String priviousMonthCount, String currentMonthCount, String status, String lastMonthDetail) {
        this.priviousMonthCount = priviousMonthCount;
        this.currentMonthCount = currentMonthCount;
        Status = status;
        this.lastMonthDetail = lastMonthDetail;
    }

    /**
     * Leaves every field null, 0 or false, so values must be filled in through the setters.
     */
    public DashboardModel() {
    }

    /**
     * Behaves like the four-argument form but leaves lastMonthDetail null.
     */
    public DashboardModel(String priviousMonthCount, String currentMonthCount, String status) {
        this.priviousMonthCount = priviousMonthCount;
        this.currentMonthCount = currentMonthCount;
        Status = status;
    }

    public String getCurrentMonthCount() {
        return currentMonthCount;
    }

    public void setCurrentMonthCount(String currentMonthCount) {
        this.currentMonthCount = currentMonthCount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public DashBoardModelDetail getDashBoardModelDetail() {
        return dashBoardModelDetail;
    }

    public void setDashBoardModelDetail(DashBoardModelDetail dashBoardModelDetail) {
        this.dashBoardModelDetail = dashBoardModelDetail;
    }

    public double getCurrentMonthTotalCount() {
        return currentMonthTotalCount;
    }

    public void setCurrentMonthTotalCount(double currentMonthTotalCount) {
        this.currentMonthTotalCount = currentMonthTotalCount;
    }

    public double getPreviousMonthTotalCount() {
        return previousMonthTotalCount;
    }

    public void setPreviousMonthTotalCount(double previousMonthTotalCount) {
        this.previousMonthTotalCount = previousMonthTotalCount;
    }

    /**
     * Returns the stored value as set, with no division done here. If it was never set, it reads
     * 0.0 even when the two totals differ.
     */
    public double getPercentChangeTotal() {
        return percentChangeTotal;
    }

    public void setPercentChangeTotal(double percentChangeTotal) {
        this.percentChangeTotal = percentChangeTotal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLastMonthDateCount() {
        return lastMonthDateCount;
    }

    public void setLastMonthDateCount(double lastMonthDateCount) {
        this.lastMonthDateCount = lastMonthDateCount;
    }

    /**
     * Named isHasData rather than getHasData, so bean-style tools see a property called hasData.
     */
    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getValue1CM() {
        return value1CM;
    }

    public void setValue1CM(String value1CM) {
        this.value1CM = value1CM;
    }

    public String getValue2CM() {
        return Value2CM;
    }

    public void setValue2CM(String value2CM) {
        Value2CM = value2CM;
    }

    public String getValue3CM() {
        return value3CM;
    }

    public void setValue3CM(String value3CM) {
        this.value3CM = value3CM;
    }

    public String getValue1TillDate() {
        return value1TillDate;
    }

    public void setValue1TillDate(String value1TillDate) {
        this.value1TillDate = value1TillDate;
    }

    public String getValue2TillDate() {
        return Value2TillDate;
    }

    public void setValue2TillDate(String value2TillDate) {
        Value2TillDate = value2TillDate;
    }

    public String getValue3TillDate() {
        return value3TillDate;
    }

    public void setValue3TillDate(String value3TillDate) {
        this.value3TillDate = value3TillDate;
    }

    public String getValue1LM() {
        return value1LM;
    }

    public void setValue1LM(String value1LM) {
        this.value1LM = value1LM;
    }

    public String getValue2LM() {
        return Value2LM;
    }

    public void setValue2LM(String value2LM) {
        Value2LM = value2LM;
    }

    public String getValue3LM() {
        return value3LM;
    }

    public void setValue3LM(String value3LM) {
        this.value3LM = value3LM;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getLabel3() {
        return label3;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    /**
     * Returns the isFlipable field directly, so the method name and field name share the is
     * prefix.
     */
    public boolean isFlipable() {
        return isFlipable;
    }

    public void setFlipable(boolean flipable) {
        isFlipable = flipable;
    }

    public boolean isReversePercentage() {
        return isReversePercentage;
    }

    public void setReversePercentage(boolean reversePercentage) {
        isReversePercentage = reversePercentage;
    }

    public String getValue12CM() {
        return value12CM;
    }

    public void setValue12CM(String value12CM) {
        this.value12CM = value12CM;
    }

    public String getValue22CM() {
        return value22CM;
    }

    public void setValue22CM(String value22CM) {
        this.value22CM = value22CM;
    }

    /**
     * Like hasData, the is prefix here yields a bean property named hasFTDFrontTile, defaulting to
     * false.
     */
    public boolean isHasFTDFrontTile() {
        return hasFTDFrontTile;
    }

    public void setHasFTDFrontTile(boolean hasFTDFrontTile) {
        this.hasFTDFrontTile = hasFTDFrontTile;
    }

    public String getLegendValue1() {
        return legendValue1;
    }

    public void setLegendValue1(String legendValue1) {
        this.legendValue1 = legendValue1;
    }

    public String getLegendValue2() {
        return legendValue2;
    }

    public void setLegendValue2(String legendValue2) {
        this.legendValue2 = legendValue2;
    }

    /**
     * labelBack1 and labelBack2 have no third partner, unlike label1 to label3, so code looping
     * over label sets must handle two back labels.
     */
    public String getLabelBack1() {
        return labelBack1;
    }

    public void setLabelBack1(String labelBack1) {
        this.labelBack1 = labelBack1;
    }

    public String getLabelBack2() {
        return labelBack2;
    }

    public void setLabelBack2(String labelBack2) {
        this.labelBack2 = labelBack2;
    }
}
