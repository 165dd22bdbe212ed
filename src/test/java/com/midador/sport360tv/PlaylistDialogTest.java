/*
 * Robolectric tests of the dialog that adds a favourite video to a playlist, each run against the
 * in-process backend with the demo user signed in. A test opens Favorites, taps a row's more icon
 * and then the "add to playlist" entry to get the dialog, then drives it: adding to an existing
 * playlist, creating one when none is left, or paging through a long list. After a video is added,
 * the host shows a bar whose action starts MyPlayListActivity, and the tests launch that intent to
 * check the playlist's contents.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.find;
import static com.midador.sport360tv.AppHost.str;
import static com.midador.sport360tv.MyListsTest.playlistDialog;
import static com.midador.sport360tv.MyListsTest.row;
import static com.midador.sport360tv.MyListsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.MyListPage.Activity.MyPlayListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDialogTest {

    @Before
    public void backend() {
        AppHost.start();
        AppHost.signInDemo();
    }

    /**
     * Returns the rows the dialog's adapter holds right now, each turned to text with
     * String.valueOf, so the names depend on the items' toString; the list is empty while nothing
     * has loaded.
     */
    static List<String> names(VideoPlayListDialog dialog) {
        ListView list = dialog.findViewById(R.id.listView_playlist);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return names;
    }

    /** Waits for the dialog's first page of playlists and taps the one with this name. */
    static void addTo(VideoPlayListDialog dialog, String name) {
        // Polls for up to 5000 ms; the assertion fails the test if the playlist never loads, so
        // the index lookup below always finds it.
        assertTrue(AppHost.runUntil(() -> names(dialog).contains(name), 5000));
        ListView list = dialog.findViewById(R.id.listView_playlist);
        int i = names(dialog).indexOf(name);
        // getChildAt counts visible children, so this matches adapter position i only while the
        // list still shows from its first row, as it does right after loading.
        list.performItemClick(list.getChildAt(i), i, i);
        // Runs the looper briefly so the add request and its response can be handled before the
        // caller checks the result.
        AppHost.run(50);
    }

    /** Waits for the host's "added to playlist" bar, taps its "go to playlist" action and returns the intent. */
    static Intent goToPlaylist(Activity host) {
        assertTrue(AppHost.shows(host, str(R.string.popmenu_added_to_playlist), 5000));
        find(host.getWindow().getDecorView(), TextView.class, str(R.string.popmenu_goto_playlist)).performClick();
        // Takes the next activity the host started, which is the one the "go to playlist" tap
        // asked for, and checks its target class below.
        Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MyPlayListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger drags the list up until its last row shows. */
    static void drag(ListView list) {
        // All events share one timestamp; the loop gives up after ten drags even if the last row
        // never shows.
        long t = android.os.SystemClock.uptimeMillis();
        // An empty list has count 0 and last visible position -1, and -1 < -1 is false, so no drag
        // happens.
        for (int n = 0; n < 10 && list.getLastVisiblePosition() < list.getCount() - 1; n++) {
            int h = list.getHeight();
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, h - 1, 0));
            // Each drag goes down at the bottom row of pixels and moves up in 10 px steps; with a
            // 500 px list that is down at 499, moves at 499, 489, … 9, and up at 0.
            for (int y = h - 1; y > 0; y -= 10) {
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
            }
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 0, 0));
            // Lets the scroll settle and any page load it triggered run before the loop checks the
            // last visible row again.
            AppHost.run(100);
        }
    }

    static Activity favourites() {
        Activity fav = FavoritesTest.open("Favorites");
        // Waits until both favourite rows are shown; the result is not asserted, so a slow load
        // surfaces later, when the row lookup fails.
        AppHost.runUntil(() -> MyListsTest.rows(fav, R.id.rv_favorlist, R.id.tv_favvideotitle).size() == 2, 5000);
        return fav;
    }

    /**
     * Finds the favourite row by its title, opens its item menu and taps "add to playlist", then
     * returns the dialog that tap opened.
     */
    private static VideoPlayListDialog open(Activity fav, String video) {
        row(fav, R.id.rv_favorlist, R.id.tv_favvideotitle, video).findViewById(R.id.iv_favmore).performClick();
        tapText(str(R.string.tv_addplaylist));
        return playlistDialog();
    }

    @Test
    public void addsTheVideoToAPlaylistThenOffersGoToPlaylist() {
        Activity fav = favourites();
        VideoPlayListDialog dialog = open(fav, "Derby day highlights");
        // The demo user owns these two playlists, in this order.
        assertTrue(AppHost.runUntil(() -> names(dialog).size() == 2, 5000));
        assertEquals(List.of("My favourites mix", "Watch with friends"), names(dialog));

        addTo(dialog, "Watch with friends");
        Intent go = goToPlaylist(fav);
        // Adding a video closes the dialog before the host offers the "go to playlist" action.
        assertFalse(dialog.isShowing());
        // An existing playlist opens with listtype "Withvalue"; a newly created one uses
        // "withoutvalue", as the next test checks.
        assertEquals("Withvalue", go.getStringExtra("listtype"));
        Activity list = AppHost.launch(go);
        assertTrue(AppHost.runUntil(() -> MyPlayListTest.titles(list).contains("Derby day highlights"), 5000));

        // the same video again: the server refuses, the host says so
        addTo(open(fav, "Derby day highlights"), "Watch with friends");
        // The playlist already holds this video, so the second add fails and the host shows the
        // playlist error text instead of the success bar.
        assertTrue(AppHost.shows(fav, str(R.string.playlist_error), 5000));
    }

    @Test
    public void createsAPlaylistWithTheVideo() {
        // Deletes playlists 3 and 4 of user 1 so the dialog finds no playlists and shows its empty
        // panel, which the next steps depend on.
        AppHost.post("/api/playlists/remove_playlist", "user_id=1&playlist_id=3");
        AppHost.post("/api/playlists/remove_playlist", "user_id=1&playlist_id=4");
        Activity fav = favourites();
        VideoPlayListDialog dialog = open(fav, "Night race onboard lap");
        assertTrue(AppHost.runUntil(() -> dialog.findViewById(R.id.lnr_no_record_found).getVisibility() == View.VISIBLE, 5000));
        assertTrue(AppHost.texts(dialog.findViewById(R.id.lnr_no_record_found)).contains(str(R.string.lc_no_playlists)));

        // The create button swaps the list for the create panel.
        dialog.findViewById(R.id.rv_create_playlist).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lnr_createplaylist).getVisibility());
        // Saving with an empty name is refused, and the host shows the "enter playlist name"
        // message.
        dialog.findViewById(R.id.tv_save).performClick();
        AppHost.run(50);
        assertTrue(AppHost.texts(fav).contains(str(R.string.enter_playlist_name)));
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel goes back from the create panel to the list panel.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lnrshow_dialog).getVisibility());

        dialog.findViewById(R.id.rv_create_playlist).performClick();
        ((EditText) dialog.findViewById(R.id.ll_editplaylist)).setText("Racing");
        ((ToggleButton) dialog.findViewById(R.id.tb_private)).setChecked(true);
        // Saves "Racing" as private with this video in it; the host then offers to open the new
        // playlist.
        dialog.findViewById(R.id.tv_save).performClick();
        Intent go = goToPlaylist(fav);
        assertEquals("withoutvalue", go.getStringExtra("listtype"));
        Activity list = AppHost.launch(go);
        assertTrue(AppHost.runUntil(() -> MyPlayListTest.titles(list).equals(List.of("Night race onboard lap")), 5000));
        // The private toggle checked above shows as "private" on the playlist page.
        assertEquals("private", AppHost.text(list, R.id.text_public));

        // the owner removes the video from the new playlist
        row(list, R.id.rv_favorlist, R.id.tv_favvideotitle, "Night race onboard lap").findViewById(R.id.iv_favmore).performClick();
        // Removing the only video empties the playlist, so the page shows its empty-list view.
        tapText(str(R.string.string_remove));
        assertTrue(AppHost.runUntil(() -> list.findViewById(R.id.rl_nolist).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void pagesThroughPlaylistsAndBackCloses() {
        // Ten new public playlists plus the demo user's two make 12; the dialog loads 10 first and
        // the rest only after a scroll to the bottom.
        for (int i = 0; i < 10; i++) {
            AppHost.post("/api/playlists", "user_id=1&privacy=public&playlist_title=List+" + i);
        }
        Activity fav = favourites();
        VideoPlayListDialog dialog = open(fav, "Derby day highlights");
        assertTrue(AppHost.runUntil(() -> names(dialog).size() == 10, 5000));

        ListView list = dialog.findViewById(R.id.listView_playlist);
        drag(list);
        assertTrue(AppHost.runUntil(() -> names(dialog).size() == 12, 5000));

        // The dialog's own back handling dismisses it.
        dialog.onBackPressed();
        AppHost.run(50);
        assertFalse(dialog.isShowing());
    }
}
