/*
 * Robolectric tests that drive the video upload flow against the backend AppHost runs. They cover
 * picking or recording a video from the home screen, the upload service that sends it in chunks,
 * the thumbnail strip, form checks, publishing with category, playlist, tags and a country rule,
 * saving a draft, stopping on back, starting offline and a backend that refuses. setUp signs in
 * the demo user, empties the static upload lists, writes the clip, serves it from a test content
 * provider and feeds the decoder shadow its length and frames. form() launches the form, which
 * starts the service; runUploadService() must come after that, because it takes that start off
 * Robolectric's list.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.RestrictionPage.Activity.RestrictionActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadedVideosListActivity;
import com.midador.sport360tv.VideoUploadPage.Service.UploadFilestoServer;
import com.midador.sport360tv.common.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private Application app;
    /**
     * The clip written in setUp; its path is the form's filepath extra and what the gallery
     * provider answers for every picked URI.
     */
    private File video;

    @Before
    public void setUp() throws IOException {
        AppHost.start();
        AppHost.signInDemo();
        app = RuntimeEnvironment.getApplication();
        // These lists live in static fields, so they outlast a test in the same JVM; emptying them
        // keeps one test's categories, playlists or uploads out of the next.
        clearUploadLists();
        // Emptied so the restriction screen loads its countries again in each test.
        Utils.CountryArrayList.clear();
        // a 1.5 MB video: two chunks, the second one short
        video = new File(app.getCacheDir(), "my clip.mp4");
        // 1536 KiB plus 77 bytes, i.e. 1,572,941 bytes.
        byte[] bytes = new byte[1536 * 1024 + 77];
        for (int i = 0; i < bytes.length; i++) {
            // A varying pattern, so a dropped, doubled or reordered chunk changes the bytes and
            // fails the comparison in the first test.
            bytes[i] = (byte) (i * 31 + i / 7);
        }
        Files.write(video.toPath(), bytes);
        AppHost.Gallery.path = video.getPath();
        AppHost.Gallery.type = "video/mp4";
        Robolectric.setupContentProvider(AppHost.Gallery.class, "gallery.test");
        // what the device's decoder would tell: the length, and a frame of its own colour at each
        // time the app asks for (-1 for the decoder's pick, then 100%, 40%, 60%, 80% and 20%, in µs)
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // With an 8000 ms length, 40% is 3200 ms = 3,200,000 µs, 100% is 8,000,000 µs, and so on.
        long[] times = {-1, 8000000, 3200000, 4800000, 6400000, 1600000};
        for (int i = 0; i < times.length; i++) {
            Bitmap frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            // Green rises by 40 per index (0, 40, ..., 200), so each of the six frames has its own
            // pixel colour, which lets a thumbnail file be matched to one time.
            frame.eraseColor(Color.rgb(0, 40 * i, 200));
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), times[i], frame);
        }
    }

    /** Empties the lists the upload screens keep in static fields, as a new start of the app has them. */
    static void clearUploadLists() {
        Utils.CategoryNameTabList.clear();
        Utils.playlistArrayList.clear();
        Utils.UploadVideoPublishedList.clear();
        Utils.UploadVideoDraftList.clear();
        Utils.UploadPublishviewCreated = false;
        Utils.UploadDraftviewCreated = false;
    }

    /** The form as the app opens it after a pick (BaseActivitywithSlidemenu.onActivityResult). */
    private Activity form() {
        // The extras are those the app passes after a pick; the form starts the upload service as
        // it opens.
        return AppHost.launch(new Intent(app, UploadVideoActivity.class).putExtra("type", "Uploadvideo")
                .putExtra("filepath", video.getPath()).putExtra("VideoType", "video/mp4"));
    }

    /** Runs the upload service the form started, as Android would, until the form shows the upload done. */
    private void runUploadService(Activity form) {
        // getNextStartedService removes the intent it returns, so this runs once per start of the
        // service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadFilestoServer.class.getName(), started.getComponent().getClassName());
        // create() then startCommand(0, 1) runs the service's onCreate and onStartCommand with
        // flags 0 and start id 1, as the system would.
        Robolectric.buildService(UploadFilestoServer.class, started).create().startCommand(0, 1);
        // The form hides its progress bar when the upload ends; the wait allows 15 s of looper
        // time.
        assertTrue(AppHost.runUntil(() -> !form.findViewById(R.id.pgrUploadstatus).isShown(), 15000));
    }

    /** The address of the uploaded file, from the service's last broadcast. */
    private String uploadedFile() throws Exception {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast must be the completion one; its "Response" extra is JSON whose "data"
        // field is the stored file's address.
        Intent complete = sent.get(sent.size() - 1);
        assertEquals("com.midador.s360.activity.UploadVideo.Complete", complete.getAction());
        return new JSONObject(complete.getStringExtra("Response")).getString("data");
    }

    /**
     * Polls the shown dialogs for up to 5 s and returns the first showing one that contains
     * viewId. The one-element array lets the lambda keep the match, since a lambda can only
     * capture effectively final locals.
     */
    private static Dialog showing(int viewId) {
        Dialog[] dialog = new Dialog[1];
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && (dialog[0] = d).findViewById(viewId) != null), 5000));
        return dialog[0];
    }

    /** Opens the category picker, searches and taps the one row found. */
    private static void pickCategory(Activity form, String search) {
        form.findViewById(R.id.category_spinner).performClick();
        Dialog dialog = showing(R.id.lv);
        ListView list = dialog.findViewById(R.id.lv);
        ((EditText) dialog.findViewById(R.id.inputSearch)).setText(search);
        // The search text must narrow the list to exactly one row; tapping it must also close the
        // dialog.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The demo user's own videos with the status, as the backend holds them. */
    static JSONArray own(String status) throws Exception {
        // Only the first page of results, for user 1, the demo user signed in by setUp.
        return new JSONObject(AppHost.request("GET", "/api/userChannel/videos?user_id=1&page=1&status=" + status, null, null)).getJSONArray("results");
    }

    /**
     * Returns the first video with exactly this title, or fails the test naming the status and
     * title.
     */
    static JSONObject ownVideo(String status, String title) throws Exception {
        JSONArray list = own(status);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("title").equals(title)) {
                return list.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + status + " video " + title);
    }

    @Test
    public void videoPickedFromTheGalleryIsUploadedInChunksWithProgressAndThumbnails() throws Exception {
        Activity home = AppHost.launch(new Intent(app, HomeActivity.class));
        // Grants storage and camera permission before the upload button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        home.findViewById(R.id.img_upload).performClick();
        // Item 0 of the upload choice dialog is the one that starts ACTION_GET_CONTENT, as checked
        // below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = startedForResult(home);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());
        // The returned URI is served by the gallery.test provider, which gives the clip's path and
        // type.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/video/7")));
        // Waits up to 3 s for the activity the home screen starts next.
        Activity form = AppHost.next(home, 3000);

        assertEquals(UploadVideoActivity.class, form.getClass());
        ProgressBar progress = form.findViewById(R.id.pgrUploadstatus);
        assertTrue(progress.isShown());
        runUploadService(form);

        assertEquals(100, progress.getProgress());
        // the backend holds the very bytes of the file (two chunks, the last one short)
        try (InputStream in = new URL(uploadedFile()).openStream()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
        // six frames in the strip, each from its own time, the first one chosen and shown big
        RecyclerView strip = form.findViewById(R.id.rcyimglist);
        assertEquals(6, strip.getAdapter().getItemCount());
        Set<Integer> colours = new HashSet<>();
        // Each thumbnail saved under .sports360 with an "uploadimage" name is decoded and its
        // corner pixel taken; six distinct colours mean six frames from six different times.
        for (File thumb : new File(Environment.getExternalStorageDirectory(), ".sports360").listFiles((dir, name) -> name.startsWith("uploadimage"))) {
            colours.add(BitmapFactory.decodeFile(thumb.getPath()).getPixel(0, 0));
        }
        assertEquals(6, colours.size());
        assertTrue(form.findViewById(R.id.video_thumbnail_big).isShown());
    }

    @Test
    public void recordedVideoOpensTheUploadForm() {
        Activity home = AppHost.launch(new Intent(app, HomeActivity.class));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // a camera app that records video
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("camera.test", "camera.test.Record"));
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("camera.test", "camera.test.Record"), filter);

        home.findViewById(R.id.img_upload).performClick();
        // Item 1 is the record choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult record = startedForResult(home);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
        // The same provider answers for this URI, so the form gets the clip's path, checked below.
        shadowOf(home).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/video/8")));
        Activity form = AppHost.next(home, 3000);

        assertEquals(UploadVideoActivity.class, form.getClass());
        assertEquals("Uploadvideo", form.getIntent().getStringExtra("type"));
        assertEquals(video.getPath(), form.getIntent().getStringExtra("filepath"));
        assertEquals("video/mp4", form.getIntent().getStringExtra("VideoType"));
        // The upload service is started as soon as the form opens.
        assertEquals(UploadFilestoServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void publishWithAThumbnailCategoryPlaylistTagsAndCountries() throws Exception {
        Activity form = form();
        runUploadService(form);
        // Lays the screen out at 1920 px so the strip has child views; getChildAt(2) needs them.
        AppHost.layout(form, 1920);

        // the third frame of the strip
        RecyclerView strip = form.findViewById(R.id.rcyimglist);
        strip.getChildAt(2).findViewById(R.id.img_view).performClick();
        ((EditText) form.findViewById(R.id.txt_enter_video_title)).setText("Slam dunk contest");
        ((EditText) form.findViewById(R.id.txt_enter_video_description)).setText("Every dunk of the night.");
        pickCategory(form, "bask");
        assertEquals("Basketball", ((TextView) form.findViewById(R.id.category_spinner)).getText().toString());

        form.findViewById(R.id.playlist_spinner).performClick();
        Dialog playlists = showing(R.id.listView_playlist);
        ListView rows = playlists.findViewById(R.id.listView_playlist);
        // Playlists load from the backend, so the wait is for both rows.
        assertTrue(AppHost.runUntil(() -> rows.getAdapter().getCount() == 2, 5000));
        // The row order is taken from the loaded list, so the test finds the index of "My
        // favourites mix" there instead of assuming it.
        int mix = Utils.playlistArrayList.get(0).playlistName.equals("My favourites mix") ? 0 : 1;
        rows.performItemClick(null, mix, mix);
        assertEquals("My favourites mix", ((TextView) form.findViewById(R.id.playlist_spinner)).getText().toString());

        // The tag view's first child is its input box; IME_ACTION_DONE turns each entry into a
        // tag, giving "dunk, nba" on the backend.
        EditText tag = (EditText) ((ViewGroup) form.findViewById(R.id.tag_view)).getChildAt(0);
        tag.setText("dunk");
        tag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tag.setText("nba");
        tag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((RadioButton) form.findViewById(R.id.radio_btn_private)).setChecked(true);

        // visible only in Qatar
        form.findViewById(R.id.action_add_restriction).performClick();
        // Robolectric records the start but does not run it, so the restriction screen is launched
        // by hand from the recorded intent.
        ShadowActivity.IntentForResult restrict = startedForResult(form);
        Activity countries = AppHost.launch(restrict.intent);
        assertEquals(RestrictionActivity.class, countries.getClass());
        AutoCompleteTextView country = countries.findViewById(R.id.country_edit);
        // The country list loads asynchronously; more than ten entries means it has arrived.
        assertTrue(AppHost.runUntil(() -> country.getAdapter().getCount() > 10, 5000));
        countries.findViewById(R.id.restriction_spinner).performClick();
        // Position 1 of the restriction type popup; the backend later reports this choice as
        // "white_list".
        shadowOf(app).getLatestListPopupWindow().performItemClick(1);
        // "Qat" must leave exactly one suggestion, whose click at position 0 adds the Qatar tag.
        country.setText("Qat");
        assertEquals(1, country.getAdapter().getCount());
        country.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("[Qatar]", ((TagContainerLayout) countries.findViewById(R.id.tagcontainerLayout3)).getTags().toString());
        countries.onBackPressed();
        // Hands the restriction screen's result back to the form, which then shows a count of one
        // restriction.
        shadowOf(form).receiveResult(restrict.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertTrue(AppHost.texts(form).contains("1 " + form.getString(R.string.restriction_added)));

        form.findViewById(R.id.action_upload).performClick();
        // Publishing opens the uploaded videos list; up to 8 s is allowed.
        Activity uploads = AppHost.next(form, 8000);

        assertEquals(UploadedVideosListActivity.class, uploads.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(uploads).contains("Slam dunk contest"), 5000));
        // The backend record checks each choice: category 2, both tags, private, QA allowed only,
        // the playlist and a thumbnail under /media/.
        JSONObject v = ownVideo("published", "Slam dunk contest");
        assertEquals("2", v.getString("cat_id"));
        assertEquals("dunk, nba", v.getString("tags"));
        assertEquals("private", v.getString("privacy"));
        assertEquals("QA", v.getString("geo"));
        assertEquals("white_list", v.getString("geo_restriction"));
        assertEquals("My favourites mix", v.getJSONArray("playlists").getJSONObject(0).getString("title"));
        assertTrue(v.getString("thumb").contains("/media/"));
    }

    @Test
    public void saveAsDraftWithOwnImage() throws Exception {
        Activity form = form();
        runUploadService(form);
        File image = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 64×64 PNG to stand in for the user's own cover image.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // Switches to the own-image option, then opens the image picker.
        form.findViewById(R.id.upload_inactive_layout).performClick();
        form.findViewById(R.id.upload_image_inactive).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(form);
        // The picker is wrapped in a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(form.findViewById(R.id.upload_image_active).isShown());
        ((EditText) form.findViewById(R.id.txt_enter_video_title)).setText("Practice round");
        ((EditText) form.findViewById(R.id.txt_enter_video_description)).setText("Warming up on the range.");
        pickCategory(form, "golf");

        form.findViewById(R.id.action_draft).performClick();
        Activity uploads = AppHost.next(form, 8000);

        assertEquals("draft", uploads.getIntent().getStringExtra("VideoType"));
        // The uploads list opens on its second tab, the drafts.
        assertEquals(1, ((TabLayout) uploads.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(uploads).contains("Practice round"), 5000));
        // The "golf" category is stored as id 6.
        assertEquals("6", ownVideo("draft", "Practice round").getString("cat_id"));
    }

    @Test
    public void backDuringTheUploadAsksBeforeStoppingIt() {
        // The service is started but never run, so the upload is still going when back is pressed.
        Activity form = form();

        form.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(form.getString(R.string.upload_is_ongoing), shadowOf(ask).getMessage().toString());
        // The negative answer keeps the form open and leaves the stop flag clear; run(50) lets
        // posted work finish first.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.run(50);
        assertFalse(form.isFinishing());
        assertFalse(Utils.flagStopService);

        form.onBackPressed();
        // The positive answer finishes the form and sets the flag the service reads to stop.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(50);
        assertTrue(form.isFinishing());
        assertTrue(Utils.flagStopService);
    }

    @Test
    public void theFormSaysWhatIsMissingBeforePublishing() {
        Activity form = form();
        EditText title = form.findViewById(R.id.txt_enter_video_title);
        EditText description = form.findViewById(R.id.txt_enter_video_description);
        View publish = form.findViewById(R.id.action_upload);

        form.findViewById(R.id.upload_inactive_layout).performClick();
        form.findViewById(R.id.upload_image_inactive).performClick();
        // Choosing an own image before the upload ends is refused with a message.
        assertTrue(shows(form, R.string.video_still_uploading_choose_after_upload, 3000));
        // Checks come one at a time in this order: title, description, the description's language,
        // category, then whether the upload has finished.
        publish.performClick();
        assertEquals(form.getString(R.string.enter_video_title), title.getError().toString());
        title.setText("Hat trick");
        publish.performClick();
        assertEquals(form.getString(R.string.enter_video_description), description.getError().toString());
        // A description the form rejects with the channel language message.
        description.setText("\u0647\u062f\u0641");
        publish.performClick();
        assertEquals(form.getString(R.string.channel_language_msg), description.getError().toString());
        description.setText("Three goals in one half.");
        publish.performClick();
        assertTrue(shows(form, R.string.pls_choose_cat_id, 3000));
        pickCategory(form, "foot");
        publish.performClick();
        assertTrue(shows(form, R.string.video_still_uploading, 3000));

        runUploadService(form);
        form.findViewById(R.id.choose_inactive_layout).performClick();
        // After the upload, removing the chosen frame leaves no image, which publishing refuses.
        form.findViewById(R.id.btn_remove_img).performClick();
        publish.performClick();
        assertTrue(shows(form, R.string.pls_choose_video_image, 3000));
    }

    @Test
    public void offlineAtStartTheUploadWaitsForTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept to put the network back later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity form = form();

        assertTrue(shows(form, R.string.offline_msg, 3000));
        // Offline, the form shows the message and starts no service.
        assertEquals(null, shadowOf(app).getNextStartedService());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The connectivity broadcast lets the form notice the network is back and start the upload
        // it held.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.run(100);
        runUploadService(form);
        assertEquals(6, ((RecyclerView) form.findViewById(R.id.rcyimglist)).getAdapter().getItemCount());
    }

    @Test
    public void anUploadTheServerCannotTakeEndsAfterAFewTries() {
        Activity form = form();
        // With the backend down the test passes only if the form still hides its progress bar
        // within runUploadService's 15 s wait.
        AppHost.backendDown();
        try {
            runUploadService(form);
        } finally {
            // Restores the backend even if the wait fails.
            AppHost.backend();
        }
    }

    /** The activity the screen started for a result (and took off the plain started list). */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // Robolectric records the start in both lists; removing it from the plain list first keeps
        // later getNextStartedActivity checks from seeing it.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
