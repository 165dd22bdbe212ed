/*
 * Lets the user pick which channels filter the latest-videos list. The real selection is the
 * ischecked flag on each entry of the shared static list Utils.FilterListForLatestVideos, which
 * the adapter also receives. CheckedfilterPojoArrayList mirrors the checked entries only so that
 * checkVisibility can show either the Check all or the Uncheck all button. Typing in the search
 * view filters the adapter. On back, the checked entries are copied into Utils.FilterChannels and
 * their user ids are joined into a "&following=" query fragment returned under the extra
 * "filtersearch".
 */
package com.midador.sport360tv.FollowingPage.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.FollowingPage.Adapter.FilterAdapter;
import com.midador.sport360tv.Interface.CheckInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivityBack;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;

public class FilterActivity extends BaseActivityBack implements CheckInterface, CheckInternetConnection.ConnectivityReceiverListener {
    SearchView mSearchView;
    RecyclerView recyclerView;
    FilterAdapter filterAdapter;
    Button uncheckAll, checkAll;
    /**
     * Only its size is read, in checkVisibility; the result sent back on exit is built from the
     * flags, not from this list.
     */
    ArrayList<ChannelPojo> CheckedfilterPojoArrayList = new ArrayList<>();

    /**
     * Each text change is passed to the adapter's filter; returning false lets SearchView keep its
     * default handling.
     */
    SearchView.OnQueryTextListener querylistener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            Log.i("Action Search Query", s);
            filterAdapter.getFilter().filter(s);
            Log.i("mAdapter", "" + s);
            return false;
        }
    };

    private View.OnClickListener uncheckAllClicked = new View.OnClickListener() {
        public void onClick(final View v) {
            // Both the mirror and the shared flags are cleared, so onBackClick then finds nothing
            // checked.
            CheckedfilterPojoArrayList = new ArrayList<>();
            for (int i = 0; i < Utils.FilterListForLatestVideos.size(); i++) {
                Utils.FilterListForLatestVideos.get(i).ischecked = false;
            }
            checkVisibility();
            // The adapter gets the shared list again and redraws, so every checkbox shows the
            // cleared flags.
            filterAdapter.setfilterPojoArrayListforsearch(Utils.FilterListForLatestVideos);
            filterAdapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener checkAllClicked = new View.OnClickListener() {
        public void onClick(final View v) {
            // The mirror is rebuilt from scratch, so pressing Check all with 2 of 5 already
            // checked leaves 5 entries, not 7.
            CheckedfilterPojoArrayList = new ArrayList<>();
            ChannelPojo pojo;
            for (int i = 0; i < Utils.FilterListForLatestVideos.size(); i++) {
                pojo = Utils.FilterListForLatestVideos.get(i);
                pojo.ischecked = true;
                CheckedfilterPojoArrayList.add(pojo);
            }
            checkVisibility();
            filterAdapter.setfilterPojoArrayListforsearch(Utils.FilterListForLatestVideos);
            filterAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume; the callback below does nothing.
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        mSearchView = (SearchView) findViewById(R.id.SearchView);
        uncheckAll = (Button) findViewById(R.id.uncheckAll);
        checkAll = (Button) findViewById(R.id.checkAll);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.isSmoothScrollbarEnabled();
        recyclerView.setLayoutManager(linearLayoutManager);
        Utils.postFirebaseScreenName(FilterActivity.this, "Filter Video Page", FilterActivity.this.getClass().getSimpleName());
        Utils.postAppflyersEvents(FilterActivity.this, "Filter Video Page", "Filter Video Page selected", "filter_video_page");
        setSearchView();
        mSearchView.setOnQueryTextListener(querylistener);
        uncheckAll.setOnClickListener(uncheckAllClicked);
        checkAll.setOnClickListener(checkAllClicked);
        try {
            // The adapter works on the shared list itself, so its checkbox changes set the flags
            // that onBackClick reads. A failure here is only logged.
            filterAdapter = new FilterAdapter(FilterActivity.this, Utils.FilterListForLatestVideos, this);
            recyclerView.setAdapter(filterAdapter);
        } catch (Exception e) {
            Log.i("FilterActivity", "Error occured adapter set=" + e);
        }
        // Seeds the mirror from flags left by an earlier visit, so the bulk button matches what is
        // already checked.
        if (Utils.FilterListForLatestVideos.size() > 0) {
            CheckedfilterPojoArrayList.clear();
            for (int i = 0; i < Utils.FilterListForLatestVideos.size(); i++) {
                ChannelPojo pojo = Utils.FilterListForLatestVideos.get(i);
                if (pojo.ischecked) {
                    CheckedfilterPojoArrayList.add(pojo);
                }
            }
        }
        checkVisibility();
    }

    // set search view
    public void setSearchView() {
        // Keeps the search field expanded and editable instead of collapsed to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(false);
        int searchImgId = R.id.search_mag_icon;
        ImageView v = (ImageView) mSearchView.findViewById(searchImgId);
        // move the search icon to the end of the search bar
        ViewGroup linearLayoutSearchView = (ViewGroup) v.getParent();
        linearLayoutSearchView.removeView(v);
        linearLayoutSearchView.addView(v);

        View v1 = mSearchView.findViewById(R.id.search_plate);
        v1.setBackgroundColor(Color.parseColor("#ffffff"));
        mSearchView.setQueryHint(getString(R.string.string_search_hint));
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.app_gray_50));
        searchAutoComplete.setTextSize(14);
        CommonFont.setRobotofont(this, CommonFont.roboto_Regular, searchAutoComplete);
    }

    /**
     * If any entry is checked, only Uncheck all shows; if none is checked, only Check all shows.
     */
    public void checkVisibility() {
        System.out.println(CheckedfilterPojoArrayList);
        System.out.println(CheckedfilterPojoArrayList.size());
        if (CheckedfilterPojoArrayList.size() > 0) {
            checkAll.setVisibility(View.GONE);
            uncheckAll.setVisibility(View.VISIBLE);
        } else {
            checkAll.setVisibility(View.VISIBLE);
            uncheckAll.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the adapter when a checkbox changes; unchecking removes one matching entry if
     * present.
     */
    @Override
    public void onItemClick(ChannelPojo pojo, boolean ischeck) {

        if (ischeck == true) {
            CheckedfilterPojoArrayList.add(pojo);
        } else {
            if (CheckedfilterPojoArrayList.contains(pojo)) {
                CheckedfilterPojoArrayList.remove(pojo);
            }
        }
        checkVisibility();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    /**
     * The hardware back key takes the same path, so a result is always set before leaving.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    public void onBackClick() {
        // Stays empty when nothing is checked, and the caller then gets "" as the filter.
        String strfollowing = "";
        ArrayList<String> filterid = new ArrayList<>();
        // FilterChannels is rebuilt from the flags on every exit, so it never keeps entries from
        // an earlier selection.
        Utils.FilterChannels.clear();
        if (Utils.FilterListForLatestVideos.size() > 0) {
            for (ChannelPojo Filterpojo : Utils.FilterListForLatestVideos) {
                if (Filterpojo.ischecked) {
                    filterid.add(Filterpojo.userid);
                    Utils.FilterChannels.add(Filterpojo);
                }
            }
            if (filterid.size() > 0) {
                // For ids 12 and 34, toString gives "[12, 34]", and stripping the brackets and
                // spaces yields "&following=12,34".
                strfollowing = "&following=" + filterid.toString().replace("[", "").replace("]", "").replace(" ", "");
            }
        }
        // The result must be set before the activity finishes; setresultvalue also calls finish
        // itself.
        setresultvalue(strfollowing);
        super.onBackClick();
    }

    private void setresultvalue(String strfollowing) {
        Intent intent = new Intent();
        intent.putExtra("filtersearch", strfollowing);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
