/*
 * Lets the user edit the channel bio and the Facebook, Twitter and Google fields. Current values
 * arrive as the intent extras "bio", "facebook", "google" and "twitter" and fill the text boxes.
 * Save posts the values with the session user_id to the "userChannel" endpoint through
 * BackgroundTask, which delivers the response to onTaskCompleted. When the status is true, the
 * values from the response go back to the caller under the same extra names with RESULT_OK; any
 * other status just closes the screen.
 */
package com.midador.sport360tv.ChannelPage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.midador.sport360tv.API.ApiConstants;
import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.R;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivityBack;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;

import org.json.JSONObject;

/** This screen used to edit user info for channel **/
public class EditMychannel extends BaseActivityBack implements OnTaskCompleted, CheckInternetConnection.ConnectivityReceiverListener {
	EditText txt_description, txt_facebook, txt_twitter, txt_google;
	Button btn_save;
	/**
	 * These hold the values to return. They start from the intent extras, are overwritten from the
	 * response, and are cleared when a field is left blank.
	 */
	String strdescription, strfacebook, strgoogle, strtwitter, user_id;
	SessionManager sessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_mychannel);
		strdescription = strfacebook = strgoogle = strtwitter = user_id = "";
		sessionManager = new SessionManager(this);
		// The user id is read from the session details map and sent with every update.
		user_id = sessionManager.getUserDetails().get("user_id");
		/** Layout Initialize **/
		txt_description = (EditText) findViewById(R.id.txt_description);
		txt_twitter = (EditText) findViewById(R.id.txt_twitter);
		txt_google = (EditText) findViewById(R.id.txt_google);
		txt_facebook = (EditText) findViewById(R.id.txt_facebook);
		btn_save = (Button) findViewById(R.id.btn_save);
		/** Get bundle data **/
		strdescription = getIntent().getStringExtra("bio");
		strfacebook = getIntent().getStringExtra("facebook");
		strgoogle = getIntent().getStringExtra("google");
		strtwitter = getIntent().getStringExtra("twitter");
		/** Assign value to edit text **/
		txt_description.setText(strdescription);
		txt_facebook.setText(strfacebook);
		txt_google.setText(strgoogle);
		txt_twitter.setText(strtwitter);
		btn_save.setOnClickListener(new Onclick());

	}

	/** Register this activity as connectivity listener on resume **/
	@Override
	protected void onResume() {
		super.onResume();
		// Re-registered on each resume because the shared listener slot holds only the most
		// recently registered screen.
		BaseApplication.getInstance().setConnectivityListener(this);
	}

	/** Get response of update channel API and parse it **/
	@Override
	public void onTaskCompleted(String values, String flag) {
		try {
			JSONObject jsinput = new JSONObject(values);
			if (jsinput.getString("status").equalsIgnoreCase("true")) {
				JSONObject jsdata = jsinput.getJSONObject("data");
				if (jsdata.has("bio")) {
					strdescription = Utils.replaceQuotinstring(jsdata.getString("bio"));
				}
				if (jsdata.has("facebook")) {
					strfacebook = Utils.replaceQuotinstring(jsdata.getString("facebook"));
				}
				if (jsdata.has("twitter")) {
					strtwitter = Utils.replaceQuotinstring(jsdata.getString("twitter"));
				}
				if (jsdata.has("google")) {
					strgoogle = Utils.replaceQuotinstring(jsdata.getString("google"));
				}
				/** Return updated data to the calling screen **/
				Intent intent = new Intent();
				intent.putExtra("facebook", strfacebook);
				intent.putExtra("twitter", strtwitter);
				intent.putExtra("google", strgoogle);
				intent.putExtra("bio", strdescription);
				// The failure path finishes without calling setResult, so the caller receives the
				// default cancelled result and no data.
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Use this method to update channel's information **/
	private void UploadChannelInfo() {
		JSONObject jsinput = new JSONObject();
		try {
			jsinput.put("bio", txt_description.getText().toString().trim());
			if (!txt_facebook.getText().toString().trim().equals(""))
				jsinput.put("facebook", txt_facebook.getText().toString().trim());
			else
				strfacebook = "";
			if (!txt_twitter.getText().toString().trim().equals(""))
				jsinput.put("twitter", txt_twitter.getText().toString().trim());
			else
				strtwitter = "";
			if (!txt_google.getText().toString().trim().equals(""))
				jsinput.put("google", txt_google.getText().toString().trim());
			else
				strgoogle = "";
			jsinput.put("user_id", user_id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The same "Update_channel" flag is passed to the constructor and to execute.
		BackgroundTask btname = new BackgroundTask(EditMychannel.this, EditMychannel.this, "Update_channel");

		// The endpoint URL is the common_list_api string resource with "userChannel" appended.
		btname.execute(ApiConstants.POST, getResources().getString(R.string.common_list_api) + "userChannel",
				jsinput.toString(), "Update_channel");

	}

	/** Click handler for the save button **/
	private class Onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The view is compared by reference, so this handler reacts only to the save button.
			if (v == btn_save) {
				/**** Upload channel info *****/
				UploadChannelInfo();
			}

		}

	}

	/** Callback of the connectivity listener, triggered when the internet connection changes **/
	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition from Utils runs after the default back handling.
		Utils.StartActivityAnimation(EditMychannel.this);
	}
}
