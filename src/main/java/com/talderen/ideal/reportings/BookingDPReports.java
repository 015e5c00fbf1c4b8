/*
 * Starts asynchronous GET requests for booking report data. Each report has its own static method,
 * and no state is kept between calls. Every method builds a fresh YCRequest that carries the
 * caller's listener, a URL made by appending a fixed /reports path to
 * WebConstant.BASE_SERVICE_URL, the shared parameters from HelperFunction.setReportingParams, and
 * a response-type constant. It then passes that request to a new WebHandler running on
 * AsyncTask.THREAD_POOL_EXECUTOR and returns without waiting. Because the pool executor is used,
 * several reports started one after another can run in parallel and finish in any order.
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
 * Has no fields and only static methods, and each method follows the same build-then-execute
 * sequence. Between methods only the path and the response-type constant change, apart from the
 * WebHandler flag in bookingHeaderSummaryModelWiseReportDetail. To add a report, copy a method and
 * change its path and constant together, so the two stay matched.
 */
public class BookingDPReports {

    /**
     * Requests the purchasemodebookingftm report; bookingPurchaseModelModelWiseReportDetail
     * requests the model-wise form of this path. Any exception while building or starting the
     * request is caught and logged inside this method. The caller then gets no exception and no
     * return value, and nothing in this method calls the listener on that path.
     */
    public static void bookingCashFinanceReportDetail(Context context, WebHandlerListener listener) {
        try {
            // Each call needs a new WebHandler because an AsyncTask instance can be executed only
            // once; a second execute on the same instance throws IllegalStateException. The false
            // flag here matches every other method except
            // bookingHeaderSummaryModelWiseReportDetail.
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            // The WebHandler constructor takes no listener, so the listener has to travel inside
            // the request. Everything the background task uses is packed into this one object
            // before it starts.
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The request URL is the base URL with the report path appended directly, and no query
            // string is built into it. The parameters are attached separately through setParams
            // below.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/purchasemodebookingftm");
            JSONObject params = new JSONObject();

            // Every method here gets its parameters from this same call, so all reports send the
            // same parameter set for a given context. A filter needed by only one report would
            // have to be added after this point, in that method alone.
            request.setParams(HelperFunction.setReportingParams(context));
            // Apart from the URL, the response-type constant is the only per-report value on the
            // request. It is what marks which report a request belongs to, so keep it paired with
            // the path above.
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_CASH_FINANCE_TRACKER);
            // Runs last, after every field is set, because the request is handed to a background
            // thread at this point. AsyncTask requires executeOnExecutor to be called on the main
            // thread. THREAD_POOL_EXECUTOR lets this task run next to other report tasks instead
            // of waiting behind them on the default serial executor.
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            // Logging is the only failure handling, and the method still returns normally.
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests the bookingfinancetypedsaftm report with the same sequence;
     * bookingTotalDSAWiseReportDetail requests the matching model-wise path,
     * bookingfinancetypedsamodelwise.
     */
    public static void bookingTotalDSAReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfinancetypedsaftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_DSA_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            // Every method logs under the same tag, "Error", so the stack trace passed as the
            // third argument is what shows which report failed.
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingfinancetypeInhouseftm, the only path in this class with an upper-case
     * letter; it is sent exactly as written. bookingFinanceTypeInhouseModelWiseReportDetail
     * requests bookingfinancetypeinhousemodelwiseftm.
     */
    public static void bookingFinanceTypeInHouseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfinancetypeInhouseftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_INHOUSE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookingtopsellerftm; bookingTopSellerModelWiseReportDetail requests
     * bookingtopsellermodelwise. Both use the shared reporting parameters and differ only in path
     * and response type.
     */
    public static void bookingTopSellerReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingtopsellerftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOP_SELLER_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookingexchangetypeinhouseftm, tagged BOOKING_EXCHANGE_TYPE_INHOUSE_FTM_TRACKER;
     * bookingExchangeTypeInhouseModelWiseReportDetail requests bookingexchangetypeinhousemodelwise
     * with its own constant.
     */
    public static void bookingExchangeTypeInHouseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingexchangetypeinhouseftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHANGE_TYPE_INHOUSE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingexchangetypepercentageftm. The response-type constant is spelled exactly as
     * declared in Constants.RESPONSE_TYPE, so any rename there must be made here as well.
     */
    public static void bookingExchangeTypeOutHousePercentageReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingexchangetypepercentageftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHSNGE_TYPE__OUTHOUSE_PERCENTAGE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingfirsttimebuyerftm; bookingFirstTimeBuyerModelWiseReportDetail requests
     * bookingfirsttimebuyermodelwise. Each builds its own request and WebHandler, so both can be
     * started together.
     */
    public static void bookingFirstTimeBuyerReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfirsttimebuyerftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_FIRST_TIME_BUYER_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookingfinancetypeinhousedsaselfftm;
     * bookingFianceTypeInhouseDSASelfModelTypeReportDetail requests
     * bookingfinancetypeinhousedsaselfmodelwiseftm, which is this path with modelwise inserted
     * before ftm.
     */
    public static void bookingFinanceTypeInhouseDSASelfReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfinancetypeinhousedsaselfftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_PERCENTAGE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingtopbookedmodel. Unlike most paths here, it has no ftm or modelwise suffix,
     * but it is built and sent the same way.
     */
    public static void bookingtopModelReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingtopbookedmodel");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOP_MODEL_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookingtestdrivepercentage; bookingTestDriveModelWiseReportDetail requests
     * bookingtestdrivehomevisitmodelwise, tagged BOOKING_TEST_DRIVE_MODEL_WISE_FTM_TRACKER.
     */
    public static void bookingTestDrivePercentReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingtestdrivepercentage");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_TESTDRIVE_PERCENT_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingexchangeftm with BOOKING_EXCHANGE_FTM_TRACKER;
     * bookingTotalExchangeModelWiseReportDetail requests bookingtotalexchangemodelwise with its
     * own model-wise constant.
     */
    public static void bookingexchangeReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingexchangeftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHANGE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookinghavingemaildobdoa; bookingEmailDobDoaModelWiseReportDetail requests
     * bookinghavingemaildobanniversarymodelwise. The two paths are spelled differently, so each
     * must be kept exactly as written.
     */
    public static void bookingemailDobAnniversaryReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookinghavingemaildobdoa");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EMAIL_DOB_ANNIVERSARY_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests purchasemodebookingmodelwiseftm, the model-wise form of the purchasemodebookingftm
     * path used by bookingCashFinanceReportDetail, and tags it
     * BOOKING_PURCHASE_MODE_MODEL_WISE_FTM_TRACKER.
     */
    public static void bookingPurchaseModelModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/purchasemodebookingmodelwiseftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_PURCHASE_MODE_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingfinancetypeinhousedsaselfmodelwiseftm. Callers reach it by its method name
     * exactly as spelled, so a rename has to be made at every call site.
     */
    public static void bookingFianceTypeInhouseDSASelfModelTypeReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfinancetypeinhousedsaselfmodelwiseftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE_PERCENTAGE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }



    /**
     * Requests bookingfinancetypedsamodelwise, the model-wise form of the path used by
     * bookingTotalDSAReportDetail; this one has no ftm suffix.
     */
    public static void bookingTotalDSAWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfinancetypedsamodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_DSA_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingfirsttimebuyermodelwise, tagged
     * BOOKING_BOOKING_FIRST_TIME_BUYER__MODEL_WISE_FTM_TRACKER, with the same parameters as every
     * other report.
     */
    public static void bookingFirstTimeBuyerModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfirsttimebuyermodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_FIRST_TIME_BUYER__MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookingfinancetypeinhouseouthousemodelwise and tags it
     * BOOKING_EXCHANGE_MODEL_WISE_FTM_TRACKER. The path and constant are set independently, so
     * check both when changing either one.
     */
    public static void bookingExchangeModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfinancetypeinhouseouthousemodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHANGE_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookingexchangetypemodelwise and tags it
     * BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM_TRACKER. As in the method above, the
     * path and the response type are set separately and must be changed together.
     */
    public static void bookingFinanceTypeInhouseOuthouseModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingexchangetypemodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingexchangetypeinhousemodelwise, the model-wise form of the path used by
     * bookingExchangeTypeInHouseReportDetail.
     */
    public static void bookingExchangeTypeInhouseModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingexchangetypeinhousemodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHANGE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingwalkinreferalothermodelwise; bookingWalkinReferralOtherReportDetail requests
     * bookingwalkinreferalothersftm. The paths are spelled differently, so each must be kept
     * exactly as written.
     */
    public static void bookingWalkinReferralOtherModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingwalkinreferalothermodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_WALKIN_REFERAL_OTHER_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingtestdrivehomevisitmodelwise. The request goes out through its own WebHandler
     * on the thread pool like every other report here.
     */
    public static void bookingTestDriveModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingtestdrivehomevisitmodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TEST_DRIVE_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingtopsellermodelwise, the model-wise form of the path used by
     * bookingTopSellerReportDetail.
     */
    public static void bookingTopSellerModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingtopsellermodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOP_SELLER_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookinghavingemaildobanniversarymodelwise, tagged
     * BOOKING_EMAIL_DOB_DOA_MODEL_WISE_FTM_TRACKER.
     */
    public static void bookingEmailDobDoaModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookinghavingemaildobanniversarymodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EMAIL_DOB_DOA_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingtopbookedvarientmodelwise. The path is sent exactly as written, so changing
     * its spelling changes the endpoint that is called.
     */
    public static void bookingTopVariantModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingtopbookedvarientmodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOP_VARIANT_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests totalbookingexpecteddeliveryftm. Its constant ends in SUMMARY_HEADER_TRACKER
     * instead of FTM_TRACKER, as does the one in bookingActiveReportDetail.
     */
    public static void bookingExpectedReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/totalbookingexpecteddeliveryftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXPECTED_DELIVERY_SUMMARY_HEADER_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests totalactivebookingftm with BOOKING_ACTIVE_BOOKING_SUMMARY_HEADER_TRACKER. It is
     * built and started independently of bookingExpectedReportDetail, so the two may finish in
     * either order.
     */
    public static void bookingActiveReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/totalactivebookingftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_ACTIVE_BOOKING_SUMMARY_HEADER_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookingfinancetypeinhousemodelwiseftm, the model-wise form of the path used by
     * bookingFinanceTypeInHouseReportDetail, written here in lower case.
     */
    public static void bookingFinanceTypeInhouseModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfinancetypeinhousemodelwiseftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookingwalkinreferalothersftm with BOOKING_WALKIN_REFERRAL_OTHERS_FTM_TRACKER; the
     * model-wise form is in bookingWalkinReferralOtherModelWiseReportDetail.
     */
    public static void bookingWalkinReferralOtherReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingwalkinreferalothersftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_WALKIN_REFERRAL_OTHERS_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests bookingtotalexchangemodelwise, tagged
     * BOOKING_TOTAL_EXCHANGE_MODEL_WISE_FTM_TRACKER.
     */
    public static void bookingTotalExchangeModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingtotalexchangemodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOTAL_EXCHANGE_MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    // Fuel Type Percentage
    public static void bookingFuelTypePercentageReportDetail(Context context, WebHandlerListener listener) {
        // Requests bookingfueltypepercentageftm; bookingFuelTypePercentageModelWiseReportDetail
        // below requests bookingfueltypemodelwisepercentageftm.
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfueltypepercentageftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FUEL_TYPE_PERCENTAGE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    // Fuel Type Percentage Model Wise
    public static void bookingFuelTypePercentageModelWiseReportDetail(Context context, WebHandlerListener listener) {
        // Requests bookingfueltypemodelwisepercentageftm, where modelwise sits before percentage,
        // and tags it BOOKING_FUEL_TYPE_PERCENTAGE__MODEL_WISE_FTM_TRACKER.
        try {
            WebHandler webHandler = new WebHandler(context, false);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingfueltypemodelwisepercentageftm");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FUEL_TYPE_PERCENTAGE__MODEL_WISE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests bookingsummarymodelwise, tagged BOOKING_HEADER_SUMMARY_MODEL_WISE_TRACKER. Apart
     * from the path and constant, it differs from every other method here only in the flag passed
     * to WebHandler.
     */
    public static void bookingHeaderSummaryModelWiseReportDetail(Context context, WebHandlerListener listener) {
        try {
            // This is the only WebHandler in this class built with true as its second argument;
            // every other method passes false.
            WebHandler webHandler = new WebHandler(context, true);

            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/bookingsummarymodelwise");
            JSONObject params = new JSONObject();

            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_HEADER_SUMMARY_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            // As in the other methods, a failure while building or starting the request only
            // produces this log entry and then returns.
            Log.e("Error", e.getMessage(), e);
        }
    }
}
