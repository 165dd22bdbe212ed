/*
 * Keeps the signed-in user's profile, plus an IsLoggedIn flag, in the private preferences file
 * named "Login". createLoginSession writes all fields and the flag in one synchronous commit.
 * getUserDetails and isLoggedIn read them back, and checkLogin routes to the home or login screen
 * from the flag. The clear and logout methods wipe the whole file; two of them also set
 * isWithoutLogin through Sharedpref, which uses a different preferences file and so survives the
 * wipe.
 */
package com.midador.sport360tv.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.LoginPage.LoginActivity;

import java.util.HashMap;

public class SessionManager {

     SharedPreferences pref;

    /**
     * One editor is reused by every write method; each write ends with commit, so changes are
     * stored synchronously.
     */
    SharedPreferences.Editor editor;

    Context _context;

    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "Login";

    private static final String IS_LOGIN = "IsLoggedIn";

    public static final String LOGIN_USERNAME = "login_username";

    public static final String LOGIN_EMAIL = "login_email";

    public static final String LOGIN_FIRSTNAME = "login_firstname";

    public static final String LOGIN_LASTNAME = "login_lastname";

    public static final String LOGIN_PROFILEPIC = "login_profilepic";

    public static final String USER_ID = "user_id";

    public static final String USER_DATE_OF_BIRTH = "user_dob";

    public static final String USER_CHANNEL_NAME = "channel_name";

    public static final String USER_CHANNEL_NAME_AR = "channel_name_ar";



    public SessionManager(Context context) {

        this._context = context;

        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        editor = pref.edit();

    }

    /**
     * A null argument makes putString remove that key, so getUserDetails later reports it as an
     * empty string.
     */
    public void createLoginSession(String login_username,String login_email, String login_firstname, String login_lastname, String login_profilepic, String userid, String dob,String channel_name,String channel_name_ar) {



        editor.putBoolean(IS_LOGIN, true);

        editor.putString(LOGIN_USERNAME, login_username);

        editor.putString(LOGIN_EMAIL, login_email);

        editor.putString(LOGIN_FIRSTNAME, login_firstname);

        editor.putString(LOGIN_LASTNAME, login_lastname);

        editor.putString(LOGIN_PROFILEPIC, login_profilepic);

        editor.putString(USER_ID, userid);

        editor.putString(USER_DATE_OF_BIRTH, dob);

        editor.putString(USER_CHANNEL_NAME, channel_name);

        editor.putString(USER_CHANNEL_NAME_AR, channel_name_ar);

        editor.commit();



    }



    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance of the target in
     * the task instead of stacking a new copy.
     */
    public void checkLogin() {

        if (this.isLoggedIn()) {

            Intent i = new Intent(_context, HomeActivity.class);

            // Closing all the Activities

            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);



            // Starting Home Activity

            _context.startActivity(i);

        }

        else if(!isLoggedIn()){

            Intent i = new Intent(_context, LoginActivity.class);

            // Closing all the Activities

            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);



            // Starting Login Activity

            _context.startActivity(i);

        }

    }



    /**
     * Returns a fresh map keyed by the public constants; keys never stored come back as empty
     * strings, never null.
     */
    public HashMap<String, String> getUserDetails() {



        HashMap<String, String> user = new HashMap<String, String>();


        user.put(LOGIN_USERNAME, pref.getString(LOGIN_USERNAME, ""));

        user.put(LOGIN_EMAIL, pref.getString(LOGIN_EMAIL, ""));

        user.put(LOGIN_FIRSTNAME, pref.getString(LOGIN_FIRSTNAME, ""));

        user.put(LOGIN_LASTNAME, pref.getString(LOGIN_LASTNAME, ""));

        user.put(LOGIN_PROFILEPIC, pref.getString(LOGIN_PROFILEPIC, ""));

        user.put(USER_ID, pref.getString(USER_ID, ""));

        user.put(USER_DATE_OF_BIRTH, pref.getString(USER_DATE_OF_BIRTH, ""));

        user.put(USER_CHANNEL_NAME, pref.getString(USER_CHANNEL_NAME, ""));

        user.put(USER_CHANNEL_NAME_AR, pref.getString(USER_CHANNEL_NAME_AR, ""));


        return user;

    }



    /**
     * Wipes every key in "Login", including IsLoggedIn, so isLoggedIn becomes false.
     */
    public void clearSession() {

        editor.clear();

        editor.commit();


        // Written to Sharedpref's own file, so the clear above does not touch it.
        Sharedpref.setPrefBoolean(_context,"isWithoutLogin",true);

    }



    /**
     * Does the same wipe as clearSession, then restarts at HomeActivity. _context must be an
     * Activity, because it is cast for finish().
     */
    public void logoutUser() {

        editor.clear();

        editor.commit();


        Sharedpref.setPrefBoolean(_context,"isWithoutLogin",true);


        Intent i = new Intent(_context, HomeActivity.class);

        // NEW_TASK with CLEAR_TASK discards the current back stack, so Back cannot return to the
        // signed-in screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        _context.startActivity(i);

        ((Activity) _context).finish();

    }

    /**
     * Clears the session without setting isWithoutLogin, then opens the device home screen; the
     * app's activities are not finished here.
     */
    public void logoutApp() {

        editor.clear();

        editor.commit();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _context.startActivity(intent);

    }



    /**
     * False when nothing has been stored yet.
     */
    public boolean isLoggedIn() {

        return pref.getBoolean(IS_LOGIN, false);

    }

}
