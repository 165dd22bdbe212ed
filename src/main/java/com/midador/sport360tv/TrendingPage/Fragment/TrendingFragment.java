/*
 * Shows a tabbed pager of trending categories: a first "all" tab, then one tab per category read
 * from a JSON category list. initvalues() takes that list from the "TrendingCategory" preference
 * when it is non-empty; otherwise it starts a BackgroundTask whose onTaskCompleted callback hands
 * the body to the same parser, fetchvaluesfromserver(). That parser fills TabArray, Tabids and
 * Utils.CategoryNameTabList, then builds the pager. The tab to select is kept in name and
 * position, which are read from the arguments and updated on each page change. Refresh, Try again
 * and connectivity changes, when online, clear the cached list and replace this fragment with a
 * new instance that carries the current tab, so the list is reloaded from the server.
 */
package com.midador.sport360tv.TrendingPage.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.CategoryPage.CategoryNameListTabPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendingFragment extends Fragment implements OnTaskCompleted, CheckInternetConnection.ConnectivityReceiverListener {

    ViewPager viewPager;
    PagerSlidingTabStrip tabsStrip;
    Context context;
    RelativeLayout progress_layout;
    /**
     * Parallel to Tabids: index i in both lists describes the same tab, and index 0 in both holds
     * the trend_all label.
     */
    public List<String> TabArray = new ArrayList<>();
    public List<String> Tabids = new ArrayList<>();
    private LinearLayout mTabsLinearLayout;
    TextView lbl_error_msg, lbl_no_msg, lbl_try_again;
    RelativeLayout ryt_nointernet, ryt_internet_avilable;
    SwipeRefreshLayout swipeContainer;
    /**
     * Tab to select, as a label and index pair. It comes from the "title" and "position"
     * arguments, is changed by onPageSelected, and is passed on when setrefresh rebuilds the
     * fragment.
     */
    String name="";
    int position=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Arguments are optional; without them, name stays "" and position stays 0.
        if (getArguments() != null) {
            name = getArguments().getString("title");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        context = getActivity();
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabsStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        progress_layout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        ryt_nointernet = (RelativeLayout) view.findViewById(R.id.ryt_nointernet);
        ryt_internet_avilable = (RelativeLayout) view.findViewById(R.id.ryt_internet_avilable);
        lbl_error_msg = (TextView) view.findViewById(R.id.lbl_error_msg);
        lbl_no_msg = (TextView) view.findViewById(R.id.lbl_no_msg);
        lbl_try_again = (TextView) view.findViewById(R.id.lbl_try_again);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // The spinner is stopped right after setrefresh starts, because progress_layout is what
        // shows the load.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setrefresh();
                swipeContainer.setRefreshing(false);
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        initvalues();
        return view;
    }

    private void setrefresh() {
        if (Utils.checkInternetConnection(getActivity())) {
            // While a load is showing its progress layout, refresh does nothing, so a second
            // rebuild cannot start on top of a running load.
            if (progress_layout != null && progress_layout.isShown()) {
                return;
            }

            // Emptying the cache makes the new instance's initvalues() find no stored list and ask
            // the server again.
            Sharedpref.SetPrefString(getActivity(), "TrendingCategory", "");
            Sharedpref.SetPrefString(getActivity(), "TrendingCategoryAll", "");

            // The new instance gets the current name and position, so the rebuilt pager reopens on
            // the same tab.
            TrendingFragment trendingFragment = new TrendingFragment();
            Bundle bundle =new Bundle();
            bundle.putString("title", name);
            bundle.putInt("position", position);
            trendingFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.editorfragment, trendingFragment).attach(trendingFragment).commit();
        } else {
            // Offline: the content is swapped for the no-internet panel, and the progress layout
            // is hidden so a later refresh is not blocked.
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.GONE);
            Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.offline_msg));
        }
    }

    private void initvalues() {

        // Runs once per view, from onCreateView, after every view field is bound. It logs the
        // screen, then loads the tabs from cache or server.
        Utils.postFirebaseScreenName(context, "Trending Page", getClass().getSimpleName());
        Utils.postAppflyersEvents(context, "Trending Page", "Trending Page selected", "trending_page");

        if (Utils.checkInternetConnection(getActivity())) {
            // Progress is shown before the load starts, and setrefresh ignores requests until
            // fetchvaluesfromserver hides it again.
            progress_layout.setVisibility(View.VISIBLE);
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);
            if(!Sharedpref.GetPrefString(getActivity(), "TrendingCategory").equals("")) {
                // A cached body is parsed right away on this thread, so the pager is built before
                // onCreateView returns.
                fetchvaluesfromserver(Sharedpref.GetPrefString(getActivity(), "TrendingCategory"));
            }
            else {
                // "category" is the only value checkApiCall acts on.
                checkApiCall("category", "");
            }
        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.GONE);
            Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.offline_msg));
        }

        lbl_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setrefresh();
            }
        });

        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, lbl_error_msg);
        CommonFont.setRajdhanifont(context, CommonFont.LIGHT, lbl_no_msg);
        CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, lbl_try_again);
    }

    private void checkApiCall(String url, String type) {
        try {
            if (url.equalsIgnoreCase("category")) {
                BackgroundTask editor_bt = new BackgroundTask(getActivity(), this, "category", false);
                // GET request to category_url followed by "all". Its body is handled in
                // onTaskCompleted, which only acts on the flag "category".
                editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.category_url) + "all", "category");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpTabStrip(PagerSlidingTabStrip tabsStrip) {
        // The strip's first child is taken to be the row holding one TextView per tab. It is kept
        // in mTabsLinearLayout so onPageSelected can restyle the same views.
        mTabsLinearLayout = ((LinearLayout) tabsStrip.getChildAt(0));
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(params);
            // A tab is highlighted only when its text matches name, ignoring case, and its index
            // equals position. For example, name "Cricket" with position 1 turns tab 1 "cricket"
            // blue and bold, while every other tab is black medium.
            if (tv.getText().toString().equalsIgnoreCase(name) && position == i) {
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_blue));
                CommonFont.setRajdhanifont(getContext(), CommonFont.BOLD, tv);
            } else {
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_text_black));
                CommonFont.setRajdhanifont(getContext(), CommonFont.MEDIUM, tv);
            }
        }
    }

    public void setTabArray(List<String> tabArray) {
        tabArray.add(getResources().getString(R.string.trend_all));
        tabArray.add(getResources().getString(R.string.trend_cricket));
        tabArray.add(getResources().getString(R.string.trend_football));
        tabArray.add(getResources().getString(R.string.trend_tennis));
        tabArray.add(getResources().getString(R.string.trend_healthtips));
        tabArray.add(getResources().getString(R.string.trend_basketball));
    }

    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            // Any exception while handling the result hides the progress layout, so refresh and
            // Try again are not left blocked.
            if (flag.equalsIgnoreCase("category")) {
                fetchvaluesfromserver(values);
            }
        } catch (Exception e) {
            progress_layout.setVisibility(View.GONE);
        }
    }

    private void fetchvaluesfromserver(String values) {
        try {
            JSONObject jsonObject = new JSONObject(values);
            // The body must be an object with a "results" array and a "status" string. "results"
            // is read before status is checked, so a body without it goes to the catch even when
            // status is false.
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                // Only a good response is cached, so a later initvalues() can build the tabs from
                // it without a network call; a failed one is asked for again on the next open.
                Sharedpref.SetPrefString(getActivity(), "TrendingCategory", values);
                // The three lists are cleared before filling, so parsing a second body replaces
                // the tabs instead of appending duplicates.
                Utils.CategoryNameTabList.clear();
                TabArray.clear();
                Tabids.clear();

                // Tab 0 uses its label as its id too. The adapter builds page 0 from the label, so
                // Tabids.get(0) is never passed on as a category id. For example, results [{id
                // "5", name "Cricket"}] gives TabArray [trend_all, "Cricket"] and Tabids
                // [trend_all, "5"].
                TabArray.add(getResources().getString(R.string.trend_all));
                Tabids.add(getResources().getString(R.string.trend_all));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject videojsobj = jsonArray.getJSONObject(i);
                    // Every element needs "id", "name" and "created_at". A missing key throws, and
                    // the catch below ends the load with no tabs built.
                    String id = videojsobj.getString("id");
                    // This local name shadows the field, so the field keeps the tab to select.
                    String name = videojsobj.getString("name");
                    String created_at = videojsobj.getString("created_at");

                    CategoryNameListTabPojo CategoryNamePojo = new CategoryNameListTabPojo();
                    CategoryNamePojo.id = id;
                    CategoryNamePojo.name = name;
                    CategoryNamePojo.created_at =created_at;
                    TabArray.add(name);
                    Tabids.add(id);
                    Utils.CategoryNameTabList.add(CategoryNamePojo);
                }
                progress_layout.setVisibility(View.GONE);
                initListView();
            } else {
                progress_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A body that can't be read ends the load too, so refresh and Try again work again.
            progress_layout.setVisibility(View.GONE);
        }
    }

    private void initListView() {
        // The limit equals the tab count, so every page stays alive once it has been created.
        viewPager.setOffscreenPageLimit(TabArray.size());
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(), TabArray));
        try {
            // The saved tab is selected when the label at position matches name, ignoring case;
            // for example, position 2 with TabArray[2] "Football" and name "football" opens page
            // 2. If position is past the end of the list, get() throws and the pager stays on page
            // 0.
            if(name.equalsIgnoreCase(TabArray.get(position)) ){
                viewPager.setCurrentItem(position);
            }else{
                if(position == TabArray.indexOf(name)){
                    viewPager.setCurrentItem(TabArray.indexOf(name));
                }
            }

        }catch (Exception e){
            e.printStackTrace(); }

        // The id list travels with the strip as its tag, in the same order as the tab labels.
        tabsStrip.setTag(Tabids);
        tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Every tab is restyled, and the chosen index and label are stored in position and
                // name, so a later rebuild returns to this tab.
                for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
                    TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(params);
                    if (i == pos) {
                        position=i;
                        name=tv.getText().toString();
                        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_blue));
                        CommonFont.setRajdhanifont(getContext(), CommonFont.BOLD, tv);
                    } else {
                        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_text_black));
                        CommonFont.setRajdhanifont(getContext(), CommonFont.MEDIUM, tv);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // setViewPager creates the tab views from the adapter's page titles, so setUpTabStrip must
        // run after it for the tab row to have children.
        tabsStrip.setViewPager(viewPager);
        setUpTabStrip(tabsStrip);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Both connection lost and connection regained go through setrefresh: online rebuilds the
        // fragment, offline shows the no-internet panel.
        setrefresh();
    }

    /**
     * Shares the list passed in (TabArray) for titles and count. Page 0 becomes PageFragmentAll,
     * built from its label; every other page becomes PageFragment, built from the Tabids entry at
     * the same index.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        List<String> tabArray = new ArrayList<>();

        public SampleFragmentPagerAdapter(FragmentManager fm, List<String> TabArray) {
            super(fm);
            this.tabArray = TabArray;
        }

        @Override
        public int getCount() {
            return tabArray.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = PageFragmentAll.newInstance(tabArray.get(position));
            } else {
                fragment = PageFragment.newInstance(Tabids.get(position));
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabArray.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity changes reach this fragment only between onResume and onPause.
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Off screen, a rebuild would run on a stopped page, so changes wait for the next resume.
        BaseApplication.getInstance().setConnectivityListener(null);
    }
}
