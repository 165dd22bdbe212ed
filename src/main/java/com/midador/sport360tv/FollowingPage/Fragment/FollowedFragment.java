/*
 * Shows the signed-in user's followed content as two swipeable tabs, or a login/sign-up prompt
 * when signed out, or an offline panel when there is no connection. The fragment owns one
 * LatestVideos and one Channelfragment instance, and the pager adapter hands them out by tab
 * position. The selected tab title lives in `name`. It is read from the "title" argument, updated
 * on each page change, and passed to a fresh copy of this fragment whenever a refresh or reconnect
 * rebuilds it. That way the rebuilt page opens on the same tab. A shared Utils.unfollowrefresh
 * flag asks the latest-videos tab to reload once.
 */
package com.midador.sport360tv.FollowingPage.Fragment;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Fragment.Channelfragment;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class FollowedFragment extends Fragment implements CheckInternetConnection.ConnectivityReceiverListener {
    ViewPager viewPager;
    RelativeLayout ryt_nointernet, ryt_internet_avilable;
    TextView lbl_try_again, lbl_no_msg, lbl_error_msg;
    /**
     * Filled in onCreate with the localized "latest videos" and "channels" titles, in that order.
     * The order matters because the adapter maps position 0 to latestVideos and every other
     * position to channelfragment.
     */
    public List<String> TabArray = new ArrayList<>();
    SwipeRefreshLayout swipeContainer;
    /**
     * Created once per fragment instance and returned by the adapter every time. The
     * unfollow-refresh path can therefore call onrefreshfragment on this same object.
     */
    public LatestVideos latestVideos = new LatestVideos();
    public Channelfragment channelfragment = new Channelfragment();
    Context context;
    SessionManager sessionManager;
    /**
     * Title of the currently selected tab, matched against tab text. For example, after the user
     * swipes to Channels, `name` holds that title, a refresh passes it as "title", and the new
     * instance's setupViewPager finds it at index 1.
     */
    String name = "";

    /**
     * Set only in setUpTabStrip and read by the page-change listener, which therefore relies on
     * setUpTabStrip having run first.
     */
    private LinearLayout mTabsLinearLayout;

    public FollowedFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent on a first launch, so `name` stays empty and no tab title matches
        // it.
        if (getArguments() != null) {
            name = getArguments().getString("title");
        }
        // Runs in onCreate, where getContext is available, and before onCreateView, so the adapter
        // always sees both titles.
        setTabArray(TabArray);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_followed, container, false);
        context = getActivity();
        sessionManager = new SessionManager(context);
        ryt_nointernet = rootView.findViewById(R.id.ryt_nointernet);
        ryt_internet_avilable = rootView.findViewById(R.id.ryt_internet_avilable);

        lbl_error_msg = rootView.findViewById(R.id.lbl_error_msg);
        lbl_no_msg = rootView.findViewById(R.id.lbl_no_msg);
        lbl_try_again = rootView.findViewById(R.id.lbl_try_again);
        // Chooses one of three states: online and signed in shows the tabs, online and signed out
        // shows the login/sign-up buttons, and offline shows the no-internet panel.
        if (Utils.checkInternetConnection(getActivity())) {
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);
            if (sessionManager.isLoggedIn()) {
                Utils.postFirebaseScreenName(context, "Followed Page", getClass().getSimpleName());
                Utils.postAppflyersEvents(context, "Followed Page", "Followed Page selected", "followed_page");
                rootView.findViewById(R.id.error_logged_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.logged_in_layout).setVisibility(View.VISIBLE);
                viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
                swipeContainer = rootView.findViewById(R.id.swiperefresh);
                // setrefresh swaps in a new fragment, so the spinner is stopped straight away
                // rather than waiting for any load.
                swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        setrefresh();


                        swipeContainer.setRefreshing(false);
                    }
                });
                swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);

                setupViewPager(viewPager, rootView);

            } else {
                rootView.findViewById(R.id.error_logged_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.logged_in_layout).setVisibility(View.GONE);
                Button action_login = (Button) rootView.findViewById(R.id.action_login);
                Button action_signup = (Button) rootView.findViewById(R.id.action_signup);

                action_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.goLoginIntent(context);

                    }
                });

                action_signup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Utils.goSignupIntent(context);
                    }
                });


            }
        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.offline_msg));
        }

        // Attached in every state, so "try again" always rebuilds the whole fragment through
        // setrefresh.
        lbl_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             setrefresh();
            }
        });

        CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, lbl_error_msg);
        CommonFont.setRajdhanifont(context, CommonFont.LIGHT, lbl_no_msg);
        CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, lbl_try_again);
        return rootView;
    }

    /**
     * Rebuilds the page by replacing the container R.id.editorfragment with a new FollowedFragment
     * that carries the current tab title. Any exception, such as a fragment manager being
     * unavailable, is printed and the page stays as it is.
     */
    private void setrefresh() {
        try {
            // Blanks the two stored strings before the rebuild so the new page does not start from
            // their previous contents.
            Sharedpref.SetPrefString(context, "FollowedLatestVideo", "");
            Sharedpref.SetPrefString(context, AppConstants.response_featured_channel, "");
            FollowedFragment fragment = new FollowedFragment();
            Bundle args = new Bundle();
            args.putString("title", name);
            fragment.setArguments(args);
            FragmentManager ft = getFragmentManager();
            // The commit is asynchronous, so the new instance is created and its onCreate reads
            // "title" only after this method returns.
            ft.beginTransaction().replace(R.id.editorfragment, fragment).attach(fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager(ViewPager viewPager, View rootView) {
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(), TabArray));
        // indexOf gives -1 when `name` is empty or matches no title, as on a first launch.
        viewPager.setCurrentItem(TabArray.indexOf(name));
        final PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);


        // PagerSlidingTabStrip forwards page events to this listener, which restyles the tabs and
        // records the new title in `name`.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes each child of the tab layout is a TextView. The selected tab turns blue
                // and bold, and all others turn black and medium.
                for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
                    TextView textView = (TextView) mTabsLinearLayout.getChildAt(i);
                    if (i == position) {
                        name = textView.getText().toString();
                        textView.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
                        CommonFont.setRajdhanifont(context, CommonFont.BOLD, textView);
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.app_text_black));
                        CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, textView);

                    }


                }

                // The flag is cleared before the refresh so that the request is served once,
                // either here or in onResume, whichever comes first.
                if (position == 0 && Utils.unfollowrefresh) {
                    Utils.unfollowrefresh = false;
                    latestVideos.onrefreshfragment(context);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // For Arabic the tab side padding is removed, and setUpTabStrip also shrinks the text to
        // 15.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            tabStrip.setTabPaddingLeftRight(0);
        }
        // The strip builds its tab views from the adapter titles during this call, so
        // setUpTabStrip must come after it.
        tabStrip.setViewPager(viewPager);
        setUpTabStrip(tabStrip);
    }

    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        List<String> tabArray = new ArrayList<>();

        public SampleFragmentPagerAdapter(FragmentManager fm, List<String> tabArray) {
            super(fm);
            this.tabArray = tabArray;

        }

        @Override
        public int getCount() {
            return tabArray.size();
        }

        /**
         * Any position other than 0 returns channelfragment. With two titles, only 0 and 1 occur.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {

                return latestVideos;

            } else {
                return channelfragment;

            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabArray.get(position);
        }

    }

    /**
     * Appends to the list it is given rather than replacing its contents, so each extra call adds
     * another pair of titles.
     */
    public void setTabArray(List<String> tabArray) {
        tabArray.add(getContext().getResources().getString(R.string.string_latest_videos));
        tabArray.add(getContext().getResources().getString(R.string.string_channels));


    }

    public void setUpTabStrip(PagerSlidingTabStrip tabStrip) {
        // The strip's first child is the LinearLayout holding one view per tab. It is kept for the
        // page-change listener.
        mTabsLinearLayout = (LinearLayout) tabStrip.getChildAt(0);
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            TextView textView = (TextView) mTabsLinearLayout.getChildAt(i);
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                textView.setTextSize(15f);
            }
            // The tab whose text equals `name` (case-insensitive) gets the selected style. If
            // `name` matches nothing, every tab starts unstyled as selected.
            if (textView.getText().toString().equalsIgnoreCase(name)) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.bg_blue));
                CommonFont.setRajdhanifont(context, CommonFont.BOLD, textView);
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.app_text_black));
                CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, textView);

            }

        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Behaves like setrefresh, but without the try/catch. On loss of connection it only shows
        // the offline panel and message, leaving the tab views in place.
        if (isConnected) {
            Sharedpref.SetPrefString(context, "FollowedLatestVideo", "");
            Sharedpref.SetPrefString(context, AppConstants.response_featured_channel, "");
            FollowedFragment fragment = new FollowedFragment();
            Bundle args = new Bundle();
            args.putString("title", name);
            fragment.setArguments(args);
            FragmentManager ft = getFragmentManager();
            ft.beginTransaction().replace(R.id.editorfragment, fragment).attach(fragment).commit();

        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while resumed. A pending unfollow refresh is delivered
        // here if the page-0 selection did not already consume it.
        BaseApplication.getInstance().setConnectivityListener(this);
        if (Utils.unfollowrefresh) {
            Utils.unfollowrefresh = false;
            latestVideos.onrefreshfragment(getActivity());
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Off screen, a rebuild would run on a stopped page, so changes wait for the next resume.
        BaseApplication.getInstance().setConnectivityListener(null);
    }
}
