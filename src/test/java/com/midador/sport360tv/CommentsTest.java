/*
 * Drives the comments screens under Robolectric against the backend that AppHost starts, with the
 * demo user signed in before each test. The details() helper opens the comments list and checks
 * that the first video shows three comments. It then taps that row and waits for the detail screen
 * to hold two comments, and each test starts from there. comments() reads the comment bodies in
 * row order, and row() maps a body back to its current row view, so lookups still work after a
 * sort or a relayout reorders the rows. The tests cover liking and sorting, replying, deleting,
 * reporting and searching comments, and the video's favourite, playlist and edit menus.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.layout;
import static com.midador.sport360tv.AppHost.shows;
import static com.midador.sport360tv.AppHost.str;
import static com.midador.sport360tv.ChannelTest.pick;
import static com.midador.sport360tv.ChannelTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midador.sport360tv.CommentsPage.Activity.CommentsActivity;
import com.midador.sport360tv.CommentsPage.Activity.CommentsDetailActivity;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void backend() {
        AppHost.start();
        AppHost.signInDemo();
    }

    /** Drawer "Comments", then a tap on the first video. */
    private static Activity details() {
        // The list screen fills itself asynchronously, so the next line waits for the video title
        // before anything is read.
        Activity list = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class));
        AppHost.runUntil(() -> AppHost.texts(list).contains("My five-a-side goal"), 5000);
        // The failure message is the whole list of on-screen texts, which shows what the screen
        // did hold when the count differs.
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("3 " + str(R.string.stringComments)));
        // A lay-out pass at height 1920 gives the RecyclerView child views; getChildAt(0) needs
        // one to exist before it can be clicked.
        layout(list, 1920);
        ((RecyclerView) list.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.parentLayout).performClick();
        Activity details = AppHost.next(list, 2000);
        assertEquals(CommentsDetailActivity.class, details.getClass());
        // Reaching two comment rows is the sign that the detail data has arrived.
        AppHost.runUntil(() -> comments(details).size() == 2, 5000);
        return details;
    }

    private static List<String> comments(Activity details) {
        // Bodies are collected in the same order as rows(details), so an index into this list is
        // also an index into the row list.
        List<String> bodies = new ArrayList<>();
        for (View row : rows(details)) {
            bodies.add(AppHost.text(row, R.id.text_comment_message));
        }
        return bodies;
    }

    private static View row(Activity details, String body) {
        // Rows are looked up again on each call, so the caller gets the view that is currently
        // bound. A body that is not on screen gives indexOf -1, and get(-1) throws.
        return rows(details).get(comments(details).indexOf(body));
    }

    private static void sortBy(Activity details, int position) {
        ChannelTest.sortBy(details, position);
        // The screen is laid out again after the sort so that the rows, and with them comments(),
        // reflect the new order.
        layout(details, 1920);
    }

    @Test
    public void likeAndSortCommentsByDateAndPopularity() {
        Activity details = details();
        assertEquals("My five-a-side goal", ((TextView) details.findViewById(R.id.player_title)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.jwplayer).getVisibility());

        row(details, "Nice finish, keep it up").findViewById(R.id.text_comment_total_likes).performClick();
        // The label turns to action_unlike once the like has been stored, so the test waits for
        // that text rather than a fixed delay.
        AppHost.runUntil(() -> ((TextView) row(details, "Nice finish, keep it up").findViewById(R.id.text_comment_total_likes))
                .getText().toString().equals(str(R.string.action_unlike)), 5000);
        row(details, "Great pass before the goal").findViewById(R.id.text_comment_total_likes).performClick();
        // On this comment the tap turns the label back to action_like, so it was already liked by
        // the viewer and this tap removes the like.
        AppHost.runUntil(() -> ((TextView) row(details, "Great pass before the goal").findViewById(R.id.text_comment_total_likes))
                .getText().toString().equals(str(R.string.action_like)), 5000);

        assertEquals("Nice finish, keep it up", comments(details).get(0));
        // Sort position 0 puts the other comment first. Position 1 then brings back the comment
        // the viewer has just liked.
        sortBy(details, 0);
        assertEquals("Great pass before the goal", comments(details).get(0));
        sortBy(details, 1);
        assertEquals("Nice finish, keep it up", comments(details).get(0));
    }

    @Test
    public void replyDeleteReportAndSearchComments() {
        Activity details = details();

        View row = row(details, "Great pass before the goal");
        row.findViewById(R.id.action_reply).performClick();
        // The reply tap changes the row's content, so the screen is laid out again and the row is
        // fetched afresh before its input field is used.
        layout(details, 1920);
        row = row(details, "Great pass before the goal");
        ((EditText) row.findViewById(R.id.edt_txt_Comments)).setText("Thanks!");
        row.findViewById(R.id.btn_submit).performClick();
        assertTrue(shows(details, "Thanks!", 5000));

        // the reply is the viewer's own: its menu offers Delete
        layout(details, 1920);
        // Replies sit in their own RecyclerView nested inside the comment row, and the new reply
        // is its first child.
        RecyclerView replies = row(details, "Great pass before the goal").findViewById(R.id.rcy_reply);
        replies.getChildAt(0).findViewById(R.id.action_comment_more).performClick();
        pick(str(R.string.string_delete));
        // The reply is gone once its text no longer appears anywhere on the screen.
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(details).contains("Thanks!"), 5000));

        // another user's comment: Report, with a reason
        row(details, "Great pass before the goal").findViewById(R.id.action_comment_more).performClick();
        pick(str(R.string.string_report));
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        // Saving with no reason chosen must show please_select_reaseon and keep the dialog usable
        // for a second try.
        report.findViewById(R.id.action_save_changes).performClick();
        assertTrue(shows(details, str(R.string.please_select_reaseon), 5000));
        ListView reasons = report.findViewById(R.id.lstreport);
        // The dialog's list is measured and laid out by hand so that it has a first child whose
        // radio button can be tapped.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        reasons.getChildAt(0).findViewById(R.id.rb_name).performClick();
        report.findViewById(R.id.action_save_changes).performClick();
        assertTrue(shows(details, str(R.string.video_report_msg), 5000));

        EditText search = details.findViewById(R.id.search_comment);
        search.setText("pass");
        // The search runs on the Done editor action, not on each text change. Only one of the two
        // comments contains "pass".
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AppHost.runUntil(() -> comments(details).size() == 1, 5000));
        assertEquals("Great pass before the goal", comments(details).get(0));
    }

    @Test
    public void favouritePlaylistAndEditTheVideo() {
        Activity details = details();

        details.findViewById(R.id.player_list).performClick();
        pick(str(R.string.string_favorites));
        assertTrue(shows(details, str(R.string.popmenu_added_to_fav), 5000));

        details.findViewById(R.id.player_list).performClick();
        pick(str(R.string.string_playlists));
        // The loop keeps the last shown dialog that is a VideoPlayListDialog. If none was shown,
        // playlists stays null and the next line throws.
        Dialog playlists = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            playlists = shown instanceof VideoPlayListDialog ? shown : playlists;
        }
        ListView names = playlists.findViewById(R.id.listView_playlist);
        // The playlist names load asynchronously, so the test waits for a non-empty adapter before
        // it clicks position 0.
        AppHost.runUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() > 0, 5000);
        names.performItemClick(null, 0, 0);
        assertTrue(shows(details, str(R.string.popmenu_added_to_playlist), 5000));
        assertFalse(playlists.isShowing());

        details.findViewById(R.id.player_settings).performClick();
        AppHost.run(50);
        // The settings button opens a popup window. AppHost.find looks inside that popup's content
        // view for the ListView that holds the menu.
        ListView menu = AppHost.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, null);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 1000);
        // For this video and viewer the menu holds exactly one item, Edit video.
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals(str(R.string.string_edit_video), ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Choosing it starts UploadVideoActivity with the extra type set to "EditVideo".
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("EditVideo", started.getStringExtra("type"));
    }
}
