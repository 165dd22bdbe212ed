/*
 * Robolectric tests of the Trending tab in the Home footer, against the backend started before
 * each test, with the "isFirst" preference set to true. The trending page shows an All tab and one
 * per category; each tab's page is a child fragment of TrendingFragment, found by index once its
 * list has rows. The tests check which videos each tab shows for the default window and for "last
 * 7 days", paging on scroll, opening the player and a channel, the item menu, and that pull to
 * refresh loads the tabs after a failed load. The first test changes the default time zone, so it
 * is restored after every test.
 */
package com.midador.sport360tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.TrendingPage.Fragment.TrendingFragment;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Sharedpref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TrendingTest {

    /**
     * The default time zone when the test started, put back after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void backend() {
        AppHost.start();
        Sharedpref.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
    }

    @After
    public void zone() {
        // Restores the zone even when a test fails, so later tests see the usual one.
        TimeZone.setDefault(zone);
    }

    /** Home, then the Trending tab of its footer, once its category tabs are there. */
    private static Activity trending() {
        Activity home = HomeTest.home();
        home.findViewById(R.id.footer_trending).performClick();
        // Waits for more than the single All tab; the result is not asserted.
        AppHost.runUntil(() -> tabs(home).size() > 1, 10000);
        return home;
    }

    private static List<String> tabs(Activity home) {
        List<String> tabs = new ArrayList<>();
        View strip = home.findViewById(R.id.tabs);
        if (strip != null) {
            // The strip's first child is the row that holds one TextView per tab; if the strip is
            // missing, the list is empty.
            ViewGroup row = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
            for (int i = 0; i < row.getChildCount(); i++) {
                tabs.add(((TextView) row.getChildAt(i)).getText().toString());
            }
        }
        return tabs;
    }

    /** The view of one tab's page (0 = All), once its list has loaded. */
    private static View page(Activity home, int index) {
        TrendingFragment trending = (TrendingFragment) HomeTest.page(home);
        // Waits for the page's fragment to exist and its list to show more than one row; if it
        // never does, get(index) below throws.
        AppHost.runUntil(() -> trending.getChildFragmentManager().getFragments().size() > index
                && AppHost.count(trending.getChildFragmentManager().getFragments().get(index).getView()) > 1, 5000);
        Fragment page = trending.getChildFragmentManager().getFragments().get(index);
        return page.getView();
    }

    @Test
    public void allAndOneTabPerCategoryForTheLast3Or7Days() {
        // a device east of UTC
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+04:00"));
        Activity home = trending();
        // Tabs are All followed by the categories, in this order.
        assertEquals("[All, Football, Basketball, Tennis, Motorsport, Cricket, Golf]", tabs(home).toString());

        List<String> all = HomeTest.texts(page(home, 0));
        assertTrue(all.contains("Night race onboard lap") && all.contains("Hole in one collection"));
        // The default window leaves this older video out; it shows only under "last 7 days".
        assertFalse(all.contains("Dunk contest recap"));

        View football = page(home, 1);
        List<String> texts = HomeTest.texts(football);
        assertTrue(texts.contains("Derby day highlights") && texts.contains("My five-a-side goal"));
        // The Football tab shows only football videos from the default window.
        assertFalse(texts.contains("Goalkeeper saves of the season") || texts.contains("Night race onboard lap"));
        // A video's age is shown relative to now, here "10 hours ago".
        assertTrue(texts.contains("10 hours ago"));
        HomeTest.menu(football, "Derby day highlights", "Share");
        Intent share = HomeTest.started(home);
        // The Football tab's menu shares video 2's link.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/video/2"));

        // Choosing "last 7 days" widens the window, so an older football video appears.
        HomeTest.tap(football, home.getString(R.string.layoutA_last_7_days), null);
        assertTrue(AppHost.runUntil(() -> HomeTest.texts(football).contains("Goalkeeper saves of the season"), 5000));
    }

    @Test
    public void theListPagesOnScroll() {
        Activity home = trending();
        View all = page(home, 0);
        HomeTest.tap(all, home.getString(R.string.layoutA_last_7_days), null);
        RecyclerView list = all.findViewById(R.id.recycle_view);
        AppHost.runUntil(() -> HomeTest.texts(all).contains("Dunk contest recap"), 5000);
        // With "last 7 days", the first page of All holds 11 rows.
        assertEquals(11, AppHost.count(all));

        // Each poll lays the Home out 1920 px high and scrolls the list 5000 px down, until the
        // next page is appended.
        assertTrue(AppHost.runUntil(() -> {
            AppHost.layout(home, 1920);
            list.scrollBy(0, 5000);
            return AppHost.count(all) > 11;
        }, 5000));
        // Paging brings All to 15 rows in all.
        assertEquals(15, AppHost.count(all));
    }

    @Test
    public void aVideoOpensThePlayerAChannelItsPageAndTheItemMenuWorks() {
        // Signed in, so "Add to favorites" can succeed.
        AppHost.signInDemo();
        Activity home = trending();
        View all = page(home, 0);

        HomeTest.tap(all, "Night race onboard lap", null);
        Intent player = HomeTest.started(home);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player learns that the video came from Trending through this extra.
        assertEquals("Trending", player.getStringExtra(AppConstants.response_category));

        // Taps the channel name inside the row of this video.
        HomeTest.tap(all, "Pit Lane Motors", "Night race onboard lap");
        Intent channel = HomeTest.started(home);
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        // The channel page is started with listtype "Trending".
        assertEquals("Trending", channel.getStringExtra("listtype"));

        HomeTest.menu(home, "Night race onboard lap", "Share");
        assertEquals(Intent.ACTION_CHOOSER, HomeTest.started(home).getAction());
        HomeTest.menu(home, "Night race onboard lap", "Add to favorites");
        // Adding to favorites shows the host's "added to favorites" message.
        assertTrue(HomeTest.shows(home, home.getString(R.string.popmenu_added_to_fav), 5000));
    }

    @Test
    public void aCategoryLoadThatFailsLetsPullToRefreshLoadTheTabs() throws Exception {
        Activity home = HomeTest.home();
        // With the backend down, the Trending page's category load fails.
        AppHost.backendDown();
        try {
            home.findViewById(R.id.footer_trending).performClick();
            AppHost.run(200);
            View page = HomeTest.page(home).getView();
            // Waits for the progress view to hide, which happens once the failed load has been
            // handled.
            AppHost.runUntil(() -> !page.findViewById(R.id.progress_layout).isShown(), 5000);
        } finally {
            // Restores the backend even if the steps above throw, so the refresh below and later
            // tests can reach it.
            AppHost.backend();
        }
        // Pulling to refresh retries the category load, and the tabs then appear.
        HomeTest.pullToRefresh(HomeTest.page(home).getView().findViewById(R.id.swiperefresh));
        assertTrue(AppHost.runUntil(() -> tabs(home).size() > 1, 10000));
    }
}
