/*
 * Stand-in for the Facebook SDK's LoginManager (see com.facebook.FacebookSdk). Logging in signs in
 * the account named by "facebook.account" without a login screen, or cancels when it is unset;
 * the registered callback hears it on the main thread. Nothing is kept between sign-ins.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final String account = System.getProperty("facebook.account", "");
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account.isEmpty()) {
                    target.onCancel();
                } else {
                    String userId = account.split("\\|", -1)[0];
                    target.onSuccess(new LoginResult(new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId)));
                }
            }
        });
    }

    public void logOut() {
    }
}
