/*
 * Shows one user's channel page. The page has a header with title, counts, avatar, cover, bio and
 * social links, and a Videos/Playlist tab area below it. onCreate first fills the header from the
 * list item passed in the intent, choosing Arabic or default fields by the app language, then
 * requests the channel details; onTaskCompleted overwrites the header with the reply and sets the
 * follow state. The resolved owner id (strfollowerid) is shared by the details request, the follow
 * calls and the tab fragments, which receive it as the "followerid" argument. Scrolling to the
 * bottom calls loadmore on the current tab's fragment; on the viewer's own channel the share icon
 * becomes a settings menu and the About section can be edited.
 */
package com.midador.sport360tv.ChannelPage.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Fragment.ChannelPlaylistFragment;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.FollowingPage.Fragment.ChannelVideoFragment;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.HomePage.Pojo.FeaturedChannelsPojo;
import com.midador.sport360tv.HomePage.Pojo.RecentlyUploadedPojo;
import com.midador.sport360tv.HomePage.Pojo.RecommendedPojo;
import com.midador.sport360tv.ImagePicker.ImagePicker;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.baseactivities.BaseActivitywithSlidemenu;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server reply arrives through onTaskCompleted, where the flag given to BackgroundTask picks
 * the handler. Network changes arrive through onNetworkConnectionChanged once onResume registers
 * this activity with the application.
 */
public class ChannelActivity extends BaseActivitywithSlidemenu implements OnTaskCompleted, CheckInternetConnection.ConnectivityReceiverListener {
    //Variable declaration
    TabLayout tabs;
    boolean isLoadMore = false;
    TextView chanel_noOf_videos;
    private LinearLayout mTabsLinearLayout;
    /**
     * Set when the instance is constructed, so it is the activity itself; the cast to Activity in
     * onBackPressed relies on that.
     */
    Context context = this;
    ChannelVideoFragment channelVideoFragment;
    ChannelPlaylistFragment channelPlaylistFragment;
    ImageView imgShare;
    TextView channel_title;
    TextView tv_about_desc;
    TextView channel_followers,tv_about;
    ImageView channel_thumb, imageblur, facebook_icon, twitter_icon, google_icon,img_edit;
    SessionManager sessionManager;
    Button followed_button, btn_follow;
    RelativeLayout ln_about_desc;
    /**
     * Request code for the joint storage and camera permission request; onRequestPermissionsResult
     * only acts on this code.
     */
    public static final int PERMISSIONSMULTIPLEREQUEST = 5;
    /**
     * A default instance, replaced only when the intent carries channeltype "withvalue".
     */
    ChannelPojo channelPojo = new ChannelPojo();
    FeaturedChannelsPojo featuredChannelsPojo;
    TrendingPojo trendingPojo;
    RecommendedPojo recommendedPojo;
    EditorPicksHomePojo editorPicksHomePojo;
    RecentlyUploadedPojo recentlyUploadedPojo;
    /**
     * Header values taken from the intent extras. All start empty, so any value the chosen branch
     * in onCreate does not set shows as blank text until the details reply arrives. strfollowerid
     * is the channel owner's id and user_id is the viewer's; when they match, the page is treated
     * as the viewer's own channel.
     */
    String strtype = "", strfollowersimageurl = "", strfollowerid = "", strfollowercoverimage = "", user_id = "", strchannel_title = "", strchannel_followerscount = "",
            strchannel_videoscount = "", strfollowersfacebooklink = "", strfollowersgooglelink = "", strfollowerstwitterlink = "", strFolloersdescription = "", stris_following = "";
LinearLayout lnr_addview;
    DrawerLayout drawer;
    /**
     * Page counter for load-more: it goes back to 1 whenever a tab fragment is replaced and rises
     * by one each time the scroll listener reaches the bottom.
     */
    int currentpage = 1;
    /**
     * Index of the tab whose fragment is showing (0 videos, 1 playlist); the scroll listener uses
     * it to choose which fragment's loadmore to call.
     */
    int position = 0;
    FavoritesPojo favoritesPojo;
    WatchLaterPojo watchLaterPojo;
    String ShareUrl = "",facebook="",google="",twitter="",bio="",selected_img_path="";
    RelativeLayout social_icons;
    NestedScrollView scrollView;
    /**
     * Builds the Videos and Playlist tabs, wires tab switching to the fragment swap and shows the
     * videos tab first. It must run after strfollowerid is set, because replaceFragment passes
     * that id to the new fragment.
     */
    public void setTabLayout() {
        tabs = (TabLayout) findViewById(R.id.tab);

        // The videos tab is selected here, before the listener below exists, so no onTabSelected
        // fires for it; its styling and first fragment are applied by hand at the end of the
        // method.
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.stringVideos)), true);
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.stringPlaylist)));
tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab restyles its label and builds a new fragment for it; reselecting the
        // current tab does nothing.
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
        // Cleared before the first fragment is built; onRestart and onNetworkConnectionChanged
        // perform the same reset.
        Utils.MychannelVideoviewCreated = false;
        Utils.MychannelPlaylistviewCreated = false;
        // Applies the initial styling the listener would otherwise give: tab 0 blue and bold, tab
        // 1 black and medium.
        settabtextcolor("select",0);
        settabtextcolor("unselect",1);
        setCurrentTabFragment(0);
    }
    /**
     * Reaches the label by walking the TabLayout's views. Its first child is taken as the strip of
     * tab views, and child index 1 of the tab view at position is taken as the TextView; if the
     * tab views are built differently, the casts throw. type "select" (any case) gives the blue
     * bold style, and any other value gives the black medium one.
     */
    private void settabtextcolor(String type,int position){
        TextView text = (TextView) ((LinearLayout) ((ViewGroup) tabs.getChildAt(0)).
                getChildAt(position)).getChildAt(1);
        if (type.equalsIgnoreCase("select")){
            text.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
         CommonFont.setRajdhanifont(context, CommonFont.BOLD,text);

        }else{
            text.setTextColor(ContextCompat.getColor(context, R.color.app_text_black));
            CommonFont.setRajdhanifont(context, CommonFont.MEDIUM,text);
        }
    }

    /**
     * A new fragment is created on every call, so switching back to a tab rebuilds it rather than
     * reusing the earlier instance. position is set first so the scroll listener calls loadmore on
     * the right field. Any index other than 0 or 1 leaves everything unchanged.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                position = 0;
                channelVideoFragment = new ChannelVideoFragment();
                replaceFragment(channelVideoFragment);
                break;
            case 1:
                position = 1;
                channelPlaylistFragment = new ChannelPlaylistFragment();
                replaceFragment(channelPlaylistFragment);
                break;
        }
    }

    /**
     * Swaps the given fragment into frame_container with no transition. The page counter restarts
     * at 1 because the new fragment starts from its first page. The owner id is passed as the
     * "followerid" argument; if the id is still empty, the fragment gets an empty string.
     */
    public void replaceFragment(Fragment fragment) {
        currentpage=1;
        try {
            Bundle bundlerelated = new Bundle();
            bundlerelated.putString("followerid", strfollowerid);
            fragment.setArguments(bundlerelated);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            ft.replace(R.id.frame_container, fragment);
            // commit only schedules the transaction. If it throws, for example after the activity
            // state has been saved, the catch below just prints the error and the previous
            // fragment stays.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Another channel screen may have filled the shared tab caches meanwhile, so the next tab
        // built loads this channel's lists again.
        Utils.MychannelVideoviewCreated = false;
        Utils.MychannelPlaylistviewCreated = false;
    }

    @Override
    protected void onResume() {
        // Registering on every resume makes this activity the application's connectivity listener,
        // so reconnect events reload this channel.
        super.onResume();
        BaseApplication.getInstance().setConnectivityListener(this);
    }
    /**
     * The steps run in a fixed order: attach the layout to the slide-menu base, reset the shared
     * playlists, read the viewer id, resolve the channel fields from the intent, and request fresh
     * details. It then fills the header and listeners, builds the tabs, applies the own-channel
     * changes and attaches the scroll listener last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel layout is inflated without a parent and added into lnr_addview, a container
        // in the base activity's layout; super.findViewById looks up those base views.
        View view = getLayoutInflater().inflate(R.layout.activity_channel, null);
        drawer = (DrawerLayout) super.findViewById(R.id.drawer_layout);
        lnr_addview = (LinearLayout) super.findViewById(R.id.lnr_addview);
        lnr_addview.addView(view);
        // Both shared playlist lists are emptied, and the empty playlist is written to preferences
        // under "Channelplaylist", so nothing from a channel opened earlier carries over.
        Utils.Channelplaylist.clear();
        Utils.ChannelSavedplaylist.clear();
        Sharedpref.WriteCustomArraylistforPlaylist(context, Utils.Channelplaylist, "Channelplaylist");
        sessionManager = new SessionManager(this);
        // The viewer's id from the stored session. Below it is compared with strfollowerid to
        // detect the viewer's own channel, and it is sent as navigator in the details request.
        user_id = (String) sessionManager.getUserDetails().get("user_id");
        followed_button = (Button) findViewById(R.id.rv_button);
        btn_follow = (Button) findViewById(R.id.btn_follow);
        // channeltype decides where the header values come from: "withvalue" means a ChannelPojo,
        // and "withoutvalue" means one of several list item types named by the listtype extra. Any
        // other value, or none, leaves every header string empty, and the details request goes out
        // with an empty user_id.
        strtype = getIntent().getStringExtra("channeltype");
        channel_title = (TextView) findViewById(R.id.channel_title);
        tv_about_desc = (TextView) findViewById(R.id.tv_about_desc);
        channel_followers = (TextView) findViewById(R.id.channel_followers);
        chanel_noOf_videos = (TextView) findViewById(R.id.chanel_noOf_videos);
        channel_thumb = (ImageView) findViewById(R.id.channel_thumb);
        imageblur = (ImageView) findViewById(R.id.imageblur);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        tv_about = (TextView) findViewById(R.id.tv_about);
        img_edit = (ImageView)findViewById(R.id.img_edit_about);
        ln_about_desc = (RelativeLayout) findViewById(R.id.ln_about_desc);
        social_icons = (RelativeLayout) findViewById(R.id.social_icons);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        editorPicksHomePojo = new EditorPicksHomePojo();
        trendingPojo = new TrendingPojo();
        recentlyUploadedPojo = new RecentlyUploadedPojo();
        recommendedPojo = new RecommendedPojo();
        featuredChannelsPojo = new FeaturedChannelsPojo();
        favoritesPojo = new FavoritesPojo();
        watchLaterPojo = new WatchLaterPojo();
        // Under Arabic the title's line spacing multiplier is 0.8, so its lines sit at 80 percent
        // of their normal spacing.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
            channel_title.setLineSpacing(0, 0.8f);
        }
        // Each source branch follows one pattern. Under Arabic it takes the Arabic channel name if
        // that name is non-empty, otherwise a fallback name, plus the Arabic image, cover, links
        // and bio; otherwise it takes the default fields. Counts, owner id and share URL do not
        // depend on the language.
        if (strtype != null && strtype.equalsIgnoreCase("withvalue")) {

            channelPojo = (ChannelPojo) getIntent().getSerializableExtra("Channellist");
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
                // A null or empty Arabic name falls back to the first and last name joined by a
                // space; for example, "Sam" and "Lee" give "Sam Lee".
                if (channelPojo.channel_name_ar != null && !channelPojo.channel_name_ar.equals("")) {
                    strchannel_title = channelPojo.channel_name_ar;
                } else {
                    strchannel_title = channelPojo.first_name+" "+channelPojo.last_name;
                }
                strfollowersimageurl = channelPojo.img_url_arabic;
                strfollowercoverimage = channelPojo.followersusercoverimageArabic;
                strfollowersfacebooklink = channelPojo.followersfacebooklinkArabic;
                strfollowersgooglelink = channelPojo.followersgooglelinkArabic;
                strfollowerstwitterlink = channelPojo.followerstwitterlinkArabic;
                strFolloersdescription = channelPojo.followersbioArabic;
            }
            else {

                if (channelPojo.channel_name != null && !channelPojo.channel_name.equals("")) {
                    strchannel_title = channelPojo.channel_name;
                } else {
                    strchannel_title = channelPojo.first_name + " " + channelPojo.last_name;
                }
                strfollowersimageurl = channelPojo.img_url;
                strfollowercoverimage = channelPojo.back_cover;
                strfollowersfacebooklink = channelPojo.followersfacebooklink;
                strfollowersgooglelink = channelPojo.followersgooglelink;
                strfollowerstwitterlink = channelPojo.followerstwitterlink;
                strFolloersdescription = channelPojo.bio;
            }
            strchannel_followerscount = channelPojo.followers_count;
            strchannel_videoscount = channelPojo.videos_count;

            // The owner id and share URL are read last for each source; the owner id then goes
            // into the details request and the tab fragments.
            strfollowerid = channelPojo.userid;
            ShareUrl = channelPojo.shareUrl;
        } else if (strtype != null && strtype.equalsIgnoreCase("withoutvalue")) {
            // listtype is matched case-insensitively against EditorPicks, Trending, Recommended,
            // Recent, FeaturedChannel and VideodetailsPage. The Channellist extra is cast to the
            // matching item class, so the sender must put that class in the intent. A listtype not
            // in this list leaves the header strings empty.
            if (getIntent().getStringExtra("listtype").equalsIgnoreCase("EditorPicks")) {
                editorPicksHomePojo = (EditorPicksHomePojo) getIntent().getSerializableExtra("Channellist");

                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
                    if (editorPicksHomePojo.getChannelNameArabic() != null && !editorPicksHomePojo.getChannelNameArabic().equals("")) {
                        strchannel_title = editorPicksHomePojo.getChannelNameArabic();
                    } else {
                        // Without a channel name, the title is the item's user name.
                        strchannel_title = editorPicksHomePojo.getFollowersusername();
                    }
                    strfollowercoverimage = editorPicksHomePojo.getFollowersusercoverimageArabic();
                    strfollowersfacebooklink = editorPicksHomePojo.getFollowersfacebooklinkArabic();
                    strfollowersgooglelink = editorPicksHomePojo.getFollowersgooglelinkArabic();
                    strfollowerstwitterlink = editorPicksHomePojo.getFollowerstwitterlinkArabic();
                    strFolloersdescription = editorPicksHomePojo.getFollowersbioArabic();
                    strfollowersimageurl = editorPicksHomePojo.getFollowersuserimageArabic();
                }
                else {
                    if (editorPicksHomePojo.getChannelName() != null && !editorPicksHomePojo.getChannelName().equals("")) {
                        strchannel_title = editorPicksHomePojo.getChannelName();
                    } else {
                        strchannel_title = editorPicksHomePojo.getFollowersusername();
                    }
                    strfollowercoverimage = editorPicksHomePojo.getFollowersusercoverimage();
                    strfollowersfacebooklink = editorPicksHomePojo.getFollowersfacebooklink();
                    strfollowersgooglelink = editorPicksHomePojo.getFollowersgooglelink();
                    strfollowerstwitterlink = editorPicksHomePojo.getFollowerstwitterlink();
                    strFolloersdescription = editorPicksHomePojo.getFollowersbio();
                    strfollowersimageurl = editorPicksHomePojo.getFollowersuserimage();
                }
                strchannel_followerscount = editorPicksHomePojo.getFollowersuserfollowingcount();
                strchannel_videoscount = editorPicksHomePojo.getFollowersuservideocount();
                strfollowerid = editorPicksHomePojo.getFollowersuserid();
                ShareUrl = editorPicksHomePojo.getSharevideo_url();

            } else if (getIntent().getStringExtra("listtype").equalsIgnoreCase("Trending")) {
                // Uses the same field mapping as the editor picks branch, read from a trending
                // item.
                trendingPojo = (TrendingPojo) getIntent().getSerializableExtra("Channellist");
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
                    if (trendingPojo.getChannelNameArabic() != null && !trendingPojo.getChannelNameArabic().equals("")) {
                        strchannel_title = trendingPojo.getChannelNameArabic();
                    } else {
                        strchannel_title = trendingPojo.getFollowersusername();
                    }                strfollowersimageurl = trendingPojo.getFollowersuserimageArabic();
                    strfollowercoverimage = trendingPojo.getFollowersusercoverimageArabic();
                    strfollowersfacebooklink = trendingPojo.getFollowersfacebooklinkArabic();
                    strfollowersgooglelink = trendingPojo.getFollowersgooglelinkArabic();
                    strfollowerstwitterlink = trendingPojo.getFollowerstwitterlinkArabic();
                    strFolloersdescription = trendingPojo.getFollowersbioArabic();
                }
                else {
                    if (trendingPojo.getChannelName() != null && !trendingPojo.getChannelName().equals("")) {
                        strchannel_title = trendingPojo.getChannelName();
                    } else {
                        strchannel_title = trendingPojo.getFollowersusername();
                    }                strfollowersimageurl = trendingPojo.getFollowersuserimage();
                    strfollowercoverimage = trendingPojo.getFollowersusercoverimage();
                    strfollowersfacebooklink = trendingPojo.getFollowersfacebooklink();
                    strfollowersgooglelink = trendingPojo.getFollowersgooglelink();
                    strfollowerstwitterlink = trendingPojo.getFollowerstwitterlink();
                    strFolloersdescription = trendingPojo.getFollowersbio();
                }



                strchannel_followerscount = trendingPojo.getFollowersuserfollowingcount();
                strchannel_videoscount = trendingPojo.getFollowersuservideocount();
                strfollowerid = trendingPojo.getFollowersuserid();
                ShareUrl = trendingPojo.getSharevideo_url();
            } else if (getIntent().getStringExtra("listtype").equalsIgnoreCase("Recommended")) {
                // Uses the same mapping again for a recommended item.
                recommendedPojo = (RecommendedPojo) getIntent().getSerializableExtra("Channellist");
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
                    if (recommendedPojo.getChannelNameArabic() != null && !recommendedPojo.getChannelNameArabic().equals("")) {
                        strchannel_title = recommendedPojo.getChannelNameArabic();
                    } else {
                        strchannel_title = recommendedPojo.getFollowersusername();
                    }
                    strfollowercoverimage = recommendedPojo.getFollowersusercoverimageArabic();
                    strfollowersfacebooklink = recommendedPojo.getFollowersfacebooklinkArabic();
                    strfollowersgooglelink = recommendedPojo.getFollowersgooglelinkArabic();
                    strfollowerstwitterlink = recommendedPojo.getFollowerstwitterlinkArabic();
                    strFolloersdescription = recommendedPojo.getFollowersbioArabic();
                    strfollowersimageurl = recommendedPojo.getFollowersuserimageArabic();
                }
                else {
                    if (recommendedPojo.getChannelName() != null && !recommendedPojo.getChannelName().equals("")) {
                        strchannel_title = recommendedPojo.getChannelName();
                    } else {
                        strchannel_title = recommendedPojo.getFollowersusername();
                    }                strfollowercoverimage = recommendedPojo.getFollowersusercoverimage();
                    strfollowersfacebooklink = recommendedPojo.getFollowersfacebooklink();
                    strfollowersgooglelink = recommendedPojo.getFollowersgooglelink();
                    strfollowerstwitterlink = recommendedPojo.getFollowerstwitterlink();
                    strFolloersdescription = recommendedPojo.getFollowersbio();
                    strfollowersimageurl = recommendedPojo.getFollowersuserimage();
                }
                strchannel_followerscount = recommendedPojo.getFollowersuserfollowingcount();
                strchannel_videoscount = recommendedPojo.getFollowersuservideocount();
                strfollowerid = recommendedPojo.getFollowersuserid();
                ShareUrl = recommendedPojo.getSharevideo_url();
            } else if (getIntent().getStringExtra("listtype").equalsIgnoreCase("Recent")) {
                // Uses the same mapping for a recently uploaded item.
                recentlyUploadedPojo = (RecentlyUploadedPojo) getIntent().getSerializableExtra("Channellist");
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
                    if (recentlyUploadedPojo.getChannelNameArabic() != null && !recentlyUploadedPojo.getChannelNameArabic().equals("")) {
                        strchannel_title = recentlyUploadedPojo.getChannelNameArabic();
                    } else {
                        strchannel_title = recentlyUploadedPojo.getFollowersusername();
                    }                strfollowersimageurl = recentlyUploadedPojo.getFollowersuserimageArabic();
                    strFolloersdescription = recentlyUploadedPojo.getFollowersbioArabic();

                    strfollowercoverimage = recentlyUploadedPojo.getFollowersusercoverimageArabic();
                    strfollowersfacebooklink = recentlyUploadedPojo.getFollowersfacebooklinkArabic();
                    strfollowersgooglelink = recentlyUploadedPojo.getFollowersgooglelinkArabic();
                    strfollowerstwitterlink = recentlyUploadedPojo.getFollowerstwitterlinkArabic();
                }
                else
                {
                    if (recentlyUploadedPojo.getChannelName() != null && !recentlyUploadedPojo.getChannelName().equals("")) {
                        strchannel_title = recentlyUploadedPojo.getChannelName();
                    } else {
                        strchannel_title = recentlyUploadedPojo.getFollowersusername();
                    }                strfollowersimageurl = recentlyUploadedPojo.getFollowersuserimage();
                    strFolloersdescription = recentlyUploadedPojo.getFollowersbio();

                    strfollowercoverimage = recentlyUploadedPojo.getFollowersusercoverimage();
                    strfollowersfacebooklink = recentlyUploadedPojo.getFollowersfacebooklink();
                    strfollowersgooglelink = recentlyUploadedPojo.getFollowersgooglelink();
                    strfollowerstwitterlink = recentlyUploadedPojo.getFollowerstwitterlink();
                }

                strchannel_followerscount = recentlyUploadedPojo.getFollowersuserfollowingcount();
                strchannel_videoscount = recentlyUploadedPojo.getFollowersuservideocount();
                strfollowerid = recentlyUploadedPojo.getFollowersuserid();
                ShareUrl = recentlyUploadedPojo.getSharevideo_url();
            } else if (getIntent().getStringExtra("listtype").equalsIgnoreCase("FeaturedChannel")) {
                // Featured channel items use their own fields. The title is the name fallback, and
                // outside Arabic the thumb is the avatar, the description is the bio and
                // getFollowers gives the follower count. strfollowerid takes the item's channel
                // id.
                featuredChannelsPojo = (FeaturedChannelsPojo) getIntent().getSerializableExtra("Channellist");
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
                    if (featuredChannelsPojo.getChannel_namearabic() != null && !featuredChannelsPojo.getChannel_namearabic().equals("")) {
                        strchannel_title = featuredChannelsPojo.getChannel_namearabic();
                    } else {
                        strchannel_title = featuredChannelsPojo.getTitle();
                    }
                    strfollowersimageurl = featuredChannelsPojo.getFollowersuserimageArabic();
                    strfollowercoverimage = featuredChannelsPojo.getFollowersusercoverimageArabic();
                    strfollowersfacebooklink = featuredChannelsPojo.getFollowersfacebooklinkArabic();
                    strfollowersgooglelink = featuredChannelsPojo.getFollowersgooglelinkArabic();
                    strfollowerstwitterlink = featuredChannelsPojo.getFollowerstwitterlinkArabic();
                    strFolloersdescription = featuredChannelsPojo.getFollowersbioArabic();
                }
                else {
                    if (featuredChannelsPojo.getChannel_name() != null && !featuredChannelsPojo.getChannel_name().equals("")) {
                        strchannel_title = featuredChannelsPojo.getChannel_name();
                    } else {
                        strchannel_title = featuredChannelsPojo.getTitle();
                    }
                    strfollowersimageurl = featuredChannelsPojo.getThumb();

                    strfollowercoverimage = featuredChannelsPojo.getFollowersusercoverimage();
                    strfollowersfacebooklink = featuredChannelsPojo.getFollowersfacebooklink();
                    strfollowersgooglelink = featuredChannelsPojo.getFollowersgooglelink();
                    strfollowerstwitterlink = featuredChannelsPojo.getFollowerstwitterlink();
                    strFolloersdescription = featuredChannelsPojo.getDescription();
                }
                strchannel_followerscount = featuredChannelsPojo.getFollowers();
                strchannel_videoscount = featuredChannelsPojo.getFollowersuservideocount();
                strfollowerid = featuredChannelsPojo.getChannelid();
                ShareUrl = featuredChannelsPojo.getSharevideo_url();
            }
            else if (getIntent().getStringExtra("listtype").equalsIgnoreCase("VideodetailsPage")) {
                // Coming from a video page, only the owner id is passed; title, counts and bio
                // stay blank until the details reply fills them.
                strfollowerid = getIntent().getStringExtra("followers_userid");

            }
        }
        // The bio from the intent shows at once; the reply may replace it later.
        tv_about_desc.setText(strFolloersdescription);
        // Builds the path userChannel?user_id=<owner>&navigator=<viewer>. With owner "42" and
        // viewer "7" it is userChannel?user_id=42&navigator=7, which CallServerDetails appends to
        // common_list_api. The reply returns to onTaskCompleted with the flag userChannel_details.
        CallServerDetails("userChannel_details", "userChannel?user_id=" + strfollowerid + "&navigator=" + user_id, "GET");

        // Button state until the server says whether the viewer follows the channel: the follow
        // button shows and the followed one is hidden.
        followed_button.setVisibility(View.GONE);
        btn_follow.setVisibility(View.VISIBLE);
        channel_title.setText(strchannel_title);
        // Counts from the intent appear as raw strings here; the details reply later adds the
        // localized labels.
        channel_followers.setText(strchannel_followerscount);
        chanel_noOf_videos.setText(strchannel_videoscount);

        // Reports the screen view and an event through the analytics helpers in Utils.
        Utils.postFirebaseScreenName(context, "Other Channel Page", getClass().getSimpleName());
        Utils.postAppflyersEvents(context, "Other Channel Page", "Other Channel Page selected", "other_channel_page");
        facebook_icon = (ImageView) findViewById(R.id.facebook_icon);
        twitter_icon = (ImageView) findViewById(R.id.twitter_icon);
        google_icon = (ImageView) findViewById(R.id.google_icon);
        // All three social icons are tinted the same blue; whether each one shows is decided later
        // from the links in the reply.
        Utils.tintImageView(facebook_icon, getResources().getColor(R.color.app_text_blue));
        Utils.tintImageView(twitter_icon, getResources().getColor(R.color.app_text_blue));
        Utils.tintImageView(google_icon, getResources().getColor(R.color.app_text_blue));
        // Each view gets its own OnClick instance. The listener tells views apart by comparing
        // identity with these fields, so the fields must be assigned before any click.
        imgShare.setOnClickListener(new OnClick());
        followed_button.setOnClickListener(new OnClick());
        btn_follow.setOnClickListener(new OnClick());
        facebook_icon.setOnClickListener(new OnClick());
        twitter_icon.setOnClickListener(new OnClick());
        google_icon.setOnClickListener(new OnClick());
        img_edit.setOnClickListener(new OnClick());

        // Called only after strfollowerid is resolved above, because the first fragment receives
        // that id as an argument.
        setTabLayout();
        // On the viewer's own channel, neither follow button shows and the share icon becomes a
        // more icon, whose click opens the settings menu in OnClick. An empty owner id matches
        // only an empty viewer id.
        if (strfollowerid != null && strfollowerid.equalsIgnoreCase(user_id)) {

            followed_button.setVisibility(View.GONE);
            btn_follow.setVisibility(View.GONE);
            imgShare.setImageResource(R.drawable.ic_more_white);
        }
        // Fires on every scroll change; the check below limits load-more to downward scrolls that
        // reach or pass the bottom.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
               // The last child is the scrolled content, and the bottom is reached when scrollY is
               // at least the content height minus the viewport height. With 2400 px of content
               // and an 800 px viewport, it triggers once scrollY reaches 1600 while increasing.
               View view = (View) v.getChildAt(v.getChildCount() - 1);

                // load the next page once the bottom has been reached while scrolling down
                if (view != null && scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight())
                        && scrollY > oldScrollY) {


                    // Each qualifying scroll event raises the counter by one and calls loadmore
                    // once.
                    currentpage +=1;

                    // position 1 routes to the playlist fragment and any other value to the videos
                    // fragment. The field used is whichever one the latest setCurrentTabFragment
                    // call assigned.
                    if (position ==1){

                        channelPlaylistFragment.loadmore();
                    }else{
                        channelVideoFragment.loadmore();
                    }

                }
            }
        });
    }





    /**
     * Handles BackgroundTask replies by flag; values is the raw JSON text. Any parse or key error
     * jumps to the catch at the end and is only printed, so the screen stays as it was at that
     * point.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if (flag.equalsIgnoreCase("userChannel_details")) {
                JSONObject jsonObject = new JSONObject(values);
                // Only a status of "true" (any case) updates the header; any other status leaves
                // the intent values showing.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONObject jsdata = jsonObject.getJSONObject("data");
                    // thumb and back_cover are local and start empty, so a missing key passes an
                    // empty string to the image loader. bio and the links are fields, so a missing
                    // key keeps their previous value.
                    String thumb ="";
                    String back_cover ="";

                    // Under Arabic only the _ar keys are read, with no fallback to the default
                    // keys. Text values pass through Utils.replaceQuotinstring; the image URLs do
                    // not.
                    if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
                        if (jsdata.has("thumb_ar")) {
                             thumb = jsdata.getString("thumb_ar");
                        }

                        if (jsdata.has("back_cover_ar")) {
                            back_cover =jsdata.getString("back_cover_ar");
                        }

                        if (jsdata.has("bio_ar")) {
                            bio =Utils.replaceQuotinstring(jsdata.getString("bio_ar")) ;
                        }

                        if (jsdata.has("facebook_ar")) {
                            facebook = Utils.replaceQuotinstring(jsdata.getString("facebook_ar")) ;
                        }

                        if (jsdata.has("google_ar")) {
                            google = Utils.replaceQuotinstring(jsdata.getString("google_ar")) ;
                        }

                        if (jsdata.has("twitter_ar")) {
                            twitter = Utils.replaceQuotinstring(jsdata.getString("twitter_ar")) ;
                        }
                    }
                    else {
                        if (jsdata.has("thumb")) {
                             thumb = jsdata.getString("thumb");
                        }

                        if (jsdata.has("back_cover")) {
                            back_cover =jsdata.getString("back_cover");
                        }

                        if (jsdata.has("bio")) {
                            bio = Utils.replaceQuotinstring(jsdata.getString("bio")) ;
                        }

                        if (jsdata.has("facebook")) {
                            facebook = Utils.replaceQuotinstring(jsdata.getString("facebook")) ;
                        }

                        if (jsdata.has("google")) {
                            google = Utils.replaceQuotinstring(jsdata.getString("google")) ;
                        }

                        if (jsdata.has("twitter")) {
                            twitter = Utils.replaceQuotinstring(jsdata.getString("twitter")) ;
                        }
                    }
// The reply's bio replaces the intent bio only when it is non-empty.
if (bio != null && !bio.equals("")){
    tv_about_desc.setText(bio);
}
                    // The server's url, when present, becomes the share link used by both share
                    // paths in OnClick.
                    if (jsdata.has("url")) {
                        ShareUrl = jsdata.getString("url");
                    }

                    // The title changes only if the name key exists. A non-empty name wins; an
                    // empty one falls back to full_name if that key exists; a missing name key
                    // keeps the title from the intent.
                    if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
                        if (jsdata.has("channel_name_ar")) {
                            if (jsdata.getString("channel_name_ar") != null && !jsdata.getString("channel_name_ar").equals("")) {
                                channel_title.setText(Utils.replaceQuotinstring(jsdata.getString("channel_name_ar")));

                            } else {
                                if (jsdata.has("full_name")) {
                                    channel_title.setText(Utils.replaceQuotinstring(jsdata.getString("full_name")));
                                }
                            }
                        }
                    }
                    else {
                        if (jsdata.has("channel_name")) {
                            if (jsdata.getString("channel_name") != null && !jsdata.getString("channel_name").equals("")) {
                                channel_title.setText(Utils.replaceQuotinstring(jsdata.getString("channel_name")));

                            } else {
                                if (jsdata.has("full_name")) {
                                    channel_title.setText(Utils.replaceQuotinstring(jsdata.getString("full_name")));
                                }
                            }
                        }
                    }

                    // Shows the count and the localized label with a space between them; for
                    // example, followers_count 120 shows as 120, a space, then the video_followers
                    // string.
                    if (jsdata.has("followers_count")) {
                        channel_followers.setText(jsdata.getString("followers_count") + " " +getResources().getString(R.string.video_followers));

                    }
                    if (jsdata.has("videos_count")) {
                        chanel_noOf_videos.setText(jsdata.getString("videos_count") + " " + getResources().getString(R.string.search_tab_videos));

                    }
                    // getString throws when is_following is missing. That skips everything after
                    // it in this branch, so the bio box, icons, images and follow buttons keep
                    // their earlier state.
                    stris_following = jsdata.getString("is_following");

                    tv_about_desc.setText(  bio) ;

                    // An empty bio hides the About heading and box. On the viewer's own channel
                    // they become INVISIBLE, which keeps their space in the layout; on other
                    // channels they become GONE, which removes it.
                    if (bio != null
                            && !bio.equals(""))
                    {
                        tv_about_desc.setText(  bio) ;
                    }
                    else {
                        if (strfollowerid != null && strfollowerid.equalsIgnoreCase(user_id)) {
                            tv_about.setVisibility(View.INVISIBLE);
                            ln_about_desc.setVisibility(View.INVISIBLE);
                        } else {
                            tv_about.setVisibility(View.GONE);
                            ln_about_desc.setVisibility(View.GONE);
                        }

                    }
                    // The whole icon row is hidden only when all three links are null or empty.
                    // The single-icon checks below still hide each missing one. Only an edit result
                    // in onActivityResult shows an icon again.
                    if ( ( facebook == null
                            ||  facebook.equals("")) && (
                                    twitter ==null
                            || twitter.equals("")) && (google==null
                    || google.equals( "")))
                    {
                        social_icons.setVisibility(View.GONE);
                    }
                    if (facebook ==null
                            ||  facebook.equals("")){
                        facebook_icon.setVisibility(View.GONE);
                    }
                    if (twitter ==null
                            ||  twitter.equals("")){
                        twitter_icon.setVisibility(View.GONE);
                    }
                    if (google ==null
                            ||  google.equals("")){
                        google_icon.setVisibility(View.GONE);
                    }
                    // Loads the avatar and cover through the Utils Picasso helper, passing a
                    // fallback drawable for each.
                    Utils.LoadPicassoImages(thumb, channel_thumb, R.drawable.profile_new);
                    Utils.LoadPicassoImages( back_cover,imageblur,R.drawable.no_image);
                    // On the own channel both follow buttons stay hidden. Otherwise is_following
                    // "0" shows the follow button, and any other value shows the followed button.
                    if (strfollowerid != null && strfollowerid.equalsIgnoreCase(user_id)) {
                        followed_button.setVisibility(View.GONE);
                        btn_follow.setVisibility(View.GONE);
                    } else {
                        if (stris_following.equalsIgnoreCase("0")) {
                            followed_button.setVisibility(View.GONE);
                            btn_follow.setVisibility(View.VISIBLE);
                        } else {
                            followed_button.setVisibility(View.VISIBLE);
                            btn_follow.setVisibility(View.GONE);
                        }
                    }


                }
            } else if (flag.equalsIgnoreCase("follow_User")) {
                // Both follow and unfollow replies empty these two stored preference strings
                // before parsing, whatever the status turns out to be.
                Sharedpref.SetPrefString(context,"FollowedLatestVideo","");
                Sharedpref.SetPrefString(context, AppConstants.response_featured_channel,"");
                JSONObject jsonObject = new JSONObject(values);
                // Success shows the followed button and a confirmation. On failure the server
                // message, if any, is shown, and the buttons end in the same followed state as on
                // success.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    followed_button.setVisibility(View.VISIBLE);
                    btn_follow.setVisibility(View.GONE);
                    Utils.showSanckyMessage(this, getResources().getString(R.string.user_follow_msg));
                }
                else {
                    if (jsonObject.has("message")){
                        Utils.showSanckyMessage(this,jsonObject.getString("message"));

                    }
                    followed_button.setVisibility(View.VISIBLE);
                    btn_follow.setVisibility(View.GONE);
                }
            } else if (flag.equalsIgnoreCase("unfollow_User")) {
                Sharedpref.SetPrefString(context,"FollowedLatestVideo","");
                Sharedpref.SetPrefString(context, AppConstants.response_featured_channel,"");
                JSONObject jsonObject = new JSONObject(values);
                // Mirrors the follow case: success and failure both end with the follow button
                // visible.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    followed_button.setVisibility(View.GONE);
                    btn_follow.setVisibility(View.VISIBLE);
                    Utils.showSanckyMessage(this, getResources().getString(R.string.user_unfollow_msg));
                }
                else {
                    if (jsonObject.has("message")){
                        Utils.showSanckyMessage(this,jsonObject.getString("message"));

                    }
                    followed_button.setVisibility(View.GONE);
                    btn_follow.setVisibility(View.VISIBLE);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type names the request and comes back as the flag in onTaskCompleted. The details request is
     * a GET with s as the path after common_list_api, and BackgroundTask gets false as its last
     * constructor argument. Every other type posts s as the body to the followers endpoint, with
     * true as that argument.
     */
    private void CallServerDetails(String type, String s, String apitype) {
        if (type.equalsIgnoreCase("userChannel_details")) {
            BackgroundTask bt = new BackgroundTask(this, this, type, false);
            bt.execute(apitype, getResources().getString(R.string.common_list_api) + s.toString(), type);
        } else {
            BackgroundTask bt = new BackgroundTask(this, this, type, true);
            bt.execute(apitype, getResources().getString(R.string.common_list_api) + "followers", s.toString(), type);
        }
    }

    /**
     * One listener class serves all the clickable header views. onClick compares the clicked view
     * with the fields, so a view not listed here does nothing.
     */
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // This icon has two roles: on the own channel it opens the settings menu, and
            // otherwise it shares strchannel_title with ShareUrl.
            if (v == imgShare) {
                 if (strfollowerid != null && strfollowerid.equalsIgnoreCase(user_id)) {
                    // Menu items are matched by their text against localized strings, so the
                    // comparisons follow the current language.
                    PopupMenu popupMenu=new PopupMenu(ChannelActivity.this,R.layout.menu_channel_settings,3);
                    popupMenu.Setvisibility("removecover");
                    popupMenu.showLocation(v);
                    popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                        @Override
                        public void onClick(int item, String str) {
                            if (str.equalsIgnoreCase(getResources().getString(R.string.string_Change_cover))){
                                // Runtime permissions exist from API 23 (M); older versions grant
                                // them at install, so the picker opens directly.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                    checkPermission();
                                } else {
                                    ImagePicker.pickImage(ChannelActivity.this, getResources().getString(R.string.select_img));
                                }

                            }else if (str.equalsIgnoreCase(getResources().getString(R.string.string_share))){
                                // Shares the title currently shown, which may already be the
                                // server's name, rather than the intent title used in the other
                                // branch.
                                Utils.ShareLink(ChannelActivity.this, channel_title.getText().toString(), ShareUrl);

                            }else if (str.equalsIgnoreCase(getResources().getString(R.string.string_Remove_Cover))){
                                Utils.showSanckyMessage(ChannelActivity.this,"Waiting for API!");

                            }
                        }
                    });

                } else {
                    Utils.ShareLink(context, strchannel_title, ShareUrl);
                }
            } else if (v == followed_button) {
                // Following or unfollowing needs a session; without one the login screen opens and
                // no request is sent.
                if (sessionManager.isLoggedIn()) {
                    // In the request body, flag "0" unfollows, user_id is the channel owner and
                    // follower_id is the viewer. The reply returns with the unfollow_User flag.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("flag", "0");
                        jsonObject.put("user_id", strfollowerid);
                        jsonObject.put("follower_id", user_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CallServerDetails("unfollow_User", jsonObject.toString(), "POST");

                } else {
                    Utils.goLoginIntent(context);
                }

            } else if (v == btn_follow) {
                if (sessionManager.isLoggedIn()) {
                    // Same body as the unfollow request, with flag "1" to follow; the reply
                    // returns with the follow_User flag.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("flag", "1");
                        jsonObject.put("user_id", strfollowerid);
                        jsonObject.put("follower_id", user_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CallServerDetails("follow_User", jsonObject.toString(), "POST");
                } else {
                    Utils.goLoginIntent(context);
                }
            } else if (v == google_icon) {
                if (!google.contains("http")) {
                    google = "http://" + google;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(google));
                // Nothing happens if no installed app can open the URL.
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(browserIntent);
                }

            } else if (v == facebook_icon) {
                if (!facebook.contains("http")) {
                    facebook = "http://" + facebook;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(browserIntent);
                }
            } else if (v == twitter_icon) {
                if (!twitter.contains("http")) {
                    twitter = "http://" + twitter;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitter));
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(browserIntent);
                }
            }
            else if (v  == img_edit){
                // Opens the edit screen with the current bio and links; request code 7777 ties its
                // result to the branch in onActivityResult.
                Intent intent = new Intent(ChannelActivity.this, EditMychannel.class);
                intent.putExtra("bio",bio);
                intent.putExtra("facebook",facebook);
                intent.putExtra("google",google);
                intent.putExtra("twitter",twitter);
                startActivityForResult(intent,7777);
            }
        }
    }

    /**
     * A pager adapter that keeps fragments and titles in two parallel lists. addFragment appends
     * to both, so index i of each stays aligned, and positions past the added count throw
     * IndexOutOfBoundsException.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Called only on API 23 and later, from the change-cover menu item.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int CAMERA = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);


        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. One denial gives -1 and two give -2, and either leads to a permission request.
        if ((READ_EXTERNAL_STORAGE
                + CAMERA) != PackageManager.PERMISSION_GRANTED
                ) {
            // If the user denied either permission before, a snackbar that stays until dismissed
            // explains why and requests both on ENABLE; otherwise both are requested at once. In
            // both cases the answer arrives in onRequestPermissionsResult with code 5.
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat
                    .shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)

                    ) {

                Snackbar.make(findViewById(android.R.id.content),
                        getResources().getString(R.string.help_message_upload_picture),
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                requestPermissions(
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.CAMERA},
                                        PERMISSIONSMULTIPLEREQUEST);
                            }
                        }).show();

            } else {
                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        PERMISSIONSMULTIPLEREQUEST);
            }
        } else {
            // Both permissions are already granted, so the image picker opens; its result arrives
            // in onActivityResult with ImagePicker.PICK_IMAGE_ID.
            ImagePicker.pickImage(this, getResources().getString(R.string.select_img));

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONSMULTIPLEREQUEST:
                // An empty result array, as when the request is interrupted, does nothing. Results
                // follow the order of the request array: index 0 is storage and index 1 is camera.
                if (grantResults.length > 0) {
                    boolean CAMERA = grantResults[1]
                            == PackageManager.PERMISSION_GRANTED;
                    boolean READ_EXTERNAL_STORAGE = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;


                    // When both are granted the picker opens; any denial shows the explanatory
                    // snackbar again with a retry action.
                    if (CAMERA && READ_EXTERNAL_STORAGE
                            ) {
                        ImagePicker.pickImage(this, getResources().getString(R.string.select_img));

                    } else {

                        Snackbar.make(findViewById(android.R.id.content),
                                getResources().getString(R.string.help_message_upload_picture),
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(View v) {
                                        requestPermissions(
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.CAMERA},
                                                PERMISSIONSMULTIPLEREQUEST);
                                    }
                                }).show();
                    }
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 7777 belongs to the edit screen started from img_edit; a cancelled edit
            // returns another result code and changes nothing.
            if (requestCode ==7777 && resultCode == RESULT_OK) {
                // The returned values replace the fields, and the description text and social
                // icons are redrawn.
                bio = data.getStringExtra("bio");
                facebook = data.getStringExtra("facebook");
                twitter = data.getStringExtra("twitter");
                google = data.getStringExtra("google");
                tv_about_desc.setText(bio);
                facebook_icon.setVisibility(facebook == null || facebook.equals("") ? View.GONE : View.VISIBLE);
                twitter_icon.setVisibility(twitter == null || twitter.equals("") ? View.GONE : View.VISIBLE);
                google_icon.setVisibility(google == null || google.equals("") ? View.GONE : View.VISIBLE);
                // The row's visibility follows the three icons: it is visible if any one of them
                // is visible, and GONE only when all three are GONE.
                social_icons.setVisibility(facebook_icon.getVisibility() == View.VISIBLE || twitter_icon.getVisibility() == View.VISIBLE
                        || google_icon.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

            }
            else if (requestCode == ImagePicker.PICK_IMAGE_ID && resultCode == RESULT_OK) {
                // The bitmap is decoded only to confirm an image was returned; the upload sends
                // the file path.
                Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
                if (bitmap != null) {
                    selected_img_path = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);

                    if (selected_img_path != null && !selected_img_path.equalsIgnoreCase("")) {

                        // The cover upload sends the viewer's id as JSON with the file at
                        // selected_img_path, as a multipart request to userChannel under the flag
                        // updatechannelcover.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", user_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        BackgroundTask bt = new BackgroundTask(this, this, "updatechannelcover", true);
                        bt.execute(ApiConstants.POSTMULTIPART
                                ,getResources().getString(R.string.common_list_api) + "userChannel"
                                ,jsonObject.toString()
                                ,selected_img_path);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On reconnect the details are requested again, the tab flags are cleared and the selected
        // tab gets a new fragment, which also resets the page counter to 1. Losing the connection
        // only shows the offline message.
        if (isConnected) {

            CallServerDetails("userChannel_details", "userChannel?user_id=" + strfollowerid + "&navigator=" + user_id, "GET");
            Utils.MychannelVideoviewCreated = false;
            Utils.MychannelPlaylistviewCreated = false;
             setCurrentTabFragment(tabs.getSelectedTabPosition());

        } else {
            Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
        }
    }
    @Override
    public void onBackPressed() {

        // An open drawer on the end side is closed first; a further back press leaves the screen.
        if (drawer != null && drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
        else {
            // The exit animation runs after super.onBackPressed has started finishing the
            // activity.
            super.onBackPressed();
            Utils.EndActivityAnimation((Activity) context);

        }

    }
}
