/*
 * Gathers the generated resource ids for the message dialog layout, its three views and the
 * confirm string into nested static classes, so other code refers to them through one place.
 */
package com.obbedex.services.util;

import com.obbedex.services.R;

public final class Res {

  public static final class Layouts {

    public static final int messageDialog = R.layout.message_dialog;
  }

  public static final class Ids {

    public static final int message = R.id.message;
    public static final int negativeButton = R.id.negativeButton;
    public static final int positiveButton = R.id.positiveButton;
  }

  public static final class Strings {

    public static final int confirm = R.string.confirm;
  }
}
