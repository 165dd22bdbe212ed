/*
 * Base activity that puts a custom home action bar on every screen built on it and wraps its
 * context through LocaleHelper. In onPostCreate, after the subclass has set its content, it
 * inflates the action bar layout, fills the logo text from Utils and makes the profile view open
 * the drawer from the end edge. attachBaseContext runs before onCreate, so the wrapped context is
 * in place before any layout or string is loaded.
 */
package com.midador.sport360tv.baseactivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.Utils;

public class BaseActivityHome extends AppCompatActivity {

    /**
     * Holds the activity itself rather than its base context, so calls made through it after
     * attachBaseContext reach the context from LocaleHelper.onAttach.
     */
    Context context = this;

    @SuppressLint("WrongConstant")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Passing only DISPLAY_SHOW_CUSTOM replaces every other display flag, so the default title
        // and home items are hidden; the theme must supply an action bar or getSupportActionBar()
        // returns null here.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_home, null);
        TextView app_logo = (TextView) view.findViewById(R.id.action_logo);
        app_logo.setText(Utils.appLogString(context));
        View drawer_profile = view.findViewById(R.id.drawer_profile);
        drawer_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is looked up on each click in the activity's own layout, so every
                // subclass layout must contain a DrawerLayout with id drawer_layout or this cast
                // and the next call fail.
                DrawerLayout drawerLayout = (DrawerLayout) BaseActivityHome.this.findViewById(R.id.drawer_layout);
                drawerLayout.openDrawer (Gravity.END);
            }
        });
        // The view is attached only after its text and listener are set, so the bar never shows
        // the unset logo.
        getSupportActionBar().setCustomView(view);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Whatever context LocaleHelper.onAttach returns becomes the base that resources and
        // strings are read from for this activity.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Reacts only to a view with id action_back; any other id falls through to the default case
     * and does nothing.
     */
    private View.OnClickListener mOnNavigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case  R.id.action_back: {
                    // Qualified super calls the AppCompatActivity back handling directly, so any
                    // onBackPressed override in this class's subclasses is skipped.
                    BaseActivityHome.super.onBackPressed();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
