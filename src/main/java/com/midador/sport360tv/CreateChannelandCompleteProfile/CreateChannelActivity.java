/*
 * Reads the stored channel name for the current language into the field. Continue validates the
 * text and, if it differs, posts it through BackgroundTask under the flag "CreateChannelnmae".
 * onTaskCompleted then rewrites the login session, keeping every stored field and replacing only
 * that language's channel name. Every exit, back included, ends in gotohomepage.
 */
package com.midador.sport360tv.CreateChannelandCompleteProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.baseactivities.BaseActivityBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step after signing up: shows the channel name of the current language, lets the user keep
 * or change it, then opens Home. A changed name is saved on the server and in the session first.
 */
public class CreateChannelActivity extends BaseActivityBack implements OnTaskCompleted {
    EditText txt_channel_name;
    Button action_continue;
    SessionManager sessionManager;
    /**
     * Set in onCreate from LocaleHelper. "ar" selects the Arabic channel name key throughout this
     * screen, and any other value selects the plain one.
     */
    String language = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_channel);
        sessionManager = new SessionManager(this);
        language = LocaleHelper.getLanguage(this);
        txt_channel_name = (EditText) findViewById(R.id.txt_channel_name);
        action_continue = (Button) findViewById(R.id.action_continue);
        txt_channel_name.setText(currentChannelName());
        action_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChannelName();
            }
        });
    }

    private String currentChannelName() {
        return sessionManager.getUserDetails().get(language.equalsIgnoreCase("ar") ? "channel_name_ar" : "channel_name");
    }

    /**
     * Checks run in order and the first failure stops: empty, shorter than six characters (so
     * "Arena", with five, fails), then Utils.checktitlename returning true. The text is trimmed
     * first, so spaces alone count as empty.
     */
    private void saveChannelName() {
        String name = txt_channel_name.getText().toString().trim();
        if (name.equals("")) {
            txt_channel_name.setError(getString(R.string.enter_channel_name));
            txt_channel_name.requestFocus();
        } else if (name.length() < 6) {
            txt_channel_name.setError(getString(R.string.channel_name_error_msg));
            txt_channel_name.requestFocus();
        } else if (Utils.checktitlename(this, name, language)) {
            txt_channel_name.setError(getString(R.string.channel_language_msg));
            txt_channel_name.requestFocus();
        } else if (name.equals(currentChannelName())) {
            gotohomepage();
        } else if (Utils.checkInternetConnection(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", sessionManager.getUserDetails().get("user_id"));
                jsonObject.put("channel_name", name);
                BackgroundTask bt = new BackgroundTask(this, this, "CreateChannelnmae", true);
                // The params are method, URL, JSON body and language; BackgroundTask passes the
                // last two to postWithoutAutoAuth.
                bt.execute(new String[]{ApiConstants.POST, getResources().getString(R.string.common_user_url) + "channel_name", jsonObject.toString(), language});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
        }
    }

    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            // A reply that is not JSON, such as the "timeout" or "" BackgroundTask gives on
            // failure, throws here and shows the offline message.
            JSONObject jsonObject = new JSONObject(values);
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                String name = txt_channel_name.getText().toString().trim();
                HashMap<String, String> user = sessionManager.getUserDetails();
                // The name goes into the slot for the current language and the other slot is kept:
                // with "ar", channel_name stays and channel_name_ar takes the new name.
                sessionManager.createLoginSession(user.get("login_username"), user.get("login_email"), user.get("login_firstname"),
                        user.get("login_lastname"), user.get("login_profilepic"), user.get("user_id"), user.get("user_dob"),
                        language.equalsIgnoreCase("ar") ? user.get("channel_name") : name,
                        language.equalsIgnoreCase("ar") ? name : user.get("channel_name_ar"));
                gotohomepage();
            } else if (jsonObject.has("message")) {
                Utils.showSanckyMessage(this, jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
        }
    }

    private void gotohomepage() {
        Intent homeintent = new Intent(this, HomeActivity.class);
        // Clearing the task makes Home the only screen, so back can't return here.
        homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeintent);
        finish();
    }

    /**
     * Both back routes go to Home without saving the edited name.
     */
    @Override
    public void onBackClick() {
        gotohomepage();
    }

    @Override
    public void onBackPressed() {
        gotohomepage();
    }
}
