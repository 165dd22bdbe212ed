/*
 * Robolectric tests of the home screen. Each test opens HomeActivity through home() and waits
 * until the laid-out window shows the sections. It then taps views found by their visible text and
 * checks the intent started next, the fragment held in R.id.editorfragment, or the texts shown.
 * Helpers that read texts first lay the window out 12000 pixels tall, so rows far down the lists
 * are bound and counted. LanguageTest also calls the static helper shows.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.LoginPage.LoginActivity;
import com.midador.sport360tv.SeeAllPage.Activity.DetailViewActivity;
import com.midador.sport360tv.TrendingPage.Fragment.TrendingFragment;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Sharedpref;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void backend() {
        // Runs before each test. AppHost.start comes first, then isFirst is set true, the same
        // flag LaunchTest sets for a launch that goes straight to home.
        AppHost.start();
        Sharedpref.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
    }

    /** Home as the language screen and the launcher open it, once its five sections are shown. */
    static Activity home() {
        // Every call builds a new intent and launches a new instance.
        // seeAllOpensTheTrendingTabOrTheListPageWhichPagesOnScroll relies on this after the
        // Trending tab has replaced the home fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Activity home = AppHost.launch(intent);
        // Follow shows on the featured channel rows, the last section, so seeing it means the page
        // has loaded. The result is ignored: after a timeout the caller still gets the activity
        // and fails on its own checks.
        shows(home, "Follow", 10000);
        return home;
    }

    /**
     * Lays the window out and reads its texts again on every poll, until the text appears or
     * millis passes. Callers assert on the result, taking true to mean the text appeared in time.
     */
    static boolean shows(Activity activity, String text, long millis) {
        return AppHost.runUntil(() -> {
            layout(activity, 12000);
            return AppHost.texts(activity).contains(text);
        }, millis);
    }

    /**
     * Depth-first, parent before children, and skips any subtree whose root is INVISIBLE or GONE.
     * This order is what lets text() find a text that comes after another.
     */
    private static void visible(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visible(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The first visible text {@code text} after the text {@code after}: what a user would tap there.
     * The window is laid out tall enough for every row of its lists, so all of them are bound.
     */
    static TextView text(View root, String text, String after) {
        // Lays out the root view of whatever holds root, so a popup's content or a single row is
        // sized as well.
        layout(root.getRootView(), 12000);
        List<View> views = new ArrayList<>();
        visible(root, views);
        // With no anchor the first match counts; otherwise only matches after the anchor count.
        // Example: visible texts [Trending, Derby day highlights, Goal Zone TV] with text "Goal
        // Zone TV" and after "Derby day highlights" return the third view.
        boolean seen = after == null;
        for (View view : views) {
            if (view instanceof TextView) {
                String shown = ((TextView) view).getText().toString();
                if (seen && shown.equals(text)) {
                    return (TextView) view;
                }
                // The anchor is checked after the match test, so a view whose text equals both
                // text and after does not count. Only a later match is returned.
                seen |= shown.equals(after);
            }
        }
        // The message lists every text under root, to show what was there instead.
        throw new AssertionError("no " + text + " after " + after + " in " + AppHost.texts(root));
    }

    /** The texts a user sees in this part of the window, laid out as in {@link #text}. */
    static List<String> texts(View root) {
        layout(root.getRootView(), 12000);
        return AppHost.texts(root);
    }

    /** Taps the row or button that holds that text (the nearest ancestor with a click listener). */
    static void tap(View root, String text, String after) {
        AppHost.tap(text(root, text, after));
    }

    /**
     * Counts exact matches without laying out again, so callers lay out first when rows may not be
     * bound yet.
     */
    static int count(Activity activity, String text) {
        return Collections.frequency(AppHost.texts(activity), text);
    }

    /** Taps the item menu of the row with this title and picks an entry of the popup. */
    static void menu(Activity activity, String title, String entry) {
        menu(activity.getWindow().getDecorView(), title, entry);
    }

    static void menu(View root, String title, String entry) {
        // The title is searched from the top, so the first row showing it is used.
        View row = text(root, title, null);
        // Walks up from the title until an ancestor contains R.id.more_option; that ancestor is
        // taken as the row.
        while (row.findViewById(R.id.more_option) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.more_option).performClick();
        // The item menu opens as a PopupWindow, not in the activity window. The entry is looked up
        // in the latest popup Robolectric recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), entry, null);
    }

    /** Taps "See all" in the header of a section. */
    static void seeAll(Activity activity, String section) {
        ((View) text(activity.getWindow().getDecorView(), section, null).getParent()).findViewById(R.id.right_side).performClick();
        // The section title's parent is the header holding R.id.right_side. This short run lets
        // the click's work settle before the caller checks for a new page or intent.
        AppHost.run(50);
    }

    static Intent started(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so two calls in a
        // row give two different starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next != null);
        return next;
    }

    /** What a pull on the list does: SwipeRefreshLayout's listener, which a plain touch can't reach here. */
    static void pullToRefresh(View swipe) throws ReflectiveOperationException {
        // Reads SwipeRefreshLayout's private mListener by reflection. getDeclaredField throws if
        // no field has that name, hence the declared ReflectiveOperationException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static Fragment page(Activity activity) {
        // Footer tabs, refresh and network changes swap the fragment in R.id.editorfragment. Tests
        // compare this instance to tell a rebuild from no change.
        return ((HomeActivity) activity).getSupportFragmentManager().findFragmentById(R.id.editorfragment);
    }

    @Test
    public void eachFooterTabOpensItsPageWhichRebuildsOnANetworkChangeOnlyWhileShown() {
        Activity home = home();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // tabs and pages are parallel arrays: clicking tabs[i] must leave an instance of pages[i]
        // in the container. Home is last, so the loop ends back on the home page.
        int[] tabs = {R.id.footer_trending, R.id.footer_followed, R.id.footer_notifications, R.id.footer_mylists, R.id.footer_home};
        Class<?>[] pages = {TrendingFragment.class, com.midador.sport360tv.FollowingPage.Fragment.FollowedFragment.class,
                com.midador.sport360tv.NotificationPage.Fragment.NotificationsFragment.class,
                com.midador.sport360tv.MyListPage.Fragment.MyListsFragment.class, com.midador.sport360tv.HomePage.Fragment.HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            AppHost.run(200);
            assertEquals(pages[i], page(home).getClass());
            assertTrue(page(home).getView().isShown());

            // the app goes to the background and the network comes back meanwhile
            Fragment shown = page(home);
            // Pause, stop and save state imitate going to the background. A connectivity broadcast
            // received while stopped must leave the same fragment instance in place.
            host.callActivityOnPause(home);
            host.callActivityOnStop(home);
            host.callActivityOnSaveInstanceState(home, new Bundle());
            home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AppHost.run(50);
            assertTrue(page(home) == shown);
            // After restart, start and resume, the same broadcast must replace the shown fragment
            // within five seconds.
            host.callActivityOnRestart(home);
            host.callActivityOnStart(home);
            host.callActivityOnResume(home);
            AppHost.run(50);
            home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(AppHost.runUntil(() -> page(home) != shown, 5000));
        }
    }

    @Test
    public void showsTheFiveSectionsAndShowMoreExpandsOne() {
        Activity home = home();

        // Texts come in layout order, so the indexes check that the five section titles run top to
        // bottom, with something shown before the first.
        List<String> texts = AppHost.texts(home);
        int editor = texts.indexOf("Editor's Picks"), trending = texts.indexOf("Trending"), recommended = texts.indexOf("Recommended"),
                recent = texts.indexOf("Recently Uploaded"), featured = texts.indexOf("Featured Channels");
        assertTrue(0 < editor && editor < trending && trending < recommended && recommended < recent && recent < featured);
        // Before expanding there are four featured channels, each with a Follow button, and five
        // Show more links, one per section.
        assertEquals(4, count(home, "Follow"));
        assertEquals(5, count(home, "Show more"));

        // The Show more after Featured Channels is that section's own. Expanding it adds a fifth
        // channel and removes that one link.
        tap(home.getWindow().getDecorView(), "Show more", "Featured Channels");

        assertTrue(AppHost.runUntil(() -> {
            layout(home, 12000);
            return count(home, "Follow") == 5;
        }, 2000));
        assertEquals(4, count(home, "Show more"));
    }

    @Test
    public void seeAllOpensTheTrendingTabOrTheListPageWhichPagesOnScroll() {
        Activity home = home();

        // See all on Trending switches the footer tab in place rather than starting an activity.
        seeAll(home, "Trending");
        AppHost.run(100);
        assertTrue(page(home) instanceof TrendingFragment);

        // A fresh home is needed because the Trending tab now fills the container.
        home = home();
        seeAll(home, "Recommended");
        Intent intent = started(home);
        assertEquals(DetailViewActivity.class.getName(), intent.getComponent().getClassName());
        // The list page gets the recommended-list constant under the doAPIStr extra.
        assertEquals(ApiConstants.General_recommended, intent.getStringExtra("doAPIStr"));

        Activity list = AppHost.launch(intent);
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        // Waits for the first page, then keeps scrolling a phone-sized layout (1920 tall) down
        // until the adapter grows. The growth shows that a further page was appended.
        AppHost.runUntil(() -> rows.getAdapter().getItemCount() > 1, 5000);
        int first = rows.getAdapter().getItemCount();
        AppHost.runUntil(() -> {
            layout(list, 1920);
            rows.scrollBy(0, 5000);
            return rows.getAdapter().getItemCount() > first;
        }, 5000);
        // The first page fills exactly 11 adapter items.
        assertEquals(11, first);
        assertTrue(rows.getAdapter().getItemCount() > first);
    }

    @Test
    public void aVideoOpensThePlayerAndAChannelItsPage() {
        Activity home = home();
        View root = home.getWindow().getDecorView();

        // Anchors tell apart repeated texts: the video title is taken under Trending, then the
        // first Goal Zone TV after that video.
        tap(root, "Derby day highlights", "Trending");
        Intent player = started(home);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the section name as its category extra.
        assertEquals("Trending", player.getStringExtra(AppConstants.response_category));

        tap(root, "Goal Zone TV", "Derby day highlights");
        Intent channel = started(home);
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("Trending", channel.getStringExtra("listtype"));

        // A channel tapped in Featured Channels passes FeaturedChannel as listtype instead of a
        // section name.
        tap(root, "Hoops Daily", "Featured Channels");
        assertEquals("FeaturedChannel", started(home).getStringExtra("listtype"));
    }

    @Test
    public void theItemMenuSharesOrAsksGuestsToLogIn() {
        Activity home = home();

        // Share wraps its intent in a chooser. Watch later with no signed-in user opens the login
        // page instead.
        menu(home, "Top 10 goals of the week", "Share");
        assertEquals(Intent.ACTION_CHOOSER, started(home).getAction());

        menu(home, "Top 10 goals of the week", "Watch later");
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void theItemMenuAddsToWatchLaterFavoritesAndPlaylistsWhenLoggedIn() {
        // Sign-in comes before home() so the page loads for a signed-in user.
        AppHost.signInDemo();
        Activity home = home();

        menu(home, "Top 10 goals of the week", "Watch later");
        // Each of these two actions confirms with a message text found in the window.
        assertTrue(shows(home, home.getString(R.string.popmenu_added_to_watchlater), 5000));
        menu(home, "Top 10 goals of the week", "Add to favorites");
        assertTrue(shows(home, home.getString(R.string.popmenu_added_to_fav), 5000));
        menu(home, "Top 10 goals of the week", "Add to playlist");
        // Add to playlist answers with a VideoPlayListDialog rather than a text, so the shown
        // dialogs are polled.
        assertTrue(AppHost.runUntil(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof com.midador.sport360tv.Dialog.VideoPlayListDialog && dialog.isShowing()), 5000));
    }

    /** The follower count and button shown for a featured channel. */
    static List<String> featured(Activity activity, String channel) {
        // Uses the last occurrence of the channel name, so the featured row wins over an earlier
        // section. It returns the two texts after it, for example [..., Ace Tennis Hub, 1
        // followers, Follow] gives [1 followers, Follow].
        layout(activity, 12000);
        List<String> texts = AppHost.texts(activity);
        int at = texts.lastIndexOf(channel);
        return texts.subList(at + 1, at + 3);
    }

    @Test
    public void followAndUnfollowAFeaturedChannel() {
        AppHost.signInDemo();
        Activity home = home();
        assertEquals("[1 followers, Follow]", featured(home, "Ace Tennis Hub").toString());

        // The anchor picks this channel's button rather than the first Follow on the page. Count
        // and label change only after the reply, so each check polls.
        tap(home.getWindow().getDecorView(), "Follow", "Ace Tennis Hub");
        assertTrue(AppHost.runUntil(() -> featured(home, "Ace Tennis Hub").toString().equals("[2 followers, Unfollow]"), 5000));

        tap(home.getWindow().getDecorView(), "Unfollow", "Ace Tennis Hub");
        assertTrue(AppHost.runUntil(() -> featured(home, "Ace Tennis Hub").toString().equals("[1 followers, Follow]"), 5000));
    }

    @Test
    public void pullToRefreshReloadsAndOfflineShowsThePanelWithTryAgain() throws Exception {
        Activity home = home();
        Fragment before = page(home);
        pullToRefresh(home.findViewById(R.id.swiperefresh));
        // The lambdas need an effectively final variable, and home is reassigned further down.
        Activity shown = home;
        // A pull to refresh replaces the home fragment with a new one.
        assertTrue(AppHost.runUntil(() -> page(shown) != before, 2000));
        assertTrue(shows(home, "Featured Channels", 5000));

        // The network goes and comes back: the sections are built anew, once each.
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the app is taken offline.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        Fragment loaded = page(home);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.run(50);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Coming back online rebuilds the page once, so Featured Channels appears a single time.
        assertTrue(AppHost.runUntil(() -> page(shown) != loaded, 2000));
        assertTrue(shows(home, "Featured Channels", 5000));
        assertEquals(1, count(home, "Featured Channels"));

        // A HomeActivity launched while offline shows the no-internet panel and its message, and
        // none of the sections.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home = AppHost.launch(new Intent(home, HomeActivity.class));
        layout(home, 1920);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ryt_nointernet).getVisibility());
        assertTrue(AppHost.texts(home).contains(home.getString(R.string.offline_msg)));
        assertFalse(AppHost.texts(home).contains("Editor's Picks"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // After the network returns, Try again loads the sections into the same activity.
        home.findViewById(R.id.lbl_try_again).performClick();
        assertTrue(shows(home, "Featured Channels", 5000));
    }
}
