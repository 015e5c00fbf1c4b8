package com.talderen.ideal.utils;

import android.util.Log;

import com.talderen.ideal.BuildConfig;

/**
 * Debug and info logging that is written only in debug builds; errors are always logged.
 */
public class LogUtils {

    public static void LOGD(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void LOGI(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, message);
        }
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
