/*
 * Runs the sign-up screen. It either checks a form with name, channel name, email and password,
 * or, when opened for a social account or after a Facebook or Twitter sign-in, sends the social
 * identifier to the server. Each request goes through BackgroundTask with a flag string. The reply
 * comes back to onTaskCompleted, which routes on that flag to getdetailsfromserver or to the
 * channel-name dialog handling. A successful reply stores the user through SessionManager and then
 * opens the channel creation screen, the home screen or the channel-name dialog. The fields type,
 * the socialmedia values and user_id are shared state: onCreate, the sign-in callbacks and
 * getdetailsfromserver write them, and the click handler reads them later.
 */
package com.midador.sport360tv.SignupPage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.CreateChannelandCompleteProfile.CompleteProfileActivity;
import com.midador.sport360tv.CreateChannelandCompleteProfile.CreateChannelActivity;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.InfoPages.InfoPageActivity;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.Social.FacebookHelper;
import com.midador.sport360tv.Social.FacebookListener;
import com.midador.sport360tv.Social.TwitterHelper;
import com.midador.sport360tv.Social.TwitterListener;
import com.midador.sport360tv.baseactivities.BaseActivityBack;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.DOBDatePicker;
import com.midador.sport360tv.common.NoUnderlineSpan;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;
import com.twitter.sdk.android.core.models.User;

import de.mateware.snacky.Snacky;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the listener for BackgroundTask replies, Facebook and Twitter sign-in
 * results and connectivity changes, so all results arrive on this instance and can read its
 * fields.
 */
public class SignupActivity extends BaseActivityBack implements OnTaskCompleted, FacebookListener, TwitterListener, CheckInternetConnection.ConnectivityReceiverListener {
    /**
     * help_password1, help_password3 and help_password4 get a red or green checkmark from the
     * password watcher, one per rule.
     */
    TextView help_password1, help_password2, help_password3, help_password4,
            lbl_channel_info;
    EditText login_email, text_dob, text_password, firstname, lastname, txt_channel_name, tv_channelName_social;
    /**
     * Copies of the form values, taken each time sign up is pressed; only passwordStr is trimmed
     * before use.
     */
    String emailStr = "", firstnameStr = "", lastnameStr = "", passwordStr = "", user_dob = "", channel_name = "";
    /**
     * Compiled in onCreate before the watcher is attached, because the watcher calls matcher on
     * digits_regex and digits_aplhapets on every edit.
     */
    Pattern spl_regex, digits_regex, digits_aplhapets;
    Button action_twitter, action_facebook,
            action_signup, action_login,action_without_signup,
            action_ok, action_ok_social, action_ok_channelinfo_social,action_cancel_social;

    SessionManager sessionManager;
    /**
     * Information dialog opened by lbl_channel_info and closed by its action_ok button.
     */
    Dialog ChannelInfoDialog;

    Context context;

    /**
     * Asks for a channel name when a social login reply carries none for the current language. It
     * is not cancelable, so it closes only after a successful channel-name reply or through its
     * cancel button.
     */
    Dialog createChannelDialog;

    /**
     * Sections inside createChannelDialog: lnr holds the name entry and lnrchannelinfo_social the
     * explanation, and the two are swapped so only one shows at a time.
     */
    LinearLayout lnrchannelinfo, lnr, lnrshowenglish, lnrsocial, lnrshowarabic, lnrchannelinfo_social;

    TextView lbl_channel_info_social;

    /**
     * Password rule results read by the sign-up validation: 1 is length of at least 8, 3 is at
     * least one digit, 4 is at least one ASCII letter.
     */
    boolean ispassword1 = false, ispassword2 = false, ispassword3 = false,
            ispassword4 = false;
    /**
     * Both helpers report back through the listener methods below, and both need onActivityResult
     * forwarded to them to finish a sign-in.
     */
    private FacebookHelper mFacebook;
    private TwitterHelper mTwitter;

    CheckBox chk_terms_use;


    /**
     * Recomputes the password rule flags and checkmarks on every edit of text_password, so the
     * flags always describe the current text when sign up is pressed.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Every flag is cleared before each change and then set again after it, so a rule that
            // held for the old text can't stay true for the new text.
            ispassword1 = false;
            ispassword2 = false;
            ispassword3 = false;
            ispassword4 = false;
            findViewById(R.id.help_password_layout).setVisibility(
                    View.GONE);
            findViewById(R.id.help_password).setVisibility(View.VISIBLE);
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {

            // Empty password: the rule list is hidden again and the general hint is shown, with
            // all flags left false.
            if (s.length() == 0) {
                ispassword1 = false;
                ispassword2 = false;
                ispassword3 = false;
                ispassword4 = false;
                findViewById(R.id.help_password_layout).setVisibility(
                        View.GONE);
                findViewById(R.id.help_password).setVisibility(View.VISIBLE);
            } else if (s.length() > 0) {
                findViewById(R.id.help_password_layout).setVisibility(
                        View.VISIBLE);
                findViewById(R.id.help_password).setVisibility(View.GONE);

                // MIN 8 Char
                if (s.length() < 8) {
                    ispassword1 = false;
                    setDrawableTextView(help_password1, R.drawable.bmp_checkmark_red);
                } else if (s.length() >= 8) {
                    ispassword1 = true;
                    setDrawableTextView(help_password1, R.drawable.bmp_checkmark_green);
                }
                // Contain one digit

                Matcher m = digits_regex.matcher(s);
                if (m.find()) {
                    ispassword3 = true;
                    setDrawableTextView(help_password3, R.drawable.bmp_checkmark_green);
                } else {
                    ispassword3 = false;
                    setDrawableTextView(help_password3, R.drawable.bmp_checkmark_red);
                }
                // Contain one alphabet

                Matcher m1 = digits_aplhapets.matcher(s);
                if (m1.find()) {
                    ispassword4 = true;
                    setDrawableTextView(help_password4, R.drawable.bmp_checkmark_green);
                } else {
                    ispassword4 = false;
                    setDrawableTextView(help_password4, R.drawable.bmp_checkmark_red);
                }


            }
        }
    };

    /**
     * type is null when the launching intent has no "type" extra. The value "withsocialmedia"
     * switches the screen to social mode. user_id is filled from the server reply and later sent
     * with the channel name.
     */
    String type = "", socialmediaemail = "",
            socialmediafirstname = "", socialmedialastname = "",
            socialmediaprofilepath = "", socialmediaidentifier = "",
            socialmediaprovider = "", user_id = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so this screen becomes the current receiver of connectivity
        // callbacks.
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        context = this;

        sessionManager = new SessionManager(this);

        // The app id is set before sdkInitialize, and both happen before FacebookHelper is built.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);

        mFacebook = new FacebookHelper(this);
        mTwitter = new TwitterHelper(this, this,
                getResources().getString(R.string.twitter_key),
                getResources().getString(R.string.twitter_secret));
        // The provider starts empty and is set by the intent extras in social mode or by a sign-in
        // callback.
        socialmediaprovider = "";

        TextView help_signup_text = (TextView) findViewById(R.id.help_signup_text);
        TextView help_subscription = (TextView) findViewById(R.id.help_subscription);
        // Renders the HTML markup held in the layout text into styled text.
        help_signup_text.setText(Html.fromHtml(help_signup_text.getText()
                .toString()));
        firstname = (EditText) findViewById(R.id.first_name);
        txt_channel_name = (EditText) findViewById(R.id.txt_channel_name);
        lastname = (EditText) findViewById(R.id.last_name);
        login_email = (EditText) findViewById(R.id.login_email);
        text_dob = (EditText) findViewById(R.id.text_dob);
        text_password = (EditText) findViewById(R.id.text_password);
        help_password1 = (TextView) findViewById(R.id.help_password1);
        help_password2 = (TextView) findViewById(R.id.help_password2);
        help_password3 = (TextView) findViewById(R.id.help_password3);
        help_password4 = (TextView) findViewById(R.id.help_password4);
        lbl_channel_info = (TextView) findViewById(R.id.lbl_channel_info);
        action_facebook = (Button) findViewById(R.id.action_facebook);
        action_twitter = (Button) findViewById(R.id.action_twitter);
        chk_terms_use = (CheckBox) findViewById(R.id.chk_terms_use);

        // Removes any asterisks from the two social button labels.
        action_facebook.setText(action_facebook.getText().toString().replace("*", ""));
        action_twitter.setText(action_twitter.getText().toString().replace("*", ""));

        type = getIntent().getStringExtra("type");
        // Social mode: the intent carries the account data, and the password field and its hint
        // are hidden because sign-up validation skips the password checks in this mode.
        if (type != null && type.equalsIgnoreCase("withsocialmedia")) {

            socialmediaemail = getIntent().getStringExtra("socialmediaemail");
            socialmediafirstname = getIntent()
                    .getStringExtra("socialmediafirstname");
            socialmedialastname = getIntent()
                    .getStringExtra("socialmedialastname");
            socialmediaprofilepath = getIntent().getStringExtra(
                    "socialmediaprofilepath");
            socialmediaidentifier = getIntent().getStringExtra(
                    "socialmediaidentifier");
            socialmediaprovider = getIntent().getStringExtra(
                    "socialmediaprovider");
            text_password.setVisibility(View.GONE);
            findViewById(R.id.help_password).setVisibility(View.GONE);
        }

        // Pre-fills the form. In normal mode these are the empty initial values, so the fields
        // start blank.
        firstname.setText(socialmediafirstname);
        lastname.setText(socialmedialastname);
        login_email.setText(socialmediaemail);

        spl_regex = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
        digits_regex = Pattern.compile("\\d+");
        digits_aplhapets = Pattern.compile("[a-zA-Z]");
        // Attached after the patterns are compiled, because the watcher uses them.
        text_password.addTextChangedListener(mTextEditorWatcher);
        // DOBDatePicker is bound to text_dob, and the sign-up request later sends whatever text it
        // holds.
        new DOBDatePicker(this, text_dob);


        // Character offsets into the help_subscription text for the three link ranges. The start
        // is inclusive and the end exclusive, so 15 to 31 colours and links indexes 15 through 30,
        // which is 16 characters. They must match the displayed string. If the text is shorter
        // than an end offset, setSpan throws IndexOutOfBoundsException.
        int terms_strat = 15;
        int terms_end = 31;

        int privacy_start = 33;
        int privacy_end = 47;

        int copy_start = 49;
        int copy_end = 65;

        if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)) {
            terms_strat = 30;
            terms_end = 39;

            privacy_start = 41;
            privacy_end = 58;

            copy_start = 58;
            copy_end = 83;

            help_subscription.setTextSize(10);

        }

        // Colours the three ranges first. The clickable and no-underline spans added below cover
        // the same ranges.
        SpannableString emailSpan = new SpannableString(help_subscription.getText().toString());
        emailSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_blue)), terms_strat, terms_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_blue)), privacy_start, privacy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_blue)), copy_start, copy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Each ClickableSpan opens InfoPageActivity with a different pageCall value that selects
        // the page to show.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(SignupActivity.this, InfoPageActivity.class);
                intent.putExtra("pageCall", "PrivacyPolicy");
                startActivity(intent);
            }
        };
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        emailSpan.setSpan(clickableSpan, privacy_start, privacy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // NoUnderlineSpan over the same range, with flags 0, removes the underline a link span
        // would draw.
        emailSpan.setSpan(noUnderlineSpan, privacy_start, privacy_end, 0);
        // The same SpannableString is set again after each group of spans is added, so the last
        // call carries all three links.
        help_subscription.setText(emailSpan); /* SET TO THE TEXT VIEW */
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick.
        help_subscription.setMovementMethod(LinkMovementMethod.getInstance());



        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(SignupActivity.this, InfoPageActivity.class);
                intent.putExtra("pageCall", "TermsandCondition");
                startActivity(intent);
            }
        };
        NoUnderlineSpan noUnderlineSpan1 = new NoUnderlineSpan();
        emailSpan.setSpan(clickableSpan1, terms_strat, terms_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailSpan.setSpan(noUnderlineSpan1, terms_strat, terms_end, 0);
        help_subscription.setText(emailSpan); /* SET TO THE TEXT VIEW */
        help_subscription.setMovementMethod(LinkMovementMethod.getInstance());


        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(SignupActivity.this, InfoPageActivity.class);
                intent.putExtra("pageCall", "copyrights");
                startActivity(intent);
            }
        };
        NoUnderlineSpan noUnderlineSpan2 = new NoUnderlineSpan();
        emailSpan.setSpan(clickableSpan2, copy_start, copy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailSpan.setSpan(noUnderlineSpan2, copy_start, copy_end, 0);
        help_subscription.setText(emailSpan); /* SET TO THE TEXT VIEW */
        help_subscription.setMovementMethod(LinkMovementMethod.getInstance());




        action_signup = (Button) findViewById(R.id.action_signup);
        action_login = (Button) findViewById(R.id.action_login);
        action_without_signup = (Button) findViewById(R.id.action_without_signup);
        /**
         * ChannelInfo Dialog
         */
        ChannelInfoDialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, since Android rejects window
        // features requested after content is added.
        ChannelInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ChannelInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        ChannelInfoDialog.setContentView(R.layout.viewdialog_channel_info);
        //set the dailog width depends on the display
        int width = (int) (getResources().getDisplayMetrics().widthPixels * (AppConstants.dialog_width));
        ChannelInfoDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        action_ok = (Button) ChannelInfoDialog.findViewById(R.id.action_ok);

        /**
         * Create Channel name Dailog
         */

        createChannelDialog = new Dialog(context);
        createChannelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createChannelDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        createChannelDialog.setContentView(R.layout.viewdialog_create_channelname);
        //set the dailog width depends on the display
        int width1 = (int) (getResources().getDisplayMetrics().widthPixels * (AppConstants.dialog_width));
        createChannelDialog.getWindow().setLayout(width1, WindowManager.LayoutParams.WRAP_CONTENT);

        // Back and outside taps don't close this dialog, so the user must submit a channel name or
        // cancel.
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

        // Starting state of the channel dialog: only the social entry section is visible.
        lnrsocial.setVisibility(View.VISIBLE);
        lnrchannelinfo.setVisibility(View.GONE);
        lnrshowenglish.setVisibility(View.GONE);
        lnrshowarabic.setVisibility(View.GONE);


        // A new Onclick is made per view, but Onclick keeps no state and picks its branch by
        // comparing the clicked view, so all instances behave alike.
        lbl_channel_info_social.setOnClickListener(new Onclick());
        action_ok_channelinfo_social.setOnClickListener(new Onclick());
        action_ok_social.setOnClickListener(new Onclick());
        action_cancel_social.setOnClickListener(new Onclick());


        action_ok.setOnClickListener(new Onclick());
        action_signup.setOnClickListener(new Onclick());
        action_twitter.setOnClickListener(new Onclick());
        action_facebook.setOnClickListener(new Onclick());
        action_login.setOnClickListener(new Onclick());
        action_without_signup.setOnClickListener(new Onclick());
        lbl_channel_info.setOnClickListener(new Onclick());

        // Page analytics are posted once per creation of the screen.
        Utils.postAppflyersEvents(context, "Signup Page", "Signup Page selected", "signup_page");
        Utils.postFirebaseScreenName(this, "Signup Page", getClass().getSimpleName());

    }

    /**
     * Places the checkmark on the reading-start side: left for English, right for Arabic. For any
     * other language the drawables are left unchanged.
     */
    public void setDrawableTextView(TextView tv, int drawableID) {

        if (LocaleHelper.getLanguage(this).equalsIgnoreCase(AppConstants.LANGUAGE_EN))
            tv.setCompoundDrawablesWithIntrinsicBounds(drawableID, 0, 0, 0);
        else if (LocaleHelper.getLanguage(this).equalsIgnoreCase(AppConstants.LANGUAGE_AR))
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableID, 0);
    }


    /**
     * Dispatches on the flag given to BackgroundTask. "Socailmedia", "CreateChannelnmae" and
     * "signup" must match the strings used at the call sites, ignoring case. Any JSON or runtime
     * error is caught, printed and reported to the user with the offline message.
     */
    @Override
    public void onTaskCompleted(String values, String flag) {

        try {
            // This flag is used both by the Facebook and Twitter sign-in callbacks and by the
            // sign-up button in social mode, so both replies take this path.
            if (flag.equalsIgnoreCase("Socailmedia")) {
                JSONObject jsonObject1 = new JSONObject(values);

                String status = jsonObject1.getString("status");

                if (status.equalsIgnoreCase("true")) {

                    getdetailsfromserver(values, flag);
                } else {
                    // When status is not "true", the account is sent to CompleteProfileActivity
                    // with all social values and type "withsocialmedia", so that screen works in
                    // social mode.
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

            }
            else if (flag.equalsIgnoreCase("CreateChannelnmae")) {
                JSONObject jsonObject2 = new JSONObject(values);
                // On failure the server message, or the generic prompt if there is none, is shown
                // on the dialog's field and the dialog stays open for another try.
                if (!jsonObject2.getString("status").equalsIgnoreCase("true")) {
                    tv_channelName_social.setError(jsonObject2.has("message") ? jsonObject2.getString("message") : getString(R.string.enter_channel_name));
                    tv_channelName_social.requestFocus();
                    return;
                }
                // On success the dialog is closed and the home screen opens in a fresh task, so
                // back can't return here.
                if (createChannelDialog != null && createChannelDialog.isShowing()) {
                    createChannelDialog.cancel();
                }
                try {

                    Intent signin_intent = new Intent(SignupActivity.this, HomeActivity.class);
                    signin_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(signin_intent);
                    finish();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            } else if (flag.equalsIgnoreCase("signup")) {
                // The plain sign-up reply uses the same parser as social login. The flag tells
                // getdetailsfromserver which reply shape to read.
                getdetailsfromserver(values, flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
        }
    }

    /**
     * Shows the name entry section and hides the explanation, so the dialog always opens on the
     * entry form.
     */
    private void showchannelpopup() {
        lnr.setVisibility(View.VISIBLE);
        createChannelDialog.show();
        lnrchannelinfo_social.setVisibility(View.GONE);
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts HomeActivity as the only screen in the task, so
     * back leaves the app instead of returning to sign-up.
     */
    private void gotohomepage() {
        Intent signin_intent = new Intent(SignupActivity.this, HomeActivity.class);
        signin_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(signin_intent);

        finish();

    }

    /**
     * Parses a login or sign-up reply. On success it stores the session and routes onward. On
     * failure it shows one message chosen from the field errors. A parsing error, such as a
     * missing key read with getJSONObject or getString, is caught and shown as the offline
     * message.
     */
    private void getdetailsfromserver(String values, String flag) {
        try {
            // These locals, including channel_name, are filled from the server reply and are
            // separate from the fields of the same names.
            String user_name = "", user_last_name = "", user_first_name = "", user_mail = "", user_profilePic = "", userid = "", birthdate = "", error_email = "",
                    error_username = "", channel_name = "", firstname_error = "", channel_name_ar = "", lastname_error = "", password_error = "";
            JSONObject jsonObject = new JSONObject(values);

            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("true")) {

                // Disables sign up once a success reply is handled, so no second request can be
                // sent while the redirect is pending.
                action_signup.setEnabled(false);


                // Called before createLoginSession, so whatever it clears is gone before the new
                // session is written.
                Utils.clearValues(this);


                JSONObject juserinfo;
                // A social reply holds the user under "data". A sign-up reply holds it under
                // message.user_info. The SocailmediaLogin preference records which of the two
                // flows logged the user in.
                if (flag.equalsIgnoreCase("Socailmedia")) {
                    Sharedpref.setPrefBoolean(context, "SocailmediaLogin", true);
                    juserinfo = jsonObject.getJSONObject("data");
                } else {
                    Sharedpref.setPrefBoolean(context, "SocailmediaLogin", false);
                    JSONObject jmsg = jsonObject.getJSONObject("message");
                    juserinfo = jmsg.getJSONObject("user_info");
                }

                // Each value accepts either of two key names and prefers the first. A reply with
                // both "mail" and "email" stores the "mail" value, and a missing pair leaves the
                // empty string.
                if (juserinfo.has("mail"))
                    user_mail = Utils.replaceQuotinstring(juserinfo.getString("mail"));
                else if (juserinfo.has("email"))
                    user_mail = Utils.replaceQuotinstring(juserinfo.getString("email"));
                if (juserinfo.has("firstname"))
                    user_first_name = Utils.replaceQuotinstring(juserinfo.getString("firstname"));
                else if (juserinfo.has("first_name"))
                    user_first_name = Utils.replaceQuotinstring(juserinfo.getString("first_name"));
                if (juserinfo.has("lastname"))
                    user_last_name = Utils.replaceQuotinstring(juserinfo.getString("lastname"));
                else if (juserinfo.has("last_name"))
                    user_last_name = Utils.replaceQuotinstring(juserinfo.getString("last_name"));
                if (juserinfo.has("cn"))
                    user_name = Utils.replaceQuotinstring(juserinfo.getString("cn"));
                else if (juserinfo.has("username"))
                    user_name = Utils.replaceQuotinstring(juserinfo.getString("username"));
                if (juserinfo.has("channel_name"))    //channel name
                    channel_name = Utils.replaceQuotinstring(juserinfo.getString("channel_name"));
                if (juserinfo.has("channel_name_ar"))    //Arabic Channel name
                    channel_name_ar = Utils.replaceQuotinstring(juserinfo.getString("channel_name_ar"));
                // userid is written to the user_id field as well, because the channel-name request
                // sent from the dialog needs it.
                if (juserinfo.has("userid"))
                    userid = user_id = juserinfo.getString("userid");
                if (juserinfo.has("birthdate"))
                    birthdate = juserinfo.getString("birthdate");  // dob
                if (juserinfo.has("profilePicturePath"))
                    user_profilePic = juserinfo.getString("profilePicturePath");
                else if (juserinfo.has("thumb"))
                    user_profilePic = juserinfo.getString("thumb");

                // The session is created before routing, so the home or channel screen opened next
                // can already read the stored user.
                sessionManager.createLoginSession(user_name, user_mail,
                        user_first_name, user_last_name, user_profilePic, userid, birthdate, channel_name, channel_name_ar);

                Snacky.builder().setActivty(this).setText(getResources().getString(R.string.success_signup_msg)).setDuration(Snacky.LENGTH_SHORT).success().show();

                // Social login routes on the channel name for the current language: if it is
                // present, go home; if it is empty, ask for one in the dialog. For a language
                // other than en or ar neither branch runs and the screen stays as it is.
                if (flag.equalsIgnoreCase("Socailmedia")) {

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
                    // Plain sign-up waits 1000 ms after the success message, then opens
                    // CreateChannelActivity in a cleared task, which removes this screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent homeintent = new Intent(SignupActivity.this,  CreateChannelActivity.class);
                            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(homeintent);

                        }
                    }, 1000);
                }
            } else {

                // Failure replies without a "data" object show no message at all.
                if (jsonObject.has("data")) {

                    JSONObject jserror = jsonObject.getJSONObject("data");
                    if (jserror.has("message")) {
                        // Field errors come either as an object under data.message or directly as
                        // fields of data. Only the second shape carries a password error.
                        JSONObject jserrormsg = jserror.getJSONObject("message");
                        if (jserrormsg.has("email")) {
                            error_email = jserrormsg.getString("email");
                        }
                        if (jserrormsg.has("username")) {
                            error_username = jserrormsg.getString("username");
                        }
                        if (jserrormsg.has("firstname")) {
                            firstname_error = jserrormsg.getString("firstname");
                        }
                        if (jserrormsg.has("lastname")) {
                            lastname_error = jserrormsg.getString("lastname");
                        }
                    } else {
                        if (jserror.has("password")) {
                            password_error = jserror.getString("password");
                        }
                        if (jserror.has("email")) {
                            error_email = jserror.getString("email");
                        }
                        if (jserror.has("username")) {
                            error_username = jserror.getString("username");
                        }
                        if (jserror.has("firstname")) {
                            firstname_error = jserror.getString("firstname");
                        }
                        if (jserror.has("lastname")) {
                            lastname_error = jserror.getString("lastname");
                        }


                    }

                }

                // Only one message is shown, and the first matching case wins. An email error
                // together with the username text "This is not a valid email address." gives the
                // invalid-email message. Email and username errors together give the combined one.
                // Name and password errors show only when there is no email or username error.
                if (!error_email.equals("") && error_username.equals("This is not a valid email address."))
                    Utils.showSanckyMessage(this, getResources().getString(R.string.string_signup_eamil_error));
                else if (!error_email.equals("") && !error_username.equals(""))
                    Utils.showSanckyMessage(this, getResources().getString(R.string.string_signuperror_name_eamil));
                else if (!error_username.equals(""))
                    Utils.showSanckyMessage(this, getResources().getString(R.string.string_signuperror_name));
                else if (!error_email.equals(""))
                    Utils.showSanckyMessage(this, getResources().getString(R.string.string_signuperror_eamil));
                else if (!firstname_error.equals(""))
                    Utils.showSanckyMessage(this, getResources().getString(R.string.string_firstname_error));
                else if (!lastname_error.equals(""))
                    Utils.showSanckyMessage(this, getResources().getString(R.string.string_lastname_error));
                else if (!password_error.equals(""))
                    Utils.showSanckyMessage(this, getResources().getString(R.string.string_password_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
        }

    }

    @Override
    public void onTwitterError(String errorMessage) {

    }

    @Override
    public void onTwitterSignIn(String authToken, User user) {
        // Signs out of Twitter as soon as the user data arrives. Only the returned fields are
        // kept, for the server lookup that follows.
        mTwitter.performSignOut();


        // Twitter gives a single name, so it becomes the first name and the last name is left
        // empty.
        socialmediaidentifier = user.idStr;
        socialmediaemail = user.email;
        socialmediafirstname = user.name;
        socialmedialastname = "";
        socialmediaprofilepath = user.profileImageUrl;
        socialmediaprovider = "twitter";


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("identifier", socialmediaidentifier);
            jsonObject.put("provider", AppConstants.TWITTER);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Asks the server whether this social identifier already has an account. The reply comes
        // back through onTaskCompleted under the flag "Socailmedia".
        BackgroundTask bt = new BackgroundTask(this, this, "Socailmedia", true);
        bt.execute(new String[]{"Social",
                getResources().getString(R.string.login_url) + "social",
                jsonObject.toString(), "Socailmedia"});

    }

    @Override
    public void onFbSignInFail(String errorMessage) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs each result code pair before passing it on.
        Log.e("SocialLogin", requestCode + "-" + resultCode);
        // Both helpers get every result, so whichever one started the sign-in can complete it.
        mFacebook.onActivityResult(requestCode, resultCode, data);
        mTwitter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFbSignInSuccess(String userId, String first_name, String last_name, String email, String picture, String username) {
        // Signs out of Facebook at once, as with Twitter. The profile values are kept in the
        // socialmedia fields for the lookup and any later CompleteProfileActivity intent.
        mFacebook.performSignOut();


        socialmediaidentifier = userId;
        socialmediaemail = email;
        socialmediafirstname = first_name;
        socialmedialastname = last_name;
        socialmediaprofilepath = picture;
        socialmediaprovider = "facebook";


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("identifier", userId);
            jsonObject.put("provider", AppConstants.FACEBOOK);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same lookup request as for Twitter, with the Facebook provider constant.
        BackgroundTask bt = new BackgroundTask(this, this, "Socailmedia", true);
        bt.execute(new String[]{"Social", getResources().getString(R.string.login_url) + "social", jsonObject.toString(), "Socailmedia"});

    }

    @Override
    public void onFBSignOut() {

    }

    /**
     * Single click dispatcher for the screen and both dialogs. It branches on the clicked view's
     * identity, so every view it handles needs its own branch.
     */
    private class Onclick implements View.OnClickListener {
        public void onClick(View v) {


            if (v == action_ok) {
                if (ChannelInfoDialog != null && ChannelInfoDialog.isShowing()) {
                    ChannelInfoDialog.cancel();
                }
            } else if (v == lbl_channel_info) {
                ChannelInfoDialog.show();
            } else if (v == action_twitter) {
                // Internet is checked before analytics and sign-in, so offline taps only show the
                // offline message.
                if (Utils.checkInternetConnection(SignupActivity.this)) {
                    Utils.postAnalyticEvents(context, "Signup page", "Signup with Social Media: Twitter", "signup_twitter");
                    Utils.postGoogleAnalyticEvents(context, "Signup page", "Signup with Social Media: Twitter", "signup_twitter", ((BaseApplication) getApplication()));
                    Utils.postAppflyersEvents(context, "Signup page", "Signup with Social Media: Twitter", "signup_twitter");

                    mTwitter.performSignIn(SignupActivity.this);

                } else
                    Utils.showSanckyMessage(SignupActivity.this,
                            getResources().getString(R.string.offline_msg));
            } else if (v == action_facebook) {
                if (Utils.checkInternetConnection(SignupActivity.this)) {
                    Utils.postAnalyticEvents(context, "Signup page", "Signup with Social Media: Facebook", "signup_facebook");
                    Utils.postGoogleAnalyticEvents(context, "Signup page", "Signup with Social Media: Facebook", "signup_facebook", ((BaseApplication) getApplication()));
                    Utils.postAppflyersEvents(context, "Signup page", "Signup with Social Media: Facebook", "signup_facebook");

                    mFacebook.performSignIn(SignupActivity.this);
                } else
                    Utils.showSanckyMessage(SignupActivity.this,
                            getResources().getString(R.string.offline_msg));
            } else if (v == action_login) {
                // Log in just finishes this screen, going back to whatever screen opened it.
                SignupActivity.this.finish();
            } else if (v == action_without_signup) {
                // Guest entry: stored values are cleared and isWithoutLogin is set before the home
                // screen opens in a cleared task, so the home screen starts with no logged-in
                // user.
                Utils.clearValues(context);
                Sharedpref.setPrefBoolean(context, "isWithoutLogin", true);
                Utils.postAnalyticEvents(SignupActivity.this, "Signup Page", "Skip Signup", "skip_signup");
                Utils.postGoogleAnalyticEvents(SignupActivity.this, "Signup Page", "Skip Signup", "skip_signup", ((BaseApplication) getApplication()));
                Utils.postAppflyersEvents(SignupActivity.this, "Signup Page", "Skip Signup", "skip_signup");
                Intent homeintent = new Intent(SignupActivity.this, HomeActivity.class);
                homeintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeintent);
                finish();
            } else if (v == action_ok_social) {
                // Channel name rules: not blank and at least 6 characters after trimming, and
                // rejected when checktitlename returns true for the current language. The signup
                // form applies the same three checks, but counts the untrimmed text.
                if (tv_channelName_social.getText().toString().trim().equals("")) {
                    tv_channelName_social.setError(getResources().getString(R.string.enter_channel_name));
                    tv_channelName_social.requestFocus();
                } else if (tv_channelName_social.getText().toString().trim().length() < 6) {
                    tv_channelName_social.setError(getString(R.string.channel_name_error_msg));
                    tv_channelName_social.requestFocus();
                } else if (Utils.checktitlename(context, tv_channelName_social.getText().toString(), LocaleHelper.getLanguage(context))) {
                    tv_channelName_social.setError(getString(R.string.channel_language_msg));
                    tv_channelName_social.requestFocus();

                } else if (Utils.checkInternetConnection(SignupActivity.this)) {

                    // user_id comes from the earlier social login reply. The fourth execute
                    // argument passes the current language instead of a flag.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", user_id);
                        jsonObject.put("channel_name", tv_channelName_social.getText().toString().trim());

                        BackgroundTask bt = new BackgroundTask(SignupActivity.this, SignupActivity.this, "CreateChannelnmae", true);
                        bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "channel_name", jsonObject.toString(), LocaleHelper.getLanguage(context)});


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    Utils.showSanckyMessage(SignupActivity.this, getResources().getString(R.string.offline_msg));
            } else if (v == action_cancel_social) {
                // Cancelling undoes the session that getdetailsfromserver created, by clearing
                // values and logging out, and then goes home with no logged-in user.
                createChannelDialog.cancel();
              Utils.clearValues(SignupActivity.this);
                sessionManager.logoutUser();
                Intent signin_intent = new Intent(SignupActivity.this, HomeActivity.class);
                signin_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(signin_intent);
                finish();
            } else if (v == lbl_channel_info_social) {
                // Swaps the entry section for the explanation. action_ok_channelinfo_social swaps
                // them back.
                lnr.setVisibility(View.GONE);
                lnrchannelinfo_social.setVisibility(View.VISIBLE);
            } else if (v == action_ok_channelinfo_social) {
                lnr.setVisibility(View.VISIBLE);
                lnrchannelinfo_social.setVisibility(View.GONE);
            } else if (v == action_signup) {
                // Old errors are cleared first, so only the first failing field shows an error
                // after this run.
                firstname.setError(null);
                lastname.setError(null);
                login_email.setError(null);
                text_password.setError(null);
                txt_channel_name.setError(null);
                emailStr = login_email.getText().toString();
                firstnameStr = firstname.getText().toString();
                lastnameStr = lastname.getText().toString();
                // Only the password is trimmed. A password of spaces becomes empty and fails the
                // first password check.
                passwordStr = text_password.getText().toString().trim();
                user_dob = text_dob.getText().toString();
                channel_name = txt_channel_name.getText().toString();
                boolean cancel = false;
                View focusView = null;

                // Checks run in form order: first name, last name, channel name, email, then
                // password. The first failure sets focusView and cancel and stops the chain.
                if (TextUtils.isEmpty(firstnameStr)) {
                    firstname.setError(getResources().getString(R.string.enter_first_name));
                    focusView = firstname;
                    cancel = true;
                } else if (!Utils.isNameLength(firstnameStr)) {
                    firstname.setError(getResources().getString(R.string.first_name_length));
                    focusView = firstname;
                    cancel = true;
                } else if (TextUtils.isEmpty(lastnameStr)) {
                    lastname.setError(getResources().getString(R.string.enter_last_name));
                    focusView = lastname;
                    cancel = true;
                } else if (!Utils.isNameLength(lastnameStr)) {
                    lastname.setError(getResources().getString(R.string.last_name_length));
                    focusView = lastname;
                    cancel = true;
                } else if (channel_name.equals("")) {
                    txt_channel_name.setError(getResources().getString(R.string.enter_channel_name));
                    focusView = txt_channel_name;
                    cancel = true;
                } else if (channel_name.length() < 6) {
                    txt_channel_name.setError(getResources().getString(R.string.channel_name_error_msg));
                    focusView = txt_channel_name;
                    cancel = true;
                } else if (Utils.checktitlename(context, txt_channel_name.getText().toString(), LocaleHelper.getLanguage(context))) {
                    txt_channel_name.setError(getResources().getString(R.string.channel_language_msg));
                    focusView = txt_channel_name;
                    cancel = true;

                } else if (TextUtils.isEmpty(emailStr)) {
                    login_email.setError(getResources().getString(R.string.text_enter_email));
                    focusView = login_email;
                    cancel = true;
                } else if (!Utils.isValidEmail(emailStr)) {
                    login_email.setError(getResources().getString(R.string.error_invalid_email));
                    focusView = login_email;
                    cancel = true;
                } else if (!(type != null && type.equalsIgnoreCase("withsocialmedia"))) {
                    if (TextUtils.isEmpty(passwordStr)) {
                        text_password.setError(getString(R.string.enter_password));
                        focusView = text_password;
                        cancel = true;
                    }else if (!ispassword1) {
                        text_password.setError(getString(R.string.help_password1));
                        focusView = text_password;
                        cancel = true;
                    }else if (!ispassword3) {
                        text_password.setError(getString(R.string.help_password3));
                        focusView = text_password;
                        cancel = true;
                    } else if (!ispassword4) {
                        text_password.setError(getString(R.string.help_password4));
                        focusView = text_password;
                        cancel = true;
                    }
                }
                // When cancel is true, focusView has always been set by the failing check, so
                // focus moves to that field.
                if (cancel) {
                    focusView.requestFocus();

                } else if (!chk_terms_use.isChecked()) {
                    Utils.showSanckyMessage(SignupActivity.this, getResources().getString(R.string.copy_right_alert_msg));
                } else if (Utils.checkInternetConnection(SignupActivity.this)) {
                    JSONObject jsonObject = new JSONObject();

                    // Social mode posts to the social endpoint under the "Socailmedia" flag, so
                    // the reply is handled like a social login. A failure reply opens
                    // CompleteProfileActivity.
                    if (type != null
                            && type.equalsIgnoreCase("withsocialmedia")) {

                        try {
                            jsonObject.put("email", emailStr);
                            jsonObject.put("identifier", socialmediaidentifier);
                            jsonObject.put("provider", socialmediaprovider);
                            jsonObject.put("firstname", firstnameStr);
                            jsonObject.put("lastname", lastnameStr);
                            jsonObject.put("channel_name", channel_name);
                            // photoURL is sent only when a profile path is present. Null and empty
                            // paths are both left out.
                            if (socialmediaprofilepath != null
                                    && !socialmediaprofilepath.equals(""))
                                jsonObject.put("photoURL", socialmediaprofilepath);

                            BackgroundTask bt = new BackgroundTask(SignupActivity.this, SignupActivity.this, "Socailmedia", true);
                            bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.login_url) + "social", jsonObject.toString(), "Socailmedia"});

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            jsonObject.put("email", emailStr);
                            jsonObject.put("password", passwordStr);
                            jsonObject.put("firstname", firstnameStr);
                            jsonObject.put("lastname", lastnameStr);
                            jsonObject.put("channel_name", channel_name);
                            // Date of birth is optional and is sent only when the picker field
                            // holds text.
                            if (!user_dob.equals(""))
                                jsonObject.put("dateofbirth", user_dob);

                            BackgroundTask bt = new BackgroundTask(SignupActivity.this, SignupActivity.this, "signup", true);
                            bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.login_url) + "signup", jsonObject.toString(), "signup"});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {

                    Utils.showSanckyMessage(SignupActivity.this, getResources().getString(R.string.offline_msg));
                }

            }
        }

    }

    /**
     * Connectivity changes are received but have no effect. Each request checks the connection
     * itself when it starts.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
