/*
 * Shows the playlist tab of a search. It parses the first page of results handed in through the
 * fragment arguments, lists the public playlists in a RecyclerView, and fetches further pages as
 * the user scrolls to the bottom. Scrolling posts a delayed BackgroundTask request, and the reply
 * comes back through onTaskCompleted, which routes it by flag to doPlayList to append rows.
 * Tapping a row requests that playlist's videos and, once they arrive, opens the playlist player
 * with them. The row's "more" menu lets the owner delete the playlist, and a successful reply
 * removes it from the list. The scroll listener and doPlayList share loading and currentpage, so
 * only one page request is pending at a time.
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

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.ChannelPage.Adapter.ChannelPlaylistAdapter;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.ChannelPage.Pojo.SavedplaylistPojo;
import com.midador.sport360tv.Interface.PlayListInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchPlaylistFragment extends Fragment implements PlayListInterface, OnTaskCompleted {

    /**
     * Query text from the arguments. It appears in the empty-result message and is URL-encoded
     * into every load-more request.
     */
    String search_text = "";
    Context context;
    RecyclerView recyclerView;
    ArrayList<FavoritesPojo> favVideoList;
    SessionManager sessionManager;
    /**
     * Raw JSON of the first result page, passed in by the caller so the fragment can render it
     * without a network call of its own.
     */
    String response_search_playlist = "";
    /**
     * Scratch values for the scroll listener. The position of the last visible row is compared
     * with the item count to detect the bottom of the list.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    ChannelPlaylistAdapter channelPlaylistAdapter;
    TextView no_videos_text, txt_error;
    LinearLayout lnr_novideos;
    ProgressBar pgrloadmore;
    /**
     * Backing list shared with channelPlaylistAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced with a new list object.
     */
    ArrayList<PlaylistPojo> PlayArrayList = new ArrayList<>();
    String user_id = "";
    /**
     * Row picked for deletion in the popup menu. onTaskCompleted removes this object from
     * PlayArrayList when the delete reply reports success.
     */
    PlaylistPojo playlistpojo = new PlaylistPojo();
    /**
     * Videos of the tapped playlist. The list is rebuilt on each playlistonitemclick reply and
     * handed to the player activity.
     */
    ArrayList<FavoritesPojo> ChannelitemClickList = new ArrayList<>();
    /**
     * Name and video-count label of the tapped row. They are held here because the player is
     * launched later from the asynchronous reply, when the row object is no longer at hand.
     */
    String PlaylistName = "";
    String PlaylistVideos = "";


    /**
     * Number of the last requested page. The listener increments it before posting, so the first
     * scroll-triggered request asks for page 2.
     */
    int currentpage = 1;
    /**
     * True while another page may be requested. The scroll listener sets it to false when it posts
     * a request, and doPlayList sets it back only after a successful load-more reply. A reply with
     * status false, or one that fails to parse, therefore leaves further paging off.
     */
    boolean loading = true;
    /**
     * Created on the thread that builds the fragment, so runnable runs on that thread's looper
     * after its delay.
     */
    Handler handler = new Handler();
    /**
     * Requests the next page of playlist search results.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The flag LoadMorePlaylist is what onTaskCompleted checks to send this reply to
                // doPlayList.
                BackgroundTask editor_bt = new BackgroundTask(context, SearchPlaylistFragment.this, "LoadMorePlaylist", false);
                // For the query "real madrid" on page 2, the URL ends in
                // ?filter=playlist&page=2&query=real+madrid, since URLEncoder turns spaces into
                // plus signs. If encoding throws, the error is only printed, no request is sent,
                // and loading stays false.
                editor_bt.execute(ApiConstants.GET, context.getResources().getString(R.string.search_url) + "?filter=playlist" + "&page=" + currentpage + "&query=" + URLEncoder.encode(search_text, "UTF-8"), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public SearchPlaylistFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_video, container, false);

        context = getActivity();
        sessionManager = new SessionManager(getActivity());

        // Logged-in user's id. It is compared with playlist owners to decide where the owner menu
        // appears and which playlist videos are listed.
        user_id = (String) sessionManager.getUserDetails().get("user_id");

        // getArguments() is dereferenced directly, so the caller has to supply a bundle holding
        // both the search text and the first-page response.
        this.search_text = getArguments().getString(AppConstants.search_name);
        this.response_search_playlist = getArguments().getString("response_search_playlist");

        pgrloadmore = (ProgressBar) view.findViewById(R.id.pgrloadmore);
        lnr_novideos = (LinearLayout) view.findViewById(R.id.lnr_novideos);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        no_videos_text = (TextView) view.findViewById(R.id.no_videos_text);
        txt_error = (TextView) view.findViewById(R.id.txt_error);

        // Builds the no-playlist string followed by the query in quotes and a closing period, for
        // example: ... "goals".
        no_videos_text.setText(getActivity().getResources().getString(R.string.stringtext_no_playlist) + " " + "\"" + search_text + "\".");
        // For Arabic, a line-spacing multiplier of 0.8 draws the lines of both messages closer
        // together.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            no_videos_text.setLineSpacing(0.0f, 0.8f);
            txt_error.setLineSpacing(0.0f, 0.8f);
        }

        // A LinearLayoutManager is installed, so the scroll listener below takes its
        // LinearLayoutManager branch.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter gets this fragment as its PlayListInterface, so row taps come back to
        // onShowClick.
        channelPlaylistAdapter = new ChannelPlaylistAdapter(context, PlayArrayList, this, user_id);
        recyclerView.setAdapter(channelPlaylistAdapter);
        Utils.postAppflyersEvents(context, "Search Playlist Page", "Search Playlist Page selected", "search_playlist_page");

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) //check for scroll down
                {

                    // Skipped while a page request is pending, so repeated scroll events cannot
                    // post duplicate requests.
                    if (loading) {

                        pastVisiblesItems = 0;
                        totalItemCount = recyclerView.getLayoutManager().getItemCount();

                        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {

                            int[] firstVisibleItems = null;
                            firstVisibleItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(firstVisibleItems);

                            // Takes the last entry of the per-span last-visible positions as the
                            // furthest visible row.
                            pastVisiblesItems = firstVisibleItems[firstVisibleItems.length - 1];
                        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                            pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();


                        }

                        // Positions are zero-based. With 10 rows, the bottom is reached when the
                        // last visible position is 9, since 9 + 1 >= 10. Without a connection
                        // nothing is posted and loading stays true, so a later scroll tries again.
                        if ((pastVisiblesItems + 1) >= totalItemCount) {
                            if (Utils.checkInternetConnection(context)) {

                                pgrloadmore.setVisibility(View.VISIBLE);
                                loading = false;
                                currentpage++;

                                // The request starts 300 ms later and reads currentpage at that
                                // moment, after the increment above.
                                handler.postDelayed(runnable, 300);
                            }
                        }
                    }
                }
            }
        });
        // Renders the page passed in the arguments. Because the flag is not LoadMorePlaylist,
        // doPlayList clears the list first and shows the empty view on failure.
        doPlayList("loadplaylist", response_search_playlist);
        return view;
    }

    /**
     * @param flag             : to determine LoadMore api or First time api
     * @param searchresponsein : search response
     */
    public void doPlayList(String flag, String searchresponsein) {
        // Parses one page of search JSON into PlaylistPojo rows, with the flag deciding between
        // replace and append. A first load clears PlayArrayList and, on status false or a parse
        // error, swaps the list for the empty view. A load-more reply appends rows and on failure
        // only hides the spinner, keeping the rows already shown.
        try {
            JSONObject jsonObject = new JSONObject(searchresponsein);

            String status = "";
            if (jsonObject.has("status")) {
                status = jsonObject.getString("status");
            }
            // A missing status key leaves status empty, which counts as success and goes on to
            // read results.
            if (status.equalsIgnoreCase("false") && flag.equalsIgnoreCase("LoadMorePlaylist")) {
                pgrloadmore.setVisibility(View.GONE);

            } else if (status.equalsIgnoreCase("false")) {
                pgrloadmore.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                lnr_novideos.setVisibility(View.VISIBLE);

            } else {
                // Load-more pages append to the rows already shown; any other flag starts over.
                if (!flag.equalsIgnoreCase("LoadMorePlaylist")) {
                    PlayArrayList.clear();
                }
                JSONArray jArray = jsonObject.getJSONArray("results");

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject playListobj = jArray.getJSONObject(i);
                    String id = playListobj.getString("id");
                    String user_id = playListobj.getString("user_id");
                    String title = Utils.replaceQuotinstring(playListobj.getString("title"));
                    String update_date = Utils.converttoCurrenttime(playListobj.getString("update_date"));
                    String videos_count = playListobj.getString("videos_count");
                    // The relative age shown as created_date is derived from update_date, the same
                    // field used just above.
                    String created_date = Utils.getTimeAgo(context, Utils.converttoCurrenttime(playListobj.getString("update_date")));
                    String privacy = playListobj.getString("privacy");
                    JSONArray jsthumbs = playListobj.getJSONArray("thumbs");
                    String shareplaylist = playListobj.getString("url");
                    PlaylistPojo playlistPojo = new PlaylistPojo();
                    // Only the first thumbnail is used; an empty thumbs array gives an empty image
                    // string.
                    if (jsthumbs.length() > 0) {
                        JSONObject jsimage = jsthumbs.getJSONObject(0);
                        playlistPojo.image = jsimage.getString("thumb");
                    } else {
                        playlistPojo.image = "";

                    }
                    playlistPojo.shareplaylist = shareplaylist;
                    playlistPojo.playlistid = id;
                    playlistPojo.user_id = user_id;
                    playlistPojo.playlistName = title;
                    // Picks the plural label when the count exceeds one. "3" gives 3 plus the
                    // plural videos string, while "1" or "0" use the singular string. A
                    // non-numeric count throws and lands in the catch below.
                    if (Integer.parseInt(videos_count) > 1) {
                        playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_page_videos);
                    } else {
                        playlistPojo.noOfVideos = videos_count + " " + context.getResources().getString(R.string.string_fav_video);
                    }
                    playlistPojo.update_date = update_date;
                    playlistPojo.privacy = privacy;
                    playlistPojo.createddate = created_date;
                    // only public playlists are shown in search results
                    if (playlistPojo.privacy.equalsIgnoreCase("public")) {
                        PlayArrayList.add(playlistPojo);
                    }
                }
                // Paging is re-enabled only after a load-more page has been parsed successfully.
                if (flag.equalsIgnoreCase("LoadMorePlaylist")) {
                    loading = true;
                }
                pgrloadmore.setVisibility(View.GONE);

                // Private playlists are filtered out, so a page can parse fine and still leave the
                // list empty, which shows the no-playlist view.
                if (PlayArrayList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    lnr_novideos.setVisibility(View.GONE);
                    channelPlaylistAdapter.notifyDataSetChanged();

                } else {
                    recyclerView.setVisibility(View.GONE);
                    lnr_novideos.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception e) {
            // Any missing key, bad number or malformed JSON ends up here.
            pgrloadmore.setVisibility(View.GONE);
            e.printStackTrace();
            // A failed load-more keeps the existing rows visible; only a failed first load
            // switches to the empty view.
            if (!flag.equalsIgnoreCase("LoadMorePlaylist")) {
                recyclerView.setVisibility(View.GONE);
                lnr_novideos.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * To fetch the Videos of particular playlist
     *
     * @param type  :  to determine whether it is delete api,playlist items api add to saved playlist api
     * @param input : parameter in case of add to saved playlist  and delete api
     */

    private void getvideoplaylist(String type, String input) {
        // Starts a request whose type doubles as the BackgroundTask flag, so onTaskCompleted can
        // tell the replies apart. Delete and saved-add send input as a POST body, while the two
        // GET types append input to the common list API base. A type matching none of the four
        // branches sends nothing.
        try {
            BackgroundTask btplaylists = new BackgroundTask(getActivity(), this, type, true);
            if (type.equalsIgnoreCase("playlist_delete")) {
                String url = context.getResources().getString(R.string.common_list_api) + "playlists/remove_playlist";
                btplaylists.execute("POST", url, input, type);
            } else if (type.equalsIgnoreCase("playlists")) {

                // Input is appended straight after "playlists", so it must carry its own separator
                // or query string.
                String url = context.getResources().getString(R.string.common_list_api) + "playlists" + input;
                btplaylists.execute("GET", url, type);
            } else if (type.equalsIgnoreCase("saved_playlist_add")) {
                String url = context.getResources().getString(R.string.common_list_api) + "playlists/saved_add";
                btplaylists.execute("POST", url, input, type);
            } else if (type.equalsIgnoreCase("playlistonitemclick")) {
                // Input is a full relative path, so nothing is inserted between the base URL and
                // it.
                String url = context.getResources().getString(R.string.common_list_api) + input;
                btplaylists.execute(ApiConstants.GET, url, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles row actions from the adapter: "more" opens the owner menu, and "list" loads the
     * playlist's videos for playback. Any other value does nothing.
     */
    @Override
    public void onShowClick(View v, final PlaylistPojo playpojo, String itemval) {
        if (itemval.equalsIgnoreCase("more")) {
            if (playpojo == null) {
                return;
            }

            // The menu appears only for one's own playlists, the only rows that show "more".
            if (playpojo.user_id.equals(user_id)) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), R.layout.menu_playlist, 4);
                popupMenu.Setvisibility("channelplaylist");
                popupMenu.showLocation(v);
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void onClick(int item, String itemval) {
                        // A logged-out user is sent to login instead of running the menu action.
                        if (sessionManager.isLoggedIn()) {

                            // This matches the menu item's text against the localized delete
                            // string that Setvisibility("channelplaylist") puts on it.
                            if (itemval.equals(getResources().getString(R.string.string_delete))) {
                                playlistpojo = playpojo;
                                // The delete body looks like {"user_id":"7","playlist_id":"42"}.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("user_id", user_id);
                                    jsonObject.put("playlist_id", playpojo.playlistid);
                                    getvideoplaylist("playlist_delete", jsonObject.toString());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            Utils.goLoginIntent(context);
                        }

                    }
                });
            }
        } else if (itemval.equalsIgnoreCase("list")) {

            PlaylistName = playpojo.playlistName;
            PlaylistVideos = playpojo.noOfVideos;
            // For owner 7 and playlist 42, this gives playlists/videos?user_id=7&playlist_id=42,
            // which getvideoplaylist appends to the list API base.
            String url = "playlists/videos?user_id=" + playpojo.user_id + "&playlist_id=" + playpojo.playlistid;

            getvideoplaylist("playlistonitemclick", url);
        }

    }


    @Override
    public void onShowClickforSavedPlaylist(View v, SavedplaylistPojo playlistpojo, String itemval) {

    }

    /**
     * Routes each asynchronous reply by the flag it was started with. Load-more pages go to
     * doPlayList, delete replies update the list, and playlist-video replies build the player
     * queue. Other flags are ignored, and any exception leaves the screen as it was at the point
     * of failure.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if (flag.equalsIgnoreCase("LoadMorePlaylist")) {
                doPlayList(flag, values);
            } else if (flag.equalsIgnoreCase("playlist_delete")) {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    // Removes the row picked in the menu, then shows the empty view if it was the
                    // last one.
                    PlayArrayList.remove(playlistpojo);
                    if (PlayArrayList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        lnr_novideos.setVisibility(View.GONE);
                        channelPlaylistAdapter.notifyDataSetChanged();

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        lnr_novideos.setVisibility(View.VISIBLE);
                    }
                }

            } else if (flag.equalsIgnoreCase("playlistonitemclick")) {

                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONArray jObject = jsonObject.getJSONArray("results");
                    // These are declared once for the whole loop, so a video whose user object
                    // lacks one of these keys keeps the value from an earlier video.
                    String userid = "", username = "", thumb = "", full_name = "";
                    ChannelitemClickList.clear();

                    for (int i = 0; i < jObject.length(); i++) {
                        JSONObject videojsobj = jObject.getJSONObject(i);
                        String video_id = videojsobj.getString("videoid");
                        String video_key = videojsobj.getString("videokey");
                        String video_title = Utils.replaceQuotinstring(videojsobj.getString("title"));
                        String video_desp = Utils.replaceQuotinstring(videojsobj.getString("description"));
                        // The views count gets the localized suffix; 120 becomes 120 followed by
                        // the views string.
                        String noofviews = videojsobj.getString("views") + " " + getResources().getString(R.string.string_views);

                        String runtime = Utils.convertMins(videojsobj.getString("duration"));
                        String img_url = videojsobj.getString("thumb");
                        String update_date = Utils.converttoCurrenttime(videojsobj.getString("create_date"));
                        String uploadTime = Utils.getTimeAgo(context, Utils.converttoCurrenttime(videojsobj.getString("create_date")));
                        String channelid = videojsobj.getString("channelid");
                        String cat_id = videojsobj.getString("cat_id");
                        String likes_count = videojsobj.getString("likes_count");
                        String sharevideourl = videojsobj.getString("video_url");
                        ArrayList<HashMap<String, String>> mediasources = new ArrayList<HashMap<String, String>>();
                        // getJSONArray throws when sources is missing, which ends the whole reply
                        // in the outer catch.
                        JSONArray mediasrray = videojsobj.getJSONArray("sources");
                        // the first source file, when present, replaces the video key
                        try {
                            JSONObject jsobject = mediasrray.getJSONObject(0);
                            video_key = jsobject.getString("file");
                        } catch (Exception e) {
                        }
                        if (!(mediasrray == null)) {
                            for (int v = 0; v < mediasrray.length(); v++) {

                                JSONObject sourcejsobj = mediasrray.getJSONObject(v);
                                // Only sources whose type equals AppConstants.video_type become
                                // media entries. Each entry keeps the label, width, height, file,
                                // duration and type.
                                if (sourcejsobj.getString("type").equalsIgnoreCase(AppConstants.video_type)) {
                                    HashMap<String, String> hm = new HashMap<String, String>();
                                    hm.put("label", sourcejsobj.getString("label"));
                                    hm.put("width", sourcejsobj.getString("width"));
                                    hm.put("file", sourcejsobj.getString("file"));
                                    hm.put("duration", sourcejsobj.getString("duration"));
                                    hm.put("height", sourcejsobj.getString("height"));
                                    hm.put("type", sourcejsobj.getString("type"));
                                    mediasources.add(hm);
                                }

                            }
                        }
                        FavoritesPojo favoritesPojo = new FavoritesPojo();

                        // User fields are copied only when present, so the setter for an absent
                        // key is never called.
                        if (videojsobj.has("user")) {
                            JSONObject jsuser = videojsobj.getJSONObject("user");

                            if (jsuser.has("back_cover"))
                                favoritesPojo.setFollowersusercoverimage(jsuser.getString("back_cover"));
                            if (jsuser.has("followers_count"))
                                favoritesPojo.setFollowersuserfollowingcount(jsuser.getString("followers_count") + " " + context.getResources().getString(R.string.video_followers));
                            if (jsuser.has("userid")) {
                                favoritesPojo.setFollowersuserid(jsuser.getString("userid"));
                                userid = jsuser.getString("userid");
                            }
                            if (jsuser.has("thumb")) {
                                favoritesPojo.setFollowersuserimage(jsuser.getString("thumb"));
                                thumb = videojsobj.getJSONObject("user").getString("thumb");
                            }
                            if (jsuser.has("full_name")) {
                                favoritesPojo.setFollowersusername(Utils.replaceQuotinstring(jsuser.getString("full_name")));
                                full_name = Utils.replaceQuotinstring(videojsobj.getJSONObject("user").getString("full_name"));
                            }
                            if (jsuser.has("facebook"))
                                favoritesPojo.setFollowersfacebooklink(Utils.replaceQuotinstring(jsuser.getString("facebook")));
                            if (jsuser.has("google"))
                                favoritesPojo.setFollowersgooglelink(Utils.replaceQuotinstring(jsuser.getString("google")));
                            if (jsuser.has("twitter"))
                                favoritesPojo.setFollowerstwitterlink(Utils.replaceQuotinstring(jsuser.getString("twitter")));
                            if (jsuser.has("bio"))
                                favoritesPojo.setFollowersbio(Utils.replaceQuotinstring(jsuser.getString("bio")));
                            if (jsuser.has("videos_count"))
                                favoritesPojo.setFollowersuservideocount(jsuser.getString("videos_count") + " " + context.getResources().getString(R.string.stringVideos));
                            if (jsuser.has("channel_name"))
                                favoritesPojo.setChannelName(Utils.replaceQuotinstring(jsuser.getString("channel_name")));
                            if (jsuser.has("channel_name_ar"))
                                favoritesPojo.setChannelNameArabic(Utils.replaceQuotinstring(jsuser.getString("channel_name_ar")));
                            if (jsuser.has("username"))
                                username = Utils.replaceQuotinstring(jsuser.getString("username"));
                            if (jsuser.has("email"))
                                Utils.replaceQuotinstring(jsuser.getString("email"));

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
                        // The creator's full name also serves as the channel label.
                        favoritesPojo.setFavChannel(full_name);
                        favoritesPojo.setFavTimeadded(uploadTime);
                        favoritesPojo.setFavView(noofviews);
                        favoritesPojo.setFavRuntime(runtime);
                        favoritesPojo.setVideoid(video_id);
                        favoritesPojo.setVideokey(video_key);
                        favoritesPojo.setJwplayerUrl(video_key);
                        favoritesPojo.setCat_id(cat_id);
                        favoritesPojo.setDescription(video_desp);
                        favoritesPojo.setChannelID(channelid);
                        favoritesPojo.setLikes_count(likes_count);
                        favoritesPojo.setUserid(userid);
                        favoritesPojo.setUploadtimesort(update_date);
                        favoritesPojo.setChannelIcon(thumb);
                        favoritesPojo.setUsername(username);
                        favoritesPojo.setMediaSources(mediasources);

                        // own videos are always listed, others only when public
                        if (user_id != null && userid != null && userid.equalsIgnoreCase(user_id)) {
                            ChannelitemClickList.add(favoritesPojo);
                        } else if (videojsobj.getString("privacy").equalsIgnoreCase("public") || videojsobj.getString("privacy").equalsIgnoreCase(context.getResources().getString(R.string.string_public))) {
                            ChannelitemClickList.add(favoritesPojo);
                        }
                    }

                    if (!ChannelitemClickList.isEmpty()) {

                        // The player's static current-video string is cleared before the new
                        // activity starts.
                        VideoPlayerForPlaylistActivity.strCurrentlyplayvideo = "";
                        Intent intent = new Intent(context, VideoPlayerForPlaylistActivity.class);
                        intent.putExtra("ListType", "PlayList");
                        intent.putExtra("ListName", PlaylistName);
                        intent.putExtra("ListVideocount", PlaylistVideos);
                        // The whole queue goes in totallist and its first entry in videodetails.
                        // currentsize is 0, matching the position of videodetails in totallist.
                        intent.putExtra("totallist", ChannelitemClickList);
                        intent.putExtra("currentsize", 0);
                        intent.putExtra("videodetails", ChannelitemClickList.get(0));
                        startActivity(intent);
                    } else {
                        // Reached when the reply succeeded but every video was left out, being
                        // neither owned by the user nor public.
                        Utils.showSanckyMessage(getActivity(), getActivity().getResources().getString(R.string.novideosfound));
                    }
                } else {
                    Utils.showSanckyMessage(getActivity(), getActivity().getResources().getString(R.string.novideosfound));
                }
            }
        } catch (Exception e) {
        }
    }
}
