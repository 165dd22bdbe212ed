/*
 * Shows the channels that the session user follows, loaded from the server page by page, and lets
 * the user open a channel or drop it from the list. initRecycleview reads the user id from the
 * session, binds the adapter to channelPojoArrayList and requests page 1. A scroll listener
 * requests later pages through a delayed runnable. Every request goes through getvideoplaylist to
 * a BackgroundTask that gets this fragment and a flag, and onTaskCompleted routes each response by
 * that flag. The boolean loading lets only one page request be scheduled at a time, and each
 * change to the list is mirrored into the static Utils.FilterListForLatestVideos.
 */
package com.midador.sport360tv.ChannelPage.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solteza.multiviewadapter.util.InfiniteLoadingHelper;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Adapter.ChannelListAdapter;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.Interface.channelInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channelfragment extends Fragment implements channelInterface, OnTaskCompleted {

    public Channelfragment() {
        // Required empty public constructor
    }

    Context context;
    SwipeRefreshLayout swipeContainer;
    /**
     * The same list object is handed to the adapter. It is only changed in place (clear, add,
     * remove) and then followed by notifyDataSetChanged.
     */
    ArrayList<ChannelPojo> channelPojoArrayList = new ArrayList<>();
    ChannelListAdapter adapter;
    RecyclerView recyclerView;
    RelativeLayout progress_layout, rl_nolist;
    SessionManager sessionManager;
    /**
     * Set from the session details in initRecycleview. It is used both in the list query and as
     * follower_id in the follow request body.
     */
    String user_id = "";
    private InfiniteLoadingHelper infiniteLoadingHelper;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True while a next page may be requested. It is set false when a load-more is scheduled and
     * set back to true after a page response is parsed successfully.
     */
    boolean loading = true;
    /**
     * Page number of the last list request. It starts at 1 for the initial load and is incremented
     * just before each load-more is scheduled.
     */
    int currentPagethree = 1;
    private int currentPage;
    ProgressBar pgrloadmore;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channelfragment, container, false);
        // All setup runs here, so it is repeated each time the framework recreates this fragment's
        // view.
        initRecycleview(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void initRecycleview(View view) {
        // The host activity serves as the context and is later cast to Activity for the offline
        // message in onFollowandUnFollow.
        context = getActivity();
        sessionManager = new SessionManager(getActivity());
        // Placeholder until onFollowandUnFollow stores the row that a follow request is about.
        channelPojoremove = new ChannelPojo();
        HashMap<String, String> user = sessionManager.getUserDetails();
        user_id = user.get("user_id");
        pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);
        rl_nolist = (RelativeLayout) view.findViewById(R.id.rl_nolist);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        progress_layout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        final LinearLayoutManager glm = new LinearLayoutManager(context);
        adapter = new ChannelListAdapter(context, channelPojoArrayList, this, user_id);
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
        System.out.println("entered in recycleview");
        // The progress overlay stays visible until onTaskCompleted handles the first list
        // response, or right away below when offline.
        progress_layout.setVisibility(View.VISIBLE);

        Utils.postFirebaseScreenName(context, "Followed Channel Page", this.getClass().getSimpleName());
        Utils.postAppflyersEvents(context, "Followed Channel Page", "Followed Channel Page selected", "followed_channel_page");

        if (Utils.checkInternetConnection(getActivity())) {
            // For example, a user_id of 42 gives the path followers?user_id=42&page=1, which
            // getvideoplaylist appends to the common_list_api string resource.
            getvideoplaylist("Usersfollowme", "followers?user_id=" + user_id + "&page=1");
        } else {
            progress_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            rl_nolist.setVisibility(View.VISIBLE);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger paging.
                if (dy > 0) {

                    if (loading) {

                        pastVisiblesItems = 0;
                        totalItemCount = recyclerView.getLayoutManager().getItemCount();

                        // The manager set above is a LinearLayoutManager, so the staggered branch
                        // applies only if the layout manager is replaced. Passing null lets
                        // findLastVisibleItemPositions allocate one slot per span, and the last
                        // slot is used.
                        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                            int[] lastVisibleItems = null;
                            lastVisibleItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(lastVisibleItems);
                            pastVisiblesItems = lastVisibleItems[lastVisibleItems.length - 1];
                        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        }

                        // Reached the end of the list: load the next page
                        if (pastVisiblesItems + 1 >= totalItemCount) {
                            // For example, with 10 items loaded and last visible position 9, the
                            // check 9 + 1 >= 10 holds. When offline nothing is scheduled and
                            // loading stays true, so a later scroll can try again.
                            if (Utils.checkInternetConnection(context)) {

                                pgrloadmore.setVisibility(View.VISIBLE);
                                // loading is cleared before the delay so that scroll events
                                // arriving in the next 300 ms cannot schedule the same page twice.
                                loading = false;
                                // The counter is bumped before the runnable reads it. After page 1
                                // the runnable requests page=2.
                                currentPagethree = currentPagethree + 1;
                                handler.postDelayed(runnable, 300);
                            }
                        }

                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    /**
     * Chooses the request by flag. The two list flags send a GET with urlvalue appended to the
     * base URL. follow_User sends urlvalue as the body of a POST to the followers endpoint. Any
     * other flag sends nothing, and exceptions are only printed, so no response reaches
     * onTaskCompleted.
     */
    private void getvideoplaylist(String flag, String urlvalue) {
        try {
            if ((flag.equalsIgnoreCase("Usersfollowme")) || (flag.equalsIgnoreCase("Usersfollowmeloadmore"))) {
                BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, flag, false);
                btplaylists.execute("GET", context.getResources().getString(R.string.common_list_api) + urlvalue, flag);


            } else if (flag.equalsIgnoreCase("follow_User")) {
                BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, flag, true);
                btplaylists.execute("POST", context.getResources().getString(R.string.common_list_api) + "followers", urlvalue, flag);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens ChannelActivity with the tapped row as a Serializable extra and "channeltype" set to
     * "withvalue".
     */
    @Override
    public void onItemClick(ChannelPojo channelPojo) {

        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("channeltype", "withvalue");
        intent.putExtra("Channellist", channelPojo);
        context.startActivity(intent);

    }

    /**
     * The row that the pending follow request is about. Only one is remembered, so a second tap
     * before the first response arrives replaces it, and onTaskCompleted removes whichever row is
     * stored when a success comes back.
     */
    ChannelPojo channelPojoremove;

    @Override
    public void onFollowandUnFollow(ChannelPojo channelPojo, String type, int positionadapter) {
        // Builds the body {"flag":"0","user_id":<channel's userid>,"follower_id":<session user>}
        // and sends it under the follow_User flag.
        if (Utils.checkInternetConnection(context)) {

            channelPojoremove = channelPojo;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("flag", "0");
                jsonObject.put("user_id", channelPojo.userid);
                jsonObject.put("follower_id", user_id);
                getvideoplaylist("follow_User", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Offline, no request is made. The message is shown on the host activity, which is why
            // context must be an Activity here.
            Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.offline_msg));
        }
    }


    /**
     * The runnable reads currentPagethree when it runs, so it requests whatever page the counter
     * holds at that moment.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getvideoplaylist("Usersfollowmeloadmore", "followers?user_id=" + user_id + "&page=" + currentPagethree);

        }
    };


    private Handler handler = new Handler();

    @Override
    public void onTaskCompleted(String response, String flag) {

        try {
            // Responses for the list flags go to the else branch. Of the other flags only
            // follow_User is handled, and the rest are ignored.
            if (!flag.equalsIgnoreCase("Usersfollowme") && !flag.equalsIgnoreCase("Usersfollowmeloadmore")) {
                if (flag.equalsIgnoreCase("follow_User")) {
                    JSONObject jsonObject = new JSONObject(response);
                    // On a status of "true" (compared ignoring case) the stored row is removed.
                    // Any other status leaves the list and the UI unchanged.
                    if ((jsonObject.getString("status")).equalsIgnoreCase("true")) {
                        channelPojoArrayList.remove(channelPojoremove);
                        // State outside this fragment is updated here. The shared filter list is
                        // rebuilt from the shortened list, two stored preference strings are
                        // blanked, and Utils.unfollowrefresh is set.
                        Utils.FilterListForLatestVideos.clear();
                        Utils.FilterListForLatestVideos.addAll(channelPojoArrayList);
                        Sharedpref.SetPrefString(context, "FollowedLatestVideo", "");
                        Sharedpref.SetPrefString(context, AppConstants.response_featured_channel, "");
                        Utils.unfollowrefresh = true;
                        // When the last row has been removed, the empty-state view replaces the
                        // list.
                        if (channelPojoArrayList.size() > 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            rl_nolist.setVisibility(View.VISIBLE);
                        }

                    }
                }
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ((jsonObject.getString("status")).equalsIgnoreCase("true")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        // The first page replaces the list and load-more pages append to it. After
                        // page 1 with 10 rows and page 2 with 5 rows, the list holds 15.
                        if (!flag.equalsIgnoreCase("Usersfollowmeloadmore")) {
                            channelPojoArrayList.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jschannel = jsonArray.getJSONObject(i);
                            ChannelPojo channelPojo = new ChannelPojo();
                            // getString throws a JSONException when a key is missing. That aborts
                            // the whole page and lands in the catch below, which shows the empty
                            // state.
                            channelPojo.img_url = jschannel.getString("thumb");
                            // The raw count gets a localized label appended after a space. The
                            // same is done for videos_count.
                            channelPojo.followers_count = jschannel.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers);
                            channelPojo.userid = jschannel.getString("userid");
                            channelPojo.username = Utils.replaceQuotinstring(jschannel.getString("username"));
                            channelPojo.first_name = Utils.replaceQuotinstring(jschannel.getString("first_name"));
                            channelPojo.last_name = Utils.replaceQuotinstring(jschannel.getString("last_name"));
                            channelPojo.email = Utils.replaceQuotinstring(jschannel.getString("email"));
                            channelPojo.ip = jschannel.getString("ip");
                            channelPojo.signup_ip = jschannel.getString("signup_ip");
                            channelPojo.bio = Utils.replaceQuotinstring(jschannel.getString("bio"));
                            channelPojo.followersfacebooklink = Utils.replaceQuotinstring(jschannel.getString("facebook"));
                            channelPojo.followersgooglelink = Utils.replaceQuotinstring(jschannel.getString("google"));
                            channelPojo.followerstwitterlink = Utils.replaceQuotinstring(jschannel.getString("twitter"));
                            channelPojo.back_cover = jschannel.getString("back_cover");
                            // Every row from this endpoint is marked as followed.
                            channelPojo.is_followed = "1";
                            channelPojo.videos_count = jschannel.getString("videos_count") + " " + context.getResources().getString(R.string.follow_channel_videos);
                            channelPojo.channel_name = Utils.replaceQuotinstring(jschannel.getString("channel_name"));
                            channelPojo.channel_name_ar = Utils.replaceQuotinstring(jschannel.getString("channel_name_ar"));

                            // Restores the filter selection. A row is checked when any checked
                            // entry in Utils.FilterChannels has the same channel_name, ignoring
                            // case.
                            if(Utils.FilterChannels.size()>0) {

                                for (ChannelPojo Filterpojo : Utils.FilterChannels) {
                                    if (Filterpojo.ischecked) {

                                        if (channelPojo.channel_name.equalsIgnoreCase(Filterpojo.channel_name)) {
                                            channelPojo.ischecked = true;
                                        }
                                    }
                                }
                            }
                            channelPojoArrayList.add(channelPojo);

                        }
                        // The shared filter list is rebuilt from the updated list so that it
                        // matches the rows shown.
                        Utils.FilterListForLatestVideos.clear();
                        Utils.FilterListForLatestVideos.addAll(channelPojoArrayList);
                        if (channelPojoArrayList.size() > 0) {
                            progress_layout.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            progress_layout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            rl_nolist.setVisibility(View.VISIBLE);
                        }
                        // loading is set back to true only here, after a successful page. The
                        // other branches leave it as it was.
                        loading = true;

                    } else {
                        // A status other than "true" hides the list even on a load-more, including
                        // rows already loaded.
                        progress_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        rl_nolist.setVisibility(View.VISIBLE);
                    }
                    pgrloadmore.setVisibility(View.GONE);


                } catch (Exception e) {
                    // Any parsing failure in a list response hides both progress indicators and
                    // shows the empty state in place of the list.
                    pgrloadmore.setVisibility(View.GONE);
                    progress_layout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    rl_nolist.setVisibility(View.VISIBLE);
                    e.printStackTrace();

                }
            }

        } catch (Exception e) {
            // Catches failures from the follow_User branch, such as an unparsable response or a
            // missing status key, and shows the same empty state.
            pgrloadmore.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            rl_nolist.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }
}
