/*
 * Shows the video results of a search as a scrolling list, and fetches more pages as the user
 * nears the end. The first page of raw JSON arrives through the fragment arguments and goes
 * through setRawdata, which turns each result into an EditorPicksHomePojo in editorVideoList, the
 * list the adapter draws from. Scrolling to the bottom raises currentpage and posts a
 * BackgroundTask; its reply returns through onTaskCompleted and is appended by setRawdata. The
 * adapter reports taps back through SearchInterface, which opens the player, the channel page, or
 * a popup menu whose watch-later and favorites actions post to the user API and report the outcome
 * in onTaskCompleted.
 */
package com.midador.sport360tv.SearchPage.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.Interface.SearchInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.SearchPage.Adapter.SearchVideoAdapter;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's click listener, the playlist dialog's result listener and the callback for
 * every BackgroundTask it starts, so all replies come back to this one object and are told apart
 * by their flag string.
 */
public class SearchVideoFragment extends Fragment implements SearchInterface, VideoPlayListDialog.myOnClickListener, OnTaskCompleted {

    Context context;
    ArrayList<EditorPicksHomePojo> editorVideoList;
    RecyclerView recycleView;
    SearchVideoAdapter phAdapter;
    LinearLayout lnr_novideos;

    /**
     * Raw JSON of the first result page, taken from the arguments in onCreateView and parsed once
     * there.
     */
    String response_search_video="";
    EditSpinner editSpinner;
    TextView txt_error;
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

    /**
     * Keys of the response envelope; only results is read, and it holds the array of video
     * objects.
     */
    String api_count = "count";
    String api_results = "results";

    /**
     * Keys read from each video object in the results array.
     */
    String api_videos = "videos";
    String v_videoid = "videoid";
    String v_videokey = "videokey";
    String v_title = "title";
    String v_description = "description";
    String v_views = "views";
    String v_duration = "duration";
    String v_thumb = "thumb";
    String v_created = "created";


    /**
     * Keys read from the nested user object of a video; userid, full_name and thumb fill the
     * channel fields of the pojo.
     */
    String u_user = "user";
    String u_userid = "userid";
    String u_username = "username";
    String u_first_name = "first_name";
    String u_last_name = "last_name";
    String u_email = "email";
    String u_thumb = "thumb";
    String u_full_name = "full_name";

    /**
     * Keys of each entry in a video's sources array; the same strings are also the keys of the
     * per-source maps stored in mediaSources.
     */
    String s_sources = "sources";
    String s_label = "label";
    String s_file = "file";
    String s_duration = "duration";
    String s_height = "height";
    String s_width = "width";
    String s_type = "type";


    String c_channelid = "channelid";
    String c_title = "title";
    String c_description = "description";
    String c_thumb = "thumb";
    String c_premium = "premium";
    String c_followers = "followers";

    ProgressBar pgrloadmore;
    TextView no_videos_text;
    /**
     * Query the user typed. It is sent again with every load-more request and quoted in the
     * no-videos message.
     */
    String search_text="";

    /**
     * Gate for paging. It is true while a new page may be requested, set false once a request is
     * posted, and set true again only after a page with results has been parsed.
     */
    boolean loading = true;
    /**
     * Scratch values that the scroll listener overwrites on every scroll event; nothing else reads
     * them.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Kept in a field so that onVideoAdded and onPlayListWithVideo can dismiss the dialog when it
     * reports back.
     */
    VideoPlayListDialog videoPlayListDialog;
    /**
     * Logged-in user's id from the session. It decides which non-public videos are still listed
     * and is sent in the watch-later and favorites payloads.
     */
    String user_id = "";
    SessionManager sessionManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_video, container, false);
        // The host activity serves as context for resources, background tasks and the casts to
        // Activity in the message helpers, so these calls assume the fragment is attached.
        context = getActivity();
        // The creating code must supply both the first page's raw JSON and the search text under
        // these AppConstants keys.
        response_search_video = getArguments().getString(AppConstants.response_search_video);
        search_text = getArguments().getString(AppConstants.search_name);

        lnr_novideos=(LinearLayout)view.findViewById(R.id.lnr_novideos);

        Log.e("search video response",response_search_video);

        this.pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);
        this.recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        this.no_videos_text = (TextView) view.findViewById(R.id.no_videos_text);
        this.txt_error = (TextView) view.findViewById(R.id.txt_error);
        // For Arabic the line-spacing multiplier drops to 0.8 on both message views; other
        // languages keep the layout's spacing.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            this.no_videos_text.setLineSpacing(0.0f, 0.8f);
            this.txt_error.setLineSpacing(0.0f, 0.8f);
        }
        // Created once and handed to the adapter by reference; setRawdata clears or appends to
        // this same list and then notifies the adapter, so the list must not be replaced.
        editorVideoList = new ArrayList<>();
        sessionManager = new SessionManager(getActivity());
        HashMap<String, String> user = sessionManager.getUserDetails();
        // Read once per view creation, so a later login or logout does not change the filter until
        // the view is created again.
        user_id = user.get("user_id");

        // With a LinearLayoutManager here, the scroll listener takes its linear branch; its
        // StaggeredGridLayoutManager branch applies only if the manager is changed.
        RecyclerView.LayoutManager recyles = new LinearLayoutManager(getActivity().getApplicationContext());
        recycleView.setLayoutManager(recyles);
        phAdapter = new SearchVideoAdapter(context, editorVideoList, SearchVideoFragment.this);
        recycleView.setAdapter(phAdapter);

        Utils.postAppflyersEvents(context, "Search Video Page", "Search Video Page selected", "search_video_page");

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls while the gate is open are checked, so upward scrolls and
                // scrolls made while a request is pending do nothing.
                if (dy > 0)
                    if (loading) {
                        // Reset on each check so that, under a layout manager of neither type, it
                        // stays 0 and the end test passes only when the list holds a single item.
                        pastVisiblesItems = 0;
                        totalItemCount = recyclerView.getLayoutManager().getItemCount();

                        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                            // Passing null makes the layout manager allocate the array, one
                            // position per span; the last span's position stands for the list end.
                            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(null);

                            pastVisiblesItems = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
                        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        }
                        // Reached the end of the list: load the next page
                        if ((pastVisiblesItems + 1) >= totalItemCount) {
                            // When offline nothing changes: the gate stays open and the page
                            // number is not raised, so a later scroll tries again.
                            if (Utils.checkInternetConnection(context)) {
                                pgrloadmore.setVisibility(View.VISIBLE);
                                // The gate closes before the page number rises, so the scroll
                                // events that follow cannot start a second request for the same
                                // page.
                                loading = false;
                                currentpage = currentpage + 1;

                                // The request runs 300 ms later on the handler, not inside the
                                // scroll callback; the spinner is already showing during that
                                // delay.
                                handler.postDelayed(runnable, 300);
                            }
                        }
                    }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        // A re-created view starts again from the first page.
        currentpage = 1;
        loading = true;
        // Any type other than LoadMoreVideos clears the list first, so the first page replaces
        // whatever a previous view left in the shared list.
        setRawdata("loadvideos",response_search_video);
        return view;
    }
    /**
     * Page number of the last page requested. The first page comes from the arguments, so the
     * first load-more asks for page 2.
     */
    int currentpage = 1;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Flag LoadMoreVideos is what onTaskCompleted matches to send the reply on to
                // setRawdata.
                BackgroundTask editor_bt = new BackgroundTask(context, SearchVideoFragment.this, "LoadMoreVideos", false);
                // URLEncoder.encode declares a checked encoding exception, which the surrounding
                // try absorbs. Example: page 2 and text "real madrid" produce
                // "?filter=videos&page=2&query=real+madrid" after the search URL.
                editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.search_url) + "?filter=videos&page=" + currentpage + "&query=" + URLEncoder.encode(search_text, "UTF-8"), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Parses one page of search results into editorVideoList and sets which views show. A first
     * load (any type other than LoadMoreVideos) replaces the list, while LoadMoreVideos appends to
     * it and reopens the paging gate. A status of "false", an empty results array or any parse
     * failure shows the no-videos panel, except that a failed load-more only hides the spinner.
     */
    public void setRawdata(String type, String apiresponse) {

        try {
            if(!type.equalsIgnoreCase("LoadMoreVideos")) {
                // Appending pages keep what is already listed; only a fresh load starts from an
                // empty list.
                editorVideoList.clear();
            }
           String status = "";
            // Text that is not a JSON object throws at this point and goes straight to the catch
            // block.
            JSONObject jresponse = new JSONObject(apiresponse);

            // A missing status leaves the empty string, which counts as success and moves on to
            // reading results.
            if (jresponse.has("status")) {
                status = jresponse.getString("status");
            }
            // A failed load-more hides the spinner but leaves loading false, so later scrolls
            // request no further pages.
            if (status.equalsIgnoreCase("false") && type.equalsIgnoreCase("LoadMoreVideos")) {
                pgrloadmore.setVisibility(View.GONE);
            }else if (status.equalsIgnoreCase("false")) {
                pgrloadmore.setVisibility(View.GONE);
                // Example: search text goal builds the localized no-video text followed by a space
                // and "goal". in quotes with a trailing period.
                no_videos_text.setText(getActivity().getResources().getString(R.string.stringtext_no_video)+" \"" + search_text + "\".");
                recycleView.setVisibility(View.GONE);
                lnr_novideos.setVisibility(View.VISIBLE);
            } else {
                // A success reply must carry the results array; without it getJSONArray throws and
                // the catch block decides what shows.
                JSONArray results = jresponse.getJSONArray(api_results);
                Log.e("length",""+results.length());
                if(results.length()>0) {
                    recycleView.setVisibility(View.VISIBLE);
                    no_videos_text.setVisibility(View.GONE);
                    // Declared once for the whole page and then filled from each item's keys
                    // inside the loop.
                    String img_url = "",video_id = "",video_key = "",video_desp = "",video_title = "",channelID = "",channelName = "",channelIcon = "",uploadTime = "",noofviews = "",runtime = "",sharevideo_url = "";
                    for (int i = 0; i < results.length(); i++) {
                        EditorPicksHomePojo editorPicksPojo = new EditorPicksHomePojo();
                        JSONObject videojsobj = results.getJSONObject(i);
                        if (videojsobj.has(v_thumb)) {
                            img_url = videojsobj.getString(v_thumb);
                        }
                        if (videojsobj.has(v_videoid)) {
                            video_id = videojsobj.getString(v_videoid);
                        }
                        if (videojsobj.has(v_videokey)) {
                            video_key = videojsobj.getString(v_videokey);
                        }
                        if (videojsobj.has(v_description)) {
                            // Description and title go through Utils.replaceQuotinstring before
                            // display, as do most user-entered text fields below.
                            video_desp = Utils.replaceQuotinstring(videojsobj.getString(v_description));
                        }
                        if (videojsobj.has(v_title)) {
                            video_title = Utils.replaceQuotinstring(videojsobj.getString(v_title));
                        }
                        if (videojsobj.has(v_created)) {
                            // The creation time goes through Utils.converttoCurrenttime and then
                            // Utils.getTimeAgo, which gives the relative text the list shows.
                            String Current_time = Utils.converttoCurrenttime(videojsobj.getString(v_created));
                            uploadTime = Utils.getTimeAgo(getActivity(), Current_time);
                        }
                        if (videojsobj.has(v_views)) {
                            // The count is stored with the localized word appended, for example
                            // "120" and a views string give "120 views", so it is display text,
                            // not a number.
                            noofviews = videojsobj.getString(v_views)+" "+ getResources().getString(R.string.string_views);
                        }
                        if (videojsobj.has(v_duration)) {
                            runtime = Utils.convertMins(videojsobj.getString(v_duration));
                        }
                        if (videojsobj.has("video_url")) {
                            sharevideo_url = videojsobj.getString("video_url");
                        }
                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                        // sources is required; a video without it throws and ends the parsing of
                        // the whole page in the catch block.
                        JSONArray video_source_arr = videojsobj.getJSONArray(s_sources);

                        // The first source's file becomes the video key and, below, the player
                        // URL. If the array is empty, the exception is ignored and video_key keeps
                        // the value it already holds.
                        try {
                            video_key = video_source_arr.getJSONObject(0).getString(s_file);
                        } catch (Exception e) {
                        }

                        // Starts at 1 because entry 0 was used as the main file; only the other
                        // entries are checked for alternative renditions.
                        for (int v = 1; v < video_source_arr.length(); v++) {

                            JSONObject sourcejsobj = video_source_arr.getJSONObject(v);

                            // Only entries whose type matches AppConstants.video_type, ignoring
                            // case, are stored; each one becomes a map of label, width, height,
                            // file and type.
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


                        if (videojsobj.has(u_user)) {

                            JSONObject jsuser = null;
                            // If user is present but not an object, getJSONObject throws, jsuser
                            // stays null and every user-based field below is skipped for this
                            // video.
                            try {
                                jsuser = videojsobj.getJSONObject(u_user);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (jsuser != null && jsuser.has("back_cover")) {
                                String user_cover_image = jsuser.getString("back_cover");
                                editorPicksPojo.setFollowersusercoverimage(user_cover_image);
                            }
                            if (jsuser != null && jsuser.has("followers_count")) {
                                String followers_cnt = jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers);
                                editorPicksPojo.setFollowersuserfollowingcount(followers_cnt);
                            }

                            if (jsuser != null && jsuser.has("userid")) {
                                // Local to this block, so it hides the user_id field; the owner
                                // check below still reads the field through the getter.
                                String user_id = jsuser.getString("userid");
                                editorPicksPojo.setFollowersuserid(user_id);
                            }
                            if (jsuser != null && jsuser.has("thumb")) {
                                String user_image = jsuser.getString("thumb");
                                editorPicksPojo.setFollowersuserimage(user_image);
                            }
                            if (jsuser != null && jsuser.has("full_name")) {
                                String user_name = Utils.replaceQuotinstring(jsuser.getString("full_name"));
                                editorPicksPojo.setFollowersusername(user_name);
                            }
                            if (jsuser != null && jsuser.has("facebook")) {
                                String user_facebook = Utils.replaceQuotinstring(jsuser.getString("facebook"));
                                editorPicksPojo.setFollowersfacebooklink(user_facebook);
                            }
                            if (jsuser != null && jsuser.has("google")) {
                                String user_google = Utils.replaceQuotinstring(jsuser.getString("google"));
                                editorPicksPojo.setFollowersgooglelink(user_google);
                            }
                            if (jsuser != null && jsuser.has("twitter")) {
                                String user_twitter = Utils.replaceQuotinstring(jsuser.getString("twitter"));
                                editorPicksPojo.setFollowerstwitterlink(user_twitter);
                            }
                            if (jsuser!=null && jsuser != null && jsuser.has("bio")) {
                                String user_bio = Utils.replaceQuotinstring(jsuser.getString("bio"));
                                editorPicksPojo.setFollowersbio(user_bio);
                            }
                            if (jsuser != null && jsuser.has("videos_count")) {
                                String video_cnt = jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos);
                                editorPicksPojo.setFollowersuservideocount(video_cnt);
                            }


                            // These fill the channel id, name and icon locals, read from the same
                            // userid, full_name and thumb keys that set the follower fields above.
                            if (jsuser != null && jsuser.has(u_userid)) {
                                channelID = jsuser.getString(u_userid);
                            }
                            if (jsuser != null && jsuser.has(u_full_name)) {
                                channelName = Utils.replaceQuotinstring(jsuser.getString(u_full_name));
                            }
                            if (jsuser != null && jsuser.has(u_thumb)) {
                                channelIcon = jsuser.getString(u_thumb);
                            }
                            // The _ar keys hold the Arabic versions of the channel name, bio,
                            // social links and images; each one is stored only when present.
                            if (jsuser != null && jsuser.has("channel_name")) {
                                String user_channel_name = Utils.replaceQuotinstring(jsuser.getString("channel_name"));
                                editorPicksPojo.setChannelName(user_channel_name);
                            }
                            if (jsuser != null && jsuser.has("channel_name_ar")) {
                                String user_arabic_name = Utils.replaceQuotinstring(jsuser.getString("channel_name_ar"));
                                editorPicksPojo.setChannelNameArabic(user_arabic_name);
                            }
                            if (jsuser != null && jsuser.has("bio_ar")) {
                                String user_bio_arabic = Utils.replaceQuotinstring(jsuser.getString("bio_ar"));
                                editorPicksPojo.setFollowersbioArabic(user_bio_arabic);
                            }
                            if (jsuser != null && jsuser.has("facebook_ar")) {
                                String user_facebook_arabic = Utils.replaceQuotinstring(jsuser.getString("facebook_ar"));
                                editorPicksPojo.setFollowersfacebooklinkArabic(user_facebook_arabic);
                            }
                            if (jsuser != null && jsuser.has("google_ar")) {
                                String user_google_arabic = Utils.replaceQuotinstring(jsuser.getString("google_ar"));
                                editorPicksPojo.setFollowersgooglelinkArabic(user_google_arabic);
                            }
                            if (jsuser != null && jsuser.has("twitter_ar")) {
                                String user_twitter_arabic = Utils.replaceQuotinstring(jsuser.getString("twitter_ar"));
                                editorPicksPojo.setFollowerstwitterlinkArabic(user_twitter_arabic);
                            }
                            if (jsuser != null && jsuser.has("thumb_ar")) {
                                String user_dp_arabic = jsuser.getString("thumb_ar");
                                editorPicksPojo.setFollowersuserimageArabic(user_dp_arabic);
                            }
                            if (jsuser != null && jsuser.has("back_cover_ar")) {
                                String user_cp_arabic = jsuser.getString("back_cover_ar");
                                editorPicksPojo.setFollowersusercoverimageArabic(user_cp_arabic);
                            }
                        }

                        // These six keys are read without has checks, so a video missing any of
                        // them throws and sends the page into the catch block.
                        editorPicksPojo.setCat_id(videojsobj.getString("cat_id"));
                        editorPicksPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                        editorPicksPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        editorPicksPojo.setPrivacy(videojsobj.getString("privacy"));
                        editorPicksPojo.setStatus(videojsobj.getString("status"));
                        editorPicksPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));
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
                        editorPicksPojo.setVideoKey(video_key);
                        // The first source's file is stored both as the video key and as the
                        // player URL.
                        editorPicksPojo.setJwplayerUrl(video_key);
                        editorPicksPojo.setDescription(video_desp);
                        editorPicksPojo.setMediaSources(mediaSources);

                        // Own videos are always listed, others only when public and published
                        if (editorPicksPojo.getFollowersuserid().equalsIgnoreCase(user_id)) {
                            editorVideoList.add(editorPicksPojo);
                        } else if ((editorPicksPojo.getPrivacy().equalsIgnoreCase("public"))
                                && (editorPicksPojo.getStatus().equalsIgnoreCase("published"))) {
                            editorVideoList.add(editorPicksPojo);
                        }
                    }
                    // The spinner is hidden even when every item on the page was filtered out.
                    pgrloadmore.setVisibility(View.GONE);
                    if (type.equalsIgnoreCase("LoadMoreVideos")) {
                        // The gate reopens only after a non-empty load-more page, so the next page
                        // can be requested by scrolling.
                        loading = true;
                    }
                    if (editorVideoList.size() > 0) {
                        // If filtering left the list empty, the adapter is not notified.
                        phAdapter.notifyDataSetChanged();
                    }
                }else{
                    // An empty results array shows the panel with the same quoted no-video text as
                    // a "false" status.
                    no_videos_text.setText(getActivity().getResources().getString(R.string.stringtext_no_video)+" \"" + search_text + "\".");
                    recycleView.setVisibility(View.GONE);
                    lnr_novideos.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            pgrloadmore.setVisibility(View.GONE);
            if (editorVideoList.size() > 0 && phAdapter != null) {
                phAdapter.notifyDataSetChanged();
            }else{
                no_videos_text.setText(getActivity().getResources().getString(R.string.stringtext_no_video)+" \"" + search_text + "\".");
                recycleView.setVisibility(View.GONE);
                lnr_novideos.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClickVideoMore(final View view, final EditorPicksHomePojo chnname) {
        // Menu layout and options as passed to the project's PopupMenu, shown anchored at the
        // tapped view.
        PopupMenu popupMenu = new PopupMenu(getActivity(), R.layout.menu_channel_video , 4);
        popupMenu.showLocation(view);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int i, String type) {
                // Every menu action, sharing included, requires a session; without one the user is
                // sent to log in and the choice is dropped.
                if (sessionManager.isLoggedIn()) {

                    // The chosen label is matched against localized string resources, so menu
                    // items are told apart by text in the current language.
                    if (type.equals(getResources().getString(R.string.tv_addplaylist))) {
                        videoPlayListDialog = new VideoPlayListDialog(getActivity(), SearchVideoFragment.this, chnname.getVideoID());
                        videoPlayListDialog.show();


                    } else if (type.equals(getResources().getString(R.string.tv_watchlater))) {
                        // Example payload: type watch_later, flag "1", the session user_id and the
                        // item's video id, sent as a JSON string.
                        JSONObject main_obj = new JSONObject();
                        try {
                            main_obj.put("type", "watch_later");
                            main_obj.put("flag", "1");
                            main_obj.put("user_id", user_id);
                            main_obj.put("video_id", chnname.getVideoID());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The type string becomes the BackgroundTask flag, and onTaskCompleted
                        // uses it to route the reply.
                        checkApiCall("addto_watch_later", main_obj.toString());
                    } else if (type.equals(getResources().getString(R.string.tv_addfav))) {

                        // Same payload shape as watch later, with type favorites.
                        JSONObject main_obj = new JSONObject();
                        try {
                            main_obj.put("type", "favorites");
                            main_obj.put("flag", "1");
                            main_obj.put("user_id", user_id);
                            main_obj.put("video_id", chnname.getVideoID());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        checkApiCall("addto_favorites", main_obj.toString());

                    } else if (type.equalsIgnoreCase(getResources().getString(R.string.tv_share))) {

                        // Shares the title together with the video_url read from the search
                        // result.
                        Utils.ShareLink(context, chnname.getTitle(), chnname.getSharevideo_url());
                    }
                }else{
                    Utils.goLoginIntent(context);
                }
            }
        });
    }

    @Override
    public void onVideoChannelClick(View view, EditorPicksHomePojo cname) {
        // The whole search item travels as the Channellist extra, marked withoutvalue and
        // EditorPicks, so the channel page builds itself from this pojo.
        Intent chan_intent = new Intent(getActivity(), ChannelActivity.class);
        chan_intent.putExtra("channeltype", "withoutvalue");
        chan_intent.putExtra("listtype", "EditorPicks");
        chan_intent.putExtra("Channellist", cname);
        getActivity().startActivity(chan_intent);
    }

    /**
     * Required by SearchInterface; channel taps and follow actions do nothing in this video list.
     */
    @Override
    public void onChannelClick(View view, ChannelPojo channel_list) {

    }

    @Override
    public void onFollowandUnFollow(ChannelPojo channel_list, String type) {

    }

    @Override
    public void onVideoItemClick(View view, EditorPicksHomePojo cname) {
        Intent video_intent = new Intent(getActivity(), VideoPlayerActivity.class);
        // The player gets the full pojo, including mediaSources, with the editor picks title as
        // its category label.
        video_intent.putExtra(AppConstants.response_videoPlayer, cname);
        video_intent.putExtra(AppConstants.response_category, getResources().getString(R.string.title_editorPicks));
        getActivity().startActivity(video_intent);
    }

    @Override
    public void onVideoAdded(String status, String message, PlaylistPojo playlistpojo) {
        // The dialog is dismissed before any message, so the snackbar or the playlist action shows
        // over the list, not the dialog.
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        // Only video_added_playlist is acted on; for any other status the dialog is closed and
        // nothing is shown.
        if (status.equalsIgnoreCase("video_added_playlist")) {
            if (message.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction((Activity) getActivity(), getActivity().getResources().getString(R.string.popmenu_goto_playlist), getActivity().getResources().getString(R.string.popmenu_added_to_playlist), playlistpojo);
            } else {
                Utils.showSanckyMessage((Activity) getActivity(), message);
            }
        }
    }

    @Override
    public void onPlayListWithVideo(String status, String message, String playlistid) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        // Callback after a new playlist is created with this video; a success offers to open the
        // playlist by id, and anything else shows the server message.
        if (status.equalsIgnoreCase("create_video")) {
            if (message.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo((Activity) getActivity(), getResources().getString(R.string.popmenu_goto_playlist), getResources().getString(R.string.popmenu_added_to_playlist), playlistid);
            } else {
                Utils.showSanckyMessage((Activity) getActivity(), message);
            }
        }
    }

    /**
     * Both types send the same POST to the user_videos endpoint and differ only in payload and
     * flag; any other type sends nothing.
     */
    private void checkApiCall(String type, String jobj) {

        if (type.equalsIgnoreCase("addto_watch_later")) {
            BackgroundTask btname = new BackgroundTask(context, SearchVideoFragment.this, type);
            btname.execute(ApiConstants.POST,
                    context.getResources().getString(R.string.common_user_url) + "user_videos",
                    jobj.toString(),
                    type);
        } else if (type.equalsIgnoreCase("addto_favorites")) {
            BackgroundTask btname = new BackgroundTask(context, SearchVideoFragment.this, type);
            btname.execute(ApiConstants.POST,
                    context.getResources().getString(R.string.common_user_url) + "user_videos",
                    jobj.toString(),
                    type);
        }
    }
    @Override
    public void onTaskCompleted(String value, String Flag) {
        try {
            if (Flag.equalsIgnoreCase("addto_watch_later")) {
                // Resets the stored watch-later string before the reply is parsed, whatever the
                // outcome.
                Sharedpref.SetPrefString(context, "Mylist_watch_later", "");
                JSONObject jboj = new JSONObject(value);
                String msg = "";
                if (jboj.has("message")) {
                    msg = jboj.getString("message");

                }
                // A missing status throws, and the catch block shows the generic watch-later
                // error.
                if (jboj.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater((Activity) context, context.getResources().getString(R.string.popmenu_goto_watchlater), context.getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");

                } else {
                    // A message that is empty or the literal text "null" counts as missing, so the
                    // localized default error shows instead.
                    if(msg != null && !msg.equals("") && !msg.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, msg);
                    }else{
                        Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.watch_later_error));
                    }
                }
            } else if (Flag.equalsIgnoreCase("addto_favorites")) {
                // Same handling as watch later, using the favorites pref key, messages and error
                // string.
                Sharedpref.SetPrefString(context, "Mylist_favorites", "");
                JSONObject jboj = new JSONObject(value);
                String msg = "";
                if (jboj.has("message")) {
                    msg = jboj.getString("message");

                }
                if (jboj.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater((Activity) context, context.getResources().getString(R.string.popmenu_goto_fav), context.getResources().getString(R.string.popmenu_added_to_fav), "Favorites");

                } else {
                    if(msg != null && !msg.equals("") && !msg.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage((Activity) context, msg);
                    }else{
                        Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.favorites_error));
                    }
                }
            } else if (Flag.equalsIgnoreCase("LoadMoreVideos")) {
                setRawdata(Flag, value);
            }
        } catch (Exception e) {
            // LoadMoreVideos has no case here because setRawdata catches its own parse errors.
            if (Flag.equalsIgnoreCase("addto_watch_later")) {
                Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.watch_later_error));
            } else if (Flag.equalsIgnoreCase("addto_favorites")) {
                Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.favorites_error));
            }
        }
    }
}
