/*
 * Static helpers that write to the Android log under one shared tag; exceptions are logged as
 * warnings that carry their full stack trace.
 */
package com.obbedex.services.util;

import android.util.Log;

public final class Log2 {

  private static final String TAG = "obbedex";

  public static void printException(Throwable throwable) {
    Log.w(TAG, Log.getStackTraceString(throwable));
  }

  public static void debug(String message) {
    Log.d(TAG, message);
  }

  public static void warn(String message) {
    Log.w(TAG, message);
  }
}
