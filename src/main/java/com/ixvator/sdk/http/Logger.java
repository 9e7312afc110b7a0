/*
 * Static wrappers over android.util.Log: info and error log under the fixed tag HttpUtil, and
 * errorTagged logs under the caller's tag.
 */
package com.ixvator.sdk.http;

import android.util.Log;

/**
 * The HTTP helper's log, written to android.util.Log.
 */
public final class Logger {
    private static final String TAG = "HttpUtil";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void errorTagged(String tag, String msg) {
        Log.e(tag, msg);
    }
}
