/*
 * Shows the signed-in user's playlists, fetched page by page from the playlists API, so that the
 * user can add a video to one of them or open a form to create a new playlist. Every request goes
 * through checkApiCall, which starts a BackgroundTask with this dialog as the callback. The type
 * string comes back as the flag in onTaskCompleted, which parses the JSON reply, refills the
 * shared Utils.playlistArrayList and the title list the adapter shows, and reports results through
 * myOnClickListener. A row's position indexes Utils.playlistArrayList, so the titles and that list
 * must stay in the same order. The videoid value "uploadvideo" means that a choice is only
 * reported and no add request is sent.
 */
package com.midador.sport360tv.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.SearchPage.Adapter.DialoglistAdapter;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayListDialog extends Dialog implements OnTaskCompleted {
    Context context;
    RelativeLayout rv_create_playlist, progress_layout, lnrshow_dialog;
    TextView tv_save, tv_cancel;
    LinearLayout lnr_no_record_found, lnr_createplaylist;
    EditText ll_editplaylist;
    ListView PlaylistView;
    DialoglistAdapter adapter;
    public myOnClickListener myListener;
    ToggleButton tb_private;
    /**
     * Either the id of the video to add or the marker "uploadvideo", which the item-click and save
     * paths test case-insensitively.
     */
    String videoid = "";
    String user_id = "";
    String playlistname = "";
    PlaylistPojo playlist;
    /**
     * Page sent with each playlists request; the scroll listener raises it by one before each
     * load-more.
     */
    int currentpage = 1;
    /**
     * loading is armed by scroll-state changes and after each page that loads; nodatafound is set
     * by any reply whose status is not "true".
     */
    boolean loading = false, nodatafound = false;
    SessionManager sessionManager;
    ArrayList<PlaylistPojo> LoadMoreplaylist = new ArrayList<>();
    /**
     * Titles shown by DialoglistAdapter, one per entry of Utils.playlistArrayList and in the same
     * order.
     */
    ArrayList<String> list = new ArrayList<>();
    ProgressBar pgrloadmore;
    /**
     * Dialog width in pixels, kept so that opening the create form can reset the layout with the
     * same width.
     */
    int width;
    Handler handler = new Handler();
    /**
     * Builds the query at run time, so it uses currentpage as it is then; after the first page it
     * asks for "?user_id=<id>&page=2".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String inputplaylist = "?user_id=" + user_id + "&page=" + currentpage;
            checkApiCall("LoadMorePlaylist", inputplaylist);
        }
    };

    public interface myOnClickListener {
        /**
         * Receives the outcome of choosing an existing playlist; type is "video_added_playlist".
         */
        void onVideoAdded(String type, String message, PlaylistPojo playlist);

        /**
         * Receives outcomes of creating a playlist (type "create_video") and of the back key (type
         * "cancel_popup", with empty strings).
         */
        void onPlayListWithVideo(String type, String message, String playlist_id);
    }


    public VideoPlayListDialog(Context context, myOnClickListener myclick, String videoid) {
        super(context);
        this.myListener = myclick;
        this.context = context;
        this.videoid = videoid;
        list.clear();
        LoadMoreplaylist.clear();
        sessionManager = new SessionManager(context);
        if (sessionManager != null) {
            // user_id comes from the session's detail map and is used in every query and request
            // body.
            user_id = (String) sessionManager.getUserDetails().get("user_id");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewdialog_playlist);
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawableResource(android.R.color.white);
        // The width is screen width times AppConstants.dialog_width; the height also divides by
        // 1.5 before the cast truncates, e.g. a factor of 0.9 on a 1920-pixel screen gives 1152.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels * AppConstants.dialog_width);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * AppConstants.dialog_width / 1.5);
        getWindow().setLayout(width, height);
        playlistname = "";
        pgrloadmore = (ProgressBar) findViewById(R.id.pgrloadmore);
        rv_create_playlist =  findViewById(R.id.rv_create_playlist);
        progress_layout =  findViewById(R.id.progress_layout);
        lnrshow_dialog =  findViewById(R.id.lnrshow_dialog);
        lnr_createplaylist =  findViewById(R.id.lnr_createplaylist);
        PlaylistView =  findViewById(R.id.listView_playlist);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        lnr_no_record_found =  findViewById(R.id.lnr_no_record_found);
        ll_editplaylist =  findViewById(R.id.ll_editplaylist);
        tb_private = (ToggleButton) findViewById(R.id.tb_private);
        lnr_createplaylist.setVisibility(View.GONE);
        lnrshow_dialog.setVisibility(View.VISIBLE);
        PlaylistView.setVerticalScrollBarEnabled(false);
        PlaylistView.setHorizontalScrollBarEnabled(false);
        adapter = new DialoglistAdapter(context, list);
        PlaylistView.setAdapter(adapter);
        // The create button stays hidden until the first reply arrives, or until the offline
        // branch below shows it.
        rv_create_playlist.setVisibility(View.INVISIBLE);
        if (Utils.checkInternetConnection(context)) {
            progress_layout.setVisibility(View.VISIBLE);
            String inputplaylist = "?user_id=" + user_id + "&page=" + currentpage;
            // The first load uses the "playlists" flag, which replaces all shared data; later
            // pages use "LoadMorePlaylist", which appends.
            checkApiCall("playlists", inputplaylist);
        } else {
            // Offline, no request is made; the empty-state view is shown with the create button,
            // so only the create form is usable.
            rv_create_playlist.setVisibility(View.VISIBLE);
            lnr_no_record_found.setVisibility(View.VISIBLE);
            PlaylistView.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));

        }
        PlaylistView.setOnItemClickListener(new OnitemClick());
        // One onclick class serves all three views and tells them apart by identity.
        rv_create_playlist.setOnClickListener(new onclick());
        tv_cancel.setOnClickListener(new onclick());
        tv_save.setOnClickListener(new onclick());
        // Paging rule: a scroll-state change arms loading unless a page request is in flight
        // (pgrloadmore shown). The next onScroll that reaches the last row clears it and asks for
        // the following page, so each page is requested once. Paging stops for good once
        // nodatafound is set, and it is skipped while offline.
        PlaylistView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                System.out.println("scrollState--" + scrollState);
                // While pgrloadmore is visible a page request is in flight, so loading is not
                // re-armed.
                if (pgrloadmore.getVisibility() != View.VISIBLE)
                    loading = true;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (loading) {
                    if (visibleItemCount > 0) {
                        if (!nodatafound) {
                            int last = view.getLastVisiblePosition();
                            // For example, with 10 rows and the last visible index at 9, 9 + 1 >=
                            // 10 starts the next page.
                            if (last + 1 >= totalItemCount) {
                                if (Utils.checkInternetConnection(context)) {
                                    pgrloadmore.setVisibility(View.VISIBLE);
                                    loading = false;
                                    currentpage = currentpage + 1;
                                    // The request runs 300 ms later through the handler;
                                    // currentpage is already raised, so the runnable asks for the
                                    // new page.
                                    handler.postDelayed(runnable, 300);
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if (flag.equalsIgnoreCase("create_new_Playlist")) {
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("true")) {
                    // On success the shared list is cleared and the cached "Mylist_playlists" pref
                    // is emptied, and the caller gets the typed name with the new playlist_id; a
                    // status other than "true" gives no callback.
                    Utils.playlistArrayList.clear();
                    Sharedpref.SetPrefString(context, "Mylist_playlists", "");
                    myListener.onPlayListWithVideo("create_video", playlistname, jsonObject.getString("playlist_id"));
                }
            } else if (flag.equalsIgnoreCase("LoadMorePlaylist")) {
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // These locals shadow the user_id field, so the field used in queries is not
                    // changed by parsing.
                    String id, user_id, title, update_date, videos_count;
                    String privacy;
                    String shareplaylist;
                    String created_date;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject PLaylistobj = jsonArray.getJSONObject(i);
                        id = PLaylistobj.getString("id");
                        user_id = PLaylistobj.getString("user_id");
                        title = Utils.replaceQuotinstring(PLaylistobj.getString("title"));
                        update_date = Utils.converttoCurrenttime(PLaylistobj.getString("update_date"));
                        videos_count = PLaylistobj.getString("videos_count");
                        privacy = PLaylistobj.getString("privacy");
                        shareplaylist = PLaylistobj.getString("url");
                        // The age text is worked out from update_date; the reply's own creation
                        // field is not read.
                        created_date = Utils.getTimeAgo(context, Utils.converttoCurrenttime(PLaylistobj.getString("update_date")));
                        PlaylistPojo playlist = new PlaylistPojo();
                        playlist.shareplaylist = shareplaylist;
                        playlist.playlistid = id;
                        playlist.user_id = user_id;
                        playlist.playlistName = title;
                        // Only counts above 1 take the plural string, so "0" and "1" both use
                        // string_fav_video; a non-numeric count throws into the catch and skips
                        // the remaining rows and the refresh.
                        if (Integer.parseInt(videos_count) > 1) {
                            playlist.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_page_videos);
                        } else {
                            playlist.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_fav_video);
                        }
                        playlist.update_date = update_date;
                        playlist.privacy = privacy;
                        playlist.createddate = created_date;
                        LoadMoreplaylist.add(playlist);
                        // Titles go into list, which the adapter shows, only once the item is
                        // whole, so the rows and Utils.playlistArrayList grow together and item
                        // clicks stay in step with the shown rows.
                        list.add(title);
                        Utils.playlistArrayList.add(playlist);
                    }
                    // Re-arms paging after a page loads, so the next scroll to the end can ask for
                    // another page without a new scroll-state change.
                    loading = true;
                } else {
                    // A reply whose status is not "true", such as one past the last page, sets
                    // nodatafound and stops further paging.
                    nodatafound = true;
                }
                pgrloadmore.setVisibility(View.GONE);
                progress_layout.setVisibility(View.GONE);
                rv_create_playlist.setVisibility(View.VISIBLE);
                // Spinners are hidden and the create button is shown before the refresh, whatever
                // the status.
                adapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    lnr_no_record_found.setVisibility(View.VISIBLE);
                    PlaylistView.setVisibility(View.GONE);
                } else {
                    PlaylistView.setVisibility(View.VISIBLE);
                    lnr_no_record_found.setVisibility(View.GONE);
                }
            } else if (flag.equalsIgnoreCase("playlists")) {
                JSONObject jsonObject = new JSONObject(values);
                // A full reload clears the shared list and LoadMoreplaylist first and caches the
                // raw reply under "Mylist_playlists", even when its status is not "true".
                Utils.playlistArrayList.clear();
                LoadMoreplaylist.clear();
                Sharedpref.SetPrefString(context, "Mylist_playlists", values);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("true")) {
                    String id, user_id, title, update_date, videos_count;
                    String privacy;
                    String shareplaylist;
                    String created_date;
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject PLaylistobj = jsonArray.getJSONObject(i);
                        id = PLaylistobj.getString("id");
                        user_id = PLaylistobj.getString("user_id");
                        title = Utils.replaceQuotinstring(PLaylistobj.getString("title"));
                        update_date = Utils.converttoCurrenttime(PLaylistobj.getString("update_date"));
                        videos_count = PLaylistobj.getString("videos_count");
                        privacy = PLaylistobj.getString("privacy");
                        shareplaylist = PLaylistobj.getString("url");
                        created_date = Utils.getTimeAgo(context, Utils.converttoCurrenttime(PLaylistobj.getString("update_date")));
                        PlaylistPojo playlist = new PlaylistPojo();
                        playlist.shareplaylist = shareplaylist;
                        playlist.playlistid = id;
                        playlist.user_id = user_id;
                        playlist.playlistName = title;
                        if (Integer.parseInt(videos_count) > 1) {
                            playlist.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_page_videos);
                        } else {
                            playlist.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_fav_video);
                        }
                        playlist.update_date = update_date;
                        playlist.privacy = privacy;
                        playlist.createddate = created_date;
                        LoadMoreplaylist.add(playlist);
                        Utils.playlistArrayList.add(playlist);
                    }
                } else {
                    nodatafound = true;
                }
                // Titles are rebuilt from Utils.playlistArrayList, so the rows match the indexes
                // OnitemClick reads.
                list.clear();
                for (PlaylistPojo playlist : Utils.playlistArrayList) {
                    list.add(playlist.playlistName);
                }
                rv_create_playlist.setVisibility(View.VISIBLE);
                pgrloadmore.setVisibility(View.GONE);
                progress_layout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // An empty result, whether from a failed status or no playlists, shows
                // lnr_no_record_found instead of the list.
                if (list.isEmpty()) {
                    lnr_no_record_found.setVisibility(View.VISIBLE);
                    PlaylistView.setVisibility(View.GONE);
                } else {
                    PlaylistView.setVisibility(View.VISIBLE);
                    lnr_no_record_found.setVisibility(View.GONE);
                }

            } else if (flag.equalsIgnoreCase("video_add")) {
                // The cached playlists pref is emptied before the reply is parsed, so it is
                // emptied even when parsing fails.
                Sharedpref.SetPrefString(context, "Mylist_playlists", "");
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("true")) {
                    String msg = jsonObject.getString("message");
                    // Passes the server message on success; otherwise the local playlist_error
                    // string. Both send the playlist chosen in OnitemClick.
                    myListener.onVideoAdded("video_added_playlist", msg, playlist);

                } else {
                    myListener.onVideoAdded("video_added_playlist", context.getResources().getString(R.string.playlist_error), playlist);
                }
            } else if (flag.equalsIgnoreCase("create_video")) {
                Sharedpref.SetPrefString(context, "Mylist_playlists", "");
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("true")) {
                    String msg = jsonObject.getString("message");
                    // Both branches read message and playlist_id, so a reply without playlist_id
                    // throws into the catch and no callback is made.
                    myListener.onPlayListWithVideo("create_video", msg, jsonObject.getString("playlist_id"));
                } else {
                    myListener.onPlayListWithVideo("create_video", jsonObject.getString("message"), jsonObject.getString("playlist_id"));
                }
            }
        } catch (Exception e) {
            pgrloadmore.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
        }
    }

    private void checkApiCall(String type, String input) {
        // The type doubles as the flag returned to onTaskCompleted. "video_add" and "create_video"
        // post to the same playlists/video_add endpoint, and "playlists" and "LoadMorePlaylist"
        // send the same GET but differ in the fourth BackgroundTask argument. Any other type does
        // nothing.
        if (type.equalsIgnoreCase("video_add")) {
            BackgroundTask bt = new BackgroundTask(context, (OnTaskCompleted) VideoPlayListDialog.this, type, true);
            bt.execute(ApiConstants.POST, context.getResources().getString(R.string.common_list_api) + "playlists/video_add", input.toString(), type);
        } else if (type.equalsIgnoreCase("playlists")) {
            BackgroundTask btplaylists = new BackgroundTask(context, (OnTaskCompleted) VideoPlayListDialog.this, type, true);
            btplaylists.execute("GET", context.getResources().getString(R.string.common_list_api) + "playlists" + input, type);
        } else if (type.equalsIgnoreCase("LoadMorePlaylist")) {
            BackgroundTask btplaylists = new BackgroundTask(context, (OnTaskCompleted) VideoPlayListDialog.this, type, false);
            btplaylists.execute("GET", context.getResources().getString(R.string.common_list_api) + "playlists" + input, type);
        } else if (type.equalsIgnoreCase("create_video")) {
            BackgroundTask bt = new BackgroundTask(context, (OnTaskCompleted) VideoPlayListDialog.this, type, true);
            bt.execute(ApiConstants.POST, context.getResources().getString(R.string.common_list_api) + "playlists/video_add", input.toString(), type);
        } else if (type.equalsIgnoreCase("create_new_Playlist")) {

            BackgroundTask bt = new BackgroundTask(context, (OnTaskCompleted) VideoPlayListDialog.this, type, true);
            // Creating an empty playlist posts to the bare playlists endpoint with the JSON body
            // built in onclick.
            bt.execute(ApiConstants.POST, context.getResources().getString(R.string.common_list_api) + "playlists", input, type);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not dismiss the dialog here; the listener gets
        // "cancel_popup" and decides.
        myListener.onPlayListWithVideo("cancel_popup", "", "");
    }

    private class OnitemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Reads from the shared list by position, so it relies on list and
            // Utils.playlistArrayList holding the same order.
            playlist = Utils.playlistArrayList.get(position);
            if (videoid.equalsIgnoreCase("uploadvideo")) {
                // In upload mode the chosen playlist is reported with an empty message and no
                // request is made.
                myListener.onVideoAdded("video_added_playlist", "", playlist);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", playlist.user_id);
                    jsonObject.put("playlist_id", playlist.playlistid);
                    jsonObject.put("privacy", playlist.privacy);
                    jsonObject.put("video_id", videoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSONException during put is only printed, and the request is still sent with
                // whatever fields were added.
                checkApiCall("video_add", jsonObject.toString());
            }

        }
    }

    private class onclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view == tv_cancel) {
                // Cancel hides the keyboard, clears the name and returns to the list; the window
                // keeps the WRAP_CONTENT height set when the form opened.
                Utils.hideKeyboard(context, ll_editplaylist);
                ll_editplaylist.setText("");
                lnr_createplaylist.setVisibility(View.GONE);
                lnrshow_dialog.setVisibility(View.VISIBLE);

            } else if (view == tv_save) {
                // A name made only of whitespace counts as empty and is rejected before any
                // connectivity check.
                if (ll_editplaylist.getText().toString().trim().equals("")) {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.enter_playlist_name));
                } else {
                    if (Utils.checkInternetConnection(context)) {
                        JSONObject jsonObject = new JSONObject();
                        // The trimmed name is kept so the create_new_Playlist reply can pass it to
                        // onPlayListWithVideo.
                        playlistname = ll_editplaylist.getText().toString().trim();
                        try {
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("playlist_title", ll_editplaylist.getText().toString().trim());
                            // The toggle maps to "private" when checked and "public" otherwise.
                            if (tb_private.isChecked()) {
                                jsonObject.put("privacy", "private");
                            } else {
                                jsonObject.put("privacy", "public");
                            }
                            // Upload mode creates an empty playlist; otherwise video_id is added
                            // and "create_video" creates the playlist and adds the video in one
                            // request.
                            if (videoid.equalsIgnoreCase("uploadvideo")) {
                                checkApiCall("create_new_Playlist", jsonObject.toString());
                            } else {
                                jsonObject.put("video_id", videoid);
                                checkApiCall("create_video", jsonObject.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));

                    }
                }
            } else if (view == rv_create_playlist) {
                // The window height switches from the fixed list height to WRAP_CONTENT so the
                // create form fits its content.
                getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                lnr_createplaylist.setVisibility(View.VISIBLE);
                lnrshow_dialog.setVisibility(View.GONE);
            }
        }
    }
}
