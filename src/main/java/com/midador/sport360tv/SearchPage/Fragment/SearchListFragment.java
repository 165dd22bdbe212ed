/*
 * Hosts search results as three tabs, for videos, playlists and channels, in a ViewPager under a
 * PagerSlidingTabStrip. onCreate copies the three JSON responses and the query from the arguments
 * and fills TabArray, whose order sets the tab order. The pager adapter then builds each tab's
 * fragment with its own response and the query. If all three responses are empty strings, only the
 * no-results message is shown. The selected tab's title is drawn in bg_blue with the bold font and
 * the others in app_text_black with the medium font, first by setUpTabStrip and then on each page
 * change.
 */
package com.midador.sport360tv.SearchPage.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SearchListFragment extends Fragment {

    Context context;
    PagerSlidingTabStrip tabsStrip;
    ViewPager viewPager;
    private LinearLayout mTabsLinearLayout;

    LinearLayout lnr_novideos;

    TextView no_videos_text;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the four fields keep their empty-string defaults.
        if (getArguments() != null) {
            response_search_video = getArguments().getString(AppConstants.response_search_video);
            response_search_channel = getArguments().getString(AppConstants.response_search_channel);
            response_search_playlist = getArguments().getString("response_search_playlist");
            search_text = getArguments().getString(AppConstants.search_name);

        }
        // TabArray is filled here, before onCreateView hands it to the pager adapter.
        setTabArray(TabArray);
    }


    String response_search_video ="";
    String response_search_channel ="";
    String search_text ="";
    String response_search_playlist ="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        context = getActivity();
        lnr_novideos=(LinearLayout)view.findViewById(R.id.lnr_novideos);
        no_videos_text = (TextView)view.findViewById(R.id.no_videos_text);


        no_videos_text.setText(getResources().getString(R.string.error_no_results_search));

        tabsStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabsStrip.setTag(TabArray);


        // The child fragment manager makes the tab fragments belong to this fragment, so they are
        // kept and restored along with it.
        viewPager.setAdapter(new SampleFragmentPagerAdapter (getChildFragmentManager(),TabArray));
        tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // mTabsLinearLayout is assigned only in setUpTabStrip, so this restyling depends
                // on that having run. In the no-results case the strip is hidden.
                for(int i = 0 ; i < mTabsLinearLayout.getChildCount()  ; i++){
                    TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
                    if(i == position) {
                        tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.bg_blue));
                        CommonFont.setRajdhanifont(getContext(),CommonFont.BOLD,tv);
                    } else {
                        tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_text_black));
                        CommonFont.setRajdhanifont(getContext(),CommonFont.MEDIUM,tv);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (LocaleHelper.getLanguage(getContext()).equalsIgnoreCase(AppConstants.LANGUAGE_EN)) {
            // In English the strip's left and right tab padding is removed; other languages keep
            // their current padding.
            tabsStrip.setTabPaddingLeftRight(0);
        }

        // setViewPager makes the strip build one tab view per adapter page, and setUpTabStrip
        // reads those views afterwards.
        tabsStrip.setViewPager(viewPager);


        // Example: if the video, playlist and channel responses are all "", the combined
        // no-results message with the query in quotes is shown and the tabs are hidden. One
        // non-empty response is enough to show all three tabs.
        if(response_search_video.equals("") && response_search_playlist.equals("") && response_search_channel.equals("")){
            no_videos_text.setText(context.getResources().getString(R.string.stringtext_no_video_all)+" \""+search_text+"\".");
            lnr_novideos.setVisibility(View.VISIBLE);
            tabsStrip.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

        }else{
            setUpTabStrip(tabsStrip);
        }

        return view;
    }
    /**
     * The strip's first child holds one TextView per tab. The first one is styled as selected to
     * match the pager's starting page 0.
     */
    public void setUpTabStrip(PagerSlidingTabStrip tabs) {

        mTabsLinearLayout = ((LinearLayout) tabs.getChildAt(0));

        for(int i = 0 ; i < mTabsLinearLayout.getChildCount()  ; i++){


            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);

            if(i==0) {
                tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.bg_blue));
                CommonFont.setRajdhanifont(getContext(),CommonFont.BOLD,tv);
            }else{
                tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_text_black));
                CommonFont.setRajdhanifont(getContext(),CommonFont.MEDIUM,tv);
            }
        }
    }
    /**
     * Maps each title to a fragment by comparing it, ignoring case, with the three tab strings,
     * and passes that tab's response and the query as arguments.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

        List<String> tabArray = new ArrayList<String>();

        public SampleFragmentPagerAdapter(FragmentManager fm, List<String> tabs) {
            super(fm);
            tabArray = tabs;
        }

        @Override
        public int getCount() {
            return tabArray.size();
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            // FragmentPagerAdapter calls getItem only when it has no fragment for the position
            // yet; a title that matches none of the three strings returns null.
            if(tabArray.get(position).equalsIgnoreCase(getActivity().getResources().getString(R.string.search_tab_videos))){

                fragment = new SearchVideoFragment();
                Bundle args = new Bundle();

                args.putString(AppConstants.response_search_video,response_search_video);
                args.putString(AppConstants.search_name,search_text);
                fragment.setArguments(args);
            }else if(tabArray.get(position).equalsIgnoreCase(getActivity().getResources().getString(R.string.search_tab_playlist))){

                fragment = new SearchPlaylistFragment();
                Bundle args = new Bundle();
                // The playlist response uses the literal key "response_search_playlist", the same
                // key onCreate reads; the other two tabs use AppConstants keys.
                args.putString("response_search_playlist",response_search_playlist);
                args.putString(AppConstants.search_name,search_text);
                fragment.setArguments(args);
            }else if(tabArray.get(position).equalsIgnoreCase(getActivity().getResources().getString(R.string.search_tab_channels))){

                fragment = new SearchChannelFragment();
                Bundle args = new Bundle();
                // SearchChannelFragment reads these same two keys in onCreateView.
                args.putString(AppConstants.response_search_channel,response_search_channel);
                args.putString(AppConstants.search_name,search_text);
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return tabArray.get(position);
        }

    }


    /**
     * Tab titles in display order; getCount and getPageTitle read this list through the adapter.
     */
    public List<String> TabArray = new ArrayList<String>();
    public void setTabArray(List<String> tabArrays){

        // Appends to the list passed in, so each call adds three more titles. An exception is
        // printed and leaves whatever titles were already added.
        try {

            tabArrays.add(getActivity().getResources().getString(R.string.search_tab_videos));
            tabArrays.add(getActivity().getResources().getString(R.string.search_tab_playlist));
            tabArrays.add(getActivity().getResources().getString(R.string.search_tab_channels));
        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
