/*
 * Stand-in for the Facebook Android SDK (not served here), with the members the app calls.
 * Sign-in has no login screen: it signs in the account named by the system property
 * "facebook.account" = "id|firstName|lastName|email|pictureUrl|userName" and reports a cancel
 * through FacebookCallback when the property is unset. Results arrive asynchronously on the main
 * thread, as the real SDK delivers them.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
    }
}
