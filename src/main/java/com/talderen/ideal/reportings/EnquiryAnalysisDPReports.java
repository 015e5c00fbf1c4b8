/*
 * Sends the enquiry-analysis report requests, one static method per report, each fetching one
 * server route with an HTTP GET. Every method takes the same path: build a new WebHandler and
 * YCRequest, attach the caller's listener, set GET, set the route under
 * WebConstant.BASE_SERVICE_URL, set the parameters from HelperFunction.setReportingParams and a
 * response-type constant, then start the handler on AsyncTask's shared thread pool. Nothing is
 * returned and no state is kept between calls, so results reach the caller only through the
 * WebHandlerListener. Routes fall into flat ones under /reports and per-model ones under
 * /reports/ea/modelwise, and most flat routes have a model-wise twin with the same last segment.
 * Only the last two methods pass true to the WebHandler constructor; all others pass false.
 */
package com.talderen.ideal.reportings;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;

import org.json.JSONObject;

/**
 * Holds only static request starters: no fields and no explicit constructor. Callers invoke the
 * methods directly, and since no object survives a call, several reports can be started one after
 * another without interfering here.
 */
public class EnquiryAnalysisDPReports {
    /**
     * Requests the dashboard-level enquiry count from /reports/dashboardea. The method returns as
     * soon as the task is scheduled, before any data exists, and the answer arrives later through
     * webHandlerListener. This route has no model-wise twin among the methods below.
     */
    public static void noofEnquiriesReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            // A new handler is built on every call because a task started through
            // executeOnExecutor can run only once; AsyncTask throws IllegalStateException on a
            // second execute, so holding one handler in a field and reusing it across reports
            // would fail from the second call on.
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            // The listener is attached to the request, not passed to the handler. Since the method
            // is void, this listener is the only route by which the outcome of this call can reach
            // the caller.
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The full address is built by plain string concatenation, so the path must keep its
            // leading slash. For example, a base ending in /api becomes
            // .../api/reports/dashboardea, while a path without the slash would run straight into
            // the last base segment.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/dashboardea");
            JSONObject jsonObject = new JSONObject();
            // Parameters are rebuilt from the context on each call rather than cached. Each
            // request therefore carries whatever the helper derives from the context at that
            // moment, and a change to the helper affects every request in this class.
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The response-type constant is stored on the same request as the listener. When one
            // listener serves several of these calls, this value is the field on the request that
            // differs between the reports.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_ENQUIRY_FTM_TRACKER);
            // THREAD_POOL_EXECUTOR runs tasks in parallel, unlike AsyncTask's default serial
            // executor. Reports started back to back can be in flight at once, and their results
            // may come back in any order, not in the order the methods were called.
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            // Only exceptions thrown while building or scheduling the request reach this block,
            // for example a RejectedExecutionException if the shared pool refuses the task. Work
            // done later on the background thread is outside this try. Nothing here informs the
            // listener, so the caller gets no callback for an error logged at this point.
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests walk-in figures from /reports/eawalkins and, like every flat report, returns before
     * any data arrives. eaWalkinModelWiseReportTracker asks for the same segment under
     * /reports/ea/modelwise, so a server-side rename of this route affects both methods.
     */
    public static void walkinReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            // False here matches every flat report and most model-wise ones. The true variant
            // appears only in the two summary-all methods at the end, so new methods built from
            // this one inherit the false behaviour.
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eawalkins");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // Keep this constant and the eawalkins route in the same method when editing. Each
            // method pairs one route with one response type, and the pair is the only thing that
            // sets one report's request apart from another.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_WALKIN_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests referral figures from /reports/eareferrals. Its model-wise twin is
     * eaReferralsModelWiseReportTracker. Like the others, it relies entirely on
     * setReportingParams, so the filters sent are identical to those of the neighbouring reports.
     */
    public static void referralReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eareferrals");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The constant name uses REFERRAL in the singular, while the model-wise twin uses
            // REFERRALS. The two are separate constants, so code that handles responses must match
            // on the exact one set here.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_REFERRAL_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests figures for the remaining enquiry category from /reports/eaothers.
     * eaOthersModelWiseReportTracker sends the same segment with the model-wise prefix and its own
     * response type.
     */
    public static void otherReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eaothers");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_OTHER_FTM_TRACKER);
            // Scheduling here does not wait for earlier reports. If a screen calls this right
            // after walkinReportDetail, both requests can be running at the same moment on the
            // shared pool.
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eatestdrive. It is separate from noofTestDriveReportDetail, which sends
     * /reports/eanumberoftestdrive with a different response type, so the two results arrive as
     * two independent callbacks.
     */
    public static void testDriveReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eatestdrive");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // eaTestDriveModelWiseReportTracker pairs the same segment with
            // ENQUIRY_ANALYSIS_TEST_DRIVE_MODEL_WISE_TRACKER, so flat and per-model results carry
            // distinct types even though their routes end alike.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_TEST_DRIVE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests the test-drive count from /reports/eanumberoftestdrive. The model-wise twin is
     * eaNoTestDriveModelWiseReportTracker, which reuses this exact segment.
     */
    public static void noofTestDriveReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eanumberoftestdrive");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_TEST_DRIVE_TRACKER);
            // If the constructor, a setter or the helper throws, execution jumps to the catch
            // before this line runs. No request is sent in that case, and the listener is never
            // called.
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eahomevisitpercentage. The model-wise twin is
     * eaHvPercentageModelWiseReportTracker, which sends the same segment.
     */
    public static void homeVisitReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eahomevisitpercentage");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // Each call creates its own request object, so the response type set here cannot be
            // overwritten by a report started at the same time.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_HOME_VISIT_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eanumberofhomevisits. Its model-wise twin, despite its name, is
     * eaNoHvPercentageModelWiseReportTracker, because that method sends the same
     * eanumberofhomevisits segment. Match twins by route string, not by method name.
     */
    public static void noofHomeVisitDriveReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eanumberofhomevisits");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_HOME_VISIT_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eanumberofbookings. eaNoBookingsModelWiseReportTracker sends the same
     * segment under the model-wise prefix.
     */
    public static void noofBookingsReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // Only this path segment and the response type change from method to method. The HTTP
            // method, the parameters, the constructor flag and the executor are the same as in the
            // neighbouring flat reports.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eanumberofbookings");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eabookingsconversion. The model-wise twin is
     * eaBookingConversionModelWiseReportTracker.
     */
    public static void noofBookingsConversionRationReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eabookingsconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The constant ends in CONVERSION_RATIO_TRACKER, while the route says only conversion.
            // Route and constant are two separate strings, and editing one does not update the
            // other.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_CONVERSION_RATIO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eanumberofbookingscml. Its model-wise twin is
     * eaNoBookingsCMLModelWiseReportTracker, with the same last segment.
     */
    public static void bookingsFromCMLLeadsReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eanumberofbookingscml");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The constant here reads CM_LEADS while the method name reads CMLLeads. They are
            // separate identifiers, so search for each spelling as written.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eabookingscmlconversion. eaBookingConversionCMLModelWiseReportTracker
     * sends the same segment under the model-wise prefix.
     */
    public static void bookingsFromCMLLeadsConversionRatioReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eabookingscmlconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eanumberofdeliveries. The model-wise twin is
     * eaNoDeliverisModelWiseReportTracker, so searches by method name must use that spelling.
     */
    public static void noofDeliveryReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eanumberofdeliveries");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_TRACKER belongs to this flat route alone. The
            // model-wise twin sets its own constant.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eadeliveriesconversion. Its model-wise twin is
     * eaDeliverissConversionModelWiseReportTracker, with the same last segment.
     */
    public static void noofDeliveryConversionRationReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eadeliveriesconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_CONVERSION_RATIO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eanumberofdeliveriescml. eaNoDeliverisCMLModelWiseReportTracker sends the
     * same segment under the model-wise prefix.
     */
    public static void deliveryFromCMLLeadsReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eanumberofdeliveriescml");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eadeliveriesscmlconversion. eaDeliverisCmlModelWiseReportTracker uses this
     * exact segment, so any change to the route string must be made in both places.
     */
    public static void deliveryFromCMLLeadsConversionRatioReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The server matches the path exactly as sent, so this literal must stay character for
            // character what the server expects. Compare it with its twin rather than with the
            // bookings routes.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eadeliveriesscmlconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/ealosttocompetitorpercentage. The model-wise twin is
     * eaLostCompetitorPercentageModelWiseReportTracker.
     */
    public static void losttoCompetitorReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ealosttocompetitorpercentage");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // This constant and the one in noofLostToCompetitorReportDetail differ only by NO_OF.
            // The percentage and count results come back as separate callbacks, each tagged by its
            // own constant.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_TO_COMPETITOR_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/ealosttocompetitornumbers. Its model-wise twin is
     * eaLostCompetitorNoModelWiseReportTracker.
     */
    public static void noofLostToCompetitorReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ealosttocompetitornumbers");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_LOST_TO_COMPETITOR_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/ealosttocodealerpercentage. The model-wise twin is
     * eaLostCodealerPercentageModelWiseReportTracker, with the same segment.
     */
    public static void losttoCodealerReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ealosttocodealerpercentage");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_TO_CODEALER_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/ealosttocodealernumbers. eaLostCodealerNoModelWiseReportTracker sends the
     * same segment.
     */
    public static void noofLostToCodealerReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ealosttocodealernumbers");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // Like every method here, this one returns without waiting for the task. The counts
            // become visible only in the listener, after doInBackground-style work on the pool has
            // finished.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_LOST_TO_CODEALER_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eaexchnageleads. eaExchangeLeadsModelWiseReportTracker sends this same
     * literal segment, so find both methods by the string as written in the code.
     */
    public static void exchangeLeadsReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eaexchnageleads");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The constant is spelled EXCHANGE_LEADS while the route string differs. Searching for
            // the constant will not find the route, and searching for the route will not find the
            // constant.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eainhouseexchangemtd. The model-wise twin is
     * eaInHouseExchangeMTDModelWiseReportTracker, with the same segment.
     */
    public static void inHouseExchangeMTDReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eainhouseexchangemtd");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_INHOUSE_MTD_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eaactiveexchangeleads. Its model-wise twin is
     * eaActiveLeadsModelWiseReportTracker, whose name omits Exchange even though it sends the same
     * segment.
     */
    public static void activeExchangeLeadsReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eaactiveexchangeleads");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_LEADS_ACTIVE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eaexchnageconversion. The same literal segment appears in
     * eaExchangeConversionModelWiseReportTracker.
     */
    public static void exchangeConversionReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eaexchnageconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eaaddress. The model-wise twin is eaAddressModelWiseReportTracker.
     */
    public static void addressReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eaaddress");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The constant name contains EXCHANGE although the route does not. The route and the
            // constant are independent strings, so do not infer one from the other.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_ADDRESS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eaemail. Its model-wise twin is eaEmailModelWiseReportTracker, and this
     * response type also carries EXCHANGE in its name.
     */
    public static void emailReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eaemail");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_EMAIL_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eaclosedleads. The model-wise twin is eaClosedLeadsModelWiseReportTracker.
     */
    public static void closedLeadsReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eaclosedleads");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_CLOSED_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/eanumberofclosedleads. It is the last flat report before the model-wise
     * group, and its twin is eaNoClosedLeadsModelWiseReportTracker.
     */
    public static void noofClosedLeadsReportDetail(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eanumberofclosedleads");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The only difference from closedLeadsReportDetail is the route segment and the
            // response type. Both methods may be started together, and their callbacks can come
            // back in either order.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_NO_OF_CLOSED_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Starts the model-wise group. It differs from walkinReportDetail only by the
     * /reports/ea/modelwise prefix and a MODEL_WISE response type. The context-derived parameters
     * are the same, so any per-model split comes from the route and not from anything added here.
     */
    public static void eaWalkinModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // Note the extra ea segment in the prefix. Model-wise routes sit under
            // /reports/ea/modelwise, not under /reports/modelwise.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eawalkins");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_WALKIN_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise referral figures, sent to the same segment as referralReportDetail under the
     * model-wise prefix.
     */
    public static void eaReferralsModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eareferrals");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // This constant uses REFERRALS in the plural, unlike the flat method's REFERRAL
            // constant. The two are separate identifiers.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_REFERRALS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of otherReportDetail, sent to /reports/ea/modelwise/eaothers.
     */
    public static void eaOthersModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eaothers");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_OTHERS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of testDriveReportDetail, sending the eatestdrive segment with a MODEL_WISE
     * type.
     */
    public static void eaTestDriveModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eatestdrive");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_TEST_DRIVE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of noofTestDriveReportDetail. The route segment is eanumberoftestdrive, even
     * though the method name says NoTestDrive.
     */
    public static void eaNoTestDriveModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberoftestdrive");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_TEST_DRIVE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of homeVisitReportDetail, sent to
     * /reports/ea/modelwise/eahomevisitpercentage.
     */
    public static void eaHvPercentageModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The Hv in this method's name stands for nothing this code explains. Treat the route
            // string as the record of what is fetched.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eahomevisitpercentage");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_HV_PERCENTAGE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Sends eanumberofhomevisits under the model-wise prefix, which makes it the twin of
     * noofHomeVisitDriveReportDetail, whatever its name suggests.
     */
    public static void eaNoHvPercentageModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofhomevisits");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_HV_PERCENTAGE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of noofBookingsReportDetail, sent to
     * /reports/ea/modelwise/eanumberofbookings.
     */
    public static void eaNoBookingsModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofbookings");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_BOOKINGS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of noofBookingsConversionRationReportDetail, sent to the
     * eabookingsconversion segment.
     */
    public static void eaBookingConversionModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eabookingsconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_BOOKING_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of bookingsFromCMLLeadsReportDetail, sent to
     * /reports/ea/modelwise/eanumberofbookingscml.
     */
    public static void eaNoBookingsCMLModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofbookingscml");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_BOOKINGS_CML_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of bookingsFromCMLLeadsConversionRatioReportDetail, sent to the
     * eabookingscmlconversion segment.
     */
    public static void eaBookingConversionCMLModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eabookingscmlconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The constant orders its words as BOOKING_CML_CONVERSION, unlike the flat constant.
            // Match each constant by its exact name.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_BOOKING_CML_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of noofDeliveryReportDetail, sent to
     * /reports/ea/modelwise/eanumberofdeliveries.
     */
    public static void eaNoDeliverisModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofdeliveries");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The constant is spelled DELIVERISS, so a search for DELIVERIES finds only the flat
            // constant and not this one.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_DELIVERISS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of noofDeliveryConversionRationReportDetail, sent to the
     * eadeliveriesconversion segment.
     */
    public static void eaDeliverissConversionModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eadeliveriesconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_DELIVERISS_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of deliveryFromCMLLeadsReportDetail, sent to
     * /reports/ea/modelwise/eanumberofdeliveriescml.
     */
    public static void eaNoDeliverisCMLModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofdeliveriescml");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_DELIVERISS_CML_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of deliveryFromCMLLeadsConversionRatioReportDetail. It sends the identical
     * eadeliveriesscmlconversion segment, so both strings must change together.
     */
    public static void eaDeliverisCmlModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eadeliveriesscmlconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // This constant starts DELIVERIESS, while its neighbours start DELIVERISS. These are
            // three distinct spellings, so copy the one each method uses exactly.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_DELIVERIESS_CML_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of losttoCompetitorReportDetail, sent to
     * /reports/ea/modelwise/ealosttocompetitorpercentage.
     */
    public static void eaLostCompetitorPercentageModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/ealosttocompetitorpercentage");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_COMPETITOR_PERCENTAGE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of noofLostToCompetitorReportDetail, sent to the ealosttocompetitornumbers
     * segment.
     */
    public static void eaLostCompetitorNoModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/ealosttocompetitornumbers");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_COMPETITOR_NO_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of losttoCodealerReportDetail, sent to
     * /reports/ea/modelwise/ealosttocodealerpercentage.
     */
    public static void eaLostCodealerPercentageModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/ealosttocodealerpercentage");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_CODEALER_PERCENTAGE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of noofLostToCodealerReportDetail, sent to the ealosttocodealernumbers
     * segment.
     */
    public static void eaLostCodealerNoModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/ealosttocodealernumbers");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_CODEALER_NO_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of exchangeLeadsReportDetail. It uses the same eaexchnageleads literal under
     * the model-wise prefix.
     */
    public static void eaExchangeLeadsModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eaexchnageleads");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_LEADS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of inHouseExchangeMTDReportDetail, sent to
     * /reports/ea/modelwise/eainhouseexchangemtd.
     */
    public static void eaInHouseExchangeMTDModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eainhouseexchangemtd");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_INHOUSE_EXCHANGE_MTD_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of activeExchangeLeadsReportDetail. The route keeps the word exchange even
     * though the method name drops it.
     */
    public static void eaActiveLeadsModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eaactiveexchangeleads");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The constant repeats ACTIVE twice. It is a separate identifier from the flat
            // ENQUIRY_ANALYSIS_EXCHANGE_LEADS_ACTIVE_TRACKER.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_ACTIVE_ACTIVE_LEADS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of exchangeConversionReportDetail, sent to the same eaexchnageconversion
     * literal with the model-wise prefix.
     */
    public static void eaExchangeConversionModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eaexchnageconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of addressReportDetail, sent to /reports/ea/modelwise/eaaddress. Unlike the
     * flat constant, this response type has no EXCHANGE in its name.
     */
    public static void eaAddressModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eaaddress");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_ADDRESS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of emailReportDetail, sent to /reports/ea/modelwise/eaemail.
     */
    public static void eaEmailModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eaemail");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EMAIL_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of closedLeadsReportDetail, sent to /reports/ea/modelwise/eaclosedleads.
     */
    public static void eaClosedLeadsModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eaclosedleads");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_CLOSED_LEADS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of noofClosedLeadsReportDetail, sent to the eanumberofclosedleads segment.
     */
    public static void eaNoClosedLeadsModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eanumberofclosedleads");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_CLOSED_LEADS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/ea/modelwise/easummarymodelwise. No flat method in this class uses that
     * segment, so this summary exists only in per-model form here.
     */
    public static void eaSummaryModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The segment repeats modelwise after the model-wise prefix. The full path is
            // .../reports/ea/modelwise/easummarymodelwise, exactly as concatenated.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/easummarymodelwise");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests the flat /reports/eaheaders. No model-wise method sends this segment; the closest
     * model-wise route, eaheadersummary, is a different string and belongs to
     * eaSummaryAllModelWiseReportTracker.
     */
    public static void eaSummaryHeaderReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eaheaders");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // This is still a flat route, so it uses the false constructor flag even though its
            // name reads like the summary-all methods below.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_HEADER_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests the flat /reports/eaexpectedmonthconversion. The same segment is sent with the
     * model-wise prefix by eaSummaryAllEMCModelWiseReportTracker, the last method in the class.
     */
    public static void eaSummaryHeaderEMCReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/eaexpectedmonthconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // The EMC in this constant and in the method name is used as it stands. The route
            // string is the only place the full words appear.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_HEADER_EMC_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests /reports/ea/modelwise/eaheadersummary, which has no flat twin. It is one of only
     * two methods that build WebHandler with true.
     */
    public static void eaSummaryAllModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            // Unlike every earlier method, this passes true to the handler. Its effect lies inside
            // WebHandler, so copy the flag deliberately when adding methods modelled on this one
            // instead of on the false ones.
            WebHandler webHandler = new WebHandler(context, true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eaheadersummary");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            // Scheduling stays the same despite the different flag: the task still goes to the
            // shared pool, and the result still arrives only through the listener.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_ALL_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Model-wise twin of eaSummaryHeaderEMCReportTracker, sent to
     * /reports/ea/modelwise/eaexpectedmonthconversion. It differs from that flat method both in
     * its route prefix and in constructing WebHandler with true.
     */
    public static void eaSummaryAllEMCModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener){
        try {
            // True here, as in the previous method, sets the two summary-all requests apart from
            // all others. Keep the flag consistent with eaSummaryAllModelWiseReportTracker if
            // either one changes.
            WebHandler webHandler = new WebHandler(context, true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(webHandlerListener);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/ea/modelwise/eaexpectedmonthconversion");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(HelperFunction.setReportingParams(context));
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_EMC_ALL_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);
        } catch (Exception e) {
            // As everywhere in the class, a failure logged here ends the call silently for the
            // caller. Code that waits on this callback should allow for it never coming.
            Log.e("Error", e.getMessage(), e);
        }
    }
}
