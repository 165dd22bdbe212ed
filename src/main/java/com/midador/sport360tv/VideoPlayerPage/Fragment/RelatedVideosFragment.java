/*
 * Shows the related-videos list held in Utils.RelatedVideosList, copied into a local list that
 * backs a RecyclerView, with a placeholder layout when the list is empty. A sort spinner is set up
 * to reorder the local list and copy that order back into the shared list, though the spinner is
 * hidden when the view is created. Each item's popup menu can open the playlist dialog, post a
 * watch-later or favorites request through BackgroundTask, or share the video. Request results
 * return through onTaskCompleted and playlist-dialog results through onVideoAdded and
 * onPlayListWithVideo. Tapping an item starts VideoPlayerActivity and finishes the current
 * activity.
 */
package com.midador.sport360tv.VideoPlayerPage.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.Interface.FavoriteInterface;
import com.midador.sport360tv.MyListPage.Adapter.FavoriteVideoAdapter;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item callback (FavoriteInterface), the playlist dialog's listener and the
 * BackgroundTask completion listener, so every async result comes back to this instance.
 */
public class RelatedVideosFragment extends Fragment implements FavoriteInterface, VideoPlayListDialog.myOnClickListener, OnTaskCompleted {


    Context context;
    /**
     * The same instance is handed to the adapter, so refilling it and calling notifyDataSetChanged
     * updates the list on screen without creating a new adapter.
     */
    ArrayList<FavoritesPojo> favVideoList;
    FavoriteVideoAdapter favoriteVideoAdapter;
    RecyclerView recycleView;
    EditSpinner editSpinner;
    LinearLayout lnr_novideos;
    RelativeLayout rytview;

    SessionManager sessionManager;
    /**
     * Stays empty until onCreateView reads it from the session; it is written into every request
     * body built in callFavMore.
     */
    String user_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_related_videos, container, false);
        context = getActivity();
        sessionManager = new SessionManager(context);
        user_id = (String) sessionManager.getUserDetails().get("user_id");
        favVideoList = new ArrayList<FavoritesPojo>();
        editSpinner = (EditSpinner) view.findViewById(R.id.editSpinner);
        editSpinner.setVisibility(View.GONE);
        lnr_novideos = (LinearLayout) view.findViewById(R.id.lnr_nocomments);
        rytview = (RelativeLayout) view.findViewById(R.id.rytview);

        // Both branches copy the same shared list; the flag only changes the first time a view is
        // created, and the copy happens on every creation.
        if (Utils.RelatedVideociewcreated==true)
        {
            favVideoList.addAll(Utils.RelatedVideosList);
        }else
        {
            Utils.RelatedVideociewcreated=true;
            favVideoList.addAll(Utils.RelatedVideosList);
        }

        // Must run after editSpinner and favVideoList are assigned, because the listener it
        // installs sorts favVideoList.
        setEditSpinnerValue();
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext());
        recycleView.setLayoutManager(llm);
        recycleView.setHasFixedSize(false);
        recycleView.setNestedScrollingEnabled(false);

        //post firebase screen event for related videos
        Utils.postFirebaseScreenName(context, "Related Video Page", getClass().getSimpleName());
        //post appflyer event for related videos
        Utils.postAppflyersEvents(context, "Related Video Page", "Related Video Page selected", "related_video_page");

        // Passing this makes callFavMore and itemClicked receive the adapter's item events.
        favoriteVideoAdapter = new FavoriteVideoAdapter(context, favVideoList, this, "Favorites");
        recycleView.setAdapter(favoriteVideoAdapter);
        // Either the placeholder or the list container is visible, never both.
        if (favVideoList.isEmpty()){
            lnr_novideos.setVisibility(View.VISIBLE);
            rytview.setVisibility(View.GONE);
        }else{
            lnr_novideos.setVisibility(View.GONE);
            rytview.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Public refresh that reloads from Utils.RelatedVideosList; it relies on onCreateView having
     * assigned the list, views and adapter first. Only the non-empty branch notifies the adapter.
     */
    public void setadptervalues() {
        favVideoList.clear();

        favVideoList.addAll(Utils.RelatedVideosList);
        if(favVideoList.isEmpty()){
            lnr_novideos.setVisibility(View.VISIBLE);
            rytview.setVisibility(View.GONE);
        } else {
            favoriteVideoAdapter.notifyDataSetChanged();
            lnr_novideos.setVisibility(View.GONE);
            rytview.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The dialog is closed before any result is shown; types other than "video_added_playlist" are
     * ignored after that.
     */
    @Override
    public void onVideoAdded(String type, String msg, PlaylistPojo playlistpojo) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }

        if (type.equalsIgnoreCase("video_added_playlist")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistAction(((Activity) context), context.getResources().getString(R.string.popmenu_goto_playlist), context.getResources().getString(R.string.popmenu_added_to_playlist), playlistpojo);
            } else {
                Utils.showSanckyMessage(((Activity) context), msg);
            }
        }
    }

    /**
     * Same pattern as onVideoAdded, but for a playlist created with the video, so only the new
     * playlist id is passed on.
     */
    @Override
    public void onPlayListWithVideo(String type, String msg, String playlistid) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }

        if (type.equalsIgnoreCase("create_video")) {
            if (msg.equalsIgnoreCase("success")) {
                Utils.showMessagewithPlaylistActionwithNewVideo(((Activity) context), context.getResources().getString(R.string.popmenu_goto_playlist), context.getResources().getString(R.string.popmenu_added_to_playlist), playlistid);
            } else {
                Utils.showSanckyMessage(((Activity) context), msg);
            }
        }

    }

    /**
     * The first argument carries the JSON response text and the second the type string given to
     * BackgroundTask in checkApiCall, which selects the branch.
     */
    @Override
    public void onTaskCompleted(String taskName, String s) {

        if (s.equalsIgnoreCase("watch_later")) {
            // Clears the stored watch-later preference string before parsing, whatever the
            // response turns out to be.
            Sharedpref.SetPrefString(context, "Mylist_watch_later", "");


            try {
                JSONObject jsonObject = new JSONObject(taskName);
                String msg = "";
                if (jsonObject.has("message")) {
                    msg = jsonObject.getString("message");
                }
                // A missing "status" key throws. The catch below logs it and shows the generic
                // error string.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(((Activity) context), context.getResources().getString(R.string.popmenu_goto_watchlater), context.getResources().getString(R.string.popmenu_added_to_watchlater), "watchLater");
                } else {

                    // A message that is empty or the literal text "null" falls back to the generic
                    // error, e.g. {"status":"false","message":"null"} shows watch_later_error.
                    if (msg != null && !msg.equals("") && !msg.equalsIgnoreCase("null")) {
                        Utils.showSanckyMessage(((Activity) context), msg);
                    } else {
                        Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.watch_later_error));
                    }
                }

            } catch (Exception e)

            {
                e.printStackTrace();
                Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.watch_later_error));
            }
        } else if (s.equalsIgnoreCase("favorites")) {
            // Clears the stored favorites preference string before parsing, whatever the response
            // turns out to be.
            Sharedpref.SetPrefString(context, "Mylist_favorites", "");

            try {
                JSONObject jsonObject = new JSONObject(taskName);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showMessagewithWatchLater(((Activity) context), context.getResources().getString(R.string.popmenu_goto_fav), context.getResources().getString(R.string.popmenu_added_to_fav), "Favorites");
                } else {
                    // Checks the raw response text for the substring rather than a parsed field,
                    // so the phrase anywhere in the body selects video_error.
                    if (taskName.contains("No videos were found")) {
                        Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.video_error));
                    } else {
                        Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.favorites_error));

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.favorites_error));
            }
        }
    }

    /**
     * Created for each add-to-playlist choice in callFavMore and closed by the two dialog
     * callbacks; null until the first time.
     */
    VideoPlayListDialog videoPlayListDialog;

    /**
     * Offers two options: index 0 is the "most popular" string and index 1 the "recently" string.
     * The text starts as "most popular" without sorting, so the first order shown is that of
     * Utils.RelatedVideosList.
     */
    public void setEditSpinnerValue() {
        String[] value = new String[]{getResources().getString(R.string.playlist_mostpopular),
                getResources().getString(R.string.playlist_recently)};
        editSpinner.setText(getResources().getString(R.string.playlist_mostpopular));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, value);
        editSpinner.setAdapter(adapter);
        // Add event when a item is choosen.
        editSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Position 0 sorts ascending by title, because any comparator key other than
                // "upload_time" compares titles. Position 1 sorts ascending by upload-time value
                // and then reverses, giving descending order, e.g. values a, b, c become c, b, a.
                if (position == 0) {
                    Collections.sort(favVideoList, new VideoListCustom("most popular"));
                } else if (position == 1) {
                    Collections.sort(favVideoList, new VideoListCustom("upload_time"));
                    Collections.reverse(favVideoList);
                }
                // Writing the sorted order back to the shared list keeps it for a later
                // setadptervalues call or a newly created fragment.
                Utils.RelatedVideosList.clear();
                Utils.RelatedVideosList.addAll(favVideoList);
                favoriteVideoAdapter.notifyDataSetChanged();


            }
        });
    }

    /**
     * Comparator ordering videos by upload time or by title.
     */
    private class VideoListCustom implements Comparator<FavoritesPojo> {
        /**
         * Key compared case-insensitively with "upload_time"; every other value selects title
         * order.
         */
        String name = "";

        public VideoListCustom(String name) {
            this.name = name;
        }

        public int compare(FavoritesPojo fruit1,
                           FavoritesPojo fruit2) {
            if (name.equalsIgnoreCase("upload_time")) {
                return fruit1.getUploadtimesort().compareTo(fruit2.getUploadtimesort());
            } else {
                return fruit1.getFavTitle().compareTo(fruit2.getFavTitle());
            }
        }
    }

    /**
     * pos indexes favVideoList and is used only for sharing; videoid goes into the request bodies
     * and the dialog. A user who is not logged in is sent to login whatever item is chosen.
     */
    @Override
    public void callFavMore(View v, final int pos, final String videoid) {
        PopupMenu popupMenu = new PopupMenu(((Activity) context), R.layout.menu_channel_video, 4);
        popupMenu.showLocation(v);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

            @Override
            public void onClick(int menuId, String itemName) {
                if (sessionManager.isLoggedIn()) {
                    // Items are matched by their displayed string resources; the share comparison
                    // ignores case, the others are exact.
                    if (itemName.equals(context.getResources().getString(R.string.tv_addplaylist))) {
                        videoPlayListDialog = new VideoPlayListDialog(context, RelatedVideosFragment.this, videoid);
                        videoPlayListDialog.show();

                    } else if (itemName.equals(context.getResources().getString(R.string.tv_watchlater))) {
                        // Body fields are type, flag "1", user_id and video_id; the same type
                        // string is passed to checkApiCall and comes back in onTaskCompleted.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "watch_later");
                            jsonObject.put("flag", "1");
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("video_id", videoid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        checkApiCall("watch_later", jsonObject.toString());

                    } else if (itemName.equals(context.getResources().getString(R.string.tv_addfav))) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "favorites");
                            jsonObject.put("flag", "1");
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("video_id", videoid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        checkApiCall("favorites", jsonObject.toString());

                    } else if (itemName.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                        // Takes the title and share URL from whatever entry currently sits at pos
                        // in the local list.
                        String url = favVideoList.get(pos).getSharevideo_url();
                        Utils.ShareLink(context, favVideoList.get(pos).getFavTitle(), url);
                    }
                } else {
                    Utils.goLoginIntent(context);
                }
            }
        });
    }


    /**
     * Cancels the shared countdown timer before leaving, passes the chosen item with the
     * "Relatedvideos" tag, and finishes the current activity so the new player activity replaces
     * it.
     */
    @Override
    public void itemClicked(FavoritesPojo favoritesPojo) {
        if (Utils.myCountDownTimer != null) {
            Utils.myCountDownTimer.cancel();
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("Relatedvideosvalue", favoritesPojo);

        intent.putExtra("MyChanneltype","Relatedvideos");
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void itemClicked(WatchLaterPojo watchLaterPojo) {

    }

    /**
     * Both known types POST the body to common_user_url plus "user_videos". The array is method,
     * URL, body and type. Any other type sends nothing, so no completion callback follows.
     */
    private void checkApiCall(String type, String param) {
        if (type.equalsIgnoreCase("watch_later")) {
            BackgroundTask btname = new BackgroundTask(context, RelatedVideosFragment.this, type);
            btname.execute(new String[]{ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", param.toString(), type});
        } else if (type.equalsIgnoreCase("favorites")) {
            BackgroundTask btname = new BackgroundTask(context, RelatedVideosFragment.this, type);
            btname.execute(new String[]{ApiConstants.POST, context.getResources().getString(R.string.common_user_url) + "user_videos", param.toString(), type});
        }
    }

}
