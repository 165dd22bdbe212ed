/*
 * Shows a video's comment thread and lets the user page, search, sort, like, reply to, delete and
 * report comments, keeping the on-screen list in step with each server answer. Every request goes
 * through checkapicall, which maps a request name to an endpoint and starts a BackgroundTask. The
 * task reports back to onTaskCompleted with that same name as the flag, and the handler branches
 * on it. The adapter callbacks (replycomment, callLike, callFavMore) store the target positions
 * and comment in fields before sending, and onTaskCompleted reads them when the answer arrives, so
 * a second action started before the first answer lands overwrites them. flagsearch decides
 * whether commentList or SearchcommentList, and which page counter, each of these steps works on.
 */
package com.midador.sport360tv.CommentsPage.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.midador.sport360tv.CommentsPage.Pojo.CommentsVideoPojo;
import com.midador.sport360tv.Interface.Comment_Reply_Interface;
import com.midador.sport360tv.Interface.OnDataChangeListener;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Adapter.PlayerCommentAdapter;
import com.midador.sport360tv.VideoPlayerPage.Adapter.ReportAbuseListAdapter;
import com.midador.sport360tv.VideoPlayerPage.Pojo.CommentsPojo;
import com.midador.sport360tv.VideoPlayerPage.Pojo.ReportAbuseListPojo;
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

/**
 * Acts as the comment adapter's reply, like and menu callback, as the BackgroundTask completion
 * listener, and as the report reason list's selection listener through onDataChanged.
 */
public class CommentsDetailsFragment extends Fragment implements Comment_Reply_Interface, OnTaskCompleted, OnDataChangeListener {


    /**
     * Sort selector. Its visible text is compared with the most-popular string to pick the order
     * used whenever a page, a reply or a like is applied.
     */
    EditSpinner editSpinner;

    RecyclerView recycleView;
    PlayerCommentAdapter commentAdapter;

    /**
     * Results of the current search, filled only while flagsearch is true; every entry here
     * carries an empty reply list.
     */
    ArrayList<CommentsPojo> SearchcommentList;
    /**
     * Top-level comments of the video across all loaded pages; each holds its own replies in its
     * replies list.
     */
    ArrayList<CommentsPojo> commentList;

    /**
     * Report dialog, built once in onCreateView and reused for every report; the widgets below
     * live inside it.
     */
    Dialog reportdialog;
    ListView lstreport;
    ImageView dialog_close;
    Button action_save_changes;
    /**
     * Free text sent as reason_body with a report; only the close button clears it.
     */
    EditText lnroptions;

    Context context;
    SessionManager sessionManager;
    CommentsVideoPojo commentsVideoPojo;
    EditText search_comment;
    LinearLayout lnr_nocomments;
    ProgressBar pgrloadmore;
    ReportAbuseListAdapter reportAdapter;
    TextView noof_comments;
    /**
     * True while search results are shown. It picks the list, the query string and the page
     * counter used by paging, replies, likes, deletes and sorting.
     */
    boolean flagsearch = false;
    /**
     * Filled in onCreateView from the arguments and the session; user_id goes into every request,
     * and username and user_image are handed to the adapter.
     */
    String videoid = "", user_id = "", user_image = "", username = "";
    /**
     * One-based page numbers for the normal list and for the search; loadmore advances whichever
     * one flagsearch selects, and a failed load-more moves it back.
     */
    int currentpage=1,currentsearchpage =1;
    /**
     * Last chosen sort position; it starts at 1 to match the most-popular text the selector shows
     * at first.
     */
    int tempposition = 1;

    /**
     * Sends the next-page request for the current mode. It reads flagsearch and the search text
     * when it runs, not when loadmore posted it, so a mode change during the 500 ms delay changes
     * which request goes out.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(flagsearch){
                checkapicall("GET","?video_id="+videoid+"&query="+Uri.encode(search_comment.getText().toString())+"&page="+currentsearchpage+"&user_id="+user_id,"load_more_Search_comment");
            }else {
                checkapicall("GET","?video_id="+videoid+"&page="+currentpage+"&user_id="+user_id,"load_more_video_comments");
            }
        }
    };

    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * True once a page has returned rows, false after an empty page or when the list is empty;
     * loadmore only fetches while it is true, which stops paging at the end of the data.
     */
    boolean loading = false;


    /**
     * strReportid holds the reason id picked in the report list through onDataChanged; an empty
     * value blocks the report submit. Both fields are cleared when a menu opens and when reasons
     * reload.
     */
    String strReporttype = "", strReportid = "";
    /**
     * Positions of the comment the last action targets, as the adapter passed them. childposition
     * -1 means the top-level comment itself; otherwise it indexes that comment's replies.
     */
    int parentposition = -1,childposition =  -1;
    /**
     * Comment the last action targets; the report submit reads its id.
     */
    CommentsPojo likeordeletePojo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            commentsVideoPojo = (CommentsVideoPojo) getArguments().getSerializable("commentslist");
        }
    }

    /**
     * Builds the views, the comment adapter and the report dialog, sends the first page request,
     * and wires the search box and the sort selector.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_comments_details, container, false);


        //Initialization
        sessionManager = new SessionManager(getActivity());
        // context is the hosting activity; later code casts it to Activity for messages and the
        // popup menu.
        context = getActivity();
        videoid = commentsVideoPojo.videoid;
        // The session map returns untyped values, hence the casts to String.
        user_id = (String) sessionManager.getUserDetails().get("user_id");
        user_image = (String) sessionManager.getUserDetails().get("login_profilepic");

        // Language en with a non-empty channel_name uses that name; ar uses channel_name_ar the
        // same way. Any other case, an empty channel name included, falls back to first and last
        // name joined by a space, e.g. first "A" and last "B" give "A B".
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("en") && sessionManager.getUserDetails().get("channel_name") != null && !((String) sessionManager.getUserDetails().get("channel_name")).equals("")) {
            username = (String) sessionManager.getUserDetails().get("channel_name");
        } else if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar") && sessionManager.getUserDetails().get("channel_name_ar") != null && !((String) sessionManager.getUserDetails().get("channel_name_ar")).equals("")) {
            username = (String) sessionManager.getUserDetails().get("channel_name_ar");
        } else {
            username = (String) sessionManager.getUserDetails().get("login_firstname") + " " + (String) sessionManager.getUserDetails().get("login_lastname");
        }

        // Paging restarts at page 1 each time the view is built, and loadmore stays off until the
        // first page returns rows.
        currentpage = 1;
        loading = false;

        editSpinner = (EditSpinner) view.findViewById(R.id.editSpinner);
        pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);

        lnr_nocomments = (LinearLayout) view.findViewById(R.id.lnr_nocomments);
        noof_comments = (TextView) view.findViewById(R.id.noof_comments);
        search_comment = (EditText) view.findViewById(R.id.search_comment);
        // 6 is the value of EditorInfo.IME_ACTION_DONE, the action the editor listener below
        // checks for.
        search_comment.setImeOptions(6);

        // Fresh lists each time the view is created. The adapter receives commentList here, and
        // later UpdateList swaps it between the two lists.
        commentList = new ArrayList<>();
        SearchcommentList = new ArrayList<>();


        //RecyclerView
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setNestedScrollingEnabled(false);
        commentAdapter = new PlayerCommentAdapter(context, commentList, CommentsDetailsFragment.this, user_id, username, user_image);
        recycleView.setAdapter(commentAdapter);

        // Static selection on the report adapter is reset so that no reason appears chosen from an
        // earlier screen.
        ReportAbuseListAdapter.selectedPosition = -1;

        reportdialog = new Dialog(context);
        reportdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportdialog.setContentView(R.layout.viewdialog_report_abuse);
        reportdialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

        lstreport = (ListView) reportdialog.findViewById(R.id.lstreport);
        dialog_close = (ImageView) reportdialog.findViewById(R.id.dialog_close);
        action_save_changes = (Button) reportdialog.findViewById(R.id.action_save_changes);
        lnroptions = (EditText) reportdialog.findViewById(R.id.lnroptions);

        lstreport.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The reason list is the static Utils.ReportPojoList shared across screens. The
        // report_video answer refills it in place, so this adapter is refreshed rather than
        // rebuilt.
        reportAdapter = new ReportAbuseListAdapter("video", context, Utils.ReportPojoList, CommentsDetailsFragment.this);
        lstreport.setAdapter(reportAdapter);

        // Without a video id no request goes out. Reasons are fetched only when no earlier screen
        // has already loaded them.
        if (videoid != null && !videoid.equals("")) {
            checkapicall("GET","?video_id="+videoid+"&page="+currentpage+"&user_id="+user_id,"get Video Comment");
            if(Utils.ReportPojoList.isEmpty()){
                checkapicall("GET","video/reason_codes","report_video");
            }
        }

        // A separate Onclick instance serves each dialog button; the class tells them apart by
        // view identity.
        dialog_close.setOnClickListener(new Onclick());
        action_save_changes.setOnClickListener(new Onclick());


        search_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box while search results are shown leaves search mode and reloads
                // page 1 of the normal list; edits made outside search mode send nothing.
                if(flagsearch){
                    if(s==null || s.toString().equals("")){
                        flagsearch = false;
                        currentpage = 1;
                        checkapicall("GET","?video_id="+videoid+"&page="+currentpage+"&user_id="+user_id,"get Video Comment");
                    }
                }
            }
        });

        search_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;

                // Only the Done action starts a search. A blank or all-space query shows an error
                // and returns false, so the event is not consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(search_comment.getText().toString().trim())) {
                        search_comment.setError(getResources().getString(R.string.error_field_required));

                    } else {
                        // A search starts on page 1. The query is URI-encoded so spaces and
                        // symbols survive in the query string, e.g. "great goal" becomes
                        // great%20goal.
                        flagsearch = true;
                        currentsearchpage = 1;
                        InputMethodManager imm = (InputMethodManager) search_comment.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard once the query is sent.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        checkapicall("GET","?video_id="+videoid+"&query="+Uri.encode(search_comment.getText().toString())+"&page="+currentsearchpage+"&user_id="+user_id,"Search_comment");
                        handled = true;
                    }
                }
                return handled;
            }
        });

        // The count label uses the total passed in the arguments, or 0 when that value is null or
        // empty; later list changes do not update it.
        if(commentsVideoPojo.comments_count != null && !commentsVideoPojo.comments_count.equals("")){
            noof_comments.setText(commentsVideoPojo.comments_count+" "+getResources().getString(R.string.stringComments));
        }else {
            noof_comments.setText("0"+" "+getResources().getString(R.string.stringComments));
        }
        setEditSpinnerValue();
        return view;
    }

    /**
     * Asks for the next page of whichever list is shown. It acts only when the last page returned
     * rows and the device is online. It bumps the page first, shows the footer spinner, then sends
     * the request 500 ms later through runnable. Example: normal mode on page 2 moves currentpage
     * to 3 and requests page=3.
     */
    public void loadmore() {
        if(loading && Utils.checkInternetConnection(context)) {
            if(flagsearch){
                currentsearchpage++;
            }else {
                currentpage++;
            }
            pgrloadmore.setVisibility(View.VISIBLE);
            handler.postDelayed(runnable, 500);
        }
    }


    /**
     * Maps a request name to an endpoint under common_list_api and starts a BackgroundTask whose
     * completion flag is that same name. For POST calls, input is the JSON body, passed as its own
     * argument; for the comment-list calls, input is a query string appended to video/comments.
     * Names match ignoring case, and a name that fits no branch sends nothing.
     */
    private void checkapicall(String getorpost, String input, String apiname) {
        if(apiname.equalsIgnoreCase("Reply Video Comment")){
            BackgroundTask btplaylists = new BackgroundTask(context,CommentsDetailsFragment.this,apiname,true);
            btplaylists.execute(getorpost,context.getResources().getString(R.string.common_list_api)+"video/comment",input,apiname);
        }else if(apiname.equalsIgnoreCase("get Video Comment") || apiname.equalsIgnoreCase("load_more_video_comments") || apiname.equalsIgnoreCase("Search_comment") || apiname.equalsIgnoreCase("load_more_Search_comment")){
            // The boolean handed to BackgroundTask is false for the two load-more names, whose
            // progress pgrloadmore shows from loadmore; the other list names pass true.
            boolean flagload = true;
            if(apiname.equalsIgnoreCase("load_more_video_comments") || apiname.equalsIgnoreCase("load_more_Search_comment")){
                flagload = false;
            }
            BackgroundTask btplaylists = new BackgroundTask(context,CommentsDetailsFragment.this,apiname,flagload);
            // Example: input "?video_id=7&page=2&user_id=3" gives the URL common_list_api +
            // "video/comments?video_id=7&page=2&user_id=3".
            btplaylists.execute(getorpost,context.getResources().getString(R.string.common_list_api)+"video/comments"+input,apiname);
        }else if(apiname.equalsIgnoreCase("Like Video Comment")){
            BackgroundTask btplaylists = new BackgroundTask(context,CommentsDetailsFragment.this,apiname,true);
            btplaylists.execute(getorpost,context.getResources().getString(R.string.common_list_api)+"video/like_comment",input,apiname);
        }else if(apiname.equalsIgnoreCase("delete Video Comment")){
            BackgroundTask btplaylists = new BackgroundTask(context,CommentsDetailsFragment.this,apiname,true);
            btplaylists.execute(getorpost,context.getResources().getString(R.string.common_list_api)+"video/delete_comment",input,apiname);
        }else if(apiname.equalsIgnoreCase("report_video")){
            BackgroundTask btplaylists = new BackgroundTask(context,CommentsDetailsFragment.this,apiname,false);
            // The path is fixed here and input is not used.
            btplaylists.execute(getorpost,getResources().getString(R.string.common_list_api)+"video/reason_codes",apiname);
        }else if(apiname.equalsIgnoreCase("post_comment_report")){
            BackgroundTask btplaylists = new BackgroundTask(context,CommentsDetailsFragment.this,apiname,true);
            btplaylists.execute(getorpost,context.getResources().getString(R.string.common_list_api)+"video/report_comment",input,apiname);
        }
        else if(apiname.equalsIgnoreCase("post_video_report")){
            BackgroundTask btplaylists = new BackgroundTask(context,CommentsDetailsFragment.this,apiname,true);
            btplaylists.execute(getorpost,getResources().getString(R.string.common_list_api)+"video/report",input,apiname);
        }
    }

    /**
     * Offers two orders. Position 0 (the comment_option label) sorts by creation date, newest
     * first; position 1 sorts by the like-based score, highest first. The box starts on the
     * most-popular text, matching tempposition 1, so picking that entry first does nothing.
     */
    public void setEditSpinnerValue() {
        String[] value = {context.getResources().getString(R.string.comment_option),context.getResources().getString(R.string.stringSortby_most_popular)};

        editSpinner.setText(context.getResources().getString(R.string.stringSortby_most_popular));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_spinner, value);
        editSpinner.setAdapter(adapter);
        editSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the order already in use is ignored.
                if (tempposition != position) {
                    tempposition = position;
                    if(flagsearch){
                        if (position == 0) {
                            // Sorting is ascending; the reverse below turns it into descending
                            // order.
                            Collections.sort(SearchcommentList,new CommentSortoption("upload_time"));
                        }else {
                            Collections.sort(SearchcommentList,new CommentSortoption("most_popular"));
                        }
                        // The adapter's static selection is cleared because rows change position.
                        PlayerCommentAdapter.selectedPosition = -1;
                        Collections.reverse(SearchcommentList);
                        commentAdapter.UpdateList(SearchcommentList,"search");
                        commentAdapter.notifyDataSetChanged();
                    }else {
                        if (position == 0) {
                            Collections.sort(commentList,new CommentSortoption("upload_time"));
                        }else {
                            Collections.sort(commentList,new CommentSortoption("most_popular"));
                        }
                        PlayerCommentAdapter.selectedPosition = -1;
                        Collections.reverse(commentList);
                        commentAdapter.UpdateList(commentList,"");
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Ascending comparator chosen by name. reply_popular and any unlisted name (popular,
     * most_popular) compare totallikesandcomments as ints; reply_upload_time and upload_time
     * compare createddate with its own compareTo. Callers reverse the list after sorting to get
     * highest or newest first.
     */
    private class CommentSortoption implements Comparator<CommentsPojo> {
        String name = "";

        public CommentSortoption(String name) {
            this.name = name;
        }

        @Override
        public int compare(CommentsPojo lhs, CommentsPojo rhs) {
            // Collections.sort is stable, so after the reverse, entries that tie end up in the
            // opposite of their previous relative order.
            return  name.equalsIgnoreCase("reply_popular")? Integer.compare(lhs.totallikesandcomments, rhs.totallikesandcomments): name.equalsIgnoreCase("reply_upload_time")? lhs.createddate.compareTo(rhs.createddate): name.equalsIgnoreCase("upload_time")? lhs.createddate.compareTo(rhs.createddate):Integer.compare(lhs.totallikesandcomments, rhs.totallikesandcomments);
        }
    }

    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            // The dialog is closed again in case it is still open. A status of true shows the
            // success message; anything else shows the error message.
            if(flag.equalsIgnoreCase("post_comment_report") || flag.equalsIgnoreCase("post_video_report")){
                if(reportdialog !=null && reportdialog.isShowing()){
                    reportdialog.cancel();
                }
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.video_report_msg));
                } else {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.comment_report_error_msg));
                }
            }else if(flag.equalsIgnoreCase("report_video")){
                // Reasons arrive as a plain array of strings. Each becomes one ReportAbuseListPojo
                // with only its Name set, replacing the shared list.
                strReporttype = "";strReportid = "";
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("reasons");
                    Utils.ReportPojoList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ReportAbuseListPojo reportPojo = new ReportAbuseListPojo();
                            reportPojo.Name = jsonArray.getString(i);
                            Utils.ReportPojoList.add(reportPojo);
                        }
                    reportAdapter.notifyDataSetChanged();
                }
            }else if(flag.equalsIgnoreCase("get Video Comment") || flag.equalsIgnoreCase("load_more_video_comments")){
                JSONObject jsonObject = new JSONObject(values);
                // A first load clears the list, while a load-more appends to it. A non-empty data
                // array keeps paging on and an empty one marks the end.
                if (jsonObject.getString("results").equalsIgnoreCase("true")) {
                    JSONArray jdata = jsonObject.getJSONArray("data");
                    if (!flag.equalsIgnoreCase("load_more_video_comments")) {
                        commentList.clear();
                    }
                    if (jdata != null && jdata.length() > 0) {
                        for (int i = 0; i < jdata.length(); i++) {
                            ArrayList<CommentsPojo> lstreply = new ArrayList<>();

                            JSONObject videoobj = jdata.getJSONObject(i);
                            CommentsPojo commentsPojo = new CommentsPojo();
                            commentsPojo.comment_likes = videoobj.getString("likes_count");
                            commentsPojo.commentsid = videoobj.getString("id");
                            commentsPojo.comment_message = Utils.replaceQuotinstring(videoobj.getString("body"));
                            // comment_time is a relative label for display; createddate is the
                            // converted time that sorting by upload time compares.
                            commentsPojo.comment_time = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videoobj.getString("created")));
                            commentsPojo.createddate = Utils.converttoCurrenttime(videoobj.getString("created"));
                            commentsPojo.user_id = videoobj.getString("user_id");
                            commentsPojo.comment_user_name = Utils.replaceQuotinstring(videoobj.getString("username"));
                            commentsPojo.first_name = Utils.replaceQuotinstring(videoobj.getString("first_name"));
                            commentsPojo.last_name = Utils.replaceQuotinstring(videoobj.getString("last_name"));
                            commentsPojo.comment_user_pic = videoobj.getString("thumb");
                            commentsPojo.is_liked = videoobj.getString("is_liked");
                            // A missing channel name falls back to first and last name joined by a
                            // space.
                            if (videoobj.has("channel_name")) {
                                commentsPojo.channel_name = Utils.replaceQuotinstring(videoobj.getString("channel_name"));
                            } else {
                                commentsPojo.channel_name = commentsPojo.first_name + " " + commentsPojo.last_name;
                            }
                            if (videoobj.has("channel_name_ar")) {
                                commentsPojo.channel_name_ar = Utils.replaceQuotinstring(videoobj.getString("channel_name_ar"));
                            } else {
                                commentsPojo.channel_name_ar = commentsPojo.first_name + " " + commentsPojo.last_name;
                            }
                            // replies must be present as an array, or getJSONArray throws and the
                            // catch ends the handler.
                            JSONArray jsreplies = videoobj.getJSONArray("replies");

                            if(jsreplies.length() != 0) {
                                for (int j = 0; j < jsreplies.length(); j++) {
                                    JSONObject jsreply = jsreplies.getJSONObject(j);
                                    CommentsPojo reply = new CommentsPojo();
                                    reply.comment_likes = jsreply.getString("likes_count");
                                    reply.commentsid = jsreply.getString("id");
                                    reply.comment_message = Utils.replaceQuotinstring(jsreply.getString("body"));
                                    reply.comment_time = Utils.getTimeAgo(context, Utils.converttoCurrenttime(jsreply.getString("created")));
                                    reply.user_id = jsreply.getString("user_id");
                                    reply.comment_user_name = Utils.replaceQuotinstring(jsreply.getString("username"));
                                    reply.first_name = Utils.replaceQuotinstring(jsreply.getString("first_name"));
                                    reply.last_name = Utils.replaceQuotinstring(jsreply.getString("last_name"));
                                    reply.comment_user_pic = jsreply.getString("thumb");
                                    reply.is_liked = jsreply.getString("is_liked");
                                    if (jsreply.has("channel_name")) {
                                        reply.channel_name = Utils.replaceQuotinstring(jsreply.getString("channel_name"));
                                    } else {
                                        reply.channel_name = reply.first_name + " " + reply.last_name;
                                    }
                                    if (jsreply.has("channel_name_ar")) {
                                        reply.channel_name_ar = Utils.replaceQuotinstring(jsreply.getString("channel_name_ar"));
                                    } else {
                                        reply.channel_name_ar = reply.first_name + " " + reply.last_name;
                                    }
                                    lstreply.add(reply);
                                }
                            }else{
                                lstreply.clear();
                            }

                            // Replies follow the selector's order: by like score under most
                            // popular, otherwise by createddate, and then reversed to descending.
                            if (lstreply.size() > 0) {
                                if(editSpinner.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.stringSortby_most_popular))){
                                    Collections.sort(lstreply,new CommentSortoption("reply_popular"));
                                }else {
                                    Collections.sort(lstreply,new CommentSortoption("reply_upload_time"));
                                }
                                Collections.reverse(lstreply);
                            }
                            commentsPojo.replies = lstreply;

                            // The score is likes plus one, e.g. likes_count "4" gives 5; the like
                            // toggles below keep the same offset.
                            int likecount = Integer.parseInt(commentsPojo.comment_likes) + 1;
                            commentsPojo.totallikesandcomments = likecount;
                            commentList.add(commentsPojo);
                        }
                        // Rows on this page allow loadmore to ask for the next one.
                        loading = true;
                    }else{
                        loading = false;
                    }
                }
                // The footer spinner is hidden whatever the answer was, including a results value
                // other than true.
                pgrloadmore.setVisibility(View.GONE);
                // An empty list hides the whole thread, the search box included, and shows the
                // no-comments panel; loading is turned off so loadmore does nothing.
                if(commentList.isEmpty()){
                    loading = false;
                    editSpinner.setVisibility(View.GONE);
                    noof_comments.setVisibility(View.GONE);
                    recycleView.setVisibility(View.GONE);
                    search_comment.setVisibility(View.GONE);
                    lnr_nocomments.setVisibility(View.VISIBLE);
                }else {
                    noof_comments.setVisibility(View.VISIBLE);
                    editSpinner.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.VISIBLE);
                    lnr_nocomments.setVisibility(View.GONE);
                    // The full list is re-sorted after each page, so rows from a new page can move
                    // ahead of rows already shown.
                    PlayerCommentAdapter.selectedPosition = -1;
                    if(editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.stringSortby_most_popular))){
                        Collections.sort(commentList,new CommentSortoption("popular"));
                    }else {
                        Collections.sort(commentList,new CommentSortoption("upload_time"));
                    }
                    Collections.reverse(commentList);
                    commentAdapter.UpdateList(commentList,"");
                    commentAdapter.notifyDataSetChanged();
                }
            }else if(flag.equalsIgnoreCase("Search_comment") || flag.equalsIgnoreCase("load_more_Search_comment")){
                // Search pages are parsed like normal pages but without replies, and they fill
                // SearchcommentList through the adapter's "search" mode.
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("results").equalsIgnoreCase("true")) {
                    JSONArray jdata = jsonObject.getJSONArray("data");
                    if (!flag.equalsIgnoreCase("load_more_Search_comment")) {
                        SearchcommentList.clear();
                    }
                    if (jdata != null && jdata.length() > 0) {
                        for (int i = 0; i < jdata.length(); i++) {
                            ArrayList<CommentsPojo> lstreply = new ArrayList<>();
                            JSONObject videoobj = jdata.getJSONObject(i);
                            CommentsPojo commentsPojo = new CommentsPojo();
                            commentsPojo.comment_likes = videoobj.getString("likes_count");
                            commentsPojo.commentsid = videoobj.getString("id");
                            commentsPojo.comment_message = Utils.replaceQuotinstring(videoobj.getString("body"));
                            commentsPojo.comment_time = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videoobj.getString("created")));
                            commentsPojo.createddate = Utils.converttoCurrenttime(videoobj.getString("created"));
                            commentsPojo.user_id = videoobj.getString("user_id");
                            commentsPojo.comment_user_name = Utils.replaceQuotinstring(videoobj.getString("username"));
                            commentsPojo.first_name = Utils.replaceQuotinstring(videoobj.getString("first_name"));
                            commentsPojo.last_name = Utils.replaceQuotinstring(videoobj.getString("last_name"));
                            commentsPojo.comment_user_pic = videoobj.getString("thumb");
                            commentsPojo.is_liked = videoobj.getString("is_liked");
                            if (videoobj.has("channel_name")) {
                                commentsPojo.channel_name = Utils.replaceQuotinstring(videoobj.getString("channel_name"));
                            } else {
                                commentsPojo.channel_name = commentsPojo.first_name + " " + commentsPojo.last_name;
                            }
                            if (videoobj.has("channel_name_ar")) {
                                commentsPojo.channel_name_ar = Utils.replaceQuotinstring(videoobj.getString("channel_name_ar"));
                            } else {
                                commentsPojo.channel_name_ar = commentsPojo.first_name + " " + commentsPojo.last_name;
                            }
                            // Search results always get an empty reply list.
                            commentsPojo.replies = lstreply;
                            int likecount = Integer.parseInt(commentsPojo.comment_likes) + 1;
                            commentsPojo.totallikesandcomments = likecount;
                            SearchcommentList.add(commentsPojo);
                        }
                        loading = true;
                    }else{
                        loading = false;
                    }
                }
                pgrloadmore.setVisibility(View.GONE);

                // An empty search keeps the search box and count visible so the user can change or
                // clear the query.
                if(SearchcommentList.isEmpty()){
                    loading = false;
                    editSpinner.setVisibility(View.GONE);
                    recycleView.setVisibility(View.GONE);
                    lnr_nocomments.setVisibility(View.VISIBLE);
                }else {
                    recycleView.setVisibility(View.VISIBLE);
                    editSpinner.setVisibility(View.VISIBLE);
                    lnr_nocomments.setVisibility(View.GONE);
                    PlayerCommentAdapter.selectedPosition = -1;
                    if(editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.stringSortby_most_popular))){
                        Collections.sort(SearchcommentList,new CommentSortoption("popular"));
                    }else {
                        Collections.sort(SearchcommentList,new CommentSortoption("upload_time"));
                    }
                    Collections.reverse(SearchcommentList);
                    commentAdapter.UpdateList(SearchcommentList,"search");
                    commentAdapter.notifyDataSetChanged();
                }

            }else if(flag.equalsIgnoreCase("Reply Video Comment")){
                // A successful reply is appended to the replies of the comment at parentposition
                // in the list flagsearch selects, so the adapter's position must index that same
                // list in its current order.
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    PlayerCommentAdapter.selectedPosition = -1;
                    CommentsPojo commentsPojo;

                    if(flagsearch){
                        commentsPojo = SearchcommentList.get(parentposition);
                    }else {
                        commentsPojo = commentList.get(parentposition);
                    }

                    ArrayList<CommentsPojo> lstreply = commentsPojo.replies;
                    CommentsPojo reply = new CommentsPojo();
                    reply.comment_likes = jsonObject.getString("likes_count");
                    reply.commentsid = jsonObject.getString("id");
                    reply.comment_message = Utils.replaceQuotinstring(jsonObject.getString("body"));
                    reply.comment_time = Utils.getTimeAgo(context, Utils.converttoCurrenttime(jsonObject.getString("created")));
                    reply.createddate = Utils.converttoCurrenttime(jsonObject.getString("created"));

                    // user_info is optional. Each user field is copied only when present; with no
                    // user_info the reply keeps whatever values a new CommentsPojo has for them.
                    if(jsonObject.has("user_info")) {
                        JSONObject jsuser= null;

                        try {
                            jsuser = jsonObject.getJSONObject("user_info");

                        }catch(Exception ex) {
                            ex.printStackTrace();
                        }
                        if(jsuser!=null) {
                            // The id may arrive as userid or user_id; userid wins when both exist.
                            if (jsuser.has("userid")) {
                                reply.user_id = jsuser.getString("userid");
                            }else if (jsuser.has("user_id")) {
                                reply.user_id = jsuser.getString("user_id");
                            }

                            if(jsuser.has("username")){
                                reply.comment_user_name = Utils.replaceQuotinstring(jsuser.getString("username"));
                            }
                            if(jsuser.has("first_name")){
                                reply.first_name = Utils.replaceQuotinstring(jsuser.getString("first_name"));
                            }
                            if(jsuser.has("last_name")){
                                reply.last_name = Utils.replaceQuotinstring(jsuser.getString("last_name"));
                            }
                            if(jsuser.has("thumb")){
                                reply.comment_user_pic = jsuser.getString("thumb");
                            }
                            if(jsuser.has("is_liked")){
                                reply.is_liked = jsuser.getString("is_liked");
                            }else {
                                // With no is_liked in user_info, the new reply starts unliked.
                                reply.is_liked = "0";
                            }
                            if (jsuser.has("channel_name")) {
                                reply.channel_name = Utils.replaceQuotinstring(jsuser.getString("channel_name"));
                            } else {
                                reply.channel_name = reply.first_name + " " + reply.last_name;
                            }

                            if (jsuser.has("channel_name_ar")) {
                                reply.channel_name_ar = Utils.replaceQuotinstring(jsuser.getString("channel_name_ar"));
                            } else {
                                reply.channel_name_ar = reply.first_name + " " + reply.last_name;
                            }
                        }
                    }

                    // Same score rule as loaded comments: likes plus one.
                    int likecount = Integer.parseInt(reply.comment_likes)+1;
                    reply.totallikesandcomments = likecount;
                    //Add replies to comment
                    lstreply.add(reply);


                    if (lstreply.size() > 0) {
                        if(editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.stringSortby_most_popular))){
                            Collections.sort(lstreply,new CommentSortoption("reply_popular"));
                        }else {
                            Collections.sort(lstreply,new CommentSortoption("reply_upload_time"));
                        }
                        Collections.reverse(lstreply);
                    }
                    commentsPojo.replies = lstreply;


                    // The comment is written back at parentposition before the re-sort, since the
                    // sort may move it.
                    if(flagsearch){
                        SearchcommentList.set(parentposition,commentsPojo);
                        if(editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.stringSortby_most_popular))){
                            Collections.sort(SearchcommentList,new CommentSortoption("popular"));
                        }else {
                            Collections.sort(SearchcommentList,new CommentSortoption("upload_time"));
                        }
                        Collections.reverse(SearchcommentList);
                        commentAdapter.UpdateList(SearchcommentList,"search");
                    }else {
                        commentList.set(parentposition,commentsPojo);
                        if(editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.stringSortby_most_popular))){
                            Collections.sort(commentList,new CommentSortoption("popular"));
                        }else {
                            Collections.sort(commentList,new CommentSortoption("upload_time"));
                        }
                        Collections.reverse(commentList);
                        commentAdapter.UpdateList(commentList,"");
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            }else if(flag.equalsIgnoreCase("Like Video Comment")){
                JSONObject jsonObject = new JSONObject(values);
                // On success the local like state is flipped to match the flag callLike sent,
                // without reading counts from the answer. Example: is_liked "1" with likes "4"
                // becomes "0" with likes 3 and score 4; is_liked "0" with likes "4" becomes "1"
                // with likes 5 and score 6.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    CommentsPojo commentsPojo;
                    if(flagsearch){
                        commentsPojo = SearchcommentList.get(parentposition);
                    }else {
                        commentsPojo = commentList.get(parentposition);
                    }

                    ArrayList<CommentsPojo> lstreply;

                    // childposition -1 targets the top-level comment; otherwise the target is the
                    // reply at that index, and the reply list is re-sorted afterwards.
                    if(childposition != -1 ) {
                        //Get Replies
                        lstreply = commentsPojo.replies;
                        CommentsPojo reply = lstreply.get(childposition);
                        if (reply.is_liked.equalsIgnoreCase("1")) {
                            reply.is_liked = "0";
                            int likecount = Integer.parseInt(reply.comment_likes) - 1;
                            reply.comment_likes = String.valueOf(likecount);
                            reply.totallikesandcomments = likecount + 1;
                        } else {
                            reply.is_liked = "1";
                            int likecount = Integer.parseInt(reply.comment_likes) + 1;
                            reply.comment_likes = String.valueOf(likecount);
                            reply.totallikesandcomments = likecount + 1;
                        }

                        lstreply.set(childposition,reply);

                        if (lstreply.size() > 0) {
                            if(editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.stringSortby_most_popular))){
                                Collections.sort(lstreply,new CommentSortoption("reply_popular"));
                            }else {
                                Collections.sort(lstreply,new CommentSortoption("reply_upload_time"));
                            }
                            Collections.reverse(lstreply);
                        }

                        commentsPojo.replies = lstreply;
                    }else{
                        if (commentsPojo.is_liked.equalsIgnoreCase("1")) {
                            commentsPojo.is_liked = "0";
                            int likecount = Integer.parseInt(commentsPojo.comment_likes) - 1;
                            commentsPojo.comment_likes = String.valueOf(likecount);
                            commentsPojo.totallikesandcomments = likecount + 1;
                        } else {
                            commentsPojo.is_liked = "1";
                            int likecount = Integer.parseInt(commentsPojo.comment_likes) + 1;
                            commentsPojo.comment_likes = String.valueOf(likecount);
                            commentsPojo.totallikesandcomments = likecount + 1;
                        }
                    }
                    // Clears the adapter's selection before the list is re-sorted and handed back.
                    PlayerCommentAdapter.selectedPosition = -1;
                    if(flagsearch){
                        SearchcommentList.set(parentposition,commentsPojo);
                        if(editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.stringSortby_most_popular))){
                            Collections.sort(SearchcommentList,new CommentSortoption("popular"));
                        }else {
                            Collections.sort(SearchcommentList,new CommentSortoption("upload_time"));
                        }
                        Collections.reverse(SearchcommentList);
                        commentAdapter.UpdateList(SearchcommentList,"search");
                    }else {
                        commentList.set(parentposition,commentsPojo);
                        if(editSpinner.getText().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.stringSortby_most_popular))){
                            Collections.sort(commentList,new CommentSortoption("popular"));
                        }else {
                            Collections.sort(commentList,new CommentSortoption("upload_time"));
                        }
                        Collections.reverse(commentList);
                        commentAdapter.UpdateList(commentList,"");
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            }else if(flag.equalsIgnoreCase("delete Video Comment")){
                JSONObject jsonObject = new JSONObject(values);
                // Removes the reply at childposition, or the whole comment when childposition is
                // -1. The list is not re-sorted, since removal keeps the existing order.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    CommentsPojo commentsPojo;
                    if(flagsearch){
                        commentsPojo = SearchcommentList.get(parentposition);
                    }else {
                        commentsPojo = commentList.get(parentposition);
                    }

                    ArrayList<CommentsPojo> lstreply = commentsPojo.replies;
                    if(childposition != -1 ) {
                        //reply delete
                        lstreply.remove(childposition);
                        commentsPojo.replies = lstreply;
                    }else{
                        //comment delete
                        if(flagsearch){
                            SearchcommentList.remove(parentposition);
                        }else {
                            commentList.remove(parentposition);
                        }
                    }

                    // Deleting the last entry switches to the no-comments panel. In normal mode
                    // the count and search box are hidden too, as after an empty first load.
                    PlayerCommentAdapter.selectedPosition = -1;
                    if(flagsearch){
                        if(SearchcommentList.isEmpty()){
                            editSpinner.setVisibility(View.GONE);
                            recycleView.setVisibility(View.GONE);
                            lnr_nocomments.setVisibility(View.VISIBLE);
                        }else {
                            editSpinner.setVisibility(View.VISIBLE);
                            recycleView.setVisibility(View.VISIBLE);
                            lnr_nocomments.setVisibility(View.GONE);
                            commentAdapter.UpdateList(SearchcommentList,"search");
                            commentAdapter.notifyDataSetChanged();
                        }
                    }else {
                        if(commentList.isEmpty()){
                            editSpinner.setVisibility(View.GONE);
                            noof_comments.setVisibility(View.GONE);
                            recycleView.setVisibility(View.GONE);
                            search_comment.setVisibility(View.GONE);
                            lnr_nocomments.setVisibility(View.VISIBLE);
                        }else {
                            noof_comments.setVisibility(View.VISIBLE);
                            editSpinner.setVisibility(View.VISIBLE);
                            recycleView.setVisibility(View.VISIBLE);
                            lnr_nocomments.setVisibility(View.GONE);
                            commentAdapter.UpdateList(commentList,"");
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load-more page hides its spinner and takes back the page it asked for.
            if (flag.equalsIgnoreCase("load_more_video_comments")) {
                // Example: a failed request for page 3 sets currentpage back to 2, so the next
                // loadmore asks for page 3 again.
                currentpage--;
                pgrloadmore.setVisibility(View.GONE);
            } else if (flag.equalsIgnoreCase("load_more_Search_comment")) {
                currentsearchpage--;
                pgrloadmore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void replycomment(View v, CommentsPojo commentPojo, String body, int parent_position, int child_position) {
        parentposition = parent_position;
        childposition = child_position;
        likeordeletePojo = commentPojo;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id",user_id);
            jsonObject.put("video_id",videoid);
            jsonObject.put("parent_id",commentPojo.commentsid);
            jsonObject.put("body",body);
            checkapicall("POST",jsonObject.toString(),"Reply Video Comment");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void callFavMore(View v, CommentsPojo commentsPojo, String type, int parent_position, int child_position) {
        likeordeletePojo = commentsPojo;
        parentposition = parent_position;
        childposition = child_position;
        // Clears any reason picked for an earlier report, so Save needs a fresh choice.
        strReporttype = "";
        strReportid = "";
        final PopupMenu popupMenu = new PopupMenu((Activity) context, R.layout.menu_comments_manage,2);

        if(type.equalsIgnoreCase("Others")){
            popupMenu.Setvisibility("hidedelete");
        }else {
            popupMenu.Setvisibility("hidereport");
        }

        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String str) {
                if(sessionManager.isLoggedIn()){
                    // Menu items are matched by their displayed text against the string resources.
                    if(str.equalsIgnoreCase(context.getResources().getString(R.string.string_delete))){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user_id",user_id);
                            jsonObject.put("video_id",videoid);
                            jsonObject.put("comment_id",commentsPojo.commentsid);
                            checkapicall("POST",jsonObject.toString(),"delete Video Comment");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else  if(str.equalsIgnoreCase(context.getResources().getString(R.string.string_report))){
                        if (!Utils.ReportPojoList.isEmpty()) {
                            ReportAbuseListAdapter.selectedPosition = -1;
                            reportdialog.show();
                        }
                    }
                }else {
                    Utils.goLoginIntent(context);
                }
            }
        });
    }

    @Override
    public void onDataChanged(String text, String id) {
        strReportid = id;
    }

    @Override
    public void callLike(View v, CommentsPojo commentsPojo, int parent_position, int child_position) {
        likeordeletePojo = commentsPojo;
        parentposition = parent_position;
        childposition = child_position;
        if(sessionManager.isLoggedIn()){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id",user_id);
                jsonObject.put("video_id",videoid);
                jsonObject.put("comment_id",commentsPojo.commentsid);
                if(commentsPojo.is_liked.equalsIgnoreCase("1")){
                    jsonObject.put("flag","0");
                }else {
                    jsonObject.put("flag","1");
                }
                checkapicall("POST",jsonObject.toString(),"Like Video Comment");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Utils.goLoginIntent(context);
        }
    }

    /**
     * Save needs a reason id; it then closes the dialog and posts the report for likeordeletePojo,
     * the comment the menu was opened on. Close only dismisses the dialog and clears the free
     * text.
     */
    private class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == action_save_changes) {
                if (strReportid == null || strReportid.equals("")) {
                    Utils.showSanckyMessage((Activity) context, context.getResources().getString(R.string.please_select_reaseon));
                } else {
                    if(reportdialog !=null && reportdialog.isShowing()){
                        reportdialog.cancel();
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id",user_id);
                        jsonObject.put("video_id",videoid);
                        jsonObject.put("reason_id",strReportid);
                        jsonObject.put("reason_body",lnroptions.getText().toString());
                        // comment_id comes from the comment stored when the menu was opened, not
                        // from the dialog itself.
                        jsonObject.put("comment_id",likeordeletePojo.commentsid);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    checkapicall("POST",jsonObject.toString(),"post_comment_report");
                }
            } else if (v == dialog_close) {
                if (reportdialog != null && reportdialog.isShowing()) {
                    reportdialog.cancel();
                }
                lnroptions.setText("");
            }
        }
    }

    /**
     * Back handling for the host. With search results shown it leaves search mode and reloads page
     * 1; otherwise it finishes the activity. flagsearch is cleared before the text so that the
     * TextWatcher, which reacts only in search mode, does not send a second reload.
     */
    public void checkbackpressed() {
        if(flagsearch){
            flagsearch = false;
            currentpage = 1;
            search_comment.setText("");
            checkapicall("GET","?video_id="+videoid+"&page="+currentpage+"&user_id="+user_id,"get Video Comment");
        }else {
            getActivity().finish();
        }
    }
}
