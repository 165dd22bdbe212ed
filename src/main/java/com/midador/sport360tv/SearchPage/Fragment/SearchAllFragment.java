/*
 * Builds one combined search results grid from three raw JSON responses for videos, channels and
 * playlists, which arrive as fragment arguments. Each response is parsed into model objects, and
 * each non-empty section is registered with SearchAllAdapter in a fixed order. If no section
 * parses, a "no results" message replaces the grid. The fragment also handles the adapter's item
 * callbacks: opening screens, a popup menu for playlist, watch later, favourites and share, and
 * follow/unfollow requests. Network calls go through BackgroundTask tagged with a type string, and
 * onTaskCompleted routes each reply by that tag. A successful follow starts a fresh user search
 * whose reply replaces the channel JSON and re-parses the channel section.
 */
package com.midador.sport360tv.SearchPage.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.Interface.SearchInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.SearchPage.Activity.SearchActivity;
import com.midador.sport360tv.SearchPage.Adapter.SearchAllAdapter;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's callback target (SearchInterface), the playlist dialog's listener and
 * the BackgroundTask completion listener, so all three feed back into the same fields.
 */
public class SearchAllFragment extends Fragment implements SearchInterface, VideoPlayListDialog.myOnClickListener, OnTaskCompleted {
    RecyclerView recyclerView;
    Context context;
    LinearLayout lnr_novideos;
    TextView no_videos_text;
    /**
     * These three lists are cleared at the start of their parse method, so re-parsing, as happens
     * for channels after a follow, rebuilds the list rather than appending to it.
     */
    ArrayList<ChannelPojo> channelArrayList;
    ArrayList<EditorPicksHomePojo> videoArrayList;
    ArrayList<PlaylistPojo> PlaylistArrayList;
    SessionManager sessionManager;
    SearchAllAdapter adapter;
    /**
     * Kept as a field so the dialog callbacks can cancel it once the playlist operation reports
     * back.
     */
    VideoPlayListDialog videoPlayListDialog;

    // JSONkeys
    String api_count = "count",
            api_results = "results",
            api_videos = "videos",
            api_channels = "channels",
            v_videoid = "videoid",
            v_videokey = "videokey",
            v_title = "title",
            v_description = "description",
            v_views = "views",
            v_duration = "duration",
            v_thumb = "thumb",
            v_created = "created",
            u_user = "user",
            u_userid = "userid",
            u_username = "username",
            u_first_name = "first_name",
            u_last_name = "last_name",
            u_email = "email",
            u_thumb = "thumb",
            u_full_name = "full_name",
            s_sources = "sources",
            s_label = "label",
            s_file = "file",
            s_duration = "duration",
            s_height = "height",
            s_width = "width",
            s_type = "type";
    String c_channelid = "channelid",
            c_title = "title",
            c_description = "description",
            c_thumb = "thumb",
            c_premium = "premium",
            c_followers = "followers";

    /**
     * Raw JSON strings for each section. If one stays empty, new JSONObject("") throws inside its
     * parse method and the catch leaves that section's flag false.
     */
    String response_search_channel = "";
    String response_search_video = "";
    String search_text = "";
    String response_search_playlist = "";
    /**
     * Each parse method sets its flag. onCreateView reads all three only after every parse has
     * run, to decide whether to show the no-results layout.
     */
    boolean isVideo = false, isChannel = false, isplaylist = false;
    /**
     * Taken from the session when the view is created and sent as the acting user in watch later,
     * favourites and follow request bodies.
     */
    String user_id = "";

    /**
     * A public no-argument constructor is needed so the framework can re-create the fragment; its
     * data comes from getArguments() instead.
     */
    public SearchAllFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The video list layout is reused. The no-results text is set to a generic message now and
        // replaced by a search-specific one if every section comes back empty.
        View view = inflater.inflate(R.layout.fragment_search_video, container, false);
        context = getActivity();

        // Arguments are required: if no bundle was set, getArguments() returns null and this line
        // throws.
        response_search_channel = getArguments().getString(AppConstants.response_search_channel);
        response_search_video = getArguments().getString(AppConstants.response_search_video);
        response_search_playlist = getArguments().getString("response_search_playlist");
        search_text = getArguments().getString(AppConstants.search_name);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        lnr_novideos = (LinearLayout) view.findViewById(R.id.lnr_novideos);
        no_videos_text = (TextView) view.findViewById(R.id.no_videos_text);
        no_videos_text.setText(getResources().getString(R.string.error_no_results_search));
        sessionManager = new SessionManager(context);
        // The session map's value is cast to String; user_id is later sent unchanged in request
        // bodies.
        user_id = (String) sessionManager.getUserDetails().get("user_id");
        channelArrayList = new ArrayList<>();
        videoArrayList = new ArrayList<>();
        PlaylistArrayList = new ArrayList<>();
        // Two-column grid. The adapter's span size lookup decides how many of the 2 columns each
        // item occupies, so the adapter's span count and the lookup are both set before the
        // adapter is attached.
        GridLayoutManager glm = new GridLayoutManager(context.getApplicationContext(), 2);
        adapter = new SearchAllAdapter(context, this, user_id);
        adapter.setSpanCount(2);
        glm.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
        // A non-empty channel response in SearchActivity's static field takes priority over the
        // argument. onTaskCompleted stores the refreshed user search there after a follow, so a
        // re-created fragment shows that refreshed list.
        if (!SearchActivity.response_search_channel.equals("")) {
            response_search_channel = SearchActivity.response_search_channel;
        }

        // This call order fixes the section order in the adapter: videos first, then channels,
        // then playlists, because each parse registers its section as it runs.
        doVideosList();
        doChannelsList();
        doPlaylistList();
        // All three flags stay false when each response was empty, unparsable, had status "false",
        // or had no results. In that case the message includes the search text in quotes.
        if (!isVideo && !isChannel && !isplaylist) {
            no_videos_text.setText(context.getResources().getString(R.string.stringtext_no_video_all) + " \"" + search_text + "\".");
            recyclerView.setVisibility(View.GONE);
            lnr_novideos.setVisibility(View.VISIBLE);
        }


        return view;
    }


    /**
     * Turns the video search JSON into EditorPicksHomePojo items and passes them to the adapter in
     * one call after the loop. Any exception is swallowed by the outer catch.
     */
    public void doVideosList() {
        try {
            videoArrayList.clear();
            String status = "";
            JSONObject jsonObject = new JSONObject(response_search_video);

            // A missing status counts as success. Only a status equal to "false", in any case,
            // skips the results.
            if (jsonObject.has("status"))
                status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("false")) {
                isVideo = false;
            } else {

                JSONArray jsonArray = jsonObject.getJSONArray("results");
                Log.e("length", jsonArray.length() + "");

                // Only a non-empty results array registers the video section and sets isVideo.
                if (jsonArray.length() > 0) {
                    isVideo = true;
                    adapter.addVideos();
                    String img_url = "", video_id = "", video_key = "", video_desp = "", video_title = "",
                            channelID = "", channelName = "", channelIcon = "", uploadTime = "", noofviews = "", runtime = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject videojsobj = jsonArray.getJSONObject(i);
                        if (videojsobj.has(v_thumb))
                            img_url = videojsobj.getString(v_thumb);
                        if (videojsobj.has(v_videoid))
                            video_id = videojsobj.getString(v_videoid);
                        if (videojsobj.has(v_videokey))
                            video_key = videojsobj.getString(v_videokey);
                        if (videojsobj.has(v_description)) {
                            // Title and description go through Utils.replaceQuotinstring before
                            // display, both here and below.
                            video_desp = Utils.replaceQuotinstring(videojsobj.getString(v_description));
                        }
                        if (videojsobj.has(v_title)) {
                            video_title = Utils.replaceQuotinstring(videojsobj.getString(v_title));
                        }
                        // Channel details come from the nested user object. A failure in it is
                        // caught locally, so the video is still added with whatever channel values
                        // were already set.
                        if (videojsobj.has(u_user)) {
                            try {
                                JSONObject jsuser = videojsobj.getJSONObject(u_user);
                                if (jsuser.has(u_userid))
                                    channelID = jsuser.getString(u_userid);
                                if (jsuser.has(u_full_name))
                                    channelName = jsuser.getString(u_full_name);
                                if (jsuser.has(u_thumb))
                                    channelIcon = jsuser.getString(u_thumb);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (videojsobj.has(v_created))
                            uploadTime = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videojsobj.getString(v_created)));
                        if (videojsobj.has(v_views))
                            noofviews = videojsobj.getString(v_views) + " " + getResources().getString(R.string.string_views);
                        if (videojsobj.has(v_duration))
                            runtime = Utils.convertMins(videojsobj.getString(v_duration));

                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<HashMap<String, String>>();
                        // The sources array is required. A video without it throws out of the
                        // loop, so the outer catch ends the parse and addVideosList is not
                        // reached.
                        JSONArray mediaArray = videojsobj.getJSONArray(s_sources);
                        try {
                            // When a first source exists, its file replaces videokey as the stored
                            // key. If the array is empty, the exception is ignored and the
                            // videokey value stays.
                            JSONObject sourcejs = mediaArray.getJSONObject(0);
                            video_key = sourcejs.getString("file");
                        } catch (Exception e) {
                        }
                        // Starts at index 1, so the first source is never included in
                        // mediaSources. Later sources are kept only if their type equals
                        // AppConstants.video_type. Example: types [any, video_type, other] produce
                        // one map.
                        for (int v = 1; v < mediaArray.length(); v++) {
                            JSONObject sourcejsobj = mediaArray.getJSONObject(v);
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
                        editorPicksPojo.setImg_url(img_url);
                        editorPicksPojo.setTitle(video_title);
                        editorPicksPojo.setChannelName(channelName);
                        editorPicksPojo.setChannelID(channelID);
                        editorPicksPojo.setChannelIcon(channelIcon);
                        editorPicksPojo.setUpload_time(uploadTime);
                        editorPicksPojo.setViews(noofviews);
                        editorPicksPojo.setVideoruntime(runtime);
                        editorPicksPojo.setVideoID(video_id);
                        editorPicksPojo.setVideoKey(video_key);
                        editorPicksPojo.setDescription(video_desp);
                        editorPicksPojo.setMediaSources(mediaSources);
                        videoArrayList.add(editorPicksPojo);
                    }
                    // The adapter receives the full list once, after every result has been built.
                    adapter.addVideosList(videoArrayList);
                } else {
                    isVideo = false;

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses the channel search JSON into ChannelPojo users. Besides onCreateView, it runs again
     * from onTaskCompleted when a refreshed user search arrives after a follow.
     */
    public void doChannelsList() {


        try {
            channelArrayList.clear();
            String status = "";
            JSONObject jsonObject = new JSONObject(response_search_channel);

            if (jsonObject.has("status"))
                status = jsonObject.getString("status");

            if (status.equalsIgnoreCase("false")) {
                isChannel = false;
            } else {

                JSONArray jsonArray = jsonObject.getJSONArray("results");

                // As with videos, only a non-empty results array sets isChannel and registers the
                // section.
                if (jsonArray.length() > 0) {
                    isChannel = true;
                    adapter.addChannels();


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject videojsobj = jsonArray.getJSONObject(i);
                        ChannelPojo channelPojo = new ChannelPojo();

                        if (videojsobj.has("userid"))
                            channelPojo.userid = videojsobj.getString("userid");
                        if (videojsobj.has("username"))
                            channelPojo.username = videojsobj.getString("username");
                        if (videojsobj.has("first_name"))
                            channelPojo.first_name = videojsobj.getString("first_name");
                        if (videojsobj.has("last_name"))
                            channelPojo.last_name = videojsobj.getString("last_name");
                        if (videojsobj.has("email"))
                            channelPojo.email = videojsobj.getString("email");
                        if (videojsobj.has("thumb"))
                            channelPojo.img_url = videojsobj.getString("thumb");
                        if (videojsobj.has("followers_count"))
                            channelPojo.followers_count = videojsobj.getString("followers_count") + " " + context.getResources().getString(R.string.text_followers);
                        if (videojsobj.has("facebook"))
                            channelPojo.followersfacebooklink = videojsobj.getString("facebook");
                        if (videojsobj.has("google"))
                            channelPojo.followersgooglelink = videojsobj.getString("google");
                        if (videojsobj.has("twitter"))
                            channelPojo.followerstwitterlink = videojsobj.getString("twitter");
                        if (videojsobj.has("back_cover"))
                            channelPojo.back_cover = videojsobj.getString("back_cover");
                        if (videojsobj.has("videos_count"))
                            channelPojo.videos_count = videojsobj.getString("videos_count") + " " + context.getResources().getString(R.string.search_tab_videos);
                        // channel_id is filled from the same userid key as userid, so both fields
                        // hold the same value.
                        if (videojsobj.has("userid"))
                            channelPojo.channel_id = videojsobj.getString("userid");
                        // The display name joins first and last name with a space, for example
                        // "Ann" and "Lee" give "Ann Lee".
                        channelPojo.channel_name = channelPojo.first_name + " " + channelPojo.last_name;

                        channelArrayList.add(channelPojo);

                    }
                    // The rebuilt list is handed over in one call, as in doVideosList.
                    adapter.addChannelsList(channelArrayList);


                } else {
                    isChannel = false;

                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Parses the playlist search JSON into PlaylistPojo entries and passes them to the adapter
     * after the loop.
     */
    public void doPlaylistList() {


        try {
            PlaylistArrayList.clear();
            String status = "";
            JSONObject jsonObject = new JSONObject(response_search_playlist);


            if (jsonObject.has("status"))
                status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("false")) {
                isplaylist = false;
            } else {
                JSONArray jsonArray = jsonObject.getJSONArray("results");

                // Here isplaylist is set and the section registered as soon as a results array is
                // found, without the length check used for videos and channels.
                isplaylist = true;
                adapter.addPlaylist();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject playListobj = jsonArray.getJSONObject(i);

                    String image = "";
                    // Every key read with getString or getJSONArray in this block is required. A
                    // missing one throws into the outer catch, which ends the loop before
                    // addPlayList is called.
                    String id = playListobj.getString("id");
                    String user_id = playListobj.getString("user_id");
                    String title = playListobj.getString("title");
                    // update_date feeds two fields: a local absolute time here, and a relative
                    // "time ago" string stored as createddate.
                    String update_date = Utils.converttoCurrenttime(playListobj.getString("update_date"));
                    String videos_count = playListobj.getString("videos_count");
                    String privacy = playListobj.getString("privacy");


                    String created_date = (Utils.getTimeAgo(context, Utils.converttoCurrenttime(playListobj.getString("update_date"))));
                    JSONArray jsthumbs = playListobj.getJSONArray("thumbs");
                    String shareplaylist = playListobj.getString("url");


                    PlaylistPojo playlistPojo = new PlaylistPojo();


                    // The first thumb becomes the playlist image. With no thumbs, image stays an
                    // empty string.
                    if (jsthumbs.length() > 0) {
                        JSONObject jsimage = jsthumbs.getJSONObject(0);
                        image = jsimage.getString("thumb");
                        playlistPojo.image = image;
                    } else {
                        playlistPojo.image = image;

                    }

                    playlistPojo.shareplaylist = shareplaylist;
                    playlistPojo.playlistid = id;
                    playlistPojo.user_id = user_id;
                    playlistPojo.playlistName = title;
                    // Count labels: "5" takes the plural videos string, while "1" and "0" take the
                    // singular one. A non-numeric count makes parseInt throw, which ends the
                    // parse.
                    if (Integer.parseInt(videos_count) > 1) {
                        playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_page_videos);
                    } else {
                        playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_fav_video);
                    }
                    playlistPojo.update_date = update_date;
                    playlistPojo.privacy = privacy;
                    playlistPojo.createddate = created_date;

                    PlaylistArrayList.add(playlistPojo);

                }
                adapter.addPlayList(PlaylistArrayList);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onClickVideoMore(View v, final EditorPicksHomePojo editorPicksHomePojo) {
        // Shows the video overflow menu anchored at the tapped view. Menu choices are matched by
        // comparing the clicked label with string resources.
        PopupMenu popupMenu = new PopupMenu((Activity) context, R.layout.menu_channel_video, 4);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int position, String label) {
                // Every menu action needs a logged-in session; otherwise the login screen opens
                // whichever item was chosen.
                if (sessionManager.isLoggedIn()) {
                    if (label.equals(getResources().getString(R.string.tv_addplaylist))) {
                        // The dialog receives this fragment as its listener and reports back
                        // through onVideoAdded or onPlayListWithVideo.
                        videoPlayListDialog = new VideoPlayListDialog(context, SearchAllFragment.this, editorPicksHomePojo.getVideoID());
                        videoPlayListDialog.show();

                    } else if (label.equals(getResources().getString(R.string.tv_watchlater))) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Flag "1" matches the follow request in onFollowandUnFollow, where
                            // "0" is sent for unfollow. The type field is what separates watch
                            // later from favourites, since both post to the same endpoint.
                            jsonObject.put("type", "watch_later");
                            jsonObject.put("flag", "1");
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("video_id", editorPicksHomePojo.getVideoID());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        checkApiCall("addto_watch_later", jsonObject.toString());

                    } else if (label.equals(getResources().getString(R.string.tv_addfav))) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "favorites");
                            jsonObject.put("flag", "1");
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("video_id", editorPicksHomePojo.getVideoID());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        checkApiCall("addto_favorites", jsonObject.toString());

                    } else if (label.equalsIgnoreCase(getResources().getString(R.string.tv_share))) {
                        // Shares the first entry of mediaSources when there is one. Otherwise it
                        // shares the stored video key, which doVideosList set from the first
                        // source's file when that source existed.
                        String url = editorPicksHomePojo.getVideoKey();
                        if (editorPicksHomePojo.getMediaSources().size() > 0) {
                            url = editorPicksHomePojo.getMediaSources().get(0).get(s_file);
                        }
                        Utils.ShareLink(context, editorPicksHomePojo.getTitle(), url);

                    }
                } else {
                    Utils.goLoginIntent(context);
                }
            }
        });
    }

    /**
     * Starts a BackgroundTask for each recognised type. The same type string is passed as the
     * task's tag so onTaskCompleted can route the reply; any other type is ignored.
     */
    private void checkApiCall(String type, String input) {
        if (type.equalsIgnoreCase("addto_watch_later")) {
            BackgroundTask btname = new BackgroundTask(context, SearchAllFragment.this, type);
            // Watch later and favourites share the user_videos endpoint; the JSON body carries the
            // distinguishing type.
            btname.execute(ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", input.toString(), type);
        } else if (type.equalsIgnoreCase("addto_favorites")) {
            BackgroundTask btname = new BackgroundTask(context, SearchAllFragment.this, type);
            btname.execute(ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", input.toString(), type);
        } else if (type.equalsIgnoreCase("follow_User")) {
            // The follow request uses the extra true constructor argument, as the search refresh
            // below does.
            BackgroundTask btplaylists = new BackgroundTask(getActivity(), SearchAllFragment.this, type, true);
            btplaylists.execute("POST", context.getResources().getString(R.string.common_list_api) + "followers", input, type);
        } else if (type.equalsIgnoreCase("searchplaylist")) {
            BackgroundTask editor_bt = new BackgroundTask(context, SearchAllFragment.this, "searchplaylist", true);
            // A GET with no body. The input is appended to the search URL as a query string, and
            // its reply re-fills the channel section.
            editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.search_url) + input, null);
        }


    }

    @Override
    public void onVideoChannelClick(View v, EditorPicksHomePojo editorPicksHomePojo) {
        // "withoutvalue" tells ChannelActivity that it receives a video model under "EditorPicks"
        // rather than a ChannelPojo.
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("channeltype", "withoutvalue");
        intent.putExtra("listtype", "EditorPicks");
        intent.putExtra("Channellist", editorPicksHomePojo);
        context.startActivity(intent);
    }

    @Override
    public void onVideoItemClick(View v, EditorPicksHomePojo editorPicksHomePojo) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The player receives the whole video model, including mediaSources, along with the editor
        // picks title as its category.
        intent.putExtra(AppConstants.response_videoPlayer, editorPicksHomePojo);
        intent.putExtra(AppConstants.response_category, getResources().getString(R.string.title_editorPicks));
        context.startActivity(intent);
    }

    @Override
    public void onChannelClick(View v, ChannelPojo channelPojo) {
        Intent intent = new Intent(context, ChannelActivity.class);
        // "withvalue" marks that a full ChannelPojo is passed, unlike the video channel tap above.
        intent.putExtra("channeltype", "withvalue");
        intent.putExtra("Channellist", channelPojo);
        context.startActivity(intent);


    }

    @Override
    public void onFollowandUnFollow(ChannelPojo channelPojo, String type) {

        JSONObject jsonObject = new JSONObject();
        try {
            // A type of "unfollow", in any case, sends flag "0"; every other type sends "1".
            if (type.equalsIgnoreCase("unfollow"))
                jsonObject.put("flag", "0");
            else
                jsonObject.put("flag", "1");
            // user_id is the channel owner being followed and follower_id is the logged-in user,
            // the reverse of the watch later body's use of user_id.
            jsonObject.put("user_id", channelPojo.userid);
            jsonObject.put("follower_id", user_id);

            checkApiCall("follow_User", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onVideoAdded(String type, String msg, PlaylistPojo playlistpojo) {
        // The dialog is closed before any message is shown. isShowing is checked so a dialog that
        // is already dismissed is left alone.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing())
            videoPlayListDialog.cancel();
        // Only the "video_added_playlist" result is handled. Success offers an action to go to the
        // playlist; any other msg is shown as it is.
        if (type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction((Activity) context, context.getResources().getString(R.string.popmenu_goto_playlist), context.getResources().getString(R.string.popmenu_added_to_playlist), playlistpojo);
            } else {
                Utils.showSanckyMessage((Activity) context, msg);

            }


        }
    }

    @Override
    public void onPlayListWithVideo(String type, String msg, String playlistid) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing())
            videoPlayListDialog.cancel();
        // Same handling for a newly created playlist containing the video, except that only the
        // new playlist's id is passed to the message action.
        if (type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo((Activity) context, context.getResources().getString(R.string.popmenu_goto_playlist), context.getResources().getString(R.string.popmenu_added_to_playlist), playlistid);
            } else {
                Utils.showSanckyMessage((Activity) context, msg);
            }
        }
    }


    @Override
    public void onTaskCompleted(String values, String flag) {

        try {
            if (flag.equalsIgnoreCase("addto_watch_later")) {
                // The stored watch later value is reset to empty before the reply is parsed, so
                // this happens whether or not the add succeeded.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jsonObject = new JSONObject(values);

                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");

                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    Utils.showMessagewithWatchLater((Activity) context, context.getResources().getString(R.string.popmenu_goto_watchlater), context.getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");
                } else {
                    // The server message is shown unless it is absent, empty or the literal
                    // "null"; in those cases a generic watch later error is shown.
                    if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, message);

                    } else {
                        Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.watch_later_error));

                    }
                }
            } else if (flag.equalsIgnoreCase("addto_favorites")) {
                // Same flow as watch later, using the favourites preference, messages and error
                // string.
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jsonObject = new JSONObject(values);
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
            } else if (flag.equalsIgnoreCase("searchplaylist")) {
                // The reply is stored both here and in SearchActivity's static field, so a
                // re-created fragment picks it up in onCreateView. The channel section is then
                // re-parsed from it.
                response_search_channel = values;
                SearchActivity.response_search_channel = values;

                doChannelsList();
            } else if (flag.equalsIgnoreCase("follow_User")) {
                JSONObject jsonObject = new JSONObject(values);
                // Only a successful follow triggers the refresh. The search text is URL-encoded in
                // UTF-8, so "foo bar" produces "?filter=user&query=foo+bar".
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    checkApiCall("searchplaylist", "?filter=user&query=" + URLEncoder.encode(String.valueOf(search_text), "UTF-8"));
                }
            }

        } catch (Exception e) {

        }
    }
}
