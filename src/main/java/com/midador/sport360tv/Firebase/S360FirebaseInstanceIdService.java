/*
 * Handles a refreshed Firebase registration token: it reads the new token, logs it, and hands it
 * to AppsFlyer's uninstall tracking when the token is non-empty.
 */
package com.midador.sport360tv.Firebase;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.common.SessionManager;

public class S360FirebaseInstanceIdService extends FirebaseInstanceIdService implements OnTaskCompleted {
    private static final String TAG = "MyAndroidFCMIIDService";

    SessionManager sessionManager;

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sessionManager = new SessionManager(this);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        // A null or empty token is not forwarded.
        if (token != null && !token.equals("")) {
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
        }
    }

    @Override
    public void onTaskCompleted(String values, String flag) {
        Log.d(TAG, flag + " : " + values);
    }
}
