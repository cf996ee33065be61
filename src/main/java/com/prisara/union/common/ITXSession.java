package com.prisara.union.common;

import android.app.Activity;

/** The game's state that the channel needs between calls. */
public final class ITXSession {

    /**
     * Static, so it holds the activity from the latest mainInit and is null before any init.
     */
    private static Activity mainActivity;

    /** The activity given to mainInit. */
    public static Activity getMainActivity() {
        return mainActivity;
    }

    static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }
}
