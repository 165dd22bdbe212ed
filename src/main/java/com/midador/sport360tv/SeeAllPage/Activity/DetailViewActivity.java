/*
 * Shows a two-column grid of videos for one list chosen by the launching intent, loads further
 * pages from the server as the user scrolls, and lets the user open, share or save each video.
 * onCreate reads the intent extras, builds the grid through recyclerStuffs and sends the first
 * page request through Apicall. Each BackgroundTask is given this activity as its callback, and
 * onTaskCompleted tells the replies apart by their flag string. Reaching the last row sends the
 * next page through runnable, using the shared page counter currentPagethree and the loading gate.
 * Item menus post watch-later and favorites requests through checkApiCall, and a regained
 * connection restarts the list from page one.
 */
package com.midador.sport360tv.SeeAllPage.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solteza.multiviewadapter.util.InfiniteLoadingHelper;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksPojo;
import com.midador.sport360tv.HomePage.Pojo.FeaturedChannelsPojo;
import com.midador.sport360tv.HomePage.Pojo.RecentlyUploadedPojo;
import com.midador.sport360tv.HomePage.Pojo.RecommendedPojo;
import com.midador.sport360tv.HomePage.Pojo.SportsPicksPojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.SeeAllPage.Adapter.HomePageDetailAdapter;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.TrendingPage.Pojo.PopularGridPojo;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;
import com.midador.sport360tv.baseactivities.BaseActivitywithSlidemenu;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler passed to HomePageDetailAdapter, the completion callback for every
 * BackgroundTask it starts, the listener for VideoPlayListDialog results, and the connectivity
 * listener registered in onResume.
 */
public class DetailViewActivity extends BaseActivitywithSlidemenu implements HomeItemInterface, OnTaskCompleted, VideoPlayListDialog.myOnClickListener, CheckInternetConnection.ConnectivityReceiverListener {

    BaseApplication baseApplication;
    SessionManager sessionManager;
    DrawerLayout drawer;
    LinearLayout lnr_addview;
    GridLayoutManager glm;
    RecyclerView recyclerView;
    TextView tv_nolist;
    private InfiniteLoadingHelper infiniteLoadingHelper;
    HomePageDetailAdapter homedetailAdapter;
    int visibleItemCount, pastVisiblesItems, totalItemCount;

    /**
     * api_results is the key of the video array in a list reply.
     */
    String api_count = "count", api_results = "results";

    /**
     * Keys read from each video object in the results array.
     */
    String v_videoid = "videoid", v_videokey = "videokey", v_title = "title", v_description = "description", v_views = "views", v_duration = "duration", v_thumb = "thumb", v_created = "created";
    /**
     * Keys of the nested user object of each video; userid, full_name and thumb supply the channel
     * id, name and icon shown on each item.
     */
    String u_user = "user", u_userid = "userid", u_username = "username", u_first_name = "first_name", u_last_name = "last_name", u_email = "email", u_thumb = "thumb", u_full_name = "full_name";
    /**
     * Keys of each entry in a video's sources array: the first entry supplies the playable key,
     * and later entries of the matching type become mediaSources maps.
     */
    String s_sources = "sources", s_label = "label", s_file = "file", s_duration = "duration", s_height = "height", s_width = "width", s_type = "type";

    /**
     * Copied from the intent in onCreate; when false, Apicall sends no request, either at start or
     * on reconnect.
     */
    boolean isAPI = false;
    VideoPlayListDialog videoPlayListDialog;
    ProgressBar pgrloadmore;
    /**
     * The activity itself, used as the Context and cast to Activity for the Utils message helpers.
     */
    Context context = this;
    /**
     * doAPIStr picks the list. "Video_cat_id" selects category mode, where mPage carries the
     * category sent to the server and cat_name gives the header title; any other value is appended
     * to the general videos URL. user_id comes from the saved session.
     */
    String doAPIStr = "", cat_name = "", user_id = "";
    /**
     * Page number of the most recent list request. It starts at 1, the scroll listener raises it
     * before each load-more request, and a reconnect resets it to 1.
     */
    int currentPagethree = 1;
    /**
     * Gate for scroll paging. It is set false when a page request starts and set true again by a
     * load-more response with status "true" or by a reload on reconnect. After a non-true load-more
     * response, or one that fails to parse, it stays false until such a reload.
     */
    boolean loading = true;
    /**
     * Overwritten in onCreate by the intent extra named by R.string.param, which is null when that
     * extra is absent.
     */
    private String mPage = "Editor";

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for connectivity changes each time it resumes, so
        // onNetworkConnectionChanged is called on this screen.
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseApplication = (BaseApplication) getApplication();
        // The activity's layout is inflated and added into lnr_addview, a container already in the
        // activity's view tree. recycle_view and the other views are found only after this
        // addView, so recyclerStuffs must run after it.
        View v = getLayoutInflater().inflate(R.layout.activity_detail_view, null);
        drawer = findViewById(R.id.drawer_layout);
        lnr_addview = findViewById(R.id.lnr_addview);
        lnr_addview.addView(v);
        sessionManager = new SessionManager(context);
        HashMap<String, String> user = sessionManager.getUserDetails();
        user_id = user.get("user_id");

        // The extras must be read before recyclerStuffs and Apicall, because both branch on
        // doAPIStr and use mPage or cat_name.
        mPage = getIntent().getStringExtra(getResources().getString(R.string.param));
        isAPI = getIntent().getBooleanExtra("isAPI", false);
        doAPIStr = getIntent().getStringExtra("doAPIStr");
        cat_name = getIntent().getStringExtra("cat_name");
        recyclerStuffs();

        // When offline at start, only a message is shown; onNetworkConnectionChanged is the only
        // later place that calls Apicall for page one.
        if (Utils.checkInternetConnection(DetailViewActivity.this)) {
            Apicall();
        } else {
            Utils.showSanckyMessage(DetailViewActivity.this, getResources().getString(R.string.offline_msg));
        }
    }

    /**
     * Requests page 1 of the chosen list. Category mode queries category_url with mPage as the
     * category under the flag categoryfilter. The recommended list adds user_id only when logged
     * in. Any other list appends doAPIStr to generalvideosurl and uses doAPIStr as its flag. None
     * of these flags is loadmoredata, so a non-empty reply replaces homepagedetailPojoList.
     * Example: mPage "7" in category mode gives the path videos?category=7&page=1.
     */
    private void Apicall() {
        boolean isAPIcall = isAPI;
        try {
            if (isAPIcall) {
                if (doAPIStr != null && doAPIStr.equalsIgnoreCase("Video_cat_id")) {
                    String url = "videos?category=" + mPage + "&page=1";
                    BackgroundTask editor_bt = new BackgroundTask(DetailViewActivity.this, DetailViewActivity.this, "categoryfilter", true);
                    editor_bt.execute(new String[]{ApiConstants.GET, getResources().getString(R.string.category_url) + url, "categoryfilter"});
                } else if (doAPIStr != null && doAPIStr.equalsIgnoreCase(ApiConstants.General_recommended)) {
                    BackgroundTask recently_upload_bt = new BackgroundTask(DetailViewActivity.this, DetailViewActivity.this, doAPIStr);
                    if (sessionManager.isLoggedIn()) {
                        recently_upload_bt.execute(new String[]{ApiConstants.GET, getResources().getString(R.string.generalvideosurl) + doAPIStr + "&page=" + 1 + "&user_id=" + user_id, null});
                    } else {
                        recently_upload_bt.execute(new String[]{ApiConstants.GET, getResources().getString(R.string.generalvideosurl) + doAPIStr + "&page=" + 1, null});
                    }
                } else {
                    BackgroundTask recently_upload_bt = new BackgroundTask(DetailViewActivity.this, DetailViewActivity.this, doAPIStr);
                    recently_upload_bt.execute(new String[]{ApiConstants.GET, getResources().getString(R.string.generalvideosurl) + doAPIStr + "&page=" + 1, null});
                }
            }
        } catch (Exception e) {
            // Errors while building or starting the request are only printed; no reply then
            // arrives, and the screen keeps its initial state.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the end-side drawer when it is open; only when the drawer is closed
        // does it finish the screen with the exit animation.
        if (drawer != null && drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
            Utils.EndActivityAnimation((Activity) context);
        }
    }

    /**
     * Overload that takes a View, so it can serve as a layout click target; it behaves like the
     * back key.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    public void recyclerStuffs() {
        recyclerView = findViewById(R.id.recycle_view);
        pgrloadmore = findViewById(R.id.pgrloadmore);
        tv_nolist = findViewById(R.id.tv_nolist);
        // The grid uses 2 columns, and setSpanCount(2) below gives the adapter the same number.
        // The adapter's span lookup, not glm, decides how many of those columns each row takes.
        glm = new GridLayoutManager(this, 2);

        // Category mode titles the adapter and header with cat_name, because mPage in that mode
        // holds the category value sent to the server.
        if (doAPIStr != null && doAPIStr.equalsIgnoreCase("Video_cat_id")) {
            homedetailAdapter = new HomePageDetailAdapter(this, cat_name, this);
        } else {
            homedetailAdapter = new HomePageDetailAdapter(this, mPage, this);
        }
        homedetailAdapter.setSpanCount(2);
        glm.setSpanSizeLookup(homedetailAdapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(homedetailAdapter);
        if (doAPIStr != null && doAPIStr.equalsIgnoreCase("Video_cat_id")) {
            homedetailAdapter.addHeaderTop(cat_name);
        } else {
            homedetailAdapter.addHeaderTop(mPage);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging is checked only on downward scrolls while the gate is open.
                // GridLayoutManager extends LinearLayoutManager, so the cast holds. A request
                // starts when the last item is completely visible; for example, with 21 items,
                // when position 20 is fully shown.
                if (dy > 0) //check for scroll down
                {
                    if (loading) {
                        pastVisiblesItems = 0;
                        totalItemCount = recyclerView.getLayoutManager().getItemCount();
                        pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        if ((totalItemCount - 1) == pastVisiblesItems) {
                            boolean isInternetconnected = Utils.checkInternetConnection(context);
                            // Offline at the bottom sends nothing and leaves the gate open, so a
                            // later scroll retries.
                            if (isInternetconnected) {
                                Log.e("totalItemCount--", String.valueOf(totalItemCount));
                                Log.e("pastVisiblesItems--", String.valueOf(pastVisiblesItems));
                                pgrloadmore.setVisibility(View.VISIBLE);
                                // The gate closes before the request is scheduled, so further
                                // scroll events cannot queue a second request for the same page.
                                // The page number is raised first, so runnable reads the new
                                // value.
                                loading = false;
                                currentPagethree = currentPagethree + 1;
                                // The request runs 300 ms later through handler on the main
                                // thread, after the progress bar has been made visible.
                                handler.postDelayed(runnable, 300);
                            }
                        }

                    }
                }
            }
        });
    }

    // Loads the next page of results for the current list
    final Runnable runnable = new Runnable() {
        // Uses the same three URL branches as Apicall, but with page currentPagethree and the flag
        // loadmoredata. That flag tells onTaskCompleted to append instead of clearing and to
        // reopen the gate. Example: after two load-more requests, currentPagethree is 3 and the
        // URL ends in page=3.
        public void run() {
            if (doAPIStr != null && doAPIStr.equalsIgnoreCase("Video_cat_id")) {
                String url = "videos?category=" + mPage + "&page=" + currentPagethree;
                BackgroundTask editor_bt = new BackgroundTask(DetailViewActivity.this, DetailViewActivity.this, "loadmoredata", false);
                editor_bt.execute(new String[]{ApiConstants.GET, getResources().getString(R.string.category_url) + url, "loadmoredata"});

            } else if (doAPIStr != null && doAPIStr.equalsIgnoreCase(ApiConstants.General_recommended)) {
                BackgroundTask recently_upload_bt = new BackgroundTask(DetailViewActivity.this, DetailViewActivity.this, "loadmoredata", false);
                if (sessionManager.isLoggedIn()) {
                    recently_upload_bt.execute(new String[]{ApiConstants.GET, getResources().getString(R.string.generalvideosurl) + doAPIStr + "&page=" + currentPagethree + "&user_id=" + user_id, "loadmoredata"});
                } else {
                    recently_upload_bt.execute(new String[]{ApiConstants.GET, getResources().getString(R.string.generalvideosurl) + doAPIStr + "&page=" + currentPagethree, "loadmoredata"});
                }
            } else {
                BackgroundTask recently_upload_bt = new BackgroundTask(DetailViewActivity.this, DetailViewActivity.this, "loadmoredata", false);
                recently_upload_bt.execute(new String[]{ApiConstants.GET, getResources().getString(R.string.generalvideosurl) + doAPIStr + "&page=" + currentPagethree, "loadmoredata"});
            }
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so runnable runs on that
     * thread and can touch views and start tasks.
     */
    private Handler handler = new Handler();
    /**
     * All videos loaded so far, across pages. Only a non-empty reply that is not a load-more reply
     * clears it, and the whole list is handed to the adapter after each reply.
     */
    private List<EditorPicksHomePojo> homepagedetailPojoList = new ArrayList<>();

    @Override
    public void onTaskCompleted(String response, String flag) {
        try {
            if (flag.equalsIgnoreCase("watch_later")) {
                // The stored my-list value is cleared on every watch-later reply, before the reply
                // is read and whatever its outcome.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String message = "";
                    if (jsonObject.has("message")) {
                        message = jsonObject.getString("message");
                    }

                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Utils.showMessagewithWatchLater((Activity) context, context.getResources().getString(R.string.popmenu_goto_watchlater), context.getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");

                    } else {
                        // A server message is shown only when it is present and is not the text
                        // "null"; otherwise the generic watch-later error is shown.
                        if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                            Utils.showSanckyMessage((Activity) context, message);
                        } else {
                            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.watch_later_error));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.watch_later_error));
                }
            } else if (flag.equalsIgnoreCase("favorites")) {
                // Same handling as watch_later, with the favorites preference, favorites messages
                // and the Favorites action.
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String message = "";
                    if (jsonObject.has("message")) {
                        message = jsonObject.getString("message");
                    }

                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Utils.showMessagewithWatchLater((Activity) context, context.getResources().getString(R.string.popmenu_goto_fav), context.getResources().getString(R.string.popmenu_added_to_fav), "Favorites");
                    } else {
                        if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                            Utils.showSanckyMessage((Activity) context, message);
                        } else {
                            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.favorites_error));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.favorites_error));
                }
            } else {
                JSONObject jsonObject = new JSONObject(response.toString());
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("true")) {

                    JSONArray jsonArraynew = jsonObject.getJSONArray(api_results);
                    if (jsonArraynew.length() > 0) {
                        // Only the first page, or the reload after a reconnect, clears the list.
                        // An empty results array clears nothing, so a reload that returns no
                        // videos keeps the old ones on screen.
                        if (!flag.equalsIgnoreCase("loadmoredata")) {
                            homepagedetailPojoList.clear();
                        }
                        for (int i = 0; i < jsonArraynew.length(); i++) {
                            JSONObject videojsobj = jsonArraynew.getJSONObject(i);

                            // These keys, including the user fields below, are required: a missing
                            // one throws JSONException, which skips the rest of the page while
                            // keeping videos already added before it.
                            String img_url = videojsobj.getString(v_thumb);
                            String video_id = videojsobj.getString(v_videoid);
                            String video_key = videojsobj.getString(v_videokey);
                            String video_desp = Utils.replaceQuotinstring(videojsobj.getString(v_description));
                            String video_title = Utils.replaceQuotinstring(videojsobj.getString(v_title));
                            String channelID = videojsobj.getJSONObject(u_user).getString(u_userid);
                            String channelName = videojsobj.getJSONObject(u_user).getString(u_full_name);
                            String channelIcon = videojsobj.getJSONObject(u_user).getString(u_thumb);
                            String uploadTime = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videojsobj.getString(v_created)));
                            String noofviews = videojsobj.getString(v_views) + " " + getResources().getString(R.string.string_views);
                            String runtime = videojsobj.getString(v_duration);
                            String h = Utils.convertMins(runtime);
                            String sharevideo_url = videojsobj.getString("video_url");

                            // Fallback key used when the sources array has no readable first entry
                            // or that entry has no file; the empty catch below leaves this value
                            // in place. The sources key itself is required.
                            String videokey = video_key;
                            ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                            JSONArray jsonArray = videojsobj.getJSONArray(s_sources);
                            // The first source, when present, gives the playable video key
                            try {
                                JSONObject sourceoptionsobj = jsonArray.getJSONObject(0);
                                videokey = sourceoptionsobj.getString(s_file);
                            } catch (Exception e) {

                            }
                            // The loop starts at 1 because entry 0 was used for videokey. An entry
                            // is kept only if its type equals AppConstants.video_type, stored as a
                            // map of label, width, height, file and type. Example: three entries,
                            // where entry 1 matches and entry 2 does not, give one map.
                            for (int j = 1; j < jsonArray.length(); j++) {
                                JSONObject sourcejsobj = jsonArray.getJSONObject(j);
                                if (sourcejsobj.getString(s_type).equalsIgnoreCase(AppConstants.video_type)) {
                                    HashMap<String, String> hm = new HashMap<String, String>();
                                    hm.put(s_label, sourcejsobj.getString(s_label));
                                    hm.put(s_width, sourcejsobj.getString(s_width));
                                    hm.put(s_height, sourcejsobj.getString(s_height));
                                    hm.put(s_file, sourcejsobj.getString(s_file));
                                    hm.put(s_type, sourcejsobj.getString(s_type));
                                    mediaSources.add(hm);
                                }

                            }

                            EditorPicksHomePojo editorPicksPojo = new EditorPicksHomePojo();
                            // The user object is read again for the channel page fields. Each of
                            // these is optional, unlike userid, full_name and thumb above, which
                            // were already required. The follower and video counts get a space and
                            // a localized word appended.
                            if (videojsobj.has("user")) {
                                JSONObject jsuser = videojsobj.getJSONObject("user");
                                if (jsuser.has("back_cover"))
                                    editorPicksPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                                if (jsuser.has("followers_count"))
                                    editorPicksPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                                if (jsuser.has("userid"))
                                    editorPicksPojo.setFollowersuserid(jsuser.getString("userid"));
                                if (jsuser.has("thumb"))
                                    editorPicksPojo.setFollowersuserimage(jsuser.getString("thumb"));
                                if (jsuser.has("full_name"))
                                    editorPicksPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                                if (jsuser.has("facebook"))
                                    editorPicksPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                                if (jsuser.has("google"))
                                    editorPicksPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                                if (jsuser.has("twitter"))
                                    editorPicksPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                                if (jsuser.has("bio"))
                                    editorPicksPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                                if (jsuser.has("videos_count"))
                                    editorPicksPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + (context.getResources().getString(R.string.stringVideos)));
                                if (jsuser.has("channel_name"))
                                    editorPicksPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));
                                if (jsuser.has("channel_name_ar"))
                                    editorPicksPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                                if (jsuser.has("thumb_ar"))
                                    editorPicksPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));
                                if (jsuser.has("facebook_ar"))
                                    editorPicksPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));
                                if (jsuser.has("google_ar"))
                                    editorPicksPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));
                                if (jsuser.has("twitter_ar"))
                                    editorPicksPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));
                                if (jsuser.has("bio_ar"))
                                    editorPicksPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));
                                if (jsuser.has("back_cover_ar"))
                                    editorPicksPojo.setFollowersusercoverimageArabic(Utils.replaceQuotinstring(jsuser.getString("back_cover_ar")));
                            }
                            // These video fields are required too; a missing one ends the page's
                            // parsing as described above.
                            editorPicksPojo.setCat_id(videojsobj.getString("cat_id"));
                            editorPicksPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                            editorPicksPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                            editorPicksPojo.setPrivacy(videojsobj.getString("privacy"));
                            editorPicksPojo.setStatus(videojsobj.getString("status"));
                            editorPicksPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));

                            // The same videokey is stored both as the player URL and as the video
                            // key.
                            editorPicksPojo.setJwplayerUrl(videokey);
                            editorPicksPojo.setSharevideo_url(sharevideo_url);
                            editorPicksPojo.setImg_url(img_url);
                            editorPicksPojo.setTitle(video_title);
                            editorPicksPojo.setFull_name(channelName);
                            editorPicksPojo.setChannelID(channelID);
                            editorPicksPojo.setChannelIcon(channelIcon);
                            editorPicksPojo.setUpload_time(uploadTime);
                            editorPicksPojo.setViews(noofviews);
                            editorPicksPojo.setVideoruntime(h);
                            editorPicksPojo.setVideoID(video_id);
                            editorPicksPojo.setVideoKey(videokey);
                            editorPicksPojo.setDescription(video_desp);
                            editorPicksPojo.setMediaSources(mediaSources);
                            homepagedetailPojoList.add(editorPicksPojo);
                        }
                    }

                    // A successful load-more reply reopens paging even when results is empty, so
                    // each later scroll to the bottom requests the next page number.
                    if (flag.equalsIgnoreCase("loadmoredata")) {
                        loading = true;
                    }
                } else {
                    // A load-more reply whose status is not true keeps paging closed. A first-page
                    // reply whose status is not true leaves the gate unchanged.
                    if (flag.equalsIgnoreCase("loadmoredata")) {
                        loading = false;
                    }
                }

                // The adapter receives the full accumulated list each time, not only the new page.
                pgrloadmore.setVisibility(View.GONE);
                if (homepagedetailPojoList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_nolist.setVisibility(View.GONE);
                    homedetailAdapter.addHomeDetailList(homepagedetailPojoList);

                } else {
                    // With no videos at all, the whole grid, header included, is hidden and
                    // tv_nolist is shown.
                    recyclerView.setVisibility(View.GONE);
                    tv_nolist.setVisibility(View.VISIBLE);

                }
            }
        } catch (JSONException e) {
            // Applies the same display update as a normal reply, so videos parsed before the error
            // still appear and the progress bar is hidden.
            e.printStackTrace();
            pgrloadmore.setVisibility(View.GONE);
            if (homepagedetailPojoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_nolist.setVisibility(View.GONE);
                homedetailAdapter.addHomeDetailList(homepagedetailPojoList);

            } else {
                recyclerView.setVisibility(View.GONE);
                tv_nolist.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Callbacks for other item types that this screen leaves empty.
     */
    @Override
    public void ShowMore(String categoryTitle) {

    }

    @Override
    public void seeAll(String categoryTitle) {

    }

    @Override
    public void showClickedFav(PlaylistPojo playlistpojo) {

    }

    @Override
    public void OnShowMoreEditorPickClicked(View view, EditorPicksHomePojo editorPickshomePojo) {
        // Opens the overflow menu for one item. Every action needs a login, and a logged-out user
        // is sent to the login screen. Labels are matched against string resources, so the menu
        // text and these strings must stay equal.
        PopupMenu mPopupMenu = new PopupMenu((Activity) context, R.layout.menu_channel_video, 4);
        mPopupMenu.showLocation(view);
        mPopupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String label) {
                if (sessionManager.isLoggedIn()) {
                    if (label.equals(context.getResources().getString(R.string.tv_addplaylist))) {
                        videoPlayListDialog = new VideoPlayListDialog(context, DetailViewActivity.this, editorPickshomePojo.getVideoID());
                        videoPlayListDialog.show();
                    } else if (label.equals(context.getResources().getString(R.string.tv_watchlater))) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Body for the user_videos request. Its type also becomes the flag
                            // that routes the reply in onTaskCompleted.
                            jsonObject.put("type", "watch_later");
                            jsonObject.put("flag", "1");
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("video_id", editorPickshomePojo.videoid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        checkApiCall("watch_later", jsonObject.toString());
                    } else if (label.equals(context.getResources().getString(R.string.tv_addfav))) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "favorites");
                            jsonObject.put("flag", "1");
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("video_id", editorPickshomePojo.videoid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        checkApiCall("favorites", jsonObject.toString());

                    }
                    else if (label.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                        String share = editorPickshomePojo.getSharevideo_url();
                        Utils.ShareLink(context, editorPickshomePojo.getTitle(), share);
                    }
                } else {
                    Utils.goLoginIntent(context);
                }
            }
        });
    }

    private void checkApiCall(String type, String contentval) {
        // POSTs the body to common_user_url plus user_videos, with type as the flag, so the reply
        // reaches the matching branch of onTaskCompleted. Any type other than watch_later or
        // favorites sends nothing.
        if (type.equalsIgnoreCase("watch_later")) {
            BackgroundTask btname = new BackgroundTask(context, DetailViewActivity.this, type);
            btname.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "user_videos", contentval.toString(), type});
        } else if (type.equalsIgnoreCase("favorites")) {
            BackgroundTask btname = new BackgroundTask(context, DetailViewActivity.this, type);
            btname.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "user_videos", contentval.toString(), type});
        }
    }

    @Override
    public void OnitemEditorPickClicked(EditorPicksHomePojo editorPickshomePojo) {
        // Opens the single-video player with the whole item. The category title is always editor
        // picks, whichever list this screen shows.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(AppConstants.response_videoPlayer, editorPickshomePojo);
        intent.putExtra(AppConstants.response_category, getResources().getString(R.string.title_editorPicks));
        startActivity(intent);
    }

    @Override
    public void OnChannelEditorPickClicked(View view, EditorPicksHomePojo editorPickshomePojo) {
        // The channel page receives the item itself as Channellist, with the fixed values
        // withoutvalue and EditorPicks.
        Intent intent = new Intent(DetailViewActivity.this, ChannelActivity.class);
        intent.putExtra("channeltype", "withoutvalue");
        intent.putExtra("listtype", "EditorPicks");
        intent.putExtra("Channellist", editorPickshomePojo);
        startActivity(intent);
        Utils.StartActivityAnimation((Activity) context);

    }

    @Override
    public void OnitemEditorPickClicked(EditorPicksPojo editorPicksPojor) {
        // Clears the playlist player's static current-video field before launching that player
        // with no extras; the sports, trending, recently and featured handlers below do the same.
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnitemSportsClicked(SportsPicksPojo sportsPicksPojo) {
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnChannelSportsClicked(View view, SportsPicksPojo sportsPicksPojo) {

    }

    @Override
    public void OnShowMoreTrendingHomeClicked(View view, TrendingPojo trendingPojo) {

    }

    @Override
    public void OnitemTrendingClicked(PopularGridPojo popularGridPojo) {
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnitemTrendingHomeClicked(TrendingPojo trendingPojo) {

    }

    @Override
    public void OnChannelTrendingClicked(View view, TrendingPojo trendingPojo) {

    }

    @Override
    public void OnShowMoreRecentlyClicked(View view, RecentlyUploadedPojo recentlyUploadedPojo) {

    }

    @Override
    public void OnChannelRecentlyClicked(View view, RecentlyUploadedPojo recentlyUploadedPojo) {

    }

    @Override
    public void OnitemRecentlyClicked(RecentlyUploadedPojo recentlyUploadedPojo) {
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnShowMoreRecommendedClicked(View view, RecommendedPojo recommendedPojo) {

    }

    @Override
    public void OnChannelRecommendedClicked(View view, RecommendedPojo recommendedPojo) {

    }

    @Override
    public void OnitemRecommendedClicked(RecommendedPojo recommendedPojo) {

    }

    @Override
    public void OnitemFeaturedClicked(FeaturedChannelsPojo featuredChannelsPojo, String type) {
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        startActivity(intent);
    }

    @Override
    public void OnChannelFeaturedClicked(View view, FeaturedChannelsPojo featuredChannelsPojo) {

    }

    @Override
    public void onVideoAdded(String caseType, String msg, PlaylistPojo playlistPojo) {
        // Handles a result from VideoPlayListDialog. The dialog is closed first in every case.
        // Only video_added_playlist is reported: a go-to-playlist action on success, or the
        // returned text otherwise.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (caseType.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction((Activity) context, context.getResources().getString(R.string.popmenu_goto_playlist), context.getResources().getString(R.string.popmenu_added_to_playlist), playlistPojo);
            } else {
                Utils.showSanckyMessage((Activity) context, msg);
            }
        }
    }

    @Override
    public void onPlayListWithVideo(String caseType, String msg, String videoItem) {
        // Handles a result from VideoPlayListDialog. The dialog is closed first in every case.
        // Only create_video is reported: a go-to-playlist action built from videoItem on success,
        // or the returned text otherwise.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (caseType.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo((Activity) context, context.getResources().getString(R.string.popmenu_goto_playlist), context.getResources().getString(R.string.popmenu_added_to_playlist), videoItem);
            } else {
                Utils.showSanckyMessage((Activity) context, msg);
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            // On reconnect, the screen reloads from page 1 and reopens paging. Apicall's
            // first-page flag makes onTaskCompleted replace the list only if the reply has videos.
            currentPagethree = 1;
            loading = true;
            Apicall();
        } else {
            Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
        }
    }

}
