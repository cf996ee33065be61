// Stand-in for the BG base SDK's log: shows a toast on the running application.
package com.bg.sdk.common;

import android.app.ActivityThread;
import android.widget.Toast;

public final class BGLog {

    public static void toast(String text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
