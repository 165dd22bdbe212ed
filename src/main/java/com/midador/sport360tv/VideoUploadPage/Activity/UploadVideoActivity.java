/*
 * Runs the screen for uploading a new video or editing the details of an existing one, and sends
 * title, description, tags, category, playlist, privacy, geo restriction and thumbnail to the
 * server. In "Uploadvideo" mode, onCreate starts a background upload service and registers two
 * broadcast receivers. One moves the progress bar; the other stores the returned video URL and
 * fills the thumbnail strip with frames taken from the local file. In "EditVideo" mode the fields
 * are prefilled from whichever serializable video object the intent carries. Publishing or saving
 * a draft first uploads a locally chosen thumbnail when no server image URL is known;
 * onTaskCompleted then calls checkValuesbeforeupload, which posts the final JSON. State is shared
 * through instance fields, the static selectedposition, static lists in Utils, and shared
 * preferences.
 */
package com.midador.sport360tv.VideoUploadPage.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.CategoryPage.CategoryNameListTabPojo;
import com.midador.sport360tv.CategoryPage.CustomCategoryListAdapter;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.CommentsPage.Pojo.CommentsVideoPojo;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.HomePage.Pojo.RecentlyUploadedPojo;
import com.midador.sport360tv.HomePage.Pojo.RecommendedPojo;
import com.midador.sport360tv.ImagePicker.ImagePicker;
import com.midador.sport360tv.InfoPages.InfoPageActivity;
import com.midador.sport360tv.Interface.OnDataChangeListener;
import com.midador.sport360tv.Interface.UploadvideoImage;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.RestrictionPage.Activity.RestrictionActivity;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.VideoUploadPage.Adapter.UploadVideoImageListAdapter;
import com.midador.sport360tv.VideoUploadPage.Others.MultiTagView;
import com.midador.sport360tv.VideoUploadPage.Service.UploadFilestoServer;
import com.midador.sport360tv.baseactivities.BaseActivityBack;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the target of every callback the screen uses: category choice (onDataChanged), tag
 * removal (onTagClick), thumbnail strip taps (onitemImageSelect), network results
 * (onTaskCompleted), the playlist dialog (onVideoAdded, onPlayListWithVideo) and connectivity
 * changes (onNetworkConnectionChanged). Clicks on the form's buttons go through the inner Onclick
 * class, not through this class's own onClick.
 */
public class UploadVideoActivity extends BaseActivityBack
        implements  OnDataChangeListener,
        MultiTagView.TagChangeListener, View.OnClickListener, OnTaskCompleted,
        UploadvideoImage,VideoPlayListDialog.myOnClickListener, CheckInternetConnection.ConnectivityReceiverListener {
    /**
     * Request code for RestrictionActivity; onActivityResult tells that result apart from the
     * picker codes ImagePicker.PICK_IMAGE_ID and 777.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * These layouts work as two active/inactive pairs; doUploadChoose always shows one member of
     * each pair and hides the other.
     */
    LinearLayout upload_active_layout, upload_inactive_layout, choose_inactive_layout, choose_active_layout;
    Button upload_image_inactive;
    /**
     * Request code for the combined storage and camera permission request, checked in
     * onRequestPermissionsResult.
     */
    public final static int PERMISSIONS_MULTIPLE_REQUEST = 1233;
    /**
     * True only after an image comes back through the ImagePicker.PICK_IMAGE_ID result; tapping a
     * strip item sets it back to false. It decides which upload image view is shown when the
     * upload panel opens.
     */
    public boolean gallery_pick_bool = false;
    ImageView img_empty_view;
    Button btn_remove_img;
    Button btn_upload_new, action_draft, action_upload;
    private MultiTagView tagView;
    TextView category_spinner;
    TextView playlist_spinner, txt_noofRestriction, lbl_agree_policy, txt_upload;
    /**
     * Always this activity; several calls cast it to Activity to show snack messages.
     */
    Context context = this;
    RadioButton radio_btn_public, radio_btn_private;
    /**
     * Form state that checkValuesbeforeupload puts into the request JSON. uploadplaylistname holds
     * a playlist id, not a name. uploadurl stays empty until the upload-complete broadcast
     * arrives, and the checks treat empty as "video still uploading". A non-empty uploadimageurl
     * means a server thumbnail already exists, so the submit buttons skip the image upload step.
     * uploadstatus becomes "published" or "draft" when a button is pressed.
     */
    String user_id = "", uploadplaylistname = "", uploadchoosecategory = "", uploadtitlename = "",
            uploaddescription = "", uploadaccesstype = "", uploadurl = "",uploadimageurl="",uploadstatus="",uploadvideo_id = "",strtype = "";
    /**
     * Country codes for the geo restriction, filled from the edited video or from
     * RestrictionActivity. At submit they are joined through toString with the spaces removed.
     */
    ArrayList<String> Selectedcountrycode = new ArrayList<>();
    CustomCategoryListAdapter customListAdapter;
    String uploadtags = "", uploadselectcounty = "";
    /**
     * uploadgeorestriction ends up as "black_list", "white_list" or the value loaded from the
     * edited video. playlistnames is set only on the FavoritesPojo edit path, and is used to
     * reject a playlist whose name it already contains.
     */
    String uploadgeorestriction = "", playlistnames = "";
    EditText txt_enter_video_description,txt_enter_video_title;
    /**
     * Static, so it outlives any one instance; onCreate and onDestroy reset it to -1, meaning no
     * strip item is selected. It becomes 0 in edit mode and after the generated frames arrive, and
     * the tapped index on a strip tap.
     */
    public static int selectedposition = -1;
    ListView categorylist;
    Dialog dialog;
    EditText inputSearch;
    TextView action_add_restriction, txt_playlist_name;
    /**
     * selected_img_path is the local path or URL of the thumbnail to upload, with spaces encoded
     * as %20. filepath is the local video path and is cleared once the upload completes.
     * StrtypeFrom is the screen mode from the intent's "type" extra.
     */
    String selected_img_path,filepath = "",VideoType = "",StrtypeFrom = "";
    ImageView video_thumbnail_big;
    RecyclerView rcyimglist;
    UploadVideoImageListAdapter uploadVideoImageListAdapter;
    /**
     * Items shown in the thumbnail strip: six empty placeholders in upload mode, the current
     * thumbnail URL in edit mode, and the generated frame files once the video upload finishes.
     */
    ArrayList<String> imagelist = new ArrayList<>();
    RelativeLayout lnrplaylist;
    VideoPlayListDialog videoPlayListDialog;
    TrendingPojo trendingPojo;
    RecentlyUploadedPojo recentlyUploadedPojo;
    RecommendedPojo recommendedPojo;
    EditorPicksHomePojo editorPicksHomePojo;
    CommentsVideoPojo commentsVideoPojo;
    FavoritesPojo UploadedVideoEdit;
    /**
     * Index of the strip slot being replaced through the request code 777 picker flow.
     */
    int updateposition = 0;
    ProgressBar pgrUploadstatus;
    MyBroadcastReceiver myBroadcastReceiver;
    MyBroadcastReceiver_Update myBroadcastReceiver_Update;
    /**
     * Non-null only after startUploadService has run. The back dialog and
     * onNetworkConnectionChanged use it to tell whether the service was started.
     */
    Intent intentMyIntentService;
    SessionManager sessionManager;
    @Override
    public void onitemImageSelect(int position, String type) {
        if (type.equalsIgnoreCase("imageclick")) {
            gallery_pick_bool = false;
            selectedposition = position;
            selected_img_path = imagelist.get(position);
            // The server URL is kept only when the tapped entry is that same URL. Any other entry
            // clears it, which makes the submit buttons upload the selected file first. For
            // example, in edit mode entry 0 holds the current thumbnail URL, so tapping it keeps
            // uploadimageurl.
            if (selected_img_path.equalsIgnoreCase(uploadimageurl))
                uploadimageurl = selected_img_path;
            else
                uploadimageurl = "";

            if(selected_img_path != null && !selected_img_path.equals("")) {
                // Spaces are encoded so that the string can be loaded as a URL; this encoded value
                // is also what the submit buttons later pass to File and MimeTypeMap.
                selected_img_path = selected_img_path.replaceAll(" ", "%20");
            }

            loadImageinUrl(selected_img_path, video_thumbnail_big, "chooseimage");
            uploadVideoImageListAdapter.notifyDataSetChanged();
        } else if (type.equalsIgnoreCase("chooseimage")) {
            // Clearing the server URL means the replacement image must be uploaded before the
            // video details are saved.
            uploadimageurl = "";
            updateposition = position;
            ImagePicker.pickImage(this, 777);
        }
    }

    // to load image from url
    private void loadImageinUrl(final String Url, final ImageView img, String type) {
        if (type.equalsIgnoreCase("chooseimage")) {
            img_empty_view.setVisibility(View.GONE);
            video_thumbnail_big.setVisibility(View.VISIBLE);
        }
        txt_upload.setVisibility(View.GONE);
        try {
            // If loading the string as a URI fails, the callback retries it as a local file path.
            Picasso.get().load(Url).into(img, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    Picasso.get().load(new File(Url)).into(img);
                }
            });
        } catch (java.lang.OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVideoAdded(String type, String msg, PlaylistPojo playlistpojo) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("video_added_playlist")) {
            if(playlistnames != null && playlistnames.contains(playlistpojo.playlistName)){
                Utils.showSanckyMessage((Activity)context, getResources().getString(R.string.str_playlist_error));
            }else {
                playlist_spinner.setText(playlistpojo.playlistName);
                uploadplaylistname = playlistpojo.playlistid;
            }
        }
    }
    @Override
    public void onPlayListWithVideo(String type, String msg,String playlistid) {
        if (videoPlayListDialog != null && videoPlayListDialog.isShowing()) {
            videoPlayListDialog.cancel();
        }
        if (type.equalsIgnoreCase("create_video")) {
            if(playlistnames != null && playlistnames.contains(msg)){
                Utils.showSanckyMessage((Activity)context, getResources().getString(R.string.str_playlist_error));
            }else {
                playlist_spinner.setText(msg);
                uploadplaylistname = playlistid;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setConnectivityListener(UploadVideoActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        ArrayList<String> name = new ArrayList<>();
        // Clears the stored category name and restriction list so that values from an earlier
        // visit to this screen do not carry over.
        Selectedcountrycode.clear();
        Sharedpref.SetPrefString(context, "SelectedCategory", "");
        Sharedpref.writeList(context, name, "restrictionArray");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        sessionManager = new SessionManager(this);
        user_id = sessionManager.getUserDetails().get("user_id");
        pgrUploadstatus = (ProgressBar) findViewById(R.id.pgrUploadstatus);
        // Reset so the service started below is not treated as cancelled; the back dialog sets it
        // to true.
        Utils.flagStopService = false;
        lnrplaylist = findViewById(R.id.lnrplaylist);
        upload_active_layout = (LinearLayout) findViewById(R.id.upload_active_layout);
        upload_inactive_layout = (LinearLayout) findViewById(R.id.upload_inactive_layout);
        choose_inactive_layout = (LinearLayout) findViewById(R.id.choose_inactive_layout);
        choose_active_layout = (LinearLayout) findViewById(R.id.choose_active_layout);
        upload_image_inactive = (Button) findViewById(R.id.upload_image_inactive);
        video_thumbnail_big = (ImageView) findViewById(R.id.video_thumbnail_big);
        img_empty_view = findViewById(R.id.img_empty_view);
        playlist_spinner = findViewById(R.id.playlist_spinner);
        category_spinner = findViewById(R.id.category_spinner);
        txt_playlist_name = findViewById(R.id.txt_playlist_name);
        action_add_restriction = (TextView) findViewById(R.id.action_add_restriction);
        txt_noofRestriction = (TextView) findViewById(R.id.txt_noofRestriction);
        txt_upload = findViewById(R.id.txt_upload);
        lbl_agree_policy = findViewById(R.id.lbl_agree_policy);
        rcyimglist = findViewById(R.id.rcyimglist);

        txt_enter_video_description = findViewById(R.id.txt_enter_video_description);
        txt_enter_video_title = findViewById(R.id.txt_enter_video_title);
        btn_upload_new = findViewById(R.id.btn_upload_new);
        btn_remove_img = findViewById(R.id.btn_remove_img);
        action_draft = findViewById(R.id.action_draft);
        action_upload = findViewById(R.id.action_upload);
        RadioGroup group = findViewById(R.id.radioBtn);
        radio_btn_public = findViewById(R.id.radio_btn_public);
        radio_btn_private = findViewById(R.id.radio_btn_private);

        // intView must run first, because setTestData and the edit branch both use tagView;
        // setTestData starts the tag view with an empty list.
        intView();
        setTestData();
        selectedposition = -1;
        playlistnames = "";
        // The mode is compared case-insensitively against "Uploadvideo" and "EditVideo"; each
        // later branch depends on it.
        StrtypeFrom = getIntent().getStringExtra("type");
        int start = 62,end = 90;
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
            start = 61;
            end = 87;
        }


        // Upload mode reads the local video path and type for the service. The strip starts with
        // six empty placeholders until frames can be grabbed after the upload.
        if (StrtypeFrom.equalsIgnoreCase("Uploadvideo")) {
            Utils.postFirebaseScreenName(context,"Upload Video Page",getClass().getSimpleName());
            Utils.postAppflyersEvents(context,"Upload Video Page", "Upload Video Page selected", "upload_video_page");
            filepath = getIntent().getStringExtra("filepath");
            VideoType = getIntent().getStringExtra("VideoType");
            imagelist.clear();
            imagelist.add("");imagelist.add("");imagelist.add("");imagelist.add("");imagelist.add("");imagelist.add("");
        }else if (StrtypeFrom.equalsIgnoreCase("EditVideo")) {
            Utils.postFirebaseScreenName(context,"Edit Video Page",getClass().getSimpleName());
            Utils.postAppflyersEvents(context,"Edit Video Page", "Edit Video Page selected", "edit_video_page");
            start = 50;
            end = 78;
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
                start = 46;
                end = 78;
            }
            // The "pojotype" extra decides which class the "videolist" extra is cast to. Each
            // branch copies the same ten values; only the FavoritesPojo branch also copies
            // playlist names. Because the extra is compared with localized string resources, the
            // caller must send the title in the same language as these resources.
            if (getIntent().getStringExtra("pojotype").equalsIgnoreCase(getResources().getString(R.string.title_editorPicks))) {
                editorPicksHomePojo = (EditorPicksHomePojo) getIntent().getSerializableExtra("videolist");
                uploadtitlename = editorPicksHomePojo.getTitle();
                uploaddescription = editorPicksHomePojo.getDescription();
                uploadtags = editorPicksHomePojo.getTags();
                uploadaccesstype = editorPicksHomePojo.getPrivacy();
                uploadchoosecategory = editorPicksHomePojo.getCat_id();
                uploadselectcounty = editorPicksHomePojo.getGeo();
                uploadgeorestriction = editorPicksHomePojo.getGeoRestriction();
                uploadimageurl = editorPicksHomePojo.getImg_url();
                uploadstatus = editorPicksHomePojo.getStatus();
                uploadvideo_id = editorPicksHomePojo.getVideoID();
            } else if (getIntent().getStringExtra("pojotype").equalsIgnoreCase(getResources().getString(R.string.menu_trending))) {
                trendingPojo = (TrendingPojo) getIntent().getSerializableExtra("videolist");
                uploadtitlename = trendingPojo.getTitle();
                uploaddescription = trendingPojo.getDescription();
                uploadtags = trendingPojo.getTags();
                uploadaccesstype = trendingPojo.getPrivacy();
                uploadchoosecategory = trendingPojo.getCat_id();
                uploadselectcounty = trendingPojo.getGeo();
                uploadgeorestriction = trendingPojo.getGeoRestriction();
                uploadimageurl = trendingPojo.getImg_url();
                uploadstatus = trendingPojo.getStatus();
                uploadvideo_id = trendingPojo.getVideoID();
            } else if (getIntent().getStringExtra("pojotype").equalsIgnoreCase(getResources().getString(R.string.title_recently_uploaded))) {
                recentlyUploadedPojo = (RecentlyUploadedPojo) getIntent().getSerializableExtra("videolist");
                uploadtitlename = recentlyUploadedPojo.getTitle();
                uploaddescription = recentlyUploadedPojo.getDescription();
                uploadtags = recentlyUploadedPojo.getTags();
                uploadaccesstype = recentlyUploadedPojo.getPrivacy();
                uploadchoosecategory = recentlyUploadedPojo.getCat_id();
                uploadselectcounty = recentlyUploadedPojo.getGeo();
                uploadgeorestriction = recentlyUploadedPojo.getGeoRestriction();
                uploadimageurl = recentlyUploadedPojo.getImg_url();
                uploadstatus = recentlyUploadedPojo.getStatus();
                uploadvideo_id = recentlyUploadedPojo.getVideoID();
            } else if (getIntent().getStringExtra("pojotype").equalsIgnoreCase(getResources().getString(R.string.title_recommended))) {
                recommendedPojo = (RecommendedPojo) getIntent().getSerializableExtra("videolist");
                uploadtitlename = recommendedPojo.getTitle();
                uploaddescription = recommendedPojo.getDescription();
                uploadtags = recommendedPojo.getTags();
                uploadaccesstype = recommendedPojo.getPrivacy();
                uploadchoosecategory = recommendedPojo.getCat_id();
                uploadselectcounty = recommendedPojo.getGeo();
                uploadgeorestriction = recommendedPojo.getGeoRestriction();
                uploadimageurl = recommendedPojo.getImg_url();
                uploadstatus = recommendedPojo.getStatus();
                uploadvideo_id = recommendedPojo.getVideoID();
            } else if (getIntent().getStringExtra("pojotype").equalsIgnoreCase("EditCommentVideo")) {
                commentsVideoPojo = (CommentsVideoPojo) getIntent().getSerializableExtra("videolist");
                uploadtitlename = commentsVideoPojo.title;
                uploaddescription = commentsVideoPojo.description;
                uploadtags = commentsVideoPojo.tag;
                uploadaccesstype = commentsVideoPojo.privacy;
                uploadchoosecategory = commentsVideoPojo.cat_id;
                uploadselectcounty = commentsVideoPojo.geo;
                uploadgeorestriction = commentsVideoPojo.geo_restriction;
                uploadimageurl = commentsVideoPojo.img_url;
                uploadstatus = commentsVideoPojo.status;
                uploadvideo_id = commentsVideoPojo.videoid;
            } else {
                UploadedVideoEdit = (FavoritesPojo) getIntent().getSerializableExtra("videolist");

                uploadtitlename = UploadedVideoEdit.getFavTitle();
                uploaddescription = UploadedVideoEdit.getDescription();
                uploadtags = UploadedVideoEdit.getTags();
                uploadaccesstype = UploadedVideoEdit.getPrivacy();
                uploadchoosecategory = UploadedVideoEdit.getCat_id();
                uploadselectcounty = UploadedVideoEdit.getGeo();
                uploadgeorestriction = UploadedVideoEdit.getGeoRestriction();
                uploadimageurl = UploadedVideoEdit.getFavThumbnail();
                uploadstatus = UploadedVideoEdit.getStatus();
                uploadvideo_id = UploadedVideoEdit.getVideoid();
                playlistnames = UploadedVideoEdit.getPlaylistname();
            }
            // The category list is fetched so that onTaskCompleted can find the stored cat_id and
            // write its name into the category label.
            if (uploadchoosecategory != null && !uploadchoosecategory.equals(""))
                getvideoplaylist("category", "");

            // In edit mode the strip holds only the existing thumbnail, which is marked as
            // selected further down.
            imagelist.clear();
            imagelist.add(uploadimageurl);
            img_empty_view.setVisibility(View.GONE);
            video_thumbnail_big.setVisibility(View.VISIBLE);
            txt_upload.setVisibility(View.GONE);
            Sharedpref.SetPrefString(context, "SelectedCategory", "");
            ArrayList<String> results = new ArrayList<>();
            // The literal "null" counts as no tags. "goal, match" is split and trimmed into
            // ["goal", "match"]; a value with no comma becomes a single tag.
            if (uploadtags != null && !uploadtags.equals("") && !uploadtags.equals("null")) {
                if (uploadtags.contains(",")) {
                    String[] words = uploadtags.split(",");//splits the string based on comma

                    if (words != null) {
                        for (String s1 : words) {
                            results.add(s1.trim());
                        }
                    }
                } else {
                    results.add(uploadtags);
                }
            }
            // Parsed the same way as the tags. For example "AE,SA" gives two codes, so the label
            // reads "2" followed by the restriction-added text.
            if (uploadselectcounty != null && !uploadselectcounty.equals("") && !uploadselectcounty.equals("null")) {
                if (uploadselectcounty.contains(",")) {
                    String[] words = uploadselectcounty.split(",");//splits the string based on comma
                    if (words != null) {
                        for (String w : words) {
                            Selectedcountrycode.add(w.trim());
                        }
                    }
                } else {
                    Selectedcountrycode.add(uploadselectcounty);
                }
            }
            tagView.updateTags(results);
            // Marks the single existing thumbnail in the strip as the selected one.
            selectedposition = 0;
            if (Selectedcountrycode != null && Selectedcountrycode.size() > 0) {
                action_add_restriction.setText(getResources().getString(R.string.action_edit_restriction));
                txt_noofRestriction.setText(Selectedcountrycode.size() + " " + getResources().getString(R.string.restriction_added));
            } else { // If No restriction added then show normal Text
                action_add_restriction.setText(getResources().getString(R.string.action_add_restriction));
                txt_noofRestriction.setText(getResources().getString(R.string.help_geo_restriction));
            }
            action_upload.setText(getResources().getString(R.string.upload_save));

            // A published video offers only save, with the draft button hidden. Otherwise the
            // buttons read publish and save-as-draft, and the label gets the draft wording with
            // its own link range.
            if (uploadstatus.equalsIgnoreCase("published")) {
                lbl_agree_policy.setText(getResources().getString(R.string.edit_cpoy_right_agree));
                action_draft.setVisibility(View.GONE);
            } else {
                start = 72;
                end = 100;
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
                    start = 62;
                    end = 94;
                }
                lbl_agree_policy.setText(getResources().getString(R.string.draft_cpoy_right_agree));
                action_upload.setText(getResources().getString(R.string.string_publish_small));
                action_draft.setText(getResources().getString(R.string.string_saveasdraft));
            }
            // The playlist row is shown only when the edited video names a real playlist.
            if(playlistnames != null && !playlistnames.equals("") && !playlistnames.equalsIgnoreCase("null")){
                lnrplaylist.setVisibility(View.VISIBLE);
                txt_playlist_name.setText(playlistnames);
            }
        }
        // Colours, links and underlines the chosen range of the final label text. start and end
        // must lie within that text, or setSpan throws.
        Spannable help_subscription_span = new SpannableString(lbl_agree_policy.getText().toString());
        help_subscription_span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_blue)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(UploadVideoActivity.this, InfoPageActivity.class);
                intent.putExtra("pageCall", "copyrights");
                startActivity(intent);
            }
        };

        UnderlineSpan noUnderline3 = new UnderlineSpan();
        help_subscription_span.setSpan(clickableSpan3, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        help_subscription_span.setSpan(noUnderline3, start, end, 0);

        lbl_agree_policy.setText(help_subscription_span);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        lbl_agree_policy.setMovementMethod(LinkMovementMethod.getInstance());

        // The strip shows imagelist; code that changes the list later calls notifyDataSetChanged
        // to redraw it.
        uploadVideoImageListAdapter = new UploadVideoImageListAdapter(this, imagelist, this);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcyimglist.setLayoutManager(horizontalLayoutManagaer);
        rcyimglist.setAdapter(uploadVideoImageListAdapter);


        // Set to public by default; the access type check further down switches to private when
        // needed.
        radio_btn_public.setChecked(true);
        // An empty path makes both submit buttons ask for a thumbnail when no server image URL is
        // known.
        selected_img_path = "";
        // The screen opens in the thumbnail strip mode, not the upload-your-own-image panel.
        doUploadChoose(false);
        // The category dialog is built once and shown again on each click. Its width and height
        // are the screen size times AppConstants.dialog_width.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.category_list);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * AppConstants.dialog_width);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * AppConstants.dialog_width);
        dialog.getWindow().setLayout(width, height);
        // Playlists are cached in Utils.playlistArrayList for the whole process; only page 0 is
        // requested, and only while the cache is empty.
        if (Utils.playlistArrayList.isEmpty())
            getvideoplaylist("playlists", "?user_id=" + user_id + "&page=" + 0);

        category_spinner.setOnClickListener(new View.OnClickListener() {
            // The dialog's views are looked up on each click. With no cached categories the list
            // is fetched, and the "category" result handler shows the dialog. Otherwise the dialog
            // is shown right away with a new adapter. Each click adds another TextWatcher to the
            // search field.
            @Override
            public void onClick(View v) {
                TextView titleText = (TextView) dialog.findViewById(R.id.titleText);
                CommonFont.setRajdhanifont(UploadVideoActivity.this, CommonFont.BOLD,
                        titleText);

                categorylist = (ListView) dialog.findViewById(R.id.lv);

                TextView textView = dialog.findViewById(R.id.emptyText);
                CommonFont.setRobotofont(context, CommonFont.REGULAR,
                        textView);
                textView.setTextColor(getResources().getColor(R.color.app_gray_70));
                categorylist.setEmptyView(textView);
                inputSearch = dialog.findViewById(R.id.inputSearch);

                if (Utils.CategoryNameTabList.isEmpty())
                    getvideoplaylist("category", "");
                else {
                    customListAdapter = new CustomCategoryListAdapter(UploadVideoActivity.this, Utils.CategoryNameTabList, UploadVideoActivity.this);
                    categorylist.setAdapter(customListAdapter);
                    dialog.setCancelable(true);
                    dialog.show();
                }

                inputSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int arg1, int arg2,
                                              int arg3) {
                        String searchText = inputSearch.getText().toString();
                        if (inputSearch.getText().toString() != null) {

                        }
                        // Filters the category adapter by the typed text, so customListAdapter
                        // must already be set when typing starts.
                        customListAdapter.setSearchEnabled(true,searchText);
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }

                });
            }
        });

        // In upload mode these are empty strings; in edit mode they are the values loaded above.
        txt_enter_video_title.setText(uploadtitlename);
        txt_enter_video_description.setText(uploaddescription);
        // Accepts both the API value "private" and the localized label; anything else counts as
        // public.
        if (uploadaccesstype.equalsIgnoreCase("private") || uploadaccesstype.equalsIgnoreCase(getResources().getString(R.string.text_access_private))) {
            radio_btn_private.setChecked(true);
        } else
            radio_btn_public.setChecked(true);


        // The service starts only when online. If offline, onNetworkConnectionChanged starts it
        // once the network returns, because filepath is still set.
        if (StrtypeFrom.equalsIgnoreCase("Uploadvideo")) {
            img_empty_view.setVisibility(View.VISIBLE);
            txt_upload.setVisibility(View.VISIBLE);
            if (Utils.checkInternetConnection(context)) {
                startUploadService();
            } else {
                Utils.showSanckyMessage(UploadVideoActivity.this, getResources().getString(R.string.offline_msg));
            }
        }else if (StrtypeFrom.equalsIgnoreCase("EditVideo")) {
            // Shows the existing thumbnail, or the empty placeholder when the edited video has
            // none.
            if (uploadimageurl != null && !uploadimageurl.equals("")) {
                uploadimageurl = uploadimageurl.replaceAll(" ", "%20");
                loadImageinUrl(uploadimageurl, video_thumbnail_big, "chooseimage");
            }else{
                txt_upload.setVisibility(View.GONE);
                img_empty_view.setVisibility(View.VISIBLE);
                video_thumbnail_big.setVisibility(View.VISIBLE);
            }
        }

        // Every button gets its own Onclick instance; Onclick finds the button by comparing the
        // view with the stored fields.
        btn_remove_img.setOnClickListener(new Onclick());
        action_upload.setOnClickListener(new Onclick());
        action_draft.setOnClickListener(new Onclick());
        upload_inactive_layout.setOnClickListener(new Onclick());
        choose_inactive_layout.setOnClickListener(new Onclick());
        upload_image_inactive.setOnClickListener(new Onclick());
        action_add_restriction.setOnClickListener(new Onclick());
        playlist_spinner.setOnClickListener(new Onclick());
        btn_upload_new.setOnClickListener(new Onclick());
    }


    /**
     * Sends every server call through BackgroundTask. The type picks the HTTP method and endpoint
     * and matches the flags that onTaskCompleted switches on. Playlist and category calls carry
     * the type last. Create and update calls carry the JSON body and then the type. The image
     * upload sends the "Upload_VideoImage" verb, the metadata JSON and the local image path. Any
     * other type sends nothing.
     */
    private void getvideoplaylist(String type, String inputplaylist) {
        try {
            BackgroundTask btplaylists = new BackgroundTask(this, UploadVideoActivity.this, type, true);
            if (type.equalsIgnoreCase("playlists"))
                btplaylists.execute(new String[]{"GET", this.getResources().getString(R.string.common_list_api)
                        + "playlists" + inputplaylist, type});

            else if (type.equalsIgnoreCase("edit_video"))
                btplaylists.execute(new String[]{ApiConstants.POST, this.getResources().getString(R.string.common_list_api)
                        + "video/update", inputplaylist, type});
            else if (type.equalsIgnoreCase("upload_video"))
                btplaylists.execute(new String[]{ApiConstants.POST, this.getResources().getString(R.string.common_list_api)
                        + "video", inputplaylist, type});
            else if (type.equalsIgnoreCase("upload_videoimage") ||type.equalsIgnoreCase("upload_videoimagedraft") )
                btplaylists.execute(new String[]{"Upload_VideoImage", this.getResources().getString(R.string.common_list_api)
                        + "video/upload_file", inputplaylist, selected_img_path});
            else if (type.equalsIgnoreCase("category"))
                btplaylists.execute(new String[]{ApiConstants.GET, this.getResources().getString(R.string.category_url)
                        + "all", type});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the upload-your-own-image panel and its button and hides the strip; false does
     * the reverse. Each active/inactive pair always ends up with opposite visibility.
     */
    public void doUploadChoose(boolean isUpload) {
        if (isUpload) {
            upload_active_layout.setVisibility(View.VISIBLE);
            upload_inactive_layout.setVisibility(View.GONE);
            choose_inactive_layout.setVisibility(View.VISIBLE);
            choose_active_layout.setVisibility(View.GONE);
            findViewById(R.id.thumbnail_scroll).setVisibility(View.GONE);
            findViewById(R.id.thumbnail_button).setVisibility(View.VISIBLE);
        } else {
            choose_active_layout.setVisibility(View.VISIBLE);
            choose_inactive_layout.setVisibility(View.GONE);
            upload_inactive_layout.setVisibility(View.VISIBLE);
            upload_active_layout.setVisibility(View.GONE);
            findViewById(R.id.thumbnail_scroll).setVisibility(View.VISIBLE);
            findViewById(R.id.thumbnail_button).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataChanged(String text, String id) {
        category_spinner.setText(text);
        uploadchoosecategory = id;
        dialog.dismiss();
    }

    private void intView() {
        tagView = (MultiTagView) findViewById(R.id.tag_view);
        tagView.setTagChangeListener(this);
    }

    /**
     * Starts the tag view with the empty list from createTestTag, so no tags show until the edit
     * branch or the user adds some.
     */
    private void setTestData() {
        tagView.updateTags(createTestTag());
    }
    private ArrayList<String> createTestTag() {
        ArrayList<String> results = new ArrayList<>();
        return results;
    }

    @Override
    public void onTagClick(String tag) {
        System.out.println("Tag click remove called !");
        int position = tagView.getTags().indexOf(tag);
        tagView.removeTagAt(position);
    }


    @Override
    public void onClick(View v) {
        ArrayList<String> results = tagView.getTags();
        tagView.updateTags(results);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // The localized "not visible" and "visible" choices become the API values
                // "black_list" and "white_list"; any other text is kept as returned.
                Selectedcountrycode = data.getStringArrayListExtra("countrycode");
                uploadgeorestriction = data.getStringExtra("blacklist");
                if (uploadgeorestriction.equalsIgnoreCase(getResources().getString(R.string.text_not_visible_region)))
                    uploadgeorestriction = "black_list";
                else if (uploadgeorestriction.equalsIgnoreCase(getResources().getString(R.string.text_visible_region)))
                    uploadgeorestriction = "white_list";

                if (Selectedcountrycode != null && Selectedcountrycode.size() > 0) {
                    txt_noofRestriction.setText(Selectedcountrycode.size() + " " + getResources().getString(R.string.restriction_added));
                } else { // If No restriction added then show normal Text
                    txt_noofRestriction.setText(getResources().getString(R.string.help_geo_restriction));
                }
            } else if (requestCode == ImagePicker.PICK_IMAGE_ID && resultCode == RESULT_OK) {
                Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
                if (bitmap != null) {
                    selected_img_path = "";
                    uploadimageurl ="";
                    selectedposition = -1;
                    selected_img_path = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);
                    Log.e("selected_img_path",selected_img_path);
                    if(selected_img_path != null && !selected_img_path.equals("")) {
                        selected_img_path = selected_img_path.replaceAll(" ", "%20");
                    }
                    loadImageinUrl(selected_img_path, video_thumbnail_big, "chooseimage");
                    findViewById(R.id.upload_image_inactive).setVisibility(View.GONE);
                    findViewById(R.id.upload_image_active).setVisibility(View.VISIBLE);
                    img_empty_view.setVisibility(View.GONE);
                    video_thumbnail_big.setVisibility(View.VISIBLE);
                    txt_upload.setVisibility(View.GONE);
                    gallery_pick_bool = true;
                    uploadVideoImageListAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 777 && resultCode == RESULT_OK) {
                Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
                if (bitmap != null) {
                    selected_img_path = "";
                    selected_img_path = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);
                    if(selected_img_path != null && !selected_img_path.equals("")) {
                        selected_img_path = selected_img_path.replaceAll(" ", "%20");
                    }
                    loadImageinUrl(selected_img_path, video_thumbnail_big, "chooseimage");
                    img_empty_view.setVisibility(View.GONE);
                    video_thumbnail_big.setVisibility(View.VISIBLE);
                    txt_upload.setVisibility(View.GONE);
                    imagelist.remove(updateposition);
                    imagelist.add(updateposition,selected_img_path);
                    uploadVideoImageListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ignored) {
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(UploadVideoActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat
                .checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When the system says to explain, an indefinite snackbar's ENABLE action asks again;
            // otherwise the request goes out directly. The answer arrives in
            // onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.help_message_upload_picture),
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{Manifest.permission
                                        .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();
            } else {
                requestPermissions(new String[]{Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            ImagePicker.pickImage(this, getResources().getString(R.string.select_img));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                if (grantResults.length > 0) {
                    boolean cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (cameraPermission && readExternalFile) {
                        ImagePicker.pickImage(this, getResources().getString(R.string.select_img));
                    } else {
                        Snackbar.make(findViewById(android.R.id.content),
                                getResources().getString(R.string.help_message_upload_picture),
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(View v) {
                                        requestPermissions(new String[]{Manifest.permission
                                                .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
                                    }
                                }).show();
                    }
                }
                break;
        }
    }
    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            // On success, after a 1000 ms delay the cached draft and published lists in
            // preferences are emptied, and the uploaded-videos list opens with VideoType set to
            // uploadstatus ("published" or "draft"). This screen then finishes.
            if (flag.equalsIgnoreCase("upload_video")) {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.popmenu_uploadvideo_text));
                    Timer myTimer = new Timer();
                    myTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ArrayList<FavoritesPojo> emptylist = new ArrayList<>();
                            Sharedpref.WriteCustomArraylistforUploadvideos(context, emptylist, "Uploaddraftlist");
                            Sharedpref.WriteCustomArraylistforUploadvideos(context, emptylist, "Uploadpublishlist");
                            Intent myplaylist_Intent = new Intent(UploadVideoActivity.this, UploadedVideosListActivity.class);
                            myplaylist_Intent.putExtra("VideoType", uploadstatus);
                            startActivity(myplaylist_Intent);
                            finish();
                        }
                    }, 1000);
                } else {
                    // The server message is shown when present; otherwise a fixed text is used.
                    if (jsonObject.has("message")) {
                        Utils.showSanckyMessage((Activity) context, jsonObject.getString("message"));
                    } else {
                        Utils.showSanckyMessage((Activity) context, "Unnable to upload video");
                    }
                }
            }else if (flag.equalsIgnoreCase("edit_video")) {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.popmenu_updatevideo_text));
                    Timer myTimer = new Timer();
                    myTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ArrayList<FavoritesPojo> emptylist = new ArrayList<>();
                            Sharedpref.WriteCustomArraylistforUploadvideos(context, emptylist, "Uploaddraftlist");
                            Sharedpref.WriteCustomArraylistforUploadvideos(context, emptylist, "Uploadpublishlist");
                            Intent myplaylist_Intent = new Intent(UploadVideoActivity.this, UploadedVideosListActivity.class);
                            myplaylist_Intent.putExtra("VideoType", uploadstatus);
                            startActivity(myplaylist_Intent);
                            finish();
                        }
                    }, 1000);
                } else {
                    if (jsonObject.has("message")) {
                        Utils.showSanckyMessage((Activity) context, jsonObject.getString("message"));
                    } else {
                        Utils.showSanckyMessage((Activity) context, "Unnable to upload video");
                    }
                }
            }else if (flag.equalsIgnoreCase("upload_videoimage") ||flag.equalsIgnoreCase("upload_videoimagedraft") ) {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    uploadimageurl = jsonObject.getString("data");
                    if(!uploadimageurl.contains(getResources().getString(R.string.domain_url)))
                        uploadimageurl = getResources().getString(R.string.domain_url)+"/"+uploadimageurl;

                    // Deletes the generated frame files from the strip. URL entries do not exist
                    // as files and are skipped.
                    for(String images: imagelist){
                        if(new File(images).exists()){
                            new File(images).delete();
                        }
                    }
                    checkValuesbeforeupload(flag);
                } else {
                    // Even when the image upload fails, the draft or publish event is still posted
                    // before the error is shown.
                    if(flag.equalsIgnoreCase("upload_videoimagedraft")) {
                        Utils.postAnalyticEvents(context, "Upload video page", "Draft video", "video_draft");
                        Utils.postGoogleAnalyticEvents(context,"Upload video page","Draft video","video_draft",(BaseApplication)getApplication());
                        Utils.postAppflyersEvents(context,"Upload video page","Draft video","video_draft");
                    }else{
                        Utils.postAnalyticEvents(context,"Upload video page","Publish video","video_publish");
                        Utils.postGoogleAnalyticEvents(context,"Upload video page","Publish video","video_publish",(BaseApplication)getApplication());
                        Utils.postAppflyersEvents(context,"Upload video page","Publish video","video_publish");
                    }
                    if (jsonObject.has("message")) {
                        Utils.showSanckyMessage((Activity) context, jsonObject.getString("message"));
                    } else {
                        Utils.showSanckyMessage((Activity) context, "Unnable to upload image");
                    }
                }
            } else if (!flag.equalsIgnoreCase("upload_videoimage") && !flag.equalsIgnoreCase("upload_videoimagedraft")) {
                // The raw response is stored in preferences before the status is checked. On
                // success the shared playlist cache is rebuilt. A videos_count above 1 gets the
                // plural label, while 0 and 1 get the singular one. A count that is not a number
                // throws and ends parsing through the outer catch.
                if (flag.equalsIgnoreCase("playlists")) {
                    JSONObject jsonObject = new JSONObject(values);
                    Sharedpref.SetPrefString(context, "Mylist_playlists", values);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        Utils.playlistArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PlaylistPojo playlistPojo = new PlaylistPojo();
                            JSONObject playListobj = jsonArray.getJSONObject(i);
                            String id = playListobj.getString("id");
                            String title = Utils.replaceQuotinstring(playListobj.getString("title"));
                            String user_id = playListobj.getString("user_id");
                            String update_date = Utils.converttoCurrenttime(playListobj.getString("update_date"));
                            String created_date = Utils.getTimeAgo(this, Utils.converttoCurrenttime(playListobj.getString("update_date")));
                            String videos_count = playListobj.getString("videos_count");
                            String privacy = playListobj.getString("privacy");
                            String shareplaylist = playListobj.getString("url");
                            playlistPojo.shareplaylist = shareplaylist;
                            playlistPojo.playlistid = id;
                            playlistPojo.user_id = user_id;
                            playlistPojo.playlistName = title;
                            if (Integer.parseInt(videos_count) > 1)
                                playlistPojo.noOfVideos = videos_count + " " + getResources().getString(R.string.string_page_videos);
                            else
                                playlistPojo.noOfVideos = videos_count + " " + getResources().getString(R.string.string_fav_video);
                            playlistPojo.update_date = update_date;
                            playlistPojo.privacy = privacy;
                            playlistPojo.createddate = created_date;
                            Utils.playlistArrayList.add(playlistPojo);
                        }
                    }
                } else if (flag.equalsIgnoreCase("category")) {
                    JSONObject jsonObject = new JSONObject(values);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        Utils.CategoryNameTabList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject videojsobj = jsonArray.getJSONObject(i);
                            String id = videojsobj.getString("id");
                            String name = videojsobj.getString("name");
                            String created_at = videojsobj.getString("created_at");
                            CategoryNameListTabPojo CategoryNamePojo = new CategoryNameListTabPojo();
                            CategoryNamePojo.id = id;
                            CategoryNamePojo.name = name;
                            CategoryNamePojo.created_at = created_at;
                            Utils.CategoryNameTabList.add(CategoryNamePojo);
                            if (uploadchoosecategory != null && !uploadchoosecategory.equals("") && uploadchoosecategory.equalsIgnoreCase(id)) {
                                Sharedpref.SetPrefString(context, "SelectedCategory", name);
                                category_spinner.setText(name);
                            }
                        }
                        customListAdapter = new CustomCategoryListAdapter(UploadVideoActivity.this, Utils.CategoryNameTabList, UploadVideoActivity.this);
                        categorylist.setAdapter(customListAdapter);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order and the first failure stops: empty title, title rejected by
     * checktitlename, empty description, description rejected, no category, and video still
     * uploading in upload mode. Only when all pass is the request body built and sent.
     */
    private void checkValuesbeforeupload(String type) {
        if (txt_enter_video_title.getText().toString().trim().equals("")) {
            txt_enter_video_title.setError(getResources().getString(R.string.enter_video_title));
            txt_enter_video_title.requestFocus();
        } else if(Utils.checktitlename(context,txt_enter_video_title.getText().toString(),LocaleHelper.getLanguage(context))){
            txt_enter_video_title.setError(getResources().getString(R.string.channel_language_msg));
            txt_enter_video_title.requestFocus();
        } else if (txt_enter_video_description.getText().toString().trim().equals("")) {
            txt_enter_video_description.setError(getResources().getString(R.string.enter_video_description));
            txt_enter_video_description.requestFocus();
        } else if(Utils.checktitlename(context,txt_enter_video_description.getText().toString(),LocaleHelper.getLanguage(context))){
            txt_enter_video_description.setError(getResources().getString(R.string.channel_language_msg));
            txt_enter_video_description.requestFocus();
        }else if (uploadchoosecategory.equals("")) {
            Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.chooseCategory));
        } else if (uploadurl.equals("") && StrtypeFrom.equalsIgnoreCase("Uploadvideo")) {
            Utils.showSanckyMessage((Activity) context, getResources().getString(R.string.video_still_uploading));
        } else {
            if (type.equalsIgnoreCase("upload_videoimagedraft")) {
                Utils.postAnalyticEvents(context, "Upload video page", "Draft video", "video_draft");
                Utils.postGoogleAnalyticEvents(context, "Upload video page", "Draft video", "video_draft", (BaseApplication) getApplication());
                Utils.postAppflyersEvents(context, "Upload video page", "Draft video", "video_draft");
            } else {
                Utils.postAnalyticEvents(context, "Upload video page", "Publish video", "video_publish");
                Utils.postGoogleAnalyticEvents(context, "Upload video page", "Publish video", "video_publish", (BaseApplication) getApplication());
                Utils.postAppflyersEvents(context, "Upload video page", "Publish video", "video_publish");
            }
            JSONObject jsonObject = new JSONObject();
            try {
                uploadtitlename = txt_enter_video_title.getText().toString();
                uploaddescription = txt_enter_video_description.getText().toString();
                // ArrayList.toString gives "[goal, match]", so removing the brackets leaves "goal,
                // match". For the countries, "[AE, SA]" becomes "AE, SA" here, and "AE,SA" once
                // the spaces are removed when building the JSON.
                uploadtags = tagView.getTags().toString().replace("[", "").replace("]", "");
                uploadselectcounty = Selectedcountrycode.toString().replace("[", "").replace("]", "");
                if (radio_btn_private.isChecked()) {
                    uploadaccesstype = "private";
                } else {
                    uploadaccesstype = "public";
                }
                jsonObject.put("user_id", user_id);
                jsonObject.put("title", uploadtitlename);
                // A new upload sends the video URL from the service; an edit sends the existing
                // video id instead.
                if(StrtypeFrom.equalsIgnoreCase("Uploadvideo"))
                    jsonObject.put("url", uploadurl);
                else
                    jsonObject.put("video_id", uploadvideo_id);

                // playlist_id is sent only after a playlist was picked in the dialog.
                if (!uploadplaylistname.equals(""))
                    jsonObject.put("playlist_id", uploadplaylistname);

                jsonObject.put("tags", uploadtags);
                jsonObject.put("description", uploaddescription);
                jsonObject.put("cat_id", uploadchoosecategory);
                jsonObject.put("privacy", uploadaccesstype);
                jsonObject.put("geo", uploadselectcounty.replaceAll(" ", ""));
                jsonObject.put("geo_restriction", uploadgeorestriction);
                jsonObject.put("thumb", uploadimageurl);
                jsonObject.put("status", uploadstatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Edit mode posts to the update endpoint and upload mode to the create endpoint; both
            // answers come back to onTaskCompleted.
            if(StrtypeFrom.equalsIgnoreCase("EditVideo"))
                getvideoplaylist("edit_video", jsonObject.toString());
            else
                getvideoplaylist("upload_video", jsonObject.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (StrtypeFrom.equalsIgnoreCase("Uploadvideo")) {
            if (myBroadcastReceiver != null)
                unregisterReceiver(myBroadcastReceiver);
            if (myBroadcastReceiver_Update != null)
                unregisterReceiver(myBroadcastReceiver_Update);
        }
        selectedposition = -1;
    }

    @Override
    public void onBackClick() {
        checkvideoupload();
    }

    /**
     * While the upload has not returned a URL, leaving needs confirmation. OK sets
     * Utils.flagStopService when the service was started, then finishes. Cancel keeps the screen
     * open. In every other case the screen simply finishes.
     */
    private void checkvideoupload(){
        if (StrtypeFrom.equalsIgnoreCase("Uploadvideo") && uploadurl.equals("")) { // Upload Still in Background Service
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.upload_is_ongoing))
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setNegativeButton(getResources().getString(R.string.tv_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                    .setPositiveButton(getResources().getString(R.string.settings_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            if (intentMyIntentService != null) { // Stop Upload Service
                                intentMyIntentService = null;
                                Utils.flagStopService = true;
                            }
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        checkvideoupload();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            // A non-empty filepath means the video has not finished uploading. Regaining the
            // network therefore starts the service if it has not been started yet.
            if(filepath != null && !filepath.equals("") && intentMyIntentService == null) {
                startUploadService();
            }
        } else {
            Utils.showSanckyMessage(UploadVideoActivity.this, getResources().getString(R.string.offline_msg));
        }
    }


    private void startUploadService() {
        // Starts the upload service with the video path and type, then registers a receiver for
        // the ".Update" progress action and one for the ".Complete" result action, both with
        // CATEGORY_DEFAULT. Each call creates new receivers and stores them in the fields that
        // onDestroy unregisters.
        pgrUploadstatus.setVisibility(View.VISIBLE);
        intentMyIntentService = new Intent(this, UploadFilestoServer.class);
        intentMyIntentService.putExtra("filepath", filepath);
        intentMyIntentService.putExtra("VideoType", VideoType);
        startService(intentMyIntentService);
        myBroadcastReceiver = new MyBroadcastReceiver();
        myBroadcastReceiver_Update = new MyBroadcastReceiver_Update();
        IntentFilter intentFilter = new IntentFilter("com.midador.s360.activity.UploadVideo.Update");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(myBroadcastReceiver_Update, intentFilter);

        IntentFilter intentFilter_update = new IntentFilter("com.midador.s360.activity.UploadVideo.Complete");
        intentFilter_update.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(myBroadcastReceiver, intentFilter_update);
    }

    /**
     * Handles the completion broadcast. The "Response" extra holds the server JSON, whose "data"
     * field is the uploaded video URL. On success six frames are grabbed, with indexes "1" to "6",
     * at points based on the video's duration. Each frame gets a file name made unique with the
     * current time, and any frame that comes back empty is skipped. The progress bar is hidden
     * whatever the outcome.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("Response");
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    uploadurl = jsonObject.getString("data");
                    long videotime = Utils.getvideoduration(context,new File(filepath));
                    imagelist.clear();
                    String file1 = Utils.createThumbnailAtTime(filepath,videotime,"image1"+System.currentTimeMillis()+".jpg",context,"1");
                    String file2 = Utils.createThumbnailAtTime(filepath,videotime,"image2"+System.currentTimeMillis()+".jpg",context,"2");
                    String file3 = Utils.createThumbnailAtTime(filepath,videotime,"image3"+System.currentTimeMillis()+".jpg",context,"3");
                    String file4 = Utils.createThumbnailAtTime(filepath,videotime,"image4"+System.currentTimeMillis()+".jpg",context,"4");
                    String file5 = Utils.createThumbnailAtTime(filepath,videotime,"image5"+System.currentTimeMillis()+".jpg",context,"5");
                    String file6 = Utils.createThumbnailAtTime(filepath,videotime,"image6"+System.currentTimeMillis()+".jpg",context,"6");
                    // Clearing filepath stops onNetworkConnectionChanged from starting the service
                    // again after a later reconnect.
                    filepath = "";
                    if(!file1.equals(""))
                        imagelist.add(file1);

                    if(!file2.equals(""))
                        imagelist.add(file2);

                    if(!file3.equals(""))
                        imagelist.add(file3);

                    if(!file4.equals(""))
                        imagelist.add(file4);

                    if(!file5.equals(""))
                        imagelist.add(file5);

                    if(!file6.equals(""))
                        imagelist.add(file6);

                    // Selects the first generated frame as the thumbnail; if no frame was
                    // produced, the strip stays empty and nothing is selected.
                    if(imagelist.size() > 0) {
                        selectedposition = 0;
                        selected_img_path = imagelist.get(0);
                        if (selected_img_path != null && !selected_img_path.equals("")) {
                            selected_img_path = selected_img_path.replaceAll(" ", "%20");
                        }
                        loadImageinUrl(selected_img_path, video_thumbnail_big, "chooseimage");
                        uploadVideoImageListAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pgrUploadstatus.setVisibility(View.GONE);
        }
    }


    public class MyBroadcastReceiver_Update extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "prograss" extra, defaulting to 0, and passes it straight to the progress
            // bar.
            int update = intent.getIntExtra("prograss", 0);
            if (pgrUploadstatus != null)
                pgrUploadstatus.setProgress(update);
        }
    }


    /**
     * Finds the clicked button by comparing v with the stored view fields; a view that matches
     * none does nothing.
     */
    private class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == btn_upload_new) {
                // From Android M the runtime permissions are checked first; older versions open
                // the picker directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission();
                } else {
                    ImagePicker.pickImage(UploadVideoActivity.this,getResources().getString(R.string.select_img));
                }
            }else if(v==playlist_spinner) {
                // The "uploadvideo" mode dialog reports back through onVideoAdded or
                // onPlayListWithVideo.
                videoPlayListDialog = new VideoPlayListDialog(context,UploadVideoActivity.this,"uploadvideo");
                videoPlayListDialog.show();
            }else if (v == action_add_restriction) {
                Intent intent = new Intent(context, RestrictionActivity.class);
                // Sends the current restriction state so that RestrictionActivity can show it; the
                // result returns under REQUEST_CODE.
                intent.putExtra("visibletype",uploadgeorestriction);
                intent.putExtra("edittype",StrtypeFrom);
                intent.putExtra("ArrayList",Selectedcountrycode);
                startActivityForResult(intent, REQUEST_CODE);
            } else if (v == upload_image_inactive) {

                // Picking a custom image is blocked until the video upload has returned its URL.
                if (StrtypeFrom.equalsIgnoreCase("Uploadvideo") && uploadurl.equals("")) {// If Video uploading in progess
                    Utils.showSanckyMessage(UploadVideoActivity.this, getResources().getString(R.string.video_still_uploading_choose_after_upload));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermission();
                    } else {
                        ImagePicker.pickImage(UploadVideoActivity.this,getResources().getString(R.string.select_img));
                    }
                }
            } else if (v == choose_inactive_layout) {
                doUploadChoose(false);
            } else if (v == upload_inactive_layout) {
                // The active image view appears only when a gallery image was actually picked
                // through ImagePicker.PICK_IMAGE_ID.
                if (selected_img_path != null && !selected_img_path.equals("") && gallery_pick_bool) {
                    findViewById(R.id.upload_image_inactive).setVisibility(View.GONE);
                    findViewById(R.id.upload_image_active).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.upload_image_inactive).setVisibility(View.VISIBLE);
                    findViewById(R.id.upload_image_active).setVisibility(View.GONE);
                }
                doUploadChoose(true);
            } else if (v == btn_remove_img) {
                // Only the local path and the preview are cleared; uploadimageurl is left as it
                // is.
                selected_img_path = "";
                video_thumbnail_big.setImageResource(0);
                img_empty_view.setVisibility(View.VISIBLE);
                txt_upload.setVisibility(View.VISIBLE);
            } else if (v == action_upload) {
                // With no server thumbnail, the same checks as checkValuesbeforeupload run here,
                // plus a required image. The image is then uploaded and the result continues in
                // onTaskCompleted. With a server thumbnail, the details are checked and sent
                // directly.
                if(uploadimageurl.equals("")) {
                    if (txt_enter_video_title.getText().toString().trim().equals("")) {
                        txt_enter_video_title.setError(getResources().getString(R.string.enter_video_title));
                        txt_enter_video_title.requestFocus();
                    } else if (Utils.checktitlename(context, txt_enter_video_title.getText().toString(), LocaleHelper.getLanguage(context))) {
                        txt_enter_video_title.setError(getResources().getString(R.string.channel_language_msg));
                        txt_enter_video_title.requestFocus();
                    } else if (txt_enter_video_description.getText().toString().trim().equals("")) {
                        txt_enter_video_description.setError(getResources().getString(R.string.enter_video_description));
                        txt_enter_video_description.requestFocus();
                    } else if (Utils.checktitlename(context, txt_enter_video_description.getText().toString(), LocaleHelper.getLanguage(context))) {
                        txt_enter_video_description.setError(getResources().getString(R.string.channel_language_msg));
                        txt_enter_video_description.requestFocus();
                    } else if (uploadchoosecategory.equals("")) {
                        Utils.showSanckyMessage(UploadVideoActivity.this, getResources().getString(R.string.pls_choose_cat_id));
                    } else if (uploadurl.equals("") && StrtypeFrom.equalsIgnoreCase("Uploadvideo")) {
                        Utils.showSanckyMessage(UploadVideoActivity.this, getResources().getString(R.string.video_still_uploading));
                    } else if (selected_img_path.equals("")) {
                        Utils.showSanckyMessage(UploadVideoActivity.this, getResources().getString(R.string.pls_choose_video_image));
                    } else {
                        uploadstatus = "published";
                        JSONObject jsonObject = new JSONObject();
                        File f = new File(selected_img_path);
                        // getFileExtensionFromUrl returns only the extension, such as "jpg" for
                        // ".../a.jpg", which becomes "image/jpg". With no extension it returns "",
                        // giving "image/".
                        String type = MimeTypeMap.getFileExtensionFromUrl(selected_img_path);
                        if (!type.contains("image/"))
                            type = "image/" + type;
                        try {
                            // The image is described as a single chunk, so the chunk size, current
                            // chunk size and total size all equal the file length, and the chunk
                            // number and total chunks are both "1". File.length returns 0 when
                            // nothing exists at the path.
                            jsonObject.put("resumableChunkNumber", "1");
                            jsonObject.put("resumableChunkSize", f.length());
                            jsonObject.put("resumableCurrentChunkSize", f.length());
                            jsonObject.put("resumableTotalSize", f.length());
                            jsonObject.put("resumableType", type);
                            // The identifier is the file name with dots, dashes, underscores and
                            // slashes removed; for example "thumb_1-a.jpg" becomes "thumb1ajpg".
                            jsonObject.put("resumableIdentifier", f.getName().replace(".", "")
                                    .replace("-", "").replace("_", "").replace("/", ""));
                            jsonObject.put("resumableFilename", f.getName());
                            jsonObject.put("resumableRelativePath", f.getName());
                            jsonObject.put("resumableTotalChunks", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getvideoplaylist("upload_videoimage", jsonObject.toString());
                    }
                } else{
                    uploadstatus = "published";
                    checkValuesbeforeupload("upload_videoimage");
                }
            } else if (v == action_draft) {
                // Same flow as the publish button, but uploadstatus becomes "draft" and the draft
                // flag is used, so onTaskCompleted and checkValuesbeforeupload record a draft.
                if(uploadimageurl.equals("")) {
                    if (txt_enter_video_title.getText().toString().trim().equals("")) {
                        txt_enter_video_title.setError(getResources().getString(R.string.enter_video_title));
                        txt_enter_video_title.requestFocus();
                    } else if (Utils.checktitlename(context, txt_enter_video_title.getText().toString(), LocaleHelper.getLanguage(context))) {
                        txt_enter_video_title.setError(getResources().getString(R.string.channel_language_msg));
                        txt_enter_video_title.requestFocus();
                    } else if (txt_enter_video_description.getText().toString().trim().equals("")) {
                        txt_enter_video_description.setError(getResources().getString(R.string.enter_video_description));
                        txt_enter_video_description.requestFocus();
                    } else if (Utils.checktitlename(context, txt_enter_video_description.getText().toString(), LocaleHelper.getLanguage(context))) {
                        txt_enter_video_description.setError(getResources().getString(R.string.channel_language_msg));
                        txt_enter_video_description.requestFocus();
                    } else if (uploadchoosecategory.equals("")) {
                        Utils.showSanckyMessage(UploadVideoActivity.this, getResources().getString(R.string.pls_choose_cat_id));
                    } else if (uploadurl.equals("") && StrtypeFrom.equalsIgnoreCase("Uploadvideo")) {
                        Utils.showSanckyMessage(UploadVideoActivity.this, getResources().getString(R.string.video_still_uploading));
                    } else if (selected_img_path.equals("")) {
                        Utils.showSanckyMessage(UploadVideoActivity.this, getResources().getString(R.string.pls_choose_video_image));
                    } else {
                        uploadstatus = "draft";
                        JSONObject jsonObject = new JSONObject();
                        File f = new File(selected_img_path);
                        String type = MimeTypeMap.getFileExtensionFromUrl(selected_img_path);
                        if (!type.contains("image/"))
                            type = "image/" + type;
                        try {
                            jsonObject.put("resumableChunkNumber", "1");
                            jsonObject.put("resumableChunkSize", f.length());
                            jsonObject.put("resumableCurrentChunkSize", f.length());
                            jsonObject.put("resumableTotalSize", f.length());
                            jsonObject.put("resumableType", type);
                            jsonObject.put("resumableIdentifier", f.getName().replace(".", "")
                                    .replace("-", "").replace("_", "").replace("/", ""));
                            jsonObject.put("resumableFilename", f.getName());
                            jsonObject.put("resumableRelativePath", f.getName());
                            jsonObject.put("resumableTotalChunks", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The "upload_videoimagedraft" flag reaches onTaskCompleted, which passes
                        // it to checkValuesbeforeupload so that the draft event is posted.
                        getvideoplaylist("upload_videoimagedraft", jsonObject.toString());
                    }
                } else{
                    uploadstatus = "draft";
                    checkValuesbeforeupload("upload_videoimagedraft");
                }
            }
        }
    }

}
