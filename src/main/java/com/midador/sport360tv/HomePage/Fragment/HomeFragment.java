/*
 * Builds the home screen as one two-column RecyclerView of sections (editors' picks, trending,
 * recommended, recently uploaded, featured channels and a sample sports block) and handles what
 * the user does in it. onCreateView calls recyclerStuffs to create the HomeListAdapter first.
 * Then, for each of the five server sections, it either parses the JSON response cached in
 * Sharedpref or starts a BackgroundTask whose reply comes back through onTaskCompleted, which
 * caches it and runs the same parser. Each parser fills a field list, trims it to a first-page
 * size and hands it to the adapter, which calls back through HomeItemInterface for show more, see
 * all, item, channel and overflow-menu taps. The flagEditor to flagFeature booleans record which
 * sections have reported, and setrefresh empties the five caches and swaps in a new instance of
 * this fragment so everything is fetched again.
 */
package com.midador.sport360tv.HomePage.Fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.HomePage.Adapter.HomeListAdapter;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksPojo;
import com.midador.sport360tv.HomePage.Pojo.FeaturedChannelsPojo;
import com.midador.sport360tv.HomePage.Pojo.RecentlyUploadedPojo;
import com.midador.sport360tv.HomePage.Pojo.RecommendedPojo;
import com.midador.sport360tv.HomePage.Pojo.SportsPicksPojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.SeeAllPage.Activity.DetailViewActivity;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.TrendingPage.Pojo.PopularGridPojo;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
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
 * Acts as the listener for four kinds of callbacks: adapter taps (HomeItemInterface), network
 * replies tagged by a flag string (OnTaskCompleted), connectivity changes registered in onResume,
 * and results from the add-to-playlist dialog (myOnClickListener). Every callback assumes
 * onCreateView has already run, because context, adapter, sessionManager and the layout fields are
 * assigned there.
 */
public class HomeFragment extends Fragment implements HomeItemInterface,
        OnTaskCompleted, CheckInternetConnection.ConnectivityReceiverListener, VideoPlayListDialog.myOnClickListener {


    public Handler handler = new Handler();
    public int currentPage = 1;
    /**
     * Filled by setTabArray with the six section titles, in the order editors' picks, sports,
     * trending, recommended, recently uploaded and featured channels; each call appends to the
     * existing list.
     */
    public List<String> TabArray = new ArrayList<>();
    /**
     * Set in onCreateView to the hosting activity and used for resources, preferences and starting
     * activities. Many calls cast it to Activity, so the fragment has to be attached to an
     * activity when they run.
     */
    Context context;
    Dialog dialog;
    RecyclerView recyclerView;
    TextView stickyText;
    /**
     * JSON key names read by the parsers. Some keys repeat under different fields, for example
     * v_thumb and u_thumb are both "thumb", and v_duration and s_duration are both "duration",
     * because the same key is read from a video object and from its nested user or source objects.
     */
    String api_count = "count", api_results = "results", v_videoid = "videoid",
            v_videokey = "videokey", v_title = "title", v_description = "description",
            v_views = "views", v_duration = "duration", v_thumb = "thumb",
            v_created = "created", u_user = "user", u_userid = "userid",
            u_username = "username", u_first_name = "first_name", u_last_name = "last_name",
            u_email = "email", u_thumb = "thumb", u_full_name = "full_name", s_sources = "sources", s_label = "label", s_file = "file", s_duration = "duration",
            s_height = "height", s_width = "width", s_type = "type", c_channelid = "channelid",
            c_title = "title", c_description = "description", c_thumb = "thumb",
            c_premium = "premium", c_followers = "followers";
    /**
     * Title last written into the sticky header. The scroll listener compares against it so the
     * shrink animation plays only when the header moves to a different section. It starts empty,
     * so the first section header always animates.
     */
    String tempvalue = "";
    int total_tabs = 5;
    int position1 = -1, position2 = -1, position3 = -1, position4 = -1, position5 = -1, position6 = -1;
    FrameLayout sticky_frameLayout, lnrupdate;
    SwipeRefreshLayout swipeContainer;
    ProgressBar progressBar;
    /**
     * Created in recyclerStuffs. Every parser and every cached or server load calls into it, so it
     * must exist before any section is loaded.
     */
    HomeListAdapter adapter;
    RelativeLayout ryt_internet_avilable, ryt_nointernet, progress_layout;
    ListView PlaylistView;
    TextView lblupdate, lbl_error_msg, lbl_no_msg, lbl_try_again;
    VideoPlayListDialog videoPlayListDialog;
    SessionManager sessionManager;
    /**
     * True while the featured channels section is shown expanded through show more. After a follow
     * or unfollow, onTaskCompleted reads it to reparse the new featured list at the same size. It
     * is reset in onCreateView and whenever a fresh featured response arrives.
     */
    boolean flagshowmoreclick = false;
    List<PlaylistPojo> playlistArrayList = new ArrayList<>();
    /**
     * Logged-in user's id from SessionManager, or empty or null when the session holds none. It
     * decides whether the recommended and featured requests carry a user_id parameter, and it goes
     * into the watch-later, favorites and follow request bodies.
     */
    String user_id = "";
    /**
     * Each flag turns true once its section has been read from cache or its server reply has come
     * back, even if that reply failed to parse. setrefresh with flagrefresh false does nothing
     * until all five are true.
     */
    boolean flagEditor = false, flagTrending = false, flagRecommend = false, flagRecnt = false, flagFeature = false;
    /**
     * The same list instance is cleared and refilled on each parse, then passed to the adapter
     * again, so each section keeps one list object for the life of the fragment.
     */
    private List<EditorPicksHomePojo> editorPicksPojoList = new ArrayList<>();
    private List<SportsPicksPojo> sportsPicksPojoList = new ArrayList<>();
    private List<TrendingPojo> trendingPojoList = new ArrayList<>();
    private List<RecommendedPojo> recommendedPojoList = new ArrayList<>();
    private List<RecentlyUploadedPojo> recentlyUploadedPojoList = new ArrayList<>();
    private List<FeaturedChannelsPojo> featuredChannelsPojoList = new ArrayList<>();

    /**
     * The framework recreates fragments through a no-argument constructor, so any data has to come
     * from preferences or the session rather than from constructor parameters.
     */
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        // Listener registration is paired with the null reset in onPause, so connectivity
        // callbacks reach only a fragment that is on screen.
        super.onResume();
        progressBar = new ProgressBar(getContext());
        // From here on, BaseApplication delivers network changes to onNetworkConnectionChanged.
        BaseApplication.getInstance().setConnectivityListener(this);
        System.out.println("OnResume in Home frag- Called");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Off screen, a rebuild would run on a stopped page, so changes wait for the next resume.
        BaseApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        System.out.println("onSaveInstanceState- Called");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs once per view. It finds the views, posts analytics screen events, builds the list
     * through recyclerStuffs, and then loads each of the five sections from cache or from the
     * server. Each section reports through the adapter on its own, so they can appear in any
     * order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Every later use of context in this class depends on this assignment.
        context = getActivity();
        // All section flags start false for each new view, so a pull to refresh is ignored until
        // this view's five sections have all reported.
        flagshowmoreclick = false;
        flagEditor = false;
        flagTrending = false;
        flagRecommend = false;
        flagRecnt = false;
        flagFeature = false;
        ryt_internet_avilable = (RelativeLayout) view.findViewById(R.id.ryt_internet_avilable);
        ryt_nointernet = (RelativeLayout) view.findViewById(R.id.ryt_nointernet);
        progress_layout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        lnrupdate = (FrameLayout) view.findViewById(R.id.lnrupdate);
        lblupdate = (TextView) view.findViewById(R.id.lblupdate);
        lbl_error_msg = (TextView) view.findViewById(R.id.lbl_error_msg);
        lbl_no_msg = (TextView) view.findViewById(R.id.lbl_no_msg);
        lbl_try_again = (TextView) view.findViewById(R.id.lbl_try_again);
        // Tapping the update label hands control to Utils.StoreNavigations. The container holding
        // the label is hidden a few lines below.
        lblupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.StoreNavigations(context);
            }
        });
        Sharedpref.GetPrefString(context, "Playstoreversion");
        //AppsFlyer Events
        Utils.postAppflyersEvents(context, "Home Page", "Home Page selected", "home_page");
        //Firebase Events
        Utils.postFirebaseScreenName(context, "Home Page", getClass().getSimpleName());
        lnrupdate.setVisibility(View.GONE);
        // Must come before the loads below, because loadvaluesfromlocal and the parsers call
        // methods on the adapter created there.
        recyclerStuffs(view);
        // Checking Internet connection and fetching data if not loaded from local
        if (Utils.checkInternetConnection(getActivity())) {
            // Online: the content area is shown and the error panel hidden before any section is
            // loaded.
            ryt_nointernet.setVisibility(View.GONE);
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            // A non-empty cached response counts as loaded and no request is sent for that
            // section. Each section is checked on its own. For example, after a first launch has
            // cached all five, reopening the screen sends no request until setrefresh blanks the
            // cache.
            if (!Sharedpref.GetPrefString(context,
                    AppConstants.response_editors_pick).equals("")) {
                loadvaluesfromlocal("Editor");
            } else {
                fetchvaluesfromServer("Editor");
            }
            if (!Sharedpref.GetPrefString(context,
                    AppConstants.response_most_viewed).equals("")) {
                loadvaluesfromlocal("most_viewed");
            } else {
                fetchvaluesfromServer("most_viewed");
            }
            if (!Sharedpref.GetPrefString(context,
                    AppConstants.response_recommended).equals("")) {
                loadvaluesfromlocal("recommended");
            } else {
                fetchvaluesfromServer("recommended");
            }
            if (!Sharedpref.GetPrefString(context,
                    AppConstants.response_recently_uploaded).equals("")) {
                loadvaluesfromlocal("recently_uploaded");
            } else {
                fetchvaluesfromServer("recently_uploaded");
            }
            if (!Sharedpref.GetPrefString(context,
                    AppConstants.response_featured_channel).equals("")) {
                loadvaluesfromlocal("featured_channel");
            } else {
                fetchvaluesfromServer("featured_channel");
            }
        } else {
            // Offline: nothing is loaded; the spinner is hidden and the no-internet panel with its
            // try-again label is shown.
            progress_layout.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            ryt_internet_avilable.setVisibility(View.GONE);
            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
        }
        // Try again passes true, so it rebuilds even when some sections have not reported yet.
        lbl_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setrefresh(true);
            }
        });
        // Applies the app's font weights to the three labels on the no-internet panel.
        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, lbl_error_msg);
        CommonFont.setRajdhanifont(context, CommonFont.LIGHT, lbl_no_msg);
        CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, lbl_try_again);
        return view;
    }

    /*
    * setrefresh clears the cached responses and reloads the fragment (pull to refresh and try again)
    * */
    private void setrefresh(boolean flagrefresh) {
        // Rebuilds the whole screen from the server. With no connection it only shows the offline
        // message and leaves everything in place.
        if (Utils.checkInternetConnection(getActivity())) {
            // A pull (flagrefresh false) goes ahead only after all five sections have reported. A
            // forced refresh skips that check. For example, a swipe while recommended is still
            // loading does nothing, and the swipe handler then stops the spinner anyway.
            if ((flagEditor && flagTrending && flagRecommend && flagRecnt && flagFeature) || flagrefresh) {
                // A visible progress_layout marks a load still in progress, so no rebuild starts
                // over it.
                if (!progress_layout.isShown()) {
                    // Blanking the five caches makes the next onCreateView call
                    // fetchvaluesfromServer for every section instead of loadvaluesfromlocal.
                    Sharedpref.SetPrefString(context, AppConstants.response_editors_pick, "");
                    Sharedpref.SetPrefString(context, AppConstants.response_most_viewed, "");
                    Sharedpref.SetPrefString(context, AppConstants.response_recommended, "");
                    Sharedpref.SetPrefString(context, AppConstants.response_recently_uploaded, "");
                    Sharedpref.SetPrefString(context, AppConstants.response_featured_channel, "");
                    // Replaces this fragment inside the editorfragment container with a new
                    // instance. Its field lists, flags and adapter are dropped, and the new
                    // instance loads everything again.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.editorfragment, new HomeFragment()).commit();
                }
            }
        } else {
            // Nothing is cleared when offline, so the cached responses stay available.
            Utils.showSanckyMessage((Activity) context,
                    context.getResources().getString(R.string.offline_msg));
        }
    }

    /*
    * Method for getting values from local preference
    * */
    private void loadvaluesfromlocal(String type) {
        // Parses one cached section named by type, matched ignoring case. Each block sets its flag
        // first, so the section counts as reported even when the cached status is not "true" or
        // the results are empty.
        try {
            // For a non-empty result, the progress panel is hidden. The adapter is then told
            // whether more results exist than the first page (editors: more than three), and
            // editorJson redraws the collapsed first page from the same cached text.
            if (type.equalsIgnoreCase("Editor")) {
                flagEditor = true;
                JSONObject jseditor = new JSONObject(
                        Sharedpref.GetPrefString(context,
                                AppConstants.response_editors_pick));
                // JSONObject.getString throws when "status" is missing, so a malformed cache
                // reaches the catch at the end without drawing the section.
                if (jseditor.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jseditor.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        if (progress_layout.getVisibility() == View.VISIBLE) {
                            progress_layout.setVisibility(View.GONE);
                        }
                        // Example: six cached editors' picks give addEditorsPick(true), and
                        // editorJson with isMore false then shows the first three.
                        adapter.addEditorsPick(jsonArray.length() > 3);
                        editorJson(Sharedpref.GetPrefString(context,
                                AppConstants.response_editors_pick), false);
                    }
                }
            }
            // Same path for trending, with the threshold raised to four. Example: five cached
            // results give addTrending(true) and a first page of four.
            if (type.equalsIgnoreCase("most_viewed")) {
                flagTrending = true;
                JSONObject jstrending = new JSONObject(
                        Sharedpref.GetPrefString(context,
                                AppConstants.response_most_viewed));
                if (jstrending.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jstrending.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        if (progress_layout.getVisibility() == View.VISIBLE) {
                            progress_layout.setVisibility(View.GONE);
                        }
                        adapter.addTrending(jsonArray.length() > 4);
                        trendingJson(Sharedpref.GetPrefString(context,
                                AppConstants.response_most_viewed), false);
                    }
                }
            }
            // Recommended cache: addRecommended receives whether there are more than four results,
            // and recommendedJson then builds its collapsed page.
            if (type.equalsIgnoreCase("recommended")) {
                flagRecommend = true;
                JSONObject jsrecommended = new JSONObject(
                        Sharedpref.GetPrefString(context,
                                AppConstants.response_recommended));
                if (jsrecommended.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsrecommended.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        if (progress_layout.getVisibility() == View.VISIBLE) {
                            progress_layout.setVisibility(View.GONE);
                        }
                        adapter.addRecommended(jsonArray.length() > 4);
                        recommendedJson(Sharedpref.GetPrefString(context,
                                AppConstants.response_recommended), false);
                    }
                }
            }
            // Recently uploaded cache: the more-than-four test goes to addRecentlyUploaded, and
            // recentuploadedJson shows up to four.
            if (type.equalsIgnoreCase("recently_uploaded")) {
                flagRecnt = true;
                JSONObject jsrecentuploaded = new JSONObject(
                        Sharedpref.GetPrefString(context,
                                AppConstants.response_recently_uploaded));
                if (jsrecentuploaded.getString("status").equalsIgnoreCase(
                        "true")) {
                    JSONArray jsonArray = jsrecentuploaded
                            .getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        if (progress_layout.getVisibility() == View.VISIBLE) {
                            progress_layout.setVisibility(View.GONE);
                        }
                        adapter.addRecentlyUploaded(jsonArray.length() > 4);
                        recentuploadedJson(Sharedpref.GetPrefString(context, AppConstants.response_recently_uploaded), false);
                    }
                }
            }
            // Featured channels cache: the more-than-four test goes to addFeaturedChannel, and
            // featured_channelJson shows up to four channels.
            if (type.equalsIgnoreCase("featured_channel")) {
                flagFeature = true;
                JSONObject jsfeatured_channel = new JSONObject(
                        Sharedpref.GetPrefString(context,
                                AppConstants.response_featured_channel));
                if (jsfeatured_channel.getString("status").equalsIgnoreCase(
                        "true")) {
                    JSONArray jsonArray = jsfeatured_channel
                            .getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        if (progress_layout.getVisibility() == View.VISIBLE) {
                            progress_layout.setVisibility(View.GONE);
                        }
                        adapter.addFeaturedChannel(jsonArray.length() > 4);
                        featured_channelJson(Sharedpref.GetPrefString(context, AppConstants.response_featured_channel), false);
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure only hides the spinner. Flags already set stay true, and sections
            // already drawn stay on screen.
            progress_layout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /*
    * Method for calling Api's for the values
    * */
    private void fetchvaluesfromServer(String type) {
        // type is matched ignoring case, so "all" and "All" both start all five requests. Each
        // request has its own try, so one that fails to start does not stop the rest.
        if (type.equalsIgnoreCase("Editor") || type.equalsIgnoreCase("all")) {
            try {
                // onTaskCompleted recognises the editors' pick reply by this same
                // General_editors_pick constant, so the tag here and the branch there must match.
                BackgroundTask editor_bt = new BackgroundTask(context,
                        HomeFragment.this, ApiConstants.General_editors_pick, false);
                // The array is the request method, the full URL (the generalvideosurl resource
                // followed by the endpoint constant) and a null body.
                editor_bt.execute(
                        new String[]{
                                ApiConstants.GET,
                                context.getResources().getString(
                                        R.string.generalvideosurl)
                                        + ApiConstants.General_editors_pick,
                        null});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Most viewed results feed the trending section; onTaskCompleted matches them by
        // General_most_viewed.
        if (type.equalsIgnoreCase("most_viewed") || type.equalsIgnoreCase("all")) {
            try {
                BackgroundTask trending_bt = new BackgroundTask(context,
                        HomeFragment.this, ApiConstants.General_most_viewed, false);
                trending_bt.execute(new String[]{
                        ApiConstants.GET,
                        context.getResources().getString(
                                R.string.generalvideosurl)
                                + ApiConstants.General_most_viewed,
                        null});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Recommended uses the same video base URL. A logged-in user is added as an extra query
        // parameter.
        if (type.equalsIgnoreCase("recommended") || type.equalsIgnoreCase("all")) {
            try {
                BackgroundTask recommended_bt = new BackgroundTask(context,
                        HomeFragment.this, ApiConstants.General_recommended, false);
                // With no user the endpoint is requested bare. Otherwise "&user_id=" is appended,
                // which assumes General_recommended already carries a query string; for example,
                // user "42" adds "&user_id=42".
                if (user_id == null || user_id.equals("")) {
                    recommended_bt.execute(new String[]{ApiConstants.GET,
                            context.getResources().getString(R.string.generalvideosurl) + ApiConstants.General_recommended,
                            null});
                } else {
                    recommended_bt.execute(new String[]{ApiConstants.GET,
                            context.getResources().getString(R.string.generalvideosurl) + ApiConstants.General_recommended + "&user_id=" + user_id,
                            null});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Recently uploaded is requested the same way as editors' picks, with no user parameter.
        if (type.equalsIgnoreCase("recently_uploaded") || type.equalsIgnoreCase("all")) {
            try {
                BackgroundTask recently_upload_bt = new BackgroundTask(context,
                        HomeFragment.this, ApiConstants.General_recently_uploaded, false);
                recently_upload_bt.execute(new String[]{ApiConstants.GET,
                        context.getResources().getString(R.string.generalvideosurl) + ApiConstants.General_recently_uploaded,
                        null});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Featured channels use the general_channel_url resource rather than the video base URL.
        if (type.equalsIgnoreCase("featured_channel") || type.equalsIgnoreCase("all")) {
            try {
                BackgroundTask featured_channel_bt = new BackgroundTask(context, HomeFragment.this, ApiConstants.General_featured_channels, false);
                // Here the user id starts the query with "?user_id=". The same URL form is reused
                // in onTaskCompleted to reload the list after a follow or unfollow.
                if (user_id == null || user_id.equals("")) {
                    featured_channel_bt.execute(new String[]{ApiConstants.GET,
                            context.getResources().getString(R.string.general_channel_url) + ApiConstants.General_featured_channels,
                            null});
                } else {
                    featured_channel_bt.execute(new String[]{ApiConstants.GET,
                            context.getResources().getString(R.string.general_channel_url) + ApiConstants.General_featured_channels + "?user_id=" + user_id,
                            null});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    * recyclerStuffs method used to setAdapter for all the tabs scroll
    * */
    public void recyclerStuffs(View view) {
        // Fills TabArray and reads the user id before the adapter is built, because the adapter is
        // constructed with user_id.
        setTabArray(TabArray);
        sessionManager = new SessionManager(context);
        if (sessionManager != null) {
            // getUserDetails returns a map whose "user_id" entry is cast to String. It can be null
            // when no one is logged in, which fetchvaluesfromServer checks for.
            user_id = (String) sessionManager.getUserDetails().get(
                    "user_id");
        }
        // recycle_view holds all sections. The stickyHeader text inside topFrame repeats the title
        // of the section currently at the top.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        stickyText = (TextView) view.findViewById(R.id.stickyHeader);
        // For Arabic, the header text gets a 0.8 line-spacing multiplier and no added spacing.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            stickyText.setLineSpacing(0f, 0.8f);
        }
        sticky_frameLayout = (FrameLayout) view.findViewById(R.id.topFrame);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // Pull to refresh calls setrefresh without forcing it, then stops the spinner straight
        // away, whether or not a rebuild started.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setrefresh(false);
                swipeContainer.setRefreshing(false);
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A two-column grid. The adapter's span lookup decides how many of the two columns each
        // position spans, so full-width rows and two-per-row items can share one list.
        final GridLayoutManager glm = new GridLayoutManager(context.getApplicationContext(), 2);
        System.out.println("HomeFragment language--" + context.getResources().getString(R.string.title_editorPicks));
        // The adapter keeps this fragment as its HomeItemInterface, so every tap in the list
        // returns to the callbacks below.
        adapter = new HomeListAdapter(context, HomeFragment.this, user_id);
        adapter.setSpanCount(2);
        // The span count given to the adapter must equal the grid's 2, or its span lookup would
        // size rows for a different grid.
        glm.setSpanSizeLookup(adapter.getSpanSizeLookup());
        // Drives the sticky header from the first fully visible row. The tag on that row's view
        // says which section it belongs to.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int overallXScroll = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                System.out.println("FirstVisible Item" + firstVisibleItem);
                View view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(firstVisibleItem);
                ValueAnimator animator = ValueAnimator.ofFloat(42, 25);
                animator.setDuration(400);
            }

            // Runs on every scroll step. The cast to LinearLayoutManager works because
            // GridLayoutManager extends it.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible.
                // findViewByPosition then gives null, and the catch below leaves the header
                // unchanged.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                System.out.println("FirstVisible Item" + firstVisibleItem);
                View view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(firstVisibleItem);
                // Animates the header text size from 42 down to 25 over 400 ms.
                // TextView.setTextSize with a float uses scaled pixels.
                final ValueAnimator animator = ValueAnimator.ofFloat(42, 25);
                animator.setDuration(400);
                // A null view or a null tag throws inside this block and is ignored, so an
                // untagged row leaves the header as it was.
                try {
                    System.out.println("header_view_tag: " + view.getTag());
                    // Position 0 is the top of the list, where the real header is visible, so the
                    // copy is hidden.
                    if (firstVisibleItem == 0) {
                        sticky_frameLayout.setVisibility(View.INVISIBLE);
                        stickyText.setVisibility(View.INVISIBLE);
                    } else {
                        System.out.println("header: " + view.getTag());
                        sticky_frameLayout.setVisibility(View.VISIBLE);
                        stickyText.setVisibility(View.VISIBLE);
                        // Each tag string is fixed and must match what the adapter sets on that
                        // section's rows: Editor_picks, RecentPicks_TAG, Recommended_TAG,
                        // SportsPick_TAG, FeaturedChannels_TAG and Trending_TAG. Any other tag
                        // shows the frame with whatever text it last held.
                        if (view.getTag().equals("Editor_picks")) {
                            stickyText.setVisibility(View.VISIBLE);
                            stickyText.setText(getResources().getString(R.string.title_editorPicks));
                            // The update listener writes each animated value into the header text
                            // size, so the title visibly shrinks as it takes its place.
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    float animatedValue = (float) valueAnimator.getAnimatedValue();
                                    stickyText.setTextSize(animatedValue);
                                }
                            });
                            // When the title is unchanged the animator is cancelled before it
                            // starts, so scrolling within one section does not replay the shrink.
                            // For example, moving from one editors' pick row to the next keeps the
                            // size at rest.
                            if (tempvalue.equals(getResources().getString(R.string.title_editorPicks))) {
                                animator.cancel();
                            } else {
                                System.out.println("Temp value" + tempvalue);
                                animator.start();
                            }
                            // Remembering the new title here is what stops the next scroll event
                            // in the same section from animating again.
                            tempvalue = getResources().getString(R.string.title_editorPicks);
                        } else if (view.getTag().equals("RecentPicks_TAG")) {
                            stickyText.setVisibility(View.VISIBLE);
                            stickyText.setText(getResources().getString(R.string.title_recently_uploaded));
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    float animatedValue = (float) valueAnimator.getAnimatedValue();
                                    stickyText.setTextSize(animatedValue);
                                }
                            });
                            if (tempvalue.equals(getResources().getString(R.string.title_recently_uploaded))) {
                                animator.cancel();
                            } else {
                                System.out.println("Temp value" + tempvalue);
                                animator.start();
                            }
                            tempvalue = getResources().getString(R.string.title_recently_uploaded);
                        } else if (view.getTag().equals("Recommended_TAG")) {
                            // Same handling as the editors' picks branch, for the recommended
                            // title.
                            stickyText.setVisibility(View.VISIBLE);
                            stickyText.setText(getResources().getString(R.string.title_recommended));
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    float animatedValue = (float) valueAnimator.getAnimatedValue();
                                    stickyText.setTextSize(animatedValue);
                                }
                            });
                            if (tempvalue.equals(getResources().getString(R.string.title_recommended))) {
                                animator.cancel();
                            } else {
                                System.out.println("Temp value" + tempvalue);
                                animator.start();
                            }
                            tempvalue = getResources().getString(R.string.title_recommended);
                        } else if (view.getTag().equals("SportsPick_TAG")) {
                            // Sports rows show the sportsNews title.
                            stickyText.setVisibility(View.VISIBLE);
                            stickyText.setText(getResources().getString(R.string.title_sportsNews));
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    float animatedValue = (float) valueAnimator.getAnimatedValue();
                                    stickyText.setTextSize(animatedValue);
                                }
                            });
                            if (tempvalue.equals(getResources().getString(R.string.title_sportsNews))) {
                                animator.cancel();
                            } else {
                                System.out.println("Temp value" + tempvalue);
                                animator.start();
                            }
                            tempvalue = getResources().getString(R.string.title_sportsNews);
                        } else if (view.getTag().equals("FeaturedChannels_TAG")) {
                            stickyText.setVisibility(View.VISIBLE);
                            stickyText.setText(getResources().getString(R.string.title_featured_channels));
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    float animatedValue = (float) valueAnimator.getAnimatedValue();
                                    stickyText.setTextSize(animatedValue);
                                }
                            });
                            if (tempvalue.equals(getResources().getString(R.string.title_featured_channels))) {
                                animator.cancel();
                            } else {
                                System.out.println("Temp value" + tempvalue);
                                animator.start();
                            }
                            tempvalue = getResources().getString(R.string.title_featured_channels);
                        } else if (view.getTag().equals("Trending_TAG")) {
                            // The trending header uses the menu_trending string, which is also the
                            // title ShowMore and seeAll compare against.
                            stickyText.setVisibility(View.VISIBLE);
                            stickyText.setText(getResources().getString(R.string.menu_trending));
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    float animatedValue = (float) valueAnimator.getAnimatedValue();
                                    stickyText.setTextSize(animatedValue);
                                }
                            });
                            if (tempvalue.equals(getResources().getString(R.string.menu_trending))) {
                                animator.cancel();
                            } else {
                                System.out.println("Temp value" + tempvalue);
                                animator.start();
                            }
                            tempvalue = getResources().getString(R.string.menu_trending);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // The grid is attached before the adapter, so the adapter's span lookup is in force when
        // the first rows are laid out.
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds the six section titles from string resources, so they follow the current locale. The
     * same resources are what ShowMore and seeAll compare incoming titles against.
     */
    public void setTabArray(List<String> tabArray) {
        tabArray.add(context.getResources().getString(
                R.string.title_editorPicks));
        tabArray.add(context.getResources().getString(
                R.string.title_sportsNews));
        tabArray.add(context.getResources().getString(
                R.string.menu_trending));
        tabArray.add(context.getResources().getString(
                R.string.title_recommended));
        tabArray.add(context.getResources().getString(
                R.string.title_recently_uploaded));
        tabArray.add(context.getResources().getString(
                R.string.title_featured_channels));
    }

    /**
     * The adapter passes the section title shown on screen. Matching it against the same string
     * resources picks the parser, which reruns on the cached response with isMore true to enlarge
     * the section without a network call. The caps are editors and recommended three to six,
     * trending, recent and featured four to eight; sports rebuilds its sample list.
     */
    @Override
    public void ShowMore(String categoryTitle) {
        System.out.println("categoryTitle" + categoryTitle);

        if (categoryTitle.equals(getResources().getString(R.string.title_editorPicks))) {
            try {
                // If the cache is empty, new JSONObject("") throws inside editorJson and is caught
                // there, which only hides the spinner; this outer catch is not reached.
                editorJson(Sharedpref.GetPrefString(context, AppConstants.response_editors_pick), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (categoryTitle.equals(getResources().getString(R.string.title_sportsNews))) {
            try {
                // sportsJson has no catch of its own, so its JSONException ends up here and leaves
                // the adapter's sports list untouched.
                sportsJson();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (categoryTitle.equals(getResources().getString(R.string.menu_trending))) {
            try {
                trendingJson(Sharedpref.GetPrefString(context, AppConstants.response_most_viewed), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (categoryTitle.equals(getResources().getString(R.string.title_recommended))) {
            try {
                recommendedJson(Sharedpref.GetPrefString(context, AppConstants.response_recommended), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (categoryTitle.equals(getResources().getString(
                R.string.title_recently_uploaded))) {
            try {
                recentuploadedJson(Sharedpref.GetPrefString(context, AppConstants.response_recently_uploaded), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (categoryTitle.equals(getResources().getString(R.string.title_featured_channels))) {
            try {
                // Set before parsing so that a later follow or unfollow reloads the featured list
                // at the expanded size.
                flagshowmoreclick = true;
                featured_channelJson(Sharedpref.GetPrefString(context, AppConstants.response_featured_channel), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Trending is passed up to the host activity. Every other title opens DetailViewActivity with
     * the endpoint to load (doAPIStr), whether to call it (isAPI) and the title itself.
     */
    @Override
    public void seeAll(String categoryTitle) {
        // If the host activity does not implement OnTrendingSeeAllListener, the cast fails, the
        // exception is ignored and the tap does nothing.
        if (categoryTitle.equals(getResources().getString(R.string.menu_trending))) {
            try {
                ((OnTrendingSeeAllListener) context).onTrendingSeeAllPicked(ApiConstants.General_most_viewed);
            } catch (ClassCastException e) {
            }
        }else {
            // A title that matches none of the cases below still opens the activity, carrying only
            // the title extra.
            Intent intent = new Intent(context, DetailViewActivity.class);
            if (categoryTitle.equals(getResources().getString(
                    R.string.title_editorPicks))) {
                intent.putExtra("doAPIStr", ApiConstants.General_editors_pick);
                intent.putExtra("isAPI", true);
            } else if (categoryTitle.equals(getResources().getString(
                    R.string.title_sportsNews))) {
                // Sports sends the editors' pick endpoint with isAPI false.
                intent.putExtra("doAPIStr", ApiConstants.General_editors_pick);
                intent.putExtra("isAPI", false);
            } else if (categoryTitle.equals(getResources().getString(
                    R.string.title_recommended))) {
                intent.putExtra("doAPIStr", ApiConstants.General_recommended);
                intent.putExtra("isAPI", true);
            } else if (categoryTitle.equals(getResources().getString(
                    R.string.title_recently_uploaded))) {
                intent.putExtra("doAPIStr",
                        ApiConstants.General_recently_uploaded);
                intent.putExtra("isAPI", true);
            } else if (categoryTitle.equals(getResources().getString(
                    R.string.title_featured_channels))) {
                // Featured channels also send isAPI false, with the featured channels endpoint
                // name.
                intent.putExtra("doAPIStr",
                        ApiConstants.General_featured_channels);
                intent.putExtra("isAPI", false);
            }
            // The title goes under the key held in the param string resource, so the detail screen
            // must read that same key.
            intent.putExtra(context.getResources().getString(R.string.param), categoryTitle);
            context.startActivity(intent);
            Utils.StartActivityAnimation((Activity) context);
        }
    }


    @Override
    public void showClickedFav(PlaylistPojo playlistpojo) {

    }

    /**
     * Opens the overflow menu for an editors' pick video. The check order is connection first;
     * share needs no login; playlist, watch later and favorites need a logged-in session, and
     * without one the login screen opens.
     */
    @Override
    public void OnShowMoreEditorPickClicked(View v,
                                            final EditorPicksHomePojo editorPickshomePojo) {
        // Built on the app's own PopupMenu from the menu_channel_video layout and anchored to the
        // tapped view.
        final PopupMenu popupMenu = new PopupMenu((Activity) context,
                R.layout.menu_channel_video, 4);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String itemTitle) {
                if (Utils.checkInternetConnection(context)) {
                    // Items are recognised by their visible text. Share is compared ignoring case
                    // and the others exactly, so a new item needs a branch matching its string
                    // resource.
                    if (itemTitle.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                        String url = editorPickshomePojo.getSharevideo_url();
                        Utils.ShareLink(context, editorPickshomePojo.getTitle(), url);
                    } else if (sessionManager.isLoggedIn()) {
                        if (itemTitle.equals(context.getResources().getString(R.string.tv_addplaylist))) {
                            // The dialog reports back to this fragment through onVideoAdded or
                            // onPlayListWithVideo, which also close it.
                            videoPlayListDialog = new VideoPlayListDialog(context, HomeFragment.this, editorPickshomePojo.getVideoID());
                            videoPlayListDialog.show();
                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_watchlater))) {
                            // Request body for watch later, for example
                            // {"type":"watch_later","flag":"1","user_id":"42","video_id":"7"}. The
                            // flag "1" adds the video.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", editorPickshomePojo.videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The reply comes back to onTaskCompleted under the "watch_later"
                            // flag, which reports success or the server message.
                            checkApiCall("watch_later", jsonObject.toString());
                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_addfav))) {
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
                    } else {
                        // A signed-out user who picks anything but share is sent to the login
                        // screen instead.
                        Utils.goLoginIntent(context);
                    }
                } else {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
                }
            }
        });
    }

    /*
        * checkApiCall method is used to call all kind of api's using this method
        * */
    private void checkApiCall(String type, String input) {
        // Posts the JSON body to the user_videos endpoint under common_user_url. The type is sent
        // as the fourth element of the request array and is also the tag that onTaskCompleted
        // matches. A type other than watch_later or favorites sends nothing.
        if (type.equalsIgnoreCase("watch_later")) {
            BackgroundTask btname = new BackgroundTask(context, HomeFragment.this, type);
            btname.execute(new String[]{ApiConstants.POST,
                    context.getResources().getString(R.string.common_user_url) + "user_videos",
                    input.toString(),
                    type});
        } else if (type.equalsIgnoreCase("favorites")) {
            BackgroundTask btname = new BackgroundTask(context, HomeFragment.this, type);
            btname.execute(new String[]{ApiConstants.POST,
                    context.getResources().getString(R.string.common_user_url) + "user_videos",
                    input.toString(),
                    type});
        }
    }

    @Override
    public void OnitemEditorPickClicked(EditorPicksHomePojo editorPicksPojor) {


        // Opens the player with the tapped video and the section title as its category.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(AppConstants.response_videoPlayer, editorPicksPojor);
        intent.putExtra(AppConstants.response_category, getResources().getString(R.string.title_editorPicks));
        context.startActivity(intent);

    }

    @Override
    public void OnChannelEditorPickClicked(View v, EditorPicksHomePojo editorPickshomePojo) {
        // Opens the uploader's channel screen from the video's stored user fields. listtype tells
        // ChannelActivity which pojo class is inside Channellist.
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("channeltype", "withoutvalue");
        intent.putExtra("listtype", "EditorPicks");
        intent.putExtra("Channellist", editorPickshomePojo);
        context.startActivity(intent);
        Utils.StartActivityAnimation((Activity) context);
    }

    @Override
    public void OnitemEditorPickClicked(EditorPicksPojo editorPicksPojor) {

    }

    @Override
    public void OnitemSportsClicked(SportsPicksPojo sportsPicksPojo) {
        // Clears the player's static current-video field before launching; the tapped sports item
        // is not passed on.
        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
        context.startActivity(new Intent(context, VideoPlayerForPlaylistActivity.class));
    }

    @Override
    public void OnChannelSportsClicked(View v, SportsPicksPojo sportsPicksPojo) {

    }

    /**
     * Same menu flow as the editors' pick menu, using the trending video's share URL, id and
     * videoid.
     */
    @Override
    public void OnShowMoreTrendingHomeClicked(View v,
                                              final TrendingPojo trendingPojo) {

        final PopupMenu popupMenu = new PopupMenu((Activity) context,
                R.layout.menu_channel_video, 4);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String itemTitle) {
                // No menu action runs offline, not even share; the offline message is shown
                // instead.
                if (Utils.checkInternetConnection(context)) {
                    if (itemTitle.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                        String url = trendingPojo.getSharevideo_url();
                        Utils.ShareLink(context, trendingPojo.getTitle(), url);
                    } else if (sessionManager.isLoggedIn()) {
                        if (itemTitle.equals(context.getResources().getString(R.string.tv_addplaylist))) {
                            videoPlayListDialog = new VideoPlayListDialog(context, HomeFragment.this, trendingPojo.getVideoID());
                            videoPlayListDialog.show();
                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_watchlater))) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", trendingPojo.videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            checkApiCall("watch_later", jsonObject.toString());
                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_addfav))) {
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
                } else {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
                }
            }
        });

    }

    @Override
    public void OnitemTrendingClicked(PopularGridPojo popularGridPojo) {


    }

    /**
     * The category extra uses menu_trending, matching the trending section title.
     */
    @Override
    public void OnitemTrendingHomeClicked(TrendingPojo trendingPojo) {


        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(AppConstants.response_videoPlayer, trendingPojo);
        intent.putExtra(AppConstants.response_category, context.getResources().getString(R.string.menu_trending));
        context.startActivity(intent);

    }

    @Override
    public void OnChannelTrendingClicked(View v, TrendingPojo trendingPojo) {
        // ChannelActivity receives "Trending" as listtype with a TrendingPojo.
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("channeltype", "withoutvalue");
        intent.putExtra("listtype", "Trending");
        intent.putExtra("Channellist", trendingPojo);
        context.startActivity(intent);
        Utils.StartActivityAnimation((Activity) context);
    }

    /**
     * Same menu flow for a recently uploaded video.
     */
    @Override
    public void OnShowMoreRecentlyClicked(View v,
                                          final RecentlyUploadedPojo recentlyUploadedPojo) {
        final PopupMenu popupMenu = new PopupMenu((Activity) context,
                R.layout.menu_channel_video, 4);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String itemTitle) {
                // Share works without login; the other actions need the session checked below.
                if (Utils.checkInternetConnection(context)) {
                    if (itemTitle.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                        String url = recentlyUploadedPojo.getSharevideo_url();
                        Utils.ShareLink(context, recentlyUploadedPojo.getTitle(), url);
                    } else if (sessionManager.isLoggedIn()) {
                        if (itemTitle.equals(context.getResources().getString(R.string.tv_addplaylist))) {
                            videoPlayListDialog = new VideoPlayListDialog(context, HomeFragment.this, recentlyUploadedPojo.getVideoID());
                            videoPlayListDialog.show();
                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_watchlater))) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", recentlyUploadedPojo.videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            checkApiCall("watch_later", jsonObject.toString());
                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_addfav))) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "favorites");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", recentlyUploadedPojo.videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            checkApiCall("favorites", jsonObject.toString());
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
    public void OnChannelRecentlyClicked(View v, RecentlyUploadedPojo recentlyUploadedPojo) {
        // ChannelActivity receives "Recent" as listtype with a RecentlyUploadedPojo.
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("channeltype", "withoutvalue");
        intent.putExtra("listtype", "Recent");
        intent.putExtra("Channellist", recentlyUploadedPojo);
        context.startActivity(intent);
        Utils.StartActivityAnimation((Activity) context);
    }

    @Override
    public void OnitemRecentlyClicked(RecentlyUploadedPojo recentlyUploadedPojo) {


        // Opens the player with the recently uploaded title as the category.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(AppConstants.response_videoPlayer, recentlyUploadedPojo);
        intent.putExtra(AppConstants.response_category, getResources().getString(R.string.title_recently_uploaded));
        context.startActivity(intent);

    }

    /**
     * Same menu flow for a recommended video.
     */
    @Override
    public void OnShowMoreRecommendedClicked(View v,
                                             final RecommendedPojo recommendedPojo) {
        final PopupMenu popupMenu = new PopupMenu((Activity) context,
                R.layout.menu_channel_video, 4);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String itemTitle) {
                // A signed-out user picking watch later, favorites or playlist here is sent to
                // login instead.
                if (Utils.checkInternetConnection(context)) {
                    if (itemTitle.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                        String url = recommendedPojo.getSharevideo_url();
                        Utils.ShareLink(context, recommendedPojo.getTitle(), url);
                    } else if (sessionManager.isLoggedIn()) {
                        if (itemTitle.equals(context.getResources().getString(R.string.tv_addplaylist))) {
                            videoPlayListDialog = new VideoPlayListDialog(context, HomeFragment.this, recommendedPojo.getVideoID());
                            videoPlayListDialog.show();
                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_watchlater))) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "watch_later");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", recommendedPojo.videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            checkApiCall("watch_later", jsonObject.toString());
                        } else if (itemTitle.equals(context.getResources().getString(R.string.tv_addfav))) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "favorites");
                                jsonObject.put("flag", "1");
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("video_id", recommendedPojo.videoid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            checkApiCall("favorites", jsonObject.toString());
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
    public void OnChannelRecommendedClicked(View v,
                                            RecommendedPojo recommendedPojo) {
        // ChannelActivity receives "Recommended" as listtype with a RecommendedPojo.
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("channeltype", "withoutvalue");
        intent.putExtra("listtype", "Recommended");
        intent.putExtra("Channellist", recommendedPojo);
        context.startActivity(intent);
        Utils.StartActivityAnimation((Activity) context);
    }

    @Override
    public void OnitemRecommendedClicked(RecommendedPojo recommendedPojo) {

        // Opens the player with the recommended title as the category.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(AppConstants.response_videoPlayer, recommendedPojo);
        intent.putExtra(AppConstants.response_category, getResources().getString(R.string.title_recommended));
        context.startActivity(intent);

    }

    @Override
    public void OnitemFeaturedClicked(FeaturedChannelsPojo featuredChannelsPojo, String type) {

        //type shows either list or button is clicked
        if (type.equalsIgnoreCase("list")) {
            // "list" means the channel row itself was tapped, which opens its channel screen. Any
            // other value is the follow button's text.
            Intent intent = new Intent(context, ChannelActivity.class);
            intent.putExtra("channeltype", "withoutvalue");
            intent.putExtra("listtype", "FeaturedChannel");
            intent.putExtra("Channellist", featuredChannelsPojo);
            context.startActivity(intent);
            Utils.StartActivityAnimation((Activity) context);
        } else {
            // The follow button needs both a connection and a logged-in session.
            if (Utils.checkInternetConnection(context)) {
                if (sessionManager.isLoggedIn()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The button text decides the direction. Text equal to the action_unfollow
                        // string sends flag "0", and anything else sends "1".
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.action_unfollow))) {
                            jsonObject.put("flag", "0");
                        } else {
                            jsonObject.put("flag", "1");
                        }
                        // user_id carries the channel being followed and follower_id carries the
                        // logged-in user, for example
                        // {"flag":"1","user_id":"12","follower_id":"42"}.
                        jsonObject.put("user_id", featuredChannelsPojo.getChannelid());
                        jsonObject.put("follower_id", user_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //follow_User is type for follow or Unfollow the channel
                    BackgroundTask bt = new BackgroundTask(context, HomeFragment.this, "follow_User", true);
                    // Posted to the followers endpoint under common_list_api. A success reply
                    // under "follow_User" makes onTaskCompleted reload the featured list.
                    bt.execute(new String[]{
                            "POST",
                            context.getResources().getString(R.string.common_list_api) + "followers",
                            jsonObject.toString(),
                            "follow_User"});
                } else {
                    Utils.goLoginIntent(context);
                }
            } else {
                Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
            }
        }
    }

    @Override
    public void OnChannelFeaturedClicked(View v,
                                         final FeaturedChannelsPojo featuredChannelsPojo) {

    }

    /*
        * The editor picks Json will be loaded to list from here
        * */
    public void editorJson(String values, boolean isMore) throws JSONException {
        // Builds editors' pick items from a response string and gives them to the adapter.
        // Collapsed it shows up to three, and expanded (isMore) up to six, both counted from the
        // first result. Example: ten results give three collapsed and six expanded; five results
        // give five when expanded.
        try {
            // Cleared before parsing. If any item fails, the exception skips addEditorList, so the
            // adapter keeps its previous items while this list stays partly filled.
            editorPicksPojoList.clear();
            JSONObject jsonObject = new JSONObject(values);
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                // Only c, the number of leading results to read, affects the loop.
                int l, c;

                if (isMore == true) {
                    if (jsonArray.length() > 6) {
                        l = 3;
                        c = l + 3;
                    } else {
                        c = jsonArray.length();
                    }
                } else {
                    if (jsonArray.length() > 3) {
                        l = 0;
                        c = l + 3;
                    } else {
                        c = jsonArray.length();
                    }
                }
                for (int i = 0; i < c; i++) {
                    String img_url = "", video_id = "", video_url = "", video_desp = "", video_title = "", uploadTime = "", channelName = "", channelID = "", channelIcon = "",
                            noofviews = "", runtime = "", sharevideo_url = "";
                    // Each getString on the video object throws when its key is missing, which
                    // drops the whole section into the catch at the end.
                    JSONObject videojsobj = jsonArray.getJSONObject(i);
                    img_url = videojsobj.getString(v_thumb);
                    video_id = videojsobj.getString(v_videoid);
                    video_url = videojsobj.getString(v_videokey);
                    video_desp = Utils.replaceQuotinstring(videojsobj.getString(v_description));
                    video_title = Utils.replaceQuotinstring(videojsobj.getString(v_title));
                    // The created timestamp is converted to the device's time and then turned into
                    // a relative "time ago" string.
                    uploadTime = Utils.getTimeAgo(context,
                            Utils.converttoCurrenttime(videojsobj
                                    .getString(v_created)));
                    // Views become a display label, for example "1200" plus the localized views
                    // word.
                    noofviews = videojsobj.getString(v_views) + " "
                            + getResources().getString(R.string.string_views);
                    runtime = Utils.convertMins(videojsobj
                            .getString(v_duration));
                    // The shareable link comes from "video_url", separate from the videokey used
                    // for playback.
                    sharevideo_url = videojsobj.getString("video_url");
                    ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                    // A missing sources key makes getJSONArray throw, so the null check does not
                    // guard that case.
                    JSONArray mediaArray = videojsobj.getJSONArray(s_sources);
                    if (mediaArray != null) {
                        try {
                            // The first source's file replaces the videokey as the playback
                            // address. If the first entry is unreadable, the videokey is kept.
                            video_url = mediaArray.getJSONObject(0).getString(s_file);
                        } catch (Exception e) {

                        }
                        // Sources after the first are kept only when their type equals
                        // AppConstants.video_type. Example: three sources give playback from the
                        // first, and the second and third are kept only if they match.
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
                        // An item reaches the list only inside this block, after its sources have
                        // been read.
                        EditorPicksHomePojo editorPicksPojo = new EditorPicksHomePojo();
                        // Every user field is optional. Absent keys leave the pojo's own default,
                        // and the counts get a localized suffix such as "35 followers".
                        if (videojsobj.has("user")) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover")) {
                                editorPicksPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            }
                            if (jsuser.has("followers_count")) {
                                editorPicksPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            }
                            if (jsuser.has("userid")) {
                                editorPicksPojo.setFollowersuserid(jsuser.getString("userid"));
                            }
                            if (jsuser.has("thumb")) {
                                editorPicksPojo.setFollowersuserimage(jsuser.getString("thumb"));
                            }
                             if (jsuser.has("full_name")) {
                                editorPicksPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                            }
                            if (jsuser.has("facebook")) {
                                editorPicksPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            }
                            if (jsuser.has("google")) {
                                editorPicksPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            }
                            if (jsuser.has("twitter")) {
                                editorPicksPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                            }
                            if (jsuser.has("bio")) {
                                editorPicksPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            }
                            if (jsuser.has("videos_count")) {
                                editorPicksPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                            }
                            // The same user object also supplies the channel id, name and icon
                            // used for the video's byline, with the name passed through
                            // replaceQuotinstring.
                            if (jsuser.has(u_userid)) {
                                channelID = jsuser.getString(u_userid);
                            }
                            if (jsuser.has(u_full_name)) {
                                channelName = jsuser.getString(u_full_name);
                                channelName = Utils.replaceQuotinstring(channelName);
                            }
                            if (jsuser.has(u_thumb)) {
                                channelIcon = jsuser.getString(u_thumb);
                            }
                            if (jsuser.has("channel_name")) {
                                editorPicksPojo.setChannelName(jsuser.getString("channel_name"));
                            }
                            if (jsuser.has("channel_name_ar")) {
                                editorPicksPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                            }
                            if (jsuser.has("bio_ar")) {
                                editorPicksPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));
                            }
                            if (jsuser.has("facebook_ar")) {
                                editorPicksPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));
                            }
                            if (jsuser.has("google_ar")) {
                                editorPicksPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));
                            }
                            if (jsuser.has("twitter_ar")) {
                                editorPicksPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));
                            }
                            if (jsuser.has("thumb_ar")) {
                                editorPicksPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));
                            }
                            if (jsuser.has("back_cover_ar")) {
                                editorPicksPojo.setFollowersusercoverimageArabic(jsuser.getString("back_cover_ar"));
                            }
                        }
                        // These six keys are required. A missing cat_id, tags, geo, privacy,
                        // status or geo_restriction aborts the whole section.
                        editorPicksPojo.setCat_id(videojsobj.getString("cat_id"));
                        editorPicksPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                        editorPicksPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        editorPicksPojo.setPrivacy(videojsobj.getString("privacy"));
                        editorPicksPojo.setStatus(videojsobj.getString("status"));
                        editorPicksPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));


                        // video_url, now the first source's file when there is one, is stored both
                        // as the player URL and as the video key.
                        editorPicksPojo.setJwplayerUrl(video_url);
                        editorPicksPojo.setSharevideo_url(sharevideo_url);
                        editorPicksPojo.setImg_url(img_url);
                        editorPicksPojo.setTitle(video_title);
                        editorPicksPojo.setFull_name(channelName);
                        editorPicksPojo.setChannelID(channelID);
                        editorPicksPojo.setChannelIcon(channelIcon);
                        editorPicksPojo.setUpload_time(uploadTime);
                        editorPicksPojo.setViews(noofviews);
                        editorPicksPojo.setVideoruntime(runtime);
                        editorPicksPojo.setVideoID(video_id);
                        editorPicksPojo.setVideoKey(video_url);
                        editorPicksPojo.setDescription(video_desp);
                        editorPicksPojo.setMediaSources(mediaSources);
                        editorPicksPojoList.add(editorPicksPojo);
                    }
                }
                // Runs only when status was "true". Otherwise the adapter keeps what it had.
                adapter.addEditorList(editorPicksPojoList);
            }
        } catch (Exception e) {
            // Any failure, JSON or otherwise, only hides the spinner, so the declared
            // JSONException never reaches callers from this method.
            progress_layout.setVisibility(View.GONE);
        }
    }

    /*
       * Builds the sample sports list shown on the home page
       * */
    public void sportsJson() throws JSONException {
        // Builds three fixed sample items in English or Arabic from LocaleHelper's language and
        // gives them to the adapter. It has no catch, so failures go to the caller.
        sportsPicksPojoList.clear();
        JSONObject jsonObject = new JSONObject();
        // For a language other than the two checked, the objects stay empty, the get calls below
        // throw, and the adapter's sports list is left as it was.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)) {
            jsonObject.put("img_url", "local");
            jsonObject.put("title", "Best of UEFA Championship highlights - 2017 Part1");
            jsonObject.put("channel_name", "Jordan Reed");
            jsonObject.put("channel_icon", "http://img.youtube.com/vi/VhjCMsWrfrk/0.jpg");
            jsonObject.put("upload_time", "4 hours ago");
            jsonObject.put("views", "240k views");
            jsonObject.put("externallinkavail", "no");
            jsonObject.put("PlaylistPojo", "yes");
            jsonObject.put("playlistlength", "10 videos");
        } else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
            jsonObject.put("img_url", "local");
            jsonObject.put("title", "أفضل بطولة الاتحاد الأوروبي يسلط الضوء على - 2017 Part1");
            jsonObject.put("channel_name", "جوردان ريد");
            jsonObject.put("channel_icon", "http://img.youtube.com/vi/VhjCMsWrfrk/0.jpg");
            jsonObject.put("upload_time", "منذ 4 ساعات");
            jsonObject.put("views", "240 ألف مشاهدة");
            jsonObject.put("externallinkavail", "no");
            jsonObject.put("PlaylistPojo", "yes");
            jsonObject.put("playlistlength", "10 أشرطة الفيديو");
        }

        // The second sample differs from the first in its image, title, time and playlist fields.
        JSONObject jsonObject1 = new JSONObject();
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)) {
            jsonObject1.put("img_url", "http://e0.365dm.com/16/01/16-9/20/novak-djokovic-australian-open-tennis_3406915.jpg?20160128111425");
            jsonObject1.put("title", "Sports 360 highlights");
            jsonObject1.put("channel_name", "Jordan Reed");
            jsonObject1.put("channel_icon", "https://lh4.ggpht.com/Joi8xhEJQ7SP6tU5MrSU9sD_X4KMORLxd34I3CnwDqaIPK_-3filW5AaIcKa6FhCIA=h310");
            jsonObject1.put("upload_time", "5 hours ago");
            jsonObject1.put("views", "240k views");
            jsonObject1.put("externallinkavail", "no");
            jsonObject1.put("PlaylistPojo", "no");
            jsonObject1.put("playlistlength", "0");
        } else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
            jsonObject1.put("img_url", "http://e0.365dm.com/16/01/16-9/20/novak-djokovic-australian-open-tennis_3406915.jpg?20160128111425");
            jsonObject1.put("title", "الرياضة 360 يسلط الضوء على");
            jsonObject1.put("channel_name", "جوردان ريد");
            jsonObject1.put("channel_icon", "https://lh4.ggpht.com/Joi8xhEJQ7SP6tU5MrSU9sD_X4KMORLxd34I3CnwDqaIPK_-3filW5AaIcKa6FhCIA=h310");
            jsonObject1.put("upload_time", "قبل 5 ساعات");
            jsonObject1.put("views", "240 ألف مشاهدة");
            jsonObject1.put("externallinkavail", "no");
            jsonObject1.put("PlaylistPojo", "no");
            jsonObject1.put("playlistlength", "0");
        }

        JSONObject jsonObject2 = new JSONObject();
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)) {
            jsonObject2.put("img_url", "https://static01.nyt.com/images/2013/11/02/sports/tennis/02iht-sratprivals/02iht-sratprivals-master1050.jpg");
            jsonObject2.put("title", "Roger Federer says Rafael Nadal getting back to World No.1");
            jsonObject2.put("channel_name", "Jordan Reed");
            jsonObject2.put("channel_icon", "http://img.youtube.com/vi/IsxtT0xtsaE/0.jpg");
            jsonObject2.put("upload_time", "7 hours ago");
            jsonObject2.put("views", "240k views");
            jsonObject2.put("externallinkavail", "yes");
            jsonObject2.put("PlaylistPojo", "no");
            jsonObject2.put("playlistlength", "0");
        } else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
            jsonObject2.put("img_url", "https://static01.nyt.com/images/2013/11/02/sports/tennis/02iht-sratprivals/02iht-sratprivals-master1050.jpg");
            jsonObject2.put("title", "روجر فيدرر يقول رافائيل نادال العودة إلى العالم رقم 1");
            jsonObject2.put("channel_name", "جوردان ريد");
            jsonObject2.put("channel_icon", "http://img.youtube.com/vi/IsxtT0xtsaE/0.jpg");
            jsonObject2.put("upload_time", "منذ 7 ساعات");
            jsonObject2.put("views", "240 ألف مشاهدة");
            jsonObject2.put("externallinkavail", "yes");
            jsonObject2.put("PlaylistPojo", "no");
            jsonObject2.put("playlistlength", "0");
        }
        // The three objects are put in display order: the first, then jsonObject1, then
        // jsonObject2.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        jsonArray.put(jsonObject1);
        jsonArray.put(jsonObject2);
        JSONObject editor_json = new JSONObject();
        editor_json.put("final_json", jsonArray);

        // The array is written to a string and parsed back, so the loop reads it exactly as it
        // would read a response text.
        JSONObject jsonObj = new JSONObject(editor_json.toString());
        JSONArray sportsArray = jsonObj.getJSONArray("final_json");

        // JSONObject.get throws when a key is missing, so every sample must carry all nine keys.
        for (int i = 0; i < sportsArray.length(); i++) {
            JSONObject c = sportsArray.getJSONObject(i);
            String img_url, video_title, channelIcon, channelName, uploadTime, noofviews, externalLinkAvail, isplaylist, playlistLength;
            img_url = c.get("img_url").toString();
            video_title = c.get("title").toString();
            channelName = c.get("channel_name").toString();
            channelIcon = c.get("channel_icon").toString();
            uploadTime = c.get("upload_time").toString();
            noofviews = c.get("views").toString();
            externalLinkAvail = c.get("externallinkavail").toString();
            isplaylist = c.get("PlaylistPojo").toString();
            playlistLength = c.get("playlistlength").toString();
            System.out.println("Json Values " + img_url + video_title + channelIcon + channelName + uploadTime + noofviews);
            // SportsPicksPojo takes the nine values through its constructor in this order: image,
            // title, channel name, icon, time, views, external-link flag, playlist flag and
            // playlist length.
            SportsPicksPojo sportsPicksPojo = new SportsPicksPojo(img_url, video_title, channelName, channelIcon, uploadTime, noofviews, externalLinkAvail, isplaylist, playlistLength);
            sportsPicksPojoList.add(sportsPicksPojo);
        }
        // The cleared-and-refilled list replaces the adapter's sports items.
        adapter.addSportsList(sportsPicksPojoList);

    }

    /*
       * The trending Json will be loaded to trending list from here
       * */
    public void trendingJson(String values, boolean isMore) throws JSONException {
        // Builds trending items like editorJson, but with a page of four collapsed and eight
        // expanded. Example: nine results give eight expanded; seven results give all seven.
        try {
            trendingPojoList.clear();
            JSONObject jsonObject = new JSONObject(values);
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                int l, c;
                // The cap counts from the first result, so the expanded view repeats the first
                // page and adds the next four.
                if (isMore == true) {
                    if (jsonArray.length() > 8) {
                        l = 4;
                        c = l + 4;
                    } else {
                        c = jsonArray.length();
                    }
                } else {
                    if (jsonArray.length() > 4) {
                        l = 0;
                        c = l + 4;
                    } else {
                        c = jsonArray.length();
                    }
                }
                for (int i = 0; i < c; i++) {
                    String img_url = "", video_id = "", video_url = "", video_desp = "", video_title = "", uploadTime = "", channelName = "", channelID = "", channelIcon = "",
                            noofviews = "", runtime = "", sharevideo_url = "";

                    // The pojo is created before the fields are read, but it is added to the list
                    // only at the end of the sources block.
                    TrendingPojo trendingPojo = new TrendingPojo();
                    JSONObject videojsobj = jsonArray.getJSONObject(i);
                    img_url = videojsobj.getString(v_thumb);
                    video_id = videojsobj.getString(v_videoid);
                    video_url = videojsobj.getString(v_videokey);
                    video_desp = Utils.replaceQuotinstring(videojsobj.getString(v_description));
                    video_title = Utils.replaceQuotinstring(videojsobj.getString(v_title));
                    uploadTime = Utils.getTimeAgo(context,
                            Utils.converttoCurrenttime(videojsobj
                                    .getString(v_created)));
                    noofviews = videojsobj.getString(v_views) + " "
                            + getResources().getString(R.string.string_views);
                    runtime = Utils.convertMins(videojsobj
                            .getString(v_duration));
                    sharevideo_url = videojsobj.getString("video_url");
                    ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                    // A missing sources array throws here and drops the whole trending section.
                    JSONArray mediaArray = videojsobj.getJSONArray(s_sources);
                    if (mediaArray != null) {
                        try {
                            video_url = mediaArray.getJSONObject(0).getString(s_file);
                        } catch (Exception e) {

                        }
                        // Extra sources of the configured video type become five-key maps (label,
                        // width, height, file, type) that the player can pick from.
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


                        // Optional uploader details; here the channel_name value is passed through
                        // replaceQuotinstring.
                        if (videojsobj.has("user")) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover")) {
                                trendingPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            }
                            if (jsuser.has("followers_count")) {
                                trendingPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            }
                            if (jsuser.has("userid")) {
                                trendingPojo.setFollowersuserid(jsuser.getString("userid"));
                            }
                            if (jsuser.has("thumb")) {
                                trendingPojo.setFollowersuserimage(jsuser.getString("thumb"));
                            }
                             if (jsuser.has("full_name")) {
                                trendingPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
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
                            if (jsuser.has(u_userid)) {
                                channelID = jsuser.getString(u_userid);
                            }
                            if (jsuser.has(u_full_name)) {
                                channelName = jsuser.getString(u_full_name);
                                channelName = Utils.replaceQuotinstring(channelName);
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
                        // The same six required keys apply as for editors' picks.
                        trendingPojo.setCat_id(videojsobj.getString("cat_id"));
                        trendingPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                        trendingPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        trendingPojo.setPrivacy(videojsobj.getString("privacy"));
                        trendingPojo.setStatus(videojsobj.getString("status"));
                        trendingPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));

                        // Player URL and video key share the chosen playback address.
                        trendingPojo.setJwplayerUrl(video_url);
                        trendingPojo.setSharevideo_url(sharevideo_url);
                        trendingPojo.setImg_url(img_url);
                        trendingPojo.setTitle(video_title);
                        trendingPojo.setChannelID(channelID);
                        trendingPojo.setFull_name(channelName);
                        trendingPojo.setChannelIcon(channelIcon);
                        trendingPojo.setUpload_time(uploadTime);
                        trendingPojo.setViews(noofviews);
                        trendingPojo.setVideoruntime(runtime);
                        trendingPojo.setVideoID(video_id);
                        trendingPojo.setVideoKey(video_url);
                        trendingPojo.setDescription(video_desp);
                        trendingPojo.setMediaSources(mediaSources);
                        trendingPojoList.add(trendingPojo);
                    }
                }

                // Hands the refilled list to the adapter as the trending section.
                adapter.addPopularList(trendingPojoList);
            }
        } catch (Exception e) {
            // The adapter is not updated on failure; only the spinner is hidden.
            progress_layout.setVisibility(View.GONE);
        }
    }

    /*
       * The recommended Json will be loaded to recommended lists from here
       * */
    public void recommendedJson(String values, boolean isMore)
            throws JSONException {
        // Builds recommended items with caps of three collapsed and six expanded, reading from the
        // first result as the other parsers do.
        try {
            recommendedPojoList.clear();
            JSONObject jsonObject = new JSONObject(values);
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                int l, c;
                // Example: five results give three collapsed and five expanded; eight give three
                // and six.
                if (isMore == true) {
                    if (jsonArray.length() > 6) {
                        l = 3;
                        c = l + 3;
                    } else {
                        c = jsonArray.length();
                    }
                } else {
                    if (jsonArray.length() > 3) {
                        l = 0;
                        c = l + 3;
                    } else {
                        c = jsonArray.length();
                    }
                }
                // Each result must carry thumb, videoid, videokey, description, title, created,
                // views, duration and video_url, or the section is dropped.
                for (int i = 0; i < c; i++) {
                    String img_url = "", video_id = "", video_url = "", video_desp = "", video_title = "", uploadTime = "", channelName = "", channelID = "", channelIcon = "",
                            noofviews = "", runtime = "", sharevideo_url = "";

                    JSONObject videojsobj = jsonArray.getJSONObject(i);
                    img_url = videojsobj.getString(v_thumb);
                    video_id = videojsobj.getString(v_videoid);
                    video_url = videojsobj.getString(v_videokey);
                    video_desp = Utils
                            .replaceQuotinstring(videojsobj
                                    .getString(v_description));
                    video_title = Utils.replaceQuotinstring(videojsobj
                            .getString(v_title));
                    uploadTime = Utils.getTimeAgo(context,
                            Utils.converttoCurrenttime(videojsobj
                                    .getString(v_created)));
                    noofviews = videojsobj.getString(v_views) + " "
                            + getResources().getString(R.string.string_views);
                    runtime = Utils.convertMins(videojsobj
                            .getString(v_duration));
                    sharevideo_url = videojsobj.getString("video_url");
                    ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                    // The same sources rule applies: the first entry gives the playback file, and
                    // later entries are kept when their type matches.
                    JSONArray mediaArray = videojsobj.getJSONArray(s_sources);
                    if (mediaArray != null) {
                        try {
                            video_url = mediaArray.getJSONObject(0).getString(s_file);
                        } catch (Exception e) {

                        }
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


                        // Created only after the sources are read. A result whose sources fail to
                        // parse never builds an item.
                        RecommendedPojo recommendedPojo = new RecommendedPojo();
                        if (videojsobj.has("user")) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover")) {
                                recommendedPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            }
                            if (jsuser.has("followers_count")) {
                                recommendedPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            }
                            if (jsuser.has("userid")) {
                                recommendedPojo.setFollowersuserid(jsuser.getString("userid"));
                            }
                            if (jsuser.has("thumb")) {
                                recommendedPojo.setFollowersuserimage(jsuser.getString("thumb"));
                            }
                             if (jsuser.has("full_name")) {
                                recommendedPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                            }
                            if (jsuser.has("facebook")) {
                                recommendedPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            }
                            if (jsuser.has("google")) {
                                recommendedPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            }
                            if (jsuser.has("twitter")) {
                                recommendedPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                            }
                            if (jsuser.has("bio")) {
                                recommendedPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            }
                            if (jsuser.has("videos_count")) {
                                recommendedPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                            }
                            if (jsuser.has(u_userid)) {
                                channelID = jsuser.getString(u_userid);
                            }
                            if (jsuser.has(u_full_name)) {
                                channelName = jsuser.getString(u_full_name);
                                channelName = Utils.replaceQuotinstring(channelName);
                            }
                            if (jsuser.has(u_thumb)) {
                                channelIcon = jsuser.getString(u_thumb);
                            }
                            if (jsuser.has("channel_name")) {
                                recommendedPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));
                            }
                            if (jsuser.has("channel_name_ar")) {
                                recommendedPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                            }
                            if (jsuser.has("bio_ar")) {
                                recommendedPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));
                            }
                            if (jsuser.has("facebook_ar")) {
                                recommendedPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));
                            }
                            if (jsuser.has("google_ar")) {
                                recommendedPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));
                            }
                            if (jsuser.has("twitter_ar")) {
                                recommendedPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));
                            }
                            if (jsuser.has("thumb_ar")) {
                                recommendedPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));
                            }
                            if (jsuser.has("back_cover_ar")) {
                                recommendedPojo.setFollowersusercoverimageArabic(jsuser.getString("back_cover_ar"));
                            }
                        }
                        // Required metadata; a missing key aborts the whole recommended section.
                        recommendedPojo.setCat_id(videojsobj.getString("cat_id"));
                        recommendedPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                        recommendedPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        recommendedPojo.setPrivacy(videojsobj.getString("privacy"));
                        recommendedPojo.setStatus(videojsobj.getString("status"));
                        recommendedPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));

                        recommendedPojo.setJwplayerUrl(video_url);
                        recommendedPojo.setSharevideo_url(sharevideo_url);
                        recommendedPojo.setImg_url(img_url);
                        recommendedPojo.setTitle(video_title);
                        recommendedPojo.setFull_name(channelName);
                        recommendedPojo.setChannelID(channelID);
                        recommendedPojo.setChannelIcon(channelIcon);
                        recommendedPojo.setUpload_time(uploadTime);
                        recommendedPojo.setViews(noofviews);
                        recommendedPojo.setVideoruntime(runtime);
                        recommendedPojo.setVideoID(video_id);
                        recommendedPojo.setVideoKey(video_url);
                        recommendedPojo.setDescription(video_desp);
                        recommendedPojo.setMediaSources(mediaSources);
                        recommendedPojoList.add(recommendedPojo);
                    }
                }
                // Passes the list to the adapter only when the response status is "true".
                adapter.addRecommendedList(recommendedPojoList);
            }
        } catch (Exception e) {
            progress_layout.setVisibility(View.GONE);
        }
    }

    /*
       * The recently uploaded Json will be loaded to recently uploaded list from here
       * */
    public void recentuploadedJson(String values, boolean isMore) throws JSONException {
        // Builds recently uploaded items with caps of four collapsed and eight expanded.
        try {
            recentlyUploadedPojoList.clear();
            JSONObject jsonObject = new JSONObject(values);
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                int l, c;
                // Example: twelve results show four, then eight after show more; three results
                // show three either way.
                if (isMore == true) {
                    if (jsonArray.length() > 8) {
                        l = 4;
                        c = l + 4;
                    } else {
                        c = jsonArray.length();
                    }
                } else {
                    if (jsonArray.length() > 4) {
                        l = 0;
                        c = l + 4;
                    } else {
                        c = jsonArray.length();
                    }
                }

                // Each item reads the same video keys as the other parsers, so they all expect the
                // same response shape.
                for (int i = 0; i < c; i++) {
                    String img_url = "", video_id = "", video_url = "", video_desp = "", video_title = "", uploadTime = "", channelName = "", channelID = "", channelIcon = "",
                            noofviews = "", runtime = "", sharevideo_url = "";

                    JSONObject videojsobj = jsonArray.getJSONObject(i);
                    img_url = videojsobj.getString(v_thumb);
                    video_id = videojsobj.getString(v_videoid);
                    video_url = videojsobj.getString(v_videokey);
                    video_desp = Utils
                            .replaceQuotinstring(videojsobj
                                    .getString(v_description));
                    video_title = Utils.replaceQuotinstring(videojsobj
                            .getString(v_title));
                    uploadTime = Utils.getTimeAgo(context,
                            Utils.converttoCurrenttime(videojsobj
                                    .getString(v_created)));
                    noofviews = videojsobj.getString(v_views) + " "
                            + getResources().getString(R.string.string_views);
                    runtime = Utils.convertMins(videojsobj
                            .getString(v_duration));
                    sharevideo_url = videojsobj.getString("video_url");
                    ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                    // A missing sources array aborts the section; an unreadable first source keeps
                    // the videokey.
                    JSONArray mediaArray = videojsobj.getJSONArray(s_sources);
                    if (mediaArray != null) {
                        try {
                            video_url = mediaArray.getJSONObject(0).getString(s_file);
                        } catch (Exception e) {

                        }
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


                        // The uploader details below fill both the follower fields and the byline
                        // (channel id, name and icon).
                        RecentlyUploadedPojo recentlyUploadedPojo = new RecentlyUploadedPojo();
                        if (videojsobj.has("user")) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover")) {
                                recentlyUploadedPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            }
                            if (jsuser.has("followers_count")) {
                                recentlyUploadedPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            }
                            if (jsuser.has("userid")) {
                                recentlyUploadedPojo.setFollowersuserid(jsuser.getString("userid"));
                            }
                            if (jsuser.has("thumb")) {
                                recentlyUploadedPojo.setFollowersuserimage(jsuser.getString("thumb"));
                            }
                             if (jsuser.has("full_name")) {
                                recentlyUploadedPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                            }
                            if (jsuser.has("facebook")) {
                                recentlyUploadedPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            }
                            if (jsuser.has("google")) {
                                recentlyUploadedPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            }
                            if (jsuser.has("twitter")) {
                                recentlyUploadedPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                            }
                            if (jsuser.has("bio")) {
                                recentlyUploadedPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            }
                            if (jsuser.has("videos_count")) {
                                recentlyUploadedPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                            }
                            if (jsuser.has(u_userid)) {
                                channelID = jsuser.getString(u_userid);
                            }
                            if (jsuser.has(u_full_name)) {
                                channelName = jsuser.getString(u_full_name);
                                channelName = Utils.replaceQuotinstring(channelName);
                            }
                            if (jsuser.has(u_thumb)) {
                                channelIcon = jsuser.getString(u_thumb);
                            }
                            if (jsuser.has("channel_name")) {
                                recentlyUploadedPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));
                            }
                            if (jsuser.has("channel_name_ar")) {
                                recentlyUploadedPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                            }
                            if (jsuser.has("bio_ar")) {
                                recentlyUploadedPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));
                            }
                            if (jsuser.has("facebook_ar")) {
                                recentlyUploadedPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));
                            }
                            if (jsuser.has("google_ar")) {
                                recentlyUploadedPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));
                            }
                            if (jsuser.has("twitter_ar")) {
                                recentlyUploadedPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));
                            }
                            if (jsuser.has("thumb_ar")) {
                                recentlyUploadedPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));
                            }
                            if (jsuser.has("back_cover_ar")) {
                                recentlyUploadedPojo.setFollowersusercoverimageArabic(jsuser.getString("back_cover_ar"));
                            }
                        }
                        // Required metadata keys; the share URL is set before the player URL here,
                        // which has no effect on the result.
                        recentlyUploadedPojo.setCat_id(videojsobj.getString("cat_id"));
                        recentlyUploadedPojo.setTags(Utils
                                .replaceQuotinstring(videojsobj.getString("tags")));
                        recentlyUploadedPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        recentlyUploadedPojo.setPrivacy(videojsobj.getString("privacy"));
                        recentlyUploadedPojo.setStatus(videojsobj.getString("status"));
                        recentlyUploadedPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));
                        recentlyUploadedPojo.setSharevideo_url(sharevideo_url);
                        recentlyUploadedPojo.setJwplayerUrl(video_url);
                        recentlyUploadedPojo.setImg_url(img_url);
                        recentlyUploadedPojo.setTitle(video_title);
                        recentlyUploadedPojo.setChannelID(channelID);
                        recentlyUploadedPojo.setFull_name(channelName);
                        recentlyUploadedPojo.setChannelIcon(channelIcon);
                        recentlyUploadedPojo.setUpload_time(uploadTime);
                        recentlyUploadedPojo.setViews(noofviews);
                        recentlyUploadedPojo.setVideoruntime(runtime);
                        recentlyUploadedPojo.setVideoID(video_id);
                        recentlyUploadedPojo.setVideoKey(video_url);
                        recentlyUploadedPojo.setDescription(video_desp);
                        recentlyUploadedPojo.setMediaSources(mediaSources);
                        recentlyUploadedPojoList.add(recentlyUploadedPojo);
                    }
                }
                // Hands the refilled list to the adapter as the recently uploaded section.
                adapter.addRecentList(recentlyUploadedPojoList);
            }
        } catch (Exception e) {
            progress_layout.setVisibility(View.GONE);
        }
    }

    /*
       * The featured channel Json will be loaded to featured channel list from here
       * */
    public void featured_channelJson(String values, boolean isMore) throws JSONException {
        // Builds featured channel cards from channel objects rather than videos, with caps of four
        // collapsed and eight expanded.
        try {
            featuredChannelsPojoList.clear();
            JSONObject jsonObject = new JSONObject(values);
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                int l, c;
                // Expanded, more than eight results show eight, and any other count shows every
                // result; both lower branches do the same thing.
                if (isMore == true) {
                    if (jsonArray.length() > 8) {
                        l = 4;
                        c = l + 4;
                    } else if (jsonArray.length() > 4) {
                        // For example, six results expanded show all six.
                        c = jsonArray.length();
                    } else {
                        c = jsonArray.length();
                    }
                } else {
                    if (jsonArray.length() > 4) {
                        l = 0;
                        c = l + 4;
                    } else {
                        c = jsonArray.length();
                    }
                }
                // The channel fields start empty so that the optional channel names stay blank
                // when absent.
                for (int i = 0; i < c; i++) {
                    String title = "", description = "", thumb = "", premium = "", followers = "", channelid = "", channel_name = "", channel_namearabic = "";


                    JSONObject videojsobj = jsonArray.getJSONObject(i);
                    FeaturedChannelsPojo featuredChannelsPojo = new FeaturedChannelsPojo();


                    // userid, full_name, bio, followers_count, premium and thumb are required, and
                    // any one missing drops the whole section.
                    channelid = videojsobj.getString("userid");
                    title = Utils.replaceQuotinstring(videojsobj.getString("full_name"));
                    description = Utils.replaceQuotinstring(videojsobj.getString("bio"));
                    // The follower label here uses the text_followers string, while the video
                    // parsers use video_followers.
                    followers = videojsobj.getString("followers_count") + " " + getResources().getString(R.string.text_followers);
                    premium = videojsobj.getString("premium");
                    thumb = videojsobj.getString("thumb");
                    // Both channel names are optional and filled independently of each other.
                    if (videojsobj.has("channel_name_ar")) {
                        channel_namearabic = Utils.replaceQuotinstring(videojsobj.getString("channel_name_ar"));
                    }if (videojsobj.has("channel_name")) {
                        channel_name = Utils.replaceQuotinstring(videojsobj.getString("channel_name"));
                    }

                    // back_cover, videos_count, twitter, facebook, google and url are also
                    // required.
                    featuredChannelsPojo.setFollowersusercoverimage(videojsobj.getString("back_cover"));

                    featuredChannelsPojo.setFollowersuservideocount(videojsobj.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                    featuredChannelsPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(videojsobj.getString("twitter")));
                    featuredChannelsPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(videojsobj.getString("facebook")));
                    featuredChannelsPojo.setFollowersgooglelink(Utils.replaceQuotinstring(videojsobj.getString("google")));
                    // The channel's "url" field is stored as the share link.
                    featuredChannelsPojo.setSharevideo_url(videojsobj.getString("url"));
                    // is_following defaults to "0" when absent, so a card without it is treated as
                    // not followed.
                    if (videojsobj.has("is_following")) {
                        featuredChannelsPojo.setIs_followed(videojsobj.getString("is_following"));
                    } else {
                        featuredChannelsPojo.setIs_followed("0");
                    }
                    featuredChannelsPojo.setChannelid(channelid);
                    featuredChannelsPojo.setDescription(description);
                    featuredChannelsPojo.setFollowers(followers);
                    featuredChannelsPojo.setPremium(premium);
                    featuredChannelsPojo.setThumb(thumb);
                    featuredChannelsPojo.setTitle(title);
                    featuredChannelsPojo.setChannel_name(channel_name);
                    featuredChannelsPojo.setChannel_namearabic(channel_namearabic);
                    if (videojsobj.has("bio_ar")) {
                        featuredChannelsPojo.setFollowersbioArabic(Utils.replaceQuotinstring(videojsobj.getString("bio_ar")));
                    }
                    if (videojsobj.has("facebook_ar")) {
                        featuredChannelsPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(videojsobj.getString("facebook_ar")));
                    }
                    if (videojsobj.has("google_ar")) {
                        featuredChannelsPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(videojsobj.getString("google_ar")));
                    }
                    if (videojsobj.has("twitter_ar")) {
                        featuredChannelsPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(videojsobj.getString("twitter_ar")));
                    }
                    if (videojsobj.has("thumb_ar")) {
                        featuredChannelsPojo.setFollowersuserimageArabic(videojsobj.getString("thumb_ar"));
                    }
                    if (videojsobj.has("back_cover_ar")) {
                        featuredChannelsPojo.setFollowersusercoverimageArabic(videojsobj.getString("back_cover_ar"));
                    }
                    // Every read channel is added; there is no sources step to skip it.
                    featuredChannelsPojoList.add(featuredChannelsPojo);
                }
                // Hands the cards to the adapter as the featured channels section.
                adapter.addFeaturedList(featuredChannelsPojoList);
            }
        } catch (Exception e) {
            progress_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches every BackgroundTask reply by its flag, matched ignoring case. The section
     * branches cache the raw reply before parsing it, so the next open reads whatever text
     * arrived. A JSONException or NullPointerException hides the spinner, and a flag with no
     * branch is ignored.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        // Reply to the reload started after a follow or unfollow succeeds.
        if (flag.equalsIgnoreCase("Afterfollowunfollow")) {
            try {
                // Blanks the stored "FollowedLatestVideo" response, and the new featured reply
                // then replaces the featured cache.
                Sharedpref.SetPrefString(context, "FollowedLatestVideo", "");
                Sharedpref.SetPrefString(context, AppConstants.response_featured_channel,
                        values);
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        // The featured list is reparsed at the size the user last saw: expanded
                        // after show more, collapsed otherwise.
                        if (flagshowmoreclick) {
                            featured_channelJson(values, true);
                        } else {
                            featured_channelJson(values, false);
                        }
                        // Asks the adapter to redraw everything so the follow buttons pick up the
                        // new is_following values.
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (NullPointerException e) {
                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else if (flag.equalsIgnoreCase(ApiConstants.General_editors_pick)) {
            try {
                // Set before anything else in the try, so even an unreadable reply counts as
                // reported for setrefresh.
                flagEditor = true;
                Sharedpref.SetPrefString(context,
                        AppConstants.response_editors_pick, values);
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    // The value is not kept, but getString throws when "count" is absent, so such
                    // a reply reaches the catch without drawing the section.
                    jsonObject.getString(api_count);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        // The editors' pick and trending branches hide the spinner on their first
                        // non-empty result; the other branches leave it alone.
                        if (progress_layout.getVisibility() == View.VISIBLE) {
                            progress_layout.setVisibility(View.GONE);
                        }
                        // Same threshold as the cached path: more than three editors' picks.
                        adapter.addEditorsPick(jsonArray.length() > 3);
                        editorJson(values, false);
                    }
                }
            } catch (JSONException e) {
                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (NullPointerException e) {
                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else if (flag.equalsIgnoreCase(ApiConstants.General_most_viewed)) {
            try {
                // Most viewed replies fill the trending section.
                flagTrending = true;
                Sharedpref.SetPrefString(context,
                        AppConstants.response_most_viewed, values);
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    jsonObject.getString(api_count);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        if (progress_layout.getVisibility() == View.VISIBLE) {
                            progress_layout.setVisibility(View.GONE);
                        }
                        // More than four results tells the adapter that trending has more to show.
                        adapter.addTrending(jsonArray.length() > 4);
                        trendingJson(values, false);
                    }
                }
            } catch (JSONException e) {
                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (NullPointerException e) {
                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            }

        } else if (flag.equalsIgnoreCase(ApiConstants.General_recommended)) {
            try {
                // Marks recommended as reported and caches the reply before parsing it.
                flagRecommend = true;
                Sharedpref.SetPrefString(context,
                        AppConstants.response_recommended, values);
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    jsonObject.getString(api_count);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        // The adapter is told whether more than four recommendations arrived.
                        adapter.addRecommended(jsonArray.length() > 4);
                        recommendedJson(values, false);
                    }
                }
            } catch (JSONException e) {

                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (NullPointerException e) {

                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            }

        } else if (flag.equalsIgnoreCase(ApiConstants.General_recently_uploaded)) {
            try {
                // Marks recently uploaded as reported and caches the reply before parsing it.
                flagRecnt = true;
                Sharedpref.SetPrefString(context,
                        AppConstants.response_recently_uploaded, values);
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    jsonObject.getString(api_count);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        // More than four results tells the adapter that recently uploaded has more
                        // to show.
                        adapter.addRecentlyUploaded(jsonArray.length() > 4);
                        recentuploadedJson(values, false);
                    }
                }
            } catch (JSONException e) {

                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (NullPointerException e) {

                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            }

        } else if (flag.equalsIgnoreCase(ApiConstants.General_featured_channels)) {
            try {
                // Marks featured channels as reported and caches the reply.
                flagFeature = true;
                Sharedpref.SetPrefString(context,
                        AppConstants.response_featured_channel, values);
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    jsonObject.getString(api_count);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        adapter.addFeaturedChannel(jsonArray.length() > 4);
                        // A fresh featured list is shown collapsed, so the follow reload also
                        // returns to the collapsed size.
                        flagshowmoreclick = false;
                        featured_channelJson(values, false);
                    }
                }
            } catch (JSONException e) {

                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (NullPointerException e) {

                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            }

        } else if (flag.equalsIgnoreCase("watch_later")) {
            // Blanks the preference stored under Mylist_watch_later before the reply is read,
            // whether or not the add succeeded.
            Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
            try {
                JSONObject jsonObject = new JSONObject(values);

                String message = "";
                // A missing message leaves it empty, which leads to the generic error text on
                // failure.
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                // On success a message with an action is shown, tagged "watchLater".
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater((Activity) context,
                            context.getResources().getString(R.string.popmenu_goto_watchlater),
                            context.getResources().getString(R.string.popmenu_added_to_watchlater),
                            "watchLater");
                } else {
                    // A failure shows the server's message, or the generic watch-later error when
                    // the message is empty or the literal text "null".
                    if (message != null) {
                        if (message.equals("") || message.equalsIgnoreCase("null")) {
                            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.watch_later_error));
                        } else {
                            Utils.showSanckyMessage((Activity) context, message);
                        }
                    } else {
                        Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.watch_later_error));
                    }
                }
            } catch (Exception e) {
                // An unparsable reply hides the spinner and shows the generic watch-later error.
                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
                Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.watch_later_error));
            }
        } else if (flag.equalsIgnoreCase("favorites")) {
            // Same handling as watch later, under the Mylist_favorites preference and the
            // favorites strings.
            Sharedpref.SetPrefString(context, "Mylist_favorites", "");
            try {
                JSONObject jsonObject = new JSONObject(values);
                String message = "";
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
                // On success a message with an action is shown, tagged "Favorites".
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    Utils.showMessagewithWatchLater((Activity) context,
                            context.getResources().getString(R.string.popmenu_goto_fav),
                            context.getResources().getString(R.string.popmenu_added_to_fav),
                            "Favorites");
                } else {
                    if (message != null) {
                        if (message.equals("") || message.equalsIgnoreCase("null")) {
                            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.favorites_error));
                        } else {
                            Utils.showSanckyMessage((Activity) context, message);
                        }
                    } else {
                        Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.favorites_error));
                    }
                }
            } catch (Exception e) {
                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
                Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.favorites_error));
            }
        } else if (flag.equalsIgnoreCase("follow_User")) {
            // Reply to the follow or unfollow post sent from OnitemFeaturedClicked.
            try {
                JSONObject jsonObject = new JSONObject(values);
                // On success the featured channels are fetched again with the user's id, so the
                // reply carries the updated is_following values.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    // Tagged "Afterfollowunfollow" so the branch at the top of this method handles
                    // the reply.
                    BackgroundTask featured_channel_bt = new BackgroundTask(context,
                            HomeFragment.this, "Afterfollowunfollow", true);
                    featured_channel_bt.execute(new String[]{ApiConstants.GET,
                            context.getResources().getString(R.string.general_channel_url) + ApiConstants.General_featured_channels + "?user_id=" + user_id,
                            null});
                } else {
                    // On failure the server's message is shown. A reply without "message" throws
                    // and goes to the catch below.
                    Utils.showSanckyMessage((Activity) context, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                progress_layout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On reconnect, the screen is rebuilt as Try again does, unless progress_layout is already
        // shown, which marks a load in progress. Going offline hides the list and shows the error
        // panel.
        if (isConnected) {
            setrefresh(true);
        } else {
            progress_layout.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            ryt_internet_avilable.setVisibility(View.GONE);
            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
        }
    }

    /**
     * Closes the playlist dialog if it is still open, then reacts only to "video_added_playlist".
     * "success", matched ignoring case, shows a message with a link to the playlist, and any other
     * message is shown as it is.
     */
    @Override
    public void onVideoAdded(String type, String msg, final PlaylistPojo playlistpojo) {
        // The null check covers the case where no playlist dialog has been opened in this
        // fragment.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction((Activity) context,
                        context.getResources().getString(R.string.popmenu_goto_playlist),
                        context.getResources().getString(R.string.popmenu_added_to_playlist),
                        playlistpojo);
            } else {
                Utils.showSanckyMessage((Activity) context, msg);
            }
        }

    }

    /**
     * Reply after the dialog created a new playlist with the video. The new playlist's id is
     * passed to the success message, and other messages are shown as they are.
     */
    @Override
    public void onPlayListWithVideo(String type, String msg, String playlistid) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        // Types other than "create_video" close the dialog and do nothing else.
        if (type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo((Activity) context,
                        context.getResources().getString(R.string.popmenu_goto_playlist),
                        context.getResources().getString(R.string.popmenu_added_to_playlist),
                        playlistid);
            } else {
                Utils.showSanckyMessage((Activity) context, msg);
            }
        }
    }

    /**
     * Implemented by the host activity. seeAll casts context to it to pass the most viewed
     * endpoint name for the trending see-all screen.
     */
    public interface OnTrendingSeeAllListener {
        void onTrendingSeeAllPicked(String apiName);
    }
}
