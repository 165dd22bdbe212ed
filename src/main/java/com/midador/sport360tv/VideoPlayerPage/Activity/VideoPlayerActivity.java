/*
 * Plays one video in a JW Player view with a pre-roll ad and shows its details, comments and
 * related videos. onCreate reads the video's fields from the launch intent: a home-list pojo
 * chosen by the response_category extra, a FavoritesPojo for "mychannel" or "Relatedvideos", or
 * only a video id for "FromNotifications". It then starts the report-reason, view-count and
 * VideoDetails requests, whose answers all come back through onTaskCompleted under a flag string.
 * List launches run the geo check and player setup in onCreate, while related and notification
 * launches wait for VideoDetails to supply the sources. Fields and Utils' static lists and timer
 * carry state, and on completion a five-second countdown reopens this activity on the first
 * related video.
 */
package com.midador.sport360tv.VideoPlayerPage.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.util.Log;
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
import com.longtailvideo.jwplayer.media.ads.Ad;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.Advertising;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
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
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.HomePage.Pojo.RecentlyUploadedPojo;
import com.midador.sport360tv.HomePage.Pojo.RecommendedPojo;
import com.midador.sport360tv.Interface.OnDataChangeListener;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.ReportCopyRight.Activity.CopyRightDialog;
import com.midador.sport360tv.ReportCopyRight.Interface.CopyRightInterface;
import com.midador.sport360tv.SeeAllPage.Activity.DetailViewActivity;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.VideoPlayerPage.Adapter.ReportAbuseListAdapter;
import com.midador.sport360tv.VideoPlayerPage.Fragment.PlayerCommentsFragment;
import com.midador.sport360tv.VideoPlayerPage.Fragment.RelatedVideosFragment;
import com.midador.sport360tv.VideoPlayerPage.Pojo.ReportAbuseListPojo;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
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

public class VideoPlayerActivity extends BaseActivity implements VideoPlayerEvents.OnLevelsListener, VideoPlayerEvents.OnLevelsChangedListener, VideoPlayerEvents.OnFullscreenListener, BottomItemAdapter.ItemListener, VideoPlayerEvents.OnControlBarVisibilityListener, OnTaskCompleted, VideoPlayListDialog.myOnClickListener, OnDataChangeListener, VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnTimeListener, CopyRightInterface, CheckInternetConnection.ConnectivityReceiverListener {
    /**
     * Views of the end-of-video panel lnrVideocomplete: the countdown text, the captions under the
     * two related-video thumbnails img_left and img_right, and txtvideoclose, which dismisses the
     * panel and shows the player again.
     */
    TextView txt_complete_video_title,txt_time_in_sec,txt_lable_name_left,txt_lable_name_right,txtvideoclose;;
    ImageView img_left,img_right;
    /**
     * Overwritten with the first argument of every onTime callback the player sends.
     */
    long duration;
    /**
     * Countdown bar on the end-of-video panel; playNextVideo sets its max and start value and
     * onTick advances it one step per second.
     */
    ProgressBar pgr_video_status;
    /**
     * Holds the page; its scroll listener asks the comments fragment for more rows when the bottom
     * is reached on the comments tab.
     */
    NestedScrollView scrollView;
    private CoordinatorLayout mCoordinatorLayout;
    /**
     * Frame around the player; its background is switched to the myplaylist_option colour whenever
     * a restriction or no-video panel replaces the player.
     */
    RelativeLayout lnrhideandshowplayer;
    /**
     * imgnovideo is shown whenever the player is hidden. For a geo block imgvideo_restriction is
     * added and lnr_videourl is hidden; when there is simply no playback URL, lnr_videourl is
     * shown instead of imgvideo_restriction.
     */
    LinearLayout lnrVideocomplete,lnrhidefollow,rytChannel,lnr_videourl,imgvideo_restriction,imgnovideo,lnrcategory,lnrtags;
    /**
     * At most one of these is visible, chosen by is_user_follow, and both are hidden when the
     * channel owner is the logged-in user. Both send the same toggle request.
     */
    FrameLayout action_unfollow, action_follow;
    TextView video_title, channel_name, channel_followers, video_upload_time, video_views, video_desp,txtcategory,txttag;
    TextView lbl_report_copyright_violation, action_desp,my_listname,txt_list_count;
    ImageView channel_user_img, player_list, player_settings, btn_arrow_down, left_icon;
    Button btn_like, btn_watch_later, btn_addToPlaylist, btn_share;
    RelativeLayout rl_videoname;
    JWPlayerView mPlayerView;
    /**
     * Tab 0 hosts PlayerCommentsFragment and tab 1 RelatedVideosFragment; setCurrentTabFragment
     * maps the index to the fragment.
     */
    TabLayout tabs;

    List<MediaSource> mediaSourceList;
    /**
     * One map per rendition, with keys label, width, height, file and type. It comes from the
     * launch pojo, or is rebuilt from the VideoDetails "sources" array, and setaddinPlayer turns
     * it into player sources.
     */
    ArrayList<HashMap<String,String>> mediaSources = new ArrayList<>();
    /**
     * Quality levels reported by the player in onLevels. Positions from the quality sheet and from
     * onLevelsChanged index into this list.
     */
    ArrayList<QualityLevel> qualityLevels = new ArrayList<>();

    /**
     * RecyclerView inside the bottom sheet that lists quality levels; its adapter is created in
     * onLevels.
     */
    RecyclerView recyclerViewbottomadapter;
    BottomItemAdapter mAdapter;
    RecyclerView rcy_view_playlist;
    LinearLayout lnrvideoplaylistbackground;
    LinearLayout lnrvideoplaylist;
    /**
     * Bottom sheet that holds the quality list. It stays null until doBottomSheet runs, which for
     * related and notification launches happens only after VideoDetails has answered.
     */
    BottomSheetBehavior behavior;
    private LinearLayout mTabsLinearLayout;
    SavedPlayListAdapter savedPlayListAdapter;
    //Fragments
    RelatedVideosFragment relatedVideosFragment;
    /**
     * Recreated each time tab 0 is selected; the scroll listener calls loadmore on whichever
     * instance was made last.
     */
    PlayerCommentsFragment playerCommentsFragment;
    /**
     * Built when the report_video reasons arrive, with this activity as the listener that receives
     * the chosen reason in onDataChanged.
     */
    ReportAbuseListAdapter reportAdapter;
    ListView lstreport;
    /**
     * Built once in onCreate and reused for every report. It is not cancelable, so it closes
     * through its close button or when the post_report response arrives.
     */
    Dialog reportdialog;
    /**
     * Playlist picker opened from the add-to-playlist popup; its results come back through
     * onVideoAdded and onPlayListWithVideo.
     */
    VideoPlayListDialog videoPlayListDialog;
    CopyRightDialog copyRightDialog;
    /**
     * Source of user_id and of the logged-in check that guards like, favourite, watch-later and
     * follow.
     */
    SessionManager sessionManager;
    Context context;
    EditorPicksHomePojo editorPicksHomePojo;
    TrendingPojo trendingPojo;
    RecentlyUploadedPojo recentlyUploadedPojo;
    RecommendedPojo recommendedPojo;
    /**
     * Launch payloads for the "mychannel" and "Relatedvideos" paths; the edit-video menu item
     * passes the matching one on to UploadVideoActivity.
     */
    FavoritesPojo myChannelpojolist, Relatedvideoslist;
    ArrayList<FavoritesPojo> playlistitems;
    ArrayList<WatchLaterPojo> watchlaterlistitems;
    /**
     * True while the long description is expanded; the posted runnable flips it on each tap of
     * action_desp.
     */
    boolean isLoadMore = false;
    /**
     * Display values seeded from the launch payload. The VideoDetails response overwrites title,
     * description, upload time and views, and it supplies ShareVideoURl on related and
     * notification launches.
     */
    String video_url = "", video_title_str = "", channel_icon_str = "", channel_name_str = "", channel_followers_str = "", video_upload_time_str = "", video_views_str = "", video_desp_str = "", video_id_str = "",ShareVideoURl="",Comments_Count="";
    /**
     * Main playback URL. List launches copy it from getJwplayerUrl only when the pojo has
     * renditions; related and notification launches take the first entry of the VideoDetails
     * sources. An empty value makes the no-video panel replace the player.
     */
    String playvideourl="";
    boolean isHD = false;
    PlaylistItem pi;
    /**
     * listtype is the MyChanneltype extra. Currentquality holds the string form of the active
     * quality level and is handed to the sheet adapter to mark the current row.
     */
    String listtype = "",Currentquality = "";
    /**
     * strReporttype and strReportid are filled by onDataChanged when a reason is chosen. They are
     * cleared when the settings popup opens and when reasons load, and the report is sent only if
     * strReportid is non-empty.
     */
    String videoid = "" , strReporttype = "", strReportid = "",user_id = "";
    /**
     * Each holds "1" when the flag is set for this user. They come from User_video_status in
     * VideoDetails and are flipped by the add, delete and follow responses, and the buttons pick
     * add or delete by them.
     */
    String is_watch_later = "",is_favourite = "",is_liked = "",is_user_follow = "";
    /**
     * Channel owner details from the "user" object of VideoDetails. followers_userid is compared
     * with user_id to show the edit-video item and to hide the follow buttons.
     */
    String followers_count = "",followers_thumb = "",followers_userid = "",followers_full_name = "",uploadstatus = "";
    /**
     * setaddinPlayer appends one pre-roll break to this list on each call, and the whole list is
     * passed to the player's Advertising config.
     */
    List<AdBreak> adSchedule = new ArrayList<>();
    /**
     * CurrentCounty is read from the "CurrentCountyCode" pref in onCreate. geo is the video's
     * country list, searched with String.contains, and geo_restriction chooses how a match is
     * treated.
     */
    String Video_cat_id = "",category_name = "",geo_restriction = "",CurrentCounty = "",geo = "";
    /**
     * Comment page counter: it goes up by one on each load-more scroll and is reset to 1 whenever
     * a tab's fragment is recreated.
     */
    int currentpage = 1;
    /**
     * Index of the selected tab; load-more runs only while it is 0, the comments tab.
     */
    int position = 0;
    /**
     * Milliseconds left at the last countdown tick. onPause cancels the timer but keeps
     * Utils.myCountDownTimer set, so onResume restarts the countdown from this value.
     */
    long timerfinised = 0;
    /**
     * Lets the play event for a non-paused start post only once per playback; onComplete sets it
     * back to true for the next video.
     */
    boolean flag_playvideo = true;
    /**
     * Runs the description toggle below 150 ms after action_desp is tapped.
     */
    Handler handler = new Handler();
    /**
     * Toggles the long description between collapsed and expanded, swapping the action text and
     * arrow icon and showing or hiding collapse_desp_layout.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (isLoadMore) {

                isLoadMore = false;
                action_desp.setText(R.string.action_show_desp);
                action_desp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
                findViewById(R.id.collapse_desp_layout).setVisibility(View.GONE);
                // On collapse, the page scrolls up one screen so the view does not stay past the
                // now shorter content.
                scrollView.pageScroll(View.FOCUS_UP);
            } else {

                isLoadMore = true;
                action_desp.setText(R.string.action_hide_desp);
                action_desp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bmp_up_arrow_theme, 0, 0, 0);
                findViewById(R.id.collapse_desp_layout).setVisibility(View.VISIBLE);
            }
        }
    };
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

    /**
     * Fills the video fields from the launch intent, binds views, starts the three background
     * requests, builds the tabs and, for list launches, applies the geo and URL rules before
     * setting up the player and the quality sheet. For "Relatedvideos" and "FromNotifications"
     * launches those last steps are left to the VideoDetails branch of onTaskCompleted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);
        context = VideoPlayerActivity.this;
        // The rest of the screen adds to these lists and flags: the saved playlist, the report
        // selection and the one-time play-event flag start empty or reset here.
        playlistitems = new ArrayList<>();
        strReporttype = "";
        flag_playvideo = true;
        // These flags and lists live statically in Utils and outlive the previous player screen.
        // Clearing them here keeps the earlier video's comments, related list and report reasons
        // out of this screen.
        Utils.CommentsviewCreated = false;
        Utils.RelatedVideociewcreated = false;
        Utils.CommentsArrayList.clear();
        Utils.RelatedVideosList.clear();
        Utils.ReportPojoList.clear();
        Utils.myCountDownTimer = null;
        System.out.println("response_category--"+getIntent().getStringExtra(AppConstants.response_category));
        // Country code that the geo checks below search for inside the video's geo string.
        CurrentCounty = Sharedpref.GetPrefString(context,"CurrentCountyCode");
        // Session class instance
        sessionManager = new SessionManager(this);
        Utils.postAppflyersEvents(VideoPlayerActivity.this,"VideoPlayer Page","VideoPlayer Page selected","video_player_page");
        Utils.postFirebaseScreenName(context, "VideoPlayer Page",getClass().getSimpleName());
        // user_id comes from the stored session; the settings menu treats the empty string as
        // logged out when it decides whether to show the edit item.
        if (sessionManager != null) {
            HashMap<String, String> user = sessionManager.getUserDetails();
            user_id = user.get("user_id");
        }
        // Decides the launch path when response_category is absent: "mychannel", "Relatedvideos",
        // "FromNotifications", or none.
        listtype = getIntent().getStringExtra("MyChanneltype");
        // The category extra is compared case-insensitively with localized string resources, so
        // the caller must send the same resource text for the matching pojo type to be cast from
        // response_videoPlayer.
        if (getIntent().getStringExtra(AppConstants.response_category) != null) {
            if (getIntent().getStringExtra(AppConstants.response_category).equalsIgnoreCase(getResources().getString(R.string.title_editorPicks))) {
                editorPicksHomePojo = (EditorPicksHomePojo) getIntent().getSerializableExtra(AppConstants.response_videoPlayer);
                video_title_str = editorPicksHomePojo.getTitle();
                //With Arabic selected, use the Arabic channel name, falling back to the full name when it is empty
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                    if (editorPicksHomePojo.getChannelNameArabic() != null && !editorPicksHomePojo.getChannelNameArabic().equals("")) {
                        channel_name_str = editorPicksHomePojo.getChannelNameArabic();
                    } else {
                        channel_name_str = editorPicksHomePojo.getFull_name();
                    }
                } else {
                    if (editorPicksHomePojo.getChannelName() != null && !editorPicksHomePojo.getChannelName().equals("")) {
                        channel_name_str = editorPicksHomePojo.getChannelName();
                    } else {
                        channel_name_str = editorPicksHomePojo.getFull_name();
                    }
                }
                video_upload_time_str = editorPicksHomePojo.getUpload_time();
                video_views_str = editorPicksHomePojo.getViews();
                video_desp_str = editorPicksHomePojo.getDescription();
                channel_icon_str = editorPicksHomePojo.getChannelIcon();
                video_url = editorPicksHomePojo.getVideoKey();
                videoid = editorPicksHomePojo.getVideoID();
                mediaSources = editorPicksHomePojo.getMediaSources();
                ShareVideoURl = editorPicksHomePojo.getSharevideo_url();
                uploadstatus = editorPicksHomePojo.getStatus();
                geo_restriction = editorPicksHomePojo.getGeoRestriction();
                geo = editorPicksHomePojo.getGeo();

                // playvideourl is taken only when the pojo lists renditions. Otherwise it stays
                // empty and the URL check further down shows the no-video panel in place of the
                // player.
                if(mediaSources != null && mediaSources.size() > 0){
                    playvideourl = editorPicksHomePojo.getJwplayerUrl();
                }
            } else if (getIntent().getStringExtra(AppConstants.response_category).equalsIgnoreCase(getResources().getString(R.string.menu_trending))) {
                trendingPojo = (TrendingPojo) getIntent().getSerializableExtra(AppConstants.response_videoPlayer);
                video_title_str = trendingPojo.getTitle();
                //With Arabic selected, use the Arabic channel name, falling back to the full name when it is empty
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                    if (trendingPojo.getChannelNameArabic() != null && !trendingPojo.getChannelNameArabic().equals("")) {
                        channel_name_str = trendingPojo.getChannelNameArabic();
                    } else {
                        channel_name_str = trendingPojo.getFull_name();
                    }
                } else {
                    if (trendingPojo.getChannelName() != null && !trendingPojo.getChannelName().equals("")) {
                        channel_name_str = trendingPojo.getChannelName();
                    } else {
                        channel_name_str = trendingPojo.getFull_name();
                    }
                }
                video_upload_time_str = trendingPojo.getUpload_time();
                video_views_str = trendingPojo.getViews();
                video_desp_str = trendingPojo.getDescription();
                channel_icon_str = trendingPojo.getChannelIcon();
                video_id_str = trendingPojo.getVideoID();
                video_url = trendingPojo.getVideoKey();
                videoid = trendingPojo.getVideoID();
                mediaSources = trendingPojo.getMediaSources();
                ShareVideoURl = trendingPojo.getSharevideo_url();
                uploadstatus = trendingPojo.getStatus();
                geo_restriction = trendingPojo.getGeoRestriction();
                geo = trendingPojo.getGeo();
                if(mediaSources != null && mediaSources.size() > 0){
                    playvideourl = trendingPojo.getJwplayerUrl();
                }
            } else if (getIntent().getStringExtra(AppConstants.response_category).equalsIgnoreCase(getResources().getString(R.string.title_recently_uploaded))) {
                recentlyUploadedPojo = (RecentlyUploadedPojo) getIntent().getSerializableExtra(AppConstants.response_videoPlayer);
                video_title_str = recentlyUploadedPojo.getTitle();
                //With Arabic selected, use the Arabic channel name, falling back to the full name when it is empty
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                    if (recentlyUploadedPojo.getChannelNameArabic() != null && !recentlyUploadedPojo.getChannelNameArabic().equals("")) {
                        channel_name_str = recentlyUploadedPojo.getChannelNameArabic();
                    } else {
                        channel_name_str = recentlyUploadedPojo.getFull_name();
                    }
                } else {
                    if (recentlyUploadedPojo.getChannelName() != null && !recentlyUploadedPojo.getChannelName().equals("")) {
                        channel_name_str = recentlyUploadedPojo.getChannelName();
                    } else {
                        channel_name_str = recentlyUploadedPojo.getFull_name();
                    }
                }
                video_upload_time_str = recentlyUploadedPojo.getUpload_time();
                video_views_str = recentlyUploadedPojo.getViews();
                video_desp_str = recentlyUploadedPojo.getDescription();
                channel_icon_str = recentlyUploadedPojo.getChannelIcon();
                video_id_str = recentlyUploadedPojo.getVideoID();
                video_url = recentlyUploadedPojo.getVideoKey();
                videoid = recentlyUploadedPojo.getVideoID();
                mediaSources = recentlyUploadedPojo.getMediaSources();
                ShareVideoURl = recentlyUploadedPojo.getSharevideo_url();
                uploadstatus = recentlyUploadedPojo.getStatus();
                geo_restriction = recentlyUploadedPojo.getGeoRestriction();
                geo = recentlyUploadedPojo.getGeo();
                if(mediaSources != null && mediaSources.size() > 0){
                    playvideourl = recentlyUploadedPojo.getJwplayerUrl();
                }
            } else if (getIntent().getStringExtra(AppConstants.response_category).equalsIgnoreCase(getResources().getString(R.string.title_recommended))) {
                recommendedPojo = (RecommendedPojo) getIntent().getSerializableExtra(AppConstants.response_videoPlayer);
                video_title_str = recommendedPojo.getTitle();
                //With Arabic selected, use the Arabic channel name, falling back to the full name when it is empty
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                    if (recommendedPojo.getChannelNameArabic() != null && !recommendedPojo.getChannelNameArabic().equals("")) {
                        channel_name_str = recommendedPojo.getChannelNameArabic();
                    } else {
                        channel_name_str = recommendedPojo.getFull_name();
                    }
                } else {
                    if (recommendedPojo.getChannelName() != null && !recommendedPojo.getChannelName().equals("")) {
                        channel_name_str = recommendedPojo.getChannelName();
                    } else {
                        channel_name_str = recommendedPojo.getFull_name();
                    }
                }
                video_upload_time_str = recommendedPojo.getUpload_time();
                video_views_str = recommendedPojo.getViews();
                video_desp_str = recommendedPojo.getDescription();
                channel_icon_str = recommendedPojo.getChannelIcon();
                video_id_str = recommendedPojo.getVideoID();
                video_url = recommendedPojo.getVideoKey();
                videoid = recommendedPojo.getVideoID();
                mediaSources = recommendedPojo.getMediaSources();
                ShareVideoURl = recommendedPojo.getSharevideo_url();
                uploadstatus = recommendedPojo.getStatus();
                geo_restriction = recommendedPojo.getGeoRestriction();
                geo = recommendedPojo.getGeo();
                if(mediaSources != null && mediaSources.size() > 0){
                    playvideourl = recommendedPojo.getJwplayerUrl();
                }
            }
        }else{
            // My-channel launch: the same fields, read from the FavoritesPojo under the
            // "Mychannelvalue" extra.
            if (listtype != null && listtype.equalsIgnoreCase("mychannel")) {
                playlistitems.clear();
                myChannelpojolist = (FavoritesPojo) getIntent().getSerializableExtra("Mychannelvalue");
                //With Arabic selected, use the Arabic channel name, falling back to the full name when it is empty
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                    if (myChannelpojolist.getChannelNameArabic() != null && !myChannelpojolist.getChannelNameArabic().equals("")) {
                        channel_name_str = myChannelpojolist.getChannelNameArabic();
                    } else {
                        channel_name_str = myChannelpojolist.getFull_name();
                    }
                } else {
                    if (myChannelpojolist.getChannelName() != null && !myChannelpojolist.getChannelName().equals("")) {
                        channel_name_str = myChannelpojolist.getChannelName();
                    } else {
                        channel_name_str = myChannelpojolist.getFull_name();
                    }
                }
                video_title_str = myChannelpojolist.getFavTitle();
                video_upload_time_str = myChannelpojolist.getFavTimeadded();
                video_views_str = myChannelpojolist.getFavView();
                video_desp_str = myChannelpojolist.getDescription();
                channel_icon_str = myChannelpojolist.getChannelIcon();
                video_id_str = myChannelpojolist.getVideoid();
                video_url = myChannelpojolist.getVideoURL();
                videoid = myChannelpojolist.getVideoid();
                uploadstatus = myChannelpojolist.getStatus();
                // This assignment replaces the getVideoURL value set a few lines up.
                video_url = myChannelpojolist.getVideoUrl();
                ShareVideoURl = myChannelpojolist.getSharevideo_url();
                mediaSources = myChannelpojolist.getMediaSources();
                geo_restriction = myChannelpojolist.getGeoRestriction();
                geo = myChannelpojolist.getGeo();
                if(mediaSources != null && mediaSources.size() > 0){
                    playvideourl = myChannelpojolist.getJwplayerUrl();
                }
            }else{
                // Related-video launch: no channel name is read here. channel_name is later set
                // from the "user" object of VideoDetails, and the geo fields read here are applied
                // in that same response.
                if (listtype != null && listtype.equalsIgnoreCase("Relatedvideos")) {
                    playlistitems.clear();
                    Relatedvideoslist = (FavoritesPojo)getIntent().getSerializableExtra("Relatedvideosvalue");
                    video_title_str = Relatedvideoslist.getFavTitle();
                    video_upload_time_str = Relatedvideoslist.getFavTimeadded();
                    video_views_str = Relatedvideoslist.getFavView();
                    video_desp_str = Relatedvideoslist.getDescription();
                    channel_icon_str = Relatedvideoslist.getChannelIcon();
                    video_id_str = Relatedvideoslist.getVideoid();
                    video_url = Relatedvideoslist.getVideoURL();
                    videoid = Relatedvideoslist.getVideoid();;
                    uploadstatus = Relatedvideoslist.getStatus();
                    video_url = Relatedvideoslist.getVideoUrl();
                    ShareVideoURl = Relatedvideoslist.getSharevideo_url();
                    mediaSources = Relatedvideoslist.getMediaSources();
                    geo_restriction = Relatedvideoslist.getGeoRestriction();
                    geo = Relatedvideoslist.getGeo();
                    if(mediaSources != null && mediaSources.size() > 0){
                        playvideourl = Relatedvideoslist.getJwplayerUrl();
                    }
                }else{
                    // A notification launch brings only the video id. Every other field, the
                    // sources and the player setup come from the VideoDetails response.
                    if (listtype != null && listtype.equalsIgnoreCase("FromNotifications")) {
                        videoid = getIntent().getStringExtra("videoid");
                    }
                }
            }
        }

        lnrVideocomplete = (LinearLayout) findViewById(R.id.lnrVideocomplete);
        txt_complete_video_title = (TextView) findViewById(R.id.txt_complete_video_title);
        txt_time_in_sec = (TextView) findViewById(R.id.txt_time_in_sec);
        pgr_video_status = (ProgressBar)findViewById(R.id.pgr_video_status);
        img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);
        txt_lable_name_left = (TextView) findViewById(R.id.txt_lable_name_left);
        txt_lable_name_right = (TextView)findViewById(R.id.txt_lable_name_right);
        txtvideoclose = (TextView)findViewById(R.id.txtvideoclose);
        CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, txt_time_in_sec);
        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, txt_complete_video_title);
        CommonFont.setRajdhanifont(context, CommonFont.BOLD, txt_lable_name_left);
        CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, txt_lable_name_right);
        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, txtvideoclose);
        // Both thumbnails of the end-of-video panel get the same height, converted from the dp
        // constant to pixels.
        img_left.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
        img_right.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load more comments when scrolled down to the bottom on the comments tab
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires when the bottom of the last child comes into view while scrolling
                    // down. For example, with content 2400 px tall and a viewport of 1000 px, any
                    // downward move to scrollY 1400 or more triggers it.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        // Load-more applies to the comments tab only; playerCommentsFragment is
                        // the instance created when tab 0 was last selected.
                        if (position == 0) {

                            currentpage = currentpage + 1;
                            playerCommentsFragment.loadmore();
                        }
                    }
                }
            }
        });
        lnrhideandshowplayer = (RelativeLayout) findViewById(R.id.lnrhideandshowplayer);
        lnr_videourl = (LinearLayout)findViewById(R.id.lnr_videourl);
        action_follow = (FrameLayout) findViewById(R.id.action_follow);
        action_unfollow = (FrameLayout) findViewById(R.id.action_unfollow);
        rl_videoname = (RelativeLayout) findViewById(R.id.rl_videoname);
        rytChannel = (LinearLayout) findViewById(R.id.rytChannel);
        video_title = (TextView) findViewById(R.id.video_title);
        txttag = (TextView)findViewById(R.id.txttag);
        txtcategory = (TextView)findViewById(R.id.txtcategory);
        channel_name = (TextView) findViewById(R.id.channel_name);
        channel_followers = (TextView) findViewById(R.id.channel_followers);
        video_upload_time = (TextView) findViewById(R.id.video_upload_time);
        video_views = (TextView) findViewById(R.id.video_views);
        video_desp = (TextView) findViewById(R.id.video_desp);

        lbl_report_copyright_violation = (TextView) findViewById(R.id.lbl_report_copyright_violation);
        mPlayerView = (JWPlayerView) findViewById(R.id.jwplayer);
        channel_user_img = (ImageView) findViewById(R.id.channel_user_img);
        imgvideo_restriction = (LinearLayout)findViewById(R.id.imgvideo_restriction);
        imgnovideo = (LinearLayout)findViewById(R.id.imgnovideo);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_jwplayerview);

        // Launch-time values; the VideoDetails response rewrites these views once it arrives.
        video_title.setText(video_title_str);
        channel_name.setText(channel_name_str);
        video_desp.setText(video_desp_str);
        video_upload_time.setText(video_upload_time_str);
        video_views.setText(video_views_str);
        // An empty or null description hides its view so that no blank row shows.
        if (video_desp_str != null && !video_desp_str.equals("")) {
            video_desp.setVisibility(View.VISIBLE);
        } else {
            video_desp.setVisibility(View.GONE);
        }

        lnrvideoplaylistbackground = (LinearLayout)findViewById(R.id.lnrvideoplaylistbackground);
        lnrcategory = (LinearLayout)findViewById(R.id.lnrcategory);
        lnrtags = (LinearLayout)findViewById(R.id.lnrtags);
        lnrvideoplaylist = (LinearLayout)findViewById(R.id.lnrvideoplaylist);
        rcy_view_playlist = (RecyclerView) findViewById(R.id.rcy_view_playlist);
        left_icon = (ImageView) findViewById(R.id.left_icon);
        my_listname = (TextView) findViewById(R.id.my_listname);
        txt_list_count = (TextView) findViewById(R.id.txt_list_count);
        action_desp = (TextView) findViewById(R.id.action_desp);

        // Static selection of the report list; -1 means no reason is preselected.
        ReportAbuseListAdapter.selectedPosition = -1;
        // custom dialog
        reportdialog = new Dialog(context);
        reportdialog.setCancelable(false);
        reportdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportdialog.setContentView(R.layout.viewdialog_report_abuse);
        // Set dialog background white
        reportdialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        lstreport = (ListView) reportdialog.findViewById(R.id.lstreport);

        // The three responses arrive in onTaskCompleted under the flags report_video, Update_View
        // and VideoDetails. When offline, no details load and the follower line shows 0.
        if (Utils.checkInternetConnection(this)) {
            checkapicall("GET", "report_video");
            checkapicall("GET", "Update_View");
            checkapicall("GET", "VideoDetails");
        } else {
            channel_followers.setText("0 " + getResources().getString(R.string.video_followers));
        }

        // Placeholder channel image from the launch payload; VideoDetails replaces it with the
        // owner's thumb.
        Utils.LoadPicassoImages(channel_icon_str, channel_user_img, R.drawable.profile_new);

        // Tabs are built before the player so the first fragment gets videoid, which every launch
        // path has set by now.
        setTabLayout();
        // The player surface is destroyed and created again before any listener is attached.
        mPlayerView.destroySurface();
        mPlayerView.destroyDrawingCache();
        mPlayerView.initializeSurface();
        mPlayerView.addOnFullscreenListener(this);
        mPlayerView.addOnPlayListener(new VideoPlayerEvents.OnPlayListener() {
            @Override
            public void onPlay(PlayerState playerState) {
                // A play that starts from PAUSED posts both play events every time. A play from
                // any other state posts them only while flag_playvideo is still true, once per
                // video.
                if(playerState.toString().equalsIgnoreCase("PAUSED")){
                    Utils.postAppflyersEvents(VideoPlayerActivity.this,"VideoPlayer Play Page","VideoPlayer Play Page selected","video_play");
                    Utils.postAppflyersEvents(VideoPlayerActivity.this,"VideoPlayer Play Page","VideoPlayer Play Page selected","video_"+videoid+"_play");
                }else{
                    if(flag_playvideo){
                        flag_playvideo = false;
                        Utils.postAppflyersEvents(VideoPlayerActivity.this,"VideoPlayer Play Page","VideoPlayer Play Page selected","video_play");
                        Utils.postAppflyersEvents(VideoPlayerActivity.this,"VideoPlayer Play Page","VideoPlayer Play Page selected","video_"+videoid+"_play");
                    }
                }
            }
        });
        // Every pause posts a general and a per-video pause event.
        mPlayerView.addOnPauseListener(new VideoPlayerEvents.OnPauseListener() {
            @Override
            public void onPause(PlayerState playerState) {
                Utils.postAppflyersEvents(VideoPlayerActivity.this,"VideoPlayer Play Page","VideoPlayer Play Page selected","video_pause");
                Utils.postAppflyersEvents(VideoPlayerActivity.this,"VideoPlayer Play Page","VideoPlayer Play Page selected","video_"+videoid+"_pause");
            }
        });

        // Related and notification launches skip this block; their geo rules and player setup run
        // in the VideoDetails response, once sources are known.
        if (listtype != null && (listtype.equalsIgnoreCase("Relatedvideos") || listtype.equalsIgnoreCase("FromNotifications"))) {

        } else {
            // black_list with the country found in geo shows the restriction panel. white_list
            // shows it when the country is not found. Every other case shows the no-video panel
            // only when playvideourl is empty. For example, white_list with geo "AE,SA" and
            // country "EG" is blocked.
            if(geo_restriction != null && !geo_restriction.equals("")){
                if(geo_restriction.equalsIgnoreCase("black_list")){
                    if (geo != null && !geo.equals("")){
                        if (geo.contains(CurrentCounty)){
                            imgnovideo.setVisibility(View.VISIBLE);
                            imgvideo_restriction.setVisibility(View.VISIBLE);
                            mPlayerView .setVisibility(View.GONE);
                            lnr_videourl.setVisibility(View.GONE);
                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                        }else{
                            if(playvideourl == null || playvideourl.equals("")) {
                                imgvideo_restriction.setVisibility(View.GONE);
                                imgnovideo.setVisibility(View.VISIBLE);
                                mPlayerView.setVisibility(View.GONE);
                                lnr_videourl.setVisibility(View.VISIBLE);
                                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                            }
                        }
                    }else{
                        if(playvideourl == null || playvideourl.equals("")) {
                            imgvideo_restriction.setVisibility(View.GONE);
                            imgnovideo.setVisibility(View.VISIBLE);
                            mPlayerView.setVisibility(View.GONE);
                            lnr_videourl.setVisibility(View.VISIBLE);
                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                        }
                    }
                }else if(geo_restriction.equalsIgnoreCase("white_list")){
                    if (geo != null && !geo.equals("")){
                        if(geo.contains(CurrentCounty)){
                            if(playvideourl == null || playvideourl.equals("")) {
                                imgvideo_restriction.setVisibility(View.GONE);
                                imgnovideo.setVisibility(View.VISIBLE);
                                mPlayerView.setVisibility(View.GONE);
                                lnr_videourl.setVisibility(View.VISIBLE);
                                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                            }
                        }else{
                            imgnovideo.setVisibility(View.VISIBLE);
                            imgvideo_restriction.setVisibility(View.VISIBLE);
                            mPlayerView.setVisibility(View.GONE);
                            lnr_videourl.setVisibility(View.GONE);
                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                        }
                    }else{
                        if(playvideourl == null || playvideourl.equals("")) {
                            imgvideo_restriction.setVisibility(View.GONE);
                            imgnovideo.setVisibility(View.VISIBLE);
                            mPlayerView.setVisibility(View.GONE);
                            lnr_videourl.setVisibility(View.VISIBLE);
                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                        }
                    }
                }else{
                    if(playvideourl == null || playvideourl.equals("")) {
                        imgvideo_restriction.setVisibility(View.GONE);
                        imgnovideo.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.VISIBLE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                }
            }else{
                if(playvideourl == null || playvideourl.equals("")) {
                    imgvideo_restriction.setVisibility(View.GONE);
                    imgnovideo.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.GONE);
                    lnr_videourl.setVisibility(View.VISIBLE);
                    findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                    lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                }
            }
            // The player is set up only when the checks above left it visible.
            if (mPlayerView.getVisibility() == View.VISIBLE) {
                setaddinPlayer();
            }
        }
        // These listeners are added on every launch path, including those whose player is set up
        // only later from onTaskCompleted.
        mPlayerView.addOnControlBarVisibilityListener(this);
        mPlayerView.addOnTimeListener(this);
        mPlayerView.addOnLevelsListener(this);
        mPlayerView.addOnCompleteListener(this);
        mPlayerView.addOnLevelsChangedListener(this);
        initilizeButton();

        // List launches get the quality sheet now; related and notification launches get it in the
        // VideoDetails response.
        if (listtype != null && (listtype.equalsIgnoreCase("Relatedvideos") || listtype.equalsIgnoreCase("FromNotifications"))) {

        } else {
            doBottomSheet();
        }
    }

    /**
     * Builds a one-item playlist from playvideourl and mediaSources, adds a language-specific VAST
     * pre-roll break, then sets up the player and starts playback. It is called only while the
     * player view is visible, either from onCreate or from the VideoDetails response.
     */
    private void setaddinPlayer() {

        List<PlaylistItem> playlist = new ArrayList<>();
        // Each mp4 rendition goes to the player as a source, so it offers one quality per rendition.
        // The main file stays the first source: the Home and See all lists leave it out of theirs.
        List<MediaSource> sources = new ArrayList<>();
        // An "Auto" entry for playvideourl goes first only when it differs from the first
        // rendition's file. With a main URL plus 720p and 360p renditions the sources become Auto,
        // 720p, 360p; if the main URL equals the 720p file they stay 720p, 360p.
        if (!mediaSources.isEmpty() && !playvideourl.equals(mediaSources.get(0).get("file"))) {
            sources.add(new MediaSource.Builder().file(playvideourl).label("Auto").build());
        }
        for (HashMap<String, String> source : mediaSources) {
            sources.add(new MediaSource.Builder().file(source.get("file")).label(source.get("label")).build());
        }
        // With no renditions the item is built from the URL alone, so no quality choices are
        // offered.
        final PlaylistItem video = sources.isEmpty() ? new PlaylistItem(playvideourl) : new PlaylistItem.Builder().file(playvideourl).sources(sources).build();
        playlist.add(video);
        Ad ad;
        // The language check ignores case, so "AR" here matches the "ar" used in the rest of the
        // activity. Arabic gets one ad tag and every other language the other.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("AR")){
            ad = new Ad(AdSource.VAST, "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_AD_NETWORK_CODE/APP-AR-VID-VAST&cust_params=ar-cid%3D%26ar-section%3D&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
        }else{
            ad = new Ad(AdSource.VAST, "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_AD_NETWORK_CODE/APP-EN-VID-VAST&cust_params=en-section%3D%26en-cid%3D&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
        }
        // The "pre" offset places the ad break before the video starts.
        AdBreak adBreak = new AdBreak("pre", ad);
        adSchedule.add(adBreak);

        // Offline, only a message is shown and the player is not set up, so the view stays empty
        // until the screen is reopened.
        if (Utils.checkInternetConnection(this)) {
            Advertising advertising = new Advertising(AdSource.VAST, adSchedule);
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .playlist(playlist)
                    .advertising(advertising)
                    .build();
            // The config is applied before the skin and play calls, so playback starts as soon as
            // setup is done.
            mPlayerView.setup(playerConfig);
            mPlayerView.setSkin(Skin.BEELDEN);
            mPlayerView.play();
        }else{
            Utils.showSanckyMessage(((Activity) context), getResources().getString(R.string.offline_msg));
        }
    }

    /**
     * Starts a BackgroundTask by name. For the three GET names apitype is the HTTP method, but for
     * the delete names it is a query string appended to user_videos and sent with DELETE. For
     * example, "?type=likes&user_id=7&video_id=42" gives
     * user_videos?type=likes&user_id=7&video_id=42. An unknown name sends nothing.
     */
    private void checkapicall(String apitype, String apiname) {

        if (apiname.equalsIgnoreCase("Update_View")) {
            BackgroundTask btplaylists = new BackgroundTask(this, this, apiname, false);
            btplaylists.execute(apitype, getResources().getString(R.string.common_list_api) + "video/update_views?video_id=" + videoid, apiname);
        }else if (apiname.equalsIgnoreCase("report_video")) {
            BackgroundTask btplaylists = new BackgroundTask(this, this, apiname, false);
            btplaylists.execute(apitype,getResources().getString(R.string.common_list_api) + "video/reason_codes", apiname);
        }else if (apiname.equalsIgnoreCase("VideoDetails")) {
            // Related and notification launches pass true as the fourth BackgroundTask argument
            // for VideoDetails; list launches pass false. The URL is the same.
            if (listtype != null && (listtype.equalsIgnoreCase("Relatedvideos") || listtype.equalsIgnoreCase("FromNotifications"))) {
                BackgroundTask btplaylists = new BackgroundTask(this, this, apiname, true);
                btplaylists.execute(apitype, getResources().getString(R.string.common_list_api) + "video?id=" + videoid+ "&user_id=" + user_id, apiname);
            }else{
                BackgroundTask btplaylists = new BackgroundTask(this, this, apiname, false);
                btplaylists.execute(apitype, getResources().getString(R.string.common_list_api) + "video?id=" + videoid + "&user_id=" + user_id, apiname);
            }
        }else if (apiname.equalsIgnoreCase("delete_watch_later") || apiname.equalsIgnoreCase("delete_like") || apiname.equalsIgnoreCase("delete_favourites")) {
            BackgroundTask btname = new BackgroundTask(this, this, apiname, false);
            btname.execute(ApiConstants.DELETE,getResources().getString(R.string.common_user_url) + "user_videos" + apitype, apiname);
        }
    }

    /**
     * Reapplies the saved locale, then keeps the player's fullscreen state matched to the
     * orientation while the player is on screen: portrait leaves fullscreen and landscape enters
     * it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
        if (mPlayerView != null && mPlayerView.isShown()) {
            System.out.println("mPlayerView isShown");
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Set to Portrait mode when back configuration changes to portrait
                if (mPlayerView.getFullscreen())
                    mPlayerView.setFullscreen(false, true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Set to Full Screen mode when back configuration changes to landscape
                if (!mPlayerView.getFullscreen())
                    mPlayerView.setFullscreen(true, true);
            }
        }
    }

    /**
     * The player resumes before super. A countdown that onPause cancelled is restarted here from
     * timerfinised, and the share button goes back to grey after being highlighted on tap.
     */
    @Override
    protected void onResume() {
        mPlayerView.onResume();
        super.onResume();
        if (Utils.myCountDownTimer != null) {
            playNextVideo((int) timerfinised);
        }
        if (btn_share != null) {
            btn_share.setTextColor(getResources().getColor(R.color.app_gray_70));
            btn_share.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_share_grey, 0, 0);
        }
        Log.e("timerfinised--", String.valueOf(timerfinised));
        // This activity receives connectivity callbacks while it is in front, through
        // onNetworkConnectionChanged.
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        // The countdown timer is cancelled but not nulled, which is how onResume knows to restart
        // it.
        mPlayerView.onPause();
        if (Utils.myCountDownTimer != null)
            Utils.myCountDownTimer.cancel();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // The player is resumed on restart as well, ahead of the onResume that follows.
        mPlayerView.onResume();
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        // Unlike onPause, the countdown is also nulled here, and the static fragment flags are
        // reset for the next player screen.
        mPlayerView.onDestroy();
        if (Utils.myCountDownTimer != null) {
            Utils.myCountDownTimer.cancel();
            Utils.myCountDownTimer = null;
        }
        Utils.CommentsviewCreated = false;
        Utils.RelatedVideociewcreated = false;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish slides the screen down. The countdown's finish overrides this right after
        // with overridePendingTransition(0, 0).
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back in fullscreen leaves fullscreen and skips super for that press, so the activity
        // stays open. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPlayerView.getFullscreen()) {
            mPlayerView.setFullscreen(false, true);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        // Hide the ActionBar in full screen mode
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (fullscreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        // In fullscreen the coordinator stops fitting system windows, so the player can extend
        // under the status and navigation bars.
        mCoordinatorLayout.setFitsSystemWindows(!fullscreen);
    }

    @Override
    public void onBackPressed() {

        // The countdown is cancelled first so that a pending auto-play cannot start the next video
        // after back is pressed.
        if (Utils.myCountDownTimer != null){
            Utils.myCountDownTimer.cancel();
            Utils.myCountDownTimer = null;
        }

        // Back steps through the screen's layers: first it dismisses the end-of-video panel and
        // shows the player, then it collapses an expanded quality sheet, and only after that it
        // leaves the activity.
        if (lnrVideocomplete != null && lnrVideocomplete.isShown()) {
            mPlayerView.setVisibility(View.VISIBLE);
            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
            lnrVideocomplete.setVisibility(View.GONE);
            imgnovideo.setVisibility(View.GONE);
        }else{
            if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Shows the bottom sheet and attaches its behavior; the callbacks are empty. The list gets a
     * layout manager here, and onLevels supplies its adapter. It runs once per launch, from
     * onCreate or from the VideoDetails response.
     */
    public void doBottomSheet() {
        View bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheet.setVisibility(View.VISIBLE);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {



            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        recyclerViewbottomadapter = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewbottomadapter.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Binds the action views. Most share one OnClick class, which tells them apart by comparing
     * the clicked view with the fields, so these fields must be assigned before any click arrives.
     */
    public void initilizeButton() {
        btn_like = (Button) findViewById(R.id.btn_like);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_watch_later = (Button) findViewById(R.id.btn_watch_later);
        btn_addToPlaylist = (Button) findViewById(R.id.addToPlaylist);
        player_settings = (ImageView) findViewById(R.id.player_settings);
        btn_arrow_down = (ImageView) findViewById(R.id.btn_arrow_down);
        player_list = (ImageView) findViewById(R.id.player_list);
        lnrhidefollow=(LinearLayout) findViewById(R.id.lnrhidefollow);
        player_list.setOnClickListener(btn_addToPlaylist_Clicked);
        btn_addToPlaylist.setOnClickListener(btn_addToPlaylist_Clicked);
        player_settings.setOnClickListener(btn_player_settings_Clicked);
        btn_arrow_down.setOnClickListener(btn_btn_arrow_down_Clicked);
        btn_watch_later.setOnClickListener(new OnClick());
        btn_like.setOnClickListener(new OnClick());
        btn_share.setOnClickListener(new OnClick());
        rl_videoname.setOnClickListener(new OnClick());
        action_desp.setOnClickListener(new OnClick());
        action_follow.setOnClickListener(new OnClick());
        action_unfollow.setOnClickListener(new OnClick());

        txtvideoclose.setOnClickListener(new OnClick());
        img_left.setOnClickListener(new OnClick());
        img_right.setOnClickListener(new OnClick());
        rytChannel.setOnClickListener(new OnClick());
        lnrcategory.setOnClickListener(new OnClick());
        lbl_report_copyright_violation.setOnClickListener(new OnClick());
    }

    /**
     * The down arrow follows the same steps as the back button.
     */
    private View.OnClickListener btn_btn_arrow_down_Clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Builds the settings popup each time it opens. Quality is listed only when levels are known,
     * edit only when the logged-in user owns the channel, and report only when reasons have
     * loaded. Chosen items are matched by their title text.
     */
    private View.OnClickListener btn_player_settings_Clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopupMenu popup = new PopupMenu(VideoPlayerActivity.this, v);
            strReporttype = "";
            strReportid = "";
            popup.getMenuInflater().inflate(R.menu.playersettingmenu, popup.getMenu());
            // qualityLevels and mAdapter are filled together in onLevels, so the quality item is
            // offered only when the sheet's adapter exists.
            if (qualityLevels.size() > 0) {
                popup.getMenu().findItem(R.id.menu_video_quality).setVisible(true);
            } else {
                popup.getMenu().findItem(R.id.menu_video_quality).setVisible(false);
            }

            if (user_id.equals("")) {
                popup.getMenu().findItem(R.id.menu_edit_video).setVisible(false);
            } else {
                // followers_userid stays empty until VideoDetails answers, so the edit item is
                // hidden until then.
                if (followers_userid.equalsIgnoreCase(user_id)) {
                    popup.getMenu().findItem(R.id.menu_edit_video).setVisible(true);
                } else {
                    popup.getMenu().findItem(R.id.menu_edit_video).setVisible(false);
                }
            }

            if(Utils.ReportPojoList == null || Utils.ReportPojoList.size() == 0){
                 popup.getMenu().findItem(R.id.menu_report_video).setVisible(false);
            }

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (Utils.checkInternetConnection(context)) {
                        // Items are told apart by comparing their titles with string resources, so
                        // the menu titles must use those same strings.
                        if (item.getTitle().equals(getResources().getString(R.string.string_report_video))) {
                            // The player pauses while the report dialog is open. The close button
                            // or the post_report response resumes it.
                            mPlayerView.onPause();
                            ReportAbuseListAdapter.selectedPosition = -1;
                            reportdialog.show();
                            ImageView dialog_close = (ImageView) reportdialog.findViewById(R.id.dialog_close);
                            Button action_save_changes = (Button) reportdialog.findViewById(R.id.action_save_changes);
                            // The dialog's listeners are set again each time it opens, replacing
                            // the previous ones.
                            action_save_changes.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // A report is sent only after a reason has been picked in the
                                    // list, which sets strReportid through onDataChanged.
                                    if (strReportid != null && !strReportid.equals("")) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("user_id", user_id);
                                            jsonObject.put("video_id", videoid);
                                            jsonObject.put("reason_id", strReportid);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        CallServerDetails("post_report", jsonObject.toString(), "POST");
                                    }else{
                                        Utils.showSanckyMessage(VideoPlayerActivity.this,getResources().getString(R.string.please_select_reaseon));
                                    }
                                }
                            });
                            dialog_close.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    mPlayerView.onResume();
                                    reportdialog.dismiss();
                                }
                            });

                        } else if (item.getTitle().equals(getResources().getString(R.string.string_set_video_quality))) {
                            // The quality item toggles the sheet. Opening it first updates the
                            // adapter with Currentquality so the active level is marked.
                            if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                mAdapter.updateQuality(Currentquality);
                                mAdapter.notifyDataSetChanged();
                                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            } else {
                                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            }
                        } else if (item.getTitle().equals(getResources().getString(R.string.string_edit_video))) {
                            // Edit passes the launch payload under "videolist": the home pojo
                            // matching the category, Relatedvideoslist for related launches, or
                            // myChannelpojolist otherwise.
                            Intent intent = new Intent(context,UploadVideoActivity.class);
                            if(getIntent().getStringExtra(AppConstants.response_category) != null){
                                if (getIntent().getStringExtra(AppConstants.response_category).equalsIgnoreCase(getResources().getString(R.string.title_editorPicks))) {
                                    intent.putExtra("videolist",editorPicksHomePojo);
                                    intent.putExtra("pojotype",getResources().getString(R.string.title_editorPicks));
                                } else if (getIntent().getStringExtra(AppConstants.response_category).equalsIgnoreCase(getResources().getString(R.string.menu_trending))) {
                                    intent.putExtra("videolist",trendingPojo);
                                    intent.putExtra("pojotype",getResources().getString(R.string.menu_trending));
                                } else if (getIntent().getStringExtra(AppConstants.response_category).equalsIgnoreCase(getResources().getString(R.string.title_recently_uploaded))) {
                                    intent.putExtra("videolist",recentlyUploadedPojo);
                                    intent.putExtra("pojotype",getResources().getString(R.string.title_recently_uploaded));
                                } else if (getIntent().getStringExtra(AppConstants.response_category).equalsIgnoreCase(getResources().getString(R.string.title_recommended))) {
                                    intent.putExtra("videolist",recommendedPojo);
                                    intent.putExtra("pojotype",getResources().getString(R.string.title_recommended));
                                }
                            }else{
                                if (listtype != null && listtype.equalsIgnoreCase("Relatedvideos")) {
                                    intent.putExtra("videolist",Relatedvideoslist);
                                    intent.putExtra("pojotype","EditVideo");
                                }else{
                                    intent.putExtra("videolist",myChannelpojolist);
                                    intent.putExtra("pojotype","EditVideo");
                                }
                            }
                            intent.putExtra("type","EditVideo");
                            startActivity(intent);
                        }else{
                            // Any other item only shows a snack with its title followed by the
                            // "clicked" text.
                            Snacky.builder().setBackgroundColor(getResources().getColor(R.color.app_text_black)).setActivty(VideoPlayerActivity.this).setText(item.getTitle()+" "+
                                    getResources().getString(R.string.string_clicked)).setDuration(-1).success().show();
                        }
                    } else {
                        Utils.showSanckyMessage(((Activity) context), getResources().getString(R.string.offline_msg));
                    }
                    return true;
                }
            });

            popup.show();
        }
    };

    /**
     * Notification launches open on the comments tab and every other launch on related. addTab
     * with true selects the tab before the listener is attached, so the colours and the first
     * fragment are set by hand here.
     */
    public void setTabLayout() {
        tabs = (TabLayout) findViewById(R.id.tabs);

        if (listtype != null && listtype.equalsIgnoreCase("FromNotifications")) {
            tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.video_comments)), true);
            tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.video_related)));
            settabtextcolor("select",0);
            settabtextcolor("unselect",1);
            setCurrentTabFragment(0);
        } else {
            tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.video_comments)));
            tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.video_related)), true);
            settabtextcolor("select",1);
            settabtextcolor("unselect",0);
            setCurrentTabFragment(1);

        }

        // Tab changes recolour the old and new titles, and a selection recreates that tab's
        // fragment.
        tabs.setAnimation(null);
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        Utils.CommentsviewCreated = false;
        Utils.RelatedVideociewcreated = false;
    }

    /**
     * Reaches the tab's title through the support TabLayout's own view order: child 0 is the tab
     * strip, and each tab view is a LinearLayout whose child 1 is the TextView.
     */
    private void settabtextcolor(String type,int position){
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        LinearLayout tabViewChild1 = (LinearLayout)  vg.getChildAt(position);
        TextView tabTextView = (TextView) tabViewChild1.getChildAt(1);
        if(type.equalsIgnoreCase("select")) {
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
            CommonFont.setRajdhanifont(context, CommonFont.BOLD, tabTextView);
        }else{
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.app_text_black));
            CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, tabTextView);
        }
    }

    /**
     * Every selection makes a new fragment instance and resets the page counter. Tab 0 also sets
     * position to 0, which turns on load-more in the scroll listener.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                position=0;
                currentpage = 1;
                playerCommentsFragment = new PlayerCommentsFragment();
                replaceFragment(playerCommentsFragment);
                break;
            case 1:
                position=1;
                currentpage = 1;
                relatedVideosFragment = new RelatedVideosFragment();
                replaceFragment(relatedVideosFragment);
                break;
        }
    }

    /**
     * Passes videoid to the fragment under the "videoid" key and swaps it into frame_container
     * without a transition.
     */
    public void replaceFragment(Fragment fragment) {
        Bundle bundlerelated = new Bundle();
        bundlerelated.putString("videoid",videoid);
        fragment.setArguments(bundlerelated);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    /**
     * Shows the custom channel-video menu, with the favourite icon set from is_favourite. Online
     * and logged-in users can open the playlist dialog with the player paused, add to favourites,
     * or remove an existing favourite with a DELETE through checkapicall.
     */
    private View.OnClickListener btn_addToPlaylist_Clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            com.midador.sport360tv.common.PopupMenu popup = new com.midador.sport360tv.common.PopupMenu(VideoPlayerActivity.this, R.layout.menu_channel_video, 4);
            popup.Setvisibility("VideoPlayer");
            popup.SetFavicon(is_favourite);
            popup.showLocation(v);
            popup.setOnItemClickListener(new com.midador.sport360tv.common.PopupMenu.OnItemClickListener() {
                @Override
                public void onClick(int menuid, String menutitle) {
                    if (Utils.checkInternetConnection(context)) {
                        if (sessionManager.isLoggedIn()) {
                            if (menutitle.equals(getResources().getString(R.string.string_playlists))) {
                                mPlayerView.onPause();
                                videoPlayListDialog = new VideoPlayListDialog(VideoPlayerActivity.this, VideoPlayerActivity.this, videoid);
                                videoPlayListDialog.show();
                            } else if (menutitle.equals(getResources().getString(R.string.string_favorites))) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("type", "favorites");
                                    jsonObject.put("flag", "1");
                                    jsonObject.put("user_id", user_id);
                                    jsonObject.put("video_id", videoid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                CallServerDetails("favorites", jsonObject.toString(), "POST");
                            } else if (menutitle.equals(getResources().getString(R.string.string_added_to_favourites))) {
                                // The delete request is built as a query string that checkapicall
                                // appends to the user_videos URL.
                                String url = "?type=favorites&user_id=" + user_id + "&video_id=" + videoid;
                                checkapicall(url, "delete_favourites");
                            }
                        } else {
                            Utils.goLoginIntent(context);
                        }
                    } else {
                        Utils.showSanckyMessage(((Activity) context), getResources().getString(R.string.offline_msg));
                    }
                }
            });
        }
    };

    /**
     * Shares the title and share URL the way the share button does, but with no connectivity check
     * and no highlight.
     */
    public void Share(View v){
        Utils.ShareLink(VideoPlayerActivity.this,video_title_str, ShareVideoURl);
    }

    /**
     * One click handler shared by many views; it picks the action by comparing the clicked view
     * with the activity's fields.
     */
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(v == lbl_report_copyright_violation){
                mPlayerView.onPause();
                copyRightDialog =new  CopyRightDialog(VideoPlayerActivity.this,videoid, VideoPlayerActivity.this,"report");
                copyRightDialog.setCancelable(false);
                copyRightDialog.show();
            }else if (v == action_desp) {
                // The description toggle runs through the handler after 150 ms instead of at once.
                handler.postDelayed(runnable, 150);

            }else if (v == rl_videoname) {
                // Shows or hides the saved-playlist list and turns the arrow to match it, 180
                // degrees when open and 0 when closed.
                if (rcy_view_playlist.isShown()) {
                    left_icon.animate().rotation(0).start();
                    rcy_view_playlist.setVisibility(View.GONE);
                } else {
                    left_icon.animate().rotation(180).start();
                    rcy_view_playlist.setVisibility(View.VISIBLE);
                }
            } else if (v == btn_watch_later) {
                if (Utils.checkInternetConnection(context)) {
                    if (sessionManager.isLoggedIn()) {
                        // Watch later toggles by state: "1" sends a DELETE, and anything else
                        // POSTs an add with flag "1". The response updates is_watch_later and the
                        // button.
                        if (is_watch_later.equalsIgnoreCase("1")) {
                            String url = "?type=watch_later&user_id=" + user_id + "&video_id=" + videoid;
                            checkapicall(url, "delete_watch_later");
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            CallServerDetails("watch_later", jsonObject.toString(), "POST");
                        }
                    } else {
                        Utils.goLoginIntent(context);
                    }
                } else {
                    Utils.showSanckyMessage(((Activity) context), getResources().getString(R.string.offline_msg));
                }
            } else if (v == btn_like) {
                if (Utils.checkInternetConnection(context)) {
                    if (sessionManager.isLoggedIn()) {
                        // Like toggles the same way, by is_liked.
                        if (is_liked.equalsIgnoreCase("1")) {
                            String url = "?type=likes&user_id=" + user_id + "&video_id=" + videoid;
                            checkapicall(url, "delete_like");
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "likes");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            CallServerDetails("likes", jsonObject.toString(), "POST");
                        }
                    } else {
                        Utils.goLoginIntent(context);
                    }
                } else {
                    Utils.showSanckyMessage(((Activity) context), getResources().getString(R.string.offline_msg));
                }
            } else if (v == btn_share) {
                if (Utils.checkInternetConnection(context)) {
                    // The share button is highlighted when tapped, and onResume turns it grey
                    // again when the screen comes back.
                    btn_share.setTextColor(getResources().getColor(R.color.footer_select));
                    btn_share.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_share_selected, 0, 0);
                    Utils.ShareLink(VideoPlayerActivity.this,video_title_str, ShareVideoURl);
                } else {
                    Utils.showSanckyMessage(((Activity) context), getResources().getString(R.string.offline_msg));
                }
            } else if (v == action_follow) {
                if (Utils.checkInternetConnection(context)) {
                    if (sessionManager.isLoggedIn()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Follow and unfollow send the same body: flag 0 when already
                            // following and 1 otherwise, with user_id as the channel owner and
                            // follower_id as the viewer. The follow_User response flips the state.
                            if (is_user_follow.equalsIgnoreCase("1")) {
                                jsonObject.put("flag", "0");
                            } else {
                                jsonObject.put("flag", "1");
                            }
                            jsonObject.put("user_id", followers_userid);
                            jsonObject.put("follower_id", user_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CallServerDetails("follow_User", jsonObject.toString(), "POST");
                    } else {
                        Utils.goLoginIntent(context);
                    }
                } else {
                    Utils.showSanckyMessage(((Activity) context), getResources().getString(R.string.offline_msg));
                }
            } else if (v == action_unfollow) {
                if (Utils.checkInternetConnection(context)) {
                    if (sessionManager.isLoggedIn()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            if (is_user_follow.equalsIgnoreCase("1")) {
                                jsonObject.put("flag", "0");
                            } else {
                                jsonObject.put("flag", "1");
                            }
                            jsonObject.put("user_id", followers_userid);
                            jsonObject.put("follower_id", user_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CallServerDetails("follow_User", jsonObject.toString(), "POST");
                    } else {
                        Utils.goLoginIntent(context);
                    }
                } else {
                    Utils.showSanckyMessage(((Activity) context), getResources().getString(R.string.offline_msg));
                }
            }else if(v == img_left) {

                // The countdown is cancelled before opening the first related video so that it
                // cannot also fire. The new activity replaces this one.
                if (Utils.myCountDownTimer != null){
                    Utils.myCountDownTimer.cancel();
                    Utils.myCountDownTimer = null;
                }
                if (Utils.RelatedVideosList.size() > 0) {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("Relatedvideosvalue",Utils.RelatedVideosList.get(0));
                    intent.putExtra("MyChanneltype","Relatedvideos");
                    startActivity(intent);
                    finish();
                }
            }else if(v == img_right) {

                if (Utils.myCountDownTimer != null){
                    Utils.myCountDownTimer.cancel();
                    Utils.myCountDownTimer = null;
                }

                // The right thumbnail opens the second related video, and only when at least two
                // exist.
                if (Utils.RelatedVideosList.size() > 1) {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("Relatedvideosvalue",Utils.RelatedVideosList.get(1));
                    intent.putExtra("MyChanneltype","Relatedvideos");
                    startActivity(intent);
                    finish();
                }
            }else if (v == rytChannel) {
                // Opens the owner's channel once VideoDetails has supplied the owner id.
                if (followers_userid != null && !followers_userid.equals("")) {
                    Intent intent = new Intent(context, ChannelActivity.class);
                    intent.putExtra("channeltype","withoutvalue");
                    intent.putExtra("listtype","VideodetailsPage");
                    intent.putExtra("followers_userid", followers_userid);
                    startActivity(intent);
                }
            }else if (v == lnrcategory) {
                // Opens the category listing once cat_id is known, cancelling any countdown first.
                if (Video_cat_id != null && !Video_cat_id.equals("")) {
                    if (Utils.myCountDownTimer != null){
                        Utils.myCountDownTimer.cancel();
                        Utils.myCountDownTimer = null;
                    }
                    Intent intent = new Intent(context, DetailViewActivity.class);
                    intent.putExtra("doAPIStr","Video_cat_id");
                    intent.putExtra("cat_name", category_name);
                    intent.putExtra("isAPI", true);
                    intent.putExtra(context.getResources().getString(R.string.param),Video_cat_id);
                    context.startActivity(intent);
                }
            } else if(v == txtvideoclose){
                if (Utils.myCountDownTimer != null){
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
     * Called by the quality sheet. position indexes qualityLevels, the same list the adapter
     * shows.
     */
    @Override
    public void onItemClick(int position) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mPlayerView.setCurrentQuality(position);
        Currentquality = qualityLevels.get(position).toString();
    }

    @Override
    public void onLevels(List<QualityLevel> list) {
        qualityLevels = new ArrayList<>();
        System.out.println("addOnLevelsListener--" + list.toString());
        if (list.size() > 0) {
            if (!list.get(0).toString().equalsIgnoreCase("0")) {

                qualityLevels.clear();
                qualityLevels.addAll(list);

                Currentquality = list.get(0).toString();
                mAdapter = new BottomItemAdapter(this, Currentquality, qualityLevels, this);
                recyclerViewbottomadapter.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void onLevelsChanged(int i) {
        System.out.println("onLevelsChanged--" + i);
        if (qualityLevels.size() > 0) {
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            Currentquality = qualityLevels.get(i).toString();
        }
    }

    @Override
    public void onControlBarVisibilityChanged(ControlBarVisibilityEvent controlBarVisibilityEvent) {
        if (controlBarVisibilityEvent.isVisible()) {
            findViewById(R.id.video_settings_menu).setVisibility(View.GONE);
        } else {
            if(mPlayerView.getFullscreen()){
                findViewById(R.id.video_settings_menu).setVisibility(View.GONE);
            }else{
                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One handler serves every request, told apart by flag. All parsing sits in one try block, so
     * a missing key or malformed JSON stops that branch part way and is only logged, except that
     * the favorites and watch_later adds also show their generic error. Fields assigned before the
     * failure keep their new values.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {

        try {
            if (flag.equalsIgnoreCase("favorites")) {
                // The cached Mylist_favorites string is emptied before parsing, so it is emptied
                // whether or not the add succeeds.
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                // status is compared as the string "true". On failure a non-empty message from the
                // server other than "null" is shown, else the generic error.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    is_favourite = "1";
                    Utils.showMessagewithWatchLater(((Activity) context), getResources().getString(R.string.popmenu_goto_fav), getResources().getString(R.string.popmenu_added_to_fav), "Favorites");
                } else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                    Utils.showSanckyMessage(((Activity) context), message);
                } else {
                    Utils.showSanckyMessage(VideoPlayerActivity.this, context.getResources().getString(R.string.favorites_error));
                }
            } else if (flag.equalsIgnoreCase("watch_later")) {
                // Same pattern as favorites, and on success the watch-later button is also
                // highlighted.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    is_watch_later = "1";
                    btn_watch_later.setTextColor(getResources().getColor(R.color.footer_select));
                    btn_watch_later.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_watch_later_selected, 0, 0);
                    Utils.showMessagewithWatchLater(((Activity) context), getResources().getString(R.string.popmenu_goto_watchlater), getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");
                } else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                    Utils.showSanckyMessage(((Activity) context), message);
                } else {
                    Utils.showSanckyMessage(VideoPlayerActivity.this, context.getResources().getString(R.string.watch_later_error));
                }
            } else if (flag.equalsIgnoreCase("likes")) {
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    is_liked = "1";
                    btn_like.setTextColor(getResources().getColor(R.color.footer_select));
                    btn_like.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_like_selected, 0, 0);
                    Utils.showSanckyMessage(VideoPlayerActivity.this, getResources().getString(R.string.video_like_msg));
                } else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                    Utils.showSanckyMessage(((Activity) context), message);
                } else {
                    Utils.showSanckyMessage(VideoPlayerActivity.this, jsonObject.getString("message"));
                }
            }else if (flag.equalsIgnoreCase("report_video")) {
                // The selection is cleared before the new reasons replace the static list. Each
                // reason is a plain string in "reasons", stored as a pojo Name.
                strReporttype = "";
                strReportid = "";
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("reasons");
                    Utils.ReportPojoList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ReportAbuseListPojo reportPojo = new ReportAbuseListPojo();
                        reportPojo.Name = jsonArray.getString(i);
                        Utils.ReportPojoList.add(reportPojo);
                    }
                    lstreport.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    reportAdapter = new ReportAbuseListAdapter("video", context, Utils.ReportPojoList, this);
                    lstreport.setAdapter(reportAdapter);
                }
            }else if (flag.equalsIgnoreCase("VideoDetails")) {
                 // Rewrites the details from the server, sets the like, watch-later and follow
                 // state, and on related and notification launches builds the sources and sets up
                 // the player. It then refreshes the related list and the end-panel thumbnails.
                 JSONObject jsonObject = new JSONObject(values);

                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONObject jsresults = jsonObject.getJSONObject("results");
                    String tags = Utils.replaceQuotinstring(jsresults.getString("tags"));
                    // created is converted to local time, then to a relative "time ago" text.
                    video_upload_time_str= Utils.getTimeAgo(context,Utils.converttoCurrenttime(jsresults.getString("created")));
                    video_desp_str = Utils.replaceQuotinstring(jsresults.getString("description"));
                    video_title_str = Utils.replaceQuotinstring(jsresults.getString("title"));
                    Video_cat_id = jsresults.getString("cat_id");
                    video_views_str = jsresults.getString("views")+" "+getResources().getString(R.string.string_views);
                    Comments_Count = jsresults.getString("comments_count");
                    // User_video_status is optional. Without it the flags keep their current
                    // values, and an empty value reads as not set below.
                    if (jsresults.has("User_video_status")) {
                        JSONObject jsuservideo = jsresults.getJSONObject("User_video_status");
                        is_watch_later=jsuservideo.getString("is_watch_later");
                        is_favourite=jsuservideo.getString("is_favourite");
                        is_liked=jsuservideo.getString("is_liked");
                        if (jsuservideo.has("is_user_follow")) {
                            is_user_follow=jsuservideo.getString("is_user_follow");
                        }
                    }
                    if (jsresults.has("user")) {
                        JSONObject jsuser = jsresults.getJSONObject("user");
                        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                            followers_thumb = jsuser.getString("thumb_ar");
                        }else{
                            followers_thumb = jsuser.getString("thumb");
                        }
                        followers_count = jsuser.getString("followers_count");
                        followers_userid = jsuser.getString("userid");
                        boolean ARlaungage = LocaleHelper.getLanguage(context).equalsIgnoreCase("ar");
                        // The owner name falls back from the Arabic channel name (Arabic UI only)
                        // to channel_name and then to full_name, skipping empty values.
                        if (jsuser.getString("channel_name_ar") != null & ARlaungage && !jsuser.getString("channel_name_ar").equals("")) {
                            followers_full_name = Utils.replaceQuotinstring(jsuser.getString("channel_name_ar"));
                        } else {
                            if (jsuser.getString("channel_name") != null && !jsuser.getString("channel_name").equals("")) {
                                followers_full_name = Utils.replaceQuotinstring(jsuser.getString("channel_name"));
                            } else {
                                followers_full_name = Utils.replaceQuotinstring(jsuser.getString("full_name"));
                            }
                        }
                    }
                    // The category is parsed in its own try, so a missing category leaves
                    // category_name as it was without aborting the rest of the branch.
                    try {
                        JSONObject jscategory = jsresults.getJSONObject("category");
                        category_name = Utils.replaceQuotinstring(jscategory.getString("name"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    txttag.setText(tags);
                    txtcategory.setText(category_name);
                    channel_name.setText(followers_full_name);
                    video_title.setText(video_title_str);
                    video_desp.setText(video_desp_str);
                    video_upload_time.setText(video_upload_time_str);
                    video_views.setText(video_views_str);
                    channel_followers.setText(followers_count + " " + getResources().getString(R.string.video_followers));
                    if (video_desp_str != null && !video_desp_str.equals("")) {
                        video_desp.setVisibility(View.VISIBLE);
                    } else {
                        video_desp.setVisibility(View.GONE);
                    }
                    // The comments tab title gets the server's comment count appended, for example
                    // "Comments 12".
                    tabs.getTabAt(0).setText(getResources().getString(R.string.video_comments) +" "+Comments_Count);
                    Utils.LoadPicassoImages(followers_thumb, channel_user_img, R.drawable.profile_new);

                    // Tags and category rows are hidden when empty or the text "null"; this branch
                    // does not show them again.
                    if(tags == null || tags.equals("") || tags.equalsIgnoreCase("null")){
                        lnrtags.setVisibility(View.GONE);
                    }

                    if(category_name == null || category_name.equals("") || category_name.equalsIgnoreCase("null")){
                        lnrcategory.setVisibility(View.GONE);
                    }

                    if (is_liked.equalsIgnoreCase("1")) {
                        btn_like.setTextColor(getResources().getColor(R.color.footer_select));
                        btn_like.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_like_selected, 0, 0);
                    } else {
                        btn_like.setTextColor(getResources().getColor(R.color.app_gray_70));
                        btn_like.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_like_grey, 0, 0);
                    }

                    if (is_watch_later.equalsIgnoreCase("1")) {
                        btn_watch_later.setTextColor(getResources().getColor(R.color.footer_select));
                        btn_watch_later.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_watch_later_selected, 0, 0);
                    } else {
                        btn_watch_later.setTextColor(getResources().getColor(R.color.app_gray_70));
                        btn_watch_later.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_watchlater_grey, 0, 0);
                    }

                    // The buttons follow is_user_follow, and both are hidden when the viewer owns
                    // the channel.
                    if (is_user_follow.equalsIgnoreCase("1")) {
                        action_unfollow.setVisibility(View.VISIBLE);
                        action_follow.setVisibility(View.GONE);
                        if (followers_userid.equalsIgnoreCase(user_id)) {
                            action_follow.setVisibility(View.GONE);
                            action_unfollow.setVisibility(View.GONE);
                        }
                    } else {
                        action_unfollow.setVisibility(View.GONE);
                        action_follow.setVisibility(View.VISIBLE);
                        if (followers_userid.equalsIgnoreCase(user_id)) {
                            action_follow.setVisibility(View.GONE);
                            action_unfollow.setVisibility(View.GONE);
                        }
                    }

                    // Only related and notification launches take their share link and sources
                    // from this response.
                    if (listtype != null && (listtype.equalsIgnoreCase("Relatedvideos") || listtype.equalsIgnoreCase("FromNotifications"))) {

                        // The launch item carries no share link on these paths.
                        ShareVideoURl = jsresults.getString("video_url");
                        mediaSources = new ArrayList<>();
                        JSONArray mediaArray = jsresults.getJSONArray("sources");
                        if (mediaArray != null) {

                            try{
                                // The main URL is the first source's file, whatever its type. If
                                // it cannot be read, playvideourl keeps its previous value.
                                playvideourl = mediaArray.getJSONObject(0).getString("file");
                            }catch (Exception e){}

                            for (int v = 0; v < mediaArray.length(); v++) {
                                JSONObject sourcejsobj = mediaArray.getJSONObject(v);
                                // Only sources of type AppConstants.video_type become renditions;
                                // the others are skipped.
                                if (sourcejsobj.getString("type").equalsIgnoreCase(AppConstants.video_type)){
                                    HashMap<String,String> hm = new HashMap<>();
                                    hm.put("label",sourcejsobj.getString("label"));
                                    hm.put("width",sourcejsobj.getString("width"));
                                    hm.put("height",sourcejsobj.getString("height"));
                                    hm.put("file",sourcejsobj.getString("file"));
                                    hm.put("type",sourcejsobj.getString("type"));
                                    mediaSources.add(hm);
                                }
                            }
                        }

                        // Same geo and URL rules as in onCreate. On notification launches
                        // geo_restriction keeps its empty start value, so only the empty-URL check
                        // can hide the player.
                        if(geo_restriction != null && !geo_restriction.equals("")){
                            if(geo_restriction.equalsIgnoreCase("black_list")){
                                if (geo != null && !geo.equals("")){
                                    if (geo.contains(CurrentCounty)){
                                        imgnovideo.setVisibility(View.VISIBLE);
                                        imgvideo_restriction.setVisibility(View.VISIBLE);
                                        mPlayerView .setVisibility(View.GONE);
                                        lnr_videourl.setVisibility(View.GONE);
                                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                                    }else{
                                        if(playvideourl == null || playvideourl.equals("")) {
                                            imgvideo_restriction.setVisibility(View.GONE);
                                            imgnovideo.setVisibility(View.VISIBLE);
                                            mPlayerView.setVisibility(View.GONE);
                                            lnr_videourl.setVisibility(View.VISIBLE);
                                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                                        }
                                    }
                                }else{
                                    if(playvideourl == null || playvideourl.equals("")) {
                                        imgvideo_restriction.setVisibility(View.GONE);
                                        imgnovideo.setVisibility(View.VISIBLE);
                                        mPlayerView.setVisibility(View.GONE);
                                        lnr_videourl.setVisibility(View.VISIBLE);
                                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                                    }
                                }
                            }else if(geo_restriction.equalsIgnoreCase("white_list")){
                                if (geo != null && !geo.equals("")){
                                    if(geo.contains(CurrentCounty)){
                                        if(playvideourl == null || playvideourl.equals("")) {
                                            imgvideo_restriction.setVisibility(View.GONE);
                                            imgnovideo.setVisibility(View.VISIBLE);
                                            mPlayerView.setVisibility(View.GONE);
                                            lnr_videourl.setVisibility(View.VISIBLE);
                                            findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                            lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                                        }
                                    }else{
                                        imgnovideo.setVisibility(View.VISIBLE);
                                        imgvideo_restriction.setVisibility(View.VISIBLE);
                                        mPlayerView.setVisibility(View.GONE);
                                        lnr_videourl.setVisibility(View.GONE);
                                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                                    }
                                }else{
                                    if(playvideourl == null || playvideourl.equals("")) {
                                        imgvideo_restriction.setVisibility(View.GONE);
                                        imgnovideo.setVisibility(View.VISIBLE);
                                        mPlayerView.setVisibility(View.GONE);
                                        lnr_videourl.setVisibility(View.VISIBLE);
                                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                                    }
                                }
                            }else{
                                if(playvideourl == null || playvideourl.equals("")) {
                                    imgvideo_restriction.setVisibility(View.GONE);
                                    imgnovideo.setVisibility(View.VISIBLE);
                                    mPlayerView.setVisibility(View.GONE);
                                    lnr_videourl.setVisibility(View.VISIBLE);
                                    findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                    lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                                }
                            }
                        }else{
                            if(playvideourl == null || playvideourl.equals("")) {
                                imgnovideo.setVisibility(View.VISIBLE);
                                mPlayerView.setVisibility(View.GONE);
                                lnr_videourl.setVisibility(View.VISIBLE);
                                imgvideo_restriction.setVisibility(View.GONE);
                                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                                lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                            }
                        }
                        // The player and the quality sheet are set up only now, once the URL is
                        // known, and only when the checks above left the player visible. Until
                        // then, behavior is null.
                        if (mPlayerView.getVisibility() == View.VISIBLE) {
                            setaddinPlayer();
                        }
                        doBottomSheet();
                    }

                    //Related Videos
                    JSONArray jsrelated = jsresults.getJSONArray("related");
                    // The related list is rebuilt from "related" in server order; index 0 feeds
                    // auto-play and the left thumbnail, and index 1 the right one.
                    Utils.RelatedVideosList.clear();
                    for (int i = 0; i < jsrelated.length(); i++) {
                        JSONObject jsrelatedobject = jsrelated.getJSONObject(i);
                        FavoritesPojo relatedvideo = new FavoritesPojo();
                        relatedvideo.setVideoid(jsrelatedobject.getString("videoid"));
                        relatedvideo.setVideokey(jsrelatedobject.getString("videokey"));
                        relatedvideo.setUserid(jsrelatedobject.getString("userid"));
                        relatedvideo.setFavTitle(Utils.replaceQuotinstring(jsrelatedobject.getString("title")));
                        relatedvideo.setDescription(Utils.replaceQuotinstring(jsrelatedobject.getString("description")));
                        relatedvideo.setFavView(jsrelatedobject.getString("views")+" "+context.getResources().getString(R.string.string_views));
                        // The raw duration is formatted by Utils.convertMins for display.
                        relatedvideo.setFavRuntime(Utils.convertMins(jsrelatedobject.getString("duration")));
                        relatedvideo.setChannelIcon(jsrelatedobject.getString("thumb"));
                        relatedvideo.setFavThumbnail(jsrelatedobject.getString("thumb"));
                        relatedvideo.setFavTimeadded(Utils.getTimeAgo(VideoPlayerActivity.this, Utils.converttoCurrenttime(jsrelatedobject.getString("created"))));
                        relatedvideo.setChannelID(jsrelatedobject.getString("channelid"));
                        relatedvideo.setCat_id(jsrelatedobject.getString("cat_id"));
                        relatedvideo.setLikes_count(jsrelatedobject.getString("likes_count"));
                        relatedvideo.setSharevideo_url(jsrelatedobject.getString("video_url"));
                        if (jsrelatedobject.has("channel_name")) {
                            relatedvideo.setChannelName(jsrelatedobject.getString("channel_name"));
                        }
                        if (jsrelatedobject.has("channel_name_ar")) {
                            relatedvideo.setChannelNameArabic(jsrelatedobject.getString("channel_name_ar"));
                        }
                        relatedvideo.setGeo(Utils.replaceQuotinstring(jsrelatedobject.getString("geo")));
                        relatedvideo.setTags(Utils.replaceQuotinstring(jsrelatedobject.getString("tags")));
                        relatedvideo.setPrivacy(jsrelatedobject.getString("privacy"));
                        relatedvideo.setStatus(jsrelatedobject.getString("status"));
                        relatedvideo.setGeoRestriction(Utils.replaceQuotinstring(jsrelatedobject.getString("geo_restriction")));
                        relatedvideo.setUploadtimesort(jsrelatedobject.getString("created"));
                        Utils.RelatedVideosList.add(relatedvideo);
                    }
                }
                // Runs even when status was not "true", using whatever the static related list
                // holds. The related fragment refreshes only if tab 1 has created it.
                if(Utils.RelatedVideosList.size() > 0) {
                    String img1 = Utils.RelatedVideosList.get(0).getChannelIcon();
                    if (relatedVideosFragment != null) relatedVideosFragment.setadptervalues();

                    if(Utils.RelatedVideosList.size() > 1) {
                        String img2 =  Utils.RelatedVideosList.get(1).getChannelIcon();
                        img_right.setVisibility(View.VISIBLE);
                        Utils.LoadPicassoImages(img1,img_left, R.drawable.no_image_small);
                        Utils.LoadPicassoImages(img2,img_right,R.drawable.no_image_small);
                        if (Utils.RelatedVideosList.get(0).getFavTitle() != null && !Utils.RelatedVideosList.get(0).getFavTitle().equals("")){
                            txt_lable_name_left.setText(Utils.RelatedVideosList.get(0).getFavTitle());
                        }
                        if (Utils.RelatedVideosList.get(1).getFavTitle() != null && !Utils.RelatedVideosList.get(1).getFavTitle().equals("")){
                            txt_lable_name_right.setText(Utils.RelatedVideosList.get(1).getFavTitle());
                        }
                    }else{
                        // With a single related video the right thumbnail is made INVISIBLE rather
                        // than GONE, so it keeps its space in the panel.
                        img_right.setVisibility(View.INVISIBLE);
                        Utils.LoadPicassoImages(img1, img_left, R.drawable.no_image_small);
                        if (Utils.RelatedVideosList.get(0).getFavTitle() != null && !Utils.RelatedVideosList.get(0).getFavTitle().equals("")){
                            txt_lable_name_left.setText(Utils.RelatedVideosList.get(0).getFavTitle());
                        }
                    }
                }
            } else if (flag.equalsIgnoreCase("delete_watch_later")) {
                // Delete responses reset the matching flag to "0" and grey the button; a failure
                // shows the server message only when there is one.
                Sharedpref.SetPrefString(this, "Mylist_watch_later", "");
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    is_watch_later = "0";
                    btn_watch_later.setTextColor(getResources().getColor(R.color.app_gray_70));
                    btn_watch_later.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_watchlater_grey, 0, 0);
                } else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                    Utils.showSanckyMessage(((Activity) context), message);
                }
            } else if (flag.equalsIgnoreCase("delete_like")) {
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    is_liked = "0";
                    btn_like.setTextColor(getResources().getColor(R.color.app_gray_70));
                    btn_like.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bmp_like_grey, 0, 0);
                    Utils.showSanckyMessage(VideoPlayerActivity.this, getResources().getString(R.string.video_unlike_msg));
                } else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                    Utils.showSanckyMessage(((Activity) context), message);
                }
            } else if (flag.equalsIgnoreCase("delete_favourites")) {
                Sharedpref.SetPrefString(this, "Mylist_favorites", "");
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    is_favourite = "0";
                    Utils.showSanckyMessage(VideoPlayerActivity.this, getResources().getString(R.string.video_unfavourite_msg));
                } else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                    Utils.showSanckyMessage(((Activity) context), message);
                }
            } else if (flag.equalsIgnoreCase("follow_User")) {
                // Both cached pref strings are emptied first. On a "true" status the follow state
                // flips and the buttons swap; other answers show nothing.
                Sharedpref.SetPrefString(this, "FollowedLatestVideo", "");
                Sharedpref.SetPrefString(this, AppConstants.response_featured_channel, "");
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    if (is_user_follow.equalsIgnoreCase("1")) {
                        is_user_follow = "0";
                        action_unfollow.setVisibility(View.GONE);
                        action_follow.setVisibility(View.VISIBLE);
                        Utils.showSanckyMessage(VideoPlayerActivity.this, getResources().getString(R.string.user_unfollow_msg));
                    } else {
                        is_user_follow = "1";
                        action_unfollow.setVisibility(View.VISIBLE);
                        action_follow.setVisibility(View.GONE);
                        Utils.showSanckyMessage(VideoPlayerActivity.this, getResources().getString(R.string.user_follow_msg));
                    }
                }
            } else if (flag.equalsIgnoreCase("post_report")) {
                // The player is resumed and the report dialog closed before the response is
                // parsed, so both happen even when parsing fails.
                mPlayerView.onResume();
                if(reportdialog != null && reportdialog.isShowing()){
                    reportdialog.cancel();
                }
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showSanckyMessage(VideoPlayerActivity.this, getResources().getString(R.string.video_report_msg));
                } else {
                    Utils.showSanckyMessage(VideoPlayerActivity.this, getResources().getString(R.string.video_report_error_msg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only favorites and watch_later show an error after an exception; every other flag is
            // just logged.
            if (flag.equalsIgnoreCase("favorites")) {
                Utils.showSanckyMessage(VideoPlayerActivity.this, context.getResources().getString(R.string.favorites_error));
            } else if (flag.equalsIgnoreCase("watch_later")) {
                Utils.showSanckyMessage(VideoPlayerActivity.this, context.getResources().getString(R.string.watch_later_error));
            }
        }
    }

    @Override
    public void onVideoAdded(String type,String msg,PlaylistPojo playlistpojo) {
        if(videoPlayListDialog != null && videoPlayListDialog.isShowing()){
            videoPlayListDialog.cancel();
        }
        mPlayerView.onResume();
        if(type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction(VideoPlayerActivity.this, getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), playlistpojo);
            } else {
                Utils.showSanckyMessage(VideoPlayerActivity.this, msg);
            }
        }
    }

    @Override
    public void onPlayListWithVideo(String type, String msg,String playlistid) {

        if(videoPlayListDialog != null && videoPlayListDialog.isShowing()){
            videoPlayListDialog.cancel();
        }
        mPlayerView.onResume();

        if(type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo(((Activity) context), getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist),playlistid);
            } else {
                Utils.showSanckyMessage(((Activity) context),msg);
            }
        }
    }

    @Override
    public void onDataChanged(String text,String id) {
        strReporttype = text;
        strReportid = id;
        System.out.println("Reporttype---"+strReporttype);
    }

    @Override
    public void onComplete() {
        if(Utils.RelatedVideosList != null && Utils.RelatedVideosList.size() > 0){
            flag_playvideo = true;
            lnrVideocomplete.setVisibility(View.VISIBLE);
            mPlayerView.setVisibility(View.GONE);
            playNextVideo(5000);
        }
    }

    /**
     * Sets the bar's max and start progress from the remaining time, then counts down in
     * one-second ticks. The settings overlay is hidden meanwhile, and the timer is stored in Utils
     * so that pause, back and the thumbnails can cancel it.
     */
    public void playNextVideo(int timer){
        // Only whole seconds from 1000 to 5000 pick a preset; any other value leaves the bar's max
        // and progress as they were.
        if(timer == 5000){
            pgr_video_status.setMax(5);
            pgr_video_status.setProgress(0);
        }else if(timer == 4000){
            pgr_video_status.setMax(4);
            pgr_video_status.setProgress(1);
        }else if(timer == 3000){
            pgr_video_status.setMax(3);
            pgr_video_status.setProgress(2);
        }else if(timer == 2000){
            pgr_video_status.setMax(2);
            pgr_video_status.setProgress(3);
        }else if(timer == 1000){
            pgr_video_status.setMax(1);
            pgr_video_status.setProgress(4);
        }

        findViewById(R.id.video_settings_menu).setVisibility(View.GONE);
        Utils.myCountDownTimer = new CountDownTimer(timer,1000){
            public void onTick(long millisUntilFinished){
                timerfinised = millisUntilFinished;
                // For a 5000 ms run the first tick arrives at about 4995 ms, which gives 4 and
                // progress 1 ("5 sec"). Later ticks give progress 2, 3 and 4 ("4", "3", "2"), and
                // the tick near 995 ms gives 5 with no new text.
                int progress =(int) (millisUntilFinished/1000);
                pgr_video_status.setProgress(pgr_video_status.getMax() - progress);
                if(pgr_video_status.getProgress() == 1) {
                    txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec)+" 5 "+getResources().getString(R.string.action_sec));
                }else if(pgr_video_status.getProgress() == 2) {
                    txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec)+" 4 "+getResources().getString(R.string.action_sec));
                }else if(pgr_video_status.getProgress() == 3) {
                    txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec)+" 3 "+getResources().getString(R.string.action_sec));
                }else if(pgr_video_status.getProgress() == 4) {
                    txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec)+" 2 "+getResources().getString(R.string.action_sec));
                }
            }
            public void onFinish() {
                // onFinish shows "1 sec", fills the bar, and clears the static timer so that
                // onResume does not start it again.
                txt_time_in_sec.setText(getResources().getString(R.string.starts_in_sec)+" 1 "+getResources().getString(R.string.action_sec));
                pgr_video_status.setProgress(5);
                if (Utils.myCountDownTimer != null){
                    Utils.myCountDownTimer.cancel();
                    Utils.myCountDownTimer = null;
                }
                // Finishes this screen and reopens the activity on the first related video, with
                // a new intent so that no launch extra of this screen carries over.
                VideoPlayerActivity.this.finish();
                overridePendingTransition(0, 0);
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("Relatedvideosvalue",Utils.RelatedVideosList.get(0));
                intent.putExtra("MyChanneltype","Relatedvideos");
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        };
        Utils.myCountDownTimer.start();
    }

    @Override
    public void onTime(long l, long l1) {
        // Stores the current position the player reports; the second value is not used here.
        duration = l;
    }

    /**
     * POSTs the JSON body s and routes the response back under the same type. follow_User goes to
     * followers and post_report to video/report, both with true as the fourth BackgroundTask
     * argument; every other type goes to user_videos with false.
     */
    private void CallServerDetails(String type, String s, String apitype) {

        if(type.equalsIgnoreCase("follow_User")){
            BackgroundTask bt = new BackgroundTask(this, this, type,  true);
            bt.execute(apitype,getResources().getString(R.string.common_list_api)+ "followers", s.toString(), type);
        }else if(type.equalsIgnoreCase("post_report")){
            BackgroundTask bt = new BackgroundTask(this, this, type,  true);
            bt.execute(apitype,getResources().getString(R.string.common_list_api)+ "video/report", s.toString(), type);
        }else{
            BackgroundTask bt = new BackgroundTask(this, this, type,  false);
            bt.execute(apitype,getResources().getString(R.string.common_user_url)+ "user_videos", s.toString(), type);
        }
    }

    @Override
    public void onCopyRightInterface(String name) {
        mPlayerView.onResume();
        if(name.equalsIgnoreCase("close")){
            if(copyRightDialog != null && copyRightDialog.isShowing()){
                copyRightDialog.cancel();
            }
        }else if(name.equalsIgnoreCase("error")){
            if(copyRightDialog != null && copyRightDialog.isShowing()){
                copyRightDialog.cancel();
            }
            Utils.showSanckyMessage(VideoPlayerActivity.this, getResources().getString(R.string.copyright_error_msg));
        }else if(name.equalsIgnoreCase("report_success")){
            if(copyRightDialog != null && copyRightDialog.isShowing()){
                copyRightDialog.cancel();
            }
            copyRightDialog =new  CopyRightDialog(VideoPlayerActivity.this,videoid, VideoPlayerActivity.this,"report_success");
            copyRightDialog.setCancelable(false);
            copyRightDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode ==8 && resultCode == Activity.RESULT_OK && data.getData() != null) {
            copyRightDialog.getfilepath(Utils.getPath(context, data.getData()), getContentResolver().getType(data.getData()));
        }
    }

    /**
     * Called while this activity is registered in onResume; connectivity changes need no action
     * here.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }
}
