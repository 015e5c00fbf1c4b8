/*
 * Carries one result of a web call back to the code that asked for it; it is a plain holder and is
 * not Serializable, since it keeps a View, a Drawable and a File.
 */
package com.talderen.ideal.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talderen.ideal.application.Constants;
import com.talderen.ideal.listener.WebHandlerListener;

import java.io.File;

/**
 * What WebHandler hands back to the request's listener: the body (responseString), whether the
 * call failed (error; the body is then "[]"), the downloaded drawable or file, and the values
 * copied over from the YCRequest (listener, responseType, view, adapterPosition, id).
 */
public class YCResponse {

    private String responseString;
    /**
     * Starts false, so a response counts as a success unless setError(true) is called.
     */
    private boolean error;
    /**
     * drawable and file stay null until set, so a listener should read only the one that fits its
     * response type and check it for null.
     */
    private Drawable drawable;
    private File file;
    private WebHandlerListener listener;
    private Constants.RESPONSE_TYPE responseType;
    private View view;
    /**
     * adapterPosition and id default to 0, so a listener cannot tell an id of 0 from one that was
     * never set.
     */
    private int adapterPosition;
    private int id;

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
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
