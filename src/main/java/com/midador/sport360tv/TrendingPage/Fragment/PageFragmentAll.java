/*
 * Shows a two-column grid of most-viewed videos and handles the menu actions on each item. Videos
 * are fetched page by page from a server over either a 3-day or a 7-day freshness window. When the
 * view is created, a cached 3-day first-page reply is shown if one is stored; otherwise page 1 is
 * requested. Every reply arrives in onTaskCompleted, which routes it by its flag ("normal",
 * "loadmore", "watch_later", "favorites") and passes video lists to loadvalues to be parsed into
 * TrendingPojo items. Scrolling to the last item advances the active window's page counter and
 * posts a delayed runnable that requests the next page; the loading, pageRequestPending and
 * discardPageResponse flags keep scrolling from starting a second page request while one is out,
 * and drop an in-flight page once the window is switched. Menu actions either post to a
 * user_videos endpoint or open a playlist dialog, whose results come back through onVideoAdded and
 * onPlayListWithVideo.
 */
package com.midador.sport360tv.TrendingPage.Fragment;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solteza.multiviewadapter.util.InfiniteLoadingHelper;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.Interface.TrendingInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.TrendingPage.Adapter.TrendingListAdapter;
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
 * Acts as the adapter's click callback, the receiver of every BackgroundTask reply started here
 * and the playlist dialog's listener, so all network results and clicks return to this one
 * instance.
 */
public class PageFragmentAll extends Fragment implements TrendingInterface, OnTaskCompleted, VideoPlayListDialog.myOnClickListener {
    /**
     * Bundle key under which newInstance stores the page string that onCreate reads back.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    RecyclerView recyclerView;
    GridLayoutManager glm;
    /**
     * Page string taken from the arguments; it is only passed on to TrendingListAdapter.
     */
    private String mPage;
    /**
     * JSON key names for the video, user and source objects of a reply; api_results is the key
     * onTaskCompleted reads the results array from.
     */
    String api_count ="count", api_results ="results",
            v_videoid = "videoid", v_videokey = "videokey", v_title="title",v_description="description", v_views ="views", v_duration ="duration",
            v_thumb ="thumb", v_created ="created",
            u_user ="user", u_userid ="userid", u_username ="username", u_first_name ="first_name", u_last_name ="last_name", u_email ="email",  u_thumb ="thumb", u_full_name ="full_name",
            s_sources = "sources", s_label = "label", s_file ="file", s_duration="duration" , s_height = "height", s_width ="width", s_type="type";
    TrendingListAdapter adapter;
    ProgressBar progress_layout;
    ProgressBar pgrloadmore;
    TextView tv_nolist;
    /**
     * pastVisiblesItems and totalItemCount are scratch values recomputed on each scroll event.
     */
    int visibleItemCount, pastVisiblesItems,totalItemCount;
    /**
     * Filled from the session in recyclerStuffs and sent as user_id in watch-later and favorites
     * requests; stays "" until then.
     */
    String user_id = "";
    /**
     * While true, scrolling to the end may start a page request; it is set false when one starts
     * and true again when a "loadmore" reply is handled or discarded.
     */
    boolean loading = true;
    /**
     * pageRequestPending is true from when a "loadmore" request is executed until its reply
     * arrives; discardPageResponse marks that reply as stale because the window was switched in
     * between.
     */
    boolean pageRequestPending = false, discardPageResponse = false;
    /**
     * True selects the 3-day window (freshness=3, currentPagethree), false the 7-day window
     * (freshness=7, currentPageseven); it also decides whether a "normal" reply gets cached.
     */
    boolean flagthreeclick = true;
    Context context;
    SessionManager sessionManager;
    VideoPlayListDialog videoPlayListDialog;
    /**
     * Runs the delayed load-more runnable; it is created with the fragment, so it is bound to the
     * looper of the constructing thread.
     */
    private Handler handler = new Handler();
    /**
     * Accumulates every parsed item: "normal" replies clear it first, "loadmore" replies append,
     * and the whole list is handed to the adapter each time.
     */
    private List<TrendingPojo> trendingPojoList = new ArrayList<>();
    private InfiniteLoadingHelper infiniteLoadingHelper;
    /**
     * One-based page counters, one per window; the scroll listener increments the active one
     * before requesting, and the 3-day and 7-day handlers reset theirs to 1.
     */
    private int currentPagethree = 1;
    private int currentPageseven = 1;
    SwipeRefreshLayout swipeContainer;
    /**
     * Factory that stores the page string as the ARG_PAGE argument, which onCreate reads without a
     * null check, so the fragment should be created through here.
     */
    public static PageFragmentAll newInstance(String page) {
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, page);
        PageFragmentAll fragment = new PageFragmentAll();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment built without arguments, which would throw here;
        // newInstance always sets them.
        mPage = getArguments().getString(ARG_PAGE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        // Kept as the hosting activity; later handlers use it for resources and cast it to
        // Activity for snackbar messages.
        context = getActivity();
        progress_layout = (ProgressBar) view.findViewById(R.id.progress_layout);
        pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);
        tv_nolist = (TextView) view.findViewById(R.id.tv_nolist);
        // Must run before loadvalues below, since loadvalues writes to recyclerView and adapter.
        recyclerStuffs(view);

        // A cached reply from an earlier 3-day first page is shown at once with no network call.
        // Its type "TrendingCategoryAll" is neither "normal" nor "loadmore", so loadvalues neither
        // clears the list nor touches loading.
        if (!Sharedpref.GetPrefString(getActivity(),"TrendingCategoryAll").equals("")) {

            loadvalues(Sharedpref.GetPrefString(getActivity(),"TrendingCategoryAll"), "TrendingCategoryAll");

        } else {
            // With no cached reply and no connection, the spinner is hidden and nothing is
            // requested.
            if (!Utils.checkInternetConnection(getActivity())) {
                progress_layout.setVisibility(View.GONE);
            } else {
                progress_layout.setVisibility(View.VISIBLE);
                fetchvaluesfromserver("normal");
            }

        }
        return view;
    }

    /**
     * Requests one page of most-viewed videos for the active window; type is passed both to
     * BackgroundTask and as the last execute argument, and comes back as the flag in
     * onTaskCompleted. Example: in the 3-day window with currentPagethree at 2, the URL ends with
     * "&page=2&freshness=3".
     */
    private void fetchvaluesfromserver(String type) {
        try{
            BackgroundTask trending_bt;
            trending_bt = new BackgroundTask(getActivity(), this, type,false);
            if (flagthreeclick){
                trending_bt.execute(ApiConstants.GET,
                        context.getResources().getString(R.string.generalvideosurl) + ApiConstants.General_most_viewed+ "&page=" + currentPagethree +"&freshness=3", type);
            } else {
                trending_bt.execute(ApiConstants.GET,
                        context.getResources().getString(R.string.generalvideosurl) + ApiConstants.General_most_viewed+ "&page=" + currentPageseven +"&freshness=7", type);
            }
            // The request is marked pending only after execute returns, so if building or starting
            // the task throws, the catch just logs and the flag is left as it was.
            if (type.equalsIgnoreCase("loadmore")) {
                pageRequestPending = true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the logged-in user's id, then sets up a two-column grid that takes its span sizes from
     * the adapter's lookup for the header and item rows, and attaches the end-of-list scroll
     * listener.
     */
    public void recyclerStuffs(View view) {
        sessionManager = new SessionManager(getActivity());
        // sessionManager was just constructed, so this check always passes; user_id becomes
        // whatever getUserDetails maps to "user_id".
        if (sessionManager != null) {
            HashMap<String, String> user = sessionManager.getUserDetails();
            user_id = user.get("user_id");
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        glm = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        adapter = new TrendingListAdapter(getActivity().getApplicationContext(), mPage, this);
        adapter.setSpanCount(2);
        adapter.addHeader("Test");

        glm.setSpanSizeLookup(adapter.getSpanSizeLookup());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, and only while no page request is
                // outstanding.
                if (dy > 0 && loading) {
                    pastVisiblesItems = 0;
                    totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    // GridLayoutManager extends LinearLayoutManager, so the cast holds. The end is
                    // reached when the last fully visible position equals itemCount - 1; e.g. with
                    // 21 items the check fires once position 20 is fully on screen.
                    pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if(totalItemCount -1 ==pastVisiblesItems) {
                        // Offline, nothing changes and loading stays true, so the next downward
                        // scroll at the end tries again.
                        if(Utils.checkInternetConnection(context)) {
                            pgrloadmore.setVisibility(View.VISIBLE);
                            // Clearing loading blocks further requests while this page is in
                            // flight. Only a "loadmore" reply sets it back to true; until then,
                            // scrolling requests no more pages.
                            loading=false;
                            // The counter is advanced before the request, so the runnable's fetch
                            // asks for the following page.
                            if (flagthreeclick){
                                ++currentPagethree;
                            } else {
                                ++currentPageseven;
                            }

                            // Posted with a 300 ms delay through the runnable field, so
                            // On3daysClicked and On7daysClicked can cancel it with removeCallbacks
                            // before it runs.
                            PageFragmentAll.this.handler.postDelayed(PageFragmentAll.this.runnable, 300);
                        }
                    }
                }
            }
        });

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Parses a reply with a "status" and a "results" array into TrendingPojo items, appends them
     * to trendingPojoList (after clearing it for "normal"), then shows the list or the empty
     * message. A missing required key throws and lands in the catch, which still shows the items
     * parsed so far.
     */
    private void loadvalues(String values, String type) {

        try {
            if (type.equalsIgnoreCase("normal")) {
                trendingPojoList.clear();
            }

            String img_url = "",  video_id = "", video_key = "" , video_title = "", uploadTime = "",
                    video_desp = "", runtime="", noofviews="", channelID = "", channelName="", channelIcon="", sharevideourl="";
            JSONObject jsonObject = new JSONObject(values);
            // A status other than "true" skips parsing; the grid is then shown or hidden according
            // to the list's existing size.
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject videojsobj = jsonArray.getJSONObject(i);
                    // These keys are read with getString, so a result lacking any of them throws
                    // JSONException and stops the loop at that item.
                    img_url = videojsobj.getString(v_thumb);
                    video_id = videojsobj.getString(v_videoid);
                    // video_key starts as the videokey value and is replaced below by the first
                    // source's file when there is one.
                    video_key = videojsobj.getString(v_videokey);
                    video_desp = Utils.replaceQuotinstring(videojsobj.getString(v_description));
                    video_title = Utils.replaceQuotinstring(videojsobj.getString(v_title));
                    uploadTime = Utils.getTimeAgo(getActivity(),Utils.converttoCurrenttime(videojsobj.getString(v_created)));
                    noofviews = videojsobj.getString(v_views) + " " + getResources().getString(R.string.string_views);
                    runtime = Utils.convertMins(videojsobj.getString(v_duration));
                    sharevideourl = videojsobj.getString("video_url");

                    ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                    JSONArray mediaArray = videojsobj.getJSONArray(s_sources);
                    // The first source's file is taken whatever its type; an empty sources array
                    // or a first entry without "file" leaves video_key as the videokey value,
                    // since the exception is swallowed.
                    try {
                        JSONObject jsonobject = mediaArray.getJSONObject(0);
                        video_key = jsonobject.getString(s_file);
                    } catch (Exception e) {
                    }

                    // Only sources whose type matches AppConstants.video_type, ignoring case, are
                    // kept, each as a map of label, width, height, file and type; all five keys
                    // are required, so one missing key throws.
                    for (int v = 0; v < mediaArray.length(); v++) {
                        JSONObject sourcejsobj = mediaArray.getJSONObject(v);
                        String type1 = sourcejsobj.getString(s_type);
                        if (type1.equalsIgnoreCase(AppConstants.video_type)) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put(s_label, sourcejsobj.getString(s_label));
                            hm.put(s_width, sourcejsobj.getString(s_width));
                            hm.put(s_height, sourcejsobj.getString(s_height));
                            hm.put(s_file, sourcejsobj.getString(s_file));
                            hm.put(s_type, sourcejsobj.getString(s_type));
                            mediaSources.add(hm);
                        }
                    }
                    TrendingPojo trendingPojo = new TrendingPojo();
                    // The user object is optional, and each of its fields is copied only when
                    // present; absent fields stay at the pojo's defaults.
                    if (videojsobj.has(u_user)) {
                        JSONObject jsuser = videojsobj.getJSONObject(u_user);
                        if (jsuser.has("back_cover")) {
                            trendingPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                        }

                        if (jsuser.has("followers_count")) {
                            // Counts are stored as display text with a localized suffix, e.g.
                            // followers_count "12" becomes "12 " followed by the video_followers
                            // string.
                            trendingPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                        }

                        if (jsuser.has(u_userid)) {
                            trendingPojo.setFollowersuserid(jsuser.getString(u_userid));
                        }
                        if (jsuser.has(u_thumb)) {
                            trendingPojo.setFollowersuserimage(jsuser.getString(u_thumb));
                        }
                        if (jsuser.has(u_full_name)) {
                            trendingPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString(u_full_name)));
                        }
                        if (jsuser.has("facebook")) {
                            trendingPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));

                        }

                        if (jsuser.has("google")) {
                            trendingPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                        }
                        if (jsuser.has("twitter")) {
                            trendingPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                        }
                        if (jsuser.has("bio")) {
                            trendingPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));

                        }
                        if (jsuser.has("videos_count")) {
                            trendingPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                        }
                        // userid, full_name and thumb feed both the follower fields above and the
                        // channel fields set on the pojo below.
                        if (jsuser.has(u_userid)) {
                            channelID = Utils.replaceQuotinstring(jsuser.getString(u_userid));
                        }
                        if (jsuser.has(u_full_name)) {
                            channelName = Utils.replaceQuotinstring(jsuser.getString(u_full_name));
                        }
                        if (jsuser.has(u_thumb)) {
                            channelIcon = jsuser.getString(u_thumb);
                        }
                        if (jsuser.has("channel_name")) {
                            trendingPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));
                        }
                        if (jsuser.has("channel_name_ar")) {
                            trendingPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                        }
                        if (jsuser.has("bio_ar")) {
                            trendingPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));
                        }
                        if (jsuser.has("facebook_ar")) {
                            trendingPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));
                        }
                        if (jsuser.has("google_ar")) {
                            trendingPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));
                        }
                        if (jsuser.has("twitter_ar")) {
                            trendingPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));
                        }
                        if (jsuser.has("thumb_ar")) {
                            trendingPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));
                        }
                        if (jsuser.has("back_cover_ar")) {
                            trendingPojo.setFollowersusercoverimageArabic(jsuser.getString("back_cover_ar"));
                        }
                    }

                    // cat_id, tags, geo, privacy, status and geo_restriction are required on every
                    // result.
                    trendingPojo.setCat_id(videojsobj.getString("cat_id"));
                    trendingPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                    trendingPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                    trendingPojo.setPrivacy(videojsobj.getString("privacy"));
                    trendingPojo.setStatus(videojsobj.getString("status"));
                    trendingPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));
                    trendingPojo.setSharevideo_url(sharevideourl);
                    trendingPojo.setImg_url(img_url);
                    trendingPojo.setTitle(video_title);
                    trendingPojo.setChannelID(channelID);
                    trendingPojo.setFull_name(channelName);
                    trendingPojo.setChannelIcon(channelIcon);
                    trendingPojo.setUpload_time(uploadTime);
                    trendingPojo.setViews(noofviews);
                    trendingPojo.setVideoruntime(runtime);
                    trendingPojo.setVideoID(video_id);
                    trendingPojo.setVideoKey(video_key);
                    // The same key value becomes both the video key and the player URL.
                    trendingPojo.setJwplayerUrl(video_key);
                    trendingPojo.setDescription(video_desp);
                    trendingPojo.setMediaSources(mediaSources);
                    trendingPojoList.add(trendingPojo);
                }
            }

            // The load-more spinner is hidden for every reply; progress_layout is not touched on
            // this path.
            pgrloadmore.setVisibility(View.GONE);
            if (trendingPojoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_nolist.setVisibility(View.GONE);
                // The adapter receives the whole accumulated list, not only this page's items.
                adapter.addTrendingList(trendingPojoList);
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_nolist.setVisibility(View.VISIBLE);
            }
            // onTaskCompleted has already set loading for a "loadmore" reply before calling here;
            // this sets it again after parsing succeeds.
            if (type.equalsIgnoreCase("loadmore")){
                loading=true;
            }

        } catch (Exception e) {
            // On any parsing failure the items appended before it are kept and shown, and both
            // spinners are hidden.
            progress_layout.setVisibility(View.GONE);
            pgrloadmore.setVisibility(View.GONE);
            if (trendingPojoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_nolist.setVisibility(View.GONE);
                adapter.addTrendingList(trendingPojoList);
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_nolist.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void OnClickShowMore(View v, final TrendingPojo trendingPojo) {
        // Menu items are matched below by their title text against localized strings, so changing
        // one of those string resources changes which branch runs.
        PopupMenu popupMenu = new PopupMenu(getActivity(), R.layout.menu_channel_video, 4);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

            @Override
            public void onClick(int id, String itemTitle) {
                // Every action, share included, needs a connection; share is the only one that
                // works without login.
                if (Utils.checkInternetConnection(context)) {
                    if (itemTitle.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                        String url = trendingPojo.getSharevideo_url();
                        Utils.ShareLink(context, trendingPojo.getTitle(), url);
                    } else {
                        if (sessionManager.isLoggedIn()) {
                            if (itemTitle.equals(getActivity().getResources().getString(R.string.tv_addplaylist))) {
                                // The dialog's result comes back through onVideoAdded or
                                // onPlayListWithVideo, which close it.
                                videoPlayListDialog = new VideoPlayListDialog(getActivity(), PageFragmentAll.this, trendingPojo.getVideoID());
                                videoPlayListDialog.show();
                            } else if (itemTitle.equals(getActivity().getResources().getString(R.string.tv_watchlater))) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // Both requests send type, flag "1", user_id and video_id; the
                                    // reply returns to onTaskCompleted under the same type as its
                                    // flag.
                                    jsonObject.put("type", "watch_later");
                                    jsonObject.put("flag", "1");
                                    jsonObject.put("user_id", user_id);
                                    jsonObject.put("video_id", trendingPojo.videoid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                checkApiCall("watch_later", jsonObject.toString());
                            } else if (itemTitle.equals(getActivity().getResources().getString(R.string.tv_addfav))) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("type", "favorites");
                                    jsonObject.put("flag", "1");
                                    jsonObject.put("user_id", user_id);
                                    jsonObject.put("video_id", trendingPojo.videoid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                checkApiCall("favorites", jsonObject.toString());
                            }
                        } else {
                            // When not logged in, any action other than share opens the login
                            // screen.
                            Utils.goLoginIntent(context);
                        }
                    }
                } else {
                    Utils.showSanckyMessage((android.app.Activity) context, context.getResources().getString(R.string.offline_msg));
                }
            }
        });
    }

    /**
     * Both accepted types POST the JSON to the same user_videos endpoint, tagged with the type so
     * onTaskCompleted can route the reply; any other type is ignored.
     */
    private void checkApiCall(String type, String input) {
        if (type.equalsIgnoreCase("watch_later")) {
            BackgroundTask btname = new BackgroundTask(getActivity(), this, type);
            btname.execute(ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", input.toString(), type);
        } else if (type.equalsIgnoreCase("favorites")) {
            BackgroundTask btname = new BackgroundTask(getActivity(), this, type);
            btname.execute(ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", input.toString(), type);
        }
    }


    /**
     * Left empty; this fragment takes no action for it.
     */
    @Override
    public void seeAll(String categoryTitle) {

    }
    /**
     * Switches to the 3-day window and reloads its first page as a "normal" request, which clears
     * the list when its reply is parsed.
     */
    @Override
    public void On3daysClicked(View v) {
        if(Utils.checkInternetConnection(context)) {
            try {

                currentPagethree = 1;
                flagthreeclick = true;
                // Cancels a load-more that was posted but not yet started, so it cannot fetch a
                // page for the old window.
                handler.removeCallbacks(runnable);
                // If a load-more is already in flight, its reply is marked for discarding and
                // loading stays false until that reply arrives; otherwise loading is re-enabled at
                // once. Example: a scroll starts page 3 and the user taps 3 days, so
                // discardPageResponse becomes true and loading false until onTaskCompleted drops
                // that reply.
                discardPageResponse = pageRequestPending;
                loading = !pageRequestPending;
                progress_layout.setVisibility(View.VISIBLE);
                BackgroundTask trending_bt ;
                trending_bt = new BackgroundTask(getActivity(), this, "normal",false);
                // This is the URL fetchvaluesfromserver would build for "normal"; it is called
                // directly, so pageRequestPending is left untouched.
                trending_bt.execute(ApiConstants.GET,
                        context.getResources().getString(R.string.generalvideosurl) + ApiConstants.General_most_viewed+ "&page=" + currentPagethree +"&freshness=3", "normal");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {

            Utils.showSanckyMessage((android.app.Activity) context, context.getResources().getString(R.string.offline_msg));
        }

    }

    /**
     * Mirrors On3daysClicked for the 7-day window; because flagthreeclick becomes false, its
     * first-page reply is shown but not cached.
     */
    @Override
    public void On7daysClicked(View v) {
        if(Utils.checkInternetConnection(context)) {
            try {

                currentPageseven = 1;
                flagthreeclick = false;
                handler.removeCallbacks(runnable);
                discardPageResponse = pageRequestPending;
                loading = !pageRequestPending;
                progress_layout.setVisibility(View.VISIBLE);
                BackgroundTask trending_bt ;
                trending_bt = new BackgroundTask(getActivity(), this, "normal",false);
                trending_bt.execute(ApiConstants.GET,
                        context.getResources().getString(R.string.generalvideosurl) + ApiConstants.General_most_viewed+ "&page=" + currentPageseven +"&freshness=7", "normal");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {

            Utils.showSanckyMessage((android.app.Activity) context, context.getResources().getString(R.string.offline_msg));
        }
    }

    @Override
    public void OnItemClicked(View v, TrendingPojo trendingPojo) {
        // The whole pojo is put as an extra, which compiles only because TrendingPojo fits one of
        // Intent's Serializable or Parcelable putExtra overloads.
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra(AppConstants.response_videoPlayer, trendingPojo);
        intent.putExtra(AppConstants.response_category, getResources().getString(R.string.menu_trending));
        getActivity().startActivity(intent);
    }

    @Override
    public void OnChannelItemClicked(View v, TrendingPojo trendingPojo) {
        Intent intent = new Intent(getActivity(), ChannelActivity.class);
        // ChannelActivity receives the pojo together with the fixed "withoutvalue" and "Trending"
        // markers.
        intent.putExtra("channeltype","withoutvalue");
        intent.putExtra("listtype","Trending");
        intent.putExtra("Channellist", trendingPojo);
        getActivity().startActivity(intent);
    }

    /**
     * Single entry point for every BackgroundTask started here; flag is the type given when the
     * task started and selects the branch.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        // A stale load-more reply returns here before any list or UI change; progress_layout, made
        // visible by the window switch, stays up until the new "normal" reply arrives.
        if ("loadmore".equalsIgnoreCase(flag)) {
            pageRequestPending = false;
            if (discardPageResponse) {
                discardPageResponse = false;
                loading = true;
                return;
            }
        }


        if (progress_layout.getVisibility() == View.VISIBLE) {
            progress_layout.setVisibility(View.GONE);
        }
        try {
            if (flag.equalsIgnoreCase("watch_later")) {
                String message="";
                // The stored watch-later list is blanked before the reply is parsed, whether or
                // not the request succeeded.
                Sharedpref.SetPrefString(context, "Mylist_watch_later","");
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                // A reply without "status" throws JSONException, which the catch handles by
                // showing the watch-later error.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(getActivity(), getActivity().getResources().getString(R.string.popmenu_goto_watchlater), getActivity().getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");
                } else {
                    // A server message is shown only if it is non-empty and not the text "null";
                    // otherwise the generic error string is used.
                    if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((android.app.Activity) context, message);
                    } else {
                        Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.watch_later_error));
                    }
                }
            } else if (flag.equalsIgnoreCase("favorites")) {
                String message="";
                // Same flow as watch_later, using the favorites pref, messages and error string.
                Sharedpref.SetPrefString(context, "Mylist_favorites","");
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(getActivity(), getActivity().getResources().getString(R.string.popmenu_goto_fav), getActivity().getResources().getString(R.string.popmenu_added_to_fav), "Favorites");
                } else {
                    if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((android.app.Activity) context, message);
                    } else {
                        Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.favorites_error));
                    }
                }
            } else {
                // loading is re-enabled before parsing, so a malformed page does not block further
                // scrolling.
                if (flag.equalsIgnoreCase("loadmore")) {
                    pgrloadmore.setVisibility(View.GONE);
                    loading = true;
                }
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");

                if (status.equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray(api_results);
                    // An empty results array adds nothing to the list, and loadvalues is not
                    // called.
                    if (jsonArray.length() > 0) {
                        // Only 3-day first-page responses with a non-empty results array are
                        // cached. Load-more pages never overwrite the cache that onCreateView reads.
                        if (flag.equalsIgnoreCase("normal") && flagthreeclick) {
                            Sharedpref.SetPrefString(getActivity(), "TrendingCategoryAll", values);
                        }
                        loadvalues(values,flag);
                    }
                } else {

                    // A status other than "true" hides the grid even when earlier pages are
                    // already in the list.
                    recyclerView.setVisibility(View.GONE);
                    tv_nolist.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
            // Menu requests show their own error message; for list replies the items already
            // loaded are shown again.
            if (flag.equalsIgnoreCase("watch_later")) {
                Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.watch_later_error));
            } else if (flag.equalsIgnoreCase("favorites")) {
                Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.favorites_error));
            }
            pgrloadmore.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
            if (trendingPojoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_nolist.setVisibility(View.GONE);
                adapter.addTrendingList(trendingPojoList);
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_nolist.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            // A null flag, for one, reaches flag.equalsIgnoreCase inside the try and ends here
            // with the same fallback display.
            pgrloadmore.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
            if (trendingPojoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_nolist.setVisibility(View.GONE);
                adapter.addTrendingList(trendingPojoList);
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_nolist.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();

        }

    }

    @Override
    public void onVideoAdded(String type, String msg, PlaylistPojo playlistpojo) {
        // The dialog is closed for any result type before the message is chosen.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        // Other result types are ignored after the dialog closes; a message other than "success"
        // is shown as it stands.
        if (type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction(getActivity(), getActivity().getResources().getString(R.string.popmenu_goto_playlist), getActivity().getResources().getString(R.string.popmenu_added_to_playlist), playlistpojo);
            } else {
                Utils.showSanckyMessage(getActivity(), msg);
            }
        }
    }

    @Override
    public void onPlayListWithVideo(String type, String msg, String playlistid) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        // Same handling for "create_video", passing the new playlist id to the follow-up action.
        if (type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo(getActivity(), getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), playlistid);
            } else {
                Utils.showSanckyMessage(getActivity(), msg);
            }
        }
    }
    // loads the next page when the list is scrolled to the end
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Uses the page counter the scroll listener has already advanced, and marks the
            // request pending once it has started.
            fetchvaluesfromserver("loadmore");
        }
    };
}
