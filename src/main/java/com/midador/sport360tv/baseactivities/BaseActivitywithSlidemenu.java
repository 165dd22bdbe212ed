/*
 * Builds the shared header bar and end-side slide menu that screens extending this activity
 * inherit, and routes every tap on them through one click handler. createparentview runs from
 * onCreate after the layout is inflated. It sends a screen-view hit named after the runtime class,
 * prepares the channel-name and language dialogs, and shows either the signed-in menu or the
 * login/sign-up menu depending on the session. Switching language may first require a channel name
 * in the target language; that request comes back through onTaskCompleted, which resets stored
 * state and restarts at login. The upload button runs a permission check, then a gallery-or-camera
 * chooser, and onActivityResult passes the picked video's path to the upload screen.
 */
package com.midador.sport360tv.baseactivities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ChannelPage.Activity.MyChannelActivity;
import com.midador.sport360tv.CommentsPage.Activity.CommentsActivity;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.InfoPages.InfoPageActivity;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.LoginPage.LoginActivity;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.RemoveAdsPage.RemoveAdsActivity;
import com.midador.sport360tv.SearchPage.Activity.SearchActivity;
import com.midador.sport360tv.SettingsPage.UserSettingsActivity;
import com.midador.sport360tv.SignupPage.SignupActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadedVideosListActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the drawer's item listener and as the callback target for BackgroundTask
 * requests. The flag string passed to each task, either "CreateChannelnmae" or "uuid", tells
 * onTaskCompleted which response it is handling.
 */
public class BaseActivitywithSlidemenu extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnTaskCompleted {
    /**
     * Drawer opened and closed at GravityCompat.END. This resolves to the right edge in
     * left-to-right layouts and to the left edge once onAttachedToWindow sets right-to-left for
     * Arabic.
     */
    DrawerLayout drawer;
    RelativeLayout appLogo;
    LinearLayout menu_header_layout;
    ImageView upload, search;
    /*Navigation menu*/
    CircleImageView drawer_profile, nav_profilePic;
    TextView nav_user_name, nav_myChannel, nav_aboutUs, nav_contact, nav_privacypolicy, nav_terms, nav_copy_rights, nav_rateApp, nav_share, nav_swap_lang, nav_comments;
    TextView nav_logout, nav_upload_videos, nav_settings, nav_remove_ads;
    NavigationView navigationView;
    /**
     * Panels inside the create-channel dialog: lnr holds the input form and lnrchannelinfo the
     * help text, each with an English and an Arabic variant. Only one of form or help is visible
     * at a time, toggled by the info labels and their OK buttons.
     */
    LinearLayout navigation_menu_layout, lnr, lnrshowenglish, lnrshowarabic, logged_menu, login_menu, lnrchannelinfo, lnrshowarabic_channelinfo, lnrshowenglish_channelinfo;
    /**
     * The field initialiser runs during construction, so it holds the activity itself; it is later
     * cast to Activity for the transition animation calls.
     */
    Context context = this;
    SessionManager sessionManager;
    BaseApplication baseApplication;
    /*Get tracker for screen name*/
    Tracker sTracker;
    /**
     * Analytics screen name built in createparentview from the runtime subclass name. It is also
     * compared against page names to decide whether the upload button is hidden.
     */
    String class_name = "";
    /**
     * Filled from the session only when a user is logged in. Otherwise they keep these empty
     * defaults, so the menu label and the request bodies that read them see empty strings.
     */
    String user_name = "", user_last_name = "", user_first_name = "", user_mail = "", user_profilePic = "", channel_name_ar = "", channel_name = "";
    String user_id = "", dateofbirth = "";
    Button action_login, action_signup, dialog_close, dialog_save;
    Dialog createChannelDialog, LanguageDialog;
    EditText txtcreatechannelname, tv_channelName_arabic;
    /**
     * Target language code, "ar" or "en", chosen when the language dialog is confirmed. It is sent
     * with the channel-name request and read again in onTaskCompleted to apply the locale, so it
     * must be set before either runs.
     */
    String selectedlanguage = "";
    Button createchannelcancel, createchannelok, action_ok_channelinfo, arabic_ok_channelinfo, action_cancel_arabic, action_ok_arabic;
    TextView lbl_channel_info, lbl_channel_info_arabic, txt_please_note, txt_please_not1;
    TextView tv_editplaylist, tv_editplaylist_others;
    /**
     * Request code shared by every permission request here and matched in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 11111;
    /**
     * Request code for the settings screen; a successful result carries a new picture path that
     * refreshes both profile images.
     */
    int profilepath = 777;
    /**
     * Request code for the camera capture intent. The gallery picker uses the literal 100 instead,
     * and onActivityResult tells the two apart by these values.
     */
    private int REQUEST_VIDEO_CAPTURE = 5264;

    /**
     * Wraps the base context through LocaleHelper before the activity uses it, so resources and
     * the inflated layout come out in the saved language rather than the device default.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only Arabic switches to right-to-left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setLayoutDirection exists only from API 17, so older devices keep the default
            // direction whatever the language.
            int direction = "ar".equals(LocaleHelper.getLanguage(this)) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            getWindow().getDecorView().setLayoutDirection(direction);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before createparentview, because every activity-level
        // findViewById there looks up views inside this header-and-menu layout.
        setContentView(R.layout.headerbar_with_menu);
        createparentview();
    }

    /**
     * Wires the whole shared UI in one pass: tracking, both dialogs, header views, the
     * session-dependent menu and the click listeners. The results of the id lookups are used
     * without null checks, so the headerbar_with_menu layout and both dialog layouts must contain
     * every id looked up here.
     */
    protected void createparentview() {
        sessionManager = new SessionManager(context);
        baseApplication = (BaseApplication) getApplication();
        sTracker = baseApplication.getDefaultTracker();
        // Example: a subclass named UserSettingsActivity yields "UserSettings Page". replace
        // changes every occurrence of "Activity", and the result serves both as the screen name
        // sent to the tracker and as the key checked against the pages that hide upload.
        class_name = getClass().getSimpleName();
        class_name = class_name.replace("Activity", " Page");
        Log.d("class_name--", class_name);
        // The tracker comes from the application and may be absent. Without it no screen hit is
        // sent, and nothing else here depends on it.
        if (sTracker != null) {
            sTracker.setScreenName(class_name);
            sTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        //Create channel dialog
        createChannelDialog = new Dialog(context);
        // The dialog is built once per activity and reused. Cancelable is off, so it closes only
        // through its own cancel buttons or after a channel-name response.
        createChannelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createChannelDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        createChannelDialog.setContentView(R.layout.viewdialog_create_channelname);
        // Dialog width is a fraction of the screen width taken from AppConstants, truncated to
        // whole pixels by the int cast; the height wraps its content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * AppConstants.dialog_width);
        createChannelDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        createChannelDialog.setCancelable(false);
        createChannelDialog.setCanceledOnTouchOutside(false);
        lnrchannelinfo = (LinearLayout) createChannelDialog.findViewById(R.id.lnrchannelinfo);
        lnrshowenglish_channelinfo = (LinearLayout) createChannelDialog.findViewById(R.id.lnrshowenglish_channelinfo);
        lnrshowarabic_channelinfo = (LinearLayout) createChannelDialog.findViewById(R.id.lnrshowarabic_channelinfo);
        lnr = (LinearLayout) createChannelDialog.findViewById(R.id.lnr);
        lnrshowarabic = (LinearLayout) createChannelDialog.findViewById(R.id.lnrshowarabic);
        lnrshowenglish = (LinearLayout) createChannelDialog.findViewById(R.id.lnrshowenglish);
        createchannelcancel = (Button) createChannelDialog.findViewById(R.id.action_cancel);
        action_ok_channelinfo = (Button) createChannelDialog.findViewById(R.id.action_ok_channelinfo);
        createchannelok = (Button) createChannelDialog.findViewById(R.id.action_ok);
        arabic_ok_channelinfo = (Button) createChannelDialog.findViewById(R.id.arabic_ok_channelinfo);
        txtcreatechannelname = (EditText) createChannelDialog.findViewById(R.id.tv_channelName);
        tv_channelName_arabic = (EditText) createChannelDialog.findViewById(R.id.tv_channelName_arabic);
        lbl_channel_info_arabic = (TextView) createChannelDialog.findViewById(R.id.lbl_channel_info_arabic);
        lbl_channel_info = (TextView) createChannelDialog.findViewById(R.id.lbl_channel_info);
        action_cancel_arabic = (Button) createChannelDialog.findViewById(R.id.action_cancel_arabic);
        action_ok_arabic = (Button) createChannelDialog.findViewById(R.id.action_ok_arabic);
        /*Language dialog box*/
        LanguageDialog = new Dialog(context);
        // Unlike the channel dialog, the language dialog stays cancelable by back or by an outside
        // touch. Its Save button drives the whole language switch in the click handler.
        LanguageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LanguageDialog.setContentView(R.layout.viewdialog_switch_language);
        LanguageDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        tv_editplaylist = (TextView) LanguageDialog.findViewById(R.id.tv_editplaylist);
        tv_editplaylist_others = (TextView) LanguageDialog.findViewById(R.id.tv_editplaylist_others);
        txt_please_note = (TextView) LanguageDialog.findViewById(R.id.txt_please_note);
        txt_please_not1 = (TextView) LanguageDialog.findViewById(R.id.txt_please_not1);
        dialog_close = (Button) LanguageDialog.findViewById(R.id.action_cancel);
        dialog_save = (Button) LanguageDialog.findViewById(R.id.action_yes_switch);
        // When the saved language compares equal to "ar" ignoring case, the four text views get a
        // 0.8 line-spacing multiplier, which tightens their lines relative to the default spacing.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            tv_editplaylist.setLineSpacing(0, (float) 0.8);
            txt_please_not1.setLineSpacing(0, (float) 0.8);
            tv_editplaylist_others.setLineSpacing(0, (float) 0.8);
            txt_please_note.setLineSpacing(0, (float) 0.8);
        }
        // Header and drawer views come from the activity layout, while the dialog views above come
        // from each dialog's own layout. Looking up a dialog id on the activity would not find it.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        appLogo = (RelativeLayout) findViewById(R.id.back_layout);
        upload = (ImageView) findViewById(R.id.img_upload);
        search = (ImageView) findViewById(R.id.search);
        drawer_profile = (CircleImageView) findViewById(R.id.drawer_profile);
        nav_profilePic = (CircleImageView) findViewById(R.id.nav_profilePic);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Most menu taps reach the TextViews' own listeners set below. This listener only closes
        // the drawer for items of the navigation menu itself.
        navigationView.setNavigationItemSelectedListener(this);
        action_login = (Button) navigationView.findViewById(R.id.action_login);
        action_signup = (Button) navigationView.findViewById(R.id.action_signup);
        logged_menu = (LinearLayout) navigationView.findViewById(R.id.logged_menu);
        login_menu = (LinearLayout) navigationView.findViewById(R.id.login_menu);
        // Each read calls getUserDetails again, and the keys must match what the session stores at
        // login. When logged in, the signed-in header and menu are shown and the login/sign-up
        // menu is hidden; the reverse happens when no one is logged in.
        if (sessionManager.isLoggedIn()) {
            user_name = sessionManager.getUserDetails().get("login_username");
            user_id = sessionManager.getUserDetails().get("user_id");
            user_profilePic = sessionManager.getUserDetails().get("login_profilepic");
            user_mail = sessionManager.getUserDetails().get("login_email");
            user_first_name = sessionManager.getUserDetails().get("login_firstname");
            user_last_name = sessionManager.getUserDetails().get("login_lastname");
            channel_name = sessionManager.getUserDetails().get("channel_name");
            channel_name_ar = sessionManager.getUserDetails().get("channel_name_ar");
            dateofbirth = sessionManager.getUserDetails().get("user_dob");
            // The same picture loads into the header avatar and the drawer avatar, with
            // profile_new as the fallback drawable.
            Utils.LoadPicassoImages(user_profilePic, drawer_profile, R.drawable.profile_new);
            Utils.LoadPicassoImages(user_profilePic, nav_profilePic, R.drawable.profile_new);
            findViewById(R.id.menu_header_layout).setVisibility(View.VISIBLE);
            logged_menu.setVisibility(View.VISIBLE);
            login_menu.setVisibility(View.GONE);
        } else {
            findViewById(R.id.menu_header_layout).setVisibility(View.GONE);
            logged_menu.setVisibility(View.GONE);
            login_menu.setVisibility(View.VISIBLE);
        }
        /*Menu item related find views*/
        nav_comments = (TextView) navigationView.findViewById(R.id.nav_comments);
        // The comments entry is made visible whether or not a user is logged in.
        nav_comments.setVisibility(View.VISIBLE);
        nav_user_name = (TextView) navigationView.findViewById(R.id.nav_user_name);
        nav_myChannel = (TextView) navigationView.findViewById(R.id.nav_mychannel);
        nav_aboutUs = (TextView) navigationView.findViewById(R.id.nav_aboutUs);
        nav_contact = (TextView) navigationView.findViewById(R.id.nav_contact);
        nav_privacypolicy = (TextView) navigationView.findViewById(R.id.nav_privacypolicy);
        nav_terms = (TextView) navigationView.findViewById(R.id.nav_terms);
        nav_copy_rights = (TextView) navigationView.findViewById(R.id.nav_copy_rights);
        nav_rateApp = (TextView) navigationView.findViewById(R.id.nav_rateApp);
        nav_share = (TextView) navigationView.findViewById(R.id.nav_share);
        nav_logout = (TextView) navigationView.findViewById(R.id.nav_logout);
        nav_upload_videos = (TextView) navigationView.findViewById(R.id.nav_upload_videos);
        nav_swap_lang = (TextView) navigationView.findViewById(R.id.nav_swap_lang);
        nav_settings = (TextView) navigationView.findViewById(R.id.nav_settings);
        nav_remove_ads = (TextView) navigationView.findViewById(R.id.nav_remove_ads);
        navigation_menu_layout = (LinearLayout) navigationView.findViewById(R.id.navigation_menu_layout);
        menu_header_layout = (LinearLayout) navigationView.findViewById(R.id.menu_header_layout);
        // On Lollipop and later the menu content is padded by the status bar height, so its top
        // items start below the status bar area.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            navigation_menu_layout.setPadding(0, Utils.getStatusBarHeight(context), 0, 0);
        }
        // When logged out both name parts are empty, so the label becomes a single space.
        nav_user_name.setText(user_first_name + " " + user_last_name);
        /*Upload is hidden on the comments, channel and settings pages*/
        if (class_name.equalsIgnoreCase("Comments Page") || class_name.equalsIgnoreCase("Channel Page") || (class_name.equalsIgnoreCase("UserSettings Page"))) {
            // class_name already has "Activity" replaced, so subclasses whose names become these
            // strings lose the upload button. INVISIBLE, unlike GONE, keeps the button's space, so
            // the header does not shift.
            upload.setVisibility(View.INVISIBLE);
        }
        // Each view gets its own Onclick instance. The instances hold no state, and dispatch
        // depends only on which view field the clicked view matches, so any view added here also
        // needs a branch in Onclick.
        appLogo.setOnClickListener(new Onclick());
        upload.setOnClickListener(new Onclick());
        search.setOnClickListener(new Onclick());
        action_cancel_arabic.setOnClickListener(new Onclick());
        action_ok_arabic.setOnClickListener(new Onclick());
        lbl_channel_info.setOnClickListener(new Onclick());
        lbl_channel_info_arabic.setOnClickListener(new Onclick());
        createchannelok.setOnClickListener(new Onclick());
        createchannelcancel.setOnClickListener(new Onclick());
        action_ok_channelinfo.setOnClickListener(new Onclick());
        arabic_ok_channelinfo.setOnClickListener(new Onclick());
        action_signup.setOnClickListener(new Onclick());
        action_login.setOnClickListener(new Onclick());
        menu_header_layout.setOnClickListener(new Onclick());
        nav_contact.setOnClickListener(new Onclick());
        nav_aboutUs.setOnClickListener(new Onclick());
        nav_privacypolicy.setOnClickListener(new Onclick());
        nav_terms.setOnClickListener(new Onclick());
        nav_copy_rights.setOnClickListener(new Onclick());
        nav_rateApp.setOnClickListener(new Onclick());
        nav_share.setOnClickListener(new Onclick());
        nav_settings.setOnClickListener(new Onclick());
        nav_upload_videos.setOnClickListener(new Onclick());
        nav_remove_ads.setOnClickListener(new Onclick());
        nav_myChannel.setOnClickListener(new Onclick());
        nav_comments.setOnClickListener(new Onclick());
        nav_logout.setOnClickListener(new Onclick());
        nav_swap_lang.setOnClickListener(new Onclick());
        dialog_save.setOnClickListener(new Onclick());
        dialog_close.setOnClickListener(new Onclick());
        drawer_profile.setOnClickListener(new Onclick());
    }

    /**
     * Opens any app that can return video content. The result comes back to onActivityResult under
     * request code 100, the branch that reads the picked URI.
     */
    public void selectVideoFromGallery() {

        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 100);
    }

    /**
     * Item order fixes the indices handled below: 0 is gallery and 1 is camera. Either path ends
     * in onActivityResult.
     */
    private void chooseoptions() {
        CharSequence[] items = {BaseActivitywithSlidemenu.this.getResources().getString(R.string.string_gallery), BaseActivitywithSlidemenu.this.getResources().getString(R.string.string_camera)};

        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivitywithSlidemenu.this);
        builder.setTitle(getResources().getString(R.string.select_video));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    selectVideoFromGallery();
                } else if (item == 1) {

                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // When no app can record video, the intent is not started and the tap does
                    // nothing visible.
                    if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
                    }

                }
            }
        });
        builder.show();
    }

    /**
     * Single handler for every clickable header, menu and dialog view. It compares the clicked
     * view against fields by identity. A field reassigned after createparentview, or a view never
     * stored in a field, matches no branch and is ignored.
     */
    private class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == appLogo) {
                onBackClick();
            } else if (v == upload) {
                // Runtime permissions start at API 23, so only there are the storage and camera
                // grants checked. Earlier versions grant them at install and go straight to the
                // chooser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission();
                } else {
                    chooseoptions();
                }
            } else if (v == search) {
                Intent search_intent = new Intent(context, SearchActivity.class);
                startActivity(search_intent);
            } else if (v == action_signup) {
                // Empty social-media extras with type "withoutsocialmedia" open sign-up as a plain
                // form. The sign-up screen reads these keys, so they must stay in step with it.
                Intent intent = new Intent(context, SignupActivity.class);
                intent.putExtra("socialmediaemail", "");
                intent.putExtra("socialmediafirstname", "");
                intent.putExtra("socialmedialastname", "");
                intent.putExtra("socialmediaprofilepath", "");
                intent.putExtra("socialmediaidentifier", "");
                intent.putExtra("socialmediaprovider", "");
                intent.putExtra("type", "withoutsocialmedia");
                startActivity(intent);
                Utils.StartActivityAnimation((Activity) context);
            } else if (v == action_login) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                Utils.StartActivityAnimation((Activity) context);
            } else if (v == menu_header_layout) {
                // Tapping the header opens the user's own channel. The user id and followers
                // extras are passed as empty strings, and a blank or whitespace-only picture path
                // is replaced by AppConstants.default_ProfileImage. When logged out the drawer
                // still closes but nothing opens.
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                if (sessionManager.isLoggedIn()) {
                    Intent intent = new Intent(BaseActivitywithSlidemenu.this, MyChannelActivity.class);
                    intent.putExtra(AppConstants.intent_channel_userid, "");
                    intent.putExtra(AppConstants.intent_channel_usertitle, user_first_name + " " + user_last_name);
                    if (user_profilePic.trim().isEmpty()) {
                        intent.putExtra(AppConstants.intent_channel_userthumb, AppConstants.default_ProfileImage);
                    } else {
                        intent.putExtra(AppConstants.intent_channel_userthumb, user_profilePic);
                    }
                    intent.putExtra(AppConstants.intent_channel_followers, "");
                    startActivity(intent);
                    Utils.StartActivityAnimation((Activity) context);
                }
            } else if (v == nav_contact) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                Intent i = new Intent(context, InfoPageActivity.class);
                i.putExtra("pageCall", "ContactUs");
                startActivity(i);
                Utils.StartActivityAnimation((Activity) context);
            } else if (v == nav_aboutUs) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                Intent i = new Intent(context, InfoPageActivity.class);
                i.putExtra("pageCall", "AboutUs");
                startActivity(i);
                Utils.StartActivityAnimation((Activity) context);
            } else if (v == nav_privacypolicy) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                Intent i = new Intent(context, InfoPageActivity.class);
                i.putExtra("pageCall", "PrivacyPolicy");
                startActivity(i);
                Utils.StartActivityAnimation((Activity) context);
            } else if (v == nav_terms) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                Intent i = new Intent(context, InfoPageActivity.class);
                i.putExtra("pageCall", "TermsandCondition");
                startActivity(i);
                Utils.StartActivityAnimation((Activity) context);
            } else if (v == nav_copy_rights) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                Intent i = new Intent(context, InfoPageActivity.class);
                i.putExtra("pageCall", "copyrights");
                startActivity(i);
                Utils.StartActivityAnimation((Activity) context);
            } else if (v == nav_rateApp) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                // Rate-app opens no screen in this branch; it posts the analytics events and
                // leaves the rest to Utils.StoreNavigations.
                Utils.postFirebaseScreenName(BaseActivitywithSlidemenu.this, "RateApp Page", this.getClass().getSimpleName());
                Utils.postAppflyersEvents(BaseActivitywithSlidemenu.this, "Menu Page", "Menu Page selected", "rate_app_page");
                Utils.StoreNavigations(context);
            } else if (v == nav_share) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                Utils.postFirebaseScreenName(BaseActivitywithSlidemenu.this, "SharewithFriends Page", this.getClass().getSimpleName());
                Utils.postAppflyersEvents(BaseActivitywithSlidemenu.this, "Menu Page", "Menu Page selected", "share_with_friends_page");
                // Share builds a plain-text send intent and shows it through the system chooser.
                // The subject is the app name, and the body is the share message and the download
                // link separated by a blank line.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, BaseActivitywithSlidemenu.this.getResources().getString(R.string.app_name));
                String sAux = getResources().getString(R.string.share_app_msg) + "\n\n" + getResources().getString(R.string.share_app_download_link);
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                context.startActivity(Intent.createChooser(i, getResources().getString(R.string.menu_share_friends)));
            } else if (v == nav_settings) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                Intent i = new Intent(context, UserSettingsActivity.class);
                // Started for result with profilepath, so a changed profile picture comes back
                // through onActivityResult and refreshes both avatars without recreating this
                // screen.
                startActivityForResult(i, profilepath);
                Utils.StartActivityAnimation((Activity) context);
            } else if (v == nav_upload_videos) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                // Both stored lists are overwritten with empty lists before the list screen opens,
                // so it starts without cached entries. This screen then finishes, as it does for
                // the channel and comments entries, while the info, settings and ads entries leave
                // it on the back stack.
                ArrayList<FavoritesPojo> emptylist = new ArrayList<>();//Clear the stored draft and published upload lists
                Sharedpref.WriteCustomArraylistforUploadvideos(context, emptylist, "Uploaddraftlist");
                Sharedpref.WriteCustomArraylistforUploadvideos(context, emptylist, "Uploadpublishlist");
                Intent i = new Intent(context, UploadedVideosListActivity.class);
                i.putExtra("VideoType", "Published videos");
                startActivity(i);
                Utils.StartActivityAnimation((Activity) context);
                finish();
            } else if (v == nav_remove_ads) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                Intent i = new Intent(context, RemoveAdsActivity.class);
                startActivity(i);
                Utils.StartActivityAnimation((Activity) context);
            } else if (v == nav_myChannel) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                if (sessionManager.isLoggedIn()) {
                    Intent intent = new Intent(BaseActivitywithSlidemenu.this, MyChannelActivity.class);
                    intent.putExtra(AppConstants.intent_channel_userid, "");
                    intent.putExtra(AppConstants.intent_channel_usertitle, user_first_name + " " + user_last_name);
                    if (user_profilePic.trim().isEmpty()) {
                        intent.putExtra(AppConstants.intent_channel_userthumb, AppConstants.default_ProfileImage);
                    } else {
                        intent.putExtra(AppConstants.intent_channel_userthumb, user_profilePic);
                    }
                    intent.putExtra(AppConstants.intent_channel_followers, "");
                    startActivity(intent);
                    Utils.StartActivityAnimation((Activity) context);
                    finish();
                }
            } else if (v == nav_comments) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                }
                Intent i = new Intent(context, CommentsActivity.class);
                startActivity(i);
                Utils.StartActivityAnimation((Activity) context);
                finish();
            } else if (v == nav_logout) {
                // The logout body is built from the user_id captured at creation, before any
                // stored values are cleared, so the request still names the user. A JSONException
                // from put is only logged, and the body is sent as far as it was filled.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", user_id);
                    jsonObject.put("uuid", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Utils.postFirebaseScreenName(context, "Logout Page", this.getClass().getSimpleName());
                Utils.postAppflyersEvents(BaseActivitywithSlidemenu.this, "Menu Page", "Menu Page selected", "logout_page");
                // Order matters here. Local values are cleared first, then the uuid request starts
                // with this activity as its callback under flag "uuid", and only after that is the
                // session ended. The request's response later marks CurrentuserToken in
                // onTaskCompleted.
                Utils.clearValues(BaseActivitywithSlidemenu.this);
                BackgroundTask bt = new BackgroundTask(BaseActivitywithSlidemenu.this, BaseActivitywithSlidemenu.this, "uuid", false);
                bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "uuid", jsonObject.toString(), "uuid"});
                sessionManager.logoutUser();
            } else if (v == nav_swap_lang) {
                // The language dialog offers no choice of its own; its Save button toggles between
                // English and Arabic based on the current locale.
                LanguageDialog.show();
            } else if (v == dialog_close) {
                if (LanguageDialog != null && LanguageDialog.isShowing()) {
                    LanguageDialog.cancel();
                }
            } else if (v == dialog_save) {
                if (LanguageDialog != null && LanguageDialog.isShowing()) {
                    LanguageDialog.cancel();
                }
                // When the current language is English, the target is Arabic. A logged-in user
                // whose session lacks an Arabic channel name first gets the create-channel dialog
                // with the Arabic form cleared and shown, and the switch then waits for the
                // server's answer in onTaskCompleted; otherwise the locale changes at once. A
                // current language other than English or Arabic makes Save do nothing after the
                // dialog closes.
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)) {
                    selectedlanguage = "ar";
                    if (sessionManager.isLoggedIn()) {
                        if (channel_name_ar == null || channel_name_ar.equals("")) {
                            txtcreatechannelname.setText("");
                            tv_channelName_arabic.setText("");
                            lnr.setVisibility(View.VISIBLE);
                            lnrchannelinfo.setVisibility(View.GONE);
                            lnrshowarabic.setVisibility(View.VISIBLE);
                            lnrshowenglish.setVisibility(View.GONE);
                            createChannelDialog.show();
                        } else {
                            Utils.clearValuesforLanguageChange(context);
                            // setLocale runs while the arguments are evaluated, so the locale is
                            // stored before the event is posted. The home screen then starts as a
                            // new task with the old task cleared, so every existing screen is
                            // rebuilt in the new language.
                            Utils.postAnalyticEvents(LocaleHelper.setLocale(context, selectedlanguage), "Language selector", "Language AR selected", "arabic_selected");
                            Utils.postGoogleAnalyticEvents(context, "Language selector", "Language AR selected", "arabic_selected", (BaseApplication) getApplication());
                            Utils.postAppflyersEvents(context, "Language selector", "Language AR selected", "arabic_selected");
                            Utils.postFirebaseScreenName(context, "Language Selection Page", this.getClass().getSimpleName());
                            Utils.clearValues(BaseActivitywithSlidemenu.this);
                            Intent i = new Intent(BaseActivitywithSlidemenu.this, HomeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        // Logged-out users have no channel to name, so the session is cleared and
                        // the switch happens at once.
                        sessionManager.clearSession();
                        Utils.clearValuesforLanguageChange(context);
                        Utils.postAnalyticEvents(LocaleHelper.setLocale(context, selectedlanguage), "Language selector", "Language AR selected", "arabic_selected");
                        Utils.postGoogleAnalyticEvents(context, "Language selector", "Language AR selected", "arabic_selected", (BaseApplication) getApplication());
                        Utils.postAppflyersEvents(context, "Language selector", "Language AR selected", "arabic_selected");
                        Utils.postFirebaseScreenName(context, "Language Selection Page", this.getClass().getSimpleName());
                        Utils.clearValues(BaseActivitywithSlidemenu.this);
                        Intent i = new Intent(BaseActivitywithSlidemenu.this, HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                } else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
                    // Mirror of the Arabic case: when the current language is Arabic the target is
                    // English, and a missing English channel name opens the dialog with the
                    // English form instead.
                    selectedlanguage = "en";
                    if (sessionManager.isLoggedIn()) {
                        if (channel_name == null || channel_name.equals("")) {
                            txtcreatechannelname.setText("");
                            tv_channelName_arabic.setText("");
                            lnr.setVisibility(View.VISIBLE);
                            lnrchannelinfo.setVisibility(View.GONE);
                            lnrshowarabic.setVisibility(View.GONE);
                            lnrshowenglish.setVisibility(View.VISIBLE);
                            createChannelDialog.show();

                        } else {
                            Utils.clearValues(BaseActivitywithSlidemenu.this);
                            Utils.clearValuesforLanguageChange(context);
                            Utils.postAnalyticEvents(LocaleHelper.setLocale(context, selectedlanguage), "Language selector", "Language EN selected", "english_selected");
                            Utils.postGoogleAnalyticEvents(context, "Language selector", "Language EN selected", "english_selected", (BaseApplication) getApplication());
                            Utils.postAppflyersEvents(context, "Language selector", "Language EN selected", "english_selected");
                            Intent i = new Intent(BaseActivitywithSlidemenu.this, HomeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        sessionManager.clearSession();
                        Utils.clearValues(BaseActivitywithSlidemenu.this);
                        Utils.clearValuesforLanguageChange(context);
                        if (selectedlanguage.equalsIgnoreCase("en")) {//its english
                            Utils.postAnalyticEvents(LocaleHelper.setLocale(context, selectedlanguage), "Language selector", "Language EN selected", "english_selected");
                            Utils.postGoogleAnalyticEvents(context, "Language selector", "Language EN selected", "english_selected", (BaseApplication) getApplication());
                            Utils.postAppflyersEvents(context, "Language selector", "Language EN selected", "english_selected");
                        } else if (selectedlanguage.equalsIgnoreCase("ar")) {//its arabic
                            Utils.postAnalyticEvents(LocaleHelper.setLocale(context, selectedlanguage), "Language selector", "Language AR selected", "arabic_selected");
                            Utils.postGoogleAnalyticEvents(context, "Language selector", "Language AR selected", "arabic_selected", (BaseApplication) getApplication());
                            Utils.postAppflyersEvents(context, "Language selector", "Language AR selected", "arabic_selected");
                        }
                        Intent i = new Intent(BaseActivitywithSlidemenu.this, HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                }
            } else if (v == drawer_profile) {
                // The header avatar opens the drawer from the end edge, the same edge that
                // onBackClick and the menu handlers close.
                drawer.openDrawer(GravityCompat.END);
            } else if (v == createchannelok) {
                // Validation runs in order and stops at the first failure: blank after trimming,
                // then fewer than 6 characters with spaces counted, then Utils.checktitlename
                // returning true for the chosen language. Example: "abc  " is not blank but has
                // length 5, so it fails the second check. The form that is checked is the language
                // section for which isShown is true, meaning it and all its ancestors are visible.
                if (lnrshowenglish.isShown()) {
                    if (txtcreatechannelname.getText().toString().trim().equals("")) {
                        txtcreatechannelname.setError("Enter channel name");
                        txtcreatechannelname.requestFocus();
                    } else if (txtcreatechannelname.getText().toString().length() < 6) {
                        txtcreatechannelname.setError(getString(R.string.channel_name_error_msg));
                        txtcreatechannelname.requestFocus();
                    } else if (Utils.checktitlename(context, txtcreatechannelname.getText().toString(), selectedlanguage)) {
                        txtcreatechannelname.setError("Please use Latin characters, Numbers or/and Special Characters");
                        txtcreatechannelname.requestFocus();
                    } else {
                        // The request uses flag "CreateChannelnmae" and passes selectedlanguage as
                        // the fourth parameter. The response arrives in onTaskCompleted, which
                        // closes the dialog.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("channel_name", txtcreatechannelname.getText().toString());
                            BackgroundTask bt = new BackgroundTask(BaseActivitywithSlidemenu.this, BaseActivitywithSlidemenu.this, "CreateChannelnmae", true);
                            bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "channel_name", jsonObject.toString(), selectedlanguage});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (lnrshowarabic.isShown()) {
                    if (tv_channelName_arabic.getText().toString().trim().equals("")) {
                        tv_channelName_arabic.setError("\u0623\u062f\u062e\u0644 \u0627\u0633\u0645 \u0627\u0644\u0642\u0646\u0627\u0629");
                        tv_channelName_arabic.requestFocus();
                    } else if (tv_channelName_arabic.getText().toString().length() < 6) {
                        tv_channelName_arabic.setError(getString(R.string.channel_name_error_msg));
                        tv_channelName_arabic.requestFocus();
                    } else if (Utils.checktitlename(context, tv_channelName_arabic.getText().toString(), selectedlanguage)) {
                        tv_channelName_arabic.setError("\u064a\u0631\u062c\u0649 \u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0627\u0644\u0623\u062d\u0631\u0641 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0648\u0627\u0644\u0623\u0631\u0642\u0627\u0645 \u0648 / \u0623\u0648 \u0627\u0644\u0623\u062d\u0631\u0641 \u0627\u0644\u062e\u0627\u0635\u0629");
                        tv_channelName_arabic.requestFocus();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("channel_name", tv_channelName_arabic.getText().toString());
                            BackgroundTask bt = new BackgroundTask(BaseActivitywithSlidemenu.this, BaseActivitywithSlidemenu.this, "CreateChannelnmae", true);
                            bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "channel_name", jsonObject.toString(), selectedlanguage});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (v == action_ok_arabic) {
                // Same validation and request as the OK button above. On this path the Arabic form
                // also checks connectivity and shows the offline message instead of sending.
                if (lnrshowenglish.isShown()) {
                    if (txtcreatechannelname.getText().toString().trim().equals("")) {
                        txtcreatechannelname.setError("Enter channel name");
                        txtcreatechannelname.requestFocus();
                    } else if (txtcreatechannelname.getText().toString().length() < 6) {
                        txtcreatechannelname.setError(getString(R.string.channel_name_error_msg));
                        txtcreatechannelname.requestFocus();
                    } else if (Utils.checktitlename(context, txtcreatechannelname.getText().toString(), selectedlanguage)) {
                        txtcreatechannelname.setError("Please use Latin characters, Numbers or/and Special Characters");
                        txtcreatechannelname.requestFocus();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", user_id);
                            jsonObject.put("channel_name", txtcreatechannelname.getText().toString());
                            BackgroundTask bt = new BackgroundTask(BaseActivitywithSlidemenu.this, BaseActivitywithSlidemenu.this, "CreateChannelnmae", true);
                            bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "channel_name", jsonObject.toString(), selectedlanguage});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (lnrshowarabic.isShown()) {
                    if (tv_channelName_arabic.getText().toString().trim().equals("")) {
                        tv_channelName_arabic.setError("\u0623\u062f\u062e\u0644 \u0627\u0633\u0645 \u0627\u0644\u0642\u0646\u0627\u0629");
                        tv_channelName_arabic.requestFocus();
                    } else if (tv_channelName_arabic.getText().toString().length() < 6) {
                        tv_channelName_arabic.setError(getString(R.string.channel_name_error_msg));
                        tv_channelName_arabic.requestFocus();
                    } else if (Utils.checktitlename(context, tv_channelName_arabic.getText().toString(), selectedlanguage)) {
                        tv_channelName_arabic.setError("\u064a\u0631\u062c\u0649 \u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0627\u0644\u0623\u062d\u0631\u0641 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0648\u0627\u0644\u0623\u0631\u0642\u0627\u0645 \u0648 / \u0623\u0648 \u0627\u0644\u0623\u062d\u0631\u0641 \u0627\u0644\u062e\u0627\u0635\u0629");
                        tv_channelName_arabic.requestFocus();
                    } else {
                        if (!Utils.checkInternetConnection(BaseActivitywithSlidemenu.this)) {
                            Utils.showSanckyMessage(BaseActivitywithSlidemenu.this, getResources().getString(R.string.offline_msg));
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("user_id", user_id);
                                jsonObject.put("channel_name", tv_channelName_arabic.getText().toString());
                                BackgroundTask bt = new BackgroundTask(BaseActivitywithSlidemenu.this, BaseActivitywithSlidemenu.this, "CreateChannelnmae", true);
                                bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "channel_name", jsonObject.toString(), selectedlanguage});
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (createchannelcancel == v) {
                // Cancelling closes the dialog without a request, so the language stays unchanged.
                // selectedlanguage keeps its value until the next Save.
                createChannelDialog.cancel();
            } else if (action_cancel_arabic == v) {
                createChannelDialog.cancel();
            } else if (v == lbl_channel_info_arabic) {
                // The info labels swap the form for the help panel in the matching language. Both
                // OK buttons on the help panel swap back to the form, and the text already entered
                // is kept.
                lnr.setVisibility(View.GONE);
                lnrchannelinfo.setVisibility(View.VISIBLE);
                lnrshowenglish_channelinfo.setVisibility(View.GONE);
                lnrshowarabic_channelinfo.setVisibility(View.VISIBLE);
            } else if (v == lbl_channel_info) {
                lnr.setVisibility(View.GONE);
                lnrchannelinfo.setVisibility(View.VISIBLE);
                lnrshowenglish_channelinfo.setVisibility(View.VISIBLE);
                lnrshowarabic_channelinfo.setVisibility(View.GONE);
            } else if (v == action_ok_channelinfo) {
                lnr.setVisibility(View.VISIBLE);
                lnrchannelinfo.setVisibility(View.GONE);
            } else if (v == arabic_ok_channelinfo) {
                lnr.setVisibility(View.VISIBLE);
                lnrchannelinfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only from the upload branch on API 23 and later, which matches the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        int permissionReadExternal = ContextCompat.checkSelfPermission(BaseActivitywithSlidemenu.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(BaseActivitywithSlidemenu.this, android.Manifest.permission.CAMERA);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. One denial gives -1 and two give -2, and either leads to a request.
        if (permissionReadExternal + permissionCamera != PackageManager.PERMISSION_GRANTED) {
            // When the system says an explanation is due for either permission, an indefinite
            // Snackbar explains it and requests only when ENABLE is tapped; otherwise the request
            // goes out directly. Both paths deliver their results to onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivitywithSlidemenu.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(BaseActivitywithSlidemenu.this, Manifest.permission.CAMERA)) {
                Snackbar.make(findViewById(android.R.id.content),
                        getResources().getString(R.string.help_message_upload_picture),
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseActivitywithSlidemenu.this.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                                }, PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();
            } else {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            // With both grants already held, the chooser opens immediately without a permission
            // round-trip.
            chooseoptions();
        }
    }

    /**
     * Result order follows the request arrays: index 0 is read storage and index 1 is camera. When
     * both are granted the chooser opens; any denial shows the same ENABLE Snackbar, which can
     * request again. An empty result array, as when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                if (grantResults.length > 0) {
                    boolean cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraPermission && readExternalFile) {
                        chooseoptions();
                    } else {
                        Snackbar.make(findViewById(android.R.id.content),
                                getResources().getString(R.string.help_message_upload_picture),
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(View v) {
                                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
                                    }
                                }).show();
                    }
                }
                break;
        }
    }

    /**
     * Used by the header logo as its back action. An open drawer is closed first, and only when
     * the drawer is closed does the normal back handling run, which may finish the activity.
     */
    public void onBackClick() {
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The drawer's menu entries are handled by the click listeners set in createparentview, so
     * this only closes the drawer. Returning true marks the tapped item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }


    /**
     * Routes BackgroundTask responses by flag, compared ignoring case. On a "CreateChannelnmae"
     * response the dialog closes first, whatever the outcome.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        if (flag.equalsIgnoreCase("CreateChannelnmae")) {
            if (createChannelDialog != null && createChannelDialog.isShowing()) {
                createChannelDialog.cancel();
            }
            try {
                JSONObject jsonObject = new JSONObject(values);
                // A true status means the channel name was saved. Stored values and the session
                // are cleared, the locale switches to selectedlanguage, and login restarts as a
                // new task, so the user signs in again under the new language. Otherwise the
                // server's message is shown if there is one. A body that is not JSON or lacks a
                // status key throws and is only logged, leaving the user on this screen with the
                // dialog closed.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.clearValues(BaseActivitywithSlidemenu.this);
                    sessionManager.clearSession();
                    Utils.clearValuesforLanguageChange(context);
                    if (selectedlanguage.equalsIgnoreCase("ar")) {
                        Utils.postAnalyticEvents(LocaleHelper.setLocale(context, selectedlanguage), "Language selector", "Language AR selected", "arabic_selected");
                        Utils.postGoogleAnalyticEvents(context, "Language selector", "Language AR selected", "arabic_selected", (BaseApplication) getApplication());
                        Utils.postAppflyersEvents(context, "Language selector", "Language AR selected", "arabic_selected");
                    } else {
                        Utils.postAnalyticEvents(LocaleHelper.setLocale(context, selectedlanguage), "Language selector", "Language EN selected", "english_selected");
                        Utils.postGoogleAnalyticEvents(context, "Language selector", "Language EN selected", "english_selected", (BaseApplication) getApplication());
                        Utils.postAppflyersEvents(context, "Language selector", "Language EN selected", "english_selected");
                    }
                    Intent i = new Intent(BaseActivitywithSlidemenu.this, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else if (jsonObject.has("message")) {
                    Utils.showSanckyMessage(BaseActivitywithSlidemenu.this, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag.equalsIgnoreCase("uuid")) {
            // For the logout uuid call, status stays empty when the body is not JSON or lacks the
            // key. CurrentuserToken is therefore marked "Updated" only on an explicit true.
            String status = "";
            try {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (status != null && status.equalsIgnoreCase("true")) {
                Sharedpref.SetPrefString(context, "CurrentuserToken", "Updated");
            }
        }
    }

    /**
     * Handles three request codes. The camera capture and gallery pick branches do the same work:
     * they resolve the returned URI to a file path with Utils.getPath, read its MIME type, post
     * the upload analytics and open UploadVideoActivity with type "Uploadvideo". A URI that
     * resolves to a null or empty path is dropped silently, and a result with no URI shows a
     * failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_VIDEO_CAPTURE) && (resultCode == RESULT_OK)) {
            if (data.getData() != null) {
                String selectedVideoPath = Utils.getPath(this, data.getData());
                String VideoType = getContentResolver().getType(data.getData());
                if (selectedVideoPath != null && !selectedVideoPath.equals("")) {
                    Utils.postAnalyticEvents(context, "From the redirection page", "Upload video", "video_upload");
                    Utils.postGoogleAnalyticEvents(context, "From the redirection page", "Upload video", "video_upload", (BaseApplication) getApplication());
                    Utils.postAppflyersEvents(context, "From the redirection page", "Upload video", "video_upload");
                    Intent intent = new Intent(context, UploadVideoActivity.class);
                    intent.putExtra("type", "Uploadvideo");
                    intent.putExtra("filepath", selectedVideoPath);
                    intent.putExtra("VideoType", VideoType);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Failed to select video", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {

            if (data.getData() != null) {
                String selectedVideoPath = Utils.getPath(this, data.getData());
                String VideoType = getContentResolver().getType(data.getData());
                if (selectedVideoPath != null && !selectedVideoPath.equals("")) {
                    Utils.postAnalyticEvents(context, "From the redirection page", "Upload video", "video_upload");
                    Utils.postGoogleAnalyticEvents(context, "From the redirection page", "Upload video", "video_upload", (BaseApplication) getApplication());
                    Utils.postAppflyersEvents(context, "From the redirection page", "Upload video", "video_upload");
                    Intent intent = new Intent(context, UploadVideoActivity.class);
                    intent.putExtra("type", "Uploadvideo");
                    intent.putExtra("filepath", selectedVideoPath);
                    intent.putExtra("VideoType", VideoType);
                    startActivity(intent);//Upload videos directly from gallery
                }
            } else {
                Toast.makeText(getApplicationContext(), "Failed to select video", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == profilepath && resultCode == Activity.RESULT_OK) {
            // The settings screen returns the new path under "profilepath". Both avatars reload
            // from it, falling back to profile_new.
            String path = data.getStringExtra("profilepath");
            Utils.LoadPicassoImages(path, drawer_profile, R.drawable.profile_new);
            Utils.LoadPicassoImages(path, nav_profilePic, R.drawable.profile_new);
        }
    }


}
