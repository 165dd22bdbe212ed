/*
 * Shows one commented video, passed as a serialized CommentsVideoPojo under the intent extra
 * "commentlist", with a JWPlayer view on top, a CommentsDetailsFragment below inside a
 * NestedScrollView, and a bottom sheet listing playback quality levels. onCreate reads the
 * signed-in user, builds the views and the report dialog, sets up the bottom sheet and the scroll
 * listener, swaps in the fragment, and then fetches report reasons when the video has an id. Every
 * network request goes through checkapicall, which starts a BackgroundTask whose reply comes back
 * to onTaskCompleted keyed by the same api name. Player callbacks keep qualityLevels and
 * Currentquality in step with the bottom sheet adapter, and back presses are handed to the
 * fragment.
 */
package com.midador.sport360tv.CommentsPage.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.configuration.Skin;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.ads.Ad;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.Advertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.CommentsPage.Fragment.CommentsDetailsFragment;
import com.midador.sport360tv.CommentsPage.Pojo.CommentsVideoPojo;
import com.midador.sport360tv.Dialog.BottomItemAdapter;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.Interface.OnDataChangeListener;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.VideoPlayerPage.Adapter.ReportAbuseListAdapter;
import com.midador.sport360tv.VideoPlayerPage.Pojo.ReportAbuseListPojo;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
import com.midador.sport360tv.baseactivities.BaseActivity;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import de.mateware.snacky.Snacky;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several listener interfaces so the activity itself can be passed as the callback to
 * BackgroundTask, the player view, the quality adapter, the report adapter, the playlist dialog
 * and the connectivity receiver.
 */
public class CommentsDetailActivity extends BaseActivity implements OnTaskCompleted, OnDataChangeListener,
        VideoPlayerEvents.OnLevelsListener, BottomItemAdapter.ItemListener,
        VideoPlayerEvents.OnControlBarVisibilityListener, VideoPlayListDialog.myOnClickListener,
        CheckInternetConnection.ConnectivityReceiverListener, VideoPlayerEvents.OnLevelsChangedListener {
    /**
     * Holds the activity itself, so it can serve as a Context and also be cast back to Activity
     * for the snack messages.
     */
    Context context = this;
    /**
     * strReporttype and strReportid hold the report reason picked in the dialog, set through
     * onDataChanged and cleared when the settings menu opens or the reasons reload. CurrentCounty
     * is matched against the video's geo string.
     */
    String user_id = "", username = "", userimage = "", strReporttype = "", strReportid = "", CurrentCounty = "", reporttype = "";
    /**
     * Filled by onLevels. Its positions must line up with the bottom sheet adapter rows and the
     * player's level indexes, because onItemClick and onLevelsChanged index into it directly.
     */
    List<QualityLevel> qualityLevels = new ArrayList<>();
    /**
     * Gets one pre-roll break appended each time setaddinPlayer runs.
     */
    List<AdBreak> adSchedule = new ArrayList<>();
    boolean flagsearch = false;
    /**
     * String form of the selected quality level, which the bottom sheet adapter uses to mark the
     * current row.
     */
    String Currentquality = "";
    /**
     * Created only in onLevels. The quality menu item that uses it is shown only when
     * qualityLevels is non-empty, and that list is filled in the same branch.
     */
    BottomItemAdapter mAdapter;
    VideoPlayListDialog videoPlayListDialog;
    BottomSheetBehavior behavior;
    CoordinatorLayout mCoordinatorLayout;
    CommentsVideoPojo commentsVideoPojo;
    JWPlayerView mPlayerView;
    TextView player_title, txt_update_time;
    LinearLayout lnr_videourl, imgvideo_restriction, imgnovideo;
    ImageView btn_arrow_down, player_share, player_settings, player_list;
    RecyclerView recyclerViewbottomadapter;
    RelativeLayout lnrhideandshowplayer;
    /**
     * Created in onCreate before setScrollView, because the scroll listener calls loadmore on this
     * field.
     */
    CommentsDetailsFragment commentsDetailsFragment;
    NestedScrollView scrollView;
    SessionManager sessionManager;
    /**
     * Built once in initilizeButton and then reused for every report; it is only shown and
     * cancelled after that.
     */
    Dialog reportdialog;
    ListView lstreport;
    ReportAbuseListAdapter reportAdapter;
    ImageView dialog_close;
    Button action_save_changes;
    EditText lnroptions;

    /**
     * Resumes the player and registers this activity for connectivity changes, although
     * onNetworkConnectionChanged ignores them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    /**
     * Resumes the player on return from the stopped state. onResume follows in the lifecycle and
     * resumes it again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPlayerView.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_comments_detail);
        sessionManager = new SessionManager(this);
        // The user fields are read once at creation. user_id is later compared with the video
        // owner and sent in every report and favourites request.
        user_id = sessionManager.getUserDetails().get("user_id");
        userimage = sessionManager.getUserDetails().get("login_profilepic");
        // Picks the display name by app language. For "en" it uses channel_name if set, for "ar"
        // it uses channel_name_ar if set, and otherwise it joins the first and last name. For
        // example, Arabic with an empty channel_name_ar gives "First Last".
        if (LocaleHelper.getLanguage(this).equalsIgnoreCase("en") && sessionManager.getUserDetails().get("channel_name") != null && !sessionManager.getUserDetails().get("channel_name").equals("")) {
            username = sessionManager.getUserDetails().get("channel_name");
        } else if (LocaleHelper.getLanguage(this).equalsIgnoreCase("ar") && sessionManager.getUserDetails().get("channel_name_ar") != null && !sessionManager.getUserDetails().get("channel_name_ar").equals("")) {
            username = sessionManager.getUserDetails().get("channel_name_ar");
        } else {
            username = sessionManager.getUserDetails().get("login_firstname") + " " + sessionManager.getUserDetails().get("login_lastname");
        }

        mPlayerView = (JWPlayerView) findViewById(R.id.jwplayer);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_jwplayerview);
        // Must be read before initilizeButton and replaceFragment run, since both of them use
        // commentsVideoPojo.
        commentsVideoPojo = (CommentsVideoPojo) getIntent().getSerializableExtra("commentlist");
        CurrentCounty = Sharedpref.GetPrefString(context, "CurrentCountyCode");
        flagsearch = false;
        Utils.postFirebaseScreenName(context, "Manage Comments Page", getClass().getSimpleName());
        /**
         * Appsflyer Events Manage Comments Page
         */
        Utils.postAppflyersEvents(context, "Manage Comments Page", "Manage Comments Page selected", "manage_comments_page");
        // Finds the views, builds the report dialog, applies the geo and URL checks and may start
        // playback. doBottomSheet then sets up the recycler view that onLevels fills.
        initilizeButton();
        doBottomSheet();
        commentsDetailsFragment = new CommentsDetailsFragment();
        // setScrollView needs commentsDetailsFragment to exist already, which is why the fragment
        // is created just before it.
        setScrollView();
        replaceFragment(commentsDetailsFragment);
        // Report reasons are only fetched for a video with an id. The reply fills
        // Utils.ReportPojoList, and the report menu item is shown only when that list is not
        // empty.
        if (commentsVideoPojo.videoid != null && !commentsVideoPojo.videoid.equals("")) {
            checkapicall("GET", "video/reason_codes", "report_video");
        }
    }

    /**
     * Hands the same pojo to the fragment under the "commentslist" key and replaces whatever is in
     * frame_container without a transition. The commit is carried out by the fragment manager
     * after this method returns.
     */
    public void replaceFragment(Fragment fragment) {
        Bundle bundlerelated = new Bundle();
        bundlerelated.putSerializable("commentslist", commentsVideoPojo);
        fragment.setArguments(bundlerelated);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    /**
     * Sends requests by api name, building each URL from a base string resource plus a fixed path.
     * For POST calls input is a JSON body; for delete_favourites it is a query string added to the
     * URL; report_video ignores it. An unknown name starts nothing. The api name is passed again
     * as the last execute argument.
     */
    private void checkapicall(String getorpost, String input, String apiname) {
        if (apiname.equalsIgnoreCase("report_video")) {
            BackgroundTask btplaylists = new BackgroundTask(CommentsDetailActivity.this, this, apiname, false);
            btplaylists.execute(getorpost, getResources().getString(R.string.common_list_api) + "video/reason_codes", apiname);
        } else if (apiname.equalsIgnoreCase("post_comment_report")) {
            BackgroundTask btplaylists = new BackgroundTask(context, this, apiname, true);
            btplaylists.execute(getorpost, context.getResources().getString(R.string.common_list_api) + "video/report_comment", input, apiname);
        } else if (apiname.equalsIgnoreCase("post_video_report")) {
            BackgroundTask btplaylists = new BackgroundTask(context, this, apiname, true);
            btplaylists.execute(getorpost, getResources().getString(R.string.common_list_api) + "video/report", input, apiname);
        } else if (apiname.equalsIgnoreCase("delete_favourites")) {
            BackgroundTask btname = new BackgroundTask(context, this, apiname, false);
            // The query string is glued directly onto the path, so
            // "?type=favorites&user_id=12&video_id=34" gives
            // ".../user_videos?type=favorites&user_id=12&video_id=34".
            btname.execute(getorpost, getResources().getString(R.string.common_user_url) + "user_videos" + input, apiname);
        } else if (apiname.equalsIgnoreCase("favorites")) {
            BackgroundTask bt = new BackgroundTask(context, this, apiname, false);
            bt.execute(getorpost, getResources().getString(R.string.common_user_url) + "user_videos", input.toString(), apiname);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is torn down before the superclass finishes destroying the activity.
        mPlayerView.onDestroy();
        super.onDestroy();
    }

    /**
     * Shows the bottom sheet and keeps its behavior. The callbacks are empty, so only the settings
     * menu, onItemClick and onLevelsChanged change its state.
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
        // The adapter for this list is attached later, in onLevels, once quality levels are known.
        recyclerViewbottomadapter.setLayoutManager(new LinearLayoutManager(this));
    }

    public void setScrollView() {
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Skips the check when the scroll view has no child yet.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires when the scroll position reaches the bottom while moving down. For
                    // example, with a child 2000 px tall and a view 800 px tall the threshold is
                    // 1200, so a scroll from 1190 to 1200 calls loadmore and a scroll up to 1200
                    // does not. Each further downward event at the bottom calls it again.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        commentsDetailsFragment.loadmore();
                    }
                }
            }
        });

    }

    public void initilizeButton() {
        imgnovideo = (LinearLayout) findViewById(R.id.imgnovideo);
        imgvideo_restriction = (LinearLayout) findViewById(R.id.imgvideo_restriction);
        lnr_videourl = (LinearLayout) findViewById(R.id.lnr_videourl);
        lnrhideandshowplayer = (RelativeLayout) findViewById(R.id.lnrhideandshowplayer);
        btn_arrow_down = (ImageView) findViewById(R.id.btn_arrow_down);
        player_share = (ImageView) findViewById(R.id.player_share);
        player_settings = (ImageView) findViewById(R.id.player_settings);
        player_list = (ImageView) findViewById(R.id.player_list);
        player_title = (TextView) findViewById(R.id.player_title);
        txt_update_time = (TextView) findViewById(R.id.txt_update_time);

        // Resets the adapter's shared static selection so that no reason is highlighted when the
        // dialog is first shown.
        ReportAbuseListAdapter.selectedPosition = -1;
        // The dialog is built once here. Its list is bound to the shared Utils.ReportPojoList,
        // which onTaskCompleted later refills and notifies.
        reportdialog = new Dialog(context);
        reportdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportdialog.setContentView(R.layout.viewdialog_report_abuse);
        reportdialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        lstreport = (ListView) reportdialog.findViewById(R.id.lstreport);
        dialog_close = (ImageView) reportdialog.findViewById(R.id.dialog_close);
        action_save_changes = (Button) reportdialog.findViewById(R.id.action_save_changes);
        lnroptions = (EditText) reportdialog.findViewById(R.id.lnroptions);
        lstreport.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Passing this as the listener sends each reason tap to onDataChanged, which stores the
        // reason that the save button needs.
        reportAdapter = new ReportAbuseListAdapter("video", context, Utils.ReportPojoList, this);
        lstreport.setAdapter(reportAdapter);

        CommonFont.setRajdhanifont(this, CommonFont.BOLD, player_title);
        CommonFont.setRobotofont(this, CommonFont.roboto_Regular, txt_update_time);
        // A missing title or upload time leaves the text empty instead of showing stale text.
        if (commentsVideoPojo.title != null && !commentsVideoPojo.title.equals("")) {
            player_title.setText(commentsVideoPojo.title);
        } else {
            player_title.setText("");
        }
        if (commentsVideoPojo.upload_time != null && !commentsVideoPojo.upload_time.equals("")) {
            txt_update_time.setText(commentsVideoPojo.upload_time);
        } else {
            txt_update_time.setText("");
        }


        // The player surface is rebuilt and the player made visible first, with the placeholder
        // hidden. The checks below then switch to a placeholder when needed.
        mPlayerView.destroySurface();
        mPlayerView.destroyDrawingCache();
        mPlayerView.initializeSurface();
        mPlayerView.setVisibility(View.VISIBLE);
        imgnovideo.setVisibility(View.GONE);
        // With black_list, a geo string that contains the current country shows the restriction
        // overlay. With white_list, a geo string that lacks it does the same. In all other cases,
        // an empty jwplayerUrl shows the no-video placeholder with the URL layout. The country
        // test is a substring match, so geo "AE,SA" blocks or allows "SA".
        if (commentsVideoPojo.geo_restriction != null && !commentsVideoPojo.geo_restriction.equals("")) {
            if (commentsVideoPojo.geo_restriction.equalsIgnoreCase("black_list")) {
                if (commentsVideoPojo.geo != null && !commentsVideoPojo.geo.equals("")) {
                    // Blacklisted country: shows the restriction overlay, hides the player and the
                    // URL layout, and shows the settings menu over the option colour background.
                    if (commentsVideoPojo.geo.contains(CurrentCounty)) {
                        imgnovideo.setVisibility(View.VISIBLE);
                        imgvideo_restriction.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.GONE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    } else if (commentsVideoPojo.jwplayerUrl == null || commentsVideoPojo.jwplayerUrl.equals("")) {
                        imgvideo_restriction.setVisibility(View.GONE);
                        imgnovideo.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.VISIBLE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                } else {
                    if (commentsVideoPojo.jwplayerUrl == null || commentsVideoPojo.jwplayerUrl.equals("")) {
                        imgvideo_restriction.setVisibility(View.GONE);
                        imgnovideo.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.VISIBLE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                }
            } else if (commentsVideoPojo.geo_restriction.equalsIgnoreCase("white_list")) {
                if (commentsVideoPojo.geo != null && !commentsVideoPojo.geo.equals("")) {
                    if (!commentsVideoPojo.geo.contains(CurrentCounty)) {
                        imgnovideo.setVisibility(View.VISIBLE);
                        imgvideo_restriction.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.GONE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    } else if (commentsVideoPojo.jwplayerUrl == null || commentsVideoPojo.jwplayerUrl.equals("")) {
                        imgvideo_restriction.setVisibility(View.GONE);
                        imgnovideo.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.VISIBLE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                } else {
                    if (commentsVideoPojo.jwplayerUrl == null || commentsVideoPojo.jwplayerUrl.equals("")) {
                        imgvideo_restriction.setVisibility(View.GONE);
                        imgnovideo.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.GONE);
                        lnr_videourl.setVisibility(View.VISIBLE);
                        findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                        lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                    }
                }
            } else {
                if (commentsVideoPojo.jwplayerUrl == null || commentsVideoPojo.jwplayerUrl.equals("")) {
                    imgvideo_restriction.setVisibility(View.GONE);
                    imgnovideo.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.GONE);
                    lnr_videourl.setVisibility(View.VISIBLE);
                    findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                    lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
                }
            }
        } else {
            if (commentsVideoPojo.jwplayerUrl == null || commentsVideoPojo.jwplayerUrl.equals("")) {
                imgvideo_restriction.setVisibility(View.GONE);
                imgnovideo.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);
                lnr_videourl.setVisibility(View.VISIBLE);
                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
                lnrhideandshowplayer.setBackgroundColor(getResources().getColor(R.color.myplaylist_option));
            }
        }
        // setaddinPlayer runs after this block only when the geo and URL checks left the player visible.
        mPlayerView.addOnLevelsListener(this);
        mPlayerView.addOnLevelsChangedListener(this);
        mPlayerView.addOnControlBarVisibilityListener(this);
        // Each button gets its own Onclick instance, and that class tells the buttons apart by
        // view identity.
        btn_arrow_down.setOnClickListener(new Onclick());
        player_share.setOnClickListener(new Onclick());
        player_settings.setOnClickListener(new Onclick());
        player_list.setOnClickListener(new Onclick());
        dialog_close.setOnClickListener(new Onclick());
        action_save_changes.setOnClickListener(new Onclick());
        if (mPlayerView.getVisibility() == View.VISIBLE) {
            setaddinPlayer();
        }
    }

    /**
     * Builds a one-item playlist from jwplayerUrl with a VAST pre-roll ad. The ad tag depends on
     * the app language: "AR", in any case, picks one tag and every other language picks the other.
     */
    private void setaddinPlayer() {
        List<PlaylistItem> playlist = new ArrayList<>();
        final PlaylistItem video = new PlaylistItem(commentsVideoPojo.jwplayerUrl);
        playlist.add(video);
        Ad ad = null;
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("AR")) {
            ad = new Ad(AdSource.VAST, "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_NETWORK_CODE/APP-AR-VID-VAST&cust_params=ar-cid%3D%26ar-section%3D&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
        } else {
            ad = new Ad(AdSource.VAST, "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_NETWORK_CODE/APP-EN-VID-VAST&cust_params=en-section%3D%26en-cid%3D&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
        }
        // An offset of "pre" makes the ad play before the video content.
        AdBreak adBreak = new AdBreak("pre", ad);
        adSchedule.add(adBreak);
        // The player is configured and started only when online. Otherwise a message is shown and
        // the player stays unconfigured until the screen is opened again.
        if (Utils.checkInternetConnection(this)) {
            Advertising advertising = new Advertising(AdSource.VAST, adSchedule);
            PlayerConfig playerConfig = new PlayerConfig.Builder().playlist(playlist).advertising(advertising).build();
            mPlayerView.setup(playerConfig);
            mPlayerView.setSkin(Skin.BEELDEN);
            mPlayerView.play();
        } else {
            Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.offline_msg));
        }
    }

    /**
     * flag is the apiname given to checkapicall. Any parse failure or missing "status" is caught
     * and printed, leaving the screen state as it was; a failed favorites add also shows its
     * generic error.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if (flag.equalsIgnoreCase("favorites")) {
                // The cached favourites list is cleared before the reply is parsed, so even a
                // failed reply invalidates it.
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jobdel = new JSONObject(values);
                String mesDel = jobdel.getString("status");
                if (mesDel.equalsIgnoreCase("true")) {
                    // Updating is_favourite changes which favourites entry the popup shows next
                    // time, because SetFavicon receives this value.
                    commentsVideoPojo.is_favourite = "1";
                    Utils.showMessagewithWatchLater(this, getResources().getString(R.string.popmenu_goto_fav), getResources().getString(R.string.popmenu_added_to_fav), "Favorites");
                } else {
                    Utils.showSanckyMessage(this, context.getResources().getString(R.string.favorites_error));
                }
            } else if (flag.equalsIgnoreCase("delete_favourites")) {
                // A failed removal is silent. Only a "true" status shows the message and clears
                // the flag.
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jobdel = new JSONObject(values);
                String mesDel = jobdel.getString("status");
                if (mesDel.equalsIgnoreCase("true")) {
                    commentsVideoPojo.is_favourite = "0";
                    Utils.showSanckyMessage(this, getResources().getString(R.string.video_unfavourite_msg));
                }
            } else if (flag.equalsIgnoreCase("post_comment_report") || flag.equalsIgnoreCase("post_video_report")) {
                // The report dialog is closed before the reply is parsed, so it closes even when
                // the reply is malformed.
                if (reportdialog != null && reportdialog.isShowing()) {
                    reportdialog.cancel();

                }
                JSONObject jobjres = new JSONObject(values);
                String stat = jobjres.getString("status");
                if (stat.equalsIgnoreCase("true")) {
                    Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.video_report_msg));
                } else {
                    Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.comment_report_error_msg));
                }
            } else if (flag.equalsIgnoreCase("report_video")) {
                // The old selection is dropped because the reason list is about to be replaced.
                strReporttype = "";
                strReportid = "";
                JSONObject jobjres = new JSONObject(values);
                String status = jobjres.getString("status");
                if (status.equalsIgnoreCase("true")) {
                    JSONArray jarr = jobjres.getJSONArray("reasons");
                    // The shared list is emptied and refilled with one pojo per string in
                    // "reasons", and then the dialog's adapter is notified. A status other than
                    // "true" leaves the previous list as it was.
                    Utils.ReportPojoList.clear();
                    for (int i = 0; i < jarr.length(); i++) {
                        ReportAbuseListPojo reportpojo = new ReportAbuseListPojo();
                        reportpojo.Name = jarr.getString(i);
                        Utils.ReportPojoList.add(reportpojo);
                    }
                    reportAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Among all the api names, only a favourites failure tells the user; the others just
            // print the exception.
            if (flag.equalsIgnoreCase("favorites")) {
                Utils.showSanckyMessage(this, context.getResources().getString(R.string.favorites_error));
            }
        }
    }

    /**
     * Called by ReportAbuseListAdapter when a reason is tapped. The save button refuses to post
     * until id is non-empty.
     */
    @Override
    public void onDataChanged(String text, String id) {
        strReporttype = text;
        strReportid = id;
    }

    /**
     * item is the tapped row of the bottom sheet adapter. It serves both as the player level index
     * and as the qualityLevels index, then the sheet collapses.
     */
    @Override
    public void onItemClick(int item) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mPlayerView.setCurrentQuality(item);
        Currentquality = qualityLevels.get(item).toString();
    }

    @Override
    public void onLevels(List<QualityLevel> list) {
        // A fresh empty list is assigned first, so a skipped update still leaves qualityLevels
        // empty and hides the quality menu item.
        qualityLevels = new ArrayList<>();
        System.out.println("addOnLevelsListener--" + list.toString());
        // The update is ignored when the list is empty or when the first level's string is "0".
        // Otherwise the first level becomes the current quality and a new adapter is built, for
        // example three levels giving three rows with the first one marked.
        if (list.size() > 0 && !list.get(0).toString().equalsIgnoreCase("0")) {
            qualityLevels.clear();
            qualityLevels.addAll(list);
            Currentquality = list.get(0).toString();
            mAdapter = new BottomItemAdapter(this, Currentquality, qualityLevels, this);
            recyclerViewbottomadapter.setAdapter(mAdapter);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks the orientation of the screen
        super.onConfigurationChanged(newConfig);
        // The saved app language is applied again because a configuration change can reset the
        // locale.
        LocaleHelper.setLocale(this.context, LocaleHelper.getLanguage(this.context));
        // Orientation drives fullscreen only while the player is on screen: portrait leaves
        // fullscreen and landscape enters it. A restricted or URL-less video keeps its
        // placeholder.
        if (mPlayerView != null && mPlayerView.isShown()) {
            System.out.println("mPlayerView isShown");
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mPlayerView.getFullscreen()) {
                    mPlayerView.setFullscreen(false, true);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!mPlayerView.getFullscreen()) {
                    mPlayerView.setFullscreen(true, true);
                }
            }
        }

    }

    @Override
    public void onControlBarVisibilityChanged(ControlBarVisibilityEvent controlBarVisibilityEvent) {
        // The settings overlay is shown only when the player controls are hidden and the player is
        // not fullscreen. For example, controls hidden in portrait show it, and controls hidden in
        // fullscreen keep it hidden.
        if (controlBarVisibilityEvent.isVisible()) {
            findViewById(R.id.video_settings_menu).setVisibility(View.GONE);
        } else {
            if (mPlayerView.getFullscreen()) {
                findViewById(R.id.video_settings_menu).setVisibility(View.GONE);
            } else {
                findViewById(R.id.video_settings_menu).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while fullscreen only leaves fullscreen. It returns without calling the
            // superclass handler, so that key press does not leave the screen.
            if (mPlayerView.getFullscreen()) {
                mPlayerView.setFullscreen(false, true);
                return result;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by VideoPlayListDialog after adding the video to an existing playlist. The dialog is
     * closed first, then a "success" msg shows a snack with a go-to action, and any other msg is
     * shown as it is.
     */
    @Override
    public void onVideoAdded(String type, String msg, PlaylistPojo playlistpojo) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction(this, getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), playlistpojo);
            } else {
                Utils.showSanckyMessage(this, msg);
            }
        }
    }

    @Override
    public void onPlayListWithVideo(String type, String msg, String playlistid) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo((Activity) context, getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), playlistid);
            } else {
                Utils.showSanckyMessage((Activity) context, msg);
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    /**
     * A single listener class for the header buttons and the report dialog. It branches on which
     * view was clicked.
     */
    private class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == btn_arrow_down) {
                onBackPressed();
            } else if (v == dialog_close) {
                if (reportdialog != null && reportdialog.isShowing()) {
                    reportdialog.cancel();
                }
                // Closing the dialog also clears the typed comment, so it does not carry over to
                // the next report.
                lnroptions.setText("");
            } else if (v == action_save_changes) {
                // A reason must have been chosen through onDataChanged first. The body sends the
                // user, video, reason id and free text, and the text box is cleared before the
                // request goes out.
                if (strReportid != null && !strReportid.equals("")) {
                    JSONObject jsonobject = new JSONObject();
                    try {
                        jsonobject.put("user_id", user_id);
                        jsonobject.put("video_id", commentsVideoPojo.videoid);
                        jsonobject.put("reason_id", strReportid);
                        jsonobject.put("reason_body", lnroptions.getText().toString());
                        lnroptions.setText("");
                        checkapicall("POST", jsonobject.toString(), "post_video_report");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.showSanckyMessage(CommentsDetailActivity.this, getResources().getString(R.string.please_select_reaseon));
                }
            } else if (v == player_share) {
                // Shares the video title together with its share URL.
                Utils.ShareLink(CommentsDetailActivity.this, commentsVideoPojo.title, commentsVideoPojo.sharevideourl);
            } else if (v == player_list) {
                // The custom popup receives the favourite flag so it can show the matching entry.
                // Every action needs a login, otherwise the login screen opens.
                PopupMenu popup = new PopupMenu(CommentsDetailActivity.this, R.layout.menu_channel_video, 4);
                popup.Setvisibility("VideoPlayer");
                popup.SetFavicon(commentsVideoPojo.is_favourite);
                popup.showLocation(v);
                popup.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void onClick(int item, String Title) {
                        if (sessionManager.isLoggedIn()) {
                            if (Title.equals(getResources().getString(R.string.string_playlists))) {
                                videoPlayListDialog = new VideoPlayListDialog(CommentsDetailActivity.this, CommentsDetailActivity.this, commentsVideoPojo.videoid);
                                videoPlayListDialog.show();
                            } else if (Title.equals(getResources().getString(R.string.string_favorites))) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // Adding a favourite POSTs a JSON body with flag "1". Removing
                                    // one, below, sends a DELETE with the same fields as a query
                                    // string.
                                    jsonObject.put("type", "favorites");
                                    jsonObject.put("flag", "1");
                                    jsonObject.put("user_id", user_id);
                                    jsonObject.put("video_id", commentsVideoPojo.videoid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                checkapicall("POST", jsonObject.toString(), "favorites");
                            } else if (Title.equals(getResources().getString(R.string.string_added_to_favourites))) {
                                String input = "?type=favorites&user_id=" + user_id + "&video_id=" + commentsVideoPojo.videoid;
                                checkapicall("DELETE", input, "delete_favourites");
                            }
                        } else {
                            Utils.goLoginIntent(context);
                        }
                    }
                });
            } else if (v == player_settings) {
                // Opening the menu resets any earlier report selection, so each report starts from
                // nothing chosen.
                reporttype = "video";
                final android.support.v7.widget.PopupMenu popup = new android.support.v7.widget.PopupMenu(CommentsDetailActivity.this, v);
                strReporttype = "";
                strReportid = "";
                popup.getMenuInflater().inflate(R.menu.playersettingmenu, popup.getMenu());
                // Video quality is offered only once onLevels has stored levels.
                if (qualityLevels.size() > 0) {
                    popup.getMenu().findItem(R.id.menu_video_quality).setVisible(true);
                } else {
                    popup.getMenu().findItem(R.id.menu_video_quality).setVisible(false);
                }
                // Edit is shown only to the video's owner. Report is shown only to other signed-in
                // users, and only when reasons were loaded. For a user with no id the report item
                // keeps its default from the menu resource.
                if (user_id.equals("")) {
                    popup.getMenu().findItem(R.id.menu_edit_video).setVisible(false);
                } else {
                    if (commentsVideoPojo.followersuserid.equalsIgnoreCase(user_id)) {
                        /**
                         * login and own video
                         * */
                        popup.getMenu().findItem(R.id.menu_edit_video).setVisible(true);
                        popup.getMenu().findItem(R.id.menu_report_video).setVisible(false);
                    } else {
                        /**
                         * login and not own video
                         * */
                        popup.getMenu().findItem(R.id.menu_edit_video).setVisible(false);
                        if (Utils.ReportPojoList != null && Utils.ReportPojoList.size() != 0) {
                            popup.getMenu().findItem(R.id.menu_report_video).setVisible(true);
                        } else {
                            popup.getMenu().findItem(R.id.menu_report_video).setVisible(false);
                        }
                    }

                }
                popup.setOnMenuItemClickListener(new android.support.v7.widget.PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are matched by their title text against string resources, so the
                        // menu resource titles must equal those strings. Report pauses playback,
                        // clears the highlighted reason and shows the reused dialog.
                        if (item.getTitle().equals(getResources().getString(R.string.string_report_video))) {
                            mPlayerView.onPause();
                            ReportAbuseListAdapter.selectedPosition = -1;
                            reportdialog.show();
                        } else if (item.getTitle().equals(getResources().getString(R.string.string_set_video_quality))) {
                            // Toggles the quality sheet. From collapsed it refreshes the adapter's
                            // marked level and expands; from any other state it collapses.
                            if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                mAdapter.updateQuality(Currentquality);
                                mAdapter.notifyDataSetChanged();
                                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            } else {
                                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            }
                        } else if (item.getTitle().equals(getResources().getString(R.string.string_edit_video))) {
                            // Opens the upload screen in edit mode, passing the pojo with type
                            // extras that mark it as an edit of a comment video.
                            Intent intent = new Intent(context, UploadVideoActivity.class);
                            intent.putExtra("videolist", commentsVideoPojo);
                            intent.putExtra("pojotype", "EditCommentVideo");
                            intent.putExtra("type", "EditVideo");
                            startActivity(intent);
                        } else {
                            // Any other item only shows a snack with its title followed by the
                            // "clicked" text.
                            Snacky.builder().setBackgroundColor(getResources().getColor(R.color.app_text_black)).setActivty(CommentsDetailActivity.this).setText(item.getTitle() + " " + getResources().getString(R.string.string_clicked)).setDuration(-1).success().show();
                        }
                        return true;
                    }
                });
                popup.show();
            }
        }
    }

    /**
     * i is the new level index and is used directly as a position in qualityLevels. The sheet
     * collapses and the stored label updates, so the next expand marks the new row.
     */
    @Override
    public void onLevelsChanged(int i) {
        if (qualityLevels.size() > 0) {
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            Currentquality = qualityLevels.get(i).toString();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the fragment; the superclass method is not called, so
        // whether the activity closes depends on checkbackpressed.
        commentsDetailsFragment.checkbackpressed();
    }
}
