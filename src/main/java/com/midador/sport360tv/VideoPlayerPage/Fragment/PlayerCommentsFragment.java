/*
 * Shows the comment thread of one video and lets the signed-in user post, reply to, like, delete
 * and report comments. Every server call goes through checkapicall, which picks an endpoint from a
 * name string and hands the fragment to a BackgroundTask. onTaskCompleted branches on those same
 * name strings to parse the JSON and update commentList. commentList holds the top-level
 * CommentsPojo items, each with its own replies list; after each change it is sorted with the
 * Commentlist comparator and reversed, so the largest value comes first under the popular or
 * recent choice in editSpinner. The interface methods store the target's parent and child
 * positions in fields that the matching response branch reads later, so a response must be handled
 * before another call overwrites them.
 */
package com.midador.sport360tv.VideoPlayerPage.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Interface.Comment_Reply_Interface;
import com.midador.sport360tv.Interface.OnDataChangeListener;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Adapter.PlayerCommentAdapter;
import com.midador.sport360tv.VideoPlayerPage.Adapter.ReportAbuseListAdapter;
import com.midador.sport360tv.VideoPlayerPage.Pojo.CommentsPojo;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCommentsFragment extends Fragment implements Comment_Reply_Interface, OnTaskCompleted,OnDataChangeListener {

    /**
     * Video id taken from the fragment arguments in onCreate. It stays empty when no arguments are
     * given, and it is sent with every request.
     */
    String videoid = "";
    String user_id = "";
    String user_image = "";
    String UserName = "";
    Context context;
    Button btn_cancel, btn_submit,action_save_changes;
    LinearLayout lnr_nocomments, lnrhidecomment;
    EditSpinner editSpinner;
    EditText edt_txt_Comments,lnroptions;
    RecyclerView recycleView;
    /**
     * Top-level comments in display order. The adapter is built on this same list instance, so
     * in-place sorts and edits show up after notifyDataSetChanged without building a new adapter.
     */
    ArrayList<CommentsPojo> commentList;
    PlayerCommentAdapter commentAdapter;
    /**
     * Last spinner position chosen. It starts at 0 to match the default most-popular text set in
     * setEditSpinnerValue, so picking popular again without a change skips the re-sort.
     */
    int tempposition = 0;
    ProgressBar pgrloadmore;
    ImageView img_comment_userpic;
    SessionManager sessionManager;
    TextView text_comment_username;
    /**
     * Page number for the comments listing. It is reset to 1 on each view creation, raised by
     * loadmore, and lowered again when a load-more response fails to parse.
     */
    int currentpage = 1;
    /**
     * Fires a load-more request. It reads currentpage when it runs, not when it is posted, so it
     * picks up the value loadmore has already raised.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkapicall("GET", "?video_id=" + videoid + "&page=" + currentpage + "&user_id=" + user_id, "load_more_video_comments");
        }
    };
    Handler handler = new Handler();
    /**
     * True after a page that brought at least one comment. loadmore only asks for the next page
     * while this is set, so an empty page stops paging.
     */
    boolean loading = false;
    /**
     * Guard against overlapping listing requests: it is set before a listing request is sent and
     * cleared once its response is handled, whether the handling succeeds or fails.
     */
    boolean currentlyapiloading = false;

    Dialog reportdialog;
    ListView lstreport;
    ImageView dialog_close;
    ReportAbuseListAdapter reportAdapter;
    String strReporttype = "";
    String strReportid = "";
    /**
     * Index of the target comment in commentList and of the reply within its replies, stored by
     * the interface methods. A childposition of -1 means the action is on the top-level comment
     * itself.
     */
    int parentposition = -1, childposition = -1;
    /**
     * Comment that the popup menu, like or reply last acted on; the report submit reads its
     * commentsid.
     */
    CommentsPojo commentsPojoreport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "videoid" argument inside a present bundle gives whatever getString
            // returns for an absent key, not the empty default.
            videoid = getArguments().getString("videoid");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_comments, container, false);

        sessionManager = new SessionManager(getActivity());
        context = getActivity();

        // Read once per view creation; user_id is added to every request, including the listing
        // query.
        user_id = sessionManager.getUserDetails().get("user_id");
        user_image = sessionManager.getUserDetails().get("login_profilepic");

        // Paging state is reset here as well as in the field initialisers, because one fragment
        // instance can create its view more than once, and stale values would skip pages or block
        // loadmore.
        currentpage = 1;
        loading = false;
        currentlyapiloading = false;

        // Gives the report target a non-null default before any comment has been chosen.
        commentsPojoreport = new CommentsPojo();

        // Clears the selection index on the report list adapter; it is static, so it would
        // otherwise carry a previous choice into this screen.
        ReportAbuseListAdapter.selectedPosition =-1;

        // The report dialog is built once per view and reused. callFavMore fills its list each
        // time it is opened, and its two buttons are handled in Onclick.
        reportdialog = new Dialog(context);
        reportdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportdialog.setContentView(R.layout.viewdialog_report_abuse);
        reportdialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        lstreport = (ListView) reportdialog.findViewById(R.id.lstreport);
        lnroptions = (EditText) reportdialog.findViewById(R.id.lnroptions);
        dialog_close = (ImageView) reportdialog.findViewById(R.id.dialog_close);
        action_save_changes = (Button) reportdialog.findViewById(R.id.action_save_changes);

        // Single choice mode lets only one report reason be checked at a time.
        lstreport.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        dialog_close.setOnClickListener(new Onclick());
        action_save_changes.setOnClickListener(new Onclick());

        pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);
        img_comment_userpic = (ImageView) view.findViewById(R.id.img_comment_userpic);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        editSpinner = (EditSpinner) view.findViewById(R.id.editSpinner);
        edt_txt_Comments = (EditText) view.findViewById(R.id.edt_txt_Comments);
        lnr_nocomments = (LinearLayout) view.findViewById(R.id.lnr_nocomments);
        lnrhidecomment = (LinearLayout) view.findViewById(R.id.lnrhidecomment);
        text_comment_username = (TextView) view.findViewById(R.id.text_comment_username);

        // Display name rule: English with a non-empty channel_name uses it, and Arabic with a
        // non-empty channel_name_ar uses that. Otherwise the first and last name are joined with a
        // space, so language "ar" with an empty channel_name_ar falls through to the first and
        // last name.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("en")
                && sessionManager.getUserDetails().get("channel_name") != null && !sessionManager.getUserDetails().get("channel_name").equals(""))
        {
            UserName = sessionManager.getUserDetails().get("channel_name");
        }
        else if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")
                && sessionManager.getUserDetails().get("channel_name_ar") != null && !sessionManager.getUserDetails().get("channel_name_ar").equals(""))
        {
            UserName = sessionManager.getUserDetails().get("channel_name_ar");
        }
        else
        {
            UserName = sessionManager.getUserDetails().get("login_firstname") + " " + sessionManager.getUserDetails().get("login_lastname");
        }

        // Signed-out users cannot type: the field is made non-focusable and a tap goes to Onclick,
        // which opens the login screen.
        if (!sessionManager.isLoggedIn()) {

            edt_txt_Comments.setFocusable(false);
            edt_txt_Comments.setOnClickListener(new Onclick());
        }

        text_comment_username.setText(UserName);

        btn_cancel.setOnClickListener(new Onclick());
        btn_submit.setOnClickListener(new Onclick());

        setEditSpinnerValue();

        commentList = new ArrayList<>();

        // When Utils already holds a comment list for this view, it is copied and sorted
        // most-popular first with no network call; otherwise the first page is fetched.
        // currentlyapiloading is set first so that loadmore cannot start a second listing request
        // while this one is pending.
        if (Utils.CommentsviewCreated) {
            commentList.addAll(Utils.CommentsArrayList);
            Collections.sort(commentList, new Commentlist("popular"));
            Collections.reverse(commentList);
        } else {
            currentlyapiloading = true;
            checkapicall("GET", "?video_id=" + videoid + "&page=" + currentpage + "&user_id=" + user_id, "get Video Comment first");
        }

        Utils.LoadPicassoImages(user_image, img_comment_userpic, R.drawable.profile_new);

        // Resets the adapter's static selection so that no item stays marked from an earlier view.
        PlayerCommentAdapter.selectedPosition = -1;
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(false);

        commentAdapter = new PlayerCommentAdapter(context, commentList, this, user_id,UserName,user_image);
        recycleView.setAdapter(commentAdapter);

        // Visibility here reflects only the cached list. On the network path the list is still
        // empty at this point, and onTaskCompleted switches the views once data arrives.
        if (commentList.isEmpty()) {
            editSpinner.setVisibility(View.GONE);
            recycleView.setVisibility(View.GONE);
            lnr_nocomments.setVisibility(View.VISIBLE);
        } else {
            editSpinner.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.VISIBLE);
            lnr_nocomments.setVisibility(View.GONE);
        }

        // Reports this screen to analytics on every view creation.
        Utils.postFirebaseScreenName(context, "Video Comments Page", PlayerCommentsFragment.this.getClass().getSimpleName());

        Utils.postAppflyersEvents(context, "Video Comments Page", "Video Comments Page selected", "video_comments_page");

        return view;
    }

    /**
     * Starts loading the next page only when both guards pass, so it does nothing before the first
     * non-empty page, after an empty page, or while a listing request is pending. With currentpage
     * at 1, it sets the page to 2 and shows the progress bar; one second later the runnable
     * requests page=2.
     */
    public void loadmore() {
        if (loading && !currentlyapiloading) {
            // Without a connection nothing changes, so the page number is not raised and a later
            // call can try again.
            if (Utils.checkInternetConnection(context)) {
                currentlyapiloading = true;
                currentpage++;
                pgrloadmore.setVisibility(View.VISIBLE);
                handler.postDelayed(runnable, 1000);
            }
        }
    }

    /**
     * Maps a request name to an endpoint under the common_list_api base and starts a
     * BackgroundTask with this fragment as its listener. For the GET listings the input is a query
     * string appended to the URL; for POST calls it is a JSON body passed as a separate argument.
     * A name that matches no branch sends nothing.
     */
    private void checkapicall(String getorpost, String input, String apiname) {
        if (apiname.equalsIgnoreCase("Post Video Comment") || apiname.equalsIgnoreCase("Reply Video Comment")) {
            BackgroundTask btplaylists = new BackgroundTask(context, PlayerCommentsFragment.this, apiname, true);
            // Posting a comment and replying share the video/comment endpoint; the JSON body tells
            // them apart, since a reply carries parent_id.
            btplaylists.execute(getorpost, context.getResources().getString(R.string.common_list_api) + "video/comment", input, apiname);
        } else {
            if (apiname.equalsIgnoreCase("get Video Comment")) {
                BackgroundTask btplaylists = new BackgroundTask(context, PlayerCommentsFragment.this, apiname, true);
                btplaylists.execute(getorpost, context.getResources().getString(R.string.common_list_api) + "video/comments" + input, apiname);
            } else if (apiname.equalsIgnoreCase("get Video Comment first") || apiname.equalsIgnoreCase("load_more_video_comments")) {
                // The two listing names this fragment sends pass false as the last BackgroundTask
                // argument, while every other branch passes true.
                BackgroundTask btplaylists = new BackgroundTask(context, PlayerCommentsFragment.this, apiname, false);
                btplaylists.execute(getorpost, context.getResources().getString(R.string.common_list_api) + "video/comments" + input, apiname);
            } else if (apiname.equalsIgnoreCase("Like Video Comment")) {
                BackgroundTask btplaylists = new BackgroundTask(context, PlayerCommentsFragment.this, apiname, true);
                btplaylists.execute(getorpost, context.getResources().getString(R.string.common_list_api) + "video/like_comment", input, apiname);
            } else if (apiname.equalsIgnoreCase("delete Video Comment")) {
                BackgroundTask btplaylists = new BackgroundTask(context, PlayerCommentsFragment.this, apiname, true);
                btplaylists.execute(getorpost, context.getResources().getString(R.string.common_list_api) + "video/delete_comment", input, apiname);
            } else if (apiname.equalsIgnoreCase("post_comment_report")) {
                BackgroundTask btplaylists = new BackgroundTask(context, PlayerCommentsFragment.this, apiname, true);
                btplaylists.execute(getorpost, context.getResources().getString(R.string.common_list_api) + "video/report_comment", input, apiname);
            }
        }
    }

    /**
     * Fills the sort spinner with the most-popular and recent labels, with most popular as the
     * default. Picking an item re-sorts only commentList; each comment's replies keep the order
     * they were given when last loaded, liked or replied to.
     */
    public void setEditSpinnerValue() {

        final String[] value = {getResources().getString(R.string.playlist_mostpopular), getResources().getString(R.string.playlist_recently)};
        // The spinner text, not tempposition, is what the response branches compare against the
        // most-popular label to choose a sort.
        editSpinner.setText(getResources().getString(R.string.playlist_mostpopular));//Set default selection
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_spinner, value);
        editSpinner.setAdapter(adapter);

        editSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {

                    // Popular is re-sorted only when it differs from the last choice, while recent
                    // re-sorts on every pick.
                    if (position != tempposition) {
                        tempposition = position;
                        Collections.sort(commentList, new Commentlist("popular"));
                        Collections.reverse(commentList);
                        PlayerCommentAdapter.selectedPosition=-1;
                        commentAdapter.notifyDataSetChanged();
                    }

                } else if (position == 1) {
                    tempposition = position;
                    // Sorting ascending and then reversing puts the newest comment first.
                    Collections.sort(commentList, new Commentlist("upload_time"));
                    Collections.reverse(commentList);
                    PlayerCommentAdapter.selectedPosition=-1;
                    commentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles every response, keyed by the request name. Listing responses use a "results" flag
     * and rebuild or extend commentList; action responses use a "status" flag and patch the list
     * in place. Any parse error, including a body that is not JSON, lands in the catch block at
     * the end.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if (flag.equalsIgnoreCase("get Video Comment") || flag.equalsIgnoreCase("get Video Comment first") || flag.equalsIgnoreCase("load_more_video_comments")) {
                JSONObject jsonObject = new JSONObject(values);
                // A "results" value other than "true" leaves the list and the loading flag as they
                // were, but the visibility and sort steps below still run.
                if (jsonObject.getString("results").equalsIgnoreCase("true")) {
                    JSONArray jdata = jsonObject.getJSONArray("data");

                    // A first load replaces the list; load-more appends the new page to what is
                    // already shown.
                    if (!flag.equalsIgnoreCase("load_more_video_comments"))
                        commentList.clear();

                    if (jdata != null && jdata.length() > 0) {
                        for (int i = 0; i < jdata.length(); i++) {
                            ArrayList<CommentsPojo> lstreply;
                            lstreply = new ArrayList<>();

                            JSONObject videoobj = jdata.getJSONObject(i);

                            CommentsPojo commentsPojo = new CommentsPojo();

                            commentsPojo.comment_likes = videoobj.getString("likes_count");
                            commentsPojo.commentsid = videoobj.getString("id");
                            commentsPojo.comment_message = Utils.replaceQuotinstring(videoobj.getString("body"));
                            // The created time is converted once for the relative label and again
                            // for createddate, which the upload_time sorts compare.
                            commentsPojo.comment_time = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videoobj.getString("created")));
                            commentsPojo.createddate = Utils.converttoCurrenttime(videoobj.getString("created"));
                            commentsPojo.user_id = videoobj.getString("user_id");
                            commentsPojo.comment_user_name = Utils.replaceQuotinstring(videoobj.getString("username"));
                            commentsPojo.first_name = Utils.replaceQuotinstring(videoobj.getString("first_name"));
                            commentsPojo.last_name = Utils.replaceQuotinstring(videoobj.getString("last_name"));
                            commentsPojo.comment_user_pic = videoobj.getString("thumb");
                            commentsPojo.is_liked = videoobj.getString("is_liked");

                            // When the channel name field is missing, the name falls back to first
                            // and last name, so both channel name fields are set on every parsed
                            // comment.
                            if (videoobj.has("channel_name")) {
                                commentsPojo.channel_name = Utils.replaceQuotinstring(videoobj.getString("channel_name"));
                            }else
                            { commentsPojo.channel_name=commentsPojo.first_name+" "+commentsPojo.last_name; }

                            if (videoobj.has("channel_name_ar")) {
                                commentsPojo.channel_name_ar = Utils.replaceQuotinstring(videoobj.getString("channel_name_ar"));
                            }else
                            { commentsPojo.channel_name_ar=commentsPojo.first_name+" "+commentsPojo.last_name; }

                            // getJSONArray throws when replies is missing or not an array, which
                            // sends the whole response to the catch block, so every comment object
                            // needs a replies array, even an empty one.
                            JSONArray jsreplies = videoobj.getJSONArray("replies");

                            if (jsreplies.length() != 0) {
                                for (int j = 0; j < jsreplies.length(); j++) {
                                    JSONObject jsreply = jsreplies.getJSONObject(j);
                                    CommentsPojo reply = new CommentsPojo();
                                    reply.comment_likes = jsreply.getString("likes_count");
                                    reply.commentsid = jsreply.getString("id");
                                    reply.comment_message = Utils.replaceQuotinstring(jsreply.getString("body"));
                                    reply.comment_time = Utils.getTimeAgo(context, Utils.converttoCurrenttime(jsreply.getString("created")));
                                    reply.createddate = Utils.converttoCurrenttime(jsreply.getString("created"));
                                    reply.user_id = jsreply.getString("user_id");
                                    reply.comment_user_name = Utils.replaceQuotinstring(jsreply.getString("username"));
                                    reply.first_name = Utils.replaceQuotinstring(jsreply.getString("first_name"));
                                    reply.last_name = Utils.replaceQuotinstring(jsreply.getString("last_name"));
                                    reply.comment_user_pic = jsreply.getString("thumb");
                                    reply.is_liked = jsreply.getString("is_liked");

                                    if (jsreply.has("channel_name")) {
                                        reply.channel_name = Utils.replaceQuotinstring(jsreply.getString("channel_name"));
                                    }else
                                    { reply.channel_name=reply.first_name+" "+reply.last_name; }

                                    if (jsreply.has("channel_name_ar")) {
                                        reply.channel_name_ar = Utils.replaceQuotinstring(jsreply.getString("channel_name_ar"));
                                    }else
                                    { reply.channel_name_ar=reply.first_name+" "+reply.last_name; }

                                    // The popularity score is the like count plus one, so "4"
                                    // likes gives a score of 5. A like toggle keeps the same
                                    // offset, so liking that reply gives 5 likes and a score of 6.
                                    reply.totallikesandcomments = Integer.parseInt(reply.comment_likes) + 1;
                                    lstreply.add(reply);
                                }

                            } else {
                                lstreply.clear();
                            }

                            // Replies follow the spinner, ordered by like score or by creation
                            // time, then reversed so the highest or newest comes first.
                            if (lstreply.size() > 0) {
                                //replies
                                if (editSpinner.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.playlist_mostpopular))) {
                                    Collections.sort(lstreply, new Commentlist("reply_popular"));
                                } else {
                                    Collections.sort(lstreply, new Commentlist("reply_upload_time"));
                                }
                                Collections.reverse(lstreply);
                            }

                            commentsPojo.replies = lstreply;
                            // Top-level comments get the same like-plus-one score as replies, and
                            // the popular sort compares it.
                            commentsPojo.totallikesandcomments = Integer.parseInt(commentsPojo.comment_likes) + 1;
                            commentList.add(commentsPojo);
                        }
                        // Only a non-empty page keeps paging on; an empty data array sets loading
                        // to false, so loadmore stops asking for more pages.
                        loading = true;
                    } else {
                        loading = false;
                    }
                }

                // Checks the whole list after the page is merged. An empty list shows the
                // no-comments panel and turns paging off; otherwise the full list, including
                // appended pages, is re-sorted by the current spinner choice. For example, scores
                // 3, 7 and 5 sort to 3, 5, 7, and the reverse shows 7, 5, 3.
                if (commentList.isEmpty()) {
                    loading = false;
                    editSpinner.setVisibility(View.GONE);
                    recycleView.setVisibility(View.GONE);
                    lnr_nocomments.setVisibility(View.VISIBLE);
                } else {
                    editSpinner.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.VISIBLE);
                    lnr_nocomments.setVisibility(View.GONE);
                    PlayerCommentAdapter.selectedPosition=-1;

                    if (editSpinner.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.playlist_mostpopular))) {
                        Collections.sort(commentList, new Commentlist("popular"));
                    } else {
                        Collections.sort(commentList, new Commentlist("upload_time"));
                    }
                    // Collections.sort is stable, so reversing also flips the order of items with
                    // equal keys.
                    Collections.reverse(commentList);

                    commentAdapter.notifyDataSetChanged();
                }

                // Runs both on success and when "results" is not true, releasing the guard so
                // loadmore can fire again.
                currentlyapiloading = false;
                pgrloadmore.setVisibility(View.GONE);

            }else if (flag.equalsIgnoreCase("Post Video Comment")) {
                JSONObject jsonObject = new JSONObject(values);
                // On success the input is cleared and a pojo is built from the response, with the
                // user fields under user_info. It is then added to the list and the list is
                // re-sorted, so the comment lands in place for the current order.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    edt_txt_Comments.setText("");

                    CommentsPojo commentsPojo = new CommentsPojo();
                    ArrayList<CommentsPojo> lstreply;
                    lstreply = new ArrayList<>();

                    commentsPojo.comment_likes = jsonObject.getString("likes_count");
                    commentsPojo.commentsid = jsonObject.getString("id");
                    commentsPojo.comment_message = Utils.replaceQuotinstring(jsonObject.getString("body"));
                    commentsPojo.comment_time = Utils.getTimeAgo(context, Utils.converttoCurrenttime(jsonObject.getString("created")));
                    commentsPojo.createddate = Utils.converttoCurrenttime(jsonObject.getString("created"));

                    // user_info is optional, and each field inside it is read only if present. The
                    // user id may arrive as userid or as user_id, and the first one found wins.
                    if (jsonObject.has("user_info")) {
                        JSONObject jsuser=null;
                        try
                        {
                            jsuser = jsonObject.getJSONObject("user_info");
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        if(jsuser!=null)
                        {
                            if (jsuser.has("userid")) {
                                commentsPojo.user_id = jsuser.getString("userid");
                            } else if (jsuser.has("user_id")) {
                                commentsPojo.user_id = jsuser.getString("user_id");
                            }

                            if (jsuser.has("username")) {
                                commentsPojo.comment_user_name = Utils.replaceQuotinstring(jsuser.getString("username"));
                            }

                            if (jsuser.has("first_name")) {
                                commentsPojo.first_name = Utils.replaceQuotinstring(jsuser.getString("first_name"));
                            }

                            if (jsuser.has("last_name")) {
                                commentsPojo.last_name = Utils.replaceQuotinstring(jsuser.getString("last_name"));
                            }

                            if (jsuser.has("thumb")) {
                                commentsPojo.comment_user_pic = jsuser.getString("thumb");
                            }

                            // is_liked defaults to "0" so that the like toggle can read it on a
                            // freshly posted comment.
                            if (jsuser.has("is_liked")) {
                                commentsPojo.is_liked = jsuser.getString("is_liked");
                            } else {
                                commentsPojo.is_liked = "0";
                            }

                            if (jsuser.has("channel_name")) {
                                commentsPojo.channel_name = Utils.replaceQuotinstring(jsuser.getString("channel_name"));
                            }else
                            { commentsPojo.channel_name=commentsPojo.first_name+" "+commentsPojo.last_name; }

                            if (jsuser.has("channel_name_ar")) {
                                commentsPojo.channel_name_ar = Utils.replaceQuotinstring(jsuser.getString("channel_name_ar"));
                            }else
                            { commentsPojo.channel_name_ar=commentsPojo.first_name+" "+commentsPojo.last_name; }

                        }
                    }

                    commentsPojo.replies = lstreply;
                    commentList.add(commentsPojo);

                    if (editSpinner.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.playlist_mostpopular))) {
                        Collections.sort(commentList, new Commentlist("popular"));
                    } else {
                        Collections.sort(commentList, new Commentlist("upload_time"));
                    }
                    Collections.reverse(commentList);
                    PlayerCommentAdapter.selectedPosition=-1;

                    if (commentList.isEmpty()) {
                        loading = false;
                        editSpinner.setVisibility(View.GONE);
                        recycleView.setVisibility(View.GONE);
                        lnr_nocomments.setVisibility(View.VISIBLE);
                    } else {
                        // Posting turns paging back on, even if an earlier empty page had turned
                        // it off.
                        loading = true;
                        editSpinner.setVisibility(View.VISIBLE);
                        recycleView.setVisibility(View.VISIBLE);
                        lnr_nocomments.setVisibility(View.GONE);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }else if (flag.equalsIgnoreCase("Like Video Comment")) {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    // Applies the like toggle locally once the server accepts it. This relies on
                    // parentposition and childposition still holding the values callLike stored.
                    CommentsPojo commentsPojo = commentList.get(parentposition);
                    ArrayList<CommentsPojo> lstreply;
                    lstreply = new ArrayList<>();

                    // Reply toggle: a reply with is_liked "1" and comment_likes "3" becomes "0"
                    // with "2" likes and a score of 3.
                    if (childposition != -1) {

                        lstreply = commentsPojo.replies;
                        CommentsPojo reply = lstreply.get(childposition);

                        if (reply.is_liked.equalsIgnoreCase("1")) {
                            reply.is_liked = "0";
                            reply.comment_likes = String.valueOf(Integer.parseInt(reply.comment_likes) - 1);
                            reply.totallikesandcomments = Integer.parseInt(reply.comment_likes) + 1;
                        } else {
                            reply.is_liked = "1";
                            reply.comment_likes = String.valueOf(Integer.parseInt(reply.comment_likes) + 1);
                            reply.totallikesandcomments = Integer.parseInt(reply.comment_likes) + 1;
                        }

                        // The reply object was changed in place, so set only rewrites the same
                        // reference; the re-sort below may then move it.
                        lstreply.set(childposition, reply);

                        if (lstreply.size() > 0) {
                            //replies
                            if (editSpinner.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.playlist_mostpopular))) {
                                Collections.sort(lstreply, new Commentlist("reply_popular"));
                            } else {
                                Collections.sort(lstreply, new Commentlist("reply_upload_time"));
                            }

                            Collections.reverse(lstreply);
                        }

                        commentsPojo.replies = lstreply;

                    } else {
                        // Top-level toggle: an unliked comment with "0" likes becomes liked with
                        // "1" like and a score of 2.
                        if (commentsPojo.is_liked.equalsIgnoreCase("1")) {
                            commentsPojo.is_liked = "0";
                            commentsPojo.comment_likes = String.valueOf(Integer.parseInt(commentsPojo.comment_likes) - 1);
                            commentsPojo.totallikesandcomments = Integer.parseInt(commentsPojo.comment_likes) + 1;
                        } else {
                            commentsPojo.is_liked = "1";
                            commentsPojo.comment_likes = String.valueOf(Integer.parseInt(commentsPojo.comment_likes) + 1);
                            commentsPojo.totallikesandcomments = Integer.parseInt(commentsPojo.comment_likes) + 1;
                        }
                    }

                    commentList.set(parentposition, commentsPojo);

                    // The top-level list is re-sorted after every like, since the changed score
                    // can move the comment under the popular order.
                    if (editSpinner.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.playlist_mostpopular))) {
                        Collections.sort(commentList, new Commentlist("popular"));
                    } else {
                        Collections.sort(commentList, new Commentlist("upload_time"));
                    }

                    Collections.reverse(commentList);
                    PlayerCommentAdapter.selectedPosition=-1;
                    commentAdapter.notifyDataSetChanged();
                }
            }else if (flag.equalsIgnoreCase("Reply Video Comment")) {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    PlayerCommentAdapter.selectedPosition=-1;
                    // Appends the new reply to the parent found through the stored parentposition,
                    // then re-sorts both its replies and the top-level list. The reply's like
                    // score follows the same plus-one rule.
                    CommentsPojo commentsPojo = commentList.get(parentposition);
                    ArrayList<CommentsPojo> lstreply = commentsPojo.replies;

                    CommentsPojo reply = new CommentsPojo();
                    reply.comment_likes = jsonObject.getString("likes_count");
                    reply.commentsid = jsonObject.getString("id");
                    reply.comment_message = Utils.replaceQuotinstring(jsonObject.getString("body"));
                    reply.comment_time = Utils.getTimeAgo(context, Utils.converttoCurrenttime(jsonObject.getString("created")));
                    reply.createddate = Utils.converttoCurrenttime(jsonObject.getString("created"));

                    if (jsonObject.has("user_info")) {

                        JSONObject jsuser=null;
                        try
                        {
                            jsuser = jsonObject.getJSONObject("user_info");
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        if(jsuser!=null)
                        {
                            if (jsuser.has("userid")) {
                                reply.user_id = jsuser.getString("userid");
                            } else if (jsuser.has("user_id")) {
                                reply.user_id = jsuser.getString("user_id");
                            }

                            if (jsuser.has("username")) {
                                reply.comment_user_name = Utils.replaceQuotinstring(jsuser.getString("username"));
                            }

                            if (jsuser.has("first_name")) {
                                reply.first_name = Utils.replaceQuotinstring(jsuser.getString("first_name"));
                            }

                            if (jsuser.has("last_name")) {
                                reply.last_name = Utils.replaceQuotinstring(jsuser.getString("last_name"));
                            }

                            if (jsuser.has("thumb")) {
                                reply.comment_user_pic = jsuser.getString("thumb");
                            }

                            if (jsuser.has("is_liked")) {
                                reply.is_liked = jsuser.getString("is_liked");
                            } else {
                                reply.is_liked = "0";
                            }

                            if (jsuser.has("channel_name")) {
                                reply.channel_name = Utils.replaceQuotinstring(jsuser.getString("channel_name"));
                            }else
                            { reply.channel_name=reply.first_name+" "+reply.last_name; }

                            if (jsuser.has("channel_name_ar")) {
                                reply.channel_name_ar = Utils.replaceQuotinstring(jsuser.getString("channel_name_ar"));
                            }else
                            { reply.channel_name_ar=reply.first_name+" "+reply.last_name; }

                        }
                    }

                    //replies
                    reply.totallikesandcomments = Integer.parseInt(reply.comment_likes) + 1;
                    lstreply.add(reply);

                    if (lstreply.size() > 0) {
                        //replies
                        if (editSpinner.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.playlist_mostpopular))) {
                            Collections.sort(lstreply, new Commentlist("reply_popular"));
                        } else {
                            Collections.sort(lstreply, new Commentlist("reply_upload_time"));
                        }
                        Collections.reverse(lstreply);
                    }

                    commentsPojo.replies = lstreply;
                    commentList.set(parentposition, commentsPojo);

                    if (editSpinner.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.playlist_mostpopular))) {
                        Collections.sort(commentList, new Commentlist("popular"));
                    } else {
                        Collections.sort(commentList, new Commentlist("upload_time"));
                    }

                    Collections.reverse(commentList);
                    PlayerCommentAdapter.selectedPosition=-1;
                    commentAdapter.notifyDataSetChanged();
                    // A successful reply also turns paging back on.
                    loading = true;
                }
            }else if (flag.equalsIgnoreCase("delete Video Comment")) {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    // Removes either the reply at childposition or the whole top-level comment,
                    // using the positions stored by callFavMore. Removal keeps the remaining
                    // order, so no re-sort is needed. When the last comment goes, the empty panel
                    // is shown and paging stops.
                    CommentsPojo commentsPojo = commentList.get(parentposition);

                    ArrayList<CommentsPojo> lstreply;
                    lstreply = new ArrayList<>();

                    lstreply = commentsPojo.replies;

                    if (childposition != -1) {
                        lstreply.remove(childposition);
                        commentsPojo.replies = lstreply;
                    } else {
                        commentList.remove(parentposition);
                    }

                    PlayerCommentAdapter.selectedPosition=-1;
                    commentAdapter.notifyDataSetChanged();

                    if (commentList.isEmpty()) {
                        loading = false;
                        editSpinner.setVisibility(View.GONE);
                        recycleView.setVisibility(View.GONE);
                        lnr_nocomments.setVisibility(View.VISIBLE);
                    }
                }
            }else if (flag.equalsIgnoreCase("post_comment_report")) {
                // The report result only produces a message; the list is left unchanged.
                JSONObject jsonObject = new JSONObject(values);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Utils.showSanckyMessage(((Activity)context), getResources().getString(R.string.video_report_msg));
                        } else {
                        Utils.showSanckyMessage(((Activity)context),getResources().getString(R.string.comment_report_error_msg));
                        }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only listing failures need cleanup here: the guard is released and the progress bar
            // hidden. A failed load-more lowers currentpage again so the next loadmore asks for
            // the same page; a failed page 3 returns currentpage to 2, and the next attempt raises
            // it back to 3.
            if (flag.equalsIgnoreCase("get Video Comment") || flag.equalsIgnoreCase("get Video Comment first") || flag.equalsIgnoreCase("load_more_video_comments")) {
                if (flag.equalsIgnoreCase("load_more_video_comments")) {
                    currentpage--;
                }
                currentlyapiloading = false;
                pgrloadmore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts a reply to the given comment, with parent_id set to the target's commentsid. The
     * positions are stored first so that the response branch knows which comment's replies to
     * extend.
     */
    @Override
    public void replycomment(View v, CommentsPojo commentPojo, String body, int parent_position, int child_position) {

        parentposition = parent_position;
        childposition = child_position;
        commentsPojoreport=commentPojo;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", user_id);
            jsonObject.put("video_id", videoid);
            jsonObject.put("parent_id", commentPojo.commentsid);
            jsonObject.put("body", body);

            checkapicall("POST", jsonObject.toString(), "Reply Video Comment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the manage popup for a comment. The type "Others" shows the options for other users'
     * comments, and any other type shows the user's own options. Positions and the comment are
     * stored before the menu opens, so both delete and report act on this comment.
     */
    @Override
    public void callFavMore(View v, CommentsPojo commentsPojo, String type, int parent_position, int child_position) {

        parentposition = parent_position;
        childposition = child_position;
        commentsPojoreport=commentsPojo;

        PopupMenu popupMenu = new PopupMenu((Activity) context, R.layout.menu_comments_manage, 2);
        if (type.equalsIgnoreCase("Others")) {
            popupMenu.Setvisibility("commentsforothers");
        } else {
            popupMenu.Setvisibility("commentsforuser");
        }
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String label) {
                // Actions need a signed-in user; otherwise a tap on any item opens the login
                // screen. Items are matched by their localised label text.
                if (sessionManager.isLoggedIn())
                {
                    if (label.equalsIgnoreCase(context.getResources().getString(R.string.string_delete))) {
                        try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_id", user_id);
                        jsonObject.put("video_id", videoid);
                        jsonObject.put("comment_id", commentsPojo.commentsid);
                        checkapicall("POST", jsonObject.toString(), "delete Video Comment");
                         } catch (Exception e) {
                        e.printStackTrace();
                         }

                      } else if (label.equalsIgnoreCase(context.getResources().getString(R.string.string_report))) {

                        // The report dialog opens only when Utils holds report reasons. The
                        // adapter is given this fragment so that a chosen reason reaches
                        // onDataChanged.
                        if (!Utils.ReportPojoList.isEmpty()) {
                            ReportAbuseListAdapter.selectedPosition = -1;
                            reportAdapter = new ReportAbuseListAdapter("comments", context, Utils.ReportPojoList, PlayerCommentsFragment.this);
                            lstreport.setAdapter(reportAdapter);
                            reportdialog.show();
                        }
                    }
                } else {
                    Utils.goLoginIntent(context);
                }
            }
        });
    }

    /**
     * Sends a like toggle whose flag is the opposite of the current is_liked: "0" unlikes a liked
     * comment and "1" likes any other. The local count changes only when the response reports
     * success.
     */
    @Override
    public void callLike(View v, CommentsPojo commentsPojo, int parent_position, int child_position) {

        if (sessionManager.isLoggedIn()) {
            try {
                parentposition = parent_position;
                childposition = child_position;
                commentsPojoreport=commentsPojo;

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", user_id);
                jsonObject.put("video_id", videoid);
                jsonObject.put("comment_id", commentsPojo.commentsid);

                if (commentsPojo.is_liked.equalsIgnoreCase("1")) {
                    jsonObject.put("flag", "0");
                } else {
                    jsonObject.put("flag", "1");
                }
                checkapicall("POST", jsonObject.toString(), "Like Video Comment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.goLoginIntent(context);
        }
    }

    /**
     * Records the reason id picked in the report list; the text argument is not used here. Submit
     * in the dialog checks this id before sending.
     */
    @Override
    public void onDataChanged(String text,String id) {
        strReportid = id;

    }
    //###################on_click#################
    private class Onclick implements View.OnClickListener {
        /**
         * One listener class serves every clickable view and dispatches on which view was tapped.
         */
        @Override
        public void onClick(View v) {
            if (v == btn_submit) {

                // A blank or whitespace-only comment shows a message and sends nothing; otherwise
                // the trimmed text is posted.
                if (edt_txt_Comments.getText().toString().trim().equals("")) {
                    Utils.showSanckyMessage((Activity)context, "Please Enter Your Comments!");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_id", user_id);
                        jsonObject.put("video_id",  videoid);
                        jsonObject.put("body", edt_txt_Comments.getText().toString().trim());
                        checkapicall("POST", jsonObject.toString(), "Post Video Comment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }else if (v == btn_cancel) {
                edt_txt_Comments.setText("");
            }else if (v == edt_txt_Comments) {
                // Reached only for signed-out users, since the click listener on the input is
                // attached only in that case.
                edt_txt_Comments.setFocusable(false);
                Utils.goLoginIntent(context);
            }else if (v == action_save_changes) {

                // A report needs a chosen reason. The dialog is closed before sending, and the
                // free text from the dialog's field goes out as reason_body.
                if (strReportid != null && !strReportid.equals("")) {
                    if (reportdialog != null && reportdialog.isShowing()) {
                        reportdialog.cancel();
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", user_id);
                        jsonObject.put("video_id", videoid);
                        jsonObject.put("reason_id", strReportid);
                        jsonObject.put("reason_body", lnroptions.getText().toString());
                        jsonObject.put("comment_id", commentsPojoreport.commentsid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    checkapicall("POST", jsonObject.toString(), "post_comment_report");
                } else {
                    Utils.showSanckyMessage(((Activity)context), getResources().getString(R.string.please_select_reaseon));
                }

            }else if (v == dialog_close) {
                // Closing only hides the dialog; the chosen reason id stays in strReportid.
                reportdialog.cancel();
            }
        }
    }

    // Sorts comments by popularity or by creation date, depending on the given name
    private class Commentlist implements Comparator<CommentsPojo> {
        /**
         * Sort key name. "reply_popular" and any name not matched below, including "popular",
         * compare like scores, while "upload_time" and "reply_upload_time" compare createddate.
         */
        String name = "";

        public Commentlist(String name) {
            this.name = name;
        }

        @Override
        public int compare(final CommentsPojo object1, final CommentsPojo object2) {
            int content = 0;
            if (name.equalsIgnoreCase("reply_popular")) {
                content = Integer.compare(object1.totallikesandcomments, object2.totallikesandcomments);
            } else if (name.equalsIgnoreCase("reply_upload_time")) {
                content = object1.createddate.compareTo(object2.createddate);
            } else if (name.equalsIgnoreCase("upload_time")) {
                content = object1.createddate.compareTo(object2.createddate);
            } else {
                content = Integer.compare(object1.totallikesandcomments, object2.totallikesandcomments);
            }

            return content;
        }
    }

}
