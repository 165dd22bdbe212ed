/*
 * Runs the password-recovery screen. It validates the typed email, posts it as JSON to the login
 * URL plus "recover" through BackgroundTask, and handles the reply in onTaskCompleted. On success
 * the email field is hidden, a confirmation shows, and the button text changes to the "done"
 * string. The button text itself acts as the state, so the next tap on the same button closes the
 * screen instead of sending again.
 */
package com.midador.sport360tv.ForgotPassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivityBack;
import com.midador.sport360tv.common.Utils;

import de.mateware.snacky.Snacky;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the connectivity listener in onResume, but its connectivity callback does nothing.
 */
public class ForgotPasswordActivity extends BaseActivityBack implements OnTaskCompleted ,CheckInternetConnection.ConnectivityReceiverListener{

    EditText editEmail;
    Button action_reset_password;
    TextView help_forgot_password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        editEmail = (EditText) findViewById(R.id.editEmail);
        action_reset_password = (Button) findViewById(R.id.action_reset_password);
        help_forgot_password = (TextView) findViewById(R.id.help_forgot_password);

        action_reset_password.setOnClickListener(new OnClick());
        Utils.postFirebaseScreenName(this,"ForgotPassword Page",getClass().getSimpleName());
        Utils.postAppflyersEvents(this,"ForgotPassword Page","ForgotPassword Page selected","forgot_password_page");
    }



    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setConnectivityListener(this);
    }



    @Override
    public void onTaskCompleted(String values, String flag) {

        try {
            JSONObject jsonObject = new JSONObject(values);
            // Status is compared as text, case-insensitively, so both "true" and "TRUE" count as
            // success.
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                findViewById(R.id.editEmail).setVisibility(View.GONE);
                findViewById(R.id.help_success_text).setVisibility(View.VISIBLE);
                Snacky.builder()
                        .setActivty(ForgotPasswordActivity.this)
                        .setText(getResources().getString(R.string.forgot_suceess))
                        .setDuration(Snacky.LENGTH_SHORT)
                        .build()
                        .show();



                action_reset_password.setText(getResources().getString(R.string.action_done));
                help_forgot_password.setText(getResources().getString(R.string.help_success_forgot1));
            } else {
                // An error whose "message" object has an "email" key gets the localized not-found
                // text. Other errors show the server's "message" as given.
                if (jsonObject.getJSONObject("message").has("email")) {
                    Snacky.builder()
                            .setActivty(ForgotPasswordActivity.this)
                            .setText(getResources().getString(R.string.email_not_found))
                            .setDuration(Snacky.LENGTH_SHORT)
                            .error().show();
                } else {
                    Snacky.builder()
                            .setActivty(ForgotPasswordActivity.this)
                            .setText(jsonObject.getString("message"))
                            .setDuration(Snacky.LENGTH_SHORT)
                            .error().show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showSanckyMessage(this, getResources().getString(R.string.offline_msg));
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }


    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == action_reset_password) {

                // Matching the localized "done" text means the request already succeeded, so the
                // tap only closes the screen.
                if (action_reset_password.getText().toString().equalsIgnoreCase(getResources().getString(R.string.action_done))) {
                    ForgotPasswordActivity.super.onBackPressed();
                } else {

                    // Reset errors.
                    editEmail.setError(null);
                    // Store values at the time of the reset attempt.
                    String emailStr = editEmail.getText().toString();

                    // Checks run in order, and only the first failure sets the error and the field
                    // to focus. An empty field reports "required", and the two validators that
                    // follow both report "invalid email".
                    boolean cancel = false;
                    View focusView = null;

                    // Check for a valid email address.
                    if (TextUtils.isEmpty(emailStr)) {
                        editEmail.setError(getString(R.string.error_field_required));
                        focusView = editEmail;
                        cancel = true;
                    } else if (!Utils.isPasswordValid(emailStr)) {
                        editEmail.setError(getString(R.string.error_invalid_email));
                        focusView = editEmail;
                        cancel = true;
                    } else if (!Utils.isValidEmail(emailStr)) {
                        editEmail.setError(getString(R.string.error_invalid_email));
                        focusView = editEmail;
                        cancel = true;
                    }

                    if (cancel) {
                        // There was an error; don't send the request and focus the
                        // form field with an error.
                        focusView.requestFocus();
                    } else {
                        // A failure while filling the JSON is only printed, and the request is
                        // still sent with whatever was added.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("email", emailStr);
                            jsonObject.put("send_email", "true");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The flag "recover" is passed both here and as the fourth execute
                        // argument. The result comes back to onTaskCompleted on this activity.
                        BackgroundTask bt = new BackgroundTask(ForgotPasswordActivity.this, ForgotPasswordActivity.this, "recover", true);
                        bt.execute(ApiConstants.POST, ForgotPasswordActivity.this.getResources().getString(R.string.login_url) + "recover", jsonObject.toString(), "recover");
                    }
                }

            }
        }
    }
}
