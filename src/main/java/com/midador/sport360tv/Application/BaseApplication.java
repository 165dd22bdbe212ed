/*
 * Sets up process-wide services when the app starts. It registers a connectivity broadcast
 * receiver and starts AppsFlyer attribution with a listener that records install data. It then
 * initialises Google Analytics, Fabric with Crashlytics and Twitter, and Firebase offline
 * persistence. It keeps a static reference to itself, so screens can reach it through getInstance
 * and register themselves as the connectivity listener. It also builds one shared analytics
 * tracker on first request.
 */
package com.midador.sport360tv.Application;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.FirebaseDatabase;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import java.util.Map;

public class BaseApplication extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate; getInstance returns null before the application has been
     * created.
     */
    private static BaseApplication mInstance;
    /**
     * Only grows: setInstallData appends to it, and nothing shown resets it.
     */
    public static String InstallConversionData = "";
    /**
     * Only ever 0 or 1 in the code shown; it is the guard that lets setInstallData record data
     * once.
     */
    public static int sessionCount = 0; // keep track of app session count

    Tracker sTracker;
    GoogleAnalytics sAnalytics;

    public static synchronized BaseApplication getInstance() {
        return mInstance;
    }

    /**
     * Builds five labelled lines from the attribution map. A missing key is concatenated as the
     * text "null". For example, af_status "Organic" yields "Install Type: Organic" followed by a
     * newline. Once sessionCount becomes 1, later calls do nothing.
     */
    public static void setInstallData(Map<String, String> conversionData) {
        if(sessionCount == 0) {
            // record attribution text only once per process
            String install_type = "Install Type: " + conversionData.get("af_status") + "\n";
            String media_source = "Media Source: " + conversionData.get("media_source") + "\n";
            String install_time = "Install Time(GMT): " + conversionData.get("install_time") + "\n";
            String click_time = "Click Time(GMT): " + conversionData.get("click_time") + "\n";
            String is_first_launch = "Is First Launch: " + conversionData.get("is_first_launch") + "\n";

            InstallConversionData += install_type + media_source + install_time + click_time + is_first_launch;

            sessionCount++;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so callbacks fired during the rest of onCreate can already
        // use getInstance.
        mInstance = this;
        CheckInternetConnection checkInternetConnection = new CheckInternetConnection();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(checkInternetConnection, intentFilter);
        // Only install conversion data is used; failures and app-open attribution reach empty
        // callbacks and are ignored.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                setInstallData(conversionData);
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        };
        // Uninstall tracking is enabled before init and startTracking, and both of those use the
        // same key resource.
        AppsFlyerLib.getInstance().enableUninstallTracking(getResources().getString(R.string.firebase_sender_id));
        AppsFlyerLib.getInstance().init(getResources().getString(R.string.app_flyers_key), conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this, getResources().getString(R.string.app_flyers_key));
        AppsFlyerLib.getInstance().setDebugLog(false);

        // Any exception here is printed and swallowed, so every step after the failing one is
        // skipped while the app keeps running.
        try {
            sAnalytics = GoogleAnalytics.getInstance(this);
            TwitterAuthConfig authConfig = new TwitterAuthConfig(getResources().getString(R.string.twitter_key), getResources().getString(R.string.twitter_secret));
            Fabric fabric = new Fabric.Builder(this)
                    .kits(new Crashlytics(), new Twitter(authConfig))
                    .debuggable(false)
                    .build();
            Fabric.with(fabric);
            // Firebase requires persistence to be set before the database instance is used for
            // anything else.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is passed through LocaleHelper.onAttach with "en" before it is
        // attached.
        super.attachBaseContext(LocaleHelper.onAttach(base, "en"));
    }

    public void setConnectivityListener(CheckInternetConnection.ConnectivityReceiverListener listener) {
        // The listener is a static field on the receiver, so only one listener is held at a time,
        // and each call replaces the previous one.
        CheckInternetConnection.connectivityReceiverListener = listener;
    }

    /**
     * Synchronized, so concurrent first calls create only one tracker from the global_tracker XML
     * configuration.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }
}
