package com.talderen.ideal.listener;

import com.talderen.ideal.model.YCResponse;

/**
 * Receives the result of a WebHandler task on the UI thread (WebHandler.onPostExecute).
 */
public interface WebHandlerListener {

    void processResponse(YCResponse response);
}
