/*
 * Writes debug and error messages under one public tag, which the tests also filter on.
 */
package com.prisara.union.common;

import android.util.Log;

public final class ITXLog {

    public static final String TAG = "ITXUnion";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
