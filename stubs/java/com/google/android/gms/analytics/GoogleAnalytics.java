/* Stand-in for Google Analytics (not served): hands out trackers that log what they send. */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    public Tracker newTracker(int configResId) {
        Log.d("GoogleAnalytics", "newTracker " + configResId);
        return new Tracker();
    }
}
