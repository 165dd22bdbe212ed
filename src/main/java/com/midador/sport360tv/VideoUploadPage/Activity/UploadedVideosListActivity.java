/*
 * Hosts a two-tab screen of the user's uploaded videos inside the slide-menu base layout, with
 * published videos at position 0 and drafts at position 1. onCreate inflates the content into the
 * base container, reads the user id and the "VideoType" extra, then builds the tabs, which also
 * picks the starting tab and loads its list fragment. Each tab change, retry tap or reconnect
 * swaps in a new UploadVideoListFragment that carries the tab's type name. Retry and reconnect
 * first reset the shared static upload flags and lists in Utils. Connectivity also switches
 * between the content panel and the offline panel.
 */
package com.midador.sport360tv.VideoUploadPage.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.VideoUploadPage.Fragment.UploadVideoListFragment;
import com.midador.sport360tv.baseactivities.BaseActivitywithSlidemenu;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;

import java.util.HashMap;

public class UploadedVideosListActivity extends BaseActivitywithSlidemenu implements CheckInternetConnection.ConnectivityReceiverListener
{
    /**
     * Only one of these panels is visible at a time: the content area when online, or the offline
     * message with its retry label when offline.
     */
    RelativeLayout ryt_internet_avilable,ryt_nointernet;
    TextView lbl_error_msg;
    TextView lbl_no_msg;
    TextView lbl_try_again;

    TextView nav_upload_videos;
    LinearLayout lnr_addview;
    DrawerLayout drawer;
    TabLayout tabs;
    Context context;
    SessionManager sessionManager;
    String user_id="";
    /**
     * Holds the "VideoType" intent extra. "draft" in any letter case opens the drafts tab, while
     * null or any other value opens the published tab.
     */
    String listtype="";
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    // The layout is inflated without a parent and added to the base activity's lnr_addview
    // container, so the base slide-menu layout stays around it.
    View contentView = getLayoutInflater().inflate(R.layout.activity_upload_video_list, null);
    lnr_addview = (LinearLayout) super.findViewById(R.id.lnr_addview);
    drawer = (DrawerLayout) super.findViewById(R.id.drawer_layout);
    nav_upload_videos=(TextView)super.findViewById(R.id.nav_upload_videos);
    lnr_addview.addView(contentView);
    sessionManager = new SessionManager(this);
    HashMap<String, String> user = sessionManager.getUserDetails();
    user_id = user.get("user_id");
    listtype=getIntent().getStringExtra("VideoType");
    // Must run after listtype is read, because the starting tab depends on it. It also looks up
    // tabs, which the click and network handlers use later.
    setTabLayout();
    ryt_internet_avilable=(RelativeLayout)findViewById(R.id.ryt_internet_avilable);
    ryt_nointernet=(RelativeLayout)findViewById(R.id.ryt_nointernet);
    lbl_error_msg=(TextView) findViewById(R.id.lbl_error_msg);
    lbl_no_msg=(TextView) findViewById(R.id.lbl_no_msg);
    lbl_try_again=(TextView) findViewById(R.id.lbl_try_again);

    CommonFont.setRajdhanifont(this, CommonFont.SEMIBOLD, lbl_error_msg);
    CommonFont.setRajdhanifont(this, CommonFont.LIGHT, lbl_no_msg);
    CommonFont.setRajdhanifont(this, CommonFont.MEDIUM, lbl_try_again);

    // Only the first connectivity check happens here; later changes arrive through
    // onNetworkConnectionChanged once onResume registers the listener. The tab fragment has
    // already been loaded above in both cases.
    if (Utils.checkInternetConnection(this)) {
        ryt_internet_avilable.setVisibility(View.VISIBLE);
        ryt_nointernet.setVisibility(View.GONE);
    } else {
        ryt_internet_avilable.setVisibility(View.GONE);
        ryt_nointernet.setVisibility(View.VISIBLE);
        Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
    }

    // Each view gets its own Onclick instance, and onClick tells the views apart by identity.
    nav_upload_videos.setOnClickListener(new Onclick());
    lbl_try_again.setOnClickListener(new Onclick());
}

    private class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the upload videos menu entry while already on this screen only closes the
            // end-side drawer.
            if (v == nav_upload_videos) {
                if (drawer != null && drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                }
            }
            else if (lbl_try_again == v) {

                // Retry checks connectivity again directly instead of waiting for a change to be
                // reported.
                if (Utils.checkInternetConnection(UploadedVideosListActivity.this))
                {
                    ryt_internet_avilable.setVisibility(View.VISIBLE);
                    ryt_nointernet.setVisibility(View.GONE);

                    // Reset cached lists so the current tab reloads
                    Utils.UploadPublishviewCreated=false;
                    Utils.UploadDraftviewCreated=false;
                    Utils.UploadVideoDraftList.clear();
                    Utils.UploadVideoPublishedList.clear();
                    // Reloads whichever tab is currently selected, so a retry while on drafts
                    // stays on drafts.
                    setCurrentTabFragment(tabs.getSelectedTabPosition());
                }
                else
                {
                    ryt_internet_avilable.setVisibility(View.GONE);
                    ryt_nointernet.setVisibility(View.VISIBLE);
                    Utils.showSanckyMessage(UploadedVideosListActivity.this, getResources().getString(R.string.offline_msg));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with BaseApplication on each resume so that connectivity changes
        // are reported to onNetworkConnectionChanged while the screen is shown.
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    public void setTabLayout() {
        Utils.postFirebaseScreenName(UploadedVideosListActivity.this, "UploadedVideo Page", getClass().getSimpleName());
        tabs = (TabLayout) findViewById(R.id.tabs);

        // With "draft", the drafts tab is added as the selected one. Both branches keep the order
        // published then drafts, so positions 0 and 1 mean the same thing either way.
        if(listtype!=null && listtype.equalsIgnoreCase("draft")) {
            tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.string_published_Videos)));
            tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.string_drafts)), true);
        }else{
            tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.string_published_Videos)), true);
            tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.string_drafts)));
        }
        // The listener is set after the tabs are added, so the selection made by addTab fires no
        // callback. That is why the starting tab's colours and fragment are applied by hand below.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {

                settabtextcolor("select",tab.getPosition());
                setCurrentTabFragment(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                settabtextcolor("unselect",tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The shared static state in Utils is reset before the first fragment loads, the same
        // reset that runs on retry and on reconnect.
        Utils.UploadPublishviewCreated=false;
        Utils.UploadDraftviewCreated=false;
        Utils.UploadVideoDraftList.clear();
        Utils.UploadVideoPublishedList.clear();
        if(listtype!=null && listtype.equalsIgnoreCase("draft")) {
            settabtextcolor("select",1);
            settabtextcolor("unselect",0);
            setCurrentTabFragment(1);
        }else{
            settabtextcolor("select",0);
            settabtextcolor("unselect",1);
            setCurrentTabFragment(0);

        }

    }

    /**
     * Styles one tab's label: "select" gives blue bold text, and any other type gives black medium
     * text. It reaches into the TabLayout's child views, so position must name an existing tab.
     */
    private void settabtextcolor(String type,int position)
    {
        // The tab's text view is the second child of the tab's layout
        LinearLayout tab = (LinearLayout) ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
        TextView tabTextView = (TextView) tab.getChildAt(1);
        if(type.equalsIgnoreCase("select")) {
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
            CommonFont.setRajdhanifont(context, CommonFont.BOLD, tabTextView);
        }else {
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.app_text_black));
            CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, tabTextView);
        }
    }

    /**
     * Maps a tab position to the type name passed to the fragment. Any other position, such as -1
     * when no tab is selected, loads nothing.
     */
    private void setCurrentTabFragment(int tabPosition)
    {


        switch (tabPosition)
        {
            case 0 :
                replaceFragment("Published videos");
                break;
            case 1 :
                replaceFragment("Drafts");
                break;
        }
    }

    /**
     * Builds a fresh UploadVideoListFragment on each call, passes name under the "type" argument
     * key, and replaces whatever is in frame_container without a transition. Any exception thrown
     * here is printed and the current fragment is left as it was.
     */
    public void replaceFragment(String name) {
        try
        {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            UploadVideoListFragment fragment = new UploadVideoListFragment();
            Bundle bundlerelated = new Bundle();
            bundlerelated.putString("type",name);
            fragment.setArguments(bundlerelated);
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            ft.replace(R.id.frame_container, fragment);
            ft.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Uses the same panel switching as onCreate and retry. On reconnect, the shared lists are
     * reset and the selected tab is reloaded; on loss, the offline panel and message are shown and
     * the loaded fragment is left untouched.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (isConnected)
        {
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);



            Utils.UploadPublishviewCreated=false;
            Utils.UploadDraftviewCreated=false;
            Utils.UploadVideoDraftList.clear();
            Utils.UploadVideoPublishedList.clear();
            setCurrentTabFragment(tabs.getSelectedTabPosition());


        }
        else
        {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            Utils.showSanckyMessage(UploadedVideosListActivity.this, getResources().getString(R.string.offline_msg));
        }
    }

    @Override
    public void onBackPressed() {
        // An open end-side drawer is closed first. Only when the drawer is closed does back leave
        // the screen, followed by Utils.EndActivityAnimation on this activity.
        if (drawer != null && drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
            Utils.EndActivityAnimation((Activity) context);
        }
    }
}
