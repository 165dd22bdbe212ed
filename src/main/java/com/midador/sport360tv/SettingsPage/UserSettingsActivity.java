/*
 * Shows the user's settings screen inside the slide-menu layout, pre-filled from the session, and
 * talks to the server through BackgroundTask, whose replies return to onTaskCompleted keyed by a
 * flag string ("usersettings", "saveusersettings", "edit_profile", "change_pass"). On start it
 * fetches the four notification toggles with a GET when online. Any tap on a toggle sets
 * flageditsetting, which blocks a late GET reply from overwriting the taps and makes the back
 * press POST the toggles before closing. Profile edits go out as plain or multipart POSTs
 * depending on whether an image was picked, and a successful reply rewrites the session. Password
 * changes run through a dialog whose new-password field is scored live by a TextWatcher.
 */
package com.midador.sport360tv.SettingsPage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.ForgotPassword.ForgotPasswordActivity;
import com.midador.sport360tv.ImagePicker.ImagePicker;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivitywithSlidemenu;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.DOBDatePicker;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import de.mateware.snacky.Snacky;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingsActivity extends BaseActivitywithSlidemenu implements OnTaskCompleted,
        CheckInternetConnection.ConnectivityReceiverListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code shared by every storage-plus-camera permission request here;
     * onRequestPermissionsResult only acts when this code comes back.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 1123;
    /**
     * The activity itself serves as the Context for the session, preferences, dialogs and locale
     * lookups.
     */
    Context context = this;
    /**
     * Local copies of the session's user details, loaded in onCreate; an edit_profile reply
     * replaces them and writes them all back to the session.
     */
    String username = "";
    String profilePic = "";
    String mail = "";
    String firstname = "";
    String lastname = "";
    String dateofbirth="",userid ="",
            channel_name = "", channel_name_ar="";
    /**
     * Compiled in onCreate, before any dialog exists, because the password watcher calls
     * digits_regex and digits_aplhapets on every edit.
     */
    Pattern spl_regex, digits_regex, digits_aplhapets;
    EditText edit_first_name, edit_last_name,edit_text_email, edit_text_dob, text_channel_name;
    Button action_change_password, action_update_profile;
    ImageView upload_img;
    /**
     * Path of the last picked image. It is set to empty in onCreate and reset to empty before each
     * OK result is read. The update handler checks it with trim().isEmpty() to choose between a
     * multipart and a plain request.
     */
    String selected_img_path;
    ToggleButton tg_email_notification, tg_app_notification;
    ToggleButton sw_video_notify, sw_comment_video;
    RelativeLayout ryt_internet_avilable, ryt_nointernet;
    TextView lbl_error_msg, lbl_no_msg, lbl_try_again;
    LinearLayout lnr_addview, lnr_password;
    TextView nav_settings;
    DrawerLayout drawer;
    SessionManager sessionManager;
    CircleImageView action_profile_pic;
    /**
     * Per-rule results for the new-password field, read by the dialog's save button. ispassword1
     * means at least 8 characters, ispassword3 means it contains a digit, and ispassword4 means it
     * contains an ASCII letter.
     */
    boolean ispassword1 = false;
    boolean ispassword2 = false;
    boolean ispassword3 = false;
    boolean ispassword4 = false;
    /**
     * Clears every flag before each edit and recomputes them after it, so the flags describe only
     * the current text. For example, "abc12345" has length 8, a digit and a letter, so flags 1, 3
     * and 4 are all true. "12345678" fails only ispassword4.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            ispassword1 = false;
            ispassword2 = false;
            ispassword3 = false;
            ispassword4 = false;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // An emptied field leaves every rule unmet.
            if (s.length() == 0) {
                ispassword1 = false;
                ispassword2 = false;
                ispassword3 = false;
                ispassword4 = false;
            } else if (s.length() > 0) {
                if (s.length() < 8) {
                    ispassword1 = false;
                } else if (s.length() >= 8) {
                    ispassword1 = true;
                }

                // find() rather than matches(), so one digit anywhere in the text is enough. The
                // letter check below works the same way.
                if (digits_regex.matcher(s).find()) {
                    ispassword3 = true;
                } else {
                    ispassword3 = false;
                }

                if (digits_aplhapets.matcher(s).find()) {
                    ispassword4 = true;
                } else {
                    ispassword4 = false;
                }
            }
        }
    };
    /**
     * Holds the dialog from the most recent doAlert call. The change_pass reply closes it if it is
     * still showing.
     */
    Dialog dialog;
    /**
     * False after onCreate and set true by any toggle tap. While true, a usersettings reply is
     * ignored, and a back press saves the toggles instead of finishing at once.
     */
    boolean flageditsetting = false;
    /**
     * Read from the "SocailmediaLogin" preference; when true, the password section is hidden.
     */
    boolean is_socialflag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings layout is inflated without a parent and appended to the base layout's
        // lnr_addview container. The views inside it are looked up only after addView, because
        // findViewById searches the activity's current hierarchy.
        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_user_settings, null);
        lnr_addview = (LinearLayout) super.findViewById(R.id.lnr_addview);
        drawer = (DrawerLayout) super.findViewById(R.id.drawer_layout);
        nav_settings = (TextView) super.findViewById(R.id.nav_settings);
        lnr_addview.addView(view);


        ryt_internet_avilable = (RelativeLayout) findViewById(R.id.ryt_internet_avilable);
        ryt_nointernet = (RelativeLayout) findViewById(R.id.ryt_nointernet);
        lbl_error_msg = (TextView) findViewById(R.id.lbl_error_msg);
        lbl_no_msg = (TextView) findViewById(R.id.lbl_no_msg);
        lbl_try_again = (TextView) findViewById(R.id.lbl_try_again);

        sessionManager = new SessionManager(this.context);
        username = (String) sessionManager.getUserDetails().get("login_username");
        profilePic = (String) sessionManager.getUserDetails().get("login_profilepic");
        mail = (String) sessionManager.getUserDetails().get("login_email");
        firstname = (String) sessionManager.getUserDetails().get("login_firstname");
        lastname = (String) sessionManager.getUserDetails().get("login_lastname");
        dateofbirth = (String) sessionManager.getUserDetails().get("user_dob");
        userid = (String) sessionManager.getUserDetails().get("user_id");
        channel_name = (String)sessionManager.getUserDetails().get("channel_name");
        channel_name_ar = (String)sessionManager.getUserDetails().get("channel_name_ar");

        selected_img_path = "";
        // spl_regex matches any single punctuation or symbol character from the listed set.
        spl_regex = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
        // digits_regex and digits_aplhapets back the password watcher's digit and letter rules.
        digits_regex = Pattern.compile("\\d+");
        digits_aplhapets = Pattern.compile("[a-zA-Z]");

        edit_first_name = (EditText) findViewById(R.id.first_name);
        edit_last_name = (EditText) findViewById(R.id.last_name);
        edit_text_email = (EditText) findViewById(R.id.text_email);
        edit_text_dob = (EditText) findViewById(R.id.text_dob);
        text_channel_name = (EditText)findViewById(R.id.text_channel_name);
        upload_img = (ImageView) findViewById(R.id.upload_img);
        tg_email_notification = (ToggleButton) findViewById(R.id.tg_email_notification);
        tg_app_notification = (ToggleButton) findViewById(R.id.tg_app_notification);
        sw_video_notify = (ToggleButton) findViewById(R.id.sw_video_notify);
        sw_comment_video = (ToggleButton) findViewById(R.id.sw_comment_video);
        is_socialflag = Sharedpref.getPrefBoolean(context, "SocailmediaLogin");
        action_profile_pic = (CircleImageView) findViewById(R.id.action_profile_pic);
        lnr_password = (LinearLayout) findViewById(R.id.lnr_password);

        // Accounts flagged as social-media logins get the password block removed from the layout
        // entirely.
        if(is_socialflag){
            lnr_password.setVisibility(View.GONE);
        }

        // One listener instance serves all four toggles. A click listener runs after the
        // ToggleButton has already flipped its own checked state.
        Onchecked onchecked = new Onchecked();
        tg_app_notification.setOnClickListener(onchecked);
        sw_video_notify.setOnClickListener(onchecked);
        sw_comment_video.setOnClickListener(onchecked);
        tg_email_notification.setOnClickListener(onchecked);
        flageditsetting = false;

        edit_first_name.setText(firstname);
        edit_last_name.setText(lastname);
        edit_text_dob.setText(dateofbirth);
        edit_text_email.setText(mail);

        // The channel name shown follows the current locale: the Arabic name for "ar", the default
        // name for "en". A null or empty name, or any other language, leaves the field as the
        // layout set it.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
            if(channel_name_ar!=null && !channel_name_ar.equals("")){
                text_channel_name.setText(channel_name_ar);
            }
        } else if(LocaleHelper.getLanguage(context).equalsIgnoreCase("en")){
            if(channel_name!=null && !channel_name.equals("")){
                text_channel_name.setText(channel_name);
            }
        }
        Utils.postFirebaseScreenName(context,"Settings Page",this.getClass().getSimpleName());
        Utils.postAppflyersEvents(context,"Settings Page","Settings Page selected","settings_page");

        Utils.LoadPicassoImages(profilePic, action_profile_pic, R.drawable.profile_new);
        new DOBDatePicker(UserSettingsActivity.this, edit_text_dob);

        action_change_password = (Button) findViewById(R.id.action_change_password);
        action_update_profile = (Button) findViewById(R.id.action_update_profile);

        action_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doAlert();
            }
        });
        // Each onclick instance decides what to do by comparing the clicked view with the stored
        // fields, so separate instances behave the same.
        action_update_profile.setOnClickListener(new onclick());
        nav_settings.setOnClickListener(new onclick());

        lbl_try_again.setOnClickListener(new onclick());

        CommonFont.setRajdhanifont(UserSettingsActivity.this, CommonFont.SEMIBOLD, lbl_error_msg);
        CommonFont.setRajdhanifont(UserSettingsActivity.this, CommonFont.LIGHT, lbl_no_msg);
        CommonFont.setRajdhanifont(UserSettingsActivity.this, CommonFont.MEDIUM, lbl_try_again);

        // Called last, so userid and every view are set before the GET request and the panel
        // switch.
        setrefreshmethod();

    }

    /**
     * Switches between the content panel and the offline panel. When online it fires the
     * usersettings GET. It runs from onCreate, from the try-again label and on every connectivity
     * change.
     */
    private void setrefreshmethod() {
        if (Utils.checkInternetConnection(this)) {
            ryt_internet_avilable.setVisibility(View.VISIBLE);
            ryt_nointernet.setVisibility(View.GONE);
            checkapicall("GET","usersettings");
        } else {
            ryt_internet_avilable.setVisibility(View.GONE);
            ryt_nointernet.setVisibility(View.VISIBLE);
            Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
        }
    }

    /**
     * Builds the BackgroundTask arguments for the two settings calls. GET sends {method, URL with
     * user_id query, name}. POST sends {method, URL, JSON body, name}. The name passed to the
     * constructor is the flag that onTaskCompleted later receives.
     */
    private void checkapicall(String apitype, String apiname) {
        if(apiname.equalsIgnoreCase("usersettings")){
            BackgroundTask btplaylists = new BackgroundTask(this, this, apiname,true);
            btplaylists.execute(new String[]{apitype, this.getResources().getString(R.string.common_user_url) + "privacy?user_id="+userid,
                    apiname});
        } else if(apiname.equalsIgnoreCase("saveusersettings")){
            JSONObject jsonObject = new JSONObject();
            try {
                // user_id is taken from the session again here rather than from the userid field,
                // which an edit_profile reply may have replaced.
                jsonObject.put("user_id", sessionManager.getUserDetails().get("user_id"));
                // Each toggle is sent as 1 or 0, the same encoding the usersettings reply is read
                // with.
                jsonObject.put("push_notifications", tg_app_notification.isChecked() ? 1:0);
                jsonObject.put("email_notifications", tg_email_notification.isChecked() ? 1:0);
                jsonObject.put("channels_notifications", sw_video_notify.isChecked() ? 1:0);
                jsonObject.put("comments_notifications", sw_comment_video.isChecked() ? 1:0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            BackgroundTask btplaylists = new BackgroundTask(this, this, apiname, true);
            btplaylists.execute(new String[]{apitype, this.getResources().getString(R.string.common_user_url) + "privacy",
                    jsonObject.toString(), apiname});
        }

    }

    /**
     * Builds a new dialog on every call, with no title and a width that is a fraction of the
     * screen. If AppConstants.dialog_width were 0.9 on a 1080-pixel-wide screen, the dialog would
     * be 972 pixels wide, with its height wrapping the content.
     */
    public void doAlert() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.viewdialog_change_password);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        int dialog_width = (int) (getResources().getDisplayMetrics().widthPixels * AppConstants.dialog_width);
        dialog.getWindow().setLayout(dialog_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final EditText old_password = (EditText) dialog.findViewById(R.id.text_current_password);
        final EditText password = (EditText) dialog.findViewById(R.id.text_new_password);
        final EditText password_confirm = (EditText) dialog.findViewById(R.id.text_confirm_password);
        TextView action_forgot_password = (TextView) dialog.findViewById(R.id.action_forgot_password);
        action_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserSettingsActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                Utils.StartActivityAnimation((Activity) context);
            }
        });
        ImageView dialog_close = (ImageView) dialog.findViewById(R.id.dialog_close);
        Button action_save_changes = (Button) dialog.findViewById(R.id.action_save_changes);
        // Only the new-password field is watched, and it feeds the shared activity fields. Because
        // the empty-field check runs before the flag checks, flags left over from an earlier
        // dialog cannot pass an empty field.
        password.addTextChangedListener(mTextEditorWatcher);
        action_save_changes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Errors from the previous attempt are cleared, so only the first failing rule
                // shows an error.
                old_password.setError(null);
                password.setError(null);
                password_confirm.setError(null);
                String old_pwd_str = old_password.getText().toString().trim();
                String new_pwd_str = password.getText().toString().trim();
                String confirm_pwd_str = password_confirm.getText().toString().trim();
                View focusView = null;
                boolean cancel = false;
                // Rules are checked in a fixed order and stop at the first failure: old password
                // empty or invalid, new password empty, shorter than 8, no digit, no letter,
                // confirmation empty, confirmation different. That field gets the error and the
                // focus.
                if (TextUtils.isEmpty(old_pwd_str)) {
                    old_password.setError(getString(R.string.error_invalid_password));
                    focusView = old_password;
                    cancel = true;
                } else if (!TextUtils.isEmpty(old_pwd_str) && !Utils.isPasswordValid(old_pwd_str)) {
                    old_password.setError(getString(R.string.error_invalid_password));
                    focusView = old_password;
                    cancel = true;
                } else if (TextUtils.isEmpty(new_pwd_str)) {
                    password.setError(getString(R.string.error_invalid_password));
                    focusView = password;
                    cancel = true;
                }  else if (!ispassword1) {
                    password.setError(getString(R.string.help_password1));
                    focusView = password;
                    cancel = true;
                }  else if (!ispassword3) {
                    password.setError(getString(R.string.help_password3));
                    focusView = password;
                    cancel = true;
                }  else if (!ispassword4) {
                    password.setError(getString(R.string.help_password4));
                    focusView = password;
                    cancel = true;
                }  else if (TextUtils.isEmpty(confirm_pwd_str)) {
                    password_confirm.setError(getString(R.string.error_invalid_password));
                    focusView = password_confirm;
                    cancel = true;
                } else if (!new_pwd_str.equals(confirm_pwd_str)) {
                    password_confirm.setError(getString(R.string.error_not_match_password));
                    focusView = password_confirm;
                    cancel = true;
                }

                if (cancel) {
                    // Every branch that sets cancel also sets focusView, so it is non-null here.
                    focusView.requestFocus();
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("email", mail);
                        jsonObject.put("username", username);
                        jsonObject.put("password", password.getText().toString());
                        jsonObject.put("password_confirm", password_confirm.getText().toString());
                        jsonObject.put("old_password", old_password.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The "change_pass" flag routes the reply. This URL is built from login_url,
                    // unlike the settings and profile calls, which use common_user_url.
                    BackgroundTask bt = new BackgroundTask(UserSettingsActivity.this, UserSettingsActivity.this, "change_pass",true);
                    bt.execute(new String[]{ApiConstants.POST,
                            getResources().getString(R.string.login_url) + "changepassword",
                            jsonObject.toString(), "change_pass"});
                }
            }
        });

        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * On API 23 and later the picker opens only after the runtime permission check. Older versions
     * open it directly, since permissions are granted at install there.
     */
    public void onPickImage(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            ImagePicker.pickImage(this, getResources().getString(R.string.select_img));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting the path on every OK result means a pick that yields no bitmap or no path
        // leaves no stale path for the update button.
        if (resultCode == RESULT_OK) {
            selected_img_path = "";
            if (requestCode == ImagePicker.PICK_IMAGE_ID && resultCode == RESULT_OK) {
                try {
                    // A picked image is uploaded straight away as a multipart "edit_profile"
                    // request carrying the current name fields, without waiting for the update
                    // button.
                    Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
                    if (bitmap != null) {
                        selected_img_path = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);
                        if (selected_img_path != null && !selected_img_path.equals("")) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("username", username);
                                jsonObject.put("firstname", edit_first_name.getText().toString().trim());
                                jsonObject.put("lastname", edit_last_name.getText().toString().trim());
                                jsonObject.put("email", mail);
                                jsonObject.put("user_id", userid);
                                BackgroundTask bt = new BackgroundTask(this, this, "edit_profile", true);
                                bt.execute(new String[]{ApiConstants.POSTMULTIPART,
                                        getResources().getString(R.string.common_user_url) + "profile",
                                        jsonObject.toString(), selected_img_path});
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            if(flag.equalsIgnoreCase("usersettings")){
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");
                // Skipped once the user has tapped a toggle, so a reply that arrives after the
                // taps does not undo them. Each field counts as on only when it equals "1",
                // ignoring case; any other value switches the toggle off.
                if(status.equalsIgnoreCase("true") && !flageditsetting){
                    JSONObject jsdata = jsonObject.getJSONObject("results");
                    if(jsdata.getString("email_notifications").equalsIgnoreCase("1")){
                        tg_email_notification.setChecked(true);
                    } else{
                        tg_email_notification.setChecked(false);
                    }

                    if(jsdata.getString("push_notifications").equalsIgnoreCase("1")){
                        tg_app_notification.setChecked(true);
                    } else{
                        tg_app_notification.setChecked(false);
                    }

                    if(jsdata.getString("channels_notifications").equalsIgnoreCase("1")){
                        sw_video_notify.setChecked(true);
                    } else{
                        sw_video_notify.setChecked(false);
                    }

                    if(jsdata.getString("comments_notifications").equalsIgnoreCase("1")){
                        sw_comment_video.setChecked(true);
                    } else{
                        sw_comment_video.setChecked(false);
                    }
                }
            } else if(flag.equalsIgnoreCase("saveusersettings")){
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");
                if(status.equalsIgnoreCase("true")){
                    // On success the editing controls are disabled, a one-second message is shown,
                    // and callfinish closes the screen after the same delay.
                    disablebuttons();
                    Snacky.builder().setActivty(UserSettingsActivity.this).setText(getResources().getString(R.string.setting_save_msg)).setDuration(1000).build().show();
                    callfinish();
                }
            } else if(flag.equalsIgnoreCase("edit_profile")){
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");
                if(status.equalsIgnoreCase("true")){
                    // Only keys present in the reply replace the local copies. The reply's key
                    // names differ from the request's: "cn" for username, "mail" for email and
                    // "birthdate" for the date of birth. All nine values are then written to the
                    // session together.
                    JSONObject jsdata = jsonObject.getJSONObject("data");
                    if(jsdata.has("thumb")){
                        profilePic = jsdata.getString("thumb");
                    }
                    Utils.LoadPicassoImages(profilePic, action_profile_pic, com.midador.sport360tv.R.drawable.profile_new);

                    if(jsdata.has("mail")){
                        mail = jsdata.getString("mail");
                    }
                    if(jsdata.has("firstname")){
                        firstname = jsdata.getString("firstname");
                    }
                    if(jsdata.has("lastname")){
                        lastname = jsdata.getString("lastname");
                    }
                    if(jsdata.has("cn")){
                        username = jsdata.getString("cn");
                    }
                    if(jsdata.has("userid")){
                        userid = jsdata.getString("userid");
                    }
                    if(jsdata.has("birthdate")){
                        dateofbirth = jsdata.getString("birthdate");
                    }
                    if(jsdata.has("channel_name")){
                        channel_name = jsdata.getString("channel_name");
                    }
                    if(jsdata.has("channel_name_ar")){
                        channel_name_ar = jsdata.getString("channel_name_ar");
                    }

                    action_profile_pic.setPadding(0,0,0,0);
                    sessionManager.createLoginSession(username, mail, firstname, lastname, profilePic,userid, dateofbirth,
                            channel_name, channel_name_ar);
                    Snacky.builder().setActivty(UserSettingsActivity.this).setText(getResources().getString(R.string.profile_save_msg)).setDuration(1000).build().show();
                }
            }else if(flag.equalsIgnoreCase("change_pass")){
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");
                // The dialog is closed whatever the outcome. Success is a status of "true" or
                // "200"; anything else shows the error message.
                if (dialog!=null) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                }
                if(status.equalsIgnoreCase("true") || status.equalsIgnoreCase("200")){
                    Utils.showSanckyMessage(this,getResources().getString(R.string.password_change_success));
                }else{
                    Utils.showSanckyMessage(this,getResources().getString(R.string.password_change_error));
                    }
                }else {
                // Any other flag: status "200" shows the server's message, and "403" shows it in
                // the error style. Other statuses show nothing.
                JSONObject jsonObject = new JSONObject(values);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("200")) {
                    if(flag.equalsIgnoreCase("change_pass")){
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                    Snacky.builder().setActivty(UserSettingsActivity.this).setText(jsonObject.getString("message")).setDuration(1000).build().show();
                }else if (status.equalsIgnoreCase("403")){
                    Snacky.builder().setActivty(UserSettingsActivity.this).setText(jsonObject.getString("message")).setDuration(1000).error().show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks the editing controls during the one-second delay before callfinish ends the activity.
     */
    private void disablebuttons() {
        action_update_profile.setEnabled(false);
        action_change_password.setEnabled(false);
        upload_img.setEnabled(false);
        edit_text_dob.setEnabled(false);
    }

    /**
     * Shared click handler for the settings menu entry, the try-again label and the update-profile
     * button.
     */
    private class onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the settings entry while already on this screen only closes the end-side
            // drawer if it is open.
            if (v == nav_settings) {
                if (drawer != null) {
                    if (drawer.isDrawerOpen(Gravity.END)) {
                        drawer.closeDrawer(Gravity.END);
                    }
                }

            } else if (v == lbl_try_again) {
                setrefreshmethod();
            } else if (v == action_update_profile) {
                // First and last name are required. The first empty one gets the error and the
                // focus, and nothing is sent.
                edit_first_name.setError(null);
                edit_last_name.setError(null);
                String image_url = "",action = "";
                boolean isMultipart = false;
                if (edit_first_name.getText().toString().trim().equals("")) {
                    edit_first_name.setError(getString(R.string.error_field_required));
                    edit_first_name.requestFocus();
                } else if (edit_last_name.getText().toString().trim().equals("")) {
                    edit_last_name.setError(getString(R.string.error_field_required));
                    edit_last_name.requestFocus();
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("username", username);
                        jsonObject.put("firstname", edit_first_name.getText().toString().trim());
                        jsonObject.put("lastname", edit_last_name.getText().toString().trim());
                        jsonObject.put("email", mail);
                        jsonObject.put("user_id", userid);
                        // birthDate is added only when the date field has text, so an empty field
                        // leaves it out of the request.
                        if(!edit_text_dob.getText().toString().trim().equals("")){
                            jsonObject.put("birthDate", edit_text_dob.getText().toString().trim());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Of the four branches, only selected_img_path decides the outcome; profilePic
                    // does not change it. For example, profilePic "" and path "/x.jpg" give a
                    // multipart request that uploads "/x.jpg". Any empty path gives a plain POST
                    // with "edit_profile" as the fourth argument.
                    if(profilePic.trim().isEmpty() && selected_img_path.trim().isEmpty()){
                        action = "edit_profile";
                        image_url = "edit_profile";
                        isMultipart = false;
                    }else if(profilePic.trim().isEmpty() && !selected_img_path.trim().isEmpty()){
                        action = "edit_profile";
                        image_url = selected_img_path;
                        isMultipart = true;
                    }else if(!profilePic.trim().isEmpty() && selected_img_path.trim().isEmpty()){
                        action = "edit_profile";
                        image_url = "edit_profile";
                        isMultipart = false;
                    }else if(!profilePic.trim().isEmpty() && !selected_img_path.trim().isEmpty()){
                        action = "edit_profile";
                        image_url = selected_img_path;
                        isMultipart = true;
                    }

                    // Both paths hit the same profile URL with the same "edit_profile" flag; only
                    // the method constant and the fourth element differ.
                    if(isMultipart) {
                        BackgroundTask bt = new BackgroundTask(UserSettingsActivity.this, UserSettingsActivity.this, action, true);
                        bt.execute(new String[]{ApiConstants.POSTMULTIPART,
                                getResources().getString(R.string.common_user_url) + "profile",
                                jsonObject.toString(), image_url});
                    }else{
                        BackgroundTask bt = new BackgroundTask(UserSettingsActivity.this, UserSettingsActivity.this, action, true);
                        bt.execute(new String[]{ApiConstants.POST,
                                getResources().getString(R.string.common_user_url) + "profile",
                                jsonObject.toString(), image_url});
                    }
                }
            }
        }
    }

    /**
     * After 1000 ms, on the Timer's thread, it sets RESULT_OK with the current profile picture
     * under "profilepath" and finishes. The delay matches the one-second confirmation message
     * shown just before.
     */
    private void callfinish() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("profilepath", profilePic);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        timer.schedule(timerTask, 1000);
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the two checks equals 0
     * only when both are granted. One denial gives -1 and two give -2, and either starts a
     * request.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA))
                != PackageManager.PERMISSION_GRANTED) {

            // If the system suggests explaining the request, an indefinite snackbar offers an
            // ENABLE action that asks for both permissions. Otherwise they are requested at once.
            // Either way the answer arrives in onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Snackbar.make(this.findViewById(android.R.id.content),
                        getResources().getString(R.string.help_message_upload_picture),
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            ImagePicker.pickImage(this, getResources().getString(R.string.select_img));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // grantResults follows the order of the requested array: index 0 is storage and
                // index 1 is camera. Both must be granted to open the picker; otherwise the
                // snackbar offers to ask again. An empty result does nothing.
                if (grantResults.length > 0) {
                    boolean cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (cameraPermission && readExternalFile) {
                        ImagePicker.pickImage(this, getResources().getString(R.string.select_img));
                    } else {
                        Snackbar.make(this.findViewById(android.R.id.content),
                                getResources().getString(R.string.help_message_upload_picture),
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    @RequiresApi(api = Build.VERSION_CODES.M)
                                    public void onClick(View v) {
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_MULTIPLE_REQUEST);
                                    }
                                }).show();
                    }
                }
                break;
        }
    }

    /**
     * Shared click handler for the four notification toggles. Each toggle has already flipped
     * itself, so the setChecked calls re-apply the state it just took. The lasting effect is
     * setting flageditsetting.
     */
    private class Onchecked implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            flageditsetting = true;
            if(view == tg_app_notification){
                if(tg_app_notification.isChecked()){
                    tg_app_notification.setChecked(true);
                } else{
                    tg_app_notification.setChecked(false);
                }
            } else if(view == sw_video_notify){
                if(sw_video_notify.isChecked()){
                    sw_video_notify.setChecked(true);
                } else{
                    sw_video_notify.setChecked(false);
                }
            } else if(view == sw_comment_video){
                if(sw_comment_video.isChecked()){
                    sw_comment_video.setChecked(true);
                } else{
                    sw_comment_video.setChecked(false);
                }
            } else if(view == tg_email_notification){
                if(tg_email_notification.isChecked()){
                    tg_email_notification.setChecked(true);
                } else{
                    tg_email_notification.setChecked(false);
                }
            }
        }
    }

    /**
     * An open end-side drawer takes the first back press; otherwise the exit path in
     * finishbackclick runs.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null) {
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {
                finishbackclick();
            }
        } else {
            finishbackclick();
        }
    }

    /**
     * When online and a toggle was tapped, the toggles are POSTed and the activity stays open
     * until the saveusersettings reply's success path finishes it through callfinish. In every
     * other case it finishes at once with the profile picture in the result, so offline toggle
     * changes are not sent.
     */
    private void finishbackclick() {
        if(Utils.checkInternetConnection(this)){
            if(flageditsetting){
                checkapicall("POST", "saveusersettings");
            } else{
                Utils.EndActivityAnimation(UserSettingsActivity.this);
                Intent intent = new Intent();
                intent.putExtra("profilepath", profilePic);
                setResult(RESULT_OK, intent);
                finish();
            }
        }else{
            Utils.EndActivityAnimation(UserSettingsActivity.this);
            Intent intent = new Intent();
            intent.putExtra("profilepath", profilePic);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Each connectivity change re-runs the refresh, which issues the GET again when online.
     * flageditsetting still keeps that reply from overriding toggles the user has tapped.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        setrefreshmethod();
    }

    /**
     * Any menu item just closes the end-side drawer and returns true to mark the selection as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(Gravity.END);
        return true;
    }

    /**
     * Registers this activity as the connectivity listener on every resume, so network changes
     * reach the screen now in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setConnectivityListener(this);
    }
}
