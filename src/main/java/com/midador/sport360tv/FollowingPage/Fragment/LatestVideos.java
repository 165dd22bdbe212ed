/*
 * Shows videos from followed users in a two-column grid, loading them page by page from the
 * followers/videos list endpoint and caching each first-page style reply in shared preferences
 * under FollowedLatestVideo. On view creation it renders that cached reply if one exists and
 * otherwise requests page 1; scrolling to the end advances currentPagethree and requests the next
 * page after a short delay. Each request made here goes through getvideoplaylist, and
 * BackgroundTask hands the reply to onTaskCompleted, which routes it by flag either to a
 * watch-later or favorites message or to fetchvaluesfromserver, which parses it into
 * latestVideoPojoArrayList and gives that list to the adapter. The loading flag and
 * currentPagethree are shared by the scroll listener, the parser, the filter result and
 * onrefreshfragment, and the last two reset paging to page 1.
 */
package com.midador.sport360tv.FollowingPage.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solteza.multiviewadapter.util.InfiniteLoadingHelper;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.FollowingPage.Activity.FilterActivity;
import com.midador.sport360tv.FollowingPage.Adapter.LatestvideoAdapter;
import com.midador.sport360tv.Interface.TrendingInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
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
 * Passed to the adapter as its TrendingInterface, to BackgroundTask as its completion target and
 * to the playlist dialog as its listener, so all three report back into this one fragment
 * instance.
 */
public class LatestVideos extends Fragment implements TrendingInterface, OnTaskCompleted, VideoPlayListDialog.myOnClickListener{

    public static final String ARG_PAGE = "ARG_PAGE";
    private String mPage;
    private InfiniteLoadingHelper infiniteLoadingHelper;

    ProgressBar pgrloadmore;
    RecyclerView recyclerView;
    LatestvideoAdapter adapter;
    int visibleItemCount, totalItemCount, pastVisiblesItems;

    LinearLayout filter_layout;
    RelativeLayout progress_layout, rl_nolist;

    /**
     * Created at field initialisation, so it posts to the looper of the thread that creates the
     * fragment; the load-more runnable is posted through it.
     */
    private Handler handler = new Handler();
    Context context;
    VideoPlayListDialog videoPlayListDialog;
    SessionManager sessionManager;
    /**
     * Holds every video parsed so far across pages; replacing replies clear it first, load-more
     * replies append to it, and the whole list is passed to the adapter after each successful
     * parse.
     */
    private List<TrendingPojo> latestVideoPojoArrayList = new ArrayList<TrendingPojo>();
    String user_id="";
    /**
     * Only searchresult is initialised here; it is the request code 1 used to start FilterActivity
     * and to match its result in onActivityResult.
     */
    private int currentPage, searchresult = 1;
    SwipeRefreshLayout swipeContainer;
    public LatestVideos() {

    }
    /**
     * True while another page may be requested: the scroll listener sets it false before a
     * load-more, and only a parse with status true, a filter result or a refresh sets it back to
     * true, so one page is fetched at a time.
     */
    boolean loading = true;
    /**
     * Page number sent to the list endpoint; it starts at 1, is incremented just before each
     * load-more and is reset to 1 by a filter result or refresh. Rendering the cache leaves it at
     * 1, so the first load-more after a cached render asks for page 2.
     */
    int currentPagethree=1;
    /**
     * Inflates without attaching to the container, since the fragment's view is attached by the
     * framework, then wires the list and starts loading before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_videos, container, false);

        recyclerStuffs(view);
        return view;
    }

    /**
     * Builds and runs one BackgroundTask per request, passing type both as the task's flag and as
     * the last array element so onTaskCompleted can tell replies apart. watch_later and favorites
     * POST input as a JSON body to the user_videos URL; the four list types GET the list URL with
     * input appended as path and query. Any other type starts nothing, and exceptions are only
     * printed.
     */
    private void getvideoplaylist(String type, String input) {
        try {

            if (type.equalsIgnoreCase("watch_later")) {
                BackgroundTask btname = new BackgroundTask(getActivity(), this, type, true);
                btname.execute(new String[]{ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", input.toString(), type});

            } else if (type.equalsIgnoreCase("favorites")) {

                BackgroundTask btname = new BackgroundTask(getActivity(), this, type, true);
                btname.execute(new String[]{ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", input.toString(), type});

            } else if(type.equalsIgnoreCase("followers_videos")||type.equalsIgnoreCase("followers_videos_loadmore")) {
                BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, type, false);
                btplaylists.execute(new String[]{"GET", context.getResources().getString(R.string.common_list_api) + input, type});
            }else if(type.equalsIgnoreCase("followers_videos_Filter")||type.equalsIgnoreCase("followers_videos_after_unfollow")) {
                BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, type, true);
                btplaylists.execute(new String[]{"GET", context.getResources().getString(R.string.common_list_api) + input, type});

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Binds the views, sets up the grid and analytics, loads the first content and registers the
     * load-more scroll listener. It must run before any callback that touches context,
     * sessionManager, user_id or the views, since those fields are first set here.
     */
    public void recyclerStuffs(View view) {
        context = getActivity();
        sessionManager = new SessionManager(getActivity());
        pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);
        // user_id comes from the session details map and is embedded in every request this
        // fragment makes; the cast expects the stored value to be a String.
        user_id = (String) sessionManager.getUserDetails().get("user_id");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        rl_nolist = (RelativeLayout) view.findViewById(R.id.rl_nolist);
        progress_layout = (RelativeLayout) view.findViewById(R.id.progress_layout);

        // The adapter is given the same span count of 2 as this GridLayoutManager and its span
        // lookup is installed on the manager, so both numbers must change together.
        GridLayoutManager glm = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        adapter = new LatestvideoAdapter(context, mPage, LatestVideos.this);
        adapter.setSpanCount(2);
        adapter.addHeader("Test");
        glm.setSpanSizeLookup(adapter.getSpanSizeLookup());
        // The progress overlay stays visible until fetchvaluesfromserver hides it or the offline
        // branch below does.
        progress_layout.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);



        //analytics events
        Utils.postFirebaseScreenName(context, "Latest Video Page", getClass().getSimpleName());
        Utils.postAppflyersEvents(context, "Latest Video Page", "Latest Video Page selected", "latest_video_page");

        // A non-empty cached reply is rendered straight away with the followers_videos flag, and
        // no network request is made here in that case; page 1 is then refetched only by a refresh
        // or a filter result.
        if (!Sharedpref.GetPrefString(context, "FollowedLatestVideo").equals("")) {
            fetchvaluesfromserver(Sharedpref.GetPrefString(context, "FollowedLatestVideo"),"followers_videos");
        }else {
            if (Utils.checkInternetConnection(getActivity())) {
                String strfollowing="";

                ArrayList<String> filterid=new ArrayList<>();
                // Builds the following filter from the checked entries of the shared
                // Utils.FilterListForLatestVideos list; with nothing checked the parameter is left
                // out entirely.
                if(Utils.FilterListForLatestVideos.size()>0) {
                    for (ChannelPojo Filterpojo : Utils.FilterListForLatestVideos) {
                        if(Filterpojo.ischecked) {
                            filterid.add(Filterpojo.userid);
                        }
                    }
                    if(filterid.size()>0) {
                        // For checked user ids 12 and 34, toString gives [12, 34], and removing
                        // the brackets and spaces yields &following=12,34.
                        strfollowing= "&following="+filterid.toString().replace("[", "").replace("]", "").replace(" ","");
                    }

                }

                // Requests page currentPagethree, which is 1 on first creation, with the optional
                // following filter appended.
                getvideoplaylist("followers_videos","followers/videos?user_id="+user_id+"&page="+currentPagethree+strfollowing);

            } else {
                // Offline with no cache: the progress overlay is replaced by the empty-list view.
                progress_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                rl_nolist.setVisibility(View.VISIBLE);
            }
        }

        // Registered in both branches above, so paging works after a cached render as well as
        // after a network load.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, and only while loading is true, so a page
                // already in flight cannot trigger another request.
                if (dy > 0) {
                    if (loading) {
                        pastVisiblesItems = 0;
                        totalItemCount = recyclerView.getLayoutManager().getItemCount();
                        // GridLayoutManager extends LinearLayoutManager, so this cast holds for
                        // the grid set up above.
                        pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        // Triggers when the last item is fully visible: with 21 items, position 20
                        // must be completely on screen.
                        if ((totalItemCount - 1) == pastVisiblesItems) {
                            // Offline, nothing changes, so a later scroll retries with the same
                            // page number.
                            if (Utils.checkInternetConnection(context)) {
                                pgrloadmore.setVisibility(View.VISIBLE);
                                // loading is cleared and the page advanced before the delayed
                                // request, so further scroll events during the 300 ms wait do not
                                // queue more pages.
                                loading=false;
                                currentPagethree++;
                                handler.postDelayed(runnable, 300);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Runs 300 ms after the scroll listener posts it and requests the page already advanced in
     * currentPagethree, using the followers_videos_loadmore flag so the reply is appended and not
     * cached.
     */
    final Runnable runnable = new Runnable() {
        public void run() {

            // The following filter is rebuilt from Utils.FilterListForLatestVideos at run time,
            // not taken from a filter result's filtersearch string, so load-more pages follow that
            // shared list.
            String strfollowing="";
            ArrayList<String> filterid=new ArrayList<>();
            if(Utils.FilterListForLatestVideos.size()>0) {
                for (ChannelPojo Filterpojo : Utils.FilterListForLatestVideos) {
                    if(Filterpojo.ischecked) {
                        filterid.add(Filterpojo.userid);
                    }
                }
                if(filterid.size()>0) {
                    strfollowing= "&following="+filterid.toString().replace("[", "").replace("]", "").replace(" ","");
                }

            }
            getvideoplaylist("followers_videos_loadmore","followers/videos?user_id="+user_id+"&page="+currentPagethree+strfollowing);


        }
    };

    /**
     * Opens a popup menu anchored to the clicked view and acts on the chosen entry, matched by its
     * label text against string resources. Offline shows the offline message, and a logged-out
     * user is sent to login before any entry is handled, share included.
     */
    @Override
    public void OnClickShowMore(View v, TrendingPojo trendingPojo) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), R.layout.menu_channel_video, 4);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String str) {

                if (Utils.checkInternetConnection(context)) {

                    if (sessionManager.isLoggedIn()) {
                        // Labels are compared with equals here and with equalsIgnoreCase for
                        // share, so the menu layout's texts must match these resources for an
                        // entry to do anything.
                        if (str.equals(getActivity().getResources().getString(R.string.tv_addplaylist))) {
                            videoPlayListDialog = new VideoPlayListDialog(getActivity(), LatestVideos.this, trendingPojo.getVideoID());
                            videoPlayListDialog.show();
                        } else if (str.equals(getActivity().getResources().getString(R.string.tv_watchlater))) {

                            // The body names the list type, flag 1, the user and the video; a
                            // JSONException only leaves the object partly filled, and it is still
                            // sent.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", trendingPojo.videoid);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The reply returns to onTaskCompleted under the watch_later flag; the
                            // favorites branch below works the same way under its own flag.
                            getvideoplaylist("watch_later", jsonObject.toString());

                        } else if (str.equals(getActivity().getResources().getString(R.string.tv_addfav))) {

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "favorites");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", trendingPojo.videoid);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            getvideoplaylist("favorites", jsonObject.toString());
                        } else if (str.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {

                            // Sharing uses the share URL saved from the video_url key during
                            // parsing.
                            String url = trendingPojo.getSharevideo_url();
                            Utils.ShareLink(context, trendingPojo.getTitle(), url);
                        }
                    } else {
                        Utils.goLoginIntent(context);
                    }

                } else {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
                }

            }
        });
    }

    @Override
    public void seeAll(String categoryTitle) {

    }

    /**
     * Both filter entry points open FilterActivity with request code searchresult; the chosen
     * filter arrives in onActivityResult.
     */
    @Override
    public void On3daysClicked(View v) {
        Intent intent=new Intent(getActivity(), FilterActivity.class);
        startActivityForResult(intent, searchresult);
    }

    /**
     * Delegates to On3daysClicked, so both actions behave the same.
     */
    @Override
    public void On7daysClicked(View v) {
        On3daysClicked(v);
    }

    /**
     * Starts the player with the whole TrendingPojo as an extra, plus the trending menu label as
     * its category.
     */
    @Override
    public void OnItemClicked(View v, TrendingPojo trendingPojo) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra(AppConstants.response_videoPlayer, trendingPojo);
        intent.putExtra(AppConstants.response_category, getResources().getString(R.string.menu_trending));
        getActivity().startActivity(intent);
    }

    /**
     * Opens the channel page for the video's owner, passing the pojo under Channellist with fixed
     * channeltype and listtype values.
     */
    @Override
    public void OnChannelItemClicked(View v, TrendingPojo trendingPojo) {
        Intent intent = new Intent(getActivity(), ChannelActivity.class);
        intent.putExtra("channeltype", "withoutvalue");
        intent.putExtra("listtype", "Trending");
        intent.putExtra("Channellist",  trendingPojo);
        getActivity().startActivity(intent);
    }


    /**
     * Receives every BackgroundTask reply with the flag it was started under. watch_later and
     * favorites replies only produce a message; any other flag is treated as a video list reply,
     * which is cached unless it is a load-more page and is then parsed.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if (flag.equalsIgnoreCase("watch_later")) {
                // The stored Mylist_watch_later value is emptied before parsing, so it is cleared
                // even when the reply fails.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                // An absent message stays empty; a message that is the literal text null is also
                // treated as absent below.
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                // A missing "status" throws and is caught below, which shows the generic error.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(getActivity(), getActivity().getResources().getString(R.string.popmenu_goto_watchlater), getActivity().getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");
                } else {
                    // With a status other than true the server's own message is shown when it has
                    // real text, otherwise the generic watch-later error.
                    if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, message);
                    } else {
                        Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.watch_later_error));
                    }
                }

            } else if (flag.equalsIgnoreCase("favorites")) {
                // Same handling as watch_later, for the favorites list and its own error text.
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(getActivity(), getActivity().getResources().getString(R.string.popmenu_goto_fav), getActivity().getResources().getString(R.string.popmenu_added_to_fav), "Favorites");
                } else {
                    if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, message);
                    } else {
                        Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.favorites_error));
                    }
                }

            }else {

                // Initial, filter and after-unfollow replies overwrite the cache, so the cache
                // never holds a load-more page.
                if(!flag.equalsIgnoreCase("followers_videos_loadmore")) {

                    Sharedpref.SetPrefString(context,"FollowedLatestVideo",values);
                }
                // fetchvaluesfromserver receives the same flag, which decides whether the list is
                // replaced or appended.
                fetchvaluesfromserver(values,flag);
            }

        } catch (Exception e) {
            // A failed parse shows an error only for the two action flags; list failures are
            // handled inside fetchvaluesfromserver.
            e.printStackTrace();
            if (flag.equalsIgnoreCase("watch_later")) {
                Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.watch_later_error));
            } else if (flag.equalsIgnoreCase("favorites")) {
                Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.favorites_error));
            }

        }
    }

    /**
     * Parses a list reply into TrendingPojo objects, updates latestVideoPojoArrayList and the
     * adapter, and sets the progress, load-more and empty-list views. Any flag other than
     * followers_videos_loadmore replaces the list; load-more appends to it.
     */
    private void fetchvaluesfromserver(String values, String flag) {

        try {
            // Unparseable JSON throws here, before the progress overlay is hidden, and the catch
            // below hides it instead.
            JSONObject jsonObject = new JSONObject(values);
            progress_layout.setVisibility(View.GONE);

            // The list is cleared before status is checked, so a replacing reply with a status
            // other than true leaves an empty list and shows the empty view.
            if(!flag.equalsIgnoreCase("followers_videos_loadmore")) {
                latestVideoPojoArrayList.clear();
            }
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                String noofviews = "", img_url = "", upload_time = "", video_id = "", full_name = "", userid = "", thumb = "";
                String runtime = "", sharevideourl = "";
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                // Each results entry must carry every key read with getString or getJSONObject;
                // one missing key throws out of the loop, the adapter is not notified for this
                // reply and the catch below shows the empty-list view.
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject videojsobj = jsonArray.getJSONObject(i);
                    video_id = videojsobj.getString("videoid");
                    String video_key = videojsobj.getString("videokey");
                    String video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                    String video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                    // Views are stored as display text, the count followed by the localised views
                    // word.
                    noofviews = videojsobj.getString("views") + " " + context.getResources().getString(R.string.string_views);
                    // Duration and created are turned into display strings here, a run time and a
                    // time-ago text.
                    runtime = Utils.convertMins(videojsobj.getString("duration"));
                    Utils.converttoCurrenttime(videojsobj.getString("created"));

                    img_url = videojsobj.getString("thumb");
                    upload_time = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videojsobj.getString("created")));
                    videojsobj.getString("channelid");
                    String cat_id = videojsobj.getString("cat_id");
                    String likes_count = videojsobj.getString("likes_count");
                    sharevideourl = videojsobj.getString("video_url");

                    JSONObject jsuser = videojsobj.getJSONObject("user");
                    videojsobj.getJSONObject("user").getString("username");
                    videojsobj.getJSONObject("user").getString("email");
                    ArrayList<HashMap<String, String>> mediaSources = new ArrayList<HashMap<String, String>>();
                    // A missing sources key throws; an empty array is allowed and only skips the
                    // key replacement below.
                    final JSONArray mediaArray = videojsobj.getJSONArray("sources");
                    // the first source's file, when present, replaces the video key
                    try {
                        JSONObject jsobjs = mediaArray.getJSONObject(0);
                        video_key = jsobjs.getString("file");
                    }catch (Exception ex) {

                    }
                    // Only sources whose type equals AppConstants.video_type are kept, each as a
                    // map of six fields; a matching source missing any of them throws and aborts
                    // the whole page.
                    for (int v = 0; v < mediaArray.length(); v++) {
                        JSONObject sourcejsobj = mediaArray.getJSONObject(v);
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

                    // Owner fields, in both plain and Arabic variants, are copied only when
                    // present in the user object, so a missing optional key leaves that setter
                    // uncalled.
                    TrendingPojo watchPojo = new TrendingPojo();
                    if (videojsobj.has("user")) {
                        if (jsuser.has("back_cover")) {
                            watchPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                        }

                        // Follower and video counts are stored with their localised word appended,
                        // for example 250 followed by the followers word.
                        if (jsuser.has("followers_count")) {
                            watchPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));

                        }

                        if (jsuser.has("userid")) {
                            watchPojo.setFollowersuserid(jsuser.getString("userid"));

                        }

                        if (jsuser.has("thumb")) {
                            watchPojo.setFollowersuserimage(jsuser.getString("thumb"));
                        }

                        if (jsuser.has("full_name")) {
                            watchPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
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

                        if (jsuser.has("videos_count")) {
                            watchPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));

                        }

                        if (jsuser.has("userid")) {
                            userid = jsuser.getString("userid");
                        }
                        if (jsuser.has("full_name")) {
                            full_name = Utils.replaceQuotinstring(jsuser.getString("full_name"));
                        }
                        if (jsuser.has("thumb")) {
                            thumb = jsuser.getString("thumb");
                        }

                        if (jsuser.has("channel_name")) {
                            watchPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));
                        }

                        if (jsuser.has("channel_name_ar")) {
                            watchPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                        }

                        if (jsuser.has("bio_ar")) {
                            watchPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));

                        }

                        if (jsuser.has("facebook_ar")) {
                            watchPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));

                        }

                        if (jsuser.has("google_ar")) {
                            watchPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));

                        }

                        if (jsuser.has("twitter_ar")) {
                            watchPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));

                        }

                        if (jsuser.has("thumb_ar")) {
                            watchPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));
                        }

                        if (jsuser.has("back_cover_ar")) {
                            watchPojo.setFollowersusercoverimageArabic(jsuser.getString("back_cover_ar"));
                        }

                    }

                    // These five keys are required, unlike the owner fields above.
                    String tags = videojsobj.getString("tags");
                    String geo = videojsobj.getString("geo");
                    String privacy = videojsobj.getString("privacy");
                    String status = videojsobj.getString("status");
                    String georestriction = videojsobj.getString("geo_restriction");

                    watchPojo.setTags(tags);
                    watchPojo.setGeo(geo);
                    watchPojo.setPrivacy(privacy);
                    watchPojo.setStatus(status);
                    watchPojo.setGeoRestriction(georestriction);
                    watchPojo.setSharevideo_url(sharevideourl);
                    watchPojo.setImg_url(img_url);
                    watchPojo.setTitle(video_title);
                    watchPojo.setFull_name(full_name);
                    watchPojo.setChannelID(userid);
                    watchPojo.setChannelIcon(thumb);
                    watchPojo.setUpload_time(upload_time);
                    watchPojo.setViews(noofviews);
                    watchPojo.setVideoruntime(runtime);
                    watchPojo.setVideoID(video_id);
                    // The final video key, which is the first source's file when there is one, is
                    // stored both as the video key and as the player URL.
                    watchPojo.setVideoKey(video_key);
                    watchPojo.setJwplayerUrl(video_key);
                    watchPojo.setDescription(video_desp);
                    watchPojo.setlikes_count(likes_count);
                    watchPojo.setCat_id(cat_id);
                    watchPojo.setMediaSources(mediaSources);
                    latestVideoPojoArrayList.add(watchPojo);

                }

                // The whole accumulated list, not only this page, is handed to the adapter, and
                // loading is re-enabled only on this status-true path.
                adapter.addTrendingList(latestVideoPojoArrayList);
                adapter.notifyDataSetChanged();
                loading=true;

            }else {
                // With a status other than true, loading is not reset, so no further page is
                // requested until a filter result or refresh turns it back on.
                adapter.addTrendingList(latestVideoPojoArrayList);
                adapter.notifyDataSetChanged();

            }
            // The load-more spinner is hidden whatever the status, and the empty view follows the
            // list size: 0 shows it, any item hides it.
            pgrloadmore.setVisibility(View.GONE);
            if (latestVideoPojoArrayList.size() > 0) {
                rl_nolist.setVisibility(View.GONE);

            } else {
                rl_nolist.setVisibility(View.VISIBLE);

            }


        } catch (Exception e) {
            // On any failure all progress indicators are hidden and the empty view is shown;
            // loading is left as it was.
            pgrloadmore.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rl_nolist.setVisibility(View.VISIBLE);

            e.printStackTrace();
        }
    }

    /**
     * Dialog callback for type video_added_playlist. The dialog is closed first; success shows a
     * message offering a shortcut to the playlist, and any other msg is shown as it is.
     */
    @Override
    public void onVideoAdded(String type, String msg, PlaylistPojo playlistpojo) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction(getActivity(), getActivity().getResources().getString(R.string.popmenu_goto_playlist), getActivity().getResources().getString(R.string.popmenu_added_to_playlist), playlistpojo);
            } else {
                Utils.showSanckyMessage(getActivity(), msg);
            }
        }
    }

    /**
     * Dialog callback for type create_video, carrying the new playlist's id; handled like
     * onVideoAdded but the success message is built from that id.
     */
    @Override
    public void onPlayListWithVideo(String type, String msg, String playlistid) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo(getActivity(), getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), playlistid);
            } else {
                Utils.showSanckyMessage(getActivity(), msg);
            }
        }
    }

    /**
     * Handles the FilterActivity result for request code searchresult. A RESULT_OK with a non-null
     * filtersearch extra restarts paging at page 1 and requests the filtered list; any other
     * result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == searchresult && resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no data intent throws here and the empty catch ignores it.
                String filtersearch = data.getStringExtra("filtersearch");
                if (filtersearch != null) {
                    currentPagethree=1;
                    loading=true;
                    if (Utils.checkInternetConnection(getActivity())) {
                        // filtersearch is appended right after the page number as it is, so any
                        // parameters in it need their own leading &. The reply replaces both the
                        // list and the cache.
                        getvideoplaylist("followers_videos_Filter","followers/videos?user_id="+user_id+"&page="+currentPagethree+filtersearch);
                    }
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Reloads page 1 with the current following filter, using the followers_videos_after_unfollow
     * flag so the reply replaces both the list and the cache. It does nothing when offline, and it
     * relies on user_id and the views already set by recyclerStuffs.
     */
    public void onrefreshfragment(Context ctx){
            if (Utils.checkInternetConnection(ctx)) {

                String strfollowing="";
                ArrayList<String> filterid=new ArrayList<>();
                if(Utils.FilterListForLatestVideos.size()>0) {
                    for (ChannelPojo Filterpojo : Utils.FilterListForLatestVideos) {
                        if(Filterpojo.ischecked) {
                            filterid.add(Filterpojo.userid);
                        }
                    }
                    if(filterid.size()>0) {
                        strfollowing= "&following="+filterid.toString().replace("[", "").replace("]", "").replace(" ","");
                    }

                }
                // loading and the page are reset before the request so the first load-more after
                // the refresh asks for page 2.
                loading=true;
                currentPagethree=1;
                getvideoplaylist("followers_videos_after_unfollow","followers/videos?user_id="+user_id+"&page="+currentPagethree+strfollowing);
            }
    }
}
