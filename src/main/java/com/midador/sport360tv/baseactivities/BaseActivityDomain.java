/*
 * Base screen that shows a fixed custom action bar from the actionbar_domain layout with no click
 * handling. It also applies the locale from LocaleHelper before creation, uses right-to-left
 * layout when the language is "ar", and reports a screen view named after the class.
 */
package com.midador.sport360tv.baseactivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;

public class BaseActivityDomain extends AppCompatActivity {
    Tracker sTracker;
    BaseApplication baseApplication;
    Context context = this;
    FirebaseAnalytics mFirebaseAnalytics;
    String class_name = "";
    @SuppressLint("WrongConstant")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Requires a support action bar from the theme. setDisplayOptions replaces all flags, so
        // only the custom view is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // No listeners are attached to this view, so it is display only.
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_domain, null);
        baseApplication = (BaseApplication) getApplication();

        sTracker = baseApplication.getDefaultTracker();
        class_name=this.getClass().getSimpleName();
        // For example, "DomainActivity" becomes "Domain Page".
        class_name=class_name.replace("Activity"," Page");
        if (sTracker != null) {
            sTracker.setScreenName(class_name);
            sTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }
        getSupportActionBar().setCustomView(mCustomView);

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setLayoutDirection needs API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int direction = "ar".equals(LocaleHelper.getLanguage(this)) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            getWindow().getDecorView().setLayoutDirection(direction);
        }
    }
}
