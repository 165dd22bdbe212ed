/*
 * Lets the user pick English or Arabic and then moves on to HomeActivity. Each button writes true
 * to the isFirst and isWithoutLogin preference flags. It then applies the chosen locale through
 * LocaleHelper and posts the same selection event to three analytics helpers. Finally it starts
 * HomeActivity as the root of a new task and finishes itself. The screen view is reported to two
 * analytics helpers in onCreate. onResume registers the activity as the application's connectivity
 * listener, but the callback does nothing.
 */
package com.midador.sport360tv.LaguageSelectionPage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivity;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

public class DomainActivity extends BaseActivity implements CheckInternetConnection.ConnectivityReceiverListener {

    /**
     * Holds the activity itself so the anonymous click listeners below can pass it where this
     * would mean the listener.
     */
    Context context = this;

    @Override
    protected void onResume() {
        // Registration happens on every resume, not once in onCreate, so it is redone each time
        // the screen returns to the foreground.
        super.onResume();
        // register connection status listener
        BaseApplication.getInstance().setConnectivityListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domain);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar exists only after setSupportActionBar, so this call must follow
        // it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv=(TextView)toolbar.findViewById(R.id.domain_title);


        //Appflyer
        Utils.postAppflyersEvents(this, "Language Selection Page", "Language Selection Page selected", "language_selection_page");

        //Firebase screen name
         Utils.postFirebaseScreenName(this, "Language Selection Page", getClass().getSimpleName());
        Button btn_english = findViewById(R.id.btn_english);
        Button btn_arabic = findViewById(R.id.btn_arabic);

        // The preference flags are written before navigation so HomeActivity can read them on
        // start.
        btn_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sharedpref.setPrefBoolean(context, "isFirst", true);
                // setLocale runs before each of the three analytics posts, and its returned
                // Context is the one passed to that post.
                Utils.postAnalyticEvents(LocaleHelper.setLocale(context, "en"), "Language selector", "Language EN selected", "english_selected");
                Utils.postGoogleAnalyticEvents(LocaleHelper.setLocale(context, "en"), "Language selector", "Language EN selected", "english_selected", (BaseApplication) getApplication());
                Utils.postAppflyersEvents(LocaleHelper.setLocale(context, "en"), "Language selector", "Language EN selected", "english_selected");
                Sharedpref.setPrefBoolean(context, "isWithoutLogin", true);
                Intent i = new Intent(DomainActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the existing back stack, so Back from
                // HomeActivity cannot reach this screen; finish() below also ends this activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });

        // Mirrors the English handler step for step, using the "ar" locale and the Arabic event
        // labels.
        btn_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sharedpref.setPrefBoolean(context, "isFirst", true);
                Utils.postAnalyticEvents(LocaleHelper.setLocale(context, "ar"), "Language selector", "Language AR selected", "arabic_selected");
                Utils.postGoogleAnalyticEvents(LocaleHelper.setLocale(context, "ar"), "Language selector", "Language AR selected", "arabic_selected", (BaseApplication) getApplication());
                Utils.postAppflyersEvents(LocaleHelper.setLocale(context, "ar"), "Language selector", "Language AR selected", "arabic_selected");
                Sharedpref.setPrefBoolean(context, "isWithoutLogin", true);
                Intent i = new Intent(DomainActivity.this, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Required by ConnectivityReceiverListener; connectivity changes are ignored on this screen.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
