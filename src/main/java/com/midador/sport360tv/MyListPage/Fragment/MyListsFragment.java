/*
 * Builds the logged-in user's list screen: count labels for the watch-later and favorites video
 * lists, plus a sortable, paged list of the user's playlists with a dialog to create one and
 * adapter callbacks to open or delete one. Each list is fetched by a BackgroundTask whose flag
 * string comes back to onTaskCompleted, which caches raw JSON in Sharedpref and hands it to
 * fetchvalesfromserver to fill the fields shared with the adapter. onCreateView reuses cached
 * watch-later and favorites JSON and requests only what is not cached, and onResume reloads the
 * first playlist page whenever the user is logged in and online. The full-screen progress overlay
 * closes once all three kinds of reply have been parsed, and scrolling to the bottom requests the
 * next playlist page through a delayed Runnable. A swipe, the try-again label or a regained
 * connection clears the caches and swaps in a new instance unless the overlay is showing.
 */
package com.midador.sport360tv.MyListPage.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.ChannelPage.Pojo.SavedplaylistPojo;
import com.midador.sport360tv.Interface.PlayListInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.MyListPage.Activity.FavoritesActivity;
import com.midador.sport360tv.MyListPage.Activity.MyPlayListActivity;
import com.midador.sport360tv.MyListPage.Adapter.PlaylistAdapter;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to three sources: row taps from PlaylistAdapter, replies from BackgroundTask and
 * connectivity changes registered in onResume. The parsing callbacks write to views that are
 * looked up only in the logged-in branch of onCreateView, so they depend on that branch having
 * run.
 */
public class MyListsFragment extends Fragment implements PlayListInterface, OnTaskCompleted, CheckInternetConnection.ConnectivityReceiverListener {

    SessionManager sessionManager;
    TextView my_favourite, watch_later, my_favourite_sub_text, watch_sub_text, emptyText, playlist_txt, CreateOne_Txt;
    /**
     * Stays empty until onCreateView reads it from the session of a logged-in user; every list
     * request URL and the create-playlist body are built from it.
     */
    String user_id = "";
    Context context;
    SwipeRefreshLayout swipeContainer;
    TextView lbl_error_msg, lbl_no_msg, lbl_try_again;
    RelativeLayout progress_layout, ryt_nointernet, ryt_internet_avilable, rl_favorite, rl_watchlater;
    NestedScrollView scrollView;
    ProgressBar pgrloadmore;
    EditSpinner editSpinner;
    RecyclerView recycleView;
    PlaylistAdapter playlistAdapter;
    /**
     * Holds the playlist chosen for deletion in onShowClick so the playlist_delete reply can
     * remove that same object from both lists; a second delete sent before the first reply arrives
     * replaces it.
     */
    PlaylistPojo playlistpojo = new PlaylistPojo();
    /**
     * Last position picked in the sort spinner, 0 for title order and 1 for date order; it starts
     * at 0 to match the title text that setEditSpinnerValue shows first.
     */
    int tempposition = 0;
    /**
     * Page of the playlist endpoint last requested. getvideoplaylist and a successful create reset
     * it to 1, each load-more scroll adds one before the request runs, and a load-more page that
     * fails to parse takes it back by one.
     */
    int currentpage = 1;
    /**
     * Each flag turns true once a reply of its kind has been handed to fetchvalesfromserver, and
     * nothing in this class sets it back to false. The overlay is hidden only when all three are
     * true, so on a new fragment it stays up until watch-later, favorites and a playlist page have
     * all been handled, from cache or from the server.
     */
    boolean loadingwatchlater = false, loadingfavorites = false, loadingplaylist = false;
    /**
     * Runs the load-more Runnable on the thread that created the fragment; the scroll listener
     * posts it with a 300 ms delay.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            // currentpage is read when the Runnable runs, not when it is posted, so it asks for
            // the page the scroll listener has just advanced to; after one scroll from page 1 the
            // query carries page=2.
            String inputplaylist = "?user_id=" + user_id + "&page=" + currentpage;
            BackgroundTask btplaylists;
            try {
                // The flag LoadMorePlaylist sends the reply to the branch of onTaskCompleted that
                // appends a page instead of replacing the list.
                btplaylists = new BackgroundTask(getActivity(), MyListsFragment.this, "LoadMorePlaylist", false);
                btplaylists.execute("GET", context.getResources().getString(R.string.common_list_api) + "playlists" + inputplaylist, "LoadMorePlaylist");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Backing list of the RecyclerView. The same instance is handed to PlaylistAdapter, so it is
     * cleared, appended to, sorted and reversed in place, each time followed by
     * notifyDataSetChanged, and never reassigned.
     */
    ArrayList<PlaylistPojo> LoadMoreplaylist = new ArrayList<>();
    /**
     * Gate for load-more paging. It is cleared when a page request is posted and set again only by
     * a LoadMorePlaylist response with status "true", a page that fails to parse, or by
     * getvideoplaylist(). A page that comes back with any other status leaves it false, so no
     * further pages are requested until the first page is reloaded.
     */
    boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Parsed watch-later and favorites videos; in this fragment only their sizes are used, as the
     * sub-text under each list heading.
     */
    private List<WatchLaterPojo> watchLaterPojoList = new ArrayList<>();
    private List<FavoritesPojo> FavPojoList = new ArrayList<>();

    public MyListsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mylists, container, false);
        // context is the hosting activity from here on and is used by every later callback for
        // resources and preferences, so those callbacks rely on onCreateView having run first.
        context = getActivity();
        ryt_nointernet = (RelativeLayout) view.findViewById(R.id.ryt_nointernet);
        ryt_internet_avilable = (RelativeLayout) view.findViewById(R.id.ryt_internet_avilable);
        lbl_error_msg = (TextView) view.findViewById(R.id.lbl_error_msg);
        lbl_no_msg = (TextView) view.findViewById(R.id.lbl_no_msg);
        lbl_try_again = (TextView) view.findViewById(R.id.lbl_try_again);
        pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        sessionManager = new SessionManager(getActivity());
        progress_layout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe rebuilds the whole fragment through setrefresh, so the refresh spinner
                // is stopped at once rather than when data arrives.
                setrefresh();
                swipeContainer.setRefreshing(false);
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Only this first check picks between the content layout and the no-internet layout; when
        // it fails, none of the list views are looked up and nothing is requested.
        if (Utils.checkInternetConnection(getActivity())) {
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);
            // Logged-in users get the lists and the screen and event reports sent through Utils;
            // anyone else sees the login and signup buttons instead.
            if (sessionManager.isLoggedIn()) {  //Logged-in
                Utils.postFirebaseScreenName(context, "Mylist Page", getClass().getSimpleName());
                Utils.postAppflyersEvents(context, "Mylist Page", "Mylist Page selected", "mylist_page");
                swipeContainer.setVisibility(View.VISIBLE);
                // user_id comes from the session map and must be set here before any of the list
                // requests below are built.
                user_id = sessionManager.getUserDetails().get("user_id");
                view.findViewById(R.id.error_logged_layout).setVisibility(View.GONE);
                view.findViewById(R.id.logged_in_layout).setVisibility(View.VISIBLE);
                // The overlay is shown before any request and is hidden later by the reply
                // handlers once all three loading flags are true.
                progress_layout.setVisibility(View.VISIBLE);
                my_favourite = (TextView) view.findViewById(R.id.my_favourite);
                watch_later = (TextView) view.findViewById(R.id.watch_later);
                my_favourite_sub_text = (TextView) view.findViewById(R.id.favourite_sub_txt);
                watch_sub_text = (TextView) view.findViewById(R.id.watch_later_sub_txt);
                playlist_txt = (TextView) view.findViewById(R.id.playlist_txt);
                CreateOne_Txt = (TextView) view.findViewById(R.id.CreateOne_Txt);
                editSpinner = (EditSpinner) view.findViewById(R.id.editSpinner);
                rl_watchlater = (RelativeLayout) view.findViewById(R.id.rl_watchlater);
                rl_watchlater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both list headings open FavoritesActivity with type listwithoutvalue;
                        // only the calledView extra differs, watchLater here and Favorites for the
                        // other heading.
                        Intent intent_callwatchLater = new Intent(getActivity(), FavoritesActivity.class);
                        intent_callwatchLater.putExtra("calledView", "watchLater");
                        intent_callwatchLater.putExtra("type", "listwithoutvalue");
                        startActivity(intent_callwatchLater);
                    }
                });

                rl_favorite = (RelativeLayout) view.findViewById(R.id.rl_favorite);
                rl_favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent_callFavorite = new Intent(getActivity(), FavoritesActivity.class);
                        intent_callFavorite.putExtra("calledView", "Favorites");
                        intent_callFavorite.putExtra("type", "listwithoutvalue");
                        startActivity(intent_callFavorite);
                    }
                });
                // editSpinner is looked up and given its first text here; the playlist parser
                // later reads that text to pick the sort order of every page it loads.
                setEditSpinnerValue();
                if (Utils.checkInternetConnection(getActivity())) {
                    // Cached JSON from earlier replies is parsed directly and a list is requested
                    // only when its cache is empty: both cached parses both, only watch-later
                    // cached fetches favorites, only favorites cached fetches watch-later, and
                    // neither cached fetches both with type all.
                    if (!Sharedpref.GetPrefString(context, "Mylist_watch_later").equals("") && !Sharedpref.GetPrefString(context, "Mylist_favorites").equals("")) {
                        fetchvalesfromserver(Sharedpref.GetPrefString(context, "Mylist_watch_later"), "watch_later");
                        fetchvalesfromserver(Sharedpref.GetPrefString(context, "Mylist_favorites"), "favorites");
                    } else if (!Sharedpref.GetPrefString(context, "Mylist_watch_later").equals("")) {
                        getVideoFromserver("favorites");
                        fetchvalesfromserver(Sharedpref.GetPrefString(context, "Mylist_watch_later"), "watch_later");
                    } else if (!Sharedpref.GetPrefString(context, "Mylist_favorites").equals("")) {
                        getVideoFromserver("watch_later");
                        fetchvalesfromserver(Sharedpref.GetPrefString(context, "Mylist_favorites"), "favorites");
                    } else {
                        getVideoFromserver("all");
                    }
                } else {
                    progress_layout.setVisibility(View.GONE);
                    if (!Sharedpref.GetPrefString(context, "Mylist_watch_later").equals("") && !Sharedpref.GetPrefString(context, "Mylist_favorites").equals("")) {
                        fetchvalesfromserver(Sharedpref.GetPrefString(context, "Mylist_watch_later"), "watch_later");
                        fetchvalesfromserver(Sharedpref.GetPrefString(context, "Mylist_favorites"), "favorites");
                    } else if (!Sharedpref.GetPrefString(context, "Mylist_watch_later").equals("")) {
                        getVideoFromserver("favorites");
                        fetchvalesfromserver(Sharedpref.GetPrefString(context, "Mylist_watch_later"), "watch_later");
                    } else if (!Sharedpref.GetPrefString(context, "Mylist_favorites").equals("")) {
                        getVideoFromserver("watch_later");
                        fetchvalesfromserver(Sharedpref.GetPrefString(context, "Mylist_favorites"), "favorites");
                    }
                }
                // The empty text and list are looked up after the cached parse above; a cached
                // parse touches only the count labels, not these views.
                emptyText = (TextView) view.findViewById(R.id.emptyText);
                recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
                // The adapter receives LoadMoreplaylist itself and this fragment as its
                // PlayListInterface, which routes row taps to onShowClick.
                playlistAdapter = new PlaylistAdapter(getActivity(), LoadMoreplaylist, this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                recycleView.setLayoutManager(linearLayoutManager);
                // With nested scrolling turned off, scrolling is handled by the outer
                // NestedScrollView, whose scroll listener below drives paging.
                recycleView.setNestedScrollingEnabled(false);
                recycleView.setAdapter(playlistAdapter);

                CreateOne_Txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new untitled dialog from the create-playlist layout;
                        // its views are local, so nothing typed in an earlier dialog carries over.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
                        dialog.setContentView(R.layout.viewdialog_createplaylist);
                        // Width is a fraction of the screen width truncated to int; a factor of
                        // 0.8 on a 1080-pixel screen gives 864 pixels, while the height wraps the
                        // content.
                        int width = (int) (getResources().getDisplayMetrics().widthPixels * AppConstants.dialog_width);
                        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

                        final EditText ll_editplaylist = (EditText) dialog.findViewById(R.id.ll_editplaylist);
                        TextView tv_save = (TextView) dialog.findViewById(R.id.tv_save);
                        final ToggleButton tb_private = (ToggleButton) dialog.findViewById(R.id.tb_private);
                        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        tv_save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A blank or whitespace-only name, or being offline, shows a
                                // message and leaves the dialog open for another try; only a valid
                                // name while online dismisses it and sends the request.
                                if (ll_editplaylist.getText().toString().trim().equals("")) {
                                    Utils.showSanckyMessage(getActivity(), getActivity().getResources().getString(R.string.enter_playlist_name));
                                } else if (!Utils.checkInternetConnection(getActivity())) {
                                    Utils.showSanckyMessage(getActivity(), getActivity().getResources().getString(R.string.offline_msg));
                                } else {
                                    dialog.dismiss();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("user_id", user_id);
                                        jsonObject.put("playlist_title", ll_editplaylist.getText().toString().trim());
                                        // The toggle sets the privacy value: checked sends
                                        // private, unchecked sends public.
                                        if (tb_private.isChecked()) {
                                            jsonObject.put("privacy", "private");
                                        } else {
                                            jsonObject.put("privacy", "public");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The reply returns with flag create_new_Playlist; on a true
                                    // status onTaskCompleted reloads page 1 with flag
                                    // getplaylistscreate, and that load's checkempty shows the
                                    // created message.
                                    CallServerDetails(jsonObject.toString(), "create_new_Playlist", "POST");
                                }
                            }
                        });
                        dialog.show();
                    }
                });

                // Language code ar gets a fixed heading size of 16; setTextSize with one argument
                // uses scaled pixels.
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                    playlist_txt.setTextSize(16);
                }

                /*Method call for find the screen is at Bottom*/
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // The last child of the NestedScrollView is its content; the null check
                        // skips the test while it has no children.
                        if (v.getChildAt(v.getChildCount() - 1) != null) {
                            // The bottom counts as reached when scrollY is at least the content
                            // height minus the viewport height, and only while scrolling down. For
                            // example, content 2400 px tall in a 1600 px view triggers at scrollY
                            // 800 or more if scrollY grew since the previous event.
                            if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                                // The gate lets only one page request be in flight: it is closed
                                // before the request is posted and reopened by the reply handler.
                                if (loading) {
                                    if (Utils.checkInternetConnection(context)) {
                                        pgrloadmore.setVisibility(View.VISIBLE);
                                        loading = false;
                                        // The page is advanced before the delayed Runnable reads
                                        // it. When offline nothing changes here, so the page and
                                        // gate stay as they were and a later scroll tries again.
                                        currentpage = currentpage + 1;
                                        handler.postDelayed(runnable, 300);
                                    }
                                }
                            }
                        }
                    }
                });
            } else {    //Non-Logged in
                // Signed-out users get only the login and signup actions; no list views are looked
                // up, no requests are made, and onResume also skips the playlist load for them.
                swipeContainer.setVisibility(View.GONE);
                view.findViewById(R.id.error_logged_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.logged_in_layout).setVisibility(View.GONE);
                Button action_login = (Button) view.findViewById(R.id.action_login);
                Button action_signup = (Button) view.findViewById(R.id.action_signup);
                action_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("Onclick");
                        Utils.goLoginIntent(getActivity());
                    }
                });
                action_signup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.goSignupIntent(getActivity());
                    }
                });
            }
        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            Utils.showSanckyMessage(getActivity(),context.getResources().getString(R.string.offline_msg));
        }

        // The try-again label rebuilds the fragment through setrefresh, which does nothing while
        // the progress overlay is visible.
        lbl_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setrefresh();
            }
        });
        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, lbl_error_msg);
        CommonFont.setRajdhanifont(context, CommonFont.LIGHT, lbl_no_msg);
        CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, lbl_try_again);
        return view;
    }

    /**
     * Rebuilds the screen from the server: it empties the three cached JSON strings so the new
     * instance's onCreateView finds no cache and requests every list, then replaces the fragment
     * in the editorfragment container with a new MyListsFragment. Exceptions from the transaction,
     * such as a null fragment manager, are printed and ignored.
     */
    private void setrefresh() {
        try {
            // Skipped while the overlay is shown, so a refresh cannot tear down the fragment
            // during its first load; a null overlay, possible only before onCreateView assigns it,
            // lets the refresh through.
            if (progress_layout == null || !progress_layout.isShown()) {
                Sharedpref.SetPrefString(context, "Mylist_playlists", "");
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                FragmentTransaction ftr = getFragmentManager().beginTransaction();
                ftr.replace(R.id.editorfragment, new MyListsFragment()).attach(new MyListsFragment()).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page 1 of one or both video lists from the user_videos endpoint: watch_later or
     * favorites sends one request, all sends both, and any other value sends nothing. The task
     * flag equals the list name, so each reply reaches the matching branch of onTaskCompleted, and
     * the counts shown are the size of that first page's results.
     */
    private void getVideoFromserver(String type) {
        String inputwatchlater = "?type=watch_later&page=1&user_id=" + user_id;
        String inputfavoites = "?type=favorites&page=1&user_id=" + user_id;
        BackgroundTask btwatchlater, btfavorites;
        if (!type.equals("")) {
            if (type.equalsIgnoreCase("all") || type.equalsIgnoreCase("watch_later")) {
                try {
                    btwatchlater = new BackgroundTask(getActivity(), this, "watch_later", false);
                    btwatchlater.execute("GET", context.getResources().getString(R.string.common_user_url) + "user_videos" + inputwatchlater, "watch_later");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (type.equalsIgnoreCase("all") || type.equalsIgnoreCase("favorites")) {
                try {
                    btfavorites = new BackgroundTask(getActivity(), this, "favorites", false);
                    btfavorites.execute("GET", context.getResources().getString(R.string.common_user_url) + "user_videos" + inputfavoites, "favorites");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on every resume makes this fragment the application's current connectivity
        // listener, so onNetworkConnectionChanged reaches it.
        BaseApplication.getInstance().setConnectivityListener(this);
        // The playlists are reloaded from page 1 on each resume, for example after returning from
        // MyPlayListActivity; sessionManager and context are set in onCreateView, which runs
        // before onResume.
        if (sessionManager.isLoggedIn()) {
            if (Utils.checkInternetConnection(context)) {
                getvideoplaylist();
            }
        }
    }

    /**
     * Starts a fresh first-page playlist load: reopening the gate and resetting currentpage to 1
     * means the next scroll to the bottom asks for page 2. Its flag playlists makes the reply
     * replace LoadMoreplaylist and Utils.playlistArrayList instead of appending to them.
     */
    private void getvideoplaylist() {
        loading = true;
        currentpage = 1;
        String inputplaylist = "?user_id=" + user_id + "&page=" + currentpage;
        BackgroundTask btplaylists;
        try {
            btplaylists = new BackgroundTask(getActivity(), this, "playlists", false);
            btplaylists.execute("GET", context.getResources().getString(R.string.common_list_api) + "playlists" + inputplaylist, "playlists");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the sort spinner with two choices, title order at position 0 and date order at
     * position 1, and shows the title choice first to match tempposition 0.
     */
    public void setEditSpinnerValue() {
        String[] value = {context.getResources().getString(R.string.playlist_dateatoz),
                context.getResources().getString(R.string.playlist_dateadded)};
        editSpinner.setText(context.getResources().getString(R.string.playlist_dateatoz));
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, value);
        editSpinner.setAdapter(adapter);
        editSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Date order sorts by update_date and then reverses; it is skipped when date order
                // is already the current choice, so picking it twice does no extra work.
                if (position == 1) {
                    if (tempposition != position) {
                        tempposition = position;
                        Collections.sort(LoadMoreplaylist, new PlayListCustom("upload_time"));
                        Collections.reverse(LoadMoreplaylist);
                    }
                } else {
                    // Title order is a plain case-insensitive sort, so it is applied on every
                    // pick.
                    tempposition = position;
                    Collections.sort(LoadMoreplaylist, new PlayListCustom("title"));
                }
                // The adapter holds the same list, so a notify after the in-place sort is enough
                // to redraw it.
                playlistAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onShowClick(View v, PlaylistPojo playpojo, String type) {
        if (type.equalsIgnoreCase("list")) {
            Intent myplaylist_Intent = new Intent(getActivity(), MyPlayListActivity.class);
            myplaylist_Intent.putExtra("listtype", "Withvalue");
            myplaylist_Intent.putExtra("myplaylist", playpojo);
            startActivity(myplaylist_Intent);
        } else if (type.equalsIgnoreCase("delete")) {
            // Kept in the field because the asynchronous reply carries only the response text and
            // flag, not the playlist it concerns.
            playlistpojo = playpojo;
            JSONObject jsonObject = new JSONObject();
            try {
                // The body uses the playlist's own user_id and playlistid, not the fragment's
                // user_id field.
                jsonObject.put("user_id", playpojo.user_id);
                jsonObject.put("playlist_id", playpojo.playlistid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CallServerDetails(jsonObject.toString(), "playlist_delete", "POST");
        }
    }

    @Override
    public void onShowClickforSavedPlaylist(View v, SavedplaylistPojo playlistpojo, String type) {

    }

    /**
     * Runs a BackgroundTask for the given flag. playlist_delete and create_new_Playlist post the
     * JSON body to their endpoints with four arguments; playlists and getplaylistscreate treat
     * input as the path and query appended to the list base URL, so playlists?user_id=7&page=1
     * becomes the base URL followed by that text. Any other type creates the task without
     * executing it.
     */
    private void CallServerDetails(String input, String type, String apiType) {
        BackgroundTask btfavorites;
        btfavorites = new BackgroundTask(getActivity(), this, type, true);
        if (type.equalsIgnoreCase("playlist_delete")) {
            btfavorites.execute(apiType, context.getResources().getString(R.string.common_list_api) + "playlists/remove_playlist", input, type);

        } else if (type.equalsIgnoreCase("create_new_Playlist")) {
            btfavorites.execute(apiType, context.getResources().getString(R.string.common_list_api) + "playlists", input, type);
        } else if (type.equalsIgnoreCase("playlists") || type.equalsIgnoreCase("getplaylistscreate")) {
            btfavorites.execute(apiType, context.getResources().getString(R.string.common_list_api) + input, type);
        }
    }

    /**
     * Single entry point for every BackgroundTask reply this fragment starts; the flag picks the
     * branch. Watch-later and favorites replies are cached for reuse by a later onCreateView and
     * first playlist pages are stored under Mylist_playlists, while load-more pages are parsed
     * without being stored.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if (flag.equalsIgnoreCase("watch_later")) {
                Sharedpref.SetPrefString(context, "Mylist_watch_later", values);
                fetchvalesfromserver(values, "watch_later");
            } else if (flag.equalsIgnoreCase("favorites")) {
                Sharedpref.SetPrefString(context, "Mylist_favorites", values);
                fetchvalesfromserver(values, "favorites");
            } else if (flag.equalsIgnoreCase("playlists") || flag.equalsIgnoreCase("getplaylistscreate")) {
                Sharedpref.SetPrefString(context, "Mylist_playlists", values);
                fetchvalesfromserver(values, flag);
            } else if (flag.equalsIgnoreCase("LoadMorePlaylist")) {
                fetchvalesfromserver(values, flag);
            } else if (flag.equalsIgnoreCase("playlist_delete")) {
                Sharedpref.SetPrefString(context, "Mylist_playlists", "");
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    // List.remove matches with equals, so only the object passed by the adapter,
                    // or one equal to it, is removed.
                    LoadMoreplaylist.remove(playlistpojo);
                    Utils.playlistArrayList.remove(playlistpojo);
                }
                checkempty(flag);
            } else if (flag.equalsIgnoreCase("create_new_Playlist")) {
                // A create reply also clears the stored playlist JSON, and a true status starts a
                // first-page reload whose flag getplaylistscreate marks it as following a create.
                Sharedpref.SetPrefString(context, "Mylist_playlists", "");
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    // Resetting the page keeps the next load-more request in step with the
                    // reloaded first page; the loading gate is left as it is.
                    currentpage = 1;
                    CallServerDetails("playlists?user_id=" + user_id + "&page=" + currentpage, "getplaylistscreate", "GET");
                }
            }

            // The overlay check also runs after delete and create replies, which do not pass
            // through fetchvalesfromserver.
            if (loadingplaylist && loadingfavorites && loadingwatchlater) {
                progress_layout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A JSONException here comes from parsing a reply in this method. For the video flags
            // the count label is set from the current list size; for any other flag an empty
            // playlist list switches to the empty text.
            if (flag.equalsIgnoreCase("favorites")) {
                my_favourite_sub_text.setText(FavPojoList.size() + " " + context.getResources().getString(R.string.string_fav_video));
            } else if (flag.equalsIgnoreCase("watch_later")) {
                watch_sub_text.setText(watchLaterPojoList.size() + " " + context.getResources().getString(R.string.string_fav_video));
            }else if(LoadMoreplaylist.isEmpty()) {
                recycleView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            if (loadingplaylist && loadingfavorites && loadingwatchlater) {
                progress_layout.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }
    }

    /**
     * Parses one raw JSON reply by type: watch_later and favorites rebuild their lists from
     * results and set the count text, playlists and getplaylistscreate replace the playlist lists,
     * and LoadMorePlaylist appends a page. An exception stops the parse where it happens, and
     * entries added before it stay in their list.
     */
    private void fetchvalesfromserver(String values, String type) {
        try {
            if (type.equalsIgnoreCase("watch_later")) {
                // The flag is set before parsing, so a reply that fails to parse still counts
                // toward hiding the overlay.
                loadingwatchlater = true;
                JSONObject jsonObject = new JSONObject(values);
                // A status other than true leaves the list as it was and only refreshes the count
                // label below.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // The list is cleared only after results has been read, so a reply without
                    // results leaves the previous entries and skips the label update through the
                    // catch.
                    watchLaterPojoList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String userid = "", username = "", email = "", thumb = "", full_name = "";
                        JSONObject videojsobj = jsonArray.getJSONObject(i);
                        // org.json getString throws when a key is absent, so every key read here
                        // without a has() check must be present in each result, or the rest of the
                        // reply is abandoned in the catch.
                        String video_id = videojsobj.getString("videoid");
                        if (video_id != null) {
                            // Entries whose videoid is empty or the literal text null are skipped
                            // without stopping the loop.
                            if (!video_id.equals("") && !video_id.equalsIgnoreCase("null")) {
                                String video_key = videojsobj.getString("videokey");
                                String video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                                String video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                                String noofviews = videojsobj.getString("views") + " " + context.getResources().getString(R.string.string_views);
                                String runtime = Utils.convertMins(videojsobj.getString("duration"));
                                String createddate = Utils.converttoCurrenttime(videojsobj.getString("created"));
                                String img_url = videojsobj.getString("thumb");
                                // createddate keeps the converted time for sorting, while
                                // uploadTime passes the same converted value through
                                // Utils.getTimeAgo for display.
                                String uploadTime = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videojsobj.getString("created")));
                                videojsobj.getString("channelid");
                                String cat_id = videojsobj.getString("cat_id");
                                String likes_count = videojsobj.getString("likes_count");
                                String sharevideourl = videojsobj.getString("video_url");

                                ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                                // sources is read without a has() check, so a result without it
                                // stops the parse.
                                JSONArray mediaArray = videojsobj.getJSONArray("sources");
                                try {
                                    // The first source's file replaces videokey as the playback
                                    // key; an empty array makes getJSONObject(0) throw, which is
                                    // swallowed so the original videokey is kept.
                                    JSONObject jsonMedia = mediaArray.getJSONObject(0);
                                    video_key = jsonMedia.getString("file");
                                } catch (Exception e) {

                                }
                                // Only sources whose type matches AppConstants.video_type,
                                // compared ignoring case, become media entries, each keeping
                                // label, width, file, duration, height and type as strings.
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
                                // The user object is optional and most of its fields are copied
                                // only when present, but username and email are read
                                // unconditionally once user exists.
                                if (videojsobj.has("user")) {
                                    JSONObject jsuser = videojsobj.getJSONObject("user");

                                    if (jsuser.has("back_cover")) {
                                        watchPojo.followersusercoverimage = jsuser.getString("back_cover");
                                    }
                                    if (jsuser.has("followers_count")) {
                                        watchPojo.followersuserfollowingcount = jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers);
                                    }
                                    if (jsuser.has("userid")) {
                                        watchPojo.followersuserid = jsuser.getString("userid");
                                        // userid, thumb and full_name are also kept in locals
                                        // because they feed channelID, channelIcon and full_name
                                        // below; when user or the key is absent they stay empty
                                        // strings.
                                        userid = jsuser.getString("userid");
                                    }
                                    if (jsuser.has("thumb")) {
                                        watchPojo.followersuserimage = jsuser.getString("thumb");
                                        thumb = videojsobj.getJSONObject("user").getString("thumb");
                                    }
                                    if (jsuser.has("full_name")) {
                                        watchPojo.followersusername = Utils.replaceQuotinstring(jsuser.getString("full_name"));
                                        full_name = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("full_name"));
                                    }
                                    if (jsuser.has("facebook")) {
                                        watchPojo.followersfacebooklinke = Utils.replaceQuotinstring(jsuser.getString("facebook"));
                                    }
                                    if (jsuser.has("google")) {
                                        watchPojo.followersgooglelinke = Utils.replaceQuotinstring(jsuser.getString("google"));
                                    }
                                    if (jsuser.has("twitter")) {
                                        watchPojo.followerstwitterlinke = Utils.replaceQuotinstring(jsuser.getString("twitter"));
                                    }
                                    if (jsuser.has("bio")) {
                                        watchPojo.followersbioe = Utils.replaceQuotinstring(jsuser.getString("bio"));
                                    }
                                    if (jsuser.has("videos_count")) {
                                        watchPojo.followersuservideocount = jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos);
                                    }
                                    if (jsuser.has("channel_name")) {
                                        watchPojo.channelName = Utils.replaceQuotinstring(jsuser.getString("channel_name"));
                                    }
                                    if (jsuser.has("channel_name_ar")) {
                                        watchPojo.channelNameArabic = Utils.replaceQuotinstring(jsuser.getString("channel_name_ar"));
                                    }
                                    if (jsuser.has("bio_ar")) {
                                        watchPojo.followersbioArabic = Utils.replaceQuotinstring(jsuser.getString("bio_ar"));
                                    }
                                    if (jsuser.has("facebook_ar")) {
                                        watchPojo.followersfacebooklinkArabic = Utils.replaceQuotinstring(jsuser.getString("facebook_ar"));
                                    }
                                    if (jsuser.has("google_ar")) {
                                        watchPojo.followersgooglelinkArabic = Utils.replaceQuotinstring(jsuser.getString("google_ar"));
                                    }
                                    if (jsuser.has("twitter_ar")) {
                                        watchPojo.followerstwitterlinkArabic = Utils.replaceQuotinstring(jsuser.getString("twitter_ar"));
                                    }
                                    if (jsuser.has("thumb_ar")) {
                                        watchPojo.followersuserimageArabic = jsuser.getString("thumb_ar");
                                    }
                                    if (jsuser.has("back_cover_ar")) {
                                        watchPojo.followersusercoverimageArabic = jsuser.getString("back_cover_ar");
                                    }

                                    username = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("username"));
                                    email = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("email"));

                                }


                                watchPojo.tag = Utils.replaceQuotinstring(videojsobj.getString("tags"));
                                watchPojo.geo = Utils.replaceQuotinstring(videojsobj.getString("geo"));
                                watchPojo.privacy = videojsobj.getString("privacy");
                                watchPojo.status = videojsobj.getString("status");
                                watchPojo.geo_restriction = Utils.replaceQuotinstring(videojsobj.getString("geo_restriction"));
                                watchPojo.sharevideourl = sharevideourl;
                                watchPojo.img_url = img_url;
                                watchPojo.title = video_title;
                                watchPojo.full_name = full_name;
                                watchPojo.channelID = userid;
                                watchPojo.channelIcon = thumb;
                                watchPojo.upload_time = uploadTime;
                                watchPojo.views = noofviews;
                                watchPojo.videoruntime = runtime;
                                watchPojo.videoid = video_id;
                                // videokey and jwplayerUrl both receive the same resolved key.
                                watchPojo.videokey = video_key;
                                watchPojo.jwplayerUrl = video_key;
                                watchPojo.description = video_desp;
                                watchPojo.Uploadtimesort = createddate;
                                watchPojo.username = username;
                                watchPojo.email = email;
                                watchPojo.likes_count = likes_count;
                                watchPojo.cat_id = cat_id;
                                watchPojo.mediaSources = mediaSources;

                                watchLaterPojoList.add(watchPojo);
                            }
                        }
                    }
                }
                // Counts above 1 use the string_page_videos label and 0 or 1 use string_fav_video;
                // 3 entries give 3 followed by the first, 1 entry gives 1 followed by the second.
                if (watchLaterPojoList.size() > 1) {
                    watch_sub_text.setText(watchLaterPojoList.size() + " " + context.getResources().getString(R.string.string_page_videos));
                } else {
                    watch_sub_text.setText(watchLaterPojoList.size() + " " + context.getResources().getString(R.string.string_fav_video));
                }
            }

            // Same parse as the watch-later branch but filling FavoritesPojo through setters; the
            // branches are separate ifs, and only one type matches per call.
            if (type.equalsIgnoreCase("favorites")) {
                loadingfavorites = true;
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    FavPojoList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String userid = "", username = "", email = "", thumb = "", full_name = "";
                        JSONObject videojsobj = jsonArray.getJSONObject(i);
                        String video_id = videojsobj.getString("videoid");
                        if (video_id != null) {
                            if (!video_id.equals("") && !video_id.equalsIgnoreCase("null")) {
                                String video_key = videojsobj.getString("videokey");
                                String video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                                String video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                                String noofviews = videojsobj.getString("views") + " " + context.getResources().getString(R.string.string_views);
                                String runtime = Utils.convertMins(videojsobj.getString("duration"));
                                String createddate = Utils.converttoCurrenttime(videojsobj.getString("created"));
                                String img_url = videojsobj.getString("thumb");
                                String uploadTime = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videojsobj.getString("created")));
                                videojsobj.getString("channelid");
                                String cat_id = videojsobj.getString("cat_id");
                                String likes_count = videojsobj.getString("likes_count");
                                String sharevideourl = videojsobj.getString("video_url");
                                ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                                JSONArray mediaArray = videojsobj.getJSONArray("sources");
                                try {
                                    JSONObject jsonMedia = mediaArray.getJSONObject(0);
                                    video_key = jsonMedia.getString("file");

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

                                // Favorites put the channel's full_name into both favChannel and
                                // full_name, and the getTimeAgo text into favTimeadded.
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
                                    if (jsuser.has("videos_count")) {
                                        watchPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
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

                                    username = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("username"));
                                    email = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("email"));
                                }

                                watchPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                                watchPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                                watchPojo.setPrivacy(videojsobj.getString("privacy"));
                                watchPojo.setStatus(videojsobj.getString("status"));
                                watchPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));
                                watchPojo.setSharevideo_url(sharevideourl);
                                watchPojo.setFavThumbnail(img_url);
                                watchPojo.setFavTitle(video_title);
                                watchPojo.setFavChannel(full_name);
                                watchPojo.setFull_name(full_name);
                                watchPojo.setChannelID(userid);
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
                                FavPojoList.add(watchPojo);
                            }
                        }
                    }
                }
                // Same count-label rule as watch-later: above 1 uses string_page_videos, otherwise
                // string_fav_video.
                if (FavPojoList.size() > 1) {
                    my_favourite_sub_text.setText(FavPojoList.size() + " " + context.getResources().getString(R.string.string_page_videos));
                } else {
                    my_favourite_sub_text.setText(FavPojoList.size() + " " + context.getResources().getString(R.string.string_fav_video));
                }
            }
            // A first-page reply, from getvideoplaylist or after a create, replaces the lists; a
            // status other than true empties both, so the screen shows the empty text.
            if (type.equalsIgnoreCase("playlists") || type.equalsIgnoreCase("getplaylistscreate")) {
                loadingplaylist = true;
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // Utils.playlistArrayList is a shared list that receives the same objects as
                    // LoadMoreplaylist for the first page only; load-more pages are added to
                    // LoadMoreplaylist alone.
                    Utils.playlistArrayList.clear();
                    LoadMoreplaylist.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject playListobj = jsonArray.getJSONObject(i);
                        String id = (playListobj.getString("id"));
                        // This local user_id shadows the field, so parsing never changes the
                        // logged-in user's id.
                        String user_id = (playListobj.getString("user_id"));
                        String title = Utils.replaceQuotinstring(playListobj.getString("title"));
                        String update_date = Utils.converttoCurrenttime(playListobj.getString("update_date"));
                        String videos_count = (playListobj.getString("videos_count"));
                        String privacy = (playListobj.getString("privacy"));
                        String shareplaylist = (playListobj.getString("url"));
                        String created_date = Utils.getTimeAgo(context, Utils.converttoCurrenttime(playListobj.getString("update_date")));
                        PlaylistPojo playlistPojo = new PlaylistPojo();
                        playlistPojo.shareplaylist = shareplaylist;
                        playlistPojo.playlistid = id;
                        playlistPojo.user_id = user_id;
                        playlistPojo.playlistName = title;
                        // videos_count must parse as an int; a non-numeric value throws
                        // NumberFormatException and ends in the catch. Above 1 uses
                        // string_page_videos, otherwise string_fav_video.
                        if (Integer.parseInt(videos_count) > 1) {
                            playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_page_videos);
                        } else {
                            playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_fav_video);
                        }
                        playlistPojo.update_date = update_date;
                        playlistPojo.privacy = privacy;
                        playlistPojo.createddate = created_date;
                        Utils.playlistArrayList.add(playlistPojo);
                        LoadMoreplaylist.add(playlistPojo);
                    }
                    // The order follows the spinner's current text rather than tempposition: date
                    // order sorts by update_date and reverses, anything else sorts by title.
                    if (editSpinner.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.playlist_dateadded))) {
                        Collections.sort(LoadMoreplaylist, new PlayListCustom("upload_time"));
                        Collections.reverse(LoadMoreplaylist);
                    } else {
                        Collections.sort(LoadMoreplaylist, new PlayListCustom("title"));
                    }
                } else {
                    LoadMoreplaylist.clear();
                    Utils.playlistArrayList.clear();
                }
                // Switches between the list and the empty text and, for getplaylistscreate, shows
                // the created message.
                checkempty(type);
            }
            // A load-more page is appended and then the whole list is re-sorted, so new rows take
            // their place in the chosen order instead of staying at the end.
            if (type.equalsIgnoreCase("LoadMorePlaylist")) {
                loadingplaylist = true;
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject playListobj = jsonArray.getJSONObject(i);
                        String id = (playListobj.getString("id"));
                        String user_id = (playListobj.getString("user_id"));
                        String title = Utils.replaceQuotinstring(playListobj.getString("title"));
                        String update_date = Utils.converttoCurrenttime(playListobj.getString("update_date"));
                        String videos_count = (playListobj.getString("videos_count"));
                        String privacy = (playListobj.getString("privacy"));
                        String shareplaylist = (playListobj.getString("url"));
                        String created_date = Utils.getTimeAgo(context, Utils.converttoCurrenttime(playListobj.getString("update_date")));
                        PlaylistPojo playlistPojo = new PlaylistPojo();
                        playlistPojo.shareplaylist = shareplaylist;
                        playlistPojo.playlistid = id;
                        playlistPojo.user_id = user_id;
                        playlistPojo.playlistName = title;
                        if (Integer.parseInt(videos_count) > 1) {
                            playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_page_videos);
                        } else {
                            playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_fav_video);
                        }
                        playlistPojo.update_date = update_date;
                        playlistPojo.privacy = privacy;
                        playlistPojo.createddate = created_date;
                        LoadMoreplaylist.add(playlistPojo);
                    }
                    if (editSpinner.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.playlist_dateadded))) {
                        Collections.sort(LoadMoreplaylist, new PlayListCustom("upload_time"));
                        Collections.reverse(LoadMoreplaylist);
                    } else {
                        Collections.sort(LoadMoreplaylist, new PlayListCustom("title"));
                    }
                    // Reopening the gate only after a successful page lets the next scroll to the
                    // bottom ask for currentpage plus one.
                    loading = true;
                }
                // Whatever the status, the list and spinner are shown, the empty text and
                // load-more spinner hidden, and the adapter told to redraw.
                recycleView.setVisibility(View.VISIBLE);
                editSpinner.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                pgrloadmore.setVisibility(View.GONE);
                playlistAdapter.notifyDataSetChanged();
            }

            // Offline, the overlay is hidden at once even if some lists have not been parsed;
            // online it waits for all three loading flags.
            if (!Utils.checkInternetConnection(context)) {
                progress_layout.setVisibility(View.GONE);
            } else {
                if (loadingplaylist && loadingfavorites && loadingwatchlater) {
                    progress_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // The catch covers every branch, including JSON errors, missing keys and the int parse
            // of videos_count.
            e.printStackTrace();
            // A failed load-more page hides its spinner and reopens the gate so the page can be
            // requested again.
            if (type.equalsIgnoreCase("LoadMorePlaylist")) {
                pgrloadmore.setVisibility(View.GONE);
                // Stepping currentpage back makes the next scroll ask for the same page again; a
                // failed page 3 leaves currentpage at 2, and the next scroll requests 3.
                currentpage = currentpage - 1;
                loading = true;
            }
            // A failed parse still counts here because its loading flag was set before parsing
            // began.
            if (loadingplaylist && loadingfavorites && loadingwatchlater) {
                progress_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows either the playlist list with its sort spinner or the empty text, based only on
     * whether LoadMoreplaylist is empty; name only decides whether the created message appears.
     */
    private void checkempty(String name) {
        if (LoadMoreplaylist.isEmpty()) {
            recycleView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            editSpinner.setVisibility(View.GONE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            editSpinner.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            playlistAdapter.notifyDataSetChanged();
            if (name.equalsIgnoreCase("getplaylistscreate"))
                Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.playlist_created));
        }
    }

    /**
     * Comparator for the two sort choices: upload_time compares update_date strings with
     * String.compareTo, so the order is that of the text from Utils.converttoCurrenttime, and
     * every other name compares playlistName ignoring case. Callers reverse after the upload_time
     * sort to get the date choice.
     */
    private class PlayListCustom implements Comparator<PlaylistPojo> {
        String name = "";

        public PlayListCustom(String name) {
            this.name = name;
        }

        @Override
        public int compare(PlaylistPojo obj1, PlaylistPojo obj2) {
            if (name.equalsIgnoreCase("upload_time")) {
                return obj1.update_date.compareTo(obj2.update_date);
            } else {
                return obj1.playlistName.compareToIgnoreCase(obj2.playlistName);
            }
        }
    }

    /**
     * Connectivity callback registered in onResume: regaining a connection rebuilds the fragment
     * through setrefresh, which does nothing while the overlay is showing; losing it shows the
     * offline message, hides the overlay and switches to the no-internet layout.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            setrefresh();
        } else {
            // context is the hosting activity set in onCreateView, which is what the cast to
            // Activity relies on.
            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
            progress_layout.setVisibility(View.GONE);
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        data.getStringExtra("Videosize");
    }
}
