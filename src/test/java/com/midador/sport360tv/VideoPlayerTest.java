package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.LoginPage.LoginActivity;
import com.midador.sport360tv.ReportCopyRight.Activity.CopyRightDialog;
import com.midador.sport360tv.MyListPage.Activity.FavoritesActivity;
import com.midador.sport360tv.SeeAllPage.Activity.DetailViewActivity;
import com.midador.sport360tv.SplashPage.SplashActivity;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadedVideosListActivity;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Starts the backend before each test; the user stays signed out until a test signs in.
     */
    @Before
    public void backend() {
        AppHost.start();
    }

    /** The See-all list of a category, opened as the player's category link opens it. */
    private static Activity category(String id, String name) {
        // The extras the See-all screen reads; the category id goes under the key named by
        // R.string.param.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailViewActivity.class)
                .putExtra("doAPIStr", "Video_cat_id").putExtra("cat_name", name).putExtra("isAPI", true)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.param), id);
        return AppHost.launch(intent);
    }

    /** Taps the text: the view showing it, or the nearest parent that takes the tap. */
    private static void tap(View root, String text) {
        // Layout first so lists have bound rows; AppHost.tap then finds the view that takes the
        // tap.
        layout(root, 1920);
        View view = AppHost.find(root, TextView.class, text);
        assertNotNull("no " + text, view);
        AppHost.tap(view);
    }

    /** Picks an item of the popup shown last (a menu list or the app's own popup of texts). */
    private static void pick(String title) {
        // Works with a ListView as the content, a ViewGroup whose first child is a ListView, or
        // any other view tree, where the title is tapped as text.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ListView list = content instanceof ListView ? (ListView) content : null;
        if (list == null && content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof ListView) {
            list = (ListView) ((ViewGroup) content).getChildAt(0);
        }
        if (list != null) {
            for (int i = 0; i < list.getCount(); i++) {
                // Items match by their toString, so adapters of plain strings or objects with
                // readable toString both work.
                if (title.equals(list.getItemAtPosition(i).toString())) {
                    list.performItemClick(null, i, i);
                    // Lets the click's posted work run before the caller checks the result.
                    AppHost.run(50);
                    return;
                }
            }
            throw new AssertionError("no menu item " + title);
        }
        tap(content, title);
    }

    /** The See-all list of a category, then a tap on a video in it: the player of that video. */
    private static VideoPlayerActivity play(String catId, String catName, String title) {
        Activity list = category(catId, catName);
        assertTrue(AppHost.runUntil(() -> listed(list, title), 5000));
        tap(root(list), title);
        VideoPlayerActivity player = (VideoPlayerActivity) AppHost.next(list, 3000);
        details(player);
        return player;
    }

    /** Waits for the details reply (it fills the comments count on the first tab). */
    private static void details(Activity player) {
        TabLayout tabs = player.findViewById(R.id.tabs);
        // The details reply adds a count to the first tab, e.g. "Comments 3" matches ".* \d+", so
        // this waits for that reply.
        assertTrue(AppHost.runUntil(() -> tabs.getTabAt(0).getText().toString().matches(".* \\d+"), 5000));
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static JWPlayerView jw(Activity player) {
        return player.findViewById(R.id.jwplayer);
    }

    private static String file(Activity player) {
        // The file of the first source of the first playlist item.
        return jw(player).getPlaylist().get(0).getSources().get(0).getFile();
    }

    /** Runs the looper's clock ahead (the player's time and countdowns run on it). */
    private static void later(int seconds) {
        // Runs every task due within the given seconds, so 31 s of playback time passes at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent started(Activity activity) {
        // Lets posted work run, then takes and asserts the next started activity.
        AppHost.run(100);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static String shared(Activity player) {
        player.findViewById(R.id.btn_share).performClick();
        Intent chooser = started(player);
        // The share chooser carries the send intent under EXTRA_INTENT; the link is in its
        // EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Shares the first related video from its item menu; returns the text sent. */
    private static String sharedFromRelated(Activity player) {
        View related = player.findViewById(R.id.frame_container);
        // The related list fills asynchronously; each poll lays out again until a "more" button
        // exists.
        assertTrue(AppHost.runUntil(() -> {
            layout(root(player), 1920);
            return AppHost.find(related, v -> v.getId() == R.id.iv_favmore) != null;
        }, 5000));
        AppHost.find(related, v -> v.getId() == R.id.iv_favmore).performClick();
        pick("Share");
        return ((Intent) started(player).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void settings(Activity player, String item) {
        player.findViewById(R.id.player_settings).performClick();
        AppHost.run(50);
        pick(item);
    }

    /** The add-to-playlist dialog is open and lists the demo user's playlists. */
    private static boolean playlists() {
        // Checks only the first showing VideoPlayListDialog; false when none is showing or it
        // lacks the demo playlist.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof VideoPlayListDialog && dialog.isShowing()) {
                layout(dialog.getWindow().getDecorView(), 1920);
                return AppHost.find(dialog.getWindow().getDecorView(), TextView.class, "My favourites mix") != null;
            }
        }
        return false;
    }

    @Test
    public void categoryListPlaysTheVideoWithItsDetailsAndTheCategoryLinkOpensTheList() {
        AppHost.signInDemo();
        VideoPlayerActivity player = play("1", "Football", "Top 10 goals of the week");

        List<String> texts = AppHost.texts(player);
        // "Unfollow" shows the demo user already follows the channel; the list is printed when the
        // check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Top 10 goals of the week", "15401 views", "Goal Zone TV", "Unfollow")));
        assertTrue(file(player).endsWith(".mp4"));
        assertEquals(PlayerState.PLAYING, jw(player).getState());

        // The quality menu item opens the bottom sheet expanded; choosing 360p collapses it.
        settings(player, "Video quality");
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(player.findViewById(R.id.bottom_sheet));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        assertTrue(AppHost.texts(player.findViewById(R.id.recyclerView)).containsAll(Arrays.asList("Auto", "360p")));
        tap(player.findViewById(R.id.recyclerView), "360p");
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());

        player.findViewById(R.id.action_unfollow).performClick();
        assertTrue(AppHost.shows(player, "Follow", 3000));

        // A copy of the current configuration with landscape, passed straight to the activity; the
        // player must go fullscreen.
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.onConfigurationChanged(landscape);
        AppHost.run(50);
        assertTrue(jw(player).getFullscreen());

        assertTrue(shared(player).endsWith("/share/video/1"));

        // The category link opens the See-all list, which must show another video of that
        // category.
        player.findViewById(R.id.lnrcategory).performClick();
        Activity list = AppHost.next(player, 2000);
        assertEquals(DetailViewActivity.class, list.getClass());
        assertTrue(AppHost.runUntil(() -> listed(list, "Free kick masterclass"), 5000));
    }

    @Test
    public void likeWatchLaterFavouriteAndPlaylistFromThePlayerAndLoginWhenSignedOut() {
        VideoPlayerActivity guest = play("1", "Football", "Free kick masterclass");
        // Signed out, liking sends the user to the login screen.
        guest.findViewById(R.id.btn_like).performClick();
        assertEquals(LoginActivity.class.getName(), started(guest).getComponent().getClassName());

        AppHost.signInDemo();
        // A fresh player after signing in, so the screen reads the signed-in state.
        VideoPlayerActivity player = play("1", "Football", "Free kick masterclass");
        player.findViewById(R.id.btn_like).performClick();
        assertTrue(AppHost.shows(player, "You liked this video.", 3000));
        // A second tap undoes the like.
        player.findViewById(R.id.btn_like).performClick();
        assertTrue(AppHost.shows(player, "You no longer like this video.", 3000));
        player.findViewById(R.id.btn_watch_later).performClick();
        assertTrue(AppHost.shows(player, "Added to watch later", 3000));

        player.findViewById(R.id.addToPlaylist).performClick();
        pick("Add to favorites");
        assertTrue(AppHost.shows(player, "Added to favorites", 3000));
        player.findViewById(R.id.addToPlaylist).performClick();
        pick("Add to playlist");
        // The dialog is ready once it lists the demo user's playlist.
        assertTrue(AppHost.runUntil(() -> playlists(), 3000));
    }

    @Test
    public void relatedVideoPlaysWithItsShareLinkAndTheNextRelatedPlaysWhenTheCountdownEnds() {
        AppHost.signInDemo();
        VideoPlayerActivity first = play("1", "Football", "Top 10 goals of the week");
        // The related share link ends with the id of the first related video.
        assertTrue(sharedFromRelated(first).endsWith("/share/video/" + Utils.RelatedVideosList.get(0).getVideoid()));
        tap(root(first), "Derby day highlights");
        VideoPlayerActivity related = (VideoPlayerActivity) AppHost.next(first, 3000);
        details(related);
        assertTrue(AppHost.texts(related).contains("Derby day highlights"));
        assertTrue(file(related).endsWith(".mp4"));
        assertTrue(shared(related).endsWith("/share/video/2"));

        // Read before the countdown, while Utils.RelatedVideosList holds this video's related
        // list.
        String next = Utils.RelatedVideosList.get(0).getFavTitle();
        // At 31 s the end-of-video panel is shown; 6 s more ends its countdown and opens the next
        // video.
        later(31);
        assertEquals(View.VISIBLE, related.findViewById(R.id.lnrVideocomplete).getVisibility());
        later(6);
        VideoPlayerActivity following = (VideoPlayerActivity) AppHost.next(related, 2000);
        details(following);
        assertTrue(AppHost.texts(following).contains(next));
        // The next video must not be the one just played.
        assertTrue(!next.equals("Derby day highlights"));
    }

    /** A video opened from a notification, which starts on the comments tab. */
    private static VideoPlayerActivity notified(String videoid) {
        // Empty comment and reply ids, so no single comment is targeted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("MyChanneltype", "FromNotifications").putExtra("videoid", videoid)
                .putExtra("comment_id", "").putExtra("reply_id", "");
        VideoPlayerActivity player = (VideoPlayerActivity) AppHost.launch(intent);
        details(player);
        return player;
    }

    /** The comment row (or reply row) that shows the text. */
    private static View row(Activity player, String body) {
        layout(root(player), 1920);
        View view = AppHost.find(root(player), TextView.class, body);
        assertNotNull("no comment " + body, view);
        // Climbs from the text to the first ancestor holding a comment editor, the root of that
        // comment row.
        while (view.findViewById(R.id.comment_editor_layout) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean listed(Activity player, String text) {
        layout(root(player), 1920);
        return AppHost.find(root(player), TextView.class, text) != null;
    }

    private static void report(Dialog dialog, String reason) {
        // Taps the reason, then sends the report.
        tap(dialog.getWindow().getDecorView(), reason);
        dialog.findViewById(R.id.action_save_changes).performClick();
    }

    @Test
    public void commentsTabPostsRepliesLikesDeletesReportsAndSorts() {
        AppHost.signInDemo();
        VideoPlayerActivity player = notified("1");
        assertTrue(AppHost.texts(player).contains("Top 10 goals of the week"));
        assertTrue(shared(player).endsWith("/share/video/1"));
        assertTrue(AppHost.runUntil(() -> listed(player, "What a strike at number 4!"), 5000));
        assertTrue(listed(player, "Thanks for watching!"));

        EditText box = player.findViewById(R.id.edt_txt_Comments);
        box.setText("Great countdown");
        ((View) player.findViewById(R.id.btn_submit)).performClick();
        // Posting adds the comment to the list within 3 s.
        assertTrue(AppHost.runUntil(() -> listed(player, "Great countdown"), 3000));

        View other = row(player, "What a strike at number 4!");
        // Tapping the like count of a comment must leave its label "Like"; the row is looked up
        // again on each poll because the list may rebind.
        other.findViewById(R.id.text_comment_total_likes).performClick();
        assertTrue(AppHost.runUntil(() -> "Like".equals(((TextView) row(player, "What a strike at number 4!")
                .findViewById(R.id.text_comment_total_likes)).getText().toString()), 3000));

        // Reply opens an editor inside the row; the row is found again after the run because its
        // views change.
        row(player, "What a strike at number 4!").findViewById(R.id.action_reply).performClick();
        AppHost.run(50);
        View editor = row(player, "What a strike at number 4!");
        ((EditText) editor.findViewById(R.id.edt_txt_Comments)).setText("Agreed, top strike");
        editor.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.runUntil(() -> listed(player, "Agreed, top strike"), 3000));

        row(player, "Number 3 is my favourite").findViewById(R.id.action_comment_more).performClick();
        pick("Delete");
        assertTrue(AppHost.runUntil(() -> !listed(player, "Number 3 is my favourite"), 3000));

        row(player, "What a strike at number 4!").findViewById(R.id.action_comment_more).performClick();
        pick("Report");
        report(ShadowDialog.getLatestDialog(), "Spam");
        assertTrue(AppHost.shows(player, "Thank you. Your report has been sent.", 3000));

        EditSpinner sort = player.findViewById(R.id.editSpinner);
        sort.performClick();
        AppHost.run(50);
        // Sorting by most recent puts the comment just posted at the top.
        pick("Most recent");
        layout(root(player), 1920);
        RecyclerView comments = player.findViewById(R.id.recycle_view);
        assertEquals("Great countdown", ((TextView) comments.getChildAt(0).findViewById(R.id.text_comment_message)).getText().toString());
    }

    @Test
    public void commentsComeInPagesOfTenAsTheScreenScrollsToTheEnd() {
        AppHost.signInDemo();
        VideoPlayerActivity player = notified("1");
        EditText box = player.findViewById(R.id.edt_txt_Comments);
        // Nine new comments on top of the seeded ones push the oldest out of the first page.
        for (int i = 1; i <= 9; i++) {
            String body = "Comment " + i;
            box.setText(body);
            player.findViewById(R.id.btn_submit).performClick();
            assertTrue(AppHost.runUntil(() -> listed(player, body), 3000));
        }

        // A fresh screen loads only the first page: the newest comment is listed, the seeded one
        // is not.
        VideoPlayerActivity again = notified("1");
        assertTrue(AppHost.runUntil(() -> listed(again, "Comment 9"), 3000));
        assertTrue(!listed(again, "What a strike at number 4!"));
        ((NestedScrollView) again.findViewById(R.id.scrollView)).scrollTo(0, 100000);
        assertTrue(AppHost.runUntil(() -> listed(again, "What a strike at number 4!"), 4000));
    }

    @Test
    public void reportVideoWithAReasonAndCopyrightClaimWithADocument() throws Exception {
        AppHost.signInDemo();
        VideoPlayerActivity player = play("1", "Football", "Derby day highlights");
        settings(player, "Report video");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending with no reason picked shows a prompt instead of sending.
        dialog.findViewById(R.id.action_save_changes).performClick();
        AppHost.run(50);
        assertTrue(AppHost.texts(player).contains("Please select a reason."));
        report(dialog, "Violence");
        assertTrue(AppHost.shows(player, "Thank you. Your report has been sent.", 3000));
        assertTrue(!dialog.isShowing());

        player.findViewById(R.id.lbl_report_copyright_violation).performClick();
        Dialog claim = ShadowDialog.getLatestDialog();
        ((EditText) claim.findViewById(R.id.txt_your_name)).setText("Rights Holder");
        ((EditText) claim.findViewById(R.id.txt_email_address)).setText("rights@example.com");
        ((EditText) claim.findViewById(R.id.txt_description)).setText("This is our broadcast footage.");
        claim.findViewById(R.id.btn_save).performClick();
        // Saving a claim without a document shows a toast; only its presence is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().length() > 0);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        claim.findViewById(R.id.lbl_upload).performClick();
        // The upload label starts the picker for a result on the player activity, not the dialog.
        Intent gallery = shadowOf(player).getNextStartedActivityForResult().intent;
        File document = File.createTempFile("licence", ".png");
        Files.write(document.toPath(), new byte[]{1, 2, 3});
        AppHost.Gallery.path = document.getPath();
        AppHost.Gallery.type = "image/png";
        // Serves the temp PNG under "documents.test", so the returned URI resolves to that file.
        Robolectric.setupContentProvider(AppHost.Gallery.class, "documents.test");
        shadowOf(player).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://documents.test/1")));
        assertEquals(document.getName(), ((TextView) claim.findViewById(R.id.lbl_uploaded_document_name)).getText().toString());
        claim.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.runUntil(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof CopyRightDialog && shown != claim && shown.isShowing()) {
                    return shown.findViewById(R.id.lnr_copyright_success).getVisibility() == View.VISIBLE;
                }
            }
            return false;
        }, 5000));
    }

    @Test
    public void ownVideoFromMyUploadsOpensTheEditScreen() {
        AppHost.signInDemo();
        Activity uploads = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), UploadedVideosListActivity.class)
                .putExtra("VideoType", "Published videos"));
        assertTrue(AppHost.runUntil(() -> listed(uploads, "My five-a-side goal"), 5000));
        tap(root(uploads), "My five-a-side goal");
        VideoPlayerActivity player = (VideoPlayerActivity) AppHost.next(uploads, 3000);
        details(player);
        assertTrue(AppHost.texts(player).contains("My five-a-side goal"));
        assertTrue(file(player).endsWith(".mp4"));

        // For the user's own video, settings offers editing, which opens the upload form filled
        // with the video's title.
        settings(player, "Edit video");
        Activity edit = AppHost.next(player, 2000);
        assertEquals(UploadVideoActivity.class, edit.getClass());
        assertEquals("My five-a-side goal", ((TextView) edit.findViewById(R.id.txt_enter_video_title)).getText().toString());
    }

    @Test
    public void playlistPlayerPlaysTheChosenFavouriteThenTheNextAndReportsAndAddsToPlaylist() {
        AppHost.signInDemo();
        Activity favourites = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class)
                .putExtra("calledView", "Favorites").putExtra("type", "listwithoutvalue"));
        assertTrue(AppHost.runUntil(() -> listed(favourites, "Derby day highlights"), 5000));
        tap(root(favourites), "Derby day highlights");
        Activity player = AppHost.next(favourites, 3000);
        assertEquals(VideoPlayerForPlaylistActivity.class, player.getClass());
        // Lets the playlist player load; it plays the chosen favourite, with two items in its
        // playlist.
        AppHost.run(500);
        TextView title = player.findViewById(R.id.video_title);
        assertEquals("Derby day highlights", title.getText().toString());
        assertEquals(2, jw(player).getPlaylist().size());
        assertTrue(sharedFromRelated(player).endsWith("/share/video/" + Utils.RelatedVideosList.get(0).getVideoid()));

        // After 31 s of playback time the player moves to the playlist's next item.
        later(31);
        AppHost.run(100);
        assertEquals("Night race onboard lap", title.getText().toString());

        // Opens the playlist panel; tapping an item starts a new player for it.
        player.findViewById(R.id.rl_videoname).performClick();
        tap(player.findViewById(R.id.rcy_view_playlist), "Derby day highlights");
        Activity previous = AppHost.next(player, 2000);
        assertEquals("Derby day highlights", ((TextView) previous.findViewById(R.id.video_title)).getText().toString());

        // Waits for the report reasons to load before opening the report dialog.
        assertTrue(AppHost.runUntil(() -> !Utils.ReportPojoList.isEmpty(), 3000));
        settings(player, "Report video");
        report(ShadowDialog.getLatestDialog(), "Spam");
        assertTrue(AppHost.shows(player, "Thank you. Your report has been sent.", 3000));

        player.findViewById(R.id.addToPlaylist).performClick();
        pick("Add to playlist");
        assertTrue(AppHost.runUntil(() -> playlists(), 3000));
    }

    @Test
    public void geoRulesBlockOrAllowForTheDevicesNetworkCountry() {
        // Built but not set up, so the network country is set before onCreate reads it.
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        shadowOf((TelephonyManager) start.get().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
        Activity splash = start.setup().get();
        // The splash screen stores the country in upper case.
        assertEquals("IN", Sharedpref.GetPrefString(splash, "CurrentCountyCode"));

        // Category 5 video is blocked for IN, category 6 video is not allowed for IN; both show
        // the restriction image instead of the player.
        VideoPlayerActivity blocked = play("5", "Cricket", "Last over finish");
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.imgvideo_restriction).getVisibility());
        assertEquals(View.GONE, jw(blocked).getVisibility());
        VideoPlayerActivity notAllowed = play("6", "Golf", "Hole in one collection");
        assertEquals(View.VISIBLE, notAllowed.findViewById(R.id.imgvideo_restriction).getVisibility());

        // Changing the stored country to AE reverses both results.
        Sharedpref.SetPrefString(splash, "CurrentCountyCode", "AE");
        VideoPlayerActivity allowed = play("6", "Golf", "Hole in one collection");
        assertEquals(View.GONE, allowed.findViewById(R.id.imgvideo_restriction).getVisibility());
        assertEquals(View.VISIBLE, jw(allowed).getVisibility());
        VideoPlayerActivity open = play("5", "Cricket", "Last over finish");
        assertEquals(View.VISIBLE, jw(open).getVisibility());
    }

    @Test
    public void offlinePlayerShowsTheOfflineMessageAndSendsNothing() {
        AppHost.signInDemo();
        Activity list = category("1", "Football");
        // The list loads online first; the network is removed only before the tap.
        assertTrue(AppHost.runUntil(() -> listed(list, "Free kick masterclass"), 5000));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(root(list), "Free kick masterclass");
        Activity player = AppHost.next(list, 2000);
        String offline = "You are offline. Please check your internet connection.";
        // Offline, the player shows the channel with "0 followers", the offline message, and stays
        // idle.
        assertTrue(AppHost.texts(player).contains("0 followers"));
        assertTrue(AppHost.shows(player, offline, 2000));
        assertEquals(PlayerState.IDLE, jw(player).getState());

        player.findViewById(R.id.btn_like).performClick();
        AppHost.run(100);
        assertTrue(AppHost.texts(player).contains(offline));
        // Liking offline shows the message again and starts no screen, not even login.
        assertEquals(null, shadowOf(player).getNextStartedActivity());
    }
}
