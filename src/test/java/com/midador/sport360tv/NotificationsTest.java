/*
 * Exercises notifications: the Notifications tab of home, push messages handled by
 * FirebaseMsgService, the signed-out and offline states of the Following and Notifications tabs,
 * and the token refresh service. push builds each message as a data-only RemoteMessage that is
 * passed straight to onMessageReceived. The result is read from the shadow NotificationManager,
 * through title for the first notification listed. Tap targets are checked without starting
 * anything, by reading the Intent saved in each PendingIntent. The After hook restores the default
 * time zone that a test may change.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.row;
import static com.midador.sport360tv.AppHost.rows;
import static com.midador.sport360tv.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.Firebase.FirebaseMsgService;
import com.midador.sport360tv.Firebase.S360FirebaseInstanceIdService;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.LoginPage.LoginActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.common.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The qualifiers give a screen 400dp wide and 1600dp tall. A RecyclerView creates views only for
 * rows that fit, so the getChildCount checks below depend on this height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NotificationsTest {
    /**
     * Application context, used for intents, strings and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Captured when JUnit creates the instance for a test, before any test body changes the zone,
     * so zone() can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void backend() {
        AppHost.start();
        AppHost.signInDemo();
    }

    @After
    public void zone() {
        // TimeZone.setDefault is JVM-wide, so without this reset one test's zone would carry into
        // later tests in the same run.
        TimeZone.setDefault(zone);
    }

    @Test
    public void notificationsTabListsTheTreeOpensItemsAndDismisses() {
        // a device east of UTC
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+04:00"));
        Activity home = AppHost.launch(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.footer_notifications).performClick();
        AppHost.run(100);
        // The tab is the fragment in editorfragment, holding pages: page 0 lists all notifications
        // and page 1 only comment ones.
        View tabs = ((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.editorfragment).getView();
        View all = AppHost.page(tabs, 0), comments = AppHost.page(tabs, 1);
        String follower = "Goal Zone TV started following you";
        // Both pages load after the switch, so the wait holds until the follower row is on All and
        // a comment row is on Comments.
        assertTrue(AppHost.runUntil(() -> texts(all).contains(follower) && texts(comments).contains("Ace Tennis Hub : liked your comment: Number 3 is my favourite"), 5000));
        // Six rows in All against three in Comments; the follower notice belongs to All only.
        assertEquals(6, rows(all).getChildCount());
        assertEquals(3, rows(comments).getChildCount());
        assertFalse(texts(comments).contains(follower));
        // Under the GMT+4 default these ages must still come out in minutes, so the age text may
        // not shift by the device's offset.
        assertTrue(texts(all).containsAll(Arrays.asList("20 minutes ago", "30 minutes ago")));

        // A follower row opens that channel with followers_userid 2; a new-video row opens the
        // player with videoid 1 and FromNotifications as MyChanneltype.
        row(all, follower).findViewById(R.id.rtyparent).performClick();
        Intent channel = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("2", channel.getStringExtra("followers_userid"));
        row(all, "Goal Zone TV : posted a new video: Top 10 goals of the week").findViewById(R.id.rtyparent).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("FromNotifications", video.getStringExtra("MyChanneltype"));
        assertEquals("1", video.getStringExtra("videoid"));

        // Dismiss must take the row off the list, dropping All from six rows to five.
        row(all, follower).findViewById(R.id.tv_dismiss).performClick();
        assertTrue(AppHost.runUntil(() -> !texts(all).contains(follower) && rows(all).getChildCount() == 5, 5000));
        // The tree no longer holds it: a fresh Notifications tab shows five too.
        home.findViewById(R.id.footer_home).performClick();
        home.findViewById(R.id.footer_notifications).performClick();
        AppHost.run(100);
        View again = AppHost.page(((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.editorfragment).getView(), 0);
        // rows(again) is null-checked because the new fragment's list may not exist yet when
        // polling starts.
        assertTrue(AppHost.runUntil(() -> rows(again) != null && rows(again).getChildCount() == 5, 5000));
        assertFalse(texts(again).contains(follower));
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensItsScreen() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is built by Robolectric, so onMessageReceived runs directly with no
        // messaging connection.
        FirebaseMsgService service = Robolectric.setupService(FirebaseMsgService.class);

        service.onMessageReceived(push("new_video", "3", "Goal Zone TV", "posted a new video: Free kick masterclass"));
        assertTrue(AppHost.runUntil(() -> shadowOf(manager).size() == 1, 5000));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The notification's title and text come from the push's title and message fields, and its
        // tap targets the player with the id field as videoid.
        assertEquals("Goal Zone TV", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("posted a new video: Free kick masterclass", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(VideoPlayerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra("videoid"));

        service.onMessageReceived(push("new_video", "9", "Pit Lane Motors", "posted a new video: Night race onboard lap"));
        // title reads only the first notification listed, so each check waits until the newest
        // push is the one found there.
        assertTrue(AppHost.runUntil(() -> "Pit Lane Motors".equals(title(manager)), 5000));
        assertEquals("9", shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("videoid"));

        // A new_follower push opens ChannelActivity with the id as followers_userid instead of a
        // video.
        service.onMessageReceived(push("new_follower", "4", "Ace Tennis Hub", "started following you"));
        assertTrue(AppHost.runUntil(() -> "Ace Tennis Hub".equals(title(manager)), 5000));
        tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChannelActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("4", tap.getStringExtra("followers_userid"));

        // Signed out, every type opens Home.
        new SessionManager(app).clearSession();
        // Signed out, a new_video push taps through to HomeActivity instead of the player.
        service.onMessageReceived(push("new_video", "1", "Hoops Daily", "posted a new video: Rookie of the month"));
        assertTrue(AppHost.runUntil(() -> "Hoops Daily".equals(title(manager)), 5000));
        tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void loggedOutTabsAskToSignInAndOfflineTabsOfferRetry() {
        // Signed out first: each tab shows the sign-in panel, hides its content, and its login
        // button starts LoginActivity.
        new SessionManager(app).clearSession();
        Activity home = AppHost.launch(new Intent(app, HomeActivity.class));
        for (int tab : new int[]{R.id.footer_followed, R.id.footer_notifications}) {
            home.findViewById(tab).performClick();
            AppHost.run(100);
            View page = ((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.editorfragment).getView();
            assertEquals(View.VISIBLE, page.findViewById(R.id.error_logged_layout).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.logged_in_layout).getVisibility());
            page.findViewById(R.id.action_login).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        AppHost.signInDemo();
        // Then signed in but with no active network, both tabs show the offline panel with a
        // try-again label.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int tab : new int[]{R.id.footer_followed, R.id.footer_notifications}) {
            home.findViewById(tab).performClick();
            AppHost.run(100);
            View page = ((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.editorfragment).getView();
            assertEquals(View.VISIBLE, page.findViewById(R.id.ryt_nointernet).getVisibility());
            assertTrue(texts(page).contains(app.getString(R.string.lc_try_again)));
        }
    }

    @Test
    public void refreshedTokenGoesToAppsFlyer() {
        // onTokenRefresh is called directly; the service must have logged, under the AppsFlyer
        // tag, updateServerUninstallToken followed by the token FirebaseInstanceId now returns.
        Robolectric.setupService(S360FirebaseInstanceIdService.class).onTokenRefresh();

        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream().anyMatch(l -> l.msg.equals("updateServerUninstallToken " + token)));
    }

    /**
     * The tests call this only after the first push has produced a notification, since get(0) on
     * an empty list throws.
     */
    private static String title(NotificationManager manager) {
        return shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /**
     * Data-only message: type picks the tap target in the tests above, with new_video using id as
     * videoid and new_follower as followers_userid.
     */
    private static RemoteMessage push(String type, String id, String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("notification_type", type);
        data.put("id", id);
        data.put("title", title);
        data.put("message", message);
        data.put("thumb", BuildConfig.API_BASE + "/media/avatars/2.png");
        return new RemoteMessage(data);
    }
}
