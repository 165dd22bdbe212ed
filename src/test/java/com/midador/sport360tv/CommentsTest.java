package com.midador.sport360tv;

import static com.midador.sport360tv.ChannelTest.layout;
import static com.midador.sport360tv.ChannelTest.pick;
import static com.midador.sport360tv.ChannelTest.shows;
import static com.midador.sport360tv.ChannelTest.str;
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
        Activity list = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class));
        AppHost.runUntil(() -> AppHost.texts(list).contains("My five-a-side goal"), 5000);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("3 " + str(R.string.stringComments)));
        layout(list);
        ((RecyclerView) list.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.parentLayout).performClick();
        Activity details = AppHost.next(list, 2000);
        assertEquals(CommentsDetailActivity.class, details.getClass());
        AppHost.runUntil(() -> comments(details).size() == 2, 5000);
        return details;
    }

    /** The top-level comment rows, in order. */
    private static List<View> rows(Activity details) {
        layout(details);
        RecyclerView list = details.findViewById(R.id.frame_container).findViewById(R.id.recycle_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> comments(Activity details) {
        List<String> bodies = new ArrayList<>();
        for (View row : rows(details)) {
            bodies.add(((TextView) row.findViewById(R.id.text_comment_message)).getText().toString());
        }
        return bodies;
    }

    private static View row(Activity details, String body) {
        return rows(details).get(comments(details).indexOf(body));
    }

    private static void sortBy(Activity details, int position) {
        ChannelTest.sortBy(details, position);
        layout(details);
    }

    @Test
    public void likeAndSortCommentsByDateAndPopularity() {
        Activity details = details();
        assertEquals("My five-a-side goal", ((TextView) details.findViewById(R.id.player_title)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.jwplayer).getVisibility());

        row(details, "Nice finish, keep it up").findViewById(R.id.text_comment_total_likes).performClick();
        AppHost.runUntil(() -> ((TextView) row(details, "Nice finish, keep it up").findViewById(R.id.text_comment_total_likes))
                .getText().toString().equals(str(R.string.action_unlike)), 5000);
        row(details, "Great pass before the goal").findViewById(R.id.text_comment_total_likes).performClick();
        AppHost.runUntil(() -> ((TextView) row(details, "Great pass before the goal").findViewById(R.id.text_comment_total_likes))
                .getText().toString().equals(str(R.string.action_like)), 5000);

        assertEquals("Nice finish, keep it up", comments(details).get(0));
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
        layout(details);
        row = row(details, "Great pass before the goal");
        ((EditText) row.findViewById(R.id.edt_txt_Comments)).setText("Thanks!");
        row.findViewById(R.id.btn_submit).performClick();
        assertTrue(shows(details, "Thanks!"));

        // the reply is the viewer's own: its menu offers Delete
        layout(details);
        RecyclerView replies = row(details, "Great pass before the goal").findViewById(R.id.rcy_reply);
        replies.getChildAt(0).findViewById(R.id.action_comment_more).performClick();
        pick(str(R.string.string_delete));
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(details).contains("Thanks!"), 5000));

        // another user's comment: Report, with a reason
        row(details, "Great pass before the goal").findViewById(R.id.action_comment_more).performClick();
        pick(str(R.string.string_report));
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        report.findViewById(R.id.action_save_changes).performClick();
        assertTrue(shows(details, str(R.string.please_select_reaseon)));
        ListView reasons = report.findViewById(R.id.lstreport);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        reasons.getChildAt(0).findViewById(R.id.rb_name).performClick();
        report.findViewById(R.id.action_save_changes).performClick();
        assertTrue(shows(details, str(R.string.video_report_msg)));

        EditText search = details.findViewById(R.id.search_comment);
        search.setText("pass");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AppHost.runUntil(() -> comments(details).size() == 1, 5000));
        assertEquals("Great pass before the goal", comments(details).get(0));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void favouritePlaylistAndEditTheVideo() {
        Activity details = details();

        details.findViewById(R.id.player_list).performClick();
        pick(str(R.string.string_favorites));
        assertTrue(shows(details, str(R.string.popmenu_added_to_fav)));

        details.findViewById(R.id.player_list).performClick();
        pick(str(R.string.string_playlists));
        Dialog playlists = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            playlists = shown instanceof VideoPlayListDialog ? shown : playlists;
        }
        ListView names = playlists.findViewById(R.id.listView_playlist);
        AppHost.runUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() > 0, 5000);
        names.performItemClick(null, 0, 0);
        assertTrue(shows(details, str(R.string.popmenu_added_to_playlist)));
        assertFalse(playlists.isShowing());

        details.findViewById(R.id.player_settings).performClick();
        AppHost.run(50);
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 1000);
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals(str(R.string.string_edit_video), ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("EditVideo", started.getStringExtra("type"));
    }
}
