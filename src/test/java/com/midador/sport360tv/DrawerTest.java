/*
 * Checks the home screen's navigation drawer: what each tapped item starts, the extras it passes,
 * and which menu group shows when the user is logged out or logged in. pick() taps an item, runs
 * the app briefly and returns the intent that HomeTest.started reports for the home screen, so
 * most tests assert on intents rather than on the screens themselves. The info pages and the
 * remove-ads screen are launched so their content can be checked too. Setup starts the backend and
 * sets the "isFirst" preference to true, and tests that need a session sign in themselves. The
 * language tests follow the switch between "en" and "ar", including the case where a channel name
 * for the new language must be created first.
 */
package com.midador.sport360tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.midador.sport360tv.CommentsPage.Activity.CommentsActivity;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.InfoPages.InfoPageActivity;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.LoginPage.LoginActivity;
import com.midador.sport360tv.RemoveAdsPage.RemoveAdsActivity;
import com.midador.sport360tv.SignupPage.SignupActivity;
import com.midador.sport360tv.common.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void backend() {
        AppHost.start();
        com.midador.sport360tv.common.Sharedpref.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
    }

    /** Taps a drawer item and returns what it started. */
    private static Intent pick(Activity home, int item) {
        // The short run of 50 lets the click handler start its activity before HomeTest.started
        // collects the intent.
        home.findViewById(item).performClick();
        AppHost.run(50);
        return HomeTest.started(home);
    }

    private static String opened(Intent intent) {
        // Screens are compared by class-name string, so packages that are not imported can be
        // checked by name alone.
        return intent.getComponent().getClassName();
    }

    private static Dialog shownDialog() {
        // Robolectric lists dialogs that were shown earlier and later dismissed as well, so only
        // one that is still showing is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return dialog;
            }
        }
        // An AssertionError makes a missing dialog fail the test with a clear message instead of a
        // NullPointerException later on.
        throw new AssertionError("no dialog shown");
    }

    @Test
    public void infoPagesShowTheBackendTexts() {
        Activity home = HomeTest.home();
        // items[i] pairs with texts[i]: each drawer item must open a page containing the matching
        // backend text.
        int[] items = {R.id.nav_aboutUs, R.id.nav_privacypolicy, R.id.nav_copy_rights, R.id.nav_contact};
        String[] texts = {"Sport 360 TV brings sports videos", "We keep your account details", "Report content that infringes", "support@sport360.example"};
        for (int i = 0; i < items.length; i++) {
            Activity page = AppHost.launch(pick(home, items[i]));
            // The value is copied into a local so the lambda below captures an effectively final
            // variable.
            String text = texts[i];
            // Joining with newlines lets a phrase be found anywhere on the page, whichever view
            // holds it.
            assertTrue(text, AppHost.runUntil(() -> String.join("\n", AppHost.texts(page)).contains(text), 5000));
        }
        // For terms only the intent is checked: InfoPageActivity with pageCall set to
        // "TermsandCondition".
        Intent terms = pick(home, R.id.nav_terms);
        assertEquals(InfoPageActivity.class.getName(), opened(terms));
        assertEquals("TermsandCondition", terms.getStringExtra("pageCall"));
    }

    @Test
    public void shareAndRateTheApp() {
        Activity home = HomeTest.home();

        Intent share = pick(home, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share item wraps its send intent in a chooser, so the text is read from the inner
        // intent.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.share_app_msg)));

        Intent rate = pick(home, R.id.nav_rateApp);
        // The rate link is built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());
    }

    @Test
    public void loggedOutTheDrawerOffersLogInAndSignUp() {
        Activity home = HomeTest.home();
        // Logged out, the logged_menu group is hidden. The logged-in test checks the opposite for
        // login_menu.
        assertEquals(View.GONE, home.findViewById(R.id.logged_menu).getVisibility());

        assertEquals(LoginActivity.class.getName(), opened(pick(home, R.id.action_login)));
        Intent signup = pick(home, R.id.action_signup);
        assertEquals(SignupActivity.class.getName(), opened(signup));
        assertEquals("withoutsocialmedia", signup.getStringExtra("type"));
    }

    @Test
    public void loggedInTheDrawerOpensMyChannelSettingsUploadsAndComments() {
        AppHost.signInDemo();
        Activity home = HomeTest.home();
        assertEquals(View.GONE, home.findViewById(R.id.login_menu).getVisibility());

        Intent channel = pick(home, R.id.nav_mychannel);
        assertEquals("com.midador.sport360tv.ChannelPage.Activity.MyChannelActivity", opened(channel));
        assertEquals("Demo User", channel.getStringExtra(com.midador.sport360tv.common.AppConstants.intent_channel_usertitle));
        // Each later item is tapped on a home screen fetched again from HomeTest.home().
        assertEquals("com.midador.sport360tv.SettingsPage.UserSettingsActivity", opened(pick(HomeTest.home(), R.id.nav_settings)));
        Intent uploads = pick(HomeTest.home(), R.id.nav_upload_videos);
        assertEquals("Published videos", uploads.getStringExtra("VideoType"));
        assertEquals(CommentsActivity.class.getName(), opened(pick(HomeTest.home(), R.id.nav_comments)));
    }

    @Test
    public void switchingLanguageRestartsHomeInTheOtherLanguage() {
        Activity home = HomeTest.home();
        home.findViewById(R.id.nav_swap_lang).performClick();
        // Confirming the switch restarts HomeActivity with NEW_TASK and CLEAR_TASK as its only
        // flags, and the stored language becomes "ar".
        shownDialog().findViewById(R.id.action_yes_switch).performClick();
        Intent restart = HomeTest.started(home);
        assertEquals(HomeActivity.class.getName(), opened(restart));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertEquals("ar", LocaleHelper.getLanguage(home));

        // The user signs in again before the restarted home is launched, so the final check shows
        // that switching back keeps the session.
        AppHost.signInDemo();
        Activity arabic = AppHost.launch(restart);
        arabic.findViewById(R.id.nav_swap_lang).performClick();
        shownDialog().findViewById(R.id.action_yes_switch).performClick();
        assertEquals(HomeActivity.class.getName(), opened(HomeTest.started(arabic)));
        // This reads through the first home screen's context after the second switch, so the
        // language comes from shared storage and not from the activity that switched.
        assertEquals("en", LocaleHelper.getLanguage(home));
        assertTrue(new SessionManager(home).isLoggedIn());
    }

    @Test
    public void switchingWithoutAChannelNameForTheLanguageCreatesItFirst() {
        // The session is built directly through SessionManager with some fields left empty,
        // instead of through AppHost.signInDemo.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("demo", "demo@sport360.example", "Demo", "User",
                "", "1", "1990-05-14", "Demo Sports", "");
        Activity home = HomeTest.home();
        home.findViewById(R.id.nav_swap_lang).performClick();
        shownDialog().findViewById(R.id.action_yes_switch).performClick();
        // After confirming, a second dialog asks for the channel name; shownDialog returns it
        // because the confirm dialog no longer shows.
        Dialog create = shownDialog();
        // The name is non-ASCII; the backend search later URL-encodes it as UTF-8 so the query
        // carries it unchanged.
        String name = "\u0642\u0646\u0627\u0629 \u0627\u0644\u062a\u062c\u0631\u0628\u0629";
        ((EditText) create.findViewById(R.id.tv_channelName_arabic)).setText(name);
        create.findViewById(R.id.action_ok_arabic).performClick();

        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 5000));
        assertEquals(LoginActivity.class.getName(), opened(next[0]));
        assertEquals("ar", LocaleHelper.getLanguage(home));
        // A user search for the new name must return user id "1", which shows that the name was
        // saved on the backend for the demo account.
        assertTrue(AppHost.request("GET", "/search?filter=user&page=1&query=" + URLEncoder.encode(name, StandardCharsets.UTF_8), null, null)
                .contains("\"userid\":\"1\""));
    }

    @Test
    public void logOutRestartsHomeLoggedOut() {
        AppHost.signInDemo();
        Activity home = HomeTest.home();
        home.findViewById(R.id.nav_logout).performClick();
        AppHost.run(200);

        Intent next = shadowOf(home).getNextStartedActivity();
        // The restart can be recorded on the home activity or on the application, so the
        // application is checked when the activity has none.
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), opened(next));
        assertFalse(new SessionManager(home).isLoggedIn());
        // Launching the restart intent must show the logged-out menu again.
        assertEquals(View.VISIBLE, AppHost.launch(next).findViewById(R.id.login_menu).getVisibility());
    }

    @Test
    public void removeAdsAsksTheBillingServiceWhichAnswersUnpaid() {
        Activity home = HomeTest.home();
        Intent intent = pick(home, R.id.nav_remove_ads);
        assertEquals(RemoveAdsActivity.class.getName(), opened(intent));

        Activity removeAds = AppHost.launch(intent);
        removeAds.findViewById(R.id.action_remove_ads).performClick();
        // After the click, the not-paid text must appear and the button stay enabled so the user
        // can try again.
        AppHost.run(100);
        assertTrue(AppHost.texts(removeAds).contains(removeAds.getString(R.string.remove_ads_not_paid)));
        assertTrue(removeAds.findViewById(R.id.action_remove_ads).isEnabled());
    }
}
