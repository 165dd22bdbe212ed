/*
 * Robolectric tests that drive the channel screens against the shared backend, as the signed-in
 * demo user or as a guest. Before each test the host creates the manifest's providers, puts the
 * backend back to its seed and stores the demo session. channel() launches ChannelActivity for an
 * owner id and waits for its list. rows() reads the current tab's list, while pick() and sortBy()
 * work the popup menus. The tests then check the header, sorting, favourites, paging, follow and
 * share, playlists, the guest redirect and the offline screens, each reading replies through the
 * window texts or the intents the activity starts.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.layout;
import static com.midador.sport360tv.AppHost.shows;
import static com.midador.sport360tv.AppHost.str;
import static com.midador.sport360tv.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.ChannelPage.Activity.MyChannelActivity;
import com.midador.sport360tv.CommentsPage.Activity.CommentsActivity;
import com.midador.sport360tv.LoginPage.LoginActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Runs before every test, so videos posted by one test never reach the next: the backend
     * starts from its seed each time.
     */
    @Before
    public void backend() {
        AppHost.start();
        AppHost.signInDemo();
    }

    /** Opens a channel as the player, notifications and pushes do: only the owner's id. */
    static Activity channel(String owner) {
        // The extras match what the player passes; only followers_userid picks the owner.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("channeltype", "withoutvalue").putExtra("listtype", "VideodetailsPage")
                .putExtra("followers_userid", owner);
        Activity activity = AppHost.launch(intent);
        // The result of the wait is not checked, so a channel with no rows only fails later, when
        // a test reads rows(...).get(0).
        AppHost.runUntil(() -> rows(activity).size() > 0, 5000);
        return activity;
    }

    /** The rows of the list in the current tab. */
    static List<View> rows(Activity activity) {
        // The list has child views only for rows placed by a layout pass, so the window is laid
        // out 1920 px tall before counting; with 11 videos and a first page of 10, this counts 10.
        layout(activity, 1920);
        // Searching inside frame_container reads the list of the tab now shown; before the
        // fragment's view exists the list is null and the loop returns no rows.
        RecyclerView list = activity.findViewById(R.id.frame_container).findViewById(R.id.recycle_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Taps the item with this label in the popup menu (or list popup) shown last. */
    static void pick(String label) {
        // Matches a TextView whose text equals the label exactly; find() skips views that are not
        // visible.
        View item = AppHost.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), TextView.class, label);
        assertTrue("no menu item " + label, item != null && item.getVisibility() == View.VISIBLE);
        item.performClick();
        AppHost.run(50);
    }

    static void sortBy(Activity activity, int position) {
        // The click opens the spinner's list popup, and performItemClick then picks the entry at
        // the position; position 1 is the date order.
        activity.findViewById(R.id.frame_container).findViewById(R.id.editSpinner).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position);
        AppHost.run(50);
    }

    @Test
    public void otherChannelShowsHeaderVideosAndPlaysAVideo() {
        Activity channel = channel("2");

        List<String> texts = AppHost.texts(channel);
        assertTrue(texts.toString(), texts.contains("Goal Zone TV"));
        assertTrue(texts.contains("Football goals, tactics and highlights."));
        // Owner 2's seed has four videos, shown with the localized "videos" label.
        assertTrue(texts.contains("4 " + str(R.string.search_tab_videos)));
        assertEquals(View.VISIBLE, channel.findViewById(R.id.facebook_icon).getVisibility());
        assertEquals(View.GONE, channel.findViewById(R.id.google_icon).getVisibility());

        // videos tab: most popular first, then sorted by date
        assertEquals("Derby day highlights", text(rows(channel).get(0), R.id.tv_favvideotitle));
        sortBy(channel, 1);
        assertEquals("Top 10 goals of the week", text(rows(channel).get(0), R.id.tv_favvideotitle));

        // Opens the row's overflow menu; the confirmation for the favourite only appears once the
        // server reply comes back, hence the wait.
        rows(channel).get(0).findViewById(R.id.iv_favmore).performClick();
        pick(str(R.string.tv_addfav));
        assertTrue(shows(channel, str(R.string.popmenu_added_to_fav), 5000));

        rows(channel).get(0).findViewById(R.id.parentLayout).performClick();
        // Only the intent is checked; the player activity itself is never created.
        Intent play = shadowOf(channel).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("mychannel", play.getStringExtra("MyChanneltype"));

        // paging: with more videos than a page, scrolling to the bottom brings the rest
        for (int i = 0; i < 7; i++) {
            // Seven published videos for owner 2 take the total from 4 to 11, one more than a
            // first page of 10.
            AppHost.post("/api/video", "user_id=2&title=Training+drill+" + i + "&url=/media/videos/2.mp4&cat_id=1&tags=drill"
                    + "&description=Drill&privacy=public&geo=&geo_restriction=&thumb=&status=published");
        }
        // A new activity is needed because the first one loaded its list before the posts.
        Activity more = channel("2");
        assertEquals(10, rows(more).size());
        ((NestedScrollView) more.findViewById(R.id.scrollView)).scrollTo(0, 100000);
        // Scrolling far past the end loads the next page; 11 rows means all videos are now listed.
        assertTrue(AppHost.runUntil(() -> rows(more).size() == 11, 5000));
    }

    @Test
    public void followUnfollowAndShareAnotherChannel() {
        Activity channel = channel("2");
        // rv_button shows the followed state and btn_follow the follow action; the seed has the
        // demo user already following owner 2.
        View followed = channel.findViewById(R.id.rv_button), follow = channel.findViewById(R.id.btn_follow);
        assertEquals(View.VISIBLE, followed.getVisibility());

        followed.performClick();
        assertTrue(shows(channel, str(R.string.user_unfollow_msg), 5000));
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        assertTrue(shows(channel, str(R.string.user_follow_msg), 5000));
        assertEquals(View.VISIBLE, followed.getVisibility());

        channel.findViewById(R.id.imgShare).performClick();
        // Sharing goes through a chooser, so the actual share intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(channel).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/channel/2"));
    }

    @Test
    public void otherChannelPlaylistsOpenAndSave() {
        Activity channel = channel("2");
        ((TabLayout) channel.findViewById(R.id.tab)).getTabAt(1).select();
        // Lets the tab switch go through before waiting, and the wait matches the playlist title
        // so rows left from the videos tab are not read.
        AppHost.run(50);
        AppHost.runUntil(() -> rows(channel).size() > 0 && text(rows(channel).get(0), R.id.tv_favvideotitle).equals("Best of football"), 5000);
        assertEquals(1, rows(channel).size());

        rows(channel).get(0).findViewById(R.id.iv_favmore).performClick();
        pick(str(R.string.tv_addplaylist));
        assertTrue(shows(channel, str(R.string.string_saved_playlist), 5000));

        rows(channel).get(0).findViewById(R.id.parentLayout).performClick();
        Intent[] started = new Intent[1];
        // Opening a playlist may start the player only after a server call, so the test waits for
        // the started intent.
        AppHost.runUntil(() -> (started[0] = shadowOf(channel).getNextStartedActivity()) != null, 5000);
        assertEquals(VideoPlayerForPlaylistActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Best of football", started[0].getStringExtra("ListName"));
    }

    @Test
    public void guestsGoToLoginAndOfflineScreensSaySo() {
        // With the stored login cleared the screen treats the user as a guest, so follow leads to
        // the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().clear().commit();
        Activity channel = channel("2");
        View follow = channel.findViewById(R.id.btn_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(channel).getNextStartedActivity().getComponent().getClassName());

        AppHost.signInDemo();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the connection can be given back later.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network both screens show their no-internet layout.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity mine = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ryt_nointernet).getVisibility());
        assertTrue(shows(mine, str(R.string.offline_msg), 5000));
        Activity comments = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.ryt_nointernet).getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // After the network returns, try again reloads the comments and the seeded comment
        // appears.
        comments.findViewById(R.id.lbl_try_again).performClick();
        assertTrue(shows(comments, "My five-a-side goal", 5000));
    }
}
