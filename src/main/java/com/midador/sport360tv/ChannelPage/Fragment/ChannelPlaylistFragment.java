package com.midador.sport360tv.ChannelPage.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Adapter.MyChannelListAdapter;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.ChannelPage.Pojo.SavedplaylistPojo;
import com.midador.sport360tv.Interface.PlayListInterface;
import com.midador.sport360tv.MyListPage.Activity.MyPlayListActivity;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlayListInterface so the adapter can report taps on rows, and OnTaskCompleted so each
 * BackgroundTask reply arrives with the type string that started the request, which
 * onTaskCompleted branches on.
 */
public class ChannelPlaylistFragment extends Fragment implements PlayListInterface,OnTaskCompleted {

    /**
     * Owner of the shown channel. Null or empty means the logged-in user's own channel; a value
     * equal to user_id is also the own channel but follows its own branches, which add the
     * playlist and saved sections in separate steps.
     */
    String followerid="";
    Context context;
    RecyclerView recycleView;
    EditSpinner editSpinner;
    SessionManager sessionManager;
    LinearLayoutManager linearLayoutManager;
    MyChannelListAdapter myChannelListAdapter;
    TextView emptyText;
    ProgressBar pgrloadmore;
    String user_id = "";
    /**
     * Spinner position last applied. It starts at 0, matching the most-popular text set in
     * setEditSpinnerValue, so tapping the already chosen entry skips the re-sort but still
     * refreshes the adapter.
     */
    int temposition=0;
    /**
     * Videos of the last tapped playlist. Each playlistonitemclick reply clears and refills it,
     * then the whole list goes to the player as an extra.
     */
    ArrayList<FavoritesPojo> ChannelitemClickList=new ArrayList<>();
    /**
     * PlaylistName and PlaylistVideos are stored when a playlist row is tapped and read only when
     * its video reply arrives; if a second tap comes before the first reply, the later tap's
     * values are used for both launches.
     */
    String PlaylistName="";
    String PlaylistVideos="";
    /**
     * One-based page number for the playlist request. loadmore raises it before asking, and the
     * catch block of onTaskCompleted lowers it again when a load-more reply cannot be parsed.
     */
    int currentpage=1;

    public ChannelPlaylistFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bundle.getString returns null when the key is absent, which is why every later test of
        // followerid checks for null as well as empty.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            followerid = getArguments().getString("followerid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_channel_playlist, container, false);
        context = getActivity();
        // A fragment instance can have its view rebuilt, so paging starts again from page 1 with
        // both flags reset each time the view is created.
        currentpage=1;
        loading = true;
        currentlyapiloading=false;
        pgrloadmore=(ProgressBar)view.findViewById(R.id.pgrloadmore);
        sessionManager = new SessionManager(getActivity());
        // The session map is read with the key "user_id" and cast to String; this value is the
        // logged-in user compared against followerid and against each playlist's owner.
        user_id = (String) sessionManager.getUserDetails().get("user_id");
        editSpinner = (EditSpinner)view.findViewById(R.id.editSpinner);
        recycleView=(RecyclerView)view.findViewById(R.id.recycle_view);
        emptyText=(TextView)view.findViewById(R.id.emptyText);
        // The spinner listener reads myChannelListAdapter only when an entry is tapped, so setting
        // it up before the adapter is created below is enough.
        setEditSpinnerValue();
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setNestedScrollingEnabled(false);
        // The adapter receives this fragment as its PlayListInterface, so row taps come back
        // through onShowClick and onShowClickforSavedPlaylist.
        myChannelListAdapter=new MyChannelListAdapter(context,this,user_id);
        recycleView.setAdapter(myChannelListAdapter);
        // Analytics use one screen name for another user's channel and another for the own
        // channel; a followerid equal to user_id still counts as the other-channel screen here.
        if(followerid!=null && !followerid.equals("")) {
            Utils.postFirebaseScreenName(context, "Other Channel Playlist Page", ChannelPlaylistFragment.this.getClass().getSimpleName());
            Utils.postAppflyersEvents(context, "Other Channel Playlist Page", "Other Channel Playlist  Page selected", "other_channel_playlist_page");
        }else
        {
            Utils.postFirebaseScreenName(context, "MyChannel Playlist Page", ChannelPlaylistFragment.this.getClass().getSimpleName());
            Utils.postAppflyersEvents(context, "MyChannel Playlist Page", "MyChannel Playlist  Page selected", "mychannel_playlist_page");

        }
        // After a first page has loaded once, the view is rebuilt from the static lists with no
        // request. The section calls differ by case: a followerid equal to user_id adds the
        // playlist and saved sections in two calls, an empty followerid adds both in one
        // "playwithsaved" call, and another user's channel shows only playlists.
        if(Utils.MychannelPlaylistviewCreated)
        {
                if (followerid != null && !followerid.equals("")) {
                    if (followerid.equalsIgnoreCase(user_id)) {
                        // Own channel: both sections are added as the two server replies add them.
                        if(!Utils.ChannelSavedplaylist.isEmpty()) {
                            checkvaluesinplaylist("playlist","normal");
                            checkvaluesinplaylist("saved","normal");
                        }else
                        {
                            checkvaluesinplaylist("playlist","normal");
                        }
                    } else {
                        checkvaluesinplaylist("playlist","normal");
                    }
                }else
                {
                    if(!Utils.ChannelSavedplaylist.isEmpty()) {
                        checkvaluesinplaylist("playwithsaved","normal");
                    }else
                    {
                        checkvaluesinplaylist("playlist","normal");
                    }
                }
        }else
        {
            // No cached lists yet, so page currentpage (1 here) is requested for followerid or,
            // for the own channel, user_id, e.g. "?user_id=42&page=1". Offline, only a message is
            // shown and the list stays as inflated.
            if (Utils.checkInternetConnection(getActivity())) {
                if (followerid != null && !followerid.equals("")) {
                        getvideoplaylist("playlists", "?user_id=" + followerid + "&page=" + currentpage);
                } else {
                    getvideoplaylist("playlists", "?user_id=" + user_id + "&page=" + currentpage);
                }
            }else
            {
                Utils.showSanckyMessage(getActivity(), context.getResources().getString(R.string.offline_msg));
            }
        }

        return view;
    }

    /**
     * loading is true when another page may be requested: set false as a page is asked for and
     * true again only after a reply with status "true" or a parse failure. currentlyapiloading
     * stops a second request while one is in flight.
     */
    boolean loading = true;
    boolean currentlyapiloading = false;

    /**
     * Requests the next page only when both flags allow it and the device is online. Example: with
     * currentpage 1, it becomes 2, the progress bar appears and 300 ms later the runnable asks for
     * "&page=2". A reply whose status is not "true" leaves loading false, so no further page is
     * requested until onCreateView resets it.
     */
    public void loadmore() {
        if (loading && !currentlyapiloading && Utils.checkInternetConnection(context)) {
            loading = false;
            currentlyapiloading=true;
            currentpage++;
            pgrloadmore.setVisibility(View.VISIBLE);
            handler.postDelayed(runnable,300);
        }

    }
    // Requests the next page of playlists for the shown channel
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {

                if (followerid != null && !followerid.equals("")) {
                        getvideoplaylist("loadmoreplaylists", "?user_id=" + followerid + "&page=" + currentpage);
                } else {
                    getvideoplaylist("loadmoreplaylists", "?user_id=" + user_id + "&page=" + currentpage);
                }
        }
    };
    /**
     * Created with no looper argument, so the runnable is posted to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler=new Handler();
    /**
     * Dispatches on type to one endpoint under the common_list_api base string. For the two paged
     * types, input is a query string appended to "playlists", giving base +
     * "playlists?user_id=42&page=2"; for "playlistonitemclick" it is a path with query appended
     * straight to the base; for the POST types it is a JSON body. An unknown type sends nothing,
     * and any exception is printed and dropped, so no reply arrives.
     */
    private void getvideoplaylist(String type, String input) {

        try {

            if (type.equalsIgnoreCase("playlist_delete")) {
                BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, type, true);
                btplaylists.execute("POST", context.getResources().getString(R.string.common_list_api) + "playlists/remove_playlist",
                        input, type);
            } else if (type.equalsIgnoreCase("savedplaylist_delete")) {
                BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, type, true);
                btplaylists.execute("POST", context.getResources().getString(R.string.common_list_api) + "playlists/saved_remove",
                        input, type);
            } else if (type.equalsIgnoreCase("playlists")||type.equalsIgnoreCase("loadmoreplaylists")) {
                // The fourth constructor argument is true for the first page and false for
                // load-more pages; the saved-playlist request passes false as well.
                boolean flag=true;
                if(type.equalsIgnoreCase("loadmoreplaylists"))
                {
                    flag=false;
                }
                BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, type,flag );
                btplaylists.execute("GET", context.getResources().getString(R.string.common_list_api) + "playlists" +
                        input, type);
            } else if (type.equalsIgnoreCase("saved_playlist_add")) {
                BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, type, true);
                btplaylists.execute("POST", context.getResources().getString(R.string.common_list_api) + "playlists/saved_add",
                        input, type);
            } else if (type.equalsIgnoreCase("savedplaylists")) {
                // Saved playlists are asked for with the caller's query, which onTaskCompleted
                // always builds from the logged-in user_id and page 1.
                BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, type,false );
                btplaylists.execute("GET", context.getResources().getString(R.string.common_list_api) + "playlists/saved" +
                        input, type);
            }else if(type.equalsIgnoreCase("playlistonitemclick"))
            {
                BackgroundTask editor_bt = new BackgroundTask(context,this,type,true);
                editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.common_list_api)+input, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the sort spinner with the most-popular and recent entries and shows the first. Picking
     * an entry re-sorts both static lists and pushes them into the adapter.
     */
    public void setEditSpinnerValue() {
        String value[] = {getResources().getString(R.string.playlist_mostpopular), getResources().getString(R.string.playlist_recently)};

        editSpinner.setText(getResources().getString(R.string.playlist_mostpopular));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, value);

        editSpinner.setAdapter(adapter);
        editSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 sorts by video count and position 1 by update date, each reversed so
                // the largest count or latest date comes first; both static lists are sorted even
                // when only the playlist section is shown.
                if (position == 0) {
                    if (temposition != position) {
                        temposition = position;
                        Collections.sort(Utils.Channelplaylist, new PlayListCustom("title"));
                        Collections.reverse(Utils.Channelplaylist);
                        Collections.sort(Utils.ChannelSavedplaylist, new SavedPlayListCustom("title"));
                        Collections.reverse(Utils.ChannelSavedplaylist);
                    }
                } else if (position == 1) {
                    if (temposition != position) {
                        temposition = position;
                        Collections.sort(Utils.Channelplaylist, new PlayListCustom(
                                "upload_time"));
                        Collections.reverse(Utils.Channelplaylist);
                        Collections.sort(Utils.ChannelSavedplaylist, new SavedPlayListCustom("upload_time"));
                        Collections.reverse(Utils.ChannelSavedplaylist);
                    }
                }
                // Only the lists are handed to the adapter here; section headers are not added
                // again.
                if (followerid != null && !followerid.equals("")) {
                    if (followerid.equalsIgnoreCase(user_id)) {
                        myChannelListAdapter.addPlayList(Utils.Channelplaylist);
                        myChannelListAdapter.addSavedPlayList(Utils.ChannelSavedplaylist);
                    } else {
                        myChannelListAdapter.addPlayList(Utils.Channelplaylist);
                    }
                }else
                {
                    myChannelListAdapter.addPlayList(Utils.Channelplaylist);
                    myChannelListAdapter.addSavedPlayList(Utils.ChannelSavedplaylist);
                }
                myChannelListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles taps on a channel playlist row. "more" opens a menu whose variant depends only on
     * whether the playlist's owner is the logged-in user, the same test in both followerid
     * branches; "list" fetches the playlist's videos.
     */
    @Override
    public void onShowClick(View v, final PlaylistPojo playpojo, String type) {
        if(type.equalsIgnoreCase("more")) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), R.layout.menu_playlist, 4);
            if(followerid!=null && !followerid.equals("")) {
                if (playpojo.user_id.equalsIgnoreCase(user_id)) {
                    popupMenu.Setvisibility("channelplaylist");
                } else {
                    popupMenu.Setvisibility("channelplaylistforothers");
                }
            }else
            {
                if(playpojo.user_id.equalsIgnoreCase(user_id))
                {
                    popupMenu.Setvisibility("channelplaylist");
                }else
                {
                    popupMenu.Setvisibility("channelplaylistforothers");
                }
            }
            popupMenu.showLocation(v);
            popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                @Override
                public void onClick(int item, String str) {
                    // Connectivity is checked before login, so an offline user who is not logged
                    // in sees the offline message, not the login screen.
                    if (Utils.checkInternetConnection(getActivity())) {
                        if (sessionManager.isLoggedIn()) {
                            if (str.equals(getResources().getString(R.string.string_delete))) {
                                // Delete posts {"user_id", "playlist_id"} to remove_playlist; a
                                // reply with status "true" rebuilds the fragment through
                                // refreshfragment.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("user_id", user_id);
                                    jsonObject.put("playlist_id", playpojo.playlistid);
                                    getvideoplaylist("playlist_delete",
                                     jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else if(str.equalsIgnoreCase(getResources().getString(R.string.tv_addplaylist)))
                                {
                                    // Saving posts the same two keys to saved_add; the reply only
                                    // shows a message and does not reload the saved section.
                                    JSONObject jsonObject=new JSONObject();
                                    try {
                                        jsonObject.put("user_id",user_id);
                                        jsonObject.put("playlist_id",playpojo.playlistid);
                                        getvideoplaylist("saved_playlist_add",jsonObject.toString());
                                    }catch(JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                            }else if (str.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                                String url = playpojo.shareplaylist;
                                Utils.ShareLink(context, playpojo.playlistName, url);
                            }
                        } else {
                            Utils.goLoginIntent(context);
                        }
                    } else {
                        Utils.showSanckyMessage(((Activity) context), context.getResources().getString(R.string.offline_msg));
                    }
                }
            });
        }else if(type.equalsIgnoreCase("list"))
        {
            // Name and count are kept for the player intent built when the reply arrives. Only
            // page 1 of the videos is requested, with the playlist owner's user_id, not the
            // logged-in user's.
            PlaylistName=playpojo.playlistName;
            PlaylistVideos=playpojo.noOfVideos;
            String url="playlists/videos?page=1&user_id="+playpojo.user_id+"&playlist_id="+playpojo.playlistid;
            getvideoplaylist("playlistonitemclick",url);
        }
    }

    /**
     * Handles taps on a saved playlist row. The menu always uses the "channelplaylist" variant;
     * "list" opens the saved playlist in MyPlayListActivity under request code 403, which
     * onActivityResult checks.
     */
    @Override
    public  void onShowClickforSavedPlaylist(View v, final SavedplaylistPojo playlistpojo, String type)
    {
        if(type.equalsIgnoreCase("more")) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), R.layout.menu_playlist, 4);
            popupMenu.Setvisibility("channelplaylist");
            popupMenu.showLocation(v);
            popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                @Override
                public void onClick(int item, String str) {
                    // Unlike the channel playlist menu, this handler checks only login, not
                    // connectivity, before acting.
                    if (sessionManager.isLoggedIn()) {
                        if (str.equals(getResources().getString(R.string.string_delete))) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("playlist_id", playlistpojo.playlistid);
                                // A successful removal from saved_remove also ends in
                                // refreshfragment, reloading both sections from the server.
                                getvideoplaylist("savedplaylist_delete",
                                        jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (str.equalsIgnoreCase(context.getResources().getString(R.string.tv_share))) {
                            String url = playlistpojo.shareplaylist;
                            Utils.ShareLink(context, playlistpojo.playlistName, url);
                        }
                    } else {
                        Utils.goLoginIntent(context);
                    }
                }
            });
        }else if(type.equalsIgnoreCase("list"))
        {
            Intent myplaylist_Intent = new Intent(getActivity(), MyPlayListActivity.class);
            myplaylist_Intent.putExtra("listtype", "Withvalueforsaved");
            myplaylist_Intent.putExtra("myplaylist", playlistpojo);
            startActivityForResult(myplaylist_Intent, 403);
        }
    }

    /**
     * Parses each reply by its flag. Any exception, from JSON parsing, a non-numeric count or a
     * detached fragment, falls to the catch block, which rolls back a failed load-more page and
     * still updates the view for list replies.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if(flag.equalsIgnoreCase("playlists")||flag.equalsIgnoreCase("loadmoreplaylists")) {
                JSONObject jsonObject = new JSONObject(values);

                // The stored "Mylist_playlists" string is emptied on every playlist reply,
                // whatever its status.
                Sharedpref.SetPrefString(context,"Mylist_playlists","");
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // Only the first page replaces the static list; load-more pages are appended
                    // to what is already there.
                    if(flag.equalsIgnoreCase("playlists")) {
                        Utils.Channelplaylist.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {

                        PlaylistPojo playlistPojo = new PlaylistPojo();
                        JSONObject playListobj = jsonArray.getJSONObject(i);
                        String id = playListobj.getString("id");
                        // This local user_id is the playlist owner and hides the field, so the
                        // own-channel test below uses this.user_id for the logged-in user.
                        String user_id = playListobj.getString("user_id");
                        String title = Utils.replaceQuotinstring(playListobj.getString("title"));
                        String update_date = Utils.converttoCurrenttime(playListobj.getString("update_date"));
                        String videos_count = playListobj.getString("videos_count");
                        // created_date is relative time text built from update_date, not from a
                        // creation field.
                        String created_date = Utils.getTimeAgo(context, Utils.converttoCurrenttime(playListobj.getString("update_date")));
                        String privacy = playListobj.getString("privacy");
                        JSONArray jsthumbs = playListobj.getJSONArray("thumbs");
                        String shareplaylist =playListobj.getString("url");
                        // The first thumb is the row image; a playlist with no thumbs gets an
                        // empty image string.
                        if (jsthumbs.length() > 0) {
                            JSONObject jsimage = jsthumbs.getJSONObject(0);
                            playlistPojo.image = jsimage.getString("thumb");
                        } else {
                            playlistPojo.image = "";
                        }
                        playlistPojo.shareplaylist=shareplaylist;
                        playlistPojo.playlistid = id;
                        playlistPojo.user_id = user_id;
                        playlistPojo.playlistName = title;
                        // Example: "5" becomes "5 " plus the plural videos string and "1" or "0"
                        // takes the singular string. videoCount later reads the number back from
                        // the first space-separated token, and a non-numeric count throws here
                        // into the catch block.
                        if (Integer.parseInt(videos_count) > 1) {
                            playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_page_videos);
                        } else {
                            playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_fav_video);
                        }
                        playlistPojo.update_date = update_date;
                        playlistPojo.privacy = privacy;
                        playlistPojo.createddate = created_date;
                        // For another user's channel only playlists whose privacy is "public" or
                        // the localized public string are kept; the own channel keeps all of them,
                        // whatever their privacy.
                        if(followerid!=null && !followerid.equals("")) {
                            if (followerid.equalsIgnoreCase(this.user_id)) {
                                Utils.Channelplaylist.add(playlistPojo);
                            } else {
                                if (playlistPojo.privacy.equalsIgnoreCase("public") ||
                                        (playlistPojo.privacy.equalsIgnoreCase(context.getResources().getString(R.string.string_public)))) {
                                    Utils.Channelplaylist.add(playlistPojo);
                                }
                            }
                        }else
                        {
                            Utils.Channelplaylist.add(playlistPojo);
                        }
                    }
                    // A reply with status "true" allows the next load-more; without it loading
                    // stays as loadmore left it.
                    loading=true;
                }else
                {
                    // A first-page reply with a false status empties the list, so
                    // checkvaluesinplaylist shows the empty text unless saved playlists exist.
                    if(flag.equalsIgnoreCase("playlists")) {
                        Utils.Channelplaylist.clear();
                    }
                }
                // The sort follows the text in the spinner rather than temposition, so new pages
                // are ordered like the entry on screen.
                if(editSpinner.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.playlist_mostpopular)))
                {
                    Collections.sort(Utils.Channelplaylist, new PlayListCustom("title"));
                }else
                {
                    Collections.sort(Utils.Channelplaylist, new PlayListCustom("upload_time"));
                }
                // Sorting ascending and then reversing gives a descending order, so the largest
                // video count or latest update date comes first. Every sort in this class follows
                // the same pattern.
                Collections.reverse(Utils.Channelplaylist);
                // Only the first page is written to shared preferences. Pages from load-more stay
                // in memory only.
                // The flag is set only once the first page has come back, so after a failed
                // request a later view asks the server again.
                if(flag.equalsIgnoreCase("playlists")) {
                    Utils.MychannelPlaylistviewCreated=true;
                    Sharedpref.WriteCustomArraylistforPlaylist(context, Utils.Channelplaylist, "Channelplaylist");
                }
                // Cleared on this normal path, and by the catch block below for a failed load-more
                // page.
                currentlyapiloading=false;
                if(flag.equalsIgnoreCase("loadmoreplaylists"))
                {
                    // The whole re-sorted list, not just the new page, is passed to the adapter,
                    // so rows from earlier pages may move.
                    myChannelListAdapter.addPlayList(Utils.Channelplaylist);
                    pgrloadmore.setVisibility(View.GONE);
                    myChannelListAdapter.notifyDataSetChanged();
                    emptyText.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                }else {
                    // The saved-playlist request always uses the logged-in user_id, and only when
                    // the shown channel is the user's own.
                    checkvaluesinplaylist("playlist", flag);
                    if (followerid == null || followerid.equals("") || followerid.equalsIgnoreCase(user_id)) {
                        getvideoplaylist("savedplaylists", "?user_id=" + user_id + "&page=1");
                    }
                }
            }else if(flag.equalsIgnoreCase("savedplaylists"))
            {
                // Saved playlists come under "data" rather than "results", take their owner from
                // "owner_id", and may lack "privacy", which then stays empty.
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    // Saved playlists are not paged here, so each reply replaces the whole list.
                    Utils.ChannelSavedplaylist.clear();
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        String privacy="";
                        SavedplaylistPojo playlistPojo=new SavedplaylistPojo();
                        JSONObject playListobj=jsonArray.getJSONObject(i);
                        String id=playListobj.getString("id");
                        String user_id=playListobj.getString("owner_id");
                        String title=Utils.replaceQuotinstring(playListobj.getString("title"));
                        String update_date=Utils.converttoCurrenttime(playListobj.getString("update_date"));
                        String videos_count=playListobj.getString("videos_count");
                        String created_date=Utils.getTimeAgo(context,Utils.converttoCurrenttime(playListobj.getString("update_date")));
                        if(playListobj.has("privacy")) {
                            privacy = playListobj.getString("privacy");
                        }
                        JSONArray jsthumbs=playListobj.getJSONArray("thumbs");
                        String shareplaylist =playListobj.getString("url");
                        if(jsthumbs.length()>0)
                        {
                            JSONObject jsimage=jsthumbs.getJSONObject(0);
                            playlistPojo.image=jsimage.getString("thumb");
                        }else
                        {
                            playlistPojo.image="";
                        }
                        playlistPojo.shareplaylist=shareplaylist;
                        playlistPojo.playlistid=id;
                        playlistPojo.user_id=user_id;
                        playlistPojo.playlistName=title;
                        if(Integer.parseInt(videos_count)>1)
                        {
                            playlistPojo.noOfVideos=videos_count+" "+context.getResources().getString(R.string.string_page_videos);
                        }else
                        {
                            playlistPojo.noOfVideos=videos_count+" "+context.getResources().getString(R.string.string_fav_video);
                        }
                        playlistPojo.update_date=update_date;
                        playlistPojo.privacy=privacy;
                        playlistPojo.createddate=created_date;
                        Utils.ChannelSavedplaylist.add(playlistPojo);
                    }
                }else
                {
                    Utils.ChannelSavedplaylist.clear();
                }
                // Saved playlists are always sorted by video count, whatever the spinner currently
                // shows.
                Collections.sort(Utils.ChannelSavedplaylist, new SavedPlayListCustom("title"));
                Collections.reverse(Utils.ChannelSavedplaylist);
                // An empty saved list adds nothing; the playlist reply has already chosen between
                // the list and the empty text.
                if (!Utils.ChannelSavedplaylist.isEmpty()) {
                    checkvaluesinplaylist("saved",flag);
                }
            }else if(flag.equalsIgnoreCase("playlist_delete"))
            {
                JSONObject jsonObject=new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    refreshfragment();
                }
            }else if(flag.equalsIgnoreCase("savedplaylist_delete"))
            {
                JSONObject jsonObject=new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    refreshfragment();
                }
            }else if(flag.equalsIgnoreCase("saved_playlist_add"))
            {
                JSONObject jsonObject=new JSONObject(values);
                if(jsonObject.getString("status").equalsIgnoreCase("true"))
                {
                    // On failure a message is shown only when the reply carries "message";
                    // otherwise nothing is shown.
                    Utils.showSanckyMessage(getActivity(),getActivity().getResources().getString(R.string.string_saved_playlist));
                }else
                {
                    if(jsonObject.has("message"))
                    {
                        Utils.showSanckyMessage(getActivity(),jsonObject.getString("message"));
                    }
                }
            }else if(flag.equalsIgnoreCase("playlistonitemclick"))
            {
                // Builds one FavoritesPojo per video of the tapped playlist and opens the player
                // on the first kept video.
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jObject = jsonObject.getJSONArray("results");
                    // These four are declared outside the loop, so a video lacking a user field
                    // keeps the previous video's value for it.
                    String user_id = "";
                    String username = "";
                    String thumb = "";
                    String full_name = "";
                    ChannelitemClickList.clear();
                    for (int i = 0; i < jObject.length(); i++) {
                        JSONObject videojsobj = jObject.getJSONObject(i);
                        String video_id = videojsobj.getString("videoid");
                        String video_key = videojsobj
                                .getString("videokey");
                        String video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                        String video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                        // Views and duration are stored as display text, e.g. the views count
                        // followed by the views string.
                        String noofviews = videojsobj.getString("views") + " " + getResources().getString(R.string.string_views);
                        String runtime = Utils.convertMins(videojsobj.getString("duration"));
                        String img_url = videojsobj.getString("thumb");
                        String update_date = Utils.converttoCurrenttime(videojsobj.getString("create_date"));
                        String uploadTime = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videojsobj.getString("create_date")));
                        String channelid = videojsobj.getString("channelid");
                        String cat_id = videojsobj.getString("cat_id");
                        String likes_count = videojsobj.getString("likes_count");
                        String sharevideourl = videojsobj.getString("video_url");

                        ArrayList<HashMap<String, String>> mediaSources = new ArrayList<HashMap<String, String>>();
                        JSONArray mediaArray = videojsobj.getJSONArray("sources");

                        // Prefer the first source file over the video key when present
                        try {
                            video_key = mediaArray.getJSONObject(0).getString("file");
                        } catch (Exception e) {
                        }

                        if (mediaArray != null) {
                            for (int v = 0; v < mediaArray.length(); ++v) {
                                JSONObject sourcejsobj = mediaArray.getJSONObject(v);
                                // Only sources whose type equals AppConstants.video_type go into
                                // mediaSources; other entries are skipped.
                                if (sourcejsobj.getString("type").equalsIgnoreCase(AppConstants.video_type)) {
                                    HashMap<String, String> hm = new HashMap<String, String>();
                                    String label = sourcejsobj.getString("label");
                                    String width = sourcejsobj.getString("width");
                                    String file = sourcejsobj.getString("file");
                                    String duration = sourcejsobj.getString("duration");
                                    String height = sourcejsobj.getString("height");
                                    String type = sourcejsobj.getString("type");

                                    hm.put("label", label);
                                    hm.put("width", width);
                                    hm.put("file", file);
                                    hm.put("duration", duration);
                                    hm.put("height", height);
                                    hm.put("type", type);
                                    mediaSources.add(hm);
                                }
                            }
                        }
                        FavoritesPojo favoritesPojo = new FavoritesPojo();

                        // Each user field is copied only when present, so the pojo's missing
                        // fields keep whatever FavoritesPojo sets by default.
                        if (videojsobj.has("user")) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");
                            if (jsuser.has("back_cover")) {
                                favoritesPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            }
                            if (jsuser.has("followers_count")) {
                                favoritesPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            }
                            if (jsuser.has("userid")) {
                                favoritesPojo.setFollowersuserid(jsuser.getString("userid"));
                                user_id = jsuser.getString("userid");
                            }
                            if (jsuser.has("thumb")) {
                                favoritesPojo.setFollowersuserimage(jsuser.getString("thumb"));
                                thumb = videojsobj.getJSONObject("user").getString("thumb");
                            }
                            if (jsuser.has("full_name")) {
                                favoritesPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                                full_name = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("full_name"));
                            }
                            if (jsuser.has("facebook")) {
                                favoritesPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            }
                            if (jsuser.has("google")) {
                                favoritesPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            }
                            if (jsuser.has("twitter")) {
                                favoritesPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                            }
                            if (jsuser.has("bio")) {
                                favoritesPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            }
                            if (jsuser.has("videos_count")) {
                                favoritesPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                            }
                            if (jsuser.has("channel_name")) {
                                favoritesPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));
                            }
                            if (jsuser.has("channel_name_ar")) {
                                favoritesPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                            }
                            if (jsuser.has("username")) {
                                username = Utils.replaceQuotinstring(jsuser.getString("username"));
                            }
                            if (jsuser.has("email")) {
                                Utils.replaceQuotinstring(jsuser.getString("email"));
                            }
                        }

                        favoritesPojo.setTags(Utils.replaceQuotinstring(videojsobj.getString("tags")));
                        favoritesPojo.setGeo(Utils.replaceQuotinstring(videojsobj.getString("geo")));
                        favoritesPojo.setPrivacy(videojsobj.getString("privacy"));
                        favoritesPojo.setStatus(videojsobj.getString("status"));
                        favoritesPojo.setGeoRestriction(Utils.replaceQuotinstring(videojsobj.getString("geo_restriction")));
                        favoritesPojo.setSharevideo_url(sharevideourl);

                        favoritesPojo.setFavThumbnail(img_url);
                        favoritesPojo.setFavTitle(video_title);
                        favoritesPojo.setFull_name(full_name);
                        favoritesPojo.setFavChannel(full_name);
                        favoritesPojo.setFavTimeadded(uploadTime);
                        favoritesPojo.setFavView(noofviews);
                        favoritesPojo.setFavRuntime(runtime);
                        favoritesPojo.setVideoid(video_id);
                        favoritesPojo.setVideokey(video_key);
                        favoritesPojo.setJwplayerUrl(video_key);
                        favoritesPojo.setCat_id(cat_id);
                        favoritesPojo.setDescription(video_desp);
                        favoritesPojo.setChannelIcon(thumb);
                        favoritesPojo.setChannelID(channelid);
                        favoritesPojo.setLikes_count(likes_count);
                        favoritesPojo.setUsername(username);
                        favoritesPojo.setUserid(user_id);
                        favoritesPojo.setUploadtimesort(update_date);
                        favoritesPojo.setMediaSources(mediaSources);
                        // Videos owned by the logged-in user are always kept; others only when
                        // their privacy is "public" or the localized public string, so a playlist
                        // can open with fewer videos than its count shows.
                        if (this.user_id != null && user_id != null && user_id.equalsIgnoreCase(this.user_id)) {
                            ChannelitemClickList.add(favoritesPojo);
                        } else {
                            if (videojsobj.getString("privacy").equalsIgnoreCase("public") ||
                                    (videojsobj.getString("privacy").equalsIgnoreCase(context.getResources().getString(R.string.string_public)))) {
                                ChannelitemClickList.add(favoritesPojo);
                            }
                        }
                    }


                    if (!ChannelitemClickList.isEmpty()) {
                        // The static currently-playing value on the player class is cleared before
                        // the launch.
                        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
                        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
                        intent.putExtra("ListType", "PlayList");
                        intent.putExtra("ListName", PlaylistName);
                        intent.putExtra("ListVideocount", PlaylistVideos);
                        // The ArrayList goes in as a Serializable extra, so every FavoritesPojo in
                        // it must be serializable; playback starts at index 0 with the first
                        // video's details.
                        intent.putExtra("totallist", ChannelitemClickList);
                        intent.putExtra("currentsize", 0);
                        intent.putExtra("videodetails", ChannelitemClickList.get(0));
                        startActivity(intent);
                    } else {
                        Utils.showSanckyMessage(getActivity(), getActivity().getResources().getString(R.string.novideosfound));
                    }
                } else {
                    Utils.showSanckyMessage(getActivity(), getActivity().getResources().getString(R.string.novideosfound));
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            // A failed load-more page is rolled back: e.g. page 3 fails, currentpage returns to 2
            // and both flags allow the next loadmore to ask for page 3 again.
            if(flag.equalsIgnoreCase("loadmoreplaylists"))
            {
                currentlyapiloading=false;
                currentpage--;
                loading=true;
            }
            // The view is still updated from whatever the static lists hold, so the progress bar
            // is hidden and the empty text is chosen even after a failure.
            if(flag.equalsIgnoreCase("playlists")||flag.equalsIgnoreCase("loadmoreplaylists"))
            {
                checkvaluesinplaylist("playlist",flag);
            }else if(flag.equalsIgnoreCase("savedplaylists"))
            {
                checkvaluesinplaylist("saved",flag);
            }
        }
    }
    /**
     * Rebuilds the fragment from scratch. Clearing MychannelPlaylistviewCreated first makes the
     * new instance fetch from the server instead of reusing the static lists, and followerid is
     * passed on so it shows the same channel.
     */
    private void refreshfragment()
    {
        Utils.MychannelPlaylistviewCreated=false;
        FragmentTransaction ftr = ChannelPlaylistFragment.this.getFragmentManager().beginTransaction();
        ChannelPlaylistFragment channelPlaylistFragment=new ChannelPlaylistFragment();
        if(followerid!=null && !followerid.equals("")) {
            Bundle bundle=new Bundle();
            bundle.putString("followerid",followerid);
            channelPlaylistFragment.setArguments(bundle);
        }
        ftr.setTransition(FragmentTransaction.TRANSIT_NONE);
        ftr.replace(R.id.frame_container, channelPlaylistFragment).attach(channelPlaylistFragment).commit();
    }
    /**
     * Hides the load-more progress bar and either shows the empty text, hiding the list and
     * spinner, or adds the section named by type with its header. fromwhere is not read.
     */
    private void checkvaluesinplaylist(String type,String fromwhere)
    {
        pgrloadmore.setVisibility(View.GONE);
        if(followerid!=null && !followerid.equals("")) {
            if (followerid.equalsIgnoreCase(user_id))
            {
                // For the own channel the empty text appears only when both lists are empty, so
                // saved playlists alone still show the list.
                if(Utils.Channelplaylist.isEmpty()&&Utils.ChannelSavedplaylist.isEmpty())
                {
                    emptyText.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.GONE);
                    editSpinner.setVisibility(View.GONE);
                }else {
                    if(type.equalsIgnoreCase("playlist")) {
                        myChannelListAdapter.addHeaderPlayList(context.getResources().getString(R.string.text_channel_playlist));
                        myChannelListAdapter.addPlayList(Utils.Channelplaylist);
                    }else if (type.equalsIgnoreCase("saved"))
                    {
                        myChannelListAdapter.addHeaderSavedPlayList(context.getResources().getString(R.string.text_channel_saved_playlist));
                        myChannelListAdapter.addSavedPlayList(Utils.ChannelSavedplaylist);
                    }
                    myChannelListAdapter.notifyDataSetChanged();
                    emptyText.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                }
            }else
            {
                // Another user's channel has no saved section, so only "playlist" adds anything;
                // other types keep the list as it is.
                if(Utils.Channelplaylist.isEmpty())
                {
                    emptyText.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.GONE);
                    editSpinner.setVisibility(View.GONE);
                }else
                {
                    emptyText.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                    if(type.equalsIgnoreCase("playlist")) {
                        myChannelListAdapter.addHeaderPlayList(context.getResources().getString(R.string.text_channel_playlist));
                        myChannelListAdapter.addPlayList(Utils.Channelplaylist);
                        myChannelListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }else {
            // With no followerid, "playwithsaved" adds each non-empty section with its header in
            // one call, as used when rebuilding from the static lists.
            if (Utils.Channelplaylist.isEmpty()&&Utils.ChannelSavedplaylist.isEmpty())
            {
                emptyText.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
                editSpinner.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
                if(type.equalsIgnoreCase("playlist")) {
                    myChannelListAdapter.addHeaderPlayList(context.getResources().getString(R.string.text_channel_playlist));
                    myChannelListAdapter.addPlayList(Utils.Channelplaylist);
                }else if (type.equalsIgnoreCase("saved"))
                {
                    myChannelListAdapter.addHeaderSavedPlayList(context.getResources().getString(R.string.text_channel_saved_playlist));
                    myChannelListAdapter.addSavedPlayList(Utils.ChannelSavedplaylist);
                }else if(type.equalsIgnoreCase("playwithsaved"))
                {
                    if(!Utils.Channelplaylist.isEmpty()) {
                        myChannelListAdapter.addHeaderPlayList(context.getResources().getString(R.string.text_channel_playlist));
                        myChannelListAdapter.addPlayList(Utils.Channelplaylist);
                    }
                    if(!Utils.ChannelSavedplaylist.isEmpty()) {
                        myChannelListAdapter.addHeaderSavedPlayList(context.getResources().getString(R.string.text_channel_saved_playlist));
                        myChannelListAdapter.addSavedPlayList(Utils.ChannelSavedplaylist);
                    }
                }
                myChannelListAdapter.notifyDataSetChanged();

            }
        }
    }
    /**
     * Refreshes only for request 403 from the saved playlist screen, when it returns RESULT_OK
     * with the extra "changed" set to "changed"; a null Intent is allowed and leaves type null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String type = data != null ? data.getStringExtra("changed") : null;
        if (requestCode == 403) {
            if (resultCode == Activity.RESULT_OK && "changed".equalsIgnoreCase(type)) {
                refreshfragment();
            }
        }
    }
    /**
     * Reads the leading number of a count label, e.g. "12 videos" gives 12; the first token must
     * be an integer or parseInt throws NumberFormatException.
     */
    private int videoCount(String noOfVideos) {
        return Integer.parseInt(noOfVideos.split(" ")[0]);
    }
    // Any name other than "upload_time" orders by the video count
    private class PlayListCustom implements Comparator<PlaylistPojo> {
        String name = "";

        public PlayListCustom(String name) {
            this.name = name;
        }

        /**
         * update_date strings are compared lexicographically, so date order follows the text
         * produced by Utils.converttoCurrenttime. Callers reverse the ascending result to put the
         * largest first.
         */
        @Override
        public int compare(PlaylistPojo o1, PlaylistPojo o2) {
            int returnval = 0;
            if (name.equalsIgnoreCase("upload_time")) {
                returnval = o1.update_date.compareTo(o2.update_date);
            } else {
                returnval = Integer.compare(videoCount(o1.noOfVideos), videoCount(o2.noOfVideos));
            }
            return returnval;
        }
    }
    /**
     * Same ordering as PlayListCustom, applied to saved playlists, with the same rule that any
     * name but "upload_time" orders by video count.
     */
    private class SavedPlayListCustom implements Comparator<SavedplaylistPojo> {
        String name = "";

        public SavedPlayListCustom(String name) {
            this.name = name;
        }

        @Override
        public int compare(SavedplaylistPojo o1, SavedplaylistPojo o2) {
            int returnval = 0;
            // Example: counts "3 videos" and "10 videos" compare as 3 against 10, not as text, so
            // 10 comes first once the list is reversed.
            if (name.equalsIgnoreCase("upload_time")) {
                returnval = o1.update_date.compareTo(o2.update_date);
            } else {
                returnval = Integer.compare(videoCount(o1.noOfVideos), videoCount(o2.noOfVideos));
            }
            return returnval;
        }
    }
}
