/*
 * Builds one GET request for the follow-up pending tracker and runs it on a fresh WebHandler,
 * which reports back to the given listener.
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

public class FollowUpDPReport {

    /**
     * Asks for the pending follow-up and pending EPR views (V_TOTAL_PENDING_FOLLOWUPS,
     * V_TOTAL_PENDING_EPRS) for the selected designation or outlet.
     */
    public static void totalPendingFollowUpReportDetail(Context context, WebHandlerListener listener) {

        try {
            // A new handler is made on each call because an AsyncTask can run only once.
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.URL_FOLLOW_UP_PENDING_TRACKER);
            request.setParams(HelperFunction.setReportingParams(context));
            // The response type lets the listener tell this answer apart from the others it
            // receives.
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOW_UP_PENDING_TRACKER);

            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception exp) {
            // Any exception is only logged, and the listener then gets no callback.
            Log.e("Error", exp.getMessage(), exp);
        }
    }
}
