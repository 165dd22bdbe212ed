/*
 * Robolectric tests of the launch path from the launcher. One test picks Arabic on the language
 * screen and checks the home texts and the right-to-left layout. The other sets the stored date to
 * decide whether a cached preference survives a launch.
 */
package com.midador.sport360tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.common.Sharedpref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The launch in Arabic, and the once-a-day clearing of cached values at the splash (LaunchTest has the rest). */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Before
    public void backend() {
        AppHost.start();
    }

    @Test
    public void arabicOpensHomeInArabicRightToLeft() {
        // With isFirst unset, the launcher's next activity is the language screen, as LaunchTest
        // checks.
        Activity domain = AppHost.next(AppHost.launcher(), 10000);
        domain.findViewById(R.id.btn_arabic).performClick();
        Activity home = AppHost.next(domain, 5000);

        assertEquals(HomeActivity.class, home.getClass());
        String editorPicks = home.getString(R.string.title_editorPicks);
        // The title must hold only characters from the Arabic Unicode block and spaces, so the
        // Arabic resources are in use.
        assertTrue(editorPicks.matches("[\\u0600-\\u06FF ]+"));
        assertTrue(HomeTest.shows(home, editorPicks, 10000));
        assertTrue(AppHost.texts(home).contains(home.getString(R.string.footer_tab_home)));
        // Both the window and a footer tab must lay out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.findViewById(R.id.footer_home).getLayoutDirection());
    }

    @Test
    public void cachedValuesAreClearedOnTheFirstLaunchOfADay() {
        // A Currentdate equal to today's date in yyyy-MM-dd leaves the cached TrendingCategory as
        // it is.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Sharedpref.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
        Sharedpref.SetPrefString(RuntimeEnvironment.getApplication(), "Currentdate", today);
        Sharedpref.SetPrefString(RuntimeEnvironment.getApplication(), "TrendingCategory", "cached");

        AppHost.next(AppHost.launcher(), 10000);
        assertEquals("cached", Sharedpref.GetPrefString(RuntimeEnvironment.getApplication(), "TrendingCategory"));

        // An older stored date makes the next launch empty TrendingCategory, and that launch still
        // reaches home.
        Sharedpref.SetPrefString(RuntimeEnvironment.getApplication(), "Currentdate", "2000-01-01");
        Activity home = AppHost.next(AppHost.launcher(), 10000);
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("", Sharedpref.GetPrefString(RuntimeEnvironment.getApplication(), "TrendingCategory"));
    }
}
