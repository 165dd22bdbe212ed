/*
 * Lists the signed-in user's published videos with their comment counts and latest comment dates,
 * inside the slide-menu base screen. onCreate builds the sort spinner and list, then
 * recyclerStuffs requests page one through getVideoFromserver; each reply arrives in
 * onTaskCompleted, which parses rows into CommentsVideoPojo objects and calls setadaptervalue to
 * sort, reverse and redraw. Scrolling to the end raises pagecount and asks for the next page, and
 * the loading flag lets only one page request run at a time. Network changes and the try-again
 * label restart from page one, and row taps open the detail or edit screens.
 */
package com.midador.sport360tv.CommentsPage.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.CommentsPage.Adapter.CommentsvideoAdapter;
import com.midador.sport360tv.CommentsPage.Interface.CommentVideoInterface;
import com.midador.sport360tv.CommentsPage.Pojo.CommentsVideoPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
import com.midador.sport360tv.baseactivities.BaseActivitywithSlidemenu;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the adapter's row callback, the BackgroundTask listener and the connectivity listener,
 * so all three kinds of events reach this one instance and share its list and paging fields.
 */
public class CommentsActivity extends BaseActivitywithSlidemenu implements CommentVideoInterface, OnTaskCompleted,
        CheckInternetConnection.ConnectivityReceiverListener {
    RecyclerView recyclerView;
    RelativeLayout progress_layout;
    Context context;
    /**
     * True when a further page may be requested; the scroll listener clears it when it fires a
     * load-more, and onTaskCompleted sets it again after a successful reply.
     */
    boolean loading = true;
    LinearLayout lnr_addview;
    /**
     * Scroll metrics refreshed on each downward scroll and used only for the end-of-list test.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Backing list shared with the adapter; only a successful first-page reply clears it, each
     * later page is appended, and then the whole list is re-sorted.
     */
    ArrayList<CommentsVideoPojo> commentsVideoPojoList;
    CommentsvideoAdapter commentsvideoadapter;
    TextView tv_nolist, lbl_error_msg, lbl_no_msg, lbl_try_again;
    ProgressBar pgrloadmore;
    RelativeLayout ryt_internet_avilable, ryt_nointernet;
    LinearLayoutManager linearLayoutManager;
    EditSpinner editSpinner;
    String user_id = "";
    SessionManager sessionManager;
    private Handler handler = new Handler();
    /**
     * pagecount is the page number put in the next request URL and starts at 1. tempposition holds
     * the last sort choice picked from the spinner; it starts at 1 because index 1 is the
     * most-popular entry shown as the default text, so picking that entry first changes nothing.
     */
    private int pagecount = 1, tempposition = 1;
    /**
     * Deferred load-more request; it reads pagecount when it runs, so it asks for the page number
     * the scroll listener has already raised.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getVideoFromserver("load_more_comment_video_list");
        }
    };
    DrawerLayout drawer;
    TextView nav_comments;

    /**
     * Registering on every resume points connectivity callbacks at this instance; they then arrive
     * in onNetworkConnectionChanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // register connection status listener
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's own layout is inflated without a parent and added into lnr_addview, a
        // container from the base slide-menu layout, so the lookups below find views in both
        // layouts.
        View contentView = getLayoutInflater().inflate(
                R.layout.activity_comments, null);
        lnr_addview = (LinearLayout) super.findViewById(R.id.lnr_addview);
        drawer = (DrawerLayout) super.findViewById(R.id.drawer_layout);
        nav_comments = (TextView) super.findViewById(R.id.nav_comments);
        lnr_addview.addView(contentView);

        context = this;
        commentsVideoPojoList = new ArrayList<>();
        sessionManager = new SessionManager(this);
        // The user id comes from the stored session and goes into every list request; the cast
        // expects the session map to hold a String under this key.
        user_id = (String) sessionManager.getUserDetails().get("user_id");

        ryt_internet_avilable = (RelativeLayout) findViewById(R.id.ryt_internet_avilable);
        ryt_nointernet = (RelativeLayout) findViewById(R.id.ryt_nointernet);
        lbl_error_msg = (TextView) findViewById(R.id.lbl_error_msg);
        lbl_no_msg = (TextView) findViewById(R.id.lbl_no_msg);
        lbl_try_again = (TextView) findViewById(R.id.lbl_try_again);
        // The spinner must exist before recyclerStuffs runs, because the offline branch there
        // calls setadaptervalue, which reads the spinner text.
        setEditSpinnerValue();
        pagecount = 1;
        Utils.postFirebaseScreenName(context, "Comments Page", CommentsActivity.this.getClass().getSimpleName());
        Utils.postAppflyersEvents(context, "Comments Page", "Comments Page selected", "comments_page");
        recyclerStuffs();
        nav_comments.setOnClickListener(new Onclick());
        lbl_try_again.setOnClickListener(new Onclick());
        CommonFont.setRajdhanifont(this, CommonFont.SEMIBOLD, lbl_error_msg);
        CommonFont.setRajdhanifont(this, CommonFont.LIGHT, lbl_no_msg);
        CommonFont.setRajdhanifont(this, CommonFont.MEDIUM, lbl_try_again);
    }

    /**
     * Starts one asynchronous GET for the current pagecount, limited to published videos of
     * user_id. It passes this activity as the listener, and it passes apiTag so onTaskCompleted
     * can tell a first page from a load-more. If starting the task throws, the error is only
     * printed, no reply comes, and loading keeps its current value.
     */
    private void getVideoFromserver(String apiTag) {
        try {
            BackgroundTask btcomment = new BackgroundTask(this, this, apiTag, false);
            btcomment.execute("GET", context.getResources().getString(R.string.common_list_api)
                    + "user/videos?user_id=" + user_id + "&page=" + pagecount + "&status=published", apiTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the list view, adapter and paging listener, then either fetches page one or shows the
     * offline panel. setadaptervalue hides the progress overlay shown here again.
     */
    public void recyclerStuffs() {
        progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
        progress_layout.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        linearLayoutManager = new LinearLayoutManager(context);
        pgrloadmore = (ProgressBar) findViewById(R.id.pgrloadmore);
        tv_nolist = (TextView) findViewById(R.id.tv_nolist);
        commentsvideoadapter = new CommentsvideoAdapter(context, commentsVideoPojoList, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commentsvideoadapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {

                // Only downward scrolls can trigger paging; upward scrolls and callbacks with dy
                // of 0 are ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (loading && Utils.checkInternetConnection(context)) {
                        // True once the last row is on screen. With 20 rows, the first visible at
                        // position 15 and 5 rows visible, 15 + 5 = 20 reaches the total, so a new
                        // page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            pgrloadmore.setVisibility(View.VISIBLE);
                            // Clearing loading blocks further page requests while this one is
                            // pending. The reply to this request sets it back.
                            loading = false;
                            pagecount++;
                            // The request is posted on the handler and starts 200 ms later;
                            // pgrloadmore stays visible until setadaptervalue hides it after the
                            // reply.
                            handler.postDelayed(runnable, 200);
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        // The offline branch still calls setadaptervalue with the list empty, which hides the
        // progress overlay and shows the empty-list text.
        if (Utils.checkInternetConnection(this)) {
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);
            getVideoFromserver("comment_video_list");
        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            setadaptervalue("");
            Utils.showSanckyMessage(CommentsActivity.this, getResources().getString(R.string.offline_msg));
        }

    }

    /*Filter Spinner*/
    public void setEditSpinnerValue() {
        editSpinner = (EditSpinner) findViewById(R.id.editSpinner);
        // Entry order matters: the click listener treats index 0 as sort by latest comment and any
        // other index as most popular.
        String[] value = {getResources().getString(R.string.stringSortbyComments), getResources().getString(R.string.stringSortby_most_popular)};
        editSpinner.setText(getResources().getString(R.string.stringSortby_most_popular));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner,
                value);
        editSpinner.setAdapter(adapter);
        editSpinner
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking the current choice again is ignored, so the list is not sorted
                        // and reversed a second time.
                        if (tempposition != position) {
                            tempposition = position;
                            if (position == 0) {
                                Collections.sort(commentsVideoPojoList, new CommentSortOptions("latest_comment"));
                            } else {
                                Collections.sort(commentsVideoPojoList, new CommentSortOptions("most_popular"));
                            }
                            // The sort is ascending, so reversing it puts the newest comment date
                            // or the highest comment count first; rows that tie end up in the
                            // reverse of their arrival order.
                            Collections.reverse(commentsVideoPojoList);
                            commentsvideoadapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void itemClicked(View v, CommentsVideoPojo commentsVideoPojo, String type) {
        if (type.equalsIgnoreCase("moreclick")) {
            PopupMenu popupMenu = new PopupMenu(CommentsActivity.this, R.layout.menu_comments, 2);
            popupMenu.showLocation(v);
            popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                @Override
                public void onClick(int menuPosition, String statusText) {
                    // Both popup actions need a logged-in session; otherwise the user is sent to
                    // login and the chosen action is dropped.
                    if (sessionManager.isLoggedIn()) {
                        if (statusText.equalsIgnoreCase(getResources().getString(R.string.string_edit_video))) {
                            // The edit path hands the whole row object to the upload screen in
                            // edit mode and then finishes this activity, so this list instance
                            // does not stay on the back stack.
                            Intent intent = new Intent(context, UploadVideoActivity.class);
                            intent.putExtra("videolist", commentsVideoPojo);
                            intent.putExtra("type", "EditVideo");
                            intent.putExtra("pojotype", "EditCommentVideo");
                            startActivity(intent);
                            finish();
                        } else if (statusText.equalsIgnoreCase(getResources().getString(R.string.string_managecomments))) {
                            Intent intent = new Intent(context, CommentsDetailActivity.class);
                            intent.putExtra("commentlist", commentsVideoPojo);
                            startActivity(intent);
                        }
                    } else {
                        Utils.goLoginIntent(context);
                    }
                }
            });
        } else if (type.equalsIgnoreCase("listclick")) {
            // A plain row tap opens the detail screen without the login check that the popup uses.
            Intent intent = new Intent(context, CommentsDetailActivity.class);
            intent.putExtra("commentlist", commentsVideoPojo);
            startActivity(intent);
        }
    }

    /*Add values to ArrayList*/
    @Override
    public void onTaskCompleted(String response, String flag) {
        // The row count before parsing lets the catch block tell whether a failed page added
        // anything.
        int sizeBefore = commentsVideoPojoList.size();
        try {
            // These values live outside the row loop. A row whose JSON lacks a user object or one
            // of the optional count and date keys keeps the value parsed for the row before it;
            // for the first row they start as empty text or 0.
            String userid = "", thumb = "", full_name = "", email = "", username = "", last_comment_date = "";
            int reported_comments = 0, comments_count = 0;
            if (flag.equalsIgnoreCase("comment_video_list") || flag.equalsIgnoreCase("load_more_comment_video_list")) {
                JSONObject jsonObj = new JSONObject(response);
                String status = jsonObj.getString("status");
                if (status.equalsIgnoreCase("true")) {
                    if (flag.equalsIgnoreCase("comment_video_list"))
                        commentsVideoPojoList.clear();

                    JSONArray jsonArray = jsonObj.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsobjvideo = jsonArray.getJSONObject(i);
                        String video_id = jsobjvideo.getString("videoid");
                        String video_key = jsobjvideo.getString("videokey");
                        String video_title = Utils.replaceQuotinstring(jsobjvideo.getString("title"));
                        String video_desp = Utils.replaceQuotinstring(jsobjvideo.getString("description"));
                        // Views and the other display strings are formatted here, so the row
                        // object stores text ready to show instead of raw numbers.
                        String noofviews = jsobjvideo.getString("views") + " " + context.getResources().getString(R.string.string_views);
                        String runtime = Utils.convertMins(jsobjvideo.getString("duration"));
                        String createddate = Utils.converttoCurrenttime(jsobjvideo.getString("created"));
                        String img_url = jsobjvideo.getString("thumb");
                        // The created time is converted twice: once kept as createddate for
                        // Uploadtimesort, and once turned into relative text for display.
                        String uploadTime = Utils.getTimeAgo(context, Utils.converttoCurrenttime(jsobjvideo.getString("created")));
                        jsobjvideo.getString("channelid");
                        String sharevideourl = jsobjvideo.getString("video_url");
                        String cat_id = jsobjvideo.getString("cat_id");
                        String likes_count = jsobjvideo.getString("likes_count");
                        // A missing count key leaves the previous row's value; a present but
                        // non-numeric value throws out of the loop into the catch block.
                        if (jsobjvideo.has("comments_count")) {
                            comments_count = Integer.parseInt(jsobjvideo.getString("comments_count"));
                        }
                        if (jsobjvideo.has("reported_count")) {
                            reported_comments = Integer.parseInt(jsobjvideo.getString("reported_count"));
                        }
                        if (jsobjvideo.has("last_comment_date")) {
                            last_comment_date = Utils.converttoCurrenttime(jsobjvideo.getString("last_comment_date"));
                        }
                        ArrayList<String> playlistname = new ArrayList<>();
                        if (jsobjvideo.has("playlists")) {
                            JSONArray jsplaylists = jsobjvideo.getJSONArray("playlists");
                            for (int v = 0; v < jsplaylists.length(); v++) {
                                JSONObject jsbplaylists = jsplaylists.getJSONObject(v);
                                playlistname.add(Utils.replaceQuotinstring(jsbplaylists.getString("title")));
                            }
                        }
                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                        // sources is required, and if it is missing the whole reply stops in the
                        // catch block. The first source's file, when present, replaces the
                        // videokey value; if the array is empty or has no file key, the inner
                        // catch keeps videokey.
                        JSONArray sourceArray = jsobjvideo.getJSONArray("sources");
                        try {
                            video_key = sourceArray.getJSONObject(0).getString("file");
                        } catch (Exception e) {
                        }
                        for (int v = 0; v < sourceArray.length(); v++) {
                            JSONObject mediaObjects = sourceArray.getJSONObject(v);
                            // Only sources whose type equals AppConstants.video_type, ignoring
                            // case, become entries in mediaSources; each kept entry must carry all
                            // six keys or the reply fails.
                            if (mediaObjects.getString("type").equalsIgnoreCase(AppConstants.video_type)) {
                                HashMap<String, String> hm = new HashMap<>();
                                hm.put("label", mediaObjects.getString("label"));
                                hm.put("width", mediaObjects.getString("width"));
                                hm.put("file", mediaObjects.getString("file"));
                                hm.put("duration", mediaObjects.getString("duration"));
                                hm.put("height", mediaObjects.getString("height"));
                                hm.put("type", mediaObjects.getString("type"));
                                mediaSources.add(hm);
                            }
                        }
                        CommentsVideoPojo commentsVideoPojo = new CommentsVideoPojo();
                        // The user block is optional, and each profile field is copied only when
                        // its key exists. username and email are read without a check inside it,
                        // so a user object without them fails the reply.
                        if (jsobjvideo.has("user")) {
                            JSONObject jsuser = jsobjvideo.getJSONObject("user");
                            if (jsuser.has("back_cover"))
                                commentsVideoPojo.followersusercoverimage = jsuser.getString("back_cover");
                            if (jsuser.has("followers_count"))
                                commentsVideoPojo.followersuserfollowingcount = jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers);
                            if (jsuser.has("userid")) {
                                commentsVideoPojo.followersuserid = jsuser.getString("userid");
                                userid = jsuser.getString("userid");
                            }
                            if (jsuser.has("thumb")) {
                                commentsVideoPojo.followersuserimage = jsuser.getString("thumb");
                                thumb = jsobjvideo.getJSONObject("user").getString("thumb");
                            }
                            if (jsuser.has("full_name")) {
                                commentsVideoPojo.followersusername = Utils.replaceQuotinstring(jsuser.getString("full_name"));
                                full_name = Utils.replaceQuotinstring(jsobjvideo.getJSONObject("user").getString("full_name"));
                            }
                            if (jsuser.has("facebook"))
                                commentsVideoPojo.followersfacebooklinke = Utils.replaceQuotinstring(jsuser.getString("facebook"));
                            if (jsuser.has("google"))
                                commentsVideoPojo.followersgooglelinke = Utils.replaceQuotinstring(jsuser.getString("google"));
                            if (jsuser.has("twitter"))
                                commentsVideoPojo.followerstwitterlinke = Utils.replaceQuotinstring(jsuser.getString("twitter"));
                            if (jsuser.has("bio"))
                                commentsVideoPojo.followersbioe = Utils.replaceQuotinstring(jsuser.getString("bio"));
                            if (jsuser.has("videos_count"))
                                commentsVideoPojo.followersuservideocount = jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos);
                            if (jsuser.has("channel_name"))
                                commentsVideoPojo.channelName = Utils.replaceQuotinstring(jsuser.getString("channel_name"));

                            if (jsuser.has("channel_name_ar"))
                                commentsVideoPojo.channelNameArabic = Utils.replaceQuotinstring(jsuser.getString("channel_name_ar"));

                            if (jsuser.has("bio_ar"))
                                commentsVideoPojo.followersbioArabic = Utils.replaceQuotinstring(jsuser.getString("bio_ar"));

                            if (jsuser.has("facebook_ar"))
                                commentsVideoPojo.followersfacebooklinkArabic = Utils.replaceQuotinstring(jsuser.getString("facebook_ar"));

                            if (jsuser.has("google_ar"))
                                commentsVideoPojo.followersgooglelinkArabic = Utils.replaceQuotinstring(jsuser.getString("google_ar"));

                            if (jsuser.has("twitter_ar"))
                                commentsVideoPojo.followerstwitterlinkArabic = Utils.replaceQuotinstring(jsuser.getString("twitter_ar"));

                            if (jsuser.has("thumb_ar"))
                                commentsVideoPojo.followersuserimageArabic = jsuser.getString("thumb_ar");

                            if (jsuser.has("back_cover_ar"))
                                commentsVideoPojo.followersusercoverimageArabic = jsuser.getString("back_cover_ar");

                            username = Utils.replaceQuotinstring(jsobjvideo.getJSONObject("user").getString("username"));
                            email = Utils.replaceQuotinstring(jsobjvideo.getJSONObject("user").getString("email"));
                        }
                        if (jsobjvideo.has("is_favourite"))
                            commentsVideoPojo.tag = jsobjvideo.getString("is_favourite");
                        else
                            commentsVideoPojo.tag = "0";
                        commentsVideoPojo.tag = Utils.replaceQuotinstring(jsobjvideo.getString("tags"));
                        // geo, privacy, status and geo_restriction are required keys; a row
                        // missing one stops parsing at that row.
                        commentsVideoPojo.geo = Utils.replaceQuotinstring(jsobjvideo.getString("geo"));
                        commentsVideoPojo.privacy = jsobjvideo.getString("privacy");
                        commentsVideoPojo.status = jsobjvideo.getString("status");
                        commentsVideoPojo.geo_restriction = Utils.replaceQuotinstring(jsobjvideo.getString("geo_restriction"));

                        commentsVideoPojo.sharevideourl = sharevideourl;
                        commentsVideoPojo.img_url = img_url;
                        commentsVideoPojo.title = video_title;
                        commentsVideoPojo.full_name = full_name;
                        commentsVideoPojo.channelID = userid;
                        commentsVideoPojo.channelIcon = thumb;
                        commentsVideoPojo.upload_time = uploadTime;
                        commentsVideoPojo.views = noofviews;
                        commentsVideoPojo.videoruntime = runtime;
                        commentsVideoPojo.videoid = video_id;
                        // videokey and jwplayerUrl get the same value, which is the first source
                        // file when one was found.
                        commentsVideoPojo.videokey = video_key;
                        commentsVideoPojo.jwplayerUrl = video_key;
                        commentsVideoPojo.description = video_desp;
                        commentsVideoPojo.Uploadtimesort = createddate;
                        commentsVideoPojo.username = username;
                        commentsVideoPojo.email = email;
                        // An empty likes_count becomes 0; any other non-numeric text makes
                        // parseInt throw into the catch block.
                        if (likes_count != null && !likes_count.equals(""))
                            commentsVideoPojo.likes_count = Integer.parseInt(likes_count);
                        else
                            commentsVideoPojo.likes_count = 0;
                        commentsVideoPojo.cat_id = cat_id;
                        commentsVideoPojo.reported_comments = reported_comments;
                        commentsVideoPojo.last_comment_date = last_comment_date;
                        commentsVideoPojo.comments_count = comments_count;
                        commentsVideoPojo.mediaSources = mediaSources;
                        commentsVideoPojoList.add(commentsVideoPojo);
                    }
                    // Only a reply with status true sets loading back here. After a load-more
                    // reply with any other status, no further pages are requested until a later
                    // reply succeeds.
                    loading = true;
                }
            }
            setadaptervalue(flag);
        } catch (Exception e) {
            // After a parse failure the list keeps the rows added before the error, and the screen
            // is still refreshed with them.
            // A failed load-more page gives its page number back when it added no rows, and
            // paging goes on.
            if ("load_more_comment_video_list".equalsIgnoreCase(flag) && !loading) {
                // Example: a load-more of page 3 that fails on its first row leaves 20 rows out of
                // 20 before, so pagecount drops back to 2 and the next scroll asks for page 3
                // again.
                if (commentsVideoPojoList.size() == sizeBefore)
                    pagecount--;
                loading = true;
            }
            setadaptervalue(flag);
            e.printStackTrace();
        }
    }

    /**
     * Orders rows ascending by one key: latest_comment compares last_comment_date as text, and any
     * other name compares comments_count as numbers. Callers reverse the result to put the largest
     * first.
     */
    public class CommentSortOptions implements Comparator<CommentsVideoPojo> {
        String name = "";

        public CommentSortOptions(String name) {
            this.name = name;
        }

        @Override
        public int compare(CommentsVideoPojo lhs, CommentsVideoPojo rhs) {
            if (name.equalsIgnoreCase("latest_comment")) {
                // Dates are compared as strings, so the order follows the text produced by
                // converttoCurrenttime; an empty date sorts before any non-empty one and ends last
                // after the reverse.
                return lhs.last_comment_date.compareTo(rhs.last_comment_date);
            } else {
                return Integer.compare(lhs.comments_count, rhs.comments_count);
            }
        }
    }

    /*Set List Adapter*/
    private void setadaptervalue(String type) {
        progress_layout.setVisibility(View.GONE);
        pgrloadmore.setVisibility(View.GONE);
        if (commentsVideoPojoList.size() > 0) {
            // The sort follows the spinner's current text, not tempposition.
            if (editSpinner.getText().toString().equalsIgnoreCase(getResources().getString(R.string.stringSortby_most_popular)))
                Collections.sort(commentsVideoPojoList, new CommentSortOptions("most_popular"));
            else if (editSpinner.getText().toString().equalsIgnoreCase(getResources().getString(R.string.stringSortbyComments)))
                Collections.sort(commentsVideoPojoList, new CommentSortOptions("latest_comment"));
            // Example with comment counts 3, 7, 5: the sort gives 3, 5, 7 and the reverse gives 7,
            // 5, 3.
            Collections.reverse(commentsVideoPojoList);
            recyclerView.setVisibility(View.VISIBLE);
            editSpinner.setVisibility(View.VISIBLE);
            tv_nolist.setVisibility(View.GONE);
            commentsvideoadapter.notifyDataSetChanged();
        } else {
            editSpinner.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_nolist.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback will be called when there is change
     * in network connectivity
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            pagecount = 1;
            progress_layout.setVisibility(View.VISIBLE);
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);
            getVideoFromserver("comment_video_list");
        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.GONE);
            Utils.showSanckyMessage(CommentsActivity.this, getResources().getString(R.string.offline_msg));
        }
    }

    @Override
    public void onBackPressed() {
        // A drawer open at the END side is closed first, so back leaves the screen only when the
        // drawer is closed; the exit animation helper runs after the normal back handling.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
            Utils.EndActivityAnimation((Activity) context);
        }
    }

    /**
     * One listener class serves both the drawer's comments entry and the try-again label, telling
     * them apart by which view was clicked.
     */
    private class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the comments entry while already on this screen only closes the drawer; if
            // the drawer is closed it does nothing.
            if (v == nav_comments && drawer != null && drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            } else if (v == lbl_try_again) {
                // Try again runs what a change of network runs, for the network as it is now.
                onNetworkConnectionChanged(Utils.checkInternetConnection(context));
            }
        }
    }
}
