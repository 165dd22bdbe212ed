/*
 * Tests the Followed tab of HomeActivity, whose fragment holds a pager: page 0 lists the latest
 * videos of followed channels and page 1 lists the channels. Setup clears the static filter state
 * in Utils and follows one more channel through the backend. It then opens the tab and waits until
 * page 0 shows 11 items and the filter list holds 4 entries. The tests page the video list and
 * open a row, and they edit the channel filter in FilterActivity and feed its result back to home
 * by hand. They also unfollow a channel and check that both pages update. The h1000dp qualifier
 * runs every test on a screen 1000dp tall.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.count;
import static com.midador.sport360tv.AppHost.row;
import static com.midador.sport360tv.AppHost.rows;
import static com.midador.sport360tv.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.FollowingPage.Activity.FilterActivity;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.common.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FollowingTest {
    /**
     * home, latest and channels are set again in setup before each test; latest and channels are
     * the views of pager pages 0 and 1.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private View latest, channels;

    @Before
    public void openFollowing() {
        AppHost.start();
        AppHost.signInDemo();
        // The app keeps the filter in static lists; a new test is a new start of the app.
        Utils.FilterListForLatestVideos.clear();
        Utils.FilterChannels.clear();
        Utils.unfollowrefresh = false;
        // The demo user follows Goal Zone TV, Hoops Daily and Pit Lane Motors (10 videos); one more
        // channel makes a second page.
        AppHost.post("/api/followers", "flag=1&user_id=6&follower_id=1");
        home = (HomeActivity) AppHost.launch(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.footer_followed).performClick();
        AppHost.run(100);
        View followed = home.getSupportFragmentManager().findFragmentById(R.id.editorfragment).getView();
        latest = AppHost.page(followed, 0);
        channels = AppHost.page(followed, 1);
        // This wait allows 8000, longer than the others, because it covers the backend calls for
        // both the video list and the filter list.
        assertTrue(AppHost.runUntil(() -> count(latest) == 11 && Utils.FilterListForLatestVideos.size() == 4, 8000));
    }

    @Test
    public void latestVideosPageOnAndOpen() {
        RecyclerView list = latest.findViewById(R.id.recycle_view);
        // Scrolling far past the end asks for the next page, which brings the count to 15.
        list.scrollBy(0, 100000);
        assertTrue(AppHost.runUntil(() -> count(latest) == 15, 5000));

        // Position 0 holds the filter header, so the first video is at position 1; scrolling to it
        // and running briefly makes its view holder exist.
        list.scrollToPosition(1);
        AppHost.run(50);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.parentLayout).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The same row has a channel area that opens ChannelActivity instead of the player.
        row.findViewById(R.id.user_channel_layout).performClick();
        assertEquals(ChannelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterScreenChoosesTheChannelsShown() {
        View header = ((RecyclerView) latest.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.btn_filter_videos).performClick();
        // This button starts FilterActivity directly; the edit button below starts it for a
        // result.
        assertEquals(FilterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.btn_edit_filter).performClick();
        // peek leaves the intent queued so AppHost.next can still launch it, and keeps it so the
        // result can be routed back to home later.
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        FilterActivity filter = (FilterActivity) AppHost.next(home, 2000);
        RecyclerView rows = filter.findViewById(R.id.recycle_view);
        // One row for each of the four followed channels.
        assertEquals(4, rows.getChildCount());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.checkAll).getVisibility());

        filter.findViewById(R.id.checkAll).performClick();
        AppHost.run(50);
        // Once all rows are checked, the button turns into uncheckAll.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.uncheckAll).getVisibility());
        filter.findViewById(R.id.uncheckAll).performClick();
        AppHost.run(50);
        ((SearchView) filter.findViewById(R.id.SearchView)).setQuery("goal", false);
        AppHost.run(50);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // Checking a single row is enough to show uncheckAll again.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.uncheckAll).getVisibility());
        // Back finishes FilterActivity with the chosen filter as its result instead of discarding
        // it.
        filter.onBackPressed();

        assertTrue(filter.isFinishing());
        // The result is a query-string fragment for the single checked channel.
        assertEquals("&following=2", shadowOf(filter).getResultIntent().getStringExtra("filtersearch"));
        // Robolectric does not deliver results between activities here, so the filter's result is
        // passed to home with the original request intent.
        shadowOf(home).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only that channel's videos remain: 5 items, with the basketball channel gone.
        assertTrue(AppHost.runUntil(() -> count(latest) == 5, 5000));
        assertFalse(texts(latest).contains("Hoops Daily"));
        assertTrue(texts(latest).contains("Goal Zone TV"));
    }

    @Test
    public void followedChannelsOpenAndUnfollow() {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Four channels: the three from the fixture plus the one followed in setup.
        assertTrue(AppHost.runUntil(() -> rows(channels).getChildCount() == 4, 5000));
        View pitLane = row(channels, "Pit Lane Motors");
        pitLane.findViewById(R.id.parentLayout).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), open.getComponent().getClassName());
        // Opening a followed channel passes channeltype "withvalue".
        assertEquals("withvalue", open.getStringExtra("channeltype"));

        // Before the unfollow, page 0 still shows this channel's video, which makes the later
        // check meaningful.
        assertTrue(texts(latest).contains("Night race onboard lap"));
        // rv_button unfollows the channel, and the channel list drops to three.
        pitLane.findViewById(R.id.rv_button).performClick();
        assertTrue(AppHost.runUntil(() -> rows(channels).getChildCount() == 3, 5000));
        assertFalse(texts(channels).contains("Pit Lane Motors"));
        // Back on Latest videos the list is reloaded without the channel's videos.
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertTrue(AppHost.runUntil(() -> !texts(latest).contains("Night race onboard lap") && texts(latest).contains("Buzzer beater compilation"), 5000));
    }
}
