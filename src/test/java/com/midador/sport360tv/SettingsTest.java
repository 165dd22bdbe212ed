/*
 * Robolectric tests of the user settings screen, opened from the Home drawer with the backend
 * started and the demo user signed in. They check that the notification toggles load from the
 * backend and are saved when back is pressed, that a profile edit with a picked birth date and a
 * camera photo lands in the stored session and the drawer, that the change-password dialog rejects
 * a wrong current password and a mismatched confirmation, and that logging out reopens Home as a
 * guest. openSettings stores the Home it launched in a field, so a test can check that Home is
 * still alive after the settings close.
 */
package com.midador.sport360tv;

import static com.midador.sport360tv.AppHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.SettingsPage.UserSettingsActivity;
import com.midador.sport360tv.common.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        AppHost.start();
        AppHost.signInDemo();
    }

    @Test
    public void notificationSwitchesLoadFromTheBackendAndAreSavedOnBack() {
        Activity settings = openSettings();
        // The app notification toggle turns on once the saved settings arrive, which shows the
        // screen has loaded.
        assertTrue(AppHost.runUntil(() -> toggle(settings, R.id.tg_app_notification).isChecked(), 5000));
        // Flipping the email and comment toggles turns them off, as the reopened screen shows
        // below.
        toggle(settings, R.id.tg_email_notification).performClick();
        toggle(settings, R.id.sw_comment_video).performClick();
        // Back saves the settings, shows the saved message and then finishes the screen.
        settings.onBackPressed();
        assertTrue(shows(settings, R.string.setting_save_msg, 5000));
        assertTrue(AppHost.runUntil(settings::isFinishing, 3000));
        // Back leads to the Home under the settings.
        assertFalse(home.isFinishing());

        // A fresh screen reloads from the backend: email and comment stay off, and the untouched
        // video toggle is still on.
        Activity again = openSettings();
        assertTrue(AppHost.runUntil(() -> toggle(again, R.id.tg_app_notification).isChecked(), 5000));
        assertFalse(toggle(again, R.id.tg_email_notification).isChecked());
        assertTrue(toggle(again, R.id.sw_video_notify).isChecked());
        assertFalse(toggle(again, R.id.sw_comment_video).isChecked());
    }

    @Test
    public void editProfileSendsNamesBirthDateAndPictureThenTheDrawerShowsThem() {
        Activity settings = openSettings();
        ((TextView) settings.findViewById(R.id.first_name)).setText("Demetrius");
        settings.findViewById(R.id.text_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 6 is July and the stored date becomes
        // "1991-07-01".
        picker.updateDate(1991, 6, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(50);
        // Update sends the edited name and birth date, and the session then holds them.
        settings.findViewById(R.id.action_update_profile).performClick();
        assertTrue(shows(settings, R.string.profile_save_msg, 5000));
        assertEquals("Demetrius", user().get("login_firstname"));
        assertEquals("1991-07-01", user().get("user_dob"));

        // Both permissions are granted before the tap so the upload can go on to start the
        // chooser.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        settings.findViewById(R.id.upload_img).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Returns an 8×8 bitmap in the "data" extra, the form a camera thumbnail result takes.
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Once uploaded, the stored picture URL ends in /media/avatars/ followed by a 36-character
        // name of hex digits and dashes and .jpg.
        assertTrue(AppHost.runUntil(() -> user().get("login_profilepic").matches(".*/media/avatars/[0-9a-f-]{36}\\.jpg"), 5000));
        // The photo upload leaves the edited first name in place.
        assertEquals("Demetrius", user().get("login_firstname"));

        Activity home = AppHost.launch(new Intent(app, HomeActivity.class));
        // The drawer joins the first name with the last name, "Demetrius" + "User".
        assertEquals("Demetrius User", ((TextView) home.findViewById(R.id.nav_user_name)).getText().toString());
    }

    @Test
    public void changePasswordRejectsAWrongCurrentPasswordThenChangesIt() {
        Activity settings = openSettings();
        Dialog dialog = passwordDialog(settings, "Wrong1234", "Better1234", "Better1234");
        // A wrong current password closes the dialog, and the screen shows the change error.
        assertTrue(AppHost.runUntil(() -> !dialog.isShowing(), 5000));
        assertTrue(shows(settings, R.string.password_change_error, 5000));

        Dialog mismatch = passwordDialog(settings, "Demo1234", "Better1234", "Better9999");
        // A mismatched confirmation sets an error on the confirm field; the dialog stays open, so
        // it is dismissed by hand.
        assertEquals(settings.getString(R.string.error_not_match_password),
                ((TextView) mismatch.findViewById(R.id.text_confirm_password)).getError().toString());
        mismatch.dismiss();

        passwordDialog(settings, "Demo1234", "Better1234", "Better1234");
        assertTrue(shows(settings, R.string.password_change_success, 5000));
        // Signing in with the new password succeeds, which proves the change reached the backend.
        assertTrue(AccountTest.post("/auth/signin", "en", "username", "demo@sport360.example", "password", "Better1234")
                .contains("\"status\":\"true\""));
    }

    @Test
    public void logOutFromTheDrawerOpensHomeAsGuest() {
        Activity home = AppHost.launch(new Intent(app, HomeActivity.class));
        // The drawer shows the signed-in menu before logging out.
        assertEquals(View.VISIBLE, home.findViewById(R.id.logged_menu).getVisibility());
        home.findViewById(R.id.nav_logout).performClick();

        // Logging out starts a new Home, which shows the guest login menu and no session.
        Activity guest = AppHost.next(home, 3000);
        assertEquals(HomeActivity.class, guest.getClass());
        assertFalse(new SessionManager(app).isLoggedIn());
        assertEquals(View.GONE, guest.findViewById(R.id.logged_menu).getVisibility());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.login_menu).getVisibility());
    }

    // helpers

    /** The Home that opened the settings last. */
    private Activity home;

    /** Opens the settings the way the drawer does. */
    private Activity openSettings() {
        // Stored in the field so a test can check this Home after the settings close.
        home = AppHost.launch(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.nav_settings).performClick();
        // The drawer's settings item starts UserSettingsActivity; next waits up to 3000 ms for it.
        Activity settings = AppHost.next(home, 3000);
        assertEquals(UserSettingsActivity.class, settings.getClass());
        return settings;
    }

    private static Dialog passwordDialog(Activity settings, String current, String password, String confirm) {
        settings.findViewById(R.id.action_change_password).performClick();
        // The change-password button opens this dialog, so it is the latest one Robolectric
        // recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.text_current_password)).setText(current);
        ((TextView) dialog.findViewById(R.id.text_new_password)).setText(password);
        ((TextView) dialog.findViewById(R.id.text_confirm_password)).setText(confirm);
        // Returns the dialog so callers can check whether it closed or shows a field error.
        dialog.findViewById(R.id.action_save_changes).performClick();
        return dialog;
    }

    private static ToggleButton toggle(Activity activity, int id) {
        return (ToggleButton) activity.findViewById(id);
    }

    private HashMap<String, String> user() {
        // A new SessionManager on each call reads the details stored at that moment.
        return new SessionManager(app).getUserDetails();
    }
}
