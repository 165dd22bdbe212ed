/*
 * Shows the videos of one playlist in a sortable list with load-more paging, and lets the user
 * edit, share, save or unsave the playlist and act on single videos. The "listtype" intent extra
 * sets Strtype, which picks where the playlist id and owner come from. initView reads the intent,
 * binds the views and calls initvalues for page 1. After that, scrolling to the bottom posts the
 * runnable, which asks for the next page. Each request goes out through checkApiCall or a
 * BackgroundTask built directly, with this activity as the callback, and onTaskCompleted branches
 * on the flag string to parse the JSON reply and update favVideoList and the header views.
 * favVideoList is shared by the adapter, the sort spinner, the popup menu and the player launches,
 * so its order is always the last sort applied.
 */
package com.midador.sport360tv.MyListPage.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.ChannelPage.Pojo.SavedplaylistPojo;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance receives every asynchronous event of the screen: adapter taps, network replies,
 * popup and playlist-dialog results, and connectivity changes. Most replies come back through
 * onTaskCompleted, keyed by the flag given when the request was made.
 */
public class MyPlayListActivity extends BaseActivitywithSlidemenu implements FavoriteInterface, OnTaskCompleted,
        PopupMenu.OnItemClickListener, VideoPlayListDialog.myOnClickListener, CheckInternetConnection.ConnectivityReceiverListener {
    public static final String TAG = "MyPlayListActivity";
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    DrawerLayout drawer;
    /**
     * Holds the activity itself, which is why the many (Activity) context casts below succeed.
     */
    Context context = MyPlayListActivity.this;
    FavoriteVideoAdapter favoriteVideoAdapter;
    ProgressBar progressBar, pgrloadmore;
    TextView tv_videocount, iv_editplaylist, iv_addplaylist, iv_remove, text_public, iv_share;
    ImageView iv_star;
    /**
     * Backing list handed to the adapter. The first page replaces its contents, each later page
     * appends, and sorting and removals change it in place before notifyDataSetChanged is called.
     */
    ArrayList<FavoritesPojo> favVideoList;
    BoldTextView tv_favorite;
    EditSpinner es_date;
    /**
     * The item picked for removal in the popup, kept until the delete reply arrives so that this
     * same object can be taken out of favVideoList.
     */
    FavoritesPojo removefavoritesPojo = new FavoritesPojo();
    RecyclerView rv_favVideo;
    /**
     * Strtype holds the listtype extra ("Withvalue", "Withvalueforsaved" or "withoutvalue").
     * playlistuser_id is the playlist owner, compared with user_id to decide which actions are
     * offered. strShareurl is filled only from a passed playlist object.
     */
    String user_id = "", Playlistname = "", PlaylistPrivacy = "", Strtype = "", playlistid = "", strShareurl = "", playlistuser_id = "";
    SessionManager sessionManager;
    ArrayList<String> dateList;
    ArrayAdapter dateAdapter;
    PlaylistPojo playlistpojo;
    LinearLayout ll_playall, lnr_addview;
    RelativeLayout rl_nolist, rl_videolist;
    TextView tv_nolist;
    VideoPlayListDialog videoPlayListDialog;
    SavedplaylistPojo savedplaylistPojo;
    /**
     * Builds the next-page request from currentpage, using the same id source as initvalues for
     * the current Strtype, and sends it as load_more_playlist. The scroll listener posts it only
     * after it has already raised currentpage.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String Url = "";
            if (Strtype.equalsIgnoreCase("Withvalue")) {
                if (playlistpojo != null)
                    Url = "playlists/videos?page=" + currentpage + "&user_id=" + playlistpojo.user_id + "&playlist_id=" + playlistpojo.playlistid;
            } else if (Strtype.equalsIgnoreCase("Withvalueforsaved")) {
                if (savedplaylistPojo != null)
                    Url = "playlists/videos?page=" + currentpage + "&user_id=" + savedplaylistPojo.user_id + "&playlist_id=" + savedplaylistPojo.playlistid;
            } else if (Strtype.equalsIgnoreCase("withoutvalue")) {
                // For withoutvalue the signed-in user's id is sent as user_id, because no owner id
                // is known in that mode.
                Url = "playlists/videos?page=" + currentpage + "&user_id=" + user_id + "&playlist_id=" + playlistid;
            }
            // If Strtype matches none of the three values, Url stays empty and the request goes to
            // the bare list endpoint.
            checkApiCall("load_more_playlist", Url);
        }
    };
    NestedScrollView scrollView;
    /**
     * tempposition is the index of the last sort option chosen. currentpage is the last page
     * requested, starting at 1.
     */
    int tempposition = 0, currentpage = 1;
    /**
     * Becomes "changed" once a save or unsave request is started. It is returned to the caller
     * under the "changed" extra when the screen closes.
     */
    String sendresult = "";
    //load more values
    Handler handler = new Handler();
    /**
     * loading is true only after a successful or unparsable page response and is cleared just
     * before a next-page request, so only one page request is in flight at a time. currentlyapiloading is only ever
     * reset here.
     */
    boolean loading = false, currentlyapiloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen layout is inflated without a parent and added into the base slide-menu
        // layout's container, so the drawer from the base class wraps this content.
        View view = getLayoutInflater().inflate(R.layout.activity_my_play_list, null);
        drawer = super.findViewById(R.id.drawer_layout);
        lnr_addview = super.findViewById(R.id.lnr_addview);
        lnr_addview.addView(view);
        initView();
    }

    /**
     * Registers again on every return to the foreground, so connectivity changes keep reaching
     * onNetworkConnectionChanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    /**
     * Resets paging, reads the session user and the intent extras, binds the views and listeners,
     * then requests page 1 and installs the load-more scroll listener. It has to finish before any
     * reply arrives, because onTaskCompleted writes into the views found here.
     */
    public void initView() {
        currentpage = 1;
        sendresult = "";
        Utils.postFirebaseScreenName(context, "Playlist Page", getClass().getSimpleName());
        Utils.postAppflyersEvents(context, "Playlist Page", "Playlist Page selected", "playlist_page");
        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        // Used as the acting user in every request body and in the owner checks that choose
        // between edit and save.
        user_id = user.get("user_id");

        tv_favorite = findViewById(R.id.tv_myplaylisttitle);
        ll_playall = findViewById(R.id.ll_playall);
        es_date = findViewById(R.id.es_date);
        rv_favVideo = findViewById(R.id.rv_favorlist);
        dateList = new ArrayList<String>();
        favVideoList = new ArrayList<FavoritesPojo>();
        // This progress bar is built in code and never added to a layout. The spinner shown while
        // paging is pgrloadmore.
        progressBar = new ProgressBar(context);
        pgrloadmore = (ProgressBar) findViewById(R.id.pgrloadmore);

        rl_nolist = (RelativeLayout) findViewById(R.id.rl_nolist);
        rl_videolist = (RelativeLayout) findViewById(R.id.rl_videolist);
        tv_nolist = (TextView) findViewById(R.id.tv_nolist);
        text_public = (TextView) findViewById(R.id.text_public);
        iv_share = (TextView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new Onclick());
        tv_videocount = (TextView) findViewById(R.id.tv_videocount);
        iv_star = (ImageView) findViewById(R.id.iv_star);
        iv_editplaylist = (TextView) findViewById(R.id.iv_editplaylist);
        iv_addplaylist = (TextView) findViewById(R.id.iv_addplaylist);
        iv_remove = (TextView) findViewById(R.id.iv_remove);

        // Withvalue and Withvalueforsaved both read a serialized playlist object under
        // "myplaylist", of different classes. withoutvalue reads only a "playlistid" string.
        Strtype = getIntent().getStringExtra("listtype");
        if (Strtype != null) {
            if (Strtype.equalsIgnoreCase("Withvalue")) {
                if (getIntent().getSerializableExtra("myplaylist") != null) {
                    playlistpojo = (PlaylistPojo) getIntent().getSerializableExtra("myplaylist");
                    Playlistname = playlistpojo.playlistName;
                    PlaylistPrivacy = playlistpojo.privacy;
                    strShareurl = playlistpojo.shareplaylist;
                    playlistid = playlistpojo.playlistid;
                    playlistuser_id = playlistpojo.user_id;
                    // noOfVideos is compared with "0" joined directly to the video label resource,
                    // ignoring case. Play-all is hidden only on that exact text, and the first
                    // reply can still set the button's visibility again.
                    if (playlistpojo.noOfVideos.equalsIgnoreCase("0" + getResources().getString(R.string.string_fav_video))) {
                        ll_playall.setVisibility(View.INVISIBLE);
                    }
                    text_public.setText(PlaylistPrivacy);
                    tv_favorite.setText(Playlistname);
                    tv_videocount.setText(playlistpojo.noOfVideos);
                    // The owner gets the edit button. Anyone else gets the save button, and the
                    // privacy label is hidden for them.
                    if (user_id.equalsIgnoreCase(playlistpojo.user_id)) {
                        iv_editplaylist.setVisibility(View.VISIBLE);
                        iv_addplaylist.setVisibility(View.GONE);
                    } else {
                        text_public.setVisibility(View.GONE);
                        iv_addplaylist.setVisibility(View.VISIBLE);
                        iv_editplaylist.setVisibility(View.GONE);
                    }
                }
            } else {
                if (Strtype.equalsIgnoreCase("Withvalueforsaved")) {
                    if (getIntent().getSerializableExtra("myplaylist") != null) {
                        savedplaylistPojo = (SavedplaylistPojo) getIntent().getSerializableExtra("myplaylist");
                        Playlistname = savedplaylistPojo.playlistName;
                        PlaylistPrivacy = savedplaylistPojo.privacy;
                        strShareurl = savedplaylistPojo.shareplaylist;
                        playlistid = savedplaylistPojo.playlistid;
                        playlistuser_id = savedplaylistPojo.user_id;
                        if (savedplaylistPojo.noOfVideos.equalsIgnoreCase("0" + getResources().getString(R.string.string_fav_video))) {
                            ll_playall.setVisibility(View.INVISIBLE);
                        }
                        text_public.setText(PlaylistPrivacy);
                        tv_favorite.setText(Playlistname);
                        tv_videocount.setText(savedplaylistPojo.noOfVideos);

                        // A saved playlist can only be removed from the saved list, so edit, save
                        // and the privacy label are all hidden.
                        iv_remove.setVisibility(View.VISIBLE);
                        iv_addplaylist.setVisibility(View.GONE);
                        iv_editplaylist.setVisibility(View.GONE);
                        text_public.setVisibility(View.GONE);
                    }
                } else {
                    if (Strtype.equalsIgnoreCase("withoutvalue")) {
                        // Only the id is known in this mode, so the title, privacy and count stay
                        // blank until playlist_info arrives with the first reply.
                        playlistid = getIntent().getStringExtra("playlistid");
                    }
                }
            }
        }

        // Opens an edit dialog filled with the current name and privacy. Saving posts
        // update_playlist, and the header is refreshed only when the reply succeeds.
        iv_editplaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(MyPlayListActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
                dialog.setContentView(R.layout.viewdialog_createplaylist);

                // The dialog width is the screen width times AppConstants.dialog_width, cut to an
                // int. For example, 1080 px with a factor of 0.85 gives 918 px.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * AppConstants.dialog_width);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                EditText ll_editplaylist = dialog.findViewById(R.id.ll_editplaylist);
                TextView tv_save = dialog.findViewById(R.id.tv_save);
                TextView mylist_title = (TextView) dialog.findViewById(R.id.tv_editplaylist);
                ToggleButton tb_private = dialog.findViewById(R.id.tb_private);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                ll_editplaylist.setText(Playlistname);
                mylist_title.setText(getResources().getString(R.string.updateplaylist));
                tv_save.setText(getResources().getString(R.string.tv_save));
                // The privacy value may be the raw server word or the localized private label, so
                // the toggle checks both.
                if (PlaylistPrivacy.equalsIgnoreCase("private") || PlaylistPrivacy.equalsIgnoreCase(getResources().getString(R.string.text_access_private))) {
                    tb_private.setChecked(true);
                } else {
                    tb_private.setChecked(false);
                }
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                tv_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A blank or whitespace-only name gets an inline error and the dialog
                        // stays open with nothing sent.
                        if (ll_editplaylist.getText().toString().trim().equals(""))
                            ll_editplaylist.setError(getResources().getString(R.string.enter_playlist_name));
                        else {
                            if (Utils.checkInternetConnection(context)) {
                                // The dialog closes before the request. When offline it stays open
                                // and only a message is shown.
                                dialog.dismiss();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // Playlistname and PlaylistPrivacy are overwritten before the
                                    // request is sent. The success reply copies them into the
                                    // header, and they keep the new values even if the server
                                    // refuses.
                                    Playlistname = ll_editplaylist.getText().toString().trim();
                                    if (tb_private.isChecked()) {
                                        PlaylistPrivacy = "private";
                                    } else {
                                        PlaylistPrivacy = "public";
                                    }
                                    jsonObject.put("user_id", user_id);
                                    // Reads playlistpojo, which is set only in Withvalue mode, the
                                    // only branch here that makes the edit button visible.
                                    jsonObject.put("playlist_id", playlistpojo.playlistid);
                                    jsonObject.put("playlist_title", Playlistname);
                                    jsonObject.put("privacy", PlaylistPrivacy);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                checkApiCall("update_playlist", jsonObject.toString());

                            } else {
                                Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
                            }
                        }
                    }
                });
                dialog.show();
            }
        });

        // Index 0 sorts by title A to Z and index 1 by most recent. The onItemClick positions
        // below depend on this order.
        String[] value = {context.getResources().getString(R.string.playlist_dateatoz), getResources().getString(R.string.playlist_recently)};

        dateAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, value);
        es_date.setAdapter(dateAdapter);
        // Starts on the title option. onTaskCompleted compares the spinner text with this resource
        // to choose how to sort each page.
        es_date.setText(value[0]);
        es_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Sorting by upload time ascending and then reversing gives newest first. The
                // tempposition guard skips the work when the same option is chosen twice in a row.
                if (position == 1) {
                    if (tempposition != position) {
                        tempposition = position;
                        Collections.sort(favVideoList, new CustomComparatorFaV("upload_time"));
                        Collections.reverse(favVideoList);
                    }
                } else if (position == 0) {
                    // Title sort is redone on every pick, which is harmless because sorting is
                    // stable and repeatable.
                    tempposition = position;
                    Collections.sort(favVideoList, new CustomComparatorFaV("title"));
                }
                // Before the first reply there is no adapter yet. The list is still sorted, and
                // the adapter shows that order once it is created.
                if (favoriteVideoAdapter != null)
                    favoriteVideoAdapter.notifyDataSetChanged();
            }
        });
        iv_remove.setOnClickListener(new Onclick());
        ll_playall.setOnClickListener(new Onclick());
        iv_addplaylist.setOnClickListener(new Onclick());

        favVideoList.clear();

        // For Arabic the title gets tighter line spacing and a 16 sp size.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            tv_favorite.setLineSpacing(0, 0.8f);
            tv_favorite.setTextSize(16);
        }
        initvalues();
        scrollView = findViewById(R.id.scrollView);
        // Starts the next page when the view is scrolled down to the bottom of its last child.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height. For example, content of 3000 px in a 1800 px viewport
                    // triggers at scrollY 1200. The scrollY > oldScrollY test ignores upward
                    // scrolls.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        // currentpage is raised before the runnable runs, so the runnable builds
                        // its URL with the new page number. The request goes out 300 ms later on
                        // the main thread.
                        if (loading && Utils.checkInternetConnection(context)) {
                            loading = false;
                            currentpage++;
                            pgrloadmore.setVisibility(View.VISIBLE);
                            handler.postDelayed(runnable, 300);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests page 1 with the myplaylist flag, so the reply replaces the list rather than
     * appending to it. Offline it only shows a message. The later retry path is
     * onNetworkConnectionChanged.
     */
    private void initvalues() {
        if (Utils.checkInternetConnection(MyPlayListActivity.this)) {
            if (Strtype.equalsIgnoreCase("Withvalue")) {
                if (playlistpojo != null) {
                    String Url = "playlists/videos?page=" + 1 + "&user_id=" + playlistpojo.user_id + "&playlist_id=" + playlistpojo.playlistid;
                    checkApiCall("myplaylist", Url);
                }
            } else if (Strtype.equalsIgnoreCase("Withvalueforsaved")) {
                if (savedplaylistPojo != null) {
                    String Url = "playlists/videos?page=" + 1 + "&user_id=" + savedplaylistPojo.user_id + "&playlist_id=" + savedplaylistPojo.playlistid;
                    checkApiCall("myplaylist", Url);
                }
            } else if (Strtype.equalsIgnoreCase("withoutvalue")) {
                String Url = "playlists/videos?page=" + 1 + "&user_id=" + user_id + "&playlist_id=" + playlistid;
                checkApiCall("myplaylist", Url);
            }
        } else {
            Utils.showSanckyMessage(MyPlayListActivity.this, context.getResources().getString(R.string.offline_msg));
        }
    }

    /**
     * Routes each request type to a BackgroundTask with this activity as callback. For GET types,
     * url is a path and query appended to common_list_api, and the task array is {method, url,
     * type}. For POST types, url carries the JSON body, the endpoint is fixed per type, and the
     * array is {method, endpoint, body, type}. An unknown type sends nothing.
     */
    private void checkApiCall(String type, String url) {
        if (type.equalsIgnoreCase("load_more_playlist")) {
            // The fourth constructor argument is false only for load_more_playlist and true for
            // every other request built here.
            BackgroundTask editor_bt = new BackgroundTask(MyPlayListActivity.this, MyPlayListActivity.this, type, false);
            editor_bt.execute(new String[]{ApiConstants.GET,
                    getResources().getString(R.string.common_list_api) + url,
                    type});
        } else if (type.equalsIgnoreCase("myplaylist")) {
            BackgroundTask editor_bt = new BackgroundTask(MyPlayListActivity.this, MyPlayListActivity.this, type, true);
            editor_bt.execute(new String[]{ApiConstants.GET,
                    getResources().getString(R.string.common_list_api) + url,
                    type});
        } else if (type.equalsIgnoreCase("delete_video_playlist")) {
            BackgroundTask bt = new BackgroundTask(MyPlayListActivity.this, MyPlayListActivity.this, type, true);
            bt.execute(new String[]{ApiConstants.POST,
                    getResources().getString(R.string.common_list_api) + "playlists/video_remove",
                    url.toString(), type});
        } else if (type.equalsIgnoreCase("update_playlist")) {
            BackgroundTask bt = new BackgroundTask(MyPlayListActivity.this, MyPlayListActivity.this, type, true);
            bt.execute(new String[]{ApiConstants.POST,
                    getResources().getString(R.string.common_list_api) + "playlists/update",
                    url.toString(), type});
        } else if (type.equalsIgnoreCase("addto_watch_later")) {
            // Watch-later and favorites both post to the same user_videos endpoint on
            // common_user_url. Only the "type" field in the body tells them apart.
            BackgroundTask btname = new BackgroundTask(this, this, type, true);
            btname.execute(new String[]{ApiConstants.POST,
                    getResources().getString(R.string.common_user_url) + "user_videos",
                    url.toString(), type});
        } else if (type.equalsIgnoreCase("addto_favorites")) {
            BackgroundTask btname = new BackgroundTask(this, this, type, true);
            btname.execute(new String[]{ApiConstants.POST,
                    getResources().getString(R.string.common_user_url) + "user_videos",
                    url.toString(), type});
        }
    }

    /**
     * Only writes a debug log line and changes no state.
     */
    public void setRawdata() {
        Log.d(TAG, "add the video category_list in favorite");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "item clicked=" + item.getItemId());
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true after calling super, whatever the base class returns.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Shows the per-video popup at the tapped view. Each choice first checks the network, then
     * login. position indexes favVideoList in its current sorted order, so it has to match the
     * order the adapter shows.
     */
    @Override
    public void callFavMore(View v, int position, final String videoid) {
        final PopupMenu popupMenu = new PopupMenu(this, R.layout.menu_playlist, 4);
        // The remove entry is passed to Setvisibility only when viewing someone else's Withvalue
        // playlist.
        if (Strtype.equalsIgnoreCase("Withvalue") && !user_id.equals(playlistuser_id))
            popupMenu.Setvisibility("playlist_remove");
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String str) {
                if (Utils.checkInternetConnection(context)) {
                    if (sessionManager.isLoggedIn()) {
                        // Menu choices are matched by their localized label text, so the popup's
                        // labels must equal these string resources exactly.
                        if (str.equals(getResources().getString(R.string.tv_addplaylist))) {
                            videoPlayListDialog = new VideoPlayListDialog(MyPlayListActivity.this, MyPlayListActivity.this, videoid);
                            videoPlayListDialog.show();
                        } else if (str.equals(getResources().getString(R.string.string_remove))) {
                            // The item is kept aside so the delete reply can remove exactly this
                            // object from the list.
                            removefavoritesPojo = favVideoList.get(position);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("user_id", user_id);
                                // Uses playlistid, which every mode sets, rather than a
                                // mode-specific playlist object.
                                jsonObject.put("playlist_id", playlistid);
                                jsonObject.put("privacy", PlaylistPrivacy);
                                jsonObject.put("video_id", videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            checkApiCall("delete_video_playlist", jsonObject.toString());

                        } else if (str.equals(getResources().getString(R.string.tv_watchlater))) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The watch-later body and the favorites body differ only in
                                // "type". Each has its own flag, so the reply clears its own
                                // cached list preference.
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            checkApiCall("addto_watch_later", jsonObject.toString());
                        } else if (str.equals(getResources().getString(R.string.tv_addfav))) {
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
                            // Shares the title and share URL of the item at position in the
                            // current list order.
                            Utils.ShareLink(MyPlayListActivity.this,
                                    favVideoList.get(position).getFavTitle(),
                                    favVideoList.get(position).getSharevideo_url());
                        }
                    } else {
                        // A signed-out user is sent to login for every menu choice, including
                        // share.
                        Utils.goLoginIntent(context);
                    }
                } else {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
                }
            }
        });
    }

    /**
     * Opens the playlist player with the whole loaded list and the index of the tapped item.
     * indexOf uses FavoritesPojo equality and gives -1 if the item is no longer in the list.
     */
    @Override
    public void itemClicked(FavoritesPojo favoritesPojo) {
        // A static field on the player class, shared across launches, is cleared here and on the
        // play-all path before starting it.
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        intent.putExtra("ListType", "Favorites");
        intent.putExtra("ListName", tv_favorite.getText().toString().trim());
        intent.putExtra("ListVideocount", tv_videocount.getText().toString().trim());
        intent.putExtra("totallist", favVideoList);
        intent.putExtra("videodetails", favoritesPojo);
        intent.putExtra("currentsize", favVideoList.indexOf(favoritesPojo));
        startActivity(intent);
    }

    /**
     * Starts the player with no extras. The adapter on this screen is built from FavoritesPojo
     * items.
     */
    @Override
    public void itemClicked(WatchLaterPojo watchLaterPojo) {
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
        startActivity(intent);
    }

    /**
     * Single callback for all replies, with flag naming the request. Each branch parses values as
     * JSON. A parse error or a missing key jumps to the catch, which restores state only for
     * load_more_playlist.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            // A successful save swaps the save button for the remove button. Failure shows the
            // server message when there is a usable one.
            if (flag.equalsIgnoreCase("saved_playlist_add")) {
                JSONObject jsobj = new JSONObject(values);
                String msg = "";
                if (jsobj.has("message")) {
                    msg = jsobj.getString("message");
                }
                if (jsobj.getString("status").equalsIgnoreCase("true")) {
                    iv_remove.setVisibility(View.VISIBLE);
                    iv_addplaylist.setVisibility(View.GONE);
                    Utils.showSanckyMessage(MyPlayListActivity.this, getResources().getString(R.string.string_saved_playlist));
                } else {
                    // The server message is shown only when it is present, non-empty and not the
                    // literal text "null". Otherwise nothing is shown.
                    if (msg != null && !msg.equals("") && !msg.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, msg);
                    }
                }
            } else if (flag.equalsIgnoreCase("saved_playlist_remove")) {
                JSONObject jsobj = new JSONObject(values);
                String msg = "";
                if (jsobj.has("message")) {
                    msg = jsobj.getString("message");
                }
                if (jsobj.getString("status").equalsIgnoreCase("true")) {
                    iv_addplaylist.setVisibility(View.VISIBLE);
                    iv_remove.setVisibility(View.GONE);
                    Utils.showSanckyMessage(MyPlayListActivity.this, getResources().getString(R.string.string_saved_playlist_remove));
                } else {
                    if (msg != null && !msg.equals("") && !msg.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, msg);
                    }
                }
            } else if (flag.equalsIgnoreCase("update_playlist")) {
                // Clears the cached string stored under Mylist_playlists before parsing, so this
                // happens whether or not the update succeeded.
                Sharedpref.SetPrefString(context, "Mylist_playlists", "");
                JSONObject jsobj = new JSONObject(values);
                String msg = "";
                if (jsobj.has("message")) {
                    msg = jsobj.getString("message");
                }
                if (jsobj.getString("status").equalsIgnoreCase("true")) {
                    Utils.showSanckyMessage(MyPlayListActivity.this, getResources().getString(R.string.string_update_playlist));
                    // The header takes the name and privacy that the edit dialog wrote into the
                    // fields before sending.
                    text_public.setText(PlaylistPrivacy);
                    tv_favorite.setText(Playlistname);
                } else {
                    if (msg != null && !msg.equals("") && !msg.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, msg);
                    }
                }
            } else if (flag.equalsIgnoreCase("delete_video_playlist")) {
                // Clears the cached playlists string before parsing, as the update branch does.
                Sharedpref.SetPrefString(context, "Mylist_playlists", "");
                JSONObject jsobj = new JSONObject(values);
                if (jsobj.getString("status").equalsIgnoreCase("true")) {
                    // Removal uses list equality on the object saved from the popup. If the status
                    // is not true the list is unchanged, but the count and empty-state below are
                    // still reapplied.
                    favVideoList.remove(removefavoritesPojo);
                }
                // The count shows loaded items, not the server total. With 20 of 45 loaded,
                // removing one shows 19 followed by the videos label.
                if (favVideoList.size() > 0) {
                    favoriteVideoAdapter.notifyDataSetChanged();
                    tv_videocount.setText(favVideoList.size() + " " + getResources().getString(R.string.string_page_videos));
                } else {
                    // Once the last item is gone, the empty view replaces the list and play-all is
                    // hidden.
                    rl_videolist.setVisibility(View.GONE);
                    rl_nolist.setVisibility(View.VISIBLE);
                    ll_playall.setVisibility(View.INVISIBLE);
                    tv_videocount.setText(favVideoList.size() + " " + getResources().getString(R.string.string_fav_video));
                }
            } else if (flag.equalsIgnoreCase("addto_watch_later")) {
                // Each add branch clears its own cached list preference, then shows a link-style
                // message on success or a fallback error when the server gives no message.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jsobj = new JSONObject(values);
                String msg = "";
                if (jsobj.has("message")) {
                    msg = jsobj.getString("message");
                }
                if (jsobj.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(MyPlayListActivity.this, getResources().getString(R.string.popmenu_goto_watchlater), getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");
                } else {
                    if (msg != null && !msg.equals("") && !msg.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, msg);
                    } else {
                        Utils.showSanckyMessage(MyPlayListActivity.this, context.getResources().getString(R.string.watch_later_error));
                    }

                }
            } else if (flag.equalsIgnoreCase("addto_favorites")) {
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jsobj = new JSONObject(values);
                String msg = "";
                if (jsobj.has("message")) {
                    msg = jsobj.getString("message");
                }
                if (jsobj.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(MyPlayListActivity.this, getResources().getString(R.string.popmenu_goto_fav), getResources().getString(R.string.popmenu_added_to_fav), "Favorites");
                } else {
                    if (msg != null && !msg.equals("") && !msg.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, msg);
                    } else {
                        Utils.showSanckyMessage(MyPlayListActivity.this, context.getResources().getString(R.string.favorites_error));
                    }

                }
            } else if (flag.equalsIgnoreCase("myplaylist") || flag.equalsIgnoreCase("load_more_playlist")) {
                // Shared parsing for the first page and later pages. Only the first page clears
                // the list first, and only a later page keeps the existing adapter.
                JSONObject jObject = new JSONObject(values);
                //get the response values
                String status = jObject.getString("status");
                // A status other than "true" skips parsing, but the empty-state and adapter steps
                // below still run.
                if (status.equalsIgnoreCase("true")) {
                    JSONArray jsonarray = jObject.getJSONArray("results");
                    // These are declared outside the loop. A video whose user object has no userid
                    // or full_name keeps the previous video's values for those fields. The local
                    // user_id hides the field of the same name inside this branch.
                    String user_id = "", username = "", videoid = "", videokey = "", title = "", description = "",
                            view = "", runtime = "", img_url = "", update_date = "", uploadTime = "", full_name = "", userimageurl = "",
                            email = "", likes_count = "", channelID = "", cat_id = "";
                    if (flag.equalsIgnoreCase("myplaylist")) {
                        favVideoList.clear();
                    }

                    // playlist_info refreshes the header. The count set here is replaced below by
                    // the number of loaded items.
                    if (jObject.has("playlist_info")) {
                        JSONObject jsplaylistinfo = jObject.getJSONObject("playlist_info");
                        if (jsplaylistinfo.getString("videos_count").equalsIgnoreCase("0")) {
                            ll_playall.setVisibility(View.INVISIBLE);
                        }
                        text_public.setText(jsplaylistinfo.getString("privacy"));
                        tv_favorite.setText(Utils.replaceQuotinstring(jsplaylistinfo.getString("title")));
                        tv_videocount.setText(jsplaylistinfo.getString("videos_count") + " " + getResources().getString(R.string.stringVideos));
                    }
                    //add the values
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject videojsobj = jsonarray.getJSONObject(i);
                        videoid = videojsobj.getString("videoid");
                        videokey = videojsobj.getString("videokey");
                        title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                        description = Utils.replaceQuotinstring(videojsobj.getString("description"));
                        // View counts and durations are stored already formatted for display, with
                        // the localized views label added.
                        view = videojsobj.getString("views") + " " + getResources().getString(R.string.string_views);
                        runtime = Utils.convertMins(videojsobj.getString("duration"));
                        img_url = videojsobj.getString("thumb");
                        // update_date becomes the upload-time sort key. The comparator compares
                        // these converted strings as text.
                        update_date = Utils.converttoCurrenttime(videojsobj.getString("created"));
                        uploadTime = Utils.getTimeAgo(MyPlayListActivity.this, Utils.converttoCurrenttime(videojsobj.getString("created")));
                        channelID = videojsobj.getString("channelid");
                        cat_id = videojsobj.getString("cat_id");
                        likes_count = videojsobj.getString("likes_count");
                        String sharevideourl = videojsobj.getString("video_url");

                        // username, email and thumb are read whenever userid is present. If one of
                        // them is missing, getString throws and the whole reply goes to the catch.
                        if (videojsobj.getJSONObject("user").has("userid")) {
                            user_id = videojsobj.getJSONObject("user").getString("userid");
                        }
                        if (videojsobj.getJSONObject("user").has("userid")) {
                            username = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("username"));
                        }
                        if (videojsobj.getJSONObject("user").has("userid")) {
                            email = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("email"));
                        }
                        if (videojsobj.getJSONObject("user").has("userid")) {
                            userimageurl = videojsobj.getJSONObject("user").getString("thumb");
                        }
                        if (videojsobj.getJSONObject("user").has("full_name")) {
                            full_name = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("full_name"));
                        }
                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<HashMap<String, String>>();
                        JSONArray mediaArray = videojsobj.getJSONArray("sources");
                        //To play the first value

                        try {
                            videokey = mediaArray.getJSONObject(0).getString("file");
                        } catch (Exception e) {

                        }

                        if (mediaArray != null) {
                            for (int v = 0; v < mediaArray.length(); v++) {
                                JSONObject sourcejsobj = mediaArray.getJSONObject(v);
                                // Only sources whose type equals AppConstants.video_type go into
                                // mediaSources. Each keeps label, size, file, duration and type.
                                if (sourcejsobj.getString("type").equalsIgnoreCase(AppConstants.video_type)) {
                                    HashMap<String, String> hm = new HashMap<String, String>();
                                    hm.put("label", sourcejsobj.getString("label"));
                                    hm.put("width", sourcejsobj.getString("width"));
                                    hm.put("file", sourcejsobj.getString("file"));
                                    hm.put("duration", sourcejsobj.getString("duration"));
                                    hm.put("height", sourcejsobj.getString("height"));
                                    hm.put("type", sourcejsobj.getString("type"));
                                    mediaSources.add(hm);
                                }
                            }
                        }

                        FavoritesPojo favoritesPojo = new FavoritesPojo();
                        // Every follower and channel field below is optional and is set only when
                        // its key exists, so a missing one leaves the item's default.
                        if (videojsobj.has("user") == true) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover"))
                                favoritesPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            if (jsuser.has("followers_count")) {
                                favoritesPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            }
                            if (jsuser.has("userid"))
                                favoritesPojo.setFollowersuserid(jsuser.getString("userid"));
                            if (jsuser.has("thumb"))
                                favoritesPojo.setFollowersuserimage(jsuser.getString("thumb"));
                            if (jsuser.has("full_name"))
                                favoritesPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                            if (jsuser.has("facebook"))
                                favoritesPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            if (jsuser.has("google"))
                                favoritesPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            if (jsuser.has("twitter"))
                                favoritesPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                            if (jsuser.has("bio"))
                                favoritesPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            if (jsuser.has("videos_count")) {
                                favoritesPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                            }
                            if (jsuser.has("channel_name"))
                                favoritesPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));

                            if (jsuser.has("channel_name_ar"))
                                favoritesPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));

                            if (jsuser.has("bio_ar"))
                                favoritesPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));

                            if (jsuser.has("facebook_ar"))
                                favoritesPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));

                            if (jsuser.has("google_ar"))
                                favoritesPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));

                            if (jsuser.has("twitter_ar"))
                                favoritesPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));

                            if (jsuser.has("thumb_ar"))
                                favoritesPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));

                            if (jsuser.has("back_cover_ar"))
                                favoritesPojo.setFollowersusercoverimageArabic(jsuser.getString("back_cover_ar"));
                        }

                        // These top-level keys are read without has() checks, so a video missing
                        // any of them aborts the rest of the reply.
                        favoritesPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                        favoritesPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        favoritesPojo.setPrivacy(videojsobj.getString("privacy"));
                        favoritesPojo.setStatus(videojsobj.getString("status"));
                        favoritesPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));
                        favoritesPojo.setSharevideo_url(sharevideourl);
                        favoritesPojo.setFavThumbnail(img_url);
                        favoritesPojo.setFavTitle(title);
                        favoritesPojo.setFavChannel(full_name);
                        favoritesPojo.setFull_name(full_name);
                        favoritesPojo.setFavTimeadded(uploadTime);
                        favoritesPojo.setFavView(view);
                        favoritesPojo.setFavRuntime(runtime);
                        favoritesPojo.setVideoid(videoid);
                        favoritesPojo.setVideokey(videokey);
                        // The player address is set to the same value as videokey.
                        favoritesPojo.setJwplayerUrl(videokey);
                        favoritesPojo.setCat_id(cat_id);
                        favoritesPojo.setDescription(description);
                        favoritesPojo.setChannelID(channelID);
                        favoritesPojo.setLikes_count(likes_count);
                        favoritesPojo.setUserid(user_id);
                        favoritesPojo.setUploadtimesort(update_date);
                        favoritesPojo.setMediaSources(mediaSources);
                        favVideoList.add(favoritesPojo);
                    }
                    // Opens the load-more gate after any successful page, including one with no
                    // results.
                    loading = true;
                }

                // The whole list is re-sorted after every page, so appended videos are mixed in
                // among earlier ones rather than added at the end.
                if (favVideoList.size() > 0) {
                    if (es_date.getText().toString().equalsIgnoreCase(getResources().getString(R.string.playlist_dateatoz))) {
                        Collections.sort(favVideoList, new CustomComparatorFaV("title"));
                    } else {
                        Collections.sort(favVideoList, new CustomComparatorFaV("upload_time"));
                        Collections.reverse(favVideoList);
                    }

                    rl_videolist.setVisibility(View.VISIBLE);
                    rl_nolist.setVisibility(View.GONE);
                    ll_playall.setVisibility(View.VISIBLE);
                    tv_videocount.setText(favVideoList.size() + " " + getResources().getString(R.string.string_page_videos));
                } else {
                    rl_videolist.setVisibility(View.GONE);
                    rl_nolist.setVisibility(View.VISIBLE);
                    ll_playall.setVisibility(View.INVISIBLE);
                    tv_videocount.setText(favVideoList.size() + " " + getResources().getString(R.string.string_fav_video));
                }
                // A later page only refreshes the existing adapter. The first page builds a new
                // adapter and layout manager over the same list.
                if (flag.equalsIgnoreCase("load_more_playlist")) {
                    favoriteVideoAdapter.notifyDataSetChanged();
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    rv_favVideo.setLayoutManager(linearLayoutManager);
                    // Nested scrolling is turned off so the outer NestedScrollView does all the
                    // scrolling and its listener sees the bottom.
                    rv_favVideo.setNestedScrollingEnabled(false);
                    Log.d(TAG, "Video List count=" + favVideoList.size());
                    favoriteVideoAdapter = new FavoriteVideoAdapter(context, favVideoList, this, "Favorites");
                    rv_favVideo.setAdapter(favoriteVideoAdapter);
                }
                pgrloadmore.setVisibility(View.GONE);
                currentlyapiloading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load-more page hides its spinner and reopens the gate so the page can be
            // requested again.
            if (flag.equalsIgnoreCase("load_more_playlist")) {
                pgrloadmore.setVisibility(View.GONE);
                // currentpage goes back one, for example from 3 to 2, so the next bottom scroll
                // raises it to 3 again and asks for the same page.
                currentpage = currentpage - 1;
                loading = true;
            }
        }
    }

    /**
     * An empty implementation of the popup interface. The per-video popup in callFavMore uses its
     * own anonymous listener.
     */
    @Override
    public void onClick(int item, String str) {

    }

    /**
     * Closes the end-side drawer first when it is open. Otherwise it finishes with RESULT_OK and
     * sendresult, which stays empty unless a save or unsave was started.
     */
    @Override
    public void onBackPressed() {

        if (drawer != null && drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            Intent intent = new Intent();
            intent.putExtra("changed", sendresult);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Same logic as onBackPressed, so both ways out report the same result to the caller.
     */
    @Override
    public void onBackClick() {
        if (drawer != null && drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            Intent intent = new Intent();
            intent.putExtra("changed", sendresult);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Closes the playlist dialog if it is still showing. Only a "success" message gives the
     * go-to-playlist prompt, and any other text is shown as is.
     */
    @Override
    public void onVideoAdded(String Type, String msg, PlaylistPojo playlistpojo) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (Type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction(MyPlayListActivity.this, getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), playlistpojo);
            } else {
                Utils.showSanckyMessage(MyPlayListActivity.this, msg);
            }
        }
    }

    /**
     * Handles a new playlist created together with this video. It closes the dialog the same way
     * and passes only the new playlist id to the prompt.
     */
    @Override
    public void onPlayListWithVideo(String Type, String msg, String playlistid) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (Type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo(MyPlayListActivity.this, getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), playlistid);
            } else {
                Utils.showSanckyMessage(MyPlayListActivity.this, msg);
            }
        }
    }

    /**
     * On reconnect, page 1 is requested again, which replaces the loaded list and resets
     * currentpage. Losing the connection only shows the offline message.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            currentpage = 1;
            if (Strtype.equalsIgnoreCase("Withvalue")) {
                if (playlistpojo != null) {
                    String Url = "playlists/videos?page=" + 1 + "&user_id=" + playlistpojo.user_id + "&playlist_id=" + playlistpojo.playlistid;
                    checkApiCall("myplaylist", Url);
                }
            } else if (Strtype.equalsIgnoreCase("Withvalueforsaved")) {
                if (savedplaylistPojo != null) {
                    String Url = "playlists/videos?page=" + 1 + "&user_id=" + savedplaylistPojo.user_id + "&playlist_id=" + savedplaylistPojo.playlistid;
                    checkApiCall("myplaylist", Url);
                }
            } else if (Strtype.equalsIgnoreCase("withoutvalue")) {
                String Url = "playlists/videos?page=" + 1 + "&user_id=" + user_id + "&playlist_id=" + playlistid;
                checkApiCall("myplaylist", Url);
            }
        } else {
            Utils.showSanckyMessage(MyPlayListActivity.this, context.getResources().getString(R.string.offline_msg));
        }
    }

    /**
     * Sorts by the upload-time string when built with "upload_time", and by title for any other
     * key.
     */
    private class CustomComparatorFaV implements Comparator<FavoritesPojo> {
        String name = "";

        public CustomComparatorFaV(String name) {
            this.name = name;
        }

        @Override
        public int compare(FavoritesPojo o1, FavoritesPojo o2) {
            if (name.equalsIgnoreCase("upload_time")) {
                return o1.getUploadtimesort().compareTo(o2.getUploadtimesort());
            } else {
                // Title order ignores case, so "ball" and "Ball" compare equal and keep their
                // relative order in the stable sort.
                return o1.getFavTitle().compareToIgnoreCase(o2.getFavTitle());
            }
        }
    }

    /**
     * One listener shared by play-all, share, save and remove. It dispatches by comparing the
     * clicked view with the stored fields.
     */
    private class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Play-all sends the whole list to the player with the first item as the starting
            // video.
            if (view == ll_playall) {
                if (favVideoList.isEmpty())
                    return;
                VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
                Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
                intent.putExtra("ListType", "PlayList");
                intent.putExtra("ListName", tv_favorite.getText().toString().trim());
                intent.putExtra("ListVideocount", tv_videocount.getText().toString().trim());
                intent.putExtra("totallist", favVideoList);
                // This starts at index 0. Play-all shows before the first page arrives, so an
                // empty list returns above.
                intent.putExtra("videodetails", favVideoList.get(0));
                intent.putExtra("currentsize", 0);
                startActivity(intent);
            } else if (view == iv_share) {
                if (Utils.checkInternetConnection(context)) {
                    // Shares the title currently in the header together with the share URL read
                    // from the passed playlist object.
                    Utils.ShareLink(MyPlayListActivity.this,
                            tv_favorite.getText().toString().trim(), strShareurl);
                } else {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
                }
            } else if (view == iv_addplaylist) {
                if (Utils.checkInternetConnection(context)) {
                    // sendresult is marked before the request, so the caller is told of a change
                    // even if the save then fails.
                    sendresult = "changed";
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", user_id);
                        jsonObject.put("playlist_id", playlistid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BackgroundTask btplaylists = new BackgroundTask(MyPlayListActivity.this, MyPlayListActivity.this, "saved_playlist_add", true);
                    // Built directly rather than through checkApiCall. The "saved_playlist_add"
                    // flag routes the reply to its branch in onTaskCompleted.
                    btplaylists.execute(new String[]{"POST", (getResources().getString(R.string.common_list_api) + "playlists/saved_add"), jsonObject.toString(), "saved_playlist_add"});
                } else {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
                }
            } else if (view == iv_remove) {
                if (Utils.checkInternetConnection(context)) {
                    sendresult = "changed";
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", user_id);
                        jsonObject.put("playlist_id", playlistid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BackgroundTask btplaylists = new BackgroundTask(MyPlayListActivity.this, MyPlayListActivity.this, "saved_playlist_remove", true);
                    // The "saved_playlist_remove" flag routes the reply to the branch that brings
                    // the save button back.
                    btplaylists.execute(new String[]{"POST", (getResources().getString(R.string.common_list_api) + "playlists/saved_remove"), jsonObject.toString(), "saved_playlist_remove"});
                } else {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
                }

            }
        }
    }
}
