/*
 * Holds app-wide flags: a mutable debug switch and fixed configuration constants.
 */
package com.talderen.ideal.utils;

public class GlobalConst {

    public static boolean DEBUG = false;

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
        public static final String OTP_DELIMITER = ":";

    }
}
