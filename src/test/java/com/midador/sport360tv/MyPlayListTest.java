/*
 * Drives the playlist detail screen under Robolectric, with AppHost started and the demo user
 * signed in before each test. Two tests reach the screen the way a user does, by tapping a row on
 * the My Lists tab. The third launches it directly with a saved-playlist extra. Together they
 * check sorting, playing, sharing, renaming, privacy, video removal, paging and save toggling.
 * They then reopen the screen, or read its result, to see that the change outlived the screen. Row
 * reading and popup tapping come from MyListsTest, so they behave the same as in that test.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.str;
import static com.midador.sport360tv.AppHost.text;
import static com.midador.sport360tv.MyListsTest.pick;
import static com.midador.sport360tv.MyListsTest.row;
import static com.midador.sport360tv.MyListsTest.rows;
import static com.midador.sport360tv.MyListsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.midador.sport360tv.ChannelPage.Pojo.SavedplaylistPojo;
import com.midador.sport360tv.MyListPage.Activity.MyPlayListActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPlayListTest {

    /**
     * Runs before every test, so each starts with AppHost started and the demo user signed in; the
     * row counts asserted below are those of that user's playlists.
     */
    @Before
    public void backend() {
        AppHost.start();
        AppHost.signInDemo();
    }

    /**
     * Titles of the playlist screen's video rows, from the tv_favvideotitle of each rv_favorlist
     * row, in the order the tests compare against whole expected lists.
     */
    static List<String> titles(Activity activity) {
        return rows(activity, R.id.rv_favorlist, R.id.tv_favvideotitle);
    }

    /** Opens one of the user's playlists from the My Lists tab. */
    private static Activity openFromMyLists(String title) {
        // The playlist rows live on the My Lists tab of home; the wait is needed because that list
        // fills after launch, so the title may not be there yet.
        Activity home = MyListsTest.myLists();
        AppHost.runUntil(() -> rows(home, R.id.recycle_view, R.id.titleText).contains(title), 5000);
        // The tap goes to parentLayout, the row's clickable container, not the title text;
        // AppHost.next then hands back the activity this tap started.
        row(home, R.id.recycle_view, R.id.titleText, title).findViewById(R.id.parentLayout).performClick();
        return AppHost.next(home, 2000);
    }

    @Test
    public void ownPlaylistVideosSortPlayEditShareAndRemove() {
        // This is one of the demo user's own playlists, holding two videos, and owning it is what
        // makes the edit button visible further down.
        Activity list = openFromMyLists("My favourites mix");
        assertTrue(AppHost.runUntil(() -> titles(list).size() == 2, 5000));
        assertEquals(List.of("Buzzer beater compilation", "Night race onboard lap"), titles(list));
        assertEquals("My favourites mix", text(list, R.id.tv_myplaylisttitle));
        // The count label joins the number with the localized videos string, so the expectation is
        // built with str instead of a literal.
        assertEquals("2 " + str(R.string.string_page_videos), text(list, R.id.tv_videocount));

        // Picking the second entry of the date spinner switches to newest first, which swaps the
        // two titles.
        pick(list.findViewById(R.id.es_date), 1);
        assertEquals(List.of("Night race onboard lap", "Buzzer beater compilation"), titles(list));

        // Play all and a single-row tap both start the playlist player. The row tap sends
        // currentsize 1, the index of Buzzer beater compilation in the sorted list, where Night
        // race onboard lap is 0.
        list.findViewById(R.id.ll_playall).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerForPlaylistActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("PlayList", play.getStringExtra("ListType"));
        row(list, R.id.rv_favorlist, R.id.tv_favvideotitle, "Buzzer beater compilation").findViewById(R.id.parentLayout).performClick();
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("currentsize", -1));

        // Share wraps a text intent in a chooser; only a non-empty EXTRA_TEXT is required, not its
        // exact content.
        list.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).length() > 0);

        // edit name and privacy
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_editplaylist).getVisibility());
        // The edit dialog opens prefilled with the current name. After save and the server's
        // update message, both header labels must show the new name and private.
        list.findViewById(R.id.iv_editplaylist).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("My favourites mix", ((EditText) edit.findViewById(R.id.ll_editplaylist)).getText().toString());
        ((EditText) edit.findViewById(R.id.ll_editplaylist)).setText("Best mix");
        ((ToggleButton) edit.findViewById(R.id.tb_private)).setChecked(true);
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(AppHost.shows(list, str(R.string.string_update_playlist), 5000));
        assertEquals("Best mix", text(list, R.id.tv_myplaylisttitle));
        assertEquals("private", text(list, R.id.text_public));

        // remove a video
        row(list, R.id.rv_favorlist, R.id.tv_favvideotitle, "Night race onboard lap").findViewById(R.id.iv_favmore).performClick();
        // tapText picks the popup entry by its localized label, so this follows the strings table
        // rather than the menu position.
        tapText(str(R.string.string_remove));
        assertTrue(AppHost.runUntil(() -> titles(list).equals(List.of("Buzzer beater compilation")), 5000));

        // the next visit shows what the server keeps
        list.finish();
        // After the rename, My Lists lists the playlist only under its new name. One video and
        // private on the fresh screen show that the rename, privacy and removal were all stored,
        // not just drawn.
        Activity again = openFromMyLists("Best mix");
        assertTrue(AppHost.runUntil(() -> titles(again).size() == 1, 5000));
        assertEquals("private", text(again, R.id.text_public));
    }

    @Test
    public void mostRecentStaysNewestFirstAfterTheNextPage() {
        // Nine more videos go into playlist 3 through the API before the screen opens. With the
        // two already there that makes eleven, and the screen first shows ten, so one is left for
        // the next page.
        for (String video : new String[]{"1", "2", "3", "5", "6", "7", "8", "10", "11"}) {
            AppHost.post("/api/playlists/video_add", "user_id=1&playlist_id=3&privacy=public&video_id=" + video);
        }
        Activity list = openFromMyLists("My favourites mix");
        assertTrue(AppHost.runUntil(() -> titles(list).size() == 10, 5000));
        // The order is switched to newest first while only ten are loaded; the same newest title
        // must still lead once the eleventh arrives.
        pick(list.findViewById(R.id.es_date), 1);
        assertEquals("Top 10 goals of the week", titles(list).get(0));

        ((NestedScrollView) list.findViewById(R.id.scrollView)).scrollTo(0, 100000);
        assertTrue(AppHost.runUntil(() -> titles(list).size() == 11, 5000));
        assertEquals("Top 10 goals of the week", titles(list).get(0));
        // The appended page must merge into the chosen order: the newest stays at index 0 and
        // Rally stage crash lands last, at index 10.
        assertEquals("Rally stage crash", titles(list).get(10));
    }

    @Test
    public void savedPlaylistOfAnotherUserUnsaveAndSaveAgain() {
        // Playlist 1 is saved on the server first, so the screen opens in the saved state, with
        // the remove button showing.
        AppHost.post("/api/playlists/saved_add", "user_id=1&playlist_id=1");
        // user_id 2 differs from the user_id 1 that the API posts in these tests use, so the
        // screen treats this as someone else's playlist, passed as the myplaylist extra with
        // listtype Withvalueforsaved.
        SavedplaylistPojo saved = new SavedplaylistPojo();
        saved.playlistid = "1";
        saved.user_id = "2";
        saved.playlistName = "Best of football";
        saved.noOfVideos = "4 " + str(R.string.string_page_videos);
        saved.privacy = "public";
        saved.shareplaylist = "http://127.0.0.1/playlist/1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPlayListActivity.class)
                .putExtra("listtype", "Withvalueforsaved").putExtra("myplaylist", saved);
        Activity list = AppHost.launch(intent);
        assertTrue(AppHost.runUntil(() -> titles(list).size() == 4, 5000));
        // Not the owner, so editing is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.iv_editplaylist).getVisibility());

        // Remove and add swap their visibility only after the matching server message has
        // appeared.
        list.findViewById(R.id.iv_remove).performClick();
        assertTrue(AppHost.shows(list, str(R.string.string_saved_playlist_remove), 5000));
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_addplaylist).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.iv_remove).getVisibility());

        list.findViewById(R.id.iv_addplaylist).performClick();
        assertTrue(AppHost.shows(list, str(R.string.string_saved_playlist), 5000));
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_remove).getVisibility());

        // Leaving after the toggles returns a result whose changed extra is changed, so the screen
        // that opened it can tell the saved state moved.
        list.onBackPressed();
        assertEquals("changed", shadowOf(list).getResultIntent().getStringExtra("changed"));
    }
}
