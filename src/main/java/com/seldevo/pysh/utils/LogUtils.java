/*
 * Writes info and debug messages to the Android log under one shared tag.
 */
package com.seldevo.pysh.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "pysh";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
