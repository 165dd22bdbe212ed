/*
 * Base screen that applies the language saved by LocaleHelper before the activity is built. It
 * sets the window's layout direction to right-to-left when that language is "ar" and left-to-right
 * otherwise. After creation it reports a screen view to the application's Google Analytics
 * tracker.
 */
package com.midador.sport360tv.baseactivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;

public class BaseActivity extends AppCompatActivity {
    Tracker sTracker;
    BaseApplication baseApplication;
    Context context = this;
    FirebaseAnalytics mFirebaseAnalytics;
    String class_name = "";

    @SuppressLint("WrongConstant")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        baseApplication = (BaseApplication) getApplication();

        sTracker = baseApplication.getDefaultTracker();

        // The screen name comes from the runtime class, so subclasses get their own name:
        // "HomeActivity" becomes "Home Page".
        class_name=this.getClass().getSimpleName();
        class_name=class_name.replace("Activity"," Page");
        // getDefaultTracker may give null, and then no screen view is sent.
        if (sTracker != null) {
            sTracker.setScreenName(class_name);
            sTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so resources in every subclass resolve in the chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout direction on views only exists from API 17, so older devices keep the default
        // direction.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int direction = "ar".equals(LocaleHelper.getLanguage(this)) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            getWindow().getDecorView().setLayoutDirection(direction);
        }
    }
}
