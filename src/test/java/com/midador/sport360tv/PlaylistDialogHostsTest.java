/*
 * Reaches the add-to-playlist dialog from each screen that can open it and runs one path on each:
 * tap the host's button, choose Add to playlist, add the video, then follow go to playlist.
 * waitFor searches the whole window by id, so it finds buttons inside fragments and pagers that
 * appear only after loading. addVia chains the steps with helpers from MyListsTest and
 * PlaylistDialogTest. The upload form is the host that differs: it writes the chosen or newly
 * created playlist into its own field.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.str;
import static com.midador.sport360tv.MyListsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.midador.sport360tv.HomePage.Activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The add-to-playlist dialog from the other screens that open it: each host offers "go to playlist". */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDialogHostsTest {

    @Before
    public void backend() {
        AppHost.start();
        AppHost.signInDemo();
    }

    /**
     * The one-element array lets the lambda pass the found view out. The failure message names the
     * activity and the id's resource entry, so a failing host can be told apart.
     */
    static View waitFor(Activity activity, int id) {
        View[] found = new View[1];
        assertTrue(activity.getClass().getSimpleName() + " shows no " + activity.getResources().getResourceEntryName(id),
                AppHost.runUntil(() -> (found[0] = AppHost.find(activity.getWindow().getDecorView(), v -> v.getId() == id)) != null, 8000));
        return found[0];
    }

    /** Opens the menu with the button, picks "Add to playlist", adds the video to a playlist and follows "go to playlist". */
    static void addVia(Activity host, int more) {
        // Defaults to the Watch with friends playlist.
        addVia(host, more, "Watch with friends");
    }

    static void addVia(Activity host, int more, String playlist) {
        waitFor(host, more).performClick();
        // A short run lets the popup menu appear before its Add to playlist entry is tapped by
        // label.
        AppHost.run(50);
        tapText(str(R.string.tv_addplaylist));
        PlaylistDialogTest.addTo(MyListsTest.playlistDialog(), playlist);
        // Following go to playlist must start the playlist screen with listtype Withvalue.
        assertEquals("Withvalue", PlaylistDialogTest.goToPlaylist(host).getStringExtra("listtype"));
    }

    private static Activity home() {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    @Test
    public void homeEditorsPicks() {
        addVia(home(), R.id.more_option);
    }

    @Test
    public void trending() {
        Activity home = home();
        home.findViewById(R.id.footer_trending).performClick();
        // Switching footer tabs swaps fragments; the run lets the new tab begin loading before
        // waitFor polls for its more button.
        AppHost.run(200);
        addVia(home, R.id.more_option);
    }

    @Test
    public void followingLatestVideos() {
        Activity home = home();
        home.findViewById(R.id.footer_followed).performClick();
        AppHost.run(200);
        addVia(home, R.id.more_option);
    }

    @Test
    public void videoPlayer() {
        Activity home = home();
        // The first parentLayout on home is a video row, which opens the player, where player_list
        // opens the dialog.
        waitFor(home, R.id.parentLayout).performClick();
        Activity player = AppHost.next(home, 3000);
        addVia(player, R.id.player_list);
    }

    @Test
    public void playlistPlayer() {
        Activity fav = PlaylistDialogTest.favourites();
        fav.findViewById(R.id.ll_playall).performClick();
        Activity player = AppHost.next(fav, 3000);
        addVia(player, R.id.player_list);
        // The added-to-playlist message from the first round is waited out before the second round
        // starts.
        AppHost.runUntil(() -> !AppHost.texts(player).contains(str(R.string.popmenu_added_to_playlist)), 5000);
        // The second round goes through a row's more button in the same player and adds to My
        // favourites mix, not the first playlist.
        addVia(player, R.id.iv_favmore, "My favourites mix");
    }

    @Test
    public void relatedVideosInThePlayer() {
        Activity home = home();
        waitFor(home, R.id.parentLayout).performClick();
        addVia(AppHost.next(home, 3000), R.id.iv_favmore);
    }

    @Test
    public void seeAll() {
        // The see-all screen is launched directly with the editors-pick API constant, the isAPI
        // flag and the title that its intent expects.
        Intent seeAll = new Intent(RuntimeEnvironment.getApplication(), com.midador.sport360tv.SeeAllPage.Activity.DetailViewActivity.class)
                .putExtra("doAPIStr", com.midador.sport360tv.API.ApiConstants.General_editors_pick).putExtra("isAPI", true)
                .putExtra(str(R.string.param), str(R.string.title_editorPicks));
        addVia(AppHost.launch(seeAll), R.id.more_option);
    }

    @Test
    public void channelVideos() {
        Activity home = home();
        // user_channel_layout opens a channel, whose video rows carry iv_favmore.
        waitFor(home, R.id.user_channel_layout).performClick();
        addVia(AppHost.next(home, 3000), R.id.iv_favmore);
    }

    @Test
    public void uploadFormPicksOrCreatesAPlaylist() throws Exception {
        // createTempFile gives the form an existing .mp4 path.
        java.io.File file = java.io.File.createTempFile("clip", ".mp4");
        Activity upload = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
                com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity.class)
                .putExtra("type", "Uploadvideo").putExtra("filepath", file.getPath()).putExtra("VideoType", "video/mp4"));
        // On the upload form the playlist field is a TextView that opens the dialog; picking a
        // playlist writes its name into the field instead of navigating.
        android.widget.TextView spinner = (android.widget.TextView) waitFor(upload, R.id.playlist_spinner);
        spinner.performClick();
        PlaylistDialogTest.addTo(MyListsTest.playlistDialog(), "Watch with friends");
        assertEquals("Watch with friends", spinner.getText().toString());

        spinner.performClick();
        com.midador.sport360tv.Dialog.VideoPlayListDialog dialog = MyListsTest.playlistDialog();
        // Waits for the two existing playlist names before Create playlist is tapped, so creating
        // one starts from a loaded list.
        AppHost.runUntil(() -> PlaylistDialogTest.names(dialog).size() == 2, 5000);
        // Create playlist opens a name field in the same dialog; saving Uploads must select it in
        // the field once the server replies.
        dialog.findViewById(R.id.rv_create_playlist).performClick();
        ((android.widget.EditText) dialog.findViewById(R.id.ll_editplaylist)).setText("Uploads");
        dialog.findViewById(R.id.tv_save).performClick();
        assertTrue(AppHost.runUntil(() -> "Uploads".equals(spinner.getText().toString()), 5000));
    }

    @Test
    public void playlistScreen() {
        // On My Lists the first parentLayout is a playlist row, and the playlist screen it opens
        // has video rows with iv_favmore.
        Activity home = MyListsTest.myLists();
        waitFor(home, R.id.parentLayout).performClick();
        addVia(AppHost.next(home, 3000), R.id.iv_favmore);
    }

    @Test
    public void searchResults() {
        Activity search = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), com.midador.sport360tv.SearchPage.Activity.SearchActivity.class));
        ((android.support.v7.widget.SearchView) waitFor(search, R.id.action_search)).setQuery("goal", true);
        addVia(search, R.id.iv_favmore);
    }

    @Test
    public void commentsOfAVideo() {
        // The comments screen is launched with no extras; its first parentLayout opens a player,
        // where the dialog is reached through player_list.
        Activity comments = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), com.midador.sport360tv.CommentsPage.Activity.CommentsActivity.class));
        waitFor(comments, R.id.parentLayout).performClick();
        addVia(AppHost.next(comments, 3000), R.id.player_list);
    }

    @Test
    public void trendingCategoryTab() {
        Activity home = home();
        home.findViewById(R.id.footer_trending).performClick();
        waitFor(home, R.id.more_option);
        // The TabLayout's first child is its strip of tab views, so clicking that strip's second
        // child selects category tab 1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) waitFor(home, R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) waitFor(home, R.id.viewpager);
        View[] more = new View[1];
        // the second tab's page: pages sit side by side, one pager width apart
        assertTrue(AppHost.runUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // Neighbour pages stay attached, so without the left-edge check a more button from
                // tab 0's page could be tapped instead.
                if (pager.getCurrentItem() == 1 && page.getLeft() == pager.getWidth() && (more[0] = AppHost.find(page, v -> v.getId() == R.id.more_option)) != null) {
                    return true;
                }
            }
            return false;
        }, 8000));
        // Same steps as addVia, without checking the listtype of the started screen.
        more[0].performClick();
        AppHost.run(50);
        tapText(str(R.string.tv_addplaylist));
        PlaylistDialogTest.addTo(MyListsTest.playlistDialog(), "Watch with friends");
        PlaylistDialogTest.goToPlaylist(home);
    }
}
