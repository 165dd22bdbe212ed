/*
 * Splash screen that prepares launch state and then routes to the next screen after a delay.
 * onCreate goes full screen, stores the network country code, removes the .sports360 folders and
 * resets daily cached values when the stored day differs from today. Permissiongiven then either
 * runs GetVersionCode, which scrapes the store listing for a version string and moves on 1.5 s
 * later, or, when offline, moves on after 3.5 s. Movetonextprocess opens HomeActivity once isFirst
 * is set, and DomainActivity otherwise.
 */
package com.midador.sport360tv.SplashPage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.LaguageSelectionPage.DomainActivity;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.baseactivities.BaseActivity;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.jsoup.Jsoup;

import static android.Manifest.permission.READ_PHONE_STATE;

public class SplashActivity extends BaseActivity {
    Context context = SplashActivity.this;
    SessionManager sessionManager;
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 1;
    TelephonyManager telephonyManager;
    /**
     * Delay in milliseconds, used only on the offline path; the online path waits 1500 instead,
     * because the version lookup has already taken time.
     */
    int SPLASH_TIME_OUT = 3500;
    String currentdate = "";
    String previousdate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        sessionManager = new SessionManager(this);
        // The players' geo rules compare video geo lists (upper-case codes) with this country.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        Sharedpref.SetPrefString(context, "CurrentCountyCode", telephonyManager.getNetworkCountryIso().toUpperCase());

        // A day string with no time part, so any two launches on the same calendar day compare
        // equal.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal1 = Calendar.getInstance();

        currentdate = sdf.format(cal1.getTime());
        Utils.deleteFilefrompath(".sports360/upload");
        Utils.deleteFilefrompath(".sports360");

        TextView appLogoText = findViewById(R.id.appLogoText);
        appLogoText.setText(Utils.appLogString(context));

        // Cached values are cleared once per day
        if (!Sharedpref.GetPrefString(SplashActivity.this, "Currentdate").equalsIgnoreCase(currentdate)) {
            // If the stored day is null or empty, today is saved without clearing; if it is a
            // different day, today is saved and Utils.clearValues runs.
            previousdate = Sharedpref.GetPrefString(SplashActivity.this, "Currentdate");
            if (previousdate != null && !previousdate.equals("")) {
                if (!currentdate.equalsIgnoreCase(previousdate)) {
                    Sharedpref.SetPrefString(SplashActivity.this, "Currentdate", currentdate);
                    Utils.clearValues(SplashActivity.this);
                }
            } else {
                Sharedpref.SetPrefString(SplashActivity.this, "Currentdate", currentdate);
            }
        }

        Permissiongiven();

    }

    /**
     * Chooses the route by connectivity: online, the version lookup runs and its onPostExecute
     * schedules navigation; offline, navigation is scheduled directly after SPLASH_TIME_OUT.
     */
    private void Permissiongiven() {
        if (Utils.checkInternetConnection(SplashActivity.this)) {
            new GetVersionCode().execute();

        } else {
            Movetonextprocess(SPLASH_TIME_OUT);

        }
    }

    /**
     * Requests READ_PHONE_STATE when it is missing, first showing an indefinite snackbar with an
     * ENABLE action if a rationale should be shown; when the permission is already granted, it
     * proceeds through Permissiongiven.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {

        if (ActivityCompat.checkSelfPermission(this, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_PHONE_STATE)) {
                Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.permission_msg),
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(
                                        new String[]{READ_PHONE_STATE}
                                        , PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();


            } else {

                requestPermissions(
                        new String[]{READ_PHONE_STATE}
                        , PERMISSIONS_MULTIPLE_REQUEST);


            }
        } else {
            Permissiongiven();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // An empty result array, as when the request is interrupted, schedules no
                // navigation and leaves the splash showing.
                if (grantResults.length > 0) {
                    // True when READ_PHONE_STATE, the only permission requested with this code,
                    // was granted; only the first result is read.
                    boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (cameraPermission) {

                        Permissiongiven();


                    } else {
                        // On denial, the snackbar stays until ENABLE is tapped, which asks again;
                        // navigation waits for a later grant.
                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.permission_msg),
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(View v) {
                                        requestPermissions(new String[]{READ_PHONE_STATE},
                                                PERMISSIONS_MULTIPLE_REQUEST);

                                    }
                                }).show();

                    }


                }
                break;
            default:
                break;
        }
    }

    private void Movetonextprocess(int Milliseconds) {
        // The Handler is created on the main thread, so run executes there after the delay;
        // finish() in each branch removes the splash from the back stack.
        new Handler().postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer. This will be useful when you
			 * want to show case your app logo / company
			 */

            @Override
            public void run() {

                // This method will be executed once the timer is over
                Log.e("string", "" + Sharedpref.getPrefBoolean(context, "isFirst"));
                // Once isFirst is set, HomeActivity opens in both login branches, using a context
                // with the saved language applied; otherwise DomainActivity opens with the plain
                // context.
                if (Sharedpref.getPrefBoolean(context, "isFirst")) {
                    if (sessionManager.isLoggedIn()) {
                        Intent i = new Intent(LocaleHelper.setLocale(SplashActivity.this, LocaleHelper.getLanguage(SplashActivity.this)), HomeActivity.class);

                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(LocaleHelper.setLocale(SplashActivity.this, LocaleHelper.getLanguage(SplashActivity.this)), HomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    Intent i = new Intent(context, DomainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, Milliseconds);
    }

    /**
     * The network fetch runs off the main thread in doInBackground, and its result reaches
     * onPostExecute on the main thread.
     */
    public class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            // Stays null if the fetch or parsing throws, including when fewer than eight elements
            // match, since get(7) then throws IndexOutOfBoundsException.
            String newVersion = null;
            try {
                // Loads this package's store listing page with a 30 s timeout and keeps only the
                // own text of the match at index 7, leaving out the text of its child elements.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it" )
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select(".hAyfc .htlgb")
                        .get(7)
                        .ownText();

            } catch (Exception e) {
                // Version lookup failed; null is stored
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            System.out.println("Playstoreversion--" + onlineVersion);
            // The result is saved even when null, and navigation follows 1.5 s later, so an online
            // launch takes the lookup time plus 1.5 s.
            Sharedpref.SetPrefString(context, "Playstoreversion", onlineVersion);
            Movetonextprocess(1500);
        }
    }
}
