/*
 * Robolectric tests of the search screen on a screen qualified 1000dp high, with the backend
 * started and the demo user signed in. Submitting a query in the toolbar's SearchView replaces the
 * fragment in frame_layout with a SearchListFragment whose ViewPager has Videos, Playlists and
 * Channels pages; the helpers search and results wait for that new fragment and return its pager.
 * The tests cover paging as lists are scrolled, including after a page's view is re-created by
 * switching tabs, the query history, opening results, following a channel, the item menus, and the
 * no-results and offline messages.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.count;
import static com.midador.sport360tv.AppHost.page;
import static com.midador.sport360tv.AppHost.rows;
import static com.midador.sport360tv.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.SearchPage.Activity.SearchActivity;
import com.midador.sport360tv.SearchPage.Fragment.SearchListFragment;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SearchTest {
    /**
     * Application context used to build intents and to reach the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() {
        AppHost.start();
        AppHost.signInDemo();
    }

    @Test
    public void aQueryFromHomeShowsVideosPlaylistsAndChannelsWithPaging() {
        Activity home = AppHost.launch(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.search).performClick();
        // The search icon starts SearchActivity; next waits up to 2000 ms for it and returns it.
        SearchActivity search = (SearchActivity) AppHost.next(home, 2000);

        ViewPager pager = search(search, "a");
        assertEquals(Arrays.asList("Videos", "Playlists", "Channels"), texts(search.findViewById(R.id.tabs)));
        View videos = page(pager, 0);
        // The first page of videos holds 10 rows; scrolling to the end fetches the next page, 16
        // in all for "a".
        assertEquals(10, count(videos));
        rows(videos).scrollBy(0, 100000);
        assertTrue(AppHost.runUntil(() -> count(videos) == 16, 5000));
        assertEquals(3, count(page(pager, 1)));
        assertTrue(texts(page(pager, 1)).contains("Best of football"));
        // setCurrentItem without smooth scrolling, then a short run, so the Channels page view
        // exists before it is read.
        pager.setCurrentItem(2, false);
        AppHost.run(100);
        assertEquals(5, count(page(pager, 2)));
        assertTrue(texts(page(pager, 2)).contains("Ace Tennis Hub"));
        // Back on Videos, its re-created view starts again from page 1 and pages on.
        pager.setCurrentItem(0, false);
        AppHost.run(100);
        View again = page(pager, 0);
        // Switching away and back re-creates the Videos view, so it holds only the first 10 rows
        // again.
        assertEquals(10, count(again));
        // (it keeps its scroll position: up, then down to the bottom again)
        rows(again).scrollBy(0, -100000);
        rows(again).scrollBy(0, 100000);
        assertTrue(AppHost.runUntil(() -> count(again) == 16, 5000));

        // Eleven derby channels: the Channels tab pages on, and after a switch shows its first page again and pages on.
        for (int i = 0; i < 11; i++) {
            // Each signup makes a channel named "Derby fans i", so "derby" matches 11 channels: a
            // full first page of 10 and a second page with 1.
            AppHost.post("/auth/signup", "email=fan" + i + "@sport360.example&password=Derby1234&firstname=Derby&lastname=Fan&channel_name=Derby+fans+" + i);
        }
        ViewPager derby = search(search, "derby");
        derby.setCurrentItem(2, false);
        AppHost.run(100);
        View channels = page(derby, 2);
        assertEquals(10, count(channels));
        rows(channels).scrollBy(0, 100000);
        assertTrue(AppHost.runUntil(() -> count(channels) == 11, 5000));
        // Going to Videos and back re-creates the Channels view, which starts from its first page
        // again.
        derby.setCurrentItem(0, false);
        AppHost.run(100);
        derby.setCurrentItem(2, false);
        AppHost.run(100);
        View back = page(derby, 2);
        assertEquals(10, count(back));
        rows(back).scrollBy(0, -100000);
        rows(back).scrollBy(0, 100000);
        assertTrue(AppHost.runUntil(() -> count(back) == 11, 5000));
    }

    @Test
    public void historyListsEarlierQueriesNewestFirstAndATapSearchesAgain() {
        // The first two queries are submitted in one activity and the third in a second one; a
        // third open then lists all three.
        SearchActivity first = open();
        search(first, "a");
        search(first, "goal");
        search(open(), "tennis");

        SearchActivity third = open();
        ListView history = third.findViewById(R.id.listview_search);
        assertEquals(Arrays.asList("tennis", "goal", "a"), texts(history));
        // Position 1 of the newest-first history is "goal".
        history.performItemClick(history.getChildAt(1), 1, 1);
        // With no earlier fragment to compare, any results fragment with a non-empty Videos page
        // counts.
        ViewPager pager = results(third, null);
        assertTrue(AppHost.runUntil(() -> texts(page(pager, 0)).contains("Top 10 goals of the week"), 5000));
        // "goal" matches 3 videos.
        assertEquals(3, count(page(pager, 0)));
    }

    @Test
    public void resultsOpenTheVideoThePlaylistAndTheChannel() {
        SearchActivity search = open();
        ViewPager pager = search(search, "goal");
        View video = rows(page(pager, 0)).getChildAt(0);
        // In a video row, the row body opens the player and the channel part opens the channel
        // page.
        video.findViewById(R.id.parentLayout).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        video.findViewById(R.id.channel_video_layout).performClick();
        assertEquals(ChannelActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // With smooth scrolling on, the run below lets the pager reach the Channels page before
        // its rows are read.
        pager.setCurrentItem(2);
        AppHost.run(100);
        rows(page(pager, 2)).getChildAt(0).findViewById(R.id.parentLayout).performClick();
        Intent channel = shadowOf(search).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        // A channel opened from the results carries channeltype "withvalue".
        assertEquals("withvalue", channel.getStringExtra("channeltype"));

        pager = search(search, "football");
        // The first playlist row for "football" opens the playlist player, which shows the
        // playlist title and its video.
        rows(page(pager, 1)).getChildAt(0).findViewById(R.id.parentLayout).performClick();
        Activity player = AppHost.next(search, 5000);
        assertEquals(VideoPlayerForPlaylistActivity.class, player.getClass());
        assertTrue(AppHost.texts(player).contains("Best of football"));
        assertTrue(AppHost.texts(player).contains("Top 10 goals of the week"));
    }

    @Test
    public void followAChannelAndTheItemMenu() {
        SearchActivity search = open();
        ViewPager pager = search(search, "tennis");
        pager.setCurrentItem(2);
        AppHost.run(100);
        View channels = page(pager, 2);
        View ace = rows(channels).getChildAt(0);
        // The channel is not yet followed, so its follow button shows.
        assertEquals(View.VISIBLE, ace.findViewById(R.id.rv_button_follow).getVisibility());
        ace.findViewById(R.id.rv_button_follow).performClick();
        // Following swaps the follow button for another view; the row is looked up again on each
        // poll since the list may rebind it.
        assertTrue(AppHost.runUntil(() -> rows(channels).getChildAt(0).findViewById(R.id.rv_button).getVisibility() == View.VISIBLE, 5000));

        pager.setCurrentItem(0);
        AppHost.run(100);
        rows(page(pager, 0)).getChildAt(0).findViewById(R.id.iv_favmore).performClick();
        View menu = menu();
        // A video row's menu has four actions; menu_action_1 is Share and menu_action_2 is Watch
        // later.
        assertEquals(Arrays.asList("Share", "Watch later", "Add to favorites", "Add to playlist"), texts(menu));
        menu.findViewById(R.id.menu_action_1).performClick();
        Intent share = shadowOf(search).getNextStartedActivity();
        // Share starts a chooser whose wrapped intent carries the link text; video 7 is the first
        // "tennis" result.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/video/7"));
        rows(page(pager, 0)).getChildAt(0).findViewById(R.id.iv_favmore).performClick();
        menu().findViewById(R.id.menu_action_2).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(search).contains("Added to watch later"), 5000));

        // Only one's own playlist has the menu, and it deletes the playlist.
        View playlists = page(search(search, "a"), 1);
        // "My favourites mix" belongs to the demo user, so its row has a menu with Add to playlist
        // and Delete.
        AppHost.row(playlists, "My favourites mix").findViewById(R.id.iv_favmore).performClick();
        menu = menu();
        assertEquals(Arrays.asList("Add to playlist", "Delete"), texts(menu));
        menu.findViewById(R.id.menu_action_4).performClick();
        // Delete removes the playlist from the page, leaving 2 of the 3 playlists "a" found.
        assertTrue(AppHost.runUntil(() -> count(playlists) == 2, 5000));
        // Another user's playlist hides its more icon.
        assertEquals(View.GONE, AppHost.row(playlists, "Best of football").findViewById(R.id.iv_favmore).getVisibility());
    }

    /** The item menu that was opened last. */
    private static View menu() {
        // Assumes the newest window is the popup menu the last tap opened.
        List<View> windows = AppHost.windows();
        return windows.get(windows.size() - 1);
    }

    @Test
    public void noResultsAndOfflineSearches() {
        SearchActivity search = open();
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        SearchView field = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting "zzz" finds nothing; the wait allows up to 8000 ms.
        field.setQuery("zzz", true);
        String none = "No videos found for \"zzz\".";
        assertTrue(AppHost.runUntil(() -> AppHost.texts(search).contains(none), 8000));

        // With no active network, the next submit shows the offline message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        field.setQuery("goal", true);
        AppHost.run(200);
        assertTrue(AppHost.texts(search).contains(app.getString(R.string.offline_msg)));
        // The no-results text from "zzz" is still there, so the offline submit did not replace the
        // earlier results.
        assertTrue(AppHost.texts(search).contains(none));
    }

    private SearchActivity open() {
        SearchActivity search = (SearchActivity) AppHost.launch(new Intent(app, SearchActivity.class));
        // Lets posted work run so the toolbar's search item can be used right after launch.
        AppHost.run(100);
        return search;
    }

    /** Types the query in the toolbar's search field and submits it; returns the results' pager. */
    private static ViewPager search(SearchActivity search, String query) {
        // The current results fragment, if any, is kept so results can tell when a new one has
        // replaced it.
        Fragment before = search.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        return results(search, before);
    }

    private static ViewPager results(SearchActivity search, Fragment before) {
        // One-element array so the lambda can hand back the fragment it found.
        Fragment[] list = new Fragment[1];
        // Waits up to 8000 ms for a new SearchListFragment whose view exists and whose Videos page
        // has rows, so a query with no videos fails here.
        assertTrue(AppHost.runUntil(() -> (list[0] = search.getSupportFragmentManager().findFragmentById(R.id.frame_layout)) instanceof SearchListFragment
                && list[0] != before
                && list[0].getView() != null && count(page(list[0].getView(), 0)) > 0, 8000));
        // Lets the pager's other pages settle before the pager is returned.
        AppHost.run(100);
        return list[0].getView().findViewById(R.id.viewpager);
    }
}
