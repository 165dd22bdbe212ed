/*
 * Robolectric tests that drive the account screens end to end against the backend AppHost starts
 * before each test. They cover email login, signup and its field checks, Facebook and Twitter
 * sign-in, the channel-name prompt, forgot password and guest mode. Each test clicks real views
 * and then checks which activity started next, what error a field shows and what SessionManager
 * stored. Some tests also call the backend directly through post, to set up an account or read one
 * back. Fake social accounts come from the facebook.account and twitter.account system properties,
 * which clear resets together with the default locale.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.shows;
import static com.midador.sport360tv.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midador.sport360tv.CreateChannelandCompleteProfile.CompleteProfileActivity;
import com.midador.sport360tv.CreateChannelandCompleteProfile.CreateChannelActivity;
import com.midador.sport360tv.ForgotPassword.ForgotPasswordActivity;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.LoginPage.LoginActivity;
import com.midador.sport360tv.SignupPage.SignupActivity;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test starts with the backend available.
     */
    @Before
    public void backend() {
        AppHost.start();
    }

    @After
    public void clear() {
        // A leftover fake account would make a later test's social button sign in as that account.
        // Resetting the default locale keeps a language switch from leaking into the next test.
        System.clearProperty("facebook.account");
        System.clearProperty("twitter.account");
        Locale.setDefault(Locale.US);
    }

    @Test
    public void loginShowsWrongPasswordThenOpensHome() {
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class));
        type(login, R.id.login_email, "demo@sport360.example");
        type(login, R.id.login_password, "Wrong1234");
        login.findViewById(R.id.action_login).performClick();
        assertTrue(shows(login, R.string.error_invalid_email_password, 5000));
        assertFalse(session().isLoggedIn());

        type(login, R.id.login_password, "Demo1234");
        login.findViewById(R.id.action_login).performClick();

        assertEquals(HomeActivity.class, AppHost.next(login, 5000).getClass());
        assertEquals("1", user().get("user_id"));
        assertEquals("Demo Sports", user().get("channel_name"));
    }

    @Test
    public void loginWithoutChannelNameAsksForItAndStoresIt() {
        // The account is created directly on the backend in the ar language. Logging in from the
        // login screen must then ask for a channel name in the social prompt dialog.
        post("/auth/signup", "ar", "email", "nochannel@sport360.example", "password", "Fresh1234",
                "firstname", "Nour", "lastname", "Adel", "channel_name", "\u0642\u0646\u0627\u0629 \u0646\u0648\u0631");
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class));
        type(login, R.id.login_email, "nochannel@sport360.example");
        type(login, R.id.login_password, "Fresh1234");
        login.findViewById(R.id.action_login).performClick();

        Dialog prompt = prompt();
        EditText name = prompt.findViewById(R.id.tv_channelName_social);
        // Demo Sports already belongs to the demo account, so the prompt must put an error on the
        // field and start no activity.
        name.setText("Demo Sports");
        prompt.findViewById(R.id.action_ok_social).performClick();
        assertTrue(AppHost.runUntil(() -> name.getError() != null, 5000));
        assertNull(shadowOf(login).getNextStartedActivity());

        name.setText("Nour Football");
        prompt.findViewById(R.id.action_ok_social).performClick();

        assertEquals(HomeActivity.class, AppHost.next(login, 5000).getClass());
        // Signing in again directly on the backend confirms that the name entered in the prompt
        // was stored as channel_name.
        assertTrue(post("/auth/signin", "en", "username", "nochannel@sport360.example", "password", "Fresh1234")
                .contains("\"channel_name\":\"Nour Football\""));
    }

    @Test
    public void facebookUnknownAccountCompletesProfileThenLogsIn() {
        // The fake account is given as pipe-separated fields. Its picture URL points at the
        // backend's own media path, so the image can load during the test.
        System.setProperty("facebook.account", "fb-7001|Sami|Haddad|sami@sport360.example|" + BuildConfig.API_BASE + "/media/avatars/2.png|samih");
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.action_facebook).performClick();

        Activity profile = AppHost.next(login, 5000);
        assertEquals(CompleteProfileActivity.class, profile.getClass());
        assertEquals("sami@sport360.example", text(profile, R.id.text_email));
        ImageView photo = profile.findViewById(R.id.action_profile_pic);
        // A PicassoDrawable in the view shows that the account's picture URL was loaded through
        // Picasso.
        assertTrue(AppHost.runUntil(() -> photo.getDrawable() != null && photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"), 5000));
        type(profile, R.id.txt_channel_name, "Sami Sports");
        profile.findViewById(R.id.action_continue).performClick();
        assertEquals(HomeActivity.class, AppHost.next(profile, 5000).getClass());
        String id = user().get("user_id");
        assertEquals("Sami Sports", user().get("channel_name"));

        // With the session dropped, a second Facebook tap must recognise the account, go straight
        // to Home with the same user_id and set the SocailmediaLogin flag.
        logOutQuietly();
        login = AppHost.launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.action_facebook).performClick();
        assertEquals(HomeActivity.class, AppHost.next(login, 5000).getClass());
        assertEquals(id, user().get("user_id"));
        assertTrue(Sharedpref.getPrefBoolean(app, "SocailmediaLogin"));
    }

    @Test
    public void twitterAccountRegistersThenSignsInFromSignupAskingTheArabicChannelName() {
        // The last field is empty, so the account brings no picture and the profile screen needs
        // one from the phone. 9001 is the identifier later used to look the account up on the
        // backend.
        System.setProperty("twitter.account", "9001|kareem|Kareem|kareem@sport360.example|");
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.action_twitter).performClick();
        Activity profile = AppHost.next(login, 5000);
        assertEquals(CompleteProfileActivity.class, profile.getClass());
        type(profile, R.id.last_name, "Nasser");
        type(profile, R.id.txt_channel_name, "Kareem Sports");
        // a picture from the phone, as the account has none
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        profile.findViewById(R.id.action_profile_pic).performClick();
        // The first started activity is discarded. The one started for a result is answered with
        // an 8x8 bitmap in the data extra, the way a camera capture returns its thumbnail.
        shadowOf(profile).getNextStartedActivity();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        profile.findViewById(R.id.action_continue).performClick();
        assertEquals(HomeActivity.class, AppHost.next(profile, 5000).getClass());
        // The stored picture path must be a jpg under /media/avatars whose name is 36 hex digits
        // and dashes, the length of a UUID.
        assertTrue(user().get("login_profilepic").matches(".*/media/avatars/[0-9a-f-]{36}\\.jpg"));

        logOutQuietly();
        // Signup now runs in Arabic, and the Twitter account already exists from the first half,
        // so the screen only asks for the channel name.
        LocaleHelper.setLocale(app, "ar");
        Activity signup = AppHost.launch(signupIntent());
        signup.findViewById(R.id.action_twitter).performClick();
        Dialog prompt = prompt();
        ((EditText) prompt.findViewById(R.id.tv_channelName_social)).setText("\u0642\u0646\u0627\u0629 \u0643\u0631\u064a\u0645");
        prompt.findViewById(R.id.action_ok_social).performClick();

        assertEquals(HomeActivity.class, AppHost.next(signup, 5000).getClass());
        // Looking the account up by identifier and provider shows that the name went into
        // channel_name_ar when the language was ar.
        assertTrue(post("/auth/social", "ar", "identifier", "9001", "provider", "twitter")
                .contains("\"channel_name_ar\":\"\u0642\u0646\u0627\u0629 \u0643\u0631\u064a\u0645\""));
    }

    @Test
    public void signupWithEmailGoesThroughCreateChannelToHome() {
        Activity signup = AppHost.launch(signupIntent());
        type(signup, R.id.first_name, "Lina");
        type(signup, R.id.last_name, "Saleh");
        type(signup, R.id.txt_channel_name, "Lina Goals");
        type(signup, R.id.login_email, "lina@sport360.example");
        type(signup, R.id.text_password, "Lina2024x");
        signup.findViewById(R.id.text_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 3 is April and the field must read 1996-04-12.
        picker.updateDate(1996, 3, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued work run before the field is read.
        AppHost.run(50);
        assertEquals("1996-04-12", text(signup, R.id.text_dob));
        ((CheckBox) signup.findViewById(R.id.chk_terms_use)).setChecked(true);
        signup.findViewById(R.id.action_signup).performClick();

        Activity channel = AppHost.next(signup, 5000);
        assertEquals(CreateChannelActivity.class, channel.getClass());
        // CreateChannelActivity opens with the channel name typed at signup; the edited name is
        // the one that must end up stored.
        assertEquals("Lina Goals", text(channel, R.id.txt_channel_name));
        type(channel, R.id.txt_channel_name, "Lina Goals TV");
        channel.findViewById(R.id.action_continue).performClick();

        assertEquals(HomeActivity.class, AppHost.next(channel, 5000).getClass());
        assertTrue(session().isLoggedIn());
        assertEquals("Lina Goals TV", user().get("channel_name"));
        assertEquals("1996-04-12", user().get("user_dob"));
    }

    @Test
    public void continueWithoutLoggingInFromLoginAndSignup() {
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.action_without_login).performClick();
        assertHomeAsGuest(login);

        // The signup screen offers the same guest exit and must behave the same way.
        Activity signup = AppHost.launch(signupIntent());
        signup.findViewById(R.id.action_without_signup).performClick();
        assertHomeAsGuest(signup);
    }

    @Test
    public void forgotPasswordRejectsAnUnknownEmailAndConfirmsAKnownOne() {
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.action_forgot_password).performClick();
        Activity forgot = AppHost.next(login, 2000);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());

        type(forgot, R.id.editEmail, "nobody@sport360.example");
        forgot.findViewById(R.id.action_reset_password).performClick();
        // An unknown address keeps the form on screen and shows email_not_found.
        assertTrue(shows(forgot, R.string.email_not_found, 5000));

        type(forgot, R.id.editEmail, "demo@sport360.example");
        forgot.findViewById(R.id.action_reset_password).performClick();
        // A known address replaces the form with the success text and turns the button into Done.
        assertTrue(AppHost.runUntil(() -> forgot.findViewById(R.id.help_success_text).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, forgot.findViewById(R.id.editEmail).getVisibility());
        assertEquals(forgot.getString(R.string.action_done), text(forgot, R.id.action_reset_password));
    }

    @Test
    public void formsRejectEmptyAndMalformedFields() {
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class));
        // Each call types both fields again. The expected error is the first check that fails, in
        // this order: empty email, malformed email, empty password, password too short.
        assertLoginError(login, "", "", R.id.login_email, R.string.enter_email);
        assertLoginError(login, "demo@", "", R.id.login_email, R.string.error_invalid_email);
        assertLoginError(login, "demo@sport360.example", "", R.id.login_password, R.string.enter_password);
        assertLoginError(login, "demo@sport360.example", "short", R.id.login_password, R.string.error_invalid_password);
        assertNull(shadowOf(login).getNextStartedActivity());

        Activity forgot = AppHost.launch(new Intent(app, ForgotPasswordActivity.class));
        forgot.findViewById(R.id.action_reset_password).performClick();
        // Submitting the forgot-password form empty gives error_field_required, a different
        // message from the login screen's enter_email.
        assertEquals(forgot.getString(R.string.error_field_required), error(forgot, R.id.editEmail));
        type(forgot, R.id.editEmail, "not-an-address");
        forgot.findViewById(R.id.action_reset_password).performClick();
        assertEquals(forgot.getString(R.string.error_invalid_email), error(forgot, R.id.editEmail));
    }

    @Test
    public void signupChecksEachFieldThePasswordChecklistAndTheTerms() {
        Activity signup = AppHost.launch(signupIntent());
        // Each press of signup must flag the first invalid field in form order, so the fields are
        // filled one at a time as the error moves down the form.
        assertSignupError(signup, R.id.first_name, R.string.enter_first_name);
        type(signup, R.id.first_name, "Li");
        // Two letters are too few for a first name; four are enough.
        assertSignupError(signup, R.id.first_name, R.string.first_name_length);
        type(signup, R.id.first_name, "Lina");
        assertSignupError(signup, R.id.last_name, R.string.enter_last_name);
        type(signup, R.id.last_name, "Saleh");
        type(signup, R.id.txt_channel_name, "Lina");
        // Lina is refused as a channel name with channel_name_error_msg. The escaped-Unicode name
        // is refused with channel_language_msg, and Lina Goals passes.
        assertSignupError(signup, R.id.txt_channel_name, R.string.channel_name_error_msg);
        type(signup, R.id.txt_channel_name, "\u0642\u0646\u0627\u0629 \u0644\u064a\u0646\u0627");
        assertSignupError(signup, R.id.txt_channel_name, R.string.channel_language_msg);
        type(signup, R.id.txt_channel_name, "Lina Goals");
        type(signup, R.id.login_email, "lina@");
        assertSignupError(signup, R.id.login_email, R.string.error_invalid_email);
        type(signup, R.id.login_email, "lina@sport360.example");
        assertSignupError(signup, R.id.text_password, R.string.enter_password);

        // Typing a password shows the checklist. For abcdefgh, items 1 and 4 turn green and item 3
        // red, and the error is item 3's text.
        type(signup, R.id.text_password, "abcdefgh");
        assertEquals(View.VISIBLE, signup.findViewById(R.id.help_password_layout).getVisibility());
        assertEquals(View.GONE, signup.findViewById(R.id.help_password).getVisibility());
        assertMark(signup, R.id.help_password1, R.drawable.bmp_checkmark_green);
        assertMark(signup, R.id.help_password3, R.drawable.bmp_checkmark_red);
        assertMark(signup, R.id.help_password4, R.drawable.bmp_checkmark_green);
        assertSignupError(signup, R.id.text_password, R.string.help_password3);
        // 1234 flips each of those marks. With items 1 and 4 red, the error is item 1's text, the
        // first red item.
        type(signup, R.id.text_password, "1234");
        assertMark(signup, R.id.help_password1, R.drawable.bmp_checkmark_red);
        assertMark(signup, R.id.help_password3, R.drawable.bmp_checkmark_green);
        assertMark(signup, R.id.help_password4, R.drawable.bmp_checkmark_red);
        assertSignupError(signup, R.id.text_password, R.string.help_password1);

        type(signup, R.id.text_password, "Lina2024x");
        // Every field now passes but the terms box is unchecked, so signup stops at
        // copy_right_alert_msg and no session is created.
        signup.findViewById(R.id.action_signup).performClick();
        assertTrue(shows(signup, R.string.copy_right_alert_msg, 5000));
        assertFalse(session().isLoggedIn());
    }

    // helpers

    private Intent signupIntent() {
        Intent intent = new Intent(app, SignupActivity.class);
        // Every social extra is present but empty, and type is withoutsocialmedia, the form these
        // tests use for a plain email signup.
        for (String key : new String[]{"socialmediaemail", "socialmediafirstname", "socialmedialastname", "socialmediaprofilepath",
                "socialmediaidentifier", "socialmediaprovider"}) {
            intent.putExtra(key, "");
        }
        return intent.putExtra("type", "withoutsocialmedia");
    }

    private SessionManager session() {
        // A new SessionManager on each call, so each read reflects what the app has stored by
        // then.
        return new SessionManager(app);
    }

    private HashMap<String, String> user() {
        return session().getUserDetails();
    }

    /** Drops the stored session, as a fresh start of the app after logging out would have it. */
    private void logOutQuietly() {
        // commit writes synchronously, so the next screen launched already sees no session.
        app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Returns null when the field shows no error, so comparing it with a message fails the
        // assertion instead of throwing.
        return error == null ? null : error.toString();
    }

    private static Dialog prompt() {
        // A one-element array lets the lambda keep the dialog it found. The wait ends when a
        // dialog containing the channel name field is showing, and the assert fails here if none
        // appeared in time.
        Dialog[] dialog = new Dialog[1];
        AppHost.runUntil(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.tv_channelName_social) != null, 5000);
        assertTrue(dialog[0].isShowing());
        return dialog[0];
    }

    private void assertHomeAsGuest(Activity from) {
        // Read at once, without waiting, so the guest action must start Home synchronously. The
        // intent must carry FLAG_ACTIVITY_NEW_TASK, the screen must be finishing and
        // isWithoutLogin must be set without a session.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(from.isFinishing());
        assertFalse(session().isLoggedIn());
        assertTrue(Sharedpref.getPrefBoolean(app, "isWithoutLogin"));
    }

    private static void assertLoginError(Activity login, String email, String password, int field, int message) {
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.action_login).performClick();
        assertEquals(login.getString(message), error(login, field));
    }

    private static void assertSignupError(Activity signup, int field, int message) {
        signup.findViewById(R.id.action_signup).performClick();
        assertEquals(signup.getString(message), error(signup, field));
    }

    private static void assertMark(Activity activity, int id, int drawable) {
        TextView view = (TextView) activity.findViewById(id);
        // Index 0 is the left compound drawable; its resource id tells a green mark from a red
        // one.
        assertEquals(drawable, shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /** Sends a form (name, value, ...) to the backend directly, to set up or read back its state. */
    static String post(String path, String lang, String... form) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            // Arguments come in name, value pairs. Values are URL-encoded as UTF-8 and names are
            // not, and an & goes before every pair but the first, so ("a", "x y", "b", "1") gives
            // a=x+y&b=1. An odd number of arguments throws.
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        // Returns what AppHost.request returns; the tests search that text for JSON fields.
        return AppHost.request("POST", path, lang, body.toString());
    }
}
