/*
 * Checked exception for the app's own failures, offering the four standard Exception constructors;
 * Util.getCompleteUri wraps JSONException in it.
 */
package com.talderen.ideal.application;

public class SalesDocketException extends Exception {
    public SalesDocketException () {

    }

    public SalesDocketException(String detailMessage) {
        super(detailMessage);
    }

    public SalesDocketException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SalesDocketException( Throwable throwable) {
        super(throwable);
    }
}
