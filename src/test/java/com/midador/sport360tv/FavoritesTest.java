/*
 * Tests FavoritesActivity for its "Favorites" and "watchLater" lists, which open() selects through
 * the "calledView" extra and launches with type "listwithoutvalue". Helpers from MyListsTest read
 * the titles of the rv_favorlist rows, find a row by title, choose a spinner entry and tap a popup
 * item by its text. The first test covers sorting, play-all, row taps into
 * VideoPlayerForPlaylistActivity and each action in the item menu. The second seeds watch-later
 * entries through the backend, then checks that scrolling loads a further page and that an item
 * can be added to favourites.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.str;
import static com.midador.sport360tv.MyListsTest.pick;
import static com.midador.sport360tv.MyListsTest.row;
import static com.midador.sport360tv.MyListsTest.rows;
import static com.midador.sport360tv.MyListsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.widget.TextView;

import com.midador.sport360tv.MyListPage.Activity.FavoritesActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void backend() {
        AppHost.start();
        AppHost.signInDemo();
    }

    static Activity open(String calledView) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class)
                .putExtra("calledView", calledView).putExtra("type", "listwithoutvalue");
        return AppHost.launch(intent);
    }

    private static List<String> titles(Activity activity) {
        return rows(activity, R.id.rv_favorlist, R.id.tv_favvideotitle);
    }

    @Test
    public void favouritesListSortPlayAndItemMenu() {
        Activity fav = open("Favorites");
        // The two favourites arrive asynchronously, and the count label reads "2 " followed by the
        // localized word for videos.
        assertTrue(AppHost.runUntil(() -> titles(fav).size() == 2, 5000));
        assertEquals(List.of("Derby day highlights", "Night race onboard lap"), titles(fav));
        assertEquals("2 " + str(R.string.string_page_videos), ((TextView) fav.findViewById(R.id.tv_favcount)).getText().toString());

        // Spinner entry 1 reverses the order, putting the night race first.
        pick(fav.findViewById(R.id.es_date), 1);
        assertEquals(List.of("Night race onboard lap", "Derby day highlights"), titles(fav));

        fav.findViewById(R.id.ll_playall).performClick();
        Intent play = shadowOf(fav).getNextStartedActivity();
        assertEquals(VideoPlayerForPlaylistActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Favorites", play.getStringExtra("ListType"));
        // Play all starts the playlist player at index 0 with ListType "Favorites".
        assertEquals(0, play.getIntExtra("currentsize", -1));
        row(fav, R.id.rv_favorlist, R.id.tv_favvideotitle, "Derby day highlights").findViewById(R.id.parentLayout).performClick();
        play = shadowOf(fav).getNextStartedActivity();
        assertEquals(VideoPlayerForPlaylistActivity.class.getName(), play.getComponent().getClassName());
        // After the sort, the derby video is second, so tapping its row passes currentsize 1.
        assertEquals(1, play.getIntExtra("currentsize", -1));

        // item menu: share, watch later, add to playlist, remove
        row(fav, R.id.rv_favorlist, R.id.tv_favvideotitle, "Derby day highlights").findViewById(R.id.iv_favmore).performClick();
        tapText(str(R.string.tv_share));
        Intent share = shadowOf(fav).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("2"));

        row(fav, R.id.rv_favorlist, R.id.tv_favvideotitle, "Derby day highlights").findViewById(R.id.iv_favmore).performClick();
        tapText(str(R.string.tv_watchlater));
        assertTrue(AppHost.shows(fav, str(R.string.popmenu_added_to_watchlater), 5000));

        row(fav, R.id.rv_favorlist, R.id.tv_favvideotitle, "Derby day highlights").findViewById(R.id.iv_favmore).performClick();
        tapText(str(R.string.tv_addplaylist));
        // The playlist dialog is only checked for being there, then cancelled without choosing a
        // playlist.
        MyListsTest.playlistDialog().cancel();

        row(fav, R.id.rv_favorlist, R.id.tv_favvideotitle, "Derby day highlights").findViewById(R.id.iv_favmore).performClick();
        tapText(str(R.string.string_remove));
        // Remove drops the row, and the count label follows it down to 1.
        assertTrue(AppHost.runUntil(() -> titles(fav).equals(List.of("Night race onboard lap")), 5000));
        assertEquals("1 " + str(R.string.string_page_videos), ((TextView) fav.findViewById(R.id.tv_favcount)).getText().toString());
    }

    @Test
    public void watchLaterPagesAndAddsToFavourites() {
        // Each post adds one video to user 1's watch later list with flag=1. Ten ids are posted,
        // skipping 4.
        for (String video : new String[]{"1", "2", "3", "5", "6", "7", "8", "9", "10", "11"}) {
            AppHost.post("/user/user_videos", "type=watch_later&flag=1&user_id=1&video_id=" + video);
        }
        Activity later = open("watchLater");
        // The first page shows 10 rows, and the title label switches to the watch-later string.
        assertTrue(AppHost.runUntil(() -> titles(later).size() == 10, 5000));
        assertEquals(str(R.string.Watchlater), ((TextView) later.findViewById(R.id.tv_favorite)).getText().toString());

        ((NestedScrollView) later.findViewById(R.id.scrollView)).scrollTo(0, 100000);
        assertTrue(AppHost.runUntil(() -> titles(later).size() == 12, 5000));

        row(later, R.id.rv_favorlist, R.id.tv_favvideotitle, "Hole in one collection").findViewById(R.id.parentLayout).performClick();
        Intent play = shadowOf(later).getNextStartedActivity();
        assertEquals("watchLater", play.getStringExtra("ListType"));
        // The player index equals the row's position in the loaded list, including rows from the
        // second page.
        assertEquals(titles(later).indexOf("Hole in one collection"), play.getIntExtra("currentsize", -1));

        row(later, R.id.rv_favorlist, R.id.tv_favvideotitle, "Hole in one collection").findViewById(R.id.iv_favmore).performClick();
        tapText(str(R.string.tv_addfav));
        assertTrue(AppHost.shows(later, str(R.string.popmenu_added_to_fav), 5000));
    }
}
