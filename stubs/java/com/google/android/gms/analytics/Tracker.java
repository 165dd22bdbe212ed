/* Stand-in for Google Analytics (not served): logs the screen name and the hits sent. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "GoogleAnalytics";

    Tracker() {
    }

    public void setScreenName(String screenName) {
        Log.d(TAG, "setScreenName " + screenName);
    }

    public void send(Map<String, String> hit) {
        Log.d(TAG, "send " + hit);
    }
}
