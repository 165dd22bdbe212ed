/*
 * Collects a user's first name, last name, email and channel name, optionally prefilled from
 * social sign-in extras, checks them on the device and posts them to the login URL with "social"
 * appended. onCreate reads the extras, fills the form, shows any social photo through Picasso and
 * builds the channel info dialog. onPickImage, checkPermission and onRequestPermissionsResult open
 * the image picker once storage and camera access are granted, and onActivityResult keeps the
 * picked file path. The click handler builds the JSON body and starts BackgroundTask, whose reply
 * arrives in onTaskCompleted; that stores the session and moves on after one second, or shows an
 * error snack.
 */
package com.midador.sport360tv.CreateChannelandCompleteProfile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.ImagePicker.ImagePicker;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivityBack;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import de.mateware.snacky.Snacky;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted so BackgroundTask can hand back the raw reply and its flag, and the
 * connectivity listener so BaseApplication can report network changes to it.
 */
public class CompleteProfileActivity extends BaseActivityBack implements OnTaskCompleted, CheckInternetConnection.ConnectivityReceiverListener {
    /**
     * Holds the activity itself; the dialog, Utils, Sharedpref and LocaleHelper calls all take it
     * as their Context.
     */
    Context context = this;
    EditText text_email, first_name, last_name, text_password, text_dob, txt_channel_name;
    boolean passwordShown = false;
    String firstnameStr, lastnameStr, emailStr;
    Button action_continue, action_ok;
    TextView help_password1, help_password2, help_password3, help_password4, lbl_channel_info;
    boolean ispassword1 = false, ispassword2 = false, ispassword3 = false, ispassword4 = false;
    /**
     * Path of the image picked through ImagePicker. An empty or null value means no local image,
     * and that choice decides between POST and POSTMULTIPART at submit time.
     */
    String selected_img_path = "";
    String APIPathStr = "register", message = "";
    /**
     * Filled from intent extras only when type is "withsocialmedia"; otherwise they keep their
     * empty defaults. getStringExtra returns null for an absent extra, which is why later reads of
     * these fields check for null.
     */
    String type = "", socialmediaemail = "", socialmediafirstname = "", socialmedialastname = "",
            socialmediaprofilepath = "", socialmediaidentifier = "",
            socialmediaprovider = "";
    CircleImageView action_profile_pic;
    Pattern spl_regex, digits_regex, digits_aplhapets;
    SessionManager sessionManager;
    /*
     * Permission
     * */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 77777;
    String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Created once in onCreate and reused: the info label shows it and its OK button cancels it.
     */
    Dialog ChannelInfoDialog;
    /**
     * Copied from the form on every continue tap; channel_name is the value sent in the request
     * body.
     */
    String user_dob = "", channel_name = "";

    /**
     * Runs on every return to the foreground, so BaseApplication's listener points at this
     * activity again even after another screen registered itself in between.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // register connection status listener
        BaseApplication.getInstance().setConnectivityListener(this);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_profile);
        selected_img_path = "";
        sessionManager = new SessionManager(this);
        // Absent for a plain entry, in which case getStringExtra gives null; the null check below
        // keeps equalsIgnoreCase from being called on it.
        type = getIntent().getStringExtra("type");
        if (type != null && type.equalsIgnoreCase("withsocialmedia")) {
            socialmediaemail = getIntent().getStringExtra("socialmediaemail");
            socialmediafirstname = getIntent().getStringExtra("socialmediafirstname");
            socialmedialastname = getIntent().getStringExtra("socialmedialastname");
            socialmediaprofilepath = getIntent().getStringExtra("socialmediaprofilepath");
            socialmediaidentifier = getIntent().getStringExtra("socialmediaidentifier");
            socialmediaprovider = getIntent().getStringExtra("socialmediaprovider");
        }
        ImagePicker.setMinQuality(300, 140);
        action_profile_pic = (CircleImageView) findViewById(R.id.action_profile_pic);
        lbl_channel_info = (TextView) findViewById(R.id.lbl_channel_info);
        first_name = (EditText) findViewById(R.id.first_name);
        last_name = (EditText) findViewById(R.id.last_name);
        text_email = (EditText) findViewById(R.id.text_email);
        text_dob = (EditText) findViewById(R.id.text_dob);
        text_password = (EditText) findViewById(R.id.text_password);
        txt_channel_name = (EditText) findViewById(R.id.txt_channel_name);
        // For a plain entry these are empty strings, so the fields start blank; in the social flow
        // they show what the provider returned.
        first_name.setText(socialmediafirstname);
        last_name.setText(socialmedialastname);
        text_email.setText(socialmediaemail);
        ImageView upload_img = (ImageView) findViewById(R.id.upload_img);
        // The upload icon starts hidden; later steps only swap its drawable to the edit icon.
        upload_img.setVisibility(View.GONE);
        if (socialmediaprofilepath != null && !socialmediaprofilepath.equals("")) {
            // Only spaces are encoded, e.g. "my photo.jpg" becomes "my%20photo.jpg". The encoded
            // value is kept in the field, so it is also what goes out later as photoURL.
            socialmediaprofilepath = socialmediaprofilepath.replaceAll(" ", "%20"); // Replace space with %20
            // Errors raised while building the Picasso request are printed and ignored, leaving
            // the placeholder in the view; the load itself runs asynchronously.
            try {
                Picasso.get()
                        .load(socialmediaprofilepath)
                        .centerCrop()
                        .resize((int) getResources().getDimension(R.dimen.popular_imageWidth), (int) getResources().getDimension(R.dimen.popular_imageWidth))
                        .into(action_profile_pic);
            } catch (Exception ep) {
                ep.printStackTrace();
            }
            // Clears the view's padding so the loaded photo fills the whole circle.
            action_profile_pic.setPadding(0, 0, 0, 0);
            upload_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_blue));
        }
        action_continue = (Button) findViewById(R.id.action_continue);

        help_password1 = (TextView) findViewById(R.id.help_password1);
        help_password2 = (TextView) findViewById(R.id.help_password2);
        help_password3 = (TextView) findViewById(R.id.help_password3);
        help_password4 = (TextView) findViewById(R.id.help_password4);

        // Patterns for punctuation, digits and letters; inside the character class the doubled
        // escape yields a literal backslash and the trailing hyphen is a literal hyphen.
        spl_regex = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
        digits_regex = Pattern.compile("\\d+");
        digits_aplhapets = Pattern.compile("[a-zA-Z]");
        ChannelInfoDialog = new Dialog(context);
        ChannelInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ChannelInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        ChannelInfoDialog.setContentView(R.layout.viewdialog_channel_info);
        // A fraction of the screen width; for example, a factor of 0.9 on a 1080 px screen gives
        // 972 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * AppConstants.dialog_width);
        // The dialog's height wraps its content, so only the width is fixed.
        ChannelInfoDialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        action_ok = (Button) ChannelInfoDialog.findViewById(R.id.action_ok);
        // A separate Onclick instance serves each of the three views; onClick tells them apart by
        // comparing the clicked view to the stored references.
        action_ok.setOnClickListener(new Onclick());
        lbl_channel_info.setOnClickListener(new Onclick());
        action_continue.setOnClickListener(new Onclick());
    }

    /**
     * Any OK result, whatever its requestCode, goes to ImagePicker, which reads both the bitmap
     * and the file path from the same data. A cancelled pick leaves the previous picture and path
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            selected_img_path = "";
            Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            socialmediaprofilepath = "";
            // When no bitmap can be decoded the old picture stays on screen, but the path below is
            // still replaced by whatever ImagePicker reports.
            if (bitmap != null) {
                action_profile_pic.setImageBitmap(bitmap);
            }
            ImageView upload_img = (ImageView) findViewById(R.id.upload_img);
            selected_img_path = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);
            action_profile_pic.setPadding(0, 0, 0, 0);
            upload_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_blue));
        }
    }

    /**
     * Takes a View so it can act as a click handler. Below API 23 permissions are granted at
     * install time, so the picker opens straight away.
     */
    public void onPickImage(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // runtime permissions are needed from Marshmallow on
            checkPermission();

        } else {
            ImagePicker.pickImage(this, getResources().getString(R.string.select_img));
        }

    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the two checks equals
     * GRANTED only when both are granted; one granted and one denied gives -1 and leads to a
     * request.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // True when the user has denied before without blocking further prompts; the
            // indefinite snackbar then explains why and its action asks again. Otherwise the
            // request goes out immediately.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                Snackbar.make(findViewById(android.R.id.content),
                        getResources().getString(R.string.help_message_upload_picture),
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                        PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            // Both permissions are already held, so the picker opens without asking.
            ImagePicker.pickImage(this, getResources().getString(R.string.select_img));
        }
    }

    /**
     * grantResults follows the order of the requested array, so index 0 is read storage and index
     * 1 is camera. An empty array means the prompt was interrupted and nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                if (grantResults.length > 0) {
                    boolean cameraPermission = grantResults[1]
                            == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                    // Only when both are granted does the picker open; any denial shows the
                    // snackbar whose action requests both permissions again.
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
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                                PERMISSIONS_MULTIPLE_REQUEST);
                                    }
                                }).show();
                    }
                }
                break;
        }
    }


    /**
     * One listener type for the dialog's OK button, the channel info label and the continue
     * button, dispatched by view identity.
     */
    private class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (v == action_ok) {
                // Cancels only when the dialog exists and is on screen, so a stray tap does
                // nothing.
                if (ChannelInfoDialog != null) {

                    if (ChannelInfoDialog.isShowing()) {
                        ChannelInfoDialog.cancel();
                    }
                }
            } else if (v == lbl_channel_info) {
                ChannelInfoDialog.show();
            } else if (v == action_continue) {

                // Reset errors.
                text_email.setError(null);
                first_name.setError(null);
                last_name.setError(null);
                txt_channel_name.setError(null);
                // Store values at the time of the submit attempt.
                String emailStr = text_email.getText().toString();
                String firstnameStr = first_name.getText().toString();
                String lastnameStr = last_name.getText().toString();
                user_dob = text_dob.getText().toString();
                channel_name = txt_channel_name.getText().toString();

                // The checks below form a single else-if chain that stops at the first failure, so
                // at most one field gets an error and focusView is set whenever cancel is true.
                // With an empty first name and a bad email, only the first name is flagged.
                boolean cancel = false;
                View focusView = null;


                // Check for a valid first name.
                if (TextUtils.isEmpty(firstnameStr)) {
                    first_name.setError(getString(R.string.enter_first_name));
                    focusView = first_name;
                    cancel = true;
                } else if (!Utils.isNameLength(firstnameStr)) {
                    first_name.setError(getString(R.string.first_name_length));
                    focusView = first_name;
                    cancel = true;
                }

                // Check for a valid last name.
                else if (TextUtils.isEmpty(lastnameStr)) {
                    last_name.setError(getString(R.string.enter_last_name));
                    focusView = last_name;
                    cancel = true;
                } else if (!Utils.isNameLength(lastnameStr)) {
                    last_name.setError(getString(R.string.last_name_length));
                    focusView = last_name;
                    cancel = true;
                }


                // Check for a valid email address.
                else if (TextUtils.isEmpty(emailStr)) {
                    text_email.setError(getString(R.string.text_enter_email));
                    focusView = text_email;
                    cancel = true;
                } else if (!Utils.isValidEmail(emailStr)) {
                    text_email.setError(getString(R.string.error_invalid_email));
                    focusView = text_email;
                    cancel = true;
                } else if (channel_name.equals("")) {
                    txt_channel_name.setError(getString(R.string.enter_channel_name));
                    focusView = txt_channel_name;
                    cancel = true;
                } else if (channel_name.length() < 6) {
                    txt_channel_name.setError(getString(R.string.channel_name_error_msg));
                    focusView = txt_channel_name;
                    cancel = true;
                } else if (Utils.checktitlename(context, txt_channel_name.getText().toString(), LocaleHelper.getLanguage(context))) {
                    txt_channel_name.setError(getString(R.string.channel_language_msg));
                    focusView = txt_channel_name;
                    cancel = true;
                }

                if (cancel) {
                    // There was an error; don't submit and focus the first
                    // form field with an error.
                    focusView.requestFocus();
                } else {

                    // org.json removes a key when its value is null, so an identifier or provider
                    // extra that was absent leaves that key out of the body instead of sending
                    // null.
                    JSONObject jsonObject = new JSONObject();
                    try {

                        jsonObject.put("email", emailStr);
                        jsonObject.put("identifier", socialmediaidentifier);
                        jsonObject.put("provider", socialmediaprovider);
                        jsonObject.put("firstname", firstnameStr);
                        jsonObject.put("lastname", lastnameStr);
                        jsonObject.put("channel_name", channel_name);
                        // photoURL is sent only while a social media photo is still set. Picking a
                        // local image clears that path in onActivityResult, and the picked file is
                        // sent in its place.
                        if (socialmediaprofilepath != null && !socialmediaprofilepath.equals(""))
                            jsonObject.put("photoURL", socialmediaprofilepath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same tag goes to the constructor and as the fourth array element, and
                    // onTaskCompleted compares the flag against it. With a picked image, the fourth
                    // element is its path and the form goes as multipart.
                    boolean picked = selected_img_path != null && !selected_img_path.equals("");
                    BackgroundTask bt = new BackgroundTask(CompleteProfileActivity.this, CompleteProfileActivity.this, "Socailmedia", true);
                    // Elements are the method, the full URL, the JSON body, and either the tag or
                    // the picked file path.
                    bt.execute(new String[]{
                            picked ? ApiConstants.POSTMULTIPART : ApiConstants.POST,
                            getResources().getString(R.string.login_url) + "social",
                            jsonObject.toString(),
                            picked ? selected_img_path : "Socailmedia"});
                }
            }
        }
    }

    /**
     * Receives the raw reply and the tag given to BackgroundTask. "timeout" is reported as an
     * oversized file; a flag of "Socailmedia" takes the social branch and any other flag the
     * signup branch. Any JSONException from a missing key or a malformed body ends in the offline
     * message.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {
        Log.e("signup_response", values);
        try {
            if (values.equalsIgnoreCase("timeout")) {
                Utils.showSanckyMessage(this, "File Size is too large!");
            } else {

                if (flag.equalsIgnoreCase("Socailmedia")) {
                    String user_name = "", user_last_name = "", user_first_name = "", user_mail = "",
                            user_profilePic = "", userid = "", birthdate = "";
                    String error_email = "", error_username = "", channel_name = "", firstname_error = "", lastname_error = "",channel_name_ar="";

                    JSONObject jsonObject = new JSONObject(values);
                    // getString turns a JSON boolean true into "true", so both a boolean and a
                    // string status pass the case-insensitive check.
                    String status = jsonObject.getString("status");

                    if (status.equalsIgnoreCase("true")) {
                        // Stored values are cleared and the social login flag is set before the
                        // new session is written.
                        Utils.clearValues(this);
                        Sharedpref.setPrefBoolean(context, "SocailmediaLogin", true);
                        JSONObject juserinfo = null;
                        // The user record may sit directly under "data" or under
                        // message.user_info; "data" wins when both exist.
                        if (jsonObject.has("data")) {
                            juserinfo = jsonObject.getJSONObject("data");
                        } else if (jsonObject.has("message")) {
                            JSONObject jmsg = jsonObject.getJSONObject("message");
                            juserinfo = jmsg.getJSONObject("user_info");
                        }

                        // Each field accepts two key names and prefers the first; a reply holding
                        // both "mail" and "email" uses "mail", and a field with neither key stays
                        // empty.
                        if (juserinfo.has("mail"))
                            user_mail = Utils.replaceQuotinstring(juserinfo.getString("mail"));
                        else
                        if (juserinfo.has("email"))
                            user_mail = Utils.replaceQuotinstring(juserinfo.getString("email"));
                        if (juserinfo.has("firstname"))
                            user_first_name = Utils.replaceQuotinstring(juserinfo.getString("firstname"));
                        else
                        if (juserinfo.has("first_name"))
                            user_first_name = Utils.replaceQuotinstring(juserinfo.getString("first_name"));
                        if (juserinfo.has("lastname"))
                            user_last_name = Utils.replaceQuotinstring(juserinfo.getString("lastname"));
                        else
                        if (juserinfo.has("last_name"))
                            user_last_name = Utils.replaceQuotinstring(juserinfo.getString("last_name"));
                        if (juserinfo.has("cn"))
                            user_name = Utils.replaceQuotinstring(juserinfo.getString("cn"));
                        else
                        if (juserinfo.has("username"))
                            user_name = Utils.replaceQuotinstring(juserinfo.getString("username"));
                        if (juserinfo.has("channel_name"))
                            channel_name = Utils.replaceQuotinstring(juserinfo.getString("channel_name"));
                        if (juserinfo.has("channel_name_ar"))
                            channel_name_ar = Utils.replaceQuotinstring(juserinfo.getString("channel_name_ar"));

                        // The id, birth date and picture path are stored as returned, without
                        // passing through replaceQuotinstring.
                        if (juserinfo.has("userid"))
                            userid = juserinfo.getString("userid");
                        if (juserinfo.has("birthdate"))
                            birthdate = juserinfo.getString("birthdate");
                        if (juserinfo.has("profilePicturePath"))
                            user_profilePic = juserinfo.getString("profilePicturePath");
                        else
                        if (juserinfo.has("thumb"))
                            user_profilePic = juserinfo.getString("thumb");



                        // Nine strings in the order SessionManager expects; both success branches
                        // pass them in this same order.
                        sessionManager.createLoginSession(user_name, user_mail, user_first_name, user_last_name,
                                user_profilePic, userid, birthdate, channel_name,channel_name_ar);
                        // The 1000 ms snack matches the 1000 ms delay below, so navigation follows
                        // once the message has been shown.
                        Snacky.builder().setActivty(this)
                                .setText(getResources().getString(R.string.success_msg_profile))
                                .setDuration(1000)
                                .success()
                                .show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent homeintent = new Intent(CompleteProfileActivity.this, HomeActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the back stack, so pressing
                                // back on the home screen does not return to this form.
                                homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(homeintent);
                                finish();
                            }
                        }, 1000);

                    } else {
                        // Field errors are read from data.message, and each falls back to the same
                        // key directly under data. If either object is missing, JSONException
                        // sends the flow to the offline message.
                        JSONObject jserror = jsonObject.getJSONObject("data");
                        JSONObject jserrormsg = jserror.getJSONObject("message");
                        if (jserrormsg.has("email")) {
                            error_email = jserrormsg.getString("email");
                        } else if (jserror.has("email")) {
                            error_email = jserror.getString("email");
                        }
                        if (jserrormsg.has("username")) {
                            error_username = jserrormsg.getString("username");
                        } else if (jserror.has("username")) {
                            error_username = jserror.getString("username");
                        }
                        if (jserrormsg.has("firstname")) {
                            firstname_error = jserrormsg.getString("firstname");
                        } else if (jserror.has("firstname")) {
                            firstname_error = jserror.getString("firstname");
                        }
                        if (jserrormsg.has("lastname")) {
                            lastname_error = jserrormsg.getString("lastname");
                        } else if (jserror.has("lastname")) {
                            lastname_error = jserror.getString("lastname");
                        }


                        // One snack at most: an email error paired with the exact invalid-email
                        // text under username gets the email message; otherwise the order is both,
                        // username, email, first name, last name. With no known error nothing is
                        // shown.
                        if (!error_email.equals("") && error_username.equals("This is not a valid email address.")) {
                            Utils.showSanckyMessage(this, getResources().getString(R.string.string_signup_eamil_error));

                        } else {
                            if (!error_email.equals("") && !error_username.equals("")) {

                                Utils.showSanckyMessage(this, getResources().getString(R.string.string_signuperror_name_eamil));

                            } else if (!error_username.equals("")) {

                                Utils.showSanckyMessage(this, getResources().getString(R.string.string_signuperror_name));

                            } else if (!error_email.equals("")) {

                                Utils.showSanckyMessage(this, getResources().getString(R.string.string_signuperror_eamil));

                            } else if (!firstname_error.equals("")) {

                                Utils.showSanckyMessage(this, getResources().getString(R.string.string_firstname_error));

                            } else if (!lastname_error.equals("")) {

                                Utils.showSanckyMessage(this, getResources().getString(R.string.string_lastname_error));

                            }
                        }

                    }

                } else {
                    /* Parse Signup response */
                    String user_name = "", user_last_name = "", user_first_name = "", user_mail = "",
                            user_profilePic = "", userid = "", birthdate = "";
                    // The signup branch requires mail, firstname, lastname, cn and userid in
                    // message.user_info; if any is missing, getString throws and the offline
                    // message appears.
                    String error_email = "", error_username = "", channel_name = "",channel_name_ar="";
                    JSONObject jsonObject = new JSONObject(values);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("true")) {
                        // Disabling continue blocks a second submit while the delayed move to the
                        // next screen is pending.
                        action_continue.setEnabled(false);
                        JSONObject jmsg = jsonObject.getJSONObject("message");
                        JSONObject juserinfo = jmsg.getJSONObject("user_info");
                        user_mail = Utils.replaceQuotinstring(juserinfo.getString("mail"));
                        user_first_name = Utils.replaceQuotinstring(juserinfo.getString("firstname"));
                        user_last_name = Utils.replaceQuotinstring(juserinfo.getString("lastname"));
                        user_name = Utils.replaceQuotinstring(juserinfo.getString("cn"));
                        userid = juserinfo.getString("userid");
                        if (juserinfo.has("channel_name")) {
                            channel_name = Utils.replaceQuotinstring(juserinfo.getString("channel_name"));
                        }
                        if (juserinfo.has("channel_name_ar")) {
                            channel_name_ar = Utils.replaceQuotinstring(juserinfo.getString("channel_name_ar"));
                        }

                        if (juserinfo.has("birthdate")) {
                            birthdate = juserinfo.getString("birthdate");
                        }
                        if (juserinfo.has("profilePicturePath")) {
                            user_profilePic = juserinfo.getString("profilePicturePath");
                        }

                        sessionManager.createLoginSession(user_name, user_mail, user_first_name, user_last_name, user_profilePic, userid, birthdate, channel_name,channel_name_ar);
                        Snacky.builder().setActivty(this)
                                .setText(getResources().getString(R.string.success_msg_profile))
                                .setDuration(Snackbar.LENGTH_SHORT)
                                .success()
                                .show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Signup success leads to CreateChannelActivity instead of the
                                // home screen, again with a cleared back stack.
                                Intent homeintent = new Intent(CompleteProfileActivity.this, CreateChannelActivity.class);
                                homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(homeintent);
                                finish();
                            }
                        }, 1000);

                    } else {
                        // This branch reads only email and username errors, and only from
                        // data.message.
                        JSONObject jserror = jsonObject.getJSONObject("data");
                        JSONObject jserrormsg = jserror.getJSONObject("message");
                        if (jserrormsg.has("email")) {
                            error_email = jserrormsg.getString("email");
                        }
                        if (jserrormsg.has("username")) {
                            error_username = jserrormsg.getString("username");
                        }
                        // Same priority as the social branch: both errors together, then username
                        // alone, then email alone.
                        if (!error_email.equals("") && !error_username.equals("")) {

                            Utils.showSanckyMessage(this, getResources().getString(R.string.string_signuperror_name_eamil));

                        } else if (!error_username.equals("")) {

                            Utils.showSanckyMessage(this, getResources().getString(R.string.string_signuperror_name));

                        } else if (!error_email.equals("")) {

                            Utils.showSanckyMessage(this, getResources().getString(R.string.string_signuperror_eamil));

                        }
                    }
                }

            }

        } catch (JSONException je) {
            // Any reply that does not match the expected JSON shape is reported with the offline
            // message instead of a field error.
            je.printStackTrace();
            Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
        }

    }

    /**
     * Connectivity changes are received because onResume registers this activity, but the body
     * does nothing with them.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the exit animation is applied
        // afterwards through Utils, with context cast back to this activity.
        Utils.EndActivityAnimation((Activity) context);
    }


}
