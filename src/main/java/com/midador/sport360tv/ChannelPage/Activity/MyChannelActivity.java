/*
 * Shows the signed-in user's own channel page: a header with cover, avatar, title, counts, bio and
 * social-link icons, plus a two-tab area that swaps a video-list fragment and a playlist fragment
 * into one container. onCreate builds the views, sets up the tabs and, when online, sends a
 * "userChannel_details" request whose JSON reply onTaskCompleted writes into the header. The same
 * callback handles the "updatechannelcover" reply sent after a picked image is uploaded from
 * onActivityResult. A scroll listener forwards bottom-of-page events to whichever fragment the
 * position field names. Reconnects and the try-again label re-request the header and rebuild the
 * selected tab.
 */
package com.midador.sport360tv.ChannelPage.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Fragment.ChannelPlaylistFragment;
import com.midador.sport360tv.FollowingPage.Fragment.ChannelVideoFragment;
import com.midador.sport360tv.ImagePicker.ImagePicker;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivitywithSlidemenu;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.PopupMenu;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.common.WrapContentHeightViewPager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for both background-request results (OnTaskCompleted) and connectivity changes; the
 * connectivity listener is registered with the application object in onResume.
 */
public class MyChannelActivity extends BaseActivitywithSlidemenu implements OnTaskCompleted,CheckInternetConnection.ConnectivityReceiverListener {

    TabLayout tabs;
    WrapContentHeightViewPager viewPager;
    private LinearLayout mTabsLinearLayout;

    /**
     * Per-screen state: the two tab fragments are recreated on every tab switch, and the string
     * fields cache the latest bio, links and share URL from the server or the edit screen.
     */
    boolean isLoadMore = false;
    ChannelVideoFragment channelVideoFragment;
    ChannelPlaylistFragment channelPlaylistFragment;

    Context context = this;
    String user_id = "";
    String facebook = "";
    String google = "";
    String twitter = "";
    String bio = "";
    String shareurl = "";
    String selected_img_path = "";

    TextView chanel_noOf_videos;
    /**
     * Starts at 1, is reset to 1 whenever a tab fragment is replaced, and goes up by one each time
     * the scroll listener reaches the bottom.
     */
    int currentpage = 1;
    /**
     * Request code for the combined storage-and-camera permission request;
     * onRequestPermissionsResult matches on it.
     */
    public final static int PERMISSIONS_MULTIPLE_REQUEST = 1111;
    SessionManager sessionManager;

    //no internet connection
    RelativeLayout ryt_internet_avilable, ryt_nointernet;
    /**
     * Views of the no-connection panel that is shown in place of ryt_internet_avilable while
     * offline.
     */
    TextView lbl_error_msg, lbl_no_msg, lbl_try_again;

    /**
     * Index of the tab whose fragment is on screen (0 videos, 1 playlists); the scroll listener
     * uses it to choose which fragment receives loadmore().
     */
    int position = 0;

    private static String POPUP_CONSTANT    = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON ="setForceShowIcon";


    TextView channel_title,channel_followers,tv_about_desc,tv_about;
    ImageView channel_thumb, img_edit,facebook_icon,twitter_icon,google_icon,imageblur;
    RelativeLayout social_icons;

    NestedScrollView scrollView;
    LinearLayout lnr_addview;
    LinearLayout menu_header_layout;
    TextView nav_myChannel;
    DrawerLayout drawer;


    /**
     * addTab(..., true) selects the first tab before any listener is attached, so no selection
     * callback fires for it. That is why the end of this method colours both tabs and loads
     * fragment 0 by hand. Both cache flags are cleared first so the first fragment starts from an
     * empty state.
     */
    public void setTabLayout() {
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.stringVideos)), true);
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.stringPlaylist)));

        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                settabtextcolor("select",tab.getPosition());
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                settabtextcolor("unselect",tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        Utils.MychannelVideoviewCreated = false;
        Utils.MychannelPlaylistviewCreated = false;
        settabtextcolor("select", 0);
        settabtextcolor("unselect", 1);
        setCurrentTabFragment(0);
    }


    /**
     * Walks the TabLayout's views: its first child holds one view per tab, and the tab view's
     * second child is taken as the label. A tab layout without a TextView at that index would make
     * the cast throw. Any type other than "select" (case-insensitive) applies the unselected
     * style.
     */
    private void settabtextcolor(String type,int position)
    {
        TextView tabtextview = (TextView) ((LinearLayout) ((ViewGroup) tabs.getChildAt(0)).getChildAt(position)).getChildAt(1);
        if (type.equalsIgnoreCase("select"))
        {
            tabtextview.setTextColor(ContextCompat.getColor(context,R.color.bg_blue));
            CommonFont.setRajdhanifont(context,CommonFont.BOLD,tabtextview);
        }
        else
        {
            tabtextview.setTextColor(ContextCompat.getColor(context,R.color.app_text_black));
            CommonFont.setRajdhanifont(context,CommonFont.MEDIUM,tabtextview);
        }
    }

    /**
     * Builds a new fragment instance on each call, even for a tab that was shown before, and
     * records the index in position. Values other than 0 and 1 change nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                position = 0;
                channelVideoFragment = new ChannelVideoFragment();
                replaceFragment(channelVideoFragment);
                break;
            case 1:
                position = 1;
                channelPlaylistFragment = new ChannelPlaylistFragment();
                replaceFragment(channelPlaylistFragment);

                break;
            default:
                break;
        }
    }

    /**
     * Resets the page counter, then replaces whatever sits in frame_container with no transition
     * animation. Any exception from the transaction, such as committing after state is saved, is
     * printed and otherwise ignored.
     */
    public void replaceFragment(Fragment fragment) {
        currentpage = 1;
        try {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            mFragmentTransaction.replace(R.id.frame_container, fragment);
            mFragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Another channel screen may have filled the shared tab caches meanwhile, so the next tab
        // built loads this channel's lists again.
        Utils.MychannelVideoviewCreated = false;
        Utils.MychannelPlaylistviewCreated = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register connection status listener
        BaseApplication.getInstance().setConnectivityListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated without a parent and added into the base class's
        // lnr_addview. The base views are looked up through super.findViewById; the screen's own
        // views can only be found after addView below.
        View view = getLayoutInflater().inflate(R.layout.activity_my_channel, null);
        lnr_addview = (LinearLayout) super.findViewById(R.id.lnr_addview);
        menu_header_layout = (LinearLayout) super.findViewById(R.id.menu_header_layout);
        drawer = (DrawerLayout) super.findViewById(R.id.drawer_layout);
        nav_myChannel = (TextView) super.findViewById(R.id.nav_mychannel);

        lnr_addview.addView(view);

        // Empties the shared playlist lists, then hands the empty Channelplaylist list to
        // Sharedpref under the key "Channelplaylist", so no earlier channel's playlists carry over
        // to this screen.
        Utils.Channelplaylist.clear();
        Utils.ChannelSavedplaylist.clear();
        Sharedpref.WriteCustomArraylistforPlaylist(context, Utils.Channelplaylist, "Channelplaylist");

        sessionManager = new SessionManager(this);
        // The session map value is cast to String; this id is used for both user_id and navigator
        // in the details request and in the cover upload.
        user_id = (String) sessionManager.getUserDetails().get("user_id");

        ryt_internet_avilable = (RelativeLayout) findViewById(R.id.ryt_internet_avilable);
        ryt_nointernet = (RelativeLayout) findViewById(R.id.ryt_nointernet);
        lbl_error_msg = (TextView) findViewById(R.id.lbl_error_msg);
        lbl_no_msg = (TextView) findViewById(R.id.lbl_no_msg);
        lbl_try_again = (TextView) findViewById(R.id.lbl_try_again);

        channel_title = (TextView) findViewById(R.id.channel_title);
        social_icons = (RelativeLayout) findViewById(R.id.social_icons);
        channel_followers = (TextView) findViewById(R.id.channel_followers);
        tv_about_desc = (TextView) findViewById(R.id.tv_about_desc);

        tv_about = (TextView) findViewById(R.id.tv_about);
        chanel_noOf_videos = (TextView) findViewById(R.id.chanel_noOf_videos);

        channel_thumb = (ImageView) findViewById(R.id.channel_thumb);
        imageblur = (ImageView) findViewById(R.id.imageblur);


        // For Arabic, the title's line-spacing multiplier is reduced to 0.8 with no extra spacing
        // added.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            channel_title.setLineSpacing(0f, 0.8f);
        }


        facebook_icon = (ImageView) findViewById(R.id.facebook_icon);
        twitter_icon = (ImageView) findViewById(R.id.twitter_icon);
        google_icon = (ImageView) findViewById(R.id.google_icon);
        img_edit = (ImageView) findViewById(R.id.img_edit_about);

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Detects the bottom of the page: it fires when scrollY reaches the last child's
                // height minus the viewport height and the move is downward. For example, with
                // content 3000 px tall and a 1200 px viewport, it fires once scrollY is 1800 or
                // more while scrolling down. Scrolling back up does not fire it.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                        currentpage++;

                        // position is set only in setCurrentTabFragment, at the moment the
                        // matching fragment is created, so the fragment called here is the one on
                        // screen.
                        if (position == 1)
                            channelPlaylistFragment.loadmore();
                        else
                            channelVideoFragment.loadmore();
                    }
                }
            }
        });

        // Each view gets its own Onclick instance; that class picks an action by comparing the
        // clicked view with the stored fields.
        img_edit.setOnClickListener(new Onclick());
        facebook_icon.setOnClickListener(new Onclick());
        twitter_icon.setOnClickListener(new Onclick());
        google_icon.setOnClickListener(new Onclick());

        nav_myChannel.setOnClickListener(new Onclick());
        menu_header_layout.setOnClickListener(new Onclick());
        lbl_try_again.setOnClickListener(new Onclick());

        Utils.tintImageView(facebook_icon, getResources().getColor(R.color.app_text_blue));
        Utils.tintImageView(twitter_icon, getResources().getColor(R.color.app_text_blue));
        Utils.tintImageView(google_icon, getResources().getColor(R.color.app_text_blue));

        Utils.postAppflyersEvents(context, "MyChannel Page", "MyChannel Page selected", "mychannel_page");
        Utils.postFirebaseScreenName(context, "MyChannel Page", getClass().getSimpleName());

        setTabLayout();

        CommonFont.setRajdhanifont(this, CommonFont.SEMIBOLD, lbl_error_msg);
        CommonFont.setRajdhanifont(this, CommonFont.LIGHT, lbl_no_msg);
        CommonFont.setRajdhanifont(this, CommonFont.MEDIUM, lbl_try_again);

        // If the device is offline at start, no details request is sent;
        // onNetworkConnectionChanged or the try-again label sends it later.
        if (Utils.checkInternetConnection(this)) {

            // With user_id "42" this becomes "userChannel?user_id=42&navigator=42", which is
            // appended to the common_list_api string resource.
            CallServerDetails("userChannel_details", "userChannel?user_id=" + user_id + "&navigator=" + user_id);

            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);
        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            Utils.showSanckyMessage(MyChannelActivity.this, getResources().getString(R.string.offline_msg));
        }

    }

    /**
     * Only the "userChannel_details" type starts a request; other types do nothing. The type is
     * passed to BackgroundTask both as a constructor argument and as the third execute argument;
     * onTaskCompleted branches on the same string.
     */
    private void CallServerDetails(String type, String s) {

        if (type.equalsIgnoreCase("userChannel_details")) {
            BackgroundTask bt = new BackgroundTask(MyChannelActivity.this, this, type, false);
            bt.execute("GET", getResources().getString(R.string.common_list_api)+s.toString(), type);

        }

    }

    /**
     * Asks the runtime for a garbage collection before passing the low-memory event to the
     * superclass.
     */
    @Override
    public void onLowMemory() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onLowMemory();
    }

    /**
     * Reply handler for both request types. A parse failure or missing key throws into the outer
     * catch, which prints it, so the header may be left partly filled. A status other than the
     * string "true" leaves the views untouched.
     */
    @Override
    public void onTaskCompleted(String Response, String type) {
        try {
            if (type.equalsIgnoreCase("userChannel_details")) {
                JSONObject jsonObject = new JSONObject(Response);

                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                    JSONObject jsdata = jsonObject.getJSONObject("data");
                    String thumb = "",back_cover = "";

                    // The locale picks between the "_ar" keys and the plain keys. A key missing
                    // from the reply keeps the field's earlier value, which is "" until a reply or
                    // edit sets it.
                    if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar"))
                    {
                        if (jsdata.has("thumb_ar"))
                            thumb = jsdata.getString("thumb_ar");

                        if (jsdata.has("back_cover_ar"))
                            back_cover = jsdata.getString("back_cover_ar");

                        if (jsdata.has("bio_ar"))
                            bio = Utils.replaceQuotinstring(jsdata.getString("bio_ar"));

                        if (jsdata.has("facebook_ar"))
                            facebook = Utils.replaceQuotinstring(jsdata.getString("facebook_ar"));

                        if (jsdata.has("google_ar"))
                            google = Utils.replaceQuotinstring(jsdata.getString("google_ar"));

                        if (jsdata.has("twitter_ar"))
                            twitter = Utils.replaceQuotinstring(jsdata.getString("twitter_ar"));
                    }
                    else
                    {
                        if (jsdata.has("thumb"))
                            thumb = jsdata.getString("thumb");

                        if (jsdata.has("back_cover"))
                            back_cover = Utils.replaceQuotinstring(jsdata.getString("back_cover"));

                        if (jsdata.has("bio"))
                            bio = Utils.replaceQuotinstring(jsdata.getString("bio"));

                        if (jsdata.has("facebook"))
                            facebook = Utils.replaceQuotinstring(jsdata.getString("facebook"));

                        if (jsdata.has("google"))
                            google = Utils.replaceQuotinstring(jsdata.getString("google"));

                        if (jsdata.has("twitter"))
                            twitter = Utils.replaceQuotinstring(jsdata.getString("twitter"));
                    }

                    // The share URL stays "" until a reply includes "url"; the Share menu item
                    // sends whatever value it has at that moment.
                    if (jsdata.has("url"))
                        shareurl = jsdata.getString("url");



                    // An empty bio leaves the layout's default text in tv_about_desc.
                    if (bio!=null && !bio.equals("")) {
                        tv_about_desc.setText(bio);
                    }

                    if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar"))
                    {
                        // The else below belongs to the inner if. full_name is used only when the
                        // channel-name key is present but empty; when the key is absent, the title
                        // is not changed at all.
                        if (jsdata.has("channel_name_ar"))
                            if (jsdata.getString("channel_name_ar") != null && !jsdata.getString("channel_name_ar").equals(""))
                                channel_title.setText(Utils.replaceQuotinstring(jsdata.getString("channel_name_ar")));
                            else {
                                 if(jsdata.has("full_name"))
                                channel_title.setText(Utils.replaceQuotinstring(jsdata.getString("full_name")));
                            }
                    }
                    else
                    {
                        if (jsdata.has("channel_name"))
                            if (jsdata.getString("channel_name") != null && !jsdata.getString("channel_name").equals(""))
                                channel_title.setText(Utils.replaceQuotinstring(jsdata.getString("channel_name")));
                            else {
                                if(jsdata.has("full_name"))
                                    channel_title.setText(Utils.replaceQuotinstring(jsdata.getString("full_name")));
                            }
                    }



                    // Count and label are joined with a space, e.g. "120" gives "120 " followed by
                    // the video_followers string.
                    if (jsdata.has("followers_count"))
                        channel_followers.setText(jsdata.getString("followers_count")+" "+getResources().getString(R.string.video_followers));

                    if (jsdata.has("videos_count"))
                        chanel_noOf_videos.setText(jsdata.getString("videos_count")+" "+ getResources().getString(R.string.search_tab_videos));

                    // Only an edit result in onActivityResult sets these views back to VISIBLE.
                    if ((facebook == null || facebook.equals("")) && (twitter == null || twitter.equals("")) && (google == null || google.equals("")))
                    {
                        social_icons.setVisibility(View.GONE);
                    }

                    // Each icon is hidden on its own, so a channel with only a Twitter link keeps
                    // the row visible and shows only that icon.
                    if (facebook == null || facebook.equals(""))
                    {
                        facebook_icon.setVisibility(View.GONE);
                    }

                    if (twitter == null || twitter.equals(""))
                    {
                        twitter_icon.setVisibility(View.GONE);
                    }

                    if (google == null || google.equals(""))
                    {
                        google_icon.setVisibility(View.GONE);
                    }
                    
                    // The profile_new and no_image drawables are the fallbacks used when the
                    // avatar or cover cannot be shown.
                    Utils.LoadPicassoImages(thumb, channel_thumb, R.drawable.profile_new);
                    Utils.LoadPicassoImages(back_cover, imageblur, R.drawable.no_image);
                }

            }
            else if (type.equalsIgnoreCase("updatechannelcover")) {
                JSONObject jsonObject = new JSONObject(Response);

                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    JSONObject jsdata = jsonObject.getJSONObject("data");
                    String back_cover = jsdata.getString("back_cover");
                    Utils.LoadPicassoImages(back_cover, imageblur, R.drawable.no_image);

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Only called on API 23 and above, because requestPermissions on the activity exists from that
     * level on.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(MyChannelActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(MyChannelActivity.this,
                Manifest.permission.CAMERA);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum differs from 0 when at
        // least one of the two is denied. Both granted gives 0 and the picker opens directly.
        if (cameraPermission + permissionCamera != PackageManager.PERMISSION_GRANTED) {
            // When neither permission needs a rationale (first ask, or the user chose not to be
            // asked again), the request is made at once. Otherwise an indefinite Snackbar explains
            // why, and its ENABLE action repeats the same request.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MyChannelActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(MyChannelActivity.this, Manifest.permission.CAMERA)) {

                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        PERMISSIONS_MULTIPLE_REQUEST);

            } else {
                Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.help_message_upload_picture),
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA},
                                PERMISSIONS_MULTIPLE_REQUEST);

                    }
                }).show();

            }
        } else
            ImagePicker.pickImage(MyChannelActivity.this, getResources().getString(R.string.select_img));
    }

    /**
     * Public and takes a View, so it can be bound as a click handler. The popup is anchored at
     * that view, and its items are matched by displayed text against the localized string
     * resources. A menu item whose text differs from these strings triggers nothing.
     */
    public void moreClicked(View view) {
        PopupMenu popupMenu = new PopupMenu(this, R.layout.menu_channel_settings, 3);
        popupMenu.Setvisibility("removecover");
        popupMenu.showLocation(view);
         popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
             @Override
             public void onClick(int item, String itemText) {
                 if (itemText.equalsIgnoreCase(getResources().getString(R.string.string_Change_cover))) {
                     // Below API 23, permissions are granted at install time, so the picker opens
                     // without a runtime check.
                     if (Build.VERSION.SDK_INT >= 23)
                         checkPermission();
                     else
                         ImagePicker.pickImage(MyChannelActivity.this, getResources().getString(R.string.select_img));
                 } else if (itemText.equalsIgnoreCase(getResources().getString(R.string.string_share))) {
                     Utils.ShareLink(MyChannelActivity.this, channel_title.getText().toString(), shareurl);
                 }else if (itemText.equalsIgnoreCase(getResources().getString(R.string.string_Remove_Cover))){
                     Utils.showSanckyMessage(MyChannelActivity.this,"Waiting for API!");
                 }
             }
         });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 7777 is the request code passed when EditMychannel is started. Its extras replace
            // the cached bio and links, and the bio text and link icons are redrawn.
            if (requestCode == 7777 && resultCode == RESULT_OK) {
                bio = data.getStringExtra("bio");
                facebook = data.getStringExtra("facebook");
                twitter = data.getStringExtra("twitter");
                google = data.getStringExtra("google");
                tv_about_desc.setText(bio);
                // Unlike the server reply, which can only hide icons, this sets each icon from the
                // edited value in both directions. The row is then shown if at least one icon is
                // visible.
                facebook_icon.setVisibility(facebook == null || facebook.equals("") ? View.GONE : View.VISIBLE);
                twitter_icon.setVisibility(twitter == null || twitter.equals("") ? View.GONE : View.VISIBLE);
                google_icon.setVisibility(google == null || google.equals("") ? View.GONE : View.VISIBLE);
                social_icons.setVisibility(facebook_icon.getVisibility() == View.VISIBLE || twitter_icon.getVisibility() == View.VISIBLE
                        || google_icon.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

            } else if (requestCode == ImagePicker.PICK_IMAGE_ID && resultCode == RESULT_OK) {
                // The upload is sent only when both a bitmap and a non-empty file path come back.
                // The multipart body carries {"user_id": ...} as JSON plus the file at
                // selected_img_path, and its reply arrives in onTaskCompleted as
                // "updatechannelcover".
                Bitmap bitmap = ImagePicker.getImageFromResult(MyChannelActivity.this, requestCode, resultCode, data);
                if (bitmap != null) {

                    selected_img_path = ImagePicker.getImagePathFromResult(MyChannelActivity.this, requestCode, resultCode, data);
                    if (selected_img_path != null && (!selected_img_path.equalsIgnoreCase(""))) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", user_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BackgroundTask bt = new BackgroundTask(MyChannelActivity.this, this, "updatechannelcover", true);
                        bt.execute(ApiConstants.POSTMULTIPART, getResources().getString(R.string.common_list_api)+"userChannel", jsonObject.toString(),selected_img_path);
                    }

                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results arrive in the order the permissions were requested: index 0 is
        // READ_EXTERNAL_STORAGE and index 1 is CAMERA. The picker opens only when both are
        // granted. Otherwise the same Snackbar-with-ENABLE flow as in checkPermission is shown. An
        // empty result array, as when the request is interrupted, does nothing.
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                if (grantResults.length > 0) {
                    boolean cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraPermission && readExternalFile) {
                        ImagePicker.pickImage(MyChannelActivity.this, getResources().getString(R.string.select_img));
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.help_message_upload_picture),
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.CAMERA},
                                        PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();
                    }
                }
                break;
        }
    }

    // Called when the connection status changes
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On reconnect, the header is fetched again and the cache flags are cleared before the
        // selected tab's fragment is rebuilt, so the new fragment starts from fresh data rather
        // than cached state.
        if (isConnected) {

            CallServerDetails("userChannel_details", "userChannel?user_id=" + user_id + "&navigator=" + user_id);
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);

            Utils.MychannelVideoviewCreated = false;
            Utils.MychannelPlaylistviewCreated = false;
            setCurrentTabFragment(tabs.getSelectedTabPosition());

        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            Utils.showSanckyMessage(MyChannelActivity.this, getResources().getString(R.string.offline_msg));
        }
    }

    @Override
    public void onBackPressed() {

        // An open slide menu on the END side is closed first; the screen is finished only when the
        // menu is already closed, followed by the shared exit animation.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
            Utils.EndActivityAnimation((Activity) context);
        }

    }

    /**
     * One handler for all clickable header views; it tells them apart by reference against the
     * fields set in onCreate.
     */
    private class Onclick implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            if (view==img_edit)
            {
                // The current bio and links go to EditMychannel. Request code 7777 lets
                // onActivityResult recognise the returned values.
                Intent intent = new Intent(MyChannelActivity.this, EditMychannel.class);
                intent.putExtra("bio", bio);
                intent.putExtra("facebook", facebook);
                intent.putExtra("google", google);
                intent.putExtra("twitter", twitter);
                startActivityForResult(intent, 7777);
                Utils.StartActivityAnimation((Activity) context);
            }
            else if (view==google_icon)
            {
                if (!google.contains("http"))
                    google = "http://"+ google;

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(google));
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(browserIntent);
                }


            }
            else if (view==facebook_icon)
            {
                if (!facebook.contains("http"))
                    facebook = "http://"+ facebook;

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(browserIntent);
                }
            }
            else if (view==twitter_icon)
            {
                if (!twitter.contains("http"))
                    twitter = "http://"+ twitter;

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitter));
                if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(browserIntent);
                }

            }
            else if (view == nav_myChannel || view == menu_header_layout) {
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
            }
            else if (view == lbl_try_again) {
                // Repeats the reconnect steps of onNetworkConnectionChanged, but only after
                // checking the connection here, since a tap can come while the device is still
                // offline.
                if (Utils.checkInternetConnection(MyChannelActivity.this)) {

                    ryt_internet_avilable.setVisibility(View.VISIBLE);
                    ryt_nointernet.setVisibility(View.GONE);
                    Utils.MychannelVideoviewCreated = false;
                    Utils.MychannelPlaylistviewCreated = false;
                    CallServerDetails("userChannel_details", "userChannel?user_id=" + user_id + "&navigator=" + user_id);
                    setCurrentTabFragment(tabs.getSelectedTabPosition());

                } else {
                    ryt_internet_avilable.setVisibility(View.GONE);
                    ryt_nointernet.setVisibility(View.VISIBLE);
                    Utils.showSanckyMessage(MyChannelActivity.this, getResources().getString(R.string.offline_msg));
                }
            }
        }
    }

}
