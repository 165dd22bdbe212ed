/*
 * Robolectric tests of the signed-in user's own channel. Each test opens MyChannelActivity with
 * the extras the drawer passes and waits for the header and first rows. It then drives the
 * playlists tab, the about editor or the cover menu. Results are checked both on screen and in
 * what AppHost.request returns, while the row and popup helpers come from ChannelTest.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.layout;
import static com.midador.sport360tv.AppHost.str;
import static com.midador.sport360tv.AppHost.text;
import static com.midador.sport360tv.ChannelTest.pick;
import static com.midador.sport360tv.ChannelTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.midador.sport360tv.ChannelPage.Activity.EditMychannel;
import com.midador.sport360tv.ChannelPage.Activity.MyChannelActivity;
import com.midador.sport360tv.MyListPage.Activity.MyPlayListActivity;
import com.midador.sport360tv.common.AppConstants;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyChannelTest {

    @Before
    public void backend() {
        AppHost.start();
        // Every test here needs the demo user signed in, so setup does it.
        AppHost.signInDemo();
    }

    /** Opens My channel as the drawer does. */
    private static Activity myChannel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class)
                .putExtra(AppConstants.intent_channel_userid, "").putExtra(AppConstants.intent_channel_usertitle, "Demo User")
                .putExtra(AppConstants.intent_channel_userthumb, AppConstants.default_ProfileImage)
                .putExtra(AppConstants.intent_channel_followers, "");
        Activity activity = AppHost.launch(intent);
        // Ready once the channel name Demo Sports shows and at least one row is bound. The wait's
        // result is not checked.
        AppHost.runUntil(() -> AppHost.texts(activity).contains("Demo Sports") && rows(activity).size() > 0, 5000);
        return activity;
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) {
            // Rows come in two layouts: playlist rows with tv_favvideotitle and header rows with
            // txt_title. Section headers therefore appear among the titles.
            titles.add(row.findViewById(R.id.tv_favvideotitle) != null ? text(row, R.id.tv_favvideotitle) : text(row, R.id.txt_title));
        }
        return titles;
    }

    @Test
    public void myPlaylistsAndSavedPlaylistsOpenAndRemove() {
        // Seeds the data: playlist 1 saved for user 1, and eight videos added to playlist 3.
        AppHost.post("/api/playlists/saved_add", "user_id=1&playlist_id=1");
        for (String video : new String[]{"1", "2", "3", "5", "6", "7", "8", "10"}) {
            AppHost.post("/api/playlists/video_add", "user_id=1&playlist_id=3&privacy=public&video_id=" + video);
        }
        Activity channel = myChannel();
        // another channel's playlists in between, then back: Android restarts My channel
        Activity other = ChannelTest.channel("2");
        ((TabLayout) other.findViewById(R.id.tab)).getTabAt(1).select();
        AppHost.runUntil(() -> ChannelTest.rows(other).size() > 0 && text(ChannelTest.rows(other).get(0), R.id.tv_favvideotitle).equals("Best of football"), 5000);
        // callActivityOnRestart imitates returning to My channel, which must still load its
        // playlists tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(channel);
        ((TabLayout) channel.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.runUntil(() -> titles(channel).contains("Best of football"), 5000);

        List<String> titles = titles(channel);
        // most popular: 10 videos before 2
        assertTrue(titles.toString(), titles.indexOf("My favourites mix") < titles.indexOf("Watch with friends"));
        // The saved-playlists header sits immediately before its first entry.
        assertTrue(titles.indexOf(str(R.string.text_channel_saved_playlist)) == titles.indexOf("Best of football") - 1);

        View saved = rows(channel).get(titles.indexOf("Best of football"));
        saved.findViewById(R.id.parentLayout).performClick();
        Intent open = shadowOf(channel).getNextStartedActivity();
        assertEquals(MyPlayListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Withvalueforsaved", open.getStringExtra("listtype"));
        // Back from the saved playlist gives no result data
        shadowOf(channel).receiveResult(open, Activity.RESULT_CANCELED, null);

        // Delete from the saved row's menu must remove the playlist from the screen and from the
        // saved list on the server. The user's own playlists stay.
        saved.findViewById(R.id.iv_favmore).performClick();
        pick(str(R.string.string_delete));
        assertTrue(AppHost.runUntil(() -> !titles(channel).contains("Best of football") && titles(channel).contains("Watch with friends"), 5000));
        assertFalse(AppHost.request("GET", "/api/playlists/saved?user_id=1&page=1", null, null).contains("Best of football"));
    }

    @Test
    public void editAboutAndLinks() {
        Activity channel = myChannel();
        channel.findViewById(R.id.img_edit_about).performClick();
        Activity edit = AppHost.next(channel, 2000);
        assertEquals(EditMychannel.class, edit.getClass());
        assertEquals("Weekend player, weekday fan.", ((EditText) edit.findViewById(R.id.txt_description)).getText().toString());

        ((EditText) edit.findViewById(R.id.txt_description)).setText("Five-a-side every Sunday.");
        ((EditText) edit.findViewById(R.id.txt_twitter)).setText("twitter.com/demo");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving finishes the editor with RESULT_OK.
        assertTrue(AppHost.runUntil(edit::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // My channel changes only when that result is delivered, which the test does by hand.
        // Until then the twitter icon stays hidden.
        assertEquals(View.GONE, channel.findViewById(R.id.twitter_icon).getVisibility());
        shadowOf(channel).receiveResult(shadowOf(channel).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(AppHost.texts(channel).contains("Five-a-side every Sunday."));
        assertEquals(View.VISIBLE, channel.findViewById(R.id.twitter_icon).getVisibility());
        // A newly opened My channel shows the saved text and link, so they were stored and not
        // just passed back.
        Activity again = myChannel();
        assertTrue(AppHost.texts(again).contains("Five-a-side every Sunday."));
        assertEquals(View.VISIBLE, again.findViewById(R.id.twitter_icon).getVisibility());
    }

    @Test
    public void changeCoverAndShareMyChannel() {
        // Both permissions are granted beforehand, so the cover menu can go on to its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity channel = myChannel();
        layout(channel, 1920);
        View cover = channel.findViewById(R.id.imageblur);
        ViewGroup header = (ViewGroup) cover.getParent();
        // The header's menu button is found by position, as the child right after the cover image.
        View more = header.getChildAt(header.indexOfChild(cover) + 1);

        more.performClick();
        pick(str(R.string.string_Change_cover));
        Intent picker = shadowOf(channel).getNextStartedActivityForResult().intent;
        // The picker's result carries an 8 by 8 bitmap under data. A covers path in the channel's
        // response shows the upload took effect.
        shadowOf(channel).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertTrue(AppHost.runUntil(() -> AppHost.request("GET", "/api/userChannel?user_id=1&navigator=1", null, null).contains("/media/covers/"), 5000));

        more.performClick();
        pick(str(R.string.string_share));
        // Share starts a chooser; the wrapped intent's text ends with the share path of channel 1.
        Intent share = shadowOf(channel).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/channel/1"));
    }
}
