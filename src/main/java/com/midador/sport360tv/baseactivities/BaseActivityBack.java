/*
 * Base screen that adds a custom action bar with a back control, on top of the same locale
 * wrapping, right-to-left handling for "ar" and analytics screen view as BaseActivity. The back
 * control and the system back key both end in AppCompatActivity's back handling.
 */
package com.midador.sport360tv.baseactivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;

public class BaseActivityBack extends AppCompatActivity {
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

        class_name=this.getClass().getSimpleName();
        class_name=class_name.replace("Activity"," Page");
        // Requires the theme to supply a support action bar, since getSupportActionBar is used
        // without a null check. setDisplayOptions replaces all flags, so only the custom view is
        // shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // Inflated without a parent. setCustomView then attaches it to the action bar.
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        RelativeLayout appLogo = (RelativeLayout) mCustomView.findViewById(R.id.back_layout);
        appLogo.setOnClickListener(mOnNavigationClickListener);
        getSupportActionBar().setCustomView(mCustomView);

        if (sTracker != null) {
            sTracker.setScreenName(class_name);
            sTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int direction = "ar".equals(LocaleHelper.getLanguage(this)) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            getWindow().getDecorView().setLayoutDirection(direction);
        }
    }
    /**
     * Built when the instance is constructed, so it already exists when onPostCreate wires it to
     * the back layout.
     */
    private View.OnClickListener mOnNavigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_layout:
                    onBackClick();
                    break;
            }
        }
    };

    /**
     * Calls super.onBackPressed directly, so a subclass override of onBackPressed is not run from
     * the bar button. Subclasses change that button by overriding this method instead.
     */
    public void onBackClick() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
