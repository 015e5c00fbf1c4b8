package webservice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The /reports/... answers of the stand-in web service, counted from the stored leads, follow-ups,
 * bookings, deliveries and receipt reasons. One table maps each report name to the view key it
 * answers under and a count rule: source rows, filters (joined by '+'), grouping and extra counts.
 */
final class Reports {

    /** report name | view key | source | filters | grouping | extra counts (name=filter or name=avg:measure) */
    private static final String[] TABLE = {
        "dashboard_delivery|V_DELIVERY_SUMMARY|deliveries|all||",
        "dashboard_delivery|V_ACTIVE_INACTIVE_BOOKINGS|leads|all||dprs=dpr",
        "dashboard_booking|V_BOOKING_SUMMARY|bookings|all||",
        "dashboardea|V_EA_SUMMARY|leads|all||",
        "dashboardpendingpayments|V_PENDING_PAYMENTS|receipts_reason|pending||",
        "dashboardfollowuptracker|V_FOLLOWUP_TRACKER|followups|due|action|",
        "followuptracker|V_FOLLOWUP_TRACKER|followups|due|action|",
        "getviews|V_TOTAL_PENDING_FOLLOWUPS|followups|all|action|",
        "getviews|V_TOTAL_PENDING_EPRS|leads|epr||",
        "getviews|V_SC_WISE_FOLLOWUP_TRACKER|followups|all|seller+action|",
        "dashboard|LeadsModelWiseTotalActive|leads|active|model|",
        "dashboard|LeadsModelWiseActiveHot|leads|active+hot|model|",
        "dashboard|LeadsModelWiseWalkinFTM|leads|walkin|model|",
        "dashboard|LeadsModelWiseTeleinFTM|leads|telein|model|",
        "dashboard|LeadsModelWiseReferralFTM|leads|referral|model|",
        "dashboard|LeadsModelWiseActivityFTM|leads|activity|model|",
        "dashboard|LeadsModelWiseOthersFTM|leads|others|model|",
        "dashboard|LeadsModelWiseTotalFTM|leads|all|model|",
        "dashboard|LeadsModelWiseFTMHavingTestDrive|leads|testdrive|model|",
        "dashboard|LeadsModelWiseFTMHavingHomeVisit|leads|homevisit|model|",
        "dashboard|LostLeadsModelWiseLostToWiseFTM|leads|lost|model+lost_to|",
        "dashboard|ExchangeLeadsFTM|leads|exchange||",
        "dashboard|ExchangeActiveLeadsTotal|leads|exchange+active||",
        "walkintracker|LeadsModelWiseWalkinFTM|leads|walkin|model|",
        "walkintracker|LeadsModelWiseWalkinTestDriveFTM|leads|walkin+testdrive|model|",
        "walkintracker|LeadsModelWiseWalkinActiveHotFTM|leads|walkin+hot|model|",
        "walkintracker|LeadsModelWiseWalkinInterestedInExchangeFTM|leads|walkin+exchange|model|",
        "walkintracker|LeadsModelWiseWalkinBookedFTM|leads|walkin+booked|model|",
        "delivery|DeliveryLeadsModelWiseFTM|deliveries|all|model|",
        "delivery|DeliveryLeadsWithPurchaseModeModelWiseFTM|deliveries|all|model+purchase_mode|",
        "delivery|DeliveryLeadsWithSellerModelWiseFTM|deliveries|all|model+seller|",
        "delivery|DeliveryLeadsModelWiseWithFuelTypeFTM|deliveries|all|model+fuel|",
        "enquiryanalysis|V_EA_SUMMARY_MODEL_WISE|leads|all|model|",
        "allorganizationwithmodel_DW|V_ALL_ORGANIZATION_WITH_MODEL|leads|all|model|",
        // bookings
        "purchasemodebookingftm|V_PURCHASE_MODES_BOOKINGS_FTM|bookings|all|purchase_mode|",
        "bookingfinancetypedsaftm|V_BOOKING_FINANCE_TYPE_DSA_FTM|bookings|finance+dsa||",
        "bookingfinancetypeInhouseftm|V_BOOKING_FINANCE_TYPE_INHOUSE_FTM|bookings|finance+inhouse_finance||",
        "bookingtopsellerftm|V_TOTAL_BOOKING_TOP_SELLER_FTM|bookings|all|seller|",
        "bookingexchangetypeinhouseftm|V_TOTAL_BOOKING_EXCHANGE_TYPE_IN_HOUSE_FTM|bookings|exchange+inhouse_exchange||",
        "bookingexchangetypepercentageftm|V_BOOKING_EXCHANGE_TYPE_INHOUSE_OUTHOUSE_PERCENTAGE_FTM|bookings|exchange|exchange_type|",
        "bookingfirsttimebuyerftm|V_BOOKING_FIRST_TIME_BUYER_FTM|bookings|first_time||",
        "bookingfinancetypeinhousedsaselfftm|V_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_PERCENTAGE_FTM|bookings|finance|finance_type|",
        "bookingtopbookedmodel|V_BOOKING_TOP_BOOKED_MODEL|bookings|all|model|",
        "bookingtestdrivepercentage|V_BOOKING_TEST_DRIVE_PERCENTAGE_FTM|bookings|testdrive||home_visit_count=homevisit",
        "bookingexchangeftm|V_TOTAL_BOOKING_EXCHANGE_TYPE_FTM|bookings|exchange||",
        "bookinghavingemaildobdoa|V_BOOKING_HAVING_EMAIL_PERCENTAGE_FTM|bookings|email||",
        "bookinghavingemaildobdoa|V_BOOKING_HAVING_DOB_PERCENTAGE_FTM|bookings|dob||",
        "bookinghavingemaildobdoa|V_BOOKING_HAVING_ANNIVERSARY_PERCENTAGE_FTM|bookings|doa||",
        "purchasemodebookingmodelwiseftm|V_PURCHASE_MODES_BOOKINGS_MODEL_WISE_FTM|bookings|all|model+purchase_mode|",
        "bookingfinancetypeinhousedsaselfmodelwiseftm|V_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE_FTM|bookings|finance|model+finance_type|",
        "bookingfinancetypedsamodelwise|V_BOOKING_FINANCE_TYPE_DSA_MODEL_WISE|bookings|finance+dsa|model|",
        "bookingfirsttimebuyermodelwise|V_BOOKING_FIRST_TIME_BUYER_MODEL_WISE|bookings|first_time|model|",
        "bookingexchangetypemodelwise|V_BOOKING_EXCHANGE_TYPE_MODEL_WISE|bookings|exchange|model+exchange_type|",
        "bookingfinancetypeinhouseouthousemodelwise|V_BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE|bookings|finance|model+finance_type|",
        "bookingexchangetypeinhousemodelwise|V_BOOKING_EXCHANGE_TYPE_INHOUSE_MODEL_WISE|bookings|exchange+inhouse_exchange|model|",
        "bookingwalkinreferalothermodelwise|V_BOOKING_WALKIN_REFERAL_OTHERS_MODEL_WISE|bookings|all|model+lead_source|",
        "bookingtestdrivehomevisitmodelwise|V_BOOKING_HAVING_TEST_DRIVE_HOME_VISIT_MODEL_WISE_FTM|bookings|testdrive|model|home_visit_count=homevisit",
        "bookingtopsellermodelwise|V_BOOKING_TOP_SELLER_MODEL_WISE|bookings|all|model+seller|",
        "bookinghavingemaildobanniversarymodelwise|V_BOOKING_HAVING_ANNIVERSARY_DOB_EMAIL_PERCENTAGE_MODEL_WISE_FTM|bookings|all|model|email_count=email,dob_count=dob,doa_count=doa",
        "bookingtopbookedvarientmodelwise|V_BOOKING_TOP_BOOKED_VARIANT_MODEL_WISE|bookings|all|model+variant|",
        "bookingtotalexchangemodelwise|V_BOOKING_EXCHANGE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM|bookings|exchange|model+exchange_type|",
        "bookingwalkinreferalothersftm|V_BOOKING_WALKIN_REFERAL_OTHERS_PERCENTAGE_FTM|bookings|all|lead_source|",
        "bookingfinancetypeinhousemodelwiseftm|V_BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM|bookings|finance+inhouse_finance|model|",
        "bookingsummarymodelwise|V_BOOKING_SUMMERY_MODEL_WISE|bookings|all|model|active_booking=active_booking,expected_delivery=expected_delivery_ftm",
        "totalbookingexpecteddeliveryftm|V_TOTAL_BOOKING_EXPECTED_DELIVERY_FTM|bookings|expected_delivery_ftm||",
        "totalactivebookingftm|V_TOTAL_ACTIVE_BOOKING_FTM|bookings|active_booking||",
        "bookingfueltypepercentageftm|V_BOOKING_FUEL_TYPE_PERCENTAGE_FTM|bookings|all|fuel|",
        "bookingfueltypemodelwisepercentageftm|V_BOOKING_FUEL_TYPE_MODEL_WISE_PERCENTAGE_FTM|bookings|all|model+fuel|",
        // deliveries
        "deliverytestdrivehomevisit|V_DELIVERY_TD_HV_PERCENTAGE|deliveries|testdrive||home_visit_count=homevisit",
        "deliveryinhouseexchangemodelwise|V_DELIVERY_INHOUSE_EXCHANGE_MODEL_WISE|deliveries|exchange+inhouse_exchange|model|",
        "deliveryinhouseinsurancepercentage|V_DELIVERY_INHOUSE_INSURANCE_PERCENTAGE|deliveries|inhouse_insurance||",
        "deliverypurchasemodemodelwise|V_DELIVERY_CASH_VS_FINANCE_PERCENTAGE_MODEL_WISE|deliveries|all|model+purchase_mode|",
        "deliveryexchangemodelwise|V_DELIVERY_TOTAL_EXCHANGE_MODEL_WISE|deliveries|exchange|model|",
        "deliveryexchangeinhouseouthousemodelwise|V_DELIVERY_INHOUSE_OUTHOUSE_EXCHANGE_PERCENTAGE_MODEL_WISE|deliveries|exchange|model+exchange_type|",
        "deliveryinhouseinsurancepercentagemodelwise|V_DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE|deliveries|inhouse_insurance|model|",
        "deliverysummarymodelwise|V_DELIVERED_SUMMARY_MODEL_WISE|deliveries|all|model|",
        "deliverytestdrivemodelwise|V_DELIVERY_TD_HV_PERCENTAGE_MODEL_WISE|deliveries|testdrive|model|home_visit_count=homevisit",
        "deliveryhavingemaildobdoamodelwise|V_DELIVERY_WITH_EMAIL_DOB_DOA_PERCENTAGE_MODEL_WISE|deliveries|all|model|email_count=email,dob_count=dob,doa_count=doa",
        "deliverywalkinreferalothersmodelwise|V_DELIVERY_SOURCE_WALKIN_REFERRAL_OTHER_PERCENTAGE_MODEL_WISE|deliveries|all|model+lead_source|",
        "deliverymaxsellermodelwise|V_DELIVERY_SELLER_FTM_MODEL_WISE|deliveries|all|model+seller|",
        "deliverywalkinreferalother|V_DELIVERY_SOURCE_WALKIN_REFERRAL_OTHER_PERCENTAGE|deliveries|all|lead_source|",
        "deliveryinhousefinance|V_DELIVERY_FINANCE_INHOUSE|deliveries|finance+inhouse_finance||",
        "deliveryfinanceinhousedsaselfftmlm|V_DELIVERY_FINANCE_INHOUSE_DSA_SELF_PERCENTAGE|deliveries|finance|finance_type|",
        "deliverycashfinancepurchaseftmlm|V_DELIVERY_CASH_VS_FINANCE_PERCENTAGE|deliveries|all|purchase_mode|",
        "deliveryfirsttimebuyer|V_DELIVERY_WITH_FIRST_TIME_BUYER|deliveries|first_time||",
        "deliveryfinancetypeinhousemodelwise|V_DELIVERY_FINANCE_INHOUSE_MODEL_WISE|deliveries|finance+inhouse_finance|model|",
        "deliveryfinanceinhousedsaselfpercentagemodelwise|V_DELIVERY_FINANCE_INHOUSE_DSA_SELF_PERCENTAGE_MODEL_WISE|deliveries|finance|model+finance_type|",
        "deliveryscwithmaxbooking|V_DELIVERY_SELLER_FTM|deliveries|all|seller|",
        "deliveryfueltypepercentagemodelwise|V_DELIVERY_PETROL_DIESEL_LPG_PERCENTAGE_MODEL_WISE|deliveries|all|model+fuel|",
        "deliveryfirsttimebuyermodelwise|V_DELIVERY_WITH_FIRST_TIME_BUYER_MODEL_WISE|deliveries|first_time|model|",
        "deliveryexchangetypeinhouseouthouse|V_DELIVERY_INHOUSE_OUTHOUSE_EXCHANGE_PERCENTAGE|deliveries|exchange|exchange_type|",
        "deliverytotalexchange|V_DELIVERY_TOTAL_EXCHANGE|deliveries|exchange||",
        "deliveryoutflowavg|V_DELIVERY_OUTFLOW_AVG|deliveries|all||outflow_ftm_avg=avg:outflow",
        "deliverytopsellingvariantmodelwise|V_DELIVERY_VARIANT_FTM_MODEL_WISE|deliveries|all|model+variant|",
        "deliveryoutflowavgmodelwise|V_DELIVERY_OUTFLOW_AVG_MODEL_WISE|deliveries|all|model|outflow_ftm_avg=avg:outflow",
        "deliverytopsellingmodel|V_DELIVERY_MODEL_FTM|deliveries|all|model|",
        "deliveryexchangetypeinhouse|V_DELIVERY_INHOUSE_EXCHANGE|deliveries|exchange+inhouse_exchange||",
        "deliveryfueltypepercentage|V_DELIVERY_PETROL_DIESEL_LPG_PERCENTAGE|deliveries|all|fuel|",
        "deliveryemaildobdoa|V_DELIVERY_WITH_EMAIL_DOB_DOA_PERCENTAGE|deliveries|all||email_count=email,dob_count=dob,doa_count=doa",
        // enquiry analysis; each also answers under ea/modelwise/<name> grouped by model (see report())
        "eawalkins|V_EA_WALKINS_TOTAL|leads|walkin||",
        "eareferrals|V_EA_REFERRALS_TOTAL|leads|referral||",
        "eaothers|V_EA_OTHERS_TOTAL|leads|others||",
        "eatestdrive|V_TEST_DRIVE_EFFORT_PERCENTAGE|leads|testdrive||",
        "eanumberoftestdrive|V_NUMBER_TEST_DRIVE_EFFORT|leads|testdrive||",
        "eahomevisitpercentage|V_HOME_VISIT_PERCENTAGE|leads|homevisit||",
        "eanumberofhomevisits|V_NUMBER_HOME_VISIT|leads|homevisit||",
        "eanumberofbookings|V_NUMBER_BOOKING|leads|booked||",
        "eabookingsconversion|V_BOOKING_CONVERSION|leads|booked||",
        "eanumberofbookingscml|V_NUMBER_BOOKING_CML|leads|cml+booked||",
        "eabookingscmlconversion|V_BOOKING_CML_CR|leads|cml+booked||",
        "eanumberofdeliveries|V_NUMBER_DELIVERY|leads|delivered||",
        "eadeliveriesconversion|V_DELIVERY_CONVERSION_RATIO|leads|delivered||",
        "eanumberofdeliveriescml|V_NUMBER_DELIVERY_CML|leads|cml+delivered||",
        "eadeliveriesscmlconversion|V_DELIVERY_CML_CR|leads|cml+delivered||",
        "ealosttocompetitorpercentage|V_LOST_TO_COMPETITION_PERCENTAGE|leads|lost_competitor||",
        "ealosttocompetitornumbers|V_LOST_TO_COMPETITION_NUMBERS|leads|lost_competitor||",
        "ealosttocodealerpercentage|V_LOST_TO_CODEALER_PERCENTAGE|leads|lost_codealer||",
        "ealosttocodealernumbers|V_LOST_TO_CODEALER_NUMBERS|leads|lost_codealer||",
        "eaexchnageleads|V_EXCHANGE_NUMBERS|leads|exchange||",
        "eainhouseexchangemtd|V_EXCHANGE_IN_HOUSE_NUMBERS|leads|exchange+inhouse_exchange||",
        "eaactiveexchangeleads|V_EXCHANGE_ACTIVE|leads|exchange+active||",
        "eaexchnageconversion|V_EXCHANGE_CONVERSION|leads|exchange+booked||",
        "eaaddress|V_ADDRESS_NUMBERS|leads|address||",
        "eaemail|V_EMAIL_NUMBERS|leads|email||",
        "eaclosedleads|V_CLOSED_PERCENTAGE|leads|closed||",
        "eanumberofclosedleads|V_CLOSED_NUMBERS|leads|closed||",
        "eaheaders|V_EA_HEADER_LINE_DATA|leads|all||cml_count=cml,active_leads_count=active,hot_active_leads_count=hot,leads_without_dms_id=no_dms",
        "eaexpectedmonthconversion|V_EXPECTED_MONTH_CONVERSION|leads|active|emc|",
        "eaheadersummary|V_EA_HEADER_MODEL_WISE|leads|all||cml_count=cml,active_leads_count=active,hot_active_leads_count=hot,leads_without_dms_id=no_dms",
        "easummarymodelwise|V_EA_SUMMARY_MODEL_WISE|leads|all||",
        // walk-in tracker (walkin/total/<name>)
        "walkins|V_WALKINS_TOTAL|leads|walkin||",
        "testdrive|V_WALKINS_TEST_DRIVE_EFFORT_PERCENTAGE|leads|walkin+testdrive||",
        "numberoftestdrive|V_WALKINS_NUMBER_TEST_DRIVE_EFFORT|leads|walkin+testdrive||",
        "homevisitpercentage|V_WALKINS_HOME_VISIT_PERCENTAGE|leads|walkin+homevisit||",
        "numberofhomevisits|V_WALKINS_NUMBER_HOME_VISIT|leads|walkin+homevisit||",
        "numberofbookings|V_WALKINS_NUMBER_BOOKING|leads|walkin+booked||",
        "bookingsconversion|V_WALKINS_BOOKING_CONVERSION|leads|walkin+booked||",
        "numberofbookingscml|V_WALKINS_NUMBER_BOOKING_CML|leads|walkin+cml+booked||",
        "bookingscmlconversion|V_WALKINS_BOOKING_CML_CR|leads|walkin+cml+booked||",
        "numberofdeliveries|V_WALKINS_NUMBER_DELIVERY|leads|walkin+delivered||",
        "deliveriesconversion|V_WALKINS_DELIVERY_CONVERSION_RATIO|leads|walkin+delivered||",
        "numberofdeliveriescml|V_WALKINS_NUMBER_DELIVERY_CML|leads|walkin+cml+delivered||",
        "deliveriesscmlconversion|V_WALKINS_DELIVERY_CML_CR|leads|walkin+cml+delivered||",
        "losttocompetitorpercentage|V_WALKINS_LOST_TO_COMPETITION_PERCENTAGE|leads|walkin+lost_competitor||",
        "losttocompetitornumbers|V_WALKINS_LOST_TO_COMPETITION_NUMBERS|leads|walkin+lost_competitor||",
        "losttocodealerpercentage|V_WALKINS_LOST_TO_CODEALER_PERCENTAGE|leads|walkin+lost_codealer||",
        "losttocodealernumbers|V_WALKINS_LOST_TO_CODEALER_NUMBERS|leads|walkin+lost_codealer||",
        "exchnageleads|V_WALKINS_EXCHANGE_NUMBERS|leads|walkin+exchange||",
        "inhouseexchangemtd|V_WALKINS_EXCHANGE_IN_HOUSE_NUMBERS|leads|walkin+exchange+inhouse_exchange||",
        "activeexchangeleads|V_WALKINS_EXCHANGE_ACTIVE|leads|walkin+exchange+active||",
        "exchnageconversion|V_WALKINS_EXCHANGE_CONVERSION|leads|walkin+exchange+booked||",
        "address|V_WALKINS_ADDRESS_NUMBERS|leads|walkin+address||",
        "email|V_WALKINS_EMAIL_NUMBERS|leads|walkin+email||",
        "closedleads|V_WALKINS_CLOSED_PERCENTAGE|leads|walkin+closed||",
        "numberofclosedleads|V_WALKINS_CLOSED_NUMBERS|leads|walkin+closed||",
        "walkinsummary|V_WALKIN_SUMMARY|leads|walkin|model|",
    };

    /** Model-wise view keys that do not follow the <view>_MODEL_WISE pattern. */
    private static final String[][] MODEL_WISE_VIEWS = {
        {"V_EA_WALKINS_TOTAL", "V_EA_WALKINS_MODEL_WISE"}, {"V_EA_REFERRALS_TOTAL", "V_EA_REFERRALS_MODEL_WISE"},
        {"V_EA_OTHERS_TOTAL", "V_EA_OTHERS_MODEL_WISE"},
        {"V_TEST_DRIVE_EFFORT_PERCENTAGE", "V_TEST_DRIVE_EFFORT_MODEL_WISE_PERCENTAGE"},
        {"V_HOME_VISIT_PERCENTAGE", "V_HOME_VISIT_EFFORT_MODEL_WISE_PERCENTAGE"},
        {"V_EA_HEADER_MODEL_WISE", "V_EA_HEADER_MODEL_WISE"}, {"V_EA_SUMMARY_MODEL_WISE", "V_EA_SUMMARY_MODEL_WISE"},
    };

    private static final String[] CLOSED_STATES = {"LOST", "CLOSED", "DELIVERED", "CANCELLED", "INACTIVE"};
    private static final String[] SOURCES = {"walk-in", "tele-in", "referral", "activity"};
    private static final String[] FOLLOWUP_TYPES = {"Call", "Home visit", "Dealer Visit"};

    private Reports() {
    }

    /** One row to count: the lead as the app sees it, plus the booking/delivery/... row it came from. */
    private static final class Rec {
        final JSONObject lead;
        final JSONObject row;
        final String date;

        Rec(JSONObject lead, JSONObject row, String date) {
            this.lead = lead;
            this.row = row;
            this.date = Store.normDate(date.length() > 10 ? date.substring(0, 10) : date);
        }

        String val(String key) {
            String v = row != null && row.has(key) ? row.optString(key) : lead.optString(key);
            return v.toLowerCase(Locale.ENGLISH).trim();
        }
    }

    static JSONObject report(Store store, String path, JSONObject f, JSONObject user) throws JSONException {
        boolean modelWise = path.startsWith("ea/modelwise/");
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject out = new JSONObject().put("status", "1");
        for (String line : TABLE) {
            String[] rule = line.split("\\|", -1);
            if (!rule[0].equals(name)) {
                continue;
            }
            String view = rule[1];
            String group = rule[4];
            if (modelWise) {
                group = group.isEmpty() ? "model" : "model+" + group;
                view = view.endsWith("_MODEL_WISE") ? view : view.replaceAll("_TOTAL$", "") + "_MODEL_WISE";
                for (String[] alias : MODEL_WISE_VIEWS) {
                    view = rule[1].equals(alias[0]) ? alias[1] : view;
                }
            }
            out.put(view, rows(store, source(store, rule[2], f, user), rule[3], group, rule[5]));
        }
        return out;
    }

    /** /reports/getviews?views[]=...: each view asked for, from any rule that answers under it. */
    static JSONObject views(Store store, List<String> views, JSONObject f, JSONObject user) throws JSONException {
        JSONObject out = new JSONObject().put("status", "1");
        for (String line : TABLE) {
            String[] rule = line.split("\\|", -1);
            if (views != null && views.contains(rule[1]) && !out.has(rule[1])) {
                out.put(rule[1], rows(store, source(store, rule[2], f, user), rule[3], rule[4], rule[5]));
            }
        }
        return out;
    }

    /**
     * The rows of a source, as leads joined with their booking/delivery/... row. A designation
     * picked in the tree (designation_ids, other than the user's own) keeps the leads of its users.
     */
    private static List<Rec> source(Store store, String source, JSONObject f, JSONObject user) throws JSONException {
        List<Rec> recs = new ArrayList<>();
        Map<String, JSONObject> views = new LinkedHashMap<>();
        List<String> designations = java.util.Arrays.asList(f.optString("designation_ids").split(","));
        boolean all = !f.has("designation_ids") || designations.contains(user.optString("designation_id"));
        for (JSONObject lead : store.all("leads")) {
            JSONObject owner = store.get("users", lead.opt("assigned_to"));
            if (all || owner != null && designations.contains(owner.optString("designation_id"))) {
                views.put(lead.optString("id"), store.leadView(lead));
            }
        }
        if (source.equals("leads")) {
            for (JSONObject v : views.values()) {
                recs.add(new Rec(v, null, v.optString("created_on")));
            }
            return recs;
        }
        for (JSONObject row : store.all(source)) {
            JSONObject lead = views.get(row.optString("lead_id"));
            if (lead == null || source.equals("followups") && row.optInt("status") != 1) {
                continue;
            }
            String date = source.equals("followups") ? row.optString("due_date")
                    : source.equals("bookings") ? row.optString("booking_date", row.optString("created_at"))
                    : source.equals("deliveries") ? row.optString("delivery_date", row.optString("created_at"))
                    : row.optString("expected_date", row.optString("created_at"));
            recs.add(new Rec(lead, row, date));
        }
        return recs;
    }

    /** Does a record pass one named filter. */
    private static boolean test(Store store, Rec r, String filter) {
        String state = r.lead.optJSONObject("workflow").optString("state");
        JSONArray exchanges = r.lead.optJSONArray("exchange_product");
        String exchangeType = r.row != null && r.row.has("exchange_type") ? r.val("exchange_type")
                : exchanges != null && exchanges.length() > 0 ? exchanges.optJSONObject(0).optString("exchange_type") : "";
        switch (filter) {
            case "all":
                return true;
            case "due":
                return age(r.date) >= 0;
            case "exchange":
                return r.lead.optInt("is_exchange") == 1 || exchanges != null && exchanges.length() > 0;
            case "inhouse_exchange":
                return letters(exchangeType).equals("inhouse");
            case "testdrive":
                return r.lead.optInt("is_testdrive_given") == 1;
            case "homevisit":
                for (JSONObject a : store.by("followups", "lead_id", r.lead.opt("id"))) {
                    if (a.optInt("status") == 0 && a.optString("action").equalsIgnoreCase("home visit")) {
                        return true;
                    }
                }
                return false;
            case "email":
                return r.lead.optJSONArray("emails").length() > 0;
            case "dob":
                return r.lead.has("dob");
            case "doa":
                return r.lead.has("anniversary");
            case "address":
                return r.lead.has("addressid") || r.lead.has("line1");
            case "first_time":
                return r.lead.optInt("is_existing_vehicle") != 1;
            case "walkin":
            case "telein":
            case "referral":
            case "activity":
                return letters(source(store, r.lead)).equals(letters(filter));
            case "others":
                return !java.util.Arrays.asList(SOURCES).contains(source(store, r.lead));
            case "booked":
                return state.matches("BOOKED|BPR|DELIVERED|DPR|CPA") || r.lead.has("booking");
            case "delivered":
                return state.equals("DELIVERED") || r.lead.has("delivery");
            case "cml":
                return window(new Rec(r.lead, null, r.lead.optString("created_on")).date, "ftm");
            case "lost":
            case "closed":
            case "epr":
            case "dpr":
                return state.equalsIgnoreCase(filter);
            case "lost_competitor":
            case "lost_codealer":
                return state.equals("LOST") && letters(r.lead.optJSONObject("workflow").optString("lost_to"))
                        .contains(filter.equals("lost_codealer") ? "dealer" : "compet");
            case "active":
                return !java.util.Arrays.asList(CLOSED_STATES).contains(state);
            case "hot":
                return test(store, r, "active") && r.val("lead_state").equals("hot");
            case "no_dms":
                return r.lead.optString("dms_id").isEmpty();
            case "finance":
                return r.val("purchase_mode").equals("finance");
            case "inhouse_finance":
                return letters(r.val("finance_type")).equals("inhouse");
            case "dsa":
                return r.val("finance_type").equals("dsa");
            case "inhouse_insurance":
                return letters(r.val("insurance")).contains("inhouse") || !r.val("insurance_inhouse_type").isEmpty();
            case "active_booking":
                return state.equals("BOOKED");
            case "expected_delivery_ftm":
                return window(Store.normDate(r.val("expected_delivery")), "ftm");
            case "pending":
                return r.row != null && r.row.optDouble("pending_amount", 0) > 0;
            default:
                return false;
        }
    }

    private static boolean all(Store store, Rec r, String[] filters, int count) {
        for (int i = 0; i < count; i++) {
            if (!test(store, r, filters[i])) {
                return false;
            }
        }
        return true;
    }

    /** The fields one grouping puts on a row; their joined values are the group key. */
    private static JSONObject groupFields(Store store, Rec r, String group) throws JSONException {
        JSONObject variant = r.row != null && r.row.has("variant_id") ? store.variantView(r.row.opt("variant_id"))
                : r.lead.optJSONObject("primaryvariant");
        JSONObject product = variant == null ? null : variant.optJSONObject("product");
        JSONObject seller = r.lead.optJSONObject("assigned");
        switch (group) {
            case "model":
                return Store.obj("product_id", product == null ? 0 : product.get("id"),
                        "product_name", product == null ? "" : product.opt("name"), "image", product == null ? null : product.opt("image"));
            case "variant":
                return Store.obj("variant_id", variant == null ? 0 : variant.get("id"),
                        "variant", variant == null ? "" : variant.opt("variant"));
            case "fuel":
                return Store.obj("fuel_type", variant == null ? "" : variant.optString("engine_type"));
            case "seller":
                return Store.obj("user_id", seller == null ? 0 : seller.get("id"), "first_name", seller == null ? "" : seller.opt("first_name"),
                        "last_name", seller == null ? "" : seller.opt("last_name"));
            case "action":
                return Store.obj("followup", r.row == null ? "" : r.row.optString("action"));
            case "lead_source":
                return Store.obj("lead_source", source(store, r.lead), "response_type", source(store, r.lead));
            case "lost_to":
                return Store.obj("lost_to", r.lead.optJSONObject("workflow").optString("lost_to"));
            case "emc":
                return Store.obj("expected_month_of_conversion", r.lead.optString("expected_month_of_conversion"));
            default:
                return Store.obj(group, r.row != null && r.row.has(group) ? r.row.optString(group) : r.lead.optString(group));
        }
    }

    /** The rows of one rule: per group, counts by date window, age buckets, rates and extras. */
    private static JSONArray rows(Store store, List<Rec> recs, String filter, String group, String extras)
            throws JSONException {
        String[] filters = filter.split("\\+");
        String[] groups = group.isEmpty() ? new String[0] : group.split("\\+");
        boolean split = groups.length > 0 && !groups[groups.length - 1].equals("model");
        Map<String, JSONObject> fields = new LinkedHashMap<>();
        Map<String, List<Rec>> hits = new LinkedHashMap<>();
        Map<String, List<Rec>> base = new HashMap<>();
        int total = 0;
        for (Rec r : recs) {
            JSONObject f = new JSONObject();
            StringBuilder key = new StringBuilder();
            for (String g : groups) {
                JSONObject part = groupFields(store, r, g);
                java.util.Iterator<String> it = part.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    f.put(k, part.get(k));
                }
                key.append(part.toString());
            }
            String k = key.toString();
            if (all(store, r, filters, filters.length - 1)) {
                list(base, k).add(r);
            }
            if (all(store, r, filters, filters.length)) {
                fields.put(k, f);
                list(hits, k).add(r);
                total++;
            }
        }
        JSONArray out = new JSONArray();
        if (groups.length == 0 && fields.isEmpty()) {
            fields.put("", new JSONObject());
        }
        // Each follow-up type the tracker reads answers a row, with zero counts when none is due.
        for (String action : group.equals("action") ? FOLLOWUP_TYPES : new String[0]) {
            boolean has = false;
            for (JSONObject f : fields.values()) {
                has |= f.optString("followup").equalsIgnoreCase(action);
            }
            if (!has) {
                fields.put(action, Store.obj("followup", action));
            }
        }
        for (Map.Entry<String, JSONObject> e : fields.entrySet()) {
            JSONObject row = e.getValue();
            List<Rec> in = list(hits, e.getKey());
            List<Rec> of = split ? null : list(base, e.getKey());
            counts(row, in, of, total);
            for (String extra : extras.isEmpty() ? new String[0] : extras.split(",")) {
                String[] kv = extra.split("=");
                double sum = 0;
                int n = 0;
                for (Rec r : in) {
                    if (kv[1].startsWith("avg:")) {
                        JSONObject q = store.last("quotations", "lead_id", r.lead.opt("id"));
                        sum += q == null ? 0 : number(q.optString("total_offer"));
                        n++;
                    } else if (test(store, r, kv[1])) {
                        n++;
                    }
                }
                row.put(kv[0], kv[1].startsWith("avg:") ? (n == 0 ? 0 : Math.round(sum / n)) : n);
            }
            out.put(row);
        }
        return out;
    }

    private static void counts(JSONObject row, List<Rec> in, List<Rec> of, int total) throws JSONException {
        Map<String, Integer> n = new HashMap<>();
        Map<String, Integer> d = new HashMap<>();
        String[] windows = {"all", "ftm", "ftd", "lm", "lmd"};
        for (String w : windows) {
            n.put(w, 0);
            d.put(w, 0);
            for (Rec r : in) {
                n.put(w, n.get(w) + (window(r.date, w) ? 1 : 0));
            }
            for (Rec r : of == null ? in : of) {
                d.put(w, d.get(w) + (window(r.date, w) ? 1 : 0));
            }
        }
        int count = n.get("all");
        for (String key : new String[]{"count", "all_time", "leads_count", "booking_count", "bookings"}) {
            row.put(key, count);
        }
        row.put("ftm_count", n.get("ftm")).put("ftm", n.get("ftm"));
        row.put("ftd_count", n.get("ftd")).put("ftd", n.get("ftd"));
        row.put("lm_count", n.get("lm")).put("lm_total", n.get("lm"));
        row.put("lm_date_count", n.get("lmd")).put("lm_till_date", n.get("lmd"));
        row.put("percentage_change", percent(n.get("ftm") - n.get("lmd"), n.get("lmd")));
        row.put("percentage", of == null ? percent(count, total) : percent(count, d.get("all")));
        row.put("ftm_percentage", percent(n.get("ftm"), d.get("ftm")));
        row.put("percentage_current_month", percent(n.get("ftm"), d.get("ftm")));
        row.put("lm_till_date_percentage", percent(n.get("lmd"), d.get("lmd")));
        row.put("lm_total_percentage", percent(n.get("lm"), d.get("lm")));
        row.put("percentage_last_month", percent(n.get("lm"), d.get("lm")));
        int[] age = new int[5];
        for (Rec r : in) {
            long days = age(r.date);
            age[0] += days >= 1 && days <= 3 ? 1 : 0;
            age[1] += days > 3 ? 1 : 0;
            age[2] += days == 1 ? 1 : 0;
            age[3] += days >= 2 ? 1 : 0;
        }
        row.put("last_3_day", age[0]).put("more_than_3_days", age[1]);
        row.put("one_day_old", age[2]).put("more_than_2_days", age[3]);
    }

    private static List<Rec> list(Map<String, List<Rec>> map, String key) {
        List<Rec> l = map.get(key);
        if (l == null) {
            l = new ArrayList<>();
            map.put(key, l);
        }
        return l;
    }

    /** Is a yyyy-MM-dd date in a window: all, this month (ftm), today (ftd), last month (lm), last month to date (lmd). */
    private static boolean window(String date, String w) {
        if (date.length() < 10 || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return w.equals("all");
        }
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String thisMonth = fmt(now, "yyyy-MM");
        String lastMonth = fmt(last, "yyyy-MM");
        switch (w) {
            case "ftm":
                return date.startsWith(thisMonth);
            case "ftd":
                return date.equals(fmt(now, "yyyy-MM-dd"));
            case "lm":
                return date.startsWith(lastMonth);
            case "lmd":
                return date.startsWith(lastMonth) && date.compareTo(fmt(last, "yyyy-MM-dd")) <= 0;
            default:
                return true;
        }
    }

    private static long age(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            Date today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(fmt(Calendar.getInstance(), "yyyy-MM-dd"));
            return (today.getTime() - d.getTime()) / 86400000L;
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    private static String fmt(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
    }

    private static double percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 10000.0 / whole) / 100.0;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.replaceAll("[^0-9.\\-]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String letters(String s) {
        return s.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z]", "");
    }

    private static String source(Store store, JSONObject lead) {
        return store.sourceName(lead).toLowerCase(Locale.ENGLISH);
    }
}
