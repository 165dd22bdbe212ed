/*
 * Robolectric tests of the My lists tab of HomeActivity. They cover the logged-out buttons;
 * signed-in counts and playlists with create, sort, open and delete; paging on scroll; pull to
 * refresh; and the offline panel. The helpers read playlist titles by measuring the RecyclerView
 * to its full height, so every row is a child. They also find popup items and spinner drop-downs
 * in the newest window returned by AppHost.windows.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.find;
import static com.midador.sport360tv.AppHost.str;
import static com.midador.sport360tv.AppHost.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midador.sport360tv.Dialog.VideoPlayListDialog;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.LoginPage.LoginActivity;
import com.midador.sport360tv.MyListPage.Activity.FavoritesActivity;
import com.midador.sport360tv.MyListPage.Activity.MyPlayListActivity;
import com.midador.sport360tv.SignupPage.SignupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Before
    public void backend() {
        AppHost.start();
    }

    static Activity myLists() {
        // The short run after the footer click lets the tab put its page in place.
        Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.footer_mylists).performClick();
        AppHost.run(100);
        return home;
    }

    /** The titles of the playlist rows, in order. */
    static List<String> rows(Activity activity, int recycler, int title) {
        RecyclerView list = activity.findViewById(recycler);
        // Exact width with unspecified height lets the list grow to fit every row, so each row is
        // a child. Child order then matches the row order on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(title)).getText().toString());
        }
        return titles;
    }

    static View row(Activity activity, int recycler, int title, String text) {
        // When the text is absent, indexOf gives -1 and ViewGroup.getChildAt returns null for it.
        int i = rows(activity, recycler, title).indexOf(text);
        return ((RecyclerView) activity.findViewById(recycler)).getChildAt(i);
    }

    /** Taps the item with this text in the newest popup menu or window that shows it. */
    static void tapText(String text) {
        List<View> all = windows();
        // Searches from the newest window back, so a popup over the activity wins over the same
        // text underneath.
        for (int i = all.size() - 1; i >= 0; i--) {
            TextView item = find(all.get(i), TextView.class, text);
            if (item != null) {
                item.performClick();
                AppHost.run(50);
                return;
            }
        }
        throw new AssertionError("no window shows " + text);
    }

    /** Opens an EditSpinner's drop-down and picks the item at the position. */
    static void pick(View spinner, int position) {
        spinner.performClick();
        AppHost.run(50);
        List<View> all = windows();
        // The drop-down is the newest window. position is used as both the child index and the
        // adapter position, which holds while the list shows from its first item.
        ListView list = find(all.get(all.size() - 1), ListView.class, null);
        list.performItemClick(list.getChildAt(position), position, position);
        AppHost.run(50);
    }

    /** The add-to-playlist dialog showing now. */
    static VideoPlayListDialog playlistDialog() {
        // Robolectric keeps dismissed dialogs in its shown list, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof VideoPlayListDialog && dialog.isShowing()) {
                return (VideoPlayListDialog) dialog;
            }
        }
        throw new AssertionError("no add-to-playlist dialog");
    }

    @Test
    public void loggedOutOffersLogInAndSignUp() {
        Activity home = myLists();

        // With no user, the logged-in part stays hidden and only the login and sign-up actions
        // lead anywhere.
        assertEquals(View.GONE, home.findViewById(R.id.logged_in_layout).getVisibility());
        home.findViewById(R.id.action_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.action_signup).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsCountsAndPlaylistsThenCreateSortDelete() {
        AppHost.signInDemo();
        Activity home = myLists();
        String two = "2 " + str(R.string.string_page_videos);
        // The demo user starts with two playlists, and two videos each in watch later and
        // favourites.
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.recycle_view, R.id.titleText).size() == 2, 5000));
        assertEquals(two, ((TextView) home.findViewById(R.id.watch_later_sub_txt)).getText().toString());
        assertEquals(two, ((TextView) home.findViewById(R.id.favourite_sub_txt)).getText().toString());
        assertEquals(List.of("My favourites mix", "Watch with friends"), rows(home, R.id.recycle_view, R.id.titleText));

        home.findViewById(R.id.rl_watchlater).performClick();
        Intent watchLater = shadowOf(home).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), watchLater.getComponent().getClassName());
        // Both rows open FavoritesActivity, told apart by the calledView extra.
        assertEquals("watchLater", watchLater.getStringExtra("calledView"));
        home.findViewById(R.id.rl_favorite).performClick();
        assertEquals("Favorites", shadowOf(home).getNextStartedActivity().getStringExtra("calledView"));

        // create: an empty name is refused, then a private "Zebra"
        home.findViewById(R.id.CreateOne_Txt).performClick();
        // The create dialog is the newest dialog. Saving with an empty name shows the enter-name
        // message and creates nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_save).performClick();
        AppHost.run(100);
        assertTrue(AppHost.texts(home).contains(str(R.string.enter_playlist_name)));
        ((EditText) dialog.findViewById(R.id.ll_editplaylist)).setText("Zebra");
        ((ToggleButton) dialog.findViewById(R.id.tb_private)).setChecked(true);
        dialog.findViewById(R.id.tv_save).performClick();
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.recycle_view, R.id.titleText).size() == 3, 5000));
        assertTrue(AppHost.texts(home).contains(str(R.string.playlist_created)));
        assertEquals(List.of("My favourites mix", "Watch with friends", "Zebra"), rows(home, R.id.recycle_view, R.id.titleText));

        // sort by date added: newest first
        pick(home.findViewById(R.id.editSpinner), 1);
        // In the default order Zebra comes last; spinner item 1 puts the newest first.
        assertEquals(List.of("Zebra", "My favourites mix", "Watch with friends"), rows(home, R.id.recycle_view, R.id.titleText));

        // open one
        row(home, R.id.recycle_view, R.id.titleText, "Watch with friends").findViewById(R.id.parentLayout).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MyPlayListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Withvalue", open.getStringExtra("listtype"));

        // delete
        row(home, R.id.recycle_view, R.id.titleText, "Zebra").findViewById(R.id.img_delete).performClick();
        // The row disappears only after the delete reply, so the count is polled.
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.recycle_view, R.id.titleText).size() == 2, 5000));
        assertFalse(rows(home, R.id.recycle_view, R.id.titleText).contains("Zebra"));
    }

    @Test
    public void scrollingLoadsTheNextPageAndPullToRefreshReloads() throws Exception {
        AppHost.signInDemo();
        // Ten more playlists give the user twelve. The first load shows ten, and scrolling the
        // outer NestedScrollView to its end loads the other two.
        for (int i = 0; i < 10; i++) {
            AppHost.post("/api/playlists", "user_id=1&privacy=public&playlist_title=List+" + i);
        }
        Activity home = myLists();
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.recycle_view, R.id.titleText).size() == 10, 5000));

        NestedScrollView scroll = home.findViewById(R.id.scrollView);
        scroll.scrollTo(0, 100000);
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.recycle_view, R.id.titleText).size() == 12, 5000));

        // a video added elsewhere shows after a pull to refresh (the cached counts are dropped)
        AppHost.post("/user/user_videos", "type=watch_later&flag=1&user_id=1&video_id=1");
        // Refresh is triggered through the private listener, as in HomeTest.pullToRefresh, since a
        // touch can't reach it here.
        SwipeRefreshLayout swipe = home.findViewById(R.id.swiperefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(AppHost.runUntil(() -> ("3 " + str(R.string.string_page_videos)).equals(
                ((TextView) home.findViewById(R.id.watch_later_sub_txt)).getText().toString()), 5000));
    }

    @Test
    public void offlineShowsThePanelAndTryAgainLoadsOnceOnline() {
        AppHost.signInDemo();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The online network info is saved before going offline, so it can be restored later.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity home = myLists();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ryt_nointernet).getVisibility());
        assertTrue(AppHost.texts(home).contains(str(R.string.offline_msg)));

        // Favourites offline says so
        Activity fav = FavoritesTest.open("Favorites");
        assertTrue(AppHost.texts(fav).contains(str(R.string.offline_msg)));
        // Play all while offline starts no activity.
        fav.findViewById(R.id.ll_playall).performClick();
        assertNull(shadowOf(fav).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        home.findViewById(R.id.lbl_try_again).performClick();
        // The recycler is checked for null before its rows are read, since after Try again it may
        // not be found yet.
        assertTrue(AppHost.runUntil(() -> home.findViewById(R.id.recycle_view) != null
                && rows(home, R.id.recycle_view, R.id.titleText).size() == 2, 5000));
    }
}
