/*
 * Checks the uploaded-videos screen under Robolectric, with the demo user signed in and
 * UploadTest's upload lists cleared before each test. Tests reach the screen from the home drawer
 * or launch it directly. They wait for RecyclerView rows and act through row taps and the row's
 * popup menu. Each outcome is checked on screen and against UploadTest.own, whose JSON array of
 * the user's published or draft videos gives the counts and titles the screen must match.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.UploadTest.own;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadedVideosListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyUploadsTest {

    /**
     * Robolectric application, used to build intents, read string resources and get system
     * services.
     */
    private Application app;

    @Before
    public void setUp() {
        AppHost.start();
        AppHost.signInDemo();
        app = RuntimeEnvironment.getApplication();
        UploadTest.clearUploadLists();
    }

    /** My uploads, as the drawer's entry opens it. */
    private Activity uploads() {
        // The drawer entry must lead to UploadedVideosListActivity; the class check fails early if
        // the tap starts any other screen.
        Activity home = AppHost.launch(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.nav_upload_videos).performClick();
        Activity uploads = AppHost.next(home, 3000);
        assertEquals(UploadedVideosListActivity.class, uploads.getClass());
        return uploads;
    }

    /**
     * Waits until the adapter holds count items, then lays out the activity through AppHost.layout
     * so the recycler creates child views; getChildAt only sees rows that have been laid out.
     */
    private static RecyclerView rows(Activity activity, int count) {
        assertTrue(AppHost.runUntil(() -> ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter().getItemCount() == count, 5000));
        RecyclerView rows = activity.findViewById(R.id.recycle_view);
        AppHost.layout(activity, 1920);
        return rows;
    }

    /**
     * position is a child index among laid-out rows, which matches the adapter position only while
     * the list sits at its top.
     */
    private static String title(RecyclerView rows, int position) {
        return AppHost.text(rows.getChildAt(position), R.id.tv_favvideotitle);
    }

    /** Taps the row's "more" and then the menu entry with the given text. */
    private void menu(RecyclerView rows, int position, int entry) {
        // The more button opens a PopupWindow, and its three action slots are searched in turn.
        // Only a slot that is shown and whose text equals the wanted string is tapped, so a hidden
        // slot with the same label is skipped.
        rows.getChildAt(position).findViewById(R.id.iv_favmore).performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        for (int id : new int[]{R.id.menu_action_1, R.id.menu_action_2, R.id.menu_action_3}) {
            TextView item = menu.findViewById(id);
            if (item.isShown() && item.getText().toString().equals(app.getString(entry))) {
                item.performClick();
                return;
            }
        }
        // No shown entry matched, so the test fails and names the label it looked for.
        throw new AssertionError("no menu entry " + app.getString(entry));
    }

    @Test
    public void publishedAndDraftTabsPageAndOpenAVideo() throws Exception {
        // The published count is taken before eleven more are posted, so the list must reach
        // published + 11 once paging is done; with 3 to start with it would be 14.
        int published = own("published").length();
        for (int i = 1; i <= 11; i++) {
            // Each post must answer with the quoted "true" before the screen is opened.
            assertTrue(AppHost.post("/api/video", "user_id=1&cat_id=1&title=Extra+clip+" + i + "&url=clip" + i + ".mp4&description=d&privacy=public&status=published")
                    .contains("\"true\""));
        }
        Activity uploads = uploads();

        // The first load shows ten rows, and scrolling far down loads the rest.
        RecyclerView rows = rows(uploads, 10);
        rows.scrollBy(0, 20000);
        rows(uploads, published + 11);

        ((TabLayout) uploads.findViewById(R.id.tabs)).getTabAt(1).select();
        String draft = own("draft").getJSONObject(0).getString("title");
        rows = rows(uploads, 1);
        assertEquals(draft, title(rows, 0));

        // A row tap starts the player in mychannel mode, with the video passed under
        // Mychannelvalue.
        rows.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        Intent open = shadowOf(uploads).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("mychannel", open.getStringExtra("MyChanneltype"));
        assertTrue(open.hasExtra("Mychannelvalue"));
    }

    @Test
    public void editADraftAndPublishIt() throws Exception {
        // The draft's JSON is read before editing so its videoid can be matched after publishing.
        JSONObject draft = own("draft").getJSONObject(0);
        Activity uploads = uploads();
        ((TabLayout) uploads.findViewById(R.id.tabs)).getTabAt(1).select();

        // Edit from the draft row's menu opens the upload form prefilled, and the draft action
        // there carries the save-as-draft label.
        menu(rows(uploads, 1), 0, R.string.string_edit_video);
        Activity form = AppHost.next(uploads, 3000);

        assertEquals(UploadVideoActivity.class, form.getClass());
        EditText title = form.findViewById(R.id.txt_enter_video_title);
        assertEquals(draft.getString("title"), title.getText().toString());
        assertEquals(app.getString(R.string.string_saveasdraft), ((TextView) form.findViewById(R.id.action_draft)).getText().toString());
        title.setText("Ready to go");
        // Upload publishes the draft and returns to the list on the published tab, index 0. The
        // draft list is then empty and the same videoid is found published, so the edit moved the
        // video instead of adding a new one.
        form.findViewById(R.id.action_upload).performClick();
        Activity after = AppHost.next(form, 8000);

        assertEquals(UploadedVideosListActivity.class, after.getClass());
        assertEquals(0, ((TabLayout) after.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(after).contains("Ready to go"), 5000));
        assertEquals(0, own("draft").length());
        assertEquals(draft.getString("videoid"), UploadTest.ownVideo("published", "Ready to go").getString("videoid"));
    }

    @Test
    public void deleteRemovesTheVideo() throws Exception {
        int published = own("published").length();
        Activity uploads = uploads();
        RecyclerView rows = rows(uploads, published);
        String gone = title(rows, 0);

        // Delete from the first row's menu: the adapter must drop to published - 1, and the title
        // must be gone both from the screen and from the server's list.
        menu(rows, 0, R.string.string_delete);

        rows = rows(uploads, published - 1);
        assertFalse(AppHost.texts(uploads).contains(gone));
        assertEquals(published - 1, own("published").length());
    }

    @Test
    public void offlineShowsThePanelAndTryAgainLoadsTheList() throws Exception {
        // The active network is saved, then set to null, so the screen opens in its offline state
        // and the network can be put back for Try again.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity uploads = AppHost.launch(new Intent(app, UploadedVideosListActivity.class).putExtra("VideoType", "Published videos"));

        assertTrue(uploads.findViewById(R.id.ryt_nointernet).isShown());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(uploads).contains(app.getString(R.string.offline_msg)), 3000));
        // With the network back, Try again swaps to the connected layout and loads every published
        // video.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        uploads.findViewById(R.id.lbl_try_again).performClick();
        assertTrue(uploads.findViewById(R.id.ryt_internet_avilable).isShown());
        rows(uploads, own("published").length());
    }
}
