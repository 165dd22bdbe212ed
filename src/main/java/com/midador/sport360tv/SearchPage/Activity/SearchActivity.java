/*
 * Searches the app's content from a toolbar search field and shows the combined results. Until a
 * query is submitted, and whenever the field is cleared, a recommendations fragment fills the
 * frame. Submitting records the query in stored history and starts three requests one after
 * another, each response handler starting the next. search_text and the saved responses carry
 * state across that chain, and the last response replaces the frame with a results fragment that
 * receives all three. Suggestions picked in the recommendations fragment are submitted through the
 * same query listener.
 */
package com.midador.sport360tv.SearchPage.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.SearchPage.Fragment.SearchListFragment;
import com.midador.sport360tv.SearchPage.Fragment.SearchRecommmendFragments;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnTaskCompleted, SearchRecommmendFragments.OnSearchItemSelectedListener, CheckInternetConnection.ConnectivityReceiverListener {
    Context context = this;
    FrameLayout frameLayout;
    SearchView searchView;
    List<String> searchList;
    String response_search_video = "";
    /**
     * Public and static, so it outlives this instance; it is cleared on create, on each submit and
     * on destroy, so an earlier search's channel results are not carried over.
     */
    public static String response_search_channel = "";
    /**
     * Query of the current submit; every later request in the chain reads it again when it starts.
     */
    String search_text = "";
    boolean isSearch = false;
    ArrayList<FavoritesPojo> favVideoList;
    SessionManager sessionManager;
    String user_id = "";

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        response_search_channel = "";
        sessionManager = new SessionManager(this);
        // Only the channel request sends this id.
        user_id = (String) sessionManager.getUserDetails().get("user_id");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        frameLayout = findViewById(R.id.frame_layout);
        setReccommentedFragment();
        Utils.postFirebaseScreenName(context, "Search Page", getClass().getSimpleName());
        try {
            // Kept oldest first, as stored; a submit appends and writes it back in this order.
            searchList = Sharedpref.readList(context, AppConstants.response_search_suggestions);
            Log.e("arrayList", searchList.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReccommentedFragment() {
        SearchRecommmendFragments searchRecommmendFragments = new SearchRecommmendFragments();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, searchRecommmendFragments);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Expanding at once shows the field open as soon as the menu is built. Collapsing it
        // leaves through the base class back handling and bypasses this class's override.
        searchMenuItem.expandActionView();
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                Log.e("test", "testExpand");
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                SearchActivity.super.onBackPressed();
                return true;
            }
        });
        searchView.setQueryHint(getString(R.string.string_search360));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(querylistener);
        return true;
    }

    SearchView.OnQueryTextListener querylistener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String newText) {
            // An empty submit shows recommendations again, and offline only a message is shown;
            // otherwise the history is updated and the first request starts.
            if (newText.equalsIgnoreCase("")) {
                setReccommentedFragment();
            } else if (Utils.checkInternetConnection(SearchActivity.this)) {
                search_text = newText;
                isSearch = false;
                // The query is left out of history when it is a case-sensitive substring of any
                // stored entry: with "football highlights" stored, submitting "football" adds
                // nothing, while "Football" is appended.
                for (int i = 0; i < searchList.size(); i++) {
                    if (searchList.get(i).trim().contains(search_text)) {
                        isSearch = true;
                    }
                }
                if (!isSearch) {
                    searchList.add(search_text);
                }
                Sharedpref.writeList(context, searchList, AppConstants.response_search_suggestions);
                try {
                    response_search_channel = "";
                    BackgroundTask editor_bt = new BackgroundTask(context, SearchActivity.this, ApiConstants.search_videos_query, true);
                    // The query is URL-encoded as UTF-8, so "top goals" is sent as top+goals; only
                    // page 1 is requested.
                    editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.search_url) + "?filter=videos&page=1&query=" + URLEncoder.encode(newText, "UTF-8"), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utils.showSanckyMessage(SearchActivity.this, getResources().getString(R.string.offline_msg));
            }
            // Focus is cleared on every branch; returning true tells SearchView the submit was
            // handled, so it does not start its own search.
            searchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (newText.equalsIgnoreCase("")) {
                setReccommentedFragment();
            }
            // Returning false leaves other text-change handling to SearchView; only an emptied
            // field has an effect here.
            return false;
        }
    };

    // Searches videos, then channels, then playlists before showing the results
    @Override
    public void onTaskCompleted(String values, String flag) {
        // The flag identifies which request answered. Each stage stores its response and starts
        // the next one, so the results fragment appears only when the playlist response arrives.
        // If a request throws while starting, the exception is printed and the chain stops there.
        if (flag.equalsIgnoreCase(ApiConstants.search_videos_query)) {
            response_search_video = values;
            try {
                BackgroundTask editor_bt = new BackgroundTask(context, SearchActivity.this, ApiConstants.search_channels_query, true);
                // The channel search is the only one that also sends user_id.
                editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.search_url) + "?filter=user&page=1&user_id=" + user_id + "&query=" + URLEncoder.encode(search_text, "UTF-8"), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag.equalsIgnoreCase(ApiConstants.search_channels_query)) {
            response_search_channel = values;
            try {
                BackgroundTask editor_bt = new BackgroundTask(context, SearchActivity.this, "searchplaylist", true);
                editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.search_url) + "?filter=playlist&page=1&query=" + URLEncoder.encode(search_text, "UTF-8"), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag.equalsIgnoreCase("searchplaylist")) {
            // The final stage gives a new results fragment the stored video and channel responses,
            // this playlist response and the query, and that fragment replaces whatever fills the
            // frame.
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.response_search_video, response_search_video);
            bundle.putString(AppConstants.search_name, search_text);
            bundle.putString(AppConstants.response_search_channel, response_search_channel);
            bundle.putString("response_search_playlist", values);
            SearchListFragment notification_listFragment = new SearchListFragment();
            notification_listFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, notification_listFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onSearchItemPicked(String searchStr) {
        // Passing true as submit sends the picked text through onQueryTextSubmit, so it is
        // searched and recorded like typed input.
        searchView.setQuery(searchStr, true);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static channel response so it does not outlive this screen.
        response_search_channel = "";
        super.onDestroy();
    }
}
