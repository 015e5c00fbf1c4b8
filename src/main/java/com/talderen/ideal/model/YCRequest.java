package com.talderen.ideal.model;

import android.net.Uri;
import android.view.View;

import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One call for WebHandler to make: where, how (method), what to send (JSON params, name/value
 * params, files) and who gets the answer (listener). responseType, view, adapterPosition and id
 * are not sent; WebHandler copies them into the YCResponse so the listener can tell its
 * responses apart.
 */
public class YCRequest {

    private String url;
    private WebConstant.HTTP_METHOD method;
    private JSONObject params;
    private List<NameValuePair> paramscheck;
    private Map<String, Uri> multipartFiles;
    private Map<String, ArrayList<Uri>> multipartFilesDuplicate;
    private WebHandlerListener listener;
    private Constants.RESPONSE_TYPE responseType;
    private View view;
    private int adapterPosition;
    private int id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public WebConstant.HTTP_METHOD getMethod() {
        return method;
    }

    public void setMethod(WebConstant.HTTP_METHOD method) {
        this.method = method;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public List<NameValuePair> getParamscheck() {
        return paramscheck;
    }

    /**
     * Takes lists of any NameValuePair kind (callers pass List&lt;BasicNameValuePair&gt; too); the
     * list is kept as given and only read.
     */
    @SuppressWarnings("unchecked")
    public void setParamscheck(List<? extends NameValuePair> paramscheck) {
        this.paramscheck = (List<NameValuePair>) paramscheck;
    }

    public Map<String, Uri> getMultipartFiles() {
        return multipartFiles;
    }

    public void setMultipartFiles(Map<String, Uri> multipartFiles) {
        this.multipartFiles = multipartFiles;
    }

    public Map<String, ArrayList<Uri>> getMultipartFilesDuplicate() {
        return multipartFilesDuplicate;
    }

    public void setMultipartFilesDuplicate(Map<String, ArrayList<Uri>> multipartFilesDuplicate) {
        this.multipartFilesDuplicate = multipartFilesDuplicate;
    }

    public WebHandlerListener getListener() {
        return listener;
    }

    public void setListener(WebHandlerListener listener) {
        this.listener = listener;
    }

    public Constants.RESPONSE_TYPE getResponseType() {
        return responseType;
    }

    public void setResponseType(Constants.RESPONSE_TYPE responseType) {
        this.responseType = responseType;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
