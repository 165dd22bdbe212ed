/*
 * Base screen with a custom action bar holding a back control and a search control, plus the
 * shared locale wrapping, "ar" right-to-left layout and analytics screen view. Back goes to
 * AppCompatActivity's back handling, and search opens SearchActivity.
 */
package com.midador.sport360tv.baseactivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.SearchPage.Activity.SearchActivity;

public class BaseActivityBackSearch extends AppCompatActivity {
    Tracker sTracker;
    BaseApplication baseApplication;
    Context context = this;
    FirebaseAnalytics mFirebaseAnalytics;
    String class_name = "";

    @SuppressLint("WrongConstant")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Requires the theme to supply a support action bar. The flag set here replaces all other
        // display options, so only the custom view is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_back_search, null);
        RelativeLayout appLogo = (RelativeLayout) mCustomView.findViewById(R.id.back_layout);
        ImageView search = (ImageView) mCustomView.findViewById(R.id.search);

        // Listeners are attached before the view is placed in the action bar, which happens at the
        // end of this method.
        appLogo.setOnClickListener(mOnNavigationClickListener);
        search.setOnClickListener(mOnNavigationClickListener);

        baseApplication = (BaseApplication) getApplication();

        // The tracker may be null, and then no screen view is sent.
        sTracker = baseApplication.getDefaultTracker();
        class_name=this.getClass().getSimpleName();
        // For example, "NewsActivity" becomes "News Page".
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
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int direction = "ar".equals(LocaleHelper.getLanguage(this)) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            getWindow().getDecorView().setLayoutDirection(direction);
        }
    }

    private View.OnClickListener mOnNavigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_layout:
                    onBackClick();
                    break;
                // Each tap starts SearchActivity with a plain intent and no flags, so repeated
                // taps can stack several search screens.
                case R.id.search:
                    Intent search_intent = new Intent(context, SearchActivity.class);
                    startActivity(search_intent);
                    break;

            }
        }
    };

    /**
     * Calls super.onBackPressed directly, so a subclass override of onBackPressed is not used for
     * the bar's back control. Override this method to change it.
     */
    public void onBackClick() {
        super.onBackPressed();
    }
}
