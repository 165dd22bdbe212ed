/*
 * Plays a saved list of videos in a JW Player view, starting from the item the caller picked, and
 * shows that video's details, comments and related videos. A "watchLater" list type uses the
 * watch-later list; any other type uses the FavoritesPojo list. onCreate first calls
 * initilizeButton to read the intent extras, then builds PLAYLIST and the parallel id, share-URL
 * and geo lists with one pre-roll ad per item, checks geo restriction and starts playback. Each
 * onPlay looks up the player's playlist index to switch the current video's state and, for a new
 * id, reloads details and tabs. Server calls go through BackgroundTask with a string tag and
 * return to onTaskCompleted, which dispatches on that tag; when the playlist ends with related
 * videos known, a countdown held in Utils.myCountDownTimer opens the first related video.
 */
package com.midador.sport360tv.VideoPlayerPage.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.configuration.Skin;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.adaptive.VisualQuality;
import com.longtailvideo.jwplayer.media.ads.Ad;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.Advertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Adapter.SavedPlayListAdapter;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.BottomItemAdapter;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.Interface.FavoriteInterface;
import com.midador.sport360tv.Interface.OnDataChangeListener;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.ReportCopyRight.Activity.CopyRightDialog;
import com.midador.sport360tv.ReportCopyRight.Interface.CopyRightInterface;
import com.midador.sport360tv.SeeAllPage.Activity.DetailViewActivity;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.VideoPlayerPage.Adapter.ReportAbuseListAdapter;
import com.midador.sport360tv.VideoPlayerPage.Fragment.PlayerCommentsFragment;
import com.midador.sport360tv.VideoPlayerPage.Fragment.RelatedVideosFragment;
import com.midador.sport360tv.VideoPlayerPage.Pojo.ReportAbuseListPojo;
import com.midador.sport360tv.baseactivities.BaseActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import de.mateware.snacky.Snacky;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for player events, server responses, dialog and adapter callbacks. The player listeners
 * are registered on mPlayerView in onCreate, and the others receive this activity as their
 * callback, so most state changes arrive through the overridden methods below.
 */
public class VideoPlayerForPlaylistActivity extends BaseActivity implements VideoPlayerEvents.OnVisualQualityListener,
    VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnLevelsListener, FavoriteInterface,
    OnTaskCompleted, OnDataChangeListener, VideoPlayListDialog.myOnClickListener,
    VideoPlayerEvents.OnControlBarVisibilityListener, VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnPlaylistCompleteListener, VideoPlayerEvents.OnPlayListener, BottomItemAdapter.ItemListener,
    CopyRightInterface, CheckInternetConnection.ConnectivityReceiverListener, VideoPlayerEvents.OnLevelsChangedListener
{
    /**
     * Bound in onCreate; the activity lifecycle methods forward onResume, onPause and onDestroy to
     * it, so it must be set before any of those run.
     */
    JWPlayerView mPlayerView;
    private CoordinatorLayout mCoordinatorLayout;
    ImageView btn_arrow_down, left_icon, channel_user_img, img_left, img_right, player_settings, player_list;
    Button btn_like, btn_share, btn_watch_later, btn_addToPlaylist;
    LinearLayout lnr_videourl, lnrcategory, rytChannel, lnrVideocomplete, lnrvideoplaylist, imgnovideo, lnrhidefollow, imgvideo_restriction;
    RelativeLayout lnrhideandshowplayer;
    TextView action_desp, my_listname, txt_list_count, txt_complete_video_title, video_views, channel_name, channel_followers, video_title,
        video_upload_time, video_desp, txtcategory, txttag, txt_time_in_sec, txt_lable_name_left, txt_lable_name_right, txtvideoclose;
    FrameLayout action_follow, action_unfollow;
    TabLayout tabs;
    ProgressBar pgr_video_status;
    LinearLayout lnrvideoplaylistbackground;
    ReportAbuseListAdapter reportAdapter;
    SavedPlayListAdapter savedVideoAdapter;
    /**
     * Comments page counter: replaceFragment resets it to 1 and the scroll listener adds one each
     * time the comments tab is scrolled to the bottom.
     */
    int currentpage = 1;

    PlayerConfig.Builder playerConfigBuild;
    /**
     * Overwritten in onCreate with the media sources of the list item whose title matches
     * videoname.
     */
    ArrayList<HashMap<String, String>> mediaSources = new ArrayList<HashMap<String, String>>();
    /**
     * Replaced with an empty list on each onLevels call and filled only when a usable level list
     * arrives; while it is non-empty mAdapter has also been built, which the quality menu relies
     * on.
     */
    List<QualityLevel> qualityLevels = new ArrayList<QualityLevel>();
    PlayerCommentsFragment playerCommentsFragment;
    RelatedVideosFragment relatedVideosFragment;

    /**
     * Tracks whether the description panel is expanded; the runnable flips it on each run.
     */
    boolean isLoadMore = false;
    Context context = this;
    RecyclerView rcy_view_playlist;

    Dialog reportdialog;
    String listtype = "";
    SessionManager sessionManager;
    /**
     * Index of the picked item in the passed list, from the "currentsize" extra (default 0); list
     * items below this index are left out of the playlist.
     */
    int currentsize = -1;
    RelativeLayout rl_videoname;
    /**
     * VideoIdList, ShareVideoList, geolist, geo_restrictionList and PLAYLIST are filled together
     * in onCreate, so one index names the same video in each; onPlay reads all of them with
     * mPlayerView.getPlaylistIndex(), so an insert into one list without the others would shift
     * every later lookup.
     */
    ArrayList<String> VideoIdList = new ArrayList<>();
    ArrayList<String> geolist = new ArrayList<>();
    ArrayList<String> geo_restrictionList = new ArrayList<>();
    ArrayList<String> ShareVideoList = new ArrayList<>();
    ArrayList<PlaylistItem> PLAYLIST = new ArrayList<>();
    ListView lstreport;
    String video_description = "";
    String video_views_str = "";
    String is_watch_later = "";
    String is_favourite = "";
    String is_liked = "";
    String ShareVideoURl = "";
    String is_user_follow = "";
    String followers_count = "";
    String followers_thumb = "";
    String followers_userid = "";
    String Comments_Count = "";
    String followers_full_name = "";
    String geo_restriction = "";
    String CurrentCounty = "";
    String geo = "";
    String Video_cat_id = "";
    String category_name = "";
    TextView lbl_report_copyright_violation;
    CopyRightDialog copyRightDialog;
    /**
     * Gets one "pre" AdBreak per video added to the playlist (see setaddinPlayer) and is wrapped
     * into an Advertising object in onCreate.
     */
    List<AdBreak> adSchedule = new ArrayList<>();

    NestedScrollView scrollView;
    /**
     * Selected tab, 0 for comments and 1 for related; the scroll listener loads more comments only
     * while it is 0.
     */
    int position = 0;
    /**
     * Label of the playing quality level, taken from QualityLevel.toString() and handed to the
     * bottom-sheet adapter when the quality sheet opens.
     */
    String Currentquality = "";
    /**
     * Milliseconds left on the end-of-list countdown at its last tick; onResume passes it back to
     * playNextVideo to restart the countdown.
     */
    long timerfinised = 0;
    RecyclerView recyclerViewbottomadapter;
    private TabLayout tabLayout;
    private LinearLayout mTabsLinearLayout;
    /**
     * Reset to true in onCreate; onPlay clears it after posting play events once for a play that
     * was not reported with a PAUSED state.
     */
    boolean flag_playvideo = true;
    BottomSheetBehavior behavior;
    BottomItemAdapter mAdapter;
    ArrayList<FavoritesPojo> playlistitems;
    ArrayList<WatchLaterPojo> watchlaterlistitems;
    VideoPlayListDialog videoPlayListDialog;
    /**
     * Runs the description toggle below; the click handler posts it with a 150 ms delay instead of
     * running it inline.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Collapsing hides the extra details and scrolls the page up, since the panel's
            // content can be taller than the screen; expanding swaps the label and arrow and shows
            // the panel.
            if (isLoadMore)
            {
                isLoadMore = false;
                action_desp.setText(R.string.action_show_desp);
                action_desp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
                findViewById(R.id.collapse_desp_layout).setVisibility(View.GONE);
                scrollView.pageScroll(View.FOCUS_UP);
            }
            else
            {
                isLoadMore = true;
                action_desp.setText(R.string.action_hide_desp);
                action_desp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bmp_up_arrow_theme, 0, 0, 0);
                findViewById(R.id.collapse_desp_layout).setVisibility(View.VISIBLE);
            }
        }
    };
    private String videoname = "";
    private String videoid = "";
    private String user_id = "";
    private String strReporttype = "";
    private String strReportid = "";
    private String channel_name_str = "";
    private String video_desp_str = "";
    private String video_upload_time_str = "";
    private String temp_videoid = "";
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    /**
     * Id of the video now playing, set from the intent and on each new item in onPlay, cleared in
     * onDestroy and before relaunching from itemClicked; onPlay notifies savedVideoAdapter right
     * after changing it.
     */
    public static String strCurrentlyplayvideo = "";

    /**
     * Makes the bottom sheet visible and keeps its BottomSheetBehavior, which the quality menu,
     * onBackPressed, onItemClick and onLevelsChanged all use; each state case in the callback is
     * empty. The RecyclerView gets its layout manager here but receives its adapter later in
     * onLevels, so onLevels depends on this method having run.
     */
    public void doBottomSheet()
    {
        View bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheet.setVisibility(View.VISIBLE);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                switch (newState)
                {
                    case BottomSheetBehavior.STATE_HIDDEN:
                    {
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED:
                    {

                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED:
                    {

                        break;
                    }
                    case BottomSheetBehavior.STATE_DRAGGING:
                    {

                        break;
                    }
                    case BottomSheetBehavior.STATE_SETTLING:
                    {

                        break;
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {

            }
        });

        recyclerViewbottomadapter = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewbottomadapter.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Setup order matters: views and the report dialog are bound first, initilizeButton then reads
     * the intent extras, the playlist is built from those extras, geo restriction is checked, and
     * only then is the player configured and started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Reads user_id from the stored session; it goes into every per-user request and is
        // compared with the channel owner id to hide the follow buttons.
        sessionManager = new SessionManager(this);
        if (sessionManager != null)
        {
            HashMap<String, String> user = sessionManager.getUserDetails();
            user_id = user.get("user_id");

        }
        // Registers this activity for connectivity changes; onResume registers it again so it
        // stays current after returning from another screen.
        BaseApplication.getInstance().setConnectivityListener(this);
        playlistitems = new ArrayList<>();
        watchlaterlistitems = new ArrayList<>();
        reportdialog = new Dialog(context);
        reportdialog.setCancelable(false);
        // Clears the id and share lists and the shared static report and related lists in Utils,
        // so nothing left from a previous player screen is read before this screen's responses
        // arrive.
        VideoIdList.clear();
        ShareVideoList.clear();
        Utils.ReportPojoList.clear();
        Utils.RelatedVideosList.clear();
        flag_playvideo = true;
        // Country code stored in preferences; restriction checks test it as a substring of the
        // video's geo string.
        CurrentCounty = Sharedpref.GetPrefString(context, "CurrentCountyCode");
        imgvideo_restriction = (LinearLayout) findViewById(R.id.imgvideo_restriction);
        lnr_videourl = (LinearLayout) findViewById(R.id.lnr_videourl);
        lnrcategory = (LinearLayout) findViewById(R.id.lnrcategory);
        rytChannel = (LinearLayout) findViewById(R.id.rytChannel);
        rytChannel.setVisibility(View.INVISIBLE);
        imgnovideo = (LinearLayout) findViewById(R.id.imgnovideo);
        channel_user_img = (ImageView) findViewById(R.id.channel_user_img);
        action_follow = (FrameLayout) findViewById(R.id.action_follow);
        action_unfollow = (FrameLayout) findViewById(R.id.action_unfollow);
        video_views = (TextView) findViewById(R.id.video_views);
        txttag = (TextView) findViewById(R.id.txttag);
        txtcategory = (TextView) findViewById(R.id.txtcategory);
        channel_name = (TextView) findViewById(R.id.channel_name);
        channel_followers = (TextView) findViewById(R.id.channel_followers);

        //report dialog
        reportdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The report dialog is built once and reused; its list is filled when the "report_video"
        // response arrives and reasons come back through onDataChanged.
        reportdialog.setContentView(R.layout.viewdialog_report_abuse);
        reportdialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        lstreport = (ListView) reportdialog.findViewById(R.id.lstreport);


        video_upload_time = (TextView) findViewById(R.id.video_upload_time);
        video_desp = (TextView) findViewById(R.id.video_desp);
        action_desp = (TextView) findViewById(R.id.action_desp);
        lbl_report_copyright_violation = (TextView) findViewById(R.id.lbl_report_copyright_violation);


        // Loads report reasons up front; if this call is skipped or fails, Utils.ReportPojoList
        // stays empty and the settings menu hides the report item.
        if (Utils.checkInternetConnection(this))
            checkapicall("GET", "report_video");

        //for showing watchtill details
        lnrVideocomplete = (LinearLayout) findViewById(R.id.lnrVideocomplete);
        txt_complete_video_title = (TextView) findViewById(R.id.txt_complete_video_title);
        txt_time_in_sec = (TextView) findViewById(R.id.txt_time_in_sec);
        pgr_video_status = (ProgressBar) findViewById(R.id.pgr_video_status);
        img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);
        txt_lable_name_left = (TextView) findViewById(R.id.txt_lable_name_left);
        txt_lable_name_right = (TextView) findViewById(R.id.txt_lable_name_right);
        txtvideoclose = (TextView) findViewById(R.id.txtvideoclose);

        CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, txt_time_in_sec);
        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, txt_complete_video_title);
        CommonFont.setRajdhanifont(context, CommonFont.BOLD, txt_lable_name_left);
        CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, txt_lable_name_right);
        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, txtvideoclose);

        // Both end-screen thumbnails get the same height, converted from dp to pixels.
        img_left.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
        img_right.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);

        //playerview
        lnrhideandshowplayer = (RelativeLayout) findViewById(R.id.lnrhideandshowplayer);
        lnrhidefollow = (LinearLayout) findViewById(R.id.lnrhidefollow);
        rl_videoname = (RelativeLayout) findViewById(R.id.rl_videoname);
        mPlayerView = (JWPlayerView) findViewById(R.id.jwplayer);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_jwplayerview);


        // Fullscreen and control-bar listeners are added before setup; the play, pause, complete
        // and level listeners are added after the playlist is configured further down.
        mPlayerView.addOnFullscreenListener(this);
        mPlayerView.addOnControlBarVisibilityListener(this);
        Utils.postFirebaseScreenName(context, "VideoPlaylist Page", getClass().getSimpleName());

        // Must run before the playlist loops: it fills listtype, currentsize, the two item lists,
        // videoname, videoid and temp_videoid from the intent.
        initilizeButton();
        // Details for the first video are requested here; because temp_videoid already equals
        // videoid, the first onPlay for this video does not request them again.
        if (Utils.checkInternetConnection(this) && temp_videoid != null && !temp_videoid.equals(""))
        {
            action_follow.setVisibility(View.GONE);
            action_unfollow.setVisibility(View.GONE);
            checkapicall("GET", "VideoDetails");
            checkapicall("GET", "Update_View");
        }

        //video
        if (listtype != null && listtype.equalsIgnoreCase("watchLater") && watchlaterlistitems.size() > 0)
        {
            for (int i = 0; i < watchlaterlistitems.size(); i++)
            {
                if (videoname != null && watchlaterlistitems.get(i).title.equalsIgnoreCase(videoname))
                {
                    geo_restriction = watchlaterlistitems.get(i).geo_restriction;
                    geo = watchlaterlistitems.get(i).geo;
                    mediaSources = watchlaterlistitems.get(i).mediaSources;
                    // Items with no media sources are skipped in every list at once, which keeps
                    // the parallel lists aligned with PLAYLIST.
                    if (watchlaterlistitems.get(i).mediaSources.size() > 0 && i >= currentsize)
                    {
                        // The picked item's share URL is kept in ShareVideoURl because the
                        // restriction checks below treat an empty one as "nothing to play".
                        PLAYLIST.add(0, new PlaylistItem.Builder().title(watchlaterlistitems.get(i).title).file(watchlaterlistitems.get(i).jwplayerUrl).build());
                        ShareVideoURl = watchlaterlistitems.get(i).sharevideourl;
                        geolist.add(0, watchlaterlistitems.get(i).geo);
                        geo_restrictionList.add(0, watchlaterlistitems.get(i).geo_restriction);
                        VideoIdList.add(0, watchlaterlistitems.get(i).videoid);
                        ShareVideoList.add(0, watchlaterlistitems.get(i).sharevideourl);
                        // Called once per item added, so the ad schedule grows in step with the
                        // playlist.
                        setaddinPlayer();
                    }
                }
                else
                {
                    if (watchlaterlistitems.get(i).mediaSources.size() > 0 && i >= currentsize)
                    {
                        PLAYLIST.add(new PlaylistItem.Builder().title(watchlaterlistitems.get(i).title).file(watchlaterlistitems.get(i).jwplayerUrl).build());
                        VideoIdList.add(watchlaterlistitems.get(i).videoid);
                        ShareVideoList.add(watchlaterlistitems.get(i).sharevideourl);
                        geolist.add(watchlaterlistitems.get(i).geo);
                        geo_restrictionList.add(watchlaterlistitems.get(i).geo_restriction);
                        setaddinPlayer();
                    }
                }
            }
        }
        else if (playlistitems != null && playlistitems.size() > 0)
        {
            for (int i = 0; i < playlistitems.size(); i++)
            {
                if (videoname != null && playlistitems.get(i).getFavTitle().equalsIgnoreCase(videoname))
                {
                    mediaSources = playlistitems.get(i).getMediaSources();
                    geo_restriction = playlistitems.get(i).getGeoRestriction();
                    geo = playlistitems.get(i).getGeo();
                    if (playlistitems.get(i).getMediaSources().size() > 0 && i >= currentsize)
                    {
                        PLAYLIST.add(0, new PlaylistItem.Builder().title(playlistitems.get(i).getFavTitle()).file(playlistitems.get(i).getJwplayerUrl()).build());
                        ShareVideoURl = playlistitems.get(i).getSharevideo_url();
                        VideoIdList.add(0, playlistitems.get(i).getVideoid());
                        ShareVideoList.add(0, playlistitems.get(i).getSharevideo_url());
                        geolist.add(0, playlistitems.get(i).getGeo());
                        geo_restrictionList.add(0, playlistitems.get(i).getGeoRestriction());
                        setaddinPlayer();
                    }
                }
                else
                {
                    if (playlistitems.get(i).getMediaSources().size() > 0 && i >= currentsize)
                    {
                        PLAYLIST.add(new PlaylistItem.Builder().title(playlistitems.get(i).getFavTitle()).file(playlistitems.get(i).getJwplayerUrl()).build());
                        VideoIdList.add(playlistitems.get(i).getVideoid());
                        ShareVideoList.add(playlistitems.get(i).getSharevideo_url());
                        geolist.add(playlistitems.get(i).getGeo());
                        geo_restrictionList.add(playlistitems.get(i).getGeoRestriction());
                        setaddinPlayer();
                    }
                }
            }
        }

        // Built after the loops so adSchedule already holds one pre-roll per added item.
        Advertising advertising = new Advertising(AdSource.VAST, adSchedule);
        // Decides whether the picked video can be shown. With "black_list" the video is blocked
        // when geo contains the country code; with "white_list" it is blocked when geo does not
        // contain it. A block shows the restriction image and hides the link layout; otherwise an
        // empty share URL shows the no-video image with the link layout. In each case the player
        // is hidden and muted and the settings menu stays visible.
        if (geo_restriction != null && !geo_restriction.equals(""))
        {
            if (geo_restriction.equalsIgnoreCase("black_list"))
            {
                if (geo != null && !geo.equals(""))
                {
                    // contains is a substring test: a geo string such as "AE,SA" matches the code
                    // "SA".
                    if (geo.contains(CurrentCounty))
                    {
                        imgnovideo.setVisibility(View.VISIBLE);
                        imgvideo_restriction.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.GONE);
                        mPlayerView.setMute(true);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                    else
                    {
                        // Country is allowed, but with no share URL there is nothing to play, so
                        // the no-video placeholder replaces the player.
                        if (ShareVideoURl == null || ShareVideoURl.equals(""))
                        {
                            imgnovideo.setVisibility(View.VISIBLE);
                            mPlayerView.setVisibility(View.GONE);
                            lnr_videourl.setVisibility(View.VISIBLE);
                            mPlayerView.setMute(true);
                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                        }
                    }
                }
                else
                {
                    if (ShareVideoURl == null || ShareVideoURl.equals(""))
                    {
                        imgnovideo.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.VISIBLE);
                        mPlayerView.setMute(true);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                }
            }
            else if (geo_restriction.equalsIgnoreCase("white_list"))
            {
                // For "white_list" with an empty geo string this block does nothing, so the player
                // stays as laid out.
                if (geo != null && !geo.equals(""))
                {
                    if (!geo.contains(CurrentCounty))
                    {
                        imgnovideo.setVisibility(View.VISIBLE);
                        imgvideo_restriction.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.GONE);
                        mPlayerView.setMute(true);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                    else
                    {
                        if (ShareVideoURl == null || ShareVideoURl.equals(""))
                        {
                            imgnovideo.setVisibility(View.VISIBLE);
                            mPlayerView.setVisibility(View.GONE);
                            mPlayerView.setMute(true);
                            lnr_videourl.setVisibility(View.VISIBLE);
                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                        }
                    }
                }
            }
            else
            {
                if (ShareVideoURl == null || ShareVideoURl.equals(""))
                {
                    imgnovideo.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.GONE);
                    mPlayerView.setMute(true);
                    lnr_videourl.setVisibility(View.VISIBLE);
                    findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                    lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                }
            }
        }
        else
        {
            if (ShareVideoURl == null || ShareVideoURl.equals(""))
            {
                imgnovideo.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);
                mPlayerView.setMute(true);
                lnr_videourl.setVisibility(View.VISIBLE);
                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
            }
        }
        // The player is configured and started only when online and at least one item was added;
        // the else branch shows the offline message in either failing case.
        if (Utils.checkInternetConnection(this) && !PLAYLIST.isEmpty())
        {
            PlayerConfig playerConfig = new PlayerConfig.Builder().playlist(PLAYLIST).advertising(advertising).build();
            mPlayerView.setup(playerConfig);
            mPlayerView.setSkin(Skin.BEELDEN);
            mPlayerView.play();
        }
        else
            Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.offline_msg));
        mPlayerView.addOnCompleteListener(this);
        mPlayerView.addOnPlaylistCompleteListener(this);
        mPlayerView.addOnPlayListener(this);
        // Posts two events on pause: a generic "video_pause" and one carrying the current video
        // id.
        mPlayerView.addOnPauseListener(new VideoPlayerEvents.OnPauseListener()
        {

            @Override
            public void onPause(PlayerState playerState)
            {
                Utils.postAppflyersEvents(VideoPlayerForPlaylistActivity.this, "VideoPlayer Play Page", "VideoPlayer Play Page selected", "video_pause");
                Utils.postAppflyersEvents(VideoPlayerForPlaylistActivity.this, "VideoPlayer Play Page", "VideoPlayer Play Page selected", "video_" + videoid + "_pause");
            }

        });
        mPlayerView.addOnLevelsListener(this);
        mPlayerView.addOnLevelsChangedListener(this);

        // setTabLayout creates relatedVideosFragment, which the VideoDetails response handler
        // calls later, so the tabs must exist before that response can arrive.
        setTabLayout();
        doBottomSheet();
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        // Loads more comments when the page is scrolled to its end.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY)
            {
                if (v.getChildAt(v.getChildCount() - 1) != null)
                {
                    // Bottom is reached when scrollY is at least child height minus view height,
                    // and only while scrolling down. Example: a 2000 px child in an 800 px view
                    // triggers from scrollY 1200 once scrollY exceeds oldScrollY.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY)
                    {
                        if (position == 0)
                        {
                            //code to fetch more data for endless scrolling
                            mPlayerView.onPause();
                            currentpage = currentpage + 1;
                            playerCommentsFragment.loadmore();
                        }
                    }

                }

            }
        });

    }

    /**
     * Chooses an IMA ad tag URL by the app language (an "AR" language code, in any case, picks the
     * first one) and appends it as a pre-roll break; it runs once for each video added to
     * PLAYLIST.
     */
    private void setaddinPlayer()
    {
        Ad adBreak;
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("AR")) {
            adBreak = new Ad(AdSource.IMA, "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_NETWORK_CODE/APP-AR-VID-VAST&cust_params=ar-cid%3D%26ar-section%3D&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
        }
        else
        {
            adBreak = new Ad(AdSource.IMA, "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_NETWORK_CODE/APP-EN-VID-VAST&cust_params=en-section%3D%26en-cid%3D&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
        }
        AdBreak schedule = new AdBreak("pre", adBreak);
        adSchedule.add(schedule);
    }

    /**
     * Adds a comments tab at index 0 and a related tab at index 1, selecting the related tab as it
     * is added. That selection happens before the listener is attached, so onTabSelected does not
     * run for it, which is why the styling and fragment for tab 1 are applied by hand at the end.
     */
    public void setTabLayout()
    {
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.video_comments)));
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.video_related)), true);
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                settabtextcolor("select", tab.getPosition());
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                settabtextcolor("unselect", tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
        // Both flags are reset before a fresh fragment is created; onPlay resets them the same way
        // before reloading tabs.
        Utils.CommentsviewCreated = false;
        Utils.RelatedVideociewcreated = false;
        //default selection tab
        settabtextcolor("select", 1);
        settabtextcolor("unselect", 0);
        setCurrentTabFragment(1);
    }

    /**
     * Colours and weights one tab title: "select" gives blue bold text, any other type gives black
     * medium text. The casts depend on TabLayout's internal view tree, so a change in that
     * structure breaks this lookup.
     */
    private void settabtextcolor(String type, int position)
    {
        // the tab's title TextView is the second child of its view
        TextView text = (TextView) ((LinearLayout) ((ViewGroup) tabs.getChildAt(0)).getChildAt(position)).getChildAt(1);
        if (type.equalsIgnoreCase("select"))
        {
            text.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
            CommonFont.setRajdhanifont(context, CommonFont.BOLD, text);
        }
        else
        {
            text.setTextColor(ContextCompat.getColor(context, R.color.app_text_black));
            CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, text);
        }
    }

    /**
     * Each call creates a new fragment, so switching tabs reloads the content; positions other
     * than 0 and 1 are ignored.
     */
    private void setCurrentTabFragment(int tabPosition)
    {
        switch (tabPosition)
        {
            case 0:
                position = 0;
                playerCommentsFragment = new PlayerCommentsFragment();
                replaceFragment(playerCommentsFragment);
                break;
            case 1:
                position = 1;
                relatedVideosFragment = new RelatedVideosFragment();
                replaceFragment(relatedVideosFragment);
                break;
        }
    }

    /**
     * The fragment receives videoid as it stands at call time, so callers must update videoid
     * first, as onPlay does before reloading the related tab.
     */
    public void replaceFragment(Fragment fragment)
    {
        // Resets comment paging because the new fragment starts from its first page.
        currentpage = 1;
        Bundle bundlerelated = new Bundle();
        bundlerelated.putString("videoid", videoid);
        fragment.setArguments(bundlerelated);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    /**
     * Starts a BackgroundTask whose result returns to onTaskCompleted under the apiname tag. For
     * the GET calls apitype is the HTTP method; for the three delete tags it is instead a query
     * string appended to the URL, and the method is fixed to ApiConstants.DELETE. A tag not listed
     * here starts no request.
     */
    private void checkapicall(String apitype, String apiname)
    {
        if (apiname.equalsIgnoreCase("Update_View"))
        {
            BackgroundTask btplaylists = new BackgroundTask(this, this, apiname, false);
            // Tells the server the current video was viewed; sent with VideoDetails on the first
            // video and on each new video in onPlay.
            btplaylists.execute(new String[]{apitype, getResources().getString(R.string.common_list_api) + "video/update_views?video_id=" + videoid, apiname});

        }
        else if (apiname.equalsIgnoreCase("report_video"))
        {

            BackgroundTask btplaylists = new BackgroundTask(this, this, apiname, false);
            btplaylists.execute(new String[]{apitype, getResources().getString(R.string.common_list_api) + "video/reason_codes", apiname});

        }
        else if (apiname.equalsIgnoreCase("VideoDetails"))
        {

            BackgroundTask btplaylists = new BackgroundTask(this, this, apiname, false);
            btplaylists.execute(new String[]{apitype, getResources().getString(R.string.common_list_api) + "video?id=" + videoid + "&user_id=" + user_id, apiname});

        }
        else if (apiname.equalsIgnoreCase("delete_watch_later") || apiname.equalsIgnoreCase("delete_like") || apiname.equalsIgnoreCase("delete_favourites"))
        {

            BackgroundTask btname = new BackgroundTask(this, this, apiname, false);
            // Example: apitype "?type=likes&user_id=U&video_id=V" becomes the user URL plus
            // "user_videos?type=likes&user_id=U&video_id=V".
            btname.execute(new String[]{ApiConstants.DELETE, getResources().getString(R.string.common_user_url) + "user_videos" + apitype, apiname});
        }

    }

    /**
     * Reapplies the saved language, then keeps fullscreen in step with rotation: portrait leaves
     * fullscreen and landscape enters it, but only while the player is on screen, so a hidden or
     * restricted player is not forced fullscreen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
        if (mPlayerView != null && mPlayerView.isShown())
        {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if (mPlayerView.getFullscreen())
                {
                    mPlayerView.setFullscreen(false, true);
                }

            }
            else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                if (!mPlayerView.getFullscreen())
                {
                    mPlayerView.setFullscreen(true, true);
                }
            }
        }

    }

    /**
     * In fullscreen the back key only leaves fullscreen: super.onKeyDown is not called for that
     * press and false is returned; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event)
    {
        boolean superReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mPlayerView.getFullscreen())
        {
            mPlayerView.setFullscreen(false, true);
        }
        else
            superReturn = super.onKeyDown(keyCode, event);

        return superReturn;
    }

    /**
     * Hides the action bar in fullscreen and clears fitsSystemWindows on the coordinator layout so
     * the player can use the area under the system bars; both are restored when fullscreen ends.
     */
    @Override
    public void onFullscreen(boolean fullscreen)
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            if (fullscreen)
            {
                actionBar.hide();
            }
            else
            {
                actionBar.show();
            }
        }

        mCoordinatorLayout.setFitsSystemWindows(!fullscreen);
    }

    @Override
    protected void onRestart()
    {
        mPlayerView.onResume();
        super.onRestart();
    }

    /**
     * onPause cancels the countdown but keeps its reference, so a surviving reference here means
     * the end screen was counting down; it is restarted from the remaining time recorded at the
     * last tick.
     */
    @Override
    protected void onResume()
    {
        mPlayerView.onResume();
        if (Utils.myCountDownTimer != null)
        {
            playNextVideo((int) timerfinised);
        }
        super.onResume();
        // The share button is greyed again on return, undoing the selected look set when sharing
        // started.
        if (btn_share != null)
        {
            btn_share.setTextColor(getResources().getColor(R.color.app_gray_70));
            btn_share.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_share_grey, 0, 0);
        }
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause()
    {
        // The countdown is cancelled but not cleared, which lets onResume restart it; navigation
        // paths clear it instead so it does not restart.
        mPlayerView.onPause();
        if (Utils.myCountDownTimer != null)
        {
            Utils.myCountDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        mPlayerView.onDestroy();
        // Clears the shared "now playing" id so other screens do not treat this video as playing.
        strCurrentlyplayvideo = "";
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Replaces the default exit animation with a slide down.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * Back first stops any countdown, then handles the innermost visible state: it closes the end
     * screen and brings the player back, or collapses an expanded quality sheet, and only
     * otherwise leaves the activity.
     */
    @Override
    public void onBackPressed()
    {
        if (Utils.myCountDownTimer != null)
        {
            Utils.myCountDownTimer.cancel();
            Utils.myCountDownTimer = null;
        }
        if (lnrVideocomplete != null && lnrVideocomplete.isShown())
        {
            mPlayerView.setVisibility(View.VISIBLE);
            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
            lnrVideocomplete.setVisibility(View.GONE);
            imgnovideo.setVisibility(View.GONE);
            rytChannel.setVisibility(View.VISIBLE);

        }
        else if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
        {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else
        {
            super.onBackPressed();
        }

    }

    /**
     * Binds the action buttons and list header, then reads the intent extras that decide which
     * list is shown. When "ListType" is present, the "totallist" and "videodetails" extras must
     * hold a list and an item of the matching type, "WatchLaterPojo" for "watchLater" and
     * "FavoritesPojo" otherwise.
     */
    public void initilizeButton()
    {
        btn_like = (Button) findViewById(R.id.btn_like);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_watch_later = (Button) findViewById(R.id.btn_watch_later);
        btn_addToPlaylist = (Button) findViewById(R.id.addToPlaylist);

        player_settings = (ImageView) findViewById(R.id.player_settings);
        btn_arrow_down = (ImageView) findViewById(R.id.btn_arrow_down);
        player_list = (ImageView) findViewById(R.id.player_list);

        CommonFont.setRobotofont(this, CommonFont.roboto_Regular, findViewById(R.id.btn_like));
        CommonFont.setRobotofont(this, CommonFont.roboto_Regular, findViewById(R.id.btn_share));
        CommonFont.setRobotofont(this, CommonFont.roboto_Regular, findViewById(R.id.btn_watch_later));
        CommonFont.setRobotofont(this, CommonFont.roboto_Regular, findViewById(R.id.addToPlaylist));

        player_list.setOnClickListener(btn_addToPlaylist_Clicked);
        btn_addToPlaylist.setOnClickListener(btn_addToPlaylist_Clicked);
        player_settings.setOnClickListener(btn_player_settings_Clicked);
        btn_arrow_down.setOnClickListener(btn_btn_arrow_down_Clicked);

        listtype = getIntent().getStringExtra("ListType");
        // A missing "currentsize" extra gives 0, which keeps every list item eligible for the
        // playlist.
        currentsize = getIntent().getIntExtra("currentsize", 0);
        lnrvideoplaylistbackground = (LinearLayout) findViewById(R.id.lnrvideoplaylistbackground);
        lnrvideoplaylist = (LinearLayout) findViewById(R.id.lnrvideoplaylist);
        rcy_view_playlist = (RecyclerView) findViewById(R.id.rcy_view_playlist);
        left_icon = (ImageView) findViewById(R.id.left_icon);
        my_listname = (TextView) findViewById(R.id.my_listname);
        txt_list_count = (TextView) findViewById(R.id.txt_list_count);
        video_title = (TextView) findViewById(R.id.video_title);
        // Without a list type nothing is read from the intent, so videoid and temp_videoid stay
        // empty and onCreate does not request details.
        if (listtype != null)
        {
            playlistitems.clear();
            watchlaterlistitems.clear();
            if (listtype.equalsIgnoreCase("watchLater"))
            {
                watchlaterlistitems = (ArrayList<WatchLaterPojo>) getIntent().getSerializableExtra("totallist");
                WatchLaterPojo watchLaterPojo = (WatchLaterPojo) getIntent().getSerializableExtra("videodetails");
                videoname = watchLaterPojo.title;
                // videoid, temp_videoid and strCurrentlyplayvideo start equal to the picked item's
                // id; onPlay compares temp_videoid with the playing id to detect a switch to
                // another video.
                temp_videoid = videoid = watchLaterPojo.videoid;
                strCurrentlyplayvideo = watchLaterPojo.videoid;
                video_desp_str = watchLaterPojo.description;
                video_upload_time_str = watchLaterPojo.upload_time;
                if (watchlaterlistitems.size() > 0)
                {
                    // Shows the count as number plus label, for example "7 " followed by the
                    // videos string; an empty list shows the no-video text instead.
                    txt_list_count.setText(watchlaterlistitems.size() + " " + getResources().getString(R.string.stringVideos));
                }
                else
                {
                    txt_list_count.setText(getResources().getString(R.string.string_novideo));
                }
            }
            else
            {
                playlistitems = (ArrayList<FavoritesPojo>) getIntent().getSerializableExtra("totallist");
                FavoritesPojo watchLaterPojo = (FavoritesPojo) getIntent().getSerializableExtra("videodetails");
                videoname = watchLaterPojo.getFavTitle();
                temp_videoid = videoid = watchLaterPojo.getVideoid();
                strCurrentlyplayvideo = watchLaterPojo.getVideoid();
                video_desp_str = watchLaterPojo.getDescription();
                video_upload_time_str = watchLaterPojo.getFavTimeadded();
                if (playlistitems.size() > 0)
                {
                    txt_list_count.setText(playlistitems.size() + " " + getResources().getString(R.string.stringVideos));
                }
                else
                {
                    txt_list_count.setText(getResources().getString(R.string.string_novideo));
                }
            }
            // Title, description and upload time come from the intent item; channel name and views
            // are still empty here and are filled when the VideoDetails response arrives.
            video_title.setText(videoname);
            channel_name.setText(channel_name_str);
            video_desp.setText(video_desp_str);
            video_upload_time.setText(video_upload_time_str);
            video_views.setText(video_views_str);
            my_listname.setText(getIntent().getStringExtra("ListName"));
            // The playlist adapter is built after the lists are read, since it takes the list that
            // matches listtype.
            setAdapterValue();
            lnrvideoplaylist.setVisibility(View.VISIBLE);
            lnrvideoplaylistbackground.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
            video_title.setTextColor(getResources().getColor(R.color.white));
            CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, my_listname);
            CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, txt_list_count);
        }

        rl_videoname.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                System.out.println("List Click");
            }
        });

        // One OnClick instance per view; each dispatches by comparing the clicked view with the
        // fields.
        btn_watch_later.setOnClickListener(new OnClick());
        btn_like.setOnClickListener(new OnClick());
        btn_share.setOnClickListener(new OnClick());
        rl_videoname.setOnClickListener(new OnClick());
        action_follow.setOnClickListener(new OnClick());
        action_unfollow.setOnClickListener(new OnClick());
        action_desp.setOnClickListener(new OnClick());
        txtvideoclose.setOnClickListener(new OnClick());
        img_left.setOnClickListener(new OnClick());
        img_right.setOnClickListener(new OnClick());
        rytChannel.setOnClickListener(new OnClick());
        lnrcategory.setOnClickListener(new OnClick());
        lbl_report_copyright_violation.setOnClickListener(new OnClick());
    }

    /**
     * Routes clicks on the detail-area views by identity. Actions that need the server first check
     * connectivity and login, sending logged-out users to the login screen and showing the offline
     * message when not connected.
     */
    private class OnClick implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            if (v == lbl_report_copyright_violation)
            {
                mPlayerView.onPause();
                copyRightDialog = new CopyRightDialog(VideoPlayerForPlaylistActivity.this, videoid, VideoPlayerForPlaylistActivity.this, "report");
                copyRightDialog.setCancelable(false);
                copyRightDialog.show();
            }
            else if (v == action_desp)
            {
                // The 150 ms delay lets the click feedback finish before the panel changes size.
                handler.postDelayed(runnable, 150);
            }
            else if (v == rl_videoname)
            {
                // Toggles the saved-list panel and rotates the header arrow to match; onPlay also
                // closes it when playback starts.
                if (rcy_view_playlist.isShown())
                {
                    left_icon.animate().rotation(0).start();
                    rcy_view_playlist.setVisibility(View.GONE);
                }
                else
                {
                    left_icon.animate().rotation(180).start();
                    rcy_view_playlist.setVisibility(View.VISIBLE);
                }
            }
            else if (v == btn_watch_later)
            {
                if (Utils.checkInternetConnection(context))
                {
                    if (sessionManager.isLoggedIn())
                    {
                        // is_watch_later "1" means the video is already saved, so the click
                        // removes it with a DELETE; any other value adds it with a POST carrying
                        // flag "1".
                        if (is_watch_later.equalsIgnoreCase("1"))
                        {
                            String url = "?type=watch_later&user_id=" + user_id + "&video_id=" + videoid;
                            checkapicall(url, "delete_watch_later");
                        }
                        else
                        {
                            JSONObject jsonObject = new JSONObject();
                            try
                            {
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", videoid);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            CallServerDetails("watch_later", jsonObject.toString(), "POST");
                        }
                    }
                    else
                    {
                        Utils.goLoginIntent(context);
                    }
                }
                else
                    Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.offline_msg));
            }
            else if (v == btn_like)
            {
                if (Utils.checkInternetConnection(context))
                {
                    if (sessionManager.isLoggedIn())
                    {
                        // Same toggle as watch later: a liked video ("1") is unliked with a
                        // DELETE, otherwise a like is posted.
                        if (is_liked.equalsIgnoreCase("1"))
                        {
                            String url = "?type=likes&user_id=" + user_id + "&video_id=" + videoid;
                            checkapicall(url, "delete_like");
                        }
                        else
                        {
                            JSONObject jsonObject = new JSONObject();
                            try
                            {
                                jsonObject.put("type", "likes");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", videoid);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            CallServerDetails("likes", jsonObject.toString(), "POST");
                        }
                    }
                    else
                    {
                        Utils.goLoginIntent(context);
                    }
                }
                else
                    Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.offline_msg));
            }
            else if (v == btn_share)
            {
                if (Utils.checkInternetConnection(context))
                {
                    // The button is marked as selected while the share sheet is open; onResume
                    // resets it to grey.
                    btn_share.setTextColor(getResources().getColor(R.color.footer_select));
                    btn_share.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_share_selected, 0, 0);
                    Utils.ShareLink(VideoPlayerForPlaylistActivity.this, videoname, ShareVideoURl);
                }
                else
                    Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.offline_msg));
            }
            else if (v == action_follow)
            {
                if (Utils.checkInternetConnection(context))
                {
                    if (sessionManager.isLoggedIn())
                    {
                        JSONObject jsonObject = new JSONObject();
                        try
                        {
                            // Both follow and unfollow views send the same request; the flag is
                            // the opposite of the current state, "0" to unfollow when
                            // is_user_follow is "1" and "1" otherwise. user_id in the body is the
                            // channel owner and follower_id is the signed-in user.
                            if (is_user_follow.equalsIgnoreCase("1"))
                            {
                                jsonObject.put("flag", "0");
                            }
                            else
                                jsonObject.put("flag", "1");
                            jsonObject.put("user_id", followers_userid);
                            jsonObject.put("follower_id", user_id);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        CallServerDetails("follow_User", jsonObject.toString(), "POST");
                    }
                    else
                        Utils.goLoginIntent(context);
                }
                else
                    Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.offline_msg));
            }
            else if (v == action_unfollow)
            {
                if (Utils.checkInternetConnection(context))
                {
                    if (sessionManager.isLoggedIn())
                    {
                        JSONObject jsonObject = new JSONObject();
                        try
                        {
                            if (is_user_follow.equalsIgnoreCase("1"))
                            {
                                jsonObject.put("flag", "0");
                            }
                            else
                                jsonObject.put("flag", "1");
                            jsonObject.put("user_id", followers_userid);
                            jsonObject.put("follower_id", user_id);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        CallServerDetails("follow_User", jsonObject.toString(), "POST");
                    }
                    else
                        Utils.goLoginIntent(context);
                }
                else
                    Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.offline_msg));
            }
            else if (v == img_left)
            {
                // The countdown is stopped and cleared before leaving, so it cannot fire after the
                // next screen opens; this thumbnail opens related item 0, which exists whenever
                // the end screen was started from onPlaylistComplete.
                if (Utils.myCountDownTimer != null)
                {
                    Utils.myCountDownTimer.cancel();
                    Utils.myCountDownTimer = null;
                }
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("Relatedvideosvalue", Utils.RelatedVideosList.get(0));
                intent.putExtra("MyChanneltype", "Relatedvideos");
                startActivity(intent);
                finish();
            }
            else if (v == img_right)
            {
                // Opens related item 1; the right thumbnail is made visible only when the related
                // list has at least two entries.
                if (Utils.myCountDownTimer != null)
                {
                    Utils.myCountDownTimer.cancel();
                    Utils.myCountDownTimer = null;
                }
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("Relatedvideosvalue", Utils.RelatedVideosList.get(1));
                intent.putExtra("MyChanneltype", "Relatedvideos");
                startActivity(intent);
                finish();
            }
            else if (v == rytChannel)
            {
                // Opens the channel screen only once VideoDetails has supplied the owner id.
                if (followers_userid != null && !followers_userid.equals(""))
                {
                    Intent intent = new Intent(context, ChannelActivity.class);
                    intent.putExtra("channeltype", "withoutvalue");
                    intent.putExtra("listtype", "VideodetailsPage");
                    intent.putExtra("followers_userid", followers_userid);
                    startActivity(intent);
                }
            }
            else if (v == lnrcategory)
            {
                // Opens the category listing only after VideoDetails set a category id, stopping
                // the countdown first.
                if (Video_cat_id != null && !Video_cat_id.equals(""))
                {
                    if (Utils.myCountDownTimer != null)
                    {
                        Utils.myCountDownTimer.cancel();
                        Utils.myCountDownTimer = null;
                    }
                    Intent intent = new Intent(context, DetailViewActivity.class);
                    intent.putExtra("doAPIStr", "Video_cat_id");
                    intent.putExtra("cat_name", category_name);
                    intent.putExtra("isAPI", true);
                    intent.putExtra(context.getResources().getString(R.string.param), Video_cat_id);
                    context.startActivity(intent);
                }
            }
            else if (v == txtvideoclose)
            {
                // Closing the end screen stops the countdown and shows the player again without
                // starting another video.
                if (Utils.myCountDownTimer != null)
                {
                    Utils.myCountDownTimer.cancel();
                    Utils.myCountDownTimer = null;
                }
                mPlayerView.setVisibility(View.VISIBLE);
                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                lnrVideocomplete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The down arrow behaves like the back key, including its countdown and bottom-sheet handling.
     */
    private View.OnClickListener btn_btn_arrow_down_Clicked = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onBackPressed();

        }
    };
    /**
     * Builds the settings popup each time it opens, so item visibility reflects the current
     * quality levels and report reasons.
     */
    private View.OnClickListener btn_player_settings_Clicked = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            final PopupMenu popup = new PopupMenu(VideoPlayerForPlaylistActivity.this, v);
            // Clears any reason left from an earlier report so the save button needs a fresh
            // choice.
            strReporttype = "";
            strReportid = "";
            // Inflate the menu from xml
            popup.getMenuInflater().inflate(R.menu.playersettingmenu, popup.getMenu());

            // Quality appears only when onLevels stored usable levels, which also guarantees
            // mAdapter exists for the quality branch below.
            if (qualityLevels.size() > 0)
                popup.getMenu().findItem(R.id.menu_video_quality).setVisible(true);
            else
                popup.getMenu().findItem(R.id.menu_video_quality).setVisible(false);
            popup.getMenu().findItem(R.id.menu_edit_video).setVisible(false);
            if (Utils.ReportPojoList == null || Utils.ReportPojoList.size() == 0)
                popup.getMenu().findItem(R.id.menu_report_video).setVisible(false);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    if (Utils.checkInternetConnection(context))
                    {
                        // Items are matched by their displayed title, so these strings must match
                        // the menu resource titles in the current language.
                        if (item.getTitle().equals(getResources().getString(R.string.string_report_video)))
                        {
                            // The dialog built in onCreate holds the reason list. Picked reasons
                            // arrive through onDataChanged.
                            ReportAbuseListAdapter.selectedPosition = -1;
                            reportdialog.show();
                            ImageView dialog_close = (ImageView) reportdialog.findViewById(R.id.dialog_close);
                            Button action_save_changes = (Button) reportdialog.findViewById(R.id.action_save_changes);
                            // Listeners are set again on every open; each replaces the previous
                            // one, so only the latest is active.
                            action_save_changes.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // strReportid is filled by onDataChanged when a reason is
                                    // picked in the list; an empty id shows the pick-a-reason
                                    // message instead of sending.
                                    if (strReportid != null && !strReportid.equals(""))
                                    {
                                        JSONObject jsonObject = new JSONObject();
                                        try
                                        {
                                            jsonObject.put("user_id", user_id);
                                            jsonObject.put("video_id", videoid);
                                            jsonObject.put("reason_id", strReportid);
                                        }
                                        catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        CallServerDetails("post_report", jsonObject.toString(), "POST");
                                    }
                                    else
                                        Utils.showSanckyMessage(VideoPlayerForPlaylistActivity.this, getResources().getString(R.string.please_select_reaseon));
                                }

                            });
                            dialog_close.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // Closing without sending resumes the player; a sent report
                                    // resumes it in the post_report handler.
                                    mPlayerView.onResume();
                                    reportdialog.dismiss();
                                }
                            });

                        }
                        else if (item.getTitle().equals(getResources().getString(R.string.string_set_video_quality)))
                        {
                            if (behavior != null)
                            {
                                // The quality sheet toggles: when collapsed it refreshes the
                                // adapter's marked quality before expanding, any other state
                                // collapses it.
                                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)
                                {
                                    mAdapter.updateQuality(Currentquality);
                                    mAdapter.notifyDataSetChanged();
                                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                                else
                                {
                                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                }

                            }

                        }
                        else
                            Snacky.builder().setBackgroundColor(getResources().getColor(R.color.app_text_black)).setActivty(VideoPlayerForPlaylistActivity.this).setText(item.getTitle() + " " + getResources().getString(R.string.string_clicked)).setDuration(-1).success().show();
                    }
                    else
                        Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.offline_msg));

                    // Returning true marks the click as handled for every item, including the
                    // offline case.
                    return true;
                }
            });
            popup.show(); // showing popup menu
        }
    };


    /**
     * Opens the add-to menu for the playing video; the playlists entry opens the playlist dialog
     * and the favorites entry posts the video to favorites.
     */
    private View.OnClickListener btn_addToPlaylist_Clicked = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            com.midador.sport360tv.common.PopupMenu popupMenu = new com.midador.sport360tv.common.PopupMenu(VideoPlayerForPlaylistActivity.this, R.layout.menu_channel_video, 4);
            popupMenu.Setvisibility("VideoPlayer");
            popupMenu.showLocation(v);
            popupMenu.setOnItemClickListener(new com.midador.sport360tv.common.PopupMenu.OnItemClickListener()
            {
                @Override
                public void onClick(int item, String text)
                {
                    if (Utils.checkInternetConnection(context))
                    {
                        if (sessionManager.isLoggedIn())
                        {
                            if (text.equals(getResources().getString(R.string.string_playlists)))
                            {
                                videoPlayListDialog = new VideoPlayListDialog(VideoPlayerForPlaylistActivity.this, VideoPlayerForPlaylistActivity.this, videoid);
                                videoPlayListDialog.show();
                            }
                            else if (text.equals(getResources().getString(R.string.string_favorites)))
                            {
                                JSONObject jsonObject = new JSONObject();
                                try
                                {
                                    jsonObject.put("type", "favorites");
                                    jsonObject.put("flag", "1");
                                    jsonObject.put("user_id", user_id);
                                    jsonObject.put("video_id", videoid);
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                CallServerDetails("favorites", jsonObject.toString(), "POST");
                            }
                        }
                        else
                            Utils.goLoginIntent(context);
                    }
                    else
                        Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.offline_msg));
                }

            });
        }

    };

    /**
     * Shares videoname and ShareVideoURl, which onPlay updates for each playlist item.
     */
    public void Share(View view)
    {
        Utils.ShareLink(VideoPlayerForPlaylistActivity.this, videoname, ShareVideoURl);
    }

    @Override
    public void onVisualQuality(VisualQuality visualQuality)
    {

    }


    /**
     * Dispatches each server response on the tag given to checkapicall or CallServerDetails. Every
     * body must be JSON with a "status" string, and only "true" counts as success. A parse error
     * or missing key is caught at the bottom and ends handling of that response, silently except
     * for the favorites and watch_later adds, which show their generic error.
     */
    @Override
    public void onTaskCompleted(String s, String apitype)
    {

        // Each branch parses the body itself, so a malformed body reaches the catch at the end;
        // the cached list strings are cleared before parsing, so they are cleared even when the
        // request failed.
        try
        {
            if (apitype.equalsIgnoreCase("favorites"))
            {
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jsonObject = new JSONObject(s);
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");

                // Success sets local state and shows a message with a shortcut to the list;
                // otherwise a server message is shown unless it is empty or the literal "null",
                // falling back to the generic error.
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    is_favourite = "1";
                    Utils.showMessagewithWatchLater(this, getResources().getString(R.string.popmenu_goto_fav), getResources().getString(R.string.popmenu_added_to_fav), "Favorites");
                }
                else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null"))
                {
                    Utils.showSanckyMessage((Activity) context, message);
                }
                else
                    Utils.showSanckyMessage(this, context.getResources().getString(R.string.favorites_error));
            }
            else if (apitype.equalsIgnoreCase("watch_later"))
            {
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jsonObject = new JSONObject(s);
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    is_watch_later = "1";
                    btn_watch_later.setTextColor(getResources().getColor(R.color.footer_select));
                    btn_watch_later.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_watch_later_selected, 0, 0);
                    Utils.showMessagewithWatchLater(this, getResources().getString(R.string.popmenu_goto_watchlater), getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");
                }
                else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null"))
                {
                    Utils.showSanckyMessage((Activity) context, message);
                }
                else
                    Utils.showSanckyMessage(this, context.getResources().getString(R.string.watch_later_error));
            }
            else if (apitype.equalsIgnoreCase("likes"))
            {
                JSONObject jsonObject = new JSONObject(s);
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");

                // In the like branch the last fallback reads "message" again, so a failure without
                // a message key throws and ends in the catch with no message shown.
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    is_liked = "1";
                    btn_like.setTextColor(getResources().getColor(R.color.footer_select));
                    btn_like.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_like_selected, 0, 0);
                    Utils.showSanckyMessage(this, getResources().getString(R.string.video_like_msg));

                }
                else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null"))
                {
                    Utils.showSanckyMessage((Activity) context, message);
                }
                else
                    Utils.showSanckyMessage(this, jsonObject.getString("message"));
            }
            else if (apitype.equalsIgnoreCase("VideoDetails"))
            {
                // Fills the detail area for videoid. A missing required key (tags, cat_id,
                // created, description, views, comments_count or related) throws and leaves the
                // remaining fields unchanged.
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    JSONObject jsresults = jsonObject.getJSONObject("results");
                    String tags = Utils.replaceQuotinstring(jsresults.getString("tags"));
                    Video_cat_id = jsresults.getString("cat_id");
                    // The created time is converted to the device's time and then turned into
                    // relative text before display.
                    video_upload_time_str = Utils.getTimeAgo(context, Utils.converttoCurrenttime(jsresults.getString("created")));
                    video_description = Utils.replaceQuotinstring(jsresults.getString("description"));
                    video_views_str = jsresults.getString("views") + " " + getResources().getString(R.string.string_views);
                    Comments_Count = jsresults.getString("comments_count");
                    // Per-user flags are present only in some responses; without them the like,
                    // favourite, watch-later and follow flags keep their previous values.
                    if (jsresults.has("User_video_status"))
                    {
                        JSONObject jsuservideo = jsresults.getJSONObject("User_video_status");
                        is_watch_later = jsuservideo.getString("is_watch_later");
                        is_favourite = jsuservideo.getString("is_favourite");
                        is_liked = jsuservideo.getString("is_liked");
                        if (jsuservideo.has("is_user_follow"))
                            is_user_follow = jsuservideo.getString("is_user_follow");
                    }
                    if (jsresults.has("user"))
                    {
                        JSONObject jsuser = jsresults.getJSONObject("user");
                        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar"))
                            followers_thumb = jsuser.getString("thumb_ar");
                        else
                            followers_thumb = jsuser.getString("thumb");
                        followers_count = jsuser.getString("followers_count");
                        followers_userid = jsuser.getString("userid");
                        // Channel name priority: the Arabic name when the language is Arabic and
                        // that name is non-empty, then channel_name, then full_name. The single &
                        // evaluates jsuser.getString("channel_name_ar") for every language, so the
                        // key must be present or the handler stops here.
                        boolean isAr = LocaleHelper.getLanguage(context).equalsIgnoreCase("ar");
                        if (jsuser.getString("channel_name_ar") != null & isAr && !jsuser.getString("channel_name_ar").equals(""))
                        {
                            followers_full_name = Utils.replaceQuotinstring(jsuser.getString("channel_name_ar"));
                        }
                        else if (jsuser.getString("channel_name") != null && !jsuser.getString("channel_name").equals(""))
                        {
                            followers_full_name = Utils.replaceQuotinstring(jsuser.getString("channel_name"));
                        }
                        else
                            followers_full_name = Utils.replaceQuotinstring(jsuser.getString("full_name"));
                    }
                    // Category is parsed in its own try so a missing category only skips the name
                    // instead of ending the whole handler.
                    try
                    {
                        JSONObject jscategory = jsresults.getJSONObject("category");
                        category_name = Utils.replaceQuotinstring(jscategory.getString("name"));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    //setting text
                    rytChannel.setVisibility(View.VISIBLE);
                    channel_name.setText(followers_full_name);
                    video_desp.setText(video_description);
                    video_upload_time.setText(video_upload_time_str);
                    video_views.setText(video_views_str);
                    channel_followers.setText(followers_count + " " + getResources().getString(R.string.video_followers));
                    // The comments tab title gains the count, for example the comments label
                    // followed by "12".
                    tabs.getTabAt(0).setText(getResources().getString(R.string.video_comments) + " " + Comments_Count);
                    Utils.LoadPicassoImages(followers_thumb, channel_user_img, R.drawable.profile_new);
                    if (tags.equals(""))
                    {
                        txttag.setText(getResources().getString(R.string.notagsfound));
                    }
                    else
                    {
                        txttag.setText(tags);
                    }
                    // A category of "null" or empty hides the category row, which also removes its
                    // click target.
                    if (category_name != null && !category_name.equals("") && !category_name.equalsIgnoreCase("null"))
                        txtcategory.setText(category_name);
                    else
                        lnrcategory.setVisibility(View.GONE);
                    //Like.....
                    if (is_liked.equalsIgnoreCase("1"))
                    {
                        // Buttons reflect server state: "1" shows the selected colour and icon,
                        // anything else the grey ones.
                        btn_like.setTextColor(getResources().getColor(R.color.footer_select));
                        btn_like.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_like_selected, 0, 0);

                    }
                    else
                    {
                        btn_like.setTextColor(getResources().getColor(R.color.app_gray_70));
                        btn_like.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_like_grey, 0, 0);
                    }
                    //Favourite....
                    if (is_favourite.equalsIgnoreCase("1"))
                    {
                    }
                    //Watchlater....
                    if (is_watch_later.equalsIgnoreCase("1"))
                    {
                        btn_watch_later.setTextColor(getResources().getColor(R.color.footer_select));
                        btn_watch_later.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_watch_later_selected, 0, 0);
                    }
                    else
                    {
                        btn_watch_later.setTextColor(getResources().getColor(R.color.app_gray_70));
                        btn_watch_later.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_watchlater_grey, 0, 0);
                    }
                    //Followusers....
                    if (is_user_follow.equalsIgnoreCase("1"))
                    {
                        // The follow and unfollow views are shown in turn by state, then both are
                        // hidden when the channel owner is the signed-in user.
                        action_unfollow.setVisibility(View.VISIBLE);
                        action_follow.setVisibility(View.GONE);
                        if (followers_userid.equalsIgnoreCase(user_id))
                        {
                            action_follow.setVisibility(View.GONE);
                            action_unfollow.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        action_unfollow.setVisibility(View.GONE);
                        action_follow.setVisibility(View.VISIBLE);
                        if (followers_userid.equalsIgnoreCase(user_id))
                        {
                            action_follow.setVisibility(View.GONE);
                            action_unfollow.setVisibility(View.GONE);
                        }
                    }
                    // The shared related list is rebuilt from scratch; a missing key on any entry
                    // throws, leaving only the entries parsed before it.
                    JSONArray jsrelated = jsresults.getJSONArray("related");
                    Utils.RelatedVideosList.clear();
                    for (int i = 0; i < jsrelated.length(); i++)
                    {
                        JSONObject jsrelatedobject = jsrelated.getJSONObject(i);
                        FavoritesPojo relatedvideo = new FavoritesPojo();
                        relatedvideo.setVideoid(jsrelatedobject.getString("videoid"));
                        relatedvideo.setVideokey(jsrelatedobject.getString("videokey"));
                        relatedvideo.setUserid(jsrelatedobject.getString("userid"));
                        relatedvideo.setFavTitle(Utils.replaceQuotinstring(jsrelatedobject.getString("title")));
                        relatedvideo.setDescription(Utils.replaceQuotinstring(jsrelatedobject.getString("description")));
                        relatedvideo.setFavView(jsrelatedobject.getString("views") + " " + context.getResources().getString(R.string.string_views));
                        relatedvideo.setFavRuntime(Utils.convertMins(jsrelatedobject.getString("duration")));
                        relatedvideo.setChannelIcon(jsrelatedobject.getString("thumb"));
                        relatedvideo.setFavThumbnail(jsrelatedobject.getString("thumb"));
                        relatedvideo.setFavTimeadded(Utils.getTimeAgo(this, Utils.converttoCurrenttime(jsrelatedobject.getString("created"))));
                        relatedvideo.setChannelID(jsrelatedobject.getString("channelid"));
                        relatedvideo.setCat_id(jsrelatedobject.getString("cat_id"));
                        relatedvideo.setLikes_count(jsrelatedobject.getString("likes_count"));
                        relatedvideo.setSharevideo_url(jsrelatedobject.getString("video_url"));
                        relatedvideo.setGeo(Utils.replaceQuotinstring(jsrelatedobject.getString("geo")));
                        relatedvideo.setTags(Utils.replaceQuotinstring(jsrelatedobject.getString("tags")));
                        relatedvideo.setPrivacy(jsrelatedobject.getString("privacy"));
                        relatedvideo.setStatus(jsrelatedobject.getString("status"));
                        relatedvideo.setGeoRestriction(Utils.replaceQuotinstring(jsrelatedobject.getString("geo_restriction")));
                        relatedvideo.setUploadtimesort(jsrelatedobject.getString("created"));
                        if (jsrelatedobject.has("channel_name"))
                            relatedvideo.setChannelName(jsrelatedobject.getString("channel_name"));
                        if (jsrelatedobject.has("channel_name_ar"))
                            relatedvideo.setChannelNameArabic(jsrelatedobject.getString("channel_name_ar"));
                        Utils.RelatedVideosList.add(relatedvideo);
                    }
                    if (Utils.RelatedVideosList.size() > 0)
                    {
                        // The related fragment is refreshed from the shared list, and the first
                        // one or two entries feed the end-screen thumbnails and titles.
                        relatedVideosFragment.setadptervalues();
                        String img1 = Utils.RelatedVideosList.get(0).getChannelIcon();
                        if (Utils.RelatedVideosList.size() > 1)
                        {
                            String img2 = Utils.RelatedVideosList.get(1).getChannelIcon();
                            img_right.setVisibility(View.VISIBLE);
                            Utils.LoadPicassoImages(img1, img_left, R.drawable.no_image_small);
                            Utils.LoadPicassoImages(img2, img_right, R.drawable.no_image_small);
                            if (Utils.RelatedVideosList.get(0).getFavTitle() != null && !Utils.RelatedVideosList.get(0).getFavTitle().equals(""))
                                txt_lable_name_left.setText(Utils.RelatedVideosList.get(0).getFavTitle());
                            if (Utils.RelatedVideosList.get(1).getFavTitle() != null && !Utils.RelatedVideosList.get(1).getFavTitle().equals(""))
                                txt_lable_name_right.setText(Utils.RelatedVideosList.get(1).getFavTitle());
                        }

                        else
                        {
                            // With one related video the right thumbnail stays in the layout but
                            // is invisible, so the left one keeps its position.
                            img_right.setVisibility(View.INVISIBLE);
                            Utils.LoadPicassoImages(img1, img_left, R.drawable.no_image_small);
                            if (Utils.RelatedVideosList.get(0).getFavTitle() != null && !Utils.RelatedVideosList.get(0).getFavTitle().equals(""))
                            {
                                txt_lable_name_left.setText(Utils.RelatedVideosList.get(0).getFavTitle());
                            }
                        }
                    }
                }
            }
            else if (apitype.equalsIgnoreCase("delete_watch_later"))
            {
                // Removal from watch later clears the cached list string and greys the button on
                // success; a failure without a usable message shows nothing.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jsonObject = new JSONObject(s);
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");

                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    is_watch_later = "0";
                    btn_watch_later.setTextColor(getResources().getColor(R.color.app_gray_70));
                    btn_watch_later.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_watchlater_grey, 0, 0);
                }
                else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null"))
                {
                    Utils.showSanckyMessage((Activity) context, message);
                }
            }
            else if (apitype.equalsIgnoreCase("delete_like"))
            {
                JSONObject jsonObject = new JSONObject(s);
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");

                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    is_liked = "0";
                    btn_like.setTextColor(getResources().getColor(R.color.app_gray_70));
                    btn_like.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_like_grey, 0, 0);
                    Utils.showSanckyMessage(this, getResources().getString(R.string.video_unlike_msg));
                }
                else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null"))
                {
                    Utils.showSanckyMessage((Activity) context, message);
                }
            }
            else if (apitype.equalsIgnoreCase("delete_favourites"))
            {
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jsonObject = new JSONObject(s);
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");

                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    is_favourite = "0";
                    Utils.showSanckyMessage(this, getResources().getString(R.string.video_unfavourite_msg));
                }
                else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null"))
                {
                    Utils.showSanckyMessage((Activity) context, message);
                }
            }
            else if (apitype.equalsIgnoreCase("report_video"))
            {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    // Each reason is a plain string stored as the pojo's Name; the adapter gets
                    // this activity as listener so a pick calls onDataChanged.
                    JSONArray jsonArray = jsonObject.getJSONArray("reasons");
                    Utils.ReportPojoList.clear();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        ReportAbuseListPojo reportPojo = new ReportAbuseListPojo();
                        reportPojo.Name = (jsonArray.getString(i));
                        Utils.ReportPojoList.add(reportPojo);
                    }
                    lstreport.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    reportAdapter = new ReportAbuseListAdapter("video", context, Utils.ReportPojoList, this);
                    lstreport.setAdapter(reportAdapter);
                }
            }
            else if (apitype.equalsIgnoreCase("follow_User"))
            {
                // Following changes which channels and videos other screens list, so their cached
                // responses are cleared before parsing.
                Sharedpref.SetPrefString(context, "FollowedLatestVideo", "");
                Sharedpref.SetPrefString(context, AppConstants.response_featured_channel, "");
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    // On success the local flag flips and the two buttons swap; the flag, not the
                    // response, decides the follow or unfollow message.
                    if (is_user_follow.equalsIgnoreCase("1"))
                    {
                        is_user_follow = "0";
                        action_unfollow.setVisibility(View.GONE);
                        action_follow.setVisibility(View.VISIBLE);
                        Utils.showSanckyMessage(this, getResources().getString(R.string.user_unfollow_msg));
                    }
                    else
                    {
                        is_user_follow = "1";
                        action_unfollow.setVisibility(View.VISIBLE);
                        action_follow.setVisibility(View.GONE);
                        Utils.showSanckyMessage(this, getResources().getString(R.string.user_follow_msg));
                    }
                }
            }
            else if (apitype.equalsIgnoreCase("post_report"))
            {
                // The player resumes and the dialog closes before parsing, so both happen even
                // when the body cannot be parsed.
                mPlayerView.onResume();
                if (reportdialog != null && reportdialog.isShowing())
                    reportdialog.cancel();

                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    Utils.showSanckyMessage(this, getResources().getString(R.string.video_report_msg));
                }
                else
                    Utils.showSanckyMessage(this, getResources().getString(R.string.video_report_error_msg));
            }
        }
        catch (Exception e)
        {
            // Only the favorites and watch-later adds report a failure here; every other tag fails
            // without a message.
            e.printStackTrace();
            if (apitype.equalsIgnoreCase("favorites"))
                Utils.showSanckyMessage(this, context.getResources().getString(R.string.favorites_error));
            else if (apitype.equalsIgnoreCase("watch_later"))
                Utils.showSanckyMessage(this, context.getResources().getString(R.string.watch_later_error));
        }

    }


    /**
     * Menu for a video row supplied by the adapter: the videoid and position parameters hide the
     * fields, so the playlist dialog and favourite requests act on the row's video, not the
     * playing one. The favourite icon state passed to the menu is is_favourite of the playing
     * video.
     */
    @Override
    public void callFavMore(View v, final int position, final String videoid)
    {
        com.midador.sport360tv.common.PopupMenu popupMenu = new com.midador.sport360tv.common.PopupMenu(VideoPlayerForPlaylistActivity.this, R.layout.menu_watchmore, 4);
        popupMenu.SetFavicon(is_favourite);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new com.midador.sport360tv.common.PopupMenu.OnItemClickListener()
        {
            @Override
            public void onClick(int item, String text)
            {
                // Only the menu text decides the action: add to playlist, add to favourites, or
                // remove from favourites via a DELETE query string.
                if (sessionManager.isLoggedIn())
                {
                    if (text.equals(getResources().getString(R.string.tv_addplaylist)))
                    {
                        videoPlayListDialog = new VideoPlayListDialog(VideoPlayerForPlaylistActivity.this, VideoPlayerForPlaylistActivity.this, videoid);
                        videoPlayListDialog.show();
                    }
                    else if (text.equals(getResources().getString(R.string.tv_addfav)))
                    {
                        JSONObject jsonObject = new JSONObject();
                        try
                        {
                            jsonObject.put("type", "favorites");
                            jsonObject.put("flag", "1");
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("video_id", videoid);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        CallServerDetails("favorites", jsonObject.toString(), "POST");
                    }
                    else if (text.equals(getResources().getString(R.string.string_added_to_favourites)))
                    {
                        String url = "?type=favorites&user_id=" + user_id + "&video_id=" + videoid;
                        checkapicall(url, "delete_favourites");
                    }
                }
                else
                    Utils.goLoginIntent(context);
            }
        });
    }

    /**
     * Restarts this activity on the picked row with the same list; finish closes the current one
     * so only one player stays open.
     */
    @Override
    public void itemClicked(FavoritesPojo favoritesPojo)
    {
        String videocount = playlistitems.size() + " " + getResources().getString(R.string.string_page_videos);
        strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        intent.putExtra("ListType", "Favorites");
        intent.putExtra("ListName", getResources().getString(R.string.string_favorites));
        intent.putExtra("ListVideocount", videocount);
        intent.putExtra("totallist", playlistitems);
        intent.putExtra("videodetails", favoritesPojo);
        // indexOf sets the start of the new playlist; if the row is not found it is -1, every
        // index passes the i >= currentsize test and the whole list is kept.
        intent.putExtra("currentsize", playlistitems.indexOf(favoritesPojo));
        startActivity(intent);
        finish();
    }

    @Override
    public void itemClicked(WatchLaterPojo watchLaterPojo)
    {
        String videocount = watchlaterlistitems.size() + " " + getResources().getString(R.string.string_page_videos);
        strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        intent.putExtra("ListType", "watchLater");
        intent.putExtra("ListName", getResources().getString(R.string.string_watchlater));
        intent.putExtra("ListVideocount", videocount);
        intent.putExtra("totallist", watchlaterlistitems);
        intent.putExtra("videodetails", watchLaterPojo);
        intent.putExtra("currentsize", watchlaterlistitems.indexOf(watchLaterPojo));
        startActivity(intent);
        finish();
    }

    /**
     * Called by the report reasons adapter; the id is what the report save button sends.
     */
    @Override
    public void onDataChanged(String type, String id)
    {
        strReporttype = type;
        strReportid = id;
    }

    /**
     * Closes the playlist dialog first, then shows a message with a shortcut to the playlist on
     * "success" or the returned text otherwise; other sources are ignored.
     */
    @Override
    public void onVideoAdded(String strFrom, String message, PlaylistPojo strtag_)
    {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing())
            videoPlayListDialog.cancel();
        if (strFrom.equalsIgnoreCase("video_added_playlist"))
        {
            if (message.equalsIgnoreCase("success"))
                Utils.showMessagewithPlaylistAction(this, getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), strtag_);
            else
                Utils.showSanckyMessage(this, message);
        }
    }

    /**
     * Same handling for a playlist created together with the video, using the new playlist id for
     * the shortcut.
     */
    @Override
    public void onPlayListWithVideo(String strFrom, String message, String id)
    {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing())
            videoPlayListDialog.cancel();
        if (strFrom.equalsIgnoreCase("create_video"))
        {
            {
                if (message.equalsIgnoreCase("success"))
                    Utils.showMessagewithPlaylistActionwithNewVideo(this, getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), id);
                else
                    Utils.showSanckyMessage(this, message);
            }
        }
    }

    /**
     * Keeps the settings overlay out of the player's own controls: hidden while the control bar
     * shows and in fullscreen, shown only when the bar is hidden outside fullscreen.
     */
    @Override
    public void onControlBarVisibilityChanged(ControlBarVisibilityEvent controlBarVisibilityEvent)
    {
        if (controlBarVisibilityEvent.isVisible())
        {
            findViewById(R.id.video_settings_menu).setVisibility(View.GONE);
        }
        else
        {
            if (mPlayerView.getFullscreen())
            {
                findViewById(R.id.video_settings_menu).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the available quality levels and builds the bottom-sheet adapter with the first level
     * as current.
     */
    @Override
    public void onLevels(List<QualityLevel> list)
    {
        qualityLevels = new ArrayList<QualityLevel>();
        // A list whose first level prints as "0" is ignored, leaving qualityLevels empty so the
        // quality menu stays hidden.
        if (list.size() > 0 && !list.get(0).toString().equalsIgnoreCase("0"))
        {
            qualityLevels.clear();
            qualityLevels.addAll(list);
            Currentquality = list.get(0).toString();
            mAdapter = new BottomItemAdapter(this, Currentquality, qualityLevels, this);
            recyclerViewbottomadapter.setAdapter(mAdapter);
        }
    }

    /**
     * Turns sound back on after an item ends, since the restriction branches mute the player when
     * they hide it.
     */
    @Override
    public void onComplete()
    {
        mPlayerView.setMute(false);
    }

    /**
     * Shows the end screen and counts down timer milliseconds in one-second steps before opening
     * the first related video. The first block sets the bar for a whole number of seconds from 5
     * to 1; other values leave the bar as it was.
     */
    public void playNextVideo(int timer)
    {
        if (timer == 5000)
        {
            pgr_video_status.setMax(5);
            pgr_video_status.setProgress(0);
        }
        else if (timer == 4000)
        {
            pgr_video_status.setMax(4);
            pgr_video_status.setProgress(1);
        }
        else if (timer == 3000)
        {
            pgr_video_status.setMax(3);
            pgr_video_status.setProgress(2);
        }
        else if (timer == 2000)
        {
            pgr_video_status.setMax(2);
            pgr_video_status.setProgress(3);
        }
        else if (timer == 1000)
        {
            pgr_video_status.setMax(1);
            pgr_video_status.setProgress(4);
        }
        findViewById(R.id.video_settings_menu).setVisibility(View.GONE);
        mPlayerView.setVisibility(View.GONE);
        lnrVideocomplete.setVisibility(View.VISIBLE);
        // The timer is stored in Utils so onPause, onBackPressed and the click handlers can cancel
        // it.
        Utils.myCountDownTimer = new CountDownTimer(timer, 1000)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
                timerfinised = millisUntilFinished;
                // Progress is the bar maximum minus whole seconds left. Example for 5000 ms: a
                // tick with 3995 ms left gives 3995 / 1000 = 3, progress 5 - 3 = 2, and the label
                // reads 4 seconds.
                int progress = (int) (millisUntilFinished / 1000);
                // Update the progress bar
                pgr_video_status.setProgress(pgr_video_status.getMax() - progress);
                if (pgr_video_status.getProgress() == 1)
                    txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec) + " " + 5 + " " + getResources().getString(R.string.action_sec));
                else if (pgr_video_status.getProgress() == 2)
                    txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec) + " " + 4 + " " + getResources().getString(R.string.action_sec));
                else if (pgr_video_status.getProgress() == 3)
                    txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec) + " " + 3 + " " + getResources().getString(R.string.action_sec));
                else if (pgr_video_status.getProgress() == 4)
                    txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec) + " " + 2 + " " + getResources().getString(R.string.action_sec));
            }

            @Override
            public void onFinish()
            {
                // onFinish fills the bar, shows 1 second, clears the shared timer and opens
                // related item 0, closing this screen.
                txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec) + " " + 1 + " " + getResources().getString(R.string.action_sec));
                pgr_video_status.setProgress(5);
                if (Utils.myCountDownTimer != null)
                {
                    Utils.myCountDownTimer.cancel();
                    Utils.myCountDownTimer = null;
                }
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("Relatedvideosvalue", Utils.RelatedVideosList.get(0));
                intent.putExtra("MyChanneltype", "Relatedvideos");
                startActivity(intent);
                finish();
            }

        };
        Utils.myCountDownTimer.start();
    }

    /**
     * Returns to portrait first so the end screen is shown upright, then starts a five-second
     * countdown only when related videos are known.
     */
    @Override
    public void onPlaylistComplete()
    {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (Utils.RelatedVideosList != null && Utils.RelatedVideosList.size() > 0)
        {
            mPlayerView.setVisibility(View.GONE);
            playNextVideo(5000);
        }
    }

    /**
     * Runs on every play start, including resumes and each new playlist item, so everything here
     * reads the player's current playlist index.
     */
    @Override
    public void onPlay(PlayerState playerState)
    {
        if (rcy_view_playlist.isShown())
        {
            left_icon.animate().rotation(0).start();
            rcy_view_playlist.setVisibility(View.GONE);
        }
        imgnovideo.setVisibility(View.GONE);
        mPlayerView.setVisibility(View.VISIBLE);
        rytChannel.setVisibility(View.VISIBLE);
        // Title, share URL and id are looked up by the playlist index in the parallel lists filled
        // in onCreate.
        video_title.setText(PLAYLIST.get(mPlayerView.getPlaylistIndex()).getTitle());
        videoname = PLAYLIST.get(mPlayerView.getPlaylistIndex()).getTitle();
        if (ShareVideoList != null && !ShareVideoList.isEmpty())
            ShareVideoURl = ShareVideoList.get(mPlayerView.getPlaylistIndex());
        if (VideoIdList != null && !VideoIdList.isEmpty())
            videoid = VideoIdList.get(mPlayerView.getPlaylistIndex());
        if (geo_restrictionList != null && !geo_restrictionList.isEmpty())
        {
            geo_restriction = geo_restrictionList.get(mPlayerView.getPlaylistIndex());
            geo = geolist.get(mPlayerView.getPlaylistIndex());

            // Same restriction rules as onCreate, applied to the item now playing: a blocked
            // country hides and mutes the player with the restriction image, and an allowed item
            // without a share URL shows the no-video placeholder; here a "white_list" item with
            // empty geo is also checked for the share URL.
            if (geo_restriction != null && geo_restriction.equalsIgnoreCase("black_list"))
            {
                if (geo != null && !geo.equals(""))
                {
                    if (geo.contains(CurrentCounty))
                    {
                        imgnovideo.setVisibility(View.VISIBLE);
                        imgvideo_restriction.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        mPlayerView.setMute(true);
                        lnr_videourl.setVisibility(View.GONE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                    else
                    {
                        if (ShareVideoURl == null || ShareVideoURl.equals(""))
                        {
                            imgnovideo.setVisibility(View.VISIBLE);
                            mPlayerView.setVisibility(View.GONE);
                            lnr_videourl.setVisibility(View.VISIBLE);
                            mPlayerView.setMute(true);
                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                        }
                    }
                }
                else
                {
                    if (ShareVideoURl == null || ShareVideoURl.equals(""))
                    {
                        imgnovideo.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.VISIBLE);
                        mPlayerView.setMute(true);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                }
            }
            else if (geo_restriction != null && geo_restriction.equalsIgnoreCase("white_list"))
            {
                if (geo != null && !geo.equals(""))
                {
                    if (!geo.contains(CurrentCounty))
                    {
                        imgnovideo.setVisibility(View.VISIBLE);
                        imgvideo_restriction.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        mPlayerView.setMute(true);
                        lnr_videourl.setVisibility(View.GONE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                    else
                    {
                        if (ShareVideoURl == null || ShareVideoURl.equals(""))
                        {
                            imgnovideo.setVisibility(View.VISIBLE);
                            mPlayerView.setVisibility(View.GONE);
                            mPlayerView.setMute(true);
                            lnr_videourl.setVisibility(View.VISIBLE);
                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                        }
                    }
                }
                else
                {
                    if (ShareVideoURl == null || ShareVideoURl.equals(""))
                    {
                        imgnovideo.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        mPlayerView.setMute(true);
                        lnr_videourl.setVisibility(View.VISIBLE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                }
            }
            else
            {
                if (ShareVideoURl == null || ShareVideoURl.equals(""))
                {
                    imgnovideo.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.GONE);
                    mPlayerView.setMute(true);
                    lnr_videourl.setVisibility(View.VISIBLE);
                    findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                    lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                }
            }
        }
        else
        {
            if (ShareVideoURl == null || ShareVideoURl.equals(""))
            {
                imgnovideo.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);
                mPlayerView.setMute(true);
                lnr_videourl.setVisibility(View.VISIBLE);
                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
            }
        }

        // Only a change of video id counts as a new video: details, views and tabs reload once per
        // item, while resumes of the same video skip this block.
        if (Utils.checkInternetConnection(this) && videoid != null && !videoid.equals("") && !temp_videoid.equalsIgnoreCase(videoid))
        {
            // Play events are posted when the state is reported as PAUSED, or once per activity
            // through flag_playvideo otherwise.
            if (playerState.toString().equalsIgnoreCase("PAUSED"))
            {
                Utils.postAppflyersEvents(this, "VideoPlayer Play Page", "VideoPlayer Play Page selected", "video_play");
                Utils.postAppflyersEvents(this, "VideoPlayer Play Page", "VideoPlayer Play Page selected", "video_" + videoid + "_play");
            }
            else if (flag_playvideo)
            {
                flag_playvideo = false;
                Utils.postAppflyersEvents(this, "VideoPlayer Play Page", "VideoPlayer Play Page selected", "video_play");
                Utils.postAppflyersEvents(this, "VideoPlayer Play Page", "VideoPlayer Play Page selected", "video_" + videoid + "_play");
            }
            action_follow.setVisibility(View.GONE);
            action_unfollow.setVisibility(View.GONE);
            // Recording the id prevents the next onPlay of the same video from reloading, and the
            // saved-list adapter is refreshed after the shared playing id changes.
            temp_videoid = videoid;
            strCurrentlyplayvideo = videoid;
            if (savedVideoAdapter != null)
                savedVideoAdapter.notifyDataSetChanged();
            // The related list and tab flags are reset and the related tab rebuilt before the new
            // VideoDetails response refills the list.
            Utils.CommentsviewCreated = false;
            Utils.RelatedVideociewcreated = false;
            Utils.RelatedVideosList.clear();
            settabtextcolor("select", 1);
            settabtextcolor("unselect", 0);
            setCurrentTabFragment(1);
            checkapicall("GET", "VideoDetails");
            checkapicall("GET", "Update_View");
        }

    }

    /**
     * Builds the saved-list adapter from the list that matches listtype and passes this activity
     * to receive itemClicked and callFavMore.
     */
    private void setAdapterValue()
    {


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcy_view_playlist.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the list scrolls with the surrounding page instead of on its
        // own.
        rcy_view_playlist.setNestedScrollingEnabled(false);

        if (listtype != null && listtype.equalsIgnoreCase("watchLater"))
        {
            savedVideoAdapter = new SavedPlayListAdapter(context, watchlaterlistitems, this, "watchLater");
        }
        else
        {
            savedVideoAdapter = new SavedPlayListAdapter(context, playlistitems, this, "");
        }
        rcy_view_playlist.setAdapter(savedVideoAdapter);

    }

    /**
     * Posts a JSON body; the array passed to the task holds method, URL, body and tag in that
     * order. follow_User and post_report have their own endpoints and every other tag goes to the
     * user videos endpoint.
     */
    private void CallServerDetails(String type, String s, String apitype)
    {
        BackgroundTask bt = new BackgroundTask(this, this, type, true);
        if (type.equalsIgnoreCase("follow_User"))
            bt.execute(new String[]{apitype, getResources().getString(R.string.common_list_api) + "followers", s.toString(), type});

        else if (type.equalsIgnoreCase("post_report"))
            bt.execute(new String[]{apitype, getResources().getString(R.string.common_list_api) + "video/report", s.toString(), type});

        else
            bt.execute(new String[]{apitype, getResources().getString(R.string.common_user_url) + "user_videos", s.toString(), type});

    }

    /**
     * Index picked in the quality sheet; it maps to the same position in qualityLevels and in the
     * player's level list.
     */
    @Override
    public void onItemClick(int item)
    {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mPlayerView.setCurrentQuality(item);
        Currentquality = qualityLevels.get(item).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 8 && resultCode == RESULT_OK)
        {
            if (data.getData() != null)
                copyRightDialog.getfilepath(Utils.getPath(this, data.getData()), getContentResolver().getType(data.getData()));
        }
    }


    /**
     * Every outcome resumes the player; "close" and "error" dismiss the dialog, and
     * "report_success" replaces it with a new dialog in its success mode.
     */
    @Override
    public void onCopyRightInterface(String strFrom)
    {
        mPlayerView.onResume();
        if (strFrom.equalsIgnoreCase("close"))
        {
            if (copyRightDialog != null && copyRightDialog.isShowing())
                copyRightDialog.cancel();
        }
        else if (strFrom.equalsIgnoreCase("error"))
        {
            if (copyRightDialog != null && copyRightDialog.isShowing())
                copyRightDialog.cancel();
            Utils.showSanckyMessage(this, getResources().getString(R.string.copyright_error_msg));
        }
        else if (strFrom.equalsIgnoreCase("report_success"))
        {
            if (copyRightDialog != null && copyRightDialog.isShowing())
                copyRightDialog.cancel();
            copyRightDialog = new CopyRightDialog(this, videoid, this, "report_success");
            copyRightDialog.setCancelable(false);
            copyRightDialog.show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {

    }

    /**
     * The player changed level on its own or after a pick: the sheet is collapsed if expanded and
     * the stored label follows the new index.
     */
    @Override
    public void onLevelsChanged(int index)
    {
        if (qualityLevels.size() > 0)
        {
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            Currentquality = qualityLevels.get(index).toString();

        }
    }
}
