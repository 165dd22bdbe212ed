/*
 * Runs the sign-in screen, which offers email and password login, Facebook and Twitter sign-in,
 * sign-up, password recovery and entry without an account. Each login path sends a JSON request
 * through BackgroundTask with a flag string, and onTaskCompleted uses that flag to choose how to
 * read the reply. A successful reply is parsed by fetchLogindetails into a SessionManager login
 * session. The user then goes either to HomeActivity or to a create-channel dialog when there is
 * no channel name for the current language. Social profile fields and the returned user id are
 * kept in fields between the provider callback, the server reply and the later channel request.
 */
package com.midador.sport360tv.LoginPage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.CreateChannelandCompleteProfile.CompleteProfileActivity;
import com.midador.sport360tv.ForgotPassword.ForgotPasswordActivity;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.InfoPages.InfoPageActivity;
import com.midador.sport360tv.LaguageSelectionPage.DomainActivity;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.SignupPage.SignupActivity;
import com.midador.sport360tv.Social.FacebookHelper;
import com.midador.sport360tv.Social.FacebookListener;
import com.midador.sport360tv.Social.TwitterHelper;
import com.midador.sport360tv.Social.TwitterListener;
import com.midador.sport360tv.baseactivities.BaseActivityBack;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.NoUnderlineSpan;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;
import com.twitter.sdk.android.core.models.User;

import de.mateware.snacky.Snacky;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, network-task callback, social sign-in listener and connectivity
 * listener, so every view and helper built in onCreate reports back to this one instance.
 */
public class LoginActivity extends BaseActivityBack implements OnTaskCompleted, FacebookListener, TwitterListener, View.OnClickListener, CheckInternetConnection.ConnectivityReceiverListener {
    EditText login_email, login_password;
    Button action_facebook, action_twitter, action_login, action_without_login, action_signup;
    /**
     * These layouts live inside createChannelDialog, not the activity layout; they switch the
     * dialog between its name-entry form (lnr) and its help text (lnrchannelinfo_social).
     */
    LinearLayout lnr, lnrchannelinfo, lnrshowarabic, lnrshowenglish, lnrsocial, lnrchannelinfo_social;
    Button action_cancel_social, action_ok_social, action_ok_channelinfo_social;
    EditText tv_channelName_social;
    SessionManager sessionManager;
    Dialog createChannelDialog;
    private FacebookHelper mFacebook;
    private TwitterHelper mTwitter;
    Context context = this;
    CallbackManager callbackManager;
    AccessToken accessToken;
    TextView lbl_channel_info_social, action_forgot_password, lbl_agree_content;
    /**
     * Filled by the Facebook or Twitter sign-in callback and read again only when the server does
     * not know the social account, to prefill CompleteProfileActivity; strfromwhere comes from the
     * intent extra and is null when that extra is absent.
     */
    String socialmediaemail = "", socialmediafirstname = "", socialmedialastname = "", socialmediaprofilepath = "", socialmediaidentifier = "", socialmediaprovider = "", strfromwhere = "";
    Dialog dialog;
    /**
     * Set from the "userid" key of a successful login reply and sent with the channel-name
     * request; it stays empty if the reply has no such key.
     */
    String user_id = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity on each resume so connectivity changes reach
        // onNetworkConnectionChanged while the screen is in front.
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application id is set before sdkInitialize so the SDK starts with this app's
        // Facebook id. Both calls run before the helpers are built below.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.activity_login);
        sessionManager = new SessionManager(this);
        action_facebook = (Button) findViewById(R.id.action_facebook);
        action_twitter = (Button) findViewById(R.id.action_twitter);
        mFacebook = new FacebookHelper(this);
        // The Twitter helper gets this activity twice, as host and as TwitterListener, plus the
        // consumer key and secret from resources.
        mTwitter = new TwitterHelper(this,
                this,
                getResources().getString(R.string.twitter_key),
                getResources().getString(R.string.twitter_secret));
        action_signup = (Button) findViewById(R.id.action_signup);
        action_login = (Button) findViewById(R.id.action_login);
        action_without_login = (Button) findViewById(R.id.action_without_login);
        action_forgot_password = (TextView) findViewById(R.id.action_forgot_password);
        // Non-null only when the caller passed the "languageselction" extra; the back handlers
        // test this to decide whether to return to the language screen.
        strfromwhere = getIntent().getStringExtra("languageselction");
        login_email = (EditText) findViewById(R.id.login_email);
        login_password = (EditText) findViewById(R.id.login_password);
        lbl_agree_content = (TextView) findViewById(R.id.lbl_agree_content);
        // The create-channel dialog is built once here and reused; showchannelpopup only shows it,
        // so its views can be looked up now and wired to this click listener.
        createChannelDialog = new Dialog(context);
        createChannelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createChannelDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        createChannelDialog.setContentView(R.layout.viewdialog_create_channelname);
        // The dialog width is a fraction of the screen width, truncated to int. For example, a
        // 1080-pixel-wide screen and a factor of 0.5 give 540 pixels. The height wraps its
        // content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * AppConstants.dialog_width);
        createChannelDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        // Both flags stop the dialog from being dismissed by back or an outside touch. The only
        // ways out are its OK and cancel buttons.
        createChannelDialog.setCancelable(false);
        createChannelDialog.setCanceledOnTouchOutside(false);
        lnrchannelinfo = (LinearLayout) createChannelDialog.findViewById(R.id.lnrchannelinfo);
        lnr = (LinearLayout) createChannelDialog.findViewById(R.id.lnr);
        lnrshowenglish = (LinearLayout) createChannelDialog.findViewById(R.id.lnrshowenglish);
        lnrsocial = (LinearLayout) createChannelDialog.findViewById(R.id.lnrsocial);
        lnrshowarabic = (LinearLayout) createChannelDialog.findViewById(R.id.lnrshowarabic);
        lnrchannelinfo_social = (LinearLayout) createChannelDialog.findViewById(R.id.lnrchannelinfo_social);
        action_ok_channelinfo_social = (Button) createChannelDialog.findViewById(R.id.action_ok_channelinfo_social);
        action_ok_social = (Button) createChannelDialog.findViewById(R.id.action_ok_social);
        action_cancel_social = (Button) createChannelDialog.findViewById(R.id.action_cancel_social);
        lbl_channel_info_social = (TextView) createChannelDialog.findViewById(R.id.lbl_channel_info_social);
        tv_channelName_social = (EditText) createChannelDialog.findViewById(R.id.tv_channelName_social);
        // The dialog opens on the social name-entry section; the other channel-info and language
        // sections stay hidden for this screen.
        lnrsocial.setVisibility(View.VISIBLE);
        lnrchannelinfo.setVisibility(View.GONE);
        lnrshowenglish.setVisibility(View.GONE);
        lnrshowarabic.setVisibility(View.GONE);
        // Character range of the copyright link inside the agreement text, per language
        int copyright_start = 60, copyright_end = 76;
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
            copyright_start = 56;
            copyright_end = 82;
        }
        // Colour, click handling and underline removal are all applied to the same character
        // range, so the link reads as coloured text without an underline.
        SpannableString help_subscription_span = new SpannableString(lbl_agree_content.getText().toString());
        help_subscription_span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_blue)), copyright_start, copyright_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(LoginActivity.this, InfoPageActivity.class);
                intent.putExtra("pageCall", "copyrights");
                startActivity(intent);
            }
        };
        NoUnderlineSpan noUnderline3 = new NoUnderlineSpan();
        help_subscription_span.setSpan(clickableSpan3, copyright_start, copyright_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        help_subscription_span.setSpan(noUnderline3, copyright_start, copyright_end, 0);

        lbl_agree_content.setText(help_subscription_span);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan and the
        // link would do nothing.
        lbl_agree_content.setMovementMethod(LinkMovementMethod.getInstance());
        Utils.postAppflyersEvents(context, "Login Page", "Login Page selected", "login_page");
        Utils.postFirebaseScreenName(this, "Login Page", getClass().getSimpleName());

        // Every button here, on the screen and in the dialog, is handled by the single onClick
        // switch below.
        lbl_channel_info_social.setOnClickListener(this);
        action_ok_channelinfo_social.setOnClickListener(this);
        action_ok_social.setOnClickListener(this);
        action_cancel_social.setOnClickListener(this);
        action_login.setOnClickListener(this);
        action_signup.setOnClickListener(this);
        action_without_login.setOnClickListener(this);
        action_facebook.setOnClickListener(this);
        action_twitter.setOnClickListener(this);
        action_forgot_password.setOnClickListener(this);
    }

    @Override
    public void onTaskCompleted(String values, String flag) {
        Log.e("values", values);
        try {
            if (flag.equalsIgnoreCase("Socailmedia")) {
                JSONObject jobj = new JSONObject(values);
                if (jobj.getString("status").equalsIgnoreCase("true")) {
                    fetchLogindetails(values, flag);
                } else {
                    // The server does not recognise this social account, so the profile captured
                    // in the sign-in callback is passed on with type "withsocialmedia" so the next
                    // screen can prefill registration.
                    Intent signupintent = new Intent(this, CompleteProfileActivity.class);
                    signupintent.putExtra("socialmediaemail", socialmediaemail);
                    signupintent.putExtra("socialmediafirstname", socialmediafirstname);
                    signupintent.putExtra("socialmedialastname", socialmedialastname);
                    signupintent.putExtra("socialmediaprofilepath", socialmediaprofilepath);
                    signupintent.putExtra("socialmediaidentifier", socialmediaidentifier);
                    signupintent.putExtra("socialmediaprovider", socialmediaprovider);
                    signupintent.putExtra("type", "withsocialmedia");
                    startActivity(signupintent);
                }
            } else if (flag.equalsIgnoreCase("CreateChannelnmae")) {
                JSONObject jsonObject = new JSONObject(values);
                // On failure the server's "message" is shown if present, otherwise a generic
                // prompt. The return keeps the dialog open so the user can try another name.
                if (!jsonObject.getString("status").equalsIgnoreCase("true")) {
                    tv_channelName_social.setError(jsonObject.has("message") ? jsonObject.getString("message") : getString(R.string.enter_channel_name));
                    tv_channelName_social.requestFocus();
                    return;
                }
                if (createChannelDialog != null) {
                    if (createChannelDialog.isShowing()) {
                        createChannelDialog.cancel();
                    }
                }
                try {
                    Intent signin_intent = new Intent(this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this activity and everything below it from
                    // the back stack, so back from home cannot return to login.
                    signin_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(signin_intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                fetchLogindetails(values, flag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the reply again and checks "status" a second time, so this method can also be reached
     * directly for a plain login. On success it disables the login buttons and clears stored
     * values before writing the new session. It reads the user object from "data" for social
     * logins and from "message.user_info" otherwise, because the two replies nest it differently.
     * Any exception, including a missing key, is caught and only printed.
     */
    private void fetchLogindetails(String values, String type) {
        try {
            String user_name = "", user_mail = "", user_first_name = "", user_last_name = "", user_profilePic = "", birthdate = "", channel_name = "", channel_name_ar = "";
            JSONObject jobj = new JSONObject(values);
            if (jobj.getString("status").equalsIgnoreCase("true")) {
                // Disabling the three login buttons keeps a second request from starting while the
                // delayed move to home or the channel dialog is pending.
                action_login.setEnabled(false);
                action_facebook.setEnabled(false);
                action_twitter.setEnabled(false);
                Utils.clearValues(this);
                JSONObject juserinfo = null;
                if (type.equalsIgnoreCase("Socailmedia")) {
                    // The "SocailmediaLogin" preference records which route produced the session,
                    // and is set to false for a password login.
                    Sharedpref.setPrefBoolean(context, "SocailmediaLogin", true);
                    juserinfo = jobj.getJSONObject("data");
                } else {
                    Sharedpref.setPrefBoolean(context, "SocailmediaLogin", false);
                    juserinfo = jobj.getJSONObject("message").getJSONObject("user_info");
                }
                // Each field takes the first key present from a pair of spellings, so both reply
                // shapes are covered. For example, a reply holding both "mail" and "email" uses
                // "mail". A field with neither key stays an empty string.
                if (juserinfo.has("mail")) {
                    user_mail = Utils.replaceQuotinstring(juserinfo.getString("mail"));
                } else if (juserinfo.has("email")) {
                    user_mail = Utils.replaceQuotinstring(juserinfo.getString("email"));
                }
                if (juserinfo.has("firstname")) {
                    user_first_name = Utils.replaceQuotinstring(juserinfo.getString("firstname"));
                } else if (juserinfo.has("first_name")) {
                    user_first_name = Utils.replaceQuotinstring(juserinfo.getString("first_name"));
                }
                if (juserinfo.has("lastname")) {
                    user_last_name = Utils.replaceQuotinstring(juserinfo.getString("lastname"));
                } else if (juserinfo.has("last_name")) {
                    user_last_name = Utils.replaceQuotinstring(juserinfo.getString("last_name"));
                }
                if (juserinfo.has("cn")) {
                    user_name = Utils.replaceQuotinstring(juserinfo.getString("cn"));
                } else if (juserinfo.has("username")) {
                    user_name = Utils.replaceQuotinstring(juserinfo.getString("username"));
                }
                if (juserinfo.has("channel_name")) {
                    channel_name = Utils.replaceQuotinstring(juserinfo.getString("channel_name"));
                }
                if (juserinfo.has("channel_name_ar")) {
                    channel_name_ar = Utils.replaceQuotinstring(juserinfo.getString("channel_name_ar"));
                }
                if (juserinfo.has("userid")) {
                    user_id = juserinfo.getString("userid");
                }
                if (juserinfo.has("birthdate")) {
                    birthdate = juserinfo.getString("birthdate");
                }
                // The profile picture is not passed through replaceQuotinstring, unlike the name
                // and email fields; "profilePicturePath" wins over "thumb" when both exist.
                if (juserinfo.has("profilePicturePath")) {
                    user_profilePic = juserinfo.getString("profilePicturePath");
                } else if (juserinfo.has("thumb")) {
                    user_profilePic = juserinfo.getString("thumb");
                }
                // The session is saved before the language check, so it exists even when the user
                // is then sent to the channel dialog.
                sessionManager.createLoginSession(user_name, user_mail, user_first_name, user_last_name, user_profilePic, user_id, birthdate, channel_name, channel_name_ar);
                Snacky.builder().setActivty(this).setText(getResources().getString(R.string.success_msg_login)).setDuration(1000).success().show();
                // The channel name checked is the one for the app language, "en" or "ar". An empty
                // name opens the channel dialog instead of home. For any other language neither
                // branch runs, so the session is saved but the screen stays put.
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase("en")) {
                    if (channel_name != null && !channel_name.equals("")) {
                        gotohomepage();
                    } else {
                        showchannelpopup();
                    }
                } else if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                    if (channel_name_ar != null && !channel_name_ar.equals("")) {
                        gotohomepage();
                    } else {
                        showchannelpopup();
                    }
                }
            } else {
                // A duration of -1 is passed for the failure message, unlike the 1000 ms success
                // message.
                Snacky.builder().setActivty(this).setText(getResources().getString(R.string.error_invalid_email_password)).setDuration(-1).error().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the dialog to the name-entry section each time it opens, in case the help section was
     * left showing.
     */
    private void showchannelpopup() {
        lnr.setVisibility(View.VISIBLE);
        createChannelDialog.show();
        lnrchannelinfo_social.setVisibility(View.GONE);
    }

    private void gotohomepage() {
        // Waits 1000 ms, the same length the success snackbar is shown, before opening home and
        // finishing this activity with the back stack cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent signin_intent = new Intent(LoginActivity.this, HomeActivity.class);
                signin_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(signin_intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("SocialLogin", requestCode + "-" + resultCode);
        // Every result is forwarded to both helpers without checking the request code here.
        mFacebook.onActivityResult(requestCode, resultCode, data);
        mTwitter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFbSignInFail(String s) {
        Log.e("FBSocialLogin", s);
    }

    @Override
    public void onFbSignInSuccess(String userId, String firstname, String lastname, String email, String picture, String username) {
        // Signs out of Facebook at once, after the profile is read, and then asks the server
        // whether this Facebook id already has an account.
        mFacebook.performSignOut();
        JSONObject jsonObject = new JSONObject();
        try {
            socialmediaidentifier = userId;
            socialmediaemail = email;
            socialmediafirstname = firstname;
            socialmedialastname = lastname;
            socialmediaprofilepath = picture;
            // The extras use the literal "facebook", while the request body uses
            // AppConstants.FACEBOOK as the provider.
            socialmediaprovider = "facebook";
            jsonObject.put("identifier", userId);
            jsonObject.put("provider", AppConstants.FACEBOOK);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "Socailmedia" flag given here is the one onTaskCompleted matches to choose the
        // social-reply branch.
        BackgroundTask bt = new BackgroundTask(this, this, "Socailmedia", true);
        bt.execute(new String[]{"Social", getResources().getString(R.string.login_url) + "social", jsonObject.toString(), "Socailmedia"});
    }

    @Override
    public void onFBSignOut() {

    }

    @Override
    public void onTwitterError(String s) {
        Log.e("SocialLogin", s);
    }

    @Override
    public void onTwitterSignIn(String authToken, User user) {
        mTwitter.performSignOut();
        JSONObject jsonObject = new JSONObject();
        try {
            socialmediaidentifier = user.idStr;
            socialmediaemail = user.email;
            socialmediafirstname = user.name;
            socialmedialastname = "";
            socialmediaprofilepath = user.profileImageUrl;
            socialmediaprovider = "twitter";
            jsonObject.put("identifier", socialmediaidentifier);
            jsonObject.put("provider", AppConstants.TWITTER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BackgroundTask bt = new BackgroundTask(this, this, "Socailmedia", true);
        bt.execute(new String[]{"Social", getResources().getString(R.string.login_url) + "social", jsonObject.toString(), "Socailmedia"});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.action_login:
                // Old errors are cleared first so only the current first failure is shown.
                login_email.setError(null);
                login_password.setError(null);
                String email = login_email.getText().toString();
                String password = login_password.getText().toString();
                boolean cancel = false;
                View focusView = null;
                // Checks run in order: empty email, bad email format, empty password, invalid
                // password. Only the first failure is marked, so with an empty email and an empty
                // password only the email field shows an error.
                if (TextUtils.isEmpty(email)) {
                    login_email.setError(getString(R.string.enter_email));
                    focusView = login_email;
                    cancel = true;
                } else if (!Utils.isValidEmail(email)) {
                    login_email.setError(getString(R.string.error_invalid_email));
                    focusView = login_email;
                    cancel = true;
                } else if (TextUtils.isEmpty(password)) {
                    login_password.setError(getString(R.string.enter_password));
                    focusView = login_password;
                    cancel = true;
                } else if (!Utils.isPasswordValid(password)) {
                    login_password.setError(getString(R.string.error_invalid_password));
                    focusView = login_password;
                    cancel = true;
                }
                // cancel is true only when a branch above also set focusView, so focusView is
                // never null here.
                if (cancel) {
                    // There was an error; don't attempt login and focus the first
                    // form field with an error.
                    focusView.requestFocus();
                } else {
                    // Kick off a background task to perform the user login attempt.
                    if (Utils.checkInternetConnection(this)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("username", email);
                            jsonObject.put("password", password);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This constructor gets no boolean, unlike the social and channel tasks.
                        // The fourth element "login" falls to the default branch in
                        // onTaskCompleted.
                        BackgroundTask bt = new BackgroundTask(this, "login");
                        bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.login_url) + "signin", jsonObject.toString(), "login"});
                    } else {
                        Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
                    }
                }
                break;
            case R.id.action_signup:
                // Opens plain sign-up with every social field empty and type "withoutsocialmedia",
                // the counterpart of the "withsocialmedia" hand-off in onTaskCompleted.
                Intent signupintent = new Intent(this, SignupActivity.class);
                signupintent.putExtra("socialmediaemail", "");
                signupintent.putExtra("socialmediafirstname", "");
                signupintent.putExtra("socialmedialastname", "");
                signupintent.putExtra("socialmediaprofilepath", "");
                signupintent.putExtra("socialmediaidentifier", "");
                signupintent.putExtra("socialmediaprovider", "");
                signupintent.putExtra("type", "withoutsocialmedia");
                startActivity(signupintent);
                break;
            case R.id.action_facebook:
                Utils.hideKeyboard(this, action_facebook);
                // The connectivity check comes before the analytics events and the SDK sign-in, so
                // when offline only the snackbar appears and nothing is recorded.
                if (Utils.checkInternetConnection(this)) {
                    Utils.postAnalyticEvents(context, "Login page", "Login with Social Media: Facebook", "login_facebook");
                    Utils.postGoogleAnalyticEvents(context, "Login page", "Login with Social Media: Facebook", "login_facebook", (BaseApplication) getApplication());
                    Utils.postAppflyersEvents(context, "Login page", "Login with Social Media: Facebook", "login_facebook");
                    mFacebook.performSignIn(this);
                } else {
                    Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
                }
                break;
            case R.id.action_twitter:
                Utils.hideKeyboard(this, action_facebook);
                if (Utils.checkInternetConnection(this)) {
                    Utils.postAnalyticEvents(context, "Login page", "Login with Social Media: Twitter", "login_twitter");
                    Utils.postGoogleAnalyticEvents(context, "Login page", "Login with Social Media: Twitter", "login_twitter", (BaseApplication) getApplication());
                    Utils.postAppflyersEvents(context, "Login page", "Login with Social Media: Twitter", "login_twitter");
                    mTwitter.performSignIn(this);
                } else {
                    Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
                }
                break;
            case R.id.action_forgot_password:
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.action_without_login:
                // Clears stored values and sets "isWithoutLogin" before opening home with a
                // cleared back stack, so home runs as a guest with no previous session.
                Utils.clearValues(context);
                Utils.postAnalyticEvents(this, "Login Page", "Skip Login", "skip_login");
                Utils.postGoogleAnalyticEvents(this, "Login Page", "Skip Login", "skip_login", (BaseApplication) getApplication());
                Utils.postAppflyersEvents(this, "Login Page", "Skip Login", "skip_login");
                Sharedpref.setPrefBoolean(context, "isWithoutLogin", true);
                Intent homeintent = new Intent(this, HomeActivity.class);
                homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeintent);
                finish();
                break;
            // Switches the dialog to its help text; action_ok_channelinfo_social switches it back
            // to the name form.
            case R.id.lbl_channel_info_social:
                lnr.setVisibility(View.GONE);
                lnrchannelinfo_social.setVisibility(View.VISIBLE);
                break;
            case R.id.action_ok_social:
                // The name is trimmed before the empty and length checks. For example, " abc12 "
                // becomes "abc12", five characters, and is rejected for being under six.
                // checktitlename gets the untrimmed text and the current language, and a true
                // result means the name does not suit that language.
                String name = tv_channelName_social.getText().toString().trim();
                if (name.equals("")) {
                    tv_channelName_social.setError(getResources().getString(R.string.enter_channel_name));
                    tv_channelName_social.requestFocus();
                } else if (name.length() < 6) {
                    tv_channelName_social.setError(getString(R.string.channel_name_error_msg));
                    tv_channelName_social.requestFocus();
                } else if (Utils.checktitlename(context, tv_channelName_social.getText().toString(), LocaleHelper.getLanguage(context))) {
                    tv_channelName_social.setError(getString(R.string.channel_language_msg));
                    tv_channelName_social.requestFocus();
                } else if (Utils.checkInternetConnection(this)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", user_id);
                        jsonObject.put("channel_name", name);
                        BackgroundTask bt = new BackgroundTask(this, this, "CreateChannelnmae", true);
                        // The new name is saved under the logged-in user_id. The reply comes back
                        // with the "CreateChannelnmae" flag given to the constructor, while the
                        // fourth array element carries the language code.
                        bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "channel_name", jsonObject.toString(), LocaleHelper.getLanguage(context)});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
                }
                break;
            case R.id.action_cancel_social:
                // Cancelling drops the just-created session, so the user goes home logged out
                // instead of with a session that has no channel name.
                createChannelDialog.cancel();
                Utils.clearValues(this);
                sessionManager.logoutUser();
                Intent signin_intent = new Intent(this, HomeActivity.class);
                signin_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(signin_intent);
                finish();
                break;
            case R.id.action_ok_channelinfo_social:
                lnr.setVisibility(View.VISIBLE);
                lnrchannelinfo_social.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (strfromwhere != null) {
            if (strfromwhere.equalsIgnoreCase("languageselction")) {
                Sharedpref.setPrefBoolean(context, "isFirst", false);
                Intent homeintent = new Intent(this, DomainActivity.class);
                startActivity(homeintent);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackClick() {
        if (strfromwhere != null) {
            if (strfromwhere.equalsIgnoreCase("languageselction")) {
                Sharedpref.setPrefBoolean(context, "isFirst", false);
                Intent homeintent = new Intent(this, DomainActivity.class);
                startActivity(homeintent);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
