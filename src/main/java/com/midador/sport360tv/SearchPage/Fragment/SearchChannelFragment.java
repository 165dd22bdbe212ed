/*
 * Shows channel search results in a vertical list and adds more pages as the user scrolls.
 * onCreateView takes the first-page JSON from the arguments or from
 * SearchActivity.response_search_channel, and initRecycleview hands it to jsonDataChannel, which
 * fills channelPojoArrayList for the ChannelListAdapter. Scrolling to the last row posts runnable,
 * whose "LoadMoreChannel" answer comes back through onTaskCompleted to jsonDataChannel and is
 * appended; loading and currentpage keep these page requests one at a time. Follow taps go through
 * onFollowandUnFollow and getvideoplaylist, and the server's answer updates the tapped row in
 * onTaskCompleted using fields saved at tap time.
 */
package com.midador.sport360tv.SearchPage.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solteza.multiviewadapter.util.InfiniteLoadingHelper;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Adapter.ChannelListAdapter;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.Interface.channelInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.SearchPage.Activity.SearchActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchChannelFragment extends Fragment implements channelInterface,OnTaskCompleted{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ProgressBar pgrloadmore;
    RecyclerView recyclerView;
    LinearLayout lnr_novideos;

    ChannelListAdapter adapter;
    Context context;
    TextView no_videos_text,txt_error;

    /**
     * Neither parameter is stored: the fragment gets an empty argument bundle, so onCreateView
     * finds no response or search text in it and depends on SearchActivity.response_search_channel
     * for results.
     */
    public static SearchChannelFragment newInstance(String param1, String param2) {
        SearchChannelFragment fragment = new SearchChannelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_video, container, false);
        context = getActivity();
        sessionManager = new SessionManager(getActivity());
        // user_id is the logged-in user's id; it goes to the adapter, is sent as follower_id when
        // following, and is added to every page request in runnable.
        user_id = (String)sessionManager.getUserDetails().get("user_id");

        // These keys match what SearchListFragment puts in the bundle for the channels tab: the
        // first-page response and the search text.
        response_search_channel = getArguments().getString(AppConstants.response_search_channel);
        search_text = getArguments().getString(AppConstants.search_name);


        pgrloadmore=(ProgressBar)view.findViewById(R.id.pgrloadmore);
        lnr_novideos=(LinearLayout)view.findViewById(R.id.lnr_novideos);
        recyclerView  = (RecyclerView)view.findViewById(R.id.recycle_view);
        no_videos_text = (TextView)view.findViewById(R.id.no_videos_text);
        txt_error = (TextView)view.findViewById(R.id.txt_error);

        // The empty-state text is the no-channel message, a space, the query in double quotes and
        // a full stop; jsonDataChannel sets the same text again whenever it shows the empty state.
        no_videos_text.setText(getActivity().getResources().getString(R.string.stringtext_no_channel)+
                " \""+search_text+"\".");

        // For Arabic both message views get a line-spacing multiplier of 0.8 with no added
        // spacing, which pulls their lines closer together.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            no_videos_text.setLineSpacing(0.0F, 0.8F);
            txt_error.setLineSpacing(0.0F, 0.8F);
        }


        // The static response in SearchActivity wins over the argument whenever it is non-empty.
        // onTaskCompleted writes every first-page response there, so a recreated fragment shows
        // the latest first page rather than the one it was built with.
        if(!SearchActivity.response_search_channel.equals("")){
            response_search_channel = SearchActivity.response_search_channel;
        }

        // This builds the adapter and parses the first page, so response_search_channel must hold
        // its final value by this point.
        initRecycleview(view);

        // A page-view event is reported through Utils each time the view is created, not only on
        // the first visit.
        Utils.postAppflyersEvents(context, "Search Channel Page",
                "Search Channel Page selected", "search_channel_page");

        return  view;
    }

    /**
     * Attaches the adapter and the paging scroll listener, resets paging, then renders the first
     * page. jsonDataChannel later changes channelPojoArrayList and calls notifyDataSetChanged on
     * this same adapter.
     */
    public void initRecycleview(View view){
        LinearLayoutManager glm = new LinearLayoutManager(context.getApplicationContext());
        adapter = new ChannelListAdapter(context, channelPojoArrayList,this,user_id);

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0){ //check for scroll down
                    // loading gates paging. It turns false when a page is queued and turns true
                    // again when a LoadMoreChannel response brings at least one result or the view
                    // is re-created. A page that returns status "false" or fails to parse leaves it
                    // false, so no further pages are requested until then.
                    if(loading){
                        pastVisiblesItems = 0;
                        // Only the last visible position matters. With a staggered grid, the entry
                        // for the last span is used. The manager set above is a
                        // LinearLayoutManager, so the second branch is the one that runs.
                        totalItemCount = recyclerView.getLayoutManager().getItemCount();

                        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
                            pastVisiblesItems = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
                        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                        }

                        // load the next page once the last item is visible
                        if ((pastVisiblesItems + 1) >= totalItemCount && Utils.checkInternetConnection(context)) {
                            // Example: with 20 rows loaded and position 19 visible, 19 + 1 >= 20
                            // holds, so the next page is queued. loading is cleared before the
                            // post, so scroll events during the 300 ms delay and the request queue
                            // nothing more. Without a connection nothing changes, and a later
                            // scroll tries again.
                            pgrloadmore.setVisibility(View.VISIBLE);
                            loading = false;
                            currentpage = currentpage + 1;
                            handler.postDelayed(runnable, 300);

                        }
                    }
                }
            }

        });

        // A re-created view starts again from the first page.
        currentpage = 1;
        loading = true;

        // "loadchannel" is not LoadMoreChannel, so the list is replaced rather than appended to.
        try {
            jsonDataChannel("loadchannel", response_search_channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A flag of "LoadMoreChannel" appends to the list; any other flag replaces it. A missing
     * "status" counts as success. In that case a missing "results" array throws inside the try and
     * ends in the empty-state view on a first load; a failed LoadMoreChannel page keeps the channels
     * shown.
     */
    public void jsonDataChannel(String flag, String search_response) throws JSONException{

        // The list is cleared before parsing, so a first load that then fails or returns "false"
        // ends with an empty list behind the empty-state view.
        if(!flag.equalsIgnoreCase("LoadMoreChannel")){
            channelPojoArrayList.clear();
        }

        try {
            JSONObject jsonObject = new JSONObject(search_response);
            String status="";
            if(jsonObject.has("status")){
                status=jsonObject.getString("status");
            }
            // On a later page a "false" status only hides the spinner and keeps the rows; for any
            // other flag the list is replaced by the empty-state message.
            if(status.equalsIgnoreCase("false") && flag.equalsIgnoreCase("LoadMoreChannel")) {
                pgrloadmore.setVisibility(View.GONE);
            }else if(status.equalsIgnoreCase("false")) {

                //show no videos
                pgrloadmore.setVisibility(View.GONE);
                no_videos_text.setText(context.getResources().getString(R.string.stringtext_no_channel)+
                        " \""+search_text+"\".");
                recyclerView.setVisibility(View.GONE);
                lnr_novideos.setVisibility(View.VISIBLE);


            } else {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                // With an empty results array, none of the updates below run: views, spinner and
                // loading stay as they were.
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject videojsobj = jsonArray.getJSONObject(i);
                        // Each field is copied only when its key is present, so absent keys leave
                        // the ChannelPojo defaults in place.
                        ChannelPojo channelPojo = new ChannelPojo();

                        if (videojsobj.has("userid")) {
                            channelPojo.userid = videojsobj.getString("userid");
                        }

                        // Utils.replaceQuotinstring is applied to names, email, bios and social
                        // links, but not to image URLs, ids, counts or the follow state.
                        if (videojsobj.has("username")) {
                            channelPojo.username =
                                    Utils.replaceQuotinstring(videojsobj.getString("username"));
                        }

                        if (videojsobj.has("first_name")) {
                            channelPojo.first_name =
                                    Utils.replaceQuotinstring(videojsobj.getString("first_name"));
                        }

                        if (videojsobj.has("last_name")) {
                            channelPojo.last_name =
                                    Utils.replaceQuotinstring(videojsobj.getString("last_name"));
                        }

                        if (videojsobj.has("email")) {
                            channelPojo.email =
                                    Utils.replaceQuotinstring(videojsobj.getString("email"));
                        }

                        if (videojsobj.has("thumb")) {
                            channelPojo.img_url = videojsobj.getString("thumb");

                        }

                        if (videojsobj.has("followers_count")) {
                            // Counts are stored as display text: the number, a space, then the
                            // text_followers string, so "12" becomes "12 " plus that label.
                            // videos_count below does the same with search_tab_videos.
                            channelPojo.followers_count =
                                    videojsobj.getString("followers_count")+" "+
                                            context.getResources().getString(R.string.text_followers);
                        }

                        if (videojsobj.has("facebook")) {
                            channelPojo.followersfacebooklink =
                                    Utils.replaceQuotinstring(
                                            videojsobj.getString("facebook"));
                        }

                        if (videojsobj.has("google")) {
                            channelPojo.followersgooglelink =
                                    Utils.replaceQuotinstring(
                                            videojsobj.getString("google"));
                        }

                        if (videojsobj.has("twitter")) {
                            channelPojo.followerstwitterlink =
                                    Utils.replaceQuotinstring(
                                            videojsobj.getString("twitter"));
                        }

                        if (videojsobj.has("back_cover")) {
                            channelPojo.back_cover = videojsobj.getString("back_cover");
                        }

                        if (videojsobj.has("videos_count")) {
                            channelPojo.videos_count =
                                    videojsobj.getString("videos_count")+
                                            " "+context.getResources().getString(R.string.search_tab_videos);
                        }
                        // channel_id is filled from the same "userid" key as userid, so the two
                        // always match for a parsed row.
                        if (videojsobj.has("userid")) {
                            channelPojo.channel_id = videojsobj.getString("userid");
                        }
                        if (videojsobj.has("is_following")) {
                            // The server's string is kept as is; onTaskCompleted later overwrites
                            // it with "0" or "1" after a follow change.
                            channelPojo.is_followed = videojsobj.getString("is_following");
                        }

                        if (videojsobj.has("channel_name")) {
                            channelPojo.channel_name =
                                    Utils.replaceQuotinstring(videojsobj.getString("channel_name"));
                        }

                        if (videojsobj.has("channel_name_ar")) {
                            channelPojo.channel_name_ar =
                                    Utils.replaceQuotinstring(videojsobj.getString("channel_name_ar"));
                        }

                        if (videojsobj.has("thumb_ar")) {
                            channelPojo.img_url_arabic =
                                    videojsobj.getString("thumb_ar");
                        }

                        if (videojsobj.has("bio_ar")) {
                            channelPojo.followersbioArabic =
                                    Utils.replaceQuotinstring(
                                            videojsobj.getString("bio_ar"));
                        }

                        if (videojsobj.has("facebook_ar")) {
                            channelPojo.followersfacebooklinkArabic =
                                    Utils.replaceQuotinstring(
                                            videojsobj.getString("facebook_ar"));
                        }

                        if (videojsobj.has("google_ar")) {
                            channelPojo.followersgooglelinkArabic =
                                    Utils.replaceQuotinstring(
                                            videojsobj.getString("google_ar"));
                        }

                        if (videojsobj.has("twitter_ar")) {
                            channelPojo.followerstwitterlinkArabic =
                                    Utils.replaceQuotinstring(
                                            videojsobj.getString("twitter_ar"));
                        }

                        if (videojsobj.has("back_cover_ar")) {
                            channelPojo.followersusercoverimageArabic =
                                    videojsobj.getString("back_cover_ar");
                        }

                        // Rows are added in response order, after any rows already present when
                        // the flag is LoadMoreChannel.
                        channelPojoArrayList.add(channelPojo);
                    }
                    // Only a later page reopens paging here; the first page relies on
                    // initRecycleview having set loading to true.
                    if(flag.equalsIgnoreCase("LoadMoreChannel")){
                        loading = true;
                    }
                    pgrloadmore.setVisibility(View.GONE);

                    if (channelPojoArrayList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        lnr_novideos.setVisibility(View.GONE);
                        // The full list is redrawn both for a replaced first page and for appended
                        // pages.
                        adapter.notifyDataSetChanged();
                    } else {

                        //show no videos
                        no_videos_text.setText(context.getResources().getString(R.string.stringtext_no_channel) +
                                " \"" + search_text + "\".");
                        recyclerView.setVisibility(View.GONE);
                        lnr_novideos.setVisibility(View.VISIBLE);
                    }
                }
            }

        }catch (Exception e){
            // On a parse failure the spinner is hidden and loading is left as it is. A later page
            // keeps and redraws the rows already shown; any other flag shows the empty state.
            pgrloadmore.setVisibility(View.GONE);
            if(flag.equalsIgnoreCase("LoadMoreChannel")) {
                adapter.notifyDataSetChanged();
            } else {
                no_videos_text.setText(context.getResources().getString(R.string.stringtext_no_channel) + " \"" + search_text + "\".");
                recyclerView.setVisibility(View.GONE);
                lnr_novideos.setVisibility(View.VISIBLE);
            }
        }

    }

    String response_search_channel="";
    SessionManager sessionManager;
    String api_count = "count";
    String api_results = "results";
    String api_channels = "channels";

    String c_channelid = "channelid";
    String c_title = "title";
    String c_description = "description";
    String c_thumb = "thumb";
    String c_premium = "premium";
    String c_followers = "followers";
    String search_text="";
    String user_id="";
    ArrayList<ChannelPojo> channelPojoArrayList = new ArrayList<ChannelPojo>();

    @Override
    public void onItemClick(ChannelPojo channelPojo) {
        //open channel screen
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("channeltype", "withvalue");
        // ChannelActivity receives the tapped row's whole ChannelPojo rather than an id, with
        // channeltype "withvalue".
        intent.putExtra("Channellist", channelPojo);
        context.startActivity(intent);
    }

    /**
     * These fields hold the pojo, action text and row position from the latest follow tap, and
     * onTaskCompleted applies the server's answer to them. Only one tap is tracked, so a second
     * tap before the first answer overwrites them.
     */
    ChannelPojo followunfollowpojo = new ChannelPojo();
    int currentpage=1;
    String followunfollowtext="";
    int followunfollow=-1;

    @Override
    public void onFollowandUnFollow(ChannelPojo channelPojo, String output, int position) {

        // Logged-out users are sent to the login screen and no request is made.
        if(sessionManager.isLoggedIn()) {
            followunfollowpojo = channelPojo;
            followunfollowtext = output;
            followunfollow = position;

            JSONObject jsonObject = new JSONObject();

            try {
                // Example: "unfollow" sends flag "0" and anything else sends "1". user_id is the
                // channel owner's id and follower_id is the current user, giving
                // {"flag":"1","user_id":owner,"follower_id":me}.
                if (output.equalsIgnoreCase("unfollow")) {
                    jsonObject.put("flag", "0");
                } else {
                    jsonObject.put("flag", "1");
                }
                jsonObject.put("user_id", channelPojo.userid);
                jsonObject.put("follower_id", user_id);


                getvideoplaylist("follow_User", jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else{
            Utils.goLoginIntent(context);
        }
    }

    // Starts the follow or search request; the result arrives in onTaskCompleted
    private void getvideoplaylist(String output, String input ) {

        try {

            if(output.equalsIgnoreCase("follow_User")){
                // Two cached preference values are emptied before the follow request is sent,
                // whether or not it later succeeds.
                Sharedpref.SetPrefString(context,"FollowedLatestVideo","");
                Sharedpref.SetPrefString(context, AppConstants.response_featured_channel,"");

                BackgroundTask btplaylists = new BackgroundTask(getActivity(),this,output,true);
                // The JSON body is POSTed to the common list base plus "followers"; the
                // follow_User flag routes the answer to the follow branch of onTaskCompleted.
                btplaylists.execute("POST",
                        (context.getResources().getString(R.string.common_list_api)+
                                "followers"),input,output);
            }else if(output.equalsIgnoreCase("searchplaylist")){
                // For searchplaylist, input is appended to search_url as the query part. The
                // answer replaces the list and is cached in SearchActivity.
                BackgroundTask  editor_bt = new BackgroundTask(context
                        ,this,"searchplaylist",true);
                editor_bt.execute(ApiConstants.GET,(context.getResources().getString(R.string.search_url)+
                        input),null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created along with the fragment, so it posts to the looper of the thread that built the
     * fragment; runnable is delayed through it.
     */
    Handler handler = new Handler();

    @Override
    public void onTaskCompleted(String output, String flags) {
        try {
            // Both search flags feed jsonDataChannel, which appends only for LoadMoreChannel. Only
            // a searchplaylist answer, being a new first page, is copied to SearchActivity.
            if(flags.equalsIgnoreCase("searchplaylist") || flags.equalsIgnoreCase("LoadMoreChannel")){
                response_search_channel = output;
                if(flags.equalsIgnoreCase("searchplaylist")){
                    SearchActivity.response_search_channel = output;
                }
                jsonDataChannel(flags, output);
            }else if(flags.equalsIgnoreCase("follow_User")){
                JSONObject jsonObject = new JSONObject(output);

                // A status other than "true" leaves the row unchanged. A missing status or
                // unparsable JSON throws, and the exception is only printed.
                if(jsonObject.getString("status").equalsIgnoreCase("true")){

                    if(followunfollowtext.equalsIgnoreCase("unfollow")){

                        followunfollowpojo.is_followed = "0";
                    }else {
                        followunfollowpojo.is_followed = "1";
                    }
                    // The saved position is used as is, so it must still point at the tapped row
                    // when the answer arrives.
                    channelPojoArrayList.set(followunfollow, followunfollowpojo);
                    adapter.notifyDataSetChanged();

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    private InfiniteLoadingHelper infiniteLoadingHelper;
    /**
     * true means another page may be queued; see the comment in the scroll listener.
     */
    boolean loading = true;
    int pastVisiblesItems,visibleItemCount,totalItemCount;

    /**
     * currentpage is read when this runs, after the scroll listener has incremented it. Example:
     * for page 2 and query "real madrid", the URL ends with "?filter=user&page=2&user_id=", then
     * the user id, then "&query=real+madrid", since URLEncoder turns spaces into "+".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                BackgroundTask editor_bt = new BackgroundTask (SearchChannelFragment.this.context,SearchChannelFragment.this,"LoadMoreChannel",false);
                editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.search_url)+"?filter=user&page="+currentpage+"&user_id="+user_id+"&query="+URLEncoder.encode(String.valueOf(search_text), "UTF-8"),null);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };
}
