/*
 * Shows the notifications screen, picking one of three states at creation: with a connection and a
 * logged-in user, a two-tab pager (all notifications and comments) whose selected label is
 * highlighted; logged out, a login and signup prompt; offline, an error panel. The selected tab's
 * title lives in name, which starts from the "title" argument and follows page changes.
 * Swipe-to-refresh, the try-again label and a regained connection all replace this fragment in the
 * editorfragment container with a new instance carrying that title, so the same tab reopens. Tab
 * titles are filled in onCreate, before onCreateView builds the adapter from the same list.
 */
package com.midador.sport360tv.NotificationPage.Fragment;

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
import com.midador.sport360tv.Interface.NotificationsInterface;
import com.midador.sport360tv.NotificationPage.Pojo.NotificationPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends Fragment implements NotificationsInterface, CheckInternetConnection.ConnectivityReceiverListener {
    /**
     * Tab titles in display order, filled once in onCreate and handed to the pager adapter as is,
     * so title i is page i.
     */
    public List<String> TabArray = new ArrayList<String>();
    Context context;
    TextView lbl_error_msg, lbl_no_msg, lbl_try_again;
    RelativeLayout ryt_nointernet;
    LinearLayout ryt_internet_avilable;
    /**
     * Title of the selected tab; stays "" unless the "title" argument is set, and is passed on by
     * every rebuild to restore the tab.
     */
    String name = "";
    SwipeRefreshLayout swipeContainer;
    SessionManager sessionManager;
    /**
     * Row of tab label views inside the strip; assigned in setUpTabStrip and read by the page
     * change listener.
     */
    private LinearLayout mTabsLinearLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances built by setrefresh or onNetworkConnectionChanged always carry "title"; an
        // instance created without arguments keeps "".
        if (getArguments() != null) {
            name = getArguments().getString("title");
        }
        // Has to run before onCreateView because the adapter shares this list; it reads string
        // resources through getActivity, which is available once the fragment is attached.
        setTabArray(TabArray);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        context = getActivity();

        sessionManager = new SessionManager(getActivity());
        ryt_nointernet = (RelativeLayout) view.findViewById(R.id.ryt_nointernet);
        ryt_internet_avilable = (LinearLayout) view.findViewById(R.id.ryt_internet_avilable);
        lbl_error_msg = (TextView) view.findViewById(R.id.lbl_error_msg);
        lbl_no_msg = (TextView) view.findViewById(R.id.lbl_no_msg);
        lbl_try_again = (TextView) view.findViewById(R.id.lbl_try_again);
        // Exactly one of the connected or offline panels is shown, and inside the connected panel
        // either the tabs or the login prompt.
        if (Utils.checkInternetConnection(getActivity())) {

            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);
            if (sessionManager.isLoggedIn()) {
                Utils.postFirebaseScreenName(context, "Notification Page", getClass().getSimpleName());
                Utils.postAppflyersEvents(context, "Notification Page", "Notification Page selected", "notification_page");

                view.findViewById(R.id.error_logged_layout).setVisibility(View.GONE);
                view.findViewById(R.id.logged_in_layout).setVisibility(View.VISIBLE);
                swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
                swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh swaps in a new fragment, so the spinner is stopped right
                        // away rather than after any loading.
                        setrefresh();
                        swipeContainer.setRefreshing(false);
                    }
                });
                swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);

                final ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
                viewPager.setAdapter(new NotificationsFragment.SampleFragmentPagerAdapter(getChildFragmentManager(), TabArray));
                // indexOf returns -1 when name matches no tab, for example "" on first open;
                // ViewPager treats a negative index as the first page.
                viewPager.setCurrentItem(TabArray.indexOf(name));
                PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
                tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Colors by position: the selected label turns blue and bold and its text
                        // is stored in name, so a later rebuild reopens this tab; every other
                        // label turns gray and medium.
                        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
                            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
                            if (i == position) {
                                name = tv.getText().toString();
                                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_blue));
                                CommonFont.setRajdhanifont(getContext(), CommonFont.BOLD, tv);
                            } else {
                                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_gray_70));
                                CommonFont.setRajdhanifont(getContext(), CommonFont.MEDIUM, tv);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // setViewPager creates the label views from getPageTitle, so setUpTabStrip has to
                // come after it to find them.
                tabsStrip.setViewPager(viewPager);
                setUpTabStrip(tabsStrip);
            } else {
                view.findViewById(R.id.error_logged_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.logged_in_layout).setVisibility(View.GONE);
                Button action_login = (Button) view.findViewById(R.id.action_login);
                Button action_signup = (Button) view.findViewById(R.id.action_signup);
                action_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.goLoginIntent(getActivity());
                    }
                });
                action_signup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.goSignupIntent(getActivity());
                    }
                });
            }
        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.offline_msg));
        }

        // Bound in every branch, so retrying from the offline panel rebuilds the whole fragment
        // and rechecks connection and login.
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

    // Reloads this screen, keeping the currently selected tab
    private void setrefresh() {
        try {
            NotificationsFragment dialogFragment = new NotificationsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", name);
            dialogFragment.setArguments(bundle);
            // Replaces whatever fragment sits in the editorfragment container with the new
            // instance; any exception is printed and the current screen stays.
            getFragmentManager().beginTransaction().replace(R.id.editorfragment, dialogFragment).attach(dialogFragment).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setUpTabStrip(PagerSlidingTabStrip tabstip) {
        // Takes the strip's first child as the row of tabs and casts each child to TextView, so
        // the strip is expected to hold a LinearLayout of text tabs.
        mTabsLinearLayout = (LinearLayout) tabstip.getChildAt(0);
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
            // Matches by label text ignoring case, whereas the page change listener matches by
            // position.
            if (tv.getText().toString().equalsIgnoreCase(name)) {
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_blue));
                CommonFont.setRajdhanifont(getContext(), CommonFont.BOLD, tv);
            } else {
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_gray_70));
                CommonFont.setRajdhanifont(getContext(), CommonFont.MEDIUM, tv);
            }
        }
    }

    public void setTabArray(List<String> array) {

        // Order decides the pages: index 0 becomes the all-notifications page and index 1 the
        // comments page.
        array.add(getActivity().getResources().getString(R.string.string_All));
        array.add(getActivity().getResources().getString(R.string.string_notification_comments));

    }

    @Override
    public void onItemClick(NotificationPojo userModel, String sport) {

    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            if (isConnected) {

                // Same rebuild as setrefresh, so the new instance runs onCreateView again and
                // rechecks login and connectivity.
                NotificationsFragment dialogFragment = new NotificationsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", name);
                dialogFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.editorfragment, dialogFragment).attach(dialogFragment).commit();

            } else {
                // Only swaps panels and shows the offline message; these views exist only after
                // onCreateView, and any exception is caught below.
                ryt_internet_avilable.setVisibility(View.GONE);
                ryt_nointernet.setVisibility(View.VISIBLE);
                Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The initial empty list is replaced by the constructor, which keeps a reference to the
         * fragment's TabArray.
         */
        List<String> tabArray = new ArrayList<String>();

        public SampleFragmentPagerAdapter(FragmentManager fm, List<String> tabArray) {
            super(fm);
            this.tabArray = tabArray;
        }

        @Override
        public int getCount() {
            // Two pages, since setTabArray adds two titles.
            return tabArray.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 0 gets the all-notifications fragment; any other position gets the comments
            // fragment, each created with its tab title.
            if (position == 0) {
                fragment = NotificationAllFragments.newInstance(tabArray.get(position));
            } else {
                fragment = NotificationCommentsFragment.newInstance(tabArray.get(position));
            }
            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the labels the tab strip draws.
            return tabArray.get(position);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this instance with the application so connectivity changes reach
        // onNetworkConnectionChanged.
        BaseApplication.getInstance().setConnectivityListener(this);
    }
}
