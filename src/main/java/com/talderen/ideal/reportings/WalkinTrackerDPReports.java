/*
 * Sends GET requests for walk-in tracker reports to the backend, one static method per report.
 * Every method runs the same steps: build a new WebHandler task, fill a YCRequest with the
 * caller's listener, the GET method, a URL under "/reports/walkin/total/", parameters from
 * HelperFunction.setReportingParams, and a response-type constant for that report, then start the
 * task on AsyncTask's thread-pool executor. The methods return void and the class keeps no state,
 * so any reply has to come back through the listener stored on the request. Methods differ only in
 * path and response-type constant, and wtSummaryReportTracker alone passes true as WebHandler's
 * second constructor argument.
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
 * Holds only static request builders and declares no fields, so calls made from different screens
 * or threads share nothing inside this class itself.
 */
public class WalkinTrackerDPReports {


    /**
     * Fetches the "walkins" report and is the pattern every later method copies. The comments here
     * on each step apply equally to the matching steps below.
     */
    public static void wtSummaryModelWiseReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            // A new WebHandler is needed on every call because an AsyncTask instance can be
            // executed only once; reusing a stored one would throw IllegalStateException on the
            // second start. Every method except wtSummaryReportTracker passes false here.
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            // The listener is attached to the request instead of being returned to. Because this
            // method returns before any network work finishes, the listener is the caller's only
            // way to learn the outcome.
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The appended path begins with a slash, so the join assumes BASE_SERVICE_URL has no
            // trailing slash. A base ending in "/" would produce a URL containing "//reports".
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/walkins");
            JSONObject object = new JSONObject();
            // Parameters are rebuilt from the context on every call rather than cached, so each
            // request carries whatever setReportingParams returns at the moment the report is
            // asked for.
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            // The response-type constant and the path are the only two values that change from
            // method to method. Keep each constant paired with its own path when copying a method,
            // or one report's reply would be tagged as another's.
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_WALKIN_TRACKER);
            // THREAD_POOL_EXECUTOR lets requests run in parallel. Plain execute() would queue them
            // serially, so starting many reports back to back makes none wait for the previous
            // one, and their replies may arrive in any order. Every request field must be set
            // before this call, because after it the request is read on a worker thread.
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            // Only exceptions raised while building or starting the request reach this catch, for
            // example one thrown inside setReportingParams. Failures during the network call
            // happen later on the worker thread and never come here. In this case the exception is
            // only logged, and this method sends nothing to the listener.
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Same steps as wtSummaryModelWiseReportTracker, aimed at the "testdrive" path. It can be
     * started alongside the other reports because each call owns its own request and task.
     */
    public static void wtTestDriveReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/testdrive");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_TEST_DRIVE_TRACKER);
            // Returns right after scheduling, so the caller must not expect the test-drive data to
            // be ready when this method returns.
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Differs from wtTestDriveReportTracker only in its path, "numberoftestdrive", and its
     * response-type constant. Calling both at once sends two independent requests.
     */
    public static void wtNoTestDriveReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/numberoftestdrive");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_TEST_DRIVE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }
    /**
     * Asks for the home-visit percentage report. Its twin, wtHomeVisitNoReportTracker below, uses
     * the same parameters with a different path and constant.
     */
    public static void wtHomeVisitPercentageReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/homevisitpercentage");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_HV_PERCENTAGE_TRACKER);
            // Uses the shared pool, so this request may overlap with any other report in this
            // class that was started moments earlier.
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Home-visit count report, built exactly like the percentage version above except for the path
     * "numberofhomevisits" and its own constant.
     */
    public static void wtHomeVisitNoReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/numberofhomevisits");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_HV_NO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Booking count report. This method and the three after it form a booking group: plain count,
     * conversion, cml count and cml conversion. Each is a separate request with its own constant.
     */
    public static void wtNoBookingsReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/numberofbookings");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_BOOKINGS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            // Logs under the tag "Error" with the exception's stack trace. A caller waiting on the
            // listener for this report gets nothing if this branch runs.
            Log.e("Error", e.getMessage(), e);
        }


    }

    /**
     * Booking conversion report. It sends the same context-built parameters as the booking count,
     * so the two replies describe the same selection only if the context did not change between
     * the calls.
     */
    public static void wtBookingConversionReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/bookingsconversion");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_BOOKINGS_CONVERSION_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Booking cml count report, which pairs with wtBookingCmlConversionReportTracker.
     */
    public static void wtNoBookingCmlReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/numberofbookingscml");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_BOOKINGS_CML_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    public static void wtBookingCmlConversionReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/bookingscmlconversion");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            // The constant name here reads WALKIN_TRACKER_TOTAL_BOOKINS_CML_CONVERSION_TRACKER.
            // Code matching on the reply must refer to this exact constant.
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_BOOKINS_CML_CONVERSION_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Delivery count report, the first of a delivery group that mirrors the booking group: count,
     * conversion, cml count, cml conversion.
     */
    public static void wtNoDeliverisReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/numberofdeliveries");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_DELIVERIS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }
    /**
     * Delivery conversion report. Its reply is told apart from the booking conversion reply only
     * by its response-type constant.
     */
    public static void wtDeliveriesConversionReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/deliveriesconversion");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_DELIVERIES_CONVERSION_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }
    /**
     * Delivery cml count report, built like its booking counterpart wtNoBookingCmlReportTracker.
     */
    public static void wtNoDeliveriesCmlReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/numberofdeliveriescml");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_DELIVERIES_CML_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    public static void wtDeliveriesCmlConversionReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The path is sent exactly as written here, so it must match the server's route
            // character for character.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/deliveriesscmlconversion");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_DELIVERIES_CML_CONVERSION_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Lost-to-competitor percentage report. Each lost-sale figure below comes as a percentage and
     * number pair, each pair with its own path and constant.
     */
    public static void wtLostCompetitorPercentageReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/losttocompetitorpercentage");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_PERCENTAGE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }
    /**
     * Lost-to-competitor count report, the "losttocompetitornumbers" half of the pair above.
     */
    public static void wtLostCompetitorReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/losttocompetitornumbers");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_NO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Lost-to-codealer percentage report, with the same structure as the competitor pair.
     */
    public static void wtLostCodealerPercentageReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/losttocodealerpercentage");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_CODEALER_PERCENTAGE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Lost-to-codealer count report. Like every method here, it neither waits for nor checks the
     * result.
     */
    public static void wtLostCodealerReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/losttocodealernumbers");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_CODEALER_NO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Total exchange leads report. This method and the next three make up the exchange group:
     * total, in-house month-to-date, active and conversion.
     */
    public static void wtTotalExchangeLeadsReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The path segment is passed as written and must stay identical to the server route
            // for this report to resolve.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/exchnageleads");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_EXCHANGE_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * In-house exchange report for the path "inhouseexchangemtd". The period it covers is decided
     * by the server and the context parameters, not by this code.
     */
    public static void wtInhouseExchangeMtdReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/inhouseexchangemtd");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_INHOUSE_EXCHANGE_MTD_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Active exchange leads report, scheduled independently of the other exchange reports.
     */
    public static void wtActiveExchangeReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/activeexchangeleads");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_ACTIVE_EXCHANGE_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }
    /**
     * Exchange conversion report. Its path follows the same spelling as the total exchange leads
     * path.
     */
    public static void wtExchangeConversionReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/exchnageconversion");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_EXCHANGE_CONVERSION_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Address report. Like the others, it sends no argument besides the context-built parameters,
     * so any narrowing has to come from setReportingParams.
     */
    public static void wtAddressReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/address");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_ADDRESS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Email report, built identically to the address report except for its path and constant.
     */
    public static void wtEmailReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/email");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_EMAIL_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Closed leads report. It and the next method form a pair, with this one on the "closedleads"
     * path.
     */
    public static void wtTotalClosedLeadsReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/closedleads");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_CLOSED_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Closed leads count report. Its constant is WALKIN_TRACKER_TOTAL_NO_CLOESED_LEADS_TRACKER,
     * spelled as declared in Constants.
     */
    public static void wtTotalNoClosedLeadsReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            WebHandler webHandler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/numberofclosedleads");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_CLOESED_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Walk-in summary report for the "walkinsummary" path. It is the one method that builds its
     * WebHandler with true instead of false.
     */
    public static void wtSummaryReportTracker(Context context, WebHandlerListener webHandlerListener)
    {
        try
        {
            // The true argument is the only setting that differs from every other method in this
            // class. Its effect is decided inside WebHandler, so change it only with that class in
            // view.
            WebHandler webHandler = new WebHandler(context, true);
            YCRequest request = new YCRequest();
            request.setListener(webHandlerListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/walkin/total/walkinsummary");
            JSONObject object = new JSONObject();
            object = HelperFunction.setReportingParams(context);
            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_SUMMARY_TRACKER);
            // Like the rest, it runs on the shared thread pool, so the summary may finish before
            // or after any detail report started at the same time.
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        catch (Exception e)
        {
            // As in every method, a failure here is only logged, and the summary listener receives
            // nothing from this method.
            Log.e("Error", e.getMessage(), e);
        }

    }

}
