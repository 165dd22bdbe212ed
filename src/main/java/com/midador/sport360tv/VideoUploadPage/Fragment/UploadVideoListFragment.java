/*
 * Shows the signed-in user's uploaded videos in one of two tabs, drafts or published, chosen by
 * the "type" argument. The first view of a tab fetches page 1 from the channel videos endpoint
 * through BackgroundTask. The response comes back in onTaskCompleted with a flag naming the
 * request, and later views of the tab read the copy saved in Sharedpref. Scrolling to the bottom
 * asks for the next page after a short delay, and a popup on each row opens the editor or deletes
 * the video. Both lists are static fields of Utils, which the parser fills and the adapter
 * displays, and the removeposition field links a delete request to its response.
 */
package com.midador.sport360tv.VideoUploadPage.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Interface.FavoriteInterface;
import com.midador.sport360tv.MyListPage.Adapter.FavoriteVideoAdapter;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FavoriteInterface supplies the row callbacks callFavMore and itemClicked. OnTaskCompleted
 * receives every BackgroundTask response sent from getvideoplaylist.
 */
public class UploadVideoListFragment extends Fragment implements FavoriteInterface, OnTaskCompleted {

    /**
     * Built over the static Utils list of the current tab. The code changes that list in place and
     * calls notifyDataSetChanged to redraw.
     */
    FavoriteVideoAdapter UploadListAdapter;
    LinearLayoutManager linearLayoutManager;
    SessionManager sessionManager;
    /**
     * strtype "Drafts", compared ignoring case, selects the draft list, status=draft and the
     * Uploaddraftlist key. Any other value, including the empty default, selects the published
     * list. user_id comes from the session and is put into every request URL.
     */
    String strtype = "", user_id = "";
    TextView emptyText;
    RelativeLayout lnr_parent;
    RecyclerView recycleView;
    EditSpinner editSpinner;
    Context context;
    /**
     * Page number for the next request. It is reset to 1 in each onCreateView and raised by one
     * just before each load-more request.
     */
    int pagecount = 1;
    ProgressBar pgrloadmore;
    /**
     * Written by the scroll listener on every downward scroll. They are used only for the
     * end-of-list test.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Gate for load-more. It is cleared when a page request is posted and set again only when a
     * list response reports status true, so at most one page request is pending.
     */
    boolean loading = true;
    Handler handler = new Handler();
    /**
     * Index of the row whose delete request is in flight, or -1 when none is pending.
     * onTaskCompleted reads it to know which entry to drop.
     */
    int removeposition = -1;
    /**
     * Builds the page URL when it runs, not when it is posted, so it sees the pagecount the scroll
     * listener already raised. For example, after the first page it requests page=2.
     */
    final Runnable runnable = new Runnable() {
        public void run() {
            if (strtype.equalsIgnoreCase("Drafts")) {
                getvideoplaylist("loadmoreuser_videos", "userChannel/videos?user_id=" + user_id + "&page=" + pagecount + "&status=draft");
            } else {
                getvideoplaylist("loadmoreuser_videos", "userChannel/videos?user_id=" + user_id + "&page=" + pagecount + "&status=published");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments strtype stays empty, so the fragment acts as the published tab.
        if (getArguments() != null) {
            strtype = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channel_playlist, container, false);
        context = getActivity();
        // Reset so that a recreated view starts again from page 1 with no delete pending.
        pagecount = 1;
        removeposition = -1;
        sessionManager = new SessionManager(getActivity());
        HashMap<String, String> user = sessionManager.getUserDetails();
        // If the map has no user_id entry, get returns null and the request URLs below contain the
        // text null.
        user_id = user.get("user_id");

        lnr_parent = (RelativeLayout) view.findViewById(R.id.lnr_parent);
        editSpinner = (EditSpinner) view.findViewById(R.id.editSpinner);
        pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);
        editSpinner.setVisibility(View.GONE);
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        emptyText = (TextView) view.findViewById(R.id.emptyText);
        // This text is shown whenever the tab's list turns out empty.
        emptyText.setText(context.getResources().getString(R.string.novideosfound));

        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());


        if (strtype.equalsIgnoreCase("Drafts")) {
            Utils.postAppflyersEvents(context, "Uploaded Video Page", "Uploaded Video Page selected", "published_video_page");
        } else {
            Utils.postAppflyersEvents(context, "Uploaded Video Page", "Uploaded Video Page selected", "draft_video_page");
        }

        // A tab has three ways to fill. When its created flag is set, it uses the saved Sharedpref
        // copy. Otherwise, when online, it requests page 1 with the user_videos flag. Otherwise it
        // only shows the empty text.
        if (strtype.equalsIgnoreCase("Drafts")) {
            if (Utils.UploadDraftviewCreated) {
                // The saved list is read twice, once for its size and once for the copy. When it
                // is empty the static list is left as it was, and only the empty text is shown.
                if (Sharedpref.ReadCustomArraylistforUploadvideos(context, "Uploaddraftlist").size() > 0) {
                    Utils.UploadVideoDraftList.clear();
                    Utils.UploadVideoDraftList.addAll(Sharedpref.ReadCustomArraylistforUploadvideos(context, "Uploaddraftlist"));
                    emptyText.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                } else {
                    recycleView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                // When offline, no request is made and the flag stays unset, so the next view of
                // the tab tries the server again.
                if (Utils.checkInternetConnection(context)) {
                    getvideoplaylist("user_videos", "userChannel/videos?user_id=" + user_id + "&page=" + pagecount + "&status=draft");
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.GONE);
                }

            }
        } else {
            if (Utils.UploadPublishviewCreated) {
                if (Sharedpref.ReadCustomArraylistforUploadvideos(context, "Uploadpublishlist").size() > 0) {
                    Utils.UploadVideoPublishedList.clear();
                    Utils.UploadVideoPublishedList.addAll(Sharedpref.ReadCustomArraylistforUploadvideos(context, "Uploadpublishlist"));
                    emptyText.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                } else {
                    recycleView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                // Same flow as the drafts branch, but for the published status and its own flag
                // and key.
                if (Utils.checkInternetConnection(context)) {
                    getvideoplaylist("user_videos", "userChannel/videos?user_id=" + user_id + "&page=" + pagecount + "&status=published");
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.GONE);
                }

            }
        }
        // Both tabs use the same adapter class and the "Uploadedlist" mode. They differ only in
        // which static list is passed.
        if (strtype.equalsIgnoreCase("Drafts")) {
            UploadListAdapter = new FavoriteVideoAdapter(context, Utils.UploadVideoDraftList, UploadVideoListFragment.this, "Uploadedlist");
        } else {
            UploadListAdapter = new FavoriteVideoAdapter(context, Utils.UploadVideoPublishedList, UploadVideoListFragment.this, "Uploadedlist");
        }


        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setNestedScrollingEnabled(false);

        recycleView.setAdapter(UploadListAdapter);

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can start a page load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // This detects that the last row is on screen. For example, with 5 rows
                        // visible from position 15 in a list of 20, 5 + 15 >= 20, so the next page
                        // is requested.
                        if (((visibleItemCount + pastVisiblesItems) >= totalItemCount)) {
                            // When offline nothing changes and loading stays true, so a later
                            // scroll tries again.
                            if (Utils.checkInternetConnection(context)) {
                                pgrloadmore.setVisibility(View.VISIBLE);
                                loading = false;

                                pagecount++;
                                // The request is posted to run 200 ms later on the handler.
                                // pagecount has already been raised, so the runnable asks for the
                                // new page.
                                handler.postDelayed(runnable, 200);
                            }
                        }
                    }
                }
            }
        });


        return view;
    }

    /**
     * type is also the flag that BackgroundTask hands back to onTaskCompleted. isprofile is false
     * only for load-more requests. Any exception here is printed and dropped, so no callback
     * follows.
     */
    private void getvideoplaylist(String type, String input) {
        try {
            boolean isprofile = true;
            if (type.equalsIgnoreCase("loadmoreuser_videos")) {
                isprofile = false;
            }
            BackgroundTask btplaylists = new BackgroundTask(context, UploadVideoListFragment.this, type, isprofile);
            // Arguments are the HTTP method, the full URL (the common_list_api string resource
            // followed by input) and the flag.
            btplaylists.execute("GET", context.getResources().getString(R.string.common_list_api) + input, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called for a row's more button. The chosen item is matched by its text against the localized
     * edit and delete strings, so only those two texts do anything.
     */
    @Override
    public void callFavMore(View v, final int position, final String videoid) {
        PopupMenu popupMenu = new PopupMenu((Activity) context,
                R.layout.menu_comments, 3);
        popupMenu.Setvisibility("uploaedvideo");
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int item, String str) {
                // A logged-out user is sent to login, and neither action runs.
                if (sessionManager.isLoggedIn()) {
                    if (str.equalsIgnoreCase(getResources().
                            getString(R.string.string_edit_video))) {
                        Intent fav=new Intent(context,UploadVideoActivity.class);
                        if (strtype.equalsIgnoreCase("Drafts")) {
                            // position indexes the current tab's static list, so it must match the
                            // row shown by the adapter.
                            fav.putExtra("videolist", Utils.UploadVideoDraftList.get(position));
                        } else {
                            fav.putExtra("videolist", Utils.UploadVideoPublishedList.get(position));
                        }
                        fav.putExtra("type", "EditVideo");
                        fav.putExtra("pojotype", "EditVideo");
                        startActivity(fav);
                        // The host activity is finished after the editor starts, so going back
                        // does not return to this list.
                        getActivity().finish();
                    } else if (str.equalsIgnoreCase(getResources().
                            getString(R.string.string_delete))) {
                        // The row stays in the list until the server confirms. The saved index is
                        // used by the removeuser_videos branch of onTaskCompleted.
                        removeposition = position;
                        getvideoplaylist("removeuser_videos", "video/delete?id=" + videoid + "&user_id=" + user_id);
                    }
                } else {
                    Utils.goLoginIntent(context);
                }
            }
        });
    }

    /**
     * Opens the player for the tapped row, passing its pojo and the "mychannel" type.
     */
    @Override
    public void itemClicked(FavoritesPojo favoritesPojo) {
        Intent mycha = new Intent(context, VideoPlayerActivity.class);
        mycha.putExtra("Mychannelvalue", favoritesPojo);
        mycha.putExtra("MyChanneltype", "mychannel");
        startActivity(mycha);
    }

    /**
     * Rows in this screen are built as FavoritesPojo, so this overload does nothing.
     */
    @Override
    public void itemClicked(WatchLaterPojo watchLaterPojo) {

    }

    /**
     * The flag chooses between the delete response and the list responses. Both user_videos and
     * loadmoreuser_videos go through the same parser, and any exception falls to the catch, which
     * redraws from whatever the list holds.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            JSONObject jsonObject = new JSONObject(values);


            // After a delete, the row is removed only when status is "true". Any other status
            // leaves the list, the saved copy and the view unchanged.
            if (flag.equalsIgnoreCase("removeuser_videos")) {
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    if (strtype.equalsIgnoreCase("Drafts")) {
                        // Removes by index and then saves the whole list, so the saved copy also
                        // holds any pages loaded after the first.
                        Utils.UploadVideoDraftList.remove(removeposition);
                        Sharedpref.WriteCustomArraylistforUploadvideos(context, Utils.UploadVideoDraftList, "Uploaddraftlist");
                        if (Utils.UploadVideoDraftList.size() > 0) {
                            emptyText.setVisibility(View.GONE);
                            recycleView.setVisibility(View.VISIBLE);
                            UploadListAdapter.notifyDataSetChanged();
                        } else {
                            recycleView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.UploadVideoPublishedList.remove(removeposition);
                        Sharedpref.WriteCustomArraylistforUploadvideos(context, Utils.UploadVideoPublishedList, "Uploadpublishlist");
                        if (Utils.UploadVideoPublishedList.size() > 0) {
                            emptyText.setVisibility(View.GONE);
                            recycleView.setVisibility(View.VISIBLE);
                            UploadListAdapter.notifyDataSetChanged();
                        } else {
                            recycleView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // When status is not "true", parsing is skipped and loading stays false. Only the
                // progress bar and the view state below are updated.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    // Only the first page replaces the list, and later pages are appended. For
                    // example, 10 results on page 1 followed by 10 on page 2 leave 20 rows.
                    if (flag.equalsIgnoreCase("user_videos")) {
                        if (strtype.equalsIgnoreCase("Drafts")) {
                            Utils.UploadVideoDraftList.clear();
                        } else {
                            Utils.UploadVideoPublishedList.clear();
                        }
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // These are declared outside the loop. A result whose user object lacks
                    // userid, thumb or full_name keeps the values from the previous result.
                    String userid = "", thumb = "", full_name = "", email = "", username = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject videojsobj = jsonArray.getJSONObject(i);
                        final String video_id = videojsobj.getString("videoid");
                        String video_key = videojsobj.getString("videokey");
                        String video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                        String video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                        // The view count is stored as display text: the number followed by the
                        // string_views resource.
                        String noofviews = videojsobj.getString("views") + " " + context.getResources().getString(R.string.string_views);
                        String runtime = Utils.convertMins(videojsobj.getString("duration"));
                        // created is converted twice: once to a value kept for sorting and once,
                        // through getTimeAgo, to the relative text shown in the row.
                        String createddate = Utils.converttoCurrenttime(videojsobj.getString("created"));
                        String img_url = videojsobj.getString("thumb");
                        String uploadTime = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videojsobj.getString("created")));
                        final String channelid = videojsobj.getString("channelid");
                        String sharevideourl = videojsobj.getString("video_url");
                        String cat_id = videojsobj.getString("cat_id");
                        String likes_count = videojsobj.getString("likes_count");


                        ArrayList<String> playlistname = new ArrayList<>();

                        if (videojsobj.has("playlists")) {
                            JSONArray jsplaylists = videojsobj.getJSONArray("playlists");
                            for (int v = 0; v < jsplaylists.length(); v++) {
                                JSONObject jsbplaylists = jsplaylists.getJSONObject(v);
                                playlistname.add(Utils.replaceQuotinstring(jsbplaylists.getString("title")));

                            }
                        }


                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<>();
                        // getJSONArray throws when "sources" is missing. That sends the whole
                        // response to the catch, and results already added stay in the list.
                        JSONArray mediaArray = videojsobj.getJSONArray("sources");
                        try {
                            JSONObject mediaObject = mediaArray.getJSONObject(0);
                            video_key = mediaObject.getString("file");
                        } catch (Exception c) {
                            // no usable source: keep the videokey
                        }

                        // Only sources whose type equals AppConstants.video_type are kept. The key
                        // above still comes from the first source, whatever its type.
                        for (int v = 0; v < mediaArray.length(); v++) {

                            JSONObject sourcejsobj = mediaArray.getJSONObject(v);

                            if (sourcejsobj.getString("type").equalsIgnoreCase(AppConstants.video_type)) {
                                HashMap<String, String> hm = new HashMap<String, String>();
                                hm.put("label", sourcejsobj.getString("label"));
                                hm.put("width", sourcejsobj.getString("width"));
                                hm.put("file", sourcejsobj.getString("file"));
                                hm.put("duration", sourcejsobj.getString("duration"));
                                hm.put("height", sourcejsobj.getString("height"));
                                hm.put("type", sourcejsobj.getString("type"));

                                mediaSources.add(hm);
                            }

                        }


                        FavoritesPojo watchPojo = new FavoritesPojo();
                        // Each user field is copied only when present. username and email are read
                        // with getString, which throws if either is missing and ends parsing in
                        // the catch.
                        if (videojsobj.has("user")) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover")) {
                                watchPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            }
                            if (jsuser.has("followers_count")) {
                                watchPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            }
                            if (jsuser.has("userid")) {
                                watchPojo.setFollowersuserid(jsuser.getString("userid"));
                                userid = jsuser.getString("userid");

                            }

                            if (jsuser.has("thumb")) {
                                watchPojo.setFollowersuserimage(jsuser.getString("thumb"));
                                thumb = videojsobj.getJSONObject("user").getString("thumb");
                            }
                            if (jsuser.has("full_name")) {
                                watchPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                                full_name = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("full_name"));
                            }
                            if (jsuser.has("facebook")) {
                                watchPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            }
                            if (jsuser.has("google")) {
                                watchPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            }
                            if (jsuser.has("twitter")) {
                                watchPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));

                            }
                            if (jsuser.has("bio")) {
                                watchPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            }
                            if (jsuser.has("videos_count")) {
                                watchPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                            }
                            if (jsuser.has("channel_name")) {
                                watchPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));
                            }

                            if (jsuser.has("channel_name_ar")) {
                                watchPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                            }
                            username = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("username"));
                            email = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("email"));
                            if (jsuser.has("bio_ar")) {
                                watchPojo.setFollowersbioArabic(Utils.replaceQuotinstring(jsuser.getString("bio_ar")));
                            }
                            if (jsuser.has("facebook_ar")) {
                                watchPojo.setFollowersfacebooklinkArabic(Utils.replaceQuotinstring(jsuser.getString("facebook_ar")));
                            }
                            if (jsuser.has("google_ar")) {
                                watchPojo.setFollowersgooglelinkArabic(Utils.replaceQuotinstring(jsuser.getString("google_ar")));
                            }
                            if (jsuser.has("twitter_ar")) {
                                watchPojo.setFollowerstwitterlinkArabic(Utils.replaceQuotinstring(jsuser.getString("twitter_ar")));
                            }
                            if (jsuser.has("thumb_ar")) {
                                watchPojo.setFollowersuserimageArabic(jsuser.getString("thumb_ar"));
                            }
                            if (jsuser.has("back_cover_ar")) {
                                watchPojo.setFollowersusercoverimageArabic(jsuser.getString("back_cover_ar"));
                            }
                        }

                        // playlistname is never null here, so only its size matters. For example,
                        // titles A and B print as "[A, B]", which becomes "A, B". Brackets inside
                        // a title are removed too.
                        if (playlistname != null && playlistname.size() > 0) {
                            watchPojo.setPlaylistname(playlistname.toString().replace("[", "").replace("]", ""));
                        } else {
                            watchPojo.setPlaylistname("");
                        }
                        watchPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                        watchPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        watchPojo.setPrivacy(videojsobj.getString("privacy"));
                        watchPojo.setStatus(videojsobj.getString("status"));
                        watchPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));
                        watchPojo.setSharevideo_url(sharevideourl);
                        watchPojo.setFavThumbnail(img_url);
                        watchPojo.setFavTitle(video_title);
                        watchPojo.setFavChannel(full_name);
                        watchPojo.setFull_name(full_name);
                        watchPojo.setUserid(userid);
                        watchPojo.setChannelID(channelid);
                        watchPojo.setChannelIcon(thumb);
                        watchPojo.setFavTimeadded(uploadTime);
                        watchPojo.setUploadtimesort(createddate);
                        watchPojo.setFavView(noofviews);
                        watchPojo.setFavRuntime(runtime);
                        watchPojo.setVideoid(video_id);
                        watchPojo.setVideokey(video_key);
                        // The player URL is the same value as the key, which is the first source's
                        // file when one exists.
                        watchPojo.setJwplayerUrl(video_key);
                        watchPojo.setDescription(video_desp);
                        watchPojo.setUsername(username);
                        watchPojo.setEmail(email);
                        watchPojo.setLikes_count(likes_count);
                        watchPojo.setCat_id(cat_id);
                        watchPojo.setMediaSources(mediaSources);


                        // Each parsed result is appended to the current tab's static list.
                        if (strtype.equalsIgnoreCase("Drafts")) {
                            Utils.UploadVideoDraftList.add(watchPojo);
                        } else {
                            Utils.UploadVideoPublishedList.add(watchPojo);
                        }

                    }
                    // Reopens load-more only after a successful list response.
                    loading = true;

                }
                // The progress bar is hidden and the view redrawn whether or not the response
                // reported success.
                pgrloadmore.setVisibility(View.GONE);
               if (strtype.equalsIgnoreCase("Drafts")) {
                    if (Utils.UploadVideoDraftList.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        recycleView.setVisibility(View.VISIBLE);
                        UploadListAdapter.notifyDataSetChanged();
                    } else {
                        recycleView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (Utils.UploadVideoPublishedList.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        recycleView.setVisibility(View.VISIBLE);
                        UploadListAdapter.notifyDataSetChanged();
                    } else {
                        recycleView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                // Only first-page results are saved here. Appended pages are kept only in memory
                // unless a later delete saves them. The tab's flag is set only now, so after a
                // failed first request a later view asks the server again.
                if (flag.equalsIgnoreCase("user_videos")) {
                    if (strtype.equalsIgnoreCase("Drafts")) {
                        Utils.UploadDraftviewCreated = true;
                        Sharedpref.WriteCustomArraylistforUploadvideos(context, Utils.UploadVideoDraftList, "Uploaddraftlist");
                    } else {
                        Utils.UploadPublishviewCreated = true;
                        Sharedpref.WriteCustomArraylistforUploadvideos(context, Utils.UploadVideoPublishedList, "Uploadpublishlist");
                    }
                }
            }
        } catch (Exception e) {
            // Any parsing or JSON error lands here. It hides the progress bar and redraws from the
            // current list, but loading is not reset and nothing is saved or flagged.
            e.printStackTrace();
            pgrloadmore.setVisibility(View.GONE);
            if (strtype.equalsIgnoreCase("Drafts")) {
                if (Utils.UploadVideoDraftList.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                    UploadListAdapter.notifyDataSetChanged();
                } else {
                    recycleView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                if (Utils.UploadVideoPublishedList.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                    UploadListAdapter.notifyDataSetChanged();
                } else {
                    recycleView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
