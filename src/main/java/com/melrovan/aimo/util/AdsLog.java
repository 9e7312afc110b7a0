package com.melrovan.aimo.util;

import android.util.Log;

/**
 * The ad library's config log, written to android.util.Log.
 */
public final class AdsLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
