/*
 * Shows a paged list of a channel's videos and lets the viewer sort, play, share and file them.
 * The channel is the signed-in user's own, or another user's when a followerid argument is given.
 * onCreateView either reuses the static cache in Utils or requests page 1 through
 * getvideoplaylist, and loadmore asks for later pages after a short delay. Replies come back to
 * onTaskCompleted, which branches on the flag string that getvideoplaylist gave the task and fills
 * favVideoList, sorted in descending order to match the spinner text. The row popup menu posts
 * watch-later and favorite requests through the same path, while playlist additions go through
 * VideoPlayListDialog and report back through onVideoAdded and onPlayListWithVideo.
 */
package com.midador.sport360tv.FollowingPage.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.Interface.FavoriteInterface;
import com.midador.sport360tv.MyListPage.Adapter.FavoriteVideoAdapter;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's row callback, the playlist dialog's listener and the network callback,
 * so all three report to this one instance and share its fields.
 */
public class ChannelVideoFragment extends Fragment implements FavoriteInterface, VideoPlayListDialog.myOnClickListener, OnTaskCompleted {
    RecyclerView recycleView;
    /**
     * followerid stays empty unless the fragment arguments carry one; a non-empty value switches
     * both the requests and the analytics events to that user's channel.
     */
    String user_id = "", followerid = "";
    Context context;
    LinearLayoutManager linearLayoutManager;
    FavoriteVideoAdapter favoriteVideoAdapter;
    ArrayList<FavoritesPojo> favVideoList;
    RelativeLayout lnrlistavilable, rl_nolist;
    EditSpinner editSpinner;
    SessionManager sessionManager;
    VideoPlayListDialog videoPlayListDialog;
    /**
     * Index of the sort choice last applied; it starts at 0 to match the most-popular text the
     * spinner is given in setEditSpinnerValue.
     */
    int temposition = 0;
    private static String POPUP_CONSTANT = "mPopup";

    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    /**
     * Page number sent with the next list request; loadmore increments it before the delayed
     * request, so the runnable reads the new value.
     */
    int currentpage = 1;

    ProgressBar pgrloadmore;

    @Override
    public void onLowMemory() {
        // Asks the runtime for a collection through two equivalent calls before the base handling;
        // the virtual machine is free to ignore either request.
        Runtime.getRuntime().gc();
        System.gc();
        super.onLowMemory();
    }
    /**
     * Starts one network request for a type key; the same key is handed to BackgroundTask and
     * comes back as the flag that onTaskCompleted branches on. The list types send a GET to the
     * list API base plus the path and query in input, and the two add types POST the JSON body in
     * input to the user base URL plus user_videos. Any other type builds a task that is never
     * executed, and an exception while building or starting it is only printed.
     */
    private void getvideoplaylist(String type, String input) {

        try {

            // No progress dialog while loading further pages
            boolean progress = type.equalsIgnoreCase("loadmoreuser_videos") ? false : true;

            BackgroundTask btplaylists =
                    new BackgroundTask(context, this, type, progress);

            if (type.equalsIgnoreCase("user_videos") || type.equalsIgnoreCase("loadmoreuser_videos")) {
                btplaylists.execute("GET", context.getResources().getString(R.string.common_list_api) + input, type);
            } else if (type.equalsIgnoreCase("addto_watch_later")) {
                btplaylists.execute(ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", input, type);
            } else if (type.equalsIgnoreCase("addto_favorites")) {
                btplaylists.execute(ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", input, type);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent and getString returns null for a missing key, so followerid can
        // be null; later code tests for both null and empty.
        if (getArguments() != null) {
             followerid = getArguments().getString("followerid");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);

        // context must be set before setEditSpinnerValue below, which reads string resources
        // through it, and before any reply reaches onTaskCompleted.
        context = getActivity();
        // Paging state is reset so a recreated view starts again at page 1 with load-more enabled,
        // even if an earlier reply had set loading.
        currentpage = 1;
        currentlyapiloading = false;
        loading = false;

        pgrloadmore = view.findViewById(R.id.pgrloadmore);
        editSpinner = (EditSpinner) view.findViewById(R.id.editSpinner);

        sessionManager = new SessionManager(getActivity());
        HashMap<String, String> user = sessionManager.getUserDetails();
        user_id = user.get("user_id");

        // Resets the spinner to the most-popular text, which is also the order the cached list is
        // given below.
        setEditSpinnerValue();


        favVideoList = new ArrayList<>();
        lnrlistavilable = (RelativeLayout) view.findViewById(R.id.lnrlistavilable);
        rl_nolist = (RelativeLayout) view.findViewById(R.id.rl_nolist);

        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setNestedScrollingEnabled(false);

        // Screen-name and analytics events tell apart viewing another user's channel from viewing
        // one's own.
        if (followerid != null && !followerid.equals("")){
            Utils.postFirebaseScreenName(context, "Other Channel Video Page", getClass().getSimpleName());
            Utils.postAppflyersEvents(context, "Other Channel Video Page", "Other Channel Video  Page selected", "other_channel_video_page");
        }else {
            Utils.postFirebaseScreenName(context, "MyChannel Video Page", getClass().getSimpleName());
            Utils.postAppflyersEvents(context, "MyChannel Video Page", "MyChannel Video  Page selected", "mychannel_video_page");
        }

        // Once a first page has loaded, the static cache is shown instead of a new request. It is
        // sorted ascending by view count and reversed, so views of 10, 50 and 3 end up as 50, 10,
        // 3.
        if (Utils.MychannelVideoviewCreated) {
            Collections.sort(Utils.MyChannelVideoArrayList, new VideoListCustom("most popular"));
            Collections.reverse(Utils.MyChannelVideoArrayList);
            favVideoList.addAll(Utils.MyChannelVideoArrayList);
            if (favVideoList.size() == 0) {
                lnrlistavilable.setVisibility(View.GONE);
                rl_nolist.setVisibility(View.VISIBLE);
            }
        } else {
            if (Utils.checkInternetConnection(getActivity())) {
                // The flag is set once the first page has loaded, so after a failed request a
                // later onCreateView asks the server again.
                if (followerid != null && !followerid.equals(""))
                    getvideoplaylist("user_videos", "userChannel/videos?user_id=" + followerid + "&page=" + currentpage + "&status=published");
                else
                    getvideoplaylist("user_videos", "userChannel/videos?user_id=" + user_id + "&page=" + currentpage + "&status=published");
            } else {
                // Offline with no cache, the no-list panel is shown and no request is made.
                lnrlistavilable.setVisibility(View.GONE);
                rl_nolist.setVisibility(View.VISIBLE);
            }
        }

        // The adapter wraps favVideoList itself, so later in-place sorting and appending appear
        // after a notify. It is built after the request starts, and onTaskCompleted calls
        // notifyDataSetChanged on it, so the reply has to arrive after this method returns.
        favoriteVideoAdapter = new FavoriteVideoAdapter(context, favVideoList, this, "Favorites");
        recycleView.setAdapter(favoriteVideoAdapter);

        return view;
    }

    //Auto loadmore function
    boolean loading = false;
    /**
     * loading blocks further pages once a list reply reports a status other than true;
     * currentlyapiloading is set while a load-more request is pending and is cleared by its reply
     * or by the catch block in onTaskCompleted.
     */
    boolean currentlyapiloading = false;

    /**
     * Asks for the next page only when neither flag blocks it and the device is online; an offline
     * call does nothing and leaves currentpage alone. The page number is increased and the footer
     * spinner shown at once, and the request itself runs 500 ms later through handler.
     */
    public void loadmore() {
        if (!loading && !currentlyapiloading) {
            if (Utils.checkInternetConnection(context)) {
                currentlyapiloading = true;

                currentpage++;
                pgrloadmore.setVisibility(View.VISIBLE);
                handler.postDelayed(runnable, 500);
            }
        }
    }

    /**
     * Reads currentpage when it runs, so it fetches the page loadmore just moved to, for the
     * followed user when followerid is set and otherwise for the signed-in user.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (followerid != null && !followerid.equals(""))
                getvideoplaylist("loadmoreuser_videos", "userChannel/videos?user_id=" + followerid + "&page=" + currentpage + "&status=published");
            else
            getvideoplaylist("loadmoreuser_videos", "userChannel/videos?user_id=" + user_id + "&page=" + currentpage + "&status=published");
        }
    };

    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();

    public void setEditSpinnerValue() {

        // The order of this array matters: index 0 is most popular and index 1 is recently added,
        // and the click handler below maps choices by position.
        String[] sortvalue = {context.getResources().getString(R.string.playlist_mostpopular), context.getResources().getString(R.string.playlist_recently)};

        editSpinner.setText(context.getResources().getString(R.string.playlist_mostpopular));
        ArrayAdapter<String> interactorSpinnerAdapter1;
        interactorSpinnerAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, sortvalue);
        editSpinner.setAdapter(interactorSpinnerAdapter1);
        editSpinner.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> list, View v, int position, long id) {
                if (position == 0) {
                    // Choosing the index already in effect skips the sort, which keeps the list
                    // from being sorted again for no change.
                    if (temposition != position) {
                        temposition = position;
                        // Each branch sorts ascending and then reverses; for upload time, creation
                        // values of Monday, Wednesday and Tuesday end up Wednesday, Tuesday,
                        // Monday, newest first.
                        Collections.sort(favVideoList, new VideoListCustom("most popular"));
                        Collections.reverse(favVideoList);
                    }
                } else if (position == 1) {
                    if (temposition != position) {
                        temposition = position;
                        Collections.sort(favVideoList, new VideoListCustom("upload_time"));
                        Collections.reverse(favVideoList);
                    }
                }
                // Runs even when nothing was sorted again, so the static cache always mirrors
                // favVideoList, including pages appended by load more.
                Utils.MyChannelVideoArrayList.clear();
                Utils.MyChannelVideoArrayList.addAll(favVideoList);
                favoriteVideoAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void callFavMore(View v, final int position, final String videoid) {

        final PopupMenu popupMenu =
                new PopupMenu(getActivity(), R.layout.menu_channel_video, 4);

        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String itemTitle) {

                if (Utils.checkInternetConnection(getActivity())) {

                    if (sessionManager.isLoggedIn()) {
                        if (itemTitle.equals(context.getResources().getString(R.string.tv_addplaylist))) {
                            // The dialog reports its outcome through onVideoAdded or
                            // onPlayListWithVideo, which also close it.
                            videoPlayListDialog = new VideoPlayListDialog(getActivity(), ChannelVideoFragment.this, videoid);
                            videoPlayListDialog.show();
                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_watchlater))) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The body asks to add the video to watch later with flag 1; a
                                // JSONException is only printed, and whatever was put so far is
                                // still sent. The reply is handled in the addto_watch_later branch
                                // of onTaskCompleted.
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", videoid);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            getvideoplaylist("addto_watch_later", jsonObject.toString());

                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_addfav))) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Same body shape with type favorites, answered in the
                                // addto_favorites branch of onTaskCompleted.
                                jsonObject.put("type", "favorites");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", videoid);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            getvideoplaylist("addto_favorites", jsonObject.toString());

                        } else if (itemTitle.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                            // The share title is compared ignoring case, unlike the three titles
                            // above.
                            Utils.ShareLink(getActivity(), favVideoList.get(position).getFavTitle(), favVideoList.get(position).getSharevideo_url());
                        }
                    } else {
                        Utils.goLoginIntent(context);

                    }
                } else {
                    // context is cast to Activity here and in later messages, so it has to be the
                    // hosting activity, as set in onCreateView.
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
                }
            }
        });

    }

    @Override
    public void itemClicked(FavoritesPojo favoritesPojo) {
        // putExtra accepts a FavoritesPojo only because that class is Parcelable or Serializable;
        // the second extra marks the item with the type string mychannel.
        Intent i = new Intent(context, VideoPlayerActivity.class);
        i.putExtra("Mychannelvalue", favoritesPojo);
        i.putExtra("MyChanneltype", "mychannel");
        startActivity(i);

    }

    @Override
    public void itemClicked(WatchLaterPojo watchLaterPojo) {

    }

    @Override
    public void onVideoAdded(String type, String msg, PlaylistPojo displaylistpojo) {

        // Closes the playlist dialog if it is still open, then reports. Only video_added_playlist
        // is handled: success offers a shortcut to the playlist object, and any other msg is shown
        // as it is.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction(getActivity(),
                        getActivity().getResources().getString(R.string.popmenu_goto_playlist),
                        getActivity().getResources().getString(R.string.popmenu_added_to_playlist), displaylistpojo);

            } else {
                Utils.showSanckyMessage(getActivity(), msg);
            }
        }
    }

    @Override
    public void onPlayListWithVideo(String type, String msg, String playlistid) {
        // Same pattern for a newly created playlist, except the shortcut gets only the playlist
        // id.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo(((Activity) context),
                        context.getResources().getString(R.string.popmenu_goto_playlist),
                        context.getResources().getString(R.string.popmenu_added_to_playlist), playlistid);

            } else {
                Utils.showSanckyMessage(((Activity) context), msg);
            }
        }
    }


    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if (flag.equalsIgnoreCase("user_videos") || flag.equalsIgnoreCase("loadmoreuser_videos")) {


                JSONObject jsonObject = new JSONObject(values);

                // Only a status of true is parsed; any other status marks the list as exhausted
                // through loading.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    // Declared outside the loop, so an item without a user object, or lacking one
                    // of these keys, reuses the values of the item before it; the first item falls
                    // back to empty strings.
                    String userid = "", username = "", email = "", thumb = "", full_name = "";

                    // A first-page reply replaces the list, while a load-more reply appends to it.
                    if (flag.equalsIgnoreCase("user_videos"))
                        favVideoList.clear();

                    JSONArray jsarr = jsonObject.getJSONArray("results");
                    for (int i = 0; i < jsarr.length(); i++) {

                        JSONObject videojsobj = jsarr.getJSONObject(i);

                        String video_id = videojsobj.getString("videoid");
                        String video_key = videojsobj.getString("videokey");
                        String video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                        String video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                        // Display text joins the raw count and the localized word, such as 120
                        // followed by a space and the views string.
                        String noofviews = videojsobj.getString("views") + " " + context.getResources().getString(R.string.string_views);
                        String runtime = Utils.convertMins(videojsobj.getString("duration"));
                        String createddate = Utils.converttoCurrenttime(videojsobj.getString("created"));
                        String img_url = videojsobj.getString("thumb");
                        // The relative upload text is for display, while createddate above is kept
                        // for sorting by upload time.
                        String uploadTime = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videojsobj.getString("created")));
                        String channelid = videojsobj.getString("channelid");
                        String cat_id = videojsobj.getString("cat_id");
                        String likes_count = videojsobj.getString("likes_count");
                        String sharevideourl = videojsobj.getString("video_url");
                        int viewcount = 0;

                        // Empty text or "0" leaves viewcount at 0 without parsing; any other
                        // non-numeric text makes parseInt throw, which ends this reply in the
                        // catch block.
                        if (videojsobj.getString("views") != null && !videojsobj.getString("views").equals("") && !videojsobj.getString("views").equalsIgnoreCase("0")) {
                            viewcount = Integer.parseInt(videojsobj.getString("views"));
                        }

                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<HashMap<String, String>>();

                        // getJSONArray throws when sources is missing, so every item must carry
                        // it.
                        JSONArray mediaArray = videojsobj.getJSONArray("sources");

                        // The first source's file replaces the video key when present
                        try {
                            video_key = (mediaArray.getJSONObject(0).getString("file"));
                        } catch (Exception ex) {
                        }

                        for (int j = 0; j < mediaArray.length(); j++) {
                            JSONObject sourcejsobj = mediaArray.getJSONObject(j);
                            // Only sources whose type equals AppConstants.video_type are kept,
                            // each as a map of six string fields.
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

                        ArrayList<String> playlistname = new ArrayList<>();
                        if (videojsobj.has("playlists")) {
                            JSONArray jsplaylists = videojsobj.getJSONArray("playlists");

                            for (int j = 0; j < jsplaylists.length(); j++) {
                                JSONObject jsbplaylists = jsplaylists.getJSONObject(j);
                                playlistname.add(Utils.replaceQuotinstring(jsbplaylists.getString("title")));

                            }
                        }

                        FavoritesPojo watchPojo = new FavoritesPojo();

                        if (videojsobj.has("user")) {

                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover")) {
                                watchPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            }
                            if (jsuser.has("followers_count")) {
                                watchPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            }
                            if (jsuser.has("userid")) {
                                watchPojo.setFollowersuserid(jsuser.getString("userid"));
                                userid = jsuser.getString("userid");
                            }
                            if (jsuser.has("thumb")) {
                                watchPojo.setFollowersuserimage(jsuser.getString("thumb"));
                                thumb = videojsobj.getJSONObject("user").getString("thumb");
                            }
                            if (jsuser.has("full_name")) {
                                watchPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                                full_name = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("full_name"));
                            }
                            if (jsuser.has("facebook")) {
                                watchPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            }
                            if (jsuser.has("google")) {
                                watchPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            }

                            if (jsuser.has("twitter")) {
                                watchPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                            }

                            if (jsuser.has("bio")) {
                                watchPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            }
                            if (jsuser.has("videos_count"))
                                watchPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));

                            if (jsuser.has("channel_name"))
                                watchPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));

                            if (jsuser.has("channel_name_ar"))
                                watchPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));

                            // username and email are read without has checks, so a user object
                            // lacking either key throws into the catch block.
                            username = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("username"));
                            email = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("email"));

                        }
                        if (videojsobj.has("tags")) {
                            watchPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                        }

                        if (videojsobj.has("geo")) {
                            watchPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        }

                        if (videojsobj.has("privacy")) {
                            watchPojo.setPrivacy(videojsobj.getString("privacy"));
                        }
                        if (videojsobj.has("status")) {
                            watchPojo.setStatus(videojsobj.getString("status"));
                        }
                        if (videojsobj.has("geo_restriction")) {
                            watchPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));
                        }

                        if (playlistname != null && playlistname.size() > 0) {
                            // The list text is stripped of its brackets, so titles Goals and
                            // Highlights become "Goals, Highlights"; any bracket inside a title is
                            // removed too.
                            watchPojo.setPlaylistname(playlistname.toString().replace("[", "").replace("]", ""));
                        } else {
                            watchPojo.setPlaylistname("");
                        }
                        // The numeric count and the creation value set here are the two keys
                        // VideoListCustom sorts on.
                        watchPojo.setSortviewscount(viewcount);
                        watchPojo.setSharevideo_url(sharevideourl);
                        watchPojo.setFavThumbnail(img_url);
                        watchPojo.setFavTitle(video_title);
                        watchPojo.setFavChannel(full_name);
                        watchPojo.setFull_name(full_name);
                        watchPojo.setUserid(userid);
                        watchPojo.setChannelID(channelid);
                        watchPojo.setChannelIcon(thumb);

                        watchPojo.setFavTimeadded(uploadTime);
                        watchPojo.setUploadtimesort(createddate);
                        watchPojo.setFavView(noofviews);
                        watchPojo.setFavRuntime(runtime);
                        watchPojo.setVideoid(video_id);
                        // The same key, replaced by the first source's file when there is one, is
                        // stored both as the video key and as the player URL.
                        watchPojo.setVideokey(video_key);
                        watchPojo.setJwplayerUrl(video_key);
                        watchPojo.setDescription(video_desp);
                        watchPojo.setUsername(username);
                        watchPojo.setEmail(email);
                        watchPojo.setLikes_count(likes_count);
                        watchPojo.setCat_id(cat_id);
                        watchPojo.setMediaSources(mediaSources);
                        // Own videos are always listed; others only when public and published
                        if (userid.equalsIgnoreCase(user_id)) {
                            favVideoList.add(watchPojo);
                        } else {
                            if (watchPojo.getPrivacy().equalsIgnoreCase("public") && watchPojo.getStatus().equalsIgnoreCase("published")) {
                                favVideoList.add(watchPojo);
                            }
                        }


                    }
                    // Set only after a successful first page, so a failed first request leaves
                    // onCreateView asking the server again.
                    if (flag.equalsIgnoreCase("user_videos"))
                        Utils.MychannelVideoviewCreated = true;
                } else {
                    // Stays true until onCreateView resets it, so loadmore does nothing more for
                    // this view.
                    loading = true;
                }
                if (favVideoList.size() > 0) {
                    // The spinner text, not temposition, picks the order here, so a fresh load and
                    // appended pages both end up in the order the spinner shows.
                    if (editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.playlist_mostpopular))) {
                        Collections.sort(favVideoList, new VideoListCustom("most popular"));
                    } else {
                        Collections.sort(favVideoList, new VideoListCustom("upload_time"));
                    }
                    Collections.reverse(favVideoList);
                    favoriteVideoAdapter.notifyDataSetChanged();
                } else {
                    // An empty list clears the static cache and swaps to the no-list panel.
                    Utils.MyChannelVideoArrayList.clear();
                    lnrlistavilable.setVisibility(View.GONE);
                    rl_nolist.setVisibility(View.VISIBLE);

                }
                if (flag.equalsIgnoreCase("user_videos")) {
                    // Only a first page is copied into the cache here; appended pages reach it
                    // through the spinner handler.
                    Utils.MyChannelVideoArrayList.clear();
                    Utils.MyChannelVideoArrayList.addAll(favVideoList);
                }

                // Hides the footer spinner and frees loadmore for the next page, for both list
                // flags.
                pgrloadmore.setVisibility(View.GONE);
                currentlyapiloading = false;

            } else if (flag.equalsIgnoreCase("addto_watch_later")) {
                // The stored value under this key is emptied before the status is read, so it
                // happens whether or not the request succeeded.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jsonObject = new JSONObject(values);

                String message = "";
                // message is optional in the reply and is used only on failure.
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }

                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    Utils.showMessagewithWatchLater(((Activity) context),
                            context.getResources().getString(R.string.popmenu_goto_watchlater),
                            context.getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");

                } else {

                    // The literal text null is skipped as well, because getString yields that text
                    // for a JSON null, and the generic watch-later error is shown instead.
                    if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage(((Activity) context), message);
                    } else {
                        Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.watch_later_error));
                    }
                }

            } else if (flag.equalsIgnoreCase("addto_favorites")) {
                // Same handling as watch later, with the favorites key, messages and error text.
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jsonObject = new JSONObject(values);

                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }

                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    Utils.showMessagewithWatchLater(((Activity) context),
                            context.getResources().getString(R.string.popmenu_goto_fav),
                            context.getResources().getString(R.string.popmenu_added_to_fav), "Favorites");
                } else {

                    if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage(((Activity) context), message);
                    } else {
                        Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.favorites_error));
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            // Parse or request failures for the two add types still give the user an error
            // message.
            if ("addto_watch_later".equalsIgnoreCase(flag)) {
                Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.watch_later_error));
            } else if ("addto_favorites".equalsIgnoreCase(flag)) {
                Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.favorites_error));
            }
            if ("loadmoreuser_videos".equalsIgnoreCase(flag)) {
                // A failed load-more reply frees the footer and the flag so loadmore can run
                // again.
                pgrloadmore.setVisibility(View.GONE);
                currentlyapiloading = false;
            }
            // Whatever was parsed before the failure is sorted in the spinner's order and shown;
            // with nothing parsed, the cache is cleared and the no-list panel appears.
            if (favVideoList.size() > 0) {

                if (editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.playlist_mostpopular))) {
                    Collections.sort(favVideoList, new VideoListCustom("most popular"));
                } else {
                    Collections.sort(favVideoList, new VideoListCustom("upload_time"));
                }
                Collections.reverse(favVideoList);
                favoriteVideoAdapter.notifyDataSetChanged();
            } else {
                Utils.MyChannelVideoArrayList.clear();
                lnrlistavilable.setVisibility(View.GONE);
                rl_nolist.setVisibility(View.VISIBLE);

            }
        }


    }

    // Orders by upload time for "upload_time", otherwise by view count
    private class VideoListCustom implements Comparator<FavoritesPojo> {


        /**
         * Sort key chosen by the caller and compared ignoring case; "most popular" and any other
         * value than upload_time sort by views.
         */
        String name = "";

        public VideoListCustom(String name) {
            this.name = name;
        }

        @Override
        public int compare(FavoritesPojo o1, FavoritesPojo o2) {
            // Both keys give ascending order and callers reverse the list afterwards;
            // Integer.compare orders the counts without subtracting them, so large counts cannot
            // overflow the result.
            return name.equalsIgnoreCase("upload_time") ? o1.getUploadtimesort().compareTo(o2.getUploadtimesort())
                    : Integer.compare(o1.getSortviewscount(), o2.getSortviewscount());
        }
    }
}
