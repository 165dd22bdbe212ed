/*
 * The five footer buttons share one FooterClick. selectTab recolours them all and puts a new
 * fragment for the chosen tab into editorfragment. onCreate selects Home first, and HomeFragment's
 * trending see-all callback selects Trending the same way.
 */
package com.midador.sport360tv.HomePage.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.midador.sport360tv.FollowingPage.Fragment.FollowedFragment;
import com.midador.sport360tv.HomePage.Fragment.HomeFragment;
import com.midador.sport360tv.MyListPage.Fragment.MyListsFragment;
import com.midador.sport360tv.NotificationPage.Fragment.NotificationsFragment;
import com.midador.sport360tv.R;
import com.midador.sport360tv.TrendingPage.Fragment.TrendingFragment;
import com.midador.sport360tv.baseactivities.BaseActivitywithSlidemenu;
import com.midador.sport360tv.common.Utils;

/**
 * Home screen: the slide-menu header and drawer, one of the five main pages in editorfragment and
 * the footer of tabs that switches between them.
 */
public class HomeActivity extends BaseActivitywithSlidemenu implements HomeFragment.OnTrendingSeeAllListener {
    Button footer_home, footer_trending, footer_followed, footer_notifications, footer_mylists;
    Button[] footerButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's layout is inflated into the base class's lnr_addview container, so the
        // footer buttons can only be found after addView.
        LinearLayout lnr_addview = (LinearLayout) super.findViewById(R.id.lnr_addview);
        View contentView = getLayoutInflater().inflate(R.layout.activity_home, lnr_addview, false);
        lnr_addview.addView(contentView);

        footer_home = (Button) findViewById(R.id.footer_home);
        footer_trending = (Button) findViewById(R.id.footer_trending);
        footer_followed = (Button) findViewById(R.id.footer_followed);
        footer_notifications = (Button) findViewById(R.id.footer_notifications);
        footer_mylists = (Button) findViewById(R.id.footer_mylists);
        footerButtons = new Button[]{footer_home, footer_trending, footer_followed, footer_notifications, footer_mylists};
        // One listener class serves all the buttons; selectTab maps the tapped button to its
        // fragment.
        for (Button button : footerButtons) {
            button.setOnClickListener(new FooterClick());
        }
        selectTab(footer_home);
    }

    private class FooterClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectTab((Button) v);
        }
    }

    /**
     * Every tap, even on the current tab, builds a new fragment, so a page's state isn't kept
     * across switches. Any button not matched below gets HomeFragment.
     */
    private void selectTab(Button selected) {
        for (Button button : footerButtons) {
            // The chosen button gets footer_select and the rest get app_gray_70, both through
            // Utils.changeFooter.
            Utils.changeFooter(button, getResources().getColor(button == selected ? R.color.footer_select : R.color.app_gray_70));
        }
        Fragment fragment;
        if (selected == footer_trending) {
            fragment = new TrendingFragment();
        } else if (selected == footer_followed) {
            fragment = new FollowedFragment();
        } else if (selected == footer_notifications) {
            fragment = new NotificationsFragment();
        } else if (selected == footer_mylists) {
            fragment = new MyListsFragment();
        } else {
            fragment = new HomeFragment();
        }
        // No back stack entry is added, so back doesn't step through earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.editorfragment, fragment).commit();
    }

    @Override
    public void onTrendingSeeAllPicked(String apiName) {
        selectTab(footer_trending);
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }
}
