/*
 * Passes straight through to Toast.makeText and returns the toast unshown, so the caller must call
 * show().
 */
package com.obbedex.services.view;

import android.content.Context;
import android.widget.Toast;

public final class Toasts {

  public static Toast makeText(Context context, CharSequence text, int duration) {
    return Toast.makeText(context, text, duration);
  }
}
