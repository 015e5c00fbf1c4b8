/*
 * Starts background GET requests for delivery reports, one static method per report. Each method
 * builds a fresh YCRequest that carries the caller's listener. The request's URL is
 * WebConstant.BASE_SERVICE_URL plus a fixed /reports path, its parameters come from
 * HelperFunction.setReportingParams for the given context, and it has a Constants.RESPONSE_TYPE
 * value. The request is then handed to a new WebHandler running on AsyncTask's shared thread pool.
 * No state is kept between calls, so the methods can be called in any order and several reports
 * can be in flight at once. Results reach the caller only through the listener, never as a return
 * value.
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
 * Holds only static request builders and no fields. All thirty-one methods follow the same steps
 * and differ only in path, response type and, in one case, the WebHandler flag. A change to how
 * report requests are built (HTTP method, parameters, executor, error handling) therefore has to
 * be repeated in each method.
 */
public class DeliveryDPReports {
    /**
     * Requests the top selling model report. The call returns as soon as the task is queued. A
     * caller that needs the data must act inside the listener, not on the line after this call.
     */
    public static void deliveryTopSellingModelReportDetail(Context context, WebHandlerListener listener) {

        try {
            // A new WebHandler is created on every call because an AsyncTask instance can be
            // executed only once; reusing a stored handler would throw IllegalStateException on
            // its second execute. Every method here passes false except deliverySummaryModelWise.
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            // The listener is stored on the request, so one listener object can be given to
            // several report methods and receive each of their results.
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The path is concatenated straight onto BASE_SERVICE_URL with no separator handling.
            // With a base of B the URL becomes B/reports/deliverytopsellingmodel, and a base
            // ending in a slash would produce a double slash.
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverytopsellingmodel";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            // The parameters are taken from the context at the moment of this call. The request
            // therefore reflects whatever setReportingParams reads now, not its value when the
            // listener later fires.
            request.setParams(HelperFunction.setReportingParams(context));
            // The response type travels with the request beside the listener. Each method pairs
            // exactly one path with one constant, so editing one without the other would tag this
            // report's response with another report's type.
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TOP_SELLING_MODEL);

            // THREAD_POOL_EXECUTOR lets this request run alongside other report requests instead
            // of queueing behind them on AsyncTask's default serial executor. If the pool rejects
            // the task, the RejectedExecutionException is caught below.
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            // Only failures while building or submitting the request land here, and the method
            // then returns normally, so the caller gets no error from this call. Failures during
            // the network call happen later on a worker thread, outside this try block.
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the cash, finance and purchase report. The path ends in ftmlm while the constant
     * ends in FTM, so neither name can be derived from the other and both must be kept as written.
     */
    public static void deliveryCashFinancePurchaseReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverycashfinancepurchaseftmlm";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            // The constant is DELIVERY_CASH_FINANCE_PURCHASE_FTM. It is paired only with the ftmlm
            // path above.
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_CASH_FINANCE_PURCHASE_FTM);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the in-house, DSA and self finance report from the ftmlm path.
     * deliveryFinanceTypeInHouseDSASelfModelWise requests the model-wise percentage path of the
     * same name family.
     */
    public static void deliveryFinanceInHouseReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryfinanceinhousedsaselfftmlm";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            // Uses the same context-derived parameters as every other report, so this report and
            // any report requested alongside it share the same reporting settings when called
            // together.
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FINANCE_IN_HOUSE_DSA_SELF_FTM);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the first time buyer report. deliveryFirstTimeBuyerModelWise requests the same path
     * with modelwise appended.
     */
    public static void deliveryFirstTimeBuyerReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryfirsttimebuyer";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FIRST_TIME_BUYER);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the total exchange report. Each call opens its own background task, so calling
     * twice sends two independent requests rather than sharing one.
     */
    public static void deliveryTotalExchangeReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverytotalexchange";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TOTAL_EXCHANGE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the exchange report split into in-house and out-house. The constant reads
     * DELIVERY_EXCHANGER_TYPE while the path reads exchangetype, and the code pairs them exactly
     * as written.
     */
    public static void deliveryExchangeTypeInHouseOutHouseReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryexchangetypeinhouseouthouse";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EXCHANGER_TYPE_IN_HOUSE_OUT_HOUSE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the in-house exchange report. Its path is the in-house-only counterpart of
     * deliveryExchangeTypeInHouseOutHouseReportDetail's path, so the two must not be swapped.
     */
    public static void deliveryExchangerTypeInHouseReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryexchangetypeinhouse";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EXCHANGE_TYPE_IN_HOUSE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the walk-in, referral and other report. The path is spelled walkinreferalother and
     * is sent exactly as written, independent of the method name or the constant's spelling.
     */
    public static void deliveryWalkingReferralOtherReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverywalkinreferalother";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            // The constant is spelled REFFERAL, which differs from the path's referal. Both are
            // used as declared.
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_WALKING_REFFERAL_OTHER);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the email and dob report. The path and the constant both include doa, although the
     * method name stops at Dob.
     */
    public static void deliveryEmailDobReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryemaildobdoa";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EMAIL_DOB_DOA);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the sc with max booking report. Like every detail method here, it sends a GET and
     * leaves all result handling to the listener.
     */
    public static void deliveryScWithMaxBookingReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryscwithmaxbooking";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SC_WITH_MAX_BOOKING);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the average outflow per car report from deliveryoutflowavg.
     * deliveryAvgOutflowPerCarModelWiseReportDetail at the end of the class requests
     * deliveryoutflowavgmodelwise.
     */
    public static void deliveryAvgOutflowPerCarReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryoutflowavg";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_AVG_OUTFLOW_PER_CAR);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the test drive and home visit report. Its model-wise partner,
     * deliveryTestDriveModelWise, uses a path without homevisit.
     */
    public static void deliveryTestDriveHomeVisitReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverytestdrivehomevisit";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TEST_DRIVE_HOME_VISIT);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the in-house finance report. This path is separate from
     * deliveryFinanceInHouseReportDetail's, which adds dsaself and ftmlm.
     */
    public static void deliveryInHouseFinanceReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryinhousefinance";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            // The constant is spelled FINANACE and is referenced exactly as declared in Constants.
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_INHOUSE_FINANACE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    //******************************* MODEL WISE DELIVERY REPORT *******************************************

    public static void deliveryTopSellingModelWise(Context context, WebHandlerListener listener) {

        // Requests the top selling variant report per model. The model-wise methods differ from
        // the detail methods above only in path and response type, and they use the same listener,
        // parameters and executor.
        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverytopsellingvariantmodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            // The constant repeats MODEL in its name, while the path is
            // topsellingvariantmodelwise. They are paired only here.
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TOP_SELLING_MODEL_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the purchase mode report per model. The path is spelled purchasemodemodelwise, with
     * mode followed directly by modelwise.
     */
    public static void deliveryPurchaseModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverypurchasemodemodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_PURCHASE_MODE_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the in-house finance type report per model. The path financetypeinhousemodelwise is
     * paired with DELIVERY_FINANCE_TYPE_IN_MODEL_WISE, whose name drops house, so the two should
     * be edited together.
     */
    public static void deliveryFinanceTypeModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryfinancetypeinhousemodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FINANCE_TYPE_IN_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the first time buyer report per model, the model-wise partner of
     * deliveryFirstTimeBuyerReportDetail.
     */
    public static void deliveryFirstTimeBuyerModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryfirsttimebuyermodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FIRST_TIME_BUYER_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the exchange report per model. The path is deliveryexchangemodelwise, while the
     * detail method uses deliverytotalexchange, so the paths are not a simple suffix pair.
     */
    public static void deliveryExchangeModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryexchangemodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EXCHANGE_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the in-house and out-house exchange report per model. The path drops the word type
     * that the detail path deliveryexchangetypeinhouseouthouse contains.
     */
    public static void deliveryExchangeTypeInHouseOutHouseModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryexchangeinhouseouthousemodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            // The constant has a double underscore before MODEL_WISE. It must be referenced
            // exactly as declared.
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EXCHANGE_INHOUSE_OUT_HOUSE__MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the in-house exchange report per model. The method name says Exchanger, while the
     * path and constant say inhouseexchange.
     */
    public static void deliveryExchangerInHouseExchangeModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryinhouseexchangemodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_INHOUSE_EXCHANGE_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the walk-in, referral and other report per model. The path uses the plural others,
     * unlike the detail path walkinreferalother.
     */
    public static void deliveryWalkingReferralOtherModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverywalkinreferalothersmodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_WALKING_REFFERAL_OTHERS_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the test drive report per model. The path is deliverytestdrivemodelwise, with no
     * homevisit, unlike deliveryTestDriveHomeVisitReportDetail.
     */
    public static void deliveryTestDriveModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverytestdrivemodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TEST_DRIVE_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the email, dob and doa report per model. The path adds having, which the detail
     * path deliveryemaildobdoa lacks.
     */
    public static void deliveryHavingEmailDobDoaModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryhavingemaildobdoamodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_HAVING_EMAIL_DOB_DOA_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the max seller report per model. The constant adds WISE after SELLER, while the
     * path is deliverymaxsellermodelwise.
     */
    public static void deliveryMaxSellerModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverymaxsellermodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_MAX_SELLER_WISE_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the in-house, DSA and self finance percentage report per model. The path includes
     * percentage, which the detail path deliveryfinanceinhousedsaselfftmlm does not.
     */
    public static void deliveryFinanceTypeInHouseDSASelfModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryfinanceinhousedsaselfpercentagemodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the in-house insurance percentage report per model. It shares the
     * deliveryinhouseinsurancepercentage path with deliveryInHouseInsuranceReportDetail, with
     * modelwise appended.
     */
    public static void deliveryInHouseInsuranceModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryinhouseinsurancepercentagemodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the fuel type percentage report per model. The method name lists Diesel and LPG,
     * and the constant lists petrol, diesel and LPG, while the path says only
     * fueltypepercentagemodelwise.
     */
    public static void deliveryFuelTypeDieselLPGModelWise(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryfueltypepercentagemodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FUEL_TYPE_PETROL_DIESEL_LPG_PERCENTAGE_MODEL_WISE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the in-house insurance percentage report without the model split. It sits after the
     * model-wise section but builds its request the same way as the detail methods.
     */
    public static void deliveryInHouseInsuranceReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryinhouseinsurancepercentage";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_INHOUSE_INSURANCE);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the fuel type percentage report without the model split. It is the counterpart of
     * deliveryFuelTypeDieselLPGModelWise, whose path adds modelwise.
     */
    public static void deliveryPetrolDieselLPGReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryfueltypepercentage";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_PETROL_DIESEL_LPG);

            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }

    /**
     * Requests the delivery summary per model. It is the only method here whose handler is built
     * with a different flag.
     */
    public static void deliverySummaryModelWise(Context context, WebHandlerListener listener) {

        try {
            // This passes true where every other method passes false. Whatever that flag changes
            // inside WebHandler applies to this report alone.
            WebHandler handler = new WebHandler(context, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliverysummarymodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SUMMARY_MODEL_WISE);

            // Runs on the same shared pool as the other reports, so a summary requested together
            // with detail reports can complete before or after them.
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


    /**
     * Requests the average outflow per car report per model from deliveryoutflowavgmodelwise, the
     * model-wise partner of deliveryAvgOutflowPerCarReportDetail.
     */
    public static void deliveryAvgOutflowPerCarModelWiseReportDetail(Context context, WebHandlerListener listener) {

        try {
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/reports/deliveryoutflowavgmodelwise";
            request.setUrl(url);
            JSONObject jObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(context));
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_AVG_OUTFLOW_PER_CAR_MODEL_WISE);

            // The task is handed off here and the method returns. Only a rejection by the executor
            // or an earlier exception reaches the catch below.
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            Log.e("Error", exp.getMessage(), exp);
        }
    }


}
