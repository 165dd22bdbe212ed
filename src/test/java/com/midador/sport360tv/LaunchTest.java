/*
 * Robolectric tests of where the launcher leads, decided by the isFirst preference. Unset, it
 * leads to the language screen and then to home with its five footer tabs visible. Set, it leads
 * straight to home.
 */
package com.midador.sport360tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.LaguageSelectionPage.DomainActivity;
import com.midador.sport360tv.common.Sharedpref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void backend() {
        AppHost.start();
    }

    @Test
    public void firstRunAsksTheLanguageThenOpensHomeWithFiveTabs() {
        // No preference is set first, so this is the first run.
        Activity domain = AppHost.next(AppHost.launcher(), 10000);
        assertEquals(DomainActivity.class, domain.getClass());

        domain.findViewById(R.id.btn_english).performClick();
        Activity home = AppHost.next(domain, 5000);

        assertEquals(HomeActivity.class, home.getClass());
        for (int id : new int[]{R.id.footer_home, R.id.footer_trending, R.id.footer_followed, R.id.footer_notifications, R.id.footer_mylists}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // Choosing a language stores isFirst as true, the value that sends later launches straight
        // home.
        assertTrue(Sharedpref.getPrefBoolean(home, "isFirst"));
    }

    @Test
    public void laterRunGoesStraightHome() {
        Sharedpref.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);

        Activity home = AppHost.next(AppHost.launcher(), 10000);

        assertEquals(HomeActivity.class, home.getClass());
    }
}
