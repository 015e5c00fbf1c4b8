package com.talderen.ideal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import webservice.WebServiceStub;

/**
 * Starts the web service's stand-in once on 127.0.0.1 and points the app's setting at it, and
 * runs the main looper while WebHandler's background work finishes, as a phone would.
 */
public final class ServiceStart {

    private static WebServiceStub service;

    private ServiceStart() {
    }

    public static synchronized void start() throws IOException {
        if (service == null) {
            service = WebServiceStub.start(0);
            System.setProperty("ideal.service.url", "http://127.0.0.1:" + service.getPort());
        }
    }

    /** Runs the main looper until done says so, or ten seconds pass. */
    public static boolean settle(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
