package com.mirabex.surahrahman;

import android.app.Activity;

public class ActivityHelper {

    /**
     * Check if activity is alive.
     *
     * @param activity parameter
     * @return true if the activity is not finishing and has a window, false otherwise
     */
    public static boolean isActivityAlive(Activity activity) {
        // Accepts null. Called before touching the UI from delayed callbacks and gesture handlers.
        return activity != null && !activity.isFinishing() && activity.getWindow() != null;
    }
}
