/*
 * Holds, as static final strings and nested enums, the service endpoint addresses and the request
 * and response key sets that the app's networking code works from. No logic runs here beyond
 * string concatenation. Every absolute URL is the base address read at class initialization
 * followed by a fixed path, so the whole table follows one system property and is fixed once the
 * class has loaded. The enums have no fields or methods of their own; each constant stands for one
 * key, and its name() string is exactly its identifier. Callers only read this shared state, and
 * the one ordering need is that the property is set before first use.
 */
package com.talderen.ideal.application;

/**
 * Has only public static final members and nested enums, with no instance state, so everything is
 * reached through static names. Static fields are initialized top to bottom when the class is
 * first touched, which is why BASE_SERVICE_URL sits above every field that concatenates it.
 */
final public class WebConstant {

    /**
     * Read once, during class initialization, from the system property ideal.service.url, with the
     * built-in default used when the property is absent. The property must be set before anything
     * first touches WebConstant, for example as a -D option at JVM start; setting it later changes
     * nothing here. The value comes from a method call, so it is not a compile-time constant: none
     * of these strings are inlined into other classes, and they are read from this class at run
     * time. Give the value without a trailing slash, because every path below starts with one and
     * a base ending in / gives // in each URL.
     */
    public static final String BASE_SERVICE_URL = System.getProperty("ideal.service.url", "http://203.0.113.10");
    /**
     * Every URL field follows this pattern of base plus absolute path. With the property set to
     * abc this becomes abc/user/me, and with abc/ it becomes abc//user/me. URL_SIGNIN_OTP,
     * URL_UPDATE_NOTIFICATION_TOKEN and URL_UPDATEPROFILE repeat the /user/me prefix literally
     * instead of building on this field, so changing the path here does not move them.
     */
    public static final String URL_SIGNIN = BASE_SERVICE_URL + "/user/me";
    /**
     * Unlike most fields, this one already carries a query string, so a caller adding parameters
     * must join them with & rather than ?. Its path is the same as URL_DASHBOARD_GET_VIEWS_DATA,
     * which has no query, and the views[] key is repeated once per requested view, as the next
     * field shows with two.
     */
    public static final String URL_FOLLOW_UP_SC_WISE_TRACKER = BASE_SERVICE_URL + "/reports/getviews?views[]=V_SC_WISE_FOLLOWUP_TRACKER";
    /**
     * Asks for two views in one request by repeating views[]. Both view names also exist, spelled
     * identically, as constants of RES_PARAM_FOLLOWUP_TRACKING. Renaming either on one side alone
     * breaks the match between the requested view and the enum constant with that name() string.
     */
    public static final String URL_FOLLOW_UP_PENDING_TRACKER = BASE_SERVICE_URL + "/reports/getviews?views[]=V_TOTAL_PENDING_FOLLOWUPS&views[]=V_TOTAL_PENDING_EPRS";
    public static final String URL_SIGNIN_OTP = BASE_SERVICE_URL + "/user/me/sendotp";
    public static final String URL_DASHBOARD_REPORT_TRACKER = BASE_SERVICE_URL + "/reports/dashboard";
    public static final String URL_DASHBOARD_FOLLOWUP_TRACKER = BASE_SERVICE_URL + "/reports/followuptracker";
    public static final String URL_DASHBOARD_FOLLOWUP_NEW_TRACKER = BASE_SERVICE_URL + "/reports/dashboardfollowuptracker";
    public static final String URL_DASHBOARD_PENDING_PAYMENT_TRACKER = BASE_SERVICE_URL + "/reports/dashboardpendingpayments";
    public static final String URL_DASHBOARD_DELIVERY_TRACKER = BASE_SERVICE_URL + "/reports/delivery";
    /**
     * Path segments under /reports/ mix joined words and underscores, such as dashboard_delivery
     * and dashboard_booking beside dashboardea. URI paths are matched character for character, so
     * copy a segment exactly as written when adding a sibling.
     */
    public static final String URL_DASHBOARD_DELIVERY_NEW_TRACKER = BASE_SERVICE_URL + "/reports/dashboard_delivery";
    public static final String URL_DASHBOARD_WALKIN_TRACKER = BASE_SERVICE_URL + "/reports/walkintracker";
    public static final String URL_DASHBOARD_ENQUIRY_ANALYSIS_TRACKER = BASE_SERVICE_URL + "/reports/dashboardea";
    public static final String URL_DASHBOARD_BOOKING_TRACKER = BASE_SERVICE_URL + "/reports/dashboard_booking";
    /**
     * Holds the same path as the two getviews fields above but with no query at all, so a request
     * built from it starts its first parameter with ?. Its value is a prefix of both of them,
     * character for character, up to the ?.
     */
    public static final String URL_DASHBOARD_GET_VIEWS_DATA = BASE_SERVICE_URL + "/reports/getviews";
    /**
     * Holds the same string as URL_SEARCH_LEAD_BY_MOBILE. The two are separate fields, so editing
     * one leaves the other pointing at the old path.
     */
    public static final String URL_SEARCHLEADID = BASE_SERVICE_URL + "/lead/search";
    /**
     * Ends with a slash, so it works as a prefix: an appended segment lands directly after
     * /variant/. Appending a segment that itself begins with / would give a double slash.
     */
    public static final String URL_ACCESSORIES = BASE_SERVICE_URL + "/variant/";
    /**
     * The base plus /delivery/ is also held by URL_DELIVERY_DISCOUNT_APPROVAL,
     * URL_UPDATE_DELIVERY, URL_DELIVERY_UPDATE and URL_SHOW_DELIVERY_APPROVAL. The five are equal
     * by equals(), but each is concatenated at run time into its own String object, so == between
     * them is false. A path change has to be made in each field that should follow it.
     */
    public static final String URL_DELIVERY_APPROVAL = BASE_SERVICE_URL + "/delivery/";
    /**
     * Delivery report fields use one flat segment under /reports/ that starts with delivery.
     * Totals and model-wise figures often come in pairs where the model-wise path is the total
     * path with modelwise appended, as with deliveryfirsttimebuyer and
     * deliveryfirsttimebuyermodelwise, or deliveryoutflowavg and deliveryoutflowavgmodelwise.
     */
    public static final String URL_DELIVERY_TEST_DRIVE_HOME_VISIT = BASE_SERVICE_URL + "/reports/deliverytestdrivehomevisit";
    public static final String URL_DELIVERY_INHOUSE_EXCHANGE_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryinhouseexchangemodelwise";
    public static final String URL_DELIVERY_INHOUSE_INSURANCE = BASE_SERVICE_URL + "/reports/deliveryinhouseinsurancepercentage";
    public static final String URL_DELIVERY_PURCHASE_MODE_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliverypurchasemodemodelwise";
    public static final String URL_DELIVERY_EXCHANGE_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryexchangemodelwise";
    public static final String URL_DELIVERY_EXCHANGE_INHOUSE_OUT_HOUSE__MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryexchangeinhouseouthousemodelwise";
    public static final String URL_DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryinhouseinsurancepercentagemodelwise";
    public static final String URL_DELIVERY_SUMMARY_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliverysummarymodelwise";
    public static final String URL_DELIVERY_TEST_DRIVE_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliverytestdrivemodelwise";
    public static final String URL_DELIVERY_HAVING_EMAIL_DOB_DOA_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryhavingemaildobdoamodelwise";
    public static final String URL_DELIVERY_WALKING_REFFERAL_OTHERS_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliverywalkinreferalothersmodelwise";
    public static final String URL_DELIVERY_MAX_SELLER_WISE_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliverymaxsellermodelwise";
    public static final String URL_DELIVERY_WALKING_REFFERAL_OTHER = BASE_SERVICE_URL + "/reports/deliverywalkinreferalother";
    public static final String URL_DELIVERY_INHOUSE_FINANACE = BASE_SERVICE_URL + "/reports/deliveryinhousefinance";
    public static final String URL_DELIVERY_FINANCE_IN_HOUSE_DSA_SELF_FTM = BASE_SERVICE_URL + "/reports/deliveryfinanceinhousedsaselfftmlm";
    public static final String URL_DELIVERY_CASH_FINANCE_PURCHASE_FTM = BASE_SERVICE_URL + "/reports/deliverycashfinancepurchaseftmlm";
    public static final String URL_DELIVERY_FIRST_TIME_BUYER = BASE_SERVICE_URL + "/reports/deliveryfirsttimebuyer";
    public static final String URL_DELIVERY_FINANCE_TYPE_IN_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryfinancetypeinhousemodelwise";
    public static final String URL_DELIVERY_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryfinanceinhousedsaselfpercentagemodelwise";
    public static final String URL_DELIVERY_SC_WITH_MAX_BOOKING = BASE_SERVICE_URL + "/reports/deliveryscwithmaxbooking";
    public static final String URL_DELIVERY_FUEL_TYPE_PETROL_DIESEL_LPG_PERCENTAGE_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryfueltypepercentagemodelwise";
    public static final String URL_DELIVERY_FIRST_TIME_BUYER_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryfirsttimebuyermodelwise";
    public static final String URL_DELIVERY_EXCHANGER_TYPE_IN_HOUSE_OUT_HOUSE = BASE_SERVICE_URL + "/reports/deliveryexchangetypeinhouseouthouse";
    public static final String URL_DELIVERY_TOTAL_EXCHANGE = BASE_SERVICE_URL + "/reports/deliverytotalexchange";
    public static final String URL_DELIVERY_AVG_OUTFLOW_PER_CAR = BASE_SERVICE_URL + "/reports/deliveryoutflowavg";
    public static final String URL_DELIVERY_TOP_SELLING_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliverytopsellingvariantmodelwise";
    public static final String URL_DELIVERY_AVG_OUTFLOW_PER_CAR_MODEL_WISE = BASE_SERVICE_URL + "/reports/deliveryoutflowavgmodelwise";
    public static final String URL_DELIVERY_TOP_SELLING_MODEL = BASE_SERVICE_URL + "/reports/deliverytopsellingmodel";
    public static final String URL_DELIVERY_EXCHANGE_TYPE_IN_HOUSE = BASE_SERVICE_URL + "/reports/deliveryexchangetypeinhouse";
    public static final String URL_DELIVERY_PETROL_DIESEL_LPG = BASE_SERVICE_URL + "/reports/deliveryfueltypepercentage";
    public static final String URL_DELIVERY_EMAIL_DOB_DOA = BASE_SERVICE_URL + "/reports/deliveryemaildobdoa";
    /**
     * Booking report fields run from here to URL_BOOKING_TOP_SELLER_FTM_TRACKER, and a few more
     * appear further down, each a single segment under /reports/. Most segments begin with
     * booking, but the purchase-mode ones begin with purchasemode and the active and
     * expected-delivery header ones begin with total. A search for /reports/booking therefore does
     * not find them all.
     */
    public static final String URL_BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingexchangetypemodelwise";
    public static final String URL_BOOKING_EXCHANGE_TYPE_INHOUSE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingexchangetypeinhouseftm";
    public static final String URL_BOOKING_TOTAL_EXCHANGE_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingtotalexchangemodelwise";
    public static final String URL_BOOKING_WALKIN_REFERRAL_OTHERS_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingwalkinreferalothersftm";
    public static final String URL_BOOKING_FINANCE_TYPE_DSA_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfinancetypedsaftm";
    public static final String URL_BOOKING_BOOKING_TESTDRIVE_PERCENT_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingtestdrivepercentage";
    public static final String URL_BOOKING_EXCHANGE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingexchangetypeinhousemodelwise";
    public static final String URL_BOOKING_EXCHANGE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingexchangeftm";
    public static final String URL_BOOKING_WALKIN_REFERAL_OTHER_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingwalkinreferalothermodelwise";
    public static final String URL_BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_PERCENTAGE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfinancetypeinhousedsaselfftm";
    public static final String URL_BOOKING_PURCHASE_MODE_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/purchasemodebookingmodelwiseftm";
    public static final String URL_BOOKING_BOOKING_FIRST_TIME_BUYER_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfirsttimebuyerftm";
    public static final String URL_BOOKING_EXCHANGE_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfinancetypeinhouseouthousemodelwise";
    public static final String URL_BOOKING_PURCHASEMODE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/purchasemodebookingftm";
    public static final String URL_BOOKING_FINANCE_TYPE_INHOUSE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfinancetypeInhouseftm";
    public static final String URL_BOOKING_EXCHSNGE_TYPE__OUTHOUSE_PERCENTAGE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingexchangetypepercentageftm";
    public static final String URL_BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE_PERCENTAGE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfinancetypeinhousedsaselfmodelwiseftm";
    public static final String URL_BOOKING_BOOKING_FIRST_TIME_BUYER__MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfirsttimebuyermodelwise";
    public static final String URL_BOOKING_TEST_DRIVE_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingtestdrivehomevisitmodelwise";
    public static final String URL_BOOKING_HEADER_SUMMARY_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/bookingsummarymodelwise";
    public static final String URL_BOOKING_TOP_VARIANT_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingtopbookedvarientmodelwise";
    public static final String URL_BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfinancetypeinhousemodelwiseftm";
    public static final String URL_BOOKING_TOP_MODEL = BASE_SERVICE_URL + "/reports/bookingtopbookedmodel";
    public static final String URL_BOOKING_TOP_SELLER_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingtopsellermodelwise";
    public static final String URL_BOOKING_EXPECTED_DELIVERY_SUMMARY_HEADER_TRACKER = BASE_SERVICE_URL + "/reports/totalbookingexpecteddeliveryftm";
    public static final String URL_BOOKING_ACTIVE_BOOKING_SUMMARY_HEADER_TRACKER = BASE_SERVICE_URL + "/reports/totalactivebookingftm";
    public static final String URL_BOOKING_EMAIL_DOB_ANNIVERSARY_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookinghavingemaildobdoa";
    public static final String URL_BOOKING_TOP_SELLER_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingtopsellerftm";
    /**
     * URL_CREATEBOOKING, URL_BOOKING_UPDATE, URL_BOOKING_CREATE and URL_GROUPED_CREATE_BOOKING are
     * four different strings under /booking. They are the bare path, the path with a trailing
     * slash, /booking/store and /booking/groupedstore. Only the trailing-slash form can take an
     * appended segment without adding a separator.
     */
    public static final String URL_CREATEBOOKING = BASE_SERVICE_URL + "/booking";
    public static final String URL_LEADSOURCE = BASE_SERVICE_URL + "/lead/sources";
    public static final String URL_DASHBOARDCOUNTERS = BASE_SERVICE_URL + "/workflow/counters";
    /**
     * The base plus /lead/ with a trailing slash is shared by six fields: URL_TESTDRIVE,
     * URL_CHANGE_LEAD_STATUS, URL_CREATELEADHISTORY, URL_LOSTLEAD, URL_SHOW_DISCOUNT_APPROVAL and
     * URL_DISCOUNT_APPROVAL. The form without the slash is shared by URL_LEAD_LIST, URL_CREATELEAD
     * and URL_LEAD_HISTORY. The two families differ by one character, so using a field from one
     * family in place of the other changes the request path.
     */
    public static final String URL_TESTDRIVE = BASE_SERVICE_URL + "/lead/";
    /**
     * The grouped store paths do not share one shape. Delivery and booking put /groupedstore after
     * their resource segment, while URL_GROUPED_CREATE_LEAD uses /groupedlead/store.
     */
    public static final String URL_GROUPED_CREATE_DELIVERY = BASE_SERVICE_URL + "/delivery/groupedstore";
    public static final String URL_LEADFOLLOWUP = BASE_SERVICE_URL + "/followup/";
    /**
     * URL_DISCOUNT_CAP holds this same path without the trailing slash.
     * URL_PRODUCTSEARCHANDFILTERS, URL_SCHEMES, URL_QUOTATION_CONFIGURABLE, URL_EXCHANGE and
     * URL_EXCHANGE_EDIT each spell out their own /product path, so none of them follows a change
     * to this field.
     */
    public static final String URL_PRODUCT = BASE_SERVICE_URL + "/product/";
    public static final String URL_SEARCH_LEAD_BY_MOBILE = BASE_SERVICE_URL + "/lead/search";
    /**
     * Ends inside a query string at variant_id=, so the id is appended directly with no separator;
     * appending 7 gives the schemes path followed by ?variant_id=7. Any further parameter must
     * then start with &. An appended value containing characters reserved in a query, such as & or
     * a space, has to be percent-encoded first.
     */
    public static final String URL_SCHEMES = BASE_SERVICE_URL + "/product/schemes?variant_id=";
    public static final String URL_DELIVERY_DISCOUNT_APPROVAL = BASE_SERVICE_URL + "/delivery/";
    public static final String URL_GROUPED_CREATE_BOOKING = BASE_SERVICE_URL + "/booking/groupedstore";
    /**
     * URL_NOTIFICATION_READ_ALL is built from this field rather than from the base, so changing
     * this path moves that one too.
     */
    public static final String URL_NOTIFICATION = BASE_SERVICE_URL + "/notifications/android";
    public static final String URL_GROUPED_CREATE_LEAD = BASE_SERVICE_URL + "/groupedlead/store";
    /**
     * The segment keeps its uppercase _DW ending. URI paths are case-sensitive, so the case must
     * stay as written.
     */
    public static final String URL_BOOKING_ALL_MODEL_ORGANIZATION_TRACKER = BASE_SERVICE_URL + "/reports/allorganizationwithmodel_DW";
    public static final String URL_PRODUCTSEARCHANDFILTERS = BASE_SERVICE_URL + "/product/search";
    public static final String URL_OWNER_MY_TREE = BASE_SERVICE_URL + "/owner/mytree";
    public static final String URL_CHANGE_LEAD_STATUS = BASE_SERVICE_URL + "/lead/";
    public static final String URL_BANK_LIST = BASE_SERVICE_URL + "/bank/listall";
    /**
     * Depends on URL_NOTIFICATION, which is declared above it, and yields the base plus
     * /notifications/android/readall. Java rejects a static field initializer that reads a
     * later-declared static field by simple name, so moving this line above URL_NOTIFICATION would
     * stop the class compiling.
     */
    public static final String URL_NOTIFICATION_READ_ALL = URL_NOTIFICATION + "/readall";
    public static final String URL_DASHBOARD_EQUIRY_ANAYSIS = BASE_SERVICE_URL + "/reports/enquiryanalysis";
    public static final String URL_LEAD_LIST = BASE_SERVICE_URL + "/lead";
    public static final String URL_CREATELEAD = BASE_SERVICE_URL + "/lead";
    public static final String URL_FORGOTPASS = BASE_SERVICE_URL + "/user/forgotpass";
    /**
     * Enquiry-analysis fields use two layouts. Totals sit directly under /reports/ with an
     * ea-prefixed segment, and model-wise figures sit under /reports/ea/modelwise/ with the same
     * segment. This field pairs with URL_ENQUIRY_ANALYSIS_EXCHANGE_LEADS_TRACKER, whose path is
     * /reports/eaexchnageleads; the two differ only by the /ea/modelwise directory.
     */
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_LEADS_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eaexchnageleads";
    public static final String URL_ENQUIRY_ANALYSIS_NO_BOOKINGS_CML_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofbookingscml";
    public static final String URL_ENQUIRY_ANALYSIS_NO_CLOSED_LEADS_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofclosedleads";
    /**
     * Constant names do not always mirror each other across a pair, but segments do. This total
     * and URL_ENQUIRY_ANALYSIS_NO_BOOKINGS_CML_MODEL_WISE_TRACKER share the eanumberofbookingscml
     * segment, so the shared path segment is the dependable way to find a field's counterpart.
     */
    public static final String URL_ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/eanumberofbookingscml";
    public static final String URL_ENQUIRY_ANALYSIS_BOOKING_CML_CONVERSION_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eabookingscmlconversion";
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_ADDRESS_TRACKER = BASE_SERVICE_URL + "/reports/eaaddress";
    public static final String URL_ENQUIRY_ANALYSIS_INHOUSE_EXCHANGE_MTD_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eainhouseexchangemtd";
    public static final String URL_ENQUIRY_ANALYSIS_NO_DELIVERISS_CML_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofdeliveriescml";
    public static final String URL_ENQUIRY_ANALYSIS_LOST_TO_COMPETITOR_TRACKER = BASE_SERVICE_URL + "/reports/ealosttocompetitorpercentage";
    public static final String URL_ENQUIRY_ANALYSIS_LOST_COMPETITOR_PERCENTAGE_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/ealosttocompetitorpercentage";
    public static final String URL_ENQUIRY_ANALYSIS_TEST_DRIVE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/eatestdrive";
    public static final String URL_ENQUIRY_ANALYSIS_TEST_DRIVE_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eatestdrive";
    public static final String URL_ENQUIRY_ANALYSIS_CLOSED_LEADS_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eaclosedleads";
    public static final String URL_ENQUIRY_ANALYSIS_NO_OF_TEST_DRIVE_TRACKER = BASE_SERVICE_URL + "/reports/eanumberoftestdrive";
    public static final String URL_ENQUIRY_ANALYSIS_NO_TEST_DRIVE_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberoftestdrive";
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_CLOSED_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/eaclosedleads";
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_NO_OF_CLOSED_TRACKER = BASE_SERVICE_URL + "/reports/eanumberofclosedleads";
    public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_EMC_ALL_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eaexpectedmonthconversion";
    public static final String URL_ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER = BASE_SERVICE_URL + "/reports/eabookingscmlconversion";
    public static final String URL_ENQUIRY_ANALYSIS_ADDRESS_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eaaddress";
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_LEADS_ACTIVE_TRACKER = BASE_SERVICE_URL + "/reports/eaactiveexchangeleads";
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_EMAIL_TRACKER = BASE_SERVICE_URL + "/reports/eaemail";
    public static final String URL_ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER = BASE_SERVICE_URL + "/reports/eadeliveriesscmlconversion";
    public static final String URL_ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/eanumberofdeliveriescml";
    public static final String URL_ENQUIRY_ANALYSIS_OTHERS_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eaothers";
    public static final String URL_ENQUIRY_ANALYSIS_NO_HV_PERCENTAGE_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofhomevisits";
    public static final String URL_ENQUIRY_ANALYSIS_HOMEVISIT_TRACKER = BASE_SERVICE_URL + "/reports/eahomevisitpercentage";
    /**
     * There are two header-style total segments: eaexpectedmonthconversion here and eaheaders in
     * URL_ENQUIRY_ANALYSIS_SUMMARY_HEADER_TRACKER at the end of the URL list. The model-wise
     * eaheadersummary on the next line has no total segment of the same name.
     */
    public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_HEADER_EMC_TRACKER = BASE_SERVICE_URL + "/reports/eaexpectedmonthconversion";
    public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_ALL_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eaheadersummary";
    public static final String URL_ENQUIRY_ANALYSIS_NO_OF_LOST_TO_CODEALER_TRACKER = BASE_SERVICE_URL + "/reports/ealosttocodealernumbers";
    public static final String URL_ENQUIRY_ANALYSIS_LOST_CODEALER_PERCENTAGE_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/ealosttocodealerpercentage";
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eaexchnageconversion";
    public static final String URL_ENQUIRY_ANALYSIS_WALKIN_FTM_TRACKER = BASE_SERVICE_URL + "/reports/eawalkins";
    public static final String URL_ENQUIRY_ANALYSIS_WALKIN_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eawalkins";
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/eaexchnageconversion";
    public static final String URL_ENQUIRY_ANALYSIS_HV_PERCENTAGE_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eahomevisitpercentage";
    public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/easummarymodelwise";
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/eaexchnageleads";
    public static final String URL_ENQUIRY_ANALYSIS_REFERRALS_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eareferrals";
    public static final String URL_ENQUIRY_ANALYSIS_ACTIVE_ACTIVE_LEADS_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eaactiveexchangeleads";
    public static final String URL_ENQUIRY_ANALYSIS_NO_DELIVERISS_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofdeliveries";
    public static final String URL_ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_TRACKER = BASE_SERVICE_URL + "/reports/eanumberofdeliveries";
    public static final String URL_ENQUIRY_ANALYSIS_DELIVERISS_CONVERSION_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eadeliveriesconversion";
    public static final String URL_ENQUIRY_ANALYSIS_REFERRAL_FTM_TRACKER = BASE_SERVICE_URL + "/reports/eareferrals";
    public static final String URL_ENQUIRY_ANALYSIS_NO_OF_HOMEVISIT_TRACKER = BASE_SERVICE_URL + "/reports/eanumberofhomevisits";
    public static final String URL_ENQUIRY_ANALYSIS_NO_OF_LOST_TO_COMPETITOR_TRACKER = BASE_SERVICE_URL + "/reports/ealosttocompetitornumbers";
    public static final String URL_ENQUIRY_ANALYSIS_LOST_TO_CODEALER_TRACKER = BASE_SERVICE_URL + "/reports/ealosttocodealerpercentage";
    public static final String URL_ENQUIRY_ANALYSIS_LOST_COMPETITOR_NO_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/ealosttocompetitornumbers";
    public static final String URL_ENQUIRY_ANALYSIS_NO_BOOKINGS_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofbookings";
    public static final String URL_ENQUIRY_ANALYSIS_LOST_CODEALER_NO_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/ealosttocodealernumbers";
    public static final String URL_ENQUIRY_ANALYSIS_EMAIL_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eaemail";
    public static final String URL_ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_CONVERSION_RATIO_TRACKER = BASE_SERVICE_URL + "/reports/eabookingsconversion";
    public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_INHOUSE_MTD_TRACKER = BASE_SERVICE_URL + "/reports/eainhouseexchangemtd";
    public static final String URL_ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_CONVERSION_RATIO_TRACKER = BASE_SERVICE_URL + "/reports/eadeliveriesconversion";
    public static final String URL_ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_TRACKER = BASE_SERVICE_URL + "/reports/eanumberofbookings";
    public static final String URL_ENQUIRY_ANALYSIS_DELIVERIESS_CML_CONVERSION_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eadeliveriesscmlconversion";
    /**
     * Holds the same string as URL_GET_RECEIPT_UPDATE, while URL_SEND_RECEIPT adds /store. The
     * receipt-reason fields use a separate /receipts_reason path: with a trailing slash, without
     * one, and with /store.
     */
    public static final String URL_GET_RECEIPT = BASE_SERVICE_URL + "/receipts";
    // Path suffix only, appended to a delivery URL
    public static final String URL_DELIVERY_SEND_THANKYOU_NOTE = "/sendthankyounote";
    public static final String URL_LEAD_HISTORY = BASE_SERVICE_URL + "/lead";
    public static final String URL_CREATELEADHISTORY = BASE_SERVICE_URL + "/lead/";
    public static final String URL_LOSTLEAD = BASE_SERVICE_URL + "/lead/";
    public static final String URL_BOOKING_UPDATE = BASE_SERVICE_URL + "/booking/";
    public static final String URL_SHOW_DISCOUNT_APPROVAL = BASE_SERVICE_URL + "/lead/";
    /**
     * Holds the same string as URL_CREATELEADADDRESS. URL_CREATELEADCITYLOOKUP shares the
     * /locality prefix but ends in /city with no trailing slash.
     */
    public static final String URL_CREATELEADLOCALITY = BASE_SERVICE_URL + "/locality/";
    public static final String URL_UPDATE_DELIVERY = BASE_SERVICE_URL + "/delivery/";
    public static final String URL_UPDATE_RECEIPT_REASON = BASE_SERVICE_URL + "/receipts_reason/";
    public static final String URL_DELIVERY_UPDATE = BASE_SERVICE_URL + "/delivery/";
    public static final String URL_UPGRADE_CHECK = BASE_SERVICE_URL + "/latestappupgrade";
    public static final String URL_CREATELEADADDRESS = BASE_SERVICE_URL + "/locality/";
    public static final String URL_SEND_RECEIPT = BASE_SERVICE_URL + "/receipts/store";
    public static final String URL_DOCUMENT_LIST = BASE_SERVICE_URL + "/document/search";
    public static final String URL_COMPETITIONALLMODEL = BASE_SERVICE_URL + "/competitionproduct/";
    public static final String URL_CREATE_QUOTATION = BASE_SERVICE_URL + "/quotation/create";
    public static final String URL_QUOTATION_CONFIGURABLE = BASE_SERVICE_URL + "/product/prices/configeditablefields";
    public static final String URL_CREATELEADCITYLOOKUP = BASE_SERVICE_URL + "/locality/city";
    public static final String URL_GET_RECEIPT_REASON = BASE_SERVICE_URL + "/receipts_reason";
    public static final String URL_DOCUMENT_SEND = BASE_SERVICE_URL + "/document";
    public static final String URL_DISCOUNT_APPROVAL = BASE_SERVICE_URL + "/lead/";
    public static final String URL_BOOKING_CREATE = BASE_SERVICE_URL + "/booking/store";
    public static final String URL_GET_RECEIPT_UPDATE = BASE_SERVICE_URL + "/receipts";
    /**
     * URL_EXCHANGE and URL_EXCHANGE_EDIT share the /product/old prefix. One ends in /create and
     * the other in a bare slash that takes an appended segment.
     */
    public static final String URL_EXCHANGE = BASE_SERVICE_URL + "/product/old/create";
    public static final String URL_SM_LIST = BASE_SERVICE_URL + "/user/list";
    public static final String URL_DELIVERY_INSURANCE_COMAPANY_LIST = BASE_SERVICE_URL + "/insurance/listall";
    public static final String URL_SEND_RECEIPT_REASON = BASE_SERVICE_URL + "/receipts_reason/store";
    /**
     * Like URL_SCHEMES, ends with an open query parameter, here fileloc=. The appended value
     * becomes the whole parameter value, so any &, # or space in it must be percent-encoded to
     * avoid being read as URL syntax.
     */
    public static final String URL_EXCHANGE_PRODUCT_IMAGES = BASE_SERVICE_URL + "/file?fileloc=";
    public static final String URL_EXCHANGE_EDIT = BASE_SERVICE_URL + "/product/old/";
    public static final String URL_SHOW_DELIVERY_APPROVAL = BASE_SERVICE_URL + "/delivery/";
    /**
     * Every walk-in tracker field lives under /reports/walkin/total/. They reuse the
     * enquiry-analysis segment words without the ea prefix; for example, activeexchangeleads here
     * corresponds to eaactiveexchangeleads for the enquiry-analysis total.
     */
    public static final String URL_WALKIN_TRACKER_TOTAL_ACTIVE_EXCHANGE_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/activeexchangeleads";
    public static final String URL_WALKIN_TRACKER_TOTAL_ADDRESS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/address";
    public static final String URL_WALKIN_TRACKER_TOTAL_BOOKINGS_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/bookingsconversion";
    public static final String URL_WALKIN_TRACKER_TOTAL_BOOKINS_CML_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/bookingscmlconversion";
    public static final String URL_WALKIN_TRACKER_TOTAL_CLOSED_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/closedleads";
    public static final String URL_WALKIN_TRACKER_TOTAL_DELIVERIES_CML_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/deliveriesscmlconversion";
    public static final String URL_WALKIN_TRACKER_TOTAL_DELIVERIES_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/deliveriesconversion";
    public static final String URL_WALKIN_TRACKER_TOTAL_EMAIL_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/email";
    public static final String URL_WALKIN_TRACKER_TOTAL_EXCHANGE_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/exchnageconversion";
    public static final String URL_WALKIN_TRACKER_TOTAL_EXCHANGE_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/exchnageleads";
    public static final String URL_WALKIN_TRACKER_TOTAL_HV_NO_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofhomevisits";
    public static final String URL_WALKIN_TRACKER_TOTAL_HV_PERCENTAGE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/homevisitpercentage";
    public static final String URL_WALKIN_TRACKER_TOTAL_INHOUSE_EXCHANGE_MTD_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/inhouseexchangemtd";
    public static final String URL_WALKIN_TRACKER_TOTAL_LOST_CODEALER_NO_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/losttocodealernumbers";
    public static final String URL_WALKIN_TRACKER_TOTAL_LOST_CODEALER_PERCENTAGE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/losttocodealerpercentage";
    public static final String URL_WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_NO_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/losttocompetitornumbers";
    public static final String URL_WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_PERCENTAGE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/losttocompetitorpercentage";
    public static final String URL_WALKIN_TRACKER_TOTAL_NO_BOOKINGS_CML_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofbookingscml";
    public static final String URL_WALKIN_TRACKER_TOTAL_NO_BOOKINGS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofbookings";
    public static final String URL_WALKIN_TRACKER_TOTAL_NO_CLOESED_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofclosedleads";
    public static final String URL_WALKIN_TRACKER_TOTAL_NO_DELIVERIES_CML_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofdeliveriescml";
    public static final String URL_WALKIN_TRACKER_TOTAL_NO_DELIVERIS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofdeliveries";
    public static final String URL_WALKIN_TRACKER_TOTAL_NO_TEST_DRIVE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberoftestdrive";
    public static final String URL_WALKIN_TRACKER_TOTAL_TEST_DRIVE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/testdrive";
    public static final String URL_WALKIN_TRACKER_TOTAL_WALKIN_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/walkins";
    public static final String URL_WALKIN_TRACKER_SUMMARY_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/walkinsummary";
    /**
     * This booking field is declared away from the other booking reports but follows the same flat
     * /reports/ layout. When gathering a group of fields, search by path rather than by position
     * in the file.
     */
    public static final String URL_BOOKING_FINANCE_TYPE_DSA_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfinancetypedsamodelwise";
    public static final String URL_CREATE_DELIVERY = BASE_SERVICE_URL + "/delivery/store";
    public static final String URL_UPDATE_NOTIFICATION_TOKEN = BASE_SERVICE_URL + "/user/me/updateappid";
    public static final String URL_UPDATEPROFILE = BASE_SERVICE_URL + "/user/me/update";
    public static final String URL_BOOKING_EMAIL_DOB_DOA_MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookinghavingemaildobanniversarymodelwise";
    /**
     * In this total and model-wise pair, modelwise is inserted in the middle of the segment,
     * bookingfueltypemodelwisepercentageftm against bookingfueltypepercentageftm. The delivery
     * pairs instead append it at the end, so the model-wise path cannot be derived by one rule.
     */
    public static final String URL_BOOKING_FUEL_TYPE_PERCENTAGE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfueltypepercentageftm";
    public static final String URL_BOOKING_FUEL_TYPE_PERCENTAGE__MODEL_WISE_FTM_TRACKER = BASE_SERVICE_URL + "/reports/bookingfueltypemodelwisepercentageftm";
    public static final String URL_COMPETITIONALPRODUCTS = BASE_SERVICE_URL + "/competitionproduct/allproducts";
    public static final String URL_CREATE_BROKERAGE = BASE_SERVICE_URL + "/brokerage/store";
    /**
     * URL_DELETE_BROKERAGE and URL_UPDATE_BROKERAGE hold identical strings. Any difference between
     * the two requests has to come from what the caller appends or which HTTP method it uses, not
     * from these constants.
     */
    public static final String URL_DELETE_BROKERAGE = BASE_SERVICE_URL + "/brokerage/";
    public static final String URL_UPDATE_BROKERAGE = BASE_SERVICE_URL + "/brokerage/";
    /**
     * Holds the same path as URL_PRODUCT but without the trailing slash, so appending an id here
     * needs an explicit / first.
     */
    public static final String URL_DISCOUNT_CAP = BASE_SERVICE_URL + "/product";
    /**
     * Unlike the other paths, this one points under /userimages/delivery/ rather than an API
     * resource. It ends in a slash, so a file or folder segment is appended after it.
     */
    public static final String URL_DOCUMENTS_IMAGES = BASE_SERVICE_URL + "/userimages/delivery/";
    public static final String URL_ENQUIRY_ANALYSIS_BOOKING_CONVERSION_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eabookingsconversion";
    public static final String URL_ENQUIRY_ANALYSIS_OTHER_FTM_TRACKER = BASE_SERVICE_URL + "/reports/eaothers";
    public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_HEADER_TRACKER = BASE_SERVICE_URL + "/reports/eaheaders";

    /**
     * Defines seven request kinds. A switch over this enum without a default handles only the
     * listed constants, so adding an eighth means checking every such switch. Declaration order
     * fixes ordinal(), with GET at 0 through MULTIPART_NAMEVALUE at 6, so inserting a constant in
     * the middle shifts every ordinal after it.
     */
    public enum HTTP_METHOD {GET, POST, POSTTEST, MULTIPART, IMAGE, DOWNLOAD, MULTIPART_NAMEVALUE}

    /**
     * Declares no constants, so values() returns an empty array and the only value a variable of
     * this type can hold is null.
     */
    public enum REQ_PARAM_TESTDRIVE {}

    /**
     * Six keys here (sent_from, lead_id, sent_to, approval_status, app_request, approval_type)
     * also appear in REQ_CREATE_DISCOUNT_APPROVAL. The two are distinct enum types, so same-named
     * constants are never equal even though their name() strings match, and a switch written for
     * one type cannot take the other.
     */
    public enum REQ_CREATE_BOOKING_CANCELLATION_APPROVAL {
        sent_from, lead_id, sent_to, approval_status, app_request, approval_type,sm_booking_cancelled,booking_cancel_reason,other_cancelled_reason
    }

    /**
     * valueOf("assigned_to") returns this single constant. Any other string, including a different
     * letter case, makes valueOf throw IllegalArgumentException, and valueOf(null) throws
     * NullPointerException; the same holds for every enum in this class.
     */
    public enum REQ_LEAD_TRANSFER {
        assigned_to
    }

    /**
     * Mixes status and data with record keys such as cityid, organizationid and locality in one
     * flat set. The enum itself records no nesting between them.
     */
    public enum RES_CREATE_LOCALITY {
        id,
        status, data,
        cityid, organizationid, locality, updated_on,
        created_on
    }

    /**
     * The request side spells the city key city_id, while RES_CREATE_LOCALITY spells it cityid.
     * The two spellings give different name() strings, so one enum cannot stand in for the other.
     */
    public enum REQ_CREATE_LOCALITY {
        locality, city_id
    }

    /**
     * Has four constants, with ordinal() running from 0 for followup to 3 for closed in
     * declaration order.
     */
    public enum REDIRECT_CHECK {
        followup, create_lead, lost, closed
    }

    /**
     * Holds seventeen keys, including both lead_id and delivery_id, plus request_id and
     * request_response alongside the discount figures.
     */
    public enum REQ_CREATE_DISCOUNT_APPROVAL {
        discount_cap,
        discount_given,
        discount_reason,
        variant_id,
        sent_from,
        lead_id,
        sent_to,
        approval_status,
        request_id,
        request_response,
        app_request,
        delivery_id,
        approval_type,
        offer_change_reason,
        discount_permitted_by,
        pending_commitment,
        delivery_remarks
    }


    /**
     * Names such as sender, receiver, lead, variant, booking and delivery sit in the same flat set
     * as first_name, last_name and name. One constant such as name therefore serves wherever that
     * key appears in the response.
     */
    public enum RES_DISCOUNT_APPROVAL {
        status,
        data,
        id,
        lead_id,
        discount_cap,
        discount_given,
        discount_reason,
        variant_id,
        sent_from,
        sent_to,
        notification_status,
        approval_status,
        request_response,
        created_at,
        updated_at,
        deleted_at,
        sender,
        first_name,
        last_name,
        receiver,
        lead,
        variant,
        engine_type,
        workflow,
        offer_change_reason,
        state,
        delivery,
        booking,
        primaryvariant,
        product,
        amount,
        type,
        name
    }

    public enum REQ_CREATE_QUOTEATION {
        name,
        description,
        amount,
        discount,
        property_type,
        property_id,
        row_count,
        lead_id,
        remark,
        variant_id,
        free_flag,
        color_id,
        quotation_type,
        scheme_type,
        total_cost,
        total_offer,
        final_offer_price
    }

    /**
     * This is the largest request key set for a lead. _method is a valid identifier whose name()
     * string keeps the leading underscore. The constants on the two lines after _method belong to
     * the same enum, so their ordinals carry on from it.
     */
    public enum REQ_PARAM_CREATE_LEAD {
        id,
        first_name,
        last_name,
        lead_source,
        addressid,
        email,
        contact,
        customer_type,
        profession,
        alternate_contact,
        type,
        source,
        gender,
        dob,
        line1,
        line2,
        salutation,
        pin_code,
        anniversary,
        organizationid,
        created_by,
        created_on,
        updated_on,
        deleted_at,
        purchase_mode,
        old_vehicle_id,
        old_vehicle_make_year,
        _method,

        is_exchange, is_existing_vehicle, is_testdrive_given, corporate_name, lead_id, locality_id, primary_variant_id, reason, response, reference_lead_id, broker_name, broker_amount, broker_city, broker_mobile, pan_number, assigned_to, sent_quote,
        other_source_of_information, source_of_information, quote_date, state
    }

    /**
     * imageView1 to imageView3 are the only camel-case names in this set. name() keeps that case
     * and valueOf is case-sensitive, so the string imageview1 would not resolve.
     */
    public enum REQ_PARAM_DOCUMENT {
        pancard,
        af,
        f60,
        photoid,
        addressproof1,
        addressproof2,

        document_value_type,
        document_value,
        deliveryorder,

        tax_clearance,
        pan_certficate,
        insurance_copy,
        reg_company_certificate,
        certificate_copy,
        citizen_certificate,
        reg_company_certificate2,
        certificate_copy2,
        share_certificate2,
        citizen_certificate2,
        imageView1,
        imageView2,
        imageView3,
        insurance_copy2,
        share_certificate,
        purchase_order
    }

    /**
     * Shares current_version and app_platform with REQ_PARAM_UPGRADE but in a different order.
     * Here app_platform has ordinal 0 and current_version 1, while in the request set
     * current_version is 0 and app_platform 1. Anything keyed on ordinal() would mismatch between
     * the two, but name() gives the same strings.
     */
    public enum RES_PARAM_UPGRADE {
        app_platform, current_version, criticality, upgrade_message,
    }

    public enum REQ_PARAM_UPGRADE {
        current_version, app_platform,
    }

    /**
     * This set and RES_BANK_LIST are two-key sets that each pair id with a name key: company_name
     * here and name there. Each id constant belongs to its own type.
     */
    public enum RES_INSURANCE_COMPANY_LIST {
        id, company_name,
    }

    public enum RES_BANK_LIST {
        id, name,
    }


    /**
     * This set and REQ_PARAM_CHANGE_LEAD_STATUS both start with lead_status and otherwise hold
     * different keys. This one carries lost and closed details; the other carries booking
     * cancellation and inactive details.
     */
    public enum REQ_PARAM_CHANGE_STATUS {
        lead_status,
        lost_to,
        lost_to_variant_id,
        lost_to_co_dealer_name,
        lost_remarks,
        closed_reason,
        lost_to_product_id
    }

    /**
     * Blank lines only group the source. All these constants form one enum in declaration order,
     * with lead_id at ordinal 0 and chasis_number last.
     */
    public enum REQ_PARAM_DELIVERY {
        lead_id,
        salutation,
        first_name,
        last_name,

        locality_id,
        addressid,

        profession,
        amount_financed,
        paid_at_delivery,
        send_thank_you_note,
        otp_delivery,
        customer_pic,
        insurance,
        insurance_expiration_date,
        insurance_outhouse,
        extended_warranty,
        /**
         * EXTENDED_WARRANTY_NO here and ACCESSORIES_SOLD_NO below are uppercase among lowercase
         * neighbours. Their name() strings are uppercase too, and valueOf needs that exact case.
         */
        EXTENDED_WARRANTY_NO,
        extended_warranty_year,
        accessories_sold,
        accessories_sold_amount,
        ACCESSORIES_SOLD_NO,
        rsa, rsa_sold, rsa_notsold, rsa_other,
        car_sold,

        address_type, cash_finance_reason, management_approval_name, cash_finance_otherreason, disbursal_amount_status, cash_finance,

        insurance_photo, insurance_inhouse_type, insurance_company,

        reference_taken, another_reference, delivery_date,
        receipt_no,
        date,
        type,
        amount,
        payment_mode,
        permitted_by,
        chasis_number
    }


    public enum RES_PARAM_CHANGE_LEAD_STATUS {
        status,
        id
    }

    public enum REQ_PARAM_CHANGE_LEAD_STATUS {
        lead_status,
        id,

        booking_cancelled,
        booking_cancel_reason,
        other_cancelled_reason,
        booking_cancel_amount,
        sent_to,

        other_inactive_reason,

        booking_inactive
    }

    /**
     * The OTP response pairs otp with id, and the request set on the next enum holds only phone.
     */
    public enum RES_PARAM_OTP {
        otp,
        id
    }

    public enum REQ_PARAM_OTP {
        phone
    }

    /**
     * These are listing filter keys. Paging is by page, and the date filters come as _from and _to
     * pairs: followup_due, creation_date, expected_delivery, booking_date, delivery_date,
     * cancelled_date, lost_date and closed_date. search, searchby and count also appear in
     * REQ_PARAM_SEARCH_LEAD_ID, as constants of that separate type.
     */
    public enum REQ_PARAM_LEAD_LISTING {
        lead_state,
        lead_status,
        lead_source,
        is_exchange,
        is_testdrive_given,
        search,
        searchby,
        order_by,
        followup,
        variant_id,
        page,
        onlydue,
        followup_status,
        lost_date_from,
        lost_date_to,
        closed_reason,
        closed_date_from,
        closed_date_to,

        cancel_reason,

        followup_due_from, followup_due_to, product_id, creation_date_from, creation_date_to, assigned_to, created_by, expected_delivery_from, expected_delivery_to, booking_date_from, booking_date_to, delivery_date_from, delivery_date_to, cancelled_date_from, cancelled_date_to,
        dms_id, lost_to, sendemail, all_leads,

        type, count,

        return_all, interested_in_competition, expected_month_of_conversion,
        my_leads
    }

    public enum REQ_RECEIPT_REASON {
        reason, lead_id, pending_amount, expected_date, agent_no, agent_name, id, permitted_by
    }

    public enum REQ_PARAM_DOC {
        sendsms,
        sendemail,
        document_ids,
        lead_name
    }

    /**
     * Includes the paging keys total, per_page, current_page, last_page, next_page_url,
     * prev_page_url, from and to. RES_LEAD_LISTING and RES_LEAD_DETAIL repeat the same eight names
     * in their own types.
     */
    public enum RES_DOCUMENT_SEND {
        status,
        data,
        id,
        error,
        total,
        per_page,
        current_page,
        last_page,
        next_page_url,
        prev_page_url,
        from,
        to,
        document_name,
        file_name,
        document_type,
        organization_id,
        uploaded_by,
        created_at,
        updated_at,
        deleted_at,
        file_url
    }

    public enum RES_PARAM_FOLLOWUP {
        id,
        status,
    }

    public enum REQ_PARAM_ADDRESS {
        status,
        addressid
    }


    public enum REQ_PARAM_CITY {
        id,
        city,
    }

    public enum REQ_PARAM_LOCALITY {
        id,
        locality,
    }

    /**
     * Like REQ_PARAM_CREATE_LEAD and REQ_PARAM_EXCHANGE, this set has a _method key whose name()
     * keeps the underscore. epr_date is its own key, separate from due_date.
     */
    public enum REQ_PARAM_FOLLOWUP {
        action,
        due_date,
        actor,
        comments,
        lead_id,
        workflow_id,

        edit_reason,

        _method,

        epr_date
    }

    /**
     * Spells the address key addresseid, while REQ_PARAM_CREATE_LEAD and RES_LEAD_LISTING spell it
     * addressid. valueOf("addressid") on this type throws IllegalArgumentException, so each string
     * has to be looked up in the enum that spells it that way.
     */
    public enum RES_PARAM_SEARCH_LEAD_ID {
        id,
        first_name,
        last_name,
        addresseid,
        email,
        contact,
        alternate_contact,
        gender,
        dob,
        anniversary,
        organizationid,
        created_by,
        created_on,
        updated_on,
        deleted_at
    }

    public enum REQ_PARAM_FILTER {
        returntype,
        segment,
        variant,
        product,
        brand,
        current_organization_only,

        color_id,
        engine_type
    }

    /**
     * Both keys, type and return_all, also exist in REQ_PARAM_LEAD_LISTING, as separate constants
     * of that type.
     */
    public enum REQ_PARAM_SM_LIST {
        type, return_all
    }

    /**
     * REQ_PARAM_FILTER sends variant, product and brand as single keys. This response set carries
     * both id and name forms, such as variant_id with variant and brand_id with brand_name.
     */
    public enum RES_PARAM_FILTER {
        status,
        data,

        segment_id,
        segment_name,
        variant_id,
        variant,
        brand_id,
        brand_name,
        product_id,
        product,
        color,
        color_id,
        engine_type,
        id,
        brand,
        name,
        organization_id
    }


    public enum REQ_PARAM_SEARCH_LEAD_ID {
        search, count, searchby
    }

    /**
     * Holds both leadid and id. They are different constants with different name() strings, so a
     * response key matching one will not match the other.
     */
    public enum RES_PARAM_CREATE_LEAD {
        leadid,
        status,

        id,

        error,

        email_id,
        email_type,
        phone_type,
        phone_number
    }


    /**
     * interested_in_competition and expected_month_of_conversion also appear in
     * REQ_PARAM_LEAD_LISTING, and the latter in RES_PARAM_FOLLOWUP_TRACKING. Each occurrence is a
     * separate constant of its own type.
     */
    public enum REQ_PARAM_CREATE_LEAD_HISTORY {
        workflow_id,
        response,
        lead_status,
        lead_id,
        response_type,
        when,
        whom,
        status,
        not_done_reason,
        interested_in_competition,
        expected_month_of_conversion,
        brand_id,
        model_id,
        interested_competition_model_id
    }


    public enum RES_PARAM_CREATE_LEAD_HISTORY {
        status,
        id,
        workflow_id,
        comment,
        lead_status,
        lead_id,
        response,
    }

    public enum RES_PARAM_CREATE_FOLLOWUP {
        status,
        id
    }


    /**
     * Uses the same vehicle keys as REQ_PARAM_EXCHANGE but has no image keys. As a separate type,
     * its constants never equal the request ones.
     */
    public enum RES_PARAM_EXCHANGE {
        status,
        data,
        lead_id,
        variant_id,
        model_year,
        tyre_life,
        milage,
        ownership,
        registration_no,
        insurance_validity,
        expected_price,
        quoted_price,

        updated_at,
        created_at,

        id,
    }


    /**
     * Each of the eight image keys, from image_rc_front to image_car_interior, is mirrored by a
     * key with _img appended. The pairs are independent constants, so a new image key needs both
     * forms added for the pairing to hold.
     */
    public enum REQ_PARAM_EXCHANGE {
        lead_id,
        variant_id,
        model_year,
        tyre_life,
        milage,
        ownership,
        registration_no,
        insurance_validity,
        expected_price,
        quoted_price,
        image_rc_front,
        image_rc_back,
        image_insurance,
        image_car_front,
        image_car_back,
        image_car_left,
        image_car_right,
        image_car_interior,
        color,

        _method,

        image_rc_front_img,
        image_rc_back_img,
        image_insurance_img,
        image_car_front_img,
        image_car_back_img,
        image_car_left_img,
        image_car_right_img,
        image_car_interior_img,
        exchange_type, payment_mode, purchase_price, tyre_replacement, exchange_batter_value, exchange_other_reason, exchange_outhouse, is_exchange
    }

    public enum REQ_PARAM_BOOKING {
        vehicle_color, first_name, last_name, locality_id, finance_type, purchase_value, bank_id, dsa_name, dsa_mobile, amount_collected, expected_delivery, reason_type, finance_reason, finance_self_dsa, disbursal_amount, payout_percentage, finance_type_other, other_bank, booking_date
    }


    public enum RES_PARAM_REGISTRATION {
        status, error
    }

    public enum REQ_PARAM_SIGNIN {
        email_id, pass
    }

    /**
     * Code and Msg are capitalized, so their name() strings start with uppercase letters, unlike
     * status. valueOf("code") would throw.
     */
    public enum RES_PARAM_FORGOT_PASS {
        status, Code, Msg,
    }


    public enum REQ_PARAM_FORGOT_PASS {
        username, email,
    }


    /**
     * Holds twenty-two keys that cover user, organization and company fields in one flat set, from
     * first_name at ordinal 0 to company_name at 21.
     */
    public enum REQ_PARAM_LOGIN {
        first_name, last_name, dob, phone, employeeid, gender, status, organization_name, organization_desc, organization_domain, id, type, logo, sc_sm_link, admin_approves_requests, save_local_contact, is_owner, organization_id, designation, name, company, company_name,
    }

    public enum REQ_PARAM_PROFILE {
        first_name, last_name, dob, phone, gender
    }

    /**
     * Has the same five keys as REQ_PARAM_PROFILE in the same order, so they share ordinals 0 to
     * 4, with app_id added last at 5.
     */
    public enum REQ_PARAM_PROFILE_UPDATE {
        first_name, last_name, dob, phone, gender, app_id,
    }


    /**
     * The only paging keys here are total, next_page_url and last_page, fewer than in
     * RES_LEAD_LISTING. The last two constants share a line with the closing brace, so a constant
     * added after them needs a comma after bookingcancelrequest.
     */
    public enum RES_NOTIFICATION {
        status, data, id, lead_info, workflow, lead, salutation, first_name, last_name,
        interestedvariant,
        variant,
        action,
        due_date,
        product,
        name,
        total,
        next_page_url,
        last_page,
        ids,
        info,
        alert_type,
        action_sent,
        engine_type,
        lead_transfer,
        approval_type,
        primaryvariant,
        request_response, notif_title, notif_body, created_at, pending_lead_transfer, sm_lead_transfer, lead_duplicate, lead_transfer_response,
        bookingcancelresponse,bookingcancelrequest}

    public enum REQ_PARAM_SC_NAME_LISTING {
        page
    }


    public enum RES_VARIANT_DETAIL {
        status,
        data,
        product,
        segment,
        variant,
        id,
        name,
        description, image, icon
    }


    /**
     * Shares nearly all keys, in the same order, with RES_CALL_FOLLOWUP. This set adds to_whome,
     * car_used and comment, while RES_CALL_FOLLOWUP adds lead_progress.
     */
    public enum RES_LEAD_HISTORY {
        id, data, lead_id, workflow_id, response, lead_status, response_type, created_by, when, whom, to_whome, status, not_done_reason, updated_at, created_at, createdby, documents, leadhistory_id, document_name, document_type, first_name, last_name, type, dob, phone, username, employeeid, gender, organization, reportsto, add_id, app_id_status, updated_on, created_on, lead, workflow, action, action_type, due_date, comments, actor, creator, car_used, comment
    }


    /**
     * Scheme keys pair dealer and mfg forms for exchange, loyalty, corporate and other, such as
     * exchange_dealer with exchange_mfg. scheme_name, scheme_type, scheme_mrp and scheme_cost also
     * appear in RES_PRODUCT_DETAIL.
     */
    public enum RES_PRODUCT_SCHEMES {
        status, data, id, calc_type, amount, name, applicability, from_date, to_date, allow_with_other, variant_id, color_variant_id, organization_id, exchange_dealer, exchange_mfg, loyalty_dealer, loyalty_mfg, corporate_dealer, corporate_mfg, other_dealer, other_mfg, updated_at, created_at, scheme_name, scheme_type, scheme_mrp, scheme_cost
    }


    /**
     * Repeats the paging keys and many lead keys of RES_LEAD_DETAIL, but each name resolves only
     * within its own type. RES_LEAD_LISTING.first_name and RES_LEAD_DETAIL.first_name are never
     * equal, though both name() calls return first_name.
     */
    public enum RES_LEAD_LISTING {
        status, data, id, dms_id, error, total, per_page, current_page, last_page, next_page_url, prev_page_url, from, to, lead_source, salutation, first_name, last_name, locality_id, addressid, customer_type, corporate_name, old_vehicle_id, old_vehicle_make_year, gender, dob, anniversary, organizationid, profession, purchase_mode, is_exchange, is_existing_vehicle, is_testdrive_given, interestedvariant, variant, product, name, segment, type, lead_state, reactivated, created_by, created_on, updated_on, workflow, action, due_date, phone_numbers, phone_type, image, phone_number, state, primary_variant_id, lost_remarks, closed_reason, lost_to, emails, email_type, email_id, creator, username, phone, employeeid, organization, reportsto, add_id, app_id_status, deleted_at, assigned, discount_approval, receiver, reference_lead_id, delivery_approval, delivery, created_at,
        booking, request_response, epr_date, booking_reasons, booking_id, reason_type, reason, exchange_better_value, other_reason, booking_cancel_amount, updated_at, booking_date, customer_pic, delivery_date, history
    }


    /**
     * Spans lead, exchange, booking, delivery, quotation and document keys in one flat enum. A
     * repeated identifier inside an enum is a compile error, so search this list before adding a
     * key.
     */
    public enum RES_LEAD_DETAIL {
        status, data, id, error, total, per_page, current_page, last_page, next_page_url, prev_page_url, from, to, lead_source, salutation, first_name, last_name, customer_type, profession, purchase_mode, is_exchange, is_existing_vehicle, is_testdrive_given, chasis_number, interestedvariant, variant, product, name, segment, type, lead_state, workflow, action, due_date, exchange_product, variant_id, model_year, milage, tyre_life, ownership, registration_no, insurance_validity, expected_price, quoted_price, phone_numbers, phone_type, phone_number, emails, email_type, email_id, booking, locality_id, addressid, finance_type, vehicle_color, purchase_value, bank_id, dsa_name, dsa_mobile, exchange_type, expected_delivery, amount_collected, corporate_name, dob, anniversary, address, line1, line2, landmark, localityid, pin_code, quotations, quotation_fields, quotation_id, amount, discount, priceorscheme_type, old_vehicle_id, _method, old_vehicle_make_year, organizationid, reactivted, created_by, created_on, updated_on, image_rc_front, image_rc_back, image_insurance, image_car_front, image_car_back, image_car_left, image_car_right, image_car_interior, created_at, updated_at, deleted_at, vechile_color, lead_id, locality, product_id, description, product_type_id, icon, image, remark, cityid, stateid, city, state, brand, old_product, color, priceorscheme_id, lead, owner, lost, lost_to, lost_to_variant_id, lost_to_co_dealer_name, closed_reason, action_type, comments, actor, creator, free_flag, bank, delivery, amount_financed, paid_at_delivery, send_thank_you_note, documents, delivery_id, document_type, file_name, interestedcolor, engine_type, purchase_price, payment_mode, tyre_replacement, primary_variant_id, lost_remarks, color_id, price, acccessory, scheme, scheme_cost, assigned, document_value, document_value_type, booking_reasons, booking_id, reason_type, reason, exchange_better_value, other_reason, customer_pic_with_car, delivery_reasons, insurance_expiration_date, insurance, extended_warranty_year, extended_warranty, customer_pic, accessories_sold, accessories_sold_amount, reference_taken, another_reference, rsa, address_type, car_sold, reference, brokerage, reference_lead_id, broker_name, broker_amount, broker_city, broker_mobile, pan_number, disbursal_amount, disbursal_amount_status, payout_percentage, management_approval_name, insurance_company, insurance_inhouse_type, insurance_photo, insurance_photo_url, pending_commitment, discount_permitted_by, delivery_remarks, scheme_type, chasis_value, scheme_mrp, booking_date, delivery_date, epr_date, request_response, booking_cancel_amount, document_name, booking_cancel, sent_to, sent_from, approval_status, competiotion_product, interested_in_competition, sent_quote, source_of_information, other_source_of_information, finance_type_other, other_bank, quote_date
    }

    /**
     * price, prices and price_mrp are three distinct keys. original_cost sits on its own line but
     * is simply the last constant.
     */
    public enum RES_PRODUCT_DETAIL {
        status, data, id, variant_id, price_group, amount, name, city, currency, applicability, organization_id, error, price, discount_cap, created_at, updated_at, prices, image, price_mrp, accessories_master_id, scheme_type, scheme_name, scheme_cost, scheme_mrp,
        original_cost
    }


    /**
     * Mixes three kinds of names in one enum: view names with a V_ prefix, CamelCase report names,
     * and lowercase column keys. Comments and blank lines only group the source. Every name lives
     * in one type, so a new key must not repeat an existing one such as percentage or count, or
     * the enum will not compile.
     */
    public enum RES_PARAM_FOLLOWUP_TRACKING {
        /**
         * These twenty-two names, LeadsModelWiseActiveHot through ExchangeActiveLeadsTotal, recur
         * in the same order in RES_PARAM_DASHBORAD_REPORT, where four keys come before them.
         * LeadsModelWiseActiveHot therefore has ordinal 0 here and 4 there, while name() returns
         * the same string in both.
         */
        LeadsModelWiseActiveHot,
        LeadsModelWiseTotalActive,
        LeadsModelWiseWalkinFTM,
        LeadsModelWiseTeleinFTM,
        LeadsModelWiseOthersFTM,
        LeadsModelWiseActivityFTM,
        LeadsModelWiseReferralFTM,
        LeadsModelWiseTotalFTM,
        LeadsModelWiseLastMonth,
        LeadsModelWiseSourceWiseLastMonth,
        LeadsModelWiseFTMHavingTestDrive,
        LeadsModelWiseFTMTotalTestDrive,
        LeadsModelWiseLastMonthTotalTestDrive,
        LeadsModelWiseLastMonthHavingTestDrive,
        LeadsModelWiseFTMHavingHomeVisit,
        LeadsModelWiseFTMTotalHomeVisit,
        LeadsModelWiseLastMonthTotalHomeVisit,
        LeadsModelWiseLastMonthHavingHomeVisit,
        LostLeadsModelWiseLostToWiseFTM,
        LostLeadsModelWiseLostToWiseLastMonth,
        ExchangeLeadsFTM,
        ExchangeActiveLeadsTotal,
        /**
         * The three pending-followup names are spelled PendingFollowupsFTD,
         * PendingFollowupLastThreeDays and PendingFollowupsMoreThanThreeDays. valueOf needs each
         * exact spelling, including whether an s follows Followup.
         */
        PendingFollowupsFTD,
        PendingFollowupLastThreeDays,
        PendingFollowupsMoreThanThreeDays,
        V_DELIVERY_SUMMARY,
        V_BOOKING_SUMMARY,
        V_EA_SUMMARY,

        V_FOLLOWUP_TRACKER,

        V_TOTAL_PENDING_PAYMENTS,
        V_PENDING_PAYMENTS,
        V_PURCHASE_MODES_BOOKINGS_FTM,
        V_BOOKING_FINANCE_TYPE_DSA_FTM,
        V_BOOKING_FINANCE_TYPE_INHOUSE_FTM,
        V_TOTAL_BOOKING_TOP_SELLER_FTM,
        V_TOTAL_BOOKING_EXCHANGE_TYPE_IN_HOUSE_FTM,
        V_BOOKING_EXCHANGE_TYPE_INHOUSE_OUTHOUSE_PERCENTAGE_FTM,
        V_BOOKING_FIRST_TIME_BUYER_FTM,
        V_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_PERCENTAGE_FTM,
        V_BOOKING_TOP_BOOKED_MODEL,
        V_BOOKING_TEST_DRIVE_PERCENTAGE_FTM,
        V_TOTAL_BOOKING_EXCHANGE_TYPE_FTM,
        V_BOOKING_HAVING_EMAIL_PERCENTAGE_FTM,
        V_BOOKING_HAVING_DOB_PERCENTAGE_FTM,
        V_BOOKING_HAVING_ANNIVERSARY_PERCENTAGE_FTM,
        V_ALL_ORGANIZATION_WITH_MODEL,
        V_PURCHASE_MODES_BOOKINGS_MODEL_WISE_FTM,
        V_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE_FTM,
        V_BOOKING_FINANCE_TYPE_DSA_MODEL_WISE,
        V_BOOKING_FIRST_TIME_BUYER_MODEL_WISE,
        V_BOOKING_EXCHANGE_TYPE_MODEL_WISE,
        V_BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE,
        V_BOOKING_EXCHANGE_TYPE_INHOUSE_MODEL_WISE,
        V_BOOKING_WALKIN_REFERAL_OTHERS_MODEL_WISE,
        V_BOOKING_TEST_DRIVE_MODEL_WISE,
        V_BOOKING_TOP_SELLER_MODEL_WISE,
        V_BOOKING_HAVING_EMAIL_MODEL_WISE,
        V_BOOKING_HAVING_DOB_MODEL_WISE,
        V_BOOKING_HAVING_ANNIRVERSAY_MODEL_WISE,
        V_BOOKING_TOP_BOOKED_VARIANT_MODEL_WISE,
        V_BOOKING_HAVING_ANNIVERSARY_DOB_EMAIL_PERCENTAGE_MODEL_WISE_FTM,
        V_BOOKING_HAVING_TEST_DRIVE_HOME_VISIT_MODEL_WISE_FTM,
        V_BOOKING_HAVING_WALKIN_REFERAL_OTHER_MODEL_WISE_FTM,
        V_BOOKING_PURCHASE_MODE_CASH_FINANCE_MODEL_WISE_FTM,
        V_BOOKING_EXCHANGE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM,
        V_BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM,
        V_BOOKING_WALKIN_REFERAL_OTHERS_PERCENTAGE_FTM,
        V_TOTAL_PENDING_FOLLOWUPS,
        V_TOTAL_PENDING_EPRS,
        V_TOTAL_BOOKING_EXPECTED_DELIVERY_FTM,
        V_BOOKING_FUEL_TYPE_MODEL_WISE_PERCENTAGE_FTM,
        V_BOOKING_FUEL_TYPE_PERCENTAGE_FTM,
        V_BOOKING_SUMMERY_MODEL_WISE,

        //delivery
        V_DELIVERY_MODEL_DLM,
        /**
         * Delivery view names run from V_DELIVERY_MODEL_DLM to V_DELIVERY_OUTFLOW_AVG_MODEL_WISE.
         * Many totals have a _MODEL_WISE twin, such as V_DELIVERY_TOTAL_EXCHANGE and
         * V_DELIVERY_TOTAL_EXCHANGE_MODEL_WISE.
         */
        V_DELIVERY_MODEL_FTM,

        V_DELIVERY_CASH_VS_FINANCE_PERCENTAGE,
        V_DELIVERY_FINANCE_INHOUSE_DSA_SELF_PERCENTAGE,
        V_DELIVERY_WITH_FIRST_TIME_BUYER,
        V_DELIVERY_TOTAL_EXCHANGE,
        V_DELIVERY_INHOUSE_OUTHOUSE_EXCHANGE_PERCENTAGE,
        V_DELIVERY_INHOUSE_EXCHANGE,
        V_DELIVERY_TD_HV_PERCENTAGE,
        V_DELIVERY_SOURCE_WALKIN_REFERRAL_OTHER_PERCENTAGE,
        V_DELIVERY_WITH_EMAIL_DOB_DOA_PERCENTAGE,
        V_DELIVERY_SELLER_FTM,
        V_DELIVERY_SELLER_LM,
        V_DELIVERY_FINANCE_INHOUSE,
        V_DELIVERY_VARIANT_LM_MODEL_WISE,
        V_DELIVERY_VARIANT_FTM_MODEL_WISE,

        V_DELIVERY_CASH_VS_FINANCE_PERCENTAGE_MODEL_WISE,
        V_DELIVERY_FINANCE_INHOUSE_MODEL_WISE,
        V_DELIVERY_WITH_FIRST_TIME_BUYER_MODEL_WISE,
        V_DELIVERY_TOTAL_EXCHANGE_MODEL_WISE,
        V_DELIVERY_INHOUSE_OUTHOUSE_EXCHANGE_PERCENTAGE_MODEL_WISE,
        V_DELIVERY_INHOUSE_EXCHANGE_MODEL_WISE,
        V_DELIVERY_SOURCE_WALKIN_REFERRAL_OTHER_PERCENTAGE_MODEL_WISE,
        V_DELIVERY_TD_HV_PERCENTAGE_MODEL_WISE,
        V_DELIVERY_WITH_EMAIL_DOB_DOA_PERCENTAGE_MODEL_WISE,
        V_DELIVERY_SELLER_FTM_MODEL_WISE,
        V_DELIVERY_SELLER_LM_MODEL_WISE,
        V_DELIVERY_FINANCE_INHOUSE_DSA_SELF_PERCENTAGE_MODEL_WISE,
        V_DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE,
        V_DELIVERY_PETROL_DIESEL_LPG_PERCENTAGE_MODEL_WISE,
        V_DELIVERY_INHOUSE_INSURANCE_PERCENTAGE,

        V_DELIVERY_PETROL_DIESEL_LPG_PERCENTAGE,
        V_DELIVERED_SUMMARY_MODEL_WISE,
        V_DELIVERY_OUTFLOW_AVG,
        V_DELIVERY_OUTFLOW_AVG_MODEL_WISE,


        /**
         * Lowercase column keys begin here and run across two long lines. Many come in ftm, lm and
         * lmd triples, such as cash_ftm_percentage, cash_lm_percentage and cash_lmd_percentage,
         * each its own constant.
         */
        organization_id, ftm_count, ftd_count, lm_date_count, lm_count, percentage_change, leads_count, purchase_mode, booking_count, percentage, first_name, last_name, product_name, response_type, product_id, organization_name, variant, email_percentage_ftm, dob_percentage_ftm, anniversary_percentage_ftm, test_drive_percentage, home_visit_percentage, walkin_percentage_ftm, referal_percentage_ftm, other_visit_percentage_ftm, cash_percentage_ftm, finance_percentage_ftm, inhouse_percentage_ftm, dsa_percentage_ftm, self_percentage_ftm, exchange_outhouse_percentage, exchange_inhouse_percentage, finance_type, exchange_type, lead_source, cash_ftm_percentage, cash_lm_percentage, cash_lmd_percentage, finance_ftm_percentage, finance_lm_percentage, finance_lmd_percentage, inhouse_finance_ftm_percentage, inhouse_finance_lm_percentage, inhouse_finance_lmd_percentage, dsa_finance_ftm_percentage, dsa_finance_lm_percentage, dsa_finance_lmd_percentage, self_finance_ftm_percentage, self_finance_lm_percentage, self_finance_lmd_percentage, inhouse_ex_ftm_percentage, inhouse_ex_lm_percentage, inhouse_ex_lmd_percentage, outhouse_ex_ftm_percentage, outhouse_ex_lm_percentage, outhouse_ex_lmd_percentage, test_drive_ftm_percentage, test_drive_lm_percentage, test_drive_lmd_percentage, home_visit_ftm_percentage, home_visit_lm_percentage, home_visit_lmd_percentage, walkin_ftm_percentage, walkin_lm_percentage, walkin_lmd_percentage, referral_ftm_percentage,
                                referral_lm_percentage, referral_lmd_percentage, other_ftm_percentage, other_lm_percentage, other_lmd_percentage, email_ftm_percentage, email_lm_percentage, email_lmd_percentage, dob_ftm_percentage, dob_lm_percentage, dob_lmd_percentage, doa_ftm_percentage, doa_lm_percentage, doa_lmd_percentage, inhouse_insurance_ftm_percentage, inhouse_insurance_lm_percentage, inhouse_insurance_lmd_percentage, petrol_ftm_percentage, petrol_lm_percentage, petrol_lmd_percentage, diesel_ftm_percentage, diesel_lm_percentage, diesel_lmd_percentage, lpg_ftm_percentage, lpg_lm_percentage, lpg_lmd_percentage, current_month_booking, active_booking, expected_delivery, outflow_ftm_avg, outflow_lmd_avg, outflow_lm_avg, petrol_percentage, deisel_percentage, lpg_percentage, change_percentage,
        email_count, dob_count, doa_count,


        //enquiry analysis
        V_EA_WALKINS_TOTAL, V_EA_REFERRALS_TOTAL, V_EA_OTHERS_TOTAL,

        /**
         * Enquiry-analysis totals come first, then the same figures with _MODEL_WISE, for example
         * V_NUMBER_BOOKING and V_NUMBER_BOOKING_MODEL_WISE. In some names the suffix sits before
         * the last word, as in V_TEST_DRIVE_EFFORT_PERCENTAGE against
         * V_TEST_DRIVE_EFFORT_MODEL_WISE_PERCENTAGE, so find a twin by search rather than by
         * appending.
         */
        V_NUMBER_TEST_DRIVE_EFFORT,
        V_TEST_DRIVE_EFFORT_PERCENTAGE,
        V_HOME_VISIT_PERCENTAGE,
        V_NUMBER_HOME_VISIT,
        V_NUMBER_BOOKING,
        V_BOOKING_CONVERSION,
        V_NUMBER_BOOKING_CML,
        V_BOOKING_CML_CR,
        V_NUMBER_DELIVERY,
        V_NUMBER_DELIVERY_CML,
        V_DELIVERY_CML_CR,
        V_LOST_TO_COMPETITION_PERCENTAGE,
        V_LOST_TO_COMPETITION_NUMBERS,
        V_LOST_TO_CODEALER_PERCENTAGE,
        V_LOST_TO_CODEALER_NUMBERS,
        V_EXCHANGE_NUMBERS, V_EXCHANGE_IN_HOUSE_NUMBERS, V_EXCHANGE_ACTIVE, V_ADDRESS_NUMBERS, V_EMAIL_NUMBERS,
        V_CLOSED_PERCENTAGE, V_CLOSED_NUMBERS, V_DELIVERY_CONVERSION_RATIO,


        V_EA_WALKINS_MODEL_WISE, V_EA_REFERRALS_MODEL_WISE, V_EA_OTHERS_MODEL_WISE,


        V_TEST_DRIVE_EFFORT_MODEL_WISE_PERCENTAGE,
        V_NUMBER_TEST_DRIVE_EFFORT_MODEL_WISE,
        V_HOME_VISIT_EFFORT_MODEL_WISE_PERCENTAGE,
        V_NUMBER_HOME_VISIT_MODEL_WISE,

        V_NUMBER_BOOKING_MODEL_WISE,
        V_BOOKING_CONVERSION_MODEL_WISE,
        V_NUMBER_BOOKING_CML_MODEL_WISE,
        V_BOOKING_CML_CR_MODEL_WISE,
        V_NUMBER_DELIVERY_MODEL_WISE,
        V_NUMBER_DELIVERY_CML_MODEL_WISE,
        V_DELIVERY_CML_CR_MODEL_WISE,


        V_LOST_TO_COMPETITION_PERCENTAGE_MODEL_WISE,
        V_LOST_TO_COMPETITION_NUMBERS_MODEL_WISE,
        V_LOST_TO_CODEALER_PERCENTAGE_MODEL_WISE,
        V_LOST_TO_CODEALER_NUMBERS_MODEL_WISE,
        V_EXCHANGE_NUMBERS_MODEL_WISE, V_EXCHANGE_IN_HOUSE_NUMBERS_MODEL_WISE, V_EXCHANGE_ACTIVE_MODEL_WISE,
        V_ADDRESS_NUMBERS_MODEL_WISE, V_EMAIL_NUMBERS_MODEL_WISE,
        V_CLOSED_PERCENTAGE_MODEL_WISE, V_CLOSED_NUMBERS_MODEL_WISE,


        V_EA_SUMMARY_MODEL_WISE,
        V_EA_HEADER_LINE_DATA,
        V_EXPECTED_MONTH_CONVERSION,

        V_DELIVERY_CONVERSION_RATIO_MODEL_WISE,


        V_EA_HEADER_MODEL_WISE,
        V_EXPECTED_MONTH_CONVERSION_MODEL_WISE,


        //walkinTracker
        V_WALKINS_TOTAL, V_WALKINS_TEST_DRIVE_EFFORT_PERCENTAGE, V_WALKINS_ADDRESS_NUMBERS, V_WALKINS_CLOSED_PERCENTAGE, V_WALKINS_CLOSED_NUMBERS, V_WALKINS_NUMBER_TEST_DRIVE_EFFORT, V_WALKINS_HOME_VISIT_PERCENTAGE, V_WALKINS_NUMBER_HOME_VISIT, V_WALKINS_NUMBER_BOOKING, V_WALKINS_BOOKING_CONVERSION, V_WALKINS_NUMBER_BOOKING_CML, V_WALKINS_BOOKING_CML_CR, V_WALKINS_NUMBER_DELIVERY, V_WALKINS_NUMBER_DELIVERY_CML, V_WALKINS_DELIVERY_CML_CR, V_WALKINS_LOST_TO_COMPETITION_PERCENTAGE, V_WALKINS_LOST_TO_COMPETITION_NUMBERS, V_WALKINS_LOST_TO_CODEALER_PERCENTAGE, V_WALKINS_LOST_TO_CODEALER_NUMBERS, V_WALKINS_EXCHANGE_NUMBERS, V_WALKINS_EXCHANGE_ACTIVE, V_WALKINS_EMAIL_NUMBERS, V_WALKIN_SUMMARY, V_WALKINS_DELIVERY_CONVERSION_RATIO,
        /**
         * Every walk-in view name starts with V_WALKINS or V_WALKIN. This one sits on its own line
         * but takes the next ordinal after V_WALKINS_DELIVERY_CONVERSION_RATIO.
         */
        V_WALKINS_EXCHANGE_IN_HOUSE_NUMBERS,


        /**
         * These are more lowercase keys, with one view name, V_TOTAL_ACTIVE_BOOKING_FTM, at the
         * end of the line. Position in the list does not affect name() but does fix ordinal().
         */
        current_month_cr, last_month_cr, count, percentage_current_month, percentage_last_month, test_drives_ftm, test_drives_lm_till_date, test_drives_lm_total, ftm, lm_till_date, active_leads_count, cml_count, hot_active_leads_count, leads_without_dms_id, bookings, V_TOTAL_ACTIVE_BOOKING_FTM,

        lm_total, ftd, last_3_day, more_than_3_days, followup, one_day_old, more_than_2_days,

        ftm_percentage, lm_till_date_percentage, fuel_type, image,


        /**
         * The last constants continue over two lines, with the separating comma at the start of
         * the second. V_ACTIVE_INACTIVE_BOOKINGS there is another view name among lowercase keys.
         */
        lm_count_percentage, hot_leads_count, lead_without_dmsid_count, lm_total_percentage

        , percentage_till_date, till_date_last_month_cr, expected_month_of_conversion, V_ACTIVE_INACTIVE_BOOKINGS, dprs, all_time
    }

    /**
     * Starts with four lowercase keys, followed by the twenty-two report names that also open
     * RES_PARAM_FOLLOWUP_TRACKING. As a separate type, its organization_id constant is not equal
     * to RES_PARAM_FOLLOWUP_TRACKING.organization_id, though both name() strings read
     * organization_id.
     */
    public enum RES_PARAM_DASHBORAD_REPORT {
        organization_id,
        product_id,
        product_name,
        leads_count,
        LeadsModelWiseActiveHot,
        LeadsModelWiseTotalActive,
        LeadsModelWiseWalkinFTM,
        LeadsModelWiseTeleinFTM,
        LeadsModelWiseOthersFTM,
        LeadsModelWiseActivityFTM,
        LeadsModelWiseReferralFTM,
        LeadsModelWiseTotalFTM,
        LeadsModelWiseLastMonth,
        LeadsModelWiseSourceWiseLastMonth,
        LeadsModelWiseFTMHavingTestDrive,
        LeadsModelWiseFTMTotalTestDrive,
        LeadsModelWiseLastMonthTotalTestDrive,
        LeadsModelWiseLastMonthHavingTestDrive,
        LeadsModelWiseFTMHavingHomeVisit,
        LeadsModelWiseFTMTotalHomeVisit,
        LeadsModelWiseLastMonthTotalHomeVisit,
        LeadsModelWiseLastMonthHavingHomeVisit,
        LostLeadsModelWiseLostToWiseFTM,
        LostLeadsModelWiseLostToWiseLastMonth,
        ExchangeLeadsFTM,
        ExchangeActiveLeadsTotal,
    }

    /**
     * Holds seven walk-in report names. Only LeadsModelWiseWalkinFTM also exists in the two report
     * enums above, and here it is a distinct constant of this type.
     */
    public enum RES_PARAM_WALKING_TRACKING {
        LeadsModelWiseWalkinFTM,
        LeadsModelWiseWalkinLastMonth,
        LeadsModelWiseWalkinTestDriveFTM,
        LeadsModelWiseWalkinActiveHotFTM,
        LeadsModelWiseWalkinInterestedInExchangeFTM,
        LeadsModelWiseWalkinBookedFTM,
        LeadsModelWiseWalkinBookedLastMonth
    }

    /**
     * Holds eight counter keys, with ordinal() running from reminders at 0 to epr at 7.
     */
    public enum RES_PARAM_DASHBOARD_COUNTERS {
        reminders, happy_calls, visits, money, calls, home_visit, dealer_visit, epr
    }

    /**
     * element and nodes sit in the same flat set as organization keys such as domain, logo,
     * city_id and organization_ids.
     */
    public enum RES_PARAM_MYTREE {
        data, element, nodes, status, id, name, user, outlets, permissions, designation_ids, outlet_details, description, domain, logo, city_id, sc_sm_link, sender_id, brand_id, company_id, reports_to_designation, created_on, updated_on, deleted_at, organization_ids
    }

    /**
     * Holds thirty-three delivery report names, each ending in FTM, LTM or LastMonth. None has a
     * V_ prefix, so none shares a name() string with a view name in RES_PARAM_FOLLOWUP_TRACKING.
     */
    public enum RES_PARAM_DASHBORAD_DELIVERY_REPORT {
        DeliveryLeadsModelWiseFTM,
        DeliveryLeadsModelWiseLTM,
        DeliveryLeadsWithColorModelWiseLTM,
        DeliveryLeadsWithDOAModelWiseFTM,
        DeliveryLeadsWithDOAModelWiseLTM,
        DeliveryLeadsWithDOBModelWiseFTM,
        DeliveryLeadsWithEmailModelWiseFTM,
        DeliveryLeadsWithEmailModelWiseLTM,
        DeliveryLeadsWithExchangeModelWiseFTM,
        DeliveryLeadsWithExchangeModelWiseLTM,
        DeliveryLeadsWithFirstTimerBuyerModelWiseFTM,
        DeliveryLeadsWithFirstTimerBuyerModelWiseLTM,
        DeliveryLeadsWithHomeVisitModelWiseFTM,
        DeliveryLeadsWithHomeVisitModelWiseLTM,
        DeliveryLeadsWithPurchaseModeFinanceModelWiseLTM,
        DeliveryLeadsWithPurchaseModeFinanceModelWiseFTM,
        DeliveryLeadsWithPurchaseModeModelWiseFTM,
        DeliveryLeadsWithSellerModelWiseFTM,
        DeliveryLeadsWithSellerModelWiseLTM,
        DeliveryLeadsWithSourceTypeModelWiseFTM,
        DeliveryLeadsWithSourceTypeModelWiseLTM,
        DeliveryLeadsWithTestDriveModelWiseFTM,
        DeliveryLeadsWithTestDriveModelWiseLTM,
        DeliveryLeadsWithVariantModelWiseFTM,
        DeliveryLeadsWithVariantModelWiseLTM,
        DeliveryLeadsModelWiseAccessoriesOutflowFTM,
        DeliveryLeadsModelWiseAccessoriesOutflowLastMonth,
        DeliveryLeadsModelWiseSchemesOutflowFTM,
        DeliveryLeadsModelWiseSchemesOutflowLastMonth,
        DeliveryLeadsModelWisePriceOutflowFTM,
        DeliveryLeadsModelWisePriceOutflowLastMonth,
        DeliveryLeadsModelWiseWithFuelTypeFTM,
        DeliveryLeadsModelWiseWithFuelTypeLastMonth
    }

    /**
     * receipt_no, date, type, amount, payment_mode and permitted_by also appear in
     * REQ_PARAM_DELIVERY, as separate constants of that type.
     */
    public enum RES_RECEIPT {
        id, receipt_no, date, name, amount, type, payment_mode, permitted_by, lead_id
    }

    /**
     * lead_progress is the one key here that RES_LEAD_HISTORY lacks. The constant list needs no
     * closing semicolon because the enum declares no members after it.
     */
    public enum RES_CALL_FOLLOWUP {
        id, data, lead_id, workflow_id, response, lead_status, response_type, created_by, when, whom, status, not_done_reason, updated_at, created_at, createdby, documents, leadhistory_id, document_name, document_type, first_name, last_name, type, dob, phone, username, employeeid, gender, organization, reportsto, add_id, app_id_status, updated_on, created_on, lead, workflow, action, action_type, due_date, comments, actor, creator, lead_progress
    }

}
