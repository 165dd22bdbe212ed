/*
 * Stand-in for the Facebook SDK's GraphRequest (see FacebookSdk). A "me" request answers, on the
 * main thread, with the profile of the account named by "facebook.account": id, first_name,
 * last_name, email, picture.data.url and name (the user name), whatever fields were asked for.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                String[] account = System.getProperty("facebook.account", "").split("\\|", -1);
                if (account.length >= 6 && account[0].equals(accessToken.getUserId())) {
                    try {
                        me = new JSONObject()
                                .put("id", account[0])
                                .put("first_name", account[1])
                                .put("last_name", account[2])
                                .put("email", account[3])
                                .put("picture", new JSONObject().put("data", new JSONObject().put("url", account[4])))
                                .put("name", account[5]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
