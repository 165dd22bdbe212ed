/*
 * Shows the signed-in user's favorites or watch-later videos on one screen. The mode comes from
 * the "calledView" intent extra: "Favorites" in any case means favorites, and any other value
 * means watch later. initView requests page 1 from the user_videos endpoint through
 * BackgroundTask. Every response returns to onTaskCompleted, keyed by the flag string given to the
 * task, where the JSON is parsed into favVideoList or watchLaterPojoList, sorted by the spinner's
 * current choice and shown through one shared FavoriteVideoAdapter. Scrolling to the bottom
 * requests further pages, gated by loading and currentpage, and a reconnect reloads page 1. Each
 * row's popup adds, shares or removes videos.
 */
package com.midador.sport360tv.MyListPage.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.Interface.FavoriteInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.MyListPage.Adapter.FavoriteVideoAdapter;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;
import com.midador.sport360tv.baseactivities.BaseActivitywithSlidemenu;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.common.textview.BoldTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row taps and menu taps arrive through FavoriteInterface, and playlist results through the dialog
 * listener. Every network response comes through OnTaskCompleted. Connectivity changes arrive once
 * onResume registers this activity with BaseApplication.
 */
public class FavoritesActivity extends BaseActivitywithSlidemenu implements FavoriteInterface, View.OnClickListener, VideoPlayListDialog.myOnClickListener, OnTaskCompleted,
        CheckInternetConnection.ConnectivityReceiverListener {


    public static final String TAG = "FavoritesActivity";
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    ArrayAdapter dateAdapter;
    /**
     * Set to the activity itself when the object is constructed, so the anonymous listeners and
     * the response parser can reach resources and show messages without a qualified this.
     */
    Context context = this;
    RecyclerView rv_favVideo;
    LinearLayout lnr_addview;
    ProgressBar progressBar;
    FavoriteVideoAdapter favoriteVideoAdapter;
    TextView tv_nolist, tv_favcount;
    RelativeLayout rl_nolist;
    /**
     * Backing list for favorites mode. The adapter is given this same instance, so every in-place
     * clear, add, sort, reverse and remove becomes visible after notifyDataSetChanged. The field
     * is never reassigned, which keeps that link intact.
     */
    ArrayList<FavoritesPojo> favVideoList = new ArrayList<>();
    /**
     * Backing list for watch-later mode, shared with the adapter in the same way as favVideoList
     * and likewise never reassigned, so sorting in place is enough to reorder the rows.
     */
    ArrayList<WatchLaterPojo> watchLaterPojoList = new ArrayList<WatchLaterPojo>();
    ImageView iv_star;
    /**
     * Row chosen for removal in favorites mode. It is set from the popup's remove item and read
     * when the delete response arrives, so only the latest pending removal is remembered.
     */
    FavoritesPojo removefavoritesPojo = new FavoritesPojo();
    /**
     * Watch-later counterpart of removefavoritesPojo. It is filled by the remove menu item and
     * consumed by the delete_video_fav_watch branch of onTaskCompleted.
     */
    WatchLaterPojo removewatchlaterPojo = new WatchLaterPojo();
    DrawerLayout drawer;
    BoldTextView tv_favorite;
    LinearLayout ll_playall, rl_videolist;
    EditSpinner es_date;
    ArrayList<String> dateList;
    /**
     * callView holds the mode text from the intent. It is also the flag given to every page-1
     * BackgroundTask, so the response is parsed only when it matches a branch in onTaskCompleted.
     * Only "favorites" and "watchLater" (compared without case) clear the list before adding. Any
     * other non-Favorites value still selects watch-later mode for the screen.
     */
    String callView = "", fromtype = "",
            user_id = "";
    SessionManager sessionManager;
    /**
     * Written by setvaluetypes from callView. The popup layout, share, remove and delete-response
     * code branch on this flag rather than comparing callView again.
     */
    boolean isFavorite = true;
    ProgressBar pgrloadmore;
    /**
     * Posted 300 ms after the scroll gate opens. It reads currentpage when it runs, so it requests
     * the page the scroll listener already advanced to. It uses a load-more flag, which makes
     * onTaskCompleted append rather than clear.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (callView.equalsIgnoreCase("Favorites"))
                checkApiCall("load_more_favorites", "?type=favorites&page=" + currentpage + "&user_id=" + user_id);
            else
                checkApiCall("load_more_watch_later", "?type=watch_later&page=" + currentpage + "&user_id=" + user_id);
        }
    };
    /**
     * Last sort position picked in the spinner. It starts at 0 to match the spinner's initial
     * title text, and it lets the date option skip re-sorting when date order is already in place.
     */
    int tempposition = 0;
    NestedScrollView scrollView;
    /**
     * Highest page requested so far. It is reset to 1 on every page-1 load, raised by the scroll
     * listener, and lowered again by the catch in onTaskCompleted when a load-more page fails to
     * parse.
     */
    int currentpage = 1;
    /**
     * Created with the activity, so it posts to the thread that built it. That thread runs the
     * delayed load-more runnable.
     */
    Handler handler = new Handler();
    boolean loading = true;
    boolean currentlyapiloading = false;
    /**
     * Kept as a field so the playlist callbacks can cancel the dialog if it is still showing when
     * the result comes back.
     */
    VideoPlayListDialog videoPlayListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen's own layout is inflated into lnr_addview, a container from the base
        // slide-menu layout, so the drawer and base chrome surround it. drawer is looked up here
        // for the back handlers.
        super.onCreate(savedInstanceState);


        View v = getLayoutInflater().inflate(R.layout.activity_favorites, null);
        drawer = super.findViewById(R.id.drawer_layout);
        lnr_addview = super.findViewById(R.id.lnr_addview);
        lnr_addview.addView(v);
        // getStringExtra returns null when the extra is absent. initView calls equalsIgnoreCase on
        // callView right away, so the launching intent must supply "calledView".
        callView = getIntent().getStringExtra("calledView");
        fromtype = getIntent().getStringExtra("type");
        Log.d(TAG, "calledView=" + callView);
        // Runs only after the extras are read, because every branch in initView depends on
        // callView.
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the application's connectivity listener on every resume. That
        // registration is what routes later connection changes to onNetworkConnectionChanged.
        BaseApplication.getInstance().setConnectivityListener(FavoritesActivity.this);
    }

    @SuppressLint("RestrictedApi")
    public void initView() {
        // Starting from page 1 here means the first bottom scroll asks for page 2.
        currentpage = 1;
        // The analytics screen name and event differ by mode. Any value other than "Favorites"
        // reports the watch-later page.
        if (callView.equalsIgnoreCase("Favorites")) {
            Utils.postFirebaseScreenName(context, "Favorites Page", getClass().getSimpleName());
            Utils.postAppflyersEvents(context, "Favorites Page", "Favorites Page selected", "favorites_page");

        } else {
            Utils.postFirebaseScreenName(context, "WatchLater Page", getClass().getSimpleName());
            Utils.postAppflyersEvents(context, "WatchLater Page", "WatchLater Page selected", "watchlater_page");

        }
        tv_favorite = findViewById(R.id.tv_favorite);
        ll_playall = findViewById(R.id.ll_playall);
        es_date = findViewById(R.id.es_date);
        CommonFont.setRobotofont(FavoritesActivity.this, CommonFont.REGULAR, es_date);
        rv_favVideo = findViewById(R.id.rv_favorlist);
        dateList = new ArrayList<>();
        sessionManager = new SessionManager(FavoritesActivity.this);
        // Taken from the session details map. It is appended to every query and JSON body below,
        // so an absent entry would be sent as the text "null".
        user_id = (String) sessionManager.getUserDetails().get("user_id");
        progressBar = new ProgressBar(context);
        pgrloadmore = findViewById(R.id.pgrloadmore);
        rl_nolist = findViewById(R.id.rl_nolist);
        rl_videolist = findViewById(R.id.rl_videolist);
        tv_nolist = findViewById(R.id.tv_nolist);
        tv_favcount = findViewById(R.id.tv_favcount);
        iv_star = findViewById(R.id.iv_star);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once the bottom of the list is reached
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Bottom test, worked through: a child 2000 px tall in an 800 px viewport
                    // triggers once scrollY reaches 1200. The scrollY > oldScrollY part ignores
                    // upward scrolls and events where the position did not change.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        // Paging gate. loading drops to false before the request, so further
                        // scroll events at the bottom cannot start a second page. It turns true
                        // again when a list response with status "true" comes back, or when a
                        // page fails to parse. A response with any other status leaves it false,
                        // so no more pages are requested until a page-1 reload succeeds.
                        if (loading && Utils.checkInternetConnection(FavoritesActivity.this)) {
                            loading = false;
                            // The page number advances before the request is sent. A parse failure
                            // in onTaskCompleted steps it back, so the same page can be asked for
                            // again.
                            currentpage += 1;
                            pgrloadmore.setVisibility(View.VISIBLE);
                            // The spinner appears at once, while the request itself waits 300 ms
                            // in the handler before the runnable sends it.
                            handler.postDelayed(runnable, 300);

                        }
                    }
                }
            }
        });

        // The mode must be applied before the request below, so isFavorite, the header and the
        // empty-list text are ready when any response or menu tap arrives.
        setvaluetypes(callView);
        currentlyapiloading = true;
        String stringExtra = "";
        // Worked example: for user 42 in favorites mode the query becomes
        // ?type=favorites&page=1&user_id=42, appended to the base URL plus "user_videos".
        if (callView.equalsIgnoreCase("Favorites"))
            stringExtra = "?type=favorites&page=1&user_id=" + user_id;
        else
            stringExtra = "?type=watch_later&page=1&user_id=" + user_id;

        // When offline at start, the screen only shows a message. Nothing retries until a
        // reconnect calls onNetworkConnectionChanged, which sends the same page-1 request.
        if (Utils.checkInternetConnection(FavoritesActivity.this)) {
            // The flag is callView, so the response reaches the branch that clears the list before
            // filling it. The last constructor argument is true here and false for load-more
            // requests.
            BackgroundTask btwatchlater = new BackgroundTask(FavoritesActivity.this, FavoritesActivity.this, callView, true);
            btwatchlater.execute("GET", getResources().getString(R.string.common_user_url) + "user_videos" + stringExtra, callView);
        } else
            Utils.showSanckyMessage(FavoritesActivity.this, getResources().getString(R.string.offline_msg));

        // Spinner choices: index 0 is title order A to Z, and index 1 is date added, newest first.
        // The response parser compares es_date's text with index 0's string to keep the same order
        // after each page.
        final String[] value = {context.getResources().getString(R.string.playlist_dateatoz), getResources().getString(R.string.playlist_dateadded)};
        ll_playall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callView.equalsIgnoreCase("Favorites") ? favVideoList.isEmpty() : watchLaterPojoList.isEmpty())
                    return;
                // Clears the player's static current-video marker before launching, as both
                // row-tap handlers also do.
                VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
                Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
                intent.putExtra("ListType", callView);
                // The list name and count come from the header views, so they show whatever
                // setvaluetypes and updatedetails last wrote there.
                intent.putExtra("ListName", tv_favorite.getText().toString().trim());
                intent.putExtra("ListVideocount", tv_favcount.getText().toString().trim());
                if (callView.equalsIgnoreCase("Favorites")) {
                    intent.putExtra("totallist", favVideoList);
                    // Plays from the top of the current sort order. get(0) needs a non-empty list,
                    // which the check above ensures, also before the first page arrives.
                    intent.putExtra("videodetails", favVideoList.get(0));
                    intent.putExtra("currentsize", 0);
                } else {
                    intent.putExtra("totallist", watchLaterPojoList);
                    intent.putExtra("videodetails", watchLaterPojoList.get(0));
                    intent.putExtra("currentsize", 0);
                }
                startActivity(intent);
            }
        });
        dateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, value);
        // Applying the adapter to our spinner
        es_date.setAdapter(dateAdapter);
        // The initial text is the title option, consistent with tempposition 0 and with the
        // title-sort branch in the response parser.
        es_date.setText(value[0]);
        es_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d(TAG, "Position=" + position + ",date=" + value[position]);

                // Date-added order sorts ascending by Uploadtimesort and then reverses, giving
                // newest first. The tempposition check skips that work when date order is already
                // in place. The title branch always re-sorts, which leaves an already title-sorted
                // list unchanged.
                if (position == 1) {
                    rl_videolist.setVisibility(View.VISIBLE);
                    rl_nolist.setVisibility(View.GONE);
                    if (tempposition != position) {
                        tempposition = position;
                        if (callView.equalsIgnoreCase("Favorites")) {
                            Collections.sort(favVideoList, new CustomComparatorFaV("upload_time"));
                            Collections.reverse(favVideoList);
                        } else {
                            Collections.sort(watchLaterPojoList, new CustomComparator("upload_time"));
                            Collections.reverse(watchLaterPojoList);
                        }
                        // Both modes share one adapter, so a single notify refreshes whichever
                        // list was sorted.
                        favoriteVideoAdapter.notifyDataSetChanged();
                    }
                } else {
                    tempposition = position;
                    if (callView.equalsIgnoreCase("Favorites"))
                        Collections.sort(favVideoList, new CustomComparatorFaV("title"));
                    else
                        Collections.sort(watchLaterPojoList, new CustomComparator("title"));
                    rl_videolist.setVisibility(View.VISIBLE);
                    rl_nolist.setVisibility(View.GONE);
                    favoriteVideoAdapter.notifyDataSetChanged();
                }
            }
        });

        // set layoutManager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_favVideo.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the outer NestedScrollView does all the scrolling. That outer
        // view's scroll events are what the paging listener above measures.
        rv_favVideo.setNestedScrollingEnabled(false);

        // The adapter is created after the page-1 request starts, and updatedetails checks it for
        // null before notifying. It receives the same list objects the parser fills, with a mode
        // string that matches the list type.
        if (callView.equalsIgnoreCase("Favorites"))
            favoriteVideoAdapter = new FavoriteVideoAdapter(context, (List) favVideoList, (FavoriteInterface) this, "Favorites");
        else
            favoriteVideoAdapter = new FavoriteVideoAdapter(context, watchLaterPojoList, this, "watchLater");
        rv_favVideo.setAdapter(favoriteVideoAdapter);

    }

    private void setvaluetypes(String callView) {
        // Sets the header title, icon and empty-list text for the mode, along with isFavorite,
        // which the later menu and response code read.
        if (callView.equalsIgnoreCase("Favorites")) {
            isFavorite = true;
            tv_favorite.setText(getResources().getString(R.string.Favorite));
            iv_star.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_star));
            tv_nolist.setText(getResources().getString(R.string.tv_nofavlist));
        } else {
            tv_favorite.setText(getResources().getString(R.string.Watchlater));
            iv_star.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ic_clock));
            tv_nolist.setText(getResources().getString(R.string.tv_nowatchlist));
            isFavorite = false;
        }


        // In the Arabic locale the title gets a 0.8 line-spacing multiplier and a 16 sp size.
        // Other locales keep the layout's values.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            tv_favorite.setLineSpacing(0.0f, 0.8f);
            tv_favorite.setTextSize(16);

        }
    }

    /*
     *Sends the request that matches the given type
     * */
    private void checkApiCall(String type, String input) {
        // Add requests POST a JSON body to user_videos, delete uses DELETE with its parameters in
        // the query string, and load-more uses GET. The type is passed again as the task's flag so
        // the response reaches the matching branch of onTaskCompleted. Any type not listed sends
        // nothing.
        if (type.equalsIgnoreCase("addto_watch_later")) {
            BackgroundTask btname = new BackgroundTask(FavoritesActivity.this, FavoritesActivity.this, type);
            btname.execute(ApiConstants.POST, getResources().getString(R.string.common_user_url) + "user_videos", input.toString(), type);
        } else if (type.equalsIgnoreCase("addto_favorites")) {
            BackgroundTask btname = new BackgroundTask(FavoritesActivity.this, FavoritesActivity.this, type);
            btname.execute(ApiConstants.POST, getResources().getString(R.string.common_user_url) + "user_videos", input.toString(), type);
        } else if (type.equalsIgnoreCase("delete_video_fav_watch")) {
            BackgroundTask btname = new BackgroundTask(FavoritesActivity.this, FavoritesActivity.this, type);
            btname.execute(ApiConstants.DELETE, getResources().getString(R.string.common_user_url) + "user_videos" + input.toString(), type);
        } else if (type.equalsIgnoreCase("load_more_favorites") || type.equalsIgnoreCase("load_more_watch_later")) {
            // Load-more passes false as the last constructor argument, where the page-1 loads in
            // initView and onNetworkConnectionChanged pass true.
            BackgroundTask btfavorites = new BackgroundTask(FavoritesActivity.this, FavoritesActivity.this, type, false);
            btfavorites.execute("GET", context.getResources().getString(R.string.common_user_url) + "user_videos" + input.toString(), type);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only logs the id and defers to the base class. This screen handles no option item
        // itself.
        Log.d(TAG, "item clicked=" + item.getItemId());
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Lets the base class build the menu and always reports it as ready to show.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @SuppressLint({"RestrictedApi", "NewApi"})
    @Override
    public void callFavMore(View v, final int position, final String videoid) {
        int resLayout = 0;
        if (isFavorite) {

            resLayout = R.layout.menu_fav;

        } else
            resLayout = R.layout.menu_watchmore;


        PopupMenu popupMenu = new PopupMenu(this, resLayout, 4);
        popupMenu.showLocation(v);

        // Items are matched by their displayed text against string resources, so the menu layouts
        // must use those same strings. The network is checked first, then login. A logged-out user
        // is sent to the login screen instead of the action running.
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String str) {
                //here item is view getId ,str is value of item clicked

                if (Utils.checkInternetConnection(context)) {
                    if (sessionManager.isLoggedIn()) {
                        if (str.equals(getResources().getString(R.string.tv_addplaylist))) {
                            videoPlayListDialog = new VideoPlayListDialog(FavoritesActivity.this, FavoritesActivity.this, videoid);
                            videoPlayListDialog.show();
                        } else if (str.equals(getResources().getString(R.string.tv_watchlater))) {
                            // Body for adding to watch later: type, flag "1", user id and video
                            // id. The response is handled under the addto_watch_later branch.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            checkApiCall("addto_watch_later", jsonObject.toString());
                        } else if (str.equals(getResources().getString(R.string.tv_addfav))) {
                            // Same body shape with type "favorites". Its response goes to the
                            // addto_favorites branch, which shows a go-to-favorites action on
                            // success.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "favorites");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            checkApiCall("addto_favorites", jsonObject.toString());
                        } else if (str.equalsIgnoreCase(getResources().getString(R.string.tv_share))) {
                            if (isFavorite) {
                                Utils.ShareLink(FavoritesActivity.this, favVideoList.
                                        get(position).getFavTitle()
                                        , favVideoList.get(position).getSharevideo_url());
                            } else {
                                Utils.ShareLink(FavoritesActivity.this, watchLaterPojoList.
                                                get(position).title
                                        , watchLaterPojoList.get(position).sharevideourl);
                            }
                        } else if (str.equals(getResources().getString(R.string.string_remove))) {
                            // Remove keeps the row's object rather than its index. The delete
                            // response later removes that object from the list, even if sorting or
                            // paging has moved it in the meantime.
                            String url = "";
                            if (isFavorite) {
                                removefavoritesPojo = favVideoList.get(position);
                                url = "?type=favorites&user_id=" + user_id + "&video_id=" + videoid;
                            } else {
                                removewatchlaterPojo = watchLaterPojoList.get(position);
                                url = "?type=watch_later&user_id=" + user_id + "&video_id=" + videoid;
                            }
                            checkApiCall("delete_video_fav_watch", url);
                        }
                    } else
                        Utils.goLoginIntent(context);
                }
                else
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));

            }
        });
    }

    // for favorites


    @Override
    public void itemClicked(FavoritesPojo favoritesPojo) {

        // Opens the playlist player on the tapped favorite, passing the whole list. currentsize is
        // the row's index from indexOf, which is -1 if the object is no longer in the list.
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        intent.putExtra("ListType", callView);
        intent.putExtra("ListName", tv_favorite.getText().toString().trim());
        intent.putExtra("ListVideocount", tv_favcount.getText().toString().trim());
        intent.putExtra("totallist", favVideoList);
        intent.putExtra("videodetails", favoritesPojo);
        intent.putExtra("currentsize", favVideoList.indexOf(favoritesPojo));

        startActivity(intent);
    }

    // for watchlater
    @Override
    public void itemClicked(WatchLaterPojo watchLaterPojo) {
        // Watch-later counterpart of the favorites tap handler. It passes watchLaterPojoList as
        // the playlist and the tapped item's index within it.
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        intent.putExtra("ListType", callView);
        intent.putExtra("ListName", tv_favorite.getText().toString().trim());
        intent.putExtra("ListVideocount", tv_favcount.getText().toString().trim());
        intent.putExtra("totallist", watchLaterPojoList);
        intent.putExtra("videodetails", watchLaterPojo);
        intent.putExtra("currentsize",
                watchLaterPojoList.indexOf(watchLaterPojo));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }

    /*
     *Video add to playlist
     * */
    @Override
    public void onVideoAdded(String type, String msg, PlaylistPojo playlistpojo) {
        // Closes the playlist dialog if it is still open. A "success" message (any case) shows a
        // snackbar with a go-to-playlist action built from the returned playlist, and any other
        // message is shown as is. Other types only close the dialog.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing())
            videoPlayListDialog.cancel();
        if (type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success"))
                Utils.showMessagewithPlaylistAction(FavoritesActivity.this,
                        getResources().getString(R.string.popmenu_goto_playlist),
                        getResources().getString(R.string.popmenu_added_to_playlist),
                        playlistpojo);
            else
                Utils.showSanckyMessage(this, msg);
        }
    }

    @Override
    public void onPlayListWithVideo(String type, String msg, String playlistid) {
        // Same flow for a playlist newly created together with the video. Only the playlist id is
        // available, so the id-based message helper is used.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing())
            videoPlayListDialog.cancel();
        if (type.equalsIgnoreCase("create_video")) {

            if (msg.equalsIgnoreCase("success"))
                Utils.showMessagewithPlaylistActionwithNewVideo(FavoritesActivity.this,
                        getResources().getString(R.string.popmenu_goto_playlist),
                        getResources().getString(R.string.popmenu_added_to_playlist),
                        playlistid);
            else
                Utils.showSanckyMessage(this, msg);
        }
    }

    /*
     *Handles the responses of all requests made by this screen
     * */
    @Override
    public void onTaskCompleted(String values, String flag) {
        // Every parse step runs inside one try. A missing key or bad JSON anywhere skips the rest
        // of that branch, including sorting and updatedetails, and only load-more flags are rolled
        // back in the catch.
        try {
            // Watch-later responses: "watchLater" is a page-1 load and clears the list first,
            // while "watch_later" and "load_more_watch_later" append to it.
            if (flag.equalsIgnoreCase("watchLater") ||
                    flag.equalsIgnoreCase("watch_later") ||
                    flag.equalsIgnoreCase("load_more_watch_later")) {
                JSONObject jsonObject = new JSONObject(values);
                // Clearing happens before the status check. A page-1 response whose status is not
                // "true" therefore leaves an empty list, and updatedetails then shows the
                // empty-list view.
                if (flag.equalsIgnoreCase("watchLater"))
                    watchLaterPojoList.clear();
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // Items are added one at a time. If a later item lacks a required key, the
                    // earlier items of this page stay in the list while the exception skips the
                    // sort and the count.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject videojsobj = jsonArray.getJSONObject(i);
                        // getString and getJSONObject throw when a key is absent. Each item must
                        // therefore carry videoid, videokey, title, description, views, duration,
                        // thumb, created, channelid, cat_id, likes_count, video_url, sources, and
                        // a user object with userid, username, email, thumb and full_name.
                        String video_id = videojsobj.getString("videoid");
                        String video_key = videojsobj.getString("videokey");
                        String video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                        String video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                        // Worked example: a views value of "120" becomes "120", a space and the
                        // localized views label.
                        String noofviews = videojsobj.getString("views") + " " + getResources().getString(R.string.string_views);
                        String runtime = Utils.convertMins(videojsobj.getString("duration"));
                        String img_url = videojsobj.getString("thumb");
                        // createddate feeds the date sort through Uploadtimesort. uploadTime is
                        // the relative time text that is shown, stored as upload_time.
                        String createddate = Utils.converttoCurrenttime(videojsobj.getString("created"));
                        String uploadTime = Utils.getTimeAgo(this, Utils.converttoCurrenttime(videojsobj.getString("created")));
                        videojsobj.getString("channelid");
                        String cat_id = videojsobj.getString("cat_id");
                        String likes_count = videojsobj.getString("likes_count");
                        String userid = videojsobj.getJSONObject("user").getString("userid");
                        String username = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("username"));
                        String email = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("email"));
                        String thumb = videojsobj.getJSONObject("user").getString("thumb");
                        String full_name = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("full_name"));
                        String sharevideourl = videojsobj.getString("video_url");
                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                        JSONArray mediaArray = videojsobj.getJSONArray("sources");
                        // The first source's file replaces videokey as the play key. When sources
                        // is empty or its first entry has no file, the empty catch keeps the
                        // videokey value.
                        try {
                            video_key = mediaArray.getJSONObject(0).getString("file");
                        } catch (Exception e) {

                        }
                        // Only sources whose type matches AppConstants.video_type (ignoring case)
                        // are kept. Each kept source must have label, width, file, duration,
                        // height and type, or the whole response stops here.
                        for (int v = 0; v < mediaArray.length(); v++) {
                            JSONObject sourcejsobj = mediaArray.getJSONObject(v);
                            if (sourcejsobj.getString("type").equalsIgnoreCase(AppConstants.video_type)) {
                                HashMap<String, String> hm = new HashMap<>();
                                hm.put("label", sourcejsobj.getString("label"));
                                hm.put("width", sourcejsobj.getString("width"));
                                hm.put("file", sourcejsobj.getString("file"));
                                hm.put("duration", sourcejsobj.getString("duration"));
                                hm.put("height", sourcejsobj.getString("height"));
                                hm.put("type", sourcejsobj.getString("type"));
                                mediaSources.add(hm);
                            }
                        }
                        WatchLaterPojo watchPojo = new WatchLaterPojo();
                        // Optional user fields are copied only when present, so any that are
                        // absent keep the pojo's defaults. Counts get a localized label appended.
                        if (videojsobj.has("user")) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover"))
                                watchPojo.followersusercoverimage = jsuser.getString("back_cover");
                            if (jsuser.has("followers_count"))
                                watchPojo.followersuserfollowingcount = jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers);
                            if (jsuser.has("userid"))
                                watchPojo.followersuserid = Utils.replaceQuotinstring(jsuser.getString("userid"));
                            if (jsuser.has("thumb"))
                                watchPojo.followersuserimage = Utils.replaceQuotinstring(jsuser.getString("thumb"));
                            if (jsuser.has("full_name"))
                                watchPojo.followersusername = Utils.replaceQuotinstring(jsuser.getString("full_name"));
                            if (jsuser.has("facebook"))
                                watchPojo.followersfacebooklinke = Utils.replaceQuotinstring(jsuser.getString("facebook"));
                            if (jsuser.has("google"))
                                watchPojo.followersgooglelinke = Utils.replaceQuotinstring(jsuser.getString("google"));
                            if (jsuser.has("twitter"))
                                watchPojo.followerstwitterlinke = Utils.replaceQuotinstring(jsuser.getString("twitter"));
                            if (jsuser.has("bio"))
                                watchPojo.followersbioe = Utils.replaceQuotinstring(jsuser.getString("bio"));
                            if (jsuser.has("videos_count"))
                                watchPojo.followersuservideocount = jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos);


                            if (jsuser.has("channel_name"))
                                watchPojo.channelName = Utils.replaceQuotinstring(jsuser.getString("channel_name"));

                            if (jsuser.has("channel_name_ar"))
                                watchPojo.channelNameArabic = Utils.replaceQuotinstring(jsuser.getString("channel_name_ar"));

                            if (jsuser.has("bio_ar"))
                                watchPojo.followersbioArabic = Utils.replaceQuotinstring(jsuser.getString("bio_ar"));

                            if (jsuser.has("facebook_ar"))
                                watchPojo.followersfacebooklinkArabic = Utils.replaceQuotinstring(jsuser.getString("facebook_ar"));

                            if (jsuser.has("google_ar"))
                                watchPojo.followersgooglelinkArabic = Utils.replaceQuotinstring(jsuser.getString("google_ar"));

                            if (jsuser.has("twitter_ar"))
                                watchPojo.followerstwitterlinkArabic = Utils.replaceQuotinstring(jsuser.getString("twitter_ar"));

                            if (jsuser.has("thumb_ar"))
                                watchPojo.followersuserimageArabic = jsuser.getString("thumb_ar");

                            if (jsuser.has("back_cover_ar"))
                                watchPojo.followersusercoverimageArabic = jsuser.getString("back_cover_ar");
                        }
                        // Here channelID is the user's userid, and both videokey and jwplayerUrl
                        // receive the play key chosen above.
                        watchPojo.sharevideourl = sharevideourl;
                        watchPojo.img_url = img_url;
                        watchPojo.title = video_title;
                        watchPojo.channelName = full_name;
                        watchPojo.channelID = userid;
                        watchPojo.channelIcon = thumb;
                        watchPojo.upload_time = uploadTime;
                        watchPojo.views = noofviews;
                        watchPojo.videoruntime = runtime;
                        watchPojo.Uploadtimesort = createddate;
                        watchPojo.videoid = video_id;
                        watchPojo.videokey = video_key;
                        watchPojo.jwplayerUrl = video_key;
                        watchPojo.description = video_desp;
                        watchPojo.username = username;
                        watchPojo.email = email;
                        watchPojo.likes_count = likes_count;
                        watchPojo.cat_id = cat_id;
                        watchPojo.mediaSources = mediaSources;
                        watchLaterPojoList.add(watchPojo);
                    }

                    // Only a "true" status reopens the paging gate.
                    loading = true;
                }
                // Re-sorting the whole list after each page keeps appended items in the chosen
                // order. The choice follows es_date's text, not tempposition.
                if (es_date.getText().toString().equalsIgnoreCase(getResources().getString(R.string.playlist_dateatoz))) {
                    Collections.sort(watchLaterPojoList, new CustomComparator("title"));
                } else {
                    Collections.sort(watchLaterPojoList, new CustomComparator("upload_time"));
                    Collections.reverse(watchLaterPojoList);
                }
                // Refreshes the count, the visibility and the adapter, and hides the load-more
                // spinner. This runs whatever the status was, as long as parsing did not throw.
                updatedetails(watchLaterPojoList.size());
            }
/*
 *Favorite
 * */
            else if (flag.equalsIgnoreCase("favorites") || flag.equalsIgnoreCase("load_more_favorites")) {
                JSONObject jsonObject = new JSONObject(values);
                if (flag.equalsIgnoreCase("favorites"))
                    favVideoList.clear();
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject videojsobj = jsonArray.getJSONObject(i);
                        String video_id = videojsobj.getString("videoid");
                        String video_key = videojsobj.getString("videokey");
                        String video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                        String video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                        String noofviews = videojsobj.getString("views") + " " + getResources().getString(R.string.string_views);
                        String runtime = Utils.convertMins(videojsobj.getString("duration"));
                        String img_url = videojsobj.getString("thumb");
                        String createddate = Utils.converttoCurrenttime(videojsobj.getString("created"));
                        String uploadTime = Utils.getTimeAgo(this, Utils.converttoCurrenttime(videojsobj.getString("created")));
                        // Unlike the watch-later branch, channelID here comes from the video's own
                        // channelid, and the user's thumb also passes through replaceQuotinstring.
                        String channelid = videojsobj.getString("channelid");
                        String cat_id = videojsobj.getString("cat_id");
                        String likes_count = videojsobj.getString("likes_count");
                        videojsobj.getJSONObject("user").getString("userid");
                        String username = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("username"));
                        String email = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("email"));
                        String thumb =  Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("thumb"));
                        String full_name = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("full_name"));
                        String sharevideourl = videojsobj.getString("video_url");
                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                        JSONArray mediaArray = videojsobj.getJSONArray("sources");
                        try {
                            video_key = mediaArray.getJSONObject(0).getString("file");
                        } catch (Exception e) {

                        }
                        for (int v = 0; v < mediaArray.length(); v++) {
                            JSONObject sourcejsobj = mediaArray.getJSONObject(v);
                            if (sourcejsobj.getString("type").equalsIgnoreCase(AppConstants.video_type)) {
                                HashMap<String, String> hm = new HashMap<>();
                                hm.put("label", sourcejsobj.getString("label"));
                                hm.put("width", sourcejsobj.getString("width"));
                                hm.put("file", sourcejsobj.getString("file"));
                                hm.put("duration", sourcejsobj.getString("duration"));
                                hm.put("height", sourcejsobj.getString("height"));
                                hm.put("type", sourcejsobj.getString("type"));
                                mediaSources.add(hm);
                            }
                        }
                        // Filled through setters. Optional user fields are copied only when
                        // present, exactly as in the watch-later branch.
                        FavoritesPojo watchPojo = new FavoritesPojo();
                        if (videojsobj.has("user")) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover"))
                                watchPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            if (jsuser.has("followers_count"))
                                watchPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            if (jsuser.has("userid"))
                                watchPojo.setFollowersuserid(jsuser.getString("userid"));
                            if (jsuser.has("thumb"))
                                watchPojo.setFollowersuserimage(jsuser.getString("thumb"));
                            if (jsuser.has("full_name"))
                                watchPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                            if (jsuser.has("facebook"))
                                watchPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            if (jsuser.has("google"))
                                watchPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            if (jsuser.has("twitter"))
                                watchPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                            if (jsuser.has("bio"))
                                watchPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            if (jsuser.has("videos_count"))
                                watchPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));

                            if (jsuser.has("channel_name"))
                                watchPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));

                            if (jsuser.has("channel_name_ar"))
                                watchPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));

                            if (jsuser.has("bio_ar"))
                                watchPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));

                            if (jsuser.has("facebook_ar"))
                                watchPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));

                            if (jsuser.has("google_ar"))
                                watchPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));

                            if (jsuser.has("twitter_ar"))
                                watchPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));

                            if (jsuser.has("thumb_ar"))
                                watchPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));

                            if (jsuser.has("back_cover_ar"))
                                watchPojo.setFollowersusercoverimageArabic(jsuser.getString("back_cover_ar"));

                        }
                        watchPojo.setSharevideo_url(sharevideourl);
                        watchPojo.setFavThumbnail(img_url);
                        watchPojo.setFavTitle(video_title);
                        watchPojo.setFavChannel(full_name);
                        watchPojo.setChannelID(channelid);
                        watchPojo.setChannelIcon(thumb);
                        watchPojo.setFavTimeadded(uploadTime);
                        watchPojo.setUploadtimesort(createddate);
                        watchPojo.setFavView(noofviews);
                        watchPojo.setFavRuntime(runtime);
                        watchPojo.setVideoid(video_id);
                        watchPojo.setVideokey(video_key);
                        watchPojo.setJwplayerUrl(video_key);
                        watchPojo.setDescription(video_desp);
                        watchPojo.setUsername(username);
                        watchPojo.setEmail(email);
                        watchPojo.setLikes_count(likes_count);
                        watchPojo.setCat_id(cat_id);
                        watchPojo.setMediaSources(mediaSources);
                        favVideoList.add(watchPojo);
                    }

                    // As in the watch-later branch, only a "true" status reopens the paging gate.
                    // A failed status leaves it closed until a page-1 reload succeeds.
                    loading = true;
                }
                if (es_date.getText().toString().equalsIgnoreCase(getResources().getString(R.string.playlist_dateatoz))) {
                    Collections.sort(favVideoList, new CustomComparatorFaV("title"));
                } else {
                    Collections.sort(favVideoList, new CustomComparatorFaV("upload_time"));
                    Collections.reverse(favVideoList);
                }
                // The count comes from the full list after appending, not from this page's size
                // alone.
                updatedetails(favVideoList.size());
            }
            /*
             *Add to watchlater
             * */
            else if (flag.equalsIgnoreCase("addto_watch_later")) {
                // The stored list text for watch later is reset to empty before the response is
                // parsed. That happens even when the add failed or the body is not JSON.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");

                // A true status shows a message with an action that leads to the watch-later list.
                // Otherwise the server message is shown, unless it is empty or the text "null", in
                // which case a generic error appears.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(FavoritesActivity.this,
                            getResources().getString(R.string.popmenu_goto_watchlater),
                            getResources().getString(R.string.popmenu_added_to_watchlater),
                            "watchLater");
                } else if (message != null && !message.equals("") &&
                        !message.equalsIgnoreCase("null"))
                    Utils.showSanckyMessage((Activity) context, message);
                else
                    Utils.showSanckyMessage(FavoritesActivity.this, context.getResources().getString(R.string.watch_later_error));

            }
            /*
             *Add to favorites
             * */
            else if (flag.equalsIgnoreCase("addto_favorites")) {
                // Favorites counterpart: it resets the stored favorites text first, then reports
                // success with a go-to-favorites action, or shows the server message or the
                // generic favorites error.
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(FavoritesActivity.this,
                            getResources().getString(R.string.popmenu_goto_fav),
                            getResources().getString(R.string.popmenu_added_to_fav),
                            "Favorites");
                } else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null"))
                    Utils.showSanckyMessage((Activity) context, message);
                else
                    Utils.showSanckyMessage(FavoritesActivity.this, context.getResources().getString(R.string.favorites_error));

            }
            /*
             *Delete from favorites or watchlater
             * */
            else if (flag.equalsIgnoreCase("delete_video_fav_watch")) {
                // The stored list text for the current mode is reset before parsing, whatever the
                // outcome turns out to be.
                if (!isFavorite)
                    Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                else
                    Sharedpref.SetPrefString(context, "Mylist_favorites", "");

                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");
                // On success the remembered object is removed using equals, and updatedetails
                // recounts. If the object was already gone, remove does nothing and the count is
                // unchanged. A failed status with no usable message shows nothing.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    if (isFavorite) {
                        favVideoList.remove(removefavoritesPojo);
                        updatedetails(favVideoList.size());
                    } else {
                        watchLaterPojoList.remove(removewatchlaterPojo);
                        updatedetails(watchLaterPojoList.size());
                    }
                } else if (message != null && !message.equals("") && !message.equalsIgnoreCase("null"))
                    Utils.showSanckyMessage((Activity) context, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load-more page hides its spinner and reopens the gate so the page can be
            // requested again.
            if (flag.equalsIgnoreCase("load_more_favorites") || flag.equalsIgnoreCase("load_more_watch_later")) {
                pgrloadmore.setVisibility(View.GONE);
                // Worked example: if page 3 fails, currentpage goes back to 2, so the next bottom
                // scroll asks for page 3 again.
                currentpage = currentpage - 1;
                loading = true;
            }
        }
    }

    /*
     *Update values
     *
     * */
    private void updatedetails(int size) {
        // The header count and the list or empty views follow size. For example, 12 shows "12"
        // plus the page-videos label. 0 shows "0" plus the favorite-video label and hides the
        // play-all button and the list.
        if (size > 0)
            tv_favcount.setText(size + " " + getResources().getString(R.string.string_page_videos));
        else
            tv_favcount.setText(size + " " + getResources().getString(R.string.string_fav_video));

        if (size == 0) {
            ll_playall.setVisibility(View.GONE);
            rl_videolist.setVisibility(View.GONE);
            rl_nolist.setVisibility(View.VISIBLE);
        } else {
            ll_playall.setVisibility(View.VISIBLE);
            rl_videolist.setVisibility(View.VISIBLE);
            rl_nolist.setVisibility(View.GONE);
            // Notifies only when there is something to show, because at size 0 the list view is
            // hidden instead.
            if (favoriteVideoAdapter != null)
                favoriteVideoAdapter.notifyDataSetChanged();
        }
        // Reached after every list response that parses, so the load-more spinner always hides
        // here.
        pgrloadmore.setVisibility(View.GONE);
        currentlyapiloading = false;
    }

    @Override
    public void onBackClick() {
        // The toolbar back button closes the end-side drawer first. When the drawer is already
        // closed, the activity finishes.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.END))
            drawer.closeDrawer(GravityCompat.END);
        else
            setresultvalue();
    }

    private void setresultvalue() {
        // Finishes the activity without setting a result.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as onBackClick: close the end drawer if it is
        // open, otherwise finish.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.END))
            drawer.closeDrawer(GravityCompat.END);
        else
            setresultvalue();
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // A reconnect reloads page 1 with callView as the flag, so the list is cleared and
        // refilled. loading is left as it is here, and a "true" response reopens the gate.
        if (isConnected){
            currentpage = 1;
            currentlyapiloading = true;
            String stringExtra = "";
            if (callView.equalsIgnoreCase("Favorites"))
                stringExtra = "?type=favorites&page=1&user_id=" + user_id;
            else
                stringExtra = "?type=watch_later&page=1&user_id=" + user_id;

            BackgroundTask btwatchlater = new BackgroundTask(FavoritesActivity.this, FavoritesActivity.this, callView, true);
            btwatchlater.execute("GET", getResources().getString(R.string.common_user_url) + "user_videos" + stringExtra, callView);
        }
        else
            Utils.showSanckyMessage(FavoritesActivity.this, getResources().getString(R.string.offline_msg));

    }
    /**
     * When built with "upload_time" (any case), orders favorites ascending by the Uploadtimesort
     * text using String.compareTo. Otherwise it orders by title, ignoring case. Callers reverse
     * the date order to get newest first. Both compared fields must be non-null.
     */
    public class CustomComparatorFaV implements Comparator<FavoritesPojo> {

        String name = "";

        public CustomComparatorFaV(String name) {
            this.name = name;
        }

        @Override
        public int compare(FavoritesPojo o1, FavoritesPojo o2) {
            if (name.equalsIgnoreCase("upload_time"))
                return o1.getUploadtimesort().compareTo(o2.getUploadtimesort());
            return o1.getFavTitle().compareToIgnoreCase(o2.getFavTitle());

        }

    }

    /**
     * Watch-later counterpart, reading the public fields Uploadtimesort and title directly, with
     * the same rule: "upload_time" selects text order on Uploadtimesort, and any other name
     * selects title order ignoring case.
     */
    public class CustomComparator implements Comparator<WatchLaterPojo> {

        String name = "";

        public CustomComparator(String name) {
            this.name = name;
        }

        @Override
        public int compare(WatchLaterPojo o1, WatchLaterPojo o2) {
            if (name.equalsIgnoreCase("upload_time"))
                return o1.Uploadtimesort.compareTo(o2.Uploadtimesort);
            return o1.title.compareToIgnoreCase(o2.title);

        }

    }

}
