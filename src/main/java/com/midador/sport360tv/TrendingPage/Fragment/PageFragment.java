/*
 * Shows one category's trending videos as a two-column grid, loaded page by page from the category
 * endpoint with a freshness filter of 3 or 7 days. The first load and each 3/7-day button replace
 * the list. Scrolling to the last fully visible item raises the active page counter and posts a
 * delayed runnable that asks for the next page. Every response arrives in onTaskCompleted, which
 * tells requests apart by their flag string, parses the videos into TrendingPojo objects and gives
 * the whole accumulated list to the adapter. The flags loading, pageRequestPending and
 * discardPageResponse make a freshness switch drop a next-page response that is already on its
 * way. The overflow menu shares a video, posts watch-later or favorites requests, or opens a
 * playlist dialog whose callbacks close it and report the outcome.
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

public class PageFragment extends Fragment implements TrendingInterface, OnTaskCompleted, VideoPlayListDialog.myOnClickListener {
    TrendingListAdapter adapter;
    GridLayoutManager glm;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeContainer;
    private String mPage;
    /**
     * Armed flag for paging: while true the scroll listener may ask for the next page. It goes
     * false when a page is requested and back to true once that page's response is handled,
     * discarded or given back.
     */
    boolean loading = true;
    /**
     * pageRequestPending is true from sending a next-page request until its response arrives.
     * discardPageResponse is set by the 3/7-day buttons so that this in-flight response is dropped
     * instead of being added to the new list.
     */
    boolean pageRequestPending = false, discardPageResponse = false;
    /**
     * Scratch values the scroll listener recomputes on every downward scroll; they hold nothing
     * between events.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    public static final String ARG_PAGE = "ARG_PAGE";
    TextView tv_nolist;
    ProgressBar progress_layout;
    ProgressBar pgrloadmore;
    Context context;
    String user_id = "";
    SessionManager sessionManager;
    private InfiniteLoadingHelper infiniteLoadingHelper;
    VideoPlayListDialog videoPlayListDialog;
    /**
     * True selects freshness=3 and currentPagethree; false selects freshness=7 and
     * currentPageseven. It starts true, so the first load is the 3-day list.
     */
    boolean flagthreeclick = true;
    /**
     * Posts the next-page runnable on the main thread; the 3/7-day buttons remove it from this
     * handler's queue.
     */
    private Handler handler = new Handler();
    /**
     * Separate 1-based page counters for the two freshness filters. Each is reset to 1 only by its
     * own button and lowered again by givePageBack when its page fails.
     */
    private int currentPagethree = 1,currentPageseven = 1;
    /**
     * Fires 300 ms after the list end is reached and requests the page the scroll listener has
     * just counted up to.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initvalues("loadwithpage");
        }
    };

    public PageFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the category in the fragment's arguments, so onCreate can read it back when Android
     * recreates the fragment through the empty constructor.
     */
    public static PageFragment newInstance(String page) {
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for an instance not built through newInstance, and this line
        // would then throw.
        mPage = getArguments().getString(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        // Builds the grid and adapter before the first request, so a response always has a view
        // and adapter to fill.
        recyclerStuffs(view);
        // Must be set before initvalues, because checkApiCall reads resources through context.
        context = getActivity();
        // Both progress bars must be found before initvalues, which shows or hides them.
        progress_layout = (ProgressBar) view.findViewById(R.id.progress_layout);
        pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);
        // "first" takes the full-load path: the request goes out as categoryfilter, so its
        // response clears the list before filling it.
        initvalues("first");
        return view;
    }

    /*Here initial call for api calling*/
    private void initvalues(String type) {
        if (Utils.checkInternetConnection(getActivity())) {
            if(type.equalsIgnoreCase("loadwithpage")){
                checkApiCall("categoryfilterbasedonpage", mPage);
            }else {
                progress_layout.setVisibility(View.VISIBLE);
                checkApiCall("categoryfilter", mPage);
            }
        } else {
            if(type.equalsIgnoreCase("loadwithpage")){
                givePageBack();
            }
            pgrloadmore.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
        }
    }

    /**
     * A page that could not be had gives its number back and re-arms paging, so it is asked for
     * again.
     */
    private void givePageBack() {
        loading = true;
        // Undoes the raise on whichever counter the current freshness uses. For example, if 3-day
        // page 3 fails, currentPagethree drops back to 2, and the next time the end is reached
        // page 3 is asked for again.
        if(flagthreeclick) {
            currentPagethree = currentPagethree - 1;
        }else {
            currentPageseven = currentPageseven - 1;
        }
    }

    /**
     * Reads the user id for later watch-later and favorites bodies, then wires a 2-span grid to
     * the adapter. The grid takes its span sizes from the adapter's lookup, so the adapter decides
     * how many of the 2 columns each position takes. The list also gets a scroll listener that
     * drives paging.
     */
    public void recyclerStuffs(View view) {
        sessionManager = new SessionManager(getActivity());
        if (sessionManager != null) {
            // The session value is cast to String; user_id keeps its "" default only if this line
            // is skipped.
            user_id = (String) sessionManager.getUserDetails().get("user_id");
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        tv_nolist = (TextView) view.findViewById(R.id.tv_nolist);
        final int spanCount = 2;
        glm = new GridLayoutManager(getActivity().getApplicationContext(), spanCount);
        adapter = new TrendingListAdapter(getActivity().getApplicationContext(), mPage, this);
        adapter.setSpanCount(spanCount);
        adapter.addHeader("Test");
        glm.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls count, and only while paging is armed, so one outstanding
                // page blocks further triggers.
                if (dy > 0 && loading) { //check for scroll down
                    pastVisiblesItems = 0;
                    totalItemCount = view.getLayoutManager().getItemCount();
                    // The cast holds because GridLayoutManager extends LinearLayoutManager.
                    pastVisiblesItems = ((LinearLayoutManager) view.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // The last position is the count minus one. With 21 items (positions 0 to 20),
                    // a page is triggered only when item 20 is completely visible.
                    if ((totalItemCount-1) == pastVisiblesItems) { //if last item
                        // When offline nothing changes and loading stays true, so a later scroll
                        // to the end tries again.
                        if (Utils.checkInternetConnection(context)) {
                            pgrloadmore.setVisibility(View.VISIBLE);
                            // Disarms paging before counting up, so further scroll events during
                            // the 300 ms delay cannot raise the counter twice.
                            loading = false;
                            if(flagthreeclick) {
                                currentPagethree = currentPagethree + 1;
                            }else {
                                currentPageseven = currentPageseven + 1;
                            }
                            // The runnable runs initvalues("loadwithpage"), which reads the
                            // counter raised just above.
                            handler.postDelayed(runnable, 300);
                        }
                    }
                }
            }
        });
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
    }

    /*Api calling for inside block*/
    private void checkApiCall(String type, String name) {
        String url = "";
        try {
            if (type.equalsIgnoreCase("categoryfilter")||type.equalsIgnoreCase("categoryfilterbasedonpage")) {
                if (!name.equalsIgnoreCase(getResources().getString(R.string.trend_all))){
                if (flagthreeclick){
                    // For example, category Football with currentPagethree 2 gives
                    // "videos?category=Football&page=2&freshness=3", appended to the category_url
                    // resource.
                    url = "videos?category=" + name + "&page=" + currentPagethree + "&freshness=3";
                }else {
                    url = "videos?category=" + name + "&page=" + currentPageseven + "&freshness=7";
                }
                    BackgroundTask editor_bt = new BackgroundTask(getActivity(), this, type, false);
                    editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.category_url) + url, type);
                    // Only next-page requests are marked pending, so the discard logic in
                    // onTaskCompleted affects page responses only and never a full reload.
                    if (type.equalsIgnoreCase("categoryfilterbasedonpage")) {
                        pageRequestPending = true;
                    }
                }
            } else if (type.equalsIgnoreCase("watch_later")) {
                // Watch later and favorites both POST their JSON body to user_videos; only the
                // "type" field inside the body tells them apart.
                BackgroundTask btname = new BackgroundTask(getActivity(), this, type);
                url = "user_videos";
                btname.execute(ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + url, name.toString(), type);
            } else if (type.equalsIgnoreCase("favorites")) {
                BackgroundTask btname = new BackgroundTask(getActivity(), this, type);
                btname.execute(ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", name.toString(), type);
            }
        } catch (Exception e) {
            // Any failure while building or starting the request is only printed; no response
            // follows, so nothing in onTaskCompleted runs for it.
            e.printStackTrace();
        }
    }

    /*Button clicks in videos*/
    @Override
    public void OnClickShowMore(final View v, final TrendingPojo trendingPojo) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), R.layout.menu_channel_video, 4);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String itemText) {
                if (Utils.checkInternetConnection(context)) {
                    if (itemText.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                        final String url = trendingPojo.getSharevideo_url();
                        Utils.ShareLink(context, trendingPojo.getTitle(), url);
                    } else {
                        if (sessionManager.isLoggedIn()) {
                            if (itemText.equals(getActivity().getResources().getString(R.string.tv_addplaylist))) {
                                // The dialog calls back through onVideoAdded or
                                // onPlayListWithVideo, and those methods close it.
                                videoPlayListDialog = new VideoPlayListDialog(getActivity(), PageFragment.this, trendingPojo.getVideoID());
                                videoPlayListDialog.show();
                            } else if (itemText.equals(getActivity().getResources().getString(R.string.tv_watchlater))) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // Body sent to user_videos: type selects the list, flag "1",
                                    // and the current user and video ids.
                                    jsonObject.put("type", "watch_later");
                                    jsonObject.put("flag", "1");
                                    jsonObject.put("user_id", user_id);
                                    jsonObject.put("video_id", trendingPojo.videoid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                checkApiCall("watch_later", jsonObject.toString());
                            } else if (itemText.equals(getActivity().getResources().getString(R.string.tv_addfav))) {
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
                            Utils.goLoginIntent(context);
                        }
                    }
                } else {
                    // context is set from getActivity() in onCreateView, so the Activity cast
                    // holds.
                    Utils.showSanckyMessage((Activity)context,context.getResources().getString(R.string.offline_msg));
                }
            }
        });
    }

    @Override
    public void seeAll(String categoryTitle) {

    }

    /*Button clicks in 3 and 7 days button clicks*/
    @Override
    public void On3daysClicked(View v) {
        if (Utils.checkInternetConnection(context)) {
            String url = "";
            if (!mPage.equalsIgnoreCase(getResources().getString(R.string.trend_all))) {
                flagthreeclick = true;
                currentPagethree = 1;
                // Drops a next-page runnable that has not fired yet, so it cannot load an
                // old-freshness page after this reset.
                handler.removeCallbacks(runnable);
                // If a next-page request is in flight, its response is marked for discard, and
                // paging stays disarmed until that response arrives and onTaskCompleted re-arms
                // it. For example, with page 4 of the 7-day list pending, tapping this sets
                // discard to true and loading to false. The late page 4 response is then thrown
                // away and loading returns to true.
                discardPageResponse = pageRequestPending;
                loading = !pageRequestPending;
                progress_layout.setVisibility(View.VISIBLE);
                // The URL is built here directly instead of through checkApiCall, so
                // pageRequestPending is not set for this full load.
                url = "videos?category=" + mPage + "&page=" + currentPagethree + "&freshness=3";
                BackgroundTask editor_bt = new BackgroundTask(getActivity(), PageFragment.this, "categoryfilter", false);
                editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.category_url) + url, "categoryfilter");
            }
        } else {
            Utils.showSanckyMessage((Activity)context,context.getResources().getString(R.string.offline_msg));
        }
    }

    @Override
    public void On7daysClicked(View v) {
        if (Utils.checkInternetConnection(context)) {
            String url = "";
            if (!mPage.equalsIgnoreCase(getResources().getString(R.string.trend_all))) {
                flagthreeclick = false;
                currentPageseven = 1;
                handler.removeCallbacks(runnable);
                discardPageResponse = pageRequestPending;
                loading = !pageRequestPending;
                progress_layout.setVisibility(View.VISIBLE);
                url = "videos?category=" + mPage + "&page=" + currentPageseven + "&freshness=7";
                BackgroundTask editor_bt = new BackgroundTask(getActivity(), PageFragment.this, "categoryfilter", false);
                editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.category_url) + url, "categoryfilter");
            }
        } else {
            Utils.showSanckyMessage((Activity)context,context.getResources().getString(R.string.offline_msg));
        }
    }

    /*Playview navigations*/
    @Override
    public void OnItemClicked(View v, TrendingPojo trendingPojo) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra(AppConstants.response_videoPlayer, trendingPojo);
        intent.putExtra(AppConstants.response_category, getResources().getString(R.string.menu_trending));
        getActivity().startActivity(intent);
    }

    /*Channel navigations*/
    @Override
    public void OnChannelItemClicked(View v, TrendingPojo trendingPojo) {
        Intent intent = new Intent(getActivity(), ChannelActivity.class);
        intent.putExtra("channeltype", "withoutvalue");
        intent.putExtra("listtype", "Trending");
        intent.putExtra("Channellist", trendingPojo);
        getActivity().startActivity(intent);
    }

    /**
     * Holds every video loaded so far for the current freshness. It grows with each page and is
     * cleared only when a categoryfilter response arrives. The whole list, not just the new page,
     * is passed to the adapter each time.
     */
    private List<TrendingPojo> trendingPojoList = new ArrayList<>();

    /*Api respose procesed here*/
    @Override
    public void onTaskCompleted(String values, String flag) {
        if ("categoryfilterbasedonpage".equalsIgnoreCase(flag)) {
            // The pending mark is cleared for every page response, discarded or not, so the next
            // 3/7-day tap sees no request in flight.
            pageRequestPending = false;
            if (discardPageResponse) {
                discardPageResponse = false;
                // Re-arms paging, which the 3/7-day button left disarmed while this response was
                // outstanding.
                loading = true;
                return;
            }
        }
        try {
            if (flag.equalsIgnoreCase("watch_later")) {
                // This cached entry is emptied before the status is checked, so it is emptied on
                // success, on failure and on a parse error.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(getActivity(), getActivity().getResources().getString(R.string.popmenu_goto_watchlater), getActivity().getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");
                } else {
                    // A literal "null" text from the server counts as no message, and the generic
                    // resource text is shown instead.
                    if (message != null && !message.equals("") && !message.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity)context,message);
                    } else {
                        Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.watch_later_error));
                    }
                }
            }else if (flag.equalsIgnoreCase("favorites")) {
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
                        Utils.showSanckyMessage((Activity)context,message);
                    } else {
                        Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.favorites_error));
                    }
                }
            } else if (flag.equalsIgnoreCase("categoryfilter")||flag.equalsIgnoreCase("categoryfilterbasedonpage")) {
                final JSONObject jsonObject = new JSONObject(values);
                // Only full loads clear the list, and they do it before the status check. A full
                // load with status other than "true" therefore ends with an empty list and the "no
                // list" text.
                if (flag.equalsIgnoreCase("categoryfilter")) {
                    trendingPojoList.clear();
                }
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    String img_url = "";
                    String video_title = "";
                    String noofviews = "";
                    String runtime = "";
                    String uploadTime = "";
                    String video_id = "";
                    String video_key = "";
                    String channelName = "";
                    String channelIcon = "";
                    String channelID = "";
                    String video_desp = "";
                    String cat_id = "";
                    String likes_count = "";
                    final JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // Builds one TrendingPojo per entry in results, in server order, and adds it
                    // to the end of the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject videojsobj = jsonArray.getJSONObject(i);
                        // video_key starts as the "videokey" value and is replaced below by the
                        // first source's file when that exists.
                        video_id = videojsobj.getString("videoid");
                        video_key = videojsobj.getString("videokey");
                        video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                        video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                        // Combines the raw count with the localized suffix, for example "120" plus
                        // the string_views text.
                        noofviews = videojsobj.getString("views") + " " + getActivity().getResources().getString(R.string.string_views);
                        runtime = Utils.convertMins(videojsobj.getString("duration"));
                        img_url = videojsobj.getString("thumb");
                        uploadTime = Utils.getTimeAgo(getActivity(), Utils.converttoCurrenttime(videojsobj.getString("created")));
                        cat_id = videojsobj.getString("cat_id");
                        likes_count = videojsobj.getString("likes_count");
                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<HashMap<String, String>>();
                        // A missing "sources" array throws past the inner try into the outer
                        // catch. That ends parsing, and videos read earlier in this response are
                        // still shown.
                        JSONArray mediaArray = videojsobj.getJSONArray("sources");
                        try {
                            // An empty sources array, or a first source without "file", is ignored
                            // here, so video_key keeps the "videokey" value.
                            video_key = mediaArray.getJSONObject(0).getString("file");
                        } catch (Exception e) {
                        }
                        // Keeps only sources whose type equals AppConstants.video_type, each
                        // stored as a map of six string fields.
                        for (int v = 0; v < mediaArray.length(); v++) {
                            final JSONObject sourcejsobj = mediaArray.getJSONObject(v);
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
                        TrendingPojo trendPojo = new TrendingPojo();
                        // The user block is optional, and each of its fields is copied only when
                        // present. Absent keys leave the pojo setter uncalled.
                        if (videojsobj.has("user")) {
                            final JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover")) {
                                trendPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            }
                            if (jsuser.has("followers_count")) {
                                trendPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            }
                            if (jsuser.has("userid")) {
                                trendPojo.setFollowersuserid(jsuser.getString("userid"));
                            }
                            if (jsuser.has("thumb")) {
                                trendPojo.setFollowersuserimage(jsuser.getString("thumb"));
                            }
                            if (jsuser.has("full_name")) {
                                trendPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                            }
                            if (jsuser.has("facebook")) {
                                trendPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            }
                            if (jsuser.has("google")) {
                                trendPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            }
                            if (jsuser.has("twitter")) {
                                trendPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                            }
                            if (jsuser.has("bio")) {
                                trendPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            }
                            if (jsuser.has("videos_count")) {
                                trendPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                            }
                            if (jsuser.has("userid")) {
                                channelID = jsuser.getString("userid");
                            }
                            if (jsuser.has("full_name")) {
                                channelName = Utils.replaceQuotinstring(jsuser.getString("full_name"));
                            }
                            if (jsuser.has("thumb")) {
                                channelIcon = jsuser.getString("thumb");
                            }
                            if (jsuser.has("channel_name")) {
                                trendPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));
                            }
                            if (jsuser.has("channel_name_ar")) {
                                trendPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                            }
                            if (jsuser.has("bio_ar")) {
                                trendPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));
                            }
                            if (jsuser.has("facebook_ar")) {
                                trendPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));
                            }
                            if (jsuser.has("google_ar")) {
                                trendPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));
                            }
                            if (jsuser.has("twitter_ar")) {
                                trendPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));
                            }
                            if (jsuser.has("thumb_ar")) {
                                trendPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));
                            }
                            if (jsuser.has("back_cover_ar")) {
                                trendPojo.setFollowersusercoverimageArabic(jsuser.getString("back_cover_ar"));
                            }
                        }
                        // These keys are read without a has() check, so a video that lacks any of
                        // them throws into the outer catch.
                        trendPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                        trendPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        trendPojo.setPrivacy(videojsobj.getString("privacy"));
                        trendPojo.setStatus(videojsobj.getString("status"));
                        trendPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));
                        trendPojo.setSharevideo_url(videojsobj.getString("video_url"));
                        trendPojo.setImg_url(img_url);
                        trendPojo.setTitle(video_title);
                        trendPojo.setFull_name(channelName);
                        trendPojo.setChannelID(channelID);
                        trendPojo.setChannelIcon(channelIcon);
                        trendPojo.setUpload_time(uploadTime);
                        trendPojo.setViews(noofviews);
                        trendPojo.setVideoruntime(runtime);
                        trendPojo.setVideoID(video_id);
                        trendPojo.setVideoKey(video_key);
                        // The same source file URL serves as both the video key and the player
                        // URL.
                        trendPojo.setJwplayerUrl(video_key);
                        trendPojo.setDescription(video_desp);
                        trendPojo.setlikes_count(likes_count);
                        trendPojo.setCat_id(cat_id);
                        trendPojo.setMediaSources(mediaSources);
                        trendingPojoList.add(trendPojo);
                    }
                }
                // Both spinners are hidden after a full load and after a page load alike.
                pgrloadmore.setVisibility(View.GONE);
                progress_layout.setVisibility(View.GONE);
                // An empty accumulated list hides the grid and shows the "no list" text instead of
                // handing nothing to the adapter.
                if (trendingPojoList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_nolist.setVisibility(View.GONE);
                    adapter.addTrendingList(trendingPojoList);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    tv_nolist.setVisibility(View.VISIBLE);
                }
                // Only next-page responses re-arm paging. After a full load, loading keeps the
                // value the caller set: true at start, or the button's !pageRequestPending.
                if (flag.equalsIgnoreCase("categoryfilterbasedonpage")){
                    loading = true;
                }
            }
        } catch (Exception e) {
            if (flag.equalsIgnoreCase("watch_later")) {
                Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.watch_later_error));
            } else if (flag.equalsIgnoreCase("favorites")) {
                Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.favorites_error));
            }
            if ("categoryfilterbasedonpage".equalsIgnoreCase(flag)) {
                // A page that failed to parse gives its number back and re-arms paging, so the
                // same page is asked for on the next scroll to the end.
                givePageBack();
            }
            pgrloadmore.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
            // Shows whatever the list holds at the point of failure, including items added from
            // the partly parsed response.
            if (trendingPojoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_nolist.setVisibility(View.GONE);
                adapter.addTrendingList(trendingPojoList);
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_nolist.setVisibility(View.VISIBLE);
            }
        }
    }

    /*Play list fragment clicks*/
    @Override
    public void onVideoAdded(String type, String msg, PlaylistPojo playlistpojo) {
        if ((videoPlayListDialog != null) && (videoPlayListDialog.isShowing())) {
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

    /*Play list fragment clicks & go to player navigations*/
    @Override
    public void onPlayListWithVideo(String type, String msg, String playlistid) {
        if ((videoPlayListDialog != null) && (videoPlayListDialog.isShowing())) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo((Activity)context, getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), playlistid);
            } else {
                Utils.showSanckyMessage((Activity)context, msg);
            }
        }
    }
}
